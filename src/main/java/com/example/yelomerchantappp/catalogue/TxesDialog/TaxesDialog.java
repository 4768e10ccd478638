/*
 * Builds its content in onCreate rather than the constructor, so the layout and list are made when
 * the dialog is first shown. TaxesAdapter gets this dialog as its OnTaxesSelectedListener. On
 * submit, the dialog walks the list in order and collects the id and name of each entry whose
 * isSelected is true. It then reports them and closes.
 */
package com.example.yelomerchantappp.catalogue.TxesDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.catalogue.adapter.TaxesAdapter;
import com.example.yelomerchantappp.catalogue.listener.OnSubmitButtonClickedListener;
import com.example.yelomerchantappp.catalogue.listener.OnTaxesSelectedListener;
import com.example.yelomerchantappp.catalogue.model.taxes.TexesData;

import java.util.ArrayList;

/**
 * Lists the store's taxes with a checkbox each. Submit hands the ticked ids and their names,
 * joined with commas, to the listener. The ticks live in the list itself, so they are still there
 * when the dialog is opened again on the same list.
 */
public class TaxesDialog extends Dialog implements OnTaxesSelectedListener, View.OnClickListener {
    private ArrayList<TexesData> taxesList;
    private OnSubmitButtonClickedListener listener;

    public TaxesDialog(Context context, ArrayList<TexesData> taxesList, OnSubmitButtonClickedListener listener) {
        super(context);
        this.taxesList = taxesList;
        this.listener = listener;
    }

    /**
     * Returns the dialog without showing it; the caller shows it.
     */
    public static Dialog getInstance(Context context, ArrayList<TexesData> taxesList, OnSubmitButtonClickedListener listener) {
        return new TaxesDialog(context, taxesList, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_taxes);
        // Copies the window's current attributes first, so only width, height and gravity change:
        // the dialog spans the screen width and is as tall as its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);

        TextView tvTaxesHeader = findViewById(R.id.tvTaxesHeader);
        RecyclerView rvTaxes = findViewById(R.id.rvTaxes);
        Button btnSubmitTaxes = findViewById(R.id.btnSubmitTaxes);
        tvTaxesHeader.setText(TextUtil.getString(getContext(), R.string.text_taxes));
        btnSubmitTaxes.setText(TextUtil.getString(getContext(), R.string.text_submit));
        rvTaxes.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTaxes.setAdapter(new TaxesAdapter(taxesList, this));
        btnSubmitTaxes.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Built afresh on every submit from the list's current flags.
        ArrayList<Integer> taxesId = new ArrayList<>();
        StringBuilder taxesName = new StringBuilder();
        for (TexesData taxes : taxesList) {
            if (taxes.isSelected) {
                taxesId.add(taxes.getTaxId());
                // The separator goes only between names, e.g. ticked "VAT" and "Service" give
                // "VAT, Service"; with none ticked, the listener gets an empty id list and an
                // empty string.
                if (taxesName.length() > 0) {
                    taxesName.append(", ");
                }
                taxesName.append(taxes.getTaxName());
            }
        }
        listener.onSubmitButtonClicked(taxesId, taxesName.toString());
        // Dismissed after reporting, so the listener runs while the dialog is still showing.
        dismiss();
    }
}
