/*
 * Shows a label and a horizontal strip of images for one template field. renderImage records the
 * field's position, then setAdapter appends the field's value to imageList and attaches a new
 * TemplateImagesAdapter built from the list, listener, field and position. addImageUrl later
 * replaces the first entry with a given URL and attaches a fresh adapter the same way. getView
 * returns the same inflated view without rendering again.
 */
package com.example.yelomerchantappp.home.templateviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.additionalInformation.callback.OnImageClickedListener;
import com.example.yelomerchantappp.home.adapter.TemplateImagesAdapter;
import com.example.yelomerchantappp.home.model.checkoutTemplate.TemplateData;

import java.util.ArrayList;

public class TemplateImages {

    private Activity activity;
    private View view;
    private RecyclerView rvImage;
    private OnImageClickedListener listener;
    private TemplateImagesAdapter adapter;
    private TextView tvLabel;
    private int position;

    private ArrayList<String> imageList;
    public TemplateImages(Activity activity, OnImageClickedListener listener){
        this.activity=activity;
        this.listener=listener;
        LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view=inflater.inflate(R.layout.item_recycler_image_checkout_template,null);
        init(view);
    }

    private void init(View view){
        imageList=new ArrayList<>();
        rvImage=view.findViewById(R.id.rvImageCheckoutTemplate);
        // Horizontal and not reversed, so the images run left to right in a single row.
        rvImage.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
        tvLabel=view.findViewById(R.id.tvImageLabel);
    }

    private void setAdapter(TemplateData data){
        // A null or empty value still adds an entry, "", so the adapter gets a slot for this
        // field; a value such as "a.png" is added unchanged.
        if(data.getValue()==null || data.getValue().toString().isEmpty()){
            imageList.add("");
        }else{
            imageList.add(data.getValue().toString());
        }

        adapter=new TemplateImagesAdapter(imageList,listener,data,position);
        rvImage.setAdapter(adapter);
    }

    public View renderImage(TemplateData templateData,int position){
        tvLabel.setText(templateData.getDisplayName());
        // Set before setAdapter, which passes it to the adapter constructor.
        this.position=position;
        setAdapter(templateData);
        return view;
    }

    public View getView(){
        return  view;
    }

    public void addImageUrl(String url,TemplateData data){
        // Index 0 is the slot renderImage added; calling this before any render makes remove(0)
        // throw IndexOutOfBoundsException.
        imageList.remove(0);
        imageList.add(url);
        adapter=new TemplateImagesAdapter(imageList,listener,data,position);
        rvImage.setAdapter(adapter);
    }
}
