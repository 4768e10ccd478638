/*
 * Lists the members of one conversation. The conversation arrives as a JSON string in the
 * "conversation" intent extra and is parsed with Gson. initView builds the list, then calls
 * /api/chat/getMembers with the access token and the conversation's channel id, but only when the
 * network is available. A non-empty result fills the adapter. Otherwise an empty-state view
 * appears with a no-members title. The lifecycle overrides only delegate to the superclass.
 */
package com.eltabex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eltabex.HippoApplication;
import com.eltabex.R;
import com.eltabex.adapters.ChatMembersAdapter;
import com.eltabex.langs.Restring;
import com.eltabex.model.ChatMembersModel;
import com.eltabex.model.Conversation;
import com.eltabex.retrofit.APIError;
import com.eltabex.retrofit.CommonParams;
import com.eltabex.retrofit.ResponseResolver;
import com.eltabex.retrofit.RestClient;
import com.eltabex.utils.filelogger.Logger;

import java.util.ArrayList;

import retrofit2.Call;

public class ChatMembersActivity extends FuguBaseActivity  {
    private static final String TAG = "ChatMembersActivity";

    private Toolbar toolbar;
    private Conversation conversation;
    private RecyclerView recyclerView;
    private ChatMembersAdapter membersAdapter;
    private LinearLayout llNoConversation;
    /**
     * Hidden when the member list comes back empty.
     */
    private TextView reasions;
    private TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_members);

        // Must be parsed before initView, because getMembersData reads the channel id from it.
        conversation = new Gson().fromJson(getIntent().getStringExtra("conversation"), Conversation.class);
        initView();
    }

    private void initView() {
        toolbar =  findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        setToolbar(toolbar, Restring.getString(this, R.string.members));
        recyclerView = findViewById(R.id.recycler_view);
        llNoConversation = findViewById(R.id.llNoConversation);
        titleView = findViewById(R.id.title);
        reasions = findViewById(R.id.reasions);
        // Starts hidden and is shown only when a successful response has no members.
        llNoConversation.setVisibility(View.GONE);
        membersAdapter = new ChatMembersAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(membersAdapter);

        // When offline, only a toast is shown: no request is sent and nothing retries it, so the
        // list stays empty and the empty view stays hidden.
        if (isNetworkAvailable()) {
            getMembersData();
        } else {
            Toast.makeText(this, Restring.getString(this, R.string.fugu_unable_to_connect_internet), Toast.LENGTH_SHORT).show();
        }
    }




    private void getMembersData() {

        final CommonParams commonParams = new CommonParams.Builder()
                .add("access_token", HippoApplication.getInstance().getUserData().getAccessToken())
                .add("channel_id", conversation.getChannelId())
                .build();
        Logger.INSTANCE.apiRequest("/api/chat/getMembers", new Gson().toJson(commonParams.getMap()));
        Call<ChatMembersModel> call = RestClient.getApiInterface().getChatMembers(commonParams.getMap());
        call.enqueue(new ResponseResolver<ChatMembersModel>(this, true, true) {
            @Override
            public void success(ChatMembersModel chatMembersModel) {
                Logger.INSTANCE.apiResponse("/api/chat/getMembers", "");
                // A null list and an empty list both lead to the empty state.
                if (chatMembersModel.getData() != null && chatMembersModel.getData().size() > 0) {
                    // The raw cast requires getData to return an ArrayList instance.
                    membersAdapter.setMembersData((ArrayList) chatMembersModel.getData());
                } else {
                    llNoConversation.setVisibility(View.VISIBLE);
                    titleView.setText(Restring.getString(ChatMembersActivity.this, R.string.hippo_no_member_found));
                    reasions.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(APIError error) {
                // Failure only logs, so the screen keeps its empty list without showing the empty
                // view.
                Logger.INSTANCE.apiFailed("/api/chat/getMembers", error.getMessage());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
