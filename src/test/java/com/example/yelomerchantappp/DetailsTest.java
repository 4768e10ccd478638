package com.example.yelomerchantappp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltabex.activities.FuguChatActivity;
import com.example.yelomerchantappp.Print2.Printing_Activity;
import com.example.yelomerchantappp.home.activity.HomeActivity;
import com.example.yelomerchantappp.home.fragment.OrdersFragment;
import com.example.yelomerchantappp.home.fragment.ProjectsFragment;
import com.example.yelomerchantappp.orderDetails.activity.OrderDetailsActivity;
import com.example.yelomerchantappp.postBid.activity.PostBidActivity;
import com.example.yelomerchantappp.projectDetails.activity.ProjectDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.merchant.Home;
import stubs.printer.PassPrnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsTest extends AppTest {

    @Test
    public void orderDetailsShowItemsSummaryAndHistory() {
        HomeActivity home = home("admin@store.example", "admin123");
        click(home, R.id.icOrders);
        OrderDetailsActivity details = openOrder(home, 10, "#10001");
        assertEquals("#10001", text(details, R.id.tvHeader));
        TabLayout tabs = details.findViewById(R.id.tabList);
        System.out.println("TABS " + tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText());
        RecyclerView items = details.findViewById(R.id.recyclerItems);
        assertEquals(List.of("Tomatoes 1 kg", "Basmati rice 5 kg"), texts(items, R.id.tvItemNameValue));
        assertEquals("Priya Sharma", text(details, R.id.tvCustomerValue));
        assertEquals("₹570.00", text(details, R.id.tvTotalAmountValue));
        System.out.println("HISTORY " + history(details));
        click(details, R.id.ivBack);

        OrderDetailsActivity other = openOrder(home, 12, "#10008");
        System.out.println("HISTORY2 " + history(other));
    }

    @Test
    public void itemsAreAcceptedAndRejectedFromTheDetails() {
        OrderDetailsActivity details = openOrder("admin@store.example", "admin123", 10, "#10001");
        RecyclerView items = details.findViewById(R.id.recyclerItems);
        assertEquals(View.VISIBLE, rowAt(items, 0).findViewById(R.id.llAcceptRejectButtonsParent).getVisibility());
        rowAt(items, 0).findViewById(R.id.tvAcceptButton).performClick();
        waitUntil(() -> itemStatus(10001, 0) == Home.ORDERED);
        waitUntil(() -> rowAt((RecyclerView) details.findViewById(R.id.recyclerItems), 0).findViewById(R.id.llAcceptRejectButtonsParent).getVisibility() == View.GONE);
        RecyclerView reloaded = details.findViewById(R.id.recyclerItems);
        rowAt(reloaded, 1).findViewById(R.id.tvRejectButton).performClick();
        waitUntil(() -> itemStatus(10001, 1) == Home.REJECTED);
        System.out.println("HISTORY " + history(details));
        click(details, R.id.ivBack);
        assertTrue(shadowOf(details).getResultIntent().getBooleanExtra("EXTRA_IS_UPDATED_ORDER_STATUS", false));
    }

    @Test
    public void printingHandsTheReceiptToThePrinterApp() {
        PassPrnt printer = PassPrnt.install(RuntimeEnvironment.getApplication());
        OrderDetailsActivity details = openOrder("admin@store.example", "admin123", 10, "#10001");
        click(details, R.id.ivPrinter);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.RBStarPrint) != null);
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.RBStarPrint).performClick();
        choice.findViewById(R.id.BTSelect).performClick();
        Activity printing = next();
        assertTrue(printing instanceof Printing_Activity);
        click(printing, R.id.printBUtton);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent back = printer.print(request);
        assertTrue(printer.printed.get(0).contains("Order #10001"));
        back.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0).activityInfo.getComponentName());
        back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(back);
        Activity result = next();
        assertTrue(result instanceof Printing_Activity);
        System.out.println("RESULT " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void customerChatOpensFromTheSummary() {
        OrderDetailsActivity details = openOrder("admin@store.example", "admin123", 10, "#10001");
        assertEquals(View.VISIBLE, details.findViewById(R.id.icOpenCustomerChat).getVisibility());
        click(details, R.id.icOpenCustomerChat);
        Activity chat = next();
        assertTrue(chat instanceof FuguChatActivity);
    }

    @Test
    public void freelancerBidsOnAProjectAndEditsTheBid() {
        HomeActivity home = home("freelancer@store.example", "freelancer123");
        click(home, R.id.icProjects);
        row(projectList(home, 0), "3019", R.id.tvProjectIdValue).performClick();
        Activity project = next();
        assertTrue(project instanceof ProjectDetailsActivity);
        waitUntil(() -> ((RecyclerView) project.findViewById(R.id.rvProjectDetails)).getAdapter() != null);
        System.out.println("FIELDS " + texts(project.findViewById(R.id.rvProjectDetails), R.id.tvValue));
        assertEquals(View.VISIBLE, project.findViewById(R.id.btnBid).getVisibility());
        click(project, R.id.btnBid);
        Activity bid = next();
        assertTrue(bid instanceof PostBidActivity);
        type(bid, R.id.metBidAmount, "1500");
        type(bid, R.id.metBidDescription, "I record jingles in my own studio.");
        click(bid, R.id.btnSubmitBid);
        waitUntil(bid::isFinishing);
        shadowOf(project).receiveResult(bid.getIntent(), shadowOf(bid).getResultCode(), shadowOf(bid).getResultIntent());
        waitUntil(() -> project.findViewById(R.id.llBid).getVisibility() == View.VISIBLE);
        System.out.println("BID " + text(project, R.id.tvBidAmount));
    }

    // ----- helpers -----

    private HomeActivity home(String email, String password) {
        Activity home = logIn(email, password);
        assertTrue(home instanceof HomeActivity);
        return (HomeActivity) home;
    }

    /** Logs in, opens the Orders tab and taps the order's row in the tab of that status. */
    private OrderDetailsActivity openOrder(String email, String password, int tab, String id) {
        HomeActivity home = home(email, password);
        click(home, R.id.icOrders);
        return openOrder(home, tab, id);
    }

    private static OrderDetailsActivity openOrder(HomeActivity home, int tab, String id) {
        row(tabList(home, OrdersFragment.class, "EXTRA_ORDER_STATUS", tab), id, R.id.tvOrderIdValue).performClick();
        Activity details = next();
        assertTrue(details instanceof OrderDetailsActivity);
        waitUntil(() -> ((ViewPager) details.findViewById(R.id.pagerList)).getAdapter() != null);
        return (OrderDetailsActivity) details;
    }

    private static RecyclerView projectList(HomeActivity home, int tab) {
        return tabList(home, ProjectsFragment.class, "EXTRA_PROJECT_LISTING_TYPE", tab);
    }

    private static RecyclerView tabList(HomeActivity home, Class<? extends Fragment> type, String key, int tab) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (!type.isInstance(page)) continue;
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child.getArguments().getInt(key) == tab) {
                    RecyclerView list = child.requireView().findViewById(R.id.recyclerList);
                    waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) != 3);
                    return list;
                }
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static View row(RecyclerView list, String id, int label) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            TextView text = row.findViewById(label);
            if (text != null && id.contentEquals(text.getText())) return row;
        }
        throw new AssertionError("no row " + id);
    }

    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) rowAt(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> history(Activity details) {
        RecyclerView history = details.findViewById(R.id.recyclerHistory);
        waitUntil(() -> history.getAdapter() != null);
        return texts(history, R.id.tvHistoryText);
    }

    private Map<String, Object> order(int jobId) {
        for (Map<String, Object> order : backend.home.orders) {
            if (((Number) order.get("job_id")).intValue() == jobId) return order;
        }
        throw new AssertionError("no order " + jobId);
    }

    @SuppressWarnings("unchecked")
    private int itemStatus(int jobId, int line) {
        Map<String, Object> product = (Map<String, Object>) ((Map<String, Object>) ((List<Object>) order(jobId).get("order_details")).get(line)).get("product");
        return ((Number) ((Map<String, Object>) product.get("services")).get("job_status")).intValue();
    }
}
