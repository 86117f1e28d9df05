/*
 * Plain holder for the fund holding reply fields; toString formats them for logging.
 */
package com.tencent.portfolio;

public class GetFundHoldingData {
    public int retCode;
    public String retMsg;
    public int positionStatus;

    @Override
    public String toString() {
        return "GetFundHoldingData{retCode=" + this.retCode + ", retMsg='" + this.retMsg + "', positionStatus=" + this.positionStatus + '}';
    }
}
