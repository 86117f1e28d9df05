/*
 * Runs one incremental database update from a downloaded package on a background thread. Back on
 * the main thread it either asks the data manager for another round or reports success, so rounds
 * repeat until the model says the database is at the newest version.
 */
package com.tencent.portfolio.common.smartdb;

import android.os.AsyncTask;

import org.json.JSONObject;

// SmartDB 数据更新任务：
// 后台增量更新数据库，未到最新版本时继续请求更新
public class SmartDBDataUpdateTask extends AsyncTask<Void, Void, Void>
{
    private JSONObject mUpdateDataPkgs;
    private ISmartDB.SmartDBDataUpdateTaskDelegate mDelegate = null;

    public SmartDBDataUpdateTask()
    {

    }

    public SmartDBDataUpdateTask(JSONObject updateDataPkgs, ISmartDB.SmartDBDataUpdateTaskDelegate delegate)
    {
        mUpdateDataPkgs = updateDataPkgs;
        mDelegate = delegate;
    }

    @Override
    protected Void doInBackground(Void... params) {
        SmartDBDataModel.shared().incrementalUpdateDB(mUpdateDataPkgs);

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        // Each round checks the version again, and the delegate is passed on unchanged to the next
        // round.
        if (!SmartDBDataModel.shared().sbDatabaseIsNewest())
        {
            SmartDBDataManager.shared().updateStockTableData(mDelegate);
        }
        else
        {
            if (mDelegate != null)
                mDelegate.onUpdateSucc();
        }
    }
}
