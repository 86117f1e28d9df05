/*
 * Holds the Hong Kong trade login state in one singleton, created when getInstance is first
 * called: the login params, the trader info and the time of the last login. markLoginTime records
 * the login moment. checkLoginValid treats the state as valid only while params and trader info
 * are both set and less than five minutes have passed; otherwise it wipes all three fields through
 * clearLoginState.
 */
package com.tencent.portfolio.tradehk.validity;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

import java.util.HashMap;

public class HKValidityManager {

    private static class SingleInstanceHolder{
        private static HKValidityManager INSTANCE = new HKValidityManager();
    }

    private HKValidityManager() {}

    public static HKValidityManager getInstance(){
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Only a trader whose ID is exactly "H001" counts; null info gives false.
     */
    public boolean isHkTrader(HKTraderInfo hkTraderInfo){
        return hkTraderInfo!=null && "H001".equals(hkTraderInfo.mTraderID);
    }

    private HashMap<String, Object> params = null;
    private HKTraderInfo traderInfo = null;

    private long lastLoginTime = -1L;

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }
    public HKTraderInfo getTraderInfo(){
        return traderInfo;
    }
    public void setTraderInfo(HKTraderInfo traderInfo) {
        this.traderInfo = traderInfo;
    }

    //获取登录状态是否还有效
    public boolean checkLoginValid(){
        boolean isValidity = false;
        if (params!=null && traderInfo!=null){
            //登录态参数存在，且登录时间小于5分钟
            if (elapsedSinceLogin() < 5 * 60 * 1000 && elapsedSinceLogin()!=-1) isValidity = true;
        }
        if (!isValidity){
            //如果不处于有效期，则清空相关登录态参数
            clearLoginState();
            QLog.de("HKTrade","港股交易登录态过期，重置相关变量字段");
        }
        else {
            QLog.de("HKTrade","港股交易登录态未过期，直接跳转到持仓页");
        }
        return isValidity;
    }
    public void markLoginTime(){
        lastLoginTime = System.currentTimeMillis();
    }
    public void clearLoginState(){
        lastLoginTime = -1L;
        params = null;
        traderInfo = null;
    }
    /**
     * Returns -1 when no login time is marked, so the != -1 test in checkLoginValid rejects the
     * unset case; a login 200000 ms ago gives 200000, which is under the 300000 ms limit.
     */
    private long elapsedSinceLogin(){
        return lastLoginTime < 0 ? lastLoginTime : (System.currentTimeMillis() - lastLoginTime);
    }
}
