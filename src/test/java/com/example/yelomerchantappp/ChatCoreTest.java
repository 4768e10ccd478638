/*
 * Robolectric tests of the chat SDK as it is wired into the merchant app, run against the stub
 * chat server in the chat field. That server answers REST calls, runs a Faye realtime endpoint,
 * keeps agent and channel records and logs each served path. Each test logs into the app and waits
 * for the SDK's asynchronous start, then acts through app screens, SDK singletons, a Firebase
 * message or a service built from a notification's saved intent. Pushes are made by handing a
 * RemoteMessage to the app's messaging service and reading the notification filed under the
 * channel id. Bus listeners and extra Faye clients are released in finally blocks, since the bus
 * is a singleton.
 */
package com.example.yelomerchantappp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.RemoteInput;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.Config;
import com.eltabex.HippoAdditionalInfo;
import com.eltabex.HippoApplication;
import com.eltabex.HippoConfig;
import com.eltabex.HippoConfigAttributes;
import com.eltabex.LoginCallback;
import com.eltabex.activities.FuguChatActivity;
import com.eltabex.activities.MerchantActivity;
import com.eltabex.callback.UnreadListener;
import com.eltabex.database.CommonData;
import com.eltabex.eventbus.BusProvider;
import com.eltabex.fcm.CancelIntentService;
import com.eltabex.helper.ConnectionManager;
import com.eltabex.helper.FayeMessage;
import com.eltabex.model.Conversation;
import com.eltabex.model.LoginResponse.UserData;
import com.eltabex.model.unreadResponse.UnreadCountResponse;
import com.eltabex.utils.ConfigMode;
import com.eltabex.utils.PushIntentService;
import com.example.yelomerchantappp.Utils.HippoUtil;
import com.example.yelomerchantappp.fcm.MyFirebaseMessagingService;
import com.example.yelomerchantappp.signUp.activity.SignUpActivity;
import com.example.yelomerchantappp.splash.activity.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import faye.FuguAgentFayeClient;
import io.paperdb.Paper;
import stubs.chat.ChatBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat SDK joined to the app: the chat starts at the app's login, its screens open
 * from the app, realtime and push reach the agent, and the chat ends with the app's logout or the
 * chat server's refusal.
 */
public class ChatCoreTest extends AppTest {

    /**
     * The admin's email is the key for looking up the agent record in the stub server.
     */
    private static final String ADMIN = "admin@store.example";

    @Test
    public void loginStartsChatAgent() {
        // A CopyOnWriteArrayList lets callbacks add entries while waitUntil reads the list from
        // the test thread.
        List<ArrayList<UnreadCountResponse.AgentWiseCount>> counts = new CopyOnWriteArrayList<>();
        // The listener is registered before login so the first unread count reported after it is
        // caught.
        HippoApplication.getInstance().addUIListener(UnreadListener.class, counts::add);
        logIn(ADMIN, "admin123");
        waitUntil(() -> !counts.isEmpty());
        UserData user = HippoApplication.getInstance().getUserData();
        Map<String, Object> agent = chat.agentByEmail(ADMIN);
        assertEquals(agent.get("access_token"), user.getAccessToken());
        // The SDK must save the stub server's URL as the selected server in Paper storage.
        assertEquals(chat.url(), Paper.book(CommonData.name).read("server_selected"));
        // Takes the agent's own entry from the first reported list; get() throws if the agent's
        // user id is missing.
        int own = counts.get(0).stream().filter(count -> count.getUserId().equals(user.getUserId())).findFirst().get().getUnreadCount();
        assertEquals(chat.core.unread(agent), own);
        // Exactly one subscriber on the agent's user channel means realtime is live, and not
        // subscribed twice.
        waitUntil(() -> chat.faye.subscribers("/" + user.getUserChannel()) == 1);
    }

    /** The app doesn't ask for it; a host that does hears the unread announcements at login. */
    @Test
    public void announcementCountReachesHost() {
        Activity home = logIn(ADMIN, "admin123");
        waitUntil(() -> HippoConfig.getInstance().isHippoInit());
        // An announcement is created before re-initialising, so the count to report is above zero.
        chat.core.announce(chat.agentByEmail(ADMIN), "Holiday hours", "The store closes early on Friday.");
        List<Integer> heard = new ArrayList<>();
        // The listener must be set before initHippoConfig, which reports the count during login.
        HippoConfig.getInstance().setAnnouncementCountListener(heard::add);
        HippoConfigAttributes app = HippoConfig.getInstance().getAttributes();
        // The new attributes copy the running ones and only turn on the announcement count;
        // Callback ignores the login outcome.
        HippoConfig.initHippoConfig(home, new HippoConfigAttributes.Builder().setAppType(app.getAppType())
                .setAppSecretKey(app.getAppKey()).setAuthToken(app.getAuthToken()).setEnvironment(app.getEnvironment())
                .setProvider(app.getProvider()).setIsWhitelabel(true)
                .setAdditionalInfo(new HippoAdditionalInfo.Builder().setAnnouncementCount(true).build()).build(), new Callback());
        waitUntil(() -> !heard.isEmpty());
        // The reported count must equal the stub's number of announcements for the agent.
        assertEquals(chat.core.announcements(chat.agentByEmail(ADMIN)).size(), (int) heard.get(0));
        assertTrue(heard.get(0) > 0);
    }

    @Test
    public void chatIconOpensAgentHome() {
        Activity home = logIn(ADMIN, "admin123");
        waitUntil(() -> HippoConfig.getInstance().isHippoInit());
        // The home's chat icon opens the SDK's agent home, which then loads conversations from the
        // stub.
        click(home, R.id.ivChat);
        assertTrue(next() instanceof com.eltabex.activities.HomeActivity);
        waitUntil(() -> chat.served.contains("api/conversation/getConversations"));
    }

    /** HippoUtil.openAdminChatHistory has no caller in the app: it is called here as the home would. */
    @Test
    public void adminChatHistoryOpensMerchantChats() {
        Activity home = logIn(ADMIN, "admin123");
        waitUntil(() -> HippoConfig.getInstance().isHippoInit());
        HippoUtil.openAdminChatHistory(home);
        assertTrue(next() instanceof MerchantActivity);
        waitUntil(() -> chat.served.contains("api/conversation/getConversations"));
    }

    @Test
    public void orderDetailsOpenCustomerChat() {
        Activity home = logIn(ADMIN, "admin123");
        waitUntil(() -> HippoConfig.getInstance().isHippoInit());
        ((BottomNavigationView) home.findViewById(R.id.bottonNavigationBar)).setSelectedItemId(R.id.icOrders);
        // findShown skips hidden copies of the list id, so only the visible orders list is read.
        waitUntil(() -> firstRow(home) != null);
        firstRow(home).performClick();
        Activity details = next();
        waitUntil(() -> details.findViewById(R.id.icOpenCustomerChat) != null
                && details.findViewById(R.id.icOpenCustomerChat).isShown());
        click(details, R.id.icOpenCustomerChat);
        Activity conversation = next();
        assertTrue(conversation instanceof FuguChatActivity);
        // The chat screen gets its conversation as a JSON string extra, parsed back here with
        // Gson.
        Conversation opened = new Gson().fromJson(conversation.getIntent().getStringExtra("conversation"), Conversation.class);
        Map<String, Object> channel = chat.channel(opened.getChannelId());
        assertEquals(opened.getUserId(), channel.get("user_id"));
        // The transaction id has the form digits, underscore, the customer's user id, underscore,
        // digits.
        assertTrue(String.valueOf(channel.get("transaction_id")).matches("\\d+_" + opened.getUserId() + "_\\d+"));
    }

    @Test
    public void profileOpensSupportChatWithAdmin() {
        Activity home = logIn("merchant@store.example", "merchant123");
        waitUntil(() -> HippoConfig.getInstance().isHippoInit());
        ((BottomNavigationView) home.findViewById(R.id.bottonNavigationBar)).setSelectedItemId(R.id.icProfile);
        waitUntil(() -> home.findViewById(R.id.cvChatWithAdmin) != null && home.findViewById(R.id.cvChatWithAdmin).isShown());
        click(home, R.id.cvChatWithAdmin);
        Activity conversation = next();
        assertTrue(conversation instanceof FuguChatActivity);
        Conversation opened = new Gson().fromJson(conversation.getIntent().getStringExtra("conversation"), Conversation.class);
        // The support channel must include both the admin agent and the logged-in merchant as
        // members.
        List<Integer> members = ChatBackend.members(chat.channel(opened.getChannelId()));
        assertTrue(members.contains(ChatBackend.integer(chat.agentByEmail(ADMIN).get("user_id"))));
        assertTrue(members.contains(ChatBackend.integer(chat.agentByEmail("merchant@store.example").get("user_id"))));
    }

    @Test
    public void messageFromAnotherClientReachesBus() throws Exception {
        List<FayeMessage> heard = new CopyOnWriteArrayList<>();
        // An anonymous object with a @Subscribe method receives FayeMessage events that the SDK
        // posts on the Otto bus.
        Object listener = new Object() {
            @Subscribe
            public void on(FayeMessage message) {
                heard.add(message);
            }
        };
        BusProvider.getInstance().register(listener);
        // A second Faye client acts as another chat participant, separate from the app's own
        // connection.
        FuguAgentFayeClient customer = new FuguAgentFayeClient(chat.faye.url());
        try {
            logIn(ADMIN, "admin123");
            String userChannel = "/" + chat.agentByEmail(ADMIN).get("user_channel");
            waitUntil(() -> chat.faye.subscribers(userChannel) == 1);
            customer.connectServer();
            // The message is published to channel /5001; the stub relays it to the agent's user
            // channel, which is the channel the bus event must carry.
            customer.publish("/5001", new JSONObject().put("user_id", 7001).put("full_name", "Priya Shah")
                    .put("user_type", 1).put("message", "Is it here yet?").put("message_type", 1));
            waitUntil(() -> heard.stream().anyMatch(message -> userChannel.equals(message.getChannelId())
                    && message.getMessage().contains("Is it here yet?")));
        } finally {
            customer.disconnectServer();
            BusProvider.getInstance().unregister(listener);
        }
    }

    @Test
    public void pushTakesReplyDismissesAndOpensChat() throws Exception {
        logIn(ADMIN, "admin123");
        waitUntil(() -> HippoConfig.getInstance().isHippoInit());
        Notification first = push(5001, "Is my order on its way?");
        assertNotNull(first);
        // The reply action's saved intent is copied so the typed text can be added without
        // touching the notification's own intent.
        Intent reply = new Intent(shadowOf(first.actions[0].actionIntent).getSavedIntent());
        Bundle typed = new Bundle();
        typed.putCharSequence("key_reply", "Out for delivery now");
        // RemoteInput stores the text under key_reply, as the system would for an inline reply.
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder("key_reply").build()}, reply, typed);
        // The push service is built and started directly with the reply intent instead of being
        // sent through the system.
        Robolectric.buildService(PushIntentService.class, reply).create().startCommand(0, 1);
        // The list is read live, so the poll sees messages the stub appends after the reply.
        List<Map<String, Object>> messages = ChatBackend.messages(chat.channel(5001));
        waitUntil(() -> "Out for delivery now".equals(messages.get(messages.size() - 1).get("message")));
        assertEquals(chat.agentByEmail(ADMIN).get("user_id"), messages.get(messages.size() - 1).get("user_id"));
        // Sending the reply clears the notification filed under the channel id.
        waitUntil(() -> notifications().getNotification(5001) == null);

        Notification second = push(5001, "Thanks!");
        assertNotNull(second);
        // The app tracks channels with a shown notification; swiping this one away must remove
        // 5001 from that list.
        assertTrue(CommonData.getNotificationChannels().contains(5001));
        Robolectric.buildService(CancelIntentService.class, shadowOf(second.deleteIntent).getSavedIntent()).create().startCommand(0, 2);
        waitUntil(() -> notifications().getNotification(5001) == null);
        assertFalse(CommonData.getNotificationChannels().contains(5001));

        Notification third = push(5001, "One more thing");
        // Tapping the notification runs the push service, which opens the chat for channel 5001.
        Robolectric.buildService(PushIntentService.class, shadowOf(third.contentIntent).getSavedIntent()).create().startCommand(0, 3);
        Activity opened = next();
        assertTrue(opened instanceof FuguChatActivity);
        // The opened chat's conversation is channel 5001. Its leftover notification is cancelled
        // next, so the null that follows comes from the chat being on screen.
        assertEquals(Integer.valueOf(5001), new Gson().fromJson(opened.getIntent().getStringExtra("conversation"), Conversation.class).getChannelId());
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(5001);
        // a message for the chat on screen is not shown as a push
        assertNull(push(5001, "Still there?"));
    }

    @Test
    public void appLogoutEndsChat() {
        Activity home = logIn(ADMIN, "admin123");
        // Logout is tried only after realtime has connected, so the disconnect check that follows
        // means something.
        waitUntil(ConnectionManager.INSTANCE::isConnected);
        click(home, R.id.tvLogout);
        // Logout restarts through the splash screen, which then opens sign-up.
        assertTrue(next() instanceof SplashActivity);
        assertTrue(next() instanceof SignUpActivity);
        assertNull(HippoApplication.getInstance().getUserData());
        assertFalse(ConnectionManager.INSTANCE.isConnected());
        // Every Faye client must have left the stub once the chat session ends.
        waitUntil(() -> chat.faye.clientCount() == 0);
        // the chat server ended the agent's session, and a chat push after the logout isn't shown
        waitUntil(() -> "".equals(chat.agentByEmail(ADMIN).get("access_token")));
        // After logout the chat push is not shown, so no notification is filed under the channel
        // id.
        assertNull(push(5001, "Are you still there?"));
    }

    /** Without the setting the chat keeps the given hosts: live, or dev, and the Faye server of the one saved. */
    @Test
    public void givenHostsStayWithoutSetting() {
        logIn(ADMIN, "admin123");
        waitUntil(() -> HippoConfig.getInstance().isHippoInit());
        // With both system properties cleared, initializeServerURL uses the hosts kept in Config
        // rather than the stub's.
        System.clearProperty("hippo.server.url");
        System.clearProperty("hippo.faye.url");
        HippoApplication.getInstance().initializeServerURL(ConfigMode.DEV);
        // Each mode saves its own server URL as selected and sets the matching Faye host.
        assertEquals(Config.getDevServerUrl(), Paper.book(CommonData.name).read("server_selected"));
        assertEquals("https://dev-api.secondary-host.example:3004/", Config.getFayeServerUrl());
        HippoApplication.getInstance().initializeServerURL(ConfigMode.LIVE);
        assertEquals(Config.getLiveServerUrl(), Paper.book(CommonData.name).read("server_selected"));
        assertEquals("https://api.secondary-host.example:3002/", Config.getFayeServerUrl());
    }

    @Test
    public void realtimeReconnectsAfterDrop() {
        List<FayeMessage> heard = new CopyOnWriteArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void on(FayeMessage message) {
                heard.add(message);
            }
        };
        BusProvider.getInstance().register(listener);
        try {
            logIn(ADMIN, "admin123");
            String userChannel = "/" + chat.agentByEmail(ADMIN).get("user_channel");
            waitUntil(() -> chat.faye.subscribers(userChannel) == 1);
            // The stub cuts every realtime connection; the SDK must see the drop, then connect and
            // subscribe again.
            chat.faye.dropConnections();
            waitUntil(() -> !ConnectionManager.INSTANCE.isConnected());
            waitUntil(() -> chat.faye.subscribers(userChannel) == 1);
            // A customer message after the reconnect reaches the bus only if the new subscription
            // works.
            chat.customerSays(5002, "Hello again");
            waitUntil(() -> heard.stream().anyMatch(message -> userChannel.equals(message.getChannelId())
                    && message.getMessage().contains("Hello again")));
            // The drop itself is reported on the bus as a DISCONNECTED_SERVER message.
            assertTrue(heard.stream().anyMatch(message -> "DISCONNECTED_SERVER".equals(message.getType())));
        } finally {
            BusProvider.getInstance().unregister(listener);
        }
    }

    /** 403 (the chat session expired) and 402 (the chat plan expired) end the chat session; its screens stay shut until the next start. */
    @Test
    public void chatRefusalsEndChatSession() {
        Activity home = logIn(ADMIN, "admin123");
        waitUntil(ConnectionManager.INSTANCE::isConnected);
        // Changing the token on the stub makes the SDK's next request fail with 403.
        chat.agentByEmail(ADMIN).put("access_token", "expired");
        click(home, R.id.ivChat);
        // The chat home still opens; its request brings the refusal.
        next();
        waitUntil(() -> "Session expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(HippoApplication.getInstance().getUserData());
        assertFalse(ConnectionManager.INSTANCE.isConnected());
        // With the session ended, tapping the chat icon starts no screen.
        click(home, R.id.ivChat);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // the app's next start logs the chat in again
        Activity again = startApp();
        // startApp logs the chat in again, so user data returns before the 402 case.
        waitUntil(() -> HippoApplication.getInstance().getUserData() != null);
        // Marking the plan expired makes the stub answer 402 to the next chat request.
        chat.business.put("plan_expired", 1);
        click(again, R.id.ivChat);
        next();
        waitUntil(() -> "Your chat plan has expired".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(HippoApplication.getInstance().getUserData());
        assertFalse(ConnectionManager.INSTANCE.isConnected());
    }

    /** A deactivated agent, or an app whose chat key the server doesn't know, gets no chat session. */
    @Test
    public void refusedChatLoginKeepsNoSession() {
        // A status of 0 makes the stub refuse the agent's chat login.
        chat.agentByEmail(ADMIN).put("status", 0);
        logIn(ADMIN, "admin123");
        // the login's answer was read: it keeps the unread announcements before anything else
        waitUntil(() -> chat.served.contains("api/agent/agentLogin") && Paper.book(CommonData.name).contains("announcement_unread_channels"));
        // A refused login leaves no user data, no initialised SDK and no Faye client.
        assertNull(HippoApplication.getInstance().getUserData());
        assertFalse(HippoConfig.getInstance().isHippoInit());
        assertEquals(0, chat.faye.clientCount());

        chat.agentByEmail(ADMIN).put("status", 1);
        // A secret key the stub does not know makes login fail with the "Invalid app secret key"
        // toast.
        chat.business.put("app_secret_key", "another-app");
        startApp();
        waitUntil(() -> "Invalid app secret key".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(HippoApplication.getInstance().getUserData());
        assertFalse(HippoConfig.getInstance().isHippoInit());
    }

    /**
     * The push data copies the channel's type, label and user id from the stub, so it matches a
     * real channel. Map.of takes at most ten pairs, and this map uses all ten.
     */
    private Notification push(int channelId, String text) {
        Map<String, Object> channel = chat.channel(channelId);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("chat").setData(Map.of("notification_type", "1",
                "channel_id", String.valueOf(channelId), "chat_type", String.valueOf(channel.get("chat_type")),
                "label", String.valueOf(channel.get("label")), "user_id", String.valueOf(channel.get("user_id")),
                "title", String.valueOf(channel.get("label")), "new_message", text, "message", text,
                "date_time", ChatBackend.now(), "last_sent_by_full_name", String.valueOf(channel.get("label")))).build());
        // Gives the notification filed under the channel id, or null when the app showed none.
        return notifications().getNotification(channelId);
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Gives null while the list is absent or empty, so waitUntil can poll it.
     */
    private static View firstRow(Activity activity) {
        RecyclerView list = findShown(activity.getWindow().getDecorView(), R.id.recyclerList);
        return list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    /**
     * Depth-first search for the first view with the id that isShown; the cast to T is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * No-op LoginCallback, since initHippoConfig takes one but the test watches the announcement
     * listener instead.
     */
    private static class Callback implements LoginCallback {
        @Override
        public void success() {
        }

        @Override
        public void failed() {
        }

        @Override
        public void hasData() {
        }

        @Override
        public void onError() {
        }
    }
}
