/*
 * Carries a plugin's update metadata: name, size, MD5, download URL, description, plugin version
 * and minimum host version. It converts this data to and from JSON and an Android Parcel. JSON
 * uses the keys declared below. The Parcel form relies on field order alone, so writeToParcel and
 * createFromParcel must list the fields in the same sequence.
 */
package com.tencent.portfolio.pf.update.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginMetaData implements Parcelable{
	public String plugin;
	public int size;
	public String md5;
	public String updateUrl;
	public String desp;
	public int pluginVer;
	public int minHostVersion;

	private static final String KEY_PLUGIN = "plugin";
	private static final String KEY_SIZE = "size";
	private static final String KEY_MD5 = "md5";
	private static final String KEY_UPDATE_URL = "update_url";
	private static final String KEY_DESP = "description";
	private static final String KEY_VER = "plugin_ver";
	private static final String KEY_MIN_HOST = "min_host";

	/**
	 * Returns null rather than a partial object if any key is missing or has the wrong type,
	 * because the catch resets data after printing the stack trace.
	 */
	public static PluginMetaData initFromJson(JSONObject json){
		PluginMetaData data = null;
		try{
			data = new PluginMetaData();
			data.plugin = json.getString(KEY_PLUGIN);
			data.size = json.getInt(KEY_SIZE);
			data.md5 = json.getString(KEY_MD5);
			data.updateUrl = json.getString(KEY_UPDATE_URL);
			data.desp = json.getString(KEY_DESP);
			data.pluginVer = json.getInt(KEY_VER);
			data.minHostVersion = json.getInt(KEY_MIN_HOST);
		}catch (Exception e){
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * Uses the same keys that initFromJson reads, and returns null if any put throws
	 * JSONException.
	 */
	public JSONObject formatToJson(){
		JSONObject json = null;
		try{
			json = new JSONObject()
					.put(KEY_PLUGIN, plugin)
					.put(KEY_SIZE, size)
					.put(KEY_MD5, md5)
					.put(KEY_UPDATE_URL, updateUrl)
					.put(KEY_DESP, desp)
					.put(KEY_VER, pluginVer)
					.put(KEY_MIN_HOST, minHostVersion);
		}catch (JSONException je){
			je.printStackTrace();
		}

		return json;
	}

	public static final Creator<PluginMetaData> CREATOR = new Creator() {

		@Override
		public PluginMetaData createFromParcel(Parcel source) {
			// Reads fields in exactly the order writeToParcel writes them; changing one side alone
			// would shift every later value.
			PluginMetaData data = new PluginMetaData();
			data.plugin = source.readString();
			data.size = source.readInt();
			data.md5 = source.readString();
			data.updateUrl = source.readString();
			data.desp = source.readString();
			data.pluginVer = source.readInt();
			data.minHostVersion = source.readInt();
			return data;
		}

		@Override
		public PluginMetaData[] newArray(int size) {
			return new PluginMetaData[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(plugin);
		dest.writeInt(size);
		dest.writeString(md5);
		dest.writeString(updateUrl);
		dest.writeString(desp);
		dest.writeInt(pluginVer);
		dest.writeInt(minHostVersion);
	}

	public String toString(){
		String s = "";
		s += "[plugin:" + plugin + ", ";
		s += "size:" + size + ", ";
		s += "md5:" + md5 + ", ";
		s += "updateUrl:" + updateUrl + ", ";
		s += "desp:" + desp + ", ";
		s += "pluginVer:" + pluginVer + ", ";
		s += "minHostVer:" + minHostVersion + "]";
		return s;
	}
}
