/*
 * A dialog that lists customization add-ons in a vertical RecyclerView and reports its Add and
 * Cancel taps to a SelectionListner. Callers can only get it through getInstance, because the
 * constructor is private. Its views are looked up and wired in onCreate, so they exist only once
 * the dialog is shown. Each new instance replaces the static Activity reference that snackBar
 * reads.
 */
package com.example.yelomerchantappp.home.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.Utils.dialog.SingleBtnDialog;
import com.example.yelomerchantappp.searchProduct.adapter.ProductCustomizationAdapter;
import com.example.yelomerchantappp.searchProduct.example.CustomizationAddons;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ProductAddonsDialogue extends Dialog
{

    private TextView tvAddonHeading, tvAddCustomizationsHeading, tvCancelButton, tvAddButton;
    /**
     * The caller's list is handed straight to the adapter, so the dialog and the caller share the
     * same list object.
     */
    private ArrayList<CustomizationAddons> addonsArrayList;
    private RecyclerView rvSelectOneAddon;
    /**
     * Both buttons call this without a null check, so callers must supply a listener.
     */
    private final SelectionListner listner;
    /**
     * Static, so it holds the Activity of the most recently created instance; snackBar uses
     * whichever Activity that is. Held weakly, so a finished Activity is not kept alive.
     */
    private static WeakReference<Activity> activity;
    private ProductCustomizationAdapter adapter;

    private ProductAddonsDialogue(Activity context, ArrayList<CustomizationAddons> arrayList, SelectionListner listner) {
        super(context);
        this.addonsArrayList = arrayList;
        this.listner = listner;
        activity = new WeakReference<>(context);
    }

    /**
     * The return type is Dialog, so a caller has to cast it to reach dismissDialog.
     */
    public static Dialog getInstance(Activity context, ArrayList<CustomizationAddons> arrayList, SelectionListner listner) {
        return new ProductAddonsDialogue(context, arrayList, listner);
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * Needs at least one dialog to have been created first, because the activity field is set only
     * in the constructor.
     */
    public static void snackBar(String message) {
        SingleBtnDialog.with(activity.get()).setMessage(message).setCallback(new SingleBtnDialog.OnActionPerformed() {
            @Override
            public void positive() {
            }
        });
        Utils.snackBar(activity.get(), message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because the findViewById calls in init look inside
        // it.
        setContentView(R.layout.dialog_product_addon);
        init();
        setDialogWindow();
    }

    private void init() {
        tvCancelButton = findViewById(R.id.tvCancelButton);
        tvAddButton = findViewById(R.id.tvAddButton);
        tvAddCustomizationsHeading=findViewById(R.id.tvAddCustomizationsHeading);
        tvAddonHeading=findViewById(R.id.tvAddonHeading);
        rvSelectOneAddon=findViewById(R.id.rvSelectOneAddon);
        // Runs after rvSelectOneAddon is found, because setAdapter attaches the layout manager and
        // adapter to it.
        setAdapter();

        tvAddButton.setText(TextUtil.getString(getContext(), R.string.text_add));
        tvCancelButton.setText(TextUtil.getString(getContext(), R.string.cancel));
        tvAddCustomizationsHeading.setText("Add Customizations");

        tvAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add only notifies the listener and leaves the dialog open, so closing it falls
                // to the listener, for example through dismissDialog.
                listner.onDialogDismiss();
                Log.e("selected add on","hsjsjjs");
            }
        });

        tvCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies the listener first and then closes the dialog itself.
                listner.onCancel();
                dismiss();
            }
        });
    }
    private void setAdapter() {
        adapter = new ProductCustomizationAdapter(addonsArrayList);
        rvSelectOneAddon.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSelectOneAddon.setAdapter(adapter);
    }

    private void setDialogWindow() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current window attributes keeps every other setting, and only width, height
        // and gravity are replaced; the height is a fixed 1500 pixels.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = 1500;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    public interface SelectionListner{
        void onDialogDismiss();
        void onCancel();
    }
}
