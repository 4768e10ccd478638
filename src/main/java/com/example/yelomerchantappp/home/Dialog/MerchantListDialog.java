/*
 * Builds a plain Dialog whose list is drawn by MerchantNameListAdapter over the caller's merchant
 * list. Each entry's isSelected flag is the only selection state. Submit walks the same list and
 * hands the ids of the ticked entries to the listener. No state is held outside the passed list,
 * so each getInstance call produces an independent dialog over shared entries.
 */
package com.example.yelomerchantappp.home.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.home.adapter.MerchantNameListAdapter;
import com.example.yelomerchantappp.home.callback.OnSubmitButtonClickedListener;
import com.example.yelomerchantappp.home.model.merchantListData.MerchantListData;

import java.util.ArrayList;

/**
 * Dialog to tick several merchants. The ticks are kept on the list entries themselves, so a list
 * shown again keeps them; submit hands the ticked merchants' ids to the listener, which closes
 * the dialog.
 */
public class MerchantListDialog {

    public static Dialog getInstance(Context context, final ArrayList<MerchantListData> merchantListData, final OnSubmitButtonClickedListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_merchant_list);
        ((TextView) dialog.findViewById(R.id.tvMerchantListHeader)).setText(TextUtil.getString(context, R.string.text_select)
                + TextUtil.getString(context, R.string.empty_space) + TextUtil.getTerminology().getMERCHANTS());
        RecyclerView rvMerchantList = dialog.findViewById(R.id.rvMerchantList);
        rvMerchantList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same list instance that the submit handler scans, which is how
        // ticks made in the rows reach the id list.
        rvMerchantList.setAdapter(new MerchantNameListAdapter(merchantListData));
        Button btnSubmit = dialog.findViewById(R.id.btnSubmitMerchants);
        btnSubmit.setText(TextUtil.getString(context, R.string.text_submit));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are collected in list order; for example, ticking the first and third of
                // three entries yields their two user ids in that order.
                ArrayList<Integer> merchantIdArrayList = new ArrayList<>();
                for (MerchantListData merchant : merchantListData) {
                    if (merchant.isSelected) {
                        merchantIdArrayList.add(merchant.getUserId());
                    }
                }
                // The listener is called even when nothing is ticked, and then receives an empty
                // list.
                listener.onSubmitButtonClicked(merchantIdArrayList);
            }
        });
        return dialog;
    }
}
