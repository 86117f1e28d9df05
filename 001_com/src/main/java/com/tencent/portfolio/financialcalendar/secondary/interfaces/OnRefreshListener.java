/*
 * A pair of callbacks marking when a refresh begins and ends.
 */
package com.tencent.portfolio.financialcalendar.secondary.interfaces;

public interface OnRefreshListener {
    void onRefreshBegin();

    void onRefreshEnd();
}
