/*
 * Searches stocks by a pinyin string in the local database on a background thread. When done it
 * passes the query and the resulting string list to a delegate.
 */
package com.tencent.portfolio.common.smartdb;

import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;

import java.util.ArrayList;

//拼音搜索任务，在后台查询后回调结果
public class smartDBStockPYQueryTask {
    private ISmartDB.smartDBDataCnSearchTaskDelegate mDelegate = null;
    private ArrayList<String> mResultBsds = null;
    private String mQueryPY = null;

    /**
     * Clearing the delegate only skips the callback; the search itself still runs.
     */
    public void cancel(boolean b) {
        mDelegate = null;
    }

    public void setDelegate(ISmartDB.smartDBDataCnSearchTaskDelegate delegate) {
        mDelegate = delegate;
    }

    public smartDBStockPYQueryTask() {
    }

    public smartDBStockPYQueryTask(String queryPY, ISmartDB.smartDBDataCnSearchTaskDelegate delegate) {
        mDelegate = delegate;
        mQueryPY = queryPY;
    }

    public void execute() {
        TPBackgroundTask task = new TPBackgroundTask<Integer>("smartDBStockPYQueryTask") {
            @Override
            protected Integer doWork() throws Exception {
                // The result travels in the field rather than in the return value, so doWork
                // returns null.
                mResultBsds = SmartDBDataModel.shared().queryStocksByPY(mQueryPY);
                return null;
            }

            @Override
            protected void onCompletion(Integer result, Throwable e, boolean isCanceled) {
                // The query string goes back with the list, so a receiver can match results to
                // their input.
                if (mDelegate != null) {
                    //调用回调
                    mDelegate.result_SearchCnResult(mQueryPY, mResultBsds);
                }
            }
        };
        TPThreadService.getInst().runBackgroundTask(task);
    }
}
