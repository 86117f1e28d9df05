package com.tencent.portfolio.stockdetails.hs.risk.data;

/**
 * The reply's return code and message; any code other than "0" is an exception.
 */
public class HsRiskExceptionItem {
    private String retCode;
    private String retMsg;

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public boolean hasException() {
        return retCode != null && !"0".equals(retCode);
    }
}
