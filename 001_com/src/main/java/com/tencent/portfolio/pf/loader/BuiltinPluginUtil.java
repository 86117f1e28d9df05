/*
 * Reads the bundled asset builtin-plugins.json as a JSON array. For each element that has a
 * non-empty name and that PluginInfo.parseFromJson turns into a non-null result, it appends a
 * PluginInfo to the caller's list. The list is only appended to, never cleared or deduplicated.
 */
package com.tencent.portfolio.pf.loader;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.portfolio.pf.utils.IOUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BuiltinPluginUtil {
    private static final String TAG = BuiltinPluginUtil.class.getSimpleName();

    BuiltinPluginUtil() {
    }

    static void loadBuiltinPlugins(Context context, ArrayList<PluginInfo> arrayList) {
        InputStream inputStream = null;
        try {
            // Any Throwable from opening or parsing is swallowed. Entries added before a bad
            // element, such as a non-object that makes getJSONObject throw, stay in the list.
            inputStream = context.getAssets().open("builtin-plugins.json");
            parsePluginList(inputStream, arrayList);
        } catch (Throwable th) {
            // A missing or malformed asset simply means no builtin plugins
            return;
        } finally {
            IOUtil.closeQuietly(inputStream);
        }
    }

    private static void parsePluginList(InputStream inputStream, ArrayList<PluginInfo> arrayList) throws IOException, JSONException {
        JSONArray jSONArray = new JSONArray(IOUtil.readAsString(inputStream));
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            // optString yields an empty string for a missing key, so unnamed entries are skipped
            // here.
            if (jSONObject != null && !TextUtils.isEmpty(jSONObject.optString("name"))) {
                PluginInfo info = PluginInfo.parseFromJson(jSONObject);
                if (info != null) {
                    arrayList.add(info);
                }
            }
        }
    }
}
