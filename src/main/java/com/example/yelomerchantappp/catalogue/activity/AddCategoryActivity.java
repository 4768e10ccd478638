/*
 * Lets a merchant create a new catalogue category or edit an existing one, with names and
 * descriptions per language, optional taxes and an uploaded image. onCreate reads the taxes list,
 * binds the views, then applies the intent extras, which in edit mode fill the form from a passed
 * ResultCategory. Name and description text is kept in two JSON objects keyed by language code.
 * Switching language through the picker saves the current fields under the old code and reloads
 * them for the new one. A picked image is uploaded first, and its returned URL is shown and later
 * sent with the add or edit request, whose success closes the screen with RESULT_OK.
 */
package com.example.yelomerchantappp.catalogue.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.GlideUtil;
import com.example.yelomerchantappp.Utils.PathUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.additionalInformation.imageModel.ImageRef;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.base.activity.ViewImagesActivity;
import com.example.yelomerchantappp.catalogue.TxesDialog.TaxesDialog;
import com.example.yelomerchantappp.catalogue.listener.OnSubmitButtonClickedListener;
import com.example.yelomerchantappp.catalogue.model.category.ResultCategory;
import com.example.yelomerchantappp.catalogue.model.taxes.TexesData;
import com.example.yelomerchantappp.imagepicker.ImageChooser;
import com.example.yelomerchantappp.languagePicker.LanguageSelectionDialog;
import com.example.yelomerchantappp.languagePicker.adapter.LanguagePickerAdapter;
import com.example.yelomerchantappp.login.model.loginResponseModel.Language;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.plugin.Log;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AddCategoryActivity extends BaseActivity implements ImageChooser.OnImageSelectListener, OnSubmitButtonClickedListener {
    /**
     * Intent extra keys read in getParentId and getIntentExtra: the parent id comes as an int, the
     * category as a Serializable ResultCategory and the taxes list as a Serializable ArrayList of
     * TexesData.
     */
    public static final String EXTRA_PARENT_CATEGORY_ID = "EXTRA_PARENT_CATEGORY_ID", EXTRA_CATEGORY_DATA = "EXTRA_CATEGORY_DATA";
    public static final String EXTRA_HEADING_SUBCATEGORY = "EXTRA_HEADING_SUBCATEGORY";
    public static final String EXTRA_ADD_CATEGORY_HEADING = "EXTRA_ADD_CATEGORY_HEADING";
    public static final String EXTRA_IS_IN_EDIT_MODE = "EXTRA_IS_IN_EDIT_MODE";
    public static final String EXTRA_TAXES_LIST = "EXTRA_TAXES_LIST";
    private ImageView ivBack, ivImage,ivDown;
    private TextView tvHeader, tvDescriptionLabel, tvImageUpload;
    private MaterialEditText metCategoryName, metLanguage, metTaxes;
    private EditText metDescription;
    private int productId;
    private String categoryName = "", description = "";
    private Button btnAddCategory;
    private ResultCategory resultCategory;
    private Integer parentCategoryId;
    private ArrayList<TexesData> taxesList;
    private ProgressBar pbImage;
    private ImageChooser imageChooser;
    /**
     * Set only after a successful image upload; apiHitToAddCategory sends its URL only when this
     * is non-null, so adding without picking an image leaves out image_url.
     */
    private ImageRef imageRef;
    private boolean isInEditMode;
    /**
     * Text stores per language: each maps a language code such as "en" to the name or description
     * typed for that language, and both are sent whole as name_json and description_json.
     */
    private JSONObject productNameObject, descriptionJsonObject;
    /**
     * Key under which the fields are saved to and read from those two objects; it starts as "en"
     * to match the "English" text set in setString.
     */
    private String languageCode = "en";
    /**
     * Tax ids picked in TaxesDialog; onSubmitButtonClicked replaces the whole list, and it is sent
     * as taxes only when not empty.
     */
    private ArrayList<Integer> taxesIdList = new ArrayList<>();
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);
        // The taxes list must be read before init, because init decides from it whether the taxes
        // field is shown.
        getParentId();
        init();
        // Runs after init because it writes into views that init looks up; in edit mode it
        // overwrites the default header and button text set by setString.
        getIntentExtra();
    }

    private void getIntentExtra() {
        if (getIntent().hasExtra(EXTRA_PARENT_CATEGORY_ID)) {
            parentCategoryId = getIntent().getIntExtra(EXTRA_PARENT_CATEGORY_ID, 0);
        }
        if (getIntent().hasExtra(EXTRA_CATEGORY_DATA)) {
            resultCategory = (ResultCategory) getIntent().getSerializableExtra(EXTRA_CATEGORY_DATA);
        }
        if (getIntent().hasExtra(EXTRA_HEADING_SUBCATEGORY)) {
            tvHeader.setText(getIntent().getStringExtra(EXTRA_HEADING_SUBCATEGORY));
        }
        // Checked after the subcategory heading, so when both extras are present this generic "Add
        // <category>" text wins; edit mode then replaces it again.
        if (getIntent().hasExtra(EXTRA_ADD_CATEGORY_HEADING)) {
            tvHeader.setText(getStrings(R.string.text_add) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getCATEGORY());
        }
        if (getIntent().hasExtra(EXTRA_IS_IN_EDIT_MODE)) {
            isInEditMode = getIntent().getBooleanExtra(EXTRA_IS_IN_EDIT_MODE, false);
            if (isInEditMode) {
                setEditCategoryData();
            }
        }
    }

    private void getParentId() {
        if (getIntent().hasExtra(AddCategoryActivity.EXTRA_TAXES_LIST)) {
            taxesList = (ArrayList<TexesData>) getIntent().getSerializableExtra(EXTRA_TAXES_LIST);
        }
    }

    /**
     * Needs resultCategory already read from EXTRA_CATEGORY_DATA, since every step here calls its
     * getters.
     */
    private void setEditCategoryData() {
        try {
            if (resultCategory.getNameJson() != null) {
                // Spaces in the stored JSON are replaced with "*p" before parsing, and the result
                // goes through TextUtil.removeSpaceJsonObject; a parse error is only logged, which
                // leaves the empty objects from init in place.
                productNameObject = TextUtil.removeSpaceJsonObject(new JSONObject(resultCategory.getNameJson().toString().replace(" ", "*p")));
            }
            if (resultCategory.getDescriptionJson() != null) {
                descriptionJsonObject = TextUtil.removeSpaceJsonObject(new JSONObject(resultCategory.getDescriptionJson().toString().replace(" ", "*p")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        metCategoryName.setText(resultCategory.getName());
        metDescription.setText(resultCategory.getDescription());
        // Loads the existing image URL into ivImage, with the progress spinner shown until Glide
        // finishes.
        imageUpload(resultCategory.getImageUrl());
        tvHeader.setText(getStrings(R.string.text_edit) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getCATEGORY());
        btnAddCategory.setText(getStrings(R.string.update));
    }

    private void init() {
        // Keeps taxesList non-null so onClick can call size() even when no EXTRA_TAXES_LIST was
        // passed.
        if (taxesList == null) taxesList = new ArrayList<>();
        imageChooser = new ImageChooser(this);
        productNameObject = new JSONObject();
        descriptionJsonObject = new JSONObject();
        ivDown = findViewById(R.id.ivDown);
        ivBack = findViewById(R.id.ivBack);
        pbImage = findViewById(R.id.pbImage);
        ivImage = findViewById(R.id.ivImage);
        btnAddCategory = findViewById(R.id.btnAddCategory);
        tvHeader = findViewById(R.id.tvHeader);
        metCategoryName = findViewById(R.id.metCategoryName);
        metLanguage = findViewById(R.id.metLanguage);
        metDescription = findViewById(R.id.metDescription);
        metTaxes = findViewById(R.id.metTaxes);
        tvDescriptionLabel = findViewById(R.id.tvDescriptionLabel);
        tvImageUpload = findViewById(R.id.tvImageUpload);
        ivBack.setVisibility(View.VISIBLE);
        tvHeader.setVisibility(View.VISIBLE);
        // The language picker starts disabled; the name watcher enables it once the name has text.
        metLanguage.setEnabled(false);
        metLanguage.setFocusable(false);
        setString();
        setClickListener();
        categoryNameTextWatcher();
        // Taxes are hidden when there are none to offer, or when editing a category that has
        // children.
        if (taxesList == null || taxesList.size() == 0 || (isInEditMode && resultCategory.getHasChildren())) {
            metTaxes.setVisibility(View.GONE);
        } else {
            metTaxes.setVisibility(View.VISIBLE);
        }
    }

    private void setString() {
        metCategoryName.setHint(TextUtil.getTerminology().getCATEGORY() + getStrings(R.string.empty_space) + getStrings(R.string.text_name));
        metCategoryName.setFloatingLabelText((TextUtil.getTerminology().getCATEGORY() + getStrings(R.string.empty_space) + TextUtil.getString(this, R.string.text_name)).toUpperCase());
        metLanguage.setHint(getStrings(R.string.select_language));
        metLanguage.setFloatingLabelText(TextUtil.getString(this, R.string.select_language).toUpperCase());
        metDescription.setHint(getStrings(R.string.text_enter_description));
        metTaxes.setHint(getStrings(R.string.text_taxes));
        metTaxes.setFloatingLabelText(getStrings(R.string.text_taxes).toUpperCase());
        tvDescriptionLabel.setText(getStrings(R.string.text_description));
        tvImageUpload.setText(getStrings(R.string.text_tap_here_to_upload_image));
        btnAddCategory.setText(TextUtil.getString(this, R.string.text_add));
        metLanguage.setText("English");
        tvHeader.setText(getStrings(R.string.text_add) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getCATEGORY());
    }

    private void setClickListener() {
        ivBack.setOnClickListener(this);
        tvImageUpload.setOnClickListener(this);
        metLanguage.setOnClickListener(this);
        btnAddCategory.setOnClickListener(this);
        metTaxes.setOnClickListener(this);
        ivImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first; the switch then dispatches on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnAddCategory:
                try {
                    // Editing needs both the category object and the edit flag; otherwise the form
                    // is submitted as a new category, after the same name check.
                    if (resultCategory != null && isInEditMode) {
                        if (addCategoryValidations()) {
                            apiHitToEditCategory();
                        }
                    } else {
                        if (addCategoryValidations()) {
                            apiHitToAddCategory();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvImageUpload:
                imageChooser.selectImage();
                break;
            case R.id.ivImage:
                // Opens the full-screen viewer only when a category with a non-empty image URL
                // exists; tapping the image of a new category does nothing.
                if (resultCategory != null && !resultCategory.getImageUrl().isEmpty()) {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(resultCategory.getImageUrl());
                    Intent intent = new Intent(this, ViewImagesActivity.class);
                    intent.putExtra("EXTRA_IMAGE_LIST", imageList);
                    startActivity(intent);
                }
                break;
            case R.id.metTaxes:
                if (taxesList.size() > 0){
                    // The dialog reports the chosen ids and display names back through
                    // onSubmitButtonClicked, because this activity is passed in as its listener.
                    TaxesDialog.getInstance(this, taxesList, this).show();
                }else {
                    Utils.snackBar(this,"No taxes available");
                }
                break;
            case R.id.metLanguage:
                // show returns at once, so the save call after it runs before the user picks a
                // language.
                LanguageSelectionDialog.getInstance(this, new LanguagePickerAdapter.LanguageSelectInterfacce() {
                    @Override
                    public void onSelectedLanguage(int position, Language languageArrayList) {
                        metLanguage.setText(languageArrayList.getLanguageDisplayName());
                        if (languageArrayList.getLanguageCode() != null) {
                            // A null code keeps the previous languageCode, so the fields are then
                            // reloaded for that same language.
                            languageCode = languageArrayList.getLanguageCode();
                        }
                        try {
                            // get throws when no text has been saved for the new language yet; the
                            // exception is caught before either setText runs, so both fields keep
                            // what they showed.
                            String productName = (String) productNameObject.get(languageCode);
                            String descriptionName = (String) descriptionJsonObject.get(languageCode);
                            metCategoryName.setText(productName);
                            metDescription.setText(descriptionName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LanguageSelectionDialog.dismissDialog();
                    }
                }).show();
                try {
                    // Saves the fields under the language that was active before this click. For
                    // example, switching from "en" to "fr" stores the English text under "en"
                    // first, and the callback then loads the "fr" entries.
                    categoryNameAndDescriptionManager();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Picker request codes are handed to ImageChooser, which then calls loadImage. Code
        // 578 carries a content URI that is turned into a file path and uploaded.
        switch (requestCode) {
            case Picker.PICK_IMAGE_DEVICE:
                imageChooser.onActivityResult(requestCode, resultCode, data);
                break;
            case 578:
                if (resultCode == RESULT_OK) {
                    try {
                        Log.e("doc", "doc");
                        // PathUtil turns the returned content URI into a file path; any exception
                        // here, including one from a null intent, is swallowed and nothing is
                        // uploaded.
                        String path = PathUtil.getPath(this, data.getData());
                        apiHitForRefImage(new File(path));
                    } catch (Exception e) {
                    }
                }
                break;
            case Picker.PICK_IMAGE_CAMERA:
                imageChooser.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void loadImage(List<ChosenImage> list) {
        // Only the first chosen image is used, and only through its thumbnail path; a null or
        // empty path, or any exception, skips the upload.
        if (list != null) {
            if (list.size() > 0) {
                try {
                    if (list.get(0).getThumbnailPath() != null && !list.get(0).getThumbnailPath().equalsIgnoreCase("")) {
                        apiHitForRefImage(new File(list.get(0).getThumbnailPath()));
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Uploads the file as the multipart part "ref_image" and parses the response into ImageRef.
     * The URL is stored on imageRef for the add request and on resultCategory for the edit request
     * and the image viewer, and is then displayed.
     */
    private void apiHitForRefImage(File file) {
        MultipartParams.Builder params = new MultipartParams.Builder();
        params.addFile("ref_image", file);
        RestClient.getApiInterface(AddCategoryActivity.this).uploadRefImage(params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                try {
                    imageRef = baseModel.toResponseModel(ImageRef.class);
                    if (resultCategory != null) {
                        resultCategory.setImageUrl(imageRef.getRefImage());
                    }
                    imageUpload(imageRef.getRefImage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Shows the spinner and has Glide load the URL; the spinner is hidden on both success and
     * failure, and the placeholder drawable also serves as the error image.
     */
    private void imageUpload(String path) {
        pbImage.setVisibility(View.VISIBLE);
        new GlideUtil.GlideUtilBuilder(ivImage)
                .setLoadItem(path)
                .setError(R.drawable.ic_image_placeholder)
                .setPlaceholder(R.drawable.ic_image_placeholder)
                .setLoadCompleteListener(new GlideUtil.OnLoadCompleteListener() {
                    @Override
                    public void onLoadCompleted() {
                        pbImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed() {
                        pbImage.setVisibility(View.GONE);
                    }
                })
                .build();
    }

    private void categoryNameTextWatcher() {
        metCategoryName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the name enables the language picker and shows its arrow.
                metLanguage.setMetTextColor(R.color.text_color);
                metLanguage.setEnabled(true);
                ivDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the name greys out and disables the picker again; the arrow stays
                // visible.
                if (metCategoryName.getText().toString().isEmpty()){
                    metLanguage.setMetTextColor(R.color.light_grey);
                    metLanguage.setEnabled(false);
                }
            }
        });
    }

    private void apiHitToAddCategory() throws JSONException {
        // Saves the current fields into the JSON objects first. That step is also what sets
        // categoryName and description, which stay empty unless an "en" entry is written.
        categoryNameAndDescriptionManager();
        CommonParams.Builder params = ApiUtil.getBuilder(true);
        params.add("description", description)
                .add("description_json", descriptionJsonObject)
                .add("name", categoryName)
                .add("name_json", productNameObject)
                .add("device_type", "ANDROID");
        if (taxesIdList.size() > 0) {
            params.add("taxes", taxesIdList);
        }
        if (imageRef != null) {
            params.add("image_url", imageRef.getRefImage());
        }
        // The parent sent is the passed-in category's catalogue id, so the new category is created
        // under it; when no category was passed, no parent is sent.
        if (resultCategory != null) {
            params.add("parent_category_id", resultCategory.getCatalogueId());
        }
        RestClient.getApiInterface(this).addCatalogue(params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                // Hands the passed-in category, which may be null, back to the caller with
                // RESULT_OK and closes the screen.
                Intent intent = new Intent();
                intent.putExtra(EXTRA_CATEGORY_DATA, resultCategory);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Stores the current name and description fields under the selected language code.
     */
    private void categoryNameAndDescriptionManager() throws JSONException {
        // Each of the two blocks writes both fields under languageCode: when the key exists it is
        // replaced, otherwise both objects get it. The plain name and description are updated only
        // on the replace path with "en". Example: with empty objects and "en", the first block
        // takes the else branch and adds both entries, then the second block finds "en" in
        // productNameObject, rewrites it and sets categoryName and description. With only "fr",
        // both objects gain "fr" keys but categoryName stays "".
        if (descriptionJsonObject != null && descriptionJsonObject.has(languageCode)) {
            descriptionJsonObject.remove(languageCode);
            descriptionJsonObject.put(languageCode, metDescription.getText().toString());
            if (languageCode.equals("en")) {
                categoryName = metCategoryName.getText().toString();
                description = metDescription.getText().toString();
            }
        } else {
            productNameObject.put(languageCode, metCategoryName.getText().toString());
            descriptionJsonObject.put(languageCode, metDescription.getText().toString());
        }
        if (productNameObject != null && productNameObject.has(languageCode)) {
            productNameObject.remove(languageCode);
            productNameObject.put(languageCode, metCategoryName.getText().toString());
            if (languageCode.equals("en")) {
                categoryName = metCategoryName.getText().toString();
                description = metDescription.getText().toString();
            }
        } else {
            productNameObject.put(languageCode, metCategoryName.getText().toString());
            descriptionJsonObject.put(languageCode, metDescription.getText().toString());
        }
    }

    @Override
    public void onSubmitButtonClicked(ArrayList<Integer> taxesId, String taxesName) {
        metTaxes.setText(taxesName);
        // Replaces the previous selection; the list is sent as taxes on the next add or edit when
        // it is not empty.
        taxesIdList = taxesId;
    }

    private void apiHitToEditCategory() throws JSONException {
        // The same save step runs first; categoryName and description hold the text from the last
        // save made while "en" was active, and stay empty otherwise.
        categoryNameAndDescriptionManager();
        CommonParams.Builder params = ApiUtil.getBuilder(true);
        params.add("description", description)
                .add("description_json", descriptionJsonObject)
                .add("name", categoryName)
                .add("catalogue_id", resultCategory.getCatalogueId())
                .add("name_json", productNameObject);
        if (taxesIdList.size()>0){
            params.add("taxes",taxesIdList);
        }
        // Sends the category's current image URL, which apiHitForRefImage updates after a new
        // upload; an empty URL is left out.
        if (resultCategory != null && !resultCategory.getImageUrl().isEmpty()) {
            params.add("image_url", resultCategory.getImageUrl());
        }
        RestClient.getApiInterface(this).editCategory(params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                Intent intent = new Intent();
                // Returns RESULT_OK with an empty intent, whereas the add path returns the
                // category.
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Only the name is required. When it is empty, the error reads like "Enter <category term>
     * name" and no request is sent.
     */
    private boolean addCategoryValidations() {
        if (metCategoryName.getText().toString().isEmpty()) {
            metCategoryName.setError(getStrings(R.string.text_enter) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getCATEGORY() + getStrings(R.string.empty_space) + getStrings(R.string.text_name));
            return false;
        } else {
            return true;
        }
    }

}
