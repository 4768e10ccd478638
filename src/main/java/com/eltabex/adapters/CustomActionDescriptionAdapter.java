/*
 * Shows a list of header and content text pairs. Both text views in each row use the primary
 * "message from" text color from the shared color config, which is fetched once when the adapter
 * is built.
 */
package com.eltabex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.database.CommonData;
import com.eltabex.model.DescriptionObject;
import com.eltabex.utils.FuguColorConfig;

import java.util.ArrayList;

public class CustomActionDescriptionAdapter extends RecyclerView.Adapter<CustomActionDescriptionAdapter.DescriptionViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * The empty initial list is replaced at once by the constructor argument, so it only matters
     * if that argument is the same empty list.
     */
    private ArrayList<DescriptionObject> mDescriptionList = new ArrayList<>();
    private FuguColorConfig fuguColorConfig;

    public CustomActionDescriptionAdapter(Context context, ArrayList<DescriptionObject> list) {
        mLayoutInflater = LayoutInflater.from(context);
        mDescriptionList = list;
        // Read once at construction, so every row is colored from this same config object.
        fuguColorConfig = CommonData.getColorConfig();
    }

    @Override
    public DescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.hippo_list_item_description, parent, false);
        return new DescriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DescriptionViewHolder holder, int position) {
        // The row index comes from the holder rather than the position argument; it picks the
        // description object to show.
        final int adapterPosition = holder.getAdapterPosition();
        DescriptionObject descriptionObject = mDescriptionList.get(adapterPosition);
        holder.tvHeader.setText(descriptionObject.getHeader());
        holder.tvContent.setText(descriptionObject.getContent());
        // Header and content share one color, so rows differ only in their text.
        holder.tvHeader.setTextColor(fuguColorConfig.getFuguPrimaryTextMsgFrom());
        holder.tvContent.setTextColor(fuguColorConfig.getFuguPrimaryTextMsgFrom());
    }

    @Override
    public int getItemCount() {
        // No null guard: a null list passed to the constructor throws as soon as the count is
        // read.
        return mDescriptionList.size();
    }

    class DescriptionViewHolder extends RecyclerView.ViewHolder {

        TextView tvHeader;
        TextView tvContent;

        public DescriptionViewHolder(View itemView) {
            super(itemView);

            // Both views are looked up once per inflated row and reused on every later bind of
            // that row.
            tvHeader = (TextView) itemView.findViewById(R.id.tvHeader);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        }
    }
}
