/*
 * Lets a store search its products by typed text and returns the chosen product to the activity
 * that started it. The store id comes from the intent. Each edit to the search box restarts a
 * one-second quiet period on a background thread, and when that period ends the products API is
 * queried and the list is rebuilt with ProductAdapter. A tap calls onProductSelected, which either
 * finishes at once or first opens the add-ons dialog and checks each customization group's minimum
 * before returning the product as PRODUCT_DATA.
 */
package com.example.yelomerchantappp.searchProduct;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.Dialog.ProductAddonsDialogue;
import com.example.yelomerchantappp.plugin.Log;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolverNew;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.example.yelomerchantappp.searchProduct.adapter.ProductAdapter;
import com.example.yelomerchantappp.searchProduct.example.CustomizationAddons;
import com.example.yelomerchantappp.searchProduct.example.CustomizeOption;
import com.example.yelomerchantappp.searchProduct.example.ProductData;
import com.example.yelomerchantappp.searchProduct.example.ProductDatum;
import com.example.yelomerchantappp.selectMerchant.example.RestaurantDatum;

import java.util.ArrayList;

public class SearchProductActivity extends BaseActivity implements OnProductSelectedListener {

    private TextView tvHeader;
    private ImageView ivBack;
    private EditText etSearchProduct;
    private RecyclerView rvMerchantName;
    /**
     * Intent key for the store's user id, sent as user_id in every search request.
     */
    public static final String EXTRA_STORE_USER_ID ="STORE_USER_ID";
    /**
     * Stays 0 when the intent lacks EXTRA_STORE_USER_ID, and 0 is then sent to the API.
     */
    private int storeUserId;
    public ArrayList<RestaurantDatum> merchantListData = null;
    private ProductAdapter adapter;
    private Bundle bundle;
    private Dialog dialog;
    public static final int REQUEST_CODE_TO_SEARCH_PRODUCT = 2002;
    /**
     * Scratch counter of the selected options in one customization group; it is reset to 0 before
     * each group is counted.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the merchant picker layout, so the views are looked up by that layout's merchant
        // ids.
        setContentView(R.layout.activity_select_merchant);
        getIntentExtra();
        init();
    }

    private void getIntentExtra() {
        if (getIntent().hasExtra(EXTRA_STORE_USER_ID)){
            storeUserId = getIntent().getIntExtra(EXTRA_STORE_USER_ID,0);
        }
    }

    /**
     * Builds a new layout manager and adapter for every search result instead of updating the old
     * adapter; this activity is the tap listener.
     */
    private void setAdapter(ArrayList<ProductDatum> data) {
        rvMerchantName.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductAdapter(data,this);
        rvMerchantName.setAdapter(adapter);

     }

    private void init() {
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        etSearchProduct = (EditText) findViewById(R.id.etSearchMerchant);
        rvMerchantName = (RecyclerView) findViewById(R.id.rvMerchantName);
        ivBack.setVisibility(View.VISIBLE);
        tvHeader.setText(getStrings(R.string.text_select)+getStrings(R.string.empty_space)+ TextUtil.getTerminology().getMERCHANT());
        textWatcher();
        etSearchProduct.setHint(getStrings(R.string.text_search));
        // This heading replaces the merchant heading set a few lines above.
        tvHeader.setText(getStrings(R.string.text_search)+getStrings(R.string.empty_space)+TextUtil.getTerminology().getPRODUCT());
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Debounces typing. Each non-empty edit stamps after with the current time and starts a worker
     * thread if none is running. The worker spins until 1000 ms have passed since the latest
     * stamp, then searches and clears t so a later edit can start a new worker. Example: edits at
     * 0, 400 and 900 ms share one worker, which searches at about 1900 ms.
     */
    private void textWatcher() {
        etSearchProduct.addTextChangedListener(new TextWatcher() {
            private long after;
            private Thread t;
            private Runnable runnable_EditTextWatcher = new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        if ((System.currentTimeMillis() - after) > 1000)//delay = 1000milliseconds
                            break;
                    }
                    apiHitToSearchMerchant();
                    t = null;
                }
            };
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text neither stamps the time nor starts a worker.
                if (!String.valueOf(etSearchProduct.getText()).equals("")) {
                    after = System.currentTimeMillis();
                    if (t == null) {
                        t = new Thread(runnable_EditTextWatcher);
                        t.start();
                    }
                }
            }
        });
    }

    /**
     * Sends the current search text with the store id, the language code and
     * get_all_enabled_products=1, then shows the returned products; on failure only a debug log is
     * written and the old list stays.
     */
    private void apiHitToSearchMerchant() {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        // Drops any user_id the shared builder carries, so the store's id replaces it rather than
        // being added beside it.
        builder.remove("user_id");
        builder.add("user_id", storeUserId)
                .add("sSearch", etSearchProduct.getText().toString())
                .add("language",CommonData.getLanguageCode())
                 .add("get_all_enabled_products",1);
        RestClient.getApiInterface(this).getAllProducts(builder.build().getMap()).enqueue(new ResponseResolverNew<ProductData>(SearchProductActivity.this) {
            @Override
            public void success(ProductData getRestklistData) {
               // The cast requires getData to return an ArrayList.
               ArrayList<ProductDatum> data = (ArrayList<ProductDatum>) getRestklistData.getData();
                setAdapter(data);

            }

            @Override
            public void failure(APIError error) {
                Log.d("Failure","FAILURE");

            }
        });

    }

    /**
     * When the product has at least one customization group, the choice goes through the add-ons
     * dialog; otherwise the product is returned at once.
     */
    @Override
    public void onProductSelected(ProductDatum data) {
        if (null!=data.getCustomization() && data.getCustomization().size()>0) {
            dialog = ProductAddonsDialogue.getInstance(SearchProductActivity.this, data.getCustomization(), new ProductAddonsDialogue.SelectionListner() {
                @Override
                public void onDialogDismiss() {
                    // Groups are checked in order. The first group with fewer selected options
                    // than its minimum shows a snackbar and returns, which leaves the dialog and
                    // the activity open. Example: a group with minimum 2 and one option selected
                    // gives count 1, and 2 > 1 stops here.
                    for (int i = 0; i < data.getCustomization().size(); i++) {
                        count = 0;
                        for (int j = 0; j < data.getCustomization().get(i).getCustomizeOptions().size(); j++) {
                            if (data.getCustomization().get(i).getCustomizeOptions().get(j).isSelected()) {
                                count++;
                            }
                        }
                            if (data.getCustomization().get(i).getMinimumSelection() > count) {
                                ProductAddonsDialogue.snackBar("Exactly " +
                                        data.getCustomization().get(i).getMinimumSelection()
                                        + " options should be selected of " +
                                        data.getCustomization().get(i).getName());
                                count = 0;
                                return;
                            }
                    }
                    // Every group met its minimum, so the same product object, with its selection
                    // flags, is returned with RESULT_OK; putExtra needs ProductDatum to be
                    // Serializable or Parcelable.
                    Intent intent = new Intent();
                    intent.putExtra("PRODUCT_DATA",data);
                    setResult(RESULT_OK,intent);
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel() {
                    // Cancel only closes the dialog, with no result, and the activity stays open
                    // for another pick.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else {
            Intent intent = new Intent();
            intent.putExtra("PRODUCT_DATA",data);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

}
