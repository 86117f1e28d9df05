package com.tencent.portfolio.tradex.safecontainer.report;

/**
 * 埋点上报mk字段信息
 */

public class QSSCMK {

    /**
     * 申请证书
     */
    public static final String GM_APPLY_CERTIFICATE = "trade_gm_apply_certificate";

    /**
     * 删除证书
     */
    public static final String GM_CERTIFICATE_DELETE = "trade_gm_certificate_delete";

    /**
     * 国密请求数量
     */
    public static final String GM_REQUEST_COUNT = "trade_gm_request_count";

    /**
     * 国密降级
     */
    public static final String GM_REQUEST_DEMOTE = "trade_gm_request_demote";

    /**
     * 请求异常
     */
    public static final String GM_REQUEST_EXCEPTION = "trade_gm_request_exception";

    /**
     * 国密初始化耗时
     */
    public static final String GM_SDKINIT_COST = "trade_gm_sdkinit_cost";

    /**
     * 设置分流服务器耗时
     */
    public static final String GM_SETSPLITSERVER_COST = "trade_gm_setsplitserver_cost";

    /**
     * 操作上报类别
     */
    public static final String TYPE_ACTION = "mk_action";

    /**
     * 异常上报类别
     */
    public static final String TYPE_ERROR = "mk_error";

    /**
     * 性能上报类别
     */
    public static final String TYPE_PERFORMANCE = "mk_performance";
}
