/*
 * Shows one of four setup prompts, chosen by the integer FRAGMENT_TYPE argument, and its button
 * opens WebviewActivity on the matching web page. onAttach keeps the host activity, and
 * onCreateView reads the argument before the views are found and filled. onClick later reuses the
 * same type to pick the analytics event, intent action, header and URL. Types 0 to 3 are store
 * setup, domain purchase, themes and order configuration; any other value keeps the layout's own
 * texts and makes the button start nothing. Every page opens through the host activity with
 * request code 101, so its result returns to that activity.
 */
package com.example.yelomerchantappp.home.noDataFragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.AnalyticsUtil;
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.retrofit2.ServerConfig;
import com.example.yelomerchantappp.webview.WebviewActivity;

public class AddDomainFragment extends BaseFragment {

    private ImageView ivAddDomain;
    private TextView tvMessageHeader;
    private TextView tvMessageAddDomain;
    private Button btnAddDomain;
    private Activity activity;

    /**
     * Zero by default, so with no arguments, or arguments without the key, the fragment shows the
     * store setup case.
     */
    private int fragemntType ;
    /**
     * All four cases share this request code, so the activity receiving the result cannot tell
     * from the code which page was opened.
     */
    public static final int REQUEST_CODE_TO_BUY_DOMAIN = 101;

    /**
     * Callers must put the type under this key as an int. It is read with getInt, and
     * Bundle.getInt returns 0 for a missing key.
     */
    public static final String FRAGMENT_TYPE = "FRAGMENT_TYPE";
    /**
     * These four strings are not type values. They only fill the GET_STARTED analytics parameter
     * in onClick.
     */
    public static final String ADD_DOMAIN = "ADD_DOMAIN";
    public static final String STORE_CONFIG = "STORE_CONFIG";
    public static final String THEMES = "THEMES";
    public static final String ORDER_CONFIG = "ORDER_CONFIG";


    /**
     * getFragmentArguments() must run before init(), because init() ends in setFragmentData(),
     * which switches on the type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_domain,container,false);
        getFragmentArguments();
        init(view);
        return view;
    }

    /**
     * The stored activity is what onClick uses to start the web page. As a result, the page's
     * result goes to that activity's onActivityResult, not to this fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    private void getFragmentArguments(){
        Bundle args = getArguments();
        if (args != null){
            fragemntType = args.getInt(FRAGMENT_TYPE);
        }
    }

    /**
     * Initialize resources and views
     */
    private void init(View view){

        ivAddDomain = view.findViewById(R.id.ivAddDomain);
        tvMessageHeader = view.findViewById(R.id.tvMessageHeader);
        tvMessageAddDomain = view.findViewById(R.id.tvMessageAddDomain);
        btnAddDomain = view.findViewById(R.id.btnAddDomain);
        // The views must be found first, since both calls use the fields assigned above.
        setClickListener();
        setFragmentData();
    }

    /**
     * Set the data according to fragemnt
     * */
    @SuppressLint("SwitchIntDef")
    private void setFragmentData(){
        // Each case sets the button text, header, message and image. Only type 1 builds its
        // message from the login data, through getViewColorChanged().
        switch (fragemntType){
            case 0:
                btnAddDomain.setText(getStrings(R.string.text_store_config));
                tvMessageHeader.setText(getStrings(R.string.text_setup_your_store));
                tvMessageAddDomain.setText(getStrings(R.string.text_setup_your_store_message));
                ivAddDomain.setImageResource(R.drawable.store_config);
                break;
            case 1:
                ivAddDomain.setImageResource(R.drawable.ic_adddomainimage2);
                tvMessageHeader.setText(R.string.text_add_domain_message);
                tvMessageAddDomain.setText(getViewColorChanged());
                btnAddDomain.setText(getStrings(R.string.text_add_domain));
                btnAddDomain.setText(getStrings(R.string.text_add_domain));
                break;
            case 2:
                btnAddDomain.setText(getStrings(R.string.text_themes));
                tvMessageHeader.setText(getStrings(R.string.text_define_theme_color));
                tvMessageAddDomain.setText(getStrings(R.string.text_define_theme_color_message));
                ivAddDomain.setImageResource(R.drawable.theme);
                break;
            case 3:
                btnAddDomain.setText(getStrings(R.string.text_order_config));
                tvMessageHeader.setText(getStrings(R.string.text_setup_delivery_configuration));
                tvMessageAddDomain.setText(getStrings(R.string.text_setup_delivery_configuration_message));
                ivAddDomain.setImageResource(R.drawable.order_config);
                break;
            // Any other type leaves the texts and image from the layout file.
            default:
                break;
        }
    }

    private void setClickListener(){
        btnAddDomain.setOnClickListener(this);
    }

    /**
     * Applies the type 1 header, message and button text without changing the image.
     */
    private void setStrings(){
        tvMessageHeader.setText(R.string.text_add_domain_message);
        tvMessageAddDomain.setText(getViewColorChanged());
        btnAddDomain.setText(getStrings(R.string.text_add_domain));
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onClick( View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnAddDomain){
            // The intent and its URL are built on every click of the button, but only types 0 to 3
            // start it. For other types getUrl() returns "" and nothing is launched.
            Intent intent = new Intent(getContext(),WebviewActivity.class);
            intent.putExtra("URL_WEBVIEW",getUrl());
            switch (fragemntType){
                case 0:
                    AnalyticsUtil.analyticsLogEvent(getContext(),"GET_STARTED",getStartedLogEvents(STORE_CONFIG));
                    intent.setAction("ACTION_STORE_CONFIG");
                    intent.putExtra("HEADER_WEBVIEW",getStrings(R.string.text_setup_your_store));
                    // Started through the stored activity rather than the fragment, so request
                    // code 101 reaches the activity's onActivityResult unchanged.
                    activity.startActivityForResult(intent,REQUEST_CODE_TO_BUY_DOMAIN);
                    break;
                case 1:
                    AnalyticsUtil.analyticsLogEvent(getContext(),"GET_STARTED",getStartedLogEvents(ADD_DOMAIN));
                    intent.setAction("ACTION_BUY_DOMAIN");
                    intent.putExtra("HEADER_WEBVIEW",getStrings(R.string.text_buy_domain));
                    activity.startActivityForResult(intent,REQUEST_CODE_TO_BUY_DOMAIN);
                    break;
                case 2:
                    AnalyticsUtil.analyticsLogEvent(getContext(),"GET_STARTED",getStartedLogEvents(THEMES));
                    intent.setAction("ACTION_THEMES");
                    intent.putExtra("HEADER_WEBVIEW",getStrings(R.string.text_themes));
                    activity.startActivityForResult(intent,REQUEST_CODE_TO_BUY_DOMAIN);
                    break;
                case 3:
                    AnalyticsUtil.analyticsLogEvent(getContext(),"GET_STARTED",getStartedLogEvents(ORDER_CONFIG));
                    intent.setAction("ACTION_ORDER_CONFIG");
                    intent.putExtra("HEADER_WEBVIEW",getStrings(R.string.text_order_config));
                    activity.startActivityForResult(intent,REQUEST_CODE_TO_BUY_DOMAIN);
                    break;
            }
        }
    }

    /**
     * Wraps the case name as the GET_STARTED parameter. Because the event name and the parameter
     * key are both GET_STARTED, only the value tells the four cases apart.
     */
    private Bundle getStartedLogEvents(String action){
        Bundle bundle = new Bundle();
        bundle.putString("GET_STARTED",action);
        return bundle;
    }

    /**
     *  According to a specific requirement generate the URL
     */
    private String getUrl(){
        // Joins the mode-specific base, which already ends in the language code, with a path per
        // type. For example, type 2 in live mode with language code en gives the live base, then
        // en, then /get-started/theme?access_token= followed by the stored token. Only type 1 also
        // sends the marketplace user id and the language as query parameters.
        if (fragemntType == 1){
            return webViewToBuyDomain()+"/buy-custom-domain/app?"+
                    "marketplace_user_id" +
                    "=" + CommonData.getMarketplaceUserId() + "&" +
                    "access_token" + "=" + CommonData.getAccessToken() +"&"+
                    "language" +
                   "=" +
            CommonData.getLanguageCode();

        }else if (fragemntType == 0){
            return webViewToBuyDomain()+"/get-started/store?"+
                    "access_token"+
                    "="+CommonData.getAccessToken();
        }
        else if (fragemntType == 2){
            return webViewToBuyDomain()+"/get-started/theme?"+
                    "access_token"+
                    "="+CommonData.getAccessToken();
        }else if (fragemntType == 3){
            return webViewToBuyDomain()+"/get-started/order-config?"+
                    "access_token"+
                    "="+CommonData.getAccessToken();
        }
        // Reached for any type outside 0 to 3.
        return "";
    }


    /**
     * Base admin URL for the current app mode, followed by the language code
     * */
    private String webViewToBuyDomain(){
        // LIVE and BETA each have their own host, and every other mode falls through to the third.
        // All three append the current language code after the trailing slash.
        return (ServerConfig.getDefaultAppMode() == ServerConfig.AppMode.LIVE) ? "https://admin.merchant-panel.example/"+
                CommonData.getLanguageCode(): ((ServerConfig.getDefaultAppMode() == ServerConfig.AppMode.BETA)
                ? "https://admin2.merchant-panel.example/" + CommonData.getLanguageCode():
                "https://dev10.merchant-panel.example/" + CommonData.getLanguageCode());
    }


    /**
     * Build the current domain message with the domain name in bold
     * */
    private Spannable getViewColorChanged(){
        String str = getStrings(R.string.text_your_current_domain);
        // Only the first domain name is shown. With a null or empty list the domain part is empty.
        String url = (CommonData.getLoginResponseData().getDomainNames() != null && CommonData.getLoginResponseData().getDomainNames().size() >0 )
                ? ((String) CommonData.getLoginResponseData().getDomainNames().get(0)) : "";
        String all = str + getStrings(R.string.empty_space) + url + getStrings(R.string.empty_space) + getStrings(R.string.text_add_custom_domain);

        SpannableStringBuilder ssb = new SpannableStringBuilder(all);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        // The bold range starts right after str and runs url.length() + 1 characters, so it covers
        // exactly the separator and the domain only when empty_space is one character. For
        // example, a 20-character str and a 12-character domain bold characters 20 to 32. With no
        // domain, only the one character after str is bold.
        ssb.setSpan(bss, str.length(), str.length() + url.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
