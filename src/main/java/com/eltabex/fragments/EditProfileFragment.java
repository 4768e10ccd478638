/*
 * Lets an agent edit their profile in one of two modes chosen by the "user_onboard_value"
 * argument. With 0, the form is filled from the parcelable "agentData" and the phone number is
 * split into a country code and a local part. Saving in that mode sends the name, the rebuilt
 * phone and any newly picked image, then fetches the agent data again and goes back. With a
 * positive value only the name is checked and sent, after which the flow continues to
 * ChangePasswordFragment or ends through the host's afterAgentOnBoard. Picking a photo is
 * delegated to ImageChooser, which needs this fragment's activity and permission results forwarded
 * to it and reports the pick through loadImage.
 */
package com.eltabex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltabex.HippoApplication;
import com.eltabex.R;
import com.eltabex.activities.ProfileActivityName;
import com.eltabex.appData.UserOnBoard;
import com.eltabex.helper.ConversationApiHelper;
import com.eltabex.model.EditProfileResponse;
import com.eltabex.model.agent_profile_response.AgentProfileDetails;
import com.eltabex.retrofit.APIError;
import com.eltabex.retrofit.MultipartParams;
import com.eltabex.retrofit.ResponseResolver;
import com.eltabex.retrofit.RestClient;
import com.eltabex.utils.ImageChooser;
import com.eltabex.utils.LoadImageFile;
import com.eltabex.utils.PhoneFunctions;
import com.eltabex.utils.ValidateClass;
import com.eltabex.utils.filePicker.ImageUtils;
import com.eltabex.utils.filelogger.Logger;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EditProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EditProfileFragment extends Fragment implements View.OnClickListener, ImageChooser.OnImageSelectListener {
    /**
     * Read from the "agentData" argument in getSetData; null when that argument is absent.
     */
    private AgentProfileDetails agentProfileDetails;
    private Button btnSaveInfo;
    private EditText etAgentName, etAgentEmail, etPhone;
    private CircleImageView ivAgentImage;
    private RelativeLayout rlImage, rlParent;
    /**
     * Receives the results forwarded from onActivityResult and onRequestPermissionsResult, and
     * calls loadImage back once an image is chosen.
     */
    private ImageChooser imageChooser;
    /**
     * The onboarding save calls afterAgentOnBoard on this host.
     */
    private ProfileActivityName profileActivity;
    private ImageUtils imageUtils;
    private String imageFile;
    /**
     * Null until an image is picked; after that it is sent under "files" by the profile save.
     */
    private File profileImgFile;
    /**
     * 0 means editing an existing profile; a positive value means onboarding and is turned into a
     * UserOnBoard value with UserOnBoard.get.
     */
    private int userOnBoardingValue = 0;
    /**
     * Country code digits found in the stored number, without "+". It is empty when none was found
     * or getSetData did not run, and the phone is then saved exactly as typed.
     */
    private String countryCode = "";

    public EditProfileFragment() {
        // Required empty public constructor
    }


    /**
     * Returns a fragment with no arguments; onCreateView and getSetData read the bundle, so
     * callers attach it with setArguments.
     */
    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        // The host must be a ProfileActivityName; the cast fails otherwise.
        profileActivity = (ProfileActivityName) getActivity();

        // getInt gives 0 for a missing key, so the value stays 0 unless a nonzero one was passed.
        if (getArguments() != null && getArguments().getInt("user_onboard_value") != 0)
            userOnBoardingValue = getArguments().getInt("user_onboard_value");

        initView(view);
        // Only edit mode pre-fills the form; this runs after initView because it writes into the
        // views found there.
        if (userOnBoardingValue == 0)
            getSetData();
        return view;
    }

    private void initView(View view) {

        rlImage = view.findViewById(R.id.rlImage);
        rlParent = view.findViewById(R.id.rlParent);
        rlImage.setOnClickListener(this);
        ivAgentImage = view.findViewById(R.id.ivAgentImage);
        etAgentName = view.findViewById(R.id.etAgentName);
        etAgentName.setOnClickListener(this);
        etAgentEmail = view.findViewById(R.id.etAgentEmail);
        etAgentEmail.setOnClickListener(this);
        etPhone = view.findViewById(R.id.etPhone);
        etPhone.setOnClickListener(this);

        etAgentName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The Next action on the name field skips the email field and moves focus to the
                // phone field with the cursor at the end; returning true marks the action as
                // handled.
                if(actionId == EditorInfo.IME_ACTION_NEXT){
                    etPhone.setFocusableInTouchMode(true);
                    etPhone.setFocusable(true);
                    etPhone.requestFocus();
                    etPhone.setSelection(etPhone.length());
                    return true;
                }
                return false;
            }
        });

        btnSaveInfo = view.findViewById(R.id.btnSaveInfo);
        btnSaveInfo.setOnClickListener(this);

        // When both name and password are still to be set, the save button shows the next string
        // because another screen follows.
        if (UserOnBoard.get(userOnBoardingValue) == UserOnBoard.BOTH_NAME_PASSWORD){
            btnSaveInfo.setText(getString(R.string.next));
        }

        // Created with this fragment, which receives the chosen images through loadImage.
        imageChooser = new ImageChooser(this);
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Saving from the keyboard requires phone and name to be non-empty, or only the
                // name in onboarding mode.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    ValidateClass validateClass = new ValidateClass(getActivity());
                    if (userOnBoardingValue > 0) {
                        if (validateClass.genericEmpty(etAgentName, getString(R.string.name_empty_msg)))
                            editAgentData(true);
                    } else if (validateClass.genericEmpty(etPhone, getString(R.string.phone_empty_msg)) && validateClass.genericEmpty(etAgentName, getString(R.string.name_empty_msg))) {
                        editAgentData();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void getSetData() {
        agentProfileDetails = new AgentProfileDetails();
        // Replaces the fresh object above with the argument, which may be null.
        agentProfileDetails = getArguments().getParcelable("agentData");
        if (agentProfileDetails != null && agentProfileDetails.getData() != null) {

            etAgentName.setText(agentProfileDetails.getData().getFullName());
            etAgentEmail.setText(agentProfileDetails.getData().getEmail());

            LoadImageFile.getInstance().loadImage(getActivity(), agentProfileDetails.getData().getUserImage(), ivAgentImage);

            imageFile = agentProfileDetails.getData().getUserImage();
            PhoneFunctions phoneFunctions = new PhoneFunctions();
                // The stored number without its leading "+": "+911234567890" becomes
                // "911234567890", and a number without "+" gives an empty string.
                String phoneNumberCountryCodeMatch = (!TextUtils.isEmpty(agentProfileDetails.getData().getPhoneNumber()) && agentProfileDetails.getData().getPhoneNumber().substring(0, 1).equals("+"))
                        ? agentProfileDetails.getData().getPhoneNumber().substring(1, agentProfileDetails.getData().getPhoneNumber().length()) : "";
            // getCountry matches that digit string against the CountryCodes array. The result
            // becomes countryCode, which both trims the shown number and rebuilds it on save.
            countryCode = phoneFunctions.getCountry(getResources().getStringArray(R.array.CountryCodes), phoneNumberCountryCodeMatch);
            if (!TextUtils.isEmpty(agentProfileDetails.getData().getPhoneNumber())) {
                // Skips the "+" and the country code; e.g. "+911234567890" with code "91" shows
                // "1234567890". A number without "+" is shown as it is.
                etPhone.setText(agentProfileDetails.getData().getPhoneNumber().startsWith("+")
                        ? agentProfileDetails.getData().getPhoneNumber().substring(countryCode.length() + 1) : agentProfileDetails.getData().getPhoneNumber());
            }
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The three text fields also send clicks here but lead to no action; only the image area
        // and the save button do something.
        if (id == R.id.rlImage) {
            imageChooser.selectImage();
        } else if (id == R.id.btnSaveInfo) {

            getActivity().getWindow().getDecorView().clearFocus();

            ValidateClass validateClass = new ValidateClass(getActivity());
            // Same checks as the keyboard Done action: onboarding needs only the name, while edit
            // mode needs the phone and then the name.
            if (userOnBoardingValue > 0) {

                if (validateClass.genericEmpty(etAgentName, getString(R.string.name_empty_msg)))
                    editAgentData(true);

            } else if (validateClass.genericEmpty(etPhone, getString(R.string.phone_empty_msg))
                    && validateClass.genericEmpty(etAgentName, getString(R.string.name_empty_msg))) {
                editAgentData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        // Results of the image chooser's capture and gallery requests
        if (requestCode == Picker.PICK_IMAGE_DEVICE || requestCode == Picker.PICK_IMAGE_CAMERA) {
            imageChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1900 is passed to the chooser.
        if (requestCode == 1900) {
            imageChooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void loadImage(List<ChosenImage> chosenImageList) {

        // Only the first chosen image is used; its thumbnail path is both previewed and kept as
        // the file to upload.
        profileImgFile = new File(chosenImageList.get(0).getThumbnailPath());

        LoadImageFile.getInstance().loadImage(getActivity(), chosenImageList.get(0).getThumbnailPath(), R.drawable.agent_ic_profile_placeholder, ivAgentImage, 3);
    }

    /**
     * Onboarding save: only the name is sent. When the password is still to be set, its screen
     * follows; otherwise onboarding is done.
     */
    private void editAgentData(final boolean isPasswordSet) {
        // The access token and user id come from the application's stored user data; the name is
        // trimmed.
        MultipartParams params = new MultipartParams.Builder()
                .add("access_token", HippoApplication.getInstance().getUserData().getAccessToken())
                .add("en_user_id", HippoApplication.getInstance().getUserData().getEnUserId())
                .add("full_name", etAgentName.getText().toString().trim())
                .build();
        Logger.INSTANCE.apiRequest("/api/agent/editInfo", "");
        RestClient.getApiInterface().editAgentInfo(params.getMap()).enqueue(new ResponseResolver<EditProfileResponse>(getActivity(), true, true) {
            @Override
            public void success(EditProfileResponse editProfileResponse) {
                Logger.INSTANCE.apiResponse("/api/agent/editInfo", "");
                // With isPasswordSet and BOTH_NAME_PASSWORD onboarding, the password screen
                // replaces this one in llContainer and receives the same onboarding value. Any
                // other case ends onboarding in the host.
                if (isPasswordSet && UserOnBoard.get(userOnBoardingValue) == UserOnBoard.BOTH_NAME_PASSWORD) {
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.llContainer, ChangePasswordFragment.newInstance(userOnBoardingValue), ChangePasswordFragment.class.getName())
                            .commit();
                } else {
                    profileActivity.afterAgentOnBoard();
                }
            }

            @Override
            public void failure(APIError error) {
                // Failures are only logged; the form stays open for another attempt.
                Logger.INSTANCE.apiFailed("/api/agent/editInfo", error.getMessage());
            }
        });
    }

    /**
     * Sends the name, the phone number as "+", the country code it was shown without and the
     * number (the form getSetData reads back), or as typed when there is no code, and a newly
     * chosen image; the stored profile is then fetched again and the screen closes.
     */
    private void editAgentData() {
        // Example: countryCode "91" and typed "1234567890" send "+911234567890"; with an empty
        // countryCode, "1234567890" is sent unchanged.
        String phone = etPhone.getText().toString().trim();
        MultipartParams params = new MultipartParams.Builder()
                .add("access_token", HippoApplication.getInstance().getUserData().getAccessToken())
                .add("en_user_id", HippoApplication.getInstance().getUserData().getEnUserId())
                .add("full_name", etAgentName.getText().toString().trim())
                .add("phone_number", countryCode.isEmpty() ? phone : "+" + countryCode + phone)
                .addFile("files", profileImgFile)
                .build();
        Logger.INSTANCE.apiRequest("/api/agent/editInfo", "");
        RestClient.getApiInterface().editAgentInfo(params.getMap()).enqueue(new ResponseResolver<EditProfileResponse>(getActivity(), true, true) {
            @Override
            public void success(EditProfileResponse editProfileResponse) {
                Logger.INSTANCE.apiResponse("/api/agent/editInfo", "");
                // The stored profile is requested again before the screen closes with
                // onBackPressed.
                new ConversationApiHelper().getAgentData();
                getActivity().onBackPressed();
            }

            @Override
            public void failure(APIError error) {
                Logger.INSTANCE.apiFailed("/api/agent/editInfo", error.getMessage());
            }
        });
    }
}
