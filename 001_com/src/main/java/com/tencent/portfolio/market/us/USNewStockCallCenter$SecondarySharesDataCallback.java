/*
 * Receives the result of one secondary-shares request: either a parsed list or the failure codes.
 */
package com.tencent.portfolio.market.us;

import java.util.ArrayList;

public interface USNewStockCallCenter$SecondarySharesDataCallback {
    void onRequestComplete(ArrayList<SecondarySharesItem> items);

    void onRequestFailed(int connectionCode, int requestCode, int userDefErrorCode, String userDefErrorMsg);
}
