/*
 * Carries a buy/sell-point query result: a status flag, a session-timeout marker, daily and
 * per-minute maps keyed by string, an existence flag and raw login JSON.
 */
package com.tencent.portfolio.tradex.hs.account.data;

import java.util.List;
import java.util.Map;

import com.example.libinterfacemodule.modules.bean.BSTBean;

import org.json.JSONObject;

public class TradeBST {

    public String status;
    public boolean sessionTimeout = false;
    public Map<String, String> historyMap;
    public Map<String, String> todayMap;
    public Map<String, List<BSTBean>> historyMinuteMap;
    public Map<String, List<BSTBean>> todayMinuteMap;
    public String bstExist;
    public JSONObject loginInfo;

    /**
     * True only for status "1", ignoring case; null or any other value gives false.
     */
    public boolean isOpen() {
        if ("1".equalsIgnoreCase(status)) {
            return true;
        }
        return false;
    }

    /**
     * Whether the account has any buy/sell points at all ("bst_exist" of "1").
     */
    public boolean isExistBST() {
        return "1".equals(bstExist);
    }
}
