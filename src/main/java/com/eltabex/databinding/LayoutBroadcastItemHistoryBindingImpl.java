/*
 * mapBindings fills sixteen slots from the inflated tree: the root LinearLayout in 0, found by its
 * layout tag, and the fifteen listed views in 1 to 15. The private constructor casts slots 1 to 15
 * in order into the parent's fields and keeps the root as mboundView0. It then clears the root's
 * layout tag, attaches the binding to the root and calls invalidateAll, so a rebind is pending
 * until executeBindings clears the flags.
 */
package com.eltabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.eltabex.R;

/**
 * Binds layout/layout_broadcast_item_history.xml, whose root carries the tag "layout/layout_broadcast_item_history_0". The layout has no
 * variables, so there is nothing to execute beyond clearing the dirty flag.
 */
public class LayoutBroadcastItemHistoryBindingImpl extends LayoutBroadcastItemHistoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the constructor's argument order, from relative in 1 to
    // textViewTypeValue in 15. If rlFallback took slot 11 and textViewFallback slot 10, the
    // RelativeLayout cast on bindings[10] would fail at runtime.
    sViewsWithIds.put(R.id.relative, 1);
    sViewsWithIds.put(R.id.textViewFrom, 2);
    sViewsWithIds.put(R.id.textViewFromValue, 3);
    sViewsWithIds.put(R.id.textViewDate, 4);
    sViewsWithIds.put(R.id.textViewDateValue, 5);
    sViewsWithIds.put(R.id.textViewTitle, 6);
    sViewsWithIds.put(R.id.textViewTitleValue, 7);
    sViewsWithIds.put(R.id.textViewMsg, 8);
    sViewsWithIds.put(R.id.textViewMsgValue, 9);
    sViewsWithIds.put(R.id.rlFallback, 10);
    sViewsWithIds.put(R.id.textViewFallback, 11);
    sViewsWithIds.put(R.id.textViewFallbackValue, 12);
    sViewsWithIds.put(R.id.layoutType, 13);
    sViewsWithIds.put(R.id.textViewType, 14);
    sViewsWithIds.put(R.id.textViewTypeValue, 15);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All ones at first; the constructor leaves only 0x1 set.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutBroadcastItemHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Sixteen is one more than the highest slot, 15, which leaves room for the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private LayoutBroadcastItemHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (RelativeLayout) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9],
        (RelativeLayout) bindings[10],
        (TextView) bindings[11],
        (TextView) bindings[12],
        (LinearLayout) bindings[13],
        (TextView) bindings[14],
        (TextView) bindings[15]);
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
    // Nothing is stored, whatever the id.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero observed fields no change can arrive, so this answers false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
