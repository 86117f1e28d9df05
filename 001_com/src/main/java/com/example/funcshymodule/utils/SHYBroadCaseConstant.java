/*
 * Builds colon-separated broadcast action strings from a group name and an action name.
 */
package com.example.funcshymodule.utils;

public class SHYBroadCaseConstant {

    // 拼接广播ACTION，格式 SHY:<groupName>:<actionName>
    public static String buildAction(String groupName, String actionName) {
        return "SHY:" + groupName + ":" + actionName;
    }

}
