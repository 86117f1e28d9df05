/*
 * Callback for an illegal-content report: success gets an id and a no-data flag.
 */
package com.tencent.portfolio.social.listener;

public interface IIllegalReport {
    int reportIllegalComplete(String id, boolean noData);
    int reportIllegalFailed(int reqCode, int retCode, boolean isNewSession);
}
