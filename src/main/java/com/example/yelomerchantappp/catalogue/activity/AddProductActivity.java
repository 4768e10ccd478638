/*
 * Builds the views in init and only then reads the extras, because getIntentExtra writes into the
 * fields and the adapter that init creates. imageList is shared by everything on the screen: the
 * adapter draws it, each upload appends to it, a long press removes from it, and the save sends it
 * as a JSON array. Taxes ticked in the dialog come back through onSubmitButtonClicked and are read
 * only when the product is saved. Whether the save adds or edits depends only on whether a product
 * extra arrived.
 */
package com.example.yelomerchantappp.catalogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.additionalInformation.imageModel.ImageRef;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.base.activity.ViewImagesActivity;
import com.example.yelomerchantappp.catalogue.TxesDialog.TaxesDialog;
import com.example.yelomerchantappp.catalogue.adapter.ProductImageAdapter;
import com.example.yelomerchantappp.catalogue.listener.OnProductImageClickListener;
import com.example.yelomerchantappp.catalogue.listener.OnSubmitButtonClickedListener;
import com.example.yelomerchantappp.catalogue.model.category.ResultCategory;
import com.example.yelomerchantappp.catalogue.model.product.ResultProduct;
import com.example.yelomerchantappp.catalogue.model.taxes.TexesData;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.imagepicker.ImageChooser;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.plugin.MaterialEditText;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.MultipartParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Adds a product, to the category passed as EXTRA_CATEGORY_DATA when there is one, or edits the
 * product passed as EXTRA_PRODUCT_DATA: its name, description, price, taxes and images. Images go
 * up through upload_images one at a time; a long press takes one off the list. On success the
 * category it was given goes back to the caller with RESULT_OK.
 */
public class AddProductActivity extends BaseActivity implements ImageChooser.OnImageSelectListener, OnSubmitButtonClickedListener, OnProductImageClickListener {
    public static final String EXTRA_CATEGORY_DATA = "EXTRA_CATEGORY_DATA";
    public static final String EXTRA_PRODUCT_DATA = "EXTRA_PRODUCT_DATA";
    public static final String EXTRA_TAXES_LIST = "EXTRA_TAXES_LIST";
    public static final String EXTRA_ADD_PRODUCT_HEADER = "EXTRA_ADD_PRODUCT_HEADER";
    private ImageView ivBack;
    private TextView tvHeader, tvImageUpload;
    private MaterialEditText metProductName, metDescription, metPrice, metTaxes;
    private RecyclerView rvProductImages;
    private Button btnAddProduct;
    private ProductImageAdapter productImageAdapter;
    /**
     * The adapter holds this same list, so every change must be followed by a notify call, and
     * assigning a new list here would leave the adapter drawing the old one.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Stays null when EXTRA_TAXES_LIST is absent; the taxes field is then hidden, so the dialog
     * cannot be opened with it.
     */
    private ArrayList<TexesData> taxesList;
    /**
     * Starts empty, so no taxes are sent unless the dialog was submitted; onSubmitButtonClicked
     * replaces the whole list.
     */
    private ArrayList<Integer> taxesIdList = new ArrayList<>();
    /**
     * Null when no category came in; it then adds no parent_category_id and comes back null in the
     * result.
     */
    private ResultCategory resultCategory;
    /**
     * Non-null means edit mode: the form is prefilled and the save goes to edit_product.
     */
    private ResultProduct resultProduct;
    private ImageChooser imageChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        // Must run before getIntentExtra, which sets text on these views and fills the adapter's
        // list.
        init();
        getIntentExtra();
    }

    private void init() {
        imageChooser = new ImageChooser(this);
        ivBack = findViewById(R.id.ivBack);
        tvHeader = findViewById(R.id.tvHeader);
        metProductName = findViewById(R.id.metProductName);
        metDescription = findViewById(R.id.metDescription);
        metPrice = findViewById(R.id.metPrice);
        metTaxes = findViewById(R.id.metTaxes);
        tvImageUpload = findViewById(R.id.tvImageUpload);
        rvProductImages = findViewById(R.id.rvProductImages);
        btnAddProduct = findViewById(R.id.btnAddProduct);
        // Images scroll sideways in one row.
        rvProductImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        productImageAdapter = new ProductImageAdapter(imageList, this);
        rvProductImages.setAdapter(productImageAdapter);

        // The label joins the store's product term, a space and the name text, then upper-cases
        // it; with a term of "Item" and "Name" it reads "ITEM NAME".
        metProductName.setFloatingLabelText((TextUtil.getTerminology().getPRODUCT() + getStrings(R.string.empty_space) + getStrings(R.string.text_name)).toUpperCase());
        metDescription.setFloatingLabelText(getStrings(R.string.text_description).toUpperCase());
        metPrice.setFloatingLabelText(getStrings(R.string.price).toUpperCase());
        metTaxes.setFloatingLabelText(getStrings(R.string.text_taxes).toUpperCase());
        tvImageUpload.setText(getStrings(R.string.text_tap_here_to_upload_image));
        // This default can be replaced by the header extra and then by the edit header.
        tvHeader.setText(getStrings(R.string.text_add) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getPRODUCT());
        btnAddProduct.setText(getStrings(R.string.text_add));

        ivBack.setOnClickListener(this);
        tvImageUpload.setOnClickListener(this);
        metTaxes.setOnClickListener(this);
        btnAddProduct.setOnClickListener(this);
    }

    private void getIntentExtra() {
        if (getIntent().hasExtra(EXTRA_TAXES_LIST)) {
            taxesList = (ArrayList<TexesData>) getIntent().getSerializableExtra(EXTRA_TAXES_LIST);
        }
        // The field is shown only when the store has taxes to pick from.
        metTaxes.setVisibility(taxesList == null || taxesList.size() == 0 ? View.GONE : View.VISIBLE);
        if (getIntent().hasExtra(EXTRA_CATEGORY_DATA)) {
            resultCategory = (ResultCategory) getIntent().getSerializableExtra(EXTRA_CATEGORY_DATA);
        }
        // The header extra is applied before the product data, so in edit mode setEditProductData
        // overwrites it with the edit header.
        if (getIntent().hasExtra(EXTRA_ADD_PRODUCT_HEADER)) {
            tvHeader.setText(getIntent().getStringExtra(EXTRA_ADD_PRODUCT_HEADER));
        }
        if (getIntent().hasExtra(EXTRA_PRODUCT_DATA)) {
            resultProduct = (ResultProduct) getIntent().getSerializableExtra(EXTRA_PRODUCT_DATA);
            setEditProductData();
        }
    }

    /**
     * Fills the fields from the product being edited.
     */
    private void setEditProductData() {
        metProductName.setText(resultProduct.getName());
        metDescription.setText(resultProduct.getDescription());
        // The price is a double, so 25 shows as "25.0", and that text is what goes back unchanged
        // on update.
        metPrice.setText(String.valueOf(resultProduct.getPrice()));
        // The existing URLs go into the shared list, so new uploads are appended after them and
        // the update sends old and new together.
        imageList.addAll(resultProduct.getMultiImageUrl());
        productImageAdapter.notifyDataSetChanged();
        tvHeader.setText(getStrings(R.string.text_edit) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getPRODUCT());
        btnAddProduct.setText(getStrings(R.string.update));
    }

    @Override
    public void onClick(View v) {
        // The base class sees each click first, and then this switch handles the four views
        // registered in init.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvImageUpload:
                imageChooser.selectImage();
                break;
            case R.id.metTaxes:
                // The same taxesList goes in on every opening, so ticks kept in its isSelected
                // flags carry over to the next opening.
                TaxesDialog.getInstance(this, taxesList, this).show();
                break;
            case R.id.btnAddProduct:
                // Nothing is sent until the name and the price pass, and the failing field shows
                // the error.
                if (addProductValidations()) {
                    apiHitToSaveProduct();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the gallery or the camera are passed to the chooser; other request
        // codes are ignored.
        if (requestCode == Picker.PICK_IMAGE_DEVICE || requestCode == Picker.PICK_IMAGE_CAMERA) {
            imageChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadImage(List<ChosenImage> list) {
        // Only the first chosen image is used, and only its thumbnail path; a null or empty list,
        // or a missing path, uploads nothing.
        if (list != null && list.size() > 0 && list.get(0).getThumbnailPath() != null && !list.get(0).getThumbnailPath().isEmpty()) {
            apiHitForRefImage(new File(list.get(0).getThumbnailPath()));
        }
    }

    /**
     * Uploads the file as the "ref_image" part and adds the returned URL to the images.
     */
    private void apiHitForRefImage(File file) {
        MultipartParams.Builder params = new MultipartParams.Builder();
        params.addFile("ref_image", file);
        RestClient.getApiInterface(this).uploadRefImage(params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                ImageRef imageRef = baseModel.toResponseModel(ImageRef.class);
                // The URL from the response is appended, so with two images already shown the new
                // one lands at index 2, which is size - 1 after the add.
                imageList.add(imageRef.getRefImage());
                productImageAdapter.notifyItemInserted(imageList.size() - 1);
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    @Override
    public void onImageClick(ArrayList<String> imageList, int position) {
        Intent intent = new Intent(this, ViewImagesActivity.class);
        intent.putExtra("EXTRA_IMAGE_LIST", imageList);
        startActivity(intent);
    }

    @Override
    public void onImageLongClickListener(int position) {
        // This removes by index, not by value; every row after it moves up one, so the whole list
        // is rebound rather than a single row.
        imageList.remove(position);
        productImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitButtonClicked(ArrayList<Integer> taxesId, String taxesName) {
        metTaxes.setText(taxesName);
        // Keeps the dialog's list itself, and its size decides at save time whether taxes are
        // sent.
        taxesIdList = taxesId;
    }

    /**
     * The name and the price must be filled.
     */
    private boolean addProductValidations() {
        // The text is trimmed, so a name of only spaces fails; the method stops at the first
        // failing field, so only one error shows at a time.
        if (metProductName.getText().toString().trim().isEmpty()) {
            metProductName.setError(getStrings(R.string.text_enter) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getPRODUCT() + getStrings(R.string.empty_space) + getStrings(R.string.text_name));
            return false;
        }
        if (metPrice.getText().toString().trim().isEmpty()) {
            metPrice.setError(getStrings(R.string.text_enter) + getStrings(R.string.empty_space) + getStrings(R.string.price));
            return false;
        }
        return true;
    }

    /**
     * add_products for a new product, edit_product (with its product_id) for the one being
     * edited. Taxes go only when some were picked, so an edit keeps the taxes it had otherwise.
     */
    private void apiHitToSaveProduct() {
        // Every field is sent trimmed, and an empty image list still goes as an empty JSON array.
        CommonParams.Builder params = ApiUtil.getBuilder(true);
        params.add("marketplace_reference_id", CommonData.getLoginResponseData().getMarketplaceReferenceId())
                .add("name", metProductName.getText().toString().trim())
                .add("description", metDescription.getText().toString().trim())
                .add("price", metPrice.getText().toString().trim())
                .add("multi_image_url", new JSONArray(imageList));
        if (taxesIdList.size() > 0) {
            params.add("taxes", taxesIdList);
        }
        ResponseResolver<BaseModel> resolver = new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                Intent intent = new Intent();
                // The category is handed back so the caller can tell which category to refresh; it
                // is null when none came in.
                intent.putExtra(EXTRA_CATEGORY_DATA, resultCategory);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void failure(APIError error) {

            }
        };
        // Edit mode sends product_id and leaves the parent category as it is.
        if (resultProduct != null) {
            params.add("product_id", resultProduct.getProductId());
            RestClient.getApiInterface(this).editProduct(params.build().getMap()).enqueue(resolver);
        } else {
            // Without a category the product is added with no parent_category_id.
            if (resultCategory != null) {
                params.add("parent_category_id", resultCategory.getCatalogueId());
            }
            RestClient.getApiInterface(this).addProduct(params.build().getMap()).enqueue(resolver);
        }
    }
}
