/*
 * Receives FenJia load results: a summary index, and price, zde and zdf strings.
 */
package com.tencent.portfolio.graphics.pankou;

public interface FenJiaDataCallback {

    void onGetSummaryCompleted(Level2FenJiaDetailData.FenJiaDetailIndex index);

    void onGetQTCompleted(String price, String zde, String zdf);
}
