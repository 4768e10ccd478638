/*
 * Gives a member details row typed access to its title and status labels; the subclass maps the
 * layout and hands both TextViews to the constructor, which stores them once.
 */
package com.eltabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_members_item_details.xml (generated style): one field per view with an id.
 */
public abstract class LayoutMembersItemDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvStatus;

  /**
   * The subclass passes the labels in slot order, title from slot 1 and status from slot 2.
   */
  protected LayoutMembersItemDetailsBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, TextView tvTitle, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvStatus = tvStatus;
  }
}
