/*
 * Holds library-wide switches and settings as mutable static fields that other code reads
 * directly. initConfig only stores the application context, and every other field keeps its
 * default until something assigns it.
 */
package com.tencent.foundation;

import android.content.Context;

/**
 * jarlib全局配置
 */
public class JarConfig {

    /**
     * 是否为线上版本
     */
    public static boolean __mIsPublishMode = false;

    /**
     * 显示Activity堆栈
     */
    public static boolean __debug_activity_stack_view = false;
    /**
     * 浮动调试视图
     */
    public static boolean __floating_debug_view = false;
    /**
     * 控制上报接口耗时统计
     */
    public static boolean __report_interface_speed = false;
    /**
     * 开发者模式
     */
    public static boolean __developer_mode = false;
    /**
     * 异步请求的线程池模式
     */
    public static boolean _threadPool_mode_asyncRequest = false;
    /**
     * 是否使用 HTTP DNS 解析域名，由远程配置开关
     */
    public static boolean _use_http_dns = false;
    /**
     * 是否自签名https请求
     */
    public static boolean __self_signed_https = false;

    /**
     * 是否复用Http连接
     */
    public static boolean __pool_mode_connection = false;

    /**
     * Chooses the HTTP engine by one of the two constants below; it starts at
     * HTTP_ENGINE_URLCONNECTION, whose value is 1.
     */
    public static int __http_engine_type = JarConfig.HTTP_ENGINE_URLCONNECTION;
    public static boolean __collection_host_agent = true;

    public static boolean __crash_dump_hprof = false;
    /**
     * 开启本地log日志
     */
    public static boolean __use_local_crash_log = true;
    //开启统计接口通信
    public static boolean __use_http_connection_log = false;
    public static boolean __open_qlog_logcat = true;
    //用于接口鉴权的Header参数Referer的token
    public static String __referer_token = "http://stockapp.example";

    /**
     * Values for __http_engine_type: 0 selects the HttpClient engine and 1 the URLConnection
     * engine.
     */
    public static final int HTTP_ENGINE_HTTPCLIENT = 0;
    public static final int HTTP_ENGINE_URLCONNECTION = 1;
    /**
     * Set by initConfig. It is a separate field from JarEnv.sApplicationContext, which initEnv
     * sets, so each must be assigned on its own.
     */
    public static Context sApplicationContext = null;

    /**
     * jarlib全局配置信息的入口
     */
    public static void initConfig(Context col) {
        sApplicationContext = col;
    }
}
