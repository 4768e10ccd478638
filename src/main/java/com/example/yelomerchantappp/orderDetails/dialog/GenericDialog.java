package com.example.yelomerchantappp.orderDetails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.orderDetails.callBacks.EditPreparationTimeListener;
import com.example.yelomerchantappp.orderDetails.callBacks.RejectButtonDialogListener;
import com.example.yelomerchantappp.plugin.MaterialEditText;

/**
 * One-field dialogs of the order screens: the cancellation charge asked before rejecting an order
 * or one of its items, and the preparation time of an order. Submit hands the value to the
 * listener only when it is valid, and the listener dismisses the dialog; cancel dismisses it.
 */
public class GenericDialog {

    /**
     * Rejecting a whole order: the charge goes to onOrderRejectioAmountSubmit.
     */
    public static Dialog getDialogInstanceToRejectOrder(Context context, RejectButtonDialogListener listener, Order order,
                                                        String hint, String title, String positive, String negative,
                                                        String emptyError) {
        // getDialog wires only the cancel button; each factory adds its own positive handler.
        Dialog dialog = getDialog(context, hint, title, positive, negative);
        // Looked up again, as getDialog returns only the dialog.
        MaterialEditText metInput = dialog.findViewById(R.id.metDialogInput);
        // Submit never dismisses the dialog itself; on a valid value the listener has to.
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(view -> {
            if (isValidCharge(context, order, metInput, emptyError)) {
                // Cannot throw here: isValidCharge has already matched the trimmed text against
                // the number pattern.
                listener.onOrderRejectioAmountSubmit(order, Double.parseDouble(metInput.getText().toString()));
            }
        });
        return dialog;
    }

    /**
     * Rejecting one item of an order: the charge goes to onRejectItemOrder with the item's product
     * id.
     */
    public static Dialog getDialogInstanceToRejectOrder(Context context, RejectButtonDialogListener listener, int productId,
                                                        Order order, String hint, String title, String positive,
                                                        String negative, String emptyError) {
        Dialog dialog = getDialog(context, hint, title, positive, negative);
        MaterialEditText metInput = dialog.findViewById(R.id.metDialogInput);
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(view -> {
            if (isValidCharge(context, order, metInput, emptyError)) {
                // productId comes from the factory's arguments and names the rejected line.
                listener.onRejectItemOrder(order, Double.parseDouble(metInput.getText().toString()), productId);
            }
        });
        return dialog;
    }

    /**
     * Editing the preparation time of an order, in whole minutes. With isEdit the field starts
     * with the current time.
     */
    public static Dialog getDialogInstanceToRejectOrder(Context context, EditPreparationTimeListener listener, Order order,
                                                        boolean isEdit, int preparationTime, String hint, String title,
                                                        String positive, String negative, String emptyError) {
        Dialog dialog = getDialog(context, hint, title, positive, negative);
        MaterialEditText metInput = dialog.findViewById(R.id.metDialogInput);
        // Number keyboard without decimal point or sign, so the time is entered as whole minutes.
        metInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (isEdit) {
            // e.g. a current time of 15 shows "15"; without isEdit the field starts empty and only
            // the floating label shows.
            metInput.setText(String.valueOf(preparationTime));
        }
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(view -> {
            String value = metInput.getText().toString().trim();
            // Only emptiness is checked; there is no comparison with the order total, as this is a
            // time.
            if (value.isEmpty()) {
                metInput.setError(emptyError);
            } else {
                listener.onPreparationtimeEdited(order, value);
            }
        });
        return dialog;
    }

    private static Dialog getDialog(Context context, String hint, String title, String positive, String negative) {
        Dialog dialog = new Dialog(context);
        // Requested before setContentView; the layout has its own title view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_generic);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // copyFrom keeps the window's other attributes, so only the width changes, to span the
        // screen instead of wrapping the content.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        MaterialEditText metInput = dialog.findViewById(R.id.metDialogInput);
        Button btnDialogPositive = dialog.findViewById(R.id.btnDialogPositive);
        Button btnDialogNegative = dialog.findViewById(R.id.btnDialogNegative);
        tvDialogTitle.setText(title);
        metInput.setFloatingLabelText(hint);
        btnDialogPositive.setText(positive);
        btnDialogNegative.setText(negative);
        // Cancel only dismisses; no listener is told.
        btnDialogNegative.setOnClickListener(view -> dialog.dismiss());
        return dialog;
    }

    /**
     * A charge must be a number, and less than the order's total amount (it is kept from what is
     * refunded).
     */
    private static boolean isValidCharge(Context context, Order order, MaterialEditText metInput, String emptyError) {
        String value = metInput.getText().toString().trim();
        // Accepts "12", "12.5", ".5" and "5."; rejects signs, commas, exponents and a lone ".".
        // The format is checked before any comparison with the order total.
        if (value.isEmpty() || !value.matches("\\d*\\.?\\d+|\\d+\\.")) {
            metInput.setError(emptyError);
            return false;
        }
        // Reached only with a well-formed number, so the comparison with the total gets parseable
        // text.
        if (!Utils.getIsDeductionAmountGreater(order, metInput)) {
            metInput.setError(TextUtil.getString(context, R.string.text_cancellation_charge_more_than_total));
            return false;
        }
        return true;
    }
}
