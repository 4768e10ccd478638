/*
 * Drives the merchant app's order-creation flow end to end under Robolectric. A backend stub keeps
 * recorded lists of customers, addresses, orders, catalogue categories and checkout-template
 * fields, which the tests both seed and inspect. Each test logs in through openCreateOrder, which
 * stores the home screen in the home field for showsInOrders and openFromOrders to use later. The
 * create screen is filled through helpers that open a picker screen, search it, tap a row and hand
 * the picker's result back with returnTo. List helpers lay a RecyclerView out before searching it,
 * because rows are looked up only among its laid-out children. Bills are checked through the
 * invoice button's text and the summary lists.
 */
package com.example.yelomerchantappp;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.yelomerchantappp.checkoutTemplate.activity.CheckoutTemplateActivity;
import com.example.yelomerchantappp.customerNameSearch.CustomerNameSearchActivity;
import com.example.yelomerchantappp.home.activity.AddCustomerAddress;
import com.example.yelomerchantappp.home.activity.CreateOrderActivity;
import com.example.yelomerchantappp.home.fragment.OrdersFragment;
import com.example.yelomerchantappp.placeapi.PlaceSearchActivity;
import com.example.yelomerchantappp.searchProduct.SearchProductActivity;
import com.example.yelomerchantappp.selectMerchant.SelectMerchantActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.merchant.MerchantBackend.map;

public class CreateOrderTest extends AppTest {

    /**
     * Home screen from the most recent login, set only by openCreateOrder; showsInOrders reads its
     * fragments, so that method works only after the create screen was opened this way.
     */
    private Activity home;

    @Test
    public void customerIsFoundByNameOrAddedFromTheDialog() {
        Activity create = openCreateOrder();
        chooseCustomer(create, "rahul", "Rahul Verma");
        // After a pick, the customer field shows the chosen customer's email rather than the name
        // that was searched for.
        assertEquals("rahul.verma@mail.example", text(create, R.id.etSelectCustomer));
        // The customer's saved addresses load after the pick, so the row is awaited rather than
        // expected at once.
        waitUntil(() -> rowShows(create.findViewById(R.id.rvAddress), "Hill Road, Bandra West"));

        click(create, R.id.ivAddCustomer);
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.metName)).setText("Kavya Rao");
        ((TextView) add.findViewById(R.id.metEmail)).setText("kavya.rao@mail.example");
        ((TextView) add.findViewById(R.id.metPhoneNumber)).setText("9845067890");
        // Saving should both record the customer in the backend and select them on the create
        // screen; the next line waits for the selection.
        add.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> text(create, R.id.etSelectCustomer).equals("kavya.rao@mail.example"));
        Map<String, Object> kavya = last(backend.createOrder.customers);
        assertEquals("Kavya Rao", kavya.get("name"));
        // The backend gets the typed ten digits with the country code prefixed, which shows the
        // dialog adds the code itself.
        assertEquals("+919845067890", kavya.get("phone_no"));
        assertFalse(add.isShowing());

        // A customer chosen after the added one orders under their own phone.
        chooseCustomer(create, "rahul", "Rahul Verma");
        chooseStore(create, "Mohan Merchant");
        addProduct(create, "bread", "Whole wheat bread");
        fillRecipient(create);
        invoice(create);
        click(create, R.id.btnInvoice);
        // Placing an order finishes the create screen, so finishing is the sign that the order
        // call went through.
        waitUntil(create::isFinishing);
        // The phone checked here belongs to the customer picked last, not to the one added through
        // the dialog.
        assertEquals("+919898989898", last(backend.home.orders).get("customer_phone"));
    }

    @Test
    public void addressIsAddedFromAPlaceSearchThenEditedAndDeleted() {
        Activity create = openCreateOrder();
        chooseCustomer(create, "priya", "Priya Sharma");
        // Home delivery is chosen first so that the add-address field is there to tap.
        click(create, R.id.rbHomeDelivery);
        click(create, R.id.etAddAddress);
        Activity address = next();
        assertTrue(address instanceof AddCustomerAddress);
        type(address, R.id.metName, "Priya Sharma");
        type(address, R.id.metEmail, "priya.sharma@mail.example");
        type(address, R.id.metPhoneNumber, "9812345699");
        type(address, R.id.metLandMark, "Behind the bakery");
        click(address, R.id.metAddress);
        Activity search = next();
        assertTrue(search instanceof PlaceSearchActivity);
        type(search, R.id.etSearchMerchant, "koramangala");
        clickRow(search, R.id.rvMerchantName, "80 Feet Road, Koramangala 4th Block");
        // The place pick travels back as an activity result, which fills the address form's
        // address and coordinates.
        returnTo(address, search);
        // Choosing the work type is what makes loc_type 1 in the saved address.
        click(address, R.id.rbWork);
        click(address, R.id.btnAddAddress);
        returnTo(create, address);
        Map<String, Object> added = last(backend.createOrder.addresses);
        // The full address comes from the place result, not from the short text of the row that
        // was tapped.
        assertEquals("80 Feet Road, Koramangala 4th Block, Bengaluru, Karnataka 560034, India", added.get("address"));
        assertEquals(12.9352, added.get("latitude"));
        assertEquals(1, added.get("loc_type"));
        assertEquals("9812345699", added.get("phone_no"));
        RecyclerView addresses = create.findViewById(R.id.rvAddress);
        clickRow(addresses, "Koramangala");
        assertEquals(added.get("address"), text(create, R.id.etAddAddress));

        // The edit button sits inside the address row, so the row is found first and its own
        // button is clicked.
        row(addresses, "Koramangala").findViewById(R.id.ivEditAddress).performClick();
        Activity edit = next();
        assertEquals("Behind the bakery", text(edit, R.id.metLandMark));
        assertEquals("9812345699", text(edit, R.id.metPhoneNumber));
        type(edit, R.id.metLandMark, "Next to the gym");
        // The phone gets its country code only after a code is picked here; before the edit it was
        // stored without one.
        click(edit, R.id.rlCountryCode);
        Dialog countries = ShadowDialog.getLatestDialog();
        ((TextView) countries.findViewById(R.id.etSearchCountry)).setText("+91");
        clickRow((RecyclerView) countries.findViewById(R.id.rvCountry), "+91");
        click(edit, R.id.btnAddAddress);
        returnTo(create, edit);
        // The assertions read the same map object as before the edit, so the backend changes the
        // stored address in place and keeps its type and coordinates.
        assertEquals("Next to the gym", added.get("landmark"));
        assertEquals("+919812345699", added.get("phone_no"));
        assertEquals(1, added.get("loc_type"));
        assertEquals(12.9352, added.get("latitude"));

        row(addresses, "Koramangala").findViewById(R.id.ivDeleteAddress).performClick();
        waitUntil(() -> !rowShows(create.findViewById(R.id.rvAddress), "Koramangala"));
        // Deleting must take the very map out of the backend list, not just hide the row.
        assertFalse(backend.createOrder.addresses.contains(added));
    }

    @Test
    public void productsWithAddOnsAndQuantitiesMakeTheBill() {
        Activity create = openCreateOrder();
        chooseCustomer(create, "priya", "Priya Sharma");
        chooseStore(create, "Mohan Merchant");
        addProduct(create, "bread", "Whole wheat bread");
        RecyclerView products = create.findViewById(R.id.rvProduct);
        // Two taps on the plus button raise the bread from one to three.
        row(products, "bread").findViewById(R.id.rlAddItem).performClick();
        row(products, "bread").findViewById(R.id.rlAddItem).performClick();
        // Adding another product lists them anew: the bread keeps its count.
        addProduct(create, "pizza", "Margherita pizza", "Cheese burst", "Olives");
        // Chosen add-ons show as one comma-joined string with no space after the comma.
        assertEquals("Cheese burst,Olives", ((TextView) row(products, "Margherita").findViewById(R.id.tvAddonNames)).getText().toString());
        // 340 is the pizza's 250 plus the 60 and 30 of its two add-ons.
        assertEquals("₹340.00", ((TextView) row(products, "Margherita").findViewById(R.id.tvTotalAmount)).getText().toString());
        assertEquals("3", ((TextView) row(products, "bread").findViewById(R.id.textViewQuantity)).getText().toString());
        fillRecipient(create);
        invoice(create);
        // (250 + 60 + 30) + 3 × 45 = 475, GST 5 % = 23.75; picked up, so no delivery charge.
        assertEquals(List.of("Whole wheat bread", "₹135.00", "Margherita pizza", "₹340.00", "Cheese burst,Olives"),
                texts(create.findViewById(R.id.rvBillSummaryProduct)));
        assertEquals(List.of("Subtotal amount", "₹475.00", "GST 5% @5.0%", "₹23.75"), texts(create.findViewById(R.id.rvBillSummary)));
        assertEquals("Create Order-₹498.75", text(create, R.id.btnInvoice));

        // Taking the pizza off drops the bill; the next one has the bread only.
        row(products, "Margherita").findViewById(R.id.rlRemoveItem).performClick();
        waitUntil(() -> !rowShows(create.findViewById(R.id.rvProduct), "Margherita"));
        // Changing the products resets the button to its plain label, so the old bill cannot be
        // placed.
        assertEquals(getString(R.string.text_invoice), text(create, R.id.btnInvoice));
        invoice(create);
        // With the bread alone: 3 × 45 = 135, and 5 % of it is 6.75.
        assertEquals(List.of("Subtotal amount", "₹135.00", "GST 5% @5.0%", "₹6.75"), texts(create.findViewById(R.id.rvBillSummary)));

        // Another customer drops the bill, so the next tap cannot place this one's order.
        chooseCustomer(create, "rahul", "Rahul Verma");
        assertEquals(getString(R.string.text_invoice), text(create, R.id.btnInvoice));
    }

    @Test
    public void addOnGroupsNeedTheirMinimumAndDisabledCategoriesHideTheirProducts() {
        Activity create = openCreateOrder();
        chooseCustomer(create, "priya", "Priya Sharma");
        chooseStore(create, "Mohan Merchant");
        click(create, R.id.etSelectProduct);
        Activity search = next();
        assertTrue(search instanceof SearchProductActivity);
        type(search, R.id.etSearchMerchant, "pizza");
        clickRow(search, R.id.rvMerchantName, "Margherita pizza");
        Dialog addOns = ShadowDialog.getLatestDialog();
        // Only an extra add-on is ticked, so the required crust group stays at zero picks.
        clickRow((RecyclerView) addOns.findViewById(R.id.rvSelectOneAddon), "Olives");
        addOns.findViewById(R.id.tvAddButton).performClick();
        // The refusal leaves the search screen open, so no product is added.
        showsMessage(search, "Exactly 1 options should be selected of Crust");
        assertFalse(search.isFinishing());
        addOns.findViewById(R.id.tvCancelButton).performClick();
        assertFalse(addOns.isShowing());

        // Disabling the category in the stub catalogue changes what the next search returns,
        // without restarting the screen.
        for (Map<String, Object> category : backend.catalogue.categories) {
            if ("Dairy".equals(category.get("name"))) category.put("is_enabled", 0);
        }
        // A new query is typed to make the search ask the backend again.
        type(search, R.id.etSearchMerchant, "a");
        waitUntil(() -> rowShows(search.findViewById(R.id.rvMerchantName), "Whole wheat bread"));
        // Paneer is expected to belong to the disabled category and to vanish; bread is awaited
        // first so the check runs on fresh results.
        assertFalse(rowShows(search.findViewById(R.id.rvMerchantName), "Paneer"));
    }

    @Test
    public void promoIsPickedOrTypedAndAnUnknownCodeIsRefused() {
        Activity create = openCreateOrder();
        chooseCustomer(create, "priya", "Priya Sharma");
        chooseStore(create, "Mohan Merchant");
        addProduct(create, "pizza", "Margherita pizza", "Thin crust");
        fillRecipient(create);
        invoice(create);
        // 250 qualifies for WELCOME10 (above 200) but not FLAT50 (above 500).
        RecyclerView promos = create.findViewById(R.id.rvPromoCode);
        assertTrue(rowShows(promos, "WELCOME10"));
        assertFalse(rowShows(promos, "FLAT50"));
        clickRow(promos, "WELCOME10");
        // 250 + 12.50 GST = 262.50, and WELCOME10 takes 10 % of 250, so 25 off gives 237.50.
        waitUntil(() -> text(create, R.id.btnInvoice).equals("Create Order-₹237.50"));
        assertTrue(texts(create.findViewById(R.id.rvBillSummary)).contains("- ₹25.00"));

        type(create, R.id.etAddPromo, "SAVE99");
        click(create, R.id.btnSubmitPromo);
        showsMessage(create, "Invalid promo code");
        // A refused code leaves the promo picked earlier and its total in place.
        assertEquals("Create Order-₹237.50", text(create, R.id.btnInvoice));
        // Cancel takes the picked promo off too.
        click(create, R.id.btnCancelPromo);
        waitUntil(() -> text(create, R.id.btnInvoice).equals("Create Order-₹262.50"));

        // A code below its minimum is refused; a bigger order takes it.
        type(create, R.id.etAddPromo, "FLAT50");
        click(create, R.id.btnSubmitPromo);
        showsMessage(create, "FLAT50 needs an order of at least ₹500");
        // A second pizza raises the subtotal to 500, and the bill is asked for again so it takes
        // the new amount into account.
        row(create.findViewById(R.id.rvProduct), "Margherita").findViewById(R.id.rlAddItem).performClick();
        invoice(create);
        type(create, R.id.etAddPromo, "FLAT50");
        click(create, R.id.btnSubmitPromo);
        // 500 + 25 GST − 50 = 475.
        waitUntil(() -> text(create, R.id.btnInvoice).equals("Create Order-₹475.00"));
    }

    /** The new user's way: a customer and an address, two products with an add-on, a promo, a slot tomorrow. */
    @Test
    public void scheduledOrderIsPlacedForItsSlotAndShowsInOrders() {
        Activity create = openCreateOrder();
        chooseCustomer(create, "priya", "Priya Sharma");
        click(create, R.id.rbHomeDelivery);
        clickRow((RecyclerView) create.findViewById(R.id.rvAddress), "100 Feet Road");
        click(create, R.id.rbScheduling);
        chooseStore(create, "Mohan Merchant");
        addProduct(create, "pizza", "Margherita pizza", "Thin crust", "Extra cheese");
        addProduct(create, "milk", "Milk 1 L");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        click(create, R.id.etSelectDate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, hence one is taken off LocalDate's month.
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked date is shown as ISO yyyy-MM-dd text, which is what LocalDate.toString gives.
        waitUntil(() -> text(create, R.id.etSelectDate).equals(tomorrow.toString()));
        click(create, R.id.etSelectTime);
        RecyclerView slots = ShadowDialog.getLatestDialog().findViewById(R.id.rvTimeSlot);
        // Tomorrow's slot list has twelve entries.
        assertEquals(12, slots.getAdapter().getItemCount());
        clickRow(slots, "12:00");
        assertEquals("12:00", text(create, R.id.etSelectTime));
        // The slot dialog is opened and 12:00 is picked a second time, so picking the same slot
        // again must still leave it selected.
        click(create, R.id.etSelectTime);
        clickRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvTimeSlot), "12:00");
        fillRecipient(create);
        invoice(create);
        // 290 + 60 = 350, GST 17.50, delivery 30, WELCOME10 takes 35.
        clickRow((RecyclerView) create.findViewById(R.id.rvPromoCode), "WELCOME10");
        waitUntil(() -> text(create, R.id.btnInvoice).equals("Create Order-₹362.50"));
        click(create, R.id.btnInvoice);
        waitUntil(create::isFinishing);

        Map<String, Object> order = last(backend.home.orders);
        // The slot goes out as tomorrow's date with the time at midnight-based UTC-style text
        // ending in Z.
        assertEquals(tomorrow + "T12:00:00.000Z", order.get("job_pickup_datetime"));
        assertEquals("100 Feet Road, Indiranagar, Bengaluru, Karnataka 560038, India", order.get("job_address"));
        assertEquals("Margherita pizza, Milk 1 L", order.get("product_names"));
        assertEquals(362.5, order.get("total_amount"));
        showsInOrders(order);
    }

    @Test
    public void customOrderIsPlacedFromAnAmountAndADescription() {
        Activity create = openCreateOrder();
        chooseCustomer(create, "rahul", "Rahul Verma");
        // The custom-order option is chosen before the delivery type and address.
        click(create, R.id.rbCustomOrder);
        click(create, R.id.rbHomeDelivery);
        clickRow((RecyclerView) create.findViewById(R.id.rvAddress), "Hill Road");
        type(create, R.id.etEnterAmount, "180");
        click(create, R.id.btnInvoice);
        // An amount alone is not enough: the description is checked before any bill is made.
        showsMessage(create, "Enter Description");
        type(create, R.id.metDescription, "Two kilos of alphonso mangoes");
        invoice(create);
        // The total of 210 is 30 above the 180 typed.
        assertEquals("Create Order-₹210.00", text(create, R.id.btnInvoice));
        click(create, R.id.btnInvoice);
        waitUntil(create::isFinishing);

        Map<String, Object> order = last(backend.home.orders);
        assertEquals(1, order.get("is_custom_order"));
        assertEquals("Two kilos of alphonso mangoes", order.get("product_names"));
        assertEquals(210.0, order.get("total_amount"));
        // The coordinates sent come from the address row picked on the create screen.
        assertEquals(19.0544, order.get("job_latitude"));
        showsInOrders(order);
    }

    @Test
    public void checkoutFieldsAreRequiredAndShownOnThePlacedOrder() {
        // One required single-select field is added at the end of the stub template, so it becomes
        // the fifth field on the screen.
        backend.createOrder.checkoutTemplate.add(map("label", "gate_code", "display_name", "Gate code", "data_type", "Single-Select-Delivery-Template", "required", true, "value", ""));
        Activity create = openCreateOrder();
        // The tap is meant to place or bill, but with nothing filled in the first check to fail is
        // the customer.
        click(create, R.id.btnInvoice);
        showsMessage(create, "please select Customer");
        chooseCustomer(create, "priya", "Priya Sharma");
        click(create, R.id.btnInvoice);
        // A missing store is shown as an error on the store field itself, not as a message.
        assertEquals("please select Store", String.valueOf(((TextView) create.findViewById(R.id.etSelectRestaurants)).getError()));
        // Picking one store and then another checks that the second pick replaces the first.
        chooseStore(create, "Fresh Farm");
        chooseStore(create, "Mohan Merchant");
        click(create, R.id.btnInvoice);
        showsMessage(create, "please select at least one product");
        addProduct(create, "bread", "Whole wheat bread");
        click(create, R.id.btnInvoice);
        showsMessage(create, "Recipient name is required");
        // A failed check leaves the button on its plain label, so no bill was made.
        assertEquals(getString(R.string.text_invoice), text(create, R.id.btnInvoice));
        ViewGroup checkout = create.findViewById(R.id.llCheckoutTemplate);
        assertEquals(5, checkout.getChildCount());

        fillRecipient(create);
        click(create, R.id.metDateCheckoutTemplate);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvSingleSelect)).performItemClick(null, 2, 2);
        assertEquals("WhatsApp", text(create, R.id.metDateCheckoutTemplate));
        ((CompoundButton) create.findViewById(R.id.switchProfileTemplate)).setChecked(true);
        clickRow((RecyclerView) create.findViewById(R.id.rvMultiSelectItem), "Paper bag");
        click(create, R.id.btnInvoice);
        // The message names the field by its label, not by its display name.
        showsMessage(create, "gate_code is required");
        ((TextView) checkout.getChildAt(4).findViewById(R.id.metDateCheckoutTemplate)).setText("Gate 2");
        invoice(create);
        click(create, R.id.btnInvoice);
        waitUntil(create::isFinishing);
        Map<String, Object> order = last(backend.home.orders);
        // The placed order keeps the template values in template order: recipient text, select,
        // switch, multi-select list, then gate code.
        assertEquals("[Priya, WhatsApp, true, [Paper bag], Gate 2]", values(order).toString());
        ((List<Object>) order.get("checkout_template")).add(map("label", "gate_photos", "display_name", "Gate photos", "data_type", "Image",
                "value", List.of(backend.url() + "images/gate-1.png", backend.url() + "images/gate-2.png", backend.url() + "images/gate-3.png")));

        Activity details = openFromOrders(order);
        // The details screen loads the order before its template link appears, so the link is
        // awaited.
        waitUntil(() -> details.findViewById(R.id.tvViewCheckoutTemplate) != null);
        click(details, R.id.tvViewCheckoutTemplate);
        Activity template = next();
        assertTrue(template instanceof CheckoutTemplateActivity);
        RecyclerView fields = template.findViewById(R.id.rvCheckoutTemplate);
        assertTrue(rowShows(fields, "WhatsApp"));
        assertTrue(rowShows(fields, "Paper bag"));
        // The viewer opens at the photo tapped.
        laidOut(row(fields, "Gate photos").findViewById(R.id.rvImageCheckoutTemplate)).getChildAt(2).performClick();
        assertEquals("3/3", text(next(), R.id.tvHeader));
    }

    @Test
    public void referenceImageAndDocumentAreUploadedToTheirFields() throws Exception {
        backend.createOrder.checkoutTemplate.add(map("label", "gate_photo", "display_name", "Gate photo", "data_type", "Image", "required", true, "value", ""));
        backend.createOrder.checkoutTemplate.add(map("label", "prescription", "display_name", "Prescription", "data_type", "Document", "required", false, "value", ""));
        Activity create = openCreateOrder();
        chooseCustomer(create, "priya", "Priya Sharma");
        chooseStore(create, "Mohan Merchant");
        addProduct(create, "bread", "Whole wheat bread");
        fillRecipient(create);
        click(create, R.id.btnInvoice);
        // The image field is required and still empty, so the order is refused before any upload.
        showsMessage(create, "gate_photo is required");

        // The document: asked for the storage permission first, then picked as a PDF.
        RecyclerView documents = create.findViewById(R.id.rvDocuments);
        // The adapter is kept so a later change of adapter can show that the picked file was taken
        // in.
        RecyclerView.Adapter<?> noDocument = documents.getAdapter();
        first(documents).performClick();
        // Without the storage permission, the first tap only asks for it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the same tap opens the picker, which asks for PDFs.
        first(documents).performClick();
        Intent document = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/pdf", document.getType());
        File pdf = File.createTempFile("prescription", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 prescription".getBytes());
        // The picker's answer is delivered to the create screen as if the started intent had
        // returned a file.
        shadowOf(create).receiveResult(document, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        waitUntil(() -> documents.getAdapter() != noDocument);

        // The image, now the storage may be used: the chooser's gallery, answered as the picker's would.
        RecyclerView image = create.findViewById(R.id.rvImageCheckoutTemplate);
        RecyclerView.Adapter<?> noImage = image.getAdapter();
        first(image).performClick();
        // Item 1 of the chooser is the gallery choice; the permission granted above is still in
        // force.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File png = File.createTempFile("gate", ".png");
        // The decoded bytes are written into a temp .png file, which the picker result then points
        // to.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil(() -> image.getAdapter() != noImage);

        invoice(create);
        click(create, R.id.btnInvoice);
        waitUntil(create::isFinishing);
        List<Object> values = values(last(backend.home.orders));
        // Fields 4 and 5 are the two added here, after the template's four own fields; the image
        // value must be a backend image URL.
        assertTrue(values.get(4).toString(), values.get(4).toString().startsWith(backend.url() + "images/"));
        // The document value is expected to keep its .pdf ending.
        assertTrue(values.get(5).toString(), values.get(5).toString().endsWith(".pdf"));
    }

    /** A store's own user needs no store picked: its products, template and slots are its own. */
    @Test
    public void merchantOrdersFromItsOwnStore() {
        Activity create = openCreateOrder("merchant@store.example", "merchant123");
        // For a store's own login, the store field is hidden and no store check is made.
        assertEquals(View.GONE, create.findViewById(R.id.etSelectRestaurants).getVisibility());
        chooseCustomer(create, "rahul", "Rahul Verma");
        addProduct(create, "paneer", "Paneer 200 g");
        fillRecipient(create);
        invoice(create);
        assertEquals("Create Order-₹94.50", text(create, R.id.btnInvoice));
        click(create, R.id.btnInvoice);
        waitUntil(create::isFinishing);
        // The order is placed under the store login's own user id.
        assertEquals(1002, last(backend.home.orders).get("user_id"));
    }

    // ---- helpers

    private Activity openCreateOrder() {
        return openCreateOrder("admin@store.example", "admin123");
    }

    /**
     * Logs in, opens the Orders tab and taps its side action, which should start the create
     * screen; the home screen is kept in the home field.
     */
    private Activity openCreateOrder(String email, String password) {
        home = logIn(email, password);
        ((BottomNavigationView) home.findViewById(R.id.bottonNavigationBar)).setSelectedItemId(R.id.icOrders);
        click(home, R.id.tvSideActionBar);
        Activity create = next();
        assertTrue(create instanceof CreateOrderActivity);
        return create;
    }

    /**
     * Only part of a name is typed, and the row is picked by its full name once the search shows
     * it.
     */
    private static void chooseCustomer(Activity create, String search, String name) {
        click(create, R.id.etSelectCustomer);
        Activity customers = next();
        assertTrue(customers instanceof CustomerNameSearchActivity);
        type(customers, R.id.etSearchMerchant, search);
        clickRow(customers, R.id.rvMerchantName, name);
        returnTo(create, customers);
    }

    private static void chooseStore(Activity create, String name) {
        click(create, R.id.etSelectRestaurants);
        Activity stores = next();
        assertTrue(stores instanceof SelectMerchantActivity);
        // The first four letters are used as the search, so the name must have at least four
        // characters or substring throws.
        type(stores, R.id.etSearchMerchant, name.substring(0, 4));
        clickRow(stores, R.id.rvMerchantName, name);
        returnTo(create, stores);
    }

    /** Finds the product and takes it with the add-ons named, or leaves the search when name is null. */
    private static void addProduct(Activity create, String search, String name, String... addOns) {
        click(create, R.id.etSelectProduct);
        Activity products = next();
        type(products, R.id.etSearchMerchant, search);
        // With no name, the search is checked to show nothing for the query and the screen is left
        // with its back button.
        if (name == null) {
            waitUntil(() -> true);
            assertFalse(rowShows(products.findViewById(R.id.rvMerchantName), search));
            click(products, R.id.ivBack);
            return;
        }
        clickRow(products, R.id.rvMerchantName, name);
        // The add-on dialog is handled only when add-ons are named; every named add-on is ticked
        // in the same dialog before Add.
        if (addOns.length > 0) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (String addOn : addOns) clickRow((RecyclerView) dialog.findViewById(R.id.rvSelectOneAddon), addOn);
            dialog.findViewById(R.id.tvAddButton).performClick();
        }
        returnTo(create, products);
    }

    /**
     * Waits until the list has at least one laid-out row and returns row 0.
     */
    private static View first(RecyclerView list) {
        waitUntil(() -> laidOut(list).getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static void fillRecipient(Activity create) {
        // The recipient field is the template's first text field, and it must be filled before any
        // bill.
        type(create, R.id.etProfileTemplateText, "Priya");
    }

    /** Asks for the bill and waits for it. */
    private static void invoice(Activity create) {
        click(create, R.id.btnInvoice);
        // The button text changes to a "Create Order-" total only once a bill is made, which is
        // what this waits for.
        waitUntil(() -> text(create, R.id.btnInvoice).startsWith("Create Order-"));
    }

    /** Pulls the Orders page's first tab to refresh, and waits for the order there. */
    private RecyclerView showsInOrders(Map<String, Object> order) {
        Fragment orders = null;
        // If more than one OrdersFragment is present, the last one in the manager's list is used.
        for (Fragment page : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) if (page instanceof OrdersFragment) orders = page;
        // The first child fragment of the Orders page is taken as its first tab, and its list's
        // parent must be the SwipeRefreshLayout.
        RecyclerView list = orders.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recyclerList);
        try {
            // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection
            // and called directly, as a pull would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A reflection failure is turned into an AssertionError, so the test fails instead of
            // needing a checked exception.
            throw new AssertionError(e);
        }
        // Order rows are recognised by "#" followed by the job id.
        waitUntil(() -> rowShows(list, "#" + order.get("job_id")));
        return list;
    }

    private Activity openFromOrders(Map<String, Object> order) {
        // Refreshes the Orders list, taps the order's row and returns the screen it opens.
        clickRow(showsInOrders(order), "#" + order.get("job_id"));
        return next();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> values(Map<String, Object> order) {
        List<Object> values = new java.util.ArrayList<>();
        // Reads the value of each template field in stored order; a missing checkout_template list
        // throws.
        for (Object field : (List<Object>) order.get("checkout_template")) values.add(((Map<String, Object>) field).get("value"));
        return values;
    }

    private static Map<String, Object> last(List<Map<String, Object>> list) {
        // An empty list throws, because index −1 is asked for.
        return list.get(list.size() - 1);
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    private static void returnTo(Activity parent, Activity child) {
        // The child must finish first, because the result it set is read only after that.
        waitUntil(child::isFinishing);
        // The child's own intent is passed as the one the parent started, so the result reaches
        // the parent's matching request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The condition holds at once, so this wait only makes its first check.
        waitUntil(() -> true);
    }

    private static void clickRow(Activity activity, int listId, String text) {
        clickRow((RecyclerView) activity.findViewById(listId), text);
    }

    /** Taps the row of the list that shows the text, once the list shows it. */
    private static void clickRow(RecyclerView list, String text) {
        View view = findIn(list, text);
        while (!(view instanceof CompoundButton) && !view.hasOnClickListeners() && view != list) view = (View) view.getParent();
        view.performClick();
        waitUntil(() -> true);
    }

    /** The list's row that shows the text, once it shows it (again, if a reload took the row found). */
    private static View row(RecyclerView list, String text) {
        View view = findIn(list, text);
        while (view != null && view.getParent() != list) view = (View) view.getParent();
        return view != null ? view : row(list, text);
    }

    private static View findIn(RecyclerView list, String text) {
        View[] found = new View[1];
        // The array carries the match out of the lambda, which can only assign to an element, not
        // to a local.
        waitUntil(() -> (found[0] = find(laidOut(list), text)) != null);
        return found[0];
    }

    private static boolean rowShows(RecyclerView list, String text) {
        // Looks once without waiting, so a list still loading can report false.
        return find(laidOut(list), text) != null;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new java.util.ArrayList<>();
        collect(laidOut(list), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only visible, non-empty text views count, taken depth first in screen order; a hidden
        // parent does not hide its children here.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measures 1080 wide and up to 4000 high, then lays out, so the RecyclerView creates the
        // child views the searches walk.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Waits for the message, then lets the next message show without waiting for this one to go. */
    private static void showsMessage(Activity activity, String text) {
        waitUntil(() -> {
            // Each check also lets 100 ms of main-looper time pass, so delayed work can show the
            // message.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shows(activity, text);
        });
        // Earlier messages are dropped once this one is seen, so the next call cannot match an old
        // message.
        forgetMessages();
    }

    private static boolean shows(Activity activity, String text) {
        // Searches the whole window, not just one list.
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        // Matches on contained text, so a part of a longer label is enough, and the first match in
        // depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
