/*
 * Reads the Project from the intent before anything else, because setData dereferences it without
 * a check, then binds the views and fills them. A tap on submit runs isValidBid and, only if that
 * passes, apiHitToSubmitBid, which builds a form from the project id and the trimmed field texts.
 * Whether the project carries a Bid decides the header, the prefilled fields and the endpoint
 * alike. On success the activity finishes with RESULT_OK; on failure it stays open with the typed
 * values.
 */
package com.example.yelomerchantappp.postBid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.ProjectUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.home.fragment.ProjectListingFragment;
import com.example.yelomerchantappp.home.model.myProjectsData.Project;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.plugin.MaterialEditText;
import com.example.yelomerchantappp.postBid.model.Bid;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;

/**
 * Places the merchant's bid on the project passed in EXTRA_PROJECT_DETAILS, or edits it when the
 * project already carries the merchant's bid. On success the server's message goes back to the
 * caller in EXTRA_SUCCESS_MSG with RESULT_OK.
 */
public class PostBidActivity extends BaseActivity {

    public static final String EXTRA_PROJECT_DETAILS = "EXTRA_PROJECT_DETAILS";

    private ImageView ivBack;
    private TextView tvHeader;
    private TextView tvProjectName;
    private TextView tvProjectBudget;
    private MaterialEditText metBidAmount;
    private MaterialEditText metBidDescription;
    private Button btnSubmitBid;
    private Project project;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_bid);
        // A missing extra yields null here and setData then throws, so every caller must put the
        // project.
        project = (Project) getIntent().getSerializableExtra(EXTRA_PROJECT_DETAILS);
        init();
        setData();
    }

    private void init() {
        ivBack = findViewById(R.id.ivBack);
        tvHeader = findViewById(R.id.tvHeader);
        tvProjectName = findViewById(R.id.tvProjectName);
        tvProjectBudget = findViewById(R.id.tvProjectBudget);
        metBidAmount = findViewById(R.id.metBidAmount);
        metBidDescription = findViewById(R.id.metBidDescription);
        btnSubmitBid = findViewById(R.id.btnSubmitBid);
        // Both listeners are this activity, so both clicks end in onClick below.
        ivBack.setOnClickListener(this);
        btnSubmitBid.setOnClickListener(this);
    }

    /**
     * An existing bid fills the fields, so the merchant changes it rather than placing another.
     */
    private void setData() {
        // With no bid yet the header uses the bid terminology; with a bid it reads as editing.
        tvHeader.setText(project.getBid() == null ? TextUtil.getTerminology().getBid() : getStrings(R.string.details_edit_bid));
        tvProjectName.setText(ProjectUtil.getTemplateField("headline", project.getTemplate()));
        tvProjectBudget.setText(ProjectUtil.getBudget(project.getTemplate()));
        metBidAmount.setFloatingLabelText(getStrings(R.string.label_bid_amount));
        metBidDescription.setFloatingLabelText(getStrings(R.string.details_bid_description));
        btnSubmitBid.setText(getStrings(R.string.text_submit));
        if (project.getBid() != null) {
            // The stored double goes through String.valueOf and TextUtil.getDoubleValue to fill
            // the field as text.
            metBidAmount.setText(TextUtil.getDoubleValue(String.valueOf(project.getBid().getBidAmount())));
            metBidDescription.setText(project.getBid().getDescription());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnSubmitBid:
                // Nothing is sent unless both fields pass; a failing field shows its error
                // instead.
                if (isValidBid()) {
                    apiHitToSubmitBid();
                }
                break;
        }
    }

    /**
     * The amount must be a number above 0, and the proposal must not be empty.
     */
    private boolean isValidBid() {
        String amount = metBidAmount.getText().toString().trim();
        // The whole trimmed text must match, so "12", "12.5", ".5" and "12." pass while "", "-3",
        // "1,000" and "." fail. The regex runs first, so parseDouble never sees text it cannot
        // parse. "0" or "0.00" then fail on the <= 0 test.
        if (!amount.matches("\\d*\\.?\\d+|\\d+\\.") || Double.parseDouble(amount) <= 0) {
            metBidAmount.setError(getStrings(R.string.details_enter_bid_amount));
            return false;
        }
        // Checked only once the amount passes, so at most one error shows per tap.
        if (metBidDescription.getText().toString().trim().isEmpty()) {
            metBidDescription.setError(getStrings(R.string.details_enter_bid_description));
            return false;
        }
        return true;
    }

    /**
     * postBid for a new bid, editBidProposal with the bid's id for an existing one.
     */
    private void apiHitToSubmitBid() {
        Bid bid = project.getBid();
        CommonParams.Builder builder = ApiUtil.getBuilder();
        // The amount goes as typed, not as the parsed number, so "12." is sent as "12.".
        builder.add("project_id", project.getProjectId())
                .add("bid_amount", metBidAmount.getText().toString().trim())
                .add("description", metBidDescription.getText().toString().trim());
        if (bid != null) {
            // Only an edit carries bid_id; both this key and the endpoint below follow the same
            // bid snapshot.
            builder.add("bid_id", bid.getBidId());
        }

        ResponseResolver<BaseModel> resolver = new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                Intent intent = new Intent();
                // The server's message rides back under this key for the opener to show.
                intent.putExtra(ProjectListingFragment.EXTRA_SUCCESS_MSG, baseModel.getMessage());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void failure(APIError error) {

            }
        };
        if (bid == null) {
            RestClient.getApiInterface(this).postBid(builder.build().getMap()).enqueue(resolver);
        } else {
            RestClient.getApiInterface(this).editBidProposal(builder.build().getMap()).enqueue(resolver);
        }
    }
}
