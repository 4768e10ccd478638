/*
 * Robolectric tests that run the login flow through the app's real screens against an in-test
 * backend, then check where each account ends up: home, the share-your-store screen, or billing.
 * Each test logs in through the base class helpers and follows the activities the app starts, in
 * order, with next(). They then compare the backend's account records with the session the client
 * keeps in CommonData. Logout, a simulated restart and expired plans are covered, and expiry is
 * handled differently for the admin account than for other accounts.
 */
package com.example.yelomerchantappp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yelomerchantappp.billingPlan.activity.BillingPlanActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.activity.HomeActivity;
import com.example.yelomerchantappp.shareYourStore.ShareYourStoreActivity;
import com.example.yelomerchantappp.signUp.activity.SignUpActivity;
import com.example.yelomerchantappp.splash.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void adminLogsInToHomeAndTheSessionSurvivesARestart() throws Exception {
        // logIn returns the activity the app reaches after a successful login, so the landing
        // screen can be checked by type.
        Activity home = logIn("admin@store.example", "admin123");
        assertTrue(home instanceof HomeActivity);
        // The client must keep exactly the token the backend issued to this account, not just any
        // non-empty token.
        assertEquals(backend.accounts.byEmail("admin@store.example").accessToken, CommonData.getAccessToken());

        // A new process keeps only what was stored.
        Field cached = CommonData.class.getDeclaredField("loginData");
        cached.setAccessible(true);
        // The field is static, so a null owner is passed; clearing it means the splash screen
        // cannot rely on the in-memory copy of the login.
        cached.set(null, null);
        launch(SplashActivity.class);
        assertTrue(next() instanceof HomeActivity);
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        Activity login = startApp();
        // With both fields empty, only the email error is expected; the password is not yet
        // flagged at this point.
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.invalid_email_error), ((TextView) login.findViewById(R.id.etEmail)).getError());

        type(login, R.id.etEmail, "admin@store.example");
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.invalid_password), ((TextView) login.findViewById(R.id.etPassword)).getError());

        type(login, R.id.etPassword, "wrong-password");
        click(login, R.id.btnLogin);
        waitUntil(() -> shows(login.getWindow().getDecorView(), "Incorrect password"));
        // A refused login starts no activity and leaves no cached login data behind.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(CommonData.getLoginResponseData());
    }

    @Test
    public void storeStillOnboardingEndsOnShareYourStore() {
        Activity share = logIn("new@store.example", "newstore123");
        assertTrue(share instanceof ShareYourStoreActivity);
        // The backend's onboarding step is awaited before the dashboard card is tapped, so the
        // click does not race the app's own update.
        waitUntil(() -> backend.accounts.byEmail("new@store.example").onboardingStep == 6);
        click(share, R.id.cvOpenDashboard);
        assertTrue(next() instanceof HomeActivity);
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() {
        Activity home = logIn("admin@store.example", "admin123");
        // Waiting for the sales total makes the logout happen after the home screen has finished
        // loading.
        waitUntil(() -> text(home, R.id.tvTotalSalesValue).equals("₹4455.00"));
        String token = CommonData.getAccessToken();
        click(home, R.id.tvLogout);
        assertTrue(next() instanceof SplashActivity);
        Activity login = next();
        assertTrue(login instanceof SignUpActivity);
        // Logging out must also invalidate the token on the backend side, not only clear it on the
        // device.
        assertNull(backend.accounts.byToken(token));
        assertNull(CommonData.getLoginResponseData());

        // The next store's currency and precision are its own.
        backend.accounts.byEmail("freshfarm@store.example").currency = "$";
        backend.accounts.byEmail("freshfarm@store.example").precision = 0;
        // This overload logs in from the given activity, since after logout the app already shows
        // the sign-up screen.
        Activity farm = logIn(login, "freshfarm@store.example", "freshfarm123");
        waitUntil(() -> !text(farm, R.id.tvTotalSalesValue).isEmpty());
        // With currency "$" and precision 0, the total shows no decimals, e.g. "$2379", unlike the
        // "₹4455.00" form shown for the first store.
        assertEquals("$2379", text(farm, R.id.tvTotalSalesValue));
    }

    @Test
    public void expiredPlanSendsAdminToBilling() {
        // Marks the admin's plan as expired before login.
        backend.accounts.byEmail("admin@store.example").planExpired = 1;
        logIn("admin@store.example", "admin123");
        Activity billing = next();
        assertTrue(billing instanceof BillingPlanActivity);
        assertEquals("ACTION_BIILIN_PLAN_EXPIRED", billing.getIntent().getAction());
        // The home's other calls answer 207 too, and open no second billing screen.
        long settled = System.currentTimeMillis() + 1000;
        // Passes a second of wall-clock time so that any later responses have a chance to open
        // another screen.
        waitUntil(() -> System.currentTimeMillis() > settled);
        // peek leaves the queue untouched, so the check itself consumes nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void expiredPlanLogsOtherUsersOut() {
        // For this non-admin account, expiry is shown as a dialog instead of opening billing.
        backend.accounts.byEmail("merchant@store.example").planExpired = 1;
        logIn("merchant@store.example", "merchant123");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(expired);
        // Confirming the dialog signs out: the app goes back to splash and the cached login is
        // dropped.
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(next() instanceof SplashActivity);
        assertNull(CommonData.getLoginResponseData());
    }
}
