package com.tencent.portfolio.settings;

import org.json.JSONObject;

public abstract class CustomBrowserLoginBase {
    public static CustomBrowserLoginBase create(String str) {
        if (str.equals("qq")) {
            return new CustomBrowserLoginQQ();
        }
        if (str.equals("wx")) {
            return new CustomBrowserLoginWX();
        }
        throw new RuntimeException("no type matched");
    }

    public abstract String buildLoginUrl(JSONObject jSONObject, String str);
}
