package com.example.yelomerchantappp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.home.activity.CreateOrderActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateOrderTest extends AppTest {

    @Test
    public void explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity create = openCreateOrder();
        // customer
        click(create, R.id.etSelectCustomer);
        Activity search = next();
        type(search, R.id.etSearchMerchant, "priya");
        clickRow(search, R.id.rvMerchantName, "Priya Sharma");
        returnTo(create, search);
        assertEquals("priya.sharma@mail.example", text(create, R.id.etSelectCustomer));
        // store
        click(create, R.id.etSelectRestaurants);
        Activity stores = next();
        type(stores, R.id.etSearchMerchant, "mohan");
        clickRow(stores, R.id.rvMerchantName, "Mohan Merchant");
        returnTo(create, stores);
        // products
        click(create, R.id.etSelectProduct);
        Activity products = next();
        type(products, R.id.etSearchMerchant, "pizza");
        clickRow(products, R.id.rvMerchantName, "Margherita pizza");
        Dialog addons = ShadowDialog.getLatestDialog();
        clickRow(addons.findViewById(R.id.rvSelectOneAddon), "Cheese burst");
        clickRow(addons.findViewById(R.id.rvSelectOneAddon), "Olives");
        addons.findViewById(R.id.tvAddButton).performClick();
        returnTo(create, products);
        type(create, R.id.etProfileTemplateText, "Priya");
        click(create, R.id.rbScheduling);
        click(create, R.id.etSelectTime);
        Dialog slots = ShadowDialog.getLatestDialog();
        dump(slots.getWindow().getDecorView(), "");
        clickRow(slots.findViewById(R.id.rvTimeSlot), "20:00");
        click(create, R.id.btnInvoice);
        try {
        waitUntil(() -> text(create, R.id.btnInvoice).contains("-"));
        } catch (AssertionError e) { dump(create.getWindow().getDecorView(), ""); throw e; }
        System.out.println("BUTTON " + text(create, R.id.btnInvoice));
        dump(create.findViewById(R.id.rvBillSummary), "");
        dump(create.findViewById(R.id.rvBillSummaryProduct), "");
        dump(create.findViewById(R.id.rvPromoCode), "");
        type(create, R.id.etAddPromo, "WELCOME10");
        click(create, R.id.btnSubmitPromo);
        waitUntil(() -> true);
        System.out.println("BUTTON " + text(create, R.id.btnInvoice));
        dump(create.findViewById(R.id.rvBillSummary), "");
        click(create, R.id.btnInvoice);
        waitUntil(create::isFinishing);
        Map<String, Object> order = backend.home.orders.get(backend.home.orders.size() - 1);
        System.out.println("ORDER " + order);
    }

    // ---- helpers

    private Activity openCreateOrder() {
        Activity home = logIn("admin@store.example", "admin123");
        ((BottomNavigationView) home.findViewById(R.id.bottonNavigationBar)).setSelectedItemId(R.id.icOrders);
        click(home, R.id.tvSideActionBar);
        Activity create = next();
        assertTrue(create instanceof CreateOrderActivity);
        return create;
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    private static void returnTo(Activity parent, Activity child) {
        waitUntil(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitUntil(() -> true);
    }

    private static void clickRow(Activity activity, int listId, String text) {
        clickRow((RecyclerView) activity.findViewById(listId), text);
    }

    /** Taps the row of the list that shows the text, once the list shows it. */
    private static void clickRow(RecyclerView list, String text) {
        View[] found = new View[1];
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            found[0] = find(list, text);
            return found[0] != null;
        });
        View view = found[0];
        while (!(view instanceof CompoundButton) && !view.hasOnClickListeners() && view != list) view = (View) view.getParent();
        view.performClick();
        waitUntil(() -> true);
    }

    private static void dump(View v, String indent) {
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
