/*
 * Binds a list of Language items into rows that show each display name, and passes a tapped row's
 * position and item to a LanguageSelectInterfacce callback. The list and the callback both come
 * from the constructor; the callback may be null, and then taps do nothing.
 */
package com.example.yelomerchantappp.languagePicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.login.model.loginResponseModel.Language;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;

import java.util.ArrayList;

public class LanguagePickerAdapter extends RecyclerView.Adapter {

    private ArrayList<String> countryName;
    private ArrayList<Language> list;
    private LoginData loginData = CommonData.getLoginResponseData();
    private LanguageSelectInterfacce listener;

    public LanguagePickerAdapter(ArrayList<Language> list, LanguageSelectInterfacce listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language_picker, parent, false);
        return new MyLanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Reads the holder's current adapter position instead of the position argument.
            Language language = list.get(viewHolder.getAdapterPosition());
            ((MyLanguageViewHolder) viewHolder).tvLanguage.setText(language.getLanguageDisplayName());
            // The Language is captured at bind time, but the position sent to the listener is read
            // again when the click happens.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSelectedLanguage(viewHolder.getAdapterPosition(), language);
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        // When the list passed to the constructor is non-null, its size is the row count.
        if (list != null) {
            return list.size();
        } else {
            return countryName.size();
        }
    }

    /**
     * Implemented by the caller to learn which language was chosen; pos is the row's adapter
     * position at click time.
     */
    public interface LanguageSelectInterfacce {
        void onSelectedLanguage(int pos, Language language);
    }

    /**
     * Looks up the row's TextView once, when the holder is created, so binding only has to set its
     * text.
     */
    public class MyLanguageViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLanguage;

        public MyLanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLanguage = itemView.findViewById(R.id.tvLanguage);
        }
    }
}
