/*
 * Two callbacks: one receives a boolean result and the other a string result.
 */
package com.tencent.portfolio.financialcalendar.requeststruct;

public interface RequestOperationCallBack {
    void onBooleanResult(boolean result);

    void onStringResult(String result);
}
