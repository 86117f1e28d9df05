/*
 * Builds a fixed splash-ad response in JSON for debugging, shaped by the splash type read from
 * AdDebugPrefs. The response holds one index entry carrying today's date and one order whose
 * sub_type is that splash type.
 */
package com.tencent.tads.utility;

import com.tencent.adcore.utility.SLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestSplashResponse {
    public static String getTestSplashResponse() {
        int splashType = AdDebugPrefs.getSplashType();
        SLog.d("TadTestHelper", "getTestSplashResponse invoked: splashType = " + splashType);

        // A negative type means no debug type is set. The empty string is returned so callers can
        // tell that no test response applies.
        if (splashType < 0) {
            return "";
        } else {
            JSONObject rspObj = new JSONObject();
            try {
                rspObj.put("ret", 0);
                JSONArray indexArray = new JSONArray();
                JSONObject indexObj = new JSONObject();
                indexObj.put("channel", TadUtil.getTodayDate());
                JSONObject columnObj = new JSONObject();
                // rot holds the same number as the order's oid below, written as a string.
                columnObj.put("rot", "112639210");
                columnObj.put("loc", "KBS_APP_Splash");
                indexObj.put("splash", columnObj);
                indexArray.put(indexObj);
                rspObj.put("index", indexArray);
                JSONArray orderArray = new JSONArray();
                JSONObject orderObj = new JSONObject();
                orderObj.put("oid", 112639210);
                orderObj.put("cid", 111371280);
                orderObj.put("resource_url0", "http://static.example/website/201612/KBS_APP_Splash_cf181334031e40cca88fabe6431f4101_0.jpg?md5=68f7001fb8127dfd3ada679f12e6bb0f");
                orderObj.put("sub_type", splashType);
                orderObj.put("timelife", 5);
                orderObj.put("full_screen_click", "1");
                orderObj.put("icon", "跳过广告");
                orderObj.put("url", "http://ads.example/lab/InputTest/index2.html");
                // Type 2 adds a second resource and an h5 display time, and type 1 adds video
                // fields. Any other non-negative type keeps only the base fields.
                if (splashType == 2) {
                    orderObj.put("resource_url1", "http://static.example/website/201611/shhs_ANS_20161125150654128.zip?md5=6a6847f175f594203b74a467d0da3da2");
                    orderObj.put("h5_timelife", 5);
                } else if (splashType == 1) {
                    orderObj.put("video", "j02008fj4a3");
                    orderObj.put("video_timelife", 5);
                }

                orderArray.put(orderObj);
                rspObj.put("order", orderArray);
            } catch (Throwable e) {
                return "";
            }

            return rspObj.toString();
        }
    }


}
