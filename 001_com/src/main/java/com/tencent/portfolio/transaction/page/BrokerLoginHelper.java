/*
 * Lazily created singleton that holds one login callback, which callers register, fetch and clear.
 * It also stores an entry-point value, meant for the FROM_ constants, in multi-process MMKV
 * storage under the BROKER_LOGIN_FROM_TPYE key. setData writes that value and getData reads it
 * back.
 */
package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.utils.TPMmkvUtil;

public class BrokerLoginHelper {
    public static final int FROM_HSTAB_FRAGMENT = 0x102;
    public static final int FROM_STOCK_DETAILS = 0x103;

    public static final String BROKER_LOGIN_FROM_TPYE = "BrokerLoginHelper";

    public interface IBrokerLoginCallback {
        public void helpLoginToNative();

        public void helpLoginToWebView(boolean isBrokerLogin, BrokerInfoData brokerInfoData);
    }

    private static BrokerLoginHelper sBrokerLoginHelper = null;
    private IBrokerLoginCallback mIBrokerLoginCallback;
    private int mFlag = 0x100;
    private int mBrokerId;

    private BrokerLoginHelper() {

    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static BrokerLoginHelper getInstance() {
        if (sBrokerLoginHelper == null) {
            sBrokerLoginHelper = new BrokerLoginHelper();
        }

        return sBrokerLoginHelper;
    }

    public void setBrokerSelectHelper(IBrokerLoginCallback iBrokerLoginCallback) {
        mIBrokerLoginCallback = iBrokerLoginCallback;
    }

    public IBrokerLoginCallback getIBrokerLoginCallback() {
        return mIBrokerLoginCallback;
    }

    public void removeBrokerLoginHelper() {
        mIBrokerLoginCallback = null;
    }

    /**
     * Reads the stored entry point, passing FROM_STOCK_DETAILS as the fallback value.
     */
    public Integer getData() {
        return TPMmkvUtil.getMultiProcessInt(BROKER_LOGIN_FROM_TPYE, FROM_STOCK_DETAILS);
    }

    /**
     * The broker the open-account entry was taken for (the logged-out trade view's broker).
     */
    public void setBrokerId(int brokerId) {
        mBrokerId = brokerId;
    }

    /**
     * Writes under the same key that getData reads.
     */
    public void setData(int val) {
        TPMmkvUtil.putMultiProcessInt(BROKER_LOGIN_FROM_TPYE, val);
    }
}
