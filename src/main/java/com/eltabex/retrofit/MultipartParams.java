package com.eltabex.retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.eltabex.HippoApplication;
import com.eltabex.HippoConfig;
import com.eltabex.model.user_details.DeviceDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MultipartParams
{
  /**
   * This class provides a way to add multiple parameters to a map
   */
  public static class Builder {
    /**
     * Values are request body parts, so text and files can be sent in one multipart request.
     */
    HashMap<String, RequestBody> map = new HashMap<>();

    /**
     * Returns instance created by itself of {@link Builder} class
     *
     * @param key
     *          String KEY that is to be added
     * @param value
     *          String value of KEY
     */
    public Builder add(String key, Object value) {
      // Null values and values whose text is empty are skipped, so such keys are never sent.
      if (value == null)
        return this;
      if (String.valueOf(value).isEmpty())
        return this;
      map.put(key, RetrofitUtils.getRequestBodyFromString(String.valueOf(value)));
      return this;
    }

    /**
     * Returns instance created by itself of the {@link Builder} class
     *
     * @param key
     *          String KEY that is to be added
     * @param file
     *          File value of KEY that is to be uploaded
     */
    public Builder addFile(String key, File file) {
      if (file == null)
        return this;

      // The file name is written into the key so the part header carries it: key "img" with file
      // "a.png" gives the name `img"; filename="a.png`.
      map.put(key + "\"; filename=\"" + file.getName(),
          RequestBody.create(MediaType.parse(RetrofitUtils.getMimeType(file)), file));
      return this;
    }

    /**
     * Returns instance created by itself of the {@link Builder} class
     *
     * @param key
     *          String KEY that is to be added
     * @param files
     *          ArrayList of File value of KEY that is to be uploaded
     */
    public Builder addArrayOfFiles(String key, ArrayList<File> files) {
      // Files are keyed by name, so two files with the same name under one key keep only the last
      // one.
      if (files == null || files.size() == 0)
        return this;
      for (int i = 0; i < files.size(); i++) {
        // Null entries in the list are skipped instead of failing the whole upload.
        if (files.get(i) != null)
          map.put(key + "\"; filename=\"" + files.get(i).getName(),
              RequestBody.create(MediaType.parse(RetrofitUtils.getMimeType(files.get(i))), files.get(i)));
      }
      return this;
    }

    /**
     * Returns the instance of {@link MultipartParams} class method defined in {@link Builder}
     * class
     */
    public MultipartParams build() {
      return new MultipartParams(this);
    }
  }

  HashMap<String, RequestBody> map = new HashMap<>();
  Gson gson = new GsonBuilder().create();

  private MultipartParams(Builder builder){
    JsonObject jsonObject = null;

    try
    {
      DeviceDetails deviceDetails = new DeviceDetails(HippoApplication.getInstance().getAppVersion());

      JsonElement jsonElement = gson.toJsonTree(deviceDetails.getDeviceDetails());
      jsonObject = jsonElement.getAsJsonObject();
    }
    catch (Exception e) {}

    // Same optional device id handling as CommonParams; a missing id drops the part.
    String androidId = null;
    try
    {
      androidId = HippoApplication.getInstance().getDeviceId_2();
    }catch (Exception e){}

    // Common fields are added after the caller's parts and replace any part with the same name.
    builder.map.put("source_type", RetrofitUtils.getRequestBodyFromString(String.valueOf(2)));
    builder.map.put("app_version", RetrofitUtils.getRequestBodyFromString(String.valueOf(HippoConfig.getInstance().getAttributes().getVersionCode())));
    builder.map.put("device_type", RetrofitUtils.getRequestBodyFromString(String.valueOf(1)));
    if(jsonObject != null)
      builder.map.put("device_details", RetrofitUtils.getRequestBodyFromString(gson.toJson(jsonObject)));

    if (!TextUtils.isEmpty(androidId))
      builder.map.put("device_id",RetrofitUtils.getRequestBodyFromString(androidId));


    if(HippoConfig.getInstance().getAttributes().getIsWhitelabel())
    {
      builder.map.put("reference_secret_key", RetrofitUtils.getRequestBodyFromString(HippoConfig.getInstance().getAttributes().getAppKey()));
    }

    this.map = builder.map;
  }

  public HashMap<String, RequestBody> getMap() {
    return map;
  }
}
