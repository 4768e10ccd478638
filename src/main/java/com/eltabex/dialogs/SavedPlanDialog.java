/*
 * Shows a full-screen list of the user's saved payment plans, loads them from the server, and lets
 * the user send, edit, delete or create a plan. show builds the dialog and adapter, then
 * getSavedCard fills plansList and hands it to the adapter. Adapter clicks lead to sendPayment,
 * deletePlan and onPlanEdit. The class passes itself as the listener for plan deletion, and
 * onPlanDeleted keeps plansList, the adapter and the empty view in step. The host activity must be
 * a FuguChatActivity, and creating or editing a plan starts HippoPaymentActivity for a result.
 */
package com.eltabex.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eltabex.HippoApplication;
import com.eltabex.HippoConfig;
import com.eltabex.R;
import com.eltabex.activities.FuguChatActivity;
import com.eltabex.activities.HippoPaymentActivity;
import com.eltabex.adapters.SavedPlanAdapter;
import com.eltabex.apis.PaymentPlan;
import com.eltabex.callback.OnPaymentDialogListener;
import com.eltabex.callback.OnPlanListener;
import com.eltabex.langs.Restring;
import com.eltabex.model.PaymentData;
import com.eltabex.model.payment.GetPaymentLinks;
import com.eltabex.model.payment.PlanData;
import com.eltabex.model.payment.Plans;
import com.eltabex.model.payment.SavedPlanResponse;
import com.eltabex.retrofit.APIError;
import com.eltabex.retrofit.ResponseResolver;
import com.eltabex.retrofit.RestClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class SavedPlanDialog implements OnPaymentDialogListener {
    private Activity context;
    /**
     * Filled by getSavedCard and shrunk by onPlanDeleted; positions reported by the adapter are
     * used as indices into it.
     */
    private ArrayList<PlanData> plansList = new ArrayList<PlanData>();
    private RecyclerView rvAgents;
    /**
     * The list dialog created in show; null until show runs.
     */
    Dialog dialog;
    private SavedPlanAdapter adapter;
    private TextView noDataFound;

    public SavedPlanDialog(Activity context) {
        this.context = context;
    }


    /**
     * Closes the list dialog if one was created; the sent toast appears only when no dialog
     * exists.
     */
    @Override
    public void onPaymentSent() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Toast.makeText(context, R.string.hippo_plan_sent, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the plan at the reported position and notifies the adapter so the row animation
     * matches the list; the size guard skips removal on an empty list. Once the last plan is gone,
     * the empty view replaces the list and the dialog closes.
     */
    @Override
    public void onPlanDeleted(int position) {
        Toast.makeText(context, R.string.hippo_plan_deleted, Toast.LENGTH_SHORT).show();
        if (plansList != null && plansList.size() > 0) {
            plansList.remove(position);
            adapter.notifyItemRemoved(position);
        }
        if (plansList != null && plansList.size() == 0) {
            noDataFound.setVisibility(View.VISIBLE);
            rvAgents.setVisibility(View.GONE);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onPlanDeleteError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentUpdate() {

    }

    /**
     * Any exception while building, wiring or loading, including a host that is not a
     * FuguChatActivity in getSavedCard, is printed and makes this return null instead of the
     * dialog.
     */
    public Dialog show() {
        try {
            dialog = new Dialog(context, R.style.HippoAppTheme);
            // Window attributes are set before content so the fade animation and the 60% dim
            // behind the dialog apply when it appears.
            dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_LoadingDialogFade;
            dialog.setContentView(R.layout.dialog_show_agents);
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            TextView tvSavedData = dialog.findViewById(R.id.tvSavedData);
            // The layout also carries search, close and saved-data views; this screen hides them
            // and shows only the back and add-new buttons.
            tvSavedData.setVisibility(View.GONE);
            tvTitle.setText(Restring.getString(context, R.string.saved_plan));
            ProgressBar pbLoadReply = dialog.findViewById(R.id.pbLoadReply);
            pbLoadReply.setVisibility(View.GONE);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            ImageButton ibSearch = dialog.findViewById(R.id.ibSearch);
            LinearLayout llsearch = dialog.findViewById(R.id.llsearch);
            llsearch.setVisibility(View.GONE);
            ibSearch.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            ImageView backBtn = dialog.findViewById(R.id.backBtn);
            ImageView ivAddNew = dialog.findViewById(R.id.ivAddNew);
            noDataFound = dialog.findViewById(R.id.no_data_found);
            noDataFound.setVisibility(View.GONE);
            ivAddNew.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(v -> dialog.dismiss());
            // Adding a plan hands over to HippoPaymentActivity with from_saved_plan set and closes
            // the list; the result reaches the host activity under request code 1536.
            ivAddNew.setOnClickListener(v -> {
                Intent intent = new Intent(context, HippoPaymentActivity.class);
                intent.putExtra("from_saved_plan", true);
                context.startActivityForResult(intent, 1536);
                dialog.dismiss();
            });

            rvAgents = dialog.findViewById(R.id.rvAgents);
            rvAgents.setLayoutManager(new LinearLayoutManager(context));
            rvAgents.setItemAnimator(new DefaultItemAnimator());
            rvAgents.setHasFixedSize(false);
            // View-only clicks do nothing here; the other three clicks go to sendPayment,
            // deletePlan and onPlanEdit.
            adapter = new SavedPlanAdapter(new OnPlanListener() {
                @Override
                public void onPlanClicked(int position, PlanData plan) {
                    sendPayment(position, plan);
                }

                @Override
                public void onDeleteClicked(int position, PlanData plan) {
                    deletePlan(position, plan);
                }

                @Override
                public void onPlanViewOnly(int position, PlanData plan) {
                }

                @Override
                public void onPlanEditView(int position, PlanData plan) {
                    onPlanEdit(context, plan);
                }
            }, false);
            ivClose.setOnClickListener(v -> dialog.dismiss());
            rvAgents.setAdapter(adapter);

            getSavedCard();

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return dialog;
    }

    /**
     * The network check casts the host to FuguChatActivity. Type 1 plans are always requested, and
     * type 2 only when the configured additional info enables business plans, so typeList is [1]
     * or [1, 2].
     */
    private void getSavedCard() {
        if (((FuguChatActivity) context).isNetworkAvailable()) {
            ArrayList<Integer> typeList = new ArrayList<>();
            typeList.add(1);
            if(HippoConfig.getInstance().getAttributes() != null && HippoConfig.getInstance().getAttributes().getAdditionalInfo() != null && HippoConfig.getInstance().getAttributes().getAdditionalInfo().showBusinessPlan()){
                typeList.add(2);
            }
            GetPaymentLinks getPaymentLinks = new GetPaymentLinks(HippoApplication.getInstance().getUserData().getAccessToken(), 0,
                    typeList, HippoConfig.getInstance().getCurrentLanguage());
            RestClient.getApiInterface().getPaymentLinks(getPaymentLinks).enqueue(new ResponseResolver<SavedPlanResponse>(context, true, true) {
                @Override
                public void success(SavedPlanResponse paymentDataResponse) {
                    // A null data list makes addAll throw; the exception is swallowed so the
                    // adapter still receives the current list, and an empty one triggers the
                    // redirect below.
                    try {
                        plansList.addAll(paymentDataResponse.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.setData(plansList);
                    // No saved plans yet: go straight to creating one
                    if (plansList.size() == 0) {
                        Intent intent = new Intent(context, HippoPaymentActivity.class);
                        intent.putExtra("from_saved_plan", true);
                        context.startActivityForResult(intent, 1536);
                        dialog.dismiss();
                    }
                }

                // A failed request leaves the list unchanged and the dialog open.
                @Override
                public void failure(APIError error) {

                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.fugu_unable_to_connect_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * After confirmation, turns each Plans item of the chosen plan into a PaymentData and passes
     * the whole list to the host FuguChatActivity to send.
     */
    private void sendPayment(int position, PlanData plan) {
        String message = Restring.getString(context, R.string.hippo_send_this_plan);
        String positive = Restring.getString(context, R.string.hippo_yes);
        String negative = Restring.getString(context, R.string.hippo_no);
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> {
                    try {
                        ArrayList<PaymentData> paymentLocalModelList = new ArrayList<>();
                        for (Plans planItem : plan.getPlans()) {
                            PaymentData data = new PaymentData();
                            // Each item gets its own id made of a random UUID, a dot and the
                            // current epoch milliseconds, so items built in the same millisecond
                            // still differ.
                            data.setTransactionId(UUID.randomUUID().toString() + "." + new Date().getTime());
                            data.setTitle(planItem.getTitle());
                            data.setId(planItem.getId());
                            data.setDescription(planItem.getDescription());
                            data.setAmount(planItem.getAmount());
                            data.setCurrency(planItem.getCurrency());
                            data.setCurrencySymbol(planItem.getCurrencySymbol());
                            paymentLocalModelList.add(data);
                        }
                        ((FuguChatActivity) context).sendPaymentRequest(paymentLocalModelList);
                        // The lambda's dialog parameter is the confirmation dialog and shadows the
                        // field, hence SavedPlanDialog.this.dialog for the list; both dismissals
                        // are posted to the current thread's looper so they run after this click
                        // handler returns.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (SavedPlanDialog.this.dialog != null) {
                                    SavedPlanDialog.this.dialog.dismiss();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failure while building or sending, such as a plan whose item list is
                        // null, is only printed, and both dialogs stay open.
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(negative, (dialog, which) -> {

                })
                .show();
    }

    /**
     * After confirmation, deletion is handed to PaymentPlan with this instance as its listener for
     * the result; the negative button only closes the prompt.
     */
    private void deletePlan(int position, PlanData plan) {
        String message = Restring.getString(context, R.string.hippo_delete_this_plan);
        String positive = Restring.getString(context, R.string.hippo_yes);
        String negative = Restring.getString(context, R.string.hippo_no);
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> {
                    PaymentPlan.INSTANCE.deletePlan(context, position, plan, this);
                })
                .setNegativeButton(negative, (dialog, which) -> {

                })
                .show();
    }


    /**
     * Opens HippoPaymentActivity in edit mode, with the plan serialized to JSON by Gson under
     * "data".
     */
    private void onPlanEdit(Activity context, PlanData plan) {
        Intent intent = new Intent(context, HippoPaymentActivity.class);
        intent.putExtra("edit_plan", true);
        try {
            // is_editable is true only when the plan's user id equals the logged-in user's id; any
            // exception during the comparison, such as a null plan user id, falls back to false.
            boolean isEditable = false;
            if (plan.getUserId().equals(HippoApplication.getInstance().getUserData().getUserId())) {
                isEditable = true;
            }
            intent.putExtra("is_editable", isEditable);
        } catch (Exception e) {
            intent.putExtra("is_editable", false);
        }
        intent.putExtra("data", new Gson().toJson(plan));
        context.startActivityForResult(intent, 1536);
    }
}
