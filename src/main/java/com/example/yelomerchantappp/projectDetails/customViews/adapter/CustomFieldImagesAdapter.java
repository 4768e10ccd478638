/*
 * Shows one thumbnail per string in the list and loads each through GlideUtil with a placeholder.
 * Each thumbnail's progress bar is hidden once loading ends, whether it succeeds or fails. Tapping
 * a thumbnail hands its position and the whole list to the listener, if one was given.
 */
package com.example.yelomerchantappp.projectDetails.customViews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.GlideUtil;
import com.example.yelomerchantappp.base.callback.ImageSelectionListener;

import java.util.ArrayList;

public class CustomFieldImagesAdapter extends RecyclerView.Adapter {

    private ArrayList<String> imagesList;
    private ImageSelectionListener listener;

    public CustomFieldImagesAdapter(ArrayList<String> imagesList, ImageSelectionListener listener) {
        this.imagesList = imagesList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_custom_field_images_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int position = holder.getAdapterPosition();
        // onCreateViewHolder only ever creates MyViewHolder, so this check just guards the cast.
        if (holder instanceof MyViewHolder)
            onBindViewHolderImage((MyViewHolder) holder, position);
    }

    private void onBindViewHolderImage(final MyViewHolder viewHolder, int position) {
        new GlideUtil.GlideUtilBuilder(viewHolder.ivSnapshot).setLoadItem(imagesList.get(position)).setCenterCrop(true)
                .setFitCenter(true).setPlaceholder(R.drawable.ic_image_placeholder)
                .setLoadCompleteListener(new GlideUtil.OnLoadCompleteListener() {
                    // Success and failure both hide the progress bar, so a broken image does not
                    // leave a spinner running.
                    @Override
                    public void onLoadCompleted() {
                        viewHolder.pbProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed() {
                        viewHolder.pbProgressBar.setVisibility(View.GONE);
                    }
                }).build();

        // The click reports the position captured when this row was bound, together with the same
        // list object the adapter displays.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener, as when the hosting context does not implement
                // ImageSelectionListener, makes taps do nothing.
                if (listener != null)
                    listener.onImageSelected(position, imagesList);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return imagesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSnapshot;
        private ProgressBar pbProgressBar;


        public MyViewHolder(View view) {
            super(view);
            ivSnapshot = view.findViewById(R.id.ivSnapshot);
            pbProgressBar = view.findViewById(R.id.pbProgressBar);

        }
    }
}
