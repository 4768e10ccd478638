/*
 * Bottom sheet that lists bot options and lets the user send one to the hosting chat screen.
 * Options come through the constructor and go into an OptionAdapter, which reports the user's
 * choice back through optionSelected; that choice is held in mBot until Send is pressed. Send
 * passes the chosen Bot to the activity's sendFaye, or shows a toast when nothing is picked, and
 * Cancel asks the activity to close the sheet. The host must be a FuguChatActivity, as both
 * buttons cast to it.
 */
package com.eltabex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eltabex.R;
import com.eltabex.activities.FuguChatActivity;
import com.eltabex.adapters.OptionAdapter;
import com.eltabex.callback.OptionSelectedCallback;
import com.eltabex.langs.Restring;
import com.eltabex.model.get_all_bots.Bot;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetFragment extends BottomSheetDialogFragment implements OptionSelectedCallback {

    private View mView;

    /**
     * Stays an empty list when the no-argument constructor is used, so the sheet then shows no
     * options.
     */
    private List<Bot> bot = new ArrayList<>();
    private Button btnNex, btnCancel;
    private Bot mBot;
    private RecyclerView rvOptions;
    private OptionAdapter optionAdapter;

    private Context mContext;

    public BottomSheetFragment(List<Bot> bot) {
        this.bot = bot;
    }

    public BottomSheetFragment() {
    }

    @Override
    public int getTheme() {
        return R.style.HippoBottomSheetDialogTheme;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_bot_option, container, false);

        init(view);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for init: onAttach runs before onCreateView, so the layout manager and adapter
        // receive a non-null context.
        mContext = context;
    }

    private void init(View view) {

        rvOptions = (RecyclerView) view.findViewById(R.id.rvOptions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOptions.setLayoutManager(layoutManager);
        optionAdapter = new OptionAdapter(mContext, this);
        rvOptions.setAdapter(optionAdapter);

        // This fragment is already the adapter's callback at this point, so any option the user
        // taps reaches optionSelected.
        optionAdapter.setData(bot);

        btnNex = view.findViewById(R.id.btnNex);
        btnCancel = view.findViewById(R.id.btnCancel);

        btnNex.setText(Restring.getString(getActivity(), R.string.hippo_send));
        btnCancel.setText(Restring.getString(getActivity(), R.string.cancel));

        btnNex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mBot is null until the user picks an option, so Send only shows a warning until
                // then.
                if (mBot != null) {
                    ((FuguChatActivity) getActivity()).sendFaye(mBot);
                } else {
                    Toast.makeText(mContext, Restring.getString(mContext, R.string.hippo_please_select_field), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FuguChatActivity) getActivity()).closeBottomSheet();
            }
        });
    }

    @Override
    public void optionSelected(Bot bot) {
        // Only the latest choice is kept; each new pick replaces the one before it.
        mBot = bot;
    }
}
