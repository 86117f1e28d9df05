/*
 * Groups the callback interfaces through which the smart stock database tasks hand back results:
 * stock lists, stock types, one stock's data, text search matches and the outcome of a table
 * update.
 */
package com.tencent.portfolio.common.smartdb;

import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;
import java.util.List;

public class ISmartDB {

    public interface smartDBStocksQueryDelegate {
        void result_SearchStocks(int errorCode, List<BaseStockData> stockdatas);
    }

    public interface SmartDBStockTypeQueryDelegate {
        void result_SearchStocksType (ArrayList<BaseStockData> stockdatas, int mStockType);
    }

    public interface SmartDBBaseStockDataQueryDelegate {
        /**
         * errorCode is the code from the local query; SmartDBBaseStockDataQueryTask also sends 2
         * when a table update fails.
         */
        void result_queryBaseStockData(int errorCode, BaseStockData result);
    }

    public interface smartDBDataCnSearchTaskDelegate {
        void result_SearchCnResult(String searchCondition, ArrayList<String> results);
    }

    /**
     * 本地数据库 version检查代理
     */
    public interface SmartDBDataUpdateTaskDelegate {
        //本地数据库更新成功
        void onUpdateSucc();
        //本地数据库更新失败
        void onUpdateFailed();
    }
}
