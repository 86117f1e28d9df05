/*
 * Looks up a batch of stock entries in the local database on a background thread, then hands the
 * result code and the same list object to a delegate on completion. It also acts as an update
 * delegate. After a table update succeeds it starts a fresh query with the same list and delegate;
 * after a failed update it reports the last stored result instead.
 */
package com.tencent.portfolio.common.smartdb;

import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;
import java.util.List;

//批量股票查询任务，不断查询和更新，直到表格数据是最新的
public class SmartDBStockListQueryTask implements ISmartDB.SmartDBDataUpdateTaskDelegate {
    private ISmartDB.smartDBStocksQueryDelegate mDelegate = null;
    private List<BaseStockData> mStockDataList = new ArrayList<>();
    /**
     * Last code from the background query. It stays 0 until a query has finished, and that 0 is
     * what a failed update reports if no query has run.
     */
    private int mResult = 0;

    /**
     * Clearing the delegate only suppresses the callback; the background work is not stopped and
     * the argument is not read.
     */
    public void cancel(boolean b) {
        mDelegate = null;
    }

    public void setDelegate(ISmartDB.smartDBStocksQueryDelegate delegate) {
        mDelegate = delegate;
    }

    public SmartDBStockListQueryTask() {
    }

    public SmartDBStockListQueryTask(List<BaseStockData> stockDataList, ISmartDB.smartDBStocksQueryDelegate delegate) {
        mStockDataList = stockDataList;
        mDelegate = delegate;
    }

    /** For callers that implement the module interface's delegate; its result is handed on as is. */
    public SmartDBStockListQueryTask(List<BaseStockData> stockDataList,
                                     final com.example.libinterfacemodule.modules.smartbox.ISmartDB.SmartDBStocksQueryDelegate delegate) {
        // Adapts the outer delegate, so the rest of the task deals only with the local interface.
        this(stockDataList, new ISmartDB.smartDBStocksQueryDelegate() {
            @Override
            public void result_SearchStocks(int errorCode, List<BaseStockData> stockdatas) {
                delegate.onStocksQueryResult(errorCode, stockdatas);
            }
        });
    }

    public void execute() {
        TPBackgroundTask task = new TPBackgroundTask<Integer>("smartDBStockListQueryTask") {
            @Override
            protected Integer doWork() throws Exception {
                mResult = SmartDBDataModel.shared().queryStocksInfoInDB(mStockDataList);
                return mResult;
            }

            @Override
            protected void onCompletion(Integer result, Throwable e, boolean isCanceled) {
                if (mDelegate != null) {
                    //调用回调
                    mDelegate.result_SearchStocks(result, mStockDataList);
                }
            }
        };
        TPThreadService.getInst().runBackgroundTask(task);
    }

    //品种数据有更新的情况下，会回调至此方法：调用批量品种查询任务，完成的情况下会进行回调
    @Override
    public void onUpdateSucc() {
        // A new task is built rather than running this one again, so each query gets its own
        // background task.
        SmartDBStockListQueryTask task = new SmartDBStockListQueryTask(mStockDataList, mDelegate);
        task.execute();
    }

    @Override
    public void onUpdateFailed() {
        if (mDelegate != null) {
            mDelegate.result_SearchStocks(mResult, mStockDataList);
        }
    }
}
