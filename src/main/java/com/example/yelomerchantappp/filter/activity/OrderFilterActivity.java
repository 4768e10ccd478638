/*
 * Collects order filter criteria and hands them back to the calling screen as a serializable
 * OrderFilterDataTransfer under EXTRA_FILTER_DATA with RESULT_OK. Order ids come from a text
 * field, customers from a search screen, merchants from a dialog, and four date-time values from
 * pickers. onCreate runs init to bind views, listeners and empty lists, may prefetch the merchant
 * list, and then runs getBundleData to restore a filter passed in by the launching intent. Order
 * ids and customers are held in lists that back horizontal RecyclerViews, and each change rebuilds
 * the adapter. Merchant rows live in a static list, so its selection flags outlast this screen.
 */
package com.example.yelomerchantappp.filter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.additionalInformation.views.DateTimePickerDialog;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.customerNameSearch.CustomerNameSearchActivity;
import com.example.yelomerchantappp.customerNameSearch.model.CustomerData;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.filter.adapter.CustomerNameFilterAdapter;
import com.example.yelomerchantappp.filter.adapter.OrderIdAdapter;
import com.example.yelomerchantappp.filter.callbacks.DeleteCustomerNameClickListener;
import com.example.yelomerchantappp.filter.callbacks.OrderOrderIdDeleteClicked;
import com.example.yelomerchantappp.home.Dialog.MerchantListDialog;
import com.example.yelomerchantappp.home.callback.OnSubmitButtonClickedListener;
import com.example.yelomerchantappp.home.model.merchantListData.MerchantListData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.orderDetails.model.OrderFilterDataTransfer;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OrderFilterActivity extends BaseActivity implements OnSubmitButtonClickedListener, DeleteCustomerNameClickListener, OrderOrderIdDeleteClicked {
    public static final String EXTRA_FILTER_DATA = "EXTRA_FILTER_DATA";
    public static final String EXTRA_MERCHANT_LIST = "EXTRA_MERCHANT_LIST";
    private ImageView ivBack;
    private TextView tvHeader, tvFilterByOrderId, tvFilterByCustomerName, tvFilterByOrderTime, tvFilterOrderEndDate, tvFilterByScheduleEndTime, tvClearAll, tvFilterByScheduleTime, tvFilter, tvFilterColums, tvFilterCustomerName;
    private EditText etFilterByMerchant;
    private TextView etFilterByOrderId;
    private Button btnFilterApply;
    private RelativeLayout rlFilterBySheduledEndTime, rlOrderEndDate, rlFilterByOrder, rlOrderStartDate;
    private RecyclerView rvOrderId, rvCustomerName;
    private OrderIdAdapter orderIdAdapter;
    private CustomerNameFilterAdapter customerNameAdapter;
    /**
     * Distinct order ids typed by the user, in entry order; the Enter-key handler skips a value
     * already present.
     */
    private ArrayList<Integer> orderIdList;
    private ArrayList<CustomerData> customerDataArrayList;
    /**
     * Index-aligned with customerDataArrayList: additions append to both, and a deletion removes
     * the same position from both.
     */
    private ArrayList<Integer> customerIdList;
    private Dialog dialog;
    private TextView tvScheduleStartTime, tvScheduleEndTime, tvOrderStartDate, tvOrderEndDate;
    private RelativeLayout rlFilterBySheduledTime;
    private ArrayList<Integer> merchantIdArrayList;
    /**
     * Static, so a fetched list is reused by later instances and is only requested while it is
     * null; each entry's isSelected flag carries the dialog's selection.
     */
    public static ArrayList<MerchantListData> merchantListData;
    OrderFilterDataTransfer orderFilterDataTransfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_filter);
        init();
        // Only admins or user type 8 prefetch, and with false so no dialog opens; Integer.parseInt
        // throws if the stored user type is not numeric.
        if (merchantListData == null && (CommonData.isAdmin() || Integer.parseInt(CommonData.getUserType()) == 8)) {
            apiHitToGetMerchantList(false);
        }
        // Must come after init, which creates empty lists and binds views; run earlier, the
        // restored lists would be replaced and the setText calls would hit null views.
        getBundleData();
    }

    private void getBundleData() {
        if (getIntent().getExtras() != null) {
            orderFilterDataTransfer = (OrderFilterDataTransfer) getIntent().getExtras().getSerializable(EXTRA_FILTER_DATA);
            if (orderFilterDataTransfer != null) {
                tvScheduleEndTime.setText(orderFilterDataTransfer.getFilterByScheduleEndDate());
                tvScheduleStartTime.setText(orderFilterDataTransfer.getFilterByScheduleStartDate());
                tvOrderStartDate.setText(orderFilterDataTransfer.getFilterByOrderStartDate());
                tvOrderEndDate.setText(orderFilterDataTransfer.getFilterByOrderEndDate());


                // The list from the transfer object becomes the working list, so later additions
                // and deletions change that same list object.
                if (orderFilterDataTransfer.getOrderIdList() != null) {
                    orderIdList = orderFilterDataTransfer.getOrderIdList();
                }
                // The adapter is built only when there are ids to show; otherwise rvOrderId stays
                // without an adapter until the first change.
                if (orderIdList != null && orderIdList.size() > 0) {
                    setOrderIdAdapter(orderFilterDataTransfer.getOrderIdList());
                }

                // Assigned even when null; the check further down swaps in an empty list so later
                // add and remove calls have a list to use.
                customerDataArrayList = orderFilterDataTransfer.getCustomerDataArrayList();
                if (customerDataArrayList != null) {
                    setCustomerNameAdapter(customerDataArrayList);
                }
                if (orderFilterDataTransfer.getMerchantIdList() != null) {
                    merchantIdArrayList = orderFilterDataTransfer.getMerchantIdList();
                }
                if (merchantIdArrayList != null && merchantIdArrayList.size() > 0) {
                    // Builds a label such as "3 <merchants term> selected"; the branch below
                    // replaces it with the singular term when exactly one merchant is chosen.
                    etFilterByMerchant.setText(merchantIdArrayList.size() + getStrings(R.string.empty_space) + TextUtil.getTerminology().getMERCHANTS() + getStrings(R.string.empty_space) + getStrings(R.string.text_selected));
                    if (merchantIdArrayList.size() == 1) {
                        etFilterByMerchant.setText(merchantIdArrayList.size() + getStrings(R.string.empty_space) + TextUtil.getTerminology().getMERCHANT() + getStrings(R.string.empty_space) + getStrings(R.string.text_selected));
                    }
                }
                if (orderFilterDataTransfer.getOrderIdList() != null) {
                    orderIdList = orderFilterDataTransfer.getOrderIdList();
                }
                if (orderFilterDataTransfer.getCustomerIdList() != null) {
                    customerIdList = orderFilterDataTransfer.getCustomerIdList();
                }
                // Guarantees a non-null list when the passed filter held no customers, which
                // onActivityResult and the delete callback rely on.
                if (customerDataArrayList == null) {
                    customerDataArrayList = new ArrayList<>();
                }
            }
        }
    }

    private void init() {
        // The view with id tvViewBids acts as the Clear All button; onClick handles it under the
        // same id.
        tvClearAll = findViewById(R.id.tvViewBids);
        rvOrderId = findViewById(R.id.rvOrderId);
        rvCustomerName = findViewById(R.id.rvCustomerName);
        tvFilterByScheduleEndTime = findViewById(R.id.tvFilterByScheduleEndTime);
        btnFilterApply = findViewById(R.id.btnFilterApply);
        tvScheduleStartTime = findViewById(R.id.tvScheduleStartTime);
        tvScheduleEndTime = findViewById(R.id.tvScheduleEndTime);
        tvOrderStartDate = findViewById(R.id.tvOrderStartDate);
        tvOrderEndDate = findViewById(R.id.tvOrderEndDate);
        tvFilterOrderEndDate = findViewById(R.id.tvFilterOrderEndDate);
        tvHeader = findViewById(R.id.tvHeader);
        ivBack = findViewById(R.id.ivBack);
        rlFilterBySheduledTime = findViewById(R.id.rlFilterBySheduledTime);
        rlFilterBySheduledEndTime = findViewById(R.id.rlFilterBySheduledEndTime);
        rlOrderEndDate = findViewById(R.id.rlOrderEndDate);
        rlOrderStartDate = findViewById(R.id.rlOrderStartDate);
        etFilterByOrderId = findViewById(R.id.etFilterByOrderId);
        tvFilterByCustomerName = findViewById(R.id.tvFilterByCustomerName);
        etFilterByMerchant = findViewById(R.id.etFilterByMerchant);
        tvFilterByOrderId = findViewById(R.id.tvFilterByOrderId);
        tvFilterCustomerName = findViewById(R.id.tvFilterCustomerName);
        customerDataArrayList = new ArrayList<>();
        tvFilterByScheduleTime = findViewById(R.id.tvFilterByScheduleTime);
        tvFilterByOrderTime = findViewById(R.id.tvFilterOrderStartDate);
        tvFilter = findViewById(R.id.tvFilter);
        ivBack.setVisibility(View.VISIBLE);
        orderIdList = new ArrayList<>();
        customerIdList = new ArrayList<>();
        tvClearAll.setVisibility(View.VISIBLE);
        setString();
        setOnClickListener();
        editTextKeyEventListener();

        // User type 3 gets no merchant filter: its label and field are hidden.
        if (Integer.parseInt(CommonData.getUserType()) == 3) {
            tvFilter.setVisibility(View.GONE);
            etFilterByMerchant.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter over the given list each time instead of notifying the old one; this
     * activity is passed as the delete-click callback.
     */
    private void setCustomerNameAdapter(ArrayList<CustomerData> customerDataArrayList) {
        customerNameAdapter = new CustomerNameFilterAdapter(customerDataArrayList, this);
        rvCustomerName.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCustomerName.setAdapter(customerNameAdapter);
    }

    /**
     * Same rebuild pattern as the customer row; the adapter reports deletions back through
     * onOrderIdDeleteClicked.
     */
    private void setOrderIdAdapter(ArrayList<Integer> orderIdList) {
        orderIdAdapter = new OrderIdAdapter(orderIdList, this);
        rvOrderId.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvOrderId.setAdapter(orderIdAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnFilterApply:
                Bundle bundle = new Bundle();
                // Packs the current lists and trimmed picker texts into a new transfer object;
                // merchantIdArrayList is still null if no filter was restored and the merchant
                // dialog was never submitted.
                orderFilterDataTransfer = new OrderFilterDataTransfer(merchantIdArrayList, customerIdList, orderIdList, customerDataArrayList,
                        merchantListData, tvOrderStartDate.getText().toString().trim(),
                        tvOrderEndDate.getText().toString().trim(),
                        tvScheduleStartTime.getText().toString().trim(),
                        tvScheduleEndTime.getText().toString().trim());
                bundle.putSerializable(EXTRA_FILTER_DATA, orderFilterDataTransfer);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tvFilterByCustomerName:
                // Request code 2000 is the one onActivityResult matches to read the picked
                // customer.
                startActivityForResult(new Intent(this, CustomerNameSearchActivity.class), 2000);
                break;
            case R.id.etFilterByMerchant:
                // With a cached list the dialog opens at once; otherwise the list is fetched with
                // true so the dialog opens when the response arrives.
                if (merchantListData != null) {
                    dialog = MerchantListDialog.getInstance(OrderFilterActivity.this, merchantListData, OrderFilterActivity.this);
                    dialog.show();
                } else {
                    apiHitToGetMerchantList(true);
                }


                break;
            case R.id.rlFilterBySheduledEndTime:
                // Each picker is given the TextView it fills, and those texts are what Apply
                // reads.
                new DateTimePickerDialog(tvScheduleEndTime).dateTimePicker(false, false, false);
                break;
            case R.id.rlOrderStartDate:
                new DateTimePickerDialog(tvOrderStartDate).dateTimePicker(false, false, false);
                break;
            case R.id.rlFilterBySheduledTime:
                new DateTimePickerDialog(tvScheduleStartTime).dateTimePicker(false, false, false);
                break;
            case R.id.rlOrderEndDate:
                new DateTimePickerDialog(tvOrderEndDate).dateTimePicker(false, false, false);
                break;
            case R.id.tvViewBids:
                // Clear All resets every list and text, then returns RESULT_OK with an empty
                // extras bundle, so the caller finds no EXTRA_FILTER_DATA.
                orderFilterDataTransfer = null;
                setCustomerNameAdapter(new ArrayList<CustomerData>());
                setOrderIdAdapter(new ArrayList<Integer>());
                tvOrderStartDate.setText(getStrings(R.string.empty));
                customerIdList = new ArrayList<>();
                merchantIdArrayList = new ArrayList<>();
                customerDataArrayList = new ArrayList<>();
                orderIdList = new ArrayList<>();
                etFilterByMerchant.setText(getStrings(R.string.empty));
                tvOrderEndDate.setText(getStrings(R.string.empty));
                tvScheduleStartTime.setText(getStrings(R.string.empty));
                tvScheduleEndTime.setText(getStrings(R.string.empty));
                tvFilter.setText(getStrings(R.string.empty));
                // Clears the selection flags in the shared static list so the merchant dialog
                // opens with nothing checked next time.
                if (merchantListData != null) {
                    for (int i = 0; i < merchantListData.size(); i++) {
                        merchantListData.get(i).isSelected = false;
                    }
                }

                // Restores the merchant heading text that was blanked just above, along with the
                // other labels.
                setString();
                Bundle bundle1 = new Bundle();
                Intent intent1 = new Intent();
                intent1.putExtras(bundle1);
                setResult(RESULT_OK, intent1);
                finish();
                break;


        }
    }

    private void editTextKeyEventListener() {
        etFilterByOrderId.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the Enter key going down and returns true to consume it; other keys
                // return false and fall through to normal handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (!etFilterByOrderId.getText().toString().isEmpty()) {
                        // Input such as "12a" or a number beyond int range throws
                        // NumberFormatException, which shows an error and leaves the text in
                        // place; a valid id clears the field.
                        try {
                            if (!orderIdList.contains(Integer.parseInt(etFilterByOrderId.getText().toString()))) {
                                orderIdList.add(Integer.parseInt(etFilterByOrderId.getText().toString()));
                            }
                            etFilterByOrderId.setText(getStrings(R.string.empty));
                        } catch (NumberFormatException e) {
                            etFilterByOrderId.setError(getStrings(R.string.text_wrong_order_id));
                        }
                    }
                    // Runs even when the field was empty or invalid, so the row is rebuilt from
                    // the unchanged list.
                    setOrderIdAdapter(orderIdList);
                    return true;
                }
                return false;
            }
        });
    }

    private void setOnClickListener() {
        rlFilterBySheduledEndTime.setOnClickListener(this);
        btnFilterApply.setOnClickListener(this);
        tvFilterByCustomerName.setOnClickListener(this);
        etFilterByMerchant.setOnClickListener(this);
        rlOrderStartDate.setOnClickListener(this);
        rlFilterBySheduledTime.setOnClickListener(this);
        rlOrderEndDate.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvClearAll.setOnClickListener(this);
    }

    /**
     * Labels are assembled from resource strings and server terminology, e.g. the order term, a
     * space, then the id text for the order-id hint.
     */
    private void setString() {
        tvClearAll.setText(getStrings(R.string.text_clear_all));
        etFilterByOrderId.setHint(getStrings(R.string.text_enter) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getORDER()
                + getStrings(R.string.empty_space) + getStrings(R.string.text_id));
        btnFilterApply.setText(getStrings(R.string.text_apply));
        tvFilterByScheduleEndTime.setText(getStrings(R.string.text_filer_by_schedule_end_date));
        tvHeader.setText(getStrings(R.string.text_filter));
        tvFilterByOrderId.setText(TextUtil.getTerminology().getORDER() + getStrings(R.string.empty_space) + getStrings(R.string.text_filter));
        tvFilterCustomerName.setText(TextUtil.getTerminology().getCUSTOMER() + getStrings(R.string.empty_space) + getStrings(R.string.text_filter));
        tvFilterByScheduleTime.setText(getStrings(R.string.text_filter_by_start_date));
        tvFilterByOrderTime.setText(getStrings(R.string.text_filter) + getStrings(R.string.empty_space) +
                getStrings(R.string.text_by) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getORDER() + getStrings(R.string.empty_space) +
                getStrings(R.string.text_start) + getStrings(R.string.empty_space) + getStrings(R.string.text_date));
        tvFilter.setText(TextUtil.getTerminology().getMERCHANTS() + getStrings(R.string.empty_space) + getStrings(R.string.text_filter));
        tvFilterOrderEndDate.setText(getStrings(R.string.text_filter) + getStrings(R.string.empty_space) +
                getStrings(R.string.text_by) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getORDER() + getStrings(R.string.empty_space) +
                getStrings(R.string.text_end) + getStrings(R.string.empty_space) + getStrings(R.string.text_date));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the customer search request and only when a result intent came back; the
        // result code is not examined.
        if (requestCode == 2000 && data != null) {
            CustomerData customerData = (CustomerData) data.getSerializableExtra("EXTRA_CUSTOMER_NAME");
            // Customers are de-duplicated by vendor id, and both lists are appended together to
            // keep their indexes aligned.
            if (!customerIdList.contains(customerData.getVendorId())) {

                customerDataArrayList.add(customerData);
                customerIdList.add(customerData.getVendorId());
            }
            setCustomerNameAdapter(customerDataArrayList);
        }
    }

    @Override
    public void onSubmitButtonClicked(ArrayList<Integer> merchantIdArrayList) {
        // Shows the selected count; a single merchant uses the singular term, and zero clears the
        // text entirely.
        etFilterByMerchant.setText(merchantIdArrayList.size() + getStrings(R.string.empty_space) + TextUtil.getTerminology().getMERCHANTS() + getStrings(R.string.empty_space) + getStrings(R.string.text_selected));
        this.merchantIdArrayList = merchantIdArrayList;
        if (merchantIdArrayList.size() == 1) {
            etFilterByMerchant.setText(merchantIdArrayList.size() + getStrings(R.string.empty_space) + TextUtil.getTerminology().getMERCHANT() + getStrings(R.string.empty_space) + getStrings(R.string.text_selected));
        }
        if (this.merchantIdArrayList.size() == 0)
            etFilterByMerchant.setText(getStrings(R.string.empty));
        // Uses the dialog stored when it was shown, either from onClick or from the fetch
        // callback.
        dialog.dismiss();
    }

    @Override
    public void onDeleteCustomerNameClicked(int adapterPosition) {
        // The same index is removed from both parallel lists, which keeps them aligned.
        customerDataArrayList.remove(adapterPosition);
        customerIdList.remove(adapterPosition);
        setCustomerNameAdapter(customerDataArrayList);
    }


    @Override
    public void onOrderIdDeleteClicked(int adapterPosition) {
        // The int argument makes remove(int) delete by position, not by matching an Integer value.
        orderIdList.remove(adapterPosition);
        setOrderIdAdapter(orderIdList);
    }

    private void apiHitToGetMerchantList(final boolean isFromEditTextClicked) {

        // The common request parameters are built and then user_id is removed before the
        // merchant-list call.
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.remove("user_id");
        RestClient.getApiInterface(this).getMerchantList(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                // Round-trips the untyped data field through Gson to obtain a typed list of
                // MerchantListData.
                merchantListData = new Gson().fromJson(new Gson().toJson(baseModel.data), new TypeToken<ArrayList<MerchantListData>>() {
                }.getType());

                if (isFromEditTextClicked) {
                    dialog = MerchantListDialog.getInstance(OrderFilterActivity.this, merchantListData, OrderFilterActivity.this);
                    dialog.show();

                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

}
