package com.tencent.portfolio.alertsetting.request;

import java.io.Serializable;

/**
 * The fund net-value alert of the alert history ("fundjz"): the stock code and the alert type code.
 */
public class AlertSettingHistoryFundjzItem implements Serializable {

    private static final long serialVersionUID = -3381905536721840615L;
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
