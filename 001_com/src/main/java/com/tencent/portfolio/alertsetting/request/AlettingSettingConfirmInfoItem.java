package com.tencent.portfolio.alertsetting.request;

import java.io.Serializable;

/**
 * Result of asking whether a stock has alerts set: setAlert is true when the server listed the stock's code.
 */
public class AlettingSettingConfirmInfoItem implements Serializable {

    private static final long serialVersionUID = 2478836712985533207L;
    private String stockCode;
    private boolean setAlert;

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public boolean isSetAlert() {
        return setAlert;
    }

    public void setSetAlert(boolean setAlert) {
        this.setAlert = setAlert;
    }
}
