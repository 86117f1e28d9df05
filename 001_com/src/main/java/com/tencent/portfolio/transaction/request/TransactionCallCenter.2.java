package com.tencent.portfolio.transaction.request;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.AssetInfoData;
import com.tencent.portfolio.transaction.data.BulletinData;
import com.tencent.portfolio.transaction.data.TradeAccountData;
import com.tencent.portfolio.transaction.data.TradeBindOrUnbindData;
import com.tencent.portfolio.transaction.data.TradeLoginOrLogOutData;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.TransactionUrlWrapper;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Central entry point for trade requests. Each request kind has at most one request object and one
 * delegate at a time, and this class is the callback for every one of them.
 */
public class TransactionCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
	
	/**
	 * Callback for trade login and logout results. reqAction tells which of the two operations the
	 * result belongs to.
	 */
	public interface TradeLoginOrLogoutDelegate
	{
		void onTradeLoginOrLogoutComplete(TradeLoginOrLogOutData data, boolean autoLogin, long requestTime );
		void onTradeLoginOrLogoutFailed(int reqAction,int statusCodeType, int statusSubCode, String statusMsg);
	}

	/**
	 * Callback for broker account bind and unbind results. The boolean passed on completion
	 * reports the action.
	 */
	public interface TradeBindOrUnbindDelegate
	{
		void onTradeBindOrUnbindComplete(TradeBindOrUnbindData data, boolean action, long requestTime);
		void onTradeBindOrUnbindFailed(int reqAction,int statusCodeType, int statusSubCode, String statusMsg);
	}

	public interface GetTradeAccountDelegate
	{
		void onGetTradeAccountComplete(List<TradeAccountData> data,boolean state, long requestTime);
		void onGetTradeAccountFailed(int statusCodeType, int statusSubCode, int statusCode);
	}

	public interface GetAssetInfoDelegate
	{
		void onGetAssetInfoComplete( List<AssetInfoData> data, boolean state, long requestTime);
		void onGetAssetInfoFailed(int reqAction,int statusCodeType, int statusSubCode, String statusMsg);
	}

	public interface GetBulletinDelegate
	{
		void onGetBulletinComplete(ArrayList<BulletinData> data, boolean state, long requestTime);
		void onGetBulletinFailed(int reqAction,int statusCodeType, int statusSubCode, String statusMsg);
	}

	public interface GetRSAPuplicDelegate
	{
		void onGetRSAPublicComplete(String rsaKey,boolean state, long requestTime);
		void onGetRSAPublicFailed(int reqAction,int statusCodeType, int statusSubCode, String statusMsg);
	}

	/**
	 * Each delegate below pairs with the request field of the same kind. Both are set by the
	 * matching execute or sync call and cleared by the matching cancel call.
	 */
	private TradeBindOrUnbindDelegate mTradeBindDelegates;
	private TradeLoginOrLogoutDelegate mTradeLoginOrLogoutDelegates;
	private GetTradeAccountDelegate mGetTradeAccountDelegate;
	private GetAssetInfoDelegate mGetAssetInfoDelegate;
	private GetBulletinDelegate mGetBulletinDelegates;
	private GetRSAPuplicDelegate mGetRSAPublicDelegates;
	
	private TradeBindOrUnbindRequest mTradeBindOrUnbindRequest;
	private TradeLoginOrLogoutRequest mTradeLoginOrLogoutRequest;
	private GetTradeAccountRequest mGetTradeAccountRequest;
	private GetAssetInfoRequest mGetAssetInfoRequest;
	private GetBulletinRequest mGetBulletinRequest;
	private GetRSAPublicRequest mGetRSAPublicRequest;

	

	/**
	 * 公告下载
	 */
	public boolean executeGetBulletin(String qsID,String bulletinID,String bulletinSource,GetBulletinDelegate delegate)
	{
		// Bulletin requests are guarded by the delegate field rather than the request field, so a
		// new call is refused while a delegate is still held. The delegate is stored before the
		// login check, so it is kept even when the call then returns false.
		if (mGetBulletinDelegates == null && delegate != null) {
			mGetBulletinDelegates = delegate;

			PortfolioLogin manager = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
			if(!manager.isLoggedIn())
				return false;

			Hashtable<String, String> hash = new Hashtable<String, String>();
			hash.put("uin", manager.getUserUIN());
			hash.put("qs_id", qsID);
			hash.put("bulletin_id", bulletinID);
			hash.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
			hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
			hash.put("device_uid", JarEnv.sDeviceIMEI);
			hash.put("mac", DeviceInfo.getInstance().getMacAddress());
			hash.put("general_id",bulletinSource);


			String urlStr;
			// Release builds use the HTTPS host and other builds use the test host. The same
			// switch appears in every request below.
			if (PConfigurationCore.__env_use_release_server_urls) {
				urlStr = "https://deal.finance.example/trade/Trade/getBulletin";
			} else {
				urlStr = "http://testdeal.finance.example/trade/Trade/getBulletin";
			}

			// The transaction wrapper is applied to the URL first, and the report wrapper is
			// applied to that result.
			String finalUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(urlStr));
			TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
			asyncStruct.url = finalUrl;
			asyncStruct.postNamePair = hash;
			// This request code differs for each request kind. Keep it unchanged unless the
			// handling side changes with it.
			asyncStruct.reqHashCode = 573989122;
			asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
			// A fresh request object and worker thread are created for each call. The cancel
			// method stops that thread and drops the reference.
			mGetBulletinRequest = new GetBulletinRequest(this);
			mGetBulletinRequest.startHttpThread("GetBulletinRequest");
			mGetBulletinRequest.doRequest(asyncStruct);
			return true;

		} else {
			return false;
		}
	}

	/**
	 * The delegate is cleared before cancelling, so no result reaches the caller after cancel.
	 * Nothing happens when no request is held.
	 */
	public void cancelGetBulletinRequest()
	{
		if (mGetBulletinRequest != null) {
			mGetBulletinDelegates = null;
			mGetBulletinRequest.cancelRequest();
			mGetBulletinRequest.stop_working_thread();
			mGetBulletinRequest = null;
		}
	}

	/**
	 * 获取RSA公钥
	 */
	public boolean executeGetRSAPuplic(GetRSAPuplicDelegate delegate)
	{
		// Like the bulletin call, this is guarded by the delegate field, and the delegate is
		// stored before the login check.
		if (mGetRSAPublicDelegates == null && delegate != null) {
			mGetRSAPublicDelegates = delegate;

			PortfolioLogin manager = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
			if(!manager.isLoggedIn())
				return false;

			// This request sends only the identity, token and device fields, with no broker or
			// account parameters.
			Hashtable<String, String> hash = new Hashtable<String, String>();
			hash.put("uin", manager.getUserUIN());
			hash.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
			hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
			hash.put("device_uid", JarEnv.sDeviceIMEI);
			hash.put("mac", DeviceInfo.getInstance().getMacAddress());


			String urlStr;
			if (PConfigurationCore.__env_use_release_server_urls) {
				urlStr = "https://deal.finance.example/trade/trade/getPubkey";
			} else {
				urlStr = "http://testdeal.finance.example/trade/trade/getPubkey";
			}

			String finalUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(urlStr));
			TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
			asyncStruct.url = finalUrl;
			asyncStruct.postNamePair = hash;
			asyncStruct.reqHashCode = 573988912;
			asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
			mGetRSAPublicRequest = new GetRSAPublicRequest(this);
			mGetRSAPublicRequest.startHttpThread("GetRSAPublicRequest");
			mGetRSAPublicRequest.doRequest(asyncStruct);
			return true;

		} else {
			return false;
		}
	}

	/**
	 * The delegate is cleared before the request is cancelled and its thread is stopped, so a late
	 * result is not delivered.
	 */
	public void cancelGetRSAPuplicRequest()
	{
		if (mGetRSAPublicRequest != null) {
			mGetRSAPublicDelegates = null;
			mGetRSAPublicRequest.cancelRequest();
			mGetRSAPublicRequest.stop_working_thread();
			mGetRSAPublicRequest = null;
		}
	}

	/**
	 * Bind和Unbind操作
	 */
	public boolean syncTradeBindOrUnbind(boolean bind, String qsID,int loginType,String account,String password, TradeBindOrUnbindDelegate delegate){
		// Only one bind or unbind may be in flight at a time, whichever of the two it is. A null
		// delegate is refused.
		if (mTradeBindOrUnbindRequest == null && delegate != null) {
			mTradeBindDelegates = delegate;
			
			PortfolioLogin manager = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
			// When the user is not logged in, nothing is sent and false is returned, but the
			// delegate stays assigned.
			if(!manager.isLoggedIn())
				return false;
			
			StringBuffer urlStr = new StringBuffer();
			Hashtable<String, String> hash = new Hashtable<String, String>();


			if(bind)
			{
				urlStr.append(PConfigurationCore.__env_use_release_server_urls
						? "https://deal.finance.example/trade/Trade/bind"
						: "http://testdeal.finance.example/trade/Trade/bind");
				hash.put("uin", manager.getUserUIN());
				hash.put("qs_id", qsID);
				hash.put("login_type", String.valueOf(loginType));
				hash.put("account", account);
				hash.put("passwd", password);
				hash.put("trdtoken",TradeUserInfoManager.INSTANCE.getUserToken());
				hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
				hash.put("device_uid", JarEnv.sDeviceIMEI);
				hash.put("mac", DeviceInfo.getInstance().getMacAddress());
			}
			else
			{
				urlStr.append(PConfigurationCore.__env_use_release_server_urls
						? "https://deal.finance.example/trade/Trade/unbind"
						: "http://testdeal.finance.example/trade/Trade/unbind");
				hash.put("uin", manager.getUserUIN());
				hash.put("qs_id", qsID);
				hash.put("session", TradeUserInfoManager.INSTANCE.getBrokerSession());
				hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
				hash.put("device_uid", JarEnv.sDeviceIMEI);
				hash.put("mac", DeviceInfo.getInstance().getMacAddress());
			}
			
			String finalUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(urlStr.toString()));
			TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
			asyncStruct.url = finalUrl;
			asyncStruct.postNamePair = hash;
			asyncStruct.reqHashCode = 573988865;
			asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
			mTradeBindOrUnbindRequest = new TradeBindOrUnbindRequest(this);
			mTradeBindOrUnbindRequest.startHttpThread("tradeBindOrUnbindRequest");
			mTradeBindOrUnbindRequest.doRequest(asyncStruct);
			return true;

		} else {
			return false;
		}
	}
	
	/**
	 * Clears the delegate first, then cancels the request and stops its thread.
	 */
	public void cancelBindOrUnbindRequest()
	{
		if (mTradeBindOrUnbindRequest != null) {
			mTradeBindDelegates = null;
			mTradeBindOrUnbindRequest.cancelRequest();
			mTradeBindOrUnbindRequest.stop_working_thread();
			mTradeBindOrUnbindRequest = null;
		}
	}


	/**
	 * 获取交易账户列表
	 */
	public boolean syncGetTradeAccount(String qsID, GetTradeAccountDelegate delegate)
	{
		// Only one account-list request may be pending at a time. The call returns false while one
		// is outstanding or when no delegate is given.
		if (mGetTradeAccountRequest == null && delegate != null) {
			mGetTradeAccountDelegate = delegate;
			
			PortfolioLogin manager = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
			if(!manager.isLoggedIn())
				return false;
			
			StringBuffer urlStr = new StringBuffer()
					.append(PConfigurationCore.__env_use_release_server_urls
					? "https://deal.finance.example/trade/Trade/getTradeAccount"
					: "http://testdeal.finance.example/trade/Trade/getTradeAccount");
			
			Hashtable<String, String> hash = new Hashtable<String, String>();
			hash.put("uin", manager.getUserUIN());
			hash.put("qs_id", qsID);
			// This request needs both the broker session and the user token.
			hash.put("session", TradeUserInfoManager.INSTANCE.getBrokerSession());
			// market is always sent as an empty string.
			hash.put("market", "");
			hash.put("trdtoken",TradeUserInfoManager.INSTANCE.getUserToken());
			hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
			hash.put("device_uid", JarEnv.sDeviceIMEI);
			hash.put("mac", DeviceInfo.getInstance().getMacAddress());
			
			String finalUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(urlStr.toString()));
			TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
			asyncStruct.url = finalUrl;
			asyncStruct.postNamePair = hash;
			asyncStruct.reqHashCode = 573988867;
			asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
			mGetTradeAccountRequest = new GetTradeAccountRequest(this);
			mGetTradeAccountRequest.startHttpThread("getTradeAccountRequest");
			mGetTradeAccountRequest.doRequest(asyncStruct);
			return true;

		} else {
			return false;
		}
	}
	
	/**
	 * Nothing happens when no request is pending. Otherwise the delegate is dropped, then the
	 * request is cancelled and its thread is stopped.
	 */
	public void cancelGetTradeAccount()
	{
		if (mGetTradeAccountRequest != null) {
			mGetTradeAccountDelegate = null;
			mGetTradeAccountRequest.cancelRequest();
			mGetTradeAccountRequest.stop_working_thread();
			mGetTradeAccountRequest = null;
		}
	}

	/**
	 * 获取资产信息
	 */
	public boolean executeGetAssetInfo(String qsID, String currence, GetAssetInfoDelegate delegate)
	{
		
		// Only one asset-info request may be pending at a time. Calls with other currencies are
		// refused until it finishes or is cancelled.
		if (mGetAssetInfoRequest == null && delegate != null) {
			mGetAssetInfoDelegate = delegate;
			
			PortfolioLogin manager = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
			if(!manager.isLoggedIn())
				return false;
			
			StringBuffer urlStr = new StringBuffer()
					.append(PConfigurationCore.__env_use_release_server_urls
					? "https://deal.finance.example/trade/Trade/getAssetInfo"
					: "http://testdeal.finance.example/trade/Trade/getAssetInfo");
			
			Hashtable<String, String> hash = new Hashtable<String, String>();
			hash.put("uin", manager.getUserUIN());
			hash.put("qs_id", qsID);
			// The caller's currence argument is sent under the key currency.
			hash.put("currency", currence);
			hash.put("trdtoken",TradeUserInfoManager.INSTANCE.getUserToken());
			hash.put("device_id", DeviceInfo.getInstance().getMidMd5());
			hash.put("device_uid", JarEnv.sDeviceIMEI);
			hash.put("mac", DeviceInfo.getInstance().getMacAddress());
			
			String finalUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(urlStr.toString()));
			TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
			asyncStruct.url = finalUrl;
			asyncStruct.postNamePair = hash;
			asyncStruct.reqHashCode = 573988868;
			asyncStruct.header = TransactionUrlWrapper.combineTransactionHeader();
			mGetAssetInfoRequest = new GetAssetInfoRequest(this);
			mGetAssetInfoRequest.startHttpThread("getAssetInfoRequest");
			mGetAssetInfoRequest.doRequest(asyncStruct);
			return true;

		} else {
			return false;
		}
	}
	
	/**
	 * Clears the delegate before cancelling and stopping the worker thread. After this, a new
	 * asset request may be started.
	 */
	public void cancelGetAssetInfo()
	{
		if (mGetAssetInfoRequest != null) {
			mGetAssetInfoDelegate = null;
			mGetAssetInfoRequest.cancelRequest();
			mGetAssetInfoRequest.stop_working_thread();
			mGetAssetInfoRequest = null;
		}
	}
}
