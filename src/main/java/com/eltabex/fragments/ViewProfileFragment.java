/*
 * Shows the signed-in agent's profile screen: name, photo, an online-status switch, and entry
 * points to password change, broadcasts, plans, account editing and logout. It reads profile and
 * user data from the HippoApplication singleton, and initViews stores the view references that the
 * listeners use. Toggling the switch sends the chosen status to the agent edit endpoint. On
 * success the status is written back into the shared user data and posted on the Otto bus, and on
 * failure the switch is reverted. Between onStart and onStop the fragment listens on the bus for
 * status and profile refresh events, and logout asks for confirmation before calling the logout
 * endpoint.
 */
package com.eltabex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.eltabex.HippoApplication;
import com.eltabex.R;
import com.eltabex.activities.BroadcastListActivity;
import com.eltabex.activities.PlansActivity;
import com.eltabex.activities.ProfileActivityName;
import com.eltabex.database.CommonData;
import com.eltabex.datastructure.ApiResponseFlags;
import com.eltabex.dialogs.DialogPop;
import com.eltabex.eventbus.BusProvider;
import com.eltabex.eventbus.FragmentEvent;
import com.eltabex.eventbus.OnResume;
import com.eltabex.model.EditProfileResponse;
import com.eltabex.model.LoginResponse.LoginResponse;
import com.eltabex.model.agent_profile_response.AgentProfileDetails;
import com.eltabex.retrofit.APIError;
import com.eltabex.retrofit.CommonParams;
import com.eltabex.retrofit.MultipartParams;
import com.eltabex.retrofit.ResponseResolver;
import com.eltabex.retrofit.RestClient;
import com.eltabex.utils.LoadImageFile;
import com.eltabex.utils.Log;
import com.eltabex.utils.SwitchButton;
import com.eltabex.utils.UniqueIMEIID;
import com.eltabex.utils.filelogger.Logger;
import com.squareup.otto.Subscribe;

import io.paperdb.Paper;

/**
 * Serves as its own click listener; onClick picks the action from the clicked view's id.
 */
public class ViewProfileFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvAgentStatus, tvAgentName, changePassword, savedPlan, broadcastChat;
    private SwitchButton switchOnline;
    private ImageView ivUserImage;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Last profile read from the application by setAgentData; the edit-profile branch of onClick
     * passes it on as the "agentData" parcelable.
     */
    private AgentProfileDetails agentProfileDetails;
    private AppCompatImageView ivEdit;
    private TextView logout, account;

    private AppBarLayout mAppBarLayout;
    private LinearLayout llToolbar;

    public static ViewProfileFragment newInstance() {
        return new ViewProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs before the view is returned, so every field the listeners touch is
        // already assigned when onViewCreated and the bus callbacks run.
        View view = inflater.inflate(R.layout.fragment_view_profile, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // Closes the soft keyboard if it is showing for this view's window.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach this fragment only while it is started, so FragmentEvent and OnResume posts
        // made while it is stopped are not delivered; onStop undoes this registration, and the two
        // calls must stay paired.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    private void initViews(View view) {
        tvAgentStatus = (TextView) view.findViewById(R.id.tvAgentStatus);
        tvAgentName = (TextView) view.findViewById(R.id.tvAgentName);
        switchOnline = (SwitchButton) view.findViewById(R.id.switchOnline);
        ivUserImage = (ImageView) view.findViewById(R.id.ivUserImage);
        changePassword = (TextView) view.findViewById(R.id.changePassword);
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        llToolbar = (LinearLayout) view.findViewById(R.id.llToolbar);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        // An empty title keeps the collapsing toolbar from drawing its own text over the header.
        collapsingToolbarLayout.setTitle("");
        changePassword.setOnClickListener(this);

        broadcastChat = (TextView) view.findViewById(R.id.broadcastChat);
        broadcastChat.setOnClickListener(this);

        savedPlan = (TextView) view.findViewById(R.id.savedPlan);
        savedPlan.setOnClickListener(this);

        ivEdit = (AppCompatImageView) view.findViewById(R.id.ivEdit);
        ivEdit.setOnClickListener(this);

        logout = (TextView) view.findViewById(R.id.logout);
        logout.setOnClickListener(this);

        account = (TextView) view.findViewById(R.id.account);
        account.setOnClickListener(this);

        // savedPlan starts hidden and is shown only when the business allows asking for payment;
        // broadcastChat is hidden for agent type 11.
        savedPlan.setVisibility(View.GONE);

        try {
            if (HippoApplication.getInstance().getUserData().getAgentType() == 11) {
                broadcastChat.setVisibility(View.GONE);
            }
            if (HippoApplication.getInstance().getUserData().getBusinessProperty().isAskPaymentAllowed()) {
                savedPlan.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // If reading the user data or the business property throws, both rows keep their
            // visibility from before the failing call: savedPlan hidden and broadcastChat as
            // inflated.
            e.printStackTrace();
        }
        llToolbar.setVisibility(View.GONE);
        // Show the compact toolbar only once the app bar is fully collapsed
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the compact toolbar is visible, so it is hidden once on the
            // way back down rather than on every scroll step.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first callback and reused after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range; with a
                // range of 300, an offset of -300 gives 0 here and shows llToolbar, and a later
                // offset of -120 hides it again.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    llToolbar.setVisibility(View.VISIBLE);
                } else if (isShow) {
                    isShow = false;
                    llToolbar.setVisibility(View.GONE);
                }
            }
        });

        // Fills the name and photo from the stored profile; bus refresh events call the same
        // method again.
        setAgentData();

        switchOnline.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // With a network, the request reads the switch's new checked state. Without one,
                // the switch is set to the opposite of isChecked, so it matches the status that
                // was never sent.
                if (isNetworkAvailable()) {
                    setAgentOnlineStatus();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.fugu_unable_to_connect_internet), Toast.LENGTH_SHORT).show();
                    if (isChecked) {
                        switchOnline.updateStatus(false);
                    } else {
                        switchOnline.updateStatus(true);
                    }
                }
            }
        });
        // The initial switch position and label come from the stored status string: AVAILABLE
        // turns the switch on, while AWAY and any other value turn it off, and the label tells
        // away apart from offline.
        if (HippoApplication.getInstance().getUserData().getOnlineStatus().equals("AVAILABLE")) {
            switchOnline.updateStatus(true);
            tvAgentStatus.setText(R.string.available);
        } else if (HippoApplication.getInstance().getUserData().getOnlineStatus().equals("AWAY")) {
            switchOnline.updateStatus(false);
            tvAgentStatus.setText(R.string.away);
        } else {
            switchOnline.updateStatus(false);
            tvAgentStatus.setText(R.string.offline);
        }
    }

    @Subscribe
    public void onFragmentEvent(FragmentEvent event) {
        // Only events with fragment type 2 are handled here: dataType 1 carries a Boolean for the
        // switch, and dataType 2 asks for a profile refresh.
        if (event.fragmentType != 2) {
            return;
        }
        switch (event.dataType) {
            case 1:
                if ((Boolean) event.object) {
                    switchOnline.updateStatus(true);
                    // The label is recomputed from the stored user data, not from the event's
                    // Boolean, so it shows whatever status string was saved.
                    updateStatus();
                } else {
                    switchOnline.updateStatus(false);
                    updateStatus();
                }
                break;
            case 2:
                setAgentData();
                break;
        }
    }

    /**
     * Uses the same mapping as initViews but sets only the label; the switch is left as it is.
     */
    private void updateStatus() {
        if (HippoApplication.getInstance().getUserData().getOnlineStatus().equals("AVAILABLE")) {
            tvAgentStatus.setText(R.string.available);
        } else if (HippoApplication.getInstance().getUserData().getOnlineStatus().equals("AWAY")) {
            tvAgentStatus.setText(R.string.away);
        } else {
            tvAgentStatus.setText(R.string.offline);
        }
    }

    private void setAgentOnlineStatus() {
        // The status sent is read from the switch at call time: checked sends AVAILABLE and
        // unchecked sends AWAY, so the offline value is never sent from here.
        MultipartParams params = new MultipartParams.Builder()
                .add("access_token", HippoApplication.getInstance().getUserData().getAccessToken())
                .add("en_user_id", HippoApplication.getInstance().getUserData().getEnUserId())
                .add("agent_type", String.valueOf(HippoApplication.getInstance().getUserData().getAgentType()))
                .add("business_id", String.valueOf(HippoApplication.getInstance().getUserData().getBusinessId()))
                .add("device_id", UniqueIMEIID.getUniqueIMEIId(getActivity()))
                .add("device_type", "1")
                .add("online_status", switchOnline.isChecked() ? "AVAILABLE" : "AWAY")
                .build();

        // The logged copy leaves out access_token; the request itself still carries it.
        String params_ = paramsForLog(params.getMap());
        Logger.INSTANCE.apiRequest("/api/agent/editInfo", params_);
        RestClient.getApiInterface().editAgentInfo(params.getMap()).enqueue(new ResponseResolver<EditProfileResponse>(getActivity(), true, false) {
            @Override
            public void success(EditProfileResponse editProfileResponse) {
                Logger.INSTANCE.apiResponse("/api/agent/editInfo", "");
                try {

                    // The stored status changes only after the server accepts the request. It is
                    // then posted with fragment type 1 and dataType 1, which this fragment's own
                    // handler ignores because it handles only type 2.
                    if (switchOnline.isChecked()) {
                        HippoApplication.getInstance().getUserData().setOnlineStatus("AVAILABLE");
                        BusProvider.getInstance().post(new FragmentEvent(1, 1, true));
                    } else {
                        HippoApplication.getInstance().getUserData().setOnlineStatus("AWAY");
                        BusProvider.getInstance().post(new FragmentEvent(1, 1, false));
                    }
                    updateStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(APIError error) {
                Logger.INSTANCE.apiFailed("/api/agent/editInfo", error.getMessage());
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                // Puts the switch back to where it was before the user's toggle.
                switchOnline.updateStatus(!switchOnline.isChecked());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // ProfileActivityName is opened in three ways: with fragment_type 1 for the password row,
        // with isEditable true for the edit icon, and with no extra for the account row.
        switch (view.getId()) {
            case R.id.tvEditProfile:
                EditProfileFragment editProfileFragment = new EditProfileFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("agentData", agentProfileDetails);
                editProfileFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
                        .add(R.id.llContainer, editProfileFragment, EditProfileFragment.class.getName())
                        .commit();
                break;
            case R.id.changePassword:
                Intent intent = new Intent(getActivity(), ProfileActivityName.class);
                intent.putExtra("fragment_type", 1);
                startActivity(intent);
                break;
            case R.id.broadcastChat:
                startActivity(new Intent(getActivity(), BroadcastListActivity.class));
                break;
            case R.id.savedPlan:
                startActivity(new Intent(getActivity(), PlansActivity.class));
                break;
            case R.id.ivEdit:
                Intent intentIV = new Intent(getActivity(), ProfileActivityName.class);
                intentIV.putExtra("isEditable", true);
                startActivity(intentIV);
                break;
            case R.id.account:
                Intent accountIntent = new Intent(getActivity(), ProfileActivityName.class);
                startActivity(accountIntent);
                break;
            case R.id.logout:
                performLogout();
                break;
        }
    }

    private void setAgentData() {
        try {
            // Any exception, such as missing profile data, is caught and leaves the name and photo
            // as they were.
            agentProfileDetails = HippoApplication.getInstance().getAgentProfileDetails();
            tvAgentName.setText(agentProfileDetails.getData().getFullName());
            Log.e("TAG", "URL = " + agentProfileDetails.getData().getUserImage());
            LoadImageFile.getInstance().loadImage(getActivity(), agentProfileDetails.getData().getUserImage(), ivUserImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onActivityResume(OnResume onResume) {
        setAgentData();
    }

    @Override
    public void onResume() {
        // Does no work of its own; profile refreshes arrive through OnResume events instead.
        super.onResume();
    }

    /**
     * Serialises the map with Gson and drops access_token before logging; a tree that is not a
     * JSON object is returned whole. For example, a map holding access_token and device_type "1"
     * logs as {"device_type":"1"}.
     */
    private static String paramsForLog(Object map) {
        JsonElement tree = new Gson().toJsonTree(map);
        if (tree.isJsonObject()) {
            tree.getAsJsonObject().remove("access_token");
        }
        return tree.toString();
    }

    private void performLogout() {
        // Logout needs confirmation: only the positive button calls apiLogout, and cancel does
        // nothing.
        DialogPop dialogPop = new DialogPop();
        dialogPop.alertPopupWithTwoButton(getActivity(), "", getResources().getString(R.string.logout_message),
                getResources().getString(R.string.logout_caps), getResources().getString(R.string.cancel), new DialogPop.Callback() {
                    @Override
                    public void onPositiveClick() {
                        apiLogout();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    private void apiLogout() {
        if (isNetworkAvailable()) {
            // The stored latest_version entry is deleted before the request is sent, so it is gone
            // even if the logout request later fails.
            Paper.book(CommonData.name).delete("latest_version");
            CommonParams params = new CommonParams.Builder()
                    .add("access_token", HippoApplication.getInstance().getUserData().getAccessToken())
                    .add("device_id", UniqueIMEIID.getUniqueIMEIId(getActivity()))
                    .add("device_type", "1")
                    .build();

            String params_ = paramsForLog(params.getMap());
            Logger.INSTANCE.apiRequest("/api/agent/agentLogout", params_);

            RestClient.getApiInterface().logout(params.getMap()).enqueue(new ResponseResolver<LoginResponse>(getActivity(), true, true) {
                @Override
                public void success(LoginResponse loginResponse) {
                    Logger.INSTANCE.apiResponse("/api/agent/agentLogout", "");
                    try {

                        // Local logout runs only when the status code equals the ACTION_COMPLETE
                        // ordinal; any other code leaves the session in place and shows no
                        // message.
                        if (ApiResponseFlags.ACTION_COMPLETE.getOrdinal() == loginResponse.getStatusCode()) {
                            HippoApplication.getInstance().logout(getActivity());
                        }
                    } catch (Exception e) {
                        Logger.INSTANCE.apiFailed("/api/agent/agentLogout", e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(APIError error) {
                    // A failed request is only logged, and the agent stays signed in.
                    Logger.INSTANCE.apiFailed("/api/agent/agentLogout", error.getMessage());
                    Log.e("error", "error");
                }
            });
        } else {
            // Without a network, nothing is sent and no local state is cleared.
            Toast.makeText(getActivity(), getString(R.string.fugu_unable_to_connect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
