/*
 * Enumerates app-info failures, each pairing a category code, a server-style errCode string, a
 * user-facing Chinese message and a numeric code for display. parseTo maps an errCode string to a
 * constant, and the getters return the stored parts through yaq.trade.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

import yaq.trade;

public enum QSSCAppInfoError {


    /**
     * Four constants share errCode "unknown", so a lookup keyed on errCode alone cannot tell
     * DOMAIN_ERROR, UNKNOWN, NET_ERROR and NET_SSL_ERROR apart.
     */
    DOMAIN_ERROR(200, "unknown", "域名错误", 2001),
    UNKNOWN(-1, "unknown", "未知异常", 2500),


    NET_ERROR(1, "unknown", "网络异常", 2501),
    /**
     * Differs from NET_ERROR only in its display code, 2502 versus 2501.
     */
    NET_SSL_ERROR(1, "unknown", "网络异常", 2502),
    INVALID_SIGN_ERR(100, "INVALID_SIGN_ERR", "非法签名", 2200),
    FS_APP_ID_NOT_FOUND(100, "FS_APP_ID_NOT_FOUND", "应用不存在", 2201),
    FS_SERVICE_UNAVAILABLE(100, "FS_SERVICE_UNAVAILABLE", "服务不可用", 2202),
    FS_COOPERATION_TERMINATED(100, "FS_COOPERATION_TERMINATED", "合作已终止", 2203),
    FS_BIND_PAY_EXPIRE(100, "FS_BIND_PAY_EXPIRE", "应用已过有效期", 2204),
    MOP_SDK_FINGERPRINT_CHECK_FAIL(100, "MOP_SDK_FINGERPRINT_CHECK_FAIL", "SDK指纹校验失败", 2205);



    /**
     * Category values that match the first constructor argument of the constants above, for
     * example 100 for every server-side failure from INVALID_SIGN_ERR on.
     */
    public static final int SC_DOMAIN_ERROR = 200;
    public static final int SC_SERVICE_UNAVAILABLE = 100;
    public static final int SC_NET_ERROR = 1;
    public static final int SC_UNKNOWN = -1;

    private int code;
    private String errCode;
    private String error;
    private int showErrorCode;

    QSSCAppInfoError(int code, String errCode, String error, int showErrorCode) {
        this.code = code;
        this.errCode = errCode;
        this.error = error;
        this.showErrorCode = showErrorCode;
    }

    public static QSSCAppInfoError parseTo(String errCode) {
        return (QSSCAppInfoError) trade.getobjresult(163, 1, errCode);
    }

    public int getCode() {
        return trade.getIresult(166, 0, this);
    }

    public String getErrCode() {
        return (String) trade.getobjresult(167, 0, this);
    }

    public String getError() {
        return (String) trade.getobjresult(168, 0, this);
    }

    public int getShowErrorCode() {
        return trade.getIresult(169, 0, this);
    }
}
