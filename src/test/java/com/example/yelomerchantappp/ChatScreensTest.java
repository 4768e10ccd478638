/*
 * Robolectric UI tests that drive the chat screens reached from the app's chat icon against a
 * scripted chat backend held in the chat field. Each test signs in, opens the inbox or a chat and
 * acts on real views, then polls with waitUntil until the list, screen or backend state (served
 * paths, channel messages, deals, plans) shows the expected effect. The private helpers find a
 * chat list by its "position" argument through nested fragment managers and read rows, labels and
 * unread badges from it. They also retry row taps that the list throttles and hand a finished
 * child screen's result back to its parent by hand. The main looper is idled after most actions so
 * posted work and fragment transactions run before the next step.
 */
package com.example.yelomerchantappp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.eltabex.HippoAdditionalInfo;
import com.eltabex.HippoConfig;
import com.eltabex.HippoConfigAttributes;
import com.eltabex.LoginCallback;
import com.eltabex.activities.ChannelInfoActivity;
import com.eltabex.activities.ChannelJourney;
import com.eltabex.activities.ChatMembersActivity;
import com.eltabex.activities.FilterActivity;
import com.eltabex.activities.FuguChatActivity;
import com.eltabex.activities.MerchantActivity;
import com.eltabex.fragments.HomeFragment;
import com.eltabex.model.Conversation;
import com.example.yelomerchantappp.Utils.HippoUtil;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.chat.ChatBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screens, from the app's chat icon: the inbox and its lists, the merchant
 * support chats, the chat filter, the chat screen, the channel info with tags, members and the
 * visitor's journey.
 */
public class ChatScreensTest extends AppTest {

    /**
     * Sign-in email for every test; the same address is looked up in the backend to get the admin
     * agent's user_id, which new channels and sent messages are checked against.
     */
    private static final String ADMIN = "admin@store.example";

    /**
     * My chats is empty for this admin, while All chats has two channels; a message pushed from
     * the customer's side must update the open list's badge and last message without any reload.
     */
    @Test
    public void inboxListsChatsAndUpdatesUnreadLive() {
        FragmentActivity inbox = inbox();
        TabLayout tabs = inbox.findViewById(R.id.tabs);
        assertEquals(List.of("My chats", "All chats", "P2P chats"), titles(tabs));
        HomeFragment mine = list(inbox, 0);
        // Both the getConversations request and the empty-state view are awaited, so the check
        // cannot pass before the list has actually asked for its chats.
        waitUntil(() -> chat.served.contains("api/conversation/getConversations") && mine.getLlNoConversation().isShown());

        tabs.getTabAt(1).select();
        HomeFragment all = list(inbox, 1);
        // Rows arrive asynchronously, so the count is awaited first; the labels are then sorted so
        // the check does not depend on list order.
        waitUntil(() -> labels(all).size() == 2);
        assertEquals(List.of("Arjun Mehta", "Priya Shah"), labels(all).stream().sorted().collect(Collectors.toList()));
        assertEquals("1", unread(all, "Arjun Mehta"));

        // 5002 is Arjun Mehta's channel, as the later tests that send in that chat read its
        // messages from chat.channel(5002); one more customer message moves the badge from "1" to
        // "2".
        chat.customerSays(5002, "Is anyone there?");
        waitUntil(() -> "2".equals(unread(all, "Arjun Mehta")));
        assertEquals("Is anyone there?", row(all, "Arjun Mehta").getMessage());
    }

    /** A business without P2P has no P2P tab; one hiding all chats still shows them to its admins. */
    @Test
    public void inboxTabsFollowBusiness() {
        // Set before inbox() logs in, so the business data served at sign-in already carries both
        // flags; All chats still appears because the signed-in user is the admin.
        chat.business.put("p2p_enabled", 0);
        chat.business.put("hide_all_chat_tab", 1);
        FragmentActivity inbox = inbox();
        assertEquals(List.of("My chats", "All chats"), titles(inbox.findViewById(R.id.tabs)));
    }

    /** Twenty chats a page: the next page loads when the last row shows; a pull reloads the first. */
    @Test
    public void chatListPagesAndRefreshes() {
        // The admin's user_id makes each new channel one of this agent's own chats, so all of them
        // land in the My chats list.
        Map<String, Object> admin = chat.agentByEmail(ADMIN);
        // 23 channels are one more than a full page plus three, so the first load shows 20 and the
        // next page adds the remaining 3.
        for (int i = 1; i <= 23; i++) {
            chat.newChannel("Customer " + i, 7001, ChatBackend.integer(admin.get("user_id")), ChatBackend.MY_CHAT, 0, "order_" + i);
        }
        FragmentActivity inbox = inbox();
        HomeFragment mine = list(inbox, 0);
        waitUntil(() -> labels(mine).size() == 20);
        // Scrolling far past the end brings the last row on screen, which is what asks for the
        // next page: 20 + 3 = 23.
        mine.getRvAll().scrollBy(0, 10_000);
        waitUntil(() -> labels(mine).size() == 23);
        // conversations() drops non-Conversation entries, so this checks the raw list directly:
        // once paging ends, no such entries may be left in it.
        assertFalse(mine.getConversationList().stream().anyMatch(item -> !(item instanceof Conversation)));

        // A last-message time one minute in the future, in the backend's UTC millisecond format,
        // makes this channel newer than all 23 others, so it must sort first after the reload.
        chat.newChannel("Late customer", 7002, ChatBackend.integer(admin.get("user_id")), ChatBackend.MY_CHAT, 0, "order_late")
                .put("date_time", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now().plusSeconds(60)));
        SwipeRefreshLayout refresh = mine.getSrLayout();
        // The refresh flag is set by hand and onRefresh is called directly, standing in for a
        // pull; the flag going false again marks the end of the reload.
        refresh.setRefreshing(true);
        mine.onRefresh();
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals("Late customer", labels(mine).get(0));
        // The pull reloads only the first page, so 24 channels still show as 20 rows, with the
        // newest one on top.
        assertEquals(20, labels(mine).size());
    }

    @Test
    public void merchantChatsNarrowWithFilterSheet() {
        // This path opens the merchant support chats through the host app's HippoUtil entry rather
        // than through the chat icon.
        Activity home = logIn(ADMIN, "admin123");
        waitUntil(() -> HippoConfig.getInstance().isHippoInit());
        // A support channel for this admin; together with the existing "Store support" channel,
        // the merchant list shows two rows.
        chat.newChannel("Fresh Farm support", 3001, ChatBackend.integer(chat.agentByEmail(ADMIN).get("user_id")), ChatBackend.P2P_CHAT,
                ChatBackend.SUPPORT_CHANNEL, "support_fresh");
        HippoUtil.openAdminChatHistory(home);
        MerchantActivity merchant = (MerchantActivity) next();
        HomeFragment support = merchant.getHomeFragment();
        waitUntil(() -> labels(support).size() == 2);

        click(merchant, R.id.filter);
        Fragment sheet = merchant.getSupportFragmentManager().findFragmentByTag("ListSheetDialogFragment");
        // The "Unassigned" label and its checkbox sit in the same row, so the box is looked up
        // from the label's parent; press() is needed because a plain click is not taken by the
        // sheet.
        press(((View) withText(sheet.requireView(), "Unassigned").getParent()).findViewById(R.id.itemCheckBox));
        sheet.requireView().findViewById(R.id.applyBtn).performClick();
        // With only unassigned chats kept, the new Fresh Farm channel drops out and the list
        // leaves just "Store support".
        waitUntil(() -> labels(support).equals(List.of("Store support")));

        click(merchant, R.id.filter);
        sheet = merchant.getSupportFragmentManager().findFragmentByTag("ListSheetDialogFragment");
        // Reset clears the ticked box and applies at once, so both rows come back without pressing
        // Apply.
        sheet.requireView().findViewById(R.id.resetBtn).performClick();
        waitUntil(() -> labels(support).size() == 2);
    }

    @Test
    public void filterNarrowsAllChatsToUnassigned() {
        FragmentActivity inbox = inbox();
        allChats(inbox);
        HomeFragment all = list(inbox, 1);
        waitUntil(() -> labels(all).size() == 2);

        click(inbox, R.id.filter);
        FilterActivity filter = (FilterActivity) next();
        // The filter screen's tab order is part of what is checked; the filter() helper later
        // finds tabs by these titles.
        assertEquals(List.of("Status", "Type", "Channels", "Date", "Agents"), titles(filter.findViewById(R.id.tabs)));
        withText(filter.getWindow().getDecorView(), "Unassigned").performClick();
        click(filter, R.id.btnApply);
        // The filter finishes with a result that reaches the inbox only through returnResult, and
        // the list reloads from it.
        returnResult(inbox, filter);
        waitUntil(() -> labels(all).equals(List.of("Arjun Mehta")));
    }

    @Test
    public void chatScreenShowsHistorySendsAndReceives() {
        FragmentActivity inbox = inbox();
        allChats(inbox);
        HomeFragment all = list(inbox, 1);
        waitUntil(() -> labels(all).size() == 2);
        open(all, "Arjun Mehta");
        FuguChatActivity conversation = (FuguChatActivity) next();
        waitUntil(() -> shows(conversation, "Can I change the delivery address?"));

        type(conversation, R.id.etMsg, "Sure, what is the new address?");
        click(conversation, R.id.btnSend);
        // The message list is fetched once and polled later, so the wait relies on this list
        // showing messages added after it was read.
        List<Map<String, Object>> messages = ChatBackend.messages(chat.channel(5002));
        waitUntil(() -> "Sure, what is the new address?".equals(messages.get(messages.size() - 1).get("message")));
        // The reply is stored under the signed-in admin's user_id, not the customer's.
        assertEquals(chat.agentByEmail(ADMIN).get("user_id"), messages.get(messages.size() - 1).get("user_id"));
        // The input box is emptied after a successful send.
        assertEquals("", text(conversation, R.id.etMsg));

        chat.customerSays(5002, "12 Park Street, please");
        waitUntil(() -> shows(conversation, "12 Park Street, please"));
        // Exactly one copy of the agent's reply must remain after the customer's next message, so
        // the sent message is not duplicated on screen.
        assertEquals(1, count(conversation, "Sure, what is the new address?"));
    }

    /** A blank message is not sent; an opened chat's unread count is cleared when the list comes back. */
    @Test
    public void blankMessageNotSentAndOpenClearsUnread() {
        FragmentActivity inbox = inbox();
        allChats(inbox);
        HomeFragment all = list(inbox, 1);
        // Waiting for the badge to read "1" makes sure the row is laid out with its unread count
        // before the chat is opened.
        waitUntil(() -> "1".equals(unread(all, "Arjun Mehta")));
        open(all, "Arjun Mehta");
        FuguChatActivity conversation = (FuguChatActivity) next();
        waitUntil(() -> shows(conversation, "Can I change the delivery address?"));
        int before = ChatBackend.messages(chat.channel(5002)).size();
        type(conversation, R.id.etMsg, "   ");
        click(conversation, R.id.btnSend);
        // Nothing visible changes when a blank message is dropped, so the clock is run for half a
        // second to give any send a chance to happen before the count is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(before, ChatBackend.messages(chat.channel(5002)).size());

        conversation.onBackPressed();
        returnResult(inbox, conversation);
        // unread() returns "" once the badge is hidden, which is how the cleared count is seen
        // after the chat result comes back.
        waitUntil(() -> "".equals(unread(all, "Arjun Mehta")));
    }

    @Test
    public void channelInfoShowsVisitorTagsMembersAndJourney() {
        FragmentActivity inbox = inbox();
        allChats(inbox);
        HomeFragment all = list(inbox, 1);
        waitUntil(() -> labels(all).size() == 2);
        open(all, "Priya Shah");
        FuguChatActivity conversation = (FuguChatActivity) next();
        waitUntil(() -> shows(conversation, "Is my order on its way?"));
        shadowOf(conversation).clickMenuItem(R.id.action_info);
        ChannelInfoActivity info = (ChannelInfoActivity) next();
        // The info screen loads asynchronously; the agent's name and the visitor's email are both
        // awaited before the tabs are used.
        waitUntil(() -> shows(info, "Ravi Kumar") && shows(info, "priya@mail.example"));
        ((TabLayout) info.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // HomeFragment.HISTORY is the "position" argument of the history list inside the info
        // screen; find() reaches it through the child fragment managers.
        HomeFragment history = list(info, HomeFragment.HISTORY);
        waitUntil(() -> labels(history).size() == 2);
        // Both past conversations are listed; their statuses are sorted so the check holds in any
        // list order.
        assertEquals(List.of(1, 2), conversations(history).stream().map(Conversation::getStatus).sorted().collect(Collectors.toList()));
        ((TabLayout) info.findViewById(R.id.tabLayout)).getTabAt(0).select();

        // Typing "ref" narrows the tag list to a single entry, "Refund".
        type(info, R.id.etSearchTag, "ref");
        RecyclerView tags = info.findViewById(R.id.rvLabels);
        waitUntil(() -> tags.getAdapter().getItemCount() == 1);
        withText(tags, "Refund").performClick();
        click(info, R.id.btnSaveTags);
        // Saving writes the ticked tag into channel 5001's tag list, which must then contain 2.
        waitUntil(() -> ((List<?>) chat.channel(5001).get("tags")).contains(2));

        click(info, R.id.tvMembers);
        ChatMembersActivity members = (ChatMembersActivity) next();
        waitUntil(() -> shows(members, "Priya Shah (Customer)") && shows(members, "Ravi Kumar (Agent)"));

        click(info, R.id.tvJourney);
        ChannelJourney journey = (ChannelJourney) next();
        assertTrue(shows(journey, "Checkout"));

        // back in the chat, the info opens again with the saved tag ticked
        info.onBackPressed();
        // Going back from info delivers its result to the chat screen by hand, which starts some
        // reloading work.
        returnResult(conversation, info);
        // The newest dialog, taken right after the result is delivered, is awaited until it closes
        // before the info menu item is used again.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        shadowOf(conversation).clickMenuItem(R.id.action_info);
        // next() yields the new info screen; the saved tag must appear ticked there.
        RecyclerView saved = next().findViewById(R.id.rvLabels);
        waitUntil(() -> withText(saved, "Refund") != null);
        assertTrue(((CheckBox) withText(saved, "Refund")).isChecked());
    }

    @Test
    public void chatScreenSendsBotCannedReplyAndDeal() {
        FuguChatActivity conversation = openChat("Arjun Mehta");
        List<Map<String, Object>> messages = ChatBackend.messages(chat.channel(5002));
        shadowOf(conversation).clickMenuItem(R.id.action_bots);
        waitUntil(() -> sheet(conversation, "BottomSheetFragment") != null && withText(sheet(conversation, "BottomSheetFragment"), "Order status bot") != null);
        View bots = sheet(conversation, "BottomSheetFragment");
        // Next with nothing selected only shows a toast and sends nothing.
        bots.findViewById(R.id.btnNex).performClick();
        assertEquals("Please select a field", ShadowToast.getTextOfLatestToast());
        withText(bots, "Order status bot").performClick();
        bots.findViewById(R.id.btnNex).performClick();
        // Choosing the bot sends a message carrying its name and bot_id 1.
        waitUntil(() -> "Order status bot".equals(last(messages).get("message")));
        assertEquals(1, ChatBackend.integer(last(messages).get("bot_id")));

        shadowOf(conversation).clickMenuItem(R.id.action_canned);
        RecyclerView canned = conversation.findViewById(R.id.rvCanned);
        // The canned-reply list opens with three entries; typing in the message box then filters
        // it.
        waitUntil(() -> canned.isShown() && canned.getAdapter().getItemCount() == 3);
        type(conversation, R.id.etMsg, "Delivery");
        waitUntil(() -> canned.getAdapter().getItemCount() == 1 && withText(canned, "Delivery time") != null);
        ((View) withText(canned, "Delivery time").getParent()).performClick();
        assertEquals("your order will reach you within two hours.", text(conversation, R.id.etMsg));
        click(conversation, R.id.btnSend);
        waitUntil(() -> "your order will reach you within two hours.".equals(last(messages).get("message")));

        shadowOf(conversation).clickMenuItem(R.id.action_deal);
        View deal = sheet(conversation, "DealinfoFragment");
        ((TextView) deal.findViewById(R.id.etDealName)).setText("New address");
        ((TextView) deal.findViewById(R.id.etDealEmail)).setText("arjun@new.example");
        ((TextView) deal.findViewById(R.id.etDealPhone)).setText("+919800000099");
        deal.findViewById(R.id.apply_btn).performClick();
        // Applying the deal both records a deal and updates customer 7002's email; both are
        // awaited together.
        waitUntil(() -> !chat.inbox.deals.isEmpty() && "arjun@new.example".equals(chat.customer(7002).get("email")));
        // The deal is recorded against channel 5002, the chat it was created from.
        assertEquals(5002, chat.inbox.deals.get(0).get("channel_id"));
    }

    /**
     * A host that offers payments (HippoAdditionalInfo.showPaymentButton) gets the attachment
     * sheet's payment row: a saved plan is sent from the picker after a confirmation, and a new one
     * made in the plan form comes back to the chat and is sent.
     */
    @Test
    public void attachmentSheetSendsSavedAndNewPlan() {
        // A saved plan owned by user 3000, so it appears in the picker next to the backend's other
        // plans, such as "Gift wrap".
        chat.plans.add(ChatBackend.map("plan_id", 7, "plan_name", "Packing", "type", 1, "user_id", 3000, "full_name", "Asha Admin",
                "updated_at", "2024-03-06T10:00:00.000Z", "plans", List.of()));
        Activity home = logIn(ADMIN, "admin123");
        waitUntil(() -> HippoConfig.getInstance().isHippoInit());
        HippoConfigAttributes app = HippoConfig.getInstance().getAttributes();
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read.
        boolean[] loggedIn = {false};
        // Hippo is set up again with the same app type, key, token, environment and provider,
        // changing only the whitelabel flag and the payment button, which makes the attachment
        // sheet's payment row show.
        HippoConfig.initHippoConfig(home, new HippoConfigAttributes.Builder().setAppType(app.getAppType())
                .setAppSecretKey(app.getAppKey()).setAuthToken(app.getAuthToken()).setEnvironment(app.getEnvironment())
                .setProvider(app.getProvider()).setIsWhitelabel(true)
                .setAdditionalInfo(new HippoAdditionalInfo.Builder().showPaymentButton(true).build()).build(), new LoginCallback() {
                    public void success() {
                        loggedIn[0] = true;
                    }

                    public void failed() {
                    }

                    public void hasData() {
                    }

                    public void onError() {
                    }
                });
        waitUntil(() -> loggedIn[0]);
        click(home, R.id.ivChat);
        FragmentActivity inbox = (FragmentActivity) next();
        FuguChatActivity conversation = openChat(inbox, "Arjun Mehta");
        List<Map<String, Object>> messages = ChatBackend.messages(chat.channel(5002));

        Dialog plans = plans(conversation);
        waitUntil(() -> withText(plans.getWindow().getDecorView(), "Gift wrap") != null);
        View plan = withText(plans.getWindow().getDecorView(), "Gift wrap");
        while (plan.getId() != R.id.relative) plan = (View) plan.getParent();
        plan.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The sent plan arrives as a message of type 19 whose custom_action holds the plan's
        // items.
        waitUntil(() -> ChatBackend.integer(last(messages).get("message_type")) == 19);
        assertTrue(String.valueOf(last(messages).get("custom_action")).contains("Paper and ribbon"));

        // the agent's own plan: Edit opens it in the plan form, Delete removes it after a confirmation
        Dialog own = plans(conversation);
        waitUntil(() -> withText(own.getWindow().getDecorView(), "Packing") != null);
        View packing = withText(own.getWindow().getDecorView(), "Packing");
        while (packing.getId() != R.id.relative) packing = (View) packing.getParent();
        packing.findViewById(R.id.editPlan).performClick();
        // getNextStartedActivity removes the edit screen's intent from the queue, so the test
        // stays in the chat and next() is not confused by it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("edit_plan", false));
        // The same row's delete button asks for confirmation before the plan is removed from the
        // backend.
        packing.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> chat.plans.stream().noneMatch(saved -> "Packing".equals(saved.get("plan_name"))));

        plans(conversation).findViewById(R.id.ivAddNew).performClick();
        Activity form = next();
        RecyclerView rows = form.findViewById(R.id.recycler_view);
        // The new-plan form starts with one empty item row, which the test then fills.
        waitUntil(() -> rows.getChildCount() == 1);
        type(form, R.id.plan_title, "Party");
        ((TextView) rows.getChildAt(0).findViewById(R.id.etTitle)).setText("Balloons");
        ((TextView) rows.getChildAt(0).findViewById(R.id.etDescription)).setText("Twelve, mixed colours");
        ((TextView) rows.getChildAt(0).findViewById(R.id.etPrice)).setText("120");
        click(form, R.id.buttonSubmit);
        // Submitting finishes the form; its result, passed back to the chat, sends the new plan.
        returnResult(conversation, form);
        waitUntil(() -> String.valueOf(last(messages).get("custom_action")).contains("Twelve, mixed colours"));
    }

    /** Presets and a custom range narrow the list by the last message's time; a range ending before it starts is refused until a later end mends it. */
    @Test
    public void dateFilterPresetsAndCustomRange() {
        // Arjun Mehta's last message is moved eight days back, so "Last 7 days" keeps only Priya
        // Shah's chat.
        chat.channel(5002).put("date_time", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
                .format(Instant.now().minus(Duration.ofDays(8))));
        FragmentActivity inbox = inbox();
        allChats(inbox);
        HomeFragment all = list(inbox, 1);
        waitUntil(() -> labels(all).size() == 2);

        lastSevenDays(inbox);
        waitUntil(() -> labels(all).equals(List.of("Priya Shah")));

        FilterActivity filter = filter(inbox, "Date");
        ((View) withText(filter.getWindow().getDecorView(), "Custom").getParent()).performClick();
        // From ten days ago to five days ago takes in the eight-day-old chat and leaves out the
        // current one.
        pick(filter, R.id.fromtxt, LocalDate.now().minusDays(10));
        pick(filter, R.id.totxt, LocalDate.now().minusDays(5));
        click(filter, R.id.btnApply);
        returnResult(inbox, filter);
        waitUntil(() -> labels(all).equals(List.of("Arjun Mehta")));

        // a preset after a custom range ends now
        lastSevenDays(inbox);
        waitUntil(() -> labels(all).equals(List.of("Priya Shah")));

        filter = filter(inbox, "Date");
        ((View) withText(filter.getWindow().getDecorView(), "Custom").getParent()).performClick();
        // "To" is set first and "from" one day later, which makes the range end before it starts.
        pick(filter, R.id.totxt, LocalDate.now().minusDays(5));
        pick(filter, R.id.fromtxt, LocalDate.now().minusDays(4));
        click(filter, R.id.btnApply);
        // A refused range keeps the filter screen open and explains why in a toast.
        assertFalse(filter.isFinishing());
        assertEquals("The start must come before the end", ShadowToast.getTextOfLatestToast());
        // a later "to" mends the range
        pick(filter, R.id.totxt, LocalDate.now());
        click(filter, R.id.btnApply);
        assertTrue(filter.isFinishing());
    }

    /** A channel found by search, the agents ticked and the closed status each narrow the list to their chats. */
    @Test
    public void channelAgentAndStatusFilters() {
        FragmentActivity inbox = inbox();
        allChats(inbox);
        HomeFragment all = list(inbox, 1);
        waitUntil(() -> labels(all).size() == 2);

        FilterActivity filter = filter(inbox, "Channels");
        // each new query lists its results from the first one on
        type(filter, R.id.searchView, "pri");
        waitUntil(() -> withText(filter.findViewById(R.id.searchList), "Priya Shah") != null);
        type(filter, R.id.searchView, "arj");
        // The v2 search path is awaited along with the row, so the match must come from the second
        // query.
        waitUntil(() -> chat.served.contains("api/v2/conversation/search") && withText(filter.findViewById(R.id.searchList), "Arjun Mehta") != null);
        withText(filter.findViewById(R.id.searchList), "Arjun Mehta").performClick();
        returnResult(inbox, filter);
        waitUntil(() -> labels(all).equals(List.of("Arjun Mehta")));

        FilterActivity agents = filter(inbox, "Agents");
        // Reset on a tab finishes the filter and clears the earlier channel choice, so both chats
        // return.
        agents.findViewById(R.id.tvReset).performClick();
        returnResult(inbox, agents);
        waitUntil(() -> labels(all).size() == 2);
        FilterActivity byAgent = filter(inbox, "Agents");
        waitUntil(() -> withText(byAgent.getWindow().getDecorView(), "Ravi Kumar") != null);
        // Ravi Kumar is the agent on Priya Shah's chat, so ticking him keeps only that row.
        press(withText(byAgent.getWindow().getDecorView(), "Ravi Kumar"));
        click(byAgent, R.id.btnApply);
        returnResult(inbox, byAgent);
        waitUntil(() -> labels(all).equals(List.of("Priya Shah")));

        FilterActivity status = filter(inbox, "Status");
        status.findViewById(R.id.tvReset).performClick();
        returnResult(inbox, status);
        FilterActivity closed = filter(inbox, "Status");
        // The first tap unticks the default open status and the second ticks closed.
        withText(closed.getWindow().getDecorView(), "Open chats").performClick();
        withText(closed.getWindow().getDecorView(), "Closed chats").performClick();
        click(closed, R.id.btnApply);
        returnResult(inbox, closed);
        // The channel id tells the closed chat (5003) apart from the open one with the same label.
        waitUntil(() -> labels(all).equals(List.of("Priya Shah")) && row(all, "Priya Shah").getChannelId() == 5003);
    }

    /** Opens the all-chats list's chat and waits for its history. */
    private FuguChatActivity openChat(String label) {
        return openChat(inbox(), label);
    }

    /**
     * A chat screen counts as open once its message list holds at least one item, meaning the
     * history has loaded.
     */
    private static FuguChatActivity openChat(FragmentActivity inbox, String label) {
        allChats(inbox);
        HomeFragment all = list(inbox, 1);
        waitUntil(() -> labels(all).contains(label));
        open(all, label);
        FuguChatActivity conversation = (FuguChatActivity) next();
        waitUntil(() -> ((RecyclerView) conversation.findViewById(R.id.rvChat)).getAdapter().getItemCount() > 0);
        return conversation;
    }

    /** The saved-plan picker, from the attachment sheet's payment row. */
    private static Dialog plans(FuguChatActivity conversation) {
        click(conversation, R.id.ivAttach);
        View sheet = sheet(conversation, "AttachmentSheetFragment");
        // The payment row shows only when the host set showPaymentButton, so this fails early if
        // that setup is missing.
        assertTrue(sheet.findViewById(R.id.llPayment).isShown());
        sheet.findViewById(R.id.llPayment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getShownDialogs also keeps older dialogs, so the last one still showing with a plan list
        // is taken; get() throws if there is none.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing() && dialog.findViewById(R.id.rvAgents) != null)
                .reduce((first, second) -> second).get();
    }

    /**
     * Idling first lets pending fragment transactions commit; the result is null when the sheet is
     * not added yet or has no view.
     */
    private static View sheet(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return sheet == null ? null : sheet.getView();
    }

    /** Applies the date filter's "Last 7 days". */
    private static void lastSevenDays(FragmentActivity inbox) {
        // Each call opens a fresh filter screen, and returnResult then hands its result back to
        // the inbox.
        FilterActivity filter = filter(inbox, "Date");
        ((View) withText(filter.getWindow().getDecorView(), "Last 7 days").getParent()).performClick();
        click(filter, R.id.btnApply);
        returnResult(inbox, filter);
    }

    /** The filter screen of the list on show, on one of its tabs. */
    private static FilterActivity filter(FragmentActivity inbox, String tab) {
        // The filter button opens the filter screen for whichever list page is showing.
        click(inbox, R.id.filter);
        FilterActivity filter = (FilterActivity) next();
        TabLayout tabs = filter.findViewById(R.id.tabs);
        // indexOf gives -1 for an unknown title, and the tab lookup would then fail; the pager is
        // also moved without animation so the page is current at once.
        tabs.getTabAt(titles(tabs).indexOf(tab)).select();
        ((ViewPager) filter.findViewById(R.id.viewPager)).setCurrentItem(titles(tabs).indexOf(tab), false);
        shadowOf(Looper.getMainLooper()).idle();
        return filter;
    }

    /** Picks a day (and the picker's time) in the custom range's date-and-time picker. */
    private static void pick(Activity activity, int field, LocalDate day) {
        click(activity, field);
        // The date field opens a date picker first; once its OK runs, a time picker follows.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so March, value 3 in LocalDate, is passed as 2.
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Noon gives every picked day a fixed time, so ranges built from whole days stay
        // predictable.
        time.updateTime(12, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> last(List<Map<String, Object>> messages) {
        // Throws on an empty list; callers use it only after a message has been sent.
        return messages.get(messages.size() - 1);
    }

    /** A swipe to the all-chats page. */
    private static void allChats(FragmentActivity inbox) {
        ((ViewPager) inbox.findViewById(R.id.pagerView)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every call signs in again from the start and returns the screen the chat icon opens.
     */
    private FragmentActivity inbox() {
        Activity home = logIn(ADMIN, "admin123");
        waitUntil(() -> HippoConfig.getInstance().isHippoInit());
        click(home, R.id.ivChat);
        return (FragmentActivity) next();
    }

    /** The chat list of one page of the inbox (0 my chats, 1 all chats, 2 P2P). */
    private static HomeFragment list(FragmentActivity activity, int position) {
        // The assertion turns a missing list into a clear test failure instead of a later null
        // dereference.
        HomeFragment found = find(activity.getSupportFragmentManager().getFragments(), position);
        assertTrue(found != null);
        return found;
    }

    private static HomeFragment find(List<Fragment> fragments, int position) {
        for (Fragment fragment : fragments) {
            // Lists are told apart only by their "position" argument; requireArguments throws if a
            // HomeFragment has none.
            if (fragment instanceof HomeFragment && fragment.requireArguments().getInt("position") == position) {
                return (HomeFragment) fragment;
            }
            // Depth-first search through the fragment tree; only added fragments are searched,
            // because asking a detached fragment for its child manager throws.
            HomeFragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), position) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static List<Conversation> conversations(HomeFragment list) {
        // Conversation entries are kept and any other kind of list entry is dropped.
        return list.getConversationList().stream().filter(item -> item instanceof Conversation)
                .map(item -> (Conversation) item).collect(Collectors.toList());
    }

    private static List<String> labels(HomeFragment list) {
        return conversations(list).stream().map(Conversation::getLabel).collect(Collectors.toList());
    }

    private static Conversation row(HomeFragment list, String label) {
        // Gives null when no row has the label, so callers reading from the result fail there.
        return conversations(list).stream().filter(c -> label.equals(c.getLabel())).findFirst().orElse(null);
    }

    /** The unread badge of a row as shown, "" when hidden. */
    private static String unread(HomeFragment list, String label) {
        // Only rows laid out on screen are found, so a row scrolled out of view gives null.
        View row = rowView(list, label);
        if (row == null) return null;
        TextView badge = row.findViewById(R.id.tvUnread);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static View rowView(HomeFragment list, String label) {
        RecyclerView rows = list.getRvAll();
        // Only the RecyclerView's current children are searched, not every item in its adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tvLabel);
            if (name != null && label.contentEquals(name.getText())) return rows.getChildAt(i);
        }
        return null;
    }

    /** Taps a row; the list takes one tap a second, so the clock is moved on until it is taken. */
    private static void open(HomeFragment list, String label) {
        // Up to 120 tries, each one a simulated second apart; the loop stops once a screen start
        // is queued. peek leaves that start in the queue so next() can take it.
        for (int i = 0; i < 120 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The row is looked up again on each try, because the list may rebind its views
            // between tries.
            rowView(list, label).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a tab without text into "null" instead of failing.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    /** A touch on a box: the sheet only takes changes the user pressed. */
    private static void press(View view) {
        // The pressed state is held across the click so the box's listener sees a touch, then it
        // is cleared again.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void returnResult(Activity parent, Activity child) {
        // Only a child that has finished can have a result to pass on.
        assertTrue(child.isFinishing());
        // The child's own intent is given back as the request, along with the result code and data
        // it set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // A short run of the clock lets the parent act on the result, for example by reloading its
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean shows(Activity activity, String text) {
        // True if at least one TextView on screen shows exactly this text.
        return count(activity, text) > 0;
    }

    private static int count(Activity activity, String text) {
        return count(activity.getWindow().getDecorView(), text);
    }

    private static int count(View view, String text) {
        // Only shown TextViews with exactly equal text count, so a partial match or hidden text
        // gives 0.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return 1;
        int found = 0;
        if (view instanceof ViewGroup) {
            // Matches are added up through the whole view tree, so a message shown twice counts 2.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found += count(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
