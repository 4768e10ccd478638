/*
 * Shows an order's task history as a vertical timeline in a RecyclerView, one row per history
 * record. onBindViewHolder fills each row with the formatted creation time, a sentence from
 * getHistoryText, a dot tinted by row parity, and connector lines hidden at the ends.
 * getHistoryText maps the record's job status to an order status type. It then assembles the
 * sentence from string resources, configurable terminology, the currency symbol and formatted
 * amounts, and calls getUserTypeString wherever the sentence names who acted. The list given to
 * the constructor is kept and read on every bind.
 */
package com.example.yelomerchantappp.orderDetails.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.DateUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.database.OrderConstants;
import com.example.yelomerchantappp.orderDetails.model.TaskHistoryData;

import java.util.ArrayList;

public class TaskHistoryAdapter extends RecyclerView.Adapter<TaskHistoryAdapter.MyViewHolder> {

    /**
     * Replaced by the constructor argument. It must not be null, because getItemCount calls size()
     * on it directly.
     */
    private ArrayList<TaskHistoryData> taskHistoryList = new ArrayList<>();


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_order_task_history_recycler_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The holder's adapter position, rather than the position argument, picks the record.
        TaskHistoryData taskHistoryData = taskHistoryList.get(holder.getAdapterPosition());
        holder.tvHistoryDateTime.setText(DateUtil.displayLocalDateTime(taskHistoryData.getCreationDatetime()));
        holder.tvHistoryText.setText(getHistoryText(taskHistoryData, holder.tvHistoryText.getContext()));

        // The dot tint alternates by position: 0 gets the even color, 1 the odd color, and 2 the
        // even color again.
        int dotColor = (holder.getAdapterPosition() % 2 == 0) ? R.color.task_history_dot_color_even : R.color.task_history_dot_color_odd;
        holder.ivCenterDot.setColorFilter(ContextCompat.getColor(holder.tvHistoryText.getContext(), dotColor), PorterDuff.Mode.SRC_IN);

        //top view line
        holder.vUpperView.setVisibility(holder.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        // The first row hides its upper line and the last row hides its lower line. A single
        // record has both lines hidden.
        holder.vLowerView.setVisibility(holder.getAdapterPosition() == (taskHistoryList.size() - 1) ? View.GONE : View.VISIBLE);

    }

    /**
     * Builds the text for one record, which may span several lines. A null record, a job status
     * that fromOrderStatus maps to null, or a status with no case below all give the empty string.
     * Most cases start with a subject (the payment term, the order term or an item name), add a
     * space and a status phrase, and append an amount only under the condition noted at that case.
     */
    private String getHistoryText(TaskHistoryData taskHistoryData, Context context) {
        if (taskHistoryData == null) {
            return "";
        }

        String historyText = "";

        // fromOrderStatus is called here and again in the switch. This null check must come first,
        // because switching on a null enum throws NullPointerException.
        if (OrderConstants.OrderStatusType.fromOrderStatus(taskHistoryData.getJobStatus()) != null) {

            switch (OrderConstants.OrderStatusType.fromOrderStatus(taskHistoryData.getJobStatus())) {

                case FAILED:
                case PAYMENT_RELEASED:
                case PAYMENT_CAPTURED:

                    // Payment events start with the payment term and a space. The status word is
                    // then chosen by comparing the job status again with each type's orderStatus
                    // code.
                    historyText += TextUtil.getTerminology().getPAYMENT() + TextUtil.getString(context, R.string.empty_space);
                    if (taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.PAYMENT_CAPTURED.orderStatus) {
                        historyText += TextUtil.getString(context, R.string.text_captured);
                    } else if (taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.PAYMENT_RELEASED.orderStatus) {
                        historyText += TextUtil.getString(context, R.string.text_released);
                    } else if (taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.FAILED.orderStatus) {
                        historyText += TextUtil.getString(context, R.string.text_failed);
                    }
                    // The amount suffix is a hyphen, a space, the currency symbol and the
                    // formatted total, added only when the total is positive. A total of 0 leaves
                    // the sentence without an amount.
                    if (taskHistoryData.getTotalAmount() > 0) {
                        historyText += TextUtil.getString(context, R.string.hiphen) + TextUtil.getString(context, R.string.empty_space) + TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue("" + taskHistoryData.getTotalAmount());
                    }

                    return historyText;

                case PARTIALLY_REFUNDED:
                case REFUNDED:

                    historyText = TextUtil.getTerminology().getPAYMENT() + TextUtil.getString(context, R.string.empty_space);
                    historyText += TextUtil.getString(context, R.string.text_refunded);
                    // Refunds show the refunded amount rather than the total, again only when it
                    // is positive.
                    if (taskHistoryData.getRefundedAmount() > 0) {
                        historyText += TextUtil.getString(context, R.string.hiphen) + TextUtil.getString(context, R.string.empty_space) + TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue("" + taskHistoryData.getRefundedAmount());
                    }

                    return historyText;


                case JOB_ASSIGNED:
                case JOB_PROCESSING:
                case JOB_PICKED_UP:
                case REJECTED:
                case CANCELLED:
                case COMPLETED:
                case ACCEPTED:
                case ORDERED:
                case MANUALLY_CREATED:
                case DISPATCHED:
                case PENDING:

                    // The subject is the record's name when productId is positive (for example
                    // 12), and the order term when productId is 0 or less.
                    historyText += (taskHistoryData.getProductId() > 0 ? taskHistoryData.getName(): TextUtil.getTerminology().getORDER()) + TextUtil.getString(context, R.string.empty_space);

                    if (taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.MANUALLY_CREATED.orderStatus) {
                        historyText += TextUtil.getString(context, R.string.sent_to) + TextUtil.getString(context, R.string.empty_space) +
                                TextUtil.getTerminology().getTOOKAN();

                    } else if (taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.PENDING.orderStatus) {
                        historyText += TextUtil.getString(context, R.string.marked_as) + TextUtil.getString(context, R.string.empty_space) + TextUtil.getTerminology().getPENDING();

                    } else if (taskHistoryData.getJobStatus() == (OrderConstants.OrderStatusType.DISPATCHED.orderStatus)) {
                        historyText += TextUtil.getTerminology().getDISPATCHED();

                    } else if (taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.ORDERED.orderStatus || taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.ACCEPTED.orderStatus) {
                        historyText += TextUtil.getTerminology().getACCEPTED();

                    } else if (taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.COMPLETED.orderStatus) {
                        historyText += TextUtil.getString(context, R.string.marked_as) + TextUtil.getString(context, R.string.empty_space) + TextUtil.getTerminology().getCOMPLETED();

                    } else if (taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.REJECTED.orderStatus) {
                        historyText += TextUtil.getTerminology().getREJECTED();

                    } else if (taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.CANCELLED.orderStatus) {
                        historyText += TextUtil.getTerminology().getCANCELLED();
                    } else if (taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.JOB_ASSIGNED.orderStatus) {
                        historyText += TextUtil.getTerminology().getJOB_ASSIGNED();

                    } else if (taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.JOB_PROCESSING.orderStatus) {
                        historyText += TextUtil.getTerminology().getPROCESSED();

                    } else if (taskHistoryData.getJobStatus() == OrderConstants.OrderStatusType.JOB_PICKED_UP.orderStatus) {
                        historyText += TextUtil.getTerminology().getPICKED_UP();
                    }

                    // This space is added for every status in this group, so when source is
                    // neither 1 nor 2 the sentence ends with a trailing space.
                    historyText += TextUtil.getString(context, R.string.empty_space);

                    // Source 1 appends "through" and the delivery term. Source 2 appends "by" and
                    // the acting user from getUserTypeString.
                    if (taskHistoryData.getSource() == 1) {
                        historyText += TextUtil.getString(context, R.string.text_through) + TextUtil.getString(context, R.string.empty_space) + TextUtil.getTerminology().getDELIVERY();
                    } else if (taskHistoryData.getSource() == 2) {

                        historyText += TextUtil.getString(context, R.string.text_by) + TextUtil.getString(context, R.string.empty_space) + getUserTypeString(taskHistoryData, context);
                    }

                    return historyText;


                case PAY_LATER:

                    historyText = TextUtil.getTerminology().getPAYMENT() + TextUtil.getString(context, R.string.empty_space);
                    historyText += TextUtil.getString(context, R.string.will_be_done_later);

                    return historyText;


                case EDITED:

                    historyText = TextUtil.getTerminology().getORDER() + TextUtil.getString(context, R.string.empty_space);
                    historyText += TextUtil.getString(context, R.string.edited_by) + TextUtil.getString(context, R.string.empty_space) + getUserTypeString(taskHistoryData, context);

                    // Both amounts must be positive to append the two extra lines with the
                    // previous and new amounts. Otherwise only the edited-by sentence is shown.
                    if (taskHistoryData.getTotalAmount() > 0 && taskHistoryData.getPreviousAmount() > 0) {
                        historyText += TextUtil.getString(context, R.string.new_line) + TextUtil.getString(context, R.string.previous_amount) + TextUtil.getString(context, R.string.hiphen) + TextUtil.getString(context, R.string.empty_space) + TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue("" + taskHistoryData.getPreviousAmount());
                        historyText += TextUtil.getString(context, R.string.new_line) + TextUtil.getString(context, R.string.new_amount) + TextUtil.getString(context, R.string.hiphen) + TextUtil.getString(context, R.string.empty_space) + TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue("" + taskHistoryData.getTotalAmount());
                    }

                    return historyText;


                case REMARK_ADDED:

                    historyText = TextUtil.getString(context, R.string.remark_added_by) + TextUtil.getString(context, R.string.empty_space) + getUserTypeString(taskHistoryData, context) + TextUtil.getString(context, R.string.empty_space);

                    // Remarks go on their own line when they are not empty. getRemarks() must not
                    // return null here, or isEmpty() throws.
                    if (!taskHistoryData.getRemarks().isEmpty()) {
                        historyText += TextUtil.getString(context, R.string.new_line) + taskHistoryData.getRemarks();
                    }

                    return historyText;


                case CREATED:

                    historyText = TextUtil.getTerminology().getORDER() + TextUtil.getString(context, R.string.empty_space);
                    historyText += TextUtil.getString(context, R.string.placed_by) + TextUtil.getString(context, R.string.empty_space) + getUserTypeString(taskHistoryData, context);

                    return historyText;


                case PAY_BY_CASH:

                    historyText = TextUtil.getTerminology().getPAYMENT() + TextUtil.getString(context, R.string.empty_space);
                    historyText += TextUtil.getString(context, R.string.text_through) + TextUtil.getString(context, R.string.empty_space) + TextUtil.getString(context, R.string.cash);

                    return historyText;


                case PAID:

                    // User type 7 gets the payment-received wording, plus the total when it is
                    // positive. Every other user type gets the marked-as-paid-by wording with the
                    // user from getUserTypeString.
                    if (taskHistoryData.getUserType() == 7) {

                        historyText = TextUtil.getTerminology().getPAYMENT() + TextUtil.getString(context, R.string.empty_space) + TextUtil.getString(context, R.string.text_received);
                        if (taskHistoryData.getTotalAmount() > 0) {
                            historyText += TextUtil.getString(context, R.string.hiphen) + TextUtil.getString(context, R.string.empty_space) + TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue("" + taskHistoryData.getTotalAmount());
                        }

                        return historyText;

                    } else {

                        historyText = TextUtil.getString(context, R.string.marked_as_paid_by) + TextUtil.getString(context, R.string.empty_space) + getUserTypeString(taskHistoryData, context);

                        return historyText;
                    }


                case UNPAID:

                    historyText = TextUtil.getString(context, R.string.system_checked_for_the) + TextUtil.getString(context, R.string.empty_space) + TextUtil.getTerminology().getPAYMENT() +
                            TextUtil.getString(context, R.string.empty_space) + TextUtil.getString(context, R.string.status_but_found_not_done);

                    return historyText;


                case ON_HOLD_AMOUNT:

                    historyText = TextUtil.getString(context, R.string.text_on_hold_amount);

                    if (taskHistoryData.getTotalAmount() > 0) {
                        historyText += TextUtil.getString(context, R.string.hiphen) + TextUtil.getString(context, R.string.empty_space) + TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue("" + taskHistoryData.getTotalAmount());
                    }

                    return historyText;

                case PAYMENT_ERROR:

                    historyText = TextUtil.getString(context, R.string.text_payment_link_send_failed);

                    return historyText;


                case DEBT_ADDED:

                    // The debt cases append their amounts unconditionally, so an amount of 0 is
                    // still shown with the currency symbol.
                    historyText = TextUtil.getString(context, R.string.debt_added) + TextUtil.getString(context, R.string.hiphen) + TextUtil.getString(context, R.string.empty_space) +
                            TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue("" + taskHistoryData.getTotalAmount());

                    return historyText;


                case DEBT_UPDATED:

                    // Shows the change as the previous amount, then the "to" string, then the new
                    // total, each amount with the currency symbol.
                    historyText = TextUtil.getString(context, R.string.debt_updated_from) + TextUtil.getString(context, R.string.empty_space) +
                            TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue("" + taskHistoryData.getPreviousAmount()) + TextUtil.getString(context, R.string.empty_space) +
                            TextUtil.getString(context, R.string.text_to) + TextUtil.getString(context, R.string.empty_space) + TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue("" + taskHistoryData.getTotalAmount());

                    return historyText;


                case CANCELLATION_POLICY_DEBT:

                    historyText = TextUtil.getString(context, R.string.debt_added_for_cancellation) + TextUtil.getString(context, R.string.empty_space) +
                            TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue("" + taskHistoryData.getTotalAmount());

                    return historyText;


                case VENDOR_PAYED_DEBT:

                    historyText = TextUtil.getString(context, R.string.debt_payed_by) + TextUtil.getString(context, R.string.empty_space) +
                            getUserTypeString(taskHistoryData, context) + TextUtil.getString(context, R.string.empty_space) +
                            TextUtil.getString(context, R.string.hiphen) + TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue("" + taskHistoryData.getTotalAmount());

                    return historyText;

            }
        }

        // Reached only when fromOrderStatus returned null or the status has no case above;
        // historyText is still empty here.
        return historyText;

    }

    /**
     * Names the acting user. User type 2 gives the admin string and 8 the manager term. Type 3
     * gives the merchant name when CommonData.isAdmin() is true and the merchant term otherwise,
     * and 7 gives the customer term. Any other value gives the empty string, so the sentence ends
     * after "by" and a space.
     */
    private String getUserTypeString(TaskHistoryData taskHistoryData, Context context) {

        if (taskHistoryData.getUserType() == 2) {
            return TextUtil.getString(context, R.string.text_admin);
        } else if (taskHistoryData.getUserType() == 8) {
            return TextUtil.getTerminology().getMANAGER();
        } else if (taskHistoryData.getUserType() == 3) {
            if(CommonData.isAdmin()){
                return taskHistoryData.getMerchantName();
            }else {
                return TextUtil.getTerminology().getMERCHANT();
            }
        } else if (taskHistoryData.getUserType() == 7) {
            return TextUtil.getTerminology().getCUSTOMER();
        }

        return "";
    }


    public TaskHistoryAdapter(ArrayList<TaskHistoryData> taskHistoryList) {
        this.taskHistoryList = taskHistoryList;
    }

    @Override
    public int getItemCount() {
        // One row per record. There is no empty-state row here, so an empty list shows nothing.
        return taskHistoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCenterDot;
        private View vUpperView;
        private View vLowerView;
        private TextView tvHistoryDateTime,tvHistoryText;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCenterDot = itemView.findViewById(R.id.ivCenterDot);
            vUpperView = itemView.findViewById(R.id.vUpperView);
            vLowerView = itemView.findViewById(R.id.vLowerView);
            tvHistoryDateTime = itemView.findViewById(R.id.tvHistoryDateTime);
            tvHistoryText = itemView.findViewById(R.id.tvHistoryText);
        }
    }
}
