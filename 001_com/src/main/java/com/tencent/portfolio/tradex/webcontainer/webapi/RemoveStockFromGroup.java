/*
 * Web API that removes a stock, given as "stockCode", from the system group after resolving it
 * through an asynchronous SmartDB base-data query.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

public class RemoveStockFromGroup extends WebApi {


    public RemoveStockFromGroup(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, final WebApiCallback callback) {
        // A missing stockCode becomes "" via optString and is still sent to the query, whose error
        // code then decides success or failure.
        String stockCode = param.optString("stockCode");

        final BaseStockData baseStockData = new BaseStockData();
        baseStockData.mStockCode = new StockCode(stockCode);
        SmartDBDataManager.shared().queryBaseStockData(baseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int errcode, BaseStockData stockData) {
                if (errcode == 0) {
                    PortfolioGroupData systemGroup = MDMG.getComponent(GroupsInfoComponent.class).getSystemGroup();
                    // Deletes using stockData from the query result, whereas AddStockToGroup
                    // passes its own input object. Success follows the delete call directly, and
                    // only a non-zero query error code reports failure.
                    MDMG.getComponent(GroupsInfoComponent.class).deleteGroupStock(systemGroup, stockData, true);
                    handleSuccess(callback, null);
                } else {
                    handleFail(callback);
                }
            }

        });

    }
}
