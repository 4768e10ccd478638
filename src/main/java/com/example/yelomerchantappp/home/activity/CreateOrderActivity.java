/*
 * Creates an order on a customer's behalf from one screen. The user picks a customer, a store (a
 * merchant login is its own store), products, a delivery method and optionally a scheduled slot,
 * then fills dynamic checkout-template fields. Child screens are started with request codes, and
 * onActivityResult writes their results into shared fields such as customerData, vendorid,
 * merchantId, pricingArrayList and the address coordinates. The invoice button works in two steps:
 * with no bill it validates and requests a bill breakdown, whose response fills billBreakdownData
 * and the summary; a later tap sends a normal or custom order and finishes. Changing customer,
 * store or products clears billBreakdownData, and the tip, promo and loyalty controls request the
 * breakdown again.
 */
package com.example.yelomerchantappp.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.DateUtil;
import com.example.yelomerchantappp.Utils.PathUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.additionalInformation.callback.OnImageClickedListener;
import com.example.yelomerchantappp.additionalInformation.imageModel.ImageRef;
import com.example.yelomerchantappp.additionalInformation.views.ProfileTemplateCheckboxes;
import com.example.yelomerchantappp.appData.AppManager;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.base.activity.ViewImagesActivity;
import com.example.yelomerchantappp.checkoutTemplate.callBack.DocumentClickListener;
import com.example.yelomerchantappp.countryCodePicker.adapter.CountryPickerAdapter;
import com.example.yelomerchantappp.countryCodePicker.dialog.CountrySelectionDailog;
import com.example.yelomerchantappp.countryCodePicker.model.Country;
import com.example.yelomerchantappp.customerNameSearch.CustomerNameSearchActivity;
import com.example.yelomerchantappp.customerNameSearch.model.CustomerData;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.Dialog.AdminDescriptionDialog;
import com.example.yelomerchantappp.home.Dialog.TimeSlotDialog;
import com.example.yelomerchantappp.home.adapter.AddonProductAdapter;
import com.example.yelomerchantappp.home.adapter.AddressClickListener;
import com.example.yelomerchantappp.home.adapter.AddressRecyclerAdapter;
import com.example.yelomerchantappp.home.adapter.ProductRecyclerAdapter;
import com.example.yelomerchantappp.home.adapter.PromoCodeAdapter;
import com.example.yelomerchantappp.home.adapter.TipAdapter;
import com.example.yelomerchantappp.home.callback.AddressEditAndDeleteListener;
import com.example.yelomerchantappp.home.callback.AdminDescriptionSaveListener;
import com.example.yelomerchantappp.home.callback.ProductQuantityIncreaseDecrease;
import com.example.yelomerchantappp.home.callback.PromoCodeListener;
import com.example.yelomerchantappp.home.callback.TimeSlotClickListner;
import com.example.yelomerchantappp.home.model.ProductPricing;
import com.example.yelomerchantappp.home.model.billBreakDown.APPLIEDPROMO;
import com.example.yelomerchantappp.home.model.billBreakDown.BillBreakDownData;
import com.example.yelomerchantappp.home.model.billBreakDown.PROMO;
import com.example.yelomerchantappp.home.model.billBreakDown.TipOptionList;
import com.example.yelomerchantappp.home.model.checkoutTemplate.AdminTemplate;
import com.example.yelomerchantappp.home.model.checkoutTemplate.CheckoutTemplateData;
import com.example.yelomerchantappp.home.model.checkoutTemplate.TemplateData;
import com.example.yelomerchantappp.home.model.customerAddress.CustomerAddressData;
import com.example.yelomerchantappp.home.model.customerAddress.FavLocation;
import com.example.yelomerchantappp.home.model.timeSlotData.Slot;
import com.example.yelomerchantappp.home.model.timeSlotData.TimeSlot;
import com.example.yelomerchantappp.home.model.vendorData.NewCustomerDat;
import com.example.yelomerchantappp.home.templateviews.TemplateCheckBoxes;
import com.example.yelomerchantappp.home.templateviews.TemplateDocument;
import com.example.yelomerchantappp.home.templateviews.TemplateImages;
import com.example.yelomerchantappp.home.templateviews.TemplateMultiSelect;
import com.example.yelomerchantappp.home.templateviews.TemplateTextField;
import com.example.yelomerchantappp.home.templateviews.TemplateTextView;
import com.example.yelomerchantappp.imagepicker.ImageChooser;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.orderDetails.adapter.BillBreakdownAdapter;
import com.example.yelomerchantappp.orderDetails.model.BillBreakdownData;
import com.example.yelomerchantappp.placeapi.Location;
import com.example.yelomerchantappp.placeapi.PlaceSearchActivity;
import com.example.yelomerchantappp.plugin.Log;
import com.example.yelomerchantappp.plugin.MaterialEditText;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.MultipartParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.example.yelomerchantappp.searchProduct.SearchProductActivity;
import com.example.yelomerchantappp.searchProduct.example.ProductDatum;
import com.example.yelomerchantappp.selectMerchant.SelectMerchantActivity;
import com.example.yelomerchantappp.selectMerchant.example.RestaurantDatum;
import com.example.yelomerchantappp.webview.WebviewActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The activity passes itself as the listener to the adapters, dialogs and template views it
 * creates. Product quantity changes, promo and tip picks, address edits, template image and
 * document taps, time-slot picks and the new-customer dialog therefore all report here and change
 * the same fields. Views are looked up once in init and kept in fields for the life of the screen.
 */
public class CreateOrderActivity extends BaseActivity implements AdminDescriptionSaveListener, AddressClickListener, ImageChooser.OnImageSelectListener, TimeSlotClickListner, OnImageClickedListener, DocumentClickListener, ProductQuantityIncreaseDecrease,
        PromoCodeListener, AddressEditAndDeleteListener, TipAdapter.TipSelectionListener {

    /**
     * Bundle keys for the current delivery method and scheduling flag, handed to
     * SelectMerchantActivity when the store picker opens.
     */
    public static final String DELIVERY_METHOD = "DELIVERY_METHOD";
    public static final String IS_SCHEDULED_TASK = "IS_SCHEDULED_TASK";
    /**
     * Shared by adding a new address and editing an existing one. Either result only reloads the
     * address list for the current customer.
     */
    private static final int REQUEST_CODE_FOR_ADD_ADDRESS = 2011;
    private ImageView ivAddCustomer, ivBack;
    private Dialog dialog;
    private RecyclerView rvProduct, rvPromoCode, rvAddress, rvBillSummary, rvTipList, rvBillSummaryProduct;
    private ProductRecyclerAdapter adapter;
    private EditText etSelectCustomer, etPickupAddress, etAddAddress, etAddtip, etAddPromo;
    private Button btnInvoice, btnSubmit, btnCancel, btnSubmitPromo, btnSubmitTip, btnCancelPromo, btnCancelTip;
    private RadioButton rbNormalOrder, rbCustomOrder, rbPickAndDrop, rbTakeAway, rbHomeDelivery, rbScheduling, rbOnDemand;
    private TextView tvSelectProduct, tvSelectRestaurants, tvSelectTimeDateHeader, tvHeader, tvSelectCustomerHeader, tvSelectDeliveryMethodHeader, tvPickupAddressLabel,
            tvSelectOrderTypeHeader, tvEnterAmount, tvDescription, tvSuggestion, tvAddAddressHeader, tvSelectDeliveryOption,
            tvSelectPromo, tvAddPromoHeading, tvLoyaltyPointsHeading, tvAddTipHeading;

    private LinearLayout layoutCustomOrder, layoutNomralOrder, llPickAndDrop, rlCountryCodePickAndDrop, llLoyaltyPoints,
            llOrderType, llDeliveryOptions, llAddress, llCheckoutTemplate, llParentDateTimeSlot, llAddTip, llAddPromo, llLoyaltyPointsButton,
            llAddPromoButton, llAddTipButton;

    private EditText etSelectRestaurants, etSelectDate, etSelectTime, etSelectProduct, metDescription, etEnterAmount, etLoyaltyPoints;

    private MaterialEditText metPhoneNumber, metNamePickAndDrop, metEmailPickAndDrop;

    /**
     * Products picked for this order, in the order they were picked, backing the horizontal
     * product list. Picking a product again removes its earlier entry and appends the new one.
     */
    private ArrayList<ProductDatum> productDatumArrayList = new ArrayList<>();

    /**
     * Set by the submit and cancel buttons of the loyalty, promo and tip rows. Each breakdown
     * request sends the typed loyalty points, promo code or tip only while its flag is true.
     */
    private boolean isLoyaltyPointAdded, isPromoApplied, isTipAdded;

    /**
     * One JSON object per product with product_id, quantity and, when present, customizations. It
     * is sent as "products" to both the bill breakdown and the normal order. product_id is stored
     * as a String, so every lookup compares against String.valueOf of the numeric id.
     */
    private ArrayList<JSONObject> pricingArrayList;

    /**
     * deliveryMethod is 4 for take-away (the default, matching the radio checked in init), 2 for
     * home delivery and 8 for pick and drop, and is set only in onRadioClicked. vendorid is the
     * chosen customer's id, sent as vendor_id and customer_id.
     */
    private int deliveryMethod = 4, vendorid;
    /**
     * 1 while Scheduling is checked, 0 otherwise. It is sent as is_scheduled with the breakdown
     * and passed to the store picker.
     */
    private int scheduledTask = 0;
    /**
     * customerAddress comes with the chosen customer and is the address sent for take-away orders.
     * label holds the label of the template field last read in getDataFromFields.
     */
    private String customerAddress, label;
    /**
     * Pickup coordinates from PlaceSearchActivity, kept as decimal strings and sent only when pick
     * and drop is checked.
     */
    private String custome_pickup_lattitude, custom_pickup_longitud;
    private TextView tvCountryCodePickAndDrop, tvCountryCodeLabelPickAndDrop;

    /**
     * Reset to true at the start of each getDataFromFields run and cleared when a required
     * checkout field is empty. Only a run that stays true requests the breakdown.
     */
    private boolean isvalid = true;
    /**
     * Checkout template response and its admin part. adminTemplate stays null until a response
     * carries an AdminTemplate. Its entries collect the values that are serialized as
     * checkout_template.
     */
    private CheckoutTemplateData checkoutTemplateData;
    private AdminTemplate adminTemplate;
    private ArrayList<BillBreakdownData> billBreakdownDataArrayList;
    private ImageChooser mImageChooser;

    /**
     * Time slots later than now, rebuilt from slot on each tap of the time field and shown in
     * TimeSlotDialog.
     */
    private ArrayList<Slot> filteredSlots;

    private BillBreakdownAdapter billBreakdownAdapter;

    /**
     * Set in onAddressSelected from the customer address picked in the address list. They are sent
     * as pickup and delivery coordinates.
     */
    private double companyLatitude, companyLongitude;
    private Calendar myCalendar;
    /**
     * Maps each template field's label to the view object built for it in addViewsToLayout.
     * getDataFromFields and the upload callback fetch views back by label, so two fields with the
     * same label share one entry and the later one wins.
     */
    private HashMap<String, Object> customMap;

    /**
     * Index of the template field whose image or document is being picked. The click callbacks set
     * it before the picker opens, and the upload result reads it. isDocumentSelected sends that
     * result to the document branch instead of the image branch.
     */
    private int position;
    private boolean isDocumentSelected = false;

    /**
     * Last bill breakdown from the server. Null means the invoice button should validate and fetch
     * a bill; non-null means the next tap submits the order. Changes to customer, store or
     * products set it back to null.
     */
    private BillBreakDownData billBreakdownData;
    private ProductPricing productPricing;
    private CustomerData customerData;

    private String customerName, customerPhone, customerEmail;
    /**
     * Becomes true once a tip chip is picked. After that, breakdown responses stop rebuilding the
     * tip list.
     */
    private boolean isTipSelected;
    /**
     * Id of a promo picked from the promo list. 0 means none; it is not sent and the promo list
     * may be refreshed.
     */
    private int promo_id;
    /**
     * Time slots for the chosen date and store. It stays null until the first slot request
     * succeeds, and a failed request keeps the previous value.
     */
    private TimeSlot slot;
    /**
     * Product amount last computed in onQuantityIncreaseDecrease. It is sent as amount with
     * normal-order breakdowns.
     */
    private double amount = 0;
    /**
     * Store whose products, template and time slots are used. For a merchant login it is the
     * logged-in user's id; otherwise it is the store chosen in SelectMerchantActivity.
     */
    private int merchantId;
    private EditText metSuggestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the screen before init, because init looks every view up by id in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);

        init();
    }

    private void init() {
        // Created first because product results and quantity callbacks add to and remove from it.
        pricingArrayList = new ArrayList<>();
        // Bound to this activity. Its camera and gallery results arrive through onActivityResult,
        // which passes them back to the chooser, and the chosen image then comes to loadImage.
        mImageChooser = new ImageChooser(this);
        rvTipList = findViewById(R.id.rvTipList);
        rvBillSummaryProduct = findViewById(R.id.rvBillSummaryProduct);
        llLoyaltyPointsButton = findViewById(R.id.llLoyaltyPointsButton);
        llAddPromoButton = findViewById(R.id.llAddPromoButton);
        llAddTipButton = findViewById(R.id.llAddTipButton);
        btnSubmitPromo = findViewById(R.id.btnSubmitPromo);
        btnCancelPromo = findViewById(R.id.btnCancelPromo);
        tvAddTipHeading = findViewById(R.id.tvAddTipHeading);
        tvAddPromoHeading = findViewById(R.id.tvAddPromoHeading);
        btnCancelTip = findViewById(R.id.btnCancelTip);
        btnSubmitTip = findViewById(R.id.btnSubmitTip);
        llAddPromo = findViewById(R.id.llAddPromo);
        llAddTip = findViewById(R.id.llAddTip);
        etAddtip = findViewById(R.id.etAddTip);
        etAddPromo = findViewById(R.id.etAddPromo);
        btnCancel = findViewById(R.id.btnCancel);
        btnSubmit = findViewById(R.id.btnSubmit);
        llOrderType = findViewById(R.id.llOrderType);
        llDeliveryOptions = findViewById(R.id.llDeliveryOptions);
        llLoyaltyPoints = findViewById(R.id.llLoyaltyPoints);
        ivAddCustomer = findViewById(R.id.ivAddCustomer);
        etLoyaltyPoints = findViewById(R.id.etLoyaltyPoints);
        tvLoyaltyPointsHeading = findViewById(R.id.tvLoyaltyPointsHeading);
        etPickupAddress = findViewById(R.id.etPickupAddress);
        metSuggestion = findViewById(R.id.metSuggestion);
        tvPickupAddressLabel = findViewById(R.id.tvPickupAddressLabel);
        tvSuggestion = findViewById(R.id.tvSuggestion);
        llPickAndDrop = findViewById(R.id.llPickAndDrop);
        rlCountryCodePickAndDrop = findViewById(R.id.rlCountryCodePickAndDrop);
        metPhoneNumber = findViewById(R.id.metPhoneNumber);
        tvCountryCodePickAndDrop = findViewById(R.id.tvCountryCodePickAndDrop);
        metEmailPickAndDrop = findViewById(R.id.metEmailPickAndDrop);
        tvCountryCodeLabelPickAndDrop = findViewById(R.id.tvCountryCodeLabelPickAndDrop);
        metNamePickAndDrop = findViewById(R.id.metNamePickAndDrop);
        llAddress = findViewById(R.id.llAddress);
        rvBillSummary = findViewById(R.id.rvBillSummary);
        rvPromoCode = findViewById(R.id.rvPromoCode);
        rvAddress = findViewById(R.id.rvAddress);
        tvSelectPromo = findViewById(R.id.tvSelectPromo);
        rvProduct = findViewById(R.id.rvProduct);
        etSelectTime = findViewById(R.id.etSelectTime);
        llCheckoutTemplate = findViewById(R.id.llCheckoutTemplate);
        etSelectDate = findViewById(R.id.etSelectDate);
        tvSelectTimeDateHeader = findViewById(R.id.tvSelectTimeDateHeader);
        llParentDateTimeSlot = findViewById(R.id.llParentDateTimeSlot);
        tvSelectProduct = findViewById(R.id.tvSelectProduct);
        etSelectProduct = findViewById(R.id.etSelectProduct);
        etSelectRestaurants = findViewById(R.id.etSelectRestaurants);
        tvSelectRestaurants = findViewById(R.id.tvSelectRestaurants);
        btnInvoice = findViewById(R.id.btnInvoice);
        etAddAddress = findViewById(R.id.etAddAddress);
        tvAddAddressHeader = findViewById(R.id.tvAddAddressHeader);
        tvDescription = findViewById(R.id.tvDescription);
        tvEnterAmount = findViewById(R.id.tvEnterAmount);
        metDescription = findViewById(R.id.metDescription);
        etEnterAmount = findViewById(R.id.etEnterAmount);
        layoutCustomOrder = findViewById(R.id.layoutCustomOrder);
        layoutNomralOrder = findViewById(R.id.layoutNomralOrder);
        tvSelectDeliveryOption = findViewById(R.id.tvSelectDeliveryOption);
        rbOnDemand = findViewById(R.id.rbOnDemand);
        rbScheduling = findViewById(R.id.rbScheduling);
        tvSelectDeliveryMethodHeader = findViewById(R.id.tvSelectDeliveryMethodHeader);
        tvSelectOrderTypeHeader = findViewById(R.id.tvSelectOrderTypeHeader);
        tvSelectCustomerHeader = findViewById(R.id.tvSelectCustomerHeader);
        etSelectCustomer = findViewById(R.id.etSelectCustomer);
        rbPickAndDrop = findViewById(R.id.rbPickAndDrop);
        rbHomeDelivery = findViewById(R.id.rbHomeDelivery);
        rbTakeAway = findViewById(R.id.rbTakeAway);
        rbCustomOrder = findViewById(R.id.rbCustomOrder);
        rbNormalOrder = findViewById(R.id.rbNormalOrder);
        tvHeader = findViewById(R.id.tvHeader);

        ivBack = findViewById(R.id.ivBack);
        // The back arrow is shown and, through onClick, runs onBackPressed.
        ivBack.setVisibility(View.VISIBLE);

        // Defaults are normal order, take-away and on demand. They agree with the field defaults
        // deliveryMethod 4 and scheduledTask 0, so the first breakdown matches what the radios
        // show.
        rbNormalOrder.setChecked(true);

        rbTakeAway.setChecked(true);
        rbOnDemand.setChecked(true);
        layoutNomralOrder.setVisibility(View.VISIBLE);
        // Today's date in yyyy-MM-dd, the same form updateLabel writes and the breakdown joins
        // with the time before parsing.
        etSelectDate.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
        llPickAndDrop.setVisibility(View.GONE);
        setOnClickListener();
        setString();
        // Product picking stays disabled and grey until a store is known. merchantValidation or a
        // store pick enables it. Context.getColor(int) needs API 23, hence the version check.
        etSelectProduct.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            etSelectProduct.setBackgroundColor(getColor(R.color.light_grey));
        }
        // Runs after the listeners and default strings, so the merchant-specific visibility below
        // overrides the defaults set here.
        merchantValidation();
        setTextWatcher();
    }

    /**
     * Each watcher shows the submit and cancel row of its field only while the field holds text.
     * An empty field hides the row, so an empty tip, promo or loyalty value cannot be submitted
     * from it.
     */
    private void setTextWatcher() {
        etAddPromo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field again instead of the Editable; both hold the same text after a
                // change.
                if (TextUtil.isEmpty(etAddPromo.getText().toString())) {
                    llAddPromoButton.setVisibility(View.GONE);
                } else {
                    llAddPromoButton.setVisibility(View.VISIBLE);
                }
            }
        });
        etAddtip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtil.isEmpty(etAddtip.getText().toString())) {
                    llAddTipButton.setVisibility(View.GONE);
                } else {
                    llAddTipButton.setVisibility(View.VISIBLE);
                }
            }
        });
        etLoyaltyPoints.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtil.isEmpty(etLoyaltyPoints.getText().toString())) {
                    llLoyaltyPointsButton.setVisibility(View.GONE);
                } else {
                    llLoyaltyPointsButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A merchant login is its own store. Its checkout template and today's time slots load at
     * once, the store picker is hidden and product picking is enabled. The delivery-option row and
     * the date-time row depend on the login's scheduled and instant flags.
     */
    private void merchantValidation() {
        if (CommonData.isMerchant()) {
            merchantId = CommonData.getLoginResponseData().getUserId();
            apiHitToGetCheckoutTemplate();
            apiHitToGetTimeSlots(DateUtil.getCurrentDate("yyyy-MM-dd"));
            etSelectCustomer.setCompoundDrawables(null, null, null, null);
            etSelectRestaurants.setVisibility(View.GONE);
            tvSelectRestaurants.setVisibility(View.GONE);
            // Three flag combinations: both flags show the on-demand/scheduling choice and hide
            // the slot row; instant only hides both; scheduled only hides the choice and shows the
            // slot row. With neither flag set, the layout defaults stay.
            if (CommonData.getLoginResponseData().getScheduledTask() && CommonData.getLoginResponseData().getInstantTask()) {
                llDeliveryOptions.setVisibility(View.VISIBLE);
                llParentDateTimeSlot.setVisibility(View.GONE);
            }
            if (!CommonData.getLoginResponseData().getScheduledTask() && CommonData.getLoginResponseData().getInstantTask()) {
                llDeliveryOptions.setVisibility(View.GONE);
                llParentDateTimeSlot.setVisibility(View.GONE);
            }
            if (CommonData.getLoginResponseData().getScheduledTask() && !CommonData.getLoginResponseData().getInstantTask()) {
                llDeliveryOptions.setVisibility(View.GONE);
                llParentDateTimeSlot.setVisibility(View.VISIBLE);
            }
            // Without custom orders the order-type choice is hidden, leaving only the normal-order
            // layout.
            if (!CommonData.getLoginResponseData().getIsCustomOrderActive()) {
                llOrderType.setVisibility(View.GONE);
                layoutNomralOrder.setVisibility(View.VISIBLE);
            }
            etSelectProduct.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                etSelectProduct.setBackgroundColor(getColor(R.color.white));
            }
        }
    }

    /**
     * Every view here is routed to onClick, which switches on the view id. openDatePicker later
     * gives the date field its own listener in place of this one.
     */
    private void setOnClickListener() {
        ivAddCustomer.setOnClickListener(this);
        rlCountryCodePickAndDrop.setOnClickListener(this);
        etSelectTime.setOnClickListener(this);
        etSelectDate.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etSelectCustomer.setOnClickListener(this);
        etAddAddress.setOnClickListener(this);
        btnInvoice.setOnClickListener(this);
        etSelectProduct.setOnClickListener(this);
        etSelectRestaurants.setOnClickListener(this);
        etPickupAddress.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnCancelPromo.setOnClickListener(this);
        btnCancelTip.setOnClickListener(this);
        btnSubmitTip.setOnClickListener(this);
        btnSubmitPromo.setOnClickListener(this);
    }

    /**
     * Labels are built from string resources plus the server's terminology
     * (TextUtil.getTerminology). Words such as order, tip, delivery, customer and merchant on this
     * screen therefore follow the marketplace's own naming.
     */
    private void setString() {

        tvAddTipHeading.setText(getStrings(R.string.text_add) + " " + TextUtil.getTerminology().getTIP());
        tvAddPromoHeading.setText(getStrings(R.string.text_add) + " Promo/" + TextUtil.getTerminology().getREFERRAL());

        etAddtip.setHint(getStrings(R.string.text_enter) + " " + TextUtil.getTerminology().getTIP() + " " + getStrings(R.string.label_amount));
        etAddPromo.setHint(getStrings(R.string.text_enter) + " Promo/" + TextUtil.getTerminology().getREFERRAL());

        btnSubmitPromo.setText(getStrings(R.string.text_submit));
        btnSubmitTip.setText(getStrings(R.string.text_submit));
        btnSubmit.setText(getStrings(R.string.text_submit));

        btnCancelTip.setText(getStrings(R.string.cancel));
        btnCancelPromo.setText(getStrings(R.string.cancel));
        btnCancel.setText(getStrings(R.string.cancel));
        tvLoyaltyPointsHeading.setText("Enter loyalty points");
        etLoyaltyPoints.setHint("Enter loyalty points");
        // Pieces are joined with the empty_space resource where a gap is wanted; several labels
        // append text_option, text_type or text_method with no separator in between.
        tvAddAddressHeader.setText(getStrings(R.string.text_select) + getStrings(R.string.empty_space)+ TextUtil.getTerminology().getDELIVERY() +
                getStrings(R.string.empty_space) + getStrings(R.string.text_address));
        etAddAddress.setHint("Select promo");
        etAddAddress.setHint(getStrings(R.string.text_no_address_selected));
        tvSelectDeliveryOption.setText(getStrings(R.string.text_select) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getDELIVERY() + getStrings(R.string.text_option));
        etEnterAmount.setHint(getStrings(R.string.text_enter_amount));
        metDescription.setHint(getStrings(R.string.text_enter_description));
        tvEnterAmount.setText(getStrings(R.string.text_enter_amount));
        tvDescription.setText(getStrings(R.string.text_enter_description));
        rbOnDemand.setText(getStrings(R.string.text_on_demand));
        rbScheduling.setText("Scheduling");
        tvSelectOrderTypeHeader.setText(getStrings(R.string.text_select) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getORDER() +
                getStrings(R.string.text_type));
        tvSelectDeliveryMethodHeader.setText(getStrings(R.string.text_select) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getDELIVERY() +
                getStrings(R.string.text_method));
        tvSelectCustomerHeader.setText(getStrings(R.string.text_select) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getCUSTOMER());
        etSelectCustomer.setHint(TextUtil.getTerminology().getCUSTOMER());
        tvHeader.setText(getStrings(R.string.text_create) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getORDER());
        rbNormalOrder.setText(getStrings(R.string.text_normal) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getORDER());
        rbCustomOrder.setText(getStrings(R.string.text_custom) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getORDER());
        rbPickAndDrop.setText(TextUtil.getTerminology().getPickupAndDrop());
        rbTakeAway.setText(TextUtil.getTerminology().getSELFPICKUP());
        rbHomeDelivery.setText(TextUtil.getTerminology().getHOMEDELIVERY());
        btnInvoice.setText(getStrings(R.string.text_invoice));
        etSelectProduct.setHint(getStrings(R.string.text_select) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getPRODUCT());
        tvSelectProduct.setText(getStrings(R.string.text_select) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getPRODUCT());
        etSelectRestaurants.setHint(getStrings(R.string.text_select) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getMERCHANT());
        tvSelectRestaurants.setText(getStrings(R.string.text_select) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getMERCHANTS());
        etSelectDate.setHint(getStrings(R.string.text_select_date));
        etSelectTime.setHint(getStrings(R.string.text_select_time));
        tvSelectTimeDateHeader.setText(getStrings(R.string.text_select_date_and_time));
        metEmailPickAndDrop.setHint(getStrings(R.string.email_id));
        metEmailPickAndDrop.setFloatingLabelText(getStrings(R.string.email_id));
        metNamePickAndDrop.setFloatingLabelText(getStrings(R.string.text_name));
        metNamePickAndDrop.setHint(getStrings(R.string.text_name));
        tvCountryCodeLabelPickAndDrop.setText(getStrings(R.string.country_code));
        tvPickupAddressLabel.setText(getStrings(R.string.text_pickup_address));
        tvSuggestion.setText(TextUtil.getTerminology().getORDERREMARKS());
        metSuggestion.setHint(TextUtil.getTerminology().getORDERREMARKS());
        etPickupAddress.setHint(getStrings(R.string.text_pickup_address));
    }

    /**
     * Handles every view registered in setOnClickListener. The request codes used to start child
     * screens here are matched again in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAddCustomer:
                // The dialog is kept in a field so onSaveButtonClicked can dismiss it before
                // creating the customer.
                dialog = AdminDescriptionDialog.getInstance(this, this, null);
                dialog.show();
                break;
            case R.id.etAddAddress:
                Intent intent = new Intent(CreateOrderActivity.this, AddCustomerAddress.class);
                // The chosen customer is passed under the key "VENDOR_ID". A saved address comes
                // back with request code 2011, which reloads the list.
                intent.putExtra("VENDOR_ID", customerData);
                startActivityForResult(intent, REQUEST_CODE_FOR_ADD_ADDRESS);
                break;
            case R.id.etPickupAddress:
                startActivityForResult(new Intent(CreateOrderActivity.this, PlaceSearchActivity.class), 1001);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.etSelectCustomer:
                startActivityForResult(new Intent(this, CustomerNameSearchActivity.class), 2000);
                break;
            case R.id.etSelectDate:
                openDatePicker();
                break;
            case R.id.etSelectTime:
                filteredSlots = new ArrayList<>();
                // The current time is formatted and parsed with the same pattern used for slot
                // dates, so both sides are read alike. 'Z' is a literal in the pattern, so both
                // are read in the device's default zone. For example, at 10:00 with slots at 09:30
                // and 10:30, only 10:30 is kept.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                String currentDateTime = sdf.format(new Date());
                Date curDate = null;
                try {
                    curDate = sdf.parse(currentDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // With no slots loaded the dialog opens with an empty list. A slot whose date
                // fails to parse is skipped. A slot equal to the current time is dropped, because
                // compareTo must be below zero.
                if (slot != null) {
                    for (int i = 0; i < slot.getSlots().size(); i++) {
                        try {
                            Date startDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(slot.getSlots().get(i).getDate());
                            if (curDate.compareTo(startDate) < 0) {
                                filteredSlots.add(slot.getSlots().get(i));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                TimeSlotDialog.getInstance(this, filteredSlots, this).show();
                break;
            case R.id.etSelectProduct:
                Intent intentSearchProductActivity = new Intent(this, SearchProductActivity.class);
                // The store id is passed so the search works on that store. The picked product
                // returns with request code 2002.
                intentSearchProductActivity.putExtra("STORE_USER_ID", merchantId);
                startActivityForResult(intentSearchProductActivity, 2002);

                break;
            case R.id.etSelectRestaurants:
                Bundle bundle = new Bundle();
                // The current scheduling flag and delivery method go to the store picker. The
                // chosen store returns with request code 2001.
                bundle.putInt(IS_SCHEDULED_TASK, scheduledTask);
                bundle.putInt(DELIVERY_METHOD, deliveryMethod);
                Intent intent1 = new Intent(CreateOrderActivity.this, SelectMerchantActivity.class);
                intent1.putExtras(bundle);
                startActivityForResult(intent1, 2001);
                break;
            case R.id.rlCountryCodePickAndDrop:
                // The chosen country code is shown for the pick-and-drop contact. The dialog is
                // closed through its static dismissDialog.
                CountrySelectionDailog.getInstance(this, new CountryPickerAdapter.OnCountrySelectedListener() {
                    @Override
                    public void onCountrySelected(Country country) {
                        tvCountryCodePickAndDrop.setText(country.getCountryCode());
                        CountrySelectionDailog.dismissDialog();
                    }
                }).show();
                break;
            // The tip, promo and loyalty buttons only set or clear their flag and fetch the bill
            // again. What is actually sent is decided in apiHitToGetBillBreakDown.
            case R.id.btnCancelTip:
                isTipAdded = false;
                apiHitToGetBillBreakDown();
                break;
            case R.id.btnSubmitTip:
                isTipAdded = true;
                apiHitToGetBillBreakDown();
                break;
            case R.id.btnSubmitPromo:
                isPromoApplied = true;
                apiHitToGetBillBreakDown();

                break;
            case R.id.btnCancelPromo:
                isPromoApplied = false;
                // Cancelling the promo also clears a promo picked from the list, so neither a
                // promo id nor a code is sent.
                promo_id = 0;
                apiHitToGetBillBreakDown();
                break;
            case R.id.btnCancel:
                isLoyaltyPointAdded = false;
                apiHitToGetBillBreakDown();
                break;
            case R.id.btnSubmit:
                isLoyaltyPointAdded = true;
                apiHitToGetBillBreakDown();
                break;
            // Invoice is two-step. With no bill, a successful validation runs getDataFromFields,
            // which queues the breakdown request. Because the response arrives later,
            // billBreakdownData is still null below on this same tap, and the order is sent only
            // on a later tap after the bill is shown.
            case R.id.btnInvoice:
                if (billBreakdownData == null) {
                    if (validateFields()) {
                        getDataFromFields();
                    }
                }
                if (billBreakdownData != null) {
                    // Custom orders are validated again because the amount and description can
                    // still change after the bill. Normal orders are sent with the fetched bill as
                    // it is.
                    if (rbCustomOrder.isChecked()) {
                        if (validateFields()) {
                            apiHitToCreateCustomOrder();
                        }
                    } else if (billBreakdownData != null && rbNormalOrder.isChecked()) {
                        apiHitToCreateNormalOrder();
                    }
                }

                break;
        }
    }

    /**
     * Builds the breakdown request from the current screen state. It runs after invoice
     * validation, on tip, promo and loyalty submit or cancel, on a tip chip and on a promo pick.
     * The response replaces billBreakdownData, redraws the summary and turns the invoice button
     * into a create-order button.
     */
    private void apiHitToGetBillBreakDown() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("access_token", CommonData.getAccessToken());
        // The address follows the delivery choice. Take-away sends the customer's stored address
        // with self_pickup 1. Home delivery sends the address text with self_pickup 0. Pick and
        // drop sends the address text without self_pickup.
        if (rbTakeAway.isChecked()) {
            builder.add("customer_address", customerAddress);
            builder.add("self_pickup", 1);
        } else if (rbHomeDelivery.isChecked()) {
            builder.add("customer_address", etAddAddress.getText().toString());
            builder.add("self_pickup", 0);
        } else {
            builder.add("customer_address", etAddAddress.getText().toString());
        }
        builder.add("is_scheduled", scheduledTask);
        // Date and time fields are joined as "yyyy-MM-dd HH:mm" and converted to the ISO pattern
        // the API takes. For example, "2024-05-01" plus "10:30" is passed as "2024-05-01 10:30".
        builder.add("job_pickup_datetime", DateUtil.displayLocalDateTime(etSelectDate.getText().toString() + " " + etSelectTime.getText().toString(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        // Fixed payment method code, the same value the normal order sends.
        builder.add("payment_method", 8);
        builder.add("products", pricingArrayList);
        // Loyalty points are sent as typed text only after their submit button; the key is spelled
        // "loalty_points".
        if (isLoyaltyPointAdded) {
            builder.add("loalty_points", etLoyaltyPoints.getText().toString());
        } else {
            if (builder.build().getMap().containsKey("loalty_points")) {
                builder.remove("loalty_points");
            }
        }
        // The store and the chosen customer identify whose products and prices the server uses.
        builder.add("store_id", merchantId);
        builder.add("vendor_id", vendorid);

        // A custom order sends the typed amount and the custom and pickup-anywhere flags, adds
        // job_pickup_datetime again as today's date, and removes products and self_pickup. A
        // normal order sends the computed amount plus the checkout template.
        if (rbCustomOrder.isChecked()) {
            builder.add("amount", etEnterAmount.getText().toString());
            builder.add("is_custom_order", 1);
            builder.add("is_pickup_anywhere", 1);
            builder.add("job_pickup_datetime", DateUtil.getCurrentDate("yyyy-MM-dd"));
            builder.remove("products");
            builder.remove("self_pickup");
        } else {
            builder.add("amount", amount);
            if (adminTemplate != null) {
                Gson gson = new GsonBuilder().create();
                // Gson serializes the whole template list, including values written by
                // getDataFromFields and by upload results.
                String jsonstring = gson.toJson(adminTemplate.getTemplate());
                builder.add("checkout_template", jsonstring);
            }
        }
        // 2 = home delivery, 8 = pick and drop
        if (deliveryMethod == 2 || deliveryMethod == 8 || rbCustomOrder.isChecked()) {
            // All four coordinate keys take the picked customer address. Pick and drop also sends
            // the chosen pickup place. The take-away branch sends zeros; since take-away means
            // deliveryMethod 4, this branch is reached only for a custom order.
            builder.add("job_pickup_latitude", companyLatitude);
            builder.add("job_pickup_longitude", companyLongitude);
            builder.add("latitude", companyLatitude);
            builder.add("longitude", companyLongitude);
            if (rbPickAndDrop.isChecked()) {
                builder.add("custom_pickup_address", etPickupAddress.getText().toString());
                builder.add("custom_pickup_latitude", custome_pickup_lattitude);
                builder.add("custom_pickup_longitude", custom_pickup_longitud);
            }
            if (rbTakeAway.isChecked()) {
                builder.add("job_pickup_latitude", 0);
                builder.add("job_pickup_longitude", 0);
                builder.add("latitude", 0);
                builder.add("longitude", 0);
            }
        }
        // A promo picked from the list and a typed code are independent, so both can be sent in
        // one request.
        if (promo_id > 0) {
            builder.add("promo_id", promo_id);
        }
        if (isPromoApplied) {
            builder.add("promo_code", etAddPromo.getText().toString());
        } else {
            if (builder.build().getMap().containsKey("promo_code")) {
                builder.remove("promo_code");
            }
        }
        if (isTipAdded) {
            builder.add("tip", etAddtip.getText().toString());
        } else {
            if (builder.build().getMap().containsKey("tip")) {
                builder.remove("tip");
            }
        }
        Call<BaseModel> call = RestClient.getApiInterface(this).getBillBreakDown(builder.build().getMap());
        // The callbacks run after the response arrives. billBreakdownData and the summary views
        // change only here, not when the request is queued.
        call.enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                rvBillSummary.setVisibility(View.VISIBLE);
                billBreakdownData = baseModel.toResponseModel(BillBreakDownData.class);
                // The promo list is refreshed only for normal orders with no promo picked yet.
                // Once a promo is picked, a response with promos leaves the list as it was; a
                // response without promos hides the heading.
                if (billBreakdownData.getPROMOS().size() > 0 && !rbCustomOrder.isChecked() && promo_id == 0) {
                    tvSelectPromo.setText(getStrings(R.string.text_add) + " Promo/" + TextUtil.getTerminology().getREFERRAL());
                    tvSelectPromo.setVisibility(View.VISIBLE);
                    setPromoAdapter(billBreakdownData.getPROMOS());
                } else if (billBreakdownData.getPROMOS().size() == 0) {
                    tvSelectPromo.setVisibility(View.GONE);
                }
                // These are first-pass visibilities. The loyalty login flag, the server's tip flag
                // and its show-promo flag below set those rows again, so the server flags decide
                // the final state, including for custom orders.
                if (!rbCustomOrder.isChecked()) {
                    llAddTip.setVisibility(View.VISIBLE);
                    llAddPromo.setVisibility(View.VISIBLE);
                    llLoyaltyPoints.setVisibility(View.VISIBLE);
                    llAddTipButton.setVisibility(View.GONE);
                    llLoyaltyPointsButton.setVisibility(View.GONE);
                    llAddPromoButton.setVisibility(View.GONE);
                } else {
                    llAddPromo.setVisibility(View.GONE);
                    llAddTip.setVisibility(View.GONE);
                    llLoyaltyPoints.setVisibility(View.GONE);
                }
                if (CommonData.getLoginResponseData().getIsLoayltyPoint()) {
                    llLoyaltyPoints.setVisibility(View.VISIBLE);
                } else {
                    llLoyaltyPoints.setVisibility(View.GONE);
                }
                // The tip list is rebuilt from each response until a chip has been picked, then
                // left alone.
                if (!isTipSelected) {
                    setTipAdapter(billBreakdownData.getTIPOPTIONLIST());
                }
                // Setting the text fires the watcher from setTextWatcher. String.valueOf of a
                // double is never empty (0 gives "0.0"), so the tip submit row becomes visible
                // again after the hide above.
                etAddtip.setText(String.valueOf(billBreakdownData.gettIP()));
                if (billBreakdownData.getTIPENABLEDISABLE()) {
                    llAddTip.setVisibility(View.VISIBLE);
                } else {
                    llAddTip.setVisibility(View.GONE);
                }
                if (billBreakdownData.isSHOWPROMOBTN()) {
                    llAddPromo.setVisibility(View.VISIBLE);
                } else {
                    llAddPromo.setVisibility(View.GONE);
                }
                setBillBreakdownAdapter();
                // The button label now names the order and the net payable amount in the account
                // currency, as formatted by TextUtil.getDoubleValue. The next tap submits the
                // order.
                btnInvoice.setText(getStrings(R.string.text_create) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getORDER() + "-" +
                        CommonData.getCurrency() +
                        TextUtil.getDoubleValue(String.valueOf(billBreakdownData.getNETPAYABLEAMOUNT())));
                ScrollView scrollview = ((ScrollView) findViewById(R.id.scrollCreateOrder));
                // Posting waits until the new summary is laid out, so fullScroll reaches the new
                // bottom of the form.
                scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }

            // A failed request leaves billBreakdownData and the views as they were.
            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Horizontal chip list built from the server's tip options. A pick arrives in onTipSelected.
     */
    private void setTipAdapter(ArrayList<TipOptionList> tipOptionLists) {
        rvTipList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        TipAdapter tipAdapter = new TipAdapter(tipOptionLists, this);
        rvTipList.setAdapter(tipAdapter);
    }

    /**
     * A pick arrives in onPromoCodeClicked. Passing an empty list clears the chips.
     */
    private void setPromoAdapter(ArrayList<PROMO> promoArrayList) {
        rvPromoCode.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPromoCode.setAdapter(new PromoCodeAdapter(promoArrayList, this));
    }

    /**
     * Checks run in order; the first failure shows a message, sometimes focuses the field, and
     * returns false. The customer field must never be empty.
     */
    private boolean validateFields() {
        if (TextUtil.isEmpty(etSelectCustomer.getText().toString())) {
            Utils.snackBar(this, "please select" + getStrings(R.string.empty_space) + TextUtil.getTerminology().getCUSTOMER());
            etSelectCustomer.requestFocus();
            return false;
        } else if (CommonData.isMerchant() && !rbCustomOrder.isChecked()) {
            if (pricingArrayList.size() == 0) {
                Utils.snackBar(this, "please select at least one product");
                return false;
            }
        } else {
            // A normal order from a non-merchant needs a store, at least one product, and an
            // address unless take-away is checked.
            if (rbNormalOrder.isChecked()) {
                if (TextUtil.isEmpty(etSelectRestaurants.getText().toString())) {
                    etSelectRestaurants.setError("please select" + getStrings(R.string.empty_space) + TextUtil.getTerminology().getSTORE());
                    etSelectRestaurants.requestFocus();
                    return false;
                }

                if (pricingArrayList.size() == 0) {
                    Utils.snackBar(this, "please select at least one product");
                    return false;
                }

                if (TextUtil.isEmpty(etAddAddress.getText().toString()) && !rbTakeAway.isChecked()) {
                    Utils.snackBar(this, "please select address");
                    etAddAddress.requestFocus();
                    return false;
                }

            }

            // A custom order needs an address, an amount and a description whatever delivery radio
            // is checked.
            if (rbCustomOrder.isChecked()) {
                if (TextUtil.isEmpty(etAddAddress.getText().toString())) {
                    Utils.snackBar(this, "please select address");
                    return false;
                }

                if (TextUtil.isEmpty(etEnterAmount.getText().toString())) {
                    Utils.snackBar(this, "Enter Amount");
                    etEnterAmount.requestFocus();
                    return false;
                }

                if (TextUtil.isEmpty(metDescription.getText().toString())) {
                    Utils.snackBar(this, "Enter Description");
                    metDescription.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Installs the real date listener, which replaces the activity's onClick for that view, and
     * runs it for this first tap, so the dialog opens at once.
     */
    private void openDatePicker() {
        // The calendar starts at the current date, so the first dialog opens on today. The same
        // calendar receives each pick and is reused by later taps, so the dialog reopens on the
        // last date picked.
        myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar.MONTH is, so it is stored unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        etSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CreateOrderActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        etSelectDate.performClick();

    }

    /**
     * The date is written in US-locale digits, then the slots for that date are reloaded. A time
     * already in the time field is kept.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        etSelectDate.setText(sdf.format(myCalendar.getTime()));
        apiHitToGetTimeSlots(sdf.format(myCalendar.getTime()));
    }

    /**
     * Results that are cancelled or carry no data are ignored. The request codes are the image
     * chooser's two Picker codes, 2011 (address added or edited), 1001 (pickup place), 2000
     * (customer), 2001 (merchant), 2002 (product) and 578 (PDF document).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored; all of these codes expect data
        // back.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Both image codes go back to the chooser, which then delivers the picked image to
                // loadImage.
                case Picker.PICK_IMAGE_DEVICE:
                    mImageChooser.onActivityResult(requestCode, resultCode, data);
                    break;
                case Picker.PICK_IMAGE_CAMERA:
                    mImageChooser.onActivityResult(requestCode, resultCode, data);
                    break;
                // An address was added or edited, so the current customer's list is reloaded.
                case 2011:
                    apiHitToGetAddress(vendorid);
                    break;
                case 1001:
                    // "data1" carries the place's text and the Location parcelable carries its
                    // coordinates. The coordinates are stored as strings for pick and drop.
                    if (data.hasExtra("data1")) {
                        String data1 = data.getExtras().getString("data1");
                        etPickupAddress.setText(data1);
                    }
                    if (data.getExtras().containsKey(Location.class.getName())) {
                        Location location = data.getExtras().getParcelable(Location.class.getName());
                        custome_pickup_lattitude = Double.toString(location.getLatLng().latitude);
                        custom_pickup_longitud = Double.toString(location.getLatLng().longitude);
                        Log.d("===latlng", "" + location.getLatLng().longitude);
                    }
                    break;
                case 2000:
                    // A new customer resets everything tied to the previous one: product lists,
                    // bill, summaries, promo list and store name. The customer's addresses are
                    // then loaded. The address section is hidden only for a take-away normal
                    // order.
                    if (data.hasExtra("EXTRA_CUSTOMER_NAME")) {
                        customerData = (CustomerData) data.getSerializableExtra("EXTRA_CUSTOMER_NAME");
                        customerEmail = customerData.getEmail();
                        customerName = customerData.getName();
                        customerPhone = customerData.getPhoneNo();
                        customerAddress = customerData.getAddress();
                        vendorid = customerData.getVendorId();
                        productDatumArrayList = new ArrayList<>();
                        pricingArrayList = new ArrayList<>();
                        billBreakdownData = null;
                        btnInvoice.setText(getStrings(R.string.text_invoice));
                        rvBillSummary.setVisibility(View.GONE);
                        // The field shows the customer's email; validateFields only checks that it
                        // is not empty.
                        etSelectCustomer.setText(customerData.getEmail());
                        apiHitToGetAddress(vendorid);
                        etSelectRestaurants.setText("");
                        rvBillSummaryProduct.setVisibility(View.GONE);
                        llLoyaltyPoints.setVisibility(View.GONE);
                        llAddPromo.setVisibility(View.GONE);
                        llAddTip.setVisibility(View.GONE);
                        etSelectProduct.setText("");
                        setProductAdapter(new ArrayList<ProductDatum>());
                        setPromoAdapter(new ArrayList<PROMO>());
                        if (rbTakeAway.isChecked() && !rbCustomOrder.isChecked()) {
                            llAddress.setVisibility(View.GONE);
                        } else {
                            llAddress.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2001:
                    // A new store clears the products, the bill and the tip, promo and loyalty
                    // rows. The store name is shown with its id in brackets, for example "Corner
                    // Shop(12)".
                    if (data.hasExtra("MERCHANT_DATA")) {
                        RestaurantDatum restaurantDatum = (RestaurantDatum) data.getSerializableExtra("MERCHANT_DATA");
                        merchantId = restaurantDatum.getUserId();
                        etSelectRestaurants.setText(restaurantDatum.getStoreName() + "(" + merchantId + ")");
                        etSelectProduct.setEnabled(true);
                        etSelectProduct.setText("");
                        setProductAdapter(new ArrayList<ProductDatum>());
                        setPromoAdapter(new ArrayList<PROMO>());
                        llAddTip.setVisibility(View.GONE);
                        llAddPromo.setVisibility(View.GONE);
                        llLoyaltyPoints.setVisibility(View.GONE);
                        rvBillSummary.setVisibility(View.GONE);
                        rvBillSummaryProduct.setVisibility(View.GONE);
                        setPromoAdapter(new ArrayList<PROMO>());
                        tvSelectPromo.setVisibility(View.GONE);
                        billBreakdownData = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            etSelectProduct.setBackgroundColor(getColor(R.color.white));
                        }

                        // The old template's field list is emptied before the new one is fetched.
                        // If the new response carries no AdminTemplate, no fields of the previous
                        // store are sent.
                        if (checkoutTemplateData != null) {
                            if (adminTemplate != null) {
                                adminTemplate.setTemplate(new ArrayList<TemplateData>());
                            }
                        }
                        apiHitToGetCheckoutTemplate();
                        // Slots are reloaded for today only when Scheduling is checked, because a
                        // store is needed for the slot request.
                        if (rbScheduling.isChecked()) {
                            llParentDateTimeSlot.setVisibility(View.VISIBLE);
                            apiHitToGetTimeSlots(DateUtil.getCurrentDate("yyyy-MM-dd"));
                        } else {
                            llParentDateTimeSlot.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2002:
                    // The product is added with quantity 1. An earlier entry with the same id is
                    // replaced in both lists, so picking the same product again resets its
                    // quantity and customizations. The bill is dropped.
                    if (data.hasExtra("PRODUCT_DATA")) {
                        billBreakdownData = null;
                        btnInvoice.setText(getStrings(R.string.text_invoice));
                        rvBillSummary.setVisibility(View.GONE);
                        rvBillSummaryProduct.setVisibility(View.GONE);
                        ProductDatum productDatum = (ProductDatum) data.getSerializableExtra("PRODUCT_DATA");
                        for (int j = 0; j < productDatumArrayList.size(); j++) {
                            if (productDatumArrayList.get(j).getProductId() == productDatum.getProductId()) {
                                productDatumArrayList.remove(j);
                            }
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // For product 42 with one selected option priced 20, the entry becomes
                            // {"product_id":"42","quantity":1,"customizations":[{"cust_id":…,"name":…,"unit_price":20,"total_price":20,"quantity":1}]}.
                            jsonObject.put("product_id", String.valueOf(productDatum.getProductId())).put("quantity", 1);
                            JSONArray jsonArray = new JSONArray();
                            if (productDatum.getCustomization() != null && productDatum.getCustomization().size() > 0) {
                                for (int j = 0; j < productDatum.getCustomization().size(); j++) {
                                    for (int k = 0; k < productDatum.getCustomization().get(j).getCustomizeOptions().size(); k++) {
                                        if (productDatum.getCustomization().get(j).getCustomizeOptions().get(k).isSelected()) {
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("cust_id", productDatum.getCustomization().get(j).getCustomizeOptions().get(k).getCustId());
                                            jsonObject1.put("name", productDatum.getCustomization().get(j).getCustomizeOptions().get(k).getName());
                                            jsonObject1.put("unit_price", productDatum.getCustomization().get(j).getCustomizeOptions().get(k).getPrice());
                                            jsonObject1.put("total_price", productDatum.getCustomization().get(j).getCustomizeOptions().get(k).getPrice());
                                            jsonObject1.put("quantity", 1);
                                            jsonArray.put(jsonObject1);
                                        }
                                    }
                                    // The same array is put once per customization group, so it
                                    // ends up holding the selected options of every group. It is
                                    // present but empty when groups exist and none is selected,
                                    // and absent when there are no groups.
                                    jsonObject.put("customizations", jsonArray);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Compared with the String form of the id, matching how product_id was
                        // stored.
                        for (int j = 0; j < pricingArrayList.size(); j++) {
                            try {
                                if (pricingArrayList.get(j).get("product_id").equals(String.valueOf(productDatum.getProductId()))) {
                                    pricingArrayList.remove(j);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        pricingArrayList.add(jsonObject);
                        productDatumArrayList.add(productDatum);
                        setProductAdapter(productDatumArrayList);
                    }
                    break;
                case 578:
                    // The picked PDF's content URI is turned into a file path by PathUtil. The
                    // flag sends the upload result to the document branch. Any failure here is
                    // caught and nothing is uploaded.
                    try {
                        Log.e("doc", "doc");
                        String path = PathUtil.getPath(this, data.getData());
                        File file = new File(path);
                        isDocumentSelected = true;
                        apiHitForRefImage(file);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the file as "ref_image". On success the returned URL becomes the value of the
     * template field at position, and that field's view is refreshed. The view is found by the
     * label at the same index in CommonData's template, so both lists must keep the same order.
     */
    private void apiHitForRefImage(File file) {
        MultipartParams.Builder builder = new MultipartParams.Builder();
        builder.addFile("ref_image", file);
        Call<BaseModel> call1 = RestClient.getApiInterface(this).uploadRefImage(builder.build().getMap());
        call1.enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                try {
                    ImageRef imageRef = baseModel.toResponseModel(ImageRef.class);
                    // The flag is reset after a document, so the next image upload takes the image
                    // branch.
                    if (isDocumentSelected) {
                        adminTemplate.getTemplate().get(position).setValue(imageRef.getRefImage());
                        ((TemplateDocument) customMap.get(CommonData.getAdminTemplate().get(position).getLabel())).refreshAdapter(imageRef.getRefImage());
                        isDocumentSelected = false;
                    } else {
                        adminTemplate.getTemplate().get(position).setValue(imageRef.getRefImage());
                        ((TemplateImages) customMap.get(CommonData.getAdminTemplate().get(position).getLabel())).addImageUrl(imageRef.getRefImage(),
                                adminTemplate.getTemplate().get(position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Called by ImageChooser after a pick. Only the first image's thumbnail path is uploaded; an
     * empty list or an empty path uploads nothing. The upload takes the image branch unless a
     * document upload is still pending.
     */
    @Override
    public void loadImage(List<ChosenImage> list) {
        try {
            if (list != null && list.size() > 0) {
                if (list.get(0).getThumbnailPath() != null && !list.get(0).getThumbnailPath().equalsIgnoreCase("")) {
                    File file = new File(list.get(0).getThumbnailPath());
                    apiHitForRefImage(file);
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * A new adapter is made each time with this activity as its listener, so quantity changes,
     * zero quantities and an empty list come back here.
     */
    private void setProductAdapter(ArrayList<ProductDatum> arrayList) {
        rvProduct.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ProductRecyclerAdapter(arrayList, this);
        rvProduct.setAdapter(adapter);
    }

    /**
     * Builds two lists from the current bill: product rows (name, total price, customization
     * names) for the upper list and charge rows for the lower one. The product list becomes
     * visible only if the bill has at least one product.
     */
    private void setBillBreakdownAdapter() {
        billBreakdownDataArrayList = new ArrayList<>();
        ArrayList<BillBreakdownData> addOnsList = new ArrayList<>();
        for (int i = 0; i < billBreakdownData.getPRODUCTS().size(); i++) {
            String customization = "";
            rvBillSummaryProduct.setVisibility(View.VISIBLE);
            if (billBreakdownData.getPRODUCTS().get(i).getCustomizations() != null && billBreakdownData.getPRODUCTS().get(i).getCustomizations().size() > 0) {
                for (int j = 0; j < billBreakdownData.getPRODUCTS().get(i).getCustomizations().size(); j++) {
                    // Names are joined with commas. For "Cheese" and "Olives": the first step
                    // gives ",Cheese", and the replace removes the comma, giving "Cheese"; the
                    // second step gives "Cheese,Olives". The replace removes every comma,
                    // including any inside the first name.
                    customization = customization + "," + billBreakdownData.getPRODUCTS().get(i).getCustomizations().get(j).getName();
                    if (j == 0) {
                        customization = customization.replace(",", "");
                    }
                }
            }
            addOnsList.add(new BillBreakdownData(billBreakdownData.getPRODUCTS().get(i).getProductName(),
                    billBreakdownData.getPRODUCTS().get(i).getTotalPrice(), false, 0, 1, customization, true));
        }
        // Row order is subtotal, each tax in server order, delivery charge, tip, then the
        // discount. Delivery charge, tip and discount appear only when above zero.
        billBreakdownDataArrayList.add(new BillBreakdownData(getStrings(R.string.label_subtotal_amount), billBreakdownData.getACTUALAMOUNT(), false, 0, 1));
        if (billBreakdownData.getUSERTAXES() != null) {
            for (int i = 0; i < billBreakdownData.getUSERTAXES().size(); i++) {
                billBreakdownDataArrayList.add(new BillBreakdownData(billBreakdownData.getUSERTAXES().get(i).getTaxName(), billBreakdownData.getUSERTAXES().get(i).getTaxAmount(), false, billBreakdownData.getUSERTAXES().get(i).getTaxPercentage(),
                        billBreakdownData.getUSERTAXES().get(i).getTaxType()));
            }
        }
        if (billBreakdownData.getDELIVERYCHARGE() > 0) {
            billBreakdownDataArrayList.add(new BillBreakdownData(TextUtil.getTerminology().getDELIVERYCHARGE() + ":", billBreakdownData.getDELIVERYCHARGE(),false,0,1));
        }
        if (billBreakdownData.gettIP() > 0) {
            billBreakdownDataArrayList.add(new BillBreakdownData(TextUtil.getTerminology().getTIP() + ":", billBreakdownData.gettIP(),false,0,1));
        }
        if (billBreakdownData.getAPPLIEDPROMOS() != null && billBreakdownData.getAPPLIEDPROMOS().size() > 0) {
            // Only the first applied promo is shown. Its row is the only one passed true in the
            // third argument.
            APPLIEDPROMO appliedpromo = billBreakdownData.getAPPLIEDPROMOS().get(0);
            if (appliedpromo.getPromoDiscount() > 0) {
                String label = getStrings(R.string.discount) + getStrings(R.string.left_bracket) + getStrings(R.string.label_promo_applied) + appliedpromo.getPromoCode() + getStrings(R.string.right_bracket);
                billBreakdownDataArrayList.add(new BillBreakdownData(label, appliedpromo.getPromoDiscount(),true,0,1));
            }
        }
        rvBillSummaryProduct.setLayoutManager(new LinearLayoutManager(this));
        AddonProductAdapter productAdapter = new AddonProductAdapter(addOnsList);
        rvBillSummaryProduct.setAdapter(productAdapter);

        // The adapter uses the currency symbol from the breakdown response.
        billBreakdownAdapter = new BillBreakdownAdapter(billBreakdownDataArrayList, billBreakdownData.getCURRENCY().getSymbol());
        rvBillSummary.setLayoutManager(new LinearLayoutManager(this));
        rvBillSummary.setAdapter(billBreakdownAdapter);
    }

    /**
     * The radios are paired by hand: each case unchecks its partners. The order-type cases drop
     * the bill and switch layouts, the delivery cases set deliveryMethod, and the scheduling cases
     * set scheduledTask. Delivery and scheduling changes leave billBreakdownData in place.
     */
    public void onRadioClicked(View view) {
        switch (view.getId()) {
            case R.id.rbNormalOrder:
                // The adapters are rebuilt from the old bill before it is cleared; the summary
                // lists are hidden just after.
                if (billBreakdownData != null) {
                    setBillBreakdownAdapter();
                    billBreakdownData = null;
                }
                rvBillSummary.setVisibility(View.GONE);
                llAddPromo.setVisibility(View.GONE);
                llAddTip.setVisibility(View.GONE);
                rvBillSummaryProduct.setVisibility(View.GONE);
                llLoyaltyPoints.setVisibility(View.GONE);
                billBreakdownDataArrayList = new ArrayList<>();
                // For a normal order the address section shows only when a customer is chosen and
                // take-away is not checked.
                if (!TextUtil.isEmpty(etSelectCustomer.getText().toString()) && !rbTakeAway.isChecked()) {
                    llAddress.setVisibility(View.VISIBLE);

                } else {
                    llAddress.setVisibility(View.GONE);
                }
                layoutCustomOrder.setVisibility(View.GONE);
                layoutNomralOrder.setVisibility(View.VISIBLE);
                btnInvoice.setText(getStrings(R.string.text_invoice));
                rbCustomOrder.setChecked(false);
                metSuggestion.setVisibility(View.VISIBLE);
                tvSuggestion.setVisibility(View.VISIBLE);
                break;
            case R.id.rbCustomOrder:
                billBreakdownDataArrayList = new ArrayList<>();
                rvBillSummary.setVisibility(View.GONE);
                rvBillSummaryProduct.setVisibility(View.GONE);
                llLoyaltyPoints.setVisibility(View.GONE);
                llAddPromo.setVisibility(View.GONE);
                llAddTip.setVisibility(View.GONE);
                if (billBreakdownData != null) {
                    setBillBreakdownAdapter();
                    billBreakdownData = null;
                }
                btnInvoice.setText(getStrings(R.string.text_invoice));
                // For a custom order the address section shows whenever a customer is chosen,
                // take-away included, since validateFields requires an address for custom orders.
                if (!TextUtil.isEmpty(etSelectCustomer.getText().toString())) {
                    llAddress.setVisibility(View.VISIBLE);
                } else {
                    llAddress.setVisibility(View.GONE);
                }
                metSuggestion.setVisibility(View.GONE);
                tvSuggestion.setVisibility(View.GONE);
                layoutCustomOrder.setVisibility(View.VISIBLE);
                layoutNomralOrder.setVisibility(View.GONE);
                rbNormalOrder.setChecked(false);
                break;
            case R.id.rbScheduling:
                rbOnDemand.setChecked(false);
                scheduledTask = 1;
                // Slots need a store. They are shown and fetched when a store is chosen or the
                // user is a merchant. Otherwise the row stays hidden until a store pick, whose
                // result fetches slots if Scheduling is checked.
                if (TextUtil.isEmpty(etSelectRestaurants.getText().toString()) && !CommonData.isMerchant()) {
                    llParentDateTimeSlot.setVisibility(View.GONE);

                } else {
                    llParentDateTimeSlot.setVisibility(View.VISIBLE);
                    apiHitToGetTimeSlots(DateUtil.getCurrentDate("yyyy-MM-dd"));
                }

                break;
            case R.id.rbOnDemand:
                rbScheduling.setChecked(false);
                scheduledTask = 0;
                llParentDateTimeSlot.setVisibility(View.GONE);

                break;
            case R.id.rbTakeAway:
                llPickAndDrop.setVisibility(View.GONE);
                llAddress.setVisibility(View.GONE);
                rbHomeDelivery.setChecked(false);
                rbPickAndDrop.setChecked(false);
                // The value read by apiHitToGetBillBreakDown to decide which coordinates to send.
                deliveryMethod = 4;
                break;
            case R.id.rbPickAndDrop:
                if (!TextUtil.isEmpty(etSelectCustomer.getText().toString())) {
                    llAddress.setVisibility(View.VISIBLE);
                }
                llPickAndDrop.setVisibility(View.VISIBLE);
                rbTakeAway.setChecked(false);
                rbHomeDelivery.setChecked(false);
                deliveryMethod = 8;
                break;
            case R.id.rbHomeDelivery:
                if (!TextUtil.isEmpty(etSelectCustomer.getText().toString())) {
                    llAddress.setVisibility(View.VISIBLE);
                }
                llPickAndDrop.setVisibility(View.GONE);
                rbTakeAway.setChecked(false);
                rbPickAndDrop.setChecked(false);
                deliveryMethod = 2;
                break;
        }
    }

    @Override
    public void onSaveButtonClicked(final Bundle bundle) {
        // Called by AdminDescriptionDialog, opened from the add-customer icon. The bundle carries
        // the name, email and phone the user entered.
        dialog.dismiss();
        apiHitToAddCustomer(bundle);

    }

    /**
     * Creates the customer on the server. On success the new customer becomes the selection,
     * vendorid comes from the response and the address list loads. Unlike picking an existing
     * customer, the products and bill are kept.
     */
    private void apiHitToAddCustomer(final Bundle bundle) {

        customerName = bundle.getString("USER_NAME");
        customerEmail = bundle.getString("USER_EMAIL_ID");
        customerPhone = bundle.getString("USER_PHONE_NUMBER");

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("access_token", CommonData.getAccessToken());
        builder.add("phone_no", bundle.getString("USER_PHONE_NUMBER"));
        builder.add("first_name", customerName);
        builder.add("email", customerEmail);
        Call<BaseModel> call = RestClient.getApiInterface(this).addCustomer(builder.build().getMap());
        call.enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                NewCustomerDat vendordata = baseModel.toResponseModel(NewCustomerDat.class);
                customerData = vendordata.getVendorDetails();
                vendorid = vendordata.getVendorDetails().getVendorId();
                etSelectCustomer.setText(bundle.getString("USER_EMAIL_ID"));
                if (!rbTakeAway.isChecked()) {
                    llAddress.setVisibility(View.VISIBLE);
                } else {
                    llAddress.setVisibility(View.GONE);
                }
                apiHitToGetAddress(vendorid);
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    @Override
    public void onTipSelected(double tip) {
        // A chip fixes the tip. Marking it added and selected means the amount is sent and later
        // responses no longer rebuild the chip list.
        isTipSelected = true;
        isTipAdded = true;
        etAddtip.setText(String.valueOf(tip));
        apiHitToGetBillBreakDown();
    }

    /**
     * Fetches slots for the given yyyy-MM-dd date and the current store. The result replaces slot,
     * which the time field filters when tapped.
     */
    private void apiHitToGetTimeSlots(String date) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("access_token", CommonData.getAccessToken());
        builder.add("date", date);
        builder.add("marketplace_user_id", CommonData.getMarketplaceUserId());
        builder.add("new_flow", 1);
        builder.add("user_id", merchantId);
        Call<BaseModel> call = RestClient.getApiInterface(this).getTimeSlots(builder.build().getMap());
        call.enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                slot = baseModel.toResponseModel(TimeSlot.class);
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    @Override
    public void onTimeSlotClicked(Slot slot) {
        // Only the slot's HH:mm is shown. The breakdown and a scheduled order join it with the
        // date field. The parameter hides the slot field here.
        TimeSlotDialog.dismissDialog();
        etSelectTime.setText(DateUtil.displayDateTime(slot.getDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "HH:mm"));
    }

    /**
     * Sends the order using the fetched bill. The amount is its net payable, and the delivery
     * charge and tip come from the bill rather than from the fields. Job coordinates are sent as
     * 0. The screen closes on success.
     */
    private void apiHitToCreateNormalOrder() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("access_token", CommonData.getAccessToken());
        builder.add("amount", billBreakdownData.getNETPAYABLEAMOUNT());
        builder.add("marketplace_reference_id", CommonData.getLoginResponseData().getMarketplaceReferenceId());
        if (adminTemplate != null) {
            Gson gson = new GsonBuilder().create();
            String jsonstring = gson.toJson(adminTemplate.getTemplate());
            builder.add("checkout_template", jsonstring);
        }
        builder.add("currency_id", billBreakdownData.getCURRENCY().getCurrencyId());
        // The address and self_pickup follow the same choice as in the breakdown request.
        if (rbTakeAway.isChecked()) {
            builder.add("customer_address", customerAddress);
            builder.add("self_pickup", 1);
        } else if (rbHomeDelivery.isChecked()) {
            builder.add("self_pickup", 0);
            builder.add("customer_address", etAddAddress.getText().toString());
        } else {
            builder.add("customer_address", etAddAddress.getText().toString());
        }

        // The customer details come from the picked customer or from the customer just created.
        builder.add("customer_username", customerName);
        builder.add("customer_phone", customerPhone);
        builder.add("customer_email", customerEmail);
        builder.add("job_description", metSuggestion.getText().toString());
        builder.add("delivery_charge", billBreakdownData.getDELIVERYCHARGE());
        // A scheduled order is placed for its chosen date and slot, as the bill was; any other for now.
        builder.add("job_date_time", rbScheduling.isChecked() ? DateUtil.displayLocalDateTime(etSelectDate.getText().toString() + " " + etSelectTime.getText().toString(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") : DateUtil.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        builder.add("payment_method", 8);
        builder.add("job_latitude", 0);
        builder.add("job_longitude", 0);
        // The same product JSON entries that priced the bill are sent unchanged.
        builder.add("products", pricingArrayList);
        builder.add("is_scheduled", rbScheduling.isChecked() ? 1 : 0);
        builder.add("store_id", merchantId);
        builder.add("tip", billBreakdownData.gettIP());
        builder.add("vendor_id", vendorid);
        Call<BaseModel> createOrderCall = RestClient.getApiInterface(this).normalOrder(builder.build().getMap());
        createOrderCall.enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                finish();
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Sends a custom order with the typed amount and description, the picked address's coordinates
     * as delivery coordinates, and the current time as pickup. The currency and payment method
     * come from the fetched bill. The screen closes on success.
     */
    private void apiHitToCreateCustomOrder() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("access_token", CommonData.getAccessToken());
        builder.add("amount", etEnterAmount.getText().toString());
        builder.add("currency_id", billBreakdownData.getCURRENCY().getCurrencyId());
        if (rbTakeAway.isChecked()) {
            builder.add("customer_address", customerAddress);
        } else {
            builder.add("customer_address", etAddAddress.getText().toString());
        }
        builder.add("customer_username", customerName);
        builder.add("delivery_charge", billBreakdownData.getDELIVERYCHARGE());
        builder.add("is_custom_order", 1);
        builder.add("job_delivery_latitude", companyLatitude);
        builder.add("job_delivery_longitude", companyLongitude);
        builder.add("job_description", metDescription.getText().toString());
        builder.add("marketplace_user_id", CommonData.getMarketplaceUserId());
        builder.add("marketplace_reference_id", CommonData.getLoginResponseData().getMarketplaceReferenceId());
        builder.add("payment_method", billBreakdownData.getCURRENCY().getPaymentMethod());
        builder.add("user_id", CommonData.getUserId());
        builder.add("vendor_id", vendorid);
        builder.add("job_pickup_datetime", DateUtil.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        Call<BaseModel> call = RestClient.getApiInterface(this).customeOrder(builder.build().getMap());
        call.enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                finish();
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    private void addViewsToLayout(ArrayList<TemplateData> dataType) {

        // The map and container are rebuilt together, so labels in customMap always point at views
        // currently shown.
        customMap = new HashMap<>();
        llCheckoutTemplate.removeAllViews();

        // One view per field, chosen by data type. A type not listed gets no view and no map
        // entry. The index passed to multi-select, image and document views comes back later as
        // position.
        for (int i = 0; i < dataType.size(); i++) {
            TemplateData templateData = dataType.get(i);
            switch (dataType.get(i).getDataType()) {
                case "Text":
                    TemplateTextField templateTextField = new TemplateTextField(this);
                    llCheckoutTemplate.addView(templateTextField.renderTextField(templateData));
                    customMap.put(templateData.getLabel(), templateTextField);
                    break;
                case "Date":
                case "Date-Time":
                case "Datetime-Past":
                case "Datetime-Future":
                case "Date-Past":
                case "Date-Future":
                case "Telephone":
                case "Email":
                case "Number":
                case "Single-Select":
                case "Single-Select-Delivery-Template":
                    TemplateTextView templateTextView = new TemplateTextView(this);
                    customMap.put(templateData.getLabel(), templateTextView);
                    llCheckoutTemplate.addView(templateTextView.render(templateData));
                    break;
                case "Checkbox":
                    TemplateCheckBoxes templateCheckBoxes = new TemplateCheckBoxes(this);
                    llCheckoutTemplate.addView(templateCheckBoxes.render(templateData));
                    customMap.put(templateData.getLabel(), templateCheckBoxes);
                    break;
                case "Multi-Select":
                    TemplateMultiSelect templateMultiSelect = new TemplateMultiSelect(this);
                    customMap.put(templateData.getLabel(), templateMultiSelect);
                    llCheckoutTemplate.addView(templateMultiSelect.renderMulticheckout(templateData, i));
                    break;
                case "Image":
                    TemplateImages templateImages = new TemplateImages(this, this);
                    llCheckoutTemplate.addView(templateImages.renderImage(templateData, i));
                    customMap.put(templateData.getLabel(), templateImages);
                    break;
                case "Document":
                    TemplateDocument templateDocument = new TemplateDocument(this, this);
                    llCheckoutTemplate.addView(templateDocument.renderDocuments(templateData, i));
                    customMap.put(templateData.getLabel(), templateDocument);
                    break;
            }
        }
    }


    /**
     * Get the admin-template from all fields and check for validations.
     */
    void getDataFromFields() {
        // Walks the template fields in order, copying each view's value into the matching
        // adminTemplate entry. It stops at the first required field left empty, showing a message.
        // When all pass it requests the breakdown. CommonData's list and adminTemplate's list are
        // read at the same index.
        isvalid = true;
        if (CommonData.getAdminTemplate() != null) {
            if (CommonData.getAdminTemplate().size() > 0) {
                for (int i = 0; i < CommonData.getAdminTemplate().size(); i++) {
                    label = CommonData.getAdminTemplate().get(i).getLabel();
                    switch (CommonData.getAdminTemplate().get(i).getDataType()) {
                        case "Text": {
                            String textViewData = ((TemplateTextField) customMap.get(adminTemplate.getTemplate().get(i).getLabel())).getTextField();
                            // A required text field left empty stops the walk before its value is
                            // stored.
                            if (adminTemplate.getTemplate().get(i).getRequired() && (textViewData == null || textViewData.toString().isEmpty())) {
                                isvalid = false;
                                Utils.snackBar(this, CommonData.getAdminTemplate().get(i).getDisplayName() + " is required");
                                return;
                            }
                            adminTemplate.getTemplate().get(i).setValue(textViewData);
                        }
                        break;
                        case "Number":
                        case "Telephone":
                        case "Single-Select":
                        case "Single-Select-Delivery-Template":
                        case "Email":
                        case "Date":
                        case "Datetime-Past":
                        case "Datetime-Future":
                        case "Date-Past":
                        case "Date-Future":
                        case "Date-Time": {
                            String object = "";
                            TemplateTextView templateTextView = (TemplateTextView) customMap.get(adminTemplate.getTemplate().get(i).getLabel());
                            try {
                                // Date-time and date types pass through
                                // DateUtil.timeStampConvertToTime with the shown patterns when not
                                // empty. A telephone joins code and number, for example "+1" and
                                // "5550100" give "+15550100", and fails when required and the code
                                // is empty. Other types keep the raw text. If anything throws,
                                // object stays "" and the required check below applies.
                                if (Utils.getIsDateTime(CommonData.getAdminTemplate().get(i).getDataType()) && !TextUtil.isEmpty(templateTextView.getText().toString())) {
                                    object = DateUtil.timeStampConvertToTime(templateTextView.getText(), "dd MMM yyyy, hh:mm a");
                                } else if (Utils.getIsDate(CommonData.getAdminTemplate().get(i).getDataType()) && !TextUtil.isEmpty(templateTextView.getText().toString())) {
                                    object = DateUtil.timeStampConvertToTime(templateTextView.getText(), "dd MMM yyyy");
                                } else if (CommonData.getAdminTemplate().get(i).getDataType().equals("Telephone")) {
                                    object = templateTextView.getCountryCode() + templateTextView.getText();
                                    if (adminTemplate.getTemplate().get(i).getRequired() && TextUtil.isEmpty(templateTextView.getCountryCode())) {
                                        isvalid = false;
                                        Utils.snackBar(this, " Country phone code is required");
                                        return;
                                    }
                                } else {
                                    object = templateTextView.getText();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (adminTemplate.getTemplate().get(i).getRequired() && (object == null || object.toString().isEmpty())) {
                                isvalid = false;
                                Utils.snackBar(this, adminTemplate.getTemplate().get(i).getLabel() + " is required");
                                return;
                            }
                            adminTemplate.getTemplate().get(i).setValue(object);
                        }
                        break;

                        case "Multi-Select": {
                            try {
                                // The multi-select view keeps its choices on the template entry.
                                // They are copied into a Gson JsonArray and written to
                                // CommonData's entry. A required field with an empty list fails.
                                ArrayList<String> values = (ArrayList<String>) adminTemplate.getTemplate().get(i).getValue();
                                JsonArray valuesArray = new JsonArray();
                                for (int j = 0; j < values.size(); j++) {
                                    valuesArray.add(values.get(j));
                                }

                                CommonData.getAdminTemplate().get(i).setValue(valuesArray);
                                if (CommonData.getAdminTemplate().get(i).getRequired() && values != null && values.size() < 1) {
                                    isvalid = false;
                                    Utils.snackBar(this, adminTemplate.getTemplate().get(i).getLabel() + " is required");
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case "Checkbox": {
                            TemplateCheckBoxes profileTemplateCheckboxes = (TemplateCheckBoxes) customMap.get(adminTemplate.getTemplate().get(i).getLabel());
                            // Boolean.toString is never empty, so only a null state fails the
                            // required check; false is stored as a valid value.
                            Boolean object = profileTemplateCheckboxes.getIsChecked();
                            if (adminTemplate.getTemplate().get(i).getRequired() && (object == null || object.toString().isEmpty())) {
                                isvalid = false;
                                Utils.snackBar(this, adminTemplate.getTemplate().get(i).getLabel() + " is required");
                                return;
                            }
                            adminTemplate.getTemplate().get(i).setValue(object);
                        }
                        break;
                        case "Image": {
                            // Image and document values are written by the upload callback; here
                            // they are only checked.
                            Object object = "";
                            object = adminTemplate.getTemplate().get(i).getValue().toString();
                            if (adminTemplate.getTemplate().get(i).getRequired() && (object == null || object.toString().isEmpty())) {
                                isvalid = false;
                                Utils.snackBar(this, adminTemplate.getTemplate().get(i).getLabel() + " is required");
                                return;
                            }
                        }
                        break;
                        case "Document": {
                            Object object = "";
                            object = adminTemplate.getTemplate().get(i).getValue().toString();
                            if (adminTemplate.getTemplate().get(i).getRequired() && (object == null || object.toString().isEmpty())) {
                                isvalid = false;
                                Utils.snackBar(this, adminTemplate.getTemplate().get(i).getLabel() + " is required");
                                return;
                            }
                        }
                        break;
                    }
                }
            }
        }
        if (isvalid) {
            apiHitToGetBillBreakDown();
        }
    }

    /**
     * Fetches the checkout template for merchantId. The user_id from ApiUtil's builder is swapped
     * for the store id, and type 0 is sent. On success, an AdminTemplate is stored, its list is
     * shared through CommonData and the fields are rendered. Any other admin part leaves the
     * previous template in place.
     */
    private void apiHitToGetCheckoutTemplate() {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.remove("user_id").add("user_id", merchantId);
        builder.add("marketplace_reference_id", CommonData.getLoginResponseData().getMarketplaceReferenceId());
        builder.add("type", 0);
        Call<BaseModel> call1 = RestClient.getApiInterface(this).getCheckoutTemplate(builder.build().getMap());
        call1.enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                checkoutTemplateData = baseModel.toResponseModel(CheckoutTemplateData.class);
                if (checkoutTemplateData.getAdminTemplate() instanceof AdminTemplate) {
                    adminTemplate = (AdminTemplate) checkoutTemplateData.getAdminTemplate();
                    CommonData.setAdminTemplate(adminTemplate.getTemplate());
                    Log.d("=====", adminTemplate.getTemplate().get(0).getDisplayName());
                    addViewsToLayout(adminTemplate.getTemplate());
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    @Override
    public void onImageClicked(final ArrayList<String> imageArrayList, int postion) {

        // Offers upload or view for an image field. The index is saved after the dialog is built
        // and before any button is pressed, so an upload lands on this field.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Choose Action");
        builder.setCancelable(true);
        builder.setPositiveButton(getStrings(R.string.text_upload), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mImageChooser.selectImage();
            }
        });
        builder.setNegativeButton(getStrings(R.string.text_view), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(CreateOrderActivity.this, ViewImagesActivity.class);
                intent.putExtra("EXTRA_IMAGE_LIST", imageArrayList);
                intent.putExtra("EXTRA_CURRENT_POS", position);
                startActivity(intent);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        this.position = postion;
    }

    @Override
    public void onImageUploadClickedListener(int postion) {
        // Direct upload without the choice dialog. The index is saved first, so the upload result
        // targets this field.
        this.position = postion;
        mImageChooser.selectImage();
    }

    @Override
    public void onDocumentClicked(String imageArrayList, int postion) {
        // The index is saved before the dialog, so a document picked from it lands on this field.
        this.position = postion;
        dialogForDocument(imageArrayList);
    }

    /**
     * Upload asks for storage permission and opens the PDF picker. View opens the given document
     * URL in a WebviewActivity through an online document viewer.
     */
    private void dialogForDocument(String imageArrayList) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Choose Action");
        builder.setCancelable(true);
        builder.setPositiveButton(getStrings(R.string.text_upload), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                documentUploadPermission();
            }
        });
        builder.setNegativeButton(getStrings(R.string.text_view), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(CreateOrderActivity.this, WebviewActivity.class);
                intent.putExtra("URL_WEBVIEW", "https://docs.google.com/viewer?url=" + imageArrayList);
                startActivity(intent);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The PDF picker opens only when the permission helper returns true; 7 is the request code
     * handed to that helper. The chosen file comes back with request code 578.
     */
    private void documentUploadPermission() {
        if (AppManager.getInstance().askUserToGrantPermission(CreateOrderActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, TextUtil.getString(CreateOrderActivity.this, R.string.please_grant_permission_to_access_documents), 7)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 578);
        }
    }

    @Override
    public void onDocumentUploadClicked(int postion) {
        this.position = postion;
        documentUploadPermission();
    }

    @Override
    public void onQuantityIncreaseDecrease(ProductDatum productDatum, int quantity, int position) {
        // amount is this product's quantity times its price, for example 3 × 40.0 = 120.0. It is
        // sent as the normal-order amount in the next breakdown.
        amount = quantity * productDatum.getPrice();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_id", String.valueOf(productDatum.getProductId())).put("quantity", quantity);
            JSONArray jsonArray = new JSONArray();
            if (productDatum.getCustomization() != null && productDatum.getCustomization().size() > 0) {
                for (int j = 0; j < productDatum.getCustomization().size(); j++) {
                    for (int k = 0; k < productDatum.getCustomization().get(j).getCustomizeOptions().size(); k++) {
                        if (productDatum.getCustomization().get(j).getCustomizeOptions().get(k).isSelected()) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("cust_id", productDatum.getCustomization().get(j).getCustomizeOptions().get(k).getCustId());
                            jsonObject1.put("name", productDatum.getCustomization().get(j).getCustomizeOptions().get(k).getName());
                            jsonObject1.put("unit_price", productDatum.getCustomization().get(j).getCustomizeOptions().get(k).getPrice());
                            jsonObject1.put("total_price", productDatum.getCustomization().get(j).getCustomizeOptions().get(k).getPrice());
                            // Selected options take the product's quantity, while their unit and
                            // total price both stay at the option price.
                            jsonObject1.put("quantity", quantity);
                            jsonArray.put(jsonObject1);
                        }
                    }
                    jsonObject.put("customizations", jsonArray);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int j = 0; j < pricingArrayList.size(); j++) {
            try {
                if (pricingArrayList.get(j).get("product_id").equals(String.valueOf(productDatum.getProductId()))) {
                    pricingArrayList.remove(j);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Quantity 0 leaves the product out of the pricing list, so it is no longer sent.
        if (quantity >= 1) {
            pricingArrayList.add(jsonObject);
        }
        // Any change to quantities drops the bill and hides its rows, so the next invoice tap
        // fetches a new one.
        if (billBreakdownData != null) {
            billBreakdownData = null;
            btnInvoice.setText(getStrings(R.string.text_invoice));
            llLoyaltyPoints.setVisibility(View.GONE);
            rvBillSummary.setVisibility(View.GONE);
            rvBillSummaryProduct.setVisibility(View.GONE);
            llAddPromo.setVisibility(View.GONE);
            llAddTip.setVisibility(View.GONE);
            setPromoAdapter(new ArrayList<PROMO>());
            tvSelectPromo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQuantityZero(int productID) {
        // Removes the product with that id from the display list. If the list is already empty,
        // all product, pricing and bill state is reset. The adapter is rebuilt either way.
        if (productDatumArrayList != null && productDatumArrayList.size() > 0) {
            for (int i = 0; i < productDatumArrayList.size(); i++) {
                if (productID == productDatumArrayList.get(i).getProductId()) {
                    productDatumArrayList.remove(i);
                }
            }
        } else {
            pricingArrayList = new ArrayList<>();
            productDatumArrayList = new ArrayList<>();
            billBreakdownData = null;
            rvBillSummary.setVisibility(View.GONE);
            llAddPromo.setVisibility(View.GONE);
            llAddTip.setVisibility(View.GONE);
            llLoyaltyPoints.setVisibility(View.GONE);
        }
        setProductAdapter(productDatumArrayList);
    }

    @Override
    public void onProductListEmpty() {
        // The adapter reports an empty list, so pricing, products and bill are reset and their
        // rows hidden.
        pricingArrayList = new ArrayList<>();
        productDatumArrayList = new ArrayList<>();
        billBreakdownData = null;
        rvBillSummary.setVisibility(View.GONE);
        llAddPromo.setVisibility(View.GONE);
        llAddTip.setVisibility(View.GONE);
        llLoyaltyPoints.setVisibility(View.GONE);
    }

    private void setAddressAdapter(ArrayList<FavLocation> favLocationArrayList) {
        rvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal address list. Picks reach onAddressSelected, and edit or delete icons reach
        // onAddressIconClick.
        AddressRecyclerAdapter addressRecyclerAdapter = new AddressRecyclerAdapter(favLocationArrayList, this, this);
        rvAddress.setAdapter(addressRecyclerAdapter);
    }

    /**
     * Loads saved addresses for the given customer id, which callers pass as vendorid or the
     * address's vendor id, and replaces the list.
     */
    private void apiHitToGetAddress(int customer_id) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("access_token", CommonData.getAccessToken());
        builder.add("customer_id", customer_id);
        Call<BaseModel> call = RestClient.getApiInterface(this).getAddress(builder.build().getMap());
        call.enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                CustomerAddressData customerAddressData = baseModel.toResponseModel(CustomerAddressData.class);
                setAddressAdapter(customerAddressData.getFavLocations());
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    @Override
    public void onPromoCodeClicked(PROMO data, int position) {
        // The picked promo's id is sent with the next breakdown. Because promo_id is now above
        // zero, that response leaves the promo list as it is.
        this.promo_id = data.getId();
        apiHitToGetBillBreakDown();
    }

    @Override
    public void onAddressIconClick(FavLocation addressData, boolean isDelete) {
        // Delete reloads the list after the server call. Edit opens AddCustomerAddress with the
        // address and reloads on request code 2011.
        if (isDelete) {
            apiHitToDeleteAddress(addressData);
        } else {
            Intent intent = new Intent(CreateOrderActivity.this, AddCustomerAddress.class);
            intent.putExtra("EXTRA_CUSTOMER_DATA", addressData);
            startActivityForResult(intent, REQUEST_CODE_FOR_ADD_ADDRESS);
        }
    }

    private void apiHitToDeleteAddress(final FavLocation addressData) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("access_token", CommonData.getAccessToken());
        builder.add("fav_id", addressData.getFavId());
        builder.add("customer_id", addressData.getVendorId());
        Call<BaseModel> call = RestClient.getApiInterface(this).deletAddress(builder.build().getMap());
        call.enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                // Reloads using the deleted address's vendor id rather than vendorid.
                apiHitToGetAddress(addressData.getVendorId());
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    @Override
    public void onAddressSelected(FavLocation addressData) {
        // The picked address provides the coordinates for the breakdown and custom order, and the
        // text that validateFields and the requests read.
        companyLatitude = addressData.getLatitude();
        companyLongitude = addressData.getLongitude();
        etAddAddress.setText(addressData.getAddress());
    }
}
