/*
 * Base result model with a return code and message. Two boolean checks classify the result, and
 * two methods mark it as a cookie or session failure.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import yaq.trade;

public class QSSCModel {
    public String retCode;
    public String retMsg;

    /**
     * The boolean comes from trade; none of the fields shown here are read in Java.
     */
    public boolean isCookieError() {
        return trade.getZresult(270, 0, this);
    }

    public boolean isTradeSessionError() {
        return trade.getZresult(271, 0, this);
    }

    /**
     * Returns nothing; any change to the model is made inside trade.
     */
    public void makeErrorCookie() {
        trade.getVresult(272, 0, this);
    }

    public void makeNoSession() {
        trade.getVresult(273, 0, this);
    }
}
