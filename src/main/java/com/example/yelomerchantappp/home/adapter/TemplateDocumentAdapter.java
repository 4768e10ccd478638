/*
 * Shows one icon per document string. An empty string is an upload slot, a string whose extension
 * is "pdf" gets a PDF icon, and any other string gets a generic document icon. Tapping a filled
 * entry sends its string to the DocumentClickListener, and tapping an empty one asks for an
 * upload. Both calls pass the position given to the constructor, not the tapped row's index, and
 * that position stays 0 with the two-argument constructor.
 */
package com.example.yelomerchantappp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.checkoutTemplate.callBack.DocumentClickListener;

import java.util.ArrayList;

public class TemplateDocumentAdapter extends RecyclerView.Adapter {

    private ArrayList<String> documentList;
    private DocumentClickListener listener;
    /**
     * This field is hidden inside onBindViewHolder by that method's position parameter, so the
     * click handler reads it as TemplateDocumentAdapter.this.position.
     */
    private int position;

    public TemplateDocumentAdapter(ArrayList<String> documentList, DocumentClickListener listener) {
        this.documentList = documentList;
        this.listener = listener;
    }

    public TemplateDocumentAdapter(ArrayList<String> documentList, DocumentClickListener listener,int position) {
        this.documentList = documentList;
        this.listener = listener;
        this.position = position;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_documents_checkout_template, parent, false);
        return new MyViewHolderDocumets(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        final MyViewHolderDocumets myViewHolderDocumets = (MyViewHolderDocumets) holder;
        // The extension comes from the end of the string. For example, "files/report.pdf" gives
        // "pdf" and chooses the PDF icon.
        String extension = MimeTypeMap.getFileExtensionFromUrl(documentList.get(pos));
        // The empty check comes first, so an upload slot always gets the upload icon whatever its
        // extension turns out to be.
        if(documentList.get(pos).isEmpty()) {
            myViewHolderDocumets.ivDocumentsItem.setImageResource(R.drawable.ic_upload);
        }else if(extension.equals("pdf")) {
            ((MyViewHolderDocumets) holder).ivDocumentsItem.setImageResource(R.drawable.ic_pdf);
        }else {
            ((MyViewHolderDocumets) holder).ivDocumentsItem.setImageResource(R.drawable.ic_doc);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The tap is decided by the string at the captured row: an empty string means
                    // upload, anything else is opened as a document.
                    if(!documentList.get(pos).isEmpty()) {
                        listener.onDocumentClicked(documentList.get(pos), TemplateDocumentAdapter.this.position);
                    }else {
                        listener.onDocumentUploadClicked(TemplateDocumentAdapter.this.position);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no icons.
        return documentList!= null ? documentList.size():0;
    }

    private class MyViewHolderDocumets extends RecyclerView.ViewHolder {

        private ImageView ivDocumentsItem;

        public MyViewHolderDocumets(View itemView) {
            super(itemView);
            ivDocumentsItem=itemView.findViewById(R.id.ivDocumentsItem);
        }
    }
}
