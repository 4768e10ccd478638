/*
 * Reads the order's checkout template list and its id from the intent, then gives the list to one
 * adapter, with this screen as both its image listener and its document listener. Taps on images
 * and documents come back here and each opens another screen; nothing on the order is changed.
 */
package com.example.yelomerchantappp.checkoutTemplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.base.activity.ViewImagesActivity;
import com.example.yelomerchantappp.base.callback.ImageSelectionListener;
import com.example.yelomerchantappp.checkoutTemplate.adapter.CheckoutTemplateAdapter;
import com.example.yelomerchantappp.checkoutTemplate.callBack.DocumentClickListener;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.CheckoutTemplate;
import com.example.yelomerchantappp.webview.WebviewActivity;

import java.util.ArrayList;

/**
 * Shows, read only, the checkout template fields filled in on an order: EXTRA_CHECKOUT_TEMPLATE
 * (the order's list) and EXTRA_CHECKOUT_ORDER_ID (its id, shown in the header). Images open in
 * the image viewer and documents in the web view.
 */
public class CheckoutTemplateActivity extends BaseActivity implements ImageSelectionListener, DocumentClickListener {

    public static final String EXTRA_CHECKOUT_TEMPLATE = "EXTRA_CHECKOUT_TEMPLATE";
    public static final String EXTRA_CHECKOUT_ORDER_ID = "EXTRA_CHECKOUT_ORDER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_template);
        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvHeader = findViewById(R.id.tvHeader);
        RecyclerView rvCheckoutTemplate = findViewById(R.id.rvCheckoutTemplate);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        // The header joins the order term and the id, so "Order" and 1042 give "Order #1042"; a
        // missing id shows as "#0".
        tvHeader.setText(TextUtil.getTerminology().getORDER() + " #" + getIntent().getIntExtra(EXTRA_CHECKOUT_ORDER_ID, 0));
        // The list comes straight from the extra and goes to the adapter uncopied.
        ArrayList<CheckoutTemplate> checkoutTemplates = (ArrayList<CheckoutTemplate>) getIntent().getSerializableExtra(EXTRA_CHECKOUT_TEMPLATE);
        rvCheckoutTemplate.setLayoutManager(new LinearLayoutManager(this));
        rvCheckoutTemplate.setAdapter(new CheckoutTemplateAdapter(checkoutTemplates, this, this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            // The back arrow is the only view handled, and it leaves the screen the same way the
            // system back button does.
            onBackPressed();
        }
    }

    @Override
    public void onImageSelected(int position, ArrayList<String> imageList) {
        Intent intent = new Intent(this, ViewImagesActivity.class);
        intent.putExtra(ViewImagesActivity.EXTRA_IMAGE_LIST, imageList);
        // The tapped position is passed as well, so the viewer can open on the tapped image and
        // not the first one.
        intent.putExtra(ViewImagesActivity.EXTRA_CURRENT_POS, position);
        startActivity(intent);
    }

    @Override
    public void onDocumentClicked(String url, int position) {
        Intent intent = new Intent(this, WebviewActivity.class);
        // The document URL is appended to a hosted document viewer's address, so the web view
        // shows the viewer page that renders the file.
        intent.putExtra(WebviewActivity.URL_WEBVIEW, "https://docs.google.com/viewer?url=" + url);
        startActivity(intent);
    }

    /**
     * The screen only displays templates, so an upload tap from the adapter does nothing here.
     */
    @Override
    public void onDocumentUploadClicked(int position) {
    }
}
