package com.tencent.portfolio.pushsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The push process's stored identity (uin, uin type, device id) and the byte helpers its protocol
 * uses. The identity lives in preferences shared by the app and the push process.
 */
public class CommonUtil {

    private static final String PREFS_NAME = "push_identity";
    private static final String KEY_UIN = "uin";
    private static final String KEY_UIN_TYPE = "uin_type";
    private static final String KEY_DEVICE_ID = "device_id";
    // The uin of a user who is not signed in.
    private static final String ANONYMOUS_UIN = "000000";
    // The shortest account number the push server takes (five digits).
    private static final int MIN_UIN_LENGTH = 5;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static String getUin(Context context) {
        return prefs(context).getString(KEY_UIN, ANONYMOUS_UIN);
    }

    public static void setUin(Context context, String uin) {
        prefs(context).edit().putString(KEY_UIN, uin).commit();
    }

    public static int getUinType(Context context) {
        return prefs(context).getInt(KEY_UIN_TYPE, 0);
    }

    public static void setUinType(Context context, int uinType) {
        prefs(context).edit().putInt(KEY_UIN_TYPE, uinType).commit();
    }

    public static String getDeviceId(Context context) {
        return prefs(context).getString(KEY_DEVICE_ID, "");
    }

    /**
     * Stores a non-empty device id; an empty one keeps the stored id. True when a device id is
     * known afterwards.
     */
    public static boolean syncDeviceId(Context context, String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            prefs(context).edit().putString(KEY_DEVICE_ID, deviceId).commit();
            return true;
        }
        return !TextUtils.isEmpty(getDeviceId(context));
    }

    public static boolean isValidUin(String uin) {
        return !TextUtils.isEmpty(uin);
    }

    public static boolean isMinLengthValid(String uin) {
        return uin != null && uin.length() >= MIN_UIN_LENGTH;
    }

    public static byte[] concatBytes(byte[] first, byte[] second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
