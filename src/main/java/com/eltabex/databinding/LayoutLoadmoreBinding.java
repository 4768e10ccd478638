package com.eltabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_loadmore.xml (generated style): one field per view with an id.
 */
public abstract class LayoutLoadmoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLoadMore;

  /**
   * tvLoadMore is found by the Impl, which passes 0 local fields because no field in this layout
   * is observed.
   */
  protected LayoutLoadmoreBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, TextView tvLoadMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLoadMore = tvLoadMore;
  }
}
