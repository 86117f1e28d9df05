/*
 * Fronts a trading channel by forwarding each IPlugExecuter call to a TraderPlugExecuterImpl that
 * initPlug creates. It also keeps a fixed LuaAdapter for Lua script lookups. The delegate field
 * stays null until initPlug runs, so initPlug must come first. Before it, every boolean operation
 * returns false, the two support-list queries return null, and cancel and listener calls do
 * nothing. Once the delegate exists, each method passes its arguments through unchanged and
 * returns the delegate's result.
 */
package com.tencent.portfolio.tradehk.ht.plugin;

import android.content.Context;

import com.tencent.foundation.framework.ILuaAdapter;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.MidWareOrderMethod;
import com.tencent.portfolio.trade.middleware.MidWareTradeConfirm;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;
import com.tencent.portfolio.trade.middleware.PlugEventListener;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.two.factor.HKAuthDeviceInfo;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交易通道
 *
 */
public class TraderPlugExecuter implements IPlugExecuter {
    /**
     * Created together with the executer and independent of initPlug, so getLuaAdapter can hand it
     * out even before the delegate exists.
     */
    private LuaAdapter mLuaAdapter = new LuaAdapter();
    /**
     * Null until initPlug assigns it. Each forwarding method below checks it first and returns
     * false or null, or does nothing.
     */
    private TraderPlugExecuterImpl mExecuterImpl = null;

    /**
     * Builds a new delegate on every call, replacing any earlier one, and returns whatever the
     * delegate's own initPlug returns. A false result still leaves the new instance in place, so
     * later calls forward to it instead of stopping at the null guard.
     */
    @Override
    public boolean initPlug(Context context) {
        mExecuterImpl = new TraderPlugExecuterImpl();
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.initPlug(context);
    }

    /**
     * Credentials go to the delegate untouched. Before initPlug this returns false without ever
     * invoking the callback.
     */
    @Override
    public boolean execLogin(String account, String pwd, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execLogin(account, pwd, callback);
    }

    @Override
    public boolean execLogout(HashMap<String, Object> configMap, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execLogout(configMap, callback);
    }

    @Override
    public boolean execGetAccountInfo(HashMap<String, Object> configMap, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execGetAccountInfo(configMap, callback);
    }
    @Override
    public boolean execAccountReviewData(HashMap<String, Object> configMap, String currencyType, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execAccountReviewData(configMap, currencyType, callback);
    }

    /**
     * Returns null, not an empty list, before initPlug, so callers must null-check before
     * iterating.
     */
    @Override
    public ArrayList<String> getSupportHistoryQueryMethod() {
        if (null == mExecuterImpl) return null;

        return mExecuterImpl.getSupportHistoryQueryMethod();
    }

    /**
     * The requestId is passed through unchanged. cancelExec forwards ids to the same delegate.
     */
    @Override
    public boolean execQueryHistory(HashMap<String, Object> configMap, Context context, String method, int requestId, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execQueryHistory(configMap, context, method, requestId, callback);
    }

    @Override
    public boolean execGetDefaultAccountHoldStocks(HashMap<String, Object> configMap, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execGetDefaultAccountHoldStocks(configMap, callback);
    }

    /**
     * bsType is passed through without being interpreted here. As with the history query methods,
     * the result is null before initPlug.
     */
    @Override
    public ArrayList<MidWareOrderMethod> getSupportOrderMethod(int bsType) {
        if (null == mExecuterImpl) return null;

        return mExecuterImpl.getSupportOrderMethod(bsType);
    }

    /**
     * Placing an order and confirming it are separate calls, such as execBuy then execBuyConfirm,
     * and likewise for sale, update and cancel. This class imposes no order between them and
     * forwards each one independently.
     */
    @Override
    public boolean execBuy(HashMap<String, Object> configMap, MidWareTradeOrder order, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execBuy(configMap, order, callback);
    }

    @Override
    public boolean execSale(HashMap<String, Object> configMap, MidWareTradeOrder order, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execSale(configMap, order, callback);
    }

    @Override
    public boolean execBuyConfirm(HashMap<String, Object> configMap, MidWareTradeConfirm confirm, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execBuyConfirm(configMap, confirm, callback);
    }

    @Override
    public boolean execSaleConfirm(HashMap<String, Object> configMap, MidWareTradeConfirm confirm, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execSaleConfirm(configMap, confirm, callback);
    }

    @Override
    public boolean execQueryTodayOrders(HashMap<String, Object> configMap, int requestId, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execQueryTodayOrders(configMap, requestId, callback);
    }

    @Override
    public boolean execQueryOrderDetail(HashMap<String, Object> configMap, MidWareTradeOrder order, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execQueryOrderDetail(configMap, order, callback);
    }

    @Override
    public boolean execUpdateBuyOrder(HashMap<String, Object> configMap, MidWareTradeOrder order, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execUpdateBuyOrder(configMap, order, callback);
    }

    @Override
    public boolean execUpdateSaleOrder(HashMap<String, Object> configMap, MidWareTradeOrder order, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execUpdateSaleOrder(configMap, order, callback);
    }

    @Override
    public boolean execUpdateBuyConfirm(HashMap<String, Object> configMap, MidWareTradeConfirm confirm, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execUpdateBuyConfirm(configMap, confirm, callback);
    }

    @Override
    public boolean execUpdateSaleConfirm(HashMap<String, Object> configMap, MidWareTradeConfirm confirm, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execUpdateSaleConfirm(configMap, confirm, callback);
    }

    @Override
    public boolean execCancelOrder(HashMap<String, Object> configMap, MidWareTradeOrder order, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execCancelOrder(configMap, order, callback);
    }

    @Override
    public boolean execCancelOrderConfirm(HashMap<String, Object> configMap, MidWareTradeConfirm confirm, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execCancelOrderConfirm(configMap, confirm, callback);
    }

    /**
     * Silently ignored before initPlug, so the caller gets no signal that nothing was cancelled.
     */
    @Override
    public void cancelExec(int requestId) {
        if (null == mExecuterImpl) return;

        mExecuterImpl.cancelExec(requestId);
    }

    /**
     * A listener added before initPlug is dropped, not queued, and a later initPlug will not
     * deliver events to it. Register listeners after initialization.
     */
    @Override
    public void addPlugEventListener(PlugEventListener plugEventListener) {
        if (null == mExecuterImpl) return;

        mExecuterImpl.addPlugEventListener(plugEventListener);
    }

    /**
     * Removal targets the current delegate only, so it does not reach a delegate replaced by a
     * repeated initPlug.
     */
    @Override
    public void removePlugEventListener(PlugEventListener plugEventListener) {
        if (null == mExecuterImpl) return;

        mExecuterImpl.removePlugEventListener(plugEventListener);
    }

    /**
     * Only type 1 maps to an adapter, the shared mLuaAdapter instance. Any other value yields
     * null, and neither case depends on initPlug.
     */
    @Override
    public ILuaAdapter getLuaAdapter(int type) {
        if (1 == type)
            return mLuaAdapter;

        return null;
    }

    /**
     * Passes all three password strings through without comparing newPassword and confirmPassword
     * here.
     */
    public boolean execChangePassword(HashMap<String, Object> configMap, String origPassword,
                                      String newPassword, String confirmPassword, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;

        return mExecuterImpl.execChangePassword(configMap, origPassword, newPassword, confirmPassword, callback);
    }
    /**
     * diffCode and authInfo are forwarded as given. Like the other extra methods, this returns
     * false until initPlug has run.
     */
    public boolean execHkAuthenticate(HashMap<String, Object> configMap, String diffCode, TwoFactorAuthInfo authInfo,
                                      PlugExcuterCallback callback) {

        if (null == mExecuterImpl) return false;
        return mExecuterImpl.execHkAuthenticate(configMap, diffCode, authInfo, callback);
    }
    public boolean execRequestVerifyCode(HashMap<String, Object> configMap, HKAuthDeviceInfo tradeRcAuthInfo,
        TwoFactorAuthInfo authInfo, PlugExcuterCallback callback) {

        if (null == mExecuterImpl) return false;
        return mExecuterImpl.execRequestVerifyCode(configMap, tradeRcAuthInfo, authInfo, callback);
    }
    /**
     * Forwards to the delegate's execRequestVerifyCode with the same arguments, so a resend makes
     * the same delegate call as the first verify-code request.
     */
    public boolean execReSendVerifyCodeRequest(HashMap<String, Object> configMap, HKAuthDeviceInfo tradeRcAuthInfo,
                                               TwoFactorAuthInfo authInfo, PlugExcuterCallback callback) {
        if (null == mExecuterImpl) return false;
        return mExecuterImpl.execRequestVerifyCode(configMap, tradeRcAuthInfo, authInfo, callback);
    }

    /**
     * Returns a constant without consulting the delegate, so the value is the same before and
     * after initPlug.
     */
    @Override
    public String getPlugVersion(){
        return "";
    }
}
