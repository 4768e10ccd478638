/*
 * Shows a list of image strings as tiles in a RecyclerView, loading each one through GlideUtil
 * with a placeholder and a per-tile progress bar. Taps and long presses go to one optional
 * listener, together with the tile's position, which is captured when the tile is bound.
 */
package com.example.yelomerchantappp.catalogue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.GlideUtil;
import com.example.yelomerchantappp.catalogue.listener.OnProductImageClickListener;

import java.util.ArrayList;

public class ProductImageAdapter extends RecyclerView.Adapter<ProductImageAdapter.MyProductImageViewHolder> {
    /**
     * Held by reference from the constructor, so later changes by the caller show after a refresh.
     * A null list shows no tiles.
     */
    private ArrayList<String> imageList;
    private OnProductImageClickListener listener;

    public ProductImageAdapter(ArrayList<String> imageList, OnProductImageClickListener listener) {
        this.imageList = imageList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyProductImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View productImages = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_image, parent, false);
        return new MyProductImageViewHolder(productImages);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyProductImageViewHolder holder, int position) {
        // Captured once here and reused by both click listeners below.
        final int bindPosition = holder.getAdapterPosition();
        // The progress bar is hidden whether the load completes or fails, so it never stays
        // visible after a finished request. Both centre crop and fit centre are requested from the
        // builder, with the placeholder shown until the image arrives.
        new GlideUtil.GlideUtilBuilder(holder.ivProductImage).setLoadItem(imageList.get(bindPosition))
                .setCenterCrop(true)
                .setFitCenter(true)
                .setPlaceholder(R.drawable.ic_image_placeholder)
                .setLoadCompleteListener(new GlideUtil.OnLoadCompleteListener() {
                    @Override
                    public void onLoadCompleted() {
                        holder.pbImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed() {
                        holder.pbImage.setVisibility(View.GONE);
                    }
                }).build();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ProductImageAdapter.this.listener != null) {
                    // The whole list is handed over along with the tapped index, not just the
                    // single image string.
                    ProductImageAdapter.this.listener.onImageClick(imageList, bindPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no regular click follows it. Without
                // a listener, false leaves the press to the view's default handling.
                if (ProductImageAdapter.this.listener != null) {
                    ProductImageAdapter.this.listener.onImageLongClickListener(bindPosition);
                    return true;
                } else {
                    return false;
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        if (imageList != null) {
            return imageList.size();
        } else {
            return 0;
        }
    }

    public class MyProductImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProductImage;
        private ProgressBar pbImage;

        public MyProductImageViewHolder(@NonNull View itemView) {
            super(itemView);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            pbImage = itemView.findViewById(R.id.pbImage);
        }
    }
}
