/*
 * Re-reads the global release-server flag on every call and returns the matching push WebSocket
 * endpoint, so a flag change applies on the next call.
 */
package com.tencent.portfolio.websocket.utils;

import com.tencent.appconfig.PConfiguration;

public class UrlConstants {
    public static String getPushUrl() {
        String resultString;
        if (PConfiguration.__env_use_release_server_urls) {
            //true release服务器 false 为测试服务器
            resultString = "ws://ws-gateway.example/wbpush";
        } else {
            //true release服务器 false 为测试服务器
            resultString = "ws://203.0.113.10/wbpush";
        }
        return resultString;
    }
}
