/*
 * onCreate reads the project id and the tab status, binds the views, then fetches the project;
 * each successful fetch replaces project and redraws everything in setData. The bid button hands
 * the whole project to PostBidActivity for a result. A RESULT_OK shows the returned message and
 * fetches again, so the bid block and the button follow the server. onImageSelected is the
 * ImageSelectionListener callback that opens the tapped image in ViewImagesActivity.
 */
package com.example.yelomerchantappp.projectDetails.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.base.activity.ViewImagesActivity;
import com.example.yelomerchantappp.base.callback.ImageSelectionListener;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.fragment.ProjectListingFragment;
import com.example.yelomerchantappp.home.fragment.ProjectsFragment;
import com.example.yelomerchantappp.home.model.myProjectsData.Project;
import com.example.yelomerchantappp.home.model.myProjectsData.Template;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.postBid.activity.PostBidActivity;
import com.example.yelomerchantappp.projectDetails.adapter.TemplateItemDetailsAdapter;
import com.example.yelomerchantappp.projectDetails.customViews.views.CustomFieldImageView;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;

import java.util.ArrayList;

/**
 * Shows one project, loaded by EXTRA_PROJECT_ID: its template fields (image fields as image
 * strips that open the image viewer) and the merchant's bid. EXTRA_STATUS is the projects tab it
 * was opened from: on an open project a merchant can bid, on a pending one edit the bid.
 */
public class ProjectDetailsActivity extends BaseActivity implements ImageSelectionListener {

    public static final String EXTRA_PROJECT_ID = "EXTRA_PROJECT_ID";
    public static final String EXTRA_STATUS = "EXTRA_STATUS";
    /**
     * Matched in onActivityResult to recognise the bid screen's result.
     */
    private static final int REQUEST_CODE_POST_BID = 1001;

    private ImageView ivBack;
    private TextView tvHeader;
    private RecyclerView rvProjectDetails;
    private LinearLayout llImageFields;
    private LinearLayout llBid;
    private TextView tvBidLabel;
    private TextView tvBidAmount;
    private TextView tvBidDescription;
    private Button btnBid;
    /**
     * 0 when the extra is absent, and that 0 is still sent as project_id.
     */
    private int projectId;
    /**
     * -1 when opened from outside the projects tabs, which offers no bid action.
     */
    private int status;
    /**
     * Null until the first fetch succeeds; replaced on every later one.
     */
    private Project project;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);
        projectId = getIntent().getIntExtra(EXTRA_PROJECT_ID, 0);
        status = getIntent().getIntExtra(EXTRA_STATUS, -1);
        init();
        // The fetch starts only after init, since its success draws into the bound views.
        apiHitToGetProjectDetails();
    }

    private void init() {
        ivBack = findViewById(R.id.ivBack);
        tvHeader = findViewById(R.id.tvHeader);
        rvProjectDetails = findViewById(R.id.rvProjectDetails);
        rvProjectDetails.setLayoutManager(new LinearLayoutManager(this));
        rvProjectDetails.setNestedScrollingEnabled(false);
        llImageFields = findViewById(R.id.llImageFields);
        llBid = findViewById(R.id.llBid);
        tvBidLabel = findViewById(R.id.tvBidLabel);
        tvBidAmount = findViewById(R.id.tvBidAmount);
        tvBidDescription = findViewById(R.id.tvBidDescription);
        btnBid = findViewById(R.id.btnBid);
        // The header text comes from the terminology, not from a string resource.
        tvHeader.setText(TextUtil.getTerminology().getPROJECTDETAILS());
        ivBack.setOnClickListener(this);
        btnBid.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnBid:
                Intent intent = new Intent(this, PostBidActivity.class);
                // The whole project travels as a serialized extra, and PostBidActivity reads its
                // bid to choose between placing and editing.
                intent.putExtra(PostBidActivity.EXTRA_PROJECT_DETAILS, project);
                startActivityForResult(intent, REQUEST_CODE_POST_BID);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_POST_BID && resultCode == RESULT_OK) {
            // data is dereferenced unchecked; PostBidActivity puts the message whenever it returns
            // RESULT_OK.
            Utils.snackBarSuccess(this, data.getStringExtra(ProjectListingFragment.EXTRA_SUCCESS_MSG));
            // Fetching again picks up the saved bid; on the open tab, a project that now has a bid
            // hides the button.
            apiHitToGetProjectDetails();
        }
    }

    private void apiHitToGetProjectDetails() {
        CommonParams.Builder builder = ApiUtil.getBuilder();
        builder.add("project_id", projectId);

        RestClient.getApiInterface(this).getProjectDetails(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                // The response's data is turned into a Project before setData reads it.
                project = baseModel.toResponseModel(Project.class);
                setData();
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Image fields are drawn as image strips below the list of the other fields.
     */
    private void setData() {
        ArrayList<Template> fields = new ArrayList<>();
        // setData runs after every fetch, so old strips are removed first; without this, a refetch
        // would show each image strip twice.
        llImageFields.removeAllViews();
        for (Template template : project.getTemplate()) {
            // Matching ignores case, so "image" and "IMAGE" both count. An image field with a null
            // value is dropped, going neither into a strip nor into the list.
            if ("Image".equalsIgnoreCase(template.getDataType())) {
                if (template.getValue() != null) {
                    llImageFields.addView(new CustomFieldImageView(this).render(template));
                }
            } else {
                fields.add(template);
            }
        }
        // Each call builds a new adapter holding only the non-image fields, with this activity
        // passed alongside.
        rvProjectDetails.setAdapter(new TemplateItemDetailsAdapter(fields, this));

        // The bid block appears whenever the project carries a bid, whatever the tab.
        if (project.getBid() != null) {
            llBid.setVisibility(View.VISIBLE);
            tvBidLabel.setText(getStrings(R.string.details_your_bid));
            // The currency symbol is prefixed to the amount's text from TextUtil.getDoubleValue.
            tvBidAmount.setText(TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue(String.valueOf(project.getBid().getBidAmount())));
            tvBidDescription.setText(project.getBid().getDescription());
        } else {
            llBid.setVisibility(View.GONE);
        }

        // Like the projects list, only a merchant (not an admin) bids: on an open project without a
        // bid, or changes the bid while it is pending.
        if (!CommonData.isAdmin() && status == ProjectsFragment.PROJECT_FRAGMENT_OPEN && project.getBid() == null) {
            btnBid.setVisibility(View.VISIBLE);
            btnBid.setText(TextUtil.getTerminology().getBid());
        } else if (!CommonData.isAdmin() && status == ProjectsFragment.PROJECT_FRAGMENT_PENDING && project.getBid() != null) {
            btnBid.setVisibility(View.VISIBLE);
            btnBid.setText(getStrings(R.string.details_edit_bid));
        } else {
            // Reached for an admin, for status -1 or any other tab, for an open project already
            // bid on, and for a pending one without a bid.
            btnBid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageSelected(int position, ArrayList<String> imagesList) {
        Intent intent = new Intent(this, ViewImagesActivity.class);
        // The image list and the tapped position go under plain string keys.
        intent.putExtra("EXTRA_IMAGE_LIST", imagesList);
        intent.putExtra("EXTRA_CURRENT_POS", position);
        startActivity(intent);
    }
}
