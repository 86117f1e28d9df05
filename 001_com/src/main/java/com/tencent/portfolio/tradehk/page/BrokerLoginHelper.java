/*
 * Lazily created singleton that stores one integer under the key "BrokerLoginHelper" through
 * TPMmkvUtil and reads it back, passing 259 as the default.
 */
package com.tencent.portfolio.tradehk.page;

import com.tencent.portfolio.utils.TPMmkvUtil;

public class BrokerLoginHelper {
    private static BrokerLoginHelper instance = null;
    private int value = 256;

    private BrokerLoginHelper() {
    }

    public static BrokerLoginHelper getInstance() {
        if (instance == null) {
            instance = new BrokerLoginHelper();
        }
        return instance;
    }

    public Integer getSavedValue() {
        return TPMmkvUtil.getInt("BrokerLoginHelper", 259);
    }

    public void setSavedValue(int inputValue) {
        TPMmkvUtil.putInt("BrokerLoginHelper", inputValue);
    }
}
