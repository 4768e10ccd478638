/*
 * Carries one view, the llOptions LinearLayout, which the Impl casts from slot 1; everything else
 * goes straight to ViewDataBinding.
 */
package com.eltabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_status.xml (generated style): one field per view with an id.
 */
public abstract class FragmentStatusBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llOptions;

  protected FragmentStatusBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, LinearLayout llOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llOptions = llOptions;
  }
}
