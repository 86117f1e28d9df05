/*
 * Lists the protocol names used by the trade WebView's JS interface, then the field name, status
 * codes and operation values used for account switching and opening.
 */
package com.tencent.portfolio.hstrade;

public class TradeJSConstants {
    //js interface
    public static final String WEBVIEW_PROTOCOL_SETTITLE = "settitle";
    /**
     * Casing varies between values, e.g. "settitle" and "setRefresh", so copy the exact string
     * instead of deriving it from the constant name.
     */
    public static final String WEBVIEW_PROTOCOL_SETREFRESH  = "setRefresh";
    public static final String WEBVIEW_PROTOCOL_LOGIN = "login";
    public static final String WEBVIEW_PROTOCOL_EXIT = "exit";
    public static final String WEBVIEW_PROTOCOL_OPENWEBVIEW = "openWebView";
    public static final String WEBVIEW_PROTOCOL_CLOSEWEBVIEW = "closeWebview";
    public static final String WEBVIEW_PROTOCOL_MANAGEDEALACCOUNT = "manageDealAccount";
    public static final String WEBVIEW_PROTOCOL_REVIEWVIDEO = "reviewVideo";
    public static final String WEBVIEW_PROTOCOL_PICKIMAGE = "pickImage";
    /**
     * The constant name says GETLOGINCODE, but its value is the shorter "getCode".
     */
    public static final String WEBVIEW_PROTOCOL_GETLOGINCODE = "getCode";
    public static final String WEBVIEW_PROTOCOL_CHANGEBROKER = "changeBroker";
    public static final String WEBVIEW_PROTOCOL_SHOOTVIDEO = "shootVideo";
    public static final String WEBVIEW_PROTOCOL_CLIENTINFO = "clientinfo";
    public static final String WEBVIEW_PROTOCOL_REFRESHLOGINTICKET = "refreshLoginTicket";
    public static final String WEBVIEW_NOTIFY_TO_NATIVE = "notifyToNative";
    public static final String WEBVIEW_GET_NET_WORKTYPE = "getNetworkType";
    public static final String WEBVIEW_PROTOCOL_JSTOUCH_FIRST = "handleJSTouchEventFirst";
    public static final String WEBVIEW_PERFORMANCE = "performance";
    public static final String WEBVIEW_PROTOCOL_SETBGCOLOR = "setbackgroundcolor";
    public static final String WEBVIEW_PROTOCOL_TRANSMITPARAM = "transmitParam";//合并信息
    public static final String WEBVIEW_GETEXCEPTION = "getWebviewException";
    public static final String WEBVIEW_PROTOCOL_TRADE_JUMPTONATIVECONTROL = "jumpToNativeControl";   // webview 跳转到 native 控件


    //交易切换账号、开户相关协议
    public static final String WEBVIEW_PROTOCOL_TRADE_NATIVE_OPERATIN_TYPE = "type";                        //操作类型字段
    /**
     * The review-state codes below are strings, "1003" and "1005", not ints.
     */
    public static final String WEBVIEW_PROTOCOL_TRADE_NATIVE_OPEN_STATUS = "openStatus";                     //开户审核状态
    public static final String WEBVIEW_PROTOCOL_TRADE_NATIVE_OPEN_STATUS_CONTINUE = "1003";                  //继续操作
    public static final String WEBVIEW_PROTOCOL_TRADE_NATIVE_OPEN_STATUS_UN_PASS = "1005";                   //审核不通过，原因，继续新业务
    /**
     * These are the values for the field named by WEBVIEW_PROTOCOL_TRADE_NATIVE_OPERATIN_TYPE;
     * each is a short lower-case word.
     */
    public static final String WEBVIEW_PROTOCOL_TRADE_NATIVE_OPEN = "open";                                  //开户
    public static final String WEBVIEW_PROTOCOL_TRADE_NATIVE_BIND = "bind";                                  //绑定
    public static final String WEBVIEW_PROTOCOL_TRADE_NATIVE_UNBIND = "unbind";                              //解绑
    public static final String WEBVIEW_PROTOCOL_TRADE_NATIVE_CHANGE = "change";                              //切换
    public static final String WEBVIEW_PROTOCOL_TRADE_NATIVE_BROKER = "broker";                              //券商信息
    /**
     * "----" is distinct from every named operation value above and marks an unrecognised
     * operation.
     */
    public static final String WEBVIEW_PROTOCOL_TRADE_NATIVE_UNKNOWN = "----";                               //未知操作

}
