/*
 * Timer job that startRecord schedules for 10 s later. It only tells the callback that recording
 * timed out and leaves stopping to the caller.
 */
package com.tencent.adcore.tad.service.dsr;

import java.util.TimerTask;

class RecordTimeoutTask extends TimerTask
{
    
    final DsrManager manager;
    RecordTimeoutTask(DsrManager manager)
    {
        this.manager = manager;
    }
    
    @Override
    public void run()
    {
        if (manager.callback != null&&!manager.recordCancelled)
        {
            manager.callback.onRecordTimeOut();
        }
    }
}
