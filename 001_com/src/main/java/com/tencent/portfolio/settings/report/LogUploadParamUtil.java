/*
 * Builds the form fields sent with each log request: the account id (a fixed fallback when nobody
 * is logged in), a device id, a daily token, the file name and a request type.
 */
package com.tencent.portfolio.settings.report;

import androidx.annotation.IntRange;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

class LogUploadParamUtil {
    LogUploadParamUtil() {
    }

    Hashtable<String, String> buildParams(@IntRange(from = 1001, to = 1002) int requestType, String fileName) {
        Hashtable<String, String> params = new Hashtable();
        PortfolioLogin accountLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        String uin = accountLogin.isLoggedIn() ? accountLogin.getUserUIN() : "10000";
        params.put("uin", uin);
        params.put("devid", DeviceInfo.getInstance().getMidMd5());
        // The token source joins the id, a fixed infix and today's date in US-locale yyyy-MM-dd
        // form, so the token changes each day.
        String originStr = uin + "_hk00700_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String md5Str = TPMD5.md5String(originStr);
        // The lowercased MD5 is used, and the plain source string is sent if hashing returns null.
        params.put("token", md5Str != null ? md5Str.toLowerCase() : originStr);
        params.put("name", fileName);
        // 1001 gives "search" and 1002 gives "upload". Any other value leaves "type" unset.
        switch (requestType) {
            case 1001:
                params.put("type", "search");
                break;
            case 1002:
                params.put("type", "upload");
                break;
        }
        return params;
    }
}
