/*
 * Builds one labelled switch row for a template field: the constructor inflates the row and finds
 * its label and switch, render fills them from a TemplateData, and getIsChecked reads the switch
 * back, so render has to run before the value is collected.
 */
package com.example.yelomerchantappp.home.templateviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.home.model.checkoutTemplate.TemplateData;

public class TemplateCheckBoxes {
    private  Activity activity;
    private View view;
    private TextView textView;
    private Switch checkBox;

    public  TemplateCheckBoxes(Activity activity){
     this.activity=activity;
     LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
     view=inflater.inflate(R.layout.profile_template_checkbox,null);
     init();
    }
    private void init(){
        textView=view.findViewById(R.id.tvCheckboxLabel);
        checkBox=view.findViewById(R.id.switchProfileTemplate);
    }

    public View render(TemplateData data){
        // The string check runs first and && short-circuits, so a value of "" leaves the switch
        // off without reaching the Boolean cast, while Boolean.TRUE prints "true", passes, and
        // checks it.
        if(!data.getValue().toString().isEmpty() && (Boolean)data.getValue()){
            checkBox.setChecked((Boolean)data.getValue());
        }else{
            checkBox.setChecked(false);
        }

        textView.setText(data.getDisplayName());
        return view;
    }

    /**
     * Reports the switch's current state, including any toggling by the user after render.
     */
    public Boolean getIsChecked(){
        if(checkBox.isChecked()){
            return true;
        }else{
            return false;
        }
    }

}
