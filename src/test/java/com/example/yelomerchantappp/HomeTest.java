/*
 * Drives the app's home screen under Robolectric against a stub backend, signing in as admin,
 * manager, merchant and freelancer users and checking their tabs, dashboard figures, order and
 * project lists, status changes, filtering, notifications and the image viewer. Each test reaches
 * the screen through home(), works it through views, dialogs and started intents, and then checks
 * both what is shown and what the backend's order, profile and account records now hold. The list
 * helpers share one pattern: idle the main looper, find a tab's RecyclerView by its fragment
 * argument, wait for the loading row to go, then scroll row by row so later pages load. A test
 * that signs in twice closes the first screen and calls CommonData.clearData() before the second
 * login.
 */
package com.example.yelomerchantappp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.yelomerchantappp.base.activity.ViewImagesActivity;
import com.example.yelomerchantappp.billingPlan.activity.BillingPlanActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.filter.activity.OrderFilterActivity;
import com.example.yelomerchantappp.home.activity.CreateOrderActivity;
import com.example.yelomerchantappp.home.activity.HomeActivity;
import com.example.yelomerchantappp.home.fragment.OrdersFragment;
import com.example.yelomerchantappp.home.fragment.ProjectsFragment;
import com.example.yelomerchantappp.notification.activity.NotificationActivity;
import com.example.yelomerchantappp.orderDetails.activity.OrderDetailsActivity;
import com.example.yelomerchantappp.projectDetails.activity.ProjectDetailsActivity;
import com.example.yelomerchantappp.webview.WebviewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.merchant.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend, logIn, click, text, waitUntil, next, close and the view form of shows are not
 * declared here, so they come from AppTest.
 */
public class HomeTest extends AppTest {

    /**
     * Runs before every test, so a store list fetched in an earlier test cannot answer the filter
     * screen's request.
     */
    @Before
    public void forgetMerchantList() {
        // The filter screen keeps the fetched stores in a static field, which a new process starts without.
        OrderFilterActivity.merchantListData = null;
    }

    @Test
    public void adminHomeShellSwitchesTabsAndExitsOnSecondBack() {
        // An admin gets three bottom tabs and starts on Home, with both the notification and chat
        // icons shown.
        HomeActivity home = home("admin@store.example", "admin123");
        assertEquals(List.of("Home", "Orders", "Profile"), tabs(home));
        assertEquals("Home", text(home, R.id.tvHeader));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivNotification).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivChat).getVisibility());

        // The Orders menu item selects pager page 1, and the header text follows the page.
        click(home, R.id.icOrders);
        assertEquals(1, pager(home).getCurrentItem());
        assertEquals("Orders", text(home, R.id.tvHeader));
        // On the Orders page the side action text starts order creation; getNextStartedActivity
        // takes that intent off the queue, so later checks only see newer starts.
        click(home, R.id.tvSideActionBar);
        assertEquals(CreateOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The Profile page swaps the ordinary action bar for the profile bar.
        click(home, R.id.icProfile);
        assertEquals(2, pager(home).getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.profileViewRL).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.actionBarViewRL).getVisibility());

        // The first back press only shows the double-press hint and leaves the activity running.
        back(home);
        assertFalse(home.isFinishing());
        assertTrue(shows(home, home.getString(R.string.backbtn_double_Click_message)));
        // Presses further apart than two seconds only show the hint again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(home);
        assertFalse(home.isFinishing());
        // This press comes straight after the one above, which opened a new window, so the
        // activity now finishes.
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void tabsFollowTheUserType() {
        // A manager has only Orders and Profile, so page 0 is the orders list and the header
        // starts on Orders rather than Home.
        HomeActivity manager = home("manager@store.example", "manager123");
        assertEquals(List.of("Orders", "Profile"), tabs(manager));
        assertEquals(2, pager(manager).getAdapter().getCount());
        assertTrue(page(manager, 0) instanceof OrdersFragment);
        assertEquals("Orders", text(manager, R.id.tvHeader));

        // The first user's screen is closed and its stored data cleared, so the freelancer login
        // starts fresh.
        close(manager);
        CommonData.clearData();
        HomeActivity freelancer = home("freelancer@store.example", "freelancer123");
        // A freelancer gets four tabs; the Projects page is found through the pager's current
        // item, not a fixed index.
        assertEquals(List.of("Home", "Projects", "Contracts", "Profile"), tabs(freelancer));
        click(freelancer, R.id.icProjects);
        assertTrue(page(freelancer, pager(freelancer).getCurrentItem()) instanceof ProjectsFragment);
        assertEquals("Projects", text(freelancer, R.id.tvHeader));
        // The same icOrders menu id selects page 2 for a freelancer, and that page is headed
        // Contracts.
        click(freelancer, R.id.icOrders);
        assertEquals(2, pager(freelancer).getCurrentItem());
        assertEquals("Contracts", text(freelancer, R.id.tvHeader));
        // A contract comes from a project, which the row links to.
        RecyclerView contracts = orderList(freelancer, 10);
        assertEquals(List.of("Assigned", "Ongoing", "Completed", "Cancelled"),
                tabTitles(fragmentOf(OrdersFragment.class, freelancer).requireView().findViewById(R.id.tabList)));
        assertEquals(List.of("#10016"), rows(contracts));
        assertEquals(View.VISIBLE, row(contracts, "#10016").findViewById(R.id.tvProjectId).getVisibility());
        // Contract lists offer no filter button.
        assertEquals(View.GONE, filterButton(contracts).getVisibility());
    }

    @Test
    public void dashboardShowsTheFiguresOfTheStoresOrders() {
        HomeActivity home = home("admin@store.example", "admin123");
        // The dashboard figures arrive after a request, so the test waits until the pending count
        // has text before reading any of them.
        waitUntil(() -> !text(home, R.id.tvPendingOrdersValue).isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.withDataRL).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.noDataRL).getVisibility());
        // These counts and the total come from the fixed stub orders.
        assertEquals("7", text(home, R.id.tvPendingOrdersValue));
        assertEquals("3", text(home, R.id.tvOngoingOrdersValue));
        assertEquals("2", text(home, R.id.tvCancelledOrdersValue));
        assertEquals("₹4455.00", text(home, R.id.tvTotalSalesValue));
        // Today's sales are worked out again from the backend: total_amount is summed over orders
        // with project_id 0 that are neither cancelled nor rejected and whose creation_datetime
        // starts with today's UTC date, so the check holds on whatever day it runs. Two such
        // orders of 100 and 250.5 would give "₹350.50".
        double today = 0;
        for (Map<String, Object> order : backend.home.orders) {
            int status = ((Number) order.get("job_status")).intValue();
            if (((Number) order.get("project_id")).intValue() == 0 && status != Home.CANCELLED && status != Home.REJECTED
                    && order.get("creation_datetime").toString().startsWith(LocalDate.now(ZoneOffset.UTC).toString())) {
                today += ((Number) order.get("total_amount")).doubleValue();
            }
        }
        assertEquals(String.format("₹%.2f", today), text(home, R.id.tvTodaySalesValue));

        // The store's link is shared, and its site opened signed in as the store's customer.
        click(home, R.id.ivShareLink);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store's domain.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("greenbasket.store.example"));
        click(home, R.id.tvVisitYourtWebsiteHome);
        // The site opens with the customer access token and the vendor id as query parameters.
        assertEquals("https://greenbasket.store.example/en/?access_token_web=storefront-1001&vendor_id_web=6001",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeWithoutOrdersGetsStartedAndTellsAboutItself() {
        // No orders at all and a zero tellUsAboutYourself flag lead to the empty dashboard and,
        // later, the profile prompt.
        backend.home.orders.clear();
        backend.accounts.byEmail("admin@store.example").tellUsAboutYourself = 0;
        HomeActivity home = home("admin@store.example", "admin123");
        waitUntil(() -> home.findViewById(R.id.noDataRL).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.withDataRL).getVisibility());
        // The empty dashboard pages through six getting-started tips.
        ViewPager tips = home.findViewById(R.id.noDataPager);
        assertEquals(6, tips.getAdapter().getCount());

        // The pager is idled after moving, so page 1 and its add-domain button are in place before
        // the click.
        tips.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.btnAddDomain);
        // The store setup web page is started for a result, with its own action and a URL that
        // carries the current access token.
        Intent web = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("ACTION_STORE_CONFIG", web.getAction());
        assertTrue(web.getStringExtra("URL_WEBVIEW").endsWith("/get-started/store?access_token=" + CommonData.getAccessToken()));

        // The prompt about the store appears only after a delay, which three idle seconds let
        // pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog tell = ShadowDialog.getLatestDialog();
        assertTrue(tell.isShowing());
        ((TextView) tell.findViewById(R.id.metName)).setText("Asha Rao");
        ((TextView) tell.findViewById(R.id.metDescription)).setText("Fresh vegetables");
        // Saving writes the name and description to profile 1001, shows the name on the profile
        // page and sets the account flag to 1, so the prompt is not due again.
        tell.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> !tell.isShowing());
        assertEquals("Asha Rao", backend.home.profiles.get(1001).get("first_name"));
        assertEquals("Fresh vegetables", backend.home.profiles.get(1001).get("usecase_description"));
        assertEquals("Asha Rao", text(home, R.id.tvProfileName));
        assertEquals(1, backend.accounts.byEmail("admin@store.example").tellUsAboutYourself);
    }

    @Test
    public void trialBannerShowsForAnAdminOnTheTrialPlanOnly() {
        // A merchant account on plan 1 still gets no trial banner view at all.
        backend.accounts.byEmail("merchant@store.example").planId = 1;
        HomeActivity merchant = home("merchant@store.example", "merchant123");
        assertNull(merchant.findViewById(R.id.trialContainer));

        close(merchant);
        CommonData.clearData();
        // An admin on plan 1 gets the banner, and tapping it opens the billing plans.
        backend.accounts.byEmail("admin@store.example").planId = 1;
        HomeActivity admin = home("admin@store.example", "admin123");
        assertEquals(admin.getString(R.string.message_trial_plan), text(admin, R.id.tvUpgradeMessage));
        click(admin, R.id.trialContainer);
        assertEquals(BillingPlanActivity.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ordersTabsListTheirOrdersPageByPageAndRefresh() {
        HomeActivity home = home("admin@store.example", "admin123");
        click(home, R.id.icOrders);
        // Orders are split into four status tabs; the numbers passed to orderList below pick a tab
        // by its EXTRA_ORDER_STATUS argument.
        assertEquals(List.of("Pending", "Dispatched", "Completed", "Cancelled"), tabTitles(home.findViewById(R.id.tabList)));

        // The pending tab first holds five rows with no loading row; rows() then scrolls to the
        // end, which loads the other two, giving seven.
        RecyclerView pending = orderList(home, 10);
        waitUntil(() -> !loading(pending) && pending.getAdapter().getItemCount() == 5);
        // Rows run newest first.
        assertEquals(List.of("#10007", "#10006", "#10005", "#10004", "#10003", "#10002", "#10001"), rows(pending));
        assertEquals(List.of("#10010", "#10009", "#10008"), rows(orderList(home, 12)));
        RecyclerView completed = orderList(home, 13);
        assertEquals(List.of("#10013", "#10012", "#10011"), rows(completed));
        // Dates show in the store's date format and 12-hour time, in the device's zone.
        assertEquals(Instant.parse(backend.home.orders.get(10).get("creation_datetime").toString()).atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("dd MMM yyyy,hh:mm a")), ((TextView) row(completed, "#10011").findViewById(R.id.tvOrderDate)).getText().toString());
        assertEquals(List.of("#10015", "#10014"), rows(orderList(home, 15)));
        // Tapping a row starts the details screen for a result, with request code 7000 and the job
        // id as EXTRA_ORDER_ID.
        row(completed, "#10011").performClick();
        ShadowActivity.IntentForResult details = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(OrderDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(7000, details.requestCode);
        assertEquals(10011, details.intent.getIntExtra("EXTRA_ORDER_ID", 0));

        // A new order placed meanwhile shows on pulling the list down.
        Map<String, Object> placed = new LinkedHashMap<>(backend.home.orders.get(0));
        // The copy keeps the first order's status, so it lands in the pending tab with a new id.
        placed.put("job_id", 10020);
        backend.home.orders.add(placed);
        refresh((SwipeRefreshLayout) pending.getParent());
        // The refresh reloads from the first page, so the new id heads the list and the count
        // grows from seven to eight.
        waitUntil(() -> !loading(pending) && "#10020".equals(rows(pending).get(0)));
        assertEquals(8, rows(pending).size());

        // Ends with the server stopped, so a pull without an answer must still stop spinning.
        refreshFails((SwipeRefreshLayout) pending.getParent());
    }

    @Test
    public void newOrdersAreAcceptedOrRejected() {
        // With a cancellation policy a delivered order's rejection asks a charge; #10001 is picked up.
        backend.accounts.byEmail("admin@store.example").cancellationPolicy = 1;
        // orders.get(1) is #10002, whose rejection therefore asks for a charge below.
        backend.home.orders.get(1).put("task_type", 2);
        HomeActivity home = home("admin@store.example", "admin123");
        click(home, R.id.icOrders);
        RecyclerView pending = orderList(home, 10);
        // A freshly placed order shows accept and reject and hides the status change button.
        View placed = row(pending, "#10003");
        assertEquals(View.VISIBLE, placed.findViewById(R.id.llAcceptReject).getVisibility());
        assertEquals(View.GONE, placed.findViewById(R.id.btnChangeStatus).getVisibility());
        // Accepting moves the backend order to ORDERED, and the rebound row swaps its buttons.
        placed.findViewById(R.id.btnAccept).performClick();
        waitUntil(() -> shows(home, home.getString(R.string.updated_successfully)));
        assertEquals(Home.ORDERED, status(10003));
        View accepted = row(pending, "#10003");
        assertEquals(View.GONE, accepted.findViewById(R.id.llAcceptReject).getVisibility());
        assertEquals(View.VISIBLE, accepted.findViewById(R.id.btnChangeStatus).getVisibility());

        // Rejecting #10002 opens a dialog for the charge, where 20 is entered.
        row(pending, "#10002").findViewById(R.id.btnReject).performClick();
        Dialog charge = ShadowDialog.getLatestDialog();
        ((TextView) charge.findViewById(R.id.metDialogInput)).setText("20");
        charge.findViewById(R.id.btnDialogPositive).performClick();
        // A rejected order leaves the pending tab after its reload and shows up in the cancelled
        // tab.
        waitUntil(() -> status(10002) == Home.REJECTED && !loading(pending) && !rows(pending).contains("#10002"));
        RecyclerView cancelled = orderList(home, 15);
        waitUntil(() -> !loading(cancelled) && rows(cancelled).contains("#10002"));
        // The next rejection, asking none, sends no charge of its own.
        row(pending, "#10001").findViewById(R.id.btnReject).performClick();
        waitUntil(() -> status(10001) == Home.REJECTED);
        // orders.get(0) is #10001, whose rejection left the charge at zero.
        assertEquals(0.0, ((Number) backend.home.orders.get(0).get("cancellation_charge")).doubleValue(), 0);
    }

    @Test
    public void orderStatusIsChangedFromTheList() {
        HomeActivity home = home("admin@store.example", "admin123");
        click(home, R.id.icOrders);
        RecyclerView pending = orderList(home, 10);
        row(pending, "#10004").findViewById(R.id.btnChangeStatus).performClick();
        // The status dialog lists only the statuses this pending order can move to.
        assertEquals(List.of("Dispatched", "Completed", "Cancelled"), statusChoices());
        chooseStatus("Dispatched");
        // The order leaves the pending list once the backend holds DISPATCHED and shows in the
        // dispatched tab with a Track button.
        waitUntil(() -> status(10004) == Home.DISPATCHED && !loading(pending) && !rows(pending).contains("#10004"));
        RecyclerView dispatched = orderList(home, 12);
        waitUntil(() -> rows(dispatched).contains("#10004"));
        assertEquals(View.VISIBLE, row(dispatched, "#10004").findViewById(R.id.btnTrack).getVisibility());
    }

    @Test
    public void statusChoicesFollowTheOrdersStatusAndCancellingAsksFirst() {
        HomeActivity home = home("admin@store.example", "admin123");
        click(home, R.id.icOrders);
        RecyclerView dispatched = orderList(home, 12);
        row(dispatched, "#10008").findViewById(R.id.btnChangeStatus).performClick();
        // A dispatched order is offered only Completed and Cancelled.
        assertEquals(List.of("Completed", "Cancelled"), statusChoices());
        // Choosing Cancelled asks for confirmation first; declining leaves the backend status as
        // DISPATCHED.
        chooseStatus("Cancelled");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Home.DISPATCHED, status(10008));
        row(dispatched, "#10008").findViewById(R.id.btnChangeStatus).performClick();
        chooseStatus("Cancelled");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> status(10008) == Home.CANCELLED);

        // Finished orders offer no change; a change the server refuses leaves the order as it was.
        assertEquals(View.GONE, row(orderList(home, 13), "#10013").findViewById(R.id.btnChangeStatus).getVisibility());
        // The dispatched list must finish reloading without #10008 before its rows are read again.
        waitUntil(() -> !loading(dispatched) && !rows(dispatched).contains("#10008"));
        // orders.get(9) is #10010, marked completed behind the app's back, so the server refuses
        // the move and its message quotes both statuses.
        backend.home.orders.get(9).put("job_status", Home.COMPLETED);
        forgetMessages();
        row(dispatched, "#10010").findViewById(R.id.btnChangeStatus).performClick();
        chooseStatus("Completed");
        waitUntil(() -> shows(home, "An order can't move from status 13 to 13"));
        // The refused order stays in the list.
        assertTrue(rows(dispatched).contains("#10010"));

        // An unpaid card order is accepted only after a question.
        backend.home.orders.get(1).put("overall_transaction_status", 0);
        RecyclerView pending = orderList(home, 10);
        refresh((SwipeRefreshLayout) pending.getParent());
        waitUntil(() -> !((SwipeRefreshLayout) pending.getParent()).isRefreshing());
        row(pending, "#10002").findViewById(R.id.btnAccept).performClick();
        // Accepting first shows a question and leaves the order PENDING until it is confirmed.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(Home.PENDING, status(10002));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> status(10002) == Home.ORDERED);
    }

    @Test
    public void ordersAreFilteredByStoreAndDates() {
        HomeActivity home = home("admin@store.example", "admin123");
        click(home, R.id.icOrders);
        RecyclerView pending = orderList(home, 10);
        waitUntil(() -> !loading(pending));
        // Admins get the filter button on the pending list.
        assertEquals(View.VISIBLE, filterButton(pending).getVisibility());
        filterButton(pending).performClick();
        // next() hands back the screen the button started, here the filter screen.
        Activity filter = next();
        assertTrue(filter instanceof OrderFilterActivity);
        click(filter, R.id.etFilterByMerchant);
        // The store list is fetched before its dialog fills, so the wait needs both the dialog and
        // its list.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvMerchantList) != null);
        Dialog stores = ShadowDialog.getLatestDialog();
        RecyclerView storeList = stores.findViewById(R.id.rvMerchantList);
        assertEquals(List.of("Mohan Merchant", "Fresh Farm"), texts(storeList, R.id.cbMulitSelect));
        find(storeList, "Fresh Farm").performClick();
        stores.findViewById(R.id.btnSubmitMerchants).performClick();
        // The field shows how many stores are chosen, not their names.
        assertEquals("1 Merchant Selected", text(filter, R.id.etFilterByMerchant));
        click(filter, R.id.btnFilterApply);
        // The filter screen's result goes back to home, which reloads the list with only the
        // chosen store's three pending orders.
        returnResult(home, filter);
        waitUntil(() -> !loading(pending) && rows(pending).equals(List.of("#10007", "#10005", "#10003")));

        // Dates come as the picker writes them; an order placed outside them is left out.
        filterButton(pending).performClick();
        Activity dates = next();
        // The filter screen opens again with the earlier store choice kept.
        assertEquals("1 Merchant Selected", text(dates, R.id.etFilterByMerchant));
        // A range from 30 to 12 days back, together with the kept store, leaves the pending list
        // empty.
        pickDate(dates, R.id.rlOrderStartDate, LocalDate.now().minusDays(30));
        pickDate(dates, R.id.rlOrderEndDate, LocalDate.now().minusDays(12));
        click(dates, R.id.btnFilterApply);
        returnResult(home, dates);
        waitUntil(() -> !loading(pending) && rows(pending).isEmpty());
    }

    @Test
    public void managersActOnOrdersOnlyAsTheirPermissionsSay() {
        // With orderRead at 0 the manager sees the no-access text and no list view.
        backend.accounts.byEmail("manager@store.example").orderRead = 0;
        HomeActivity blind = home("manager@store.example", "manager123");
        assertEquals(blind.getString(R.string.no_access_error), text(blind, R.id.tvNoAccess));
        assertNull(blind.findViewById(R.id.recyclerList));

        close(blind);
        CommonData.clearData();
        backend.accounts.byEmail("manager@store.example").orderRead = 1;
        // With read but not update rights the seven orders are listed without accept, reject or
        // status buttons.
        backend.accounts.byEmail("manager@store.example").orderUpdate = 0;
        HomeActivity reader = home("manager@store.example", "manager123");
        RecyclerView pending = orderList(reader, 10);
        assertEquals(7, rows(pending).size());
        assertEquals(View.GONE, row(pending, "#10003").findViewById(R.id.llAcceptReject).getVisibility());
        assertEquals(View.GONE, row(pending, "#10004").findViewById(R.id.btnChangeStatus).getVisibility());
    }

    @Test
    public void freelancerListsProjectsPageByPage() {
        HomeActivity home = home("freelancer@store.example", "freelancer123");
        click(home, R.id.icProjects);
        // Project tabs are looked up on pager page 1, where the Projects page sits for a
        // freelancer.
        assertEquals(List.of("Open", "Pending", "Expired", "Closed projects"), tabTitles(page(home, 1).requireView().findViewById(R.id.tabList)));
        RecyclerView open = projectList(home, 0);
        // The open tab first holds ten rows; rows() scrolls on and loads the rest, giving twelve,
        // from 3019 down to 3008.
        waitUntil(() -> !loading(open) && open.getAdapter().getItemCount() == 10);
        List<String> ids = rows(open);
        assertEquals(12, ids.size());
        assertEquals("3019", ids.get(0));
        assertEquals("3008", ids.get(11));
        View project = row(open, "3019");
        assertEquals("Record a radio jingle", ((TextView) project.findViewById(R.id.tvProjectNameValue)).getText().toString());
        // Open projects can be bid on; closed ones, in tab 3, cannot.
        assertEquals(View.VISIBLE, project.findViewById(R.id.btnBid).getVisibility());
        assertEquals(List.of("3005", "3004"), rows(projectList(home, 2)));
        assertEquals(List.of("3003", "3002", "3001"), rows(projectList(home, 3)));
        assertEquals(View.GONE, row(projectList(home, 3), "3001").findViewById(R.id.btnBid).getVisibility());

        refreshFails((SwipeRefreshLayout) projectList(home, 3).getParent());
    }

    @Test
    public void notificationBellListsNewOrdersAndClearsThem() {
        HomeActivity home = home("admin@store.example", "admin123");
        click(home, R.id.ivNotification);
        Activity notifications = next();
        assertTrue(notifications instanceof NotificationActivity);
        RecyclerView list = notifications.findViewById(R.id.rvNotifications);
        // The bell's screen lists fifteen notifications, the first about #10001.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("New order #10001", texts(list, R.id.tvNotificationTitle).get(0));
        click(notifications, R.id.tvClearAll);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.tvNoNotifications).getVisibility());
        // Clearing empties the list, shows the empty text and records a clearing entry for user
        // 1001 in the backend.
        assertTrue(backend.home.notificationsClearedAt.containsKey(1001));
    }

    @Test
    public void projectImagesOpenInTheImageViewer() {
        // Adds to the last stub project, which the list shows as 3019, an Image field with two
        // images served by the backend.
        Map<String, Object> project = backend.home.projects.get(backend.home.projects.size() - 1);
        @SuppressWarnings("unchecked") List<Object> template = (List<Object>) project.get("template");
        template.add(stubs.merchant.MerchantBackend.map("label", "references", "display_name", "References", "data_type", "Image",
                "value", List.of(backend.url() + "images/jingle-1.png", backend.url() + "images/jingle-2.png")));
        HomeActivity home = home("freelancer@store.example", "freelancer123");
        click(home, R.id.icProjects);
        row(projectList(home, 0), "3019").performClick();
        Activity details = next();
        assertTrue(details instanceof ProjectDetailsActivity);
        // The details screen builds its image list only after loading, so the test waits first for
        // the view and then for two items.
        waitUntil(() -> details.findViewById(R.id.rvImages) != null);
        RecyclerView images = details.findViewById(R.id.rvImages);
        waitUntil(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 2);
        // Opening the second image starts the viewer on it, so the header reads 2/2; paging back
        // to the first turns it to 1/2.
        rowAt(images, 1).performClick();
        Activity viewer = next();
        assertTrue(viewer instanceof ViewImagesActivity);
        assertEquals("2/2", text(viewer, R.id.tvHeader));
        ViewPager pages = viewer.findViewById(R.id.pagerImages);
        pages.setCurrentItem(0);
        assertEquals("1/2", text(viewer, R.id.tvHeader));
        assertTrue(viewer.findViewById(R.id.zvImage) != null);
    }

    // ----- helpers -----

    private static void back(Activity activity) {
        // Idling runs whatever the back press posted, such as the hint message.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeActivity home(String email, String password) {
        // The assertion message is the landing screen's class name, so a wrong screen after login
        // is named in the failure.
        Activity next = logIn(email, password);
        assertTrue(next.getClass().getName(), next instanceof HomeActivity);
        return (HomeActivity) next;
    }

    private static List<String> tabs(HomeActivity home) {
        // Titles are read in menu order, which is the order the tests compare against.
        Menu menu = ((BottomNavigationView) home.findViewById(R.id.bottonNavigationBar)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    private static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    private static ViewPager pager(HomeActivity home) {
        return home.findViewById(R.id.pagerHome);
    }

    private static Fragment page(HomeActivity home, int position) {
        // Asks the pager's adapter for the item at that position and casts it to a Fragment.
        return (Fragment) pager(home).getAdapter().instantiateItem(pager(home), position);
    }

    private static Fragment fragmentOf(Class<? extends Fragment> type, HomeActivity home) {
        // Returns the first fragment of the given type; the test fails when the activity holds
        // none.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) if (type.isInstance(fragment)) return fragment;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list of one tab of the Orders page, once its first page has come. */
    private static RecyclerView orderList(HomeActivity home, int status) {
        return tabList(fragmentOf(OrdersFragment.class, home), "EXTRA_ORDER_STATUS", status);
    }

    private static RecyclerView projectList(HomeActivity home, int status) {
        // Project tabs are keyed by EXTRA_PROJECT_LISTING_TYPE instead of the order status.
        return tabList(fragmentOf(ProjectsFragment.class, home), "EXTRA_PROJECT_LISTING_TYPE", status);
    }

    private static RecyclerView tabList(Fragment parent, String key, int status) {
        // Idling first lets the child tab fragments be attached before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment tab : parent.getChildFragmentManager().getFragments()) {
            // A tab is matched by the int in its arguments; the first match wins.
            if (tab.getArguments().getInt(key) == status) {
                RecyclerView list = tab.requireView().findViewById(R.id.recyclerList);
                // The list is handed back only once its loading row has gone.
                waitUntil(() -> !loading(list));
                return list;
            }
        }
        throw new AssertionError("no tab " + status);
    }

    private static View filterButton(RecyclerView list) {
        // The list's grandparent holds the filter button, one level above the swipe layout that
        // wraps the list.
        return ((View) list.getParent().getParent()).findViewById(R.id.floatingButtonFilter);
    }

    private static boolean loading(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // A last row of view type 3 is taken as the list still loading.
        return adapter.getItemViewType(adapter.getItemCount() - 1) == 3;
    }

    /** The ids of every row, scrolling down the list (which loads the next pages) to its end. */
    private static List<String> rows(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // waitUntil repeats readRows until one full pass reads without interruption, reusing the
        // same list each time.
        waitUntil(() -> readRows(list, ids));
        return ids;
    }

    /** False when the list changed or began loading a page while it was read. */
    private static boolean readRows(RecyclerView list, List<String> ids) {
        // Cleared on each pass, so a pass cut short leaves no partial ids behind.
        ids.clear();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to a row and idling binds its holder; scrolling near the end can start the
            // next page, which turns loading on and ends the pass. For the pending tab, reaching
            // the fifth row appends the loading row, and the next pass then reads all seven.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null || loading(list)) return false;
            // Order rows carry tvOrderIdValue and project rows tvProjectIdValue; a row with
            // neither adds nothing.
            TextView id = holder.itemView.findViewById(R.id.tvOrderIdValue);
            if (id == null) id = holder.itemView.findViewById(R.id.tvProjectIdValue);
            if (id != null) ids.add(id.getText().toString());
        }
        return true;
    }

    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Waits because a holder exists only after the scroll has been laid out.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(RecyclerView list, String id) {
        int position = rows(list).indexOf(id);
        // Fails the test with the id when no row shows it.
        assertTrue("no row " + id, position >= 0);
        return rowAt(list, position);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row is scrolled into view before its TextView is read.
            texts.add(((TextView) rowAt(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            // The matching row is returned if it is itself a TextView, otherwise the descendant
            // view showing the text.
            if (shows(row, text)) return row instanceof TextView ? row : withText(row, text);
        }
        throw new AssertionError("no " + text);
    }

    private static List<String> statusChoices() {
        // Reads the choices from the status dialog shown last.
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerOrderStatus);
        return texts(choices, R.id.tvOrderStatus);
    }

    private static void chooseStatus(String status) {
        find(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerOrderStatus), status).performClick();
        // Idling runs the click's work, such as a confirmation dialog or the update request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the status from the backend's record, not the screen, so it shows what the app
     * actually sent.
     */
    private int status(int jobId) {
        for (Map<String, Object> order : backend.home.orders) {
            if (((Number) order.get("job_id")).intValue() == jobId) return ((Number) order.get("job_status")).intValue();
        }
        throw new AssertionError("no order " + jobId);
    }

    /** A pull the server doesn't answer stops spinning: it is stopped, the app still points at it. */
    private void refreshFails(SwipeRefreshLayout layout) {
        backend.stop();
        // The property is set to the stopped server's URL, so the app keeps sending there.
        System.setProperty("yelo.server.url", backend.url());
        refresh(layout);
        // Passes once the spinner stops although no answer came.
        waitUntil(() -> !layout.isRefreshing());
    }

    /** Pulls the list down: the swipe layout calls its refresh listener. */
    private static void refresh(SwipeRefreshLayout layout) {
        try {
            // Reads the private mListener field and calls it directly, after turning the spinner
            // on as a real pull would, so waits on isRefreshing can see it stop.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(Activity activity, int field, LocalDate date) {
        click(activity, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so March, month value 3, is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity parent, Activity child) {
        // The child must already have finished, as a filter screen does after Apply.
        assertTrue(child.isFinishing());
        // Robolectric's receiveResult hands the child's result code and intent to the parent's
        // onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(Activity activity, String text) {
        // Searches the activity's whole window, so any shown text counts.
        return shows(activity.getWindow().getDecorView(), text);
    }
}
