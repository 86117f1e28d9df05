/*
 * Maps a liveness error code to a user-facing message.
 */
package com.tencent.portfolio.tradex.liveface;

import android.text.TextUtils;

import java.util.HashMap;

public class YtError {
    /**
     * @param error 错误码
     * @return 错误提示，未知错误码返回 null
     */
    public static String getErrorMessage(int error) {
        HashMap<Integer, String> errorMap = new HashMap<>();
        errorMap.put(0x100000, "初始化失败");
        errorMap.put(0x200001, "");
        errorMap.put(0x300000, "初始化失败");
        errorMap.put(0x300001, "初始化失败");
        errorMap.put(0x300002, "摄像头异常");
        errorMap.put(0x300003, "");
        errorMap.put(0x400000, "");
        errorMap.put(0x400001, "");
        errorMap.put(0x400002, "");
        errorMap.put(0x400003, "");
        errorMap.put(0x500001, "");
        errorMap.put(0x500002, "");
        errorMap.put(0x500003, "");
        errorMap.put(0x500004, "");
        errorMap.put(0x600001, "用户取消验证");
        errorMap.put(300101, "");
        // Known codes mapped to an empty string fall back to one generic network message, and
        // codes not in the map give null. For example, 0x300002 returns its own text, 0x400000 the
        // generic text, and 0x123 null.
        if (errorMap.containsKey(error)) {
            String error_msg = errorMap.get(error);
            return TextUtils.isEmpty(error_msg) ? "网络异常或流程中断，请在稳定的网络环境下进行人脸识别" : error_msg;
        }
        return null;
    }
}
