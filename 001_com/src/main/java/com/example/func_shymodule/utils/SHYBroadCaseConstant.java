/*
 * Builds the action string "SHY:" + appId + ":" + action; appId "demo" with action "ready" gives
 * "SHY:demo:ready".
 */
package com.example.func_shymodule.utils;

public class SHYBroadCaseConstant
{
    public static String buildBroadcastAction(String appId, String action) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SHY:");
        stringBuilder.append(appId);
        stringBuilder.append(":");
        stringBuilder.append(action);
        return stringBuilder.toString();
    }
}
