package com.example.yelomerchantappp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.yelomerchantappp.catalogue.activity.CatalogueNewActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CatalogueTest extends AppTest {

    @Test
    public void catalogueShowsTheCategoryTree() {
        Activity catalogue = catalogue();
        assertEquals(List.of("Fruits", "Vegetables", "Beverages", "Seasonal specials"), rows(catalogue));
    }

    /**
     * A new store (no orders yet) logs in as its admin, swipes the get-started cards to "Add
     * product" and taps it.
     */
    private Activity catalogue() {
        backend.home.orders.clear();
        Activity home = logIn("admin@store.example", "admin123");
        ViewPager pager = home.findViewById(R.id.noDataPager);
        waitUntil(() -> pager.getAdapter() != null);
        pager.setCurrentItem(3);
        waitUntil(() -> find(pager, home.getString(R.string.text_add_product), View::isClickable) != null);
        find(pager, home.getString(R.string.text_add_product), View::isClickable).performClick();
        Activity catalogue = next();
        assertTrue(catalogue instanceof CatalogueNewActivity);
        waitUntil(() -> !rows(catalogue).isEmpty());
        return catalogue;
    }

    /** The names the catalogue's list shows. */
    private static List<String> rows(Activity catalogue) {
        RecyclerView list = catalogue.findViewById(R.id.rvCatalogue);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvProductName);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private static View find(View view, String text, java.util.function.Predicate<View> also) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && also.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, also);
                if (found != null) return found;
            }
        }
        return null;
    }
}
