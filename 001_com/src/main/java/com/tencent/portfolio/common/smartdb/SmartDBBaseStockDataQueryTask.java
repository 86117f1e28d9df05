/*
 * Looks up one stock in the local smart database on a background thread and passes the result code
 * and the stock to a delegate. On a first attempt, a result of 3 means the local data must be
 * refreshed: the task asks SmartDBDataManager to update the table and registers itself as the
 * update listener. A successful update starts a fresh task marked as updated, so the retry reports
 * whatever it gets without triggering another update, and a failed update reports code 2.
 */
package com.tencent.portfolio.common.smartdb;

import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.common.data.BaseStockData;

public class SmartDBBaseStockDataQueryTask implements ISmartDB.SmartDBDataUpdateTaskDelegate{

    private ISmartDB.SmartDBBaseStockDataQueryDelegate mDelegate = null;
    // 查询结果
    private int mResult = 0;
    // 查询的股票数据
    private BaseStockData mStockData = null;
    // 是否为更新后的重新查询
    private boolean mIsUpdated = false;

    public SmartDBBaseStockDataQueryTask() {

    }

    public SmartDBBaseStockDataQueryTask(BaseStockData mStockData, ISmartDB.SmartDBBaseStockDataQueryDelegate mDelegate, boolean isUpdated) {
        this.mStockData = mStockData;
        this.mDelegate = mDelegate;
        this.mIsUpdated = isUpdated;
    }

    public void execute() {
        TPBackgroundTask tContent = new TPBackgroundTask<Integer>("smartDBBaseStockDataQueryTask") {

            @Override
            protected Integer doWork() throws Exception {
                // The same mStockData object given to the query is the one later handed to the
                // delegate.
                mResult = SmartDBDataModel.shared().queryStockInfoInDB(mStockData);
                return mResult;
            }

            @Override
            protected void onCompletion(Integer mResult, Throwable error, boolean cancelled) {

                // With no delegate, for example after cancel, the result is dropped and no update
                // is started even for code 3.
                if (mDelegate != null) {
                    if (mIsUpdated) {
                        mDelegate.result_queryBaseStockData(mResult,mStockData);
                    } else {
                        // 3: 本地数据需要更新，先更新再重新查询
                        if (mResult != 3) {
                            mDelegate.result_queryBaseStockData(mResult,mStockData);
                        } else {
                            SmartDBDataManager.shared().updateStockTableData(SmartDBBaseStockDataQueryTask.this);
                        }
                    }
                }

            }
        };
        TPThreadService.getInst().runBackgroundTask(tContent);
    }

    /**
     * Only detaches the delegate; the background query keeps running and mayInterruptIfRunning is
     * not used.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        mDelegate = null;

    }

    public void setDelegate(ISmartDB.SmartDBBaseStockDataQueryDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void onUpdateSucc() {
        // The retry copies the current delegate, so a cancel before the update finishes also
        // silences the retried result.
        new SmartDBBaseStockDataQueryTask(mStockData,mDelegate,true).execute();
    }

    @Override
    public void onUpdateFailed() {
        if (mDelegate != null) {
            mDelegate.result_queryBaseStockData(2,mStockData);
        }

    }
}
