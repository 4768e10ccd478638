/*
 * Sends the trimmed search text to the customer search API after every edit and shows the answer
 * in a list whose rows call back into this activity. A tapped customer ends the screen with
 * RESULT_OK and the CustomerData in EXTRA_CUSTOMER_NAME. The screen uses the
 * activity_select_merchant layout, so its views are found by the merchant ids.
 */
package com.example.yelomerchantappp.customerNameSearch;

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
import com.example.yelomerchantappp.customerNameSearch.model.CustomerData;
import com.example.yelomerchantappp.customerNameSearch.model.CustomerNameSearchData;
import com.example.yelomerchantappp.home.adapter.CustomerNameAdapter;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolverNew;
import com.example.yelomerchantappp.retrofit2.RestClient;

/**
 * Searches the store's customers by name, email or phone as the user types, and returns the one
 * tapped as the Serializable extra EXTRA_CUSTOMER_NAME with RESULT_OK.
 */
public class CustomerNameSearchActivity extends BaseActivity implements CustomerNameListener {

    public static final String EXTRA_CUSTOMER_NAME = "EXTRA_CUSTOMER_NAME";
    private EditText etSearchCustomer;
    private RecyclerView rvCustomerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_merchant);
        init();
    }

    private void init() {
        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvHeader = findViewById(R.id.tvHeader);
        // The layout's merchant search field and list serve as the customer ones.
        etSearchCustomer = findViewById(R.id.etSearchMerchant);
        rvCustomerName = findViewById(R.id.rvMerchantName);
        rvCustomerName.setLayoutManager(new LinearLayoutManager(this));
        ivBack.setVisibility(View.VISIBLE);
        // The header joins the search text, a space and the store's term for a customer, for
        // example "Search" + " " + "Customer".
        tvHeader.setText(getStrings(R.string.text_search) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getCUSTOMER());
        etSearchCustomer.setHint(getStrings(R.string.text_search));
        ivBack.setOnClickListener(this);
        etSearchCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or space-only text sends no request and leaves the last list on screen;
                // every other edit sends one request.
                if (!TextUtil.isEmpty(s.toString().trim())) {
                    apiHitToSearchCustomer(s.toString().trim());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    /**
     * An answer is shown only while its text is still the one typed, so a slow answer to an
     * earlier text can't replace a newer one.
     */
    private void apiHitToSearchCustomer(final String text) {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        // sSearch carries the trimmed text that the answer is later checked against.
        builder.add("sSearch", text);
        RestClient.getApiInterface(this).getCustomerName(builder.build().getMap()).enqueue(new ResponseResolverNew<CustomerNameSearchData>(this) {
            @Override
            public void success(CustomerNameSearchData customerNameSearchData) {
                // Example: typing "ab" and then "abc" sends two requests. If the answer for "ab"
                // arrives last, it is dropped, because the field now reads "abc".
                if (text.equals(etSearchCustomer.getText().toString().trim())) {
                    // A new adapter over the answer's customers replaces the list each time, with
                    // this activity as the row listener.
                    rvCustomerName.setAdapter(new CustomerNameAdapter(customerNameSearchData.getData(), CustomerNameSearchActivity.this));
                }
            }

            // A failed search leaves the previous list as it was.
            @Override
            public void failure(APIError error) {
            }
        });
    }

    @Override
    public void onCustomerNameclicked(CustomerData customerData) {
        Intent intent = new Intent();
        // CustomerData is Serializable, so it goes into the result intent as is.
        intent.putExtra(EXTRA_CUSTOMER_NAME, customerData);
        setResult(RESULT_OK, intent);
        finish();
    }
}
