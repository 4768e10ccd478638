/*
 * Holds four views for a broadcast detail row. llLayout is filled from slot 0 by the Impl and so
 * is the row's root itself; the others are the title and status TextViews and the chatIcon
 * ImageView.
 */
package com.eltabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_broadcast_item_detail.xml (generated style): one field per view with an id.
 */
public abstract class LayoutBroadcastItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ImageView chatIcon;

  /**
   * The two TextViews share a type, so putting tvStatus before tvTitle would still compile and
   * swap their views.
   */
  protected LayoutBroadcastItemDetailBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, LinearLayout llLayout, TextView tvTitle, TextView tvStatus, ImageView chatIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLayout = llLayout;
    this.tvTitle = tvTitle;
    this.tvStatus = tvStatus;
    this.chatIcon = chatIcon;
  }
}
