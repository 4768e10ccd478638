/*
 * Holds the two TextViews, tvKey and tvValue, which the Impl casts from slots 1 and 2, and passes
 * everything else to ViewDataBinding.
 */
package com.eltabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/custom_attribute.xml (generated style): one field per view with an id.
 */
public abstract class CustomAttributeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvKey;

  @NonNull
  public final TextView tvValue;

  /**
   * Both parameters are TextViews, so swapping them still compiles but shows key and value in each
   * other's views.
   */
  protected CustomAttributeBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, TextView tvKey, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvKey = tvKey;
    this.tvValue = tvValue;
  }
}
