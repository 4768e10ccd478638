package com.eltabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_type.xml (generated style): one field per view with an id.
 */
public abstract class FragmentTypeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llOptions;

  /**
   * llOptions comes from slot 1 of the Impl's bindings array.
   */
  protected FragmentTypeBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, LinearLayout llOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llOptions = llOptions;
  }
}
