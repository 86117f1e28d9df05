/*
 * Keeps one app-wide record of a Hong Kong trading login (saved login data, trader info and login
 * time) so a later visit can reuse it. Callers store the data with setLoginData and setTraderInfo
 * and stamp the time with recordLoginTime. isLoginValid accepts the record for under five minutes
 * and wipes all three once the check fails.
 */
package com.tencent.portfolio.trade.hk.validity;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

import java.util.HashMap;

public class HKValidityManager {
    private long lastLoginTime = -1;
    private HashMap<String, Object> loginData = null;
    private HKTraderInfo traderInfo = null;

    private HKValidityManager() {
    }

    private static class SingleInstanceHolder {
        private static HKValidityManager instance = new HKValidityManager();
    }

    public static HKValidityManager getInstance() {
        return SingleInstanceHolder.instance;
    }

    public boolean isHKTrader(HKTraderInfo info) {
        return info != null && "H001".equals(info.mTraderID);
    }


    /**
     * 获取保存的登录信息
     */
    public HashMap<String, Object> getLoginData() {
        return loginData;
    }

    public void setLoginData(HashMap<String, Object> loginData) {
        this.loginData = loginData;
    }

    /**
     * 获取保存的重新登录数据
     */
    public HKTraderInfo getTraderInfo() {
        return this.traderInfo;
    }

    public void setTraderInfo(HKTraderInfo traderInfo) {
        this.traderInfo = traderInfo;
    }

    /**
     * 登录有效性校验
     */
    public boolean isLoginValid() {
        boolean isValid = false;
        // All three parts must be set. For example, a login recorded at t=1000 ms passes at
        // t=200000 (199000 elapsed) and fails at t=301000, because 300000 is not below the limit.
        if (loginData != null && traderInfo != null && getElapsedSinceLogin() < 300000 && getElapsedSinceLogin() != -1) {
            isValid = true;
        }
        //如果登录态已经过期，清理之前保存的重新登录时需要的各变量
        if (!isValid) {
            clearLoginState();
            QLog.de("HKTrade", "港股交易登录态过期，重置相关变量字段");
        } else {
            QLog.de("HKTrade", "港股交易登录态未过期，直接跳转到持仓页");
        }
        return isValid;
    }

    public void recordLoginTime() {
        lastLoginTime = System.currentTimeMillis();
    }

    public void clearLoginState() {
        lastLoginTime = -1;
        loginData = null;
        traderInfo = null;
    }

    private long getElapsedSinceLogin() {
        // After clearLoginState, or before any recordLoginTime, this returns the -1 marker instead
        // of an elapsed time.
        return lastLoginTime < 0 ? lastLoginTime : System.currentTimeMillis() - lastLoginTime;
    }
}
