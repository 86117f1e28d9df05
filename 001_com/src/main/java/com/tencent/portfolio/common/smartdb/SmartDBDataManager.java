/*
 * Single shared entry point for smart database work: each query method starts a new task with its
 * delegate, and table updates go to smartDBDataCallCenter with the local database version. The
 * isUpdating flag keeps an app-triggered update from starting while another is running.
 */
package com.tencent.portfolio.common.smartdb;

import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

public class SmartDBDataManager implements ISmartDB.SmartDBDataUpdateTaskDelegate{
    private static SmartDBDataManager sInstance = new SmartDBDataManager();
    private boolean isUpdating = false;

    public static SmartDBDataManager shared(){
        return sInstance;
    }

    public void queryStockDataByPY(String searchCondition,ISmartDB.smartDBDataCnSearchTaskDelegate delegate) {
        new smartDBStockPYQueryTask(searchCondition,delegate).execute();
    }

    public void queryBaseStockData(BaseStockData stock,ISmartDB.SmartDBBaseStockDataQueryDelegate delegate) {
        // Passing true marks the task as already updated, so a result of 3 goes straight to the
        // delegate without an automatic table update.
        new SmartDBBaseStockDataQueryTask(stock,delegate,true).execute();
    }

    public void queryStockType(ArrayList<BaseStockData> stocks,int blockType,ISmartDB.SmartDBStockTypeQueryDelegate delegate) {
        new SmartDBStockTypeQueryTask(stocks,blockType,delegate,true).execute();
    }

    /**
     * 用于更新数据
     * 供App主动更新
     */
    public void updateStockTableData(){
        // isUpdating is set by every call of the overload below but cleared only by this manager's
        // own callbacks, that is, when this manager was the listener.
        if (!isUpdating) {
            updateStockTableData(this);
        }
    }

    public void updateStockTableData(ISmartDB.SmartDBDataUpdateTaskDelegate delegate){
        isUpdating = true;
        String localVersion = SmartDBDataModel.shared().getSmartDBVersion();
        // The outcome goes to the given delegate, which is this manager only when the call came
        // from the no-argument overload.
        smartDBDataCallCenter.shared().syncStockTableData(localVersion , delegate);
    }

    @Override
    public void onUpdateSucc() {
        isUpdating = false;
    }

    @Override
    public void onUpdateFailed() {
        isUpdating = false;
    }
}
