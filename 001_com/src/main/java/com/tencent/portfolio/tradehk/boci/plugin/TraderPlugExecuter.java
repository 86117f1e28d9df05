/*
 * Exposes the BOCI trading plugin through IPlugExecuter by forwarding each call to a
 * TraderPlugExecuterImpl held in mExecuterImpl. initPlug must run first, because it builds the
 * implementation and returns that implementation's init result. Until then every forwarding method
 * does nothing and returns false, null or void. After that, arguments and callbacks pass through
 * unchanged, and the boolean or list comes straight from the implementation. The Lua adapter is
 * the only thing answered locally, and it is chosen by currency type.
 */
package com.tencent.portfolio.tradehk.boci.plugin;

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
 * 交易插件代理类
 * <p>
 * 具体逻辑实现请见 {@link TraderPlugExecuterImpl}
 */
public class TraderPlugExecuter implements IPlugExecuter
{
	/**
	 * Stays null until initPlug runs, and every forwarding method checks it and returns early
	 * while it is null.
	 */
	TraderPlugExecuterImpl mExecuterImpl = null;
	private LuaAdapter mLuaAdapter = new LuaAdapter();

	@Override
	public String getPlugVersion() {
		// Reports an empty version string rather than anything from the implementation.
		return "";
	}

	@Override
	public boolean initPlug(Context context) {
		// Each call builds a fresh implementation and replaces the previous one. Any state held by
		// the earlier instance, such as its event listeners, is then no longer reached through
		// this proxy.
		mExecuterImpl = new TraderPlugExecuterImpl();
		if (mExecuterImpl == null) {
			return false;
		}
		return mExecuterImpl.initPlug(context);
	}

	@Override
	public boolean execLogin(String userid, String password, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		// Before initPlug this returns false without invoking the callback, so callers cannot rely
		// on the callback alone to learn the outcome.
		return mExecuterImpl.execLogin(userid, password, callback);
	}

	@Override
	public boolean execLogout(HashMap<String, Object> extraInfo, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execLogout(extraInfo, callback);
	}

	@Override
	public boolean execGetAccountInfo(HashMap<String, Object> extraInfo, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execGetAccountInfo(extraInfo,callback);
	}

	@Override
	public boolean execAccountReviewData(HashMap<String, Object> extraInfo, String market ,PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execAccountReviewData(extraInfo,market,callback);
	}

	@Override
	public boolean execBuy(HashMap<String, Object> extraInfo, MidWareTradeOrder order, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execBuy(extraInfo,order,callback);
	}

	@Override
	public boolean execSale(HashMap<String, Object> extraInfo, MidWareTradeOrder order, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execSale(extraInfo,order,callback);
	}

	@Override
	public boolean execBuyConfirm(HashMap<String, Object> extraInfo, MidWareTradeConfirm confirm, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execBuyConfirm(extraInfo,confirm,callback);
	}

	@Override
	public boolean execSaleConfirm(HashMap<String, Object> extraInfo, MidWareTradeConfirm confirm, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execSaleConfirm(extraInfo,confirm,callback);
	}

	@Override
	public boolean execUpdateBuyOrder(HashMap<String, Object> extraInfo, MidWareTradeOrder order, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execUpdateBuyOrder(extraInfo,order,callback);
	}

	@Override
	public boolean execUpdateSaleOrder(HashMap<String, Object> extraInfo, MidWareTradeOrder order, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execUpdateBuyOrder(extraInfo,order,callback);
	}

	@Override
	public boolean execUpdateBuyConfirm(HashMap<String, Object> extraInfo, MidWareTradeConfirm confirm, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execUpdateBuyConfirm(extraInfo,confirm,callback);
	}

	@Override
	public boolean execUpdateSaleConfirm(HashMap<String, Object> extraInfo,MidWareTradeConfirm confirm, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execUpdateBuyConfirm(extraInfo,confirm,callback);
	}

	@Override
	public boolean execQueryTodayOrders(HashMap<String, Object> extraInfo, int currencyType, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		// currencyType is passed on unchanged to the implementation.
		return mExecuterImpl.execQueryTodayOrders(extraInfo,currencyType,callback);
	}

	@Override
	public boolean execQueryOrderDetail(HashMap<String, Object> extraInfo, MidWareTradeOrder order,PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execQueryOrderDetail(extraInfo,order,callback);
	}

	@Override
	public boolean execCancelOrder(HashMap<String, Object> extraInfo, MidWareTradeOrder order, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execCancelOrder(extraInfo,order,callback);
	}

	@Override
	public boolean execCancelOrderConfirm(HashMap<String, Object> extraInfo,MidWareTradeConfirm confirm, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execCancelOrderConfirm(extraInfo,confirm,callback);
	}

	@Override
	public boolean execQueryHistory(HashMap<String, Object> extraInfo, Context context, String method, int currencyType,
			PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		// The Context and the method string go to the implementation unchanged.
		return mExecuterImpl.execQueryHistory(extraInfo, context, method, currencyType, callback);
	}

	@Override
	public ArrayList<MidWareOrderMethod> getSupportOrderMethod(int currencyType) {
		// Returns null rather than an empty list before initPlug, so callers that iterate the
		// result must check for null.
		if (mExecuterImpl == null)
			return null;

		return mExecuterImpl.getSupportOrderMethod(currencyType);
	}

	@Override
	public boolean execGetDefaultAccountHoldStocks(HashMap<String, Object> extraInfo, PlugExcuterCallback callback) {
		if (mExecuterImpl == null)
			return false;

		return mExecuterImpl.execGetDefaultAccountHoldStocks(extraInfo,callback);
	}

	@Override
	public ArrayList<String> getSupportHistoryQueryMethod() {
		if (mExecuterImpl == null)
			return null;

		return mExecuterImpl.getSupportHistoryQueryMethod();
	}

	@Override
	public void addPlugEventListener(PlugEventListener listener) {
		if (mExecuterImpl == null)
			return;

		// A listener added before initPlug is silently dropped and receives no plugin events.
		mExecuterImpl.addPlugEventListener(listener);
	}

	@Override
	public void removePlugEventListener(PlugEventListener listener) {
		if (mExecuterImpl == null)
			return;

		// Removal is also ignored before initPlug, and after a re-init it reaches only the new
		// implementation.
		mExecuterImpl.removePlugEventListener(listener);
	}

	@Override
	public void cancelExec(int code) {
		if (mExecuterImpl == null)
			return;

		// The code is handed to the implementation as given, and before initPlug the request is
		// ignored.
		mExecuterImpl.cancelExec(code);
	}

	@Override
	public ILuaAdapter getLuaAdapter(int currencyType) {
		// Only currency type 1 gets the shared LuaAdapter instance, and every other type gets
		// null.
		if (currencyType == 1){
			return mLuaAdapter;
		}else {
			return null;
		}

	}

	public boolean execHkAuthenticate(HashMap<String, Object> extraInfo, String switchItem, TwoFactorAuthInfo twoFactorAuthInfo, PlugExcuterCallback callback) {
		if (mExecuterImpl == null){
			return false;
		}
		// Two-factor authentication uses the same guard: it returns false before initPlug and
		// otherwise returns the implementation's result.
		return mExecuterImpl.execHkAuthenticate(extraInfo,switchItem, twoFactorAuthInfo, callback);
	}

	public boolean execRequestVerifyCode(HashMap<String, Object> extraInfo, HKAuthDeviceInfo deviceInfo, TwoFactorAuthInfo twoFactorAuthInfo, PlugExcuterCallback callback) {
		if (mExecuterImpl == null){
			return false;
		}
		// Requesting a verification code likewise forwards the device info and the two-factor info
		// unchanged.
		return mExecuterImpl.execRequestVerifyCode(extraInfo, deviceInfo, twoFactorAuthInfo, callback);
	}
}
