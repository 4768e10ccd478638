/*
 * Decides which order actions the merchant screens may offer and turns numeric status, unit and
 * payment codes into localized text. The permission checks combine the order detail's service job
 * status with the logged-in user's type and permissions from CommonData. canChangeStatus requires
 * canAcceptReject to be false, so at most one of the two is true for the same order. The
 * transaction-status label and the paid check cover the same codes, so they should change
 * together.
 */
package com.example.yelomerchantappp.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.changeOrderStatus.model.OrderStatus;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.database.OrderConstants;
import com.example.yelomerchantappp.database.PaymentConstants;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.orderDetails.activity.OrderDetailsActivity;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.OrderDetail;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.Services;

import java.util.ArrayList;

public class ItemOrderUtil {

    public static boolean canTrackOrder(OrderDetail orderDetail) {
        // orderDetail.getProduct() must be non-null; a null or empty tracking link means no
        // tracking.
        Services services = orderDetail.getProduct().getServices();
        return services != null && services.getTrackingLink() != null && !services.getTrackingLink().isEmpty();
    }

    public static boolean canChangeStatus(OrderDetail orderDetail, Order order) {
        LoginData loginDate = CommonData.getLoginResponseData();
        // All parts must hold. There must be services, accept/reject must not apply, and business
        // type and pdOrAppointment must both be 2. The job status must be outside
        // getJobStatusList, or be 12 with isTookanActive false. The user type must be 2 or 3, or 8
        // with update permission. For example, status 12, Tookan inactive and user type 3 passes.
        // canAcceptReject is evaluated first and calls intValue() on the job status, so a null job
        // status throws.
        return orderDetail.getProduct().getServices() != null &&
                !canAcceptReject(orderDetail, order) && order.getBusinessType() == 2 &&
                order.getPdOrAppointment() == 2 && (!getJobStatusList().contains(orderDetail.getProduct().getServices().getJobStatus()) ||
                (orderDetail.getProduct().getServices().getJobStatus().intValue() == 12 &&
                        !loginDate.isTookanActive())) &&
                (loginDate.getUserType() == 2 || loginDate.getUserType() == 3 || (loginDate.getUserType() == 8 && loginDate.getPermissions().getOrderPermission().getUpdate()));
    }

    public static boolean canAcceptReject(OrderDetail orderDetail, Order order) {
        LoginData loginData = CommonData.getLoginResponseData();
        // Since && binds tighter than ||, the middle clause reads acceptRejectEnabled OR (payment
        // method is BILLPLZ AND transaction status is 0, 1 or 2). With job status 9, accept/reject
        // off, BILLPLZ and transaction status 1, a user of type 2 gets true.
        return orderDetail.getProduct().getServices() != null &&
                orderDetail.getProduct().getServices().getJobStatus().intValue() == 9 &&
                (loginData.getAcceptRejectEnabled() ||
                        order.getPaymentMethod() == PaymentConstants.PaymentValue.BILLPLZ.intValue &&
                                (order.getTransactionStatus() == 2 || order.getTransactionStatus() == 1 || order.getTransactionStatus() == 0)) &&
                (loginData.getUserType() == 2 || loginData.getUserType() == 3 ||
                        (loginData.getUserType() == 8 && loginData.getPermissions().getOrderPermission().getUpdate()));
    }

    private static ArrayList<Integer> getJobStatusList() {
        // The list is built fresh on each call and used only for a contains test in
        // canChangeStatus.
        ArrayList<Integer> integerList = new ArrayList<>();
        integerList.add(OrderConstants.OrderStatusType.CANCELLED.orderStatus);
        integerList.add(OrderConstants.OrderStatusType.COMPLETED.orderStatus);
        integerList.add(OrderConstants.OrderStatusType.DISPATCHED.orderStatus);
        integerList.add(OrderConstants.OrderStatusType.REJECTED.orderStatus);
        return integerList;
    }

    /**
     * The screen that shows one order, opened from the orders list.
     */
    public static Class<? extends Activity> getOrderDetailsActivity() {
        return OrderDetailsActivity.class;
    }

    public static ArrayList<OrderStatus> getOrderStatusList(Order order) {
        // Statuses not handled by the switch return an empty list, so the caller gets no options
        // for them.
        ArrayList<OrderStatus> orderStatusList = new ArrayList<>();
        // next statuses offered: 12 dispatched, 13 completed, 15 cancelled
        switch (order.getJobStatus()) {
            case 9:
                // Statuses 9 and 10 share the same logic. When isTookanActive is true, the
                // dispatched option (12) is left out and only 13 and 15 remain.
                if (!CommonData.getLoginResponseData().isTookanActive()) {
                    orderStatusList.add(new OrderStatus(TextUtil.getTerminology().getDISPATCHED(), 12));
                    orderStatusList.add(new OrderStatus(TextUtil.getTerminology().getCOMPLETED(), 13));
                    orderStatusList.add(new OrderStatus(TextUtil.getTerminology().getCANCELLED(), 15));
                } else {
                    orderStatusList.add(new OrderStatus(TextUtil.getTerminology().getCOMPLETED(), 13));
                    orderStatusList.add(new OrderStatus(TextUtil.getTerminology().getCANCELLED(), 15));
                }
                break;
            case 10:
                if (!CommonData.getLoginResponseData().isTookanActive()) {
                    orderStatusList.add(new OrderStatus(TextUtil.getTerminology().getDISPATCHED(), 12));
                    orderStatusList.add(new OrderStatus(TextUtil.getTerminology().getCOMPLETED(), 13));
                    orderStatusList.add(new OrderStatus(TextUtil.getTerminology().getCANCELLED(), 15));
                } else {
                    orderStatusList.add(new OrderStatus(TextUtil.getTerminology().getCOMPLETED(), 13));
                    orderStatusList.add(new OrderStatus(TextUtil.getTerminology().getCANCELLED(), 15));
                }
                break;
            case 12:
                // From 12 only 13 and 15 are offered, whatever the Tookan setting.
                orderStatusList.add(new OrderStatus(TextUtil.getTerminology().getCOMPLETED(), 13));
                orderStatusList.add(new OrderStatus(TextUtil.getTerminology().getCANCELLED(), 15));
                break;
        }
        return orderStatusList;
    }

    public static ArrayList<Integer> getStatusList() {
        // The list is new on each call, so callers may change it without affecting later calls.
        ArrayList<Integer> integerList = new ArrayList<>();
        integerList.add(OrderConstants.OrderStatusType.PENDING.orderStatus);
        integerList.add(OrderConstants.OrderStatusType.ORDERED.orderStatus);
        integerList.add(OrderConstants.OrderStatusType.DISPATCHED.orderStatus);
        integerList.add(OrderConstants.OrderStatusType.ACCEPTED.orderStatus);
        return integerList;
    }

    public static String getItemOrderStatus(int status) {

        // Statuses that map to other enum values, such as PENDING or ORDERED, return an empty
        // string.
        switch (OrderConstants.OrderStatusType.fromOrderStatus(status)) {
            case REJECTED:
                return TextUtil.getTerminology().getREJECTED();
            case ACCEPTED:
                return TextUtil.getTerminology().getACCEPTED();
            case DISPATCHED:
                return TextUtil.getTerminology().getDISPATCHED();
            case COMPLETED:
                return TextUtil.getTerminology().getCOMPLETED();
            case CANCELLED:
                return TextUtil.getTerminology().getCANCELLED();
            case ORDER_READY_TO_PICK_UP:
                return TextUtil.getTerminology().getOrderReadyToPickUp();
            default:
                return "";
        }
    }

    public static boolean getIsPreperationTime() {
        LoginData loginData = CommonData.getLoginResponseData();
        // True only for onboarding business types 8 and 802.
        return loginData.getOnboardingBusinessType() == 8 || loginData.getOnboardingBusinessType() == 802;
    }

    public static boolean getIsUnitType(int serviceType, Order order) {
        LoginData loginData = CommonData.getLoginResponseData();
        // Service type 1 always gives false. For example, service type 2 with onboarding type 804
        // and order business type 2 gives true, but onboarding type 805 gives false.
        return serviceType != 1 && loginData.getOnboardingBusinessType() != 805 && order.getBusinessType() == 2;
    }

    public static String getUnitType(int type, Context context) {
        // Codes 1 to 11 map to localized unit names; any other code returns an empty string.
        switch (type) {
            case 1:
                return TextUtil.getString(context, R.string.unit);
            case 2:
                return TextUtil.getString(context, R.string.minute);
            case 3:
                return TextUtil.getString(context, R.string.hour);
            case 4:
                return TextUtil.getString(context, R.string.day);
            case 5:
                return TextUtil.getString(context, R.string.week);
            case 6:
                return TextUtil.getString(context, R.string.month);
            case 7:
                return TextUtil.getString(context, R.string.year);
            case 8:
                return TextUtil.getString(context, R.string.kg);
            case 9:
                return TextUtil.getString(context, R.string.pound);
            case 10:
                return TextUtil.getString(context, R.string.person);
            case 11:
                return TextUtil.getString(context, R.string.kilometer);
        }
        return "";
    }

    public static boolean getIsDialogToShow(Order order) {
        // The dialog is offered only when the cancellation policy is on and the task type is not
        // 1.
        return CommonData.getLoginResponseData().getIsCancellationPolicyEnabled() && order.getTaskType() != 1;
    }

    public static String getTransactionStatusValue(TextView textView, int transactionStatus) {
        // Besides returning the label, this sets the TextView's colour. Codes 1 and 2 both show
        // paid, and 6 and 9 share the refund colour. Any other code, including 0, shows unpaid in
        // the failed colour.
        switch (transactionStatus) {
            case 1:
            case 2:
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.status_successful));
                return TextUtil.getString(textView.getContext(), R.string.paid);
            case 8:
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.status_partial_laundry));
                return TextUtil.getString(textView.getContext(), R.string.partial_text);
            case 10:
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.status_onhold_laundry));
                return TextUtil.getString(textView.getContext(), R.string.onhold_text);
            case 6:
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.status_refund));
                return TextUtil.getString(textView.getContext(), R.string.text_refunded);
            case 9:
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.status_refund));
                return TextUtil.getString(textView.getContext(), R.string.partially_refunded);
            default:
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.status_failed));
                return TextUtil.getString(textView.getContext(), R.string.unpaid);
        }
    }

    public static boolean isTransationStatusPaid(int transactionStatus) {
        // These are the codes that get a label other than unpaid above, refunded ones included: 8
        // gives true, 0 gives false.
        switch (transactionStatus) {
            case 1:
            case 2:
            case 8:
            case 10:
            case 9:
            case 6:
                return true;
        }
        return false;
    }


}
