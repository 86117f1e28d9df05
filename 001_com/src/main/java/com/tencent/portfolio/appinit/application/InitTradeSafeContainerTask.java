/*
 * Launch task that calls TpCall.initTp with the task's mContext and a true flag, then stores the
 * returned result code in the HSTradeManager singleton; it is always enabled and returns true from
 * needWait.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.tptradewebview.TpCall;
import com.tencent.portfolio.transaction.request.HSTradeManager;

public class InitTradeSafeContainerTask extends MainTask {



    @Override
    public void run() {
        if (Boolean.parseBoolean("true")){
            int resultCode = TpCall.initTp(mContext, Boolean.parseBoolean("true"));
            HSTradeManager.getInstance().setTradeHSPlugResultCode(resultCode);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }
}
