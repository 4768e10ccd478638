package com.example.yelomerchantappp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.activity.HomeActivity;
import com.example.yelomerchantappp.profile.activity.ProfileDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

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
        waitUntil(detail::isFinishing);
        assertEquals("Green Basket Express", backend.profile.store.get("store_name"));
        assertEquals("9000000001", backend.profile.store.get("phone"));
        assertEquals("Asha", backend.profile.store.get("first_name"));

        returnResult(home, detail);
        Activity restarted = next();
        assertTrue(restarted instanceof HomeActivity);
        assertTrue(shows(restarted.getWindow().getDecorView(), restarted.getString(R.string.profile_updated_message)));
    }

    /** Logs in and opens the Profile tab once the store's details have come. */
    private Activity profileTab(String email, String password) {
        Activity home = logIn(email, password);
        click(home, R.id.icProfile);
        waitUntil(() -> CommonData.getCustomeField() != null);
        return home;
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
