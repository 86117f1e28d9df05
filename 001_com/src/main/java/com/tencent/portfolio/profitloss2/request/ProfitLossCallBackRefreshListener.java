/*
 * Holds one process-wide refresh callback in a singleton created at class load. setCallback
 * replaces any earlier callback. removeCallback clears the slot only if it still holds that same
 * object.
 */
package com.tencent.portfolio.profitloss2.request;

public class ProfitLossCallBackRefreshListener {
    private static ProfitLossCallBackRefreshListener instance = new ProfitLossCallBackRefreshListener();
    private ProfitLossCallBackInterface callback = null;

    public static ProfitLossCallBackRefreshListener getInstance() {
        return instance;
    }

    public void setCallback(ProfitLossCallBackInterface refreshCallback) {
        this.callback =  refreshCallback;
    }

    public ProfitLossCallBackInterface getCallback() {
        return this.callback;
    }

    public void removeCallback(ProfitLossCallBackInterface refreshCallback) {
        // The identity check stops a late removal by one listener from clearing a callback another
        // listener set afterwards.
        if (this.callback == refreshCallback) {
            this.callback = null;
        }
    }

    public interface ProfitLossCallBackInterface {
        void onRefresh();
    }
}
