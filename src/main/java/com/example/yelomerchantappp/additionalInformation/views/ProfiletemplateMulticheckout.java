/*
 * Builds the view for one multi-select custom field. The constructor inflates the layout once and
 * sets up a vertical list, and renderMulticheckout fills the header, then hands the field's
 * options and already-chosen values, both turned into strings, to ProfileMultiSelectAdapter
 * together with the listener, label and position. Each instance owns one view, so rendering a
 * second field with the same instance overwrites the first field's content in that view.
 */
package com.example.yelomerchantappp.additionalInformation.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.additionalInformation.adapter.ProfileMultiSelectAdapter;
import com.example.yelomerchantappp.additionalInformation.callback.CheckboxClickListener;
import com.example.yelomerchantappp.profile.activity.marketplaceSfDetail.CustomField;

import java.util.ArrayList;

/**
 * A multi-select field of the store's custom fields: a header and one checkbox per option, the
 * options in the field's value ticked. Every change reports the ticked options to the listener.
 */
public class ProfiletemplateMulticheckout {

    private final CheckboxClickListener listener;
    private final View view;
    private final TextView tvMultiSelect;
    private final RecyclerView rvMultiSelectItem;

    public ProfiletemplateMulticheckout(Context context, CheckboxClickListener listener) {
        this.listener = listener;
        // Inflated with no parent, so the caller has to attach the returned view to its own
        // container.
        view = LayoutInflater.from(context).inflate(R.layout.item_multi_select_recycler_checkout_template, null);
        tvMultiSelect = view.findViewById(R.id.tvMultiSelect);
        rvMultiSelectItem = view.findViewById(R.id.rvMultiSelectItem);
        rvMultiSelectItem.setLayoutManager(new LinearLayoutManager(context));
    }

    public View renderMulticheckout(CustomField customField, int position) {
        tvMultiSelect.setText(customField.getDisplayName());
        ArrayList<String> options = new ArrayList<>();
        // Option and value are plain Objects; anything other than an ArrayList, null included,
        // leaves the list empty, so a field with no options shows no checkboxes.
        if (customField.getOption() instanceof ArrayList) {
            for (Object option : (ArrayList<?>) customField.getOption()) {
                // Options and values both go through String.valueOf, so they match as text; a null
                // entry becomes "null".
                options.add(String.valueOf(option));
            }
        }
        ArrayList<String> selected = new ArrayList<>();
        if (customField.getValue() instanceof ArrayList) {
            for (Object value : (ArrayList<?>) customField.getValue()) {
                selected.add(String.valueOf(value));
            }
        }
        // A fresh adapter on each call; position is passed through so the listener can tell which
        // field of the template list changed.
        rvMultiSelectItem.setAdapter(new ProfileMultiSelectAdapter(options, selected, listener, customField.getLabel(), position));
        return view;
    }
}
