/*
 * Holds a switch string and a URL; isBkdTest is true only for "1", false for null.
 */
package com.tencent.portfolio.tradex.middleware.hs.data;

/**
 * 券商的bkd配置信息
 */
public class BrokerBkdConfig {
    public String switchString;
    public String url;

    public boolean isBkdTest() {
        return "1".equalsIgnoreCase(switchString);
    }
}
