/*
 * mapBindings walks the inflated tree, puts the root in slot 0 and puts each listed id's view in
 * its slot. The private constructor casts slots 1 to 5 into the parent's fields, then
 * invalidateAll sets one dirty bit and asks for a rebind.
 */
package com.eltabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.eltabex.R;

/**
 * Binds layout/activity_broadcast_details.xml, whose root carries the tag "layout/activity_broadcast_details_0". The layout has no
 * variables, so there is nothing to execute beyond clearing the dirty flag.
 */
public class ActivityBroadcastDetailsBindingImpl extends ActivityBroadcastDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Id-to-slot map, with my_toolbar in 1 through recyclerView in 5; the root is found by its
    // layout tag, so it needs no entry.
    sViewsWithIds.put(R.id.my_toolbar, 1);
    sViewsWithIds.put(R.id.tvBroadcastTitle, 2);
    sViewsWithIds.put(R.id.tvBroadcastMessage, 3);
    sViewsWithIds.put(R.id.llNoConversation, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Every bit starts set; the constructor's invalidateAll cuts this to 0x1, so hasPendingBindings
   * is true until the first executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityBroadcastDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityBroadcastDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (Toolbar) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (LinearLayout) bindings[4],
        (RecyclerView) bindings[5]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the plain layout tag the root was matched by.
    this.mboundView0.setTag(null);
    // Records this binding on the root view so it can be found from that view again.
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
    // Any id is answered with true and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so a field change never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
