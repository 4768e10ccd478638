/*
 * Shows a header over a vertical list of options for one multi-select template field.
 * renderMulticheckout stores the position, sets the header from the field's display name and then
 * builds a TemplateMultiSelectAdapter from the field, its label and that position. The adapter is
 * attached only when the field's option is an ArrayList; otherwise the list keeps whatever adapter
 * it already had, which on a first render is none.
 */
package com.example.yelomerchantappp.home.templateviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.additionalInformation.callback.CheckboxClickListener;
import com.example.yelomerchantappp.home.adapter.TemplateMultiSelectAdapter;
import com.example.yelomerchantappp.home.model.checkoutTemplate.TemplateData;

import java.util.ArrayList;

public class TemplateMultiSelect {
    private CheckboxClickListener listener;
    private TemplateMultiSelectAdapter adapter;

    private  Context context;

    private TextView tvMultichackoutHeader;
    private RecyclerView multicheckoutRecuycler;
    private CheckBox checkBox;
    private int position;
    private View view;

    public TemplateMultiSelect(Context context){
        this.listener=listener;
        this.context=context;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view=inflater.inflate(R.layout.item_multi_select_recycler_checkout_template,null);
        init();
    }

    private void init(){
        tvMultichackoutHeader =view.findViewById(R.id.tvMultiSelect) ;
        multicheckoutRecuycler =view.findViewById(R.id.rvMultiSelectItem) ;
        multicheckoutRecuycler.setLayoutManager(new LinearLayoutManager(multicheckoutRecuycler.getContext()));

    }

    private void setAdapter(TemplateData templateData){
        // An option that is null or of another type fails instanceof, so nothing is attached and
        // the header shows over an empty list on a first render.
        if(templateData.getOption() instanceof ArrayList){
            adapter =new TemplateMultiSelectAdapter(templateData,templateData.getLabel(),position);
            multicheckoutRecuycler.setAdapter(adapter);
        }

    }


    public View renderMulticheckout(TemplateData data,int position){
        // Stored first because setAdapter reads it when building the adapter.
        this.position=position;
        tvMultichackoutHeader.setText(data.getDisplayName());
        setAdapter(data);
        return view;
    }
}
