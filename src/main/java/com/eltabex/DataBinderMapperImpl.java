/*
 * Maps inflated layouts to their binding classes. A static table turns each of twelve layout
 * resource ids into a local number from 1 to 12. getDataBinder looks that number up, checks the
 * root view's tag against the expected "layout/<name>_0" text, and builds the matching binding
 * class. getLayoutId goes the other way, from tag text back to resource id, through a second
 * table, and convertBrIdToString resolves the single variable id 0. collectDependencies names the
 * base adapters mapper as the one other mapper.
 */
package com.eltabex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltabex.databinding.ActivityBroadcastDetailsBindingImpl;
import com.eltabex.databinding.CustomAttributeBindingImpl;
import com.eltabex.databinding.FragmentPeopleBindingImpl;
import com.eltabex.databinding.FragmentStatusBindingImpl;
import com.eltabex.databinding.FragmentTypeBindingImpl;
import com.eltabex.databinding.LayoutBroadcastItemDetailBindingImpl;
import com.eltabex.databinding.LayoutBroadcastItemHistoryBindingImpl;
import com.eltabex.databinding.LayoutDayItemBindingImpl;
import com.eltabex.databinding.LayoutListviewBindingImpl;
import com.eltabex.databinding.LayoutLoaddataBindingImpl;
import com.eltabex.databinding.LayoutLoadmoreBindingImpl;
import com.eltabex.databinding.LayoutMembersItemDetailsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get answers 0 for a missing key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYBROADCASTDETAILS = 1;

  private static final int LAYOUT_CUSTOMATTRIBUTE = 2;

  private static final int LAYOUT_FRAGMENTPEOPLE = 3;

  private static final int LAYOUT_FRAGMENTSTATUS = 4;

  private static final int LAYOUT_FRAGMENTTYPE = 5;

  private static final int LAYOUT_LAYOUTBROADCASTITEMDETAIL = 6;

  private static final int LAYOUT_LAYOUTBROADCASTITEMHISTORY = 7;

  private static final int LAYOUT_LAYOUTDAYITEM = 8;

  private static final int LAYOUT_LAYOUTLISTVIEW = 9;

  private static final int LAYOUT_LAYOUTLOADDATA = 10;

  private static final int LAYOUT_LAYOUTLOADMORE = 11;

  private static final int LAYOUT_LAYOUTMEMBERSITEMDETAILS = 12;

  /**
   * Filled once when the class loads, with the twelve entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_broadcast_details, LAYOUT_ACTIVITYBROADCASTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_attribute, LAYOUT_CUSTOMATTRIBUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_people, LAYOUT_FRAGMENTPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_status, LAYOUT_FRAGMENTSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_type, LAYOUT_FRAGMENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_broadcast_item_detail, LAYOUT_LAYOUTBROADCASTITEMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_broadcast_item_history, LAYOUT_LAYOUTBROADCASTITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_day_item, LAYOUT_LAYOUTDAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_listview, LAYOUT_LAYOUTLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loaddata, LAYOUT_LAYOUTLOADDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loadmore, LAYOUT_LAYOUTLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_members_item_details, LAYOUT_LAYOUTMEMBERSITEMDETAILS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table yields 0, which skips the whole block and returns null.
    // Example: R.layout.fragment_people yields 3 and reaches the fragment_people case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws rather than returning null
      // as an unknown layout id does.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBROADCASTDETAILS: {
          // The known string is the receiver of equals, so a tag that is not a String simply fails
          // the match. Any other tag, for example "layout/fragment_people_0" arriving in this
          // case, throws IllegalArgumentException naming the expected layout.
          if ("layout/activity_broadcast_details_0".equals(tag)) {
            return new ActivityBroadcastDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_broadcast_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMATTRIBUTE: {
          if ("layout/custom_attribute_0".equals(tag)) {
            return new CustomAttributeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_attribute is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPEOPLE: {
          if ("layout/fragment_people_0".equals(tag)) {
            return new FragmentPeopleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_people is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATUS: {
          if ("layout/fragment_status_0".equals(tag)) {
            return new FragmentStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_status is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTYPE: {
          if ("layout/fragment_type_0".equals(tag)) {
            return new FragmentTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_type is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBROADCASTITEMDETAIL: {
          if ("layout/layout_broadcast_item_detail_0".equals(tag)) {
            return new LayoutBroadcastItemDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_broadcast_item_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBROADCASTITEMHISTORY: {
          if ("layout/layout_broadcast_item_history_0".equals(tag)) {
            return new LayoutBroadcastItemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_broadcast_item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDAYITEM: {
          if ("layout/layout_day_item_0".equals(tag)) {
            return new LayoutDayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_day_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLISTVIEW: {
          if ("layout/layout_listview_0".equals(tag)) {
            return new LayoutListviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_listview is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADDATA: {
          if ("layout/layout_loaddata_0".equals(tag)) {
            return new LayoutLoaddataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loaddata is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADMORE: {
          if ("layout/layout_loadmore_0".equals(tag)) {
            return new LayoutLoadmoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loadmore is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMEMBERSITEMDETAILS: {
          if ("layout/layout_members_item_details_0".equals(tag)) {
            return new LayoutMembersItemDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_members_item_details is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown layout id, since every value stored in the table has a case that
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before the table is consulted, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for a known layout whose first view has a tag this overload still
      // returns null; only the missing-tag path throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null check, so an unknown tag gives 0 rather than a
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapping to "_all"; SparseArray.get returns null for any other id,
    // and that null is passed back as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on every call, holding one new mapper from the data binding library's base
    // adapters package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized only on first use, so each table is built on the first
   * lookup that needs it rather than when the mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tags checked in getDataBinder exactly, and each maps to the same
     * resource id used in INTERNAL_LAYOUT_ID_LOOKUP, so the two tables must be edited together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_broadcast_details_0", R.layout.activity_broadcast_details);
      sKeys.put("layout/custom_attribute_0", R.layout.custom_attribute);
      sKeys.put("layout/fragment_people_0", R.layout.fragment_people);
      sKeys.put("layout/fragment_status_0", R.layout.fragment_status);
      sKeys.put("layout/fragment_type_0", R.layout.fragment_type);
      sKeys.put("layout/layout_broadcast_item_detail_0", R.layout.layout_broadcast_item_detail);
      sKeys.put("layout/layout_broadcast_item_history_0", R.layout.layout_broadcast_item_history);
      sKeys.put("layout/layout_day_item_0", R.layout.layout_day_item);
      sKeys.put("layout/layout_listview_0", R.layout.layout_listview);
      sKeys.put("layout/layout_loaddata_0", R.layout.layout_loaddata);
      sKeys.put("layout/layout_loadmore_0", R.layout.layout_loadmore);
      sKeys.put("layout/layout_members_item_details_0", R.layout.layout_members_item_details);
    }
  }
}
