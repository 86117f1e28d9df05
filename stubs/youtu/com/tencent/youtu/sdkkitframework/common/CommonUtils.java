// Stand-in for the Youtu SDK kit's helpers (Youtu face/OCR SDK, not available): the message JSON its
// events carry, and the request signature of the open API.
package com.tencent.youtu.sdkkitframework.common;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtils {

    public static String makeMessageJson(int errorCode, String tips, String detail) {
        JSONObject json = new JSONObject();
        try {
            json.put("errorcode", errorCode);
            json.put("errormsg", tips);
            json.put("extrainfo", detail);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    /**
     * An authorization string for the open API: "appId:secretId:userId:time" signed with HMAC-SHA256
     * under secretKey, then Base64(signature + text).
     */
    public static String getYoutuOpenAppSign(String appId, String secretId, String secretKey, String userId)
            throws NoSuchAlgorithmException, InvalidKeyException {
        String plain = appId + ":" + secretId + ":" + (userId == null ? "" : userId) + ":"
                + System.currentTimeMillis() / 1000;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secretKey.getBytes(), "HmacSHA256"));
        byte[] sign = mac.doFinal(plain.getBytes());
        byte[] text = plain.getBytes();
        byte[] all = new byte[sign.length + text.length];
        System.arraycopy(sign, 0, all, 0, sign.length);
        System.arraycopy(text, 0, all, sign.length, text.length);
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }
}
