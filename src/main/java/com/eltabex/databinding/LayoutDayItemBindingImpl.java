/*
 * Builds the day row binding: the public constructor has mapBindings scan the inflated views into
 * a three-slot array, with the LinearLayout root in slot 0 and the views listed in the static id
 * table in slots 1 and 2. The private constructor casts those slots into the base fields. A single
 * dirty bit, read and written under the object's lock, tells hasPendingBindings whether
 * invalidateAll has asked for a rebind that executeBindings has not yet cleared.
 */
package com.eltabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.eltabex.R;

/**
 * Binds layout/layout_day_item.xml, whose root carries the tag "layout/layout_day_item_0".
 * The layout has no
 * variables, so there is nothing to execute beyond clearing the dirty flag.
 */
public class LayoutDayItemBindingImpl extends LayoutDayItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These values are slot numbers in the mapped array, so they must agree with the casts in the
    // private constructor.
    sViewsWithIds.put(R.id.tvDay, 1);
    sViewsWithIds.put(R.id.ivTick, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits set makes the binding pending from construction onward.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutDayItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LayoutDayItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
