/*
 * mapBindings fills six slots from the inflated fragment_people tree: the root LinearLayout in
 * slot 0 by its layout tag, and the five id'd views in slots 1 to 5. The private constructor casts
 * each slot to the type its parent field needs. Construction ends with invalidateAll, so a rebind
 * is pending until executeBindings clears it.
 */
package com.eltabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.eltabex.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binds layout/fragment_people.xml, whose root carries the tag "layout/fragment_people_0".
 * The layout has no
 * variables, so there is nothing to execute beyond clearing the dirty flag.
 */
public class FragmentPeopleBindingImpl extends FragmentPeopleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id's slot must match the cast used for it below; if searchView and progressBarSearch
    // exchanged slots, the EditText cast would fail at runtime.
    sViewsWithIds.put(R.id.searchView, 1);
    sViewsWithIds.put(R.id.ibRemoveSelectedPeople, 2);
    sViewsWithIds.put(R.id.progressBarSearch, 3);
    sViewsWithIds.put(R.id.noDataFound, 4);
    sViewsWithIds.put(R.id.searchList, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * The initial all-ones value is replaced by 0x1 through invalidateAll in the constructor.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentPeopleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots, the root plus five ids; the count must exceed the highest slot number used.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentPeopleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (EditText) bindings[1], (ImageButton) bindings[2], (ProgressWheel) bindings[3], (TextView) bindings[4], (RecyclerView) bindings[5]);
    // The root has no listed id and no parent field, so it is held only here.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id without effect, since this layout declares none.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
