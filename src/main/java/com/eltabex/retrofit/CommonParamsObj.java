/*
 * Builds a map of request parameters that carries the device and app fields the server expects
 * alongside the caller's own entries. Callers fill the Builder, and build() runs the private
 * constructor, which writes source_type 2, the configured version code, device_type 1, the device
 * details JSON, the device id and, for white-label setups, the app key into the builder's map.
 * Those fixed keys overwrite any caller entries with the same name.
 */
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

public class CommonParamsObj
{
	public static class Builder
	{
		HashMap<String, Object> map = new HashMap<>();

		public Builder addAccessToken(String key, String accessToken)
		{
			map.put(key, accessToken);
			return this;
		}

		public Builder add(String key, Object value)
		{
			// Any key equal to "access_token", ignoring case, stores the current user's saved
			// token and discards the passed value.
			if (key.equalsIgnoreCase("access_token"))
			{
				addAccessToken(key, HippoApplication.getInstance().getUserData().getAccessToken());
				return this;
			}

			// Values are stored as strings, so add("count", 5) puts "5"; addAll keeps its values
			// as given.
			map.put(key, String.valueOf(value));
			return this;
		}

		public Builder addAll(HashMap<String, Object> map)
		{
			this.map.putAll(map);
			return this;
		}

		public CommonParamsObj build()
		{
			return new CommonParamsObj(this);
		}
	}

	HashMap<String, Object> map = new HashMap<>();
	Gson gson = new GsonBuilder().create();

	private CommonParamsObj(Builder builder)
	{
		JsonObject jsonObject = null;

		// If the device details fail, jsonObject stays null and device_details is left out rather
		// than failing the build.
		try
		{
			DeviceDetails deviceDetails = new DeviceDetails(HippoApplication.getInstance().getAppVersion());

			JsonElement jsonElement = gson.toJsonTree(deviceDetails.getDeviceDetails());
			jsonObject = jsonElement.getAsJsonObject();
			Log.e("TAG", gson.toJson(jsonObject) + "");
		}
		catch (Exception e)
		{
		}

		String androidId = null;
		try
		{
			androidId = HippoApplication.getInstance().getDeviceId_2();
		}
		catch (Exception e)
		{
		}

		builder.map.put("source_type", String.valueOf(2));
		builder.map.put("app_version", String.valueOf(HippoConfig.getInstance().getAttributes().getVersionCode()));
		builder.map.put("device_type", String.valueOf(1));
		if (jsonObject != null)
			builder.map.put("device_details", gson.toJson(jsonObject));

		if (!TextUtils.isEmpty(androidId))
			builder.map.put("device_id", androidId);

		if(HippoConfig.getInstance().getAttributes().getIsWhitelabel())
		{
			builder.map.put("reference_secret_key", HippoConfig.getInstance().getAttributes().getAppKey());
		}

		// The builder's map is kept by reference, so building twice from one builder gives objects
		// that share one map.
		this.map = builder.map;
	}

	public HashMap<String, Object> getMap()
	{
		return map;
	}
}
