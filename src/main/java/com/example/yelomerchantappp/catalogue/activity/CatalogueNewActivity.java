/*
 * Implements one screen of the merchant catalogue browser, a tree of categories whose leaves hold
 * paged product lists. Each instance shows either the child categories of one parent (or the root
 * when none is passed) or that parent's products. It falls back from categories to products when a
 * category fetch is empty. Tapping a category with children or products opens another instance of
 * this activity for it. Child instances hand their loaded sub-list, position and an EXTRA_NO_CHILD
 * flag back through onActivityResult, where the parent caches the list or reloads. Add, edit,
 * enable/disable and delete actions either start the add screens for a result or call the API,
 * then refresh the list.
 */
package com.example.yelomerchantappp.catalogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.UserUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.Utils.dialog.DoubleBtnDialog;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.catalogue.adapter.CategoryAdapter;
import com.example.yelomerchantappp.catalogue.adapter.ProductAdapter;
import com.example.yelomerchantappp.catalogue.listener.CatalogueMenuOnClickListener;
import com.example.yelomerchantappp.catalogue.listener.CatalogueProductMenuListener;
import com.example.yelomerchantappp.catalogue.listener.MyCategoryListener;
import com.example.yelomerchantappp.catalogue.listener.MyProductListener;
import com.example.yelomerchantappp.catalogue.listener.OnNewAddProductAndCategoryClicked;
import com.example.yelomerchantappp.catalogue.model.category.Data;
import com.example.yelomerchantappp.catalogue.model.category.ResultCategory;
import com.example.yelomerchantappp.catalogue.model.product.CatalogueData;
import com.example.yelomerchantappp.catalogue.model.product.ResultProduct;
import com.example.yelomerchantappp.catalogue.model.taxes.TexesData;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.plugin.Log;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogueNewActivity extends BaseActivity implements MyCategoryListener, MyProductListener, CatalogueMenuOnClickListener, CatalogueProductMenuListener, OnNewAddProductAndCategoryClicked {

    /**
     * Intent extra keys shared with the screens this activity starts and with parent and child
     * instances of itself; each key string must match on both sides of an intent.
     */
    public static final String EXTRA_PARENT_ID = "EXTRA_PARENT_ID";
    public static final String EXTRA_CATEGORY_LIST = "EXTRA_CATEGORY_LIST";
    public static final String EXTRA_CATEGORY_DATA = "EXTRA_CATEGORY_DATA";
    /**
     * The key string differs from the constant name, so any sender or reader must use the string
     * "EXTRA_SUCCESS_MESSAGE".
     */
    public static final String EXTRA_CATEGORY_UPDATE_MESSAGE = "EXTRA_SUCCESS_MESSAGE";
    public static final String EXTRA_PARENT_POSITION = "EXTRA_PARENT_POSITION";
    public static final String EXTRA_IS_PARENT_ENABLED = "EXTRA_IS_PARENT_ENABLED";
    public static final String EXTRA_HEADER = "EXTRA_HEADER";
    public static final String EXTRA_HAS_CHILDREN_TO_ENABLE = "EXTRA_HAS_CHILDREN_TO_ENABLE";
    /**
     * Read only in getParameters; defaults to true when absent.
     */
    private static final String EXTRA_HAS_CHILDREN = "EXTRA_HAS_CHILDREN";
    /**
     * Set by a child instance whose parent category turned out to have no products, telling the
     * opener to reload its categories.
     */
    private static final String EXTRA_NO_CHILD = "EXTRA_NO_CHILD";
    /**
     * When the launching intent carries this action, onBackPressed always returns RESULT_OK.
     */
    public static final String ACTION_GET_STARTED_ADD_PRODUCT = "ACTION_GET_STARTED_ADD_PRODUCT";
    /**
     * Request codes route each finished screen to its own branch in onActivityResult, so every
     * value here must stay distinct.
     */
    private static final int REQUEST_CODE_TO_EDIT_PRODUCT = 111;
    private static final int REQUEST_CODE_TO_EDIT_CATEGORY = 112;
    private static final int REQUEST_CODE_TO_ADD_SUBCATEGORY = 113;
    private static final int REQUEST_CODE_TO_ADD_PRODUCT_ADD_ICON = 114;
    public static final int REQUEST_CODE_TO_OPEN_SUBCATEGORY_LIST = 1001;
    private static final int REQUEST_CODE_TO_ADD_PRODUCT = 1002;
    private static final int REQUEST_CODE_TO_ADD_CATEGORY = 1122;
    private ImageView ivAdd, ivBack;
    /**
     * Page size for product requests; skip advances by this amount after each loaded page.
     */
    private int limit = 20;
    private TextView tvHeader;
    /**
     * skip is the offset of the next product page to request; it is reset to 0 by resetAdapter and
     * read by isLastPage.
     */
    private int skip = 0, offset=0;
    private RecyclerView rvCatalogue;
    private CategoryAdapter categoryAdapter;
    private ProductAdapter productAdapter;
    /**
     * Categories currently shown; null until fetched or passed in, and returned to the parent
     * screen in onBackPressed.
     */
    private ArrayList<ResultCategory> categoryList;
    private Data categoryData;
    private CatalogueData catalogueData;
    /**
     * parentPosition stays null unless both EXTRA_PARENT_ID and EXTRA_PARENT_POSITION were passed,
     * and only then does onBackPressed return the list.
     */
    private Integer parentCategoryId = 0, parentPosition;
    private String header = "", action;
    /**
     * Category whose contents this instance lists; null means the catalogue root.
     */
    private ResultCategory parentCategoryData;
    private boolean isProductActivity = false;
    /**
     * Whether the parent category is enabled; passed to the product adapter.
     */
    private boolean isParentEnabled = true;
    private boolean hasChildren = true;
    private boolean toAddScrollListener = false;
    private LinearLayoutManager layoutManager;
    /**
     * Total number of products reported by the first page, used to stop paging.
     */
    private int totalCount;
    /**
     * Tax list loaded once in onCreate and forwarded to the add and edit screens; it stays null
     * until that request succeeds.
     */
    private ArrayList<TexesData> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: getParameters fills parentCategoryData before init uses it for the
        // header, and getCategories relies on both.
        setContentView(R.layout.activity_catalogue_new);
        getParameters();
        init();
        getCategories();
        apiHitToGetTaxes();

    }

    /**
     * Shows a loading row at the end of the product list while a page is requested.
     */
    private void addLoaderFooter() {
        productAdapter.addLoaderFooter();
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this screen, and any result set here reaches the screen that opened
        // it.
        Intent intent = new Intent();
        if (action != null && action.equals(ACTION_GET_STARTED_ADD_PRODUCT)) {
            intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        // When this screen was opened from a parent list, it returns its category list and
        // position. The parent then caches the list on that row, so reopening it skips the fetch.
        if (categoryList != null && parentPosition != null) {
            intent.putExtra(EXTRA_PARENT_ID, parentCategoryId);
            intent.putExtra(EXTRA_CATEGORY_LIST, categoryList);
            intent.putExtra(EXTRA_PARENT_POSITION, parentPosition);
            setResult(RESULT_OK, intent);

        }
        finish();
    }


    /**
     * Chooses the first load. A non-empty list passed from the parent is shown without a request.
     * Otherwise the root, or a parent with children, fetches categories. A parent without children
     * goes straight to page 0 of its products.
     */
    private void getCategories() {
        if (categoryList != null) {
            if (categoryList.size() > 0) {
                setCategoryAdapter(categoryList);
            }
        } else {
            if (parentCategoryData == null) {
                apiHitToGetCategoryCatalogue();
            } else {
                if (parentCategoryData.getHasChildren()) {
                    apiHitToGetCategoryCatalogue();
                } else {
                    addListeners();
                    apiHitToGetProductCatalogue(skip, true);
                }
            }
        }
    }

    /**
     * True once skip has reached or passed totalCount. For example, with totalCount 45 and limit
     * 20, pages load at skip 0, 20 and 40, then skip becomes 60 and paging stops.
     */
    private boolean isLastPage() {
        return skip == totalCount || skip > totalCount;
    }

    /**
     * Loading state is kept by the product adapter, not by this activity.
     */
    private boolean isLoading() {
        return productAdapter.isLoading();
    }

    /**
     * Adds a scroll listener that asks for the next product page when the end of the list comes
     * into view.
     */
    private void addListeners() {
        rvCatalogue.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Reads the layout manager's counts on each scroll step to see whether the
                        // last row is on screen.
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // Guards against firing a second request while one is in flight or after
                        // the last page.
                        if (!isLoading() && !isLastPage()) {
                            // The last row is visible when the first visible position plus the
                            // visible count reaches the total. For example, 8 rows visible
                            // starting at 12 of 20 gives 20 >= 20 and triggers a load. The check
                            // on the first position skips the -1 reported when no row is laid out.
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                    && firstVisibleItemPosition >= 0) {
                                // The footer goes in before the request so the adapter reports
                                // loading until the page arrives.
                                addLoaderFooter();
                                apiHitToGetProductCatalogue(skip, false);
                            }
                        }
                    }
                }
        );
    }

    private void init() {
        layoutManager = new LinearLayoutManager(this);
        ivAdd = findViewById(R.id.ivAdd);
        tvHeader = findViewById(R.id.tvHeader);
        ivBack = findViewById(R.id.ivBack);
        rvCatalogue = findViewById(R.id.rvCatalogue);
        rvCatalogue.setLayoutManager(layoutManager);
        // The add and back icons start visible; later responses may hide the add icon.
        ivAdd.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        if (parentCategoryData != null) {
            try {
                // The header comes from the category's per-language name JSON. Spaces are swapped
                // for "*p" before parsing and the result goes through
                // TextUtil.removeSpaceJsonObject.
                JSONObject langJson = new JSONObject(parentCategoryData.getNameJson().toString().replace(" ", "*p"));
                JSONObject jsonObject = TextUtil.removeSpaceJsonObject(langJson);
                // Uses the entry for the current language code when present, else the plain name.
                // On a JSONException the header is left as it is.
                if (jsonObject.has(CommonData.getLanguageCode()))
                    tvHeader.setText(jsonObject.get(CommonData.getLanguageCode()).toString());
                else
                    tvHeader.setText(parentCategoryData.getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            header = getStrings(R.string.text_my_categories);
        }

        setClickListener();
    }

    /**
     * Both icons route to onClick below.
     */
    private void setClickListener() {
        ivBack.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
    }


    /**
     * An empty header keeps whatever text the header view already shows.
     */
    private void setActionBar(String header) {
        ivBack.setVisibility(View.VISIBLE);
        tvHeader.setVisibility(View.VISIBLE);
        if (!header.isEmpty())
            tvHeader.setText(header);

    }

    /**
     * The adapter gets this activity both for item clicks and for menu clicks.
     */
    private void setCategoryAdapter(ArrayList<ResultCategory> categoryList) {
        categoryAdapter = new CategoryAdapter(categoryList, this, this);
        rvCatalogue.setAdapter(categoryAdapter);
    }

    /**
     * Creates a fresh product adapter with a scroll listener and a loader footer. It is called
     * only for the first page (skip 0), before the page's products are set.
     */
    private void setProductAdapter() {

        productAdapter = new ProductAdapter(this, this, this, isParentEnabled);
        rvCatalogue.setAdapter(productAdapter);
        addListeners();
        addLoaderFooter();
    }

    /**
     * Copies launch extras into fields. Each field keeps its default when its extra is absent, so
     * a root launch with no extras lists top-level categories.
     */
    private void getParameters() {
        action = getIntent().getAction();

        if (getIntent().hasExtra(EXTRA_PARENT_ID) && getIntent().hasExtra(EXTRA_PARENT_POSITION)) {
            parentCategoryId = getIntent().getIntExtra(EXTRA_PARENT_ID, 0);
            parentPosition = getIntent().getIntExtra(EXTRA_PARENT_POSITION, 0);

        }
        if (getIntent().hasExtra(EXTRA_CATEGORY_DATA)) {
            parentCategoryData = (ResultCategory) getIntent().getSerializableExtra(EXTRA_CATEGORY_DATA);
        }
        if (getIntent().hasExtra(EXTRA_CATEGORY_LIST)) {
            // The list is passed as a Serializable extra and cast back to
            // ArrayList<ResultCategory>.
            categoryList = (ArrayList<ResultCategory>) getIntent().getSerializableExtra(EXTRA_CATEGORY_LIST);
        }
        if (getIntent().hasExtra(EXTRA_IS_PARENT_ENABLED)) {
            isParentEnabled = getIntent().getBooleanExtra(EXTRA_IS_PARENT_ENABLED, false);
        }
        if (getIntent().hasExtra(EXTRA_HAS_CHILDREN)) {
            hasChildren = getIntent().getBooleanExtra(EXTRA_HAS_CHILDREN, false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            // The add icon's target depends on where the screen is. Inside a category with
            // children it adds a category under it. Inside a category with products it adds a
            // product to it. At the root it adds a category when categories exist, or a product
            // when only products exist. In any other case it does nothing.
            case R.id.ivAdd:
                if (parentCategoryData != null) {
                    if (parentCategoryData.getHasChildren()) {
                        Intent intent = new Intent(this, AddCategoryActivity.class);
                        if (parentCategoryData != null) {
                            intent.putExtra(EXTRA_CATEGORY_DATA, parentCategoryData);
                        }
                        intent.putExtra("EXTRA_TAXES_LIST", mList);
                        intent.putExtra("EXTRA_ADD_CATEGORY_HEADING", getStrings(R.string.text_add_category));
                        startActivityForResult(intent, REQUEST_CODE_TO_ADD_CATEGORY);
                    } else {
                        if (parentCategoryData.getHasProducts()) {
                            Intent intent = new Intent(this, AddProductActivity.class);
                            if (mList != null)
                                intent.putExtra("EXTRA_TAXES_LIST", mList);
                            if (parentCategoryData != null) {
                                intent.putExtra(EXTRA_CATEGORY_DATA, parentCategoryData);
                            }
                            startActivityForResult(intent, REQUEST_CODE_TO_ADD_PRODUCT_ADD_ICON);
                        }
                    }
                }else {
                    // At the root, categoryData is set only after a category fetch succeeds, so
                    // nothing happens before the first response.
                    if(categoryData != null && categoryList.size()>0){
                        Intent intent = new Intent(this, AddCategoryActivity.class);
                        intent.putExtra("EXTRA_TAXES_LIST", mList);
                        intent.putExtra("EXTRA_ADD_CATEGORY_HEADING",getStrings(R.string.text_add)+getStrings(R.string.empty_space)+ TextUtil.getTerminology().getCATEGORY());
                        startActivityForResult(intent, REQUEST_CODE_TO_ADD_CATEGORY);
                }else if(categoryData != null && categoryList.size()==0){
                        // With no root categories, a product is added only when the product page
                        // already shows at least one product.
                        if(catalogueData!= null && catalogueData.getResult().size()>0){
                            Intent intent = new Intent(this, AddProductActivity.class);
                            if (mList != null) {
                                intent.putExtra("EXTRA_TAXES_LIST", mList);
                            }

                            startActivityForResult(intent, REQUEST_CODE_TO_ADD_PRODUCT_ADD_ICON);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results from any started screen are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // After adding a category, the step is logged and the category list is fetched
                // again.
                case REQUEST_CODE_TO_ADD_CATEGORY:
                    apiHitToLogStep();
                    Utils.snackBarSuccess(this, getStrings(R.string.text_successful));
                    apiHitToGetCategoryCatalogue();

                    apiHitToLogStep();

                    break;
                case REQUEST_CODE_TO_EDIT_PRODUCT:
                    // An edited product may change anywhere in the list, so paging restarts from
                    // offset 0 with a cleared list.
                    resetAdapter(true);
                    Utils.snackBarSuccess(this, getStrings(R.string.text_successful));
                    break;
                case REQUEST_CODE_TO_EDIT_CATEGORY:
                    Utils.snackBarSuccess(this, getStrings(R.string.text_successful));
                    apiHitToGetCategoryCatalogue();
                    break;
                case REQUEST_CODE_TO_ADD_PRODUCT_ADD_ICON:
                    apiHitToLogStep();
                    Utils.snackBarSuccess(this, getStrings(R.string.text_successful));
                    resetAdapter(true);

                    break;
                // After adding a subcategory, the parent is marked as having children and opened
                // in a new instance of this screen. This screen's own categories are reloaded for
                // the changed flags.
                case REQUEST_CODE_TO_ADD_SUBCATEGORY:
                    apiHitToLogStep();
                    // Only the branch below reads the returned category; the reload after it runs
                    // either way.
                    if (data.hasExtra(CatalogueNewActivity.EXTRA_CATEGORY_DATA)) {
                        ResultCategory mParentCategoryData = (ResultCategory) data.getSerializableExtra(CatalogueNewActivity.EXTRA_CATEGORY_DATA);
                        mParentCategoryData.setHasChildren(1);
                        Intent intent = new Intent(this, CatalogueNewActivity.class);
                        intent.putExtra(CatalogueNewActivity.EXTRA_CATEGORY_DATA, mParentCategoryData);
                        startActivityForResult(intent, CatalogueNewActivity.REQUEST_CODE_TO_OPEN_SUBCATEGORY_LIST);
                    }
                    apiHitToGetCategoryCatalogue();
                    break;
                // A child screen returned its loaded sub-list. It is cached on the row at the
                // returned position so a later tap passes it back down without a fetch. The
                // child's EXTRA_NO_CHILD flag asks this screen to reload.
                case REQUEST_CODE_TO_OPEN_SUBCATEGORY_LIST:
                    int position = data.getIntExtra(CatalogueNewActivity.EXTRA_PARENT_POSITION, 0);
                    ArrayList<ResultCategory> localList = (ArrayList<ResultCategory>) data.getSerializableExtra(CatalogueNewActivity.EXTRA_CATEGORY_LIST);
                    if (categoryData != null) {
                        categoryData.getResult().get(position).setCategoryResultList(localList);
                    }
                    // Defaults to false when the child did not set the flag.
                    if (data.getBooleanExtra(EXTRA_NO_CHILD, false)) {
                        apiHitToGetCategoryCatalogue();
                    }
                    break;

                // A product added from the add-product flow.
                case REQUEST_CODE_TO_ADD_PRODUCT:
                    apiHitToLogStep();
                    // When the result names a category, the product went into that category, which
                    // is then opened.
                    if (data.hasExtra(EXTRA_CATEGORY_DATA)) {
                        if (data.getSerializableExtra(EXTRA_CATEGORY_DATA) != null) {
                            ResultCategory mParentCategoryData = (ResultCategory) data.getSerializableExtra(EXTRA_CATEGORY_DATA);
                            mParentCategoryData.setHasProducts(1);
                            Intent intent = new Intent(this, CatalogueNewActivity.class);
                            intent.putExtra(CatalogueNewActivity.EXTRA_CATEGORY_DATA, mParentCategoryData);
                            startActivityForResult(intent, CatalogueNewActivity.REQUEST_CODE_TO_OPEN_SUBCATEGORY_LIST);
                            // Added from a category's menu: this screen lists categories, which
                            // are reloaded for the changed flags, as after adding a subcategory.
                            apiHitToGetCategoryCatalogue();
                            break;
                        }
                    }

                    // Otherwise page 0 is fetched again without clearing the current rows first.
                    resetAdapter(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches child categories of the current parent, or top-level ones at the root, with a
     * loading indicator.
     */
    private void apiHitToGetCategoryCatalogue() {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("marketplace_reference_id", CommonData.getLoginResponseData().getMarketplaceReferenceId());
        // A parent with a catalogue id of 0 or less is treated like the root, and no parent filter
        // is sent.
        if (parentCategoryData != null && parentCategoryData.getCatalogueId() > 0) {
            builder.add("parent_category_id", parentCategoryData.getCatalogueId());
        }
        RestClient.getApiInterface(this).getCategoryCatalogue(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel response) {
                categoryData = response.toResponseModel(Data.class);
                categoryList = categoryData.getResult();
                // An empty category result means this level holds products, so page 0 of products
                // is requested instead.
                if (categoryList.size() < 1) {
                    apiHitToGetProductCatalogue(skip, true);
                } else {
                    setCategoryAdapter(categoryList);
                    ivAdd.setVisibility(View.VISIBLE);
                }
                // At the root the toolbar shows the terminology word for category; the product
                // fetch may later replace it.
                if (parentCategoryData == null) {
                    setActionBar(TextUtil.getTerminology().getCATEGORY());
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Reports step 3 to the server without a loader or error display, and ignores the response. It
     * is called after each successful add.
     */
    private void apiHitToLogStep() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("access_token", CommonData.getAccessToken());
        // The step number is a fixed value sent as is.
        builder.add("step", 3);
        RestClient.getApiInterface(this).logStep(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, false, false) {
            @Override
            public void success(BaseModel response) {

            }

            @Override
            public void failure(APIError error) {

            }
        });
    }


    /**
     * Restarts product paging from offset 0. With skip back at 0, the success handler rebuilds the
     * adapter and reads totalCount again. Passing true also clears the shown rows and shows the
     * loader at once.
     */
    public void resetAdapter(boolean resetList) {
        skip = 0;

        if (resetList) {
            productAdapter.setOrderList(new ArrayList<ResultProduct>());
            productAdapter.addLoaderFooter();
        }
        apiHitToGetProductCatalogue(skip, false);

    }

    /**
     * Requests one page of products for the current parent and either replaces or extends the
     * adapter list. skip is advanced on success, and the next page is triggered by the scroll
     * listener.
     */
    private void apiHitToGetProductCatalogue(int mSkip, boolean showLoader) {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("marketplace_reference_id", CommonData.getLoginResponseData().getMarketplaceReferenceId());
        // Both branches send the current offset, since callers pass skip as mSkip.
        if(mSkip == 0)
            builder.add("offset", mSkip);
        else
            builder.add("offset", skip);
        builder.add("limit", limit);
        if (parentCategoryData != null && parentCategoryData.getCatalogueId() > 0) {
            builder.add("parent_category_id", parentCategoryData.getCatalogueId());
        }

        RestClient.getApiInterface(this).getProductCatalogue(builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, showLoader, true) {
                    @Override
                    public void success(BaseModel response) {
                        // Marks that products, not categories, have been loaded at least once.
                        isProductActivity = true;
                        catalogueData = response.toResponseModel(CatalogueData.class);
                        // A category with neither products nor loaded subcategories finishes at
                        // once with EXTRA_NO_CHILD so the opener reloads.
                        if (parentCategoryData != null && catalogueData.getResult().size() == 0 && categoryList!=null && categoryList.size()==0) {
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_NO_CHILD, true);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // skip is 0 only for the first page after a load or reset, which
                            // replaces the adapter. Later pages append to it.
                            if (skip == 0) {
                                totalCount = catalogueData.getTotalCount();
                                setProductAdapter();
                                productAdapter.setOrderList(catalogueData.getResult());
                                if (catalogueData.getResult().size() == 1 ) {
                                    ivAdd.setVisibility(View.VISIBLE);
                                }
                            } else {
                                productAdapter.addOrderList(catalogueData.getResult());
                            }

                            // Advances the offset by one page whether or not the page was full.
                            // For example, 0 becomes 20 after the first page and 40 after the
                            // second.
                            skip = skip + limit;
                        }
                        // At the root the toolbar switches to the product word once a product page
                        // loads.
                        if (parentCategoryData == null) {
                            setActionBar(TextUtil.getTerminology().getPRODUCT());
                        }
                        // An empty catalogue at the root shows the catalogue title and hides the
                        // add icon.
                        if(categoryList!=null && categoryList.size() == 0 && catalogueData.getResult()!= null && catalogueData.getResult().size() ==0) {
                            setActionBar(TextUtil.getTerminology().getCATALOGUE());
                            ivAdd.setVisibility(View.GONE);
                        }
                        // Any parent category returning an empty product page also finishes this
                        // screen with EXTRA_NO_CHILD, so the parent screen reloads its categories.
                        if(parentCategoryData!=null && catalogueData.getResult()!= null && catalogueData.getResult().size() ==0) {
                            Intent noChildIntent = new Intent();
                            noChildIntent.putExtra(EXTRA_NO_CHILD, true);
                            setResult(RESULT_OK, noChildIntent);
                            finish();
                        }
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Drills down only into categories that have children or products, and shows a message for
     * empty ones.
     */
    @Override
    public void onCategoryClicked(ResultCategory item, int position) {

        if (item.getHasChildren() || item.getHasProducts()) {
            Intent intent = new Intent(this, CatalogueNewActivity.class);
            // The child receives this screen's own parent id together with the clicked row's data,
            // position and enabled flag. On return these come back as the sub-list for that
            // position.
            intent.putExtra(EXTRA_PARENT_ID, parentCategoryId);
            intent.putExtra(EXTRA_CATEGORY_DATA, item);
            intent.putExtra(EXTRA_IS_PARENT_ENABLED, item.getIsEnabled());
            intent.putExtra(EXTRA_PARENT_POSITION, position);
            intent.putExtra(EXTRA_HEADER, item.getName());
            // A cached non-empty sub-list is forwarded so the child screen shows it without a
            // category request.
            if (item.getCategoryResultList() != null && item.getCategoryResultList().size() > 0) {
                intent.putExtra(EXTRA_CATEGORY_LIST, item.getCategoryResultList());
            }
            startActivityForResult(intent, REQUEST_CODE_TO_OPEN_SUBCATEGORY_LIST);
        } else {
            Utils.snackBar(this, getStrings(R.string.text_no_sub_category_product_found));
        }
    }

    /**
     * Loads the tax list once per screen for the add and edit forms. The filter values are sent as
     * they stand.
     */
    private void apiHitToGetTaxes() {
        CommonParams.Builder builder = ApiUtil.getBuilder();
        builder.add("tax_applied_on", 1).add("status", 1);
        RestClient.getApiInterface(this).getTaxes(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this) {
            @Override
            public void success(BaseModel response) {
                // The response data is turned back into JSON and reparsed with a TypeToken to get
                // a typed ArrayList<TexesData>.
                mList = new Gson().fromJson(new Gson().toJson(response.data), new TypeToken<ArrayList<TexesData>>() {
                }.getType());
                Log.e("TexesData", mList.size() + "");

            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Opens the product form in edit mode. On success, onActivityResult restarts paging with a
     * cleared list.
     */
    @Override
    public void onProductClicked(ResultProduct item) {
        if (item != null) {
            Intent intent = new Intent(this, AddProductActivity.class);
            intent.putExtra("EXTRA_TAXES_LIST", mList);
            intent.putExtra("EXTRA_PRODUCT_DATA", item);
            startActivityForResult(intent, REQUEST_CODE_TO_EDIT_PRODUCT);
        }
    }

    /**
     * Category rows and product rows share one popup; the argument that is null tells
     * showPopUpMenu which kind it is.
     */
    @Override
    public void onCategoryMenuClicked(ResultCategory item, ImageView imageView) {
        showPopUpMenu(item, null, imageView);
    }

    @Override
    public void onProductMenuCliked(ResultProduct resultProduct, ImageView ivMenu) {
        showPopUpMenu(null, resultProduct, ivMenu);
    }

    /**
     * Builds the row's options menu, fills its items through checkForProductInPopupMenu, and
     * handles the choice. Every action either starts a screen for a result or calls an API that
     * refreshes the list.
     */
    private void showPopUpMenu(ResultCategory resultCategory, ResultProduct resultProduct, ImageView ivMenu) {
        PopupMenu popup = new PopupMenu(this, ivMenu);
        popup.inflate(R.menu.product_option_menu);
        checkForProductInPopupMenu(popup, resultProduct, resultCategory);
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Edit is made visible only for category rows, so resultCategory is non-null
                    // here.
                    case R.id.menuEdit:
                        Intent intent = new Intent(CatalogueNewActivity.this, AddCategoryActivity.class);
                        intent.putExtra(EXTRA_CATEGORY_DATA, resultCategory);
                        intent.putExtra("EXTRA_IS_IN_EDIT_MODE", true);
                        startActivityForResult(intent, REQUEST_CODE_TO_EDIT_CATEGORY);
                        return true;
                    case R.id.menuAddProduct:
                        Intent productIntent = new Intent(CatalogueNewActivity.this, AddProductActivity.class);
                        if (mList != null)
                            productIntent.putExtra("EXTRA_TAXES_LIST", mList);
                        productIntent.putExtra(EXTRA_CATEGORY_DATA, resultCategory);
                        startActivityForResult(productIntent, REQUEST_CODE_TO_ADD_PRODUCT);
                        return true;
                    case R.id.menuAddSubCategory:
                        Intent subCategoryintent = new Intent(CatalogueNewActivity.this, AddCategoryActivity.class);
                        subCategoryintent.putExtra(EXTRA_CATEGORY_DATA, resultCategory);
                        subCategoryintent.putExtra("EXTRA_TAXES_LIST", mList);
                        subCategoryintent.putExtra("EXTRA_HEADING_SUBCATEGORY", getStrings(R.string.text_add) + getStrings(R.string.text_sub) + TextUtil.getTerminology().getCATEGORY());
                        startActivityForResult(subCategoryintent, REQUEST_CODE_TO_ADD_SUBCATEGORY);
                        return true;
                    // Both branches make the same toggle call. The request itself sends the
                    // opposite of the current enabled flag.
                    case R.id.menuDisable:
                        if (resultProduct != null) {
                            if (resultProduct.getIsEnabled()) {
                                apiHitToDisableProduct(resultProduct);

                            } else {
                                apiHitToDisableProduct(resultProduct);

                            }
                        } else {
                            if (resultCategory.getIsEnabled()) {
                                apiHitToEnableDisableCategory(resultCategory);
                            } else {
                                apiHitToEnableDisableCategory(resultCategory);

                            }

                        }
                        return true;
                    // Deletion runs only after the user confirms in the two-button dialog, and the
                    // negative choice does nothing.
                    case R.id.menuDelete:
                        DoubleBtnDialog.with(CatalogueNewActivity.this)
                                .setMessage(getStrings(R.string.alert_delete_catalogue))
                                .setOptionPositive(getStrings(R.string.text_yes))
                                .setOptionNegative(getStrings(R.string.text_no))
                                .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                                    @Override
                                    public void positive() {
                                        if (resultProduct != null){
                                            apiHitToDeleteProduct(resultProduct);
                                        }else {
                                            apiHitToDeleteCatalogueCategory(resultCategory);
                                        }
                                    }

                                    @Override
                                    public void negative() {

                                    }
                                }).show();
                        return true;

                    // Items without a case, such as history, return false and so are not consumed
                    // here.
                    default:
                        return false;
                }

            }
        });
    }

    /**
     * Sets which popup items are visible and their titles. The layout's own default visibility
     * applies to any item not touched here.
     */
    private void checkForProductInPopupMenu(PopupMenu popup, ResultProduct resultProduct, ResultCategory resultCategory) {
        Menu menu = popup.getMenu();
        if (resultProduct != null) {
            // On a product row, the enable/disable item is hidden only when a parent category
            // exists and is disabled. Its title names the action that would flip the product's
            // current state.
            if (parentCategoryData != null) {
                if (parentCategoryData.getIsEnabled()) {
                    if (resultProduct.getIsEnabled()) {
                        menu.findItem(R.id.menuDisable).setTitle(getStrings(R.string.text_disable));
                        menu.findItem(R.id.menuDisable).setVisible(true);
                    } else {
                        menu.findItem(R.id.menuDisable).setTitle(getStrings(R.string.text_enable));
                        menu.findItem(R.id.menuDisable).setVisible(true);
                    }
                    menu.findItem(R.id.menuDisable).setVisible(true);
                } else  {
                    menu.findItem(R.id.menuDisable).setVisible(false);
                }
                } else {
                if (resultProduct.getIsEnabled()) {
                    menu.findItem(R.id.menuDisable).setTitle(getStrings(R.string.text_disable));
                    menu.findItem(R.id.menuDisable).setVisible(true);
                } else {
                    menu.findItem(R.id.menuDisable).setTitle(getStrings(R.string.text_enable));
                    menu.findItem(R.id.menuDisable).setVisible(true);
                }
            }
            // History is shown only when product approval is on and the business model type is
            // HYPERLOCAL_PRODUCT or HYPERLOCAL_SERVICE.
            if(CommonData.getLoginResponseData().getIsProductApprovalOn() &&("HYPERLOCAL_PRODUCT".equals(CommonData.getLoginResponseData()
                    .getBusinessModelType())
                    ||"HYPERLOCAL_SERVICE".equals(CommonData.getLoginResponseData().getBusinessModelType()))) {

                menu.findItem(R.id.menuHistory).setVisible(true);
            }
            menu.findItem(R.id.menuHistory).setTitle(getString(R.string.text_history));
            menu.findItem(R.id.menuDelete).setVisible(true);
            menu.findItem(R.id.menuDelete).setTitle(getStrings(R.string.text_delete));

        } else {
            // Add subcategory is offered outside the laundry flow. The category must have children
            // or no products, must not be a side order, and must have no taxes.
            if (!UserUtil.isLaundryFlow() && (!resultCategory.getHasProducts() || resultCategory.getHasChildren()) && (!resultCategory.getIsSideOrder() && resultCategory.getTaxes().size() == 0)) {
                menu.findItem(R.id.menuAddSubCategory).setVisible(true);
                menu.findItem(R.id.menuAddSubCategory).setTitle(getStrings(R.string.text_add)+ getStrings(R.string.empty_space)+getStrings(R.string.text_sub)+ getStrings(R.string.empty_space)+ TextUtil.getTerminology().getCATEGORY());
            }
            // Add product is offered when the category already has products or has no children, so
            // a category with both flags false shows both add options.
            if (resultCategory.getHasProducts() || !resultCategory.getHasChildren()) {
                menu.findItem(R.id.menuAddProduct).setVisible(true);
                menu.findItem(R.id.menuAddProduct).setTitle(getStrings(R.string.text_add)+ getStrings(R.string.empty_space)+ TextUtil.getTerminology().getPRODUCT());
            }
            if (resultCategory.getIsEnabled()) {
                menu.findItem(R.id.menuDisable).setTitle(getStrings(R.string.text_disable));
                menu.findItem(R.id.menuDisable).setVisible(true);
            } else {
                menu.findItem(R.id.menuDisable).setTitle(getStrings(R.string.text_enable));
                menu.findItem(R.id.menuDisable).setVisible(true);
            }
            // As for products, a disabled parent hides the toggle even though its title was set
            // above.
            if (parentCategoryData != null) {
                if (parentCategoryData.getIsEnabled()) {
                    menu.findItem(R.id.menuDisable).setVisible(true);
                } else {
                    menu.findItem(R.id.menuDisable).setVisible(false);
                }
            } else {
                menu.findItem(R.id.menuDisable).setVisible(true);
            }
            menu.findItem(R.id.menuDelete).setVisible(true);
            menu.findItem(R.id.menuDelete).setTitle(getStrings(R.string.text_delete));
            menu.findItem(R.id.menuEdit).setVisible(true);
            menu.findItem(R.id.menuEdit).setTitle(getStrings(R.string.edit));
        }
    }

    /**
     * Sets is_enabled to the opposite of the product's current flag, so an enabled product is sent
     * 0 and a disabled one 1. Paging then restarts with a cleared list.
     */
    private void apiHitToDisableProduct(ResultProduct resultProduct) {

        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("is_enabled", !resultProduct.getIsEnabled() ? 1 : 0)
                .add("product_ids", resultProduct.getProductId())
                .add("marketplace_reference_id", CommonData.getLoginResponseData().getMarketplaceReferenceId());
        RestClient.getApiInterface(this).disableProduct(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel response) {
                resetAdapter(true);
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Sends parent_id only when the screen has a parent with a positive catalogue id, then reloads
     * the product list from offset 0.
     */
    private void apiHitToDeleteProduct(ResultProduct resultProduct) {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("marketplace_reference_id", CommonData.getLoginResponseData().getMarketplaceReferenceId());
        if (parentCategoryData != null && parentCategoryData.getCatalogueId() > 0) {
            builder.add("parent_id", parentCategoryData.getCatalogueId());
        }
        builder.add("product_id", resultProduct.getProductId());
        RestClient.getApiInterface(this).deleteProduct(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel response) {
                resetAdapter(true);
            }

            @Override
            public void failure(APIError error) {

            }
        });


    }

    /**
     * Flips a category's status the same way as products, sending 1 to enable and 0 to disable,
     * then reloads the categories.
     */
    private void apiHitToEnableDisableCategory(ResultCategory categoryResponse) {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("marketplace_reference_id", CommonData.getLoginResponseData().getMarketplaceReferenceId())
                .add("status", !categoryResponse.getIsEnabled() ? 1 : 0)
                .add("catalogue_id", categoryResponse.getCatalogueId());
        RestClient.getApiInterface(this).enableDisableCatalog(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel response) {
                apiHitToGetCategoryCatalogue();
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Uses the category's own parent id, not this screen's parent, and reloads the categories on
     * success.
     */
    private void apiHitToDeleteCatalogueCategory(ResultCategory resultCategory) {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("marketplace_reference_id", CommonData.getLoginResponseData().getMarketplaceReferenceId())
                .add("parent_id", resultCategory.getParentCategoryId())
                .add("catalogue_id", resultCategory.getCatalogueId());
        RestClient.getApiInterface(this).deleteCategory(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel response) {
                apiHitToGetCategoryCatalogue();

            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Callback for the add-product action. It opens the product form with a terminology-based
     * header, and its result is handled under REQUEST_CODE_TO_ADD_PRODUCT.
     */
    @Override
    public void onAddProductClicked() {
        Intent intent = new Intent(this, AddProductActivity.class);
        if (mList != null) {
            intent.putExtra("EXTRA_TAXES_LIST", mList);
        }
        intent.putExtra("EXTRA_ADD_PRODUCT_HEADER", getStrings(R.string.text_add)+getStrings(R.string.empty_space)+ TextUtil.getTerminology().getPRODUCT());
        startActivityForResult(intent, REQUEST_CODE_TO_ADD_PRODUCT);
    }

    /**
     * Callback for the add-category action. It opens the category form with a terminology-based
     * heading; the result logs the step and reloads the categories.
     */
    @Override
    public void onAddCategoryClicked() {
        Intent intent = new Intent(this, AddCategoryActivity.class);
        intent.putExtra("EXTRA_TAXES_LIST", mList);
        intent.putExtra("EXTRA_ADD_CATEGORY_HEADING",getStrings(R.string.text_add)+getStrings(R.string.empty_space)+ TextUtil.getTerminology().getCATEGORY());
        startActivityForResult(intent, REQUEST_CODE_TO_ADD_CATEGORY);
    }
}
