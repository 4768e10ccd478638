/*
 * Robolectric tests that drive the merchant app's order, project and bid detail screens through
 * their views and check the results against the fake backend's data. Each test logs in with `home`
 * or `openOrder`, taps through the Orders or Projects tab to a row, and takes the next started
 * activity. It reads rows with `rowAt` and `texts`, then checks both the UI and the backend maps
 * that `order`, `itemStatus` and `bids` return. Some tests edit those maps before logging in, so
 * the screens load the changed data.
 */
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
import com.example.yelomerchantappp.orderDetails.freelancerFragment.FreelancerPaymentHistoryFragment;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.merchant.MerchantBackend.map;

public class DetailsTest extends AppTest {

    @Test
    public void orderDetailsShowItemsSummaryAndHistory() {
        HomeActivity home = home("admin@store.example", "admin123");
        // The order is changed before login, so the home screen and the later details screen both
        // load it with this delivery method.
        order(10008).put("delivery_method", 4);
        click(home, R.id.icOrders);
        // Tab 10 of the orders list is the status tab where order #10001 is listed; the details
        // activity is returned once its pager has an adapter.
        OrderDetailsActivity details = openOrder(home, 10, "#10001");
        assertEquals("#10001", text(details, R.id.tvHeader));
        TabLayout tabs = details.findViewById(R.id.tabList);
        assertEquals(List.of("Item", "Summary", "History"), List.of(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        RecyclerView items = details.findViewById(R.id.recyclerItems);
        assertEquals(List.of("Tomatoes 1 kg", "Basmati rice 5 kg"), texts(items, R.id.tvItemNameValue));
        // Row 1 is the second line, the rice.
        assertEquals("₹270.00", text(rowAt(items, 1), R.id.tvTotalPriceValue));
        assertEquals("Priya Sharma", text(details, R.id.tvCustomerValue));
        assertEquals("+919812345670", text(details, R.id.tvCustomerPhoneValue));
        assertEquals(View.VISIBLE, details.findViewById(R.id.llCustomerAddress).getVisibility());
        assertEquals("₹570.00", text(details, R.id.tvTotalAmountValue));
        assertEquals(List.of("Order Placed by Customer"), history(details));
        click(details, R.id.ivBack);
        // The back arrow finishes the details activity, which lets the same home activity open
        // another order below.
        assertTrue(details.isFinishing());

        // Another order shows its own lines and what the store did with it; taken away, it has no address.
        OrderDetailsActivity dispatched = openOrder(home, 12, "#10008");
        assertEquals(List.of("Eggs 12"), texts(dispatched.findViewById(R.id.recyclerItems), R.id.tvItemNameValue));
        assertEquals("Rahul Verma", text(dispatched, R.id.tvCustomerValue));
        assertEquals(View.GONE, dispatched.findViewById(R.id.llCustomerAddress).getVisibility());
        assertEquals(List.of("Order Placed by Customer", "Order Dispatched By Mohan Merchant"),
                history(dispatched));
    }

    @Test
    public void itemsAreAcceptedAndRejectedFromTheDetails() {
        // The overload used here logs in and opens the Orders tab itself, so the test needs no
        // HomeActivity of its own.
        OrderDetailsActivity details = openOrder("admin@store.example", "admin123", 10, "#10001");
        RecyclerView items = details.findViewById(R.id.recyclerItems);
        assertEquals(View.VISIBLE, rowAt(items, 0).findViewById(R.id.llAcceptRejectButtonsParent).getVisibility());
        rowAt(items, 0).findViewById(R.id.tvAcceptButton).performClick();
        // Accepting is checked in two places: first the backend's item status, then the row losing
        // its buttons. The waits are needed because neither changes at once on the click.
        waitUntil(() -> itemStatus(10001, 0) == Home.ORDERED);
        waitUntil(() -> acceptReject(details, 0) == View.GONE);
        // Only the accepted line loses its buttons; the second line can still be answered.
        assertEquals(View.VISIBLE, acceptReject(details, 1));

        // The list is looked up again rather than reused from above, and `rowAt` returns whatever
        // view holder is bound now.
        rowAt(details.findViewById(R.id.recyclerItems), 1).findViewById(R.id.tvRejectButton).performClick();
        waitUntil(() -> itemStatus(10001, 1) == Home.REJECTED);
        waitUntil(() -> acceptReject(details, 1) == View.GONE);
        assertEquals(List.of("Order Placed by Customer", "Tomatoes 1 kg Accepted By Mohan Merchant",
                "Basmati rice 5 kg Rejected By Mohan Merchant"), history(details));
        // The orders list is told to reload when the screen closes, by the system back too.
        details.onBackPressed();
        // The result intent must carry this extra as true after a system back press, not only
        // after the back arrow.
        assertTrue(shadowOf(details).getResultIntent().getBooleanExtra("EXTRA_IS_UPDATED_ORDER_STATUS", false));
    }

    @Test
    public void appointmentItemStatusIsChangedFromTheDetails() {
        // Turning order 10004 into an appointment gives its item rows a change-status button
        // instead of accept and reject.
        bookingStore(10004);
        OrderDetailsActivity details = openOrder("admin@store.example", "admin123", 10, "#10004");
        rowAt(details.findViewById(R.id.recyclerItems), 0).findViewById(R.id.btnChangeStatus).performClick();
        assertEquals(List.of("Dispatched", "Completed", "Cancelled"), statusChoices());
        chooseStatus("Dispatched");
        waitUntil(() -> itemStatus(10004, 0) == Home.DISPATCHED);
        // The chosen status lands on the item and on the order's own job_status as well.
        assertEquals(Home.DISPATCHED, ((Number) order(10004).get("job_status")).intValue());
        waitUntil(() -> history(details).contains("Order Dispatched By Mohan Merchant"));
    }

    @Test
    public void statusChoicesFollowTheOrdersStatus() {
        // Both orders are made appointments, so the difference in choices below comes from their
        // status tabs, 10 and 12, not from the store type.
        bookingStore(10001);
        bookingStore(10008);
        HomeActivity home = home("admin@store.example", "admin123");
        click(home, R.id.icOrders);
        // A new item is answered first: accept or reject, no status change.
        OrderDetailsActivity placed = openOrder(home, 10, "#10001");
        View item = rowAt(placed.findViewById(R.id.recyclerItems), 0);
        assertEquals(View.VISIBLE, item.findViewById(R.id.llAcceptRejectButtonsParent).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.btnChangeStatus).getVisibility());
        click(placed, R.id.ivBack);

        OrderDetailsActivity dispatched = openOrder(home, 12, "#10008");
        rowAt(dispatched.findViewById(R.id.recyclerItems), 0).findViewById(R.id.btnChangeStatus).performClick();
        // A dispatched item no longer offers Dispatched, only the two later statuses.
        assertEquals(List.of("Completed", "Cancelled"), statusChoices());
        chooseStatus("Completed");
        waitUntil(() -> itemStatus(10008, 0) == Home.COMPLETED);
        // A finished item offers nothing more.
        waitUntil(() -> rowAt(dispatched.findViewById(R.id.recyclerItems), 0).findViewById(R.id.btnChangeStatus).getVisibility() == View.GONE);
        // Once the item is completed, neither the status button nor the accept and reject buttons
        // are shown.
        assertEquals(View.GONE, rowAt(dispatched.findViewById(R.id.recyclerItems), 0).findViewById(R.id.llAcceptRejectButtonsParent).getVisibility());
    }

    @Test
    public void rejectingAsksACancellationChargeBelowTheTotal() {
        // A store with a cancellation policy, and an order it delivers.
        backend.accounts.byEmail("admin@store.example").cancellationPolicy = 1;
        // Both settings are made before login, so the details screen reads them and asks for a
        // charge when rejecting.
        order(10001).put("task_type", 2);
        OrderDetailsActivity details = openOrder("admin@store.example", "admin123", 10, "#10001");
        rowAt(details.findViewById(R.id.recyclerItems), 0).findViewById(R.id.tvRejectButton).performClick();
        Dialog charge = ShadowDialog.getLatestDialog();
        TextView input = charge.findViewById(R.id.metDialogInput);
        // Pressing the positive button with an empty field leaves the dialog open and sets this
        // error on the input.
        charge.findViewById(R.id.btnDialogPositive).performClick();
        assertEquals(details.getString(R.string.text_enter_cancellation_charge), String.valueOf(input.getError()));
        // 600 is above the ₹570.00 total that order #10001 shows in the first test, so it is
        // refused with the over-total error.
        input.setText("600");
        charge.findViewById(R.id.btnDialogPositive).performClick();
        assertEquals(details.getString(R.string.text_cancellation_charge_more_than_total), String.valueOf(input.getError()));
        assertTrue(charge.isShowing());
        // A refused charge does not touch the backend; the item stays pending.
        assertEquals(Home.PENDING, itemStatus(10001, 0));

        input.setText("50");
        charge.findViewById(R.id.btnDialogPositive).performClick();
        // A charge of 50 is under the total, so the dialog closes and the reject goes through with
        // that charge saved on the order.
        assertTrue(!charge.isShowing());
        waitUntil(() -> itemStatus(10001, 0) == Home.REJECTED);
        assertEquals(50.0, ((Number) order(10001).get("cancellation_charge")).doubleValue(), 0);
    }

    @Test
    public void preparationTimeIsEditedOnAPendingOrder() {
        // A restaurant marketplace keeps its orders' preparation times.
        backend.accounts.byEmail("admin@store.example").onboardingBusinessType = 8;
        OrderDetailsActivity details = openOrder("admin@store.example", "admin123", 10, "#10001");
        assertEquals(View.VISIBLE, details.findViewById(R.id.llPreparationTime).getVisibility());
        // The order starts with a preparation time of 0, and the edit dialog is filled with that
        // same value.
        assertEquals("0", text(details, R.id.tvOrderPreparationTimeValue));
        click(details, R.id.icEditPreparationTime);
        Dialog edit = ShadowDialog.getLatestDialog();
        TextView input = edit.findViewById(R.id.metDialogInput);
        assertEquals("0", input.getText().toString());
        input.setText("");
        edit.findViewById(R.id.btnDialogPositive).performClick();
        // An empty field is refused with this error, and the value is not sent.
        assertEquals(details.getString(R.string.enter_preparation_time), String.valueOf(input.getError()));
        input.setText("25");
        edit.findViewById(R.id.btnDialogPositive).performClick();
        // The new time shows on the screen and is stored in the backend as an integer.
        waitUntil(() -> "25".equals(text(details, R.id.tvOrderPreparationTimeValue)));
        assertEquals(25, ((Number) order(10001).get("order_preparation_time")).intValue());
    }

    @Test
    public void itemsShowTheirTaxes() {
        // A 5 % tax on the apples: the total carries it.
        order(10004).put("total_amount", 360.0 + 18.0 + 30.0);
        // An appointment of eight lines: four taxed without times, then four untaxed with times.
        bookingStore(10006);
        List<Object> lines = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Each line costs 20.0 and is already in the ORDERED state, and each starts with an
            // empty tax list.
            Map<String, Object> product = map("product_id", 1000601 + i, "product_name", "Line " + i, "quantity", 1, "unit_price", 20.0, "unit_count", 1,
                    "unit_type", 1, "unit", 1, "services", map("job_status", Home.ORDERED), "group_customization", List.of(), "taxes", List.of());
            if (i < 4) product.put("taxes", List.of(map("tax_name", "Tax", "tax_amount", 1.0, "tax_percentage", 5.0, "tax_type", 0)));
            else product.putAll(map("task_start_time_local", "2030-01-01T10:00:00.000Z", "task_end_time_local", "2030-01-01T11:00:00.000Z"));
            lines.add(map("product", product, "customizations", List.of()));
        }
        // The eight lines replace the order's details before login, so the list is built from
        // them.
        order(10006).put("order_details", lines);
        HomeActivity home = home("admin@store.example", "admin123");
        click(home, R.id.icOrders);
        OrderDetailsActivity details = openOrder(home, 10, "#10004");
        View item = rowAt(details.findViewById(R.id.recyclerItems), 0);
        // ₹360.00 is the item's price before tax; the 5% tax is ₹18.00, so the total with taxes is
        // 360 + 18 = ₹378.00.
        assertEquals("₹360.00", text(item, R.id.tvTotalPriceValue));
        assertEquals(View.VISIBLE, item.findViewById(R.id.llTotalPriceWithTaxes).getVisibility());
        assertEquals("₹378.00", text(item, R.id.tvTotalPriceValueWithTaxes));
        RecyclerView taxes = item.findViewById(R.id.recyclerProductTaxes);
        // The tax row's label is built from its name and percentage.
        assertEquals(List.of("Tax @5.0%"), texts(taxes, R.id.tvLabel));
        assertEquals(List.of("₹18.00"), texts(taxes, R.id.tvValue));
        // The bill of the summary lists it after the subtotal.
        RecyclerView bill = details.findViewById(R.id.recyclerBillSummary);
        // Index 1 of the bill is the row right after the subtotal.
        assertEquals("Tax @5.0%", texts(bill, R.id.tvLabel).get(1));
        // The order total is the amount set at the top, 360 + 18 + 30 = 408.
        assertEquals("₹408.00", text(details, R.id.tvTotalAmountValue));

        // Scrolled through, a reused row shows its own line's total with taxes and times.
        click(details, R.id.ivBack);
        RecyclerView items = openOrder(home, 10, "#10006").findViewById(R.id.recyclerItems);
        for (int i = 0; i < 16; i++) {
            int line = i < 8 ? i : 15 - i;
            View row = rowAt(items, line);
            assertEquals(line < 4 ? View.VISIBLE : View.GONE, row.findViewById(R.id.llTotalPriceWithTaxes).getVisibility());
            assertEquals(line < 4 ? View.GONE : View.VISIBLE, row.findViewById(R.id.llStartDate).getVisibility());
        }
    }

    @Test
    public void printingHandsTheReceiptToThePrinterApp() {
        OrderDetailsActivity details = openOrder("admin@store.example", "admin123", 10, "#10001");
        click(details, R.id.ivPrinter);
        // The wait checks for the radio button too, so it waits for the printer choice dialog and
        // not for some other dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.RBStarPrint) != null);
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.RBStarPrint).performClick();
        choice.findViewById(R.id.BTSelect).performClick();
        // Picking the Star option and pressing select starts the printing activity.
        Activity printing = next();
        assertTrue(printing instanceof Printing_Activity);

        // Without the printer app the user is sent to install it.
        click(printing, R.id.printBUtton);
        assertEquals("Install PASSPrnt app first", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ok();
        // Confirming the alert opens a page whose data ends with the printer app's id, which is
        // checked only by its suffix.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().endsWith("id=jp.star_m.passprnt"));

        // The stub printer is installed on the application, so the second print click finds it.
        PassPrnt printer = PassPrnt.install(RuntimeEnvironment.getApplication());
        click(printing, R.id.printBUtton);
        // The stub takes the started print intent, stores the receipt markup in `printed` and
        // returns the intent it answers with.
        Intent back = printer.print(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The receipt must contain the order header, each item line with its quantity and price,
        // and the order total.
        assertTrue(printer.printed.get(0).contains("<h2>Order #10001</h2>"));
        assertTrue(printer.printed.get(0).contains("Basmati rice 5 kg</td><td>x1</td><td>₹270.00"));
        assertTrue(printer.printed.get(0).contains("Total: ₹570.00"));
        // The printer app answers on print_yelo://, which the manifest leads back to this screen.
        back.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0).activityInfo.getComponentName());
        // The activity is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        RuntimeEnvironment.getApplication().startActivity(back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity result = next();
        assertTrue(result instanceof Printing_Activity);
        // The printing activity shows the callback data it received, including the printer's
        // result code.
        assertEquals("print_yelo://?passprnt_code=0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ok();
        assertTrue(result.isFinishing());
    }

    @Test
    public void customerChatOpensFromTheSummary() {
        OrderDetailsActivity details = openOrder("admin@store.example", "admin123", 10, "#10001");
        // The chat icon must be visible on the summary before it can be tapped.
        assertEquals(View.VISIBLE, details.findViewById(R.id.icOpenCustomerChat).getVisibility());
        click(details, R.id.icOpenCustomerChat);
        assertTrue(next() instanceof FuguChatActivity);
        // Opening the chat must have created a channel with this transaction id in the fake chat
        // service.
        assertTrue(chat.channels.stream().anyMatch(channel -> "10001_7001_1002".equals(channel.get("transaction_id"))));
    }

    @Test
    public void freelancerBidsFromTheProjectDetailsOnlyOnce() {
        HomeActivity home = home("freelancer@store.example", "freelancer123");
        click(home, R.id.icProjects);
        // Tab 0 of the projects list holds the open projects; this list object is kept and used
        // again after the details screen closes.
        RecyclerView open = projectList(home, 0);
        row(open, "3019", R.id.tvProjectIdValue).performClick();
        Activity project = next();
        assertTrue(project instanceof ProjectDetailsActivity);
        // The project fields are read only after the details list has an adapter.
        waitUntil(() -> ((RecyclerView) project.findViewById(R.id.rvProjectDetails)).getAdapter() != null);
        List<String> fields = texts(project.findViewById(R.id.rvProjectDetails), R.id.tvValue);
        // The first two field values are the project's title and description.
        assertEquals(List.of("Record a radio jingle", "We need help to record a radio jingle."), fields.subList(0, 2));
        // No bid section is shown before a bid has been placed.
        assertEquals(View.GONE, project.findViewById(R.id.llBid).getVisibility());
        click(project, R.id.btnBid);
        Activity bid = next();
        assertTrue(bid instanceof PostBidActivity);
        assertEquals("Record a radio jingle", text(bid, R.id.tvProjectName));
        click(bid, R.id.btnSubmitBid);
        // Submitting without an amount leaves the bid screen open and puts this error on the
        // amount field.
        assertEquals(bid.getString(R.string.details_enter_bid_amount), String.valueOf(((TextView) bid.findViewById(R.id.metBidAmount)).getError()));
        type(bid, R.id.metBidAmount, "1500");
        type(bid, R.id.metBidDescription, "I record jingles in my own studio.");
        click(bid, R.id.btnSubmitBid);
        waitUntil(bid::isFinishing);
        // The bid's result is handed to the project screen by hand through receiveResult, since
        // the test must deliver it itself; after this the bid section appears with the amount.
        shadowOf(project).receiveResult(bid.getIntent(), shadowOf(bid).getResultCode(), shadowOf(bid).getResultIntent());
        waitUntil(() -> project.findViewById(R.id.llBid).getVisibility() == View.VISIBLE);
        assertEquals("₹1500.00", text(project, R.id.tvBidAmount));
        // Once a bid is shown, the bid button is hidden on the details screen.
        assertEquals(View.GONE, project.findViewById(R.id.btnBid).getVisibility());
        click(project, R.id.ivBack);

        // The list still shows the project as open; a second bid from it is refused.
        row(open, "3019", R.id.tvProjectIdValue).findViewById(R.id.btnBid).performClick();
        Activity again = next();
        type(again, R.id.metBidAmount, "1200");
        type(again, R.id.metBidDescription, "A lower price.");
        // Messages shown earlier are cleared before submitting, so the check below sees only this
        // refusal.
        forgetMessages();
        click(again, R.id.btnSubmitBid);
        waitUntil(() -> shows(again.getWindow().getDecorView(), "You have already placed a bid on this project"));
        // A refused bid keeps the screen open, and the stored bid stays at the first amount.
        assertTrue(!again.isFinishing());
        assertEquals(1500.0, ((Number) bids(3019).get(0).get("bid_amount")).doubleValue(), 0);
    }

    @Test
    public void pendingBidIsEditedFromTheProjectDetails() {
        HomeActivity home = home("freelancer@store.example", "freelancer123");
        click(home, R.id.icProjects);
        row(projectList(home, 0), "3018", R.id.tvProjectIdValue).findViewById(R.id.btnBid).performClick();
        Activity bid = next();
        type(bid, R.id.metBidAmount, "900");
        type(bid, R.id.metBidDescription, "Two drafts in a week.");
        click(bid, R.id.btnSubmitBid);
        waitUntil(bid::isFinishing);
        // This time the bid result goes back to the home activity, the screen that started the bid
        // from its list.
        shadowOf(home).receiveResult(bid.getIntent(), shadowOf(bid).getResultCode(), shadowOf(bid).getResultIntent());

        // Tab 1 holds the projects with a pending bid, and the wait lasts until project 3018 has
        // moved there.
        RecyclerView pending = projectList(home, 1);
        waitUntil(() -> texts(pending, R.id.tvProjectIdValue).contains("3018"));
        row(pending, "3018", R.id.tvProjectIdValue).performClick();
        Activity project = next();
        waitUntil(() -> project.findViewById(R.id.llBid).getVisibility() == View.VISIBLE);
        assertEquals("₹900.00", text(project, R.id.tvBidAmount));
        // With a bid in place, the button changes its text to the edit label instead of being
        // hidden.
        assertEquals(project.getString(R.string.details_edit_bid), text(project, R.id.btnBid));
        click(project, R.id.btnBid);
        Activity edit = next();
        // The edit form is filled with the stored bid, and its amount shows two decimals.
        assertEquals("900.00", text(edit, R.id.metBidAmount));
        assertEquals("Two drafts in a week.", text(edit, R.id.metBidDescription));
        type(edit, R.id.metBidAmount, "850");
        click(edit, R.id.btnSubmitBid);
        waitUntil(edit::isFinishing);
        shadowOf(project).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil(() -> "₹850.00".equals(text(project, R.id.tvBidAmount)));
        // Editing replaces the one bid instead of adding a second one.
        assertEquals(1, bids(3018).size());
        assertEquals(850.0, ((Number) bids(3018).get(0).get("bid_amount")).doubleValue(), 0);
    }

    @Test
    public void contractListsItsPaymentsInTheDetails() {
        OrderDetailsActivity contract = openOrder("freelancer@store.example", "freelancer123", 10, "#10016");
        ViewPager pager = contract.findViewById(R.id.pagerList);
        // The last pager page is titled as the payment page.
        assertEquals(contract.getString(R.string.text_payment), pager.getAdapter().getPageTitle(pager.getAdapter().getCount() - 1));
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Idling after the page change lets the pager create the payment fragment before it is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment payments = contract.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof FreelancerPaymentHistoryFragment).findFirst().get();
        RecyclerView list = payments.requireView().findViewById(R.id.recyclerHistory);
        waitUntil(() -> list.getAdapter() != null);
        // The contract has exactly one payment entry, and its label adds ": " to the bid amount
        // string.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(contract.getString(R.string.label_bid_amount) + ": ", text(rowAt(list, 0), R.id.tvBidAmountLabel));
    }

    // ----- helpers -----

    private HomeActivity home(String email, String password) {
        // Login has to land on HomeActivity; if any other screen opens, the test fails here
        // instead of with a cast error.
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
        // The tab is picked by its status argument, and the row by the text of its order id label.
        row(tabList(home, OrdersFragment.class, "EXTRA_ORDER_STATUS", tab), id, R.id.tvOrderIdValue).performClick();
        Activity details = next();
        assertTrue(details instanceof OrderDetailsActivity);
        // The returned activity always has its pager adapter, so tabs and item lists can be read
        // right away.
        waitUntil(() -> ((ViewPager) details.findViewById(R.id.pagerList)).getAdapter() != null);
        return (OrderDetailsActivity) details;
    }

    private static RecyclerView projectList(HomeActivity home, int tab) {
        // Project tabs are told apart by the listing type argument, just as order tabs are by
        // status.
        return tabList(home, ProjectsFragment.class, "EXTRA_PROJECT_LISTING_TYPE", tab);
    }

    private static RecyclerView tabList(HomeActivity home, Class<? extends Fragment> type, String key, int tab) {
        // Idling the main looper first lets pending fragment transactions finish, so the tab
        // fragments exist.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (!type.isInstance(page)) continue;
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                // Every child fragment of a matching page is expected to have arguments; the first
                // one whose key matches the tab is used.
                if (child.getArguments().getInt(key) == tab) {
                    RecyclerView list = child.requireView().findViewById(R.id.recyclerList);
                    // The wait ends only when the list has at least one row and its last row is
                    // not of view type 3, so an empty tab keeps waiting and never returns.
                    waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) != 3);
                    return list;
                }
            }
        }
        // No fragment of that type has a child for this tab.
        throw new AssertionError("no tab " + tab);
    }

    private static View row(RecyclerView list, String id, int label) {
        // Rows are checked in adapter order, and each is scrolled into view so it is bound. The
        // first row whose label equals the id wins, and rows without that label are skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            TextView text = row.findViewById(label);
            if (text != null && id.contentEquals(text.getText())) return row;
        }
        throw new AssertionError("no row " + id);
    }

    private static View rowAt(RecyclerView list, int position) {
        // RecyclerView binds only the rows it lays out, so the position is scrolled to and the
        // wait lasts until a holder exists for it.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The view belongs to whichever holder is bound right now; after data or scroll changes,
        // callers fetch it again instead of keeping it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Every row is scrolled into view in turn, so the list holds one string per adapter item,
        // even for long lists.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) rowAt(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> history(Activity details) {
        RecyclerView history = details.findViewById(R.id.recyclerHistory);
        // The history list gets its adapter later than the screen opens, so it is read only after
        // that.
        waitUntil(() -> history.getAdapter() != null);
        return texts(history, R.id.tvHistoryText);
    }

    private static void ok() {
        // After the positive button is clicked, the looper is idled so the work the click posts
        // has run before the test goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An appointment store: its items' statuses are changed one by one. */
    private void bookingStore(int jobId) {
        // Both keys are set on the backend order, so this has to happen before the screen that
        // shows the order loads.
        order(jobId).put("business_type", 2);
        order(jobId).put("pd_or_appointment", 2);
    }

    private static int acceptReject(Activity details, int item) {
        // Returns the visibility of the accept and reject buttons on that item's row, re-fetching
        // the row each call so waits see fresh bindings.
        return rowAt(details.findViewById(R.id.recyclerItems), item).findViewById(R.id.llAcceptRejectButtonsParent).getVisibility();
    }

    private static List<String> statusChoices() {
        // Reads the option labels from the status dialog shown most recently.
        return texts(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerOrderStatus), R.id.tvOrderStatus);
    }

    private static void chooseStatus(String status) {
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerOrderStatus);
        // Clicks the row whose label matches. An unknown status gives index -1 here, which no
        // holder will ever have.
        rowAt(choices, texts(choices, R.id.tvOrderStatus).indexOf(status)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> bids(int projectId) {
        for (Map<String, Object> project : backend.home.projects) {
            if (((Number) project.get("project_id")).intValue() == projectId) return (List<Map<String, Object>>) project.get("bids");
        }
        throw new AssertionError("no project " + projectId);
    }

    private Map<String, Object> order(int jobId) {
        // Linear search by job_id; the map returned is the backend's own entry, so puts on it
        // change what the app loads later.
        for (Map<String, Object> order : backend.home.orders) {
            if (((Number) order.get("job_id")).intValue() == jobId) return order;
        }
        throw new AssertionError("no order " + jobId);
    }

    @SuppressWarnings("unchecked")
    private int itemStatus(int jobId, int line) {
        // The path is order_details[line].product.services.job_status, the same nesting the tax
        // test builds for its lines.
        Map<String, Object> product = (Map<String, Object>) ((Map<String, Object>) ((List<Object>) order(jobId).get("order_details")).get(line)).get("product");
        return ((Number) ((Map<String, Object>) product.get("services")).get("job_status")).intValue();
    }
}
