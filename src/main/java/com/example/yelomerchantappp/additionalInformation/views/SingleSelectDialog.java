/*
 * Builds a dialog that lists a field's allowed values as strings but does not show it; the caller
 * shows it. A tap only reports the value, so closing is left to the listener through
 * dismissDialog. The dialog lives in one static field that each getInstance call overwrites, so
 * dismissDialog reaches only the latest one.
 */
package com.example.yelomerchantappp.additionalInformation.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.additionalInformation.callback.SingleSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of a single-select field's allowed values; a tap hands the value to the listener,
 * which closes the dialog through dismissDialog.
 */
public class SingleSelectDialog {

    private static Dialog dialog;

    public static Dialog getInstance(Activity activity, List<?> allowedValues, String title, final SingleSelectListener listener) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_single_select);
        ((TextView) dialog.findViewById(R.id.tvSingleSelectTitle)).setText(title);
        final ArrayList<String> values = new ArrayList<>();
        // A null list gives a dialog with only its title; each value goes through String.valueOf,
        // so a number 5 shows as "5".
        if (allowedValues != null) {
            for (Object value : allowedValues) {
                values.add(String.valueOf(value));
            }
        }
        ListView lvSingleSelect = dialog.findViewById(R.id.lvSingleSelect);
        lvSingleSelect.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, values));
        lvSingleSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // values is the same list the adapter shows, so the tapped row's position indexes
                // it directly.
                listener.onSingleSelectClicked(values.get(position));
            }
        });
        return dialog;
    }

    /**
     * Closes the dialog made last by getInstance.
     */
    public static void dismissDialog() {
        // Null until getInstance has run once.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
