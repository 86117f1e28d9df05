// Stand-in for the MID SDK's preferences (com.tencent.mid.api.MidPreferences): keeps the mid in SharedPreferences.
package com.tencent.mid.api;

import android.content.Context;
import android.content.SharedPreferences;

public class MidPreferences {
    private static MidPreferences instance;
    private final SharedPreferences prefs;

    private MidPreferences(Context ctx) {
        prefs = ctx.getApplicationContext().getSharedPreferences("mid_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized MidPreferences getInstance(Context ctx) {
        if (instance == null) {
            instance = new MidPreferences(ctx);
        }
        return instance;
    }

    public void setMid(String mid) {
        prefs.edit().putString("mid", mid).apply();
    }

    public String getMid() {
        return prefs.getString("mid", null);
    }
}
