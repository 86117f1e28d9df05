package com.tencent.portfolio.pf.loader;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One installed plugin: its name, version and the path of its jar, whose file name is
 * formatName(name, version) + ".jar".
 */
public class PluginInfo implements Parcelable {

    private static final Pattern FILE_NAME = Pattern.compile("^(.+)-(\\d+)\\.jar$");

    public String mPluginName;
    public int mVer;
    public String mPath;

    public PluginInfo(String pluginName, int ver, String path) {
        mPluginName = pluginName;
        mVer = ver;
        mPath = path;
    }

    public static String formatName(String pluginName, int ver) {
        return pluginName + "-" + ver;
    }

    /** Null when the file's name is not formatName(name, version) + ".jar". */
    public static PluginInfo build(File file) {
        if (file == null) {
            return null;
        }
        Matcher m = FILE_NAME.matcher(file.getName());
        if (!m.matches()) {
            return null;
        }
        return new PluginInfo(m.group(1), Integer.parseInt(m.group(2)), file.getAbsolutePath());
    }

    /** An entry of the builtin plugin list: name, version and the asset path. */
    public static PluginInfo parseFromJson(JSONObject json) {
        String name = json.optString("name");
        if (name == null || name.length() == 0) {
            return null;
        }
        return new PluginInfo(name, json.optInt("version"), json.optString("path"));
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", mPluginName);
            json.put("version", mVer);
            json.put("path", mPath);
        } catch (JSONException e) {
            // the keys are never null
        }
        return json;
    }

    public void to(Intent intent) {
        intent.putExtra("plugin_info", this);
    }

    /** The optimized dex of the jar, in the "oat" folder beside it. */
    public File getDexFile() {
        File dir = new File(new File(mPath).getParentFile(), "oat");
        return new File(dir, formatName(mPluginName, mVer) + ".dex");
    }

    public File getNativeLibDir() {
        return new File(new File(mPath).getParentFile(), mPluginName + "_lib");
    }

    @Override
    public String toString() {
        return "PluginInfo{" + mPluginName + ", ver=" + mVer + ", path=" + mPath + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPluginName);
        dest.writeInt(mVer);
        dest.writeString(mPath);
    }

    public static final Creator<PluginInfo> CREATOR = new Creator<PluginInfo>() {
        @Override
        public PluginInfo createFromParcel(Parcel source) {
            return new PluginInfo(source.readString(), source.readInt(), source.readString());
        }

        @Override
        public PluginInfo[] newArray(int size) {
            return new PluginInfo[size];
        }
    };
}
