package com.tencent.portfolio.tradex.webcontainer;

import android.text.TextUtils;

import org.json.JSONObject;

public class WebApiResponse {

    /***
     * 回调成功响应结果
     * @param event Web 接口事件名称（方法名）
     * @return json 回调数据
     */
    public static JSONObject createSuccess(String event) {
        return createSuccess(event, null);
    }

    /***
     * 回调成功响应结果
     * @param event Web 接口事件名称（方法名）
     * @param data 返回数据
     */
    public static JSONObject createSuccess(String event, JSONObject data) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("err_msg", event + ":ok");
            jo.put("err_code", "0");
            if (data != null) {
                jo.put("data", data);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return jo;
    }

    /***
     * 回调失败响应结果
     * @param event Web 接口事件名称（方法名）
     * @return json 回调数据
     */
    public static JSONObject createFail(String event) {
        return createFail(event, null);
    }

    /***
     * 回调失败响应结果
     * @param event Web 接口事件名称（方法名）
     * @param errMsg 错误信息描述
     */
    public static JSONObject createFail(String event, String errMsg) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("err_msg", event + ":fail");
            jo.put("err_code", "-1");
            if (!TextUtils.isEmpty(errMsg)) {
                jo.put("err_desc", errMsg);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return jo;
    }

    /***
     * 回调取消响应结果
     * @param event Web 接口事件名称（方法名）
     */
    public static JSONObject createCancel(String event) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("err_msg", event + ":cancel");
            jo.put("err_code", "-1");
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return jo;
    }
}
