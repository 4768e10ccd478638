/*
 * Shows a read-only summary of one order and lets the merchant change its preparation time.
 * onCreateView reads the serialized order from the fragment arguments, then init binds the views
 * and decides whether the chat icon shows. setData fills every label from terminology strings and
 * shows or hides each row based on the order's fields and the logged-in user's settings, ending in
 * setBillAdapter, which builds the bill line items for the RecyclerView. A preparation-time edit
 * goes from the edit icon to a dialog, back through onPreparationtimeEdited, to a server call
 * whose success asks the host activity to refresh the order.
 */
package com.example.yelomerchantappp.orderDetails.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.DateUtil;
import com.example.yelomerchantappp.Utils.HippoUtil;
import com.example.yelomerchantappp.Utils.IntentUtil;
import com.example.yelomerchantappp.Utils.ItemOrderUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.checkoutTemplate.activity.CheckoutTemplateActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.database.OrderConstants;
import com.example.yelomerchantappp.database.PaymentConstants;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.orderDetails.adapter.BillBreakdownAdapter;
import com.example.yelomerchantappp.orderDetails.callBacks.EditPreparationTimeListener;
import com.example.yelomerchantappp.orderDetails.callBacks.RefreshItemOrderFragmentListener;
import com.example.yelomerchantappp.orderDetails.dialog.GenericDialog;
import com.example.yelomerchantappp.orderDetails.model.BillBreakdownData;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.home.model.billBreakDown.APPLIEDPROMO;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements EditPreparationTimeListener so the preparation-time dialog can hand the entered value
 * back to this fragment. Every view field is assigned once in init and written in setData, so init
 * must run before setData.
 */
public class OrderSummaryFragment extends BaseFragment implements EditPreparationTimeListener {
    private LinearLayout llPickUpName;
    private TextView tvPickUpNameLabel;
    private TextView tvPickUpNameValue;
    private LinearLayout llPickUpEmail;
    private TextView tvPickUpEmailLabel;
    private TextView tvPickUpEmailValue;
    private LinearLayout llPickUpPhone;
    private TextView tvPickUpPhoneLabel;
    private TextView tvPickUpPhoneValue;
    private TextView tvPromoCodeLabel;
    private TextView tvPromoCodeValue;
    private LinearLayout llPromoCode;
    private TextView tvCustomerLabel;
    private TextView tvCustomerValue;
    private TextView tvCustomerEmailLabel;
    private TextView tvCustomerEmailValue;
    private TextView tvCustomerPhoneLabel;
    private TextView tvCustomerPhoneValue;
    private TextView tvOrderTimeLabel;
    private TextView tvOrderTimeValue;
    private TextView tvOrderPreparationTimeValue;
    private TextView tvScheduledTimeLabel;
    private TextView tvScheduledTimeValue;
    private TextView tvDeliveryModeLabel;
    private TextView tvDeliveryModeValue;
    private TextView tvRatingLabel;
    private TextView tvRatingValue;
    private ImageView icOpenCustomerChat;
    private TextView tvCustomerReviewLabel;
    private TextView tvCustomerReviewValue;
    private TextView tvDescriptionLabel;
    private TextView tvDescriptionValue;
    private TextView tvMerchantNameValue;
    private TextView getTvMerchantNameLabel;
    private TextView tvTotalAmountLabel;
    private TextView tvTotalAmountValue;
    private RecyclerView recyclerBillSummary;
    private LinearLayout llStorePhoneNumber;
    private TextView tvStorePhoneNumberLabel;
    private TextView tvStorePhoneNumberValue;
    private CardView cardCustomerDetails;
    private CardView cardAmount;
    private LinearLayout llCustomerAddress;
    private LinearLayout llCustomerEmail;
    private LinearLayout llCustomerPhone;
    private LinearLayout llScheduledTime;
    private TextView tvCustomerAddressLabel;
    private TextView tvCustomerAddressValue;
    private TextView tvOrderPreparationTimeLabel;
    private LinearLayout llPreparationTime;
    private BillBreakdownAdapter billBreakdownAdapter;
    private ImageView icEdit;
    private TextView tvViewCheckoutTemplate;
    /**
     * Filled only by getOrderData and read by almost every method here, including init (chat icon
     * check) and the click handlers, so it must be set before the view is built.
     */
    private Order order;
    /**
     * The host activity, cast in setRefreshItemOrdrListener; it is used only inside the success
     * callback of the preparation-time request, after the view has been built.
     */
    private RefreshItemOrderFragmentListener listener;
    /**
     * Kept so onPreparationtimeEdited can dismiss the dialog it created; assigned only when the
     * edit icon is clicked.
     */
    private Dialog preparationTimeEditDialog;

    private LinearLayout llTransactionMethodParent;
    private TextView tvTransactionMethodLabel;
    private TextView tvTransactionMethodValue;

    private LinearLayout llTransactionStatusParent;
    private TextView tvTransactionStatusLabel;
    private TextView tvTransactionStatusValue;

    private LinearLayout llTookanPickupIdParent;
    private TextView tvTookanPickupIdLabel;
    private TextView tvTookanPickupIdValue;

    private LinearLayout llTookanDeliveryIdParent;
    private TextView tvTookanDeliveryIdLabel;
    private TextView tvTookanDeliveryIdValue;

    private LinearLayout llmerchantName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_order_summary, container, false);
        // The call order matters: the order must be read before init, which checks its hide-chat
        // flag, and before setData, which reads it throughout.
        getOrderData();
        init(view);
        setData();
        setRefreshItemOrdrListener();

        return view;
    }

    /**
     * Reads the order stored under the key "EXTRA_ORDER_DATA"; if the key is absent, the field
     * stays null.
     */
    private void getOrderData() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("EXTRA_ORDER_DATA")) {
            order = (Order) bundle.getSerializable("EXTRA_ORDER_DATA");
        }
    }

    private void setRefreshItemOrdrListener() {
        // The host activity, taken from the base class, must implement
        // RefreshItemOrderFragmentListener, or this cast throws ClassCastException while the view
        // is being created.
        this.listener = (RefreshItemOrderFragmentListener) mActivity;
    }

    /**
     * Receives clicks only from the four views registered in setOnClickListener; the two
     * phone-number values use their own anonymous listeners set in setData.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvCustomerAddressValue:
                // Builds a view intent for a maps URL whose destination is the job latitude and
                // longitude joined by a comma, so the device's map handler can offer directions to
                // the customer.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + order.getJobLatitude() + "," + order.getJobLongitude())));
                break;
            case R.id.tvViewCheckoutTemplate:
                Intent intent = new Intent(getContext(), CheckoutTemplateActivity.class);
                // The receiving activity gets the job id together with the order's checkout
                // template list.
                intent.putExtra("EXTRA_CHECKOUT_ORDER_ID", order.getJobId());
                intent.putExtra("EXTRA_CHECKOUT_TEMPLATE", order.getCheckoutTemplates());
                startActivity(intent);
                break;
            case R.id.icEditPreparationTime:
                // Passes this fragment as the callback and the current preparation time as the
                // prefilled value; the title joins the enter text, the order term and the
                // preparation-time text with tab characters.
                preparationTimeEditDialog = GenericDialog.getDialogInstanceToRejectOrder(getContext(), this, order, true, order.getOrderPreparationTime(), getString(R.string.text_enter) + "\t" + TextUtil.getTerminology().getORDER() + "\t" + getStrings(R.string.text_preparation_time),
                        TextUtil.getTerminology().getORDER() + getStrings(R.string.text_preparation_time),
                        getStrings(R.string.text_submit), getStrings(R.string.text_cancel), getStrings(R.string.enter_preparation_time));
                preparationTimeEditDialog.show();
                break;

            case R.id.icOpenCustomerChat:
                // Reachable only when init made the icon visible.
                HippoUtil.openCustomerChat(getActivity(), order);
                break;

        }
    }

    /**
     * Adds the new preparation time, job id and user id to the common request parameters, then
     * sends the request asynchronously. The screen is not changed here: only a successful response
     * leads to a refresh through the host activity.
     */
    private void apiHitToEditPreparationTime(final Order order, String orderPreparationTime) {
        CommonParams.Builder builder = ApiUtil.getBuilder();
        builder.add("order_preparation_time", orderPreparationTime);
        builder.add("job_id", order.getJobId());
        builder.add("user_id", order.getUserId());

        RestClient.getApiInterface(getContext()).editPreparationTime(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(getActivity(), true, true) {
            @Override
            public void success(BaseModel baseModel) {
                // Uses the order passed in as a parameter, which shadows the field, so the refresh
                // targets the order the dialog was opened for.
                listener.onItemOrderRFragmentRefreshed(order.getJobId());
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Binds every view by id from the inflated layout, sets up the bill list, decides chat icon
     * visibility from the order and login data, and registers the click listeners. It must run
     * after inflation and after getOrderData.
     */
    private void init(View view) {
        llPickUpName = view.findViewById(R.id.llPickUpName);
        tvPickUpNameLabel = view.findViewById(R.id.tvPickUpNameLabel);
        tvPickUpNameValue = view.findViewById(R.id.tvPickUpNameValue);
        llPickUpEmail = view.findViewById(R.id.llPickUpEmail);
        tvPickUpEmailLabel = view.findViewById(R.id.tvPickUpEmailLabel);
        tvPickUpEmailValue = view.findViewById(R.id.tvPickUpEmailValue);
        llPickUpPhone = view.findViewById(R.id.llPickUpPhone);
        tvPickUpPhoneLabel = view.findViewById(R.id.tvPickUpPhoneLabel);
        tvPickUpPhoneValue = view.findViewById(R.id.tvPickUpPhoneValue);
        llPromoCode = view.findViewById(R.id.llPromoCode);
        tvPromoCodeLabel = view.findViewById(R.id.tvPromoCodeLabel);
        tvPromoCodeValue = view.findViewById(R.id.tvPromoCodeValue);
        tvCustomerLabel = view.findViewById(R.id.tvCustomerLabel);
        tvCustomerValue = view.findViewById(R.id.tvCustomerValue);
        tvCustomerEmailLabel = view.findViewById(R.id.tvCustomerEmailLabel);
        tvCustomerEmailValue = view.findViewById(R.id.tvCustomerEmailValue);
        tvCustomerPhoneLabel = view.findViewById(R.id.tvCustomerPhoneLabel);
        tvCustomerPhoneValue = view.findViewById(R.id.tvCustomerPhoneValue);
        tvOrderTimeLabel = view.findViewById(R.id.tvOrderTimeLabel);
        tvOrderTimeValue = view.findViewById(R.id.tvOrderTimeValue);
        tvScheduledTimeLabel = view.findViewById(R.id.tvScheduledTimeLabel);
        tvScheduledTimeValue = view.findViewById(R.id.tvScheduledTimeValue);
        tvDeliveryModeLabel = view.findViewById(R.id.tvDeliveryModeLabel);
        tvDeliveryModeValue = view.findViewById(R.id.tvDeliveryModeValue);
        tvRatingLabel = view.findViewById(R.id.tvRatingLabel);
        icOpenCustomerChat = view.findViewById(R.id.icOpenCustomerChat);
        tvRatingValue = view.findViewById(R.id.tvRatingValue);
        tvCustomerReviewLabel = view.findViewById(R.id.tvCustomerReviewLabel);
        tvCustomerReviewValue = view.findViewById(R.id.tvCustomerReviewValue);
        tvDescriptionLabel = view.findViewById(R.id.tvDescriptionLabel);
        tvDescriptionValue = view.findViewById(R.id.tvDescriptionValue);
        tvMerchantNameValue = view.findViewById(R.id.tvMerchantNameValue);
        getTvMerchantNameLabel = view.findViewById(R.id.tvMerchantNameLabel);
        tvViewCheckoutTemplate = view.findViewById(R.id.tvViewCheckoutTemplate);
        tvStorePhoneNumberLabel = view.findViewById(R.id.tvStorePhoneNumberLabel);
        tvStorePhoneNumberValue = view.findViewById(R.id.tvStorePhoneNumberValue);
        llStorePhoneNumber = view.findViewById(R.id.llStorePhoneNumber);
        icEdit = view.findViewById(R.id.icEditPreparationTime);
        tvTotalAmountLabel = view.findViewById(R.id.tvTotalAmountLabel);
        tvTotalAmountValue = view.findViewById(R.id.tvTotalAmountValue);
        recyclerBillSummary = view.findViewById(R.id.recyclerBillSummary);
        // A vertical linear layout lists bill rows top to bottom; with nested scrolling disabled,
        // the list scrolls with its parent rather than on its own.
        recyclerBillSummary.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerBillSummary.setNestedScrollingEnabled(false);
        cardCustomerDetails = view.findViewById(R.id.cardCustomerDetails);
        cardAmount = view.findViewById(R.id.cardAmount);
        llCustomerAddress = view.findViewById(R.id.llCustomerAddress);
        llCustomerEmail = view.findViewById(R.id.llCustomerEmail);
        llCustomerPhone = view.findViewById(R.id.llCustomerPhone);
        llScheduledTime = view.findViewById(R.id.llScheduledTime);
        tvCustomerAddressLabel = view.findViewById(R.id.tvCustomerAddressLabel);
        tvCustomerAddressValue = view.findViewById(R.id.tvCustomerAddressValue);
        tvOrderPreparationTimeLabel = view.findViewById(R.id.tvOrderPreparationTimeLabel);
        tvOrderPreparationTimeValue = view.findViewById(R.id.tvOrderPreparationTimeValue);
        llPreparationTime = view.findViewById(R.id.llPreparationTime);

        llTransactionMethodParent = view.findViewById(R.id.llTransactionMethodParent);
        tvTransactionMethodLabel = view.findViewById(R.id.tvTransactionMethodLabel);
        tvTransactionMethodValue = view.findViewById(R.id.tvTransactionMethodValue);

        llTransactionStatusParent = view.findViewById(R.id.llTransactionStatusParent);
        tvTransactionStatusLabel = view.findViewById(R.id.tvTransactionStatusLabel);
        tvTransactionStatusValue = view.findViewById(R.id.tvTransactionStatusValue);

        llTookanPickupIdParent = view.findViewById(R.id.llTookanPickupIdParent);
        tvTookanPickupIdLabel = view.findViewById(R.id.tvTookanPickupIdLabel);
        tvTookanPickupIdValue = view.findViewById(R.id.tvTookanPickupIdValue);

        llTookanDeliveryIdParent = view.findViewById(R.id.llTookanDeliveryIdParent);
        tvTookanDeliveryIdLabel = view.findViewById(R.id.tvTookanDeliveryIdLabel);
        tvTookanDeliveryIdValue = view.findViewById(R.id.tvTookanDeliveryIdValue);

        llmerchantName = view.findViewById(R.id.llMerchantName);

        // The chat icon needs all three conditions at once: user type 2 or 3, the order not
        // flagged to hide chat, and chat enabled in the login data.
        if ((CommonData.getLoginResponseData().getUserType() == 3 ||
                CommonData.getLoginResponseData().getUserType() == 2) && !order.getHideChatIcon() && CommonData.getLoginResponseData().isFuguChatEnabled()) {
            icOpenCustomerChat.setVisibility(View.VISIBLE);
        } else {
            icOpenCustomerChat.setVisibility(View.GONE);
        }

        // Registered last, after every clickable view has been bound.
        setOnClickListener();
    }

    private void setOnClickListener() {
        tvViewCheckoutTemplate.setOnClickListener(this);
        tvCustomerAddressValue.setOnClickListener(this);
        icEdit.setOnClickListener(this);
        icOpenCustomerChat.setOnClickListener(this);
    }

    /**
     * Renders the order into the views. Each optional row is shown or hidden here, so the layout's
     * default visibility never decides what the user sees.
     */
    private void setData() {

        // The edit icon appears only for orders that getIsEditPreparationTime accepts.
        if (getIsEditPreparationTime()) {
            icEdit.setVisibility(View.VISIBLE);
        } else {
            icEdit.setVisibility(View.GONE);
        }

        tvPromoCodeLabel.setText(getStrings(R.string.text_promo_code));

        // The promo row is shown only when the order carries a non-empty promo code.
        if (!TextUtil.isEmpty(order.getPromoCode())) {
            llPromoCode.setVisibility(View.VISIBLE);
            tvPromoCodeValue.setText(order.getPromoCode());

        } else {
            llPromoCode.setVisibility(View.GONE);
        }

        if (order == null)
            return;
        // The label is the customer term, a space resource, a hash resource, the customer id and a
        // colon resource, concatenated in that order.
        tvCustomerLabel.setText(TextUtil.getTerminology().getCUSTOMER()
                + TextUtil.getString(tvCustomerLabel.getContext(), R.string.empty_space)
                + TextUtil.getString(tvCustomerLabel.getContext(), R.string.hash) + order.getCustomerId()
                + TextUtil.getString(tvCustomerLabel.getContext(), R.string.colon));
        tvOrderTimeLabel.setText(TextUtil.getTerminology().getORDER()
                + TextUtil.getString(tvOrderTimeLabel.getContext(), R.string.empty_space)
                + TextUtil.getString(tvOrderTimeLabel.getContext(), R.string.label_time));
        // Uses the order-time label's context only to resolve string resources; any view's context
        // would give the same strings.
        tvOrderPreparationTimeLabel.setText(TextUtil.getTerminology().getORDER()
                + TextUtil.getString(tvOrderTimeLabel.getContext(), R.string.empty_space)
                + TextUtil.getString(tvOrderTimeLabel.getContext(), R.string.preparation_time_in_minutes));

        tvScheduledTimeLabel.setText(getStrings(R.string.label_scheduled_time));
        tvDeliveryModeLabel.setText(getStrings(R.string.delivery_mode));
        tvRatingLabel.setText(TextUtil.getTerminology().getCUSTOMER()
                + TextUtil.getString(tvCustomerLabel.getContext(), R.string.empty_space)
                + getStrings(R.string.label_rating));
        tvCustomerReviewLabel.setText(TextUtil.getTerminology().getCUSTOMER()
                + TextUtil.getString(tvCustomerLabel.getContext(), R.string.empty_space)
                + getStrings(R.string.label_review));
        tvTotalAmountLabel.setText(getStrings(R.string.label_total_amount));
        tvDescriptionLabel.setText(getStrings(R.string.text_description));
        // This visibility is set from the delivery method: a take-away order has no address row.
        // For task type 2 and beyond, the task-type branch below also hides it when the job
        // address is empty.
        llCustomerAddress.setVisibility(order.getDeliveryMethod() == 4 ? View.GONE : View.VISIBLE);
        // The store phone row appears only for user type 2. The dialer listener below is attached
        // regardless, but it can only be clicked while the row is visible.
        if (CommonData.getLoginResponseData().getUserType() == 2) {
            llStorePhoneNumber.setVisibility(View.VISIBLE);
            tvStorePhoneNumberLabel.setText(TextUtil.getTerminology().getSTORE() + getStrings(R.string.empty_space) + getStrings(R.string.label_phone_number));
            tvStorePhoneNumberValue.setText(order.getMerchantPhoneNumber());
        } else {
            llStorePhoneNumber.setVisibility(View.GONE);
        }
        // Opens the dialer from the number shown in the view, so the number set just above is the
        // one dialed.
        tvStorePhoneNumberValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openPhoneDialer(tvStorePhoneNumberValue);
            }
        });

        tvCustomerPhoneValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openPhoneDialer(tvCustomerPhoneValue);
            }
        });

        // The merchant name label and value are written only when the store term is non-empty;
        // otherwise both keep whatever text the layout gives them.
        if (!TextUtil.isEmpty(TextUtil.getTerminology().getSTORE()))

        {
            getTvMerchantNameLabel.setText(TextUtil.getTerminology().getSTORE() +
                    getStrings(R.string.empty_space) + getStrings(R.string.label_name));
            tvMerchantNameValue.setText(order.getMerchantName());
        }

        // The email row is shown only for a non-null, non-empty customer email, and its label is
        // set only in that case.
        if (order.getCustomerEmail() != null && !TextUtil.isEmpty(order.getCustomerEmail()))

        {
            llCustomerEmail.setVisibility(View.VISIBLE);
            tvCustomerEmailLabel.setText(getStrings(R.string.email_id));
            tvCustomerEmailValue.setText(order.getCustomerEmail());

        } else {
            llCustomerEmail.setVisibility(View.GONE);

        }

        // The phone row follows the same rule as the email row, keyed on the customer phone.
        if (order.getCustomerPhone() != null && !TextUtil.isEmpty(order.getCustomerPhone()))

        {
            llCustomerPhone.setVisibility(View.VISIBLE);
            tvCustomerPhoneValue.setText(order.getCustomerPhone());
            tvCustomerPhoneLabel.setText(getStrings(R.string.label_phone_number));

        } else {
            llCustomerPhone.setVisibility(View.GONE);
        }

        // For task type 1, the row shows the pickup address with the pickup term, and visibility
        // is left as set above. Every other task type shows the job address with the delivery
        // term. That branch can only hide the row, so a row hidden for delivery method 4 stays
        // hidden.
        if (order.getTaskType() == 1)

        {
            tvCustomerAddressValue.setText(order.getJobPickupAddress());
            tvCustomerAddressLabel.setText(TextUtil.getTerminology().getCUSTOMER() + TextUtil.getTerminology().getPICKUP() + TextUtil.getString(tvCustomerLabel.getContext(), R.string.empty_space)
                    + getStrings(R.string.address_label) + ":");

        } else {
            tvCustomerAddressValue.setText(order.getJobAddress());
            if (TextUtil.isEmpty(order.getJobAddress())) {
                llCustomerAddress.setVisibility(View.GONE);
            }
            tvCustomerAddressLabel.setText(TextUtil.getTerminology().getCUSTOMER() + TextUtil.getTerminology().getDELIVERY() + TextUtil.getString(tvCustomerLabel.getContext(), R.string.empty_space)
                    + getStrings(R.string.address_label) + ":");
        }


        // The payment method row is shown for every payment method except the unaccounted value,
        // and shows the order's payment type text.
        if (order.getPaymentMethod() != PaymentConstants.PaymentValue.UNACCOUNTED.intValue) {
            llTransactionMethodParent.setVisibility(View.VISIBLE);
            tvTransactionMethodLabel.setText(getStrings(R.string.payment_method));
            tvTransactionMethodValue.setText(order.getPaymentType());
        } else {
            llTransactionMethodParent.setVisibility(View.GONE);
        }

        // The transaction status row is hidden for the six payment constants listed and for any
        // task-type-1 order; every other payment method shows it.
        if (order.getPaymentMethod() == PaymentConstants.PaymentValue.CASH.intValue || order.getPaymentMethod() == PaymentConstants.PaymentValue.PAY_LATER.intValue ||
                order.getPaymentMethod() == PaymentConstants.PaymentValue.STRIPE.intValue || order.getPaymentMethod() == PaymentConstants.PaymentValue.PAYTM.intValue ||
                order.getPaymentMethod() == PaymentConstants.PaymentValue.INAPP_WALLET.intValue || order.getPaymentMethod() == PaymentConstants.PaymentValue.UNACCOUNTED.intValue || (order.getTaskType() == 1)) {
            llTransactionStatusParent.setVisibility(View.GONE);
        } else {
            llTransactionStatusParent.setVisibility(View.VISIBLE);
            tvTransactionStatusLabel.setText(getStrings(R.string.transaction_status));
            // A status not judged paid shows the unpaid text in the failed-status colour. A paid
            // status takes its text from ItemOrderUtil, which also receives the view.
            if (!ItemOrderUtil.isTransationStatusPaid(order.getOverallTransactionStatus())) {
                tvTransactionStatusValue.setText(getStrings(R.string.unpaid));
                tvTransactionStatusValue.setTextColor(getResources().getColor(R.color.status_failed));
            } else {
                tvTransactionStatusValue.setText(ItemOrderUtil.getTransactionStatusValue(tvTransactionStatusValue, order.getOverallTransactionStatus()));
            }

        }

        // The pickup job id row is hidden when the id is 0 or the business type is 2; otherwise it
        // shows the id as text.
        if (order.getTookanPickupJobId() == 0 || order.getBusinessType() == 2) {
            llTookanPickupIdParent.setVisibility(View.GONE);
        } else {
            llTookanPickupIdParent.setVisibility(View.VISIBLE);
            tvTookanPickupIdLabel.setText(TextUtil.getTerminology().getTOOKAN() + getStrings(R.string.empty_space) + TextUtil.getTerminology().getPICKUP()
                    + getStrings(R.string.empty_space) + getStrings(R.string.label_id));
            // Concatenating with an empty string turns the numeric id into its decimal text, for
            // example 1057 becomes "1057".
            tvTookanPickupIdValue.setText("" + order.getTookanPickupJobId());
        }

        // The delivery job id row uses the same rule as the pickup row, keyed on the delivery job
        // id.
        if (order.getTookanDeliveryJobId() == 0 || order.getBusinessType() == 2) {
            llTookanDeliveryIdParent.setVisibility(View.GONE);
        } else {
            llTookanDeliveryIdParent.setVisibility(View.VISIBLE);
            tvTookanDeliveryIdLabel.setText(TextUtil.getTerminology().getTOOKAN() + getStrings(R.string.empty_space) + TextUtil.getTerminology().getDELIVERY()
                    + getStrings(R.string.empty_space) + getStrings(R.string.label_id));
            tvTookanDeliveryIdValue.setText("" + order.getTookanDeliveryJobId());
        }

        tvCustomerValue.setText(order.getCustomerUsername());
        // The creation time is passed through the date helper's local-time display.
        tvOrderTimeValue.setText(DateUtil.displayLocalDateTime(order.getCreationDateTime()));
        // Task type 1 shows the pickup datetime and every other type the delivery datetime, both
        // read as "MM/dd/yyyy hh:mm a". The output pattern is the user's date format with Y and D
        // lowered, which in Java date patterns mean week year and day of year. Time format 1 adds
        // a 12-hour time with AM/PM; any other value adds a 24-hour time. For example,
        // "DD/MM/YYYY" with time format 1 becomes "dd/MM/yyyy,hh:mm a".
        if (order.getTaskType() == 1) {
            if (CommonData.getLoginResponseData().getTimeFormat() == 1) {
                tvScheduledTimeValue.setText(DateUtil.displayDateTime(order.getJobPickupDatetime(), "MM/dd/yyyy hh:mm a",
                        CommonData.getLoginResponseData().getDateFormat().replaceAll("Y", "y").replaceAll("D", "d") + ",hh:mm a"));
            } else {
                tvScheduledTimeValue.setText(DateUtil.displayDateTime(order.getJobPickupDatetime(), "MM/dd/yyyy hh:mm a",
                        CommonData.getLoginResponseData().getDateFormat().replaceAll("Y", "y").replaceAll("D", "d") + ",HH:mm"));
            }
        } else {
            if (CommonData.getLoginResponseData().getTimeFormat() == 1) {
                tvScheduledTimeValue.setText(DateUtil.displayDateTime(order.getJobDeliveryDatetime(), "MM/dd/yyyy hh:mm a",
                        CommonData.getLoginResponseData().getDateFormat().replaceAll("Y", "y").replaceAll("D", "d") + ",hh:mm a"));
            } else {
                tvScheduledTimeValue.setText(DateUtil.displayDateTime(order.getJobDeliveryDatetime(), "MM/dd/yyyy hh:mm a",
                        CommonData.getLoginResponseData().getDateFormat().replaceAll("Y", "y").replaceAll("D", "d") + ",HH:mm"));
            }
        }

        // A null or empty description shows a dash instead.
        if (order.getJobDescription() != null && !order.getJobDescription().isEmpty()) {
            tvDescriptionValue.setText(order.getJobDescription());
        } else {
            tvDescriptionValue.setText("-");
        }

        // Delivery method 4 is labelled with the self-pickup term; every other value is labelled
        // with the home-delivery term.
        tvDeliveryModeValue.setText(order.getDeliveryMethod() == 4 ? TextUtil.getTerminology().getSELFPICKUP() : TextUtil.getTerminology().getHOMEDELIVERY());

        // Only null falls back to the not-available text; an empty rating string is shown as it
        // is.
        if (order.getCustomerRating() != null) {
            tvRatingValue.setText(order.getCustomerRating());
        } else {
            tvRatingValue.setText(TextUtil.getString(getContext(), R.string.text_na));
        }
        if (order.getCustomerComment() != null && !order.getCustomerComment().isEmpty()) {
            tvCustomerReviewValue.setText(order.getCustomerComment());
        } else {
            tvCustomerReviewValue.setText("-");
        }
        // Whether the preparation-time row shows comes from ItemOrderUtil's global setting, not
        // from this order; when shown, the value is the order's preparation time as text.
        if (ItemOrderUtil.getIsPreperationTime()) {
            llPreparationTime.setVisibility(View.VISIBLE);
            tvOrderPreparationTimeValue.setText("" + order.getOrderPreparationTime());
        } else {
            llPreparationTime.setVisibility(View.GONE);

        }
        // Uses the order's own currency symbol when it is non-empty and the app-wide symbol
        // otherwise, followed by the total converted to a string and formatted by TextUtil. With
        // symbol "$" and total 12.5, the text is "$" plus the formatted "12.5".
        if (order.getOrderCurrencySymbol() != null && !order.getOrderCurrencySymbol().isEmpty()) {
            tvTotalAmountValue.setText(order.getOrderCurrencySymbol() + TextUtil.getDoubleValue(String.valueOf(order.getTotalAmount())));
        } else {
            tvTotalAmountValue.setText(TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue(String.valueOf(order.getTotalAmount())));
        }
        // Both cards are made visible only after every row inside them has been filled.
        setBillAdapter();
        cardCustomerDetails.setVisibility(View.VISIBLE);
        cardAmount.setVisibility(View.VISIBLE);

        // The three pickup-contact rows need an is-pickup-anywhere value that is null (false is
        // not enough), a custom-order flag of 1, and a non-empty field. The phone row below shows
        // the customer phone, since there is no separate pickup phone here.
        if (order.getIsPickupAnywhere() == null && order.getIsCustomOrder() == 1 && order.getJobPickupName() != null && !order.getJobPickupName().isEmpty()) {
            llPickUpName.setVisibility(View.VISIBLE);
            tvPickUpNameValue.setText(order.getJobPickupName());
            tvPickUpNameLabel.setText(TextUtil.getTerminology().getCUSTOMER() + " " + TextUtil.getTerminology().getPICKUP() + TextUtil.getString(tvCustomerLabel.getContext(), R.string.empty_space) + getStrings(R.string.name) + ":");
        } else {
            llPickUpName.setVisibility(View.GONE);
        }

        if (order.getIsPickupAnywhere() == null && order.getIsCustomOrder() == 1 && order.getJobPickupEmail() != null && !order.getJobPickupEmail().isEmpty()) {
            llPickUpEmail.setVisibility(View.VISIBLE);
            tvPickUpEmailValue.setText(order.getJobPickupEmail());
            tvPickUpEmailLabel.setText(TextUtil.getTerminology().getCUSTOMER() + " " + TextUtil.getTerminology().getPICKUP() + TextUtil.getString(tvCustomerLabel.getContext(), R.string.empty_space) + getStrings(R.string.email) + ":");
        } else {
            llPickUpEmail.setVisibility(View.GONE);
        }
        if (order.getIsPickupAnywhere() == null && order.getIsCustomOrder() == 1 && order.getCustomerPhone() != null && !order.getCustomerPhone().isEmpty()) {
            llPickUpPhone.setVisibility(View.VISIBLE);
            tvPickUpPhoneValue.setText(order.getCustomerPhone());
            tvPickUpPhoneLabel.setText(TextUtil.getTerminology().getCUSTOMER() + " " + TextUtil.getTerminology().getPICKUP() + TextUtil.getString(tvCustomerLabel.getContext(), R.string.empty_space) + getStrings(R.string.phone) + ":");
        } else {
            llPickUpPhone.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the bill rows in a fixed order: subtotal, each user tax, then delivery charge,
     * additional charges, tip and transaction charges (each only when above zero), discount,
     * loyalty points, refund, checkout-template charge and outstanding balance. Taxes carry their
     * own percentage and type; every other row passes 0.0 and 1, and only the discount and refund
     * rows pass true as the third argument.
     */
    private void setBillAdapter() {
        ArrayList<BillBreakdownData> billBreakdownDataList = new ArrayList<>();
        billBreakdownDataList.add(new BillBreakdownData(getStrings(R.string.label_subtotal_amount), order.getOrderAmount(), false, 0.0, 1));

        if (order.getUserTaxes() != null) {
            // Adds one row per tax, in list order, using that tax's name, amount, percentage and
            // type.
            for (int i = 0; i < order.getUserTaxes().size(); i++) {
                billBreakdownDataList.add(new BillBreakdownData(order.getUserTaxes().get(i).getTaxName(), order.getUserTaxes().get(i).getTaxAmount(), false, order.getUserTaxes().get(i).getTaxPercentage(), order.getUserTaxes().get(i).getTaxType()));
            }
        }
        if (order.getDeliveryCharge() > 0) {
            billBreakdownDataList.add(new BillBreakdownData(TextUtil.getTerminology().getDELIVERYCHARGE() + ":", order.getDeliveryCharge(), false, 0.0, 1));
        }
        if (order.getAdditionalCharges() > 0) {
            billBreakdownDataList.add(new BillBreakdownData(getStrings(R.string.additional_amount), order.getAdditionalCharges(), false, 0.0, 1));
        }
        if (order.getTip() > 0) {
            billBreakdownDataList.add(new BillBreakdownData(TextUtil.getTerminology().getTIP() + ":", order.getTip(), false, 0.0, 1));
        }
        if (order.getTransactionCharges() > 0) {
            billBreakdownDataList.add(new BillBreakdownData(TextUtil.getTerminology().getTransactionCharges() + ":", order.getTransactionCharges(), false, 0.0, 1));
        }

        // Only the first applied promo is looked at. If the promo list is non-empty but that
        // promo's discount is zero, no discount row is added even when the coupon discount is
        // above zero, because the else branch runs only for a null or empty list. The promo row's
        // label names the first promo code, but its amount is the order's coupon discount.
        if (order.getPromoList() != null && order.getPromoList().size() > 0) {
            APPLIEDPROMO promoList = order.getPromoList().get(0);
            if (promoList.getPromoDiscount() > 0) {
                billBreakdownDataList.add(new BillBreakdownData(getStrings(R.string.discount) + getStrings(R.string.left_bracket) + getStrings(R.string.label_promo_applied) + promoList.getPromoCode() + getStrings(R.string.right_bracket), order.getCouponDiscount(), true, 0.0, 1));

            }
        } else if (order.getCouponDiscount() > 0) {
            billBreakdownDataList.add(new BillBreakdownData(getStrings(R.string.text_discount), order.getCouponDiscount(), true, 0.0, 1));
        }

        // The label ends with the number of points redeemed, while the amount is the discount
        // those points bought; for example, 200 points worth 4.0 shows "200" in the label and 4.0
        // as the amount.
        if (order.getLoyaltyPoints() != null && order.getLoyaltyPoints().getPointsRedeemed() > 0) {
            billBreakdownDataList.add(new BillBreakdownData(TextUtil.getTerminology().getLOYALTYPOINTS() + getStrings(R.string.empty_space) + getStrings(R.string.used)
                    + getStrings(R.string.empty_space) + order.getLoyaltyPoints().getPointsRedeemed(), order.getLoyaltyPoints().getDiscountAmount(), false, 0.0, 1));
        }
        if (order.getRefundedAmount() > 0) {
            billBreakdownDataList.add(new BillBreakdownData(getStrings(R.string.refunded_amount), order.getRefundedAmount(), true, 0.0, 1));

        }
        // The label is the coloured span from getViewColorChanged and the amount is the sum of the
        // template costs; the template list is also passed to the row's constructor.
        if (isCheckoutTemplateAvailabele(order)) {
            billBreakdownDataList.add(new BillBreakdownData(getViewColorChanged(), getAdditionalCharge(order), false, 0.0, 1, order.getCheckoutTemplates()));

        }
        // When the debt feature is enabled, the outstanding balance row is added even if the debt
        // amount is zero.
        if(CommonData.getLoginResponseData().getIsDeptEnabled()){
            billBreakdownDataList.add(new BillBreakdownData(getStrings(R.string.label_outstanding_balance), order.getDebtAmount(), false, 0.0, 1));
        }
        // The adapter receives the order's own currency symbol as it is, without the app-wide
        // fallback used for the total amount above, plus the job id set on the next line.
        billBreakdownAdapter = new BillBreakdownAdapter(billBreakdownDataList, order.getOrderCurrencySymbol());
        billBreakdownAdapter.setOrderId(order.getJobId());
        recyclerBillSummary.setAdapter(billBreakdownAdapter);

    }

    /**
     * Adds up the cost of every checkout template; templates costing 2.5 and 1.0 give 3.5, and a
     * null or empty list gives 0.0.
     */
    private double getAdditionalCharge(Order order) {
        double addedCharge = 0.0;
        if (isCheckoutTemplateAvailabele(order)) {
            for (int i = 0; i < order.getCheckoutTemplates().size(); i++) {
                addedCharge = addedCharge + order.getCheckoutTemplates().get(i).getCost();
            }
        }
        return addedCharge;
    }

    private boolean isCheckoutTemplateAvailabele(Order order) {
        // True only for a non-null list with at least one entry; both the row check and the charge
        // sum rely on it.
        return order.getCheckoutTemplates() != null && order.getCheckoutTemplates().size() > 0;
    }

    /**
     * Called by the dialog on submit. The request is only queued, so the dialog closes right away,
     * before any response arrives.
     */
    @Override
    public void onPreparationtimeEdited(Order order, String orderPreparationTime) {
        apiHitToEditPreparationTime(order, orderPreparationTime);
        preparationTimeEditDialog.dismiss();
    }

    /**
     * Editing is allowed only for a pending, unscheduled order whose custom-order flag is neither
     * 1 nor 2; for example, flag 0 on a pending unscheduled order returns true.
     */
    private boolean getIsEditPreparationTime() {
        if (order.getJobStatus() == OrderConstants.OrderStatusType.PENDING.orderStatus
                && !order.getIsScheduled() && order.getIsCustomOrder() != 2 && order.getIsCustomOrder() != 1) {
            return true;
        }
        return false;
    }

    /**
     * Builds the text "<additional charge>(<view>):" and colours only the view word with the
     * accent colour. The span runs from the end of the label, including the opening bracket, to
     * the end of the view word; if the label part is 18 characters and the view word is 4, the
     * span covers 18 to 22. Both span ends are exclusive, so text inserted at either edge would
     * not take the colour.
     */
    private Spannable getViewColorChanged() {
        String label = getStrings(R.string.additonal_charge) + "(";
        String wholeLabel = label + getStrings(R.string.text_view) + "):";
        final SpannableString spannableString = new SpannableString(wholeLabel);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.colorAccent));
        spannableString.setSpan(foregroundColorSpan, label.length(),
                (label + getStrings(R.string.text_view)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
