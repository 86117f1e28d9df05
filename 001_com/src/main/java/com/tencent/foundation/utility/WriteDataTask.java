/*
 * Writes one object to a file off the main thread via AsyncTask, through
 * TPFileSysUtil.writeObjectToFile; setWriteObject must precede execute, whose first argument is
 * the path.
 */
package com.tencent.foundation.utility;

import android.os.AsyncTask;

public class WriteDataTask extends AsyncTask<String, Integer, Boolean> {
    private Object mObject;

    public WriteDataTask() {
        mObject = null;
    }

    public void setWriteObject(Object object) {
        mObject = object;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean bRet = false;

        try {
            // Missing path or object returns false without writing.
            if (params.length > 0 && mObject != null) {
                bRet = TPFileSysUtil.writeObjectToFile(mObject, params[0]);
            }
        } catch (Exception e) {
            QLog.de("PortfolioException", e.toString());
        }

        return bRet;
    }
}
