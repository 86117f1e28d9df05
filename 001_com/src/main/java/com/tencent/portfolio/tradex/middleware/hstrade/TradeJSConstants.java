/*
 * String tokens named as web view protocol words: a login-code request name, native broker
 * operations, a placeholder for unknown operations, the key naming the operation type, and a
 * skip-jump value held as the string "0".
 */
package com.tencent.portfolio.tradex.middleware.hstrade;

public class TradeJSConstants {

    public final static String WEBVIEW_PROTOCOL_GETLOGINCODE = "getCode";
    public final static String WEBVIEW_PROTOCOL_TRADE_NATIVE_BROKER = "broker";
    public final static String WEBVIEW_PROTOCOL_TRADE_NATIVE_BIND = "bind";
    public static final String WEBVIEW_PROTOCOL_TRADE_NATIVE_UNBIND = "unbind";
    public final static String WEBVIEW_PROTOCOL_TRADE_NATIVE_CHANGE = "change";
    public final static String WEBVIEW_PROTOCOL_TRADE_NATIVE_OPEN = "open";
    public final static String WEBVIEW_PROTOCOL_TRADE_NATIVE_UNKNOWN = "----";
    public final static String WEBVIEW_PROTOCOL_TRADE_NATIVE_OPERATIN_TYPE = "type";
    public final static String WEBVIEW_TRADE_NATIVE_PARAMS_SKIP_JUMP_HS = "0";
}
