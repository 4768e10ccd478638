package com.example.yelomerchantappp.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.base.activity.BaseActivity;

/**
 * Shows URL_WEBVIEW under the header HEADER_WEBVIEW. Pages opened with an action (store setup,
 * domain, themes, order config, plan payment) report back by the page they end on: a "/success"
 * page returns RESULT_OK (a bought domain as ACTION_DOMAIN_PURCHAGED, the others under their own
 * action), an "/add-card" page returns RESULT_CANCELED with data, which asks for a card first.
 */
public class WebviewActivity extends BaseActivity {

    public static final String URL_WEBVIEW = "URL_WEBVIEW";
    public static final String HEADER_WEBVIEW = "HEADER_WEBVIEW";
    public static final String SUCCESS_PAGE = "/success";
    public static final String ADD_CARD_PAGE = "/add-card";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        TextView tvHeader = findViewById(R.id.tvHeader);
        tvHeader.setText(getIntent().getStringExtra(HEADER_WEBVIEW));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Returning true stops the WebView from loading the URL, and false lets it load. This hook
        // sees only later navigations, not the first loadUrl below.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return isFlowEnd(url);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(URL_WEBVIEW));
    }

    /**
     * Ends the screen when a page opened with an action reaches its success or add-card page.
     */
    private boolean isFlowEnd(String url) {
        String action = getIntent().getAction();
        // Without an action, no page ever ends the screen, so a plain page can be browsed freely.
        if (action == null || url == null) {
            return false;
        }
        if (url.contains(SUCCESS_PAGE)) {
            // The caller tells the flows apart by the result intent's action. Only
            // ACTION_BUY_DOMAIN is renamed.
            setResult(RESULT_OK, new Intent(action.equals("ACTION_BUY_DOMAIN") ? "ACTION_DOMAIN_PURCHAGED" : action));
            finish();
            return true;
        }
        if (url.contains(ADD_CARD_PAGE)) {
            // RESULT_CANCELED with data, unlike a plain back press, which gives no data.
            setResult(RESULT_CANCELED, new Intent(action));
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
