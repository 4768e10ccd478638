/*
 * Gives a day row typed access to its day label and tick image; the subclass finds both views in
 * the mapped layout and hands them to the constructor, which stores them once.
 */
package com.eltabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_day_item.xml (generated style): one field per view with an id.
 */
public abstract class LayoutDayItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDay;

  @NonNull
  public final ImageView ivTick;

  /**
   * The local field count goes to ViewDataBinding, which tracks that many observed fields; the
   * subclass passes zero.
   */
  protected LayoutDayItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, TextView tvDay, ImageView ivTick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDay = tvDay;
    this.ivTick = ivTick;
  }
}
