package com.tencent.portfolio.tradex.hs.account.data;

import java.util.Map;

import org.json.JSONObject;

public class TradeBST {

    public String status;
    public boolean sessionTimeout = false;
    public Map<String, String> historyMap;
    public JSONObject loginInfo;

    /**
     * Only "1" counts as open, compared case-insensitively. A null status gives false rather than
     * throwing, because the call is made on the literal.
     */
    public boolean isOpen() {
        if ("1".equalsIgnoreCase(status)) {
            return true;
        }
        return false;
    }
}
