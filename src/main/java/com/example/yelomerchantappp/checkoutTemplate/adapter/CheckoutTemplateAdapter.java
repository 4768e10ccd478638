/*
 * Turns each checkout template field into a view type from its data type string, creates the
 * matching view holder for that type, and binds the field's display name and value into it. Text,
 * date, date-time and single-choice rows go through showValue into an edit text that can't be
 * focused. Multi-select, image and document rows each get a nested list fed by getValues. The
 * image and document listeners given to the constructor are handed to the nested adapters. The
 * document adapter also gets the field's index, so its callbacks can name the field.
 */
package com.example.yelomerchantappp.checkoutTemplate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.DateUtil;
import com.example.yelomerchantappp.Utils.Validation;
import com.example.yelomerchantappp.base.callback.ImageSelectionListener;
import com.example.yelomerchantappp.checkoutTemplate.callBack.DocumentClickListener;
import com.example.yelomerchantappp.home.adapter.TemplateDocumentAdapter;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.CheckoutTemplate;
import com.example.yelomerchantappp.orderDetails.viewHolders.MyViewHolderDateFuturePast;
import com.example.yelomerchantappp.orderDetails.viewHolders.MyViewHolderDateTimeFuturePast;
import com.example.yelomerchantappp.orderDetails.viewHolders.MyViewHolderDocumentsRecycler;
import com.example.yelomerchantappp.orderDetails.viewHolders.MyViewHolderImageRecycler;
import com.example.yelomerchantappp.orderDetails.viewHolders.MyViewHolderMultiSelect;
import com.example.yelomerchantappp.orderDetails.viewHolders.MyViewHolderRecyclerCheckoutTemplate;
import com.example.yelomerchantappp.orderDetails.viewHolders.MyViewHolderSingleSelect;
import com.example.yelomerchantappp.orderDetails.viewHolders.MyViewHolderTextPhoneEmail;
import com.example.yelomerchantappp.plugin.MaterialEditText;
import com.example.yelomerchantappp.projectDetails.customViews.adapter.CustomFieldImagesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One read-only row per checkout template field of an order, shaped by the field's data type:
 * text-like values, dates, date-times, a single choice, the ticked options of a multi-select,
 * images and documents. An empty value reads "-".
 */
public class CheckoutTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each view type maps to its own view holder class in onCreateViewHolder, and onBindViewHolder
     * tells rows apart by that class, not by the number. A new type therefore needs a new holder
     * class and a new branch in both methods.
     */
    private static final int TYPE_TEXT = 0, TYPE_DATE = 1, TYPE_DATE_TIME = 2, TYPE_SINGLE_SELECT = 3,
            TYPE_MULTI_SELECT = 4, TYPE_IMAGE = 5, TYPE_DOCUMENT = 6;

    /**
     * Kept as given rather than copied, so a change made to the caller's list shows only after a
     * notify call on this adapter.
     */
    private ArrayList<CheckoutTemplate> checkoutTemplates;
    private ImageSelectionListener imageListener;
    private DocumentClickListener documentListener;

    public CheckoutTemplateAdapter(ArrayList<CheckoutTemplate> checkoutTemplates, ImageSelectionListener imageListener, DocumentClickListener documentListener) {
        this.checkoutTemplates = checkoutTemplates;
        this.imageListener = imageListener;
        this.documentListener = documentListener;
    }

    @Override
    public int getItemViewType(int position) {
        // String.valueOf turns a null data type into the text "null", which matches no case and
        // falls to TYPE_TEXT instead of throwing. Matching is exact and case-sensitive, so "date"
        // or any unknown type is also shown as text.
        switch (String.valueOf(checkoutTemplates.get(position).getDataType())) {
            case "Date":
            case "Date-Past":
            case "Date-Future":
                return TYPE_DATE;
            case "Date-Time":
            case "Datetime-Past":
            case "Datetime-Future":
                return TYPE_DATE_TIME;
            case "Single-Select":
            case "Single-Select-Delivery-Template":
                return TYPE_SINGLE_SELECT;
            case "Multi-Select":
                return TYPE_MULTI_SELECT;
            case "Image":
                return TYPE_IMAGE;
            case "Document":
                return TYPE_DOCUMENT;
            default:
                return TYPE_TEXT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_DATE:
                // Dates, date-times and plain text share one edit-text layout; only the holder
                // class differs, and that class is what selects the formatting in
                // onBindViewHolder.
                return new MyViewHolderDateFuturePast(inflater.inflate(R.layout.profile_template_edit_text, parent, false));
            case TYPE_DATE_TIME:
                return new MyViewHolderDateTimeFuturePast(inflater.inflate(R.layout.profile_template_edit_text, parent, false));
            case TYPE_SINGLE_SELECT:
                return new MyViewHolderSingleSelect(inflater.inflate(R.layout.item_single_select_checkout_template, parent, false));
            case TYPE_MULTI_SELECT:
                return new MyViewHolderRecyclerCheckoutTemplate(inflater.inflate(R.layout.item_multi_select_recycler_checkout_template, parent, false));
            case TYPE_IMAGE:
                return new MyViewHolderImageRecycler(inflater.inflate(R.layout.item_recycler_image_checkout_template, parent, false));
            case TYPE_DOCUMENT:
                return new MyViewHolderDocumentsRecycler(inflater.inflate(R.layout.item_document_recycler_checkout_template, parent, false));
            default:
                return new MyViewHolderTextPhoneEmail(inflater.inflate(R.layout.profile_template_edit_text, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position comes from the holder, not the argument. It picks the field and is also the
        // index that document taps report back to the listener.
        int pos = holder.getAdapterPosition();
        CheckoutTemplate checkoutTemplate = checkoutTemplates.get(pos);
        // When the value counts as empty, every text-like row shows "-" and the date rows skip
        // formatting, since "-" can't be parsed as a date.
        boolean isEmpty = Validation.getIsValueEmpty(checkoutTemplates, pos);
        String value = isEmpty ? "-" : checkoutTemplate.getValue().toString();
        if (holder instanceof MyViewHolderDateFuturePast) {
            // A date is parsed with STANDARD_DATE_FORMAT_TZ and shown in DATE_FORMAT.
            showValue(((MyViewHolderDateFuturePast) holder).metDateCheckoutTemplate, checkoutTemplate,
                    isEmpty ? value : DateUtil.displayDateTime(value, DateUtil.STANDARD_DATE_FORMAT_TZ, DateUtil.DATE_FORMAT));
        } else if (holder instanceof MyViewHolderDateTimeFuturePast) {
            // A date-time is parsed with the same pattern but goes through the two-argument form
            // of displayDateTime, so it is not reduced to DATE_FORMAT.
            showValue(((MyViewHolderDateTimeFuturePast) holder).metDateTimeCheckoutTemplate, checkoutTemplate,
                    isEmpty ? value : DateUtil.displayDateTime(value, DateUtil.STANDARD_DATE_FORMAT_TZ));
        } else if (holder instanceof MyViewHolderSingleSelect) {
            showValue(((MyViewHolderSingleSelect) holder).metSingleSelect, checkoutTemplate, value);
        } else if (holder instanceof MyViewHolderTextPhoneEmail) {
            showValue(((MyViewHolderTextPhoneEmail) holder).metTextPhoneEmail, checkoutTemplate, value);
        } else if (holder instanceof MyViewHolderRecyclerCheckoutTemplate) {
            // Each bind builds a new OptionAdapter from this field's values, so a recycled row
            // never keeps the options of the field it held before. An empty value gives no boxes
            // rather than "-".
            MyViewHolderRecyclerCheckoutTemplate multiSelectHolder = (MyViewHolderRecyclerCheckoutTemplate) holder;
            multiSelectHolder.tvMultiSelect.setText(checkoutTemplate.getDisplayName());
            multiSelectHolder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            multiSelectHolder.recyclerView.setAdapter(new OptionAdapter(getValues(checkoutTemplate)));
        } else if (holder instanceof MyViewHolderImageRecycler) {
            MyViewHolderImageRecycler imageHolder = (MyViewHolderImageRecycler) holder;
            imageHolder.tvImageLabel.setText(checkoutTemplate.getDisplayName());
            // Images and documents scroll sideways, and every bind replaces the nested adapter
            // with one over this field's values.
            imageHolder.rvImageRecycler.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            imageHolder.rvImageRecycler.setAdapter(new CustomFieldImagesAdapter(getValues(checkoutTemplate), imageListener));
        } else if (holder instanceof MyViewHolderDocumentsRecycler) {
            MyViewHolderDocumentsRecycler documentHolder = (MyViewHolderDocumentsRecycler) holder;
            documentHolder.tvDocumentsLabel.setText(checkoutTemplate.getDisplayName());
            documentHolder.rvDocuments.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // pos is passed so that a tapped document reports the index of this field in
            // checkoutTemplates.
            documentHolder.rvDocuments.setAdapter(new TemplateDocumentAdapter(getValues(checkoutTemplate), documentListener, pos));
        }
    }

    /**
     * Puts the field name in the floating label and the value in the text, and turns off focus so
     * the value can't be edited here.
     */
    private void showValue(MaterialEditText metValue, CheckoutTemplate checkoutTemplate, String value) {
        metValue.setFloatingLabelText(checkoutTemplate.getDisplayName());
        metValue.setText(value);
        metValue.setFocusable(false);
    }

    /**
     * The field's value as a list of texts: each entry of a list value, or the one non-empty
     * value.
     */
    private ArrayList<String> getValues(CheckoutTemplate checkoutTemplate) {
        ArrayList<String> values = new ArrayList<>();
        // Example: a list [a, 3] gives ["a", "3"], and a null element gives "null". A non-list
        // value x gives ["x"], while null or "" gives an empty list.
        if (checkoutTemplate.getValue() instanceof List) {
            for (Object value : (List<?>) checkoutTemplate.getValue()) {
                values.add(String.valueOf(value));
            }
        } else if (checkoutTemplate.getValue() != null && !checkoutTemplate.getValue().toString().isEmpty()) {
            values.add(checkoutTemplate.getValue().toString());
        }
        return values;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return checkoutTemplates != null ? checkoutTemplates.size() : 0;
    }

    /**
     * The ticked options of a multi-select field, as ticked boxes that can't be changed.
     */
    private static class OptionAdapter extends RecyclerView.Adapter<MyViewHolderMultiSelect> {

        private ArrayList<String> options;

        OptionAdapter(ArrayList<String> options) {
            this.options = options;
        }

        @NonNull
        @Override
        public MyViewHolderMultiSelect onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolderMultiSelect(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkboxes, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolderMultiSelect holder, int position) {
            // Every option is drawn ticked and disabled, because the list holds only the chosen
            // values and the row is read-only.
            holder.cbMultiSelect.setText(options.get(holder.getAdapterPosition()));
            holder.cbMultiSelect.setChecked(true);
            holder.cbMultiSelect.setEnabled(false);
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }
}
