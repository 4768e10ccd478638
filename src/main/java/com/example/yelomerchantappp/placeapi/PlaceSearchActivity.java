/*
 * Searches addresses on a reused search layout. Each edit that leaves non-blank text starts an
 * autocomplete request, and its answer fills the list through PlaceAdapter. Tapping a row starts a
 * details request for that place id, whose success sets the result and finishes the activity. Both
 * requests go through RestClient's Google interface with the key from stored login data, and
 * failed requests change nothing on screen.
 */
package com.example.yelomerchantappp.placeapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolverNew;
import com.example.yelomerchantappp.retrofit2.RestClient;

import java.util.List;

/**
 * Finds a place through the Google Places API as the user types. The place tapped is returned
 * with RESULT_OK: its address as "data1" and its coordinates as a Location under the key
 * Location.class.getName().
 */
public class PlaceSearchActivity extends BaseActivity {

    private EditText etSearchPlace;
    private RecyclerView rvPlaces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The merchant-search layout is reused, and its field and list ids are taken below as the
        // place field and place list.
        setContentView(R.layout.activity_select_merchant);
        init();
    }

    private void init() {
        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvHeader = findViewById(R.id.tvHeader);
        etSearchPlace = findViewById(R.id.etSearchMerchant);
        rvPlaces = findViewById(R.id.rvMerchantName);
        rvPlaces.setLayoutManager(new LinearLayoutManager(this));
        ivBack.setVisibility(View.VISIBLE);
        tvHeader.setText(getStrings(R.string.text_search) + getStrings(R.string.empty_space) + getStrings(R.string.text_address));
        etSearchPlace.setHint(getStrings(R.string.text_search));
        // The activity handles the back-arrow click itself, in onClick.
        ivBack.setOnClickListener(this);
        etSearchPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text sends no request and leaves the last results
                // showing. The trimmed text is what gets sent, so "Paris " and "Paris" make the
                // same query.
                if (!TextUtil.isEmpty(s.toString().trim())) {
                    apiHitToGetPlaces(s.toString().trim());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    /**
     * The store's Google key, sent with every Places request.
     */
    private String getApiKey() {
        return String.valueOf(CommonData.getLoginResponseData().getAndroidGoogleApiKey());
    }

    /**
     * Only the answer to the text still typed is shown.
     */
    private void apiHitToGetPlaces(final String text) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("input", text).add("key", getApiKey());
        RestClient.getGoogleApiInterface(this).getAddressFromGooglePlaceApi(builder.build().getMap()).enqueue(new ResponseResolverNew<AutoComplete>(this) {
            @Override
            public void success(AutoComplete autoComplete) {
                // Replies can come back out of order; for example, a late answer for "Par"
                // arriving after "Paris" was typed fails this check and is dropped.
                if (text.equals(etSearchPlace.getText().toString().trim())) {
                    // A new adapter is set for each accepted reply rather than updating the old
                    // one; a null predictions list shows zero rows.
                    rvPlaces.setAdapter(new PlaceAdapter(autoComplete.getPredictions()));
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    private void apiHitToGetPlaceDetails(String placeId) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("place_id", placeId).add("key", getApiKey());
        RestClient.getGoogleApiInterface(this).getPlaceDetailsFromPlaceID(builder.build().getMap()).enqueue(new ResponseResolverNew<PlaceDetails>(this) {
            @Override
            public void success(PlaceDetails placeDetails) {
                Intent intent = new Intent();
                // The caller reads the address under "data1" and the coordinates under Location's
                // class name, so these keys must match what it expects.
                intent.putExtra("data1", placeDetails.getResult().getFormattedAddress());
                intent.putExtra(Location.class.getName(), placeDetails.getResult().getGeometry().getLocation());
                setResult(RESULT_OK, intent);
                // setResult comes before finish so the caller receives RESULT_OK together with
                // this intent.
                finish();
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * One row per matching place; a tap asks for that place's details.
     */
    private class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder> {

        private List<AutoComplete.Prediction> predictions;

        PlaceAdapter(List<AutoComplete.Prediction> predictions) {
            this.predictions = predictions;
        }

        @NonNull
        @Override
        public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_name, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PlaceViewHolder holder, int position) {
            // Uses the holder's current adapter position, which is the same as position on a
            // normal bind.
            final AutoComplete.Prediction prediction = predictions.get(holder.getAdapterPosition());
            holder.tvPlace.setText(prediction.getDescription());
            // A new listener is set on every bind, so a recycled row asks for the place it now
            // shows, not the one it showed before.
            holder.tvPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apiHitToGetPlaceDetails(prediction.getPlaceId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null predictions list counts as empty instead of throwing.
            return predictions != null ? predictions.size() : 0;
        }

        class PlaceViewHolder extends RecyclerView.ViewHolder {
            private TextView tvPlace;

            PlaceViewHolder(View itemView) {
                super(itemView);
                // The row layout's merchant-name text view is reused for the place description.
                tvPlace = itemView.findViewById(R.id.tvMerchantName);
            }
        }
    }
}
