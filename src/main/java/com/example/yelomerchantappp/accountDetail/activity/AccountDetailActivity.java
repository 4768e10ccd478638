/*
 * onCreate fills the header, the optional reason text, the owner's name and email, and the billing
 * period from the stored login data, then asks the server for the saved card. The card line is
 * filled later from the response: the brand and last four digits on success, or the no-card text
 * on any failure. Back is handled in the activity's onClick, which is set on the back arrow.
 */
package com.example.yelomerchantappp.accountDetail.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.billingPlan.model.Datum;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.google.gson.annotations.SerializedName;

/**
 * The account's billing details: the owner, the billing period of the plan and the saved card
 * (/billing/getCard). EXTRA_ADD_CARD_MESSAGE, when sent, says why the screen was opened.
 */
public class AccountDetailActivity extends BaseActivity {

    public static final String EXTRA_ADD_CARD_MESSAGE = "EXTRA_ADD_CARD_MESSAGE";

    /**
     * This is kept as a field because the response callback fills it after onCreate has returned.
     */
    private TextView tvSavedCard;

    /**
     * The saved card. Without one the server refuses with "User doesn't have a saved card.", a
     * message ResponseResolver doesn't show.
     */
    private static class Card {
        @SerializedName("brand")
        private String brand;
        @SerializedName("last4")
        private String last4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tvHeader)).setText(getStrings(R.string.text_billing));
        TextView tvAddCardMessage = findViewById(R.id.tvAddCardMessage);
        // Without the extra, the message view keeps the visibility its layout gives it.
        if (getIntent().hasExtra(EXTRA_ADD_CARD_MESSAGE)) {
            tvAddCardMessage.setText(getIntent().getStringExtra(EXTRA_ADD_CARD_MESSAGE));
            tvAddCardMessage.setVisibility(View.VISIBLE);
        }
        LoginData loginData = CommonData.getLoginResponseData();
        ((TextView) findViewById(R.id.tvAccountName)).setText(loginData.getUsername());
        ((TextView) findViewById(R.id.tvAccountEmail)).setText(loginData.getEmail());
        ((TextView) findViewById(R.id.tvBillingPeriod)).setText(getStrings(R.string.profile_billing_period) + " " +
                getStrings(loginData.getBilling_detail() != null && loginData.getBilling_detail().getBillingFrequency() == Datum.FREQUENCY_ANNUALLY
                        ? R.string.profile_billing_annually : R.string.profile_billing_monthly));
        tvSavedCard = findViewById(R.id.tvSavedCard);
        // Called last, after tvSavedCard is found, because the callback writes to that view.
        apiHitToGetCard();
    }

    private void apiHitToGetCard() {
        // getBuilder(true) adds marketplace_user_id to access_token and user_id.
        RestClient.getApiInterface(this).getCard(ApiUtil.getBuilder(true).build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // A card with brand Visa and last4 4242 reads "Visa •••• 4242".
                        Card card = baseModel.toResponseModel(Card.class);
                        tvSavedCard.setText(card.brand + " •••• " + card.last4);
                    }

                    @Override
                    public void failure(APIError error) {
                        // Every failure, including the no-saved-card refusal, shows the same
                        // no-card text.
                        tvSavedCard.setText(getStrings(R.string.no_card_user_title));
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            // The back arrow is the only view this activity registers for clicks.
            onBackPressed();
        }
    }
}
