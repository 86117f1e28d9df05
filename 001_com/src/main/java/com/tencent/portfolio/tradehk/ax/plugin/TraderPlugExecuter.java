/*
 * Trading entry point that forwards each middleware command to a TraderPlugExecuterImpl built in
 * initPlug. The commands cover login, account and history queries, buy and sale with their confirm
 * steps, order cancel and update, and two-factor authentication. Until initPlug has run, boolean
 * commands return false, list getters return null, and listener and cancel calls do nothing. Lua
 * adapter lookup and the version string are answered here without the impl.
 */
package com.tencent.portfolio.tradehk.ax.plugin;

import android.content.Context;

import com.tencent.foundation.framework.ILuaAdapter;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.MidWareOrderMethod;
import com.tencent.portfolio.trade.middleware.MidWareTradeConfirm;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;
import com.tencent.portfolio.trade.middleware.PlugEventListener;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 中间件命令执行的一个入口
 *
 */
public class TraderPlugExecuter implements IPlugExecuter {

    /**
     * Created only by initPlug; every forwarding method checks it for null first.
     */
    TraderPlugExecuterImpl mExecuterImpl = null;
    /**
     * The single adapter instance handed out for id 1 by getLuaAdapter.
     */
    private LuaAdapter mLuaAdapter = new LuaAdapter();

    public TraderPlugExecuter() {

    }

    @Override
    public boolean initPlug(Context context) {
        // Each call builds a fresh impl and replaces any earlier one; the return value is whatever
        // the impl's own initPlug reports.
        mExecuterImpl = new TraderPlugExecuterImpl();
        return (mExecuterImpl != null ? mExecuterImpl.initPlug(context) : false);
    }

    @Override
    public boolean execLogin(String certType, String vcode, PlugExcuterCallback callback) {
        // False covers both "not initialised" and a refusal by the impl, so callers cannot tell
        // the two apart from the result.
        return (mExecuterImpl != null ? mExecuterImpl.execLogin(certType, vcode, callback) : false);
    }

    @Override
    public boolean execLogout(HashMap<String, Object> params, PlugExcuterCallback callback) {
        return (mExecuterImpl != null ? mExecuterImpl.execLogout(params, callback) : false);
    }

    @Override
    public boolean execGetAccountInfo(HashMap<String, Object> params, PlugExcuterCallback callback) {
        return (mExecuterImpl != null ? mExecuterImpl.execGetAccountInfo(params, callback) : false);
    }

    @Override
    public boolean execAccountReviewData(HashMap<String, Object> params, String mStartTime, PlugExcuterCallback callback) {
        // The start time is passed through unchanged as a string; no parsing happens here.
        return (mExecuterImpl != null ? mExecuterImpl.execAccountReviewData(params, mStartTime, callback) : false);
    }

    @Override
    public ArrayList<String> getSupportHistoryQueryMethod() {
        // Returns null rather than an empty list when uninitialised, so callers must null-check.
        return (mExecuterImpl != null ? mExecuterImpl.getSupportHistoryQueryMethod() : null);
    }

    @Override
    public boolean execQueryHistory(HashMap<String, Object> params, Context context, String queryType, int mCurrentPage, PlugExcuterCallback callback) {
        // The query type and page number go to the impl as given; paging logic lives there.
        return (mExecuterImpl != null ? mExecuterImpl.execQueryHistory(params, context, queryType, mCurrentPage, callback) : false);
    }

    @Override
    public ArrayList<MidWareOrderMethod> getSupportOrderMethod(int market) {
        // The market code is forwarded unchanged.
        return (mExecuterImpl != null ? mExecuterImpl.getSupportOrderMethod(market) : null);
    }

    @Override
    public boolean execGetDefaultAccountHoldStocks(HashMap<String, Object> params, PlugExcuterCallback callback) {
        return mExecuterImpl != null ? mExecuterImpl.execGetDefaultAccountHoldStocks(params, callback) : false;
    }

    @Override
    public boolean execBuy(HashMap<String, Object> accountInfo, MidWareTradeOrder order, PlugExcuterCallback callback) {
        // A buy takes the order itself, while its confirm step below takes a MidWareTradeConfirm
        // instead.
        return mExecuterImpl != null ? mExecuterImpl.execBuy(accountInfo, order, callback) : false;
    }

    @Override
    public boolean execSale(HashMap<String, Object> accountInfo, MidWareTradeOrder order, PlugExcuterCallback callback) {
        return mExecuterImpl != null ? mExecuterImpl.execSale(accountInfo, order, callback) : false;
    }

    @Override
    public boolean execBuyConfirm(HashMap<String, Object> accountInfo, MidWareTradeConfirm order, PlugExcuterCallback callback) {
        // Confirms a buy, with the same false-when-uninitialised rule as the other commands.
        return mExecuterImpl != null ? mExecuterImpl.execBuyConfirm(accountInfo, order, callback) : false;
    }

    @Override
    public boolean execSaleConfirm(HashMap<String, Object> accountInfo, MidWareTradeConfirm order, PlugExcuterCallback callback) {
        return mExecuterImpl != null ? mExecuterImpl.execSaleConfirm(accountInfo, order, callback) : false;
    }
    
    @Override
    public boolean execQueryTodayOrders(HashMap<String, Object> autoParams,int pageIndex, PlugExcuterCallback callback) {
        // The page index is forwarded as given; this class does no bounds check.
        return (mExecuterImpl != null ? mExecuterImpl.execQueryTodayOrders(autoParams,pageIndex, callback) : false);
    }

    @Override
    public boolean execQueryOrderDetail(HashMap<String, Object> autoParams, MidWareTradeOrder pTradeOrder, PlugExcuterCallback callback) {
        return (mExecuterImpl != null ? mExecuterImpl.execQueryOrderDetail(autoParams, pTradeOrder, callback) : false);
    }

    @Override
    public boolean execCancelOrder(HashMap<String, Object> autoParams, MidWareTradeOrder pTradeOrder, PlugExcuterCallback callback) {
        // Cancelling also has a separate confirm step that takes a MidWareTradeConfirm.
        return (mExecuterImpl != null ? mExecuterImpl.execCancelOrder(autoParams, pTradeOrder, callback) : false);
    }
    
    @Override
    public boolean execCancelOrderConfirm(HashMap<String, Object> autoParams, MidWareTradeConfirm pTradeConfirm, PlugExcuterCallback callback) {
        return (mExecuterImpl != null ? mExecuterImpl.execCancelOrderConfirm(autoParams, pTradeConfirm, callback) : false);
    }

	@Override
	public boolean execUpdateBuyOrder(HashMap<String, Object> parms, MidWareTradeOrder pMidOrder, PlugExcuterCallback callback) {
		return mExecuterImpl != null ? mExecuterImpl.execUpdateBuyOrder(parms, pMidOrder, callback) : false;
	}

	@Override
	public boolean execUpdateSaleOrder(HashMap<String, Object> parms, MidWareTradeOrder pMidOrder, PlugExcuterCallback callback) {
		// The interface's "Sale" naming maps onto the impl's execUpdateSellOrder.
		return mExecuterImpl != null ? mExecuterImpl.execUpdateSellOrder(parms, pMidOrder, callback) : false;
	}
    
	@Override
	public boolean execUpdateBuyConfirm(HashMap<String, Object> parms, MidWareTradeConfirm pMidConfirm, PlugExcuterCallback callback){
		return mExecuterImpl != null ? mExecuterImpl.execUpdateBuyConfirm(parms, pMidConfirm, callback) : false;
	}
	
	@Override
	public boolean execUpdateSaleConfirm(HashMap<String, Object> parms, MidWareTradeConfirm pMidConfirm, PlugExcuterCallback callback){
		// Likewise mapped onto the impl's execUpdateSellConfirm.
		return mExecuterImpl != null ? mExecuterImpl.execUpdateSellConfirm(parms, pMidConfirm, callback) : false;
	}
	
	public boolean execHkAuthenticate(HashMap<String, Object> parms, String pAuthCode, TwoFactorAuthInfo authInfo, PlugExcuterCallback callback){
		// Forwards the entered auth code together with the TwoFactorAuthInfo to the impl for the
		// two-factor step.
		return mExecuterImpl != null ? mExecuterImpl.execHkAuthenticate(parms, pAuthCode, authInfo, callback) : false;
	}
        
        // 给中间件接收事件用的接口
    @Override
    public void addPlugEventListener(PlugEventListener eventListener) {
        // A listener added before initPlug is dropped rather than queued, so registration must
        // come after initialisation.
        if (mExecuterImpl == null) {
            return;
        }
        
        mExecuterImpl.addPlugEventListener(eventListener);
    }

    @Override
    public void removePlugEventListener(PlugEventListener eventListener) {
        // Removal before init is ignored, matching addPlugEventListener.
        if (mExecuterImpl == null) {
            return;
        }

        mExecuterImpl.removePlugEventListener(eventListener);
    }

    @Override
    public void cancelExec(int requestId) {
        // A cancel request before init is silently ignored.
        if (mExecuterImpl == null) {
            return;
        }

        mExecuterImpl.cancelExec(requestId);
    }

    @Override
    public ILuaAdapter getLuaAdapter(int id) {
        // Only id 1 maps to the adapter; any other id yields null.
        if (id == 1) {
            return mLuaAdapter;
        }
        return null;
    }

    @Override
    public String getPlugVersion() {
        // Answered locally without the impl, so the result does not depend on initPlug having run.
        return "";
    }
        
        
}
