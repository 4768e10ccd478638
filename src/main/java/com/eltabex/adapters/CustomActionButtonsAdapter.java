/*
 * Shows a list of action buttons as display-only labels. Each button shows its model's text in the
 * primary "message from" text color of the shared color config, and the view holder disables the
 * button when the row is created.
 */
package com.eltabex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.database.CommonData;
import com.eltabex.model.ActionButtonModel;
import com.eltabex.utils.FuguColorConfig;

import java.util.ArrayList;

public class CustomActionButtonsAdapter extends RecyclerView.Adapter<CustomActionButtonsAdapter.ActionButtonViewHolder> {

    private LayoutInflater mLayoutInflater;
    private ArrayList<ActionButtonModel> mActionButtons;
    private Context mContext;
    private FuguColorConfig fuguColorConfig;

    public CustomActionButtonsAdapter(Context context, ArrayList<ActionButtonModel> actionButtons) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mActionButtons = actionButtons;
        // The color config is fetched once here, so each bind uses this same config object.
        fuguColorConfig = CommonData.getColorConfig();
    }

    @Override
    public ActionButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.hippo_list_item_action_button, parent, false);
        return new ActionButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ActionButtonViewHolder holder, int position) {
        // The row index is read from the holder rather than the position argument, and it selects
        // which model's text is shown.
        final int adapterPosition = holder.getAdapterPosition();
        ActionButtonModel actionButton = mActionButtons.get(adapterPosition);
        holder.btnAction.setText(actionButton.getButtonText());
        holder.btnAction.setTextColor(fuguColorConfig.getFuguPrimaryTextMsgFrom());
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor must not be null.
        return mActionButtons.size();
    }

    class ActionButtonViewHolder extends RecyclerView.ViewHolder {

        Button btnAction;

        ActionButtonViewHolder(View itemView) {
            super(itemView);
            btnAction = (Button) itemView.findViewById(R.id.btnAction);
            // The button is made non-clickable and disabled at creation, so it serves only to show
            // text and takes no taps.
            btnAction.setClickable(false);
            btnAction.setEnabled(false);
        }
    }
}
