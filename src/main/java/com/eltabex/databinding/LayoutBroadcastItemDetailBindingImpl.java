/*
 * Here the root is exposed: slot 0 becomes the parent's llLayout, so no separate root field is
 * kept. mapBindings fills four slots: the root by its layout tag, and tvTitle, tvStatus and
 * chatIcon by id in slots 1 to 3. The constructor then clears the root's layout tag, attaches the
 * binding and marks it dirty.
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
 * Binds layout/layout_broadcast_item_detail.xml, whose root carries the tag "layout/layout_broadcast_item_detail_0". The layout has no
 * variables, so there is nothing to execute beyond clearing the dirty flag.
 */
public class LayoutBroadcastItemDetailBindingImpl extends LayoutBroadcastItemDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The root reaches slot 0 through its tag alone, so it has no entry in this map.
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.tvStatus, 2);
    sViewsWithIds.put(R.id.chatIcon, 3);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutBroadcastItemDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LayoutBroadcastItemDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[0],
        (TextView) bindings[1],
        (TextView) bindings[2],
        (ImageView) bindings[3]);
    // llLayout is the root, so this clears the root's layout tag.
    this.llLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Narrowed from all ones to a single pending bit.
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
    // Any id returns true without effect.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // After this, hasPendingBindings returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
