/*
 * Shows one editable text field with a label: renderTextField fills the box from the field's value
 * and display name, and getTextField later reads whatever is in the box, including edits made
 * after rendering.
 */
package com.example.yelomerchantappp.home.templateviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.home.model.checkoutTemplate.TemplateData;

public class TemplateTextField {
    private Context context;
    private View view;
    private EditText editText;
    private TextView textView;

    public TemplateTextField(Context context){
        this.context=context;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view=inflater.inflate(R.layout.profile_template_text_field,null);
        init();
    }

    private void init(){
        editText=view.findViewById(R.id.etProfileTemplateText);
        textView=view.findViewById(R.id.tvProfileTemplateText);
    }

    public View renderTextField(TemplateData data){
        // The value goes through toString, so a number such as 5 appears as "5"; a null value
        // throws NullPointerException here.
        editText.setText(data.getValue().toString());
        textView.setText(data.getDisplayName());
        return view;
    }

    public String getTextField(){
        return editText.getText().toString();
    }
}
