// Stand-in for the OMGID SDK's environment block (com.tencent.omgid.bean.Env): the device and app
// fields a first id request carries.
package com.tencent.omgid.bean;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class Env {
    private final Context context;

    public Env(Context context) {
        this.context = context;
    }

    public void fillParams(JSONObject json) throws JSONException {
        json.put("md", Build.MODEL);
        json.put("mf", Build.MANUFACTURER);
        json.put("ov", Build.VERSION.RELEASE);
        json.put("sv", Build.VERSION.SDK_INT);
        json.put("pn", context.getPackageName());
    }
}
