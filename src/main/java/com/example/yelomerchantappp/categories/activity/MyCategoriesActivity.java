/*
 * Each instance of the screen shows one level: it loads that level's categories with the parent's
 * id, or with no id for the top level. Opening a category with children starts another instance of
 * the same screen, so the levels stack and the back arrow closes one level at a time. A switch
 * change on a row is sent at once and is kept only if the server accepts it.
 */
package com.example.yelomerchantappp.categories.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.categories.adapter.MyCategoriesAdapter;
import com.example.yelomerchantappp.categories.callback.MyCategoriesListener;
import com.example.yelomerchantappp.categories.model.CategoryData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The freelancer's categories, one level of the marketplace's tree at a time: a category with
 * children opens the next level in a new screen, a leaf category is switched on or off for this
 * freelancer. Without EXTRA_CATEGORY_DATA the top level is shown.
 */
public class MyCategoriesActivity extends BaseActivity implements MyCategoriesListener {
    public static final String EXTRA_CATEGORY_DATA = "EXTRA_CATEGORY_DATA";
    private ImageView ivBack;
    private TextView tvHeader, tvNoCategories;
    private RecyclerView rvMyCategories;
    private MyCategoriesAdapter adapter;
    /**
     * Null at the top level; otherwise the category whose children are listed here, and its name
     * becomes the header.
     */
    private CategoryData parentCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_categories);
        parentCategory = getIntent().getParcelableExtra(EXTRA_CATEGORY_DATA);
        init();
        apiHitToGetMyCategories();
    }

    private void init() {
        ivBack = findViewById(R.id.ivBack);
        tvHeader = findViewById(R.id.tvHeader);
        tvNoCategories = findViewById(R.id.tvNoCategories);
        rvMyCategories = findViewById(R.id.rvMyCategories);
        tvHeader.setText(parentCategory != null ? parentCategory.getName() : getStrings(R.string.text_my_categories));
        tvNoCategories.setText(getStrings(R.string.no_result_found));
        rvMyCategories.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCategoriesAdapter(this);
        rvMyCategories.setAdapter(adapter);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    private void apiHitToGetMyCategories() {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        if (parentCategory != null) {
            // Only a lower level sends parent_category_id; the top-level request sends no id.
            builder.add("parent_category_id", parentCategory.getCatalogueId());
        }
        RestClient.getApiInterface(this).getMyCategories(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel response) {
                // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before
                // it goes to the adapter.
                ArrayList<CategoryData> list = new ArrayList<>(Arrays.asList(response.toResponseModel(CategoryData[].class)));
                adapter.setCategoryList(list);
                // An empty level shows the no-result text in place of rows.
                tvNoCategories.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    @Override
    public void onCategoryOpened(CategoryData categoryData, int position) {
        Intent intent = new Intent(this, MyCategoriesActivity.class);
        // The opened category becomes the next screen's parent, and its id goes into that screen's
        // request.
        intent.putExtra(EXTRA_CATEGORY_DATA, categoryData);
        startActivity(intent);
    }

    /**
     * The switch also reports the state a bind sets; only a change from the category's state is
     * sent. A refused change puts the switch back.
     */
    @Override
    public void onCategorySelected(boolean isChecked, CategoryData categoryData, int position) {
        if (categoryData.getIsEnabled() == isChecked) {
            return;
        }
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("catalogue_id", categoryData.getCatalogueId())
                .add("status", isChecked ? 1 : 0);
        RestClient.getApiInterface(this).enableDisableFreelancerCategory(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel response) {
                // The new state goes to the adapter for this row, so later binds report a state
                // equal to the stored one and the guard above skips them.
                adapter.updateCategory(position, isChecked ? 1 : 0);
            }

            @Override
            public void failure(APIError error) {
                // Rebinding the row redraws the switch from the category's unchanged state.
                adapter.notifyItemChanged(position);
            }
        });
    }
}
