/*
 * Exposes the trading plug-in through IPlugExecuter by forwarding each operation to a
 * TraderPlugExecuterImpl built in initPlug. initPlug must therefore run first. Until then, each
 * forwarding method returns false or null, or does nothing in the case of the listener and cancel
 * methods. Once initialised, each boolean or list returned is simply the implementation's answer.
 * Lua scripts come from a LuaAdapter owned by this class rather than from the implementation.
 */
package com.tencent.portfolio.tradehk.gfgh.plugin;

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

public class TraderPlugExecuter implements IPlugExecuter {
	/**
	 * Package-visible and null until initPlug. Each forwarding method below checks it, so calls
	 * made too early return a default instead of throwing.
	 */
	TraderPlugExecuterImpl mExecuterImpl = null;
	private LuaAdapter mLuaAdapter = new LuaAdapter();

	@Override
	public boolean initPlug(Context context) {

		// Each call builds a fresh implementation and drops any earlier one. Listeners registered
		// on the earlier instance through this class stay with that discarded object. The result
		// is the new implementation's own initPlug answer.
		mExecuterImpl = new TraderPlugExecuterImpl();
		if (mExecuterImpl != null)
			return mExecuterImpl.initPlug(context);

		return false;
	}

	@Override
	public boolean execLogin(String uid, String pwd, PlugExcuterCallback plugExcuterCallback) {

		return (mExecuterImpl != null) ? mExecuterImpl.execLogin(uid, pwd, plugExcuterCallback) : false;
	}

	@Override
	public boolean execLogout(HashMap<String, Object> extraFlags, PlugExcuterCallback plugExcuterCallback) {
		// Reports success immediately without touching mExecuterImpl or invoking the callback, so
		// it returns true even before initPlug.
		return  true;
	}

	@Override
	public boolean execGetAccountInfo(HashMap<String, Object> extraFlags, PlugExcuterCallback plugExcuterCallback) {

		return (mExecuterImpl != null) ? mExecuterImpl.execGetAccountInfo(extraFlags, plugExcuterCallback) : false;
	}

	@Override
	public boolean execAccountReviewData(HashMap<String, Object> extraFlags, String bizCode, PlugExcuterCallback plugExcuterCallback) {

		return (mExecuterImpl != null) ? mExecuterImpl.execAccountReviewData(extraFlags, bizCode, plugExcuterCallback) : false;
	}

	@Override
	public ArrayList<String> getSupportHistoryQueryMethod() {

		// Returns null, not an empty list, when called before initPlug, so callers must null-check
		// before iterating.
		return (mExecuterImpl != null) ? mExecuterImpl.getSupportHistoryQueryMethod() : null;
	}

	@Override
	public boolean execQueryHistory(HashMap<String, Object> extraFlags, Context context, String uid, int biz, PlugExcuterCallback plugExcuterCallback) {
		return (mExecuterImpl != null) ? mExecuterImpl.execQueryHistory(extraFlags, context, uid, biz, plugExcuterCallback) : false;
	}

	@Override
	public ArrayList<MidWareOrderMethod> getSupportOrderMethod(int vcType) {

		// Follows the same null-before-init rule as the history query list, and vcType is passed
		// through unchanged.
		return (mExecuterImpl != null) ? mExecuterImpl.getSupportOrderMethod(vcType) : null;
	}

	@Override
	public boolean execBuy(HashMap<String, Object> extraFlags, MidWareTradeOrder order, PlugExcuterCallback plugExcuterCallback) {

		return (mExecuterImpl != null) ? mExecuterImpl.execBuy(extraFlags, order, plugExcuterCallback) : false;
	}

	@Override
	public boolean execSale(HashMap<String, Object> extraFlags, MidWareTradeOrder order, PlugExcuterCallback plugExcuterCallback) {

		return (mExecuterImpl != null) ? mExecuterImpl.execSale(extraFlags, order, plugExcuterCallback) : false;
	}

	@Override
	public boolean execBuyConfirm(HashMap<String, Object> extraFlags, MidWareTradeConfirm confirm, PlugExcuterCallback plugExcuterCallback) {

		return (mExecuterImpl != null) ? mExecuterImpl.execBuyConfirm(extraFlags, confirm, plugExcuterCallback) : false;
	}

	@Override
	public boolean execSaleConfirm(HashMap<String, Object> extraFlags, MidWareTradeConfirm confirm, PlugExcuterCallback plugExcuterCallback) {

		return (mExecuterImpl != null) ? mExecuterImpl.execSaleConfirm(extraFlags, confirm, plugExcuterCallback) : false;
	}

	@Override
	public boolean execGetDefaultAccountHoldStocks(HashMap<String, Object> extraFlags, PlugExcuterCallback plugExcuterCallback) {

		return (mExecuterImpl != null) ? mExecuterImpl.execGetDefaultAccountHoldStocks(extraFlags, plugExcuterCallback) : false;
	}

	@Override
	public boolean execQueryTodayOrders(HashMap<String, Object> extraFlags, int vcType, PlugExcuterCallback plugExcuterCallback) {
		return (mExecuterImpl != null) ? mExecuterImpl.execQueryTodayOrders(extraFlags, vcType, plugExcuterCallback) : false;
	}

	@Override
	public boolean execQueryOrderDetail(HashMap<String, Object> extraFlags, MidWareTradeOrder order, PlugExcuterCallback plugExcuterCallback) {

		return (mExecuterImpl != null) ? mExecuterImpl.execQueryOrderDetail(extraFlags, order, plugExcuterCallback) : false;
	}

	@Override
	public boolean execUpdateBuyOrder(HashMap<String, Object> extraFlags, MidWareTradeOrder order, PlugExcuterCallback plugExcuterCallback) {
		return (mExecuterImpl != null) ? mExecuterImpl.execUpdateBuyOrder(extraFlags, order, plugExcuterCallback) : false;
	}

	@Override
	public boolean execUpdateSaleOrder(HashMap<String, Object> extraFlags, MidWareTradeOrder order, PlugExcuterCallback plugExcuterCallback) {

		// The interface's Sale names map to Sell names on the implementation, here and in
		// execUpdateSaleConfirm. Buy and sale updates stay on separate implementation methods.
		return (mExecuterImpl != null) ? mExecuterImpl.execUpdateSellOrder(extraFlags, order, plugExcuterCallback) : false;
	}

	@Override
	public boolean execUpdateBuyConfirm(HashMap<String, Object> extraFlags, MidWareTradeConfirm confirm, PlugExcuterCallback plugExcuterCallback) {

		return (mExecuterImpl != null) ? mExecuterImpl.execUpdateBuyConfirm(extraFlags, confirm, plugExcuterCallback) : false;
	}

	@Override
	public boolean execUpdateSaleConfirm(HashMap<String, Object> extraFlags, MidWareTradeConfirm confirm, PlugExcuterCallback plugExcuterCallback) {

		return (mExecuterImpl != null) ? mExecuterImpl.execUpdateSellConfirm(extraFlags, confirm, plugExcuterCallback) : false;
	}

	@Override
	public boolean execCancelOrder(HashMap<String, Object> extraFlags, MidWareTradeOrder order, PlugExcuterCallback plugExcuterCallback) {
		return (mExecuterImpl != null) ? mExecuterImpl.execCancelOrder(extraFlags, order, plugExcuterCallback) : false;
	}

	@Override
	public boolean execCancelOrderConfirm(HashMap<String, Object> extraFlags, MidWareTradeConfirm confirm, PlugExcuterCallback plugExcuterCallback) {
		return (mExecuterImpl != null) ? mExecuterImpl.execCancelOrderConfirm(extraFlags, confirm, plugExcuterCallback) : false;
	}

	@Override
	public void addPlugEventListener(PlugEventListener eventListener) {
		// A listener added before initPlug is dropped, not queued, so it must be added again once
		// the implementation exists.
		if (mExecuterImpl != null) {
			mExecuterImpl.addPlugEventListener(eventListener);
		}
	}

	@Override
	public void removePlugEventListener(PlugEventListener eventListener) {
		if (mExecuterImpl != null) {
			mExecuterImpl.removePlugEventListener(eventListener);
		}
	}

	@Override
	public String getPlugVersion() {

		return "";
	}

	@Override
	public ILuaAdapter getLuaAdapter(int biz) {
		// Only biz 1 receives the shared LuaAdapter, and every other value yields null. The same
		// adapter instance is returned on each call.
		if(biz == 1) {
			return mLuaAdapter;
		}
		return null;
	}

	@Override
	public void cancelExec(int vcType) {
		// vcType passes straight through, and before initPlug the cancel does nothing.
		if (mExecuterImpl != null) {
			mExecuterImpl.cancelExec(vcType);
		}
	}

	public boolean execHkAuthenticate(HashMap<String, Object> extraFlags, String uid, TwoFactorAuthInfo authInfo, PlugExcuterCallback plugExcuterCallback) {

		// Forwards the two-factor check with uid and authInfo unchanged, and returns false before
		// initPlug.
		return (mExecuterImpl != null) ? mExecuterImpl.execHkAuthenticate(extraFlags, uid, authInfo, plugExcuterCallback) : false;
	}

	public boolean execRequestVerifyCode(HashMap<String, Object> extraFlags, HKAuthDeviceInfo deviceInfo, TwoFactorAuthInfo authInfo, PlugExcuterCallback plugExcuterCallback) {

		// Passes the device and auth info through to request a verification code, and returns
		// false before initPlug.
		return (mExecuterImpl != null) ? mExecuterImpl.execRequestVerifyCode(extraFlags, deviceInfo, authInfo, plugExcuterCallback) : false;
	}

	public boolean execReSendVerifyCodeRequest(HashMap<String, Object> extraFlags, HKAuthDeviceInfo deviceInfo, TwoFactorAuthInfo authInfo, PlugExcuterCallback plugExcuterCallback) {

		// Like the request above, returns false before initPlug and otherwise returns the
		// implementation's answer.
		return (mExecuterImpl != null) ? mExecuterImpl.execRequestVerifyCode(extraFlags, deviceInfo, authInfo, plugExcuterCallback) : false;
	}

}
