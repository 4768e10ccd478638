/*
 * Exposes the people search screen's five views (an EditText, an ImageButton, a ProgressWheel, a
 * TextView and a RecyclerView) as final fields, set once in the constructor. The Impl supplies
 * them from slots 1 to 5, and this class passes the binding component, root and field count up to
 * ViewDataBinding.
 */
package com.eltabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binding of layout/fragment_people.xml (generated style): one field per view with an id.
 */
public abstract class FragmentPeopleBinding extends ViewDataBinding {
  @NonNull
  public final EditText searchView;

  @NonNull
  public final ImageButton ibRemoveSelectedPeople;

  @NonNull
  public final ProgressWheel progressBarSearch;

  @NonNull
  public final TextView noDataFound;

  @NonNull
  public final RecyclerView searchList;

  /**
   * Each parameter has a different type, so a reordering here that the Impl's call does not follow
   * will not compile.
   */
  protected FragmentPeopleBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, EditText searchView, ImageButton ibRemoveSelectedPeople, ProgressWheel progressBarSearch, TextView noDataFound, RecyclerView searchList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
    this.ibRemoveSelectedPeople = ibRemoveSelectedPeople;
    this.progressBarSearch = progressBarSearch;
    this.noDataFound = noDataFound;
    this.searchList = searchList;
  }
}
