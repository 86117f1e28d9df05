/*
 * Abstract builder of login query strings from a user-info JSON and an account id. Its factory
 * throws for any type other than exactly "qq" or "wx".
 */
package com.tencent.portfolio.settings;

import org.json.JSONObject;

public abstract class CustomBrowserLoginBase {
    public static CustomBrowserLoginBase create(String loginType) {
        if (loginType.equals("qq")) {
            return new CustomBrowserLoginQQ();
        }
        if (loginType.equals("wx")) {
            return new CustomBrowserLoginWX();
        }
        throw new RuntimeException("no type matched");
    }

    public abstract String buildLoginUrl(JSONObject userInfo, String uin);
}
