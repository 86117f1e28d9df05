/*
 * Finds stock types for a list in the local database on a background thread and reports back with
 * the list and a position. On the first pass, a result code of 3 makes it request a table update
 * with itself as the update delegate. A successful update starts a second pass with the updated
 * flag set, and that pass always reports, so at most one update round is requested per query. A
 * failed update reports the list as it stands.
 */
package com.tencent.portfolio.common.smartdb;

import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

//股票的类型查询任务，做异步执行，不影响界面
public class SmartDBStockTypeQueryTask implements ISmartDB.SmartDBDataUpdateTaskDelegate {
    public static final String TAG = "smartDBStockTypeQueryTask";
    private ISmartDB.SmartDBStockTypeQueryDelegate mDelegate = null;
    private ArrayList<BaseStockData> mStockList = null;
    /**
     * Passed untouched to the query and back to the delegate; it is -1 with the empty constructor.
     */
    private int mPosition = -1;
    private int mResult = 0;
    /**
     * False for a first pass and true for the pass after an update; the model query also receives
     * it.
     */
    private boolean mIsUpdated = false;

    public void cancel(boolean b) {
        mDelegate = null;
    }

    public void setDelegate(ISmartDB.SmartDBStockTypeQueryDelegate delegate) {
        mDelegate = delegate;
    }

    public SmartDBStockTypeQueryTask() {
    }

    public SmartDBStockTypeQueryTask(ArrayList<BaseStockData> stockList, int position, ISmartDB.SmartDBStockTypeQueryDelegate delegate, boolean isUpdated) {
        mStockList = stockList;
        mPosition = position;
        mDelegate = delegate;
        mIsUpdated = isUpdated;
        QLog.d(TAG, "股票本地搜索 smartDBStockTypeQueryTask 创建 ");
    }

    public void execute() {
        TPBackgroundTask task = new TPBackgroundTask<Integer>(TAG) {
            @Override
            protected Integer doWork() throws Exception {
                mResult = SmartDBDataModel.shared().queryStockTypeInDB(mStockList, mPosition, mIsUpdated);
                return mResult;
            }

            @Override
            protected void onCompletion(Integer result, Throwable e, boolean isCanceled) {
                if (mDelegate != null) {
                    // Checks the stored code, which equals result because doWork returns the field
                    // it sets.
                    if (!mIsUpdated) {
                        //第一次调用查询：结果状态不为3时直接返回结果，否则先更新品种表格再查询
                        if (mResult != 3) {
                            mDelegate.result_SearchStocksType(mStockList, mPosition);
                        } else {
                            SmartDBDataManager.shared().updateStockTableData(SmartDBStockTypeQueryTask.this);
                        }
                    } else {
                        //第二次调用查询，品种更新后直接返回结果
                        mDelegate.result_SearchStocksType(mStockList, mPosition);
                    }

                }
            }
        };
        TPThreadService.getInst().runBackgroundTask(task);
    }

    @Override
    public void onUpdateSucc() {
        SmartDBStockTypeQueryTask task = new SmartDBStockTypeQueryTask(mStockList, mPosition, mDelegate, true);
        task.execute();
    }

    @Override
    public void onUpdateFailed() {
        if (mDelegate != null) {
            mDelegate.result_SearchStocksType(mStockList, mPosition);
        }
    }
}
