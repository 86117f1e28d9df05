/*
 * Holds the integer codes and default texts shared by ErrorLayoutManager and TPCommonErrorView:
 * the public style codes select package-level per-state layout codes, and the retry codes tell
 * OnRetryListener which error state was tapped.
 */
package com.tencent.portfolio.widget.error;

/**
 * 错误布局中用到的一些常量
 *
 */
public class ErrorLayoutConstant {
    /*错误模块风格样式*/
    /**错误模块风格 黑色版*/
    public static final int ERROR_LAYOUT_BLACK_STYLE = 10001;
    /**错误模块风格 白色版 */
    public static final int ERROR_LAYOUT_WHITE_STYLE = 10002;

    /**
     * Per-state codes read by the Builder's view methods; a code they do not match leaves the stub
     * with no layout resource.
     */
    static final int NO_NETWORK_BLACK_STYLE = 20001;
    static final int NO_NETWORK_WHITE_STYLE = 20002;
    static final int EMPTY_DATA_BLACK_STYLE = 30001;
    static final int EMPTY_DATA_WHITE_STYLE = 30002;
    static final int PROGRAM_ERROR_BLACK_STYLE = 40001;
    static final int PROGRAM_ERROR_WHITE_STYLE = 40002;

    /*重试标识类别*/
    public static final int RETRY_TYPE_NO_NETWORK = 50001;
    public static final int RETRY_TYPE_EMPTY_DATA = 50002;
    public static final int RETRY_TYPE_PROGRAM_ERROR = 50003;

    /*默认提示文字*/
    static final String COMMON_ERROR_LAYOUT_NO_NETWORK_STRING =  "网络连接失败，请检查网络并重试";
    static final String COMMON_ERROR_LAYOUT_NO_DATA_STRING = "暂无数据";
    static final String COMMON_ERROR_LAYOUT_PROGRAM_ERROR_STRING = "很抱歉，页面出现问题，请点击重试";
}
