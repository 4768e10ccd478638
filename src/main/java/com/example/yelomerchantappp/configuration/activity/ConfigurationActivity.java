/*
 * Shows two settings and sends each change to the server as soon as the user makes it. The open
 * switch starts from the MarketplaceSfData passed in EXTRA_IS_CLOSED, and a tap posts the new
 * closed flag. On success the result is set so the caller can react; on failure the switch is put
 * back. Choosing a different language in LanguageSelectionDialog posts its code. On success the
 * stored login data, language code and strings are updated before the whole task restarts from
 * SplashActivity.
 */
package com.example.yelomerchantappp.configuration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.languagePicker.LanguageSelectionDialog;
import com.example.yelomerchantappp.languagePicker.adapter.LanguagePickerAdapter;
import com.example.yelomerchantappp.login.model.loginResponseModel.Language;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.profile.activity.marketplaceSfDetail.MarketplaceSfData;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.example.yelomerchantappp.splash.activity.SplashActivity;

/**
 * The store's configuration: whether it is open for orders (marketplace/editStoreStatus) and the
 * language of the app (language/editMerchant). A changed status comes back to the profile as the
 * action IS_CLOSED; a changed language restarts the app in it.
 */
public class ConfigurationActivity extends BaseActivity implements LanguagePickerAdapter.LanguageSelectInterfacce {

    /**
     * Key of the Serializable MarketplaceSfData that the caller passes in; only its isClosed is
     * read here.
     */
    public static final String EXTRA_IS_CLOSED = "EXTRA_IS_CLOSED";
    /**
     * Action of the result intent set after a successful status change. The intent has no extras,
     * so the action alone marks it.
     */
    public static final String ACTION_IS_CLOSED = "IS_CLOSED";

    private Switch switchStoreOpen;
    private TextView tvLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);
        ImageView ivBack = findViewById(R.id.ivBack);
        ((TextView) findViewById(R.id.tvHeader)).setText(getStrings(R.string.text_my_configuration));
        switchStoreOpen = findViewById(R.id.switchStoreOpen);
        LinearLayout llLanguage = findViewById(R.id.llLanguage);
        tvLanguage = findViewById(R.id.tvLanguage);
        ((TextView) findViewById(R.id.tvLanguageLabel)).setText(getStrings(R.string.text_choose_language));
        switchStoreOpen.setText(getStrings(R.string.profile_store_open));

        MarketplaceSfData data = (MarketplaceSfData) getIntent().getSerializableExtra(EXTRA_IS_CLOSED);
        // isClosed 0 means open, so the switch is on. With no extra at all, the store is also
        // shown as open.
        switchStoreOpen.setChecked(data == null || data.getIsClosed() == 0);
        // Shows the display name of the saved language code, or the code itself if no name is
        // found.
        tvLanguage.setText(getLanguageName(CommonData.getLanguageCode()));

        ivBack.setOnClickListener(this);
        switchStoreOpen.setOnClickListener(this);
        llLanguage.setOnClickListener(this);
    }

    /**
     * The display name of a language of the store, or the code itself.
     */
    private String getLanguageName(String languageCode) {
        LoginData loginData = CommonData.getLoginResponseData();
        // A login answer without a language list, or with no entry for the code, leaves the code
        // as the name; for example "en" is shown as "en".
        if (loginData.getLanguageArrayList() != null) {
            for (Language language : loginData.getLanguageArrayList()) {
                if (language.getLanguageCode().equals(languageCode)) {
                    return language.getLanguageDisplayName();
                }
            }
        }
        return languageCode;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.switchStoreOpen:
                // The switch has already flipped when the click arrives, so its new state is what
                // gets sent. Switched on (open) sends is_closed 0, and switched off sends 1.
                apiHitToEditStoreStatus(!switchStoreOpen.isChecked());
                break;
            case R.id.llLanguage:
                // The dialog reports the pick to onSelectedLanguage on this activity.
                LanguageSelectionDialog.getInstance(this, this).show();
                break;
        }
    }

    private void apiHitToEditStoreStatus(final boolean isClosed) {
        RestClient.getApiInterface(this).getConfiguration(ApiUtil.getBuilder(true)
                .add("is_closed", isClosed ? 1 : 0).build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The result is set but the screen stays open; the caller receives it when
                        // the user goes back.
                        setResult(RESULT_OK, new Intent(ACTION_IS_CLOSED));
                        Utils.snackBarSuccess(ConfigurationActivity.this, getStrings(R.string.text_updated_successfully));
                    }

                    @Override
                    public void failure(APIError error) {
                        // Undoes the tap: isClosed is the opposite of the state the tap gave the
                        // switch. For example, a tap to open sends false, and a failure sets the
                        // switch back to off.
                        switchStoreOpen.setChecked(isClosed);
                    }
                });
    }

    @Override
    public void onSelectedLanguage(int pos, Language language) {
        LanguageSelectionDialog.dismissDialog();
        // Picking the language already in use only closes the dialog and sends no request.
        if (!language.getLanguageCode().equals(CommonData.getLanguageCode())) {
            apiHitToChangeLanguage(language.getLanguageCode());
        }
    }

    /**
     * The answer carries the login data's language and its strings; they are stored and the app
     * starts again from the splash screen.
     */
    private void apiHitToChangeLanguage(String languageCode) {
        RestClient.getApiInterface(this).languageEditMerchant(ApiUtil.getBuilder(true)
                .add("language", languageCode).build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // Only the language and languageData are taken from the answer. The rest
                        // of the stored login data is kept and saved back with the new language.
                        LoginData answer = baseModel.toResponseModel(LoginData.class);
                        LoginData loginData = CommonData.getLoginResponseData();
                        loginData.setLanguage(answer.getLanguage());
                        CommonData.saveLoginResponseData(loginData);
                        // The new code and strings are saved before the restart, so the screens
                        // built after it read them.
                        CommonData.setLanguageCode(answer.getLanguage());
                        CommonData.saveLanguageStrings(answer.getLanguageData());
                        Intent intent = new Intent(ConfigurationActivity.this, SplashActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every screen of the task, so
                        // none of them keeps texts in the old language.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                    // On failure nothing changes: the stored language and the shown label stay as
                    // they were.
                    @Override
                    public void failure(APIError error) {
                    }
                });
    }
}
