/*
 * Robolectric tests that log in to the merchant app, open the chat from its chat icon and drive
 * the agent's chat screens by taps and typed text. The checks cover both what the screens show and
 * what the chat backend in the `chat` field recorded, such as agent records, plans, uploads and
 * the list of API paths served. Most tests start with the private path helpers at the end:
 * chatHome logs in and opens the chat launcher, profile switches to its profile page, and openChat
 * opens one conversation. Server answers arrive on the main looper, so the tests move time on with
 * waitUntil, idle or idleFor, and use tapUntil for buttons that accept only one tap a second.
 */
package com.example.yelomerchantappp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltabex.HippoApplication;
import com.eltabex.HippoConfig;
import com.eltabex.PrescriptionModule.PrescriptionBottomSheetFragment;
import com.eltabex.PrescriptionModule.model.PrescriptionTemplateData;
import com.eltabex.activities.BroadcastDetailsActivity;
import com.eltabex.activities.BroadcastListActivity;
import com.eltabex.activities.CampaignActivity;
import com.eltabex.activities.FuguChatActivity;
import com.eltabex.activities.PaymentViewActivity;
import com.eltabex.activities.PlansActivity;
import com.eltabex.activities.ProfileActivityName;
import com.eltabex.dialogs.DialogPop;
import com.eltabex.dialogs.ShowDialg;
import com.eltabex.fragments.ViewProfileFragment;
import com.eltabex.utils.PushIntentService;
import com.eltabex.utils.SwitchButton;
import com.example.yelomerchantappp.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubs.chat.ChatBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agent's own chat screens, from the app's chat icon: the agent's profile (status, password,
 * details), broadcasts, payment plans and billing, the prescription forms, announcements and the
 * chat's dialogs.
 */
public class ChatAgentScreensTest extends AppTest {

    /**
     * The email of the admin agent the tests log in as, with the password "admin123". It is also
     * the key for chat.agentByEmail, which returns the record the server keeps for that agent.
     */
    private static final String ADMIN = "admin@store.example";

    @Test
    public void profileShowsStatusSwitchesOnlineAndLogsOut() {
        // The profile view lives on inside the activity, so its texts can be polled after the
        // server answers.
        View profile = profile(chatHome());
        waitUntil(() -> "Asha Admin".equals(text(profile, R.id.tvAgentName)));
        assertEquals("Available", text(profile, R.id.tvAgentStatus));
        SwitchButton online = profile.findViewById(R.id.switchOnline);
        assertTrue(online.isChecked());
        // The switch starts on, so this click turns it off. The wait needs both the server record
        // to read AWAY and the label to read Away.
        online.performClick();
        Map<String, Object> agent = chat.agentByEmail(ADMIN);
        // agent is the server's live map, so the lambda sees the value change as the request is
        // handled.
        waitUntil(() -> "AWAY".equals(agent.get("online_status")) && "Away".equals(text(profile, R.id.tvAgentStatus)));

        profile.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> HippoApplication.getInstance().getUserData() == null);
        assertEquals("", agent.get("access_token"));
    }

    /**
     * The new name and phone are saved, with the picture the gallery handed back; a phone without
     * a country code is shown again as it is, one with a code without it.
     */
    @Test
    public void editProfileSavesNamePhoneAndPicture() throws IOException {
        View profile = profile(chatHome());
        waitUntil(() -> "Asha Admin".equals(text(profile, R.id.tvAgentName)));
        profile.findViewById(R.id.ivEdit).performClick();
        ProfileActivityName edit = (ProfileActivityName) next();
        assertEquals("Asha Admin", text(edit, R.id.etAgentName));
        assertEquals(ADMIN, text(edit, R.id.etAgentEmail));
        type(edit, R.id.etAgentName, "Asha Rao");
        type(edit, R.id.etPhone, "9812300000");

        // The picture chooser is a list dialog; item 1 is the one that starts ACTION_GET_CONTENT,
        // as the next assertion checks.
        click(edit, R.id.rlImage);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A small file is written in the cache dir and its file URI is handed back as the
        // gallery's answer. The upload can then be checked byte for byte.
        File picture = new File(edit.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("a picture".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        click(edit, R.id.btnSaveInfo);
        Map<String, Object> agent = chat.agentByEmail(ADMIN);
        waitUntil(edit::isFinishing);
        assertEquals("Asha Rao", agent.get("full_name"));
        assertEquals("9812300000", agent.get("phone_number"));
        String image = String.valueOf(agent.get("user_image"));
        // The last path segment of the stored image URL is the key under which chat.uploads holds
        // the uploaded bytes.
        assertArrayEquals("a picture".getBytes(StandardCharsets.UTF_8), chat.uploads.get(image.substring(image.lastIndexOf('/') + 1)));
        waitUntil(() -> "Asha Rao".equals(text(profile, R.id.tvAgentName)));
        profile.findViewById(R.id.ivEdit).performClick();
        // Reopening the editor shows the phone that was saved without a country code exactly as it
        // was typed.
        Activity again = next();
        assertEquals("9812300000", text(again, R.id.etPhone));
        type(again, R.id.etAgentName, "Asha Admin");
        type(again, R.id.etPhone, "+919800000099");
        click(again, R.id.btnSaveInfo);
        waitUntil(() -> "Asha Admin".equals(text(profile, R.id.tvAgentName)));
        assertEquals("+919800000099", agent.get("phone_number"));
        profile.findViewById(R.id.ivEdit).performClick();
        // After saving "+919800000099", the editor shows only "9800000099", without the leading
        // +91, while the server keeps the full number.
        assertEquals("9800000099", text(next(), R.id.etPhone));
    }

    /** A confirmation that differs is refused on the form; the matching one changes the password. */
    @Test
    public void changePasswordAfterMismatch() {
        View profile = profile(chatHome());
        profile.findViewById(R.id.changePassword).performClick();
        ProfileActivityName change = (ProfileActivityName) next();
        type(change, R.id.etOldPassword, "admin123");
        type(change, R.id.etPassword, "fresh-basket");
        type(change, R.id.etConfirmPassword, "fresh-basket2");
        // The mismatch is caught on the form and reported as an error on the confirm field.
        click(change, R.id.btnSave);
        assertEquals("The passwords do not match", ((EditText) change.findViewById(R.id.etConfirmPassword)).getError().toString());
        // Gives any request 300 ms of looper time to go out before checking that no changePassword
        // call was served.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(chat.served.contains("api/agent/changePassword"));

        type(change, R.id.etConfirmPassword, "fresh-basket");
        click(change, R.id.btnSave);
        waitUntil(change::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh-basket", chat.agentByEmail(ADMIN).get("password"));

        // an answer that comes after the screen was rotated away
        profile.findViewById(R.id.changePassword).performClick();
        ProfileActivityName again = (ProfileActivityName) next();
        type(again, R.id.etOldPassword, "fresh-basket");
        type(again, R.id.etPassword, "fresh-basket2");
        type(again, R.id.etConfirmPassword, "fresh-basket2");
        // performClick is used instead of click so the looper is not idled and the answer is still
        // pending when recreate replaces the screen.
        again.findViewById(R.id.btnSave).performClick();
        recreate(again);
        waitUntil(() -> "fresh-basket2".equals(chat.agentByEmail(ADMIN).get("password")));
        // Lets the late answer reach the replaced screen while the test is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A wrong old password, a new one equal to the old, or a short one is not taken. */
    @Test
    public void changePasswordRefusals() {
        View profile = profile(chatHome());
        profile.findViewById(R.id.changePassword).performClick();
        ProfileActivityName change = (ProfileActivityName) next();
        type(change, R.id.etOldPassword, "admin999");
        type(change, R.id.etPassword, "fresh-basket");
        type(change, R.id.etConfirmPassword, "fresh-basket");
        click(change, R.id.btnSave);
        // The old password is checked by the server, so the toast appears only after a round trip.
        waitUntil(() -> "The old password is not correct".equals(ShadowToast.getTextOfLatestToast()));

        type(change, R.id.etOldPassword, "admin123");
        type(change, R.id.etPassword, "admin123");
        type(change, R.id.etConfirmPassword, "admin123");
        click(change, R.id.btnSave);
        // Equal old and new passwords are refused on the form: the only changePassword call served
        // so far is the first one.
        assertEquals("The new password must differ from the old one", ShadowToast.getTextOfLatestToast());
        assertEquals(1, chat.served.stream().filter("api/agent/changePassword"::equals).count());

        type(change, R.id.etPassword, "short");
        type(change, R.id.etConfirmPassword, "short");
        click(change, R.id.btnSave);
        // The length rule puts its error on the new password field, and the server keeps
        // "admin123" because nothing was sent.
        assertEquals("The password must have at least 6 characters", ((EditText) change.findViewById(R.id.etPassword)).getError().toString());
        assertFalse(change.isFinishing());
        assertEquals("admin123", chat.agentByEmail(ADMIN).get("password"));

        // without the old password neither Save nor the keyboard's Done sends the change
        type(change, R.id.etOldPassword, "");
        type(change, R.id.etPassword, "fresh-basket");
        type(change, R.id.etConfirmPassword, "fresh-basket");
        click(change, R.id.btnSave);
        ((EditText) change.findViewById(R.id.etConfirmPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, chat.served.stream().filter("api/agent/changePassword"::equals).count());
        // The count is still 1, and the error sits on the empty old password field.
        assertTrue(((EditText) change.findViewById(R.id.etOldPassword)).getError() != null);
    }

    @Test
    public void broadcastListOpensOneBroadcast() {
        View profile = profile(chatHome());
        profile.findViewById(R.id.broadcastChat).performClick();
        BroadcastListActivity list = (BroadcastListActivity) next();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The server starts with two broadcasts, shown in its order.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("Store timings", text(rows.getChildAt(0), R.id.textViewTitleValue));
        assertEquals("Email", text(rows.getChildAt(0), R.id.textViewTypeValue));
        assertEquals("Weekend offers", text(rows.getChildAt(1), R.id.textViewTitleValue));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.rlFallback).getVisibility());

        rows.getChildAt(0).findViewById(R.id.relative).performClick();
        BroadcastDetailsActivity details = (BroadcastDetailsActivity) next();
        assertEquals("Store timings", text(details, R.id.tvBroadcastTitle));
        RecyclerView users = details.findViewById(R.id.recyclerView);
        waitUntil(() -> users.getChildCount() == 2);
        assertEquals("Priya Shah", text(users.getChildAt(0), R.id.tvTitle));
        assertEquals("Delivered", text(users.getChildAt(0), R.id.tvStatus));
        assertEquals(View.GONE, users.getChildAt(0).findViewById(R.id.chatIcon).getVisibility());
        // Only the start of the read time is fixed; the rest of the formatted time is left
        // unchecked.
        assertTrue(text(users.getChildAt(1), R.id.tvStatus).startsWith("Read at Mar 0"));
        assertEquals(View.VISIBLE, users.getChildAt(1).findViewById(R.id.chatIcon).getVisibility());
    }

    /** Ten broadcasts a page: the next page loads when the last row shows, until a short (here empty) page. */
    @Test
    public void broadcastListPages() {
        // Together with the two broadcasts the server already lists, these 18 make 20: two full
        // pages of ten.
        for (int i = 1; i <= 18; i++) {
            chat.broadcasts.add(ChatBackend.map("channel_id", 9100 + i, "full_name", "Asha Admin", "created_at", "2024-04-01T09:00:00.000Z",
                    "broadcast_title", "Offer " + i, "message", "Offer number " + i, "fallback_text", "", "broadcast_type", "in_app",
                    "users", new ArrayList<>()));
        }
        View profile = profile(chatHome());
        profile.findViewById(R.id.broadcastChat).performClick();
        BroadcastListActivity list = (BroadcastListActivity) next();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        // A scroll far past the end brings the last row into view, and that asks for the next
        // page.
        rows.scrollBy(0, 100_000);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        rows.scrollBy(0, 100_000);
        // The third request returns an empty page, so the row count stays at 20.
        waitUntil(() -> chat.served.stream().filter("api/broadcast/getBroadcastList"::equals).count() == 3 && rows.getAdapter().getItemCount() == 20);
        // Once a short page has come back, scrolling to the end sends no further request, even
        // after 500 ms.
        rows.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, chat.served.stream().filter("api/broadcast/getBroadcastList"::equals).count());
        assertEquals("Weekend offers", text(rows.getChildAt(rows.getChildCount() - 1), R.id.textViewTitleValue));
        assertEquals(View.GONE, list.findViewById(R.id.llNoConversation).getVisibility());

        // an answer without a list shows none
        chat.on("api/broadcast/getBroadcastList", true, call -> ChatBackend.map("page_size", 10));
        profile.findViewById(R.id.broadcastChat).performClick();
        BroadcastListActivity empty = (BroadcastListActivity) next();
        // The fourth request is the new screen's first; with no list in its answer, the empty view
        // is shown.
        waitUntil(() -> chat.served.stream().filter("api/broadcast/getBroadcastList"::equals).count() == 4);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.llNoConversation).getVisibility());
    }

    /** A new plan, ticked to be saved, is kept for the agent and handed back as the plan to send. */
    @Test
    public void addSaveAndSendPlan() {
        PlansActivity plans = plans();
        // The add_plan menu item opens an empty plan form with one option row.
        shadowOf(plans).clickMenuItem(R.id.add_plan);
        shadowOf(Looper.getMainLooper()).idle();
        type(plans, R.id.plan_title, "Gift box");
        fillRow(plans, 0, "Gift box", "Box and card", "120");
        // save_plan marks the new plan to be stored for the agent as well as sent.
        click(plans, R.id.save_plan);
        click(plans, R.id.buttonSubmit);
        assertTrue(plans.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(plans).getResultCode());
        // The chosen plan comes back as JSON in the payment_data extra, with the typed price "120"
        // sent as the number 120.0.
        assertTrue(shadowOf(plans).getResultIntent().getStringExtra("payment_data").contains("\"amount\":120.0"));
        // The plan is stored after the screen has finished, so the test waits for it.
        waitUntil(() -> chat.plans.stream().anyMatch(plan -> "Gift box".equals(plan.get("plan_name"))));
        Map<String, Object> saved = chat.plans.stream().filter(plan -> "Gift box".equals(plan.get("plan_name"))).findFirst().get();
        assertEquals(chat.agentByEmail(ADMIN).get("user_id"), saved.get("user_id"));
        assertTrue(String.valueOf(saved.get("plans")).contains("Box and card"));
    }

    /** A blank plan name, a price below 0.01 or not a number are refused before anything is sent. */
    @Test
    public void planPriceAndNameValidation() {
        PlansActivity plans = plans();
        shadowOf(plans).clickMenuItem(R.id.add_plan);
        shadowOf(Looper.getMainLooper()).idle();
        // 0.005 is below the 0.01 floor, but the first submit reports only the blank title.
        fillRow(plans, 0, "Gift box", "Box and card", "0.005");
        click(plans, R.id.buttonSubmit);
        assertEquals("This field can't be empty", ((EditText) plans.findViewById(R.id.plan_title)).getError().toString());

        type(plans, R.id.plan_title, "Gift box");
        click(plans, R.id.buttonSubmit);
        assertEquals("Invalid price", priceError(plans, 0));
        // Adding an option row is refused while the current row's price is invalid, so the count
        // stays at 1.
        click(plans, R.id.add_option_view);
        assertEquals(1, ((RecyclerView) plans.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        fillRow(plans, 0, "Gift box", "Box and card", "12.50");
        click(plans, R.id.add_option_view);
        // "free" is not a number, so the second row's price error shows and the screen stays open.
        fillRow(plans, 1, "Ribbon", "Red ribbon", "free");
        click(plans, R.id.buttonSubmit);
        assertEquals("Invalid price", priceError(plans, 1));
        assertFalse(plans.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms no editPaymentLinks call has been made.
        assertFalse(chat.served.contains("api/payment/editPaymentLinks"));
    }

    /** The agent's own plan can be edited and deleted; another agent's only sent. */
    @Test
    public void ownPlanEditsAndDeletes() {
        // A plan with user_id 3000 that the screen lists as the logged-in agent's own ("Self"),
        // with edit and delete shown.
        chat.plans.add(ChatBackend.map("plan_id", 7, "plan_name", "Packing", "type", 1, "user_id", 3000, "full_name", "Asha Admin",
                "updated_at", "2024-03-06T10:00:00.000Z", "plans", List.of(ChatBackend.map("id", 1, "title", "Packing",
                        "description", "Sturdy box", "amount", 20.0, "currency", "INR", "currency_symbol", "₹"))));
        PlansActivity plans = plans();
        RecyclerView rows = plans.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() == 2);
        View others = row(rows, "Gift wrap");
        // The plan of another agent hides both edit and delete.
        assertEquals(View.GONE, others.findViewById(R.id.editPlan).getVisibility());
        assertEquals(View.GONE, others.findViewById(R.id.delete).getVisibility());
        View own = row(rows, "Packing");
        assertEquals("Self", text(own, R.id.planTypeValue));

        own.findViewById(R.id.editPlan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Editing relabels the submit button "Update plan".
        assertEquals("Update plan", text(plans, R.id.buttonSubmit));
        fillRow(plans, 0, "Packing", "Sturdy box", "25");
        click(plans, R.id.buttonSubmit);
        // The server's plans field is compared in its Map toString form, where the new price reads
        // amount=25.0. The form's button is gone once the edit is closed.
        waitUntil(() -> String.valueOf(chat.plans.get(chat.plans.size() - 1).get("plans")).contains("amount=25.0")
                && plans.findViewById(R.id.buttonSubmit) == null);

        row(rows, "Packing").findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(chat.plans.stream().noneMatch(plan -> "Packing".equals(plan.get("plan_name"))));
    }

    /**
     * Agent billing, from the profile's account entry. With no card on file the card comes
     * first; an expired one is refused on the form.
     */
    @Test
    public void billingAddsCardThenPaysForAgents() {
        // With ask_card_details set to 1 the card form comes first. setPaid(true) lets the payment
        // go through.
        chat.business.put("ask_card_details", 1);
        chat.agentScreens.setPaid(true);
        PaymentViewActivity billing = billing();
        waitUntil(() -> billing.findViewById(R.id.btnAddCard) != null);
        type(billing, R.id.etCardNumber, "4242 4242 4242 4242");
        // 01/20 is an expired date, refused on the form with the expiry field's error.
        type(billing, R.id.etCardExpiry, "01/20");
        type(billing, R.id.etCardCvv, "123");
        click(billing, R.id.btnAddCard);
        assertEquals("Expiry (MM/YY)", ((EditText) billing.findViewById(R.id.etCardExpiry)).getError().toString());
        type(billing, R.id.etCardExpiry, "12/40");
        click(billing, R.id.btnAddCard);
        waitUntil(() -> billing.findViewById(R.id.btnPay) != null);
        // The server keeps only the last four digits of the card.
        assertEquals("4242", chat.business.get("card_last4"));
        // The total is the number of ticked agents times the per-agent price: 3 × 9.99 = 29.97.
        assertEquals("3 agents × 9.99 = 29.97", text(billing, R.id.tvTotal));

        click(billing, R.id.btnPay);
        waitUntil(billing::isFinishing);
        // A single payment of 29.97 is recorded, after which the screen finishes.
        assertEquals(29.97, (Double) chat.agentScreens.payments.get(0).get("amount"), 0.001);
    }

    /** Billing answers unpaid: the payment is not made and the screen stays, until paid is set. */
    @Test
    public void unpaidBillingStaysUnpaid() {
        PaymentViewActivity billing = billing();
        waitUntil(() -> billing.findViewById(R.id.btnPay) != null);
        click(billing, R.id.btnPay);
        waitUntil(() -> "The payment was not completed: the billing service is not available".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(billing.isFinishing());
        assertTrue(chat.agentScreens.payments.isEmpty());
        // The business stays unpaid because the billing service answered unpaid.
        assertEquals(0, chat.business.get("paid"));

        ViewGroup agents = billing.findViewById(R.id.llAgents);
        // Unticking every agent checkbox brings the total to 0 agents and disables Pay.
        for (int i = 0; i < agents.getChildCount(); i++) {
            if (agents.getChildAt(i) instanceof CheckBox) ((CheckBox) agents.getChildAt(i)).setChecked(false);
        }
        assertEquals("0 agents × 9.99 = 0.0", text(billing, R.id.tvTotal));
        assertFalse(billing.findViewById(R.id.btnPay).isEnabled());
    }

    /**
     * The e-form templates, from the chat's menu, as the server keeps them. An empty field is
     * refused; the filled form is sent and its document posted in the chat.
     */
    @Test
    public void prescriptionTemplateFilledAndSent() {
        // a text and a date field that come without any value yet
        List<?> keys = (List<?>) chat.agentScreens.templates.get(0).get("body_keys");
        ((Map<?, ?>) keys.get(0)).remove("value");
        ((Map<?, ?>) keys.get(2)).remove("value");
        FuguChatActivity beforeRotation = openChat(chatHome(), "Arjun Mehta");
        shadowOf(beforeRotation).clickMenuItem(R.id.action_prescription);
        // The template sheet is found by its fragment tag once the server's templates have
        // arrived.
        waitUntil(() -> beforeRotation.getSupportFragmentManager().findFragmentByTag("PrescriptionBottomSheetFragment") != null);
        // the sheet stays through a rotation
        FuguChatActivity conversation = recreate(beforeRotation);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = conversation.getSupportFragmentManager().findFragmentByTag("PrescriptionBottomSheetFragment").requireView();
        assertEquals("Select an e-form template", text(sheet, R.id.titleTV));
        ((View) withText(sheet, "General prescription").getParent()).performClick();
        Activity form = next();

        ViewGroup fields = form.findViewById(R.id.llCustomFields);
        assertEquals(3, fields.getChildCount());
        // The first submit is refused for the empty first field (patient name); tapUntil repeats
        // it because the button takes one tap a second.
        tapUntil(() -> click(form, R.id.btnSubmit), () -> "patient name cannot be empty".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) fields.getChildAt(0).findViewById(R.id.etCustomFieldValue)).setText("Meera Nair");
        ((EditText) fields.getChildAt(1).findViewById(R.id.etCustomFieldValue)).setText("Paracetamol 500 mg");
        // a January date is where the date picker opens again
        View date = fields.getChildAt(2).findViewById(R.id.etCustomFieldValue);
        date.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 0 with day 15 of next year is January 15.
        picker.updateDate(LocalDate.now().getYear() + 1, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        date.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog again = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Reopening the picker starts at the date already chosen, January of next year, not at
        // today.
        assertEquals(LocalDate.now().getYear() + 1, again.getDatePicker().getYear());
        assertEquals(0, again.getDatePicker().getMonth());
        // Cancelling keeps the chosen date in the field.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        tapUntil(() -> click(form, R.id.btnSubmit), form::isFinishing);
        // The form's result is handed back to the chat, which sends the filled form.
        returnResult(conversation, form);

        List<Map<String, Object>> messages = ChatBackend.messages(chat.channel(5002));
        String link = String.valueOf(messages.get(messages.size() - 1).get("message"));
        // The upload key is the text between "uploads/" (8 characters long, hence the +8) and the
        // closing quote of the link in the last message.
        String upload = link.substring(link.indexOf("uploads/") + 8, link.indexOf("\">"));
        String document = new String(chat.uploads.get(upload), StandardCharsets.UTF_8);
        assertTrue(document.contains("patient_name: Meera Nair") && document.contains("medicines: Paracetamol 500 mg"));
        // A second getMessages call shows that the chat reloaded its messages after the send.
        waitUntil(() -> chat.served.stream().filter("api/conversation/getMessages"::equals).count() == 2);
        // the e-form shows as its link
        RecyclerView chatList = conversation.findViewById(R.id.rvChat);
        waitUntil(() -> withText(chatList, "General prescription") != null);
        TextView sent = withText(chatList, "General prescription");
        // The sent form shows as clickable text whose URL ends with the upload key.
        assertTrue(sent.getMovementMethod() instanceof LinkMovementMethod);
        assertTrue(((Spanned) sent.getText()).getSpans(0, sent.length(), URLSpan.class)[0].getURL().endsWith(upload));
    }

    /** An announcement push opens the announcements: one is read in full, one cleared, then all. */
    @Test
    public void announcementPushOpensAnnouncements() {
        logIn(ADMIN, "admin123");
        waitUntil(() -> HippoConfig.getInstance().isHippoInit());
        Map<String, Object> agent = chat.agentByEmail(ADMIN);
        // Two announcements are stored for the agent before the push arrives.
        chat.core.announce(agent, "New price list", "Fruit prices change on Monday.");
        chat.core.announce(agent, "Holiday hours", "The store closes early on Friday.");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Delivers a push with notification type 2 and the second announcement's title and text
        // straight to the app's messaging service.
        service.onMessageReceived(new RemoteMessage.Builder("chat").setData(Map.of("notification_type", "2",
                "title", "Holiday hours", "message", "The store closes early on Friday.", "date_time", ChatBackend.now())).build());
        android.app.Notification pushed = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Runs PushIntentService with the intent saved in the notification's content
        // PendingIntent, as tapping the notification would.
        Robolectric.buildService(PushIntentService.class, shadowOf(pushed.contentIntent).getSavedIntent()).create().startCommand(0, 1);
        CampaignActivity campaigns = (CampaignActivity) next();
        // The announcements screen opens with the pushed announcement's full text already in a
        // dialog.
        assertEquals("The store closes early on Friday.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        RecyclerView rows = campaigns.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() == 2);
        row(rows, "New price list").performClick();
        assertEquals("Fruit prices change on Monday.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Deleting one row removes it both from the list and from the server.
        row(rows, "New price list").findViewById(R.id.ivDelete).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Holiday hours"), chat.core.announcements(agent).stream().map(a -> a.get("title")).collect(Collectors.toList()));
        shadowOf(campaigns).clickMenuItem(R.id.clear_all_announcements);
        // After clearing all announcements the empty view is shown and the server keeps none.
        waitUntil(() -> campaigns.findViewById(R.id.llNoConversation).isShown());
        assertTrue(chat.core.announcements(agent).isEmpty());
    }

    /** The deal form: a missing name or a bad email is refused; the deal is pushed with the visitor's contact. */
    @Test
    public void dealFormPushesDeal() {
        FuguChatActivity conversation = openChat(chatHome(), "Arjun Mehta");
        shadowOf(conversation).clickMenuItem(R.id.action_deal);
        shadowOf(Looper.getMainLooper()).idle();
        // The deal form is a DialogFragment found by its tag; its Dialog is kept to check later
        // that it has closed.
        DialogFragment form = (DialogFragment) conversation.getSupportFragmentManager().findFragmentByTag("DealinfoFragment");
        Dialog shown = form.getDialog();
        View deal = form.requireView();
        deal.findViewById(R.id.apply_btn).performClick();
        // Apply with no name gives the name toast; "arjun.mail" then fails the email check.
        assertEquals("*Please enter deal name", ShadowToast.getTextOfLatestToast());
        ((EditText) deal.findViewById(R.id.etDealName)).setText("Bulk fruit order");
        ((EditText) deal.findViewById(R.id.etDealEmail)).setText("arjun.mail");
        deal.findViewById(R.id.apply_btn).performClick();
        assertEquals("*Please enter valid email", ShadowToast.getTextOfLatestToast());
        ((EditText) deal.findViewById(R.id.etDealEmail)).setText("arjun@work.example");
        ((EditText) deal.findViewById(R.id.etDealPhone)).setText("+919811112222");
        deal.findViewById(R.id.apply_btn).performClick();
        // The wait needs both the pushed deal and the email saved on the chat's customer record.
        waitUntil(() -> chat.inbox.deals.size() == 1 && "arjun@work.example".equals(chat.customer(7002).get("email")));
        assertEquals("Bulk fruit order", chat.inbox.deals.get(0).get("deal_name"));
        // The deal is tied to channel 5002, the conversation it was opened from.
        assertEquals(5002, chat.inbox.deals.get(0).get("channel_id"));
        assertFalse(shown.isShowing());
    }

    /**
     * The note dialog and the group-call cover have no caller in the chat screens: they are
     * shown on the chat screen as one would. An empty note is refused with its toast.
     */
    @Test
    public void noteDialogRefusesEmptyNote() {
        FuguChatActivity conversation = openChat(chatHome(), "Arjun Mehta");
        List<String> notes = new ArrayList<>();
        // The dialog is opened directly on the chat screen; the callback collects whatever reaches
        // onPositiveClick.
        new DialogPop().alertPopupWithEditText(conversation, "", "Close this chat?", "Close", "Cancel", new DialogPop.CallbackListener() {
            public void onPositiveClick(String text) {
                notes.add(text);
            }

            public void onNegativeClick() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Please enter note", ShadowToast.getTextOfLatestToast());
        // An empty note shows the toast, keeps the dialog open and does not call onPositiveClick.
        assertTrue(note.isShowing() && notes.isEmpty());
        EditText input = (EditText) find(note.getWindow().getDecorView(), EditText.class);
        input.setText("  Delivered and confirmed  ");
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The text reaches the callback with its spaces trimmed.
        assertEquals(List.of("Delivered and confirmed"), notes);

        ShowDialg.INSTANCE.showDialog(conversation);
        Dialog cover = ShadowDialog.getLatestDialog();
        assertTrue(cover.isShowing());
        // Back does not dismiss the cover; only hideDialog does.
        cover.onBackPressed();
        assertTrue(cover.isShowing());
        ShowDialg.INSTANCE.hideDialog();
        assertFalse(cover.isShowing());
    }

    // Paths through the screens

    private FragmentActivity chatHome() {
        Activity home = logIn(ADMIN, "admin123");
        // The chat icon is tapped only after HippoConfig reports that the chat has been set up.
        waitUntil(() -> HippoConfig.getInstance().isHippoInit());
        click(home, R.id.ivChat);
        return (FragmentActivity) next();
    }

    /** The chat home's second page, the agent's profile. */
    private static View profile(FragmentActivity chatHome) {
        ((ViewPager) chatHome.findViewById(R.id.launcherPager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment launcher : chatHome.getSupportFragmentManager().getFragments()) {
            for (Fragment page : launcher.getChildFragmentManager().getFragments()) {
                if (page instanceof ViewProfileFragment) return page.requireView();
            }
        }
        throw new AssertionError("no profile page");
    }

    /** The agent billing, from the profile's account entry. */
    private PaymentViewActivity billing() {
        // The account entry starts a screen that finishes itself and starts the billing screen, so
        // two next() calls are needed.
        profile(chatHome()).findViewById(R.id.account).performClick();
        Activity account = next();
        assertTrue(account.isFinishing());
        return (PaymentViewActivity) next();
    }

    /** The saved plans, from the profile, with the other agent's plan listed. */
    private PlansActivity plans() {
        View profile = profile(chatHome());
        profile.findViewById(R.id.savedPlan).performClick();
        PlansActivity plans = (PlansActivity) next();
        // The other agent's "Gift wrap" plan shows that the saved plans have loaded.
        waitUntil(() -> withText(plans.findViewById(R.id.recyclerView), "Gift wrap") != null);
        return plans;
    }

    /** Opens a chat of the all-chats page; the list takes one tap a second. */
    private static FuguChatActivity openChat(FragmentActivity chatHome, String label) {
        ((ViewPager) chatHome.findViewById(R.id.pagerView)).setCurrentItem(1, false);
        waitUntil(() -> withText(chatHome.getWindow().getDecorView(), label) != null);
        View row = withText(chatHome.getWindow().getDecorView(), label);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        View tapped = row;
        tapUntil(tapped::performClick, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FuguChatActivity conversation = (FuguChatActivity) next();
        // The conversation counts as open once its message list has at least one item.
        waitUntil(() -> ((RecyclerView) conversation.findViewById(R.id.rvChat)).getAdapter().getItemCount() > 0);
        return conversation;
    }

    private static void fillRow(Activity activity, int position, String title, String description, String price) {
        // position is the index among the laid-out children, so only rows on screen can be filled.
        View row = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
        ((EditText) row.findViewById(R.id.etTitle)).setText(title);
        ((EditText) row.findViewById(R.id.etDescription)).setText(description);
        ((EditText) row.findViewById(R.id.etPrice)).setText(price);
    }

    private static String priceError(Activity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence error = ((EditText) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position)
                .findViewById(R.id.etPrice)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }

    /** Taps until it is taken: some buttons take one tap a second. */
    private static void tapUntil(Runnable tap, BooleanSupplier taken) {
        // Up to 30 tries. Each one first moves the looper clock on by a second, so a
        // one-tap-a-second guard lets the next tap through, then idles for up to two seconds of
        // wall time waiting for the tap to take effect.
        for (int i = 0; i < 30 && !taken.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tap.run();
            long end = System.currentTimeMillis() + 2_000;
            while (!taken.getAsBoolean() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(taken.getAsBoolean());
    }

    private static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Passes the child's result code and data to the parent, with the child's intent as the
        // request, as the platform does when a started-for-result screen finishes.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list row holding the text. */
    private static View row(RecyclerView rows, String text) {
        View found = withText(rows, text);
        while (found.getParent() != rows) found = (View) found.getParent();
        return found;
    }

    /**
     * Returns the first view of the given type in depth-first order, or null if there is none.
     */
    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
