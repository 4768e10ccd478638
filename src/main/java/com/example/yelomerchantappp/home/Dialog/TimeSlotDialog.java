/*
 * A dialog that lists time slots through TimeSlotAdapter and sizes its window to full width and
 * content height. Slot taps go straight to the listener passed in, and the dialog does nothing
 * with them itself. getInstance keeps the newest instance in a static field, so the static
 * dismissDialog can close it from a callback that holds no reference to it.
 */
package com.example.yelomerchantappp.home.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.home.callback.TimeSlotClickListner;
import com.example.yelomerchantappp.home.model.timeSlotData.Slot;

import java.util.ArrayList;

public class TimeSlotDialog extends Dialog {

    private TextView tvTimeSlotHeader;
    private RecyclerView rvTimeSlot;
    /**
     * Holds only the instance from the most recent getInstance call, so each call replaces the
     * previous one.
     */
    private static TimeSlotDialog dialog;
    private Button btnSubmit;
    private ArrayList<Slot> timeSlotArrayList;
    private TimeSlotClickListner listener;
    private TimeSlotAdapter adapter;

    /**
     * An instance built directly with this constructor is not stored in the static field, so
     * dismissDialog does not reach it.
     */
    public TimeSlotDialog(@NonNull Context context, ArrayList<Slot> timeSlotArrayList, TimeSlotClickListner listener) {
        super(context);
        this.timeSlotArrayList = timeSlotArrayList;
        this.listener = listener;

    }

    public static Dialog getInstance(Context context, ArrayList<Slot> arrayList, TimeSlotClickListner listner) {
        dialog = new TimeSlotDialog(context, arrayList, listner);
        return dialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_slot);
        init();
        setDialogWindow();

    }

    /**
     * Closes whichever instance getInstance created last, so getInstance must have been called
     * first.
     */
    public static void dismissDialog() {
        dialog.dismiss();
    }

    private void init() {
        tvTimeSlotHeader = findViewById(R.id.tvTimeSlotHeader);
        rvTimeSlot = findViewById(R.id.rvTimeSlot);
        // The adapter is attached before the header text is set; both need the views found just
        // above.
        setAdapter();
        tvTimeSlotHeader.setText(TextUtil.getString(tvTimeSlotHeader.getContext(), R.string.text_time_slot));

    }

    private void setAdapter() {
        rvTimeSlot.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TimeSlotAdapter(timeSlotArrayList, listener);
        rvTimeSlot.setAdapter(adapter);
    }

    private void setDialogWindow() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike the add-on dialog, the height follows the list's content instead of a fixed
        // value.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }


}
