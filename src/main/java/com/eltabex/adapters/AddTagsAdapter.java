/*
 * Shows a list of color swatches from the caller's Colors list and lets the user pick one. Each
 * row is painted from its entry's color string, and a marker view shows when that entry's selected
 * flag is 1. A tap rewrites the selected flag on every entry, reports the chosen color string
 * through AddTagsClick, and redraws all rows. The list passed in is changed in place, and its
 * flags are the only selection state.
 */
package com.eltabex.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.model.Colors;

import java.util.ArrayList;

public class AddTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Colors> colors;
    private AddTagsClick addTagsClick;

    public AddTagsAdapter(ArrayList<Colors> colors, AddTagsClick addTagsClick) {
        this.colors = colors;
        this.addTagsClick = addTagsClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tags_colors, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).vwColor.setTag(position);

            // Selection is an int flag. A value of 1 shows the marker and any other value hides
            // it, so a recycled row always gets one of the two states.
            if (colors.get(position).isColorSelected() == 1) {
                ((ViewHolder) holder).vwSelected.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).vwSelected.setVisibility(View.GONE);
            }

            // Color strings must be in a form Color.parseColor accepts, such as #RRGGBB, or
            // binding throws IllegalArgumentException. The fill and the 2px stroke use the same
            // color, with 15px corners.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.parseColor(colors.get(position).getColor()));
            gradientDrawable.setStroke(2, Color.parseColor(colors.get(position).getColor()));
            gradientDrawable.setCornerRadius(15);
            ((ViewHolder) holder).vwColor.setBackground(gradientDrawable);

            ((ViewHolder) holder).vwColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries are matched by case-insensitive color string. If two entries hold
                    // the same color, both are selected and the callback fires once for each.
                    for (int i = 0; i < colors.size(); i++) {
                        if (colors.get(i).getColor().equalsIgnoreCase(colors.get(position).getColor())) {
                            colors.get(i).setColorSelected(1);
                            addTagsClick.onClickListener(colors.get(i).getColor());
                        } else {
                            colors.get(i).setColorSelected(0);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return (colors != null && colors.size() != 0) ? colors.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View vwColor;

        public int selectedPosition;
        public View vwSelected;

        public ViewHolder(View view) {
            super(view);
            vwColor = view.findViewById(R.id.vwColor);
            vwSelected = view.findViewById(R.id.vwSelected);
        }
    }

    public interface AddTagsClick {
        void onClickListener(String color);
    }
}
