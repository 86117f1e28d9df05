package com.tencent.portfolio.alertsetting.request;

import java.io.Serializable;

/**
 * One alert the user has set on a stock, as the alert history's "info" list gives it: the stock code and the alert type code.
 */
public class AlertSettingHistoryInfoItem implements Serializable {

    private static final long serialVersionUID = -4120386713645532211L;
    private String stockCode;
    private String typeCode;

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
