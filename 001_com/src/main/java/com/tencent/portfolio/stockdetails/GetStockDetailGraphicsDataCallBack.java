/*
 * Callback pair through which a caller gets a stock's share parameters and its graphics data as
 * JSON.
 */
package com.tencent.portfolio.stockdetails;

import com.tencent.portfolio.common.utils.StockShareParams;

import org.json.JSONObject;

public interface GetStockDetailGraphicsDataCallBack {
    public void onShareParamsReady(StockShareParams stockShareParams);

    public void onGraphicsDataReady(JSONObject data);
}
