/*
 * Binds a list of Template records into key/value rows, picking one of three row layouts per item
 * and formatting each value by its data type. getItemViewType maps the code from
 * ProjectUtil.checkTemplateViewType to a layout constant, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder asks for the same code again to set the row orientation and to
 * choose how the value is shown: as a date, a multi-select list, a budget or plain text. The key
 * and value views are hidden when their text is missing or empty.
 */
package com.example.yelomerchantappp.projectDetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.DateUtil;
import com.example.yelomerchantappp.Utils.ProjectUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.home.model.myProjectsData.Template;

import java.util.List;

public class TemplateItemDetailsAdapter extends RecyclerView.Adapter<TemplateItemDetailsAdapter.ViewHolder> {
    private List<Template> allowedValueList;
    private Context context;
    private boolean forDisplay;
    /**
     * These are the view types returned by getItemViewType; within this adapter NUMBER_TEMPLATE
     * and NUMBER_TEMPLATE_SINGLE both fall through to the numeric-field layout, so they differ
     * only as recycling pools.
     */
    private static final int DESC_TEMPLATE = 1;
    private static final int NUMBER_TEMPLATE = 2;
    private static final int DATE_TEMPLATE = 3;
    public static final int NUMBER_TEMPLATE_SINGLE = 4;

    public TemplateItemDetailsAdapter(List<Template> allowedValueList, Context context) {
        this.allowedValueList = allowedValueList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // DATE_TEMPLATE gets the date layout, DESC_TEMPLATE the description layout, and every
        // other type gets the numeric-field layout.
        if (viewType == DESC_TEMPLATE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_custom_desc_view, parent, false);
            return new ViewHolder(view);
        } else if (viewType == DATE_TEMPLATE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_custom_date_view, parent, false);
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_custom_field_int_view, parent, false);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        int viewType = ProjectUtil.checkTemplateViewType(allowedValueList, position);
        // Code 0 stacks key above value and code 2 puts them side by side; any other code keeps
        // whatever orientation the inflated or recycled layout already has.
        if (viewType == 0)
            holder.llProjectAdapter.setOrientation(LinearLayout.VERTICAL);
        else if (viewType == 2)
            holder.llProjectAdapter.setOrientation(LinearLayout.HORIZONTAL);
        // A null value, or one whose text is empty, hides the value view instead of showing a
        // blank.
        if (allowedValueList.get(adapterPosition).getValue() != null && !allowedValueList.get(adapterPosition).getValue().toString().isEmpty()) {
            holder.tvValue.setVisibility(View.VISIBLE);
            // Code 3 marks a date field: a data type containing "Datetime" is shown with its time,
            // any other as a date only.
            if (allowedValueList.get(adapterPosition).getDataType() != null && viewType == 3) {
                if (allowedValueList.get(position).getDataType() != null && allowedValueList.get(position).getDataType().contains("Datetime"))
                    holder.tvValue.setText(DateUtil.displayLocalDateTime(allowedValueList.get(position).getValue().toString().trim()));
                else holder.tvValue.setText(DateUtil.displayLocalDate(allowedValueList.get(position).getValue().toString().trim()));
            } else if ("Multi-Select".equals(allowedValueList.get(position).getDataType())) {
                // Multi-select values arrive as list text, so the brackets are stripped: "[Red,
                // Blue]" becomes "Red, Blue".
                holder.tvValue.setText(allowedValueList.get(adapterPosition).getValue().toString().replace("[","").replace("]","").trim());
            } else if (allowedValueList.get(adapterPosition).getLabel().equalsIgnoreCase("budget"))
                holder.tvValue.setText(ProjectUtil.getBudget(allowedValueList.get(adapterPosition)).trim());
            else holder.tvValue.setText(allowedValueList.get(adapterPosition).getValue().toString().trim());
        } else {
            holder.tvValue.setVisibility(View.GONE);
        }
        // The trimmed display name gets the colon string appended, so " Size " shows as "Size"
        // followed by that colon.
        if (allowedValueList.get(adapterPosition).getDisplayName() != null && !allowedValueList.get(adapterPosition).getDisplayName().isEmpty()) {
            String key = allowedValueList.get(adapterPosition).getDisplayName().trim() + TextUtil.getString(holder.tvKey.getContext(), R.string.colon);
            holder.tvKey.setText(key);
            holder.tvKey.setVisibility(View.VISIBLE);
        } else {
            holder.tvKey.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        int viewType = ProjectUtil.checkTemplateViewType(allowedValueList, position);
        if (viewType == 2)
            return DESC_TEMPLATE;
        else if (viewType == 1) {
            // With an odd item count, a code-1 item in the last position becomes
            // NUMBER_TEMPLATE_SINGLE: for 5 items position 4 qualifies, while for 4 items every
            // code-1 item stays NUMBER_TEMPLATE.
            if (getItemCount() % 2 == 0)
                return NUMBER_TEMPLATE;
            else {
                if (position == getItemCount() - 1)
                    return NUMBER_TEMPLATE_SINGLE;
                else
                    return NUMBER_TEMPLATE;
            }
        } else if (viewType == 3)
            return DATE_TEMPLATE;
        else
            return DESC_TEMPLATE;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows rather than failing.
        return allowedValueList != null ? allowedValueList.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvKey;
        public TextView tvValue;
        public LinearLayout llProjectAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            tvKey = itemView.findViewById(R.id.tvKey);
            tvValue = itemView.findViewById(R.id.tvValue);
            llProjectAdapter = itemView.findViewById(R.id.llProjectAdapter);
        }
    }


}
