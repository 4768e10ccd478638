/*
 * Holds the five views of the broadcast details screen as final fields, set once by the
 * constructor from arguments the Impl casts out of its bindings array. The binding component, root
 * view and local field count go straight up to ViewDataBinding.
 */
package com.eltabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_broadcast_details.xml (generated style): one field per view with an id.
 */
public abstract class ActivityBroadcastDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final TextView tvBroadcastTitle;

  @NonNull
  public final TextView tvBroadcastMessage;

  @NonNull
  public final LinearLayout llNoConversation;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters arrive in slot order 1 to 5. Swapping two parameters of different types stops the
   * Impl's call from compiling, but swapping the two TextViews would quietly put title and message
   * in each other's fields.
   */
  protected ActivityBroadcastDetailsBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, Toolbar myToolbar, TextView tvBroadcastTitle, TextView tvBroadcastMessage, LinearLayout llNoConversation, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myToolbar = myToolbar;
    this.tvBroadcastTitle = tvBroadcastTitle;
    this.tvBroadcastMessage = tvBroadcastMessage;
    this.llNoConversation = llNoConversation;
    this.recyclerView = recyclerView;
  }
}
