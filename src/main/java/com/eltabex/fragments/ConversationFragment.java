/*
 * Shows a list of conversations in a RecyclerView whose adapter is given the fragment's own
 * conversationsList, so every change is made to that list in place and then announced to the
 * adapter with a notify call. Callers fill the list through setConversationChatData, show or hide
 * a trailing loading row with toggleProgressBarVisibility, and drop rows with removeConversation.
 * Each of these paths ends by refreshing the empty-state layout. Tapping a row opens
 * FuguChatActivity with request code 100, and the status the chat screen returns is written back
 * onto the matching row in onActivityResult.
 */
package com.eltabex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.eltabex.R;
import com.eltabex.activities.FuguChatActivity;
import com.eltabex.adapters.ConversationChatAdapter;
import com.eltabex.datastructure.MessageMode;
import com.eltabex.datastructure.MessageType;
import com.eltabex.datastructure.Overlay;
import com.eltabex.model.Conversation;
import com.eltabex.utils.Log;
import com.eltabex.utils.Utils;
import com.eltabex.utils.recylerviewAnimation.FadeInLeftAnimator;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * A single loading row reused for every show and hide; contains and indexOf find it among the
     * conversations by this instance.
     */
    private ConversationChatAdapter.ProgressBarItem progressBarItem;
    private View root;
    private Activity activity;
    private ConversationChatAdapter conversationChatAdapter;
    // Adapter list
    private ArrayList<Object> conversationsList = new ArrayList<>();
        /**
         * Built with the fragment, so the delayed removal and overlay tasks run on the looper of
         * the thread that created it.
         */
        private Handler handler = new Handler();
    /**
     * Delay in milliseconds before removeConversation and removeOverlay act.
     */
    private final int OVERLAY_TIME = 1000;
    /**
     * Starts as MY_CHAT; the "chat_type" argument replaces it, and it decides the is_p2p_chat
     * extra when a row is opened.
     */
    private int chatType = MessageType.MY_CHAT.getOrdinal();
    private LinearLayout llNoConversation;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    private SwipeRefreshLayout srLayout;
    private RecyclerView rvAll;
    private boolean progressInsertPending = false;
    LinearLayoutManager layoutManager;
    /**
     * Index found by the last removeConversation run, or -1 when no row matched.
     */
    int position = -1;

    public ConversationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When arguments exist but lack the key, getInt falls back to 0, not to the field's
            // initial value.
            chatType = getArguments().getInt("chat_type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onViewCreated looks up llNoConversation through it.
        root = inflater.inflate(R.layout.conversation_fragment, container, false);
        return root;
    }

    public RecyclerView getRvAll() {
        return rvAll;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Cached for runOnUiThread calls and as the adapter's context; it stays null if the
            // context is not an Activity.
            activity = (Activity) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        srLayout = view.findViewById(R.id.srLayout);
        srLayout.setOnRefreshListener(this);
        srLayout.setColorSchemeResources(R.color.white);
        srLayout.setProgressBackgroundColorSchemeResource(R.color.colorPrimary);
        srLayout.setSize(SwipeRefreshLayout.DEFAULT);
        llNoConversation = root.findViewById(R.id.llNoConversation);
        rvAll = view.findViewById(R.id.rvAll);
        layoutManager = new LinearLayoutManager(activity);
        rvAll.setLayoutManager(layoutManager);
        // Adds and removes animate for 500 ms, so a row dropped by removeConversation fades out
        // instead of vanishing.
        rvAll.setItemAnimator(new FadeInLeftAnimator());
        rvAll.getItemAnimator().setAddDuration(500);
        rvAll.getItemAnimator().setRemoveDuration(500);
        rvAll.setHasFixedSize(false);
        // The adapter is passed the list field itself, so later in-place edits to
        // conversationsList are what it displays.
        conversationChatAdapter = new ConversationChatAdapter(conversationsList, activity, new ConversationChatAdapter.Callback() {
            @Override
            public void onClick(int position, Conversation conversation) {
                // A false result from Utils.preventMultipleClicks ends the tap here, so the chat
                // is not opened.
                if (!Utils.preventMultipleClicks()) {
                    return;
                }
                Intent in = new Intent(activity, FuguChatActivity.class);
                if (chatType == MessageType.P2P_CHAT.getOrdinal()) {
                    in.putExtra("is_p2p_chat", true);
                } else {
                    in.putExtra("is_p2p_chat", false);
                }

                // The conversation travels as a Gson JSON string under "conversation" rather than
                // as a parcelable.
                in.putExtra("conversation", new Gson().toJson(conversation, Conversation.class));
                // Request code 100 is the one onActivityResult checks.
                startActivityForResult(in, 100);
            }
        },rvAll);
        rvAll.setAdapter(conversationChatAdapter);

        rvAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.v("scroll state ","changed");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

    }
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.v("onActivityResult", "enter");
        // Each branch parses "channel_id" from a string extra as an int. Result codes other than
        // the three listed leave the rows untouched. ASSIGNMENT passes OPEN_CHAT, but
        // setOverlayTransition keeps the status for that overlay.
        if (requestCode == 100) {
            if (resultCode == MessageMode.OPEN_CHAT.getOrdinal()) {
                setOverlayTransition(Integer.parseInt(intent.getExtras().getString("channel_id")), MessageMode.OPEN_CHAT.getOrdinal(), resultCode);
            } else if (resultCode == MessageMode.CLOSED_CHAT.getOrdinal()) {
                setOverlayTransition(Integer.parseInt(intent.getExtras().getString("channel_id")), MessageMode.CLOSED_CHAT.getOrdinal(), resultCode);
            } else if (resultCode == Overlay.ASSIGNMENT.getOrdinal()) {
                setOverlayTransition(Integer.parseInt(intent.getExtras().getString("channel_id")), MessageMode.OPEN_CHAT.getOrdinal(), resultCode);
            }
        }
    }

    /**
     * Finds the first Conversation row with channelId, sets its overlay to the result code and,
     * unless that code is ASSIGNMENT, its status too. The list is redrawn only if a row matched.
     * Example: CLOSED_CHAT for channel 42 sets both status and overlay of that row to the
     * CLOSED_CHAT ordinal.
     */
    private void setOverlayTransition(int channelId, int status, int overlay) {
        boolean notify = false;
        for (int i = 0; i < conversationsList.size(); i++) {

            // The type check skips the loading row.
            if (conversationsList.get(i) instanceof Conversation) {
                Conversation conversation = (Conversation) conversationsList.get(i);
                if (conversation.getChannelId().equals(channelId)) {
                    if (overlay != Overlay.ASSIGNMENT.getOrdinal()) {
                        conversation.setStatus(status);
                    }
                    conversation.setOverlay(overlay);
                    notify = true;
                    break;
                }
            }
        }

        if (notify)
            conversationChatAdapter.notifyDataSetChanged();

    }


    /**
     * After OVERLAY_TIME, removes the first Conversation row with channelId and animates its
     * removal; if none matches, only the empty-state check runs.
     */
    public void removeConversation(int channelId) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Falls back to getActivity when onAttach did not cache an activity.
                    if (activity == null) {
                        activity = getActivity();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Each run looks the row up afresh, so an earlier removal's index is
                            // never reused.
                            position = -1;
                            if (conversationsList.size() > 0) {
                                for (int i = 0; i < conversationsList.size(); i++) {

                                    if (conversationsList.get(i) instanceof Conversation
                                            && (channelId == (((Conversation) conversationsList.get(i)).getChannelId()))) {
                                        position = i;
                                        break;
                                    }


                                }
                            }
                            if (position != -1) {
                                try {
                                    conversationsList.remove(position);
                                    // The same index is announced so the adapter animates one
                                    // removal instead of redrawing everything.
                                    conversationChatAdapter.notifyItemRemoved(position);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // Runs whether or not a row was removed, so the empty view appears
                            // once the last row is gone.
                            setLlNoConversation();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        }, OVERLAY_TIME);


    }

    /**
     * After OVERLAY_TIME, resets the row's overlay to DEFAULT and redraws the whole list.
     */
    private void removeOverlay(final Conversation conversation) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (conversation != null) {
                            conversation.setOverlay(Overlay.DEFAULT.getOrdinal());
                            conversationChatAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

        }, OVERLAY_TIME);

    }




    public LinearLayout getLlNoConversation() {
        return llNoConversation;
    }

    public SwipeRefreshLayout getSrLayout() {
        return srLayout;
    }


    /**
     * Appends or removes the loading row. The insert notice is deferred with rvAll.post, and
     * progressInsertPending records that it has not been sent yet. Example: with 5 conversations,
     * showing adds the row at index 5 and posts notifyItemInserted(5). If hiding comes before that
     * task runs, the row is removed and the flag cleared, the task returns, and the adapter hears
     * of neither change.
     */
    public void toggleProgressBarVisibility(final boolean isVisible) {

        if (isVisible) {
            if(progressBarItem==null) {
                progressBarItem = new ConversationChatAdapter.ProgressBarItem();
            }
            if(!conversationsList.contains(progressBarItem)) {
                conversationsList.add(progressBarItem);
                progressInsertPending = true;

                rvAll.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!progressInsertPending) {
                            return;
                        }
                        progressInsertPending = false;
                        // The index is read when the task runs, not when it was posted.
                        conversationChatAdapter.notifyItemInserted(conversationsList.indexOf(progressBarItem));
                    }
                });

            }
        } else {
            if (null != progressBarItem && conversationsList.contains(progressBarItem)) {
                int index = conversationsList.indexOf(progressBarItem);
                conversationsList.remove(index);
                // A pending insert means the adapter never learned of the row, so no removal
                // notice is sent; clearing the flag makes the posted task do nothing.
                if (progressInsertPending) {
                    progressInsertPending = false;
                } else {
                    conversationChatAdapter.notifyItemRemoved(index);
                }
            }
        }
    }



    public ConversationChatAdapter getConversationChatAdapter() {
        return conversationChatAdapter;
    }

    public ArrayList<Object> getConversationList() {
        return conversationsList;
    }

    /**
     * Refills the shared list in place with the given conversations and returns that same
     * instance; null or empty input leaves it empty.
     */
    private ArrayList<Object> getAdapterList(List<Conversation> conversationsList) {
        if (this.conversationsList == null) {
            this.conversationsList = new ArrayList<>();
        }
        this.conversationsList.clear();
        if (conversationsList != null && conversationsList.size() > 0) {
            this.conversationsList.addAll(conversationsList);
        }


        return this.conversationsList;
    }

    public void setConversationChatData(final ArrayList<Conversation> list, boolean isSearching) {


        setConversationChatData(list, isSearching, true);
    }

    /**
     * With isSeaching false the rows are replaced; with true the new list is appended after the
     * existing rows. The list changes on the calling thread, while the redraw is posted to the UI
     * thread and happens only once the view and adapter exist.
     */
    public void setConversationChatData(final ArrayList<Conversation> list, boolean isSeaching, boolean isPublicMessage) {

        if (!isSeaching)
            this.conversationsList.clear();


        this.conversationsList.addAll(list);

        if (getView() != null && conversationChatAdapter != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    conversationChatAdapter.notifyDataSetChanged();
                }
            });
        }

        // Shows or hides the empty-state layout for the new contents.
        setLlNoConversation();
    }

    public void setConversationChatCount(Conversation conversationUpdate) throws Exception {


    }

    private void fetchNextPage() {





    }



   /**
    * Posts the check to the UI thread, so it uses the list size at the time it runs; a lone
    * loading row counts as a row. Nothing happens before onViewCreated has found the layout.
    */
   public void setLlNoConversation() {

       if (llNoConversation != null) {
           activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   if (conversationsList.size() == 0)
                       llNoConversation.setVisibility(View.VISIBLE);
                   else
                       llNoConversation.setVisibility(View.GONE);
               }
           });


       }
   }


    @Override
    public void onRefresh() {

        // With no connection the spinner is turned off straight away; otherwise it is left showing
        // here.
        if(!isNetworkAvailable()) {
            getSrLayout().setRefreshing(false);
        }

    }
    /**
     * True only when an active network exists and reports itself connected; a missing
     * ConnectivityManager counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
