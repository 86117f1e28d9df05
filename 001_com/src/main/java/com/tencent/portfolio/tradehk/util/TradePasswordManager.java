/*
 * Keeps one process-wide password-result callback. A screen registers with setCallBack, and
 * notifyResult forwards each result to that callback. clearCallBack removes the registration only
 * while the caller still owns it, so an older screen's cleanup cannot drop a newer registration.
 */
package com.tencent.portfolio.tradehk.util;

import android.os.Bundle;

public class TradePasswordManager {

    private OperateBtnCallBack callBack;
    private static TradePasswordManager instance = null;

    public static TradePasswordManager getInstance(){
        if (instance==null){
            instance = new TradePasswordManager();
        }
        return instance;
    }

    public void setCallBack(OperateBtnCallBack callBack) {
        this.callBack = callBack;
    }
    public void notifyResult(boolean result,String pwd,Bundle bundle){
        callBack.onResult(result,pwd,bundle);
    }

    /**
     * Clears the registered callback only if it is the one passed in.
     */
    public void clearCallBack(OperateBtnCallBack callBack){
        if (this.callBack == callBack) {
            this.callBack = null;
        }
    }

    public interface OperateBtnCallBack{
        void onResult(boolean result,String pwd,Bundle orderTabInfo);
    }
}
