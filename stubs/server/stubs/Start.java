/*
 * The app's start on this machine: brings up the stand-in servers of stubs/ on 127.0.0.1,
 * launches the manifest's launcher activity under Robolectric (the app's host here) and prints
 * each screen it goes on to, with the texts it shows. With -Demail= and -Dpassword= it then logs
 * in on the login screen as a user would. Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.chat.ChatBackend;
import stubs.merchant.MerchantBackend;
import stubs.places.PlacesServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Retrofit picks the thread its answers arrive on by the VM's name: as on a device, the main looper.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        MerchantBackend backend = new MerchantBackend().start();
        ChatBackend chat = new ChatBackend(backend).start();
        PlacesServer places = new PlacesServer().start();
        System.out.println("Stand-ins: merchant backend " + backend.url() + ", chat " + System.getProperty("hippo.server.url")
                + " (Faye " + System.getProperty("hippo.faye.url") + "), Google Places " + places.url());
        try {
            // On a device Firebase's content provider starts it; Robolectric doesn't start providers.
            com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = show(Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                    .asSubclass(Activity.class), launcher).setup().get());
            String email = System.getProperty("email");
            if (email != null && screen.getResources().getIdentifier("etEmail", "id", screen.getPackageName()) != 0) {
                ((TextView) screen.findViewById(id(screen, "etEmail"))).setText(email);
                ((TextView) screen.findViewById(id(screen, "etPassword"))).setText(System.getProperty("password", ""));
                screen.findViewById(id(screen, "btnLogin")).performClick();
                show(screen);
            }
        } finally {
            places.stop();
            chat.stop();
            backend.stop();
        }
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Prints the screen, then follows the screens it starts until one stays. */
    private static Activity show(Activity screen) throws Exception {
        while (true) {
            long end = System.currentTimeMillis() + 3000;
            Intent next = null;
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) Thread.sleep(20);
            }
            System.out.println("Screen: " + screen.getClass().getName());
            StringBuilder texts = new StringBuilder();
            collect(screen.getWindow().getDecorView(), texts);
            System.out.println("  shows: " + texts);
            if (next == null || next.getComponent() == null) return screen;
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) texts.append('[').append(text).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
