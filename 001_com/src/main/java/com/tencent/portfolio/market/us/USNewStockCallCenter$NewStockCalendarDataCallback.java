/*
 * Receives the result of one calendar request: either a parsed list or the failure codes.
 */
package com.tencent.portfolio.market.us;

import java.util.ArrayList;

public interface USNewStockCallCenter$NewStockCalendarDataCallback {
    void onRequestComplete(ArrayList<NewStockNoticeItem> items);

    void onRequestFailed(int connectionCode, int requestCode, int userDefErrorCode, String userDefErrorMsg);
}
