/*
 * Names numeric order status codes, both as plain int constants and as an enum whose constants
 * each hold one code; fromOrderStatus turns a code back into its constant.
 */
package com.example.yelomerchantappp.database;

public interface OrderConstants {
    int ORDER_STATUS_PENDING = 9;
    int ORDER_STATUS_ASSIGNED = 10;
    int ORDER_STATUS_DISPATCHED = 12;
    /**
     * Shares code 12 with ORDER_STATUS_DISPATCHED, so the two cannot be told apart by value.
     */
    int ORDER_STATUS_ONGOING = 12;
    int ORDER_STATUS_COMPLETED = 13;
    int ORDER_STATUS_CANCELLED = 15;

    int ORDER_JOB_ASSIGNED = 44;
    int ORDER_STATUS_PROCESSING = 45;
    int ORDER_STATUS_PICKED_UP = 46;
    int ORDER_READY_TO_PICK_UP = 47;


    enum OrderStatusType {

        BID_OPEN(1),
        BID_PENDING(2),
        BID_LOST(3),
        PENDING(9),
        ORDERED(10),
        ACCEPTED(11),
        DISPATCHED(12),
        COMPLETED(13),
        REJECTED(14),
        CANCELLED(15),
        DISPATCHED2(16),
        DISPATCHED3(17),
        PAID(21),
        UNPAID(22),
        REFUNDED(23),
        EDITED(24),
        CREATED(25),
        FAILED(26),
        PARTIALLY_REFUNDED(27),
        PAYMENT_CAPTURED(28),
        PAYMENT_RELEASED(29),
        ON_HOLD_AMOUNT(30),
        MANUALLY_CREATED(31),
        PAY_LATER(32),
        PAY_BY_CASH(33),
        DEBT_ADDED(34),
        DEBT_UPDATED(35),
        CANCELLATION_POLICY_DEBT(36),
        VENDOR_PAYED_DEBT(37),
        REMARK_ADDED(38),
        JOB_ASSIGNED(44),
        JOB_PROCESSING(45),
        JOB_PICKED_UP(46),
        ORDER_READY_TO_PICK_UP(47),
        /**
         * Code 40 is declared after 44 to 47; lookup scans all values, so order does not affect
         * results.
         */
        PAYMENT_ERROR(40);

        public final int orderStatus;

        OrderStatusType(int status) {
            this.orderStatus = status;
        }

        /**
         * Linear scan over values() in declaration order; enum codes are distinct, so each known
         * code maps to one constant. An unknown code such as 18 returns null, which callers must
         * check.
         */
        public static OrderStatusType fromOrderStatus(int orderStatus) {
            for (OrderStatusType orderStatusType : OrderStatusType.values()) {
                if (orderStatusType.orderStatus == orderStatus) {
                    return orderStatusType;
                }
            }
            return null;
        }


    }

}
