/*
 * Web API answering whether a stock is already in the portfolio list. The raw "stockCode" is first
 * passed through an asynchronous SmartDB base-data query. On success, the queried stock's code,
 * formatted by toString(12), is checked against the portfolio list. On any non-zero error code the
 * page gets a failure instead.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.tradex.util.TradeJson;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;
import com.tencent.portfolio.tradex.webcontainer.WebApiResponse;

import org.json.JSONObject;

/**
 * Reports whether stockCode is already in the portfolio list as {"exist": 1} or {"exist": 0},
 * wrapped by WebApiResponse.createSuccess.
 */
public class CheckStockExist extends WebApi {

    public CheckStockExist(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, final WebApiCallback callback) throws Exception {
        String stockCode = param.optString("stockCode");

        final BaseStockData baseStockData = new BaseStockData();
        baseStockData.mStockCode = new StockCode(stockCode);
        SmartDBDataManager.shared().queryBaseStockData(baseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int errcode, BaseStockData stockData) {
                if (errcode == 0) {
                    // Uses stockData from the query result rather than the input object, so the
                    // code checked is the one the query returned.
                    boolean isExisit = MDMG.getComponent(GroupsInfoComponent.class).isStockInPortfolioList(stockData.mStockCode.toString(12));

                    JSONObject result = new JSONObject();
                    TradeJson.putInt(result, "exist", isExisit ? 1 : 0);

                    // Unlike GetETFTabSwitch, which hands its object over directly, the result
                    // here is wrapped with this API's event name before handleResult.
                    result = WebApiResponse.createSuccess(getEvent(), result);
                    handleResult(callback, result);
                } else {
                    handleFail(callback);
                }
            }
        });
    }
}
