/*
 * Holds a switch and a url; isBkdTest is true only when the switch equals "1", ignoring case.
 */
package com.tencent.portfolio.tradex.hs.data;

/**
 * Description: 测试环境券商bkd配置
 */

public class BrokerBkdConfig {

    public String switchString;
    public String url;

    public boolean isBkdTest() {
        if ("1".equalsIgnoreCase(switchString)) {
            return true;
        }
        return false;
    }
}
