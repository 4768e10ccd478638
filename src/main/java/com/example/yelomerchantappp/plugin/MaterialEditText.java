package com.example.yelomerchantappp.plugin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An edit text with a floating label: the label is shown as its hint.
 */
public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Callers pass the label text; it is set as this field's hint.
     */
    public void setFloatingLabelText(CharSequence label) {
        setHint(label);
    }

    /**
     * The text colour, given as a colour resource.
     */
    public void setMetTextColor(int colorRes) {
        // Takes a colour resource id, not a colour value; it is resolved against this view's
        // context and theme.
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
