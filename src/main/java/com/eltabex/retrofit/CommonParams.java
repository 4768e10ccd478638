package com.eltabex.retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.eltabex.HippoApplication;
import com.eltabex.HippoConfig;
import com.eltabex.model.user_details.DeviceDetails;
import com.eltabex.utils.Log;

import java.util.HashMap;

/**
 * This class has been created to append common parameters to all other api calls
 */
public class CommonParams
{
	/**
	 * This class provides a way to add multiple parameters to a map
	 */
	public static class Builder
	{
		HashMap<String, String> map = new HashMap<>();

		/**
		 * Returns instance created by itself of {@link Builder} class.
		 *
		 * @param key
		 *          String KEY that is to be added
		 * @param accessToken
		 *          String value of KEY
		 */
		public Builder addAccessToken(String key, String accessToken)
		{
			map.put(key, accessToken);
			return this;
		}

		/**
		 * Return instance created by itself of {@link Builder} class
		 *
		 * @param key
		 *          String KEY that is to be added
		 * @param value
		 *          String value of KEY
		 */
		public Builder add(String key, Object value)
		{
			map.put(key, String.valueOf(value));
			return this;
		}

		/**
		 * Return instance created by itself of {@link Builder} class
		 *
		 * @param map
		 *          HashMap list of all parameters and their values
		 */
		public Builder addAll(HashMap<String, String> map)
		{
			this.map.putAll(map);
			return this;
		}

		/**
		 * Returns the instance of {@link CommonParams} class method defined in {@link Builder}
		 * class
		 */
		public CommonParams build()
		{
			// Without language selection, "lang" comes from the current configured language rather
			// than an order language.
			return new CommonParams(this,false, "");
		}

		/**
		 * Returns the instance of {@link CommonParams} class method defined in {@link Builder}
		 * class
		 */
		public CommonParams build(boolean multipleLanguage,String orderLanguage)
		{
			return new CommonParams(this,multipleLanguage, orderLanguage);
		}
	}

	HashMap<String, String> map = new HashMap<>();
	Gson gson = new GsonBuilder().create();
	/**
	 * Sets the value of parameter passed in the constructor
	 *
	 * @param builder
	 *          Instance of builder class
	 */
	private CommonParams(Builder builder,boolean multipleLanguage,String orderLanguage)
	{
		// Stays null if device details cannot be read, in which case "device_details" is left out
		// of the map.
		JsonObject jsonObject=null;;
		try
		{
			DeviceDetails deviceDetails = new DeviceDetails(HippoApplication.getInstance().getAppVersion());

			JsonElement jsonElement = gson.toJsonTree(deviceDetails.getDeviceDetails());
			jsonObject = jsonElement.getAsJsonObject();
			Log.e("TAG", gson.toJson(jsonObject)+"");
		}catch (Exception e){}

		String androidId = null;
		try
		{
			androidId = HippoApplication.getInstance().getDeviceId_2();
		}catch (Exception e){}

		/*
		* source_id of hippoapp = 1
		* */
		builder.map.put("source_type", String.valueOf(1));
		// Fixed value here, while CommonParamsObj and MultipartParams send the configured version
		// code.
		builder.map.put("app_version", String.valueOf(261));
		builder.map.put("device_type", String.valueOf(1));
		if(jsonObject != null)
			builder.map.put("device_details", gson.toJson(jsonObject));
		// The key is added only for a non-empty id, so an empty or null id never overwrites a
		// value the caller put under "device_id".
		if (!TextUtils.isEmpty(androidId))
				builder.map.put("device_id",androidId);
		// For whitelabel setups the app key is sent as "reference_secret_key" on every call.
		if(HippoConfig.getInstance().getAttributes().getIsWhitelabel())
		{
			builder.map.put("reference_secret_key", HippoConfig.getInstance().getAttributes().getAppKey());
		}


		// With multipleLanguage set, only orderLanguage is used; if it is empty no "lang" is sent
		// and the current language is not used.
		if (multipleLanguage){
			if (!TextUtils.isEmpty(orderLanguage)) {
				builder.map.put("lang", orderLanguage);
			}
		}else {
			if (!TextUtils.isEmpty(HippoConfig.getInstance().getCurrentLanguage())) {
				builder.map.put("lang", HippoConfig.getInstance().getCurrentLanguage());
			}
		}
		// The builder's own map is kept, not a copy, so later changes through the builder also
		// show up here, and the common keys overwrite any caller values with the same name.
		this.map = builder.map;
	}

	/**
	 * Returns the list of all the parameters and their values
	 *
	 * @return map
	 *          HashMap list of the parameters and their values
	 */
	public HashMap<String, String> getMap()
	{
		return map;
	}
}
