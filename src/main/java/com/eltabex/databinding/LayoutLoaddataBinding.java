package com.eltabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_loaddata.xml (generated style): one field per view with an id.
 */
public abstract class LayoutLoaddataBinding extends ViewDataBinding {
  /**
   * The layout has no views with ids, so no view fields are passed here.
   */
  protected LayoutLoaddataBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
