/*
 * Groups the callback interfaces that smart-box lookups report through: update success or failure,
 * search results as a query string with stock ids, stock list queries with a code, stock-type
 * searches with a request id, and single base-stock lookups with a type.
 */
package com.example.libinterfacemodule.modules.smartbox;

import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain class used only as a namespace; it has no fields or methods, and its nested interfaces
 * are implicitly static.
 */
public class ISmartDB {
    public interface SmartDBDataUpdateTaskDelegate
    {
        void onUpdateFailed();

        void onUpdateSucc();
    }

    public interface SmartDBDataCnSearchTaskDelegate
    {
        void onSearchResult(String queryString, ArrayList<String> stockIds);
    }

    public interface SmartDBStocksQueryDelegate
    {
        void onStocksQueryResult(int code, List<BaseStockData> stocks);
    }

    /**
     * 查询StockType的回调
     */
    public interface SmartDBStockTypeQueryDelegate {
        /**
         * The requestID lets a caller match each result to the search it started.
         */
        void result_SearchStocksType(ArrayList<BaseStockData> arrayList, int requestID);
    }


    public interface SmartDBBaseStockDataQueryDelegate{
        public void result_queryBaseStockData(int type, BaseStockData stockData);
    }
}
