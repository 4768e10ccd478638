package com.eltabex.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The online/away switch. Its listener hears changes made by the user or by setChecked, not those
 * made by updateStatus.
 */
public class SwitchButton extends SwitchCompat {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private OnCheckedChangeListener listener;
    private boolean silent;

    public SwitchButton(Context context) {
        super(context);
        listenToParent();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenToParent();
    }

    private void listenToParent() {
        // Calling the inherited CompoundButton setter would replace this forwarding listener and
        // cut off the listener set on this class.
        super.setOnCheckedChangeListener((button, isChecked) -> {
            if (!silent && listener != null) {
                listener.onCheckedChanged(this, isChecked);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given state without telling the listener.
     */
    public void updateStatus(boolean checked) {
        // setChecked calls the listener before it returns, so the flag only has to hold across
        // this call.
        silent = true;
        setChecked(checked);
        silent = false;
    }
}
