/*
 * Receives the outcome of a list request: either an error with the connection and request codes,
 * or the DetailsSet list with a cache flag and the result time.
 */
package com.tencent.portfolio.profitloss;

import java.util.ArrayList;

public interface ProfitLossCallCenter$RequestProfitLossListCallback {
    public void onListError(int connectionCode, int requestCode);

    public void onListComplete(ArrayList profitLossList, boolean fromCache, long requestTime);
}
