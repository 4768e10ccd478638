/*
 * Shows a form built from the custom field definitions in CommonData, lets the merchant fill it
 * in, and sends the values together with the profile data carried in the intent. onCreate looks up
 * the views and then renders one helper view per field, storing each helper in customMap under the
 * field label. The image, document and multi-select helpers call back with a field index that is
 * kept in position. Picked files go through onActivityResult or loadImage to apiHitForRefImage,
 * which writes the returned url into the MarketplaceSfData custom field at that index. The update
 * button runs getDataFromFields, which checks required fields and builds a label-to-value JSON
 * object; apiKeyToUpdateAdditionalInformation then sends it and finishes with RESULT_OK.
 */
package com.example.yelomerchantappp.additionalInformation;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.DateUtil;
import com.example.yelomerchantappp.Utils.PathUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.additionalInformation.callback.CheckboxClickListener;
import com.example.yelomerchantappp.additionalInformation.callback.OnImageClickedListener;
import com.example.yelomerchantappp.additionalInformation.imageModel.ImageRef;
import com.example.yelomerchantappp.additionalInformation.views.ProfileTemplateCheckboxes;
import com.example.yelomerchantappp.additionalInformation.views.ProfileTemplateDocuments;
import com.example.yelomerchantappp.additionalInformation.views.ProfileTemplateEditText;
import com.example.yelomerchantappp.additionalInformation.views.ProfileTemplateImage;
import com.example.yelomerchantappp.additionalInformation.views.ProfileTemplateTextField;
import com.example.yelomerchantappp.additionalInformation.views.ProfiletemplateMulticheckout;
import com.example.yelomerchantappp.appData.AppManager;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.base.activity.ViewImagesActivity;
import com.example.yelomerchantappp.checkoutTemplate.callBack.DocumentClickListener;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.imagepicker.ImageChooser;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.plugin.Log;
import com.example.yelomerchantappp.profile.activity.marketplaceSfDetail.CustomField;
import com.example.yelomerchantappp.profile.activity.marketplaceSfDetail.MarketplaceSfData;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.MultipartParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.example.yelomerchantappp.webview.WebviewActivity;
import com.google.gson.JsonArray;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the listener for image picks, image and document taps, and multi-select changes,
 * so every field helper reports back to this one object.
 */
public class AdditionalInformationActivity extends BaseActivity implements ImageChooser.OnImageSelectListener,
        OnImageClickedListener, DocumentClickListener, CheckboxClickListener {
    /**
     * Intent key of the Serializable MarketplaceSfData; without it data stays null and no field
     * views are added.
     */
    public static final String EXTRA_MODEL_DATA = "EXTRA_MODEL_DATA";
    /**
     * Key of the success text placed in the result intent returned with RESULT_OK.
     */
    public static final String EXTRA_SUCCESS_MESSAGE = "EXTRA_SUCCESS_MESSAGE";

    /**
     * Passed as the display pattern to DateUtil.displayDateTime for fields that Utils.getIsDate
     * accepts.
     */
    public static final String DATE_FORMAT = "dd MMM yyyy";
    /**
     * Passed the same way for fields that Utils.getIsDateTime accepts.
     */
    public static final String END_USER_DATE_FORMAT_12HOUR_FORMAT = "dd MMM yyyy, hh:mm a";
    public static final String END_USER_DATE_FORMAT_24HOUR_FORMAT = "dd MMM yyyy, HH:mm";
    private TextView tvHeader;
    private ImageView ivBack;
    private Button btnUpdate;
    private LinearLayout llCheckoutTemplateViews;
    /**
     * Supplies the profile values that addBuilderData copies. Its custom field list also holds the
     * uploaded urls and multi-select lists that getDataFromFields reads by index.
     */
    private MarketplaceSfData data;
    /**
     * Rebuilt on each submit as label to value, then serialised into the custom_fields parameter.
     */
    private JSONObject jsonObject;
    /**
     * Replaced by ApiUtil.getBuilder(true) on every submit, so the instance created in init is
     * used only until then.
     */
    private CommonParams.Builder builder;
    private ImageChooser mImageChooser;
    /**
     * Label to helper object. Two fields with the same label keep only the later helper, and
     * TextArea labels map to null.
     */
    HashMap<String, Object> customMap;
    /**
     * Set only when a document comes back from the picker, and cleared after its upload succeeds.
     * It decides whether an upload result goes to a document helper or an image helper.
     */
    private boolean isDocumentSelected = false;
    /**
     * Index into both custom field lists of the field that the next upload or view action targets.
     * Each tap callback sets it from the int it receives.
     */
    private int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before getIntentModel, because addViewsToLayout adds to
        // llCheckoutTemplateViews, which init looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_information);
        init();
        getIntentModel();
    }

    private void getIntentModel() {
        if (getIntent().hasExtra(EXTRA_MODEL_DATA)) {
            data = (MarketplaceSfData) getIntent().getSerializableExtra(EXTRA_MODEL_DATA);
            // Field definitions come from CommonData rather than from data, and later code pairs
            // the two lists by index, so their order must match.
            addViewsToLayout(CommonData.getCustomeField());
        }
    }

    private void addBuilderData() {
        // A fresh builder on each submit keeps earlier submits from leaving entries behind. The
        // values are copied unchanged from the intent model, because this screen edits only the
        // custom fields.
        builder = ApiUtil.getBuilder(true);
        builder.add("banner_image", data.getBannerImage()).add("city_id", data.getCityId()).
        add("company_address",data.getCompanyAddress()).
        add("country_id", data.getCountryId()).
        add("company_lattitude",data.getLatitude()).
        add("company_longitude", data.getLongitude()).
        add("country_phone_code", data.getCountryPhoneCode()).
        add("display_address", data.getDisplayAddress()).
        add("display_store_name", data.getStoreName()).
        add("email", data.getEmail()).
        add("first_name", data.getFirstName()).
        add("last_name", data.getLastName()).
        add("logo", data.getLogo()).
        add("name", data.getFirstName()).
        add("phone", data.getPhone()).
        add("state_id", data.getStateId()).
        add("store_name", data.getStoreName()).
        add("phone", data.getPhone()).
        add("phone", data.getPhone());



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnUpdate:
                // Validation and sending both start here. A failed required check stops before any
                // request is made.
                getDataFromFields();
        }
    }

    private void init() {
        tvHeader = findViewById(R.id.tvHeader);
        builder = new CommonParams.Builder();
        btnUpdate = findViewById(R.id.btnUpdate);
        // The chooser delivers picked images to loadImage through the OnImageSelectListener this
        // activity implements.
        mImageChooser = new ImageChooser(this);
        btnUpdate.setText(TextUtil.getString(this, R.string.update));
        llCheckoutTemplateViews = findViewById(R.id.llCheckoutTemplateViews);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        setClickListener();
        setString();
    }

    private void setClickListener() {
        ivBack.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
    }

    private void setString() {
        tvHeader.setText(getStrings(R.string.text_additional_information));
    }
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both picker request codes are handed to ImageChooser, which ends in loadImage. 578 is the
    // code documentUploadPermission starts the document picker with.
    switch (requestCode) {
        // image picked from the device
        case Picker.PICK_IMAGE_DEVICE:
            mImageChooser.onActivityResult(requestCode, resultCode, data);
            break;
        // image captured with the camera
        case Picker.PICK_IMAGE_CAMERA:
            mImageChooser.onActivityResult(requestCode, resultCode, data);
            break;
        // document picked from storage
        case 578:
            // A cancelled pick is ignored. Any exception, such as a content uri PathUtil cannot
            // resolve, drops the pick silently.
            if (resultCode == RESULT_OK) {
                try {
                    Log.e("doc", "doc");
                    String filePath = PathUtil.getPath(this, data.getData());
                    File file = new File(filePath);
                    // The flag must be set before the upload, because the success callback reads
                    // it to route the url to the document helper.
                    isDocumentSelected = true;
                    apiHitForRefImage(file);
                } catch (Exception e) {
                }
            }
            break;
    }

}
    /**
     * Appends one view per field in list order. Index i goes to the image, multi-select and
     * document renderers. For example, with fields [Text, Image, Document], the image is rendered
     * with 1 and the document with 2. A later upload on the document then writes to
     * data.getCustomFields().get(2).
     */
    private void addViewsToLayout(ArrayList<CustomField> customFieldsArrayList) {
        // Recreated on every call, so only helpers from the latest render can be found.
        customMap  = new HashMap<>();

        for (int i = 0; i < customFieldsArrayList.size(); i++) {
            CustomField customField = customFieldsArrayList.get(i);
            // A data type not listed here gets no view and no map entry. getDataFromFields then
            // still sends "" under its label.
            switch (customFieldsArrayList.get(i).getDataType()) {
                case "Text" :
                    ProfileTemplateTextField profileTemplateTextField = new ProfileTemplateTextField(this);
                    View viewTextField = profileTemplateTextField.renderTextField(customField);
                    llCheckoutTemplateViews.addView(viewTextField);
                    customMap.put(customField.getLabel(),profileTemplateTextField);
                    break;
                // ProfileTemplateEditText serves Telephone, Email, Number, the date types and
                // Single-Select. getDataFromFields casts all of these back to this class.
                case "Telephone":
                case "Email":
                    ProfileTemplateEditText profileTemplateEmailEditText = new ProfileTemplateEditText(this);
                    View emailFieldView = profileTemplateEmailEditText.render( customField);
                    llCheckoutTemplateViews.addView(emailFieldView);
                    customMap.put(customField.getLabel(),profileTemplateEmailEditText);
                    break;
                case "Number":
                    ProfileTemplateEditText profileTemplateNumberEditText = new ProfileTemplateEditText(this);
                    View numberFieldView = profileTemplateNumberEditText.render(customField);
                    llCheckoutTemplateViews.addView(numberFieldView);
                    customMap.put(customField.getLabel(),profileTemplateNumberEditText);
                    break;
                case "TextArea":
                    // No view is added, so the field cannot be filled here and is sent as "".
                    customMap.put(customField.getLabel(),null);
                    break;
                case "Date-Time":
                case "Datetime-Future":
                case "Datetime-Past":
                case "Date":
                case "Date-Future":
                case "Date-Past":
                    ProfileTemplateEditText profileTemplateDateEditText = new ProfileTemplateEditText(this);
                    View dateFieldView = profileTemplateDateEditText.render(customField);
                    llCheckoutTemplateViews.addView(dateFieldView);
                    customMap.put(customField.getLabel(),profileTemplateDateEditText);
                    break;
                case "Single-Select":
                    ProfileTemplateEditText profileTemplateSingleSelectEditText = new ProfileTemplateEditText(this);
                    View singleSelectFieldView = profileTemplateSingleSelectEditText.render(customField);
                    llCheckoutTemplateViews.addView(singleSelectFieldView);
                    customMap.put(customField.getLabel(),profileTemplateSingleSelectEditText);
                    break;
                case "Image":
                    ProfileTemplateImage profileTemplateImage=new ProfileTemplateImage(this,this);
                    // i is the same index that position later holds when this image field's upload
                    // result is stored.
                    View imageFieldView = profileTemplateImage.renderImage(customField,i);
                    llCheckoutTemplateViews.addView(imageFieldView);
                    customMap.put(customField.getLabel(),profileTemplateImage);
                    break;
                case "Multi-Select":
                    ProfiletemplateMulticheckout profiletemplateMulticheckout=new ProfiletemplateMulticheckout(this,this);

                    // Selections reach onCheckboxClicked, which stores the list on data at the
                    // index given.
                    View multiselectFieldView = profiletemplateMulticheckout.renderMulticheckout(customField,i);
                    customMap.put(customField.getLabel(),profiletemplateMulticheckout);
                    llCheckoutTemplateViews.addView(multiselectFieldView);
                    break;

                case "Document":
                    ProfileTemplateDocuments profileTemplateDocument=new ProfileTemplateDocuments(this,this);
                    // The document helper's tap callbacks set position, so the uploaded file url
                    // lands on this field.
                    View documentImageView = profileTemplateDocument.renderDocuments(customField,i);
                    llCheckoutTemplateViews.addView(documentImageView);
                    customMap.put(customField.getLabel(),profileTemplateDocument);
                    break;
                case "Checkbox":
                    ProfileTemplateCheckboxes profileTemplateCheckboxes=new ProfileTemplateCheckboxes( this
                    );
                    View checkboxView = profileTemplateCheckboxes.render(customField);
                    llCheckoutTemplateViews.addView(checkboxView);
                    customMap.put(customField.getLabel(),profileTemplateCheckboxes);
                    break;
            }
        }
    }

    /**
     * Walks the CommonData fields in order. For each field it reads the value from its helper or
     * from data, checks the required flag on data.getCustomFields() at the same index, and puts
     * label to value. The first missing required field shows a snackbar and returns, so reaching
     * the end means every check passed.
     */
    void getDataFromFields(){
        boolean errorOccured = false;
        jsonObject = new JSONObject();
        for(int i =0;i<CommonData.getCustomeField().size();i++){
            try {

                // Types with no case here keep this "" and are still put under their label.
                Object value="";
                String key = CommonData.getCustomeField().get(i).getLabel();
                String dataType =  CommonData.getCustomeField().get(i).getDataType();
                switch (dataType){
                    case "Single-Select":
                    case "Email":
                    case "Number":
                    case "Telephone":
                    case "Date-Time":
                    case "Datetime-Future":
                    case "Datetime-Past":
                    case "Date":
                    case "Date-Future":
                    case "Date-Past":
                        ProfileTemplateEditText profileTemplateEditText =
                                (ProfileTemplateEditText) customMap.get(CommonData.getCustomeField().get(i).getLabel());
                        // Date-time is tested before date. Telephone joins the country code and
                        // the text, so "+1" and "5550100" give "+15550100".
                        if(Utils.getIsDateTime(CommonData.getCustomeField().get(i).getDataType())){
                            // Converts between the 12-hour display pattern and an ISO-style
                            // pattern ending in a literal Z.
                            value = DateUtil.displayDateTime(profileTemplateEditText.getText().toString(),END_USER_DATE_FORMAT_12HOUR_FORMAT,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        }else if(Utils.getIsDate(CommonData.getCustomeField().get(i).getDataType())){
                            value = DateUtil.displayDateTime(profileTemplateEditText.getText().toString(),DATE_FORMAT,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        }else if (CommonData.getCustomeField().get(i).getDataType().equals("Telephone")){
                            value = profileTemplateEditText.getCountryCode()+profileTemplateEditText.getText();
                        }
                        else{
                            value = profileTemplateEditText.getText();
                        }

                    // An empty string fails the check because value is compared through toString.
                    if (data.getCustomFields().get(i).getRequired() && (value == null || value.toString().isEmpty())) {

                            Utils.snackBar(this, data.getCustomFields().get(i).getDisplayName() + " is required");
                            return ;
                        }

                        break;
                    case "Text":
                        ProfileTemplateTextField profileTemplateTextField =
                                (ProfileTemplateTextField) customMap.get(CommonData.getCustomeField().get(i).getLabel());

                        // Text fields use their own helper class, with getTextField instead of
                        // getText.
                        value = profileTemplateTextField.getTextField();
                        if (data.getCustomFields().get(i).getRequired() && (value == null || value.toString().isEmpty())) {

                            Utils.snackBar(this, data.getCustomFields().get(i).getDisplayName() + " is required");
                            return ;
                        }
                        break;

                    case "Image":
                        // Image and Document values come from data, where apiHitForRefImage stored
                        // the uploaded url, not from the view.
                        value =  data.getCustomFields().get(i).getValue().toString();

                        if (data.getCustomFields().get(i).getRequired() && (value == null || value.toString().isEmpty())) {

                            Utils.snackBar(this, data.getCustomFields().get(i).getDisplayName() + " is required");
                            return ;
                        }

                        break;
                    case "Document":
value = data.getCustomFields().get(i).getValue().toString();

                        if (data.getCustomFields().get(i).getRequired() && (value == null || value.toString().isEmpty())) {

                            Utils.snackBar(this, data.getCustomFields().get(i).getDisplayName() + " is required");
                            return ;
                        }
                        break;
                    case "Multi-Select":
                        ArrayList<String> multiselect;
                        try {
                            // This value is the list stored by onCheckboxClicked. If the field has
                            // never been touched, the cast or size call can throw. The catch then
                            // reports a required field; otherwise it leaves value as "", which is
                            // still put under the key.
                            multiselect = (ArrayList<String>) data.getCustomFields().get(i).getValue();

                            // The stored list is copied into a Gson JsonArray, which becomes the
                            // value put under the label.
                            JsonArray jsonArray = new JsonArray();

                            for(int j = 0; j< multiselect.size(); j++){
                                jsonArray.add(multiselect.get(j));
                            }
                            value = jsonArray;
                            // A touched but emptied selection on a required field fails here. An
                            // untouched one is handled by the catch below.
                            if (data.getCustomFields().get(i).getRequired() && multiselect != null && (multiselect.size() < 1)) {
                                errorOccured = true;
                                Utils.snackBar(this, data.getCustomFields().get(i).getDisplayName() + " is required");
                                return;
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            if (data.getCustomFields().get(i).getRequired()) {
                                Utils.snackBar(this, data.getCustomFields().get(i).getDisplayName() + " is required");
                                return;
                            }
                        }


                        break;

                    case "Checkbox":
                        ProfileTemplateCheckboxes profileTemplateCheckboxes =
                                (ProfileTemplateCheckboxes) customMap.get(CommonData.getCustomeField().get(i).getLabel());

                        // The checkbox helper's getIsChecked result is sent as the value.
                        value = profileTemplateCheckboxes.getIsChecked();
                        if (data.getCustomFields().get(i).getRequired() && (value == null || value.toString().isEmpty())) {

                            Utils.snackBar(this, data.getCustomFields().get(i).getDisplayName() + " is required");
                            return ;
                        }
                        break;

                }

                // A JSONException for one field is printed, and the loop goes on with the next
                // field.
                jsonObject.put(key, value);
                Log.d("-----", jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Sending starts only after every field has been read.
        if (!errorOccured) {
            apiKeyToUpdateAdditionalInformation();
        }
    }

    /**
     * Sends one file as the multipart part ref_image. On success it stores the returned url on the
     * field at position, which is read when the response arrives, and refreshes that field's
     * helper looked up by label.
     */
    private void apiHitForRefImage(File yellowDocument) {
        MultipartParams.Builder signUpRequest = new MultipartParams.Builder();
        signUpRequest .addFile("ref_image", yellowDocument);

        RestClient.getApiInterface(this).uploadRefImage(signUpRequest.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                try {
                    ImageRef imageRef = baseModel.toResponseModel(ImageRef.class);
                    Log.d("imageUrl",data.getCustomFields().get(position).getValue().toString());
                    if(isDocumentSelected){
                        // The url replaces any earlier value on this field, and the document
                        // helper adds it to its list through refreshAdapter.
                        data.getCustomFields().get(position).setValue(imageRef.getRefImage());
                        ProfileTemplateDocuments profileTemplateDocuments =
                                (ProfileTemplateDocuments) customMap.get(CommonData.getCustomeField().get(position).getLabel());

                        profileTemplateDocuments.refreshAdapter(imageRef.getRefImage());
                        // Cleared only on this path, so the next image upload takes the image
                        // branch.
                        isDocumentSelected =false;

                    }else {

                        data.getCustomFields().get(position).setValue(imageRef.getRefImage());
                        ProfileTemplateImage profileTemplateImage =
                                (ProfileTemplateImage) customMap.get(CommonData.getCustomeField().get(position).getLabel());
                        // The image helper gets both the url and the field model whose value was
                        // just set.
                        profileTemplateImage.addImageUrl(imageRef.getRefImage(), data.getCustomFields().get(position));
                    }

                }catch (Exception e){
                    e.printStackTrace();

                }
            }

            // On failure no field value is changed.
            @Override
            public void failure(APIError error) {


            }
        });
    }

    @Override
    public void loadImage(List<ChosenImage> imageList) {
        try{
        // Only the first chosen image is used, and its thumbnail path is the file that gets
        // uploaded. An empty list or blank path uploads nothing.
        if (imageList != null && imageList.size() > 0) {
            if (imageList.get(0).getThumbnailPath() != null && !imageList.get(0).getThumbnailPath().equalsIgnoreCase("")) {
                File image = new File(imageList.get(0).getThumbnailPath());
              apiHitForRefImage(image);
            }
        }}catch (Exception e){}
        }

    @Override
    public void onDocumentClicked(String url, int i) {
    // Stored before the dialog so that choosing upload writes to this document field.
    this.position = i;
       dialogForDocument(url);
    }

    @Override
    public void onDocumentUploadClicked(int i) {this.position = i;

        // The upload button skips the dialog and goes straight to the permission check and picker.
        documentUploadPermission(); }


    /**
     * Offers upload or view for an image field. The parameter position hides the field, so the
     * view branch reads AdditionalInformationActivity.this.position explicitly. It runs when
     * tapped, after the assignment at the end of this method.
     */
    @Override
    public void onImageClicked(ArrayList<String> imageList, int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Choose Action");
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton(getStrings(R.string.text_upload),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The upload branch relies on this.position, which is already set when the
                        // button is tapped.
                        mImageChooser.selectImage();

                    }
                });

        alertDialog.setNegativeButton(getStrings(R.string.text_view),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(AdditionalInformationActivity.this, ViewImagesActivity.class);
                        intent.putExtra("EXTRA_IMAGE_LIST", imageList);
                        intent.putExtra("EXTRA_CURRENT_POS", AdditionalInformationActivity.this.position);
                        startActivity(intent);
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();
        this.position = position;
    }

    @Override
    public void onImageUploadClickedListener(int adapterPosition) {
        // The next image result from the chooser is written to this field index.
        this.position = adapterPosition;
        mImageChooser.selectImage();
    }


    /**
     * Fills the builder with profile data, puts the custom field JSON string under custom_fields,
     * and then merges the builder map. A builder key with the same name would replace
     * custom_fields. The values are sent with editSfDetailObj.
     */
    private void apiKeyToUpdateAdditionalInformation() {
        addBuilderData();
        HashMap<String, String> map = new HashMap<>();
        map.put("custom_fields", jsonObject.toString());
        map.putAll(builder.build().getMap());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject+"");
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("custom_fields", jsonObject);

        RestClient.getApiInterface(this).editSfDetailObj(map).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                Log.e("sucess", "sucess");
                // The caller reads EXTRA_SUCCESS_MESSAGE from this result intent before this
                // screen closes.
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SUCCESS_MESSAGE, getStrings(R.string.updated_successfully));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void failure(APIError error) {
            }
        });

    }

    @Override
    public void onCheckboxClicked(ArrayList<String> stringArrayList, String label, int position) {

        // The whole list replaces the stored value on the field at position. getDataFromFields
        // casts it back to ArrayList<String>.
        data.getCustomFields().get(position).setValue(stringArrayList);


    }


    /**
     * Offers upload or view for a document field that has already been uploaded.
     */
    private void dialogForDocument(String url){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AdditionalInformationActivity.this);
        alertDialog.setMessage("Choose Action");
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton(getStrings(R.string.text_upload),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Upload reuses the position set by onDocumentClicked.
                        documentUploadPermission();

                    }
                });

        alertDialog.setNegativeButton(getStrings(R.string.text_view),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(AdditionalInformationActivity.this, WebviewActivity.class);
                        // The document url is appended to a web viewer prefix and shown in
                        // WebviewActivity.
                        intent.putExtra("URL_WEBVIEW",("https://docs.google.com/viewer?url="+url));
                        startActivity(intent);
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    private void documentUploadPermission() {
        // The picker opens only when askUserToGrantPermission returns true. Otherwise this call
        // does nothing more.
        if (AppManager.getInstance().askUserToGrantPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, TextUtil.getString(this, R.string.please_grant_permission_to_access_documents), 7)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Only PDFs are offered, and the result comes back to onActivityResult under request
            // code 578.
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 578);

        }
    }

}
