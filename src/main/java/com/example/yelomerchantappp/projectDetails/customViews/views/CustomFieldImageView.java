/*
 * Builds a labelled horizontal image gallery for one Template field. The constructor inflates the
 * layout and sets up a horizontal list. render fills that list when the field's value is a list of
 * image strings and returns the same view. The tap listener comes from the Context itself, so it
 * is set only when that Context implements ImageSelectionListener.
 */
package com.example.yelomerchantappp.projectDetails.customViews.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.base.callback.ImageSelectionListener;
import com.example.yelomerchantappp.home.model.myProjectsData.Template;
import com.example.yelomerchantappp.projectDetails.customViews.adapter.CustomFieldImagesAdapter;

import java.util.ArrayList;

public class CustomFieldImageView {
    private View view;
    private TextView tvKey;
    private RecyclerView rvImages;
    private ImageSelectionListener listener;
    private ArrayList<String> imagesList;

    public CustomFieldImageView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so the caller must attach the returned view where
        // it belongs.
        view = inflater.inflate(R.layout.layout_custom_field_image, null);
        init(view,context);
    }


    private void init(View view, Context context) {
        if (context instanceof ImageSelectionListener)
            listener = (ImageSelectionListener) context;
        tvKey = view.findViewById(R.id.tvKey);
        rvImages = view.findViewById(R.id.rvImages);
        rvImages.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    public View render(Template template) {
        // Only a non-empty ArrayList value fills the label and the list; otherwise the view is
        // returned as it stands. The unchecked cast assumes every element is a String.
        if (!template.getValue().toString().isEmpty() && template.getValue() instanceof ArrayList) {
            tvKey.setText(template.getDisplayName());
            imagesList = (ArrayList<String>) template.getValue();
            rvImages.setAdapter(new CustomFieldImagesAdapter(imagesList, listener));
        }
        return view;
    }

}
