/*
 * Binds one image field's list, showing either the upload icon or a Glide-loaded image per entry.
 * Every tap is routed to OnImageClickedListener with the field index held by this adapter, not the
 * tapped row. The caller can then tell which template field to update, and the whole image list is
 * handed over for viewing.
 */
package com.example.yelomerchantappp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.additionalInformation.callback.OnImageClickedListener;
import com.example.yelomerchantappp.home.model.checkoutTemplate.TemplateData;

import java.util.ArrayList;

/**
 * Shows the images of one image field; an empty string stands for the upload tile. position is
 * the field's index, passed back in every callback.
 */
public class TemplateImagesAdapter extends RecyclerView.Adapter {

    private ArrayList<String> imageList;
    private OnImageClickedListener listener;
    private TemplateData templateData;
    /**
     * This is the template field's index; onBindViewHolder's own position parameter shadows it,
     * hence the qualified TemplateImagesAdapter.this.position in the click handler.
     */
    private int position;

    public TemplateImagesAdapter(ArrayList<String> imageList, OnImageClickedListener listener, TemplateData templateData, int position) {
        this.imageList = imageList;
        this.listener = listener;
        this.templateData = templateData;
        this.position = position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_checkout_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row index is captured once and used both for the image shown and for the tap
        // decision, so the two always agree for this bind.
        final int pos = holder.getAdapterPosition();
        ImageView ivImageItem = ((MyImageViewHolder) holder).ivImageItem;
        // isEmpty() is true only for "", which marks the upload tile; any other string is handed
        // to Glide as the image source.
        if (imageList.get(pos).isEmpty()) {
            ivImageItem.setImageResource(R.drawable.ic_upload);
        } else {
            // The same placeholder is shown while loading and on failure, so a broken URL looks
            // like a pending image.
            Glide.with(ivImageItem.getContext()).load(imageList.get(pos)).placeholder(R.drawable.ic_image_placeholder)
                    .error(R.drawable.ic_image_placeholder).into(ivImageItem);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The upload tile starts an upload; a shown image offers to view or replace it.
                    if (imageList.get(pos).isEmpty()) {
                        // An upload is requested per field, so the caller learns which field gets
                        // the new image but not which tile was tapped.
                        listener.onImageUploadClickedListener(TemplateImagesAdapter.this.position);
                    } else {
                        listener.onImageClicked(imageList, TemplateImagesAdapter.this.position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList != null ? imageList.size() : 0;
    }

    private class MyImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImageItem;

        MyImageViewHolder(View itemView) {
            super(itemView);
            ivImageItem = itemView.findViewById(R.id.ivImageItem);
        }
    }
}
