package com.example.yelomerchantappp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yelomerchantappp.database.CommonData;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

import io.paperdb.Paper;
import stubs.chat.ChatBackend;
import stubs.merchant.MerchantBackend;
import stubs.places.PlacesServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stand-in servers (merchant backend, chat, Google Places) run
 * in-process on free ports, the app starts with no stored data, and a job is driven from the
 * screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MerchantBackend backend;
    protected ChatBackend chat;
    protected PlacesServer places;
    /** The screens a test opened, closed at its end as the user leaving the app would. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = new MerchantBackend().start();
        chat = new ChatBackend(backend).start();
        places = new PlacesServer().start();
        Paper.book().destroy();
        com.eltabex.database.CommonData.clearData();
        // On a device Firebase's content provider starts it; Robolectric doesn't start providers.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        Paper.book("com.salamfresh.merchant").destroy();
        CommonData.clearData();
        // A language picked in an earlier test stays in this static as it would in a running app.
        java.lang.reflect.Field language = CommonData.class.getDeclaredField("languageCode");
        language.setAccessible(true);
        language.set(null, "en");
        forgetMessages();
    }

    /**
     * Material's message queue starts empty: a message still showing (an earlier test's, or one a
     * test has seen) would otherwise hold back the next one until its time runs out.
     */
    protected static void forgetMessages() {
        try {
            java.lang.reflect.Field messages = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            messages.setAccessible(true);
            messages.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Retrofit 2.9 picks the thread its answers arrive on once, by the VM's name: named as on a
     * device, answers are delivered on the main looper, as the app's code expects.
     */
    @Before
    public void answerOnMainLooper() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @After
    public void stopBackend() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        opened.clear();
        places.stop();
        chat.stop();
        backend.stop();
    }

    /** The first text view under the view that shows exactly the text, else null. */
    protected static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, created and resumed, after the network settles. */
    protected static Activity next() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return open(Robolectric.buildActivity(type, intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes a screen the test opened, as leaving it would. */
    protected static void close(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                opened.remove(controller);
                return;
            }
        }
    }

    /** Builds a screen the test opened anew, as a rotation does, and returns the new one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) return (T) controller.recreate().get();
        }
        throw new AssertionError("not opened by the test");
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return open(Robolectric.buildActivity(type));
    }

    private static <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    /** Logs in through the login screen the start leads to, and returns the screen after it. */
    protected Activity logIn(String email, String password) {
        return logIn(startApp(), email, password);
    }

    /** Fills the login screen and returns the screen after it. */
    protected static Activity logIn(Activity login, String email, String password) {
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        return next();
    }

    protected static Activity startApp() {
        launch(com.example.yelomerchantappp.splash.activity.SplashActivity.class);
        return next();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
