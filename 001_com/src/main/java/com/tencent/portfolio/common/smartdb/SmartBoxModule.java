/*
 * Implements the smart-box component interface by forwarding every call to this package's
 * singletons. The base-stock query with its delegate goes to SmartDBDataManager, and the three
 * name and info lookups go to SmartDBDataModel, whose int results are returned unchanged. init
 * does nothing, so no setup call is needed first.
 */
package com.tencent.portfolio.common.smartdb;

import com.example.libinterfacemodule.modules.smartbox.ISmartBoxComponent;
import com.example.libinterfacemodule.modules.smartbox.ISmartDB;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;
import java.util.List;

public class SmartBoxModule implements ISmartBoxComponent {

    @Override
    public void init() {

    }

    @Override
    public void queryBaseStockData(BaseStockData stock, ISmartDB.SmartDBBaseStockDataQueryDelegate delegate) {
        // The module's delegate type is the interface module's; the manager takes this package's twin.
        SmartDBDataManager.shared().queryBaseStockData(stock,
                delegate == null ? null : delegate::result_queryBaseStockData);
    }

    @Override
    public int queryStockNameInDB(ArrayList<BaseStockData> array) {
        return SmartDBDataModel.shared().queryStockNameInDB(array);
    }

    @Override
    public int queryStockInfoInDB(BaseStockData stockData) {
        return SmartDBDataModel.shared().queryStockInfoInDB(stockData);
    }

    @Override
    public int queryStocksInfoInDB(List<BaseStockData> stocks) {
        return SmartDBDataModel.shared().queryStocksInfoInDB(stocks);
    }
}
