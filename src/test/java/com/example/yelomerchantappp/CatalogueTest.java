/*
 * Robolectric scenario tests that drive the merchant app's catalogue screens against the fake
 * backend that AppTest provides. Each test taps and types through real activities, then checks two
 * things: the names bound into the RecyclerView rows, and the category and product maps the
 * backend stored. When a tap opens a screen, the test takes it with next(). When a screen
 * finishes, returnTo() hands its result back to the screen beneath it, as the system would. The
 * row helpers only see children that are laid out on screen, so every lookup that follows a
 * network response is wrapped in waitUntil.
 */
package com.example.yelomerchantappp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.yelomerchantappp.catalogue.activity.AddCategoryActivity;
import com.example.yelomerchantappp.catalogue.activity.AddProductActivity;
import com.example.yelomerchantappp.catalogue.activity.CatalogueNewActivity;
import com.example.yelomerchantappp.categories.activity.MyCategoriesActivity;
import com.example.yelomerchantappp.database.CommonData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The assertions read and change backend.catalogue directly. Categories and products there are
 * lists of maps keyed by the JSON field names the app sends and receives.
 */
public class CatalogueTest extends AppTest {

    /** A new store adds two categories and a product with an image, edits it, disables one category and deletes the other. */
    @Test
    public void newStoreBuildsItsCatalogue() throws Exception {
        // Emptying both lists before login makes the catalogue open with no rows, so it shows its
        // empty-state add button instead of a list.
        backend.catalogue.categories.clear();
        backend.catalogue.products.clear();
        Activity catalogue = catalogue();
        assertEquals(List.of(), rows(catalogue));
        // With no rows the first category can only be added from the empty-state button; once a
        // row exists, the second one goes through the toolbar's ivAdd.
        click(catalogue, R.id.btnAddCategoryNoData);
        addCategory(catalogue, "Snacks");
        click(catalogue, R.id.ivAdd);
        addCategory(catalogue, "Sweets");
        assertEquals(List.of("Snacks", "Sweets"), rows(catalogue));
        // Copying into an ArrayList lets the comparison work whatever collection the backend
        // keeps. After two category adds, the entry under key 1001 must hold the single value 3.
        assertEquals(List.of(3), new ArrayList<>(backend.catalogue.loggedSteps.get(1001)));

        // Picking Add product from a category row's menu opens the product form for that category.
        menu(catalogue, "Snacks", R.id.menuAddProduct);
        Activity add = next();
        assertTrue(add instanceof AddProductActivity);
        type(add, R.id.metProductName, "Samosa");
        type(add, R.id.metPrice, "20");
        pickImage(add);
        // The image adapter counts one item only after pickImage's upload has finished and its
        // loader has closed.
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.rvProductImages)).getAdapter().getItemCount());
        click(add, R.id.btnAddProduct);
        // Saving a product started from the top catalogue leads on to that category's product
        // list, which returnTo picks up as the screen the result opened.
        Activity snacks = returnTo(catalogue, add);
        Map<String, Object> samosa = backend.catalogue.products.get(0);
        assertEquals("Samosa", samosa.get("name"));
        // The stored URL starting with the backend's images path shows the picture was uploaded
        // before the product was saved.
        assertTrue(((List<?>) samosa.get("multi_image_url")).get(0).toString().startsWith(backend.url() + "images/"));
        waitUntil(() -> rows(snacks).equals(List.of("Samosa")));

        clickRow(snacks, "Samosa");
        Activity edit = next();
        // The price typed as 20 comes back as "20.0", so the form shows the stored number in its
        // decimal form.
        assertEquals("20.0", text(edit, R.id.metPrice));
        type(edit, R.id.metPrice, "25");
        click(edit, R.id.btnAddProduct);
        returnTo(snacks, edit);
        // This is the same map taken before the edit, so the assertion holds only if the backend
        // updates the stored product in place.
        assertEquals(25.0, samosa.get("price"));
        // Saving without picking a new image must keep the one image, neither dropping it nor
        // adding it twice.
        assertEquals(1, ((List<?>) samosa.get("multi_image_url")).size());
        // The back arrow finishes the product list; its result opens nothing further on the
        // catalogue.
        click(snacks, R.id.ivBack);
        returnTo(catalogue, snacks);

        // Back on the top screen the categories are still listed.
        waitUntil(() -> rows(catalogue).equals(List.of("Snacks", "Sweets")));
        // The same menu item both disables and enables; greyed() tests the row's alpha, which the
        // adapter lowers below 1 for a disabled entry.
        menu(catalogue, "Snacks", R.id.menuDisable);
        waitUntil(() -> greyed(catalogue, "Snacks"));
        // The backend keeps the flag as the integer 0 or 1, not as a boolean.
        assertEquals(0, backend.catalogue.categories.get(0).get("is_enabled"));
        menu(catalogue, "Sweets", R.id.menuDelete);
        // Delete asks first; only the dialog's positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(catalogue).equals(List.of("Snacks")));
        // Sweets held no products, so deleting it leaves the product count at one.
        assertEquals(1, backend.catalogue.categories.size());
        assertEquals(1, backend.catalogue.products.size());
    }

    /** The catalogue lists a category's products; a product is disabled, enabled and deleted from its menu. */
    @Test
    public void productsOfACategoryAreDisabledAndDeleted() {
        Activity catalogue = catalogue();
        // Seed categories come in backend order; Seasonal specials is seeded disabled.
        assertEquals(List.of("Fruits", "Vegetables", "Beverages", "Seasonal specials"), rows(catalogue));
        clickRow(catalogue, "Fruits");
        Activity fruits = next();
        // Mango is seeded disabled, so it is the only greyed product when the list first loads.
        waitUntil(() -> rows(fruits).equals(List.of("Apple", "Banana", "Mango")));
        assertTrue(greyed(fruits, "Mango"));
        assertFalse(greyed(fruits, "Apple"));

        // The returned item is looked up before the click, so its title reflects the state when
        // the menu opened: Disable for the enabled Apple, Enable for the disabled Mango.
        assertEquals(fruits.getString(R.string.text_disable), menu(fruits, "Apple", R.id.menuDisable).getTitle().toString());
        // Checking size 3 first keeps greyed() from running on a half-reloaded list, where row()
        // would throw for a missing name.
        waitUntil(() -> rows(fruits).size() == 3 && greyed(fruits, "Apple"));
        assertEquals(0, product("Apple").get("is_enabled"));
        assertEquals(fruits.getString(R.string.text_enable), menu(fruits, "Mango", R.id.menuDisable).getTitle().toString());
        waitUntil(() -> rows(fruits).size() == 3 && !greyed(fruits, "Mango"));
        assertEquals(1, product("Mango").get("is_enabled"));

        // More fruits than the screen holds: rows scrolled into view show their own state.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> fig = new java.util.LinkedHashMap<>(product("Mango"));
            fig.putAll(Map.of("product_id", 900 + i, "name", "Fig " + i, "name_json", Map.of("en", "Fig " + i), "is_enabled", 1));
            backend.catalogue.products.add(fig);
        }
        menu(fruits, "Banana", R.id.menuDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the laid-out rows are listed, so the check is a prefix: Banana is gone and the
        // first figs follow Mango.
        waitUntil(() -> String.join(",", rows(fruits)).startsWith("Apple,Mango,Fig 1,"));
        assertEquals(null, product("Banana"));
        ((RecyclerView) fruits.findViewById(R.id.rvCatalogue)).scrollBy(0, 2000);
        for (String name : rows(fruits)) assertFalse(name, greyed(fruits, name));
    }

    /**
     * A category is added with a French name and a tax picked in the taxes dialog, then renamed
     * and given an image.
     */
    @Test
    public void categoryIsAddedWithATaxAndEditedWithAnImage() throws Exception {
        Activity catalogue = catalogue();
        // The taxes come in their own request; the add screen gets only those already here.
        waitUntil(() -> ReflectionHelpers.getField(catalogue, "mList") != null);
        click(catalogue, R.id.ivAdd);
        Activity add = next();
        type(add, R.id.metCategoryName, "Juices");
        click(add, R.id.metLanguage);
        // Child 1 of the language picker is the second language; the field then shows "Français".
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerLanguagePicker);
        languages.getChildAt(1).performClick();
        assertEquals("Français", text(add, R.id.metLanguage));
        // With French selected, typing sets only the fr name; the en name stays "Juices", as the
        // stored name_json shows.
        type(add, R.id.metCategoryName, "Jus");
        click(add, R.id.metTaxes);
        RecyclerView taxes = ShadowDialog.getLatestDialog().findViewById(R.id.rvTaxes);
        // The taxes dialog lists the backend's two taxes, the first labelled "GST 5%".
        assertEquals(2, taxes.getChildCount());
        assertEquals("GST 5%", ((TextView) taxes.getChildAt(0)).getText().toString());
        taxes.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmitTaxes).performClick();
        assertEquals("GST 5%", text(add, R.id.metTaxes));
        click(add, R.id.btnAddCategory);
        returnTo(catalogue, add);
        waitUntil(() -> rows(catalogue).contains("Juices"));
        // Taxes are stored as a list of tax ids; picking the first tax stores id 1.
        assertEquals(List.of(1), category("Juices").get("taxes"));
        assertEquals(Map.of("en", "Juices", "fr", "Jus"), category("Juices").get("name_json"));
        // A category with taxes takes products but no subcategories.
        assertFalse(menu(catalogue, "Juices", R.id.menuEdit, R.id.menuAddSubCategory).isVisible());

        menu(catalogue, "Juices", R.id.menuEdit);
        Activity edit = next();
        // The edit form is filled from the stored category and shows its en name.
        assertEquals("Juices", text(edit, R.id.metCategoryName));
        type(edit, R.id.metCategoryName, "Fresh juices");
        pickImage(edit);
        click(edit, R.id.btnAddCategory);
        returnTo(catalogue, edit);
        waitUntil(() -> rows(catalogue).contains("Fresh juices"));
        assertTrue(category("Fresh juices").get("image_url").toString().startsWith(backend.url() + "images/"));
        // Renaming in English replaces only the en entry; the fr name entered earlier is kept.
        assertEquals(Map.of("en", "Fresh juices", "fr", "Jus"), category("Fresh juices").get("name_json"));
    }

    /** The freelancer switches marketplace categories on, one level at a time; a refused switch goes back. */
    @Test
    public void freelancerChoosesCategories() {
        // Twelve copies of Beverages get new ids 901 to 912 and priorities 11 to 22, so they list
        // after the seeded categories and push the list past one screen.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> service = new java.util.LinkedHashMap<>(category("Beverages"));
            service.putAll(Map.of("catalogue_id", 900 + i, "name", "Service " + i, "priority", 10 + i));
            backend.catalogue.categories.add(service);
        }
        Activity home = logIn("freelancer@store.example", "freelancer123");
        click(home, R.id.icProfile);
        // The profile tab loads CommonData's custom field; My categories is opened only once it is
        // set.
        waitUntil(() -> CommonData.getCustomeField() != null);
        click(home, R.id.cvMyCategories);
        Activity top = next();
        assertTrue(top instanceof MyCategoriesActivity);
        // The disabled category is left out.
        waitUntil(() -> String.join(",", freelancerRows(top)).startsWith("Fruits,Vegetables,Beverages,Service 1,"));
        // The id is taken as an int so it can be compared with the ints in the backend's
        // freelancer set.
        int fruits = (int) category("Fruits").get("catalogue_id");
        // Vegetables has subcategories, so its row shows the ivNext arrow that leads down a level.
        assertEquals(View.VISIBLE, freelancerRow(top, "Vegetables").findViewById(R.id.ivNext).getVisibility());
        toggle(top, "Fruits").performClick();
        // The backend keeps the freelancer's chosen category ids under key 1004; getOrDefault lets
        // the poll run before any set exists.
        waitUntil(() -> backend.catalogue.freelancerCategories.getOrDefault(1004, Set.of()).contains(fruits));
        // Scrolling down and back binds rows anew and switches nothing.
        RecyclerView list = top.findViewById(R.id.rvMyCategories);
        // Scrolling away and back rebinds the Fruits row. The final set check fails if a rebind
        // fired the toggle listener and switched something.
        list.scrollBy(0, 2000);
        list.scrollBy(0, -2000);

        freelancerRow(top, "Vegetables").performClick();
        Activity vegetables = next();
        waitUntil(() -> freelancerRows(vegetables).equals(List.of("Leafy greens", "Root vegetables")));
        // Leafy greens is disabled in the backend only after it is listed, so the switch request
        // is refused and the toggle must go back to unchecked.
        category("Leafy greens").put("is_enabled", 0);
        toggle(vegetables, "Leafy greens").performClick();
        waitUntil(() -> !toggle(vegetables, "Leafy greens").isChecked());
        assertEquals(Set.of(fruits), backend.catalogue.freelancerCategories.get(1004));
    }

    /** An empty category name, product name or price is refused on the screen, with nothing sent. */
    @Test
    public void emptyNamesAndPricesAreRefused() {
        Activity catalogue = catalogue();
        // The count taken before the tap shows that a refused form sent no add request.
        int categories = backend.catalogue.categories.size();
        click(catalogue, R.id.ivAdd);
        Activity add = next();
        click(add, R.id.btnAddCategory);
        assertNotNull(((TextView) add.findViewById(R.id.metCategoryName)).getError());
        // A refused form stays open instead of finishing back to the catalogue.
        assertFalse(add.isFinishing());
        assertEquals(categories, backend.catalogue.categories.size());

        menu(catalogue, "Fruits", R.id.menuAddProduct);
        Activity product = next();
        click(product, R.id.btnAddProduct);
        assertNotNull(((TextView) product.findViewById(R.id.metProductName)).getError());
        // Fields are checked in order: the first tap flags the empty name; once a name is typed,
        // the second tap flags the empty price.
        type(product, R.id.metProductName, "Kiwi");
        click(product, R.id.btnAddProduct);
        assertNotNull(((TextView) product.findViewById(R.id.metPrice)).getError());
        assertFalse(product.isFinishing());
        assertEquals(null, product("Kiwi"));
    }

    /** A disabled category is greyed with its products, which then offer no enable/disable; enabling restores it. */
    @Test
    public void disabledCategoryLocksItsProducts() {
        Activity catalogue = catalogue();
        // Seasonal specials is seeded disabled, so its row starts greyed.
        assertTrue(greyed(catalogue, "Seasonal specials"));
        clickRow(catalogue, "Seasonal specials");
        Activity seasonal = next();
        waitUntil(() -> rows(seasonal).equals(List.of("Pumpkin soup")));
        assertTrue(greyed(seasonal, "Pumpkin soup"));
        // Delete must be shown while the enable/disable item is returned, hidden, for a product
        // under a disabled category.
        assertFalse(menu(seasonal, "Pumpkin soup", R.id.menuDelete, R.id.menuDisable).isVisible());
        // The two-id menu() clicks nothing, so the popup is dismissed here by hand.
        ShadowPopupMenu.getLatestPopupMenu().dismiss();

        // The disabled category's menu item is titled Enable; clicking it sets is_enabled back to
        // 1.
        assertEquals(catalogue.getString(R.string.text_enable), menu(catalogue, "Seasonal specials", R.id.menuDisable).getTitle().toString());
        waitUntil(() -> !greyed(catalogue, "Seasonal specials"));
        assertEquals(1, category("Seasonal specials").get("is_enabled"));
    }

    /** Deleting a category removes its subcategories and their products, after a "yes"; "no" keeps it. */
    @Test
    public void deletingACategoryRemovesItsChildren() {
        Activity catalogue = catalogue();
        menu(catalogue, "Vegetables", R.id.menuDelete);
        // The negative button closes the dialog; idling the main looper lets any queued work run
        // before the category is checked for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(category("Leafy greens"));

        menu(catalogue, "Vegetables", R.id.menuDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A yes removes Vegetables from the list, and the backend drops its two subcategories and
        // their products with it.
        waitUntil(() -> rows(catalogue).equals(List.of("Fruits", "Beverages", "Seasonal specials")));
        assertEquals(null, category("Leafy greens"));
        assertEquals(null, category("Root vegetables"));
        assertEquals(null, product("Spinach"));
        assertEquals(null, product("Carrot"));
    }

    /**
     * Categories nest: a subcategory is added under Vegetables and opens that level; an empty one
     * opens nothing; a product added to it opens its products while the level above stays.
     */
    @Test
    public void subcategoriesNest() {
        Activity catalogue = catalogue();
        clickRow(catalogue, "Vegetables");
        Activity vegetables = next();
        waitUntil(() -> rows(vegetables).equals(List.of("Leafy greens", "Root vegetables")));
        clickRow(vegetables, "Leafy greens");
        Activity leafy = next();
        // Leafy greens holds Spinach, so opening it lists products rather than subcategories.
        waitUntil(() -> rows(leafy).equals(List.of("Spinach")));
        // A category with products takes no subcategories.
        assertFalse(menu(vegetables, "Leafy greens", R.id.menuAddProduct, R.id.menuAddSubCategory).isVisible());
        // The two-id menu() leaves the popup open, so it is dismissed before the next menu is
        // opened.
        ShadowPopupMenu.getLatestPopupMenu().dismiss();

        // The top catalogue is still alive under the nested screens, so its row menu can be used
        // directly.
        menu(catalogue, "Vegetables", R.id.menuAddSubCategory);
        Activity add = next();
        type(add, R.id.metCategoryName, "Herbs");
        click(add, R.id.btnAddCategory);
        // Saving the subcategory opens the Vegetables level, which returnTo returns as the screen
        // the result started.
        Activity level = returnTo(catalogue, add);
        assertEquals(category("Vegetables").get("catalogue_id"), category("Herbs").get("parent_category_id"));
        waitUntil(() -> rows(level).equals(List.of("Leafy greens", "Root vegetables", "Herbs")));
        clickRow(level, "Herbs");
        // Tapping an empty subcategory opens no screen and shows the no-subcategory-or-product
        // message in the same window.
        assertTrue(shows(level.getWindow().getDecorView(), level.getString(R.string.text_no_sub_category_product_found)));

        menu(level, "Herbs", R.id.menuAddProduct);
        Activity product = next();
        type(product, R.id.metProductName, "Basil");
        type(product, R.id.metPrice, "15");
        click(product, R.id.btnAddProduct);
        // Saving the product from the level screen opens Herbs' product list.
        Activity herbs = returnTo(level, product);
        waitUntil(() -> rows(herbs).equals(List.of("Basil")));
        assertEquals(category("Herbs").get("catalogue_id"), product("Basil").get("parent_category_id"));
        // The level screen beneath must still list its three subcategories and stay open.
        waitUntil(() -> rows(level).equals(List.of("Leafy greens", "Root vegetables", "Herbs")));
        assertFalse(level.isFinishing());
    }

    /**
     * A new store (no orders yet) logs in as its admin, swipes the get-started cards to "Add
     * product" and taps it.
     */
    private Activity catalogue() {
        // With no orders the home shows the get-started pager instead of order data.
        backend.home.orders.clear();
        Activity home = logIn("admin@store.example", "admin123");
        ViewPager pager = home.findViewById(R.id.noDataPager);
        waitUntil(() -> pager.getAdapter() != null);
        // Page index 3 holds the Add product card; the next wait lets the pager lay that page out.
        pager.setCurrentItem(3);
        // find() matches only a clickable TextView, which skips any non-clickable text with the
        // same words.
        waitUntil(() -> find(pager, home.getString(R.string.text_add_product)) != null);
        find(pager, home.getString(R.string.text_add_product)).performClick();
        Activity catalogue = next();
        assertTrue(catalogue instanceof CatalogueNewActivity);
        RecyclerView list = catalogue.findViewById(R.id.rvCatalogue);
        // The catalogue is returned only once its first rows are bound, so callers can read rows()
        // at once.
        waitUntil(() -> list.getChildCount() > 0);
        return catalogue;
    }

    /** Adds a category named name from the add-category screen the catalogue just opened. */
    private void addCategory(Activity catalogue, String name) {
        // The catalogue has just started the add screen; next() takes it and the cast check
        // confirms the right form opened.
        Activity add = next();
        assertTrue(add instanceof AddCategoryActivity);
        type(add, R.id.metCategoryName, name);
        click(add, R.id.btnAddCategory);
        returnTo(catalogue, add);
        // The wait ends once the refreshed list shows the new name.
        waitUntil(() -> rows(catalogue).contains(name));
    }

    /** Waits for the screen on top to close and hands its result to the screen under it; returns a screen the result opened. */
    private static Activity returnTo(Activity parent, Activity child) {
        // The child must have finished so that its result code and intent are final.
        waitUntil(child::isFinishing);
        // The child's own start intent is passed as the request, so Robolectric can match it to
        // the request code the parent used and call onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Idling runs the work the result posted, which may start another screen.
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the queue untouched when nothing started, and gives null; otherwise next()
        // takes the new screen.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null ? next() : null;
    }

    /**
     * Taps the gallery in the image chooser, answers with a PNG file as the picker's gallery would,
     * and waits for the upload's loader to go.
     */
    private static void pickImage(Activity screen) throws Exception {
        // The user has let the app keep images on the device's storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The upload label opens a chooser dialog; item 1 is the gallery.
        click(screen, R.id.tvImageUpload);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        // Taking the picker intent off the queue keeps a later next() from returning it as a
        // screen.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = File.createTempFile("samosa", ".png");
        // The bytes are written to a temp file whose file URI stands in for the gallery's answer.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The wait needs a dialog newer than the chooser, the upload's loader, to have appeared
        // and then closed.
        waitUntil(() -> ShadowDialog.getLatestDialog() != chooser && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens a row's menu and picks the item, which must be shown; returns the item. */
    private static MenuItem menu(Activity screen, String name, int item) {
        // Passing the same id twice makes the four-argument form click the item and return it.
        return menu(screen, name, item, item);
    }

    /** Opens a row's menu, picks the item, and returns the other item looked at before. */
    private static MenuItem menu(Activity screen, String name, int item, int other) {
        // The row's menu icon opens a PopupMenu; Robolectric's shadow gives the latest one.
        row(screen, name).findViewById(R.id.ivMenuIcon).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem entry = popup.getMenu().findItem(item);
        assertTrue(entry.isVisible());
        MenuItem looked = popup.getMenu().findItem(other);
        // The item is clicked only when both ids match, through the listener the app set, since
        // the popup has no real touch path.
        if (item == other) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(entry);
        // Idling lets the click's request and any dialog or screen it starts be posted.
        shadowOf(Looper.getMainLooper()).idle();
        return looked;
    }

    /**
     * Greyed means the name text's alpha is below 1; row() throws if the name is not on screen.
     */
    private static boolean greyed(Activity screen, String name) {
        return row(screen, name).findViewById(R.id.tvProductName).getAlpha() < 1;
    }

    /**
     * Linear scan of the backend's categories by the plain name field, not name_json; gives the
     * first match, or null if none.
     */
    private Map<String, Object> category(String name) {
        for (Map<String, Object> category : backend.catalogue.categories) if (name.equals(category.get("name"))) return category;
        return null;
    }

    /**
     * Same scan over products; null means no stored product has that name, as the delete checks
     * expect.
     */
    private Map<String, Object> product(String name) {
        for (Map<String, Object> product : backend.catalogue.products) if (name.equals(product.get("name"))) return product;
        return null;
    }

    /**
     * Looks only at laid-out children of the freelancer list; a name not on screen raises an
     * AssertionError that lists what is visible.
     */
    private static View freelancerRow(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rvMyCategories);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvCategoryName);
            if (name.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + freelancerRows(screen));
    }

    /**
     * The ivToggle view is a CompoundButton, so tests can both click it and read isChecked.
     */
    private static CompoundButton toggle(Activity screen, String name) {
        return freelancerRow(screen, name).findViewById(R.id.ivToggle);
    }

    /**
     * Gives the names in on-screen order, and only for rows currently laid out.
     */
    private static List<String> freelancerRows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvMyCategories);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvCategoryName)).getText().toString());
        }
        return names;
    }

    /**
     * Idling after the tap lets the click's startActivity or message be posted before the caller
     * checks for it.
     */
    private static void clickRow(Activity screen, String name) {
        row(screen, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the catalogue's list that shows name. */
    private static View row(Activity screen, String name) {
        // Some children carry no tvProductName, so they are skipped rather than read.
        RecyclerView list = screen.findViewById(R.id.rvCatalogue);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvProductName);
            if (text != null && name.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + rows(screen));
    }

    /** The names the catalogue's list shows. */
    private static List<String> rows(Activity screen) {
        // Children without a name view are left out, so the list holds only category or product
        // names.
        RecyclerView list = screen.findViewById(R.id.rvCatalogue);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvProductName);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Depth-first search that returns the first clickable TextView whose text equals the given
     * string, or null when none matches.
     */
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
