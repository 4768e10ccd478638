/*
 * Holds fifteen views of a broadcast history item as final fields. They are two RelativeLayouts
 * (relative and rlFallback), one LinearLayout (layoutType) and twelve TextViews that come in name
 * pairs such as textViewFrom and textViewFromValue. The Impl supplies them from slots 1 to 15 in
 * the order the constructor lists them. The binding component, root and local field count go up to
 * ViewDataBinding unchanged.
 */
package com.eltabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_broadcast_item_history.xml (generated style): one field per view with an id.
 */
public abstract class LayoutBroadcastItemHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final TextView textViewFrom;

  @NonNull
  public final TextView textViewFromValue;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDateValue;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTitleValue;

  @NonNull
  public final TextView textViewMsg;

  @NonNull
  public final TextView textViewMsgValue;

  @NonNull
  public final RelativeLayout rlFallback;

  @NonNull
  public final TextView textViewFallback;

  @NonNull
  public final TextView textViewFallbackValue;

  /**
   * layoutType is the only LinearLayout among the fields; the root, also a LinearLayout, is not
   * stored in this class.
   */
  @NonNull
  public final LinearLayout layoutType;

  @NonNull
  public final TextView textViewType;

  @NonNull
  public final TextView textViewTypeValue;

  /**
   * Twelve of the fifteen parameters are TextViews, so moving one past another still compiles. For
   * example, textViewDate could then silently receive the view meant for textViewDateValue; only
   * moves that change the type are caught at compile time.
   */
  protected LayoutBroadcastItemHistoryBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, RelativeLayout relative, TextView textViewFrom, TextView textViewFromValue, TextView textViewDate, TextView textViewDateValue, TextView textViewTitle, TextView textViewTitleValue, TextView textViewMsg, TextView textViewMsgValue, RelativeLayout rlFallback, TextView textViewFallback, TextView textViewFallbackValue, LinearLayout layoutType, TextView textViewType, TextView textViewTypeValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relative = relative;
    this.textViewFrom = textViewFrom;
    this.textViewFromValue = textViewFromValue;
    this.textViewDate = textViewDate;
    this.textViewDateValue = textViewDateValue;
    this.textViewTitle = textViewTitle;
    this.textViewTitleValue = textViewTitleValue;
    this.textViewMsg = textViewMsg;
    this.textViewMsgValue = textViewMsgValue;
    this.rlFallback = rlFallback;
    this.textViewFallback = textViewFallback;
    this.textViewFallbackValue = textViewFallbackValue;
    this.layoutType = layoutType;
    this.textViewType = textViewType;
    this.textViewTypeValue = textViewTypeValue;
  }
}
