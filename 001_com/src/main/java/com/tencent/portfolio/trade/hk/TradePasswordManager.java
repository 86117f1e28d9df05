/*
 * Hands a password result to the one listener held by a lazily created shared instance.
 * setCallBack replaces any earlier listener, notifyResult forwards all three values to it, and
 * clearCallBack removes it only when the same object is passed, so an old owner cannot drop a
 * newer listener.
 */
package com.tencent.portfolio.trade.hk;

import android.os.Bundle;

public class TradePasswordManager {
    private static TradePasswordManager instance = null;
    private OperateBtnCallBack callBack;

    public static TradePasswordManager getInstance() {
        if (instance == null) {
            instance = new TradePasswordManager();
        }
        return instance;
    }

    public void setCallBack(OperateBtnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Requires a registered callback; with none set, or after it is cleared, this call throws
     * NullPointerException.
     */
    public void notifyResult(boolean isAssets, String password, Bundle bundle) {
        this.callBack.onResult(isAssets, password, bundle);
    }

    /**
     * Clears the registered callback only if it is the one passed in.
     */
    public void clearCallBack(OperateBtnCallBack callBack) {
        if (this.callBack == callBack) {
            this.callBack = null;
        }
    }

    public interface OperateBtnCallBack {
        void onResult(boolean isAssets, String password, Bundle bundle);
    }
}
