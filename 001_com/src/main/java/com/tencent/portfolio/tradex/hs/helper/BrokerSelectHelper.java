/*
 * Process-wide lazily created instance holding a public enabled flag and one callback slot;
 * setCallback replaces any earlier callback and clearCallback drops it. getInstance does no
 * locking.
 */
package com.tencent.portfolio.tradex.hs.helper;

public class BrokerSelectHelper {
    private static BrokerSelectHelper instance;

    public interface IBrokerSelectCallback {

    }

    public static BrokerSelectHelper getInstance() {
        if (instance == null) {
            instance = new BrokerSelectHelper();
        }
        return instance;
    }

    private BrokerSelectHelper() { }

    public boolean enabled = false;
    private IBrokerSelectCallback callback;

    public void setCallback(IBrokerSelectCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }
}
