/*
 * Lazily created singleton that forwards broker lookups to whatever BrokerParser was last passed
 * to setBrokerParser and reads single fields from the result. Until a parser is set, every lookup
 * returns null and the field getters fall back to their own defaults: null for the H5 version, ""
 * for account mode and "1" for CDN type.
 */
package com.tencent.portfolio.tradex.middleware.common;

import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;

public class TradeMiddleCenter {

    public static String defaultDeviceImei = "default_device_imei";

    /**
     * volatile keeps the double-checked locking in getInstance from handing a half-built instance
     * to another thread.
     */
    private static volatile TradeMiddleCenter instance;
    private BrokerParser brokerParser;

    private TradeMiddleCenter() {
    }

    public static TradeMiddleCenter getInstance() {
        if (instance == null) {
            synchronized (TradeMiddleCenter.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new TradeMiddleCenter();
                }
            }
        }
        return instance;
    }

    public void setBrokerParser(BrokerParser brokerParser) {
        this.brokerParser = brokerParser;
    }

    public BrokerInfoData findBrokerById(String brokerId) {
        if (brokerParser != null) {
            return brokerParser.findBrokerById(brokerId);
        }
        return null;
    }

    public BrokerInfoData findBrokerByCode(String brokerCode) {
        if (brokerParser != null) {
            return brokerParser.findBrokerByCode(brokerCode);
        }
        return null;
    }

    public String getBuildH5Version(String brokerId) {
        BrokerInfoData brokerInfoData = findBrokerById(brokerId);
        if (brokerInfoData != null) {
            return brokerInfoData.mBuildH5Version;
        }
        return null;
    }

    /**
     * A found broker gives its mAccountMode unchanged, so its "0" default passes through; only a
     * missing broker or unset parser gives "".
     */
    public String getAccountMode(String brokerId) {
        BrokerInfoData brokerInfoData = findBrokerById(brokerId);
        if (brokerInfoData != null) {
            return brokerInfoData.mAccountMode;
        }
        return "";
    }

    /**
     * The argument is passed to findBrokerById (a broker id or a page URL). An unknown broker gives
     * "1", not the "" default of mCDNType.
     */
    public String getCdnType(String brokerType) {
        BrokerInfoData brokerInfoData = findBrokerById(brokerType);
        if (brokerInfoData != null) {
            return brokerInfoData.mCDNType;
        }
        return "1";
    }
}
