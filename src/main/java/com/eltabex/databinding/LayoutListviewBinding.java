/*
 * Exposes the list screen's recycler and its no-data label as final fields, filled once by the
 * subclass constructor, so callers can switch between the list and the empty message without
 * finding views.
 */
package com.eltabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/layout_listview.xml (generated style): one field per view with an id.
 */
public abstract class LayoutListviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNoData;

  /**
   * Both views arrive already cast from the mapped layout.
   */
  protected LayoutListviewBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, RecyclerView rvList, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.tvNoData = tvNoData;
  }
}
