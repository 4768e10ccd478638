/*
 * Shows a label over a vertical list of document entries for one template field. renderDocuments
 * records the field's position, appends the field's value to documentList and attaches a new
 * TemplateDocumentAdapter built from that list, the listener and the position. refreshAdapter
 * later swaps the first entry for a new URL and attaches another adapter the same way. The
 * position has to be stored before either adapter is built, since both constructors read it.
 */
package com.example.yelomerchantappp.home.templateviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.checkoutTemplate.callBack.DocumentClickListener;
import com.example.yelomerchantappp.home.adapter.TemplateDocumentAdapter;
import com.example.yelomerchantappp.home.model.checkoutTemplate.TemplateData;

import java.util.ArrayList;

public class TemplateDocument {
    private TextView tvDocumentLabel;
    private RecyclerView rvDocuments;
    private View view;
    private Activity activity;
    private TemplateDocumentAdapter adapter;
    private ArrayList<String> documentList;
    private DocumentClickListener listener;
    /**
     * Row index handed to every adapter this class builds; renderDocuments records it.
     */
    private int position;

    public TemplateDocument(Activity activity, DocumentClickListener listener){
        this.activity=activity;
        this.listener=listener;
        LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view=inflater.inflate(R.layout.item_document_recycler_checkout_template,null);
        init();
    }

    private void init(){
        documentList=new ArrayList<>();
        tvDocumentLabel=view.findViewById(R.id.tvDocumentsLabel);
        rvDocuments=view.findViewById(R.id.rvDocuments);
        rvDocuments.setLayoutManager(new LinearLayoutManager(activity));
    }

    public View renderDocuments(TemplateData templateData,int position){
        this.position=position;
        setAdapter(templateData);
        tvDocumentLabel.setText(templateData.getDisplayName());
        return view;
    }

    private void setAdapter(TemplateData templateData){
        // Each call appends, so the list holds one entry per render; a null value throws
        // NullPointerException here.
        documentList.add(templateData.getValue().toString());
        adapter=new TemplateDocumentAdapter(documentList,listener,position);
        rvDocuments.setAdapter(adapter);
    }

    /**
     * Replaces the entry at index 0 and rebuilds the adapter rather than updating the old one;
     * before any render the list is empty and remove(0) throws IndexOutOfBoundsException.
     */
    public void refreshAdapter(String url){
        documentList.remove(0);
        documentList.add(url);
        adapter=new TemplateDocumentAdapter(documentList,listener,position);
        rvDocuments.setAdapter(adapter);
    }
}
