package com.example.yelomerchantappp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.yelomerchantappp.catalogue.activity.AddCategoryActivity;
import com.example.yelomerchantappp.catalogue.activity.AddProductActivity;
import com.example.yelomerchantappp.catalogue.activity.CatalogueNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatalogueTest extends AppTest {

    /** A new store adds two categories and a product with an image, edits it, disables one category and deletes the other. */
    @Test
    public void newStoreBuildsItsCatalogue() throws Exception {
        backend.catalogue.categories.clear();
        backend.catalogue.products.clear();
        Activity catalogue = catalogue();
        assertEquals(List.of(), rows(catalogue));
        click(catalogue, R.id.btnAddCategoryNoData);
        addCategory(catalogue, "Snacks");
        click(catalogue, R.id.ivAdd);
        addCategory(catalogue, "Sweets");
        assertEquals(List.of("Snacks", "Sweets"), rows(catalogue));
        assertEquals(List.of(3), new ArrayList<>(backend.catalogue.loggedSteps.get(1001)));

        menu(catalogue, "Snacks", R.id.menuAddProduct);
        Activity add = next();
        assertTrue(add instanceof AddProductActivity);
        type(add, R.id.metProductName, "Samosa");
        type(add, R.id.metPrice, "20");
        pickImage(add);
        RecyclerView images = add.findViewById(R.id.rvProductImages);
        waitUntil(() -> images.getAdapter().getItemCount() == 1);
        click(add, R.id.btnAddProduct);
        Activity snacks = returnTo(catalogue, add);
        Map<String, Object> samosa = backend.catalogue.products.get(0);
        assertEquals("Samosa", samosa.get("name"));
        assertTrue(((List<?>) samosa.get("multi_image_url")).get(0).toString().startsWith(backend.url() + "images/"));
        waitUntil(() -> rows(snacks).equals(List.of("Samosa")));

        clickRow(snacks, "Samosa");
        Activity edit = next();
        assertEquals("20.0", text(edit, R.id.metPrice));
        type(edit, R.id.metPrice, "25");
        click(edit, R.id.btnAddProduct);
        returnTo(snacks, edit);
        assertEquals(25.0, samosa.get("price"));
        assertEquals(1, ((List<?>) samosa.get("multi_image_url")).size());
        waitUntil(() -> rows(snacks).equals(List.of("Samosa")));
        click(snacks, R.id.ivBack);
        returnTo(catalogue, snacks);

        // Back on the top screen the categories are still listed.
        waitUntil(() -> rows(catalogue).equals(List.of("Snacks", "Sweets")));
        menu(catalogue, "Snacks", R.id.menuDisable);
        waitUntil(() -> row(catalogue, "Snacks").getAlpha() < 1);
        assertEquals(0, backend.catalogue.categories.get(0).get("is_enabled"));
        menu(catalogue, "Sweets", R.id.menuDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(catalogue).equals(List.of("Snacks")));
        assertEquals(1, backend.catalogue.categories.size());
        assertEquals(1, backend.catalogue.products.size());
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
        waitUntil(() -> find(pager, home.getString(R.string.text_add_product)) != null);
        find(pager, home.getString(R.string.text_add_product)).performClick();
        Activity catalogue = next();
        assertTrue(catalogue instanceof CatalogueNewActivity);
        RecyclerView list = catalogue.findViewById(R.id.rvCatalogue);
        waitUntil(() -> list.getChildCount() > 0);
        return catalogue;
    }

    /** Adds a category named name from the add-category screen the catalogue just opened. */
    private void addCategory(Activity catalogue, String name) {
        Activity add = next();
        assertTrue(add instanceof AddCategoryActivity);
        type(add, R.id.metCategoryName, name);
        click(add, R.id.btnAddCategory);
        returnTo(catalogue, add);
        waitUntil(() -> rows(catalogue).contains(name));
    }

    /** Waits for the screen on top to close and hands its result to the screen under it; returns a screen the result opened. */
    private static Activity returnTo(Activity parent, Activity child) {
        waitUntil(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null ? next() : null;
    }

    /** Taps the gallery in the image chooser and answers with a PNG file, as the picker's gallery would. */
    private static void pickImage(Activity screen) throws Exception {
        click(screen, R.id.tvImageUpload);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = File.createTempFile("samosa", ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** Opens a row's menu and picks the item, which must be shown. */
    private static void menu(Activity screen, String name, int item) {
        row(screen, name).findViewById(R.id.ivMenuIcon).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem entry = popup.getMenu().findItem(item);
        assertTrue(entry.isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(Activity screen, String name) {
        row(screen, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the catalogue's list that shows name. */
    private static View row(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rvCatalogue);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvProductName);
            if (text != null && name.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + rows(screen));
    }

    /** The names the catalogue's list shows. */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvCatalogue);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvProductName);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isClickable()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
