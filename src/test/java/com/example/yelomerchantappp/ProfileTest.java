/*
 * Tests the profile tab and the screens it opens. They also cover push messages and crash-report
 * keys. Each test logs in through the base class and drives views with click, type and the local
 * finders. It then checks what the in-test backend stored in backend.profile or backend.accounts,
 * what CommonData caches, and which intents or activities the app started. Child screens are
 * finished by hand and their results are passed back with returnResult, because Robolectric does
 * not deliver them on its own. Pushes go straight into MyFirebaseMessagingService after
 * appInBackground marks the process as not in front, so they appear in the notification manager.
 */
package com.example.yelomerchantappp;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltabex.HippoConfig;
import com.eltabex.activities.FuguChatActivity;
import com.example.yelomerchantappp.accountDetail.activity.AccountDetailActivity;
import com.example.yelomerchantappp.additionalInformation.AdditionalInformationActivity;
import com.example.yelomerchantappp.billingPlan.activity.BillingPlanActivity;
import com.example.yelomerchantappp.configuration.activity.ConfigurationActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.fcm.MyFirebaseMessagingService;
import com.example.yelomerchantappp.home.activity.HomeActivity;
import com.example.yelomerchantappp.orderDetails.activity.OrderDetailsActivity;
import com.example.yelomerchantappp.profile.activity.ProfileDetailActivity;
import com.example.yelomerchantappp.projectDetails.activity.ProjectDetailsActivity;
import com.example.yelomerchantappp.splash.activity.SplashActivity;
import com.example.yelomerchantappp.webview.WebviewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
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
 * The profile tab and the screens it opens: store and manager details, custom fields,
 * configuration and language, the web pages, the account and the billing plans.
 */
public class ProfileTest extends AppTest {

    @Test
    public void profileTabOffersTheStoresLinks() {
        // profileTab waits until the custom fields have loaded, so the profile views below are
        // already filled in.
        Activity home = profileTab("admin@store.example", "admin123");
        assertEquals("Asha Admin", text(home, R.id.tvProfileName));
        assertEquals("admin@store.example", text(home, R.id.tvProfileEmail));
        assertEquals(View.VISIBLE, home.findViewById(R.id.cvConfiguration).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cvAnalytics).getVisibility());
        // The chat card stays hidden for this admin account; the merchant test below expects it to
        // be shown.
        assertEquals(View.GONE, home.findViewById(R.id.cvChatWithAdmin).getVisibility());
        click(home, R.id.tvVisitYourtWebsite);
        // getNextStartedActivity removes the intent from the queue, so the billing click's intent
        // is the next one read.
        Intent website = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        // The storefront link carries the web access token and the vendor id as query parameters.
        assertEquals("https://greenbasket.store.example/en/?access_token_web=storefront-1001&vendor_id_web=6001", website.getDataString());
        click(home, R.id.cvBillingPlan);
        // Only the started intent is checked, by class name; no billing activity is created here.
        assertEquals(BillingPlanActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void analyticsOpenInTheWebview() {
        Activity home = profileTab("admin@store.example", "admin123");
        click(home, R.id.cvAnalytics);
        Activity page = next();
        assertTrue(page instanceof WebviewActivity);
        assertEquals(home.getString(R.string.text_analytics), text(page, R.id.tvHeader));
        // The analytics page URL must include the current session's access token.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.contains("access_token=" + CommonData.getAccessToken()));
    }

    @Test
    public void storeDetailsAreEditedFromTheProfileTab() {
        Activity home = profileTab("admin@store.example", "admin123");
        click(home, R.id.llProfile);
        Activity detail = next();
        assertTrue(detail instanceof ProfileDetailActivity);
        assertEquals("Green Basket", text(detail, R.id.metStoreName));
        type(detail, R.id.metStoreName, "Green Basket Express");
        type(detail, R.id.metPhone, "9000000001");
        click(detail, R.id.btnSave);
        // The detail screen finishes only after the save has gone through, so the backend values
        // can be read right after.
        waitUntil(detail::isFinishing);
        assertEquals("Green Basket Express", backend.profile.store.get("store_name"));
        assertEquals("9000000001", backend.profile.store.get("phone"));
        // A field that was not edited keeps its earlier value after the save.
        assertEquals("Asha", backend.profile.store.get("first_name"));

        // Delivering the detail screen's result makes home start a fresh HomeActivity, which shows
        // the update message.
        returnResult(home, detail);
        Activity restarted = next();
        assertTrue(restarted instanceof HomeActivity);
        assertTrue(shows(restarted.getWindow().getDecorView(), restarted.getString(R.string.profile_updated_message)));
    }

    @Test
    public void managerEditsOwnDetails() {
        Activity home = profileTab("manager@store.example", "manager123");
        // Manager accounts get no configuration card.
        assertEquals(View.GONE, home.findViewById(R.id.cvConfiguration).getVisibility());
        click(home, R.id.llProfile);
        Activity detail = next();
        assertEquals("Mira Manager", text(detail, R.id.metFirstName));
        assertEquals("9876501234", text(detail, R.id.metPhone));
        // For a manager, the store-name field is hidden and the personal fields are edited
        // instead.
        assertEquals(View.GONE, detail.findViewById(R.id.metStoreName).getVisibility());
        type(detail, R.id.metFirstName, "Mira Menon");
        click(detail, R.id.btnSave);
        waitUntil(detail::isFinishing);
        // The backend keeps managers in a map keyed by user id.
        Map<String, Object> manager = backend.profile.managers.get(1003);
        assertEquals("Mira Menon", manager.get("first_name"));
        // The role data must survive the save unchanged.
        assertEquals("Store manager", ((Map<?, ?>) manager.get("role_data")).get("role_name"));
        // The cached login data is updated too, so the new name is shown without a fresh login.
        assertEquals("Mira Menon", CommonData.getLoginResponseData().getFirstName());

        // Signed out and in again, the saved name stays.
        click(home, R.id.tvLogout);
        assertTrue(next() instanceof SplashActivity);
        // next() yields the login screen that follows splash, and logIn continues from there.
        assertEquals("Mira Menon", text(logIn(next(), "manager@store.example", "manager123"), R.id.tvProfileName));
    }

    @Test
    public void merchantOpensChatWithAdmin() {
        Activity home = profileTab("merchant@store.example", "merchant123");
        // The chat card depends on the chat SDK being initialised, so the test waits for that
        // first.
        waitUntil(() -> HippoConfig.getInstance() != null && HippoConfig.getInstance().isHippoInit());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cvChatWithAdmin).getVisibility());
        click(home, R.id.cvChatWithAdmin);
        assertTrue(next() instanceof FuguChatActivity);
    }

    @Test
    public void customFieldsAreEditedInAdditionalInformation() throws Exception {
        Activity home = profileTab("admin@store.example", "admin123");
        click(home, R.id.llProfile);
        Activity detail = next();
        click(detail, R.id.btnAdditionalInformation);
        Activity info = next();
        assertTrue(info instanceof AdditionalInformationActivity);
        View fields = info.findViewById(R.id.llCheckoutTemplateViews);

        ((TextView) fields.findViewById(R.id.etProfileTemplateText)).setText("29ABCDE1234F1Z9");
        withHint(fields, "Store type").performClick();
        ListView values = ShadowDialog.getLatestDialog().findViewById(R.id.lvSingleSelect);
        // Position 1 is the second entry of the single-select list, which the next line expects to
        // be "Bakery".
        values.performItemClick(values.getChildAt(1), 1, 1);
        assertEquals("Bakery", withHint(fields, "Store type").getText().toString());
        withHint(fields, "Opening date").performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2022, 0, 20) is 20 January 2022. It is shown as
        // "20 Jan 2022" and stored as "2022-01-20T00:00:00.000Z".
        date.updateDate(2022, 0, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's callback writes the date to the field through the main looper, so
        // the looper is run before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20 Jan 2022", withHint(fields, "Opening date").getText().toString());
        ((CheckBox) withText(fields, "Vegan")).performClick();

        // With the storage permission granted in advance, tapping the documents item starts the
        // file picker instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fields.findViewById(R.id.ivDocumentsItem).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File licence = File.createTempFile("licence", ".pdf");
        Files.write(licence.toPath(), "%PDF-1.4 licence".getBytes());
        // A temporary PDF is handed back as the picker's result, as if the user had chosen it.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
        // The document icon switches to the PDF icon once the picked file has been handled.
        waitUntil(() -> shadowOf(((ImageView) fields.findViewById(R.id.ivDocumentsItem)).getDrawable()).getCreatedFromResId() == R.drawable.ic_pdf);

        click(info, R.id.btnUpdate);
        waitUntil(info::isFinishing);
        // field reads the value the backend stored for the custom field with this label.
        assertEquals("29ABCDE1234F1Z9", field("gst_number"));
        assertEquals("Bakery", field("store_type"));
        assertEquals("2022-01-20T00:00:00.000Z", field("opening_date"));
        // Both labels are expected, so "Organic" was already selected and the click added "Vegan".
        assertEquals(List.of("Organic", "Vegan"), field("labels"));
        // The stored licence value is a path under /images/, not the local file.
        assertTrue(((String) field("licence")).contains("/images/"));
        returnResult(detail, info);
        // Passing back the additional-information result also finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void storeIsClosedFromConfiguration() {
        Activity home = profileTab("admin@store.example", "admin123");
        click(home, R.id.cvConfiguration);
        Activity configuration = next();
        assertTrue(configuration instanceof ConfigurationActivity);
        // A checked switch means the store is open.
        assertTrue(((Switch) configuration.findViewById(R.id.switchStoreOpen)).isChecked());
        click(configuration, R.id.switchStoreOpen);
        // Toggling the switch makes the backend record the store as closed, with is_closed set to
        // 1.
        waitUntil(() -> Integer.valueOf(1).equals(backend.profile.store.get("is_closed")));
        waitUntil(() -> shadowOf(configuration).getResultIntent() != null);
        // The configuration screen reports the change to its caller through the result action.
        assertEquals(ConfigurationActivity.ACTION_IS_CLOSED, shadowOf(configuration).getResultIntent().getAction());
        returnResult(home, configuration);
        Dialog reloading = ShadowDialog.getLatestDialog();
        // Home shows a dialog while it reloads; configuration is reopened only after that dialog
        // has closed.
        waitUntil(() -> !reloading.isShowing());
        click(home, R.id.cvConfiguration);
        // The reopened configuration reflects the closed store.
        assertFalse(((Switch) next().findViewById(R.id.switchStoreOpen)).isChecked());
    }

    @Test
    public void languageIsChangedWithThePicker() {
        Activity home = profileTab("admin@store.example", "admin123");
        click(home, R.id.cvConfiguration);
        Activity configuration = next();
        assertEquals("English", text(configuration, R.id.tvLanguage));
        click(configuration, R.id.llLanguage);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Choosing a language restarts the app through splash into a new HomeActivity.
        clickRow(picker.getWindow().getDecorView(), "Français");
        assertTrue(next() instanceof SplashActivity);
        Activity french = next();
        assertTrue(french instanceof HomeActivity);
        // The chosen language is stored per user id.
        assertEquals("fr", backend.profile.languages.get(1001));
        // The new home's bottom navigation is shown in French.
        assertEquals("Profil", ((BottomNavigationView) french.findViewById(R.id.bottonNavigationBar))
                .getMenu().findItem(R.id.icProfile).getTitle().toString());
    }

    @Test
    public void trialStoreChangesPlanOnlyOnceItIsPaid() {
        // Plan id 1 makes the home show the trial container that the test waits for next.
        backend.accounts.byEmail("admin@store.example").planId = 1;
        Activity home = logIn("admin@store.example", "admin123");
        waitUntil(() -> home.findViewById(R.id.trialContainer) != null);
        click(home, R.id.trialContainer);
        Activity billing = next();
        assertTrue(billing instanceof BillingPlanActivity);
        waitUntil(() -> withText(billing.getWindow().getDecorView(), "Pro") != null);
        // Choosing "Pro" opens a payment page; the plan stays unchanged until it has been paid.
        tap(planButton(billing, "Pro"));
        Activity payment = next();
        assertTrue(payment instanceof WebviewActivity);
        WebView page = payment.findViewById(R.id.webView);
        // The payment page's URL is the value the backend uses to settle the payment.
        String secret = shadowOf(page).getLastLoadedUrl();
        assertEquals(1, backend.accounts.byEmail("admin@store.example").planId);

        assertTrue(backend.profile.pay(secret));
        // A navigation to the URL with "/success" appended makes the payment screen finish.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, secret + "/success");
        assertTrue(payment.isFinishing());
        returnResult(billing, payment);
        // After payment the cached plan becomes 3.
        waitUntil(() -> CommonData.getLoginResponseData().getPlanId() == 3);
        // Advances the main looper clock by a second so that the delayed restart to splash runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(next() instanceof SplashActivity);
        Activity upgraded = next();
        waitUntil(() -> upgraded.findViewById(R.id.llTrialContainer) != null);
        // The paid store shows the other container, and the trial container is gone.
        assertNull(upgraded.findViewById(R.id.trialContainer));
    }

    @Test
    public void aRequiredFieldLeftEmptyIsRefused() {
        Activity home = profileTab("admin@store.example", "admin123");
        click(home, R.id.llProfile);
        Activity detail = next();
        type(detail, R.id.metStoreName, "");
        click(detail, R.id.btnSave);
        // The backend refuses an empty store name, and its message is shown on the detail screen.
        waitUntil(() -> shows(detail.getWindow().getDecorView(), "store name is required"));
        assertFalse(detail.isFinishing());
        // After the refusal, the screen stays open and the stored name is unchanged.
        assertEquals("Green Basket", backend.profile.store.get("store_name"));

        click(detail, R.id.btnAdditionalInformation);
        Activity info = next();
        ((TextView) info.findViewById(R.id.etProfileTemplateText)).setText("");
        forgetMessages();
        click(info, R.id.btnUpdate);
        waitUntil(() -> shows(info.getWindow().getDecorView(), "GST number is required"));
        assertFalse(info.isFinishing());
        // The refused update leaves the earlier GST value in place.
        assertEquals("29ABCDE1234F1Z5", field("gst_number"));
    }

    @Test
    public void accountDetailsAskForACardWhenAPageNeedsOne() {
        // With no orders, the home shows the no-data card pager instead of an order list.
        backend.home.orders.clear();
        Activity home = logIn("admin@store.example", "admin123");
        ViewPager cards = home.findViewById(R.id.noDataPager);
        waitUntil(() -> cards.getAdapter() != null);
        // Moves to the third card, then runs the looper so its views are laid out before they are
        // searched.
        cards.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(cards, home.getString(R.string.text_add_domain));
        Activity page = next();
        assertTrue(page instanceof WebviewActivity);
        WebView web = page.findViewById(R.id.webView);
        // A navigation to the page URL with "/add-card" appended finishes the webview so that a
        // card can be asked for.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shadowOf(web).getLastLoadedUrl() + "/add-card");
        assertTrue(page.isFinishing());
        returnResult(home, page);

        // Home reacts to the webview's result by opening the account details.
        Activity account = next();
        assertTrue(account instanceof AccountDetailActivity);
        assertEquals(home.getString(R.string.text_please_add_card_to_proceed), text(account, R.id.tvAddCardMessage));
        assertEquals("Asha Admin", text(account, R.id.tvAccountName));
        // The billing period is the label and the period name joined by one space.
        assertEquals(home.getString(R.string.profile_billing_period) + " " + home.getString(R.string.profile_billing_monthly), text(account, R.id.tvBillingPeriod));
        // The saved-card text is filled in asynchronously, so the test waits for the no-card
        // title.
        waitUntil(() -> home.getString(R.string.no_card_user_title).equals(text(account, R.id.tvSavedCard)));
    }

    @Test
    public void anUnpaidPlanChangeLeavesTheTrialInForce() {
        backend.accounts.byEmail("admin@store.example").planId = 1;
        Activity home = logIn("admin@store.example", "admin123");
        waitUntil(() -> home.findViewById(R.id.trialContainer) != null);
        click(home, R.id.trialContainer);
        Activity billing = next();
        waitUntil(() -> withText(billing.getWindow().getDecorView(), "Pro") != null);
        // Choosing the plan the store already has is refused with a message, and nothing is
        // started.
        tap(planButton(billing, "Free trial"));
        assertTrue(shows(billing.getWindow().getDecorView(), "You are trying to update the same plan which you already have."));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        tap(planButton(billing, "Pro"));
        Activity payment = next();
        // Leaving the payment page without paying must not change the plan.
        payment.onBackPressed();
        returnResult(billing, payment);
        assertFalse(billing.isFinishing());
        assertEquals(1, backend.accounts.byEmail("admin@store.example").planId);
        // The plan stays 1 both on the backend and in the client's cached login.
        assertEquals(1, CommonData.getLoginResponseData().getPlanId());

        launch(SplashActivity.class);
        Activity again = next();
        // A relaunch still shows the trial, so no change was kept anywhere.
        waitUntil(() -> again.findViewById(R.id.trialContainer) != null);
    }

    @Test
    public void anExpiredPlanOpensBillingOnceAndItsBackLeavesTheApp() {
        Activity home = profileTab("admin@store.example", "admin123");
        click(home, R.id.cvConfiguration);
        Activity configuration = next();
        // The expiry is set after configuration has opened, so the next request, the switch
        // toggle, is the one that meets it.
        backend.accounts.byEmail("admin@store.example").planExpired = 1;
        click(configuration, R.id.switchStoreOpen);
        Activity billing = next();
        assertTrue(billing instanceof BillingPlanActivity);
        assertEquals(BillingPlanActivity.ACTION_BIILIN_PLAN_EXPIRED, billing.getIntent().getAction());
        waitUntil(() -> withText(billing.getWindow().getDecorView(), "Pro") != null);
        // The store is not closed when the request meets an expired plan.
        assertEquals(0, backend.profile.store.get("is_closed"));

        click(configuration, R.id.switchStoreOpen);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        // A second request against the expired plan opens no further billing screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        billing.onBackPressed();
        // Back on the expiry billing screen finishes it.
        assertTrue(billing.isFinishing());
    }

    @Test
    public void orderPushOpensTheOrder() throws Exception {
        logIn("admin@store.example", "admin123");
        // With the process reported as in the background, the push is posted as a system
        // notification.
        appInBackground();
        receive(Map.of("socket_type", "10", "job_id", "10001", "title", "New order", "text", "Order placed"));
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        Notification push = shown.get(0);
        // The order's job id is appended to the notification text as "#10001".
        assertEquals("Order placed #10001", push.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Order pushes use a channel whose sound is the app's alert resource.
        assertEquals(sound(R.raw.alert), notifications().getNotificationChannel(push.getChannelId()).getSound());

        // Opening the notification goes through splash and home before the order details are
        // shown.
        push.contentIntent.send();
        assertTrue(next() instanceof SplashActivity);
        assertTrue(next() instanceof HomeActivity);
        Activity order = next();
        assertTrue(order instanceof OrderDetailsActivity);
        assertEquals(10001, order.getIntent().getIntExtra(OrderDetailsActivity.EXTRA_ORDER_ID, 0));
    }

    @Test
    public void orderPushInFrontRefreshesTheNewOrders() {
        Activity home = logIn("admin@store.example", "admin123");
        click(home, R.id.icOrders);
        waitUntil(() -> shows(home.getWindow().getDecorView(), "#10007"));
        // The new order is not listed until the push arrives.
        assertFalse(shows(home.getWindow().getDecorView(), "#10100"));
        // Copies an existing order as a template, then gives it a new id and the pending status.
        Map<String, Object> order = new LinkedHashMap<>(backend.home.orders.get(0));
        order.put("job_id", 10100);
        order.put("job_status", Home.PENDING);
        backend.home.orders.add(order);

        receive(Map.of("socket_type", "10", "job_id", "10100", "title", "New order", "text", "Order placed"));
        waitUntil(() -> shows(home.getWindow().getDecorView(), "#10100"));
        // In the foreground the push only refreshes the list and posts no notification.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void chatPushIsHandedToTheChat() {
        logIn("merchant@store.example", "merchant123");
        // a chat push is shown only while the chat's agent is logged in
        waitUntil(() -> HippoConfig.getInstance() != null && HippoConfig.getInstance().isHippoInit());
        appInBackground();
        receive(Map.of("notification_type", "1", "channel_id", "77", "title", "Support", "new_message", "Hello from support",
                "user_id", "5", "date_time", "2026-12-12T10:00:00.000Z", "last_sent_by_full_name", "Sam Support"));
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("Support"));
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // A chat notification opens a chat screen directly, not the app's splash screen.
        assertFalse(SplashActivity.class.getName().equals(opens.getComponent().getClassName()));
    }

    @Test
    public void pushesAreRoutedBySocketType() throws Exception {
        logIn("admin@store.example", "admin123");
        appInBackground();
        receive(Map.of("socket_type", "2", "title", "Order update", "text", "Agent assigned"));
        receive(Map.of("socket_type", "22", "title", "Billing", "text", "Your plan ends soon"));
        receive(Map.of("socket_type", "25", "job_id", "3001", "title", "Project", "text", "New project posted"));
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(3, shown.size());
        // The first push, socket type 2, uses a channel with a different sound from order pushes.
        assertEquals(sound(R.raw.noti2), notifications().getNotificationChannel(shown.get(0).getChannelId()).getSound());
        // one without a socket type is shown too
        receive(Map.of("title", "Welcome", "text", "Your store is live"));
        // A push without a socket type is still posted.
        assertEquals(4, shadowOf(notifications()).getAllNotifications().size());

        // Opening the socket type 22 notification ends on billing after splash and home.
        byText(shown, "Your plan ends soon").contentIntent.send();
        assertTrue(next() instanceof SplashActivity);
        assertTrue(next() instanceof HomeActivity);
        assertTrue(next() instanceof BillingPlanActivity);

        // For socket type 25, the job id is appended to the text and becomes the project id passed
        // to the project details screen.
        byText(shown, "New project posted #3001").contentIntent.send();
        assertTrue(next() instanceof SplashActivity);
        assertTrue(next() instanceof HomeActivity);
        // The project screen is checked through its started intent, without creating it.
        Intent project = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), project.getComponent().getClassName());
        assertEquals(3001, project.getIntExtra(ProjectDetailsActivity.EXTRA_PROJECT_ID, 0));
    }

    @Test
    public void crashReportsCarryTheSignedInStore() throws Exception {
        logIn("admin@store.example", "admin123");
        // Crashlytics keeps the keys it will send with a report in its session's user metadata.
        Object core = field(FirebaseCrashlytics.getInstance(), "core");
        Object controller = field(core, "controller");
        java.lang.reflect.Method metadata = controller.getClass().getDeclaredMethod("getUserMetadata");
        metadata.setAccessible(true);
        Map<String, String> keys = ((UserMetadata) metadata.invoke(controller)).getCustomKeys();
        assertEquals("admin@store.example", keys.get("email"));
        assertEquals("1001", keys.get("User ID"));
        assertEquals("MARKETPLACE", keys.get("buisness_model_type"));
    }

    /**
     * getDeclaredField looks only at the owner's runtime class, so a field declared in a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The system reports the app's process as no longer in front of the user. */
    private static void appInBackground() {
        // A process list with just this process at cached importance is what marks the app as not
        // in front.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    /** A push message with this data arrives from Firebase. */
    private static void receive(Map<String, String> data) {
        // setupService builds the service through its lifecycle. Running the main looper
        // afterwards lets any work the handler posts finish before assertions.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("1001@fcm.googleapis.com").setData(data).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Uri sound(int raw) {
        return Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw);
    }

    private static Notification byText(List<Notification> shown, String text) {
        for (Notification notification : shown) {
            // Returns the first notification whose text matches exactly. If none matches, an
            // AssertionError names the text; a notification without text makes the lookup fail
            // with a NullPointerException.
            if (text.equals(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) return notification;
        }
        throw new AssertionError(text);
    }

    /** Logs in and opens the Profile tab once the store's details have come. */
    private Activity profileTab(String email, String password) {
        Activity home = logIn(email, password);
        click(home, R.id.icProfile);
        // Custom fields appear in CommonData only once the store's details have arrived.
        waitUntil(() -> CommonData.getCustomeField() != null);
        return home;
    }

    /** The stored value of one of the store's custom fields. */
    private Object field(String label) {
        for (Map<String, Object> field : backend.profile.customFields) {
            // The first custom field with a matching label wins; an unknown label fails with an
            // AssertionError.
            if (label.equals(field.get("label"))) return field.get("value");
        }
        throw new AssertionError(label);
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity parent, Activity child) {
        // The child's own intent stands in for the request, and its setResult code and data are
        // delivered. The looper is then run so the parent acts on them.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The choose button of the plan row with this name (the monthly tab comes first). */
    private static View planButton(Activity billing, String plan) {
        // withText finds the first match, so with the monthly tab laid out first, the monthly
        // row's button is the one returned.
        View row = withText(billing.getWindow().getDecorView(), plan);
        while (row.findViewById(R.id.btnChoosePlan) == null) row = (View) row.getParent();
        return row.findViewById(R.id.btnChoosePlan);
    }

    private static void tap(View view) {
        view.performClick();
        // Runs the main looper so that whatever the click posted has happened before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the list row that shows this text. */
    private static void clickRow(View root, String text) {
        View row = withText(root, text);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView withHint(View view, String hint) {
        // contentEquals compares the hint as a CharSequence, so styled hints also match.
        if (view instanceof TextView && ((TextView) view).getHint() != null && hint.contentEquals(((TextView) view).getHint())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first in child order and returns the first match; it returns
                // null when nothing matches.
                TextView found = withHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }
}
