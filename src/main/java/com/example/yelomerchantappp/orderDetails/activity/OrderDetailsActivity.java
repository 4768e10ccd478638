/*
 * Shows one order's details as tabs and lets the user print it. onCreate reads the order id from
 * the launching intent, wires the views and fetches the order; each successful fetch builds a
 * fresh pager from the first returned order, which reaches each order tab through the same
 * serializable argument. Pull-to-refresh and both listener callbacks repeat the fetch, and
 * currentItem carries the selected tab across rebuilds. The printer icon requests the order as
 * HTML, then a dialog sends it either to the printing activity or through an off-screen WebView to
 * the system print service.
 */
package com.example.yelomerchantappp.orderDetails.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.yelomerchantappp.Print2.Printing_Activity;
import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.UserUtil;
import com.example.yelomerchantappp.orderDetails.freelancerFragment.FreelancerPaymentHistoryFragment;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.adapter.CommonTabPagerAdapter;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.orderDetails.callBacks.ChangeItemStatusListener;
import com.example.yelomerchantappp.orderDetails.callBacks.RefreshItemOrderFragmentListener;
import com.example.yelomerchantappp.orderDetails.fragment.OrderHistoryFragment;
import com.example.yelomerchantappp.orderDetails.fragment.OrderItemsFragment;
import com.example.yelomerchantappp.orderDetails.fragment.OrderSummaryFragment;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderDetailsActivity extends BaseActivity implements ChangeItemStatusListener, RefreshItemOrderFragmentListener {

    /**
     * Key under which each order tab fragment finds the order in its arguments bundle.
     */
    public static final String EXTRA_ORDER_DATA = "EXTRA_ORDER_DATA";
    /**
     * Key for the order id supplied by the launching intent.
     */
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    /**
     * Index of the last selected tab, kept by the page listener and re-applied after every adapter
     * rebuild so a refresh stays on the same tab.
     */
    public int currentItem = 0;
    /**
     * Set by reloadPagerFragments and returned to the caller as a result when the screen is left
     * by back, the header's or the system's.
     */
    boolean isUpdatedOrderStatus;
    private ImageView ivBack, ivPrinter;
    private TextView tvHeader;
    private TabLayout tabList;
    private ViewPager pagerList;
    private CommonTabPagerAdapter adapter;
    /**
     * Reassigned for every tab built in setPagerAdapter, so afterwards it holds only the last
     * fragment created.
     */
    private Fragment fragment;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read once in onCreate and used for the header, every fetch and the print request.
     */
    private int orderId;
    /**
     * First order of the latest successful response; null until the first fetch succeeds.
     */
    private Order order;


    /**
     * Replaced each time showPrintDialog runs.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        orderId = getOrderId();
        // init must run before the fetch, because the fetch reads
        // swipeRefreshLayout.isRefreshing() to decide whether to show its loader.
        init();
        setActionBar();
        apiHitToGetOrderDetails(orderId);
    }

    private int getOrderId() {
        // Falls back to 0 when the intent carries no id.
        return getIntent().getIntExtra(EXTRA_ORDER_ID, 0);
    }

    private void setActionBar() {
        ivBack.setVisibility(View.VISIBLE);
        ivPrinter.setVisibility(View.VISIBLE);
        // The header is the hash string resource followed by the id, so id 42 shows that text then
        // "42".
        tvHeader.setText(TextUtil.getString(tvHeader.getContext(), R.string.hash) + orderId);
    }

    private void init() {

        ivBack = findViewById(R.id.ivBack);
        ivPrinter = findViewById(R.id.ivPrinter);
        tvHeader = findViewById(R.id.tvHeader);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While the layout is refreshing, the fetch suppresses its own loader so only the
                // swipe spinner shows.
                apiHitToGetOrderDetails(orderId);
            }
        });
        tabList = findViewById(R.id.tabList);
        pagerList = findViewById(R.id.pagerList);
        // Keeps up to three pages on each side alive, so with at most four tabs every fragment
        // stays created while the user switches tabs.
        pagerList.setOffscreenPageLimit(3);
        pagerList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setClickListener();
    }

    private void setClickListener() {
        ivBack.setOnClickListener(this);
        ivPrinter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; ids other than these two fall through untouched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivPrinter:
                apiHitToPrintItem(orderId);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before the screen finishes so that it reaches the calling activity,
        // from the header's back and the system back button alike.
        if (isUpdatedOrderStatus) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_IS_UPDATED_ORDER_STATUS", isUpdatedOrderStatus);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    private void apiHitToGetOrderDetails(int jobId) {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("job_id", jobId);
        builder.add("user_type", CommonData.getUserType());

        RestClient.getApiInterface(OrderDetailsActivity.this).orderDetails(builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, !swipeRefreshLayout.isRefreshing(), true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The response is an array; only the first order is used. An empty array
                        // leaves the screen as it is.
                        Order[] orderArray = baseModel.toResponseModel(Order[].class);
                        if (orderArray.length == 0) {
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        ArrayList<Order> orders = new ArrayList(Arrays.asList(orderArray));
                        order = orders.get(0);

                        // Every success discards the old fragments and builds new ones from the
                        // fresh order.
                        setPagerAdapter();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void failure(APIError error) {
                        // A failed fetch only stops the spinner; the tabs from the last success
                        // stay on screen.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void setPagerAdapter() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        Bundle bundle = new Bundle();
        // The first three tab fragments share this one bundle.
        bundle.putSerializable(EXTRA_ORDER_DATA, order);

        // The items tab appears only when isCustomOrder is 0, so the pager has two to four tabs; a
        // custom order for a non-freelancer gets just summary and history.
        if (order.getIsCustomOrder() == 0) {
            fragment = new OrderItemsFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(TextUtil.getTerminology().getITEM());
        }
        fragment = new OrderSummaryFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);
        titles.add(getStrings(R.string.summary));

        fragment = new OrderHistoryFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);
        titles.add(getStrings(R.string.history));

        // A freelancer's contract also lists the payments made for it.
        if (UserUtil.isFreelanceOnboarding()) {
            Bundle payments = new Bundle();
            payments.putInt(FreelancerPaymentHistoryFragment.EXTRA_ORDER_ID, order.getJobId());
            fragment = new FreelancerPaymentHistoryFragment();
            fragment.setArguments(payments);
            fragments.add(fragment);
            titles.add(getStrings(R.string.text_payment));
        }

        tabList.setupWithViewPager(pagerList);
        adapter = new CommonTabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        pagerList.setAdapter(adapter);
        // Restores the previously selected tab; ViewPager clamps an index past the new tab count
        // to the last tab.
        pagerList.setCurrentItem(currentItem);
    }

    @Override
    public void reloadPagerFragments(int orderId, boolean isUpdated) {
        apiHitToGetOrderDetails(orderId);
        // The flag takes the latest call's value, so a later call with false clears an earlier
        // true before the result is sent.
        isUpdatedOrderStatus = isUpdated;
    }

    @Override
    public void onItemOrderRFragmentRefreshed(int orderId) {
        // Re-fetches without touching the flag that is returned to the caller.
        apiHitToGetOrderDetails(orderId);
    }


    public void apiHitToPrintItem(int orderId){
        // The same value goes to both of the resolver's flags, so the print request always shows
        // the loader.
        Boolean showLoader=true;
        CommonParams.Builder builder =ApiUtil.getBuilder(true);
        builder.add("job_id",orderId);
        RestClient.getApiInterface(OrderDetailsActivity.this).printOrderDetail(builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this,showLoader,showLoader) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The response data is cast to a String and handed unchanged to the dialog
                        // as HTML.
                        String html= (String) baseModel.data;
                        showPrintDialog(html);
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }


    private void showPrintDialog(final String htmlContent) {
        // Untitled dialog with a transparent window background, so only the printer dialog layout
        // is drawn.
        dialog = new Dialog(OrderDetailsActivity.this, android.R.style
                .Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.printer_dialog_layout);
        // Back presses and outside taps are ignored; only Select or Cancel close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RadioButton RBStarPrint = (RadioButton) dialog.findViewById(R.id.RBStarPrint);
        RadioButton RBWVPrint = (RadioButton) dialog.findViewById(R.id.RBWVPrint);
        TextView tv_heading = (TextView) dialog.findViewById(R.id.tv_heading);
        Button BTSelect = (Button) dialog.findViewById(R.id.BTSelect);
        Button BTCancel = (Button) dialog.findViewById(R.id.BTCancel);


        RBStarPrint.setText("Star Printer");
        RBWVPrint.setText("WebView Print");
        tv_heading.setText("Select PrintType");


        BTSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The first radio button routes the HTML to the printing activity; any other
                // state, including neither button checked, uses WebView printing.
                if (RBStarPrint.isChecked()) {

                    printOrderStar(htmlContent);

                } else {
                    printOrderWebView(htmlContent);

                }

                // Both print paths continue asynchronously, so the dialog can close at once.
                dialog.dismiss();

            }
        });


        BTCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();


            }
        });

        dialog.show();

    }



    public void printOrderStar(String htmlContent)
    {
        Intent intent = new Intent(this, Printing_Activity.class);
        // The printing activity receives the HTML under the "html" extra.
        intent.putExtra("html", htmlContent);
        startActivity(intent);
    }

    public void printOrderWebView(String html) {
        // Never attached to a layout; it exists only to render the HTML for the print adapter.
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load navigated URLs itself instead of handing
                // them to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The print job is created only once the page has finished loading, so the adapter
                // sees the rendered content.
                createWebPrintJob(view);
            }
        });
        // With a null base URL, the HTML is rendered without a base for relative links.
        webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
    }

    public void createWebPrintJob(WebView webView) {

// Get a PrintManager instance
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
            String jobName = " My Print Job";
// Get a print adapter instance
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("MyDocument");

            // Default attributes; the system print dialog lets the user choose the printer and
            // settings.
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        }
    }

}
