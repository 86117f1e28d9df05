/*
 * Lazily created singleton that holds one broker-selection callback, which callers set, fetch and
 * clear. It also exposes a public mutable boolean flag that starts as false.
 */
package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.transaction.data.BrokerInfoData;

public class BrokerSelectHelper {

    public interface IBrokerSelectCallback {
        public void helpSeletToNative();

        public void helpSeletToWebView(boolean isBrokerSelect, BrokerInfoData brokerInfoData);
    }

    private static BrokerSelectHelper sBrokerSelectHelper = null;

    private IBrokerSelectCallback mIBrokerSelectCallback;

    public boolean mFlag = false;

    private BrokerSelectHelper() {

    }

    public static BrokerSelectHelper getInstance() {
        if (sBrokerSelectHelper == null) {
            sBrokerSelectHelper = new BrokerSelectHelper();
        }

        return sBrokerSelectHelper;
    }

    public void setBrokerSelectHelper(IBrokerSelectCallback iBrokerSelectCallback) {
        mIBrokerSelectCallback = iBrokerSelectCallback;
    }

    public IBrokerSelectCallback getIBrokerSelectCallback() {
        return mIBrokerSelectCallback;
    }

    /**
     * After this call getIBrokerSelectCallback returns null until a callback is set again.
     */
    public void removeBrokerSeletHelper() {
        mIBrokerSelectCallback = null;
    }
}
