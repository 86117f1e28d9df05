/*
 * Sends fourteen kinds of trading-gateway operations as asynchronous HTTP POSTs and routes each
 * result back to the caller's callback. Every public operation checks its required strings and
 * refuses to start while a callback of the same kind is stored. It then fills a Hashtable whose
 * "op" entry names the operation, serializes it into the body and starts a fresh request object on
 * its own worker thread. A fixed reqHashCode from 1 to 14 tags each operation. onRequestComplete
 * and onReqeustFailed switch on that code to stop the worker, drop the request and call, then
 * clear, the stored callback. cancelRequest clears that callback early.
 */
package com.tencent.portfolio.tradehk.ht.request;

import android.util.Log;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.trade.common.util.HKTradeCommonUtil;

import java.util.Hashtable;

/**
 * The one shared instance both launches every request and is the TPAsyncRequestCallback those
 * requests report to, because each request object is constructed with this.
 */
public class HKTradeRequestCallCenter implements TPAsyncRequest.TPAsyncRequestCallback
{
	//  测试服务器地址
	private final String testServerUrl 		= "http://test-gateway.example:8981/qqm/gateway/";	
	//  线上服务器地址
	private final String realServerUrl 		= "https://trade-gateway.example:443/qqm/gateway/";
	//  是否使用测试服务器
	private boolean      useTestServer 			= false;
	
	//  与服务器交互的操作(登录,注销登录,获取资金信息等)
	private HKTradeUserLoginRequest        			loginRequest 			= null;     //  登录操作类
	/**
	 * Each request field holds the object made by the latest call of its operation. It is set back
	 * to null when that request completes or fails, or when it is cancelled while its callback is
	 * still stored.
	 */
	private HKTradeUserLogoutRequest       			logoutRequest 			= null;     //  注销操作类
	private HKTradeGetBalanceRequest       			balanceRequest 			= null;     //  获取资金信息类
	private HKTradeGetHoldingRequest				holdingRequest			= null;     //  获取持仓信息类
	private HKTradeQueryHistoryRequest				historyRequest			= null;     //  获取历史记录信息类
	private HKTradeBuyOrSellRequest					buyOrSellRequest		= null;     //  买卖操作类
	private HKTradeTodayOrderRequest				todayOrderRequest		= null;     //  查询今日委托类
	private HKTradeOrderDetailRequset				orderDetailRequest		= null;     //  获取订单详情类
	private HKTradeAmendOrderRequest				amendOrderRequest		= null;     //  修改订单类
	private HKTradeCancelOrderRequest				cancelOrderRequest		= null;     //  取消订单类
	private HKTradeConfirmOrderRequest				confirmOrderRequest		= null;     //  确认订单类
	private HKTradeModifyPasswordRequest			modifyPasswordRequest	= null;     //  修改密码类
	private HKTradePhoneAuthRequest					phoneAuthRequest		= null;     //  短信验证类
	private HKTradeReSendVerifyRequest				reSendVerifyRequest		= null;     //  重新发送验证码短信
	
	//  与服务器交互的回调操作(登录,注销登录,获取资金信息等)
	private IHKTradeGetDataCallBack        			loginCallback 			= null;     //  用户登录回调操作
	/**
	 * Each callback field doubles as the busy flag for its operation. The start method returns
	 * false while it is non-null, and onRequestComplete, onReqeustFailed and cancelRequest reset
	 * it to null. A caller that passes a null callback leaves the flag unset, so a second call of
	 * that kind is not blocked.
	 */
	private IHKTradeGetDataCallBack        			logoutCallback 			= null;     //  用户注销登录回调操作
	private IHKTradeGetDataCallBack        			balanceCallback 		= null;     //  获取资金信息回调
	private IHKTradeGetDataCallBack        			holdingCallback         = null;     //  获取持仓信息回调
	private IHKTradeGetDataCallBack        			historyCallback         = null;     //  获取历史记录回调
	private IHKTradeGetDataCallBack        			buyOrSellCallback       = null;     //  买卖下单回调
	private IHKTradeGetDataCallBack        			todayOrderCallback      = null;     //  查询今日委托回调
	private IHKTradeGetDataCallBack        			orderDetailCallback     = null;     //  查询订单详情回调
	private IHKTradeGetDataCallBack        			amendOrderCallback      = null;     //  修改订单回调
	private IHKTradeGetDataCallBack        			cancelOrderCallback     = null;     //  取消订单回调
	private IHKTradeGetDataCallBack        			confirmOrderCallback    = null;     //  确认订单操作回调
	private IHKTradeGetDataCallBack        			modifyPasswordCallback  = null;     //  修改密码操作回调
	private IHKTradeGetDataCallBack        			phoneAuthCallback  		= null;     //  短信验证操作回调
	private IHKTradeGetDataCallBack        			reSendVerifyCallback  	= null;     //  重新发送短信验证码操作回调
		
	/**
	 * Private, so the only instance is the one the holder class creates.
	 */
	private HKTradeRequestCallCenter()
	{
	}
	
	/**
	 * Holder idiom: the JVM initializes this nested class, and so builds the instance, on the
	 * first getInstance call. Class initialization runs once even when several threads reach it
	 * together.
	 */
	private static class SingleHolder
	{
		public static HKTradeRequestCallCenter instance = new HKTradeRequestCallCenter();
	}
	
	public static HKTradeRequestCallCenter getInstance()
	{
		// Every caller gets the same object, so the pending-request state kept in the fields is
		// shared by all of them.
		return SingleHolder.instance;
	}
	
	//  用户登录操作(account:用户账号 password:用户密码 callback:用户登录回调操作)
	public boolean login(String account ,String password ,IHKTradeGetDataCallBack callback)
	{
		//  判断用户输入账号密码是否为空
		if ((null == account || account.length() == 0) || (null == password || password.length() == 0))
			return false;

		// A stored loginCallback means an earlier login has not yet finished or been cancelled.
		// The call returns false and leaves the pending request alone. Example: login("a","b",cb1)
		// followed by login("a","b",cb2) before any reply gives true, then false.
		if (loginCallback != null) 
			return false;
		
		// Stored before the request starts, so that case 1 of the handlers finds it when the
		// worker thread reports back.
		loginCallback = callback;
		
		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		// Only the chosen URL is logged; the account and password are not.
		QLog.dd("HKTrade", "进行登录请求的URL地址为:" + langUrl);
		
		Hashtable<String, String> header = new Hashtable<String, String>();
		// Every operation sends this same header. The body itself comes from
		// HKTradeCommonUtil.paserToByteArray.
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		// Hashtable rejects null values, so every value put here must be non-null. The empty
		// checks above guarantee that for account and password.
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		// All fourteen operations post to the same address, so this op value is what tells the
		// gateway which operation to run.
		postDic.put("op",           "USER_LOGIN");
		postDic.put("lang",         "SC");
		postDic.put("account",      account);
		postDic.put("password",     password);
		// The client OS and app versions come from static JarEnv fields. Among the fourteen
		// operations, only login sends them.
		postDic.put("os_version",   JarEnv.sOsVersionString);
		postDic.put("app_version",  JarEnv.sAppVersion);

		request.url = langUrl;
		request.header = header;
		// Serializes the Hashtable into the bytes of the POST body.
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 1 is the key that onRequestComplete, onReqeustFailed and cancelRequest use to find
		// loginRequest and loginCallback. It must stay in step with case 1 in each of them.
		request.reqHashCode = 1;
		
		// A new request object is made for every call and handed this, so its completion comes
		// back to the switch in onRequestComplete or onReqeustFailed.
		loginRequest = new HKTradeUserLoginRequest(this);
		// The worker thread is started before doRequest hands over the struct. The handlers stop
		// it again once a reply or failure arrives.
		loginRequest.startHttpThread("HKTradeUserLoginRequest");
		loginRequest.doRequest(request);

		// True only means the request was dispatched. The outcome of the login arrives later
		// through the callback.
		return true;
	}
	
	//  用户注销登录操作(account:用户账号 token:用户登录服务器后返回的token值,用于再次验证请求的合法性(必填字段) callback:用于用户注销登录的回调操作)
	public boolean logout(String account ,String token ,IHKTradeGetDataCallBack callback)
	{
		// Both the account and the token returned at login are required, and an empty string
		// counts as missing just like null. So logout("a","",cb) returns false without storing cb.
		if ((null == account || account.length() == 0) || (null == token || token.length() == 0)) 
			return false;

		if (logoutCallback != null) 
			return false;
		
		logoutCallback = callback;
				
		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		QLog.dd("HKTrade", "进行注销登录请求的URL地址为:" + langUrl);
				
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		postDic.put("op",           "USER_LOGOUT");
		postDic.put("lang",			"SC");
		postDic.put("account",      account);
		postDic.put("token", 		token);

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 2 routes the reply to logoutCallback in the handlers.
		request.reqHashCode = 2;
		
		logoutRequest = new HKTradeUserLogoutRequest(this);
		logoutRequest.startHttpThread("HKTradeUserLogoutRequest");
		logoutRequest.doRequest(request);

		return true;
	}
	
	//  获取用户资金信息(account:用户账号,token:用户服务器返回的token校验值(必填字段) callback:获取资金信息回调操作)
	public boolean queryBalance(String account ,String token ,IHKTradeGetDataCallBack callback)
	{
		if ((null == account || account.length() == 0) || (null == token || token.length() == 0)) 
			return false;
		
		if (balanceCallback != null) 
			return false;
		
		balanceCallback = callback;
		
		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
				
		QLog.dd("HKTrade", "获取资金信息请求的URL地址为:" + langUrl);
						
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		postDic.put("op",           "QUERY_BALANCE");
		postDic.put("lang",	        "SC");
		postDic.put("account",      account);
		postDic.put("token", 		token);
		// The balance query and the later account queries also carry market HK. Login, logout,
		// phone auth and resend omit it.
		postDic.put("market",       "HK");

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 3 ties this request to balanceRequest and balanceCallback in the handlers.
		request.reqHashCode = 3;
		
		balanceRequest = new HKTradeGetBalanceRequest(this);
		balanceRequest.startHttpThread("HKTradeGetBalanceRequest");
		balanceRequest.doRequest(request);

		return true;
	}
	
	//  获取用户当前持仓信息(account:用户账号,token:用户校验密钥)
	public boolean queryHolding(String account ,String token ,IHKTradeGetDataCallBack callback)
	{
		if ((null == account || account.length() == 0) || (null == token || token.length() == 0)) 
			return false;
		
		if (holdingCallback != null) 
			return false;
		
		holdingCallback = callback;
		
		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		
		// Logs through android.util.Log, where login, logout and balance use QLog. Only the log
		// output differs.
		Log.d("HKTrade" ,"获取持仓信息请求的URL地址为:" + langUrl);
		
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		postDic.put("op",           "QUERY_HOLDING");
		postDic.put("lang",			"SC");
		postDic.put("account",      account);
		postDic.put("token", 		token);
		postDic.put("market",       "HK");

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 4 routes the holding reply to holdingCallback.
		request.reqHashCode = 4;
		
		holdingRequest = new HKTradeGetHoldingRequest(this);
		holdingRequest.startHttpThread("HKTradeGetHoldingRequest");
		holdingRequest.doRequest(request);

		return true;
	}
	
	//  获取用户历史交易记录(account:用户账号,token:验证token,begin_date:查询起始时间,end_date:查询结束时间,last_order_id:分页参数,
	//                  suggest_page_size:分页参数,callback:查询得到的结果的回调操作)
	public boolean queryHistory(String account ,
								String token ,
								String begin_date ,
								String end_date ,
								String last_order_id ,
								String suggest_page_size,
								IHKTradeGetDataCallBack callback)
	{
		// Only the account, the token and both dates are checked. last_order_id and
		// suggest_page_size may be empty strings but must not be null, because the Hashtable puts
		// below throw NullPointerException on a null value.
		if ((null == account || account.length() == 0) || 
		    (null == token || token.length() == 0) ||
		    (null == begin_date || begin_date.length() == 0) ||
			(null == end_date || end_date.length() == 0))
			return false;
		
		if (historyCallback != null) 
			return false;
		
		historyCallback = callback;
		
		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		
		Log.d("HKTrade" ,"获取历史记录请求的URL地址为:" + langUrl);
		
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		postDic.put("op",           "QUERY_HISTORY_TRANSACTION");
		postDic.put("lang",			"SC");
		postDic.put("account",      account);
		postDic.put("token", 		token);
		postDic.put("market",       "HK");
		postDic.put("begin_date",   begin_date);
		postDic.put("end_date", 	end_date);
		// The paging values are passed through unchanged. This class keeps no paging state between
		// calls, so the caller supplies last_order_id for each page.
		postDic.put("last_order_id",last_order_id);
		postDic.put("suggest_page_size", suggest_page_size);

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 5 routes the history reply to historyCallback.
		request.reqHashCode = 5;
		
		historyRequest = new HKTradeQueryHistoryRequest(this);
		historyRequest.startHttpThread("HKTradeQueryHistoryRequest");
		historyRequest.doRequest(request);

		return true;
	}
	
	//  买卖下单操作 (account:用户账号,token:验证token,stock_id:股票ID,order_dir:交易方向,
	//		            order_style:订单风格,quantity:委托数量,price:委托价格,reserved:未使用,callback:返回结果)
	public boolean placeOrder(String account ,
							  String token ,
							  String stock_id ,
							  String order_dir ,
							  String order_style ,
							  String quantity ,
							  String price ,
							  String reserved ,
							  IHKTradeGetDataCallBack callback)
	{
		// All seven order fields must be non-empty; a single empty price, for example, returns
		// false before anything is stored.
		if ((null == account 	    || account.length() == 0) || 
		    (null == token 	        || token.length() == 0) ||
		    (null == stock_id 	    || stock_id.length() == 0) ||
		    (null == order_dir 	    || order_dir.length() == 0) ||
			(null == order_style 	|| order_style.length() == 0) ||
			(null == quantity 	    || quantity.length() == 0) ||
			(null == price        	|| price.length() == 0))
			return false;

		// Only one order placement may be pending at a time. A second call before the reply
		// returns false.
		if (buyOrSellCallback != null) 
			return false;
		
		buyOrSellCallback           = callback;

		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		
		Log.d("HKTrade" ,"进行查看买卖下单的请求的URL地址为:" + langUrl);
		
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		// PLACE_ORDER carries the same order fields as the REVIEW_ORDER body that confirmOrder
		// builds, so both can be filled from one set of inputs.
		postDic.put("op",           "PLACE_ORDER");
		postDic.put("lang",			"SC");
		postDic.put("account",      account);
		postDic.put("token", 		token);
		postDic.put("market",       "HK");
		postDic.put("stock_id",     stock_id);
		postDic.put("order_dir", 	order_dir);
		postDic.put("order_style",  order_style);
		// The quantity and price are sent as the strings given. Nothing here parses, rounds or
		// range-checks them.
		postDic.put("quantity",     quantity);
		postDic.put("price", 	    price);

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 6 routes the order reply to buyOrSellCallback.
		request.reqHashCode = 6;
		
		buyOrSellRequest = new HKTradeBuyOrSellRequest(this);
		buyOrSellRequest.startHttpThread("HKTradeBuyOrSellRequest");
		buyOrSellRequest.doRequest(request);

		return true;
	}
	
	//  查询当前用户今日委托列表(account:用户账号,token:验证token,last_order_id:分页参数,suggest_page_size:分页查询参数)
	public boolean queryTodayOrder(String account , 
				                   String token ,
				                   String last_order_id ,
								   String suggest_page_size,
								   IHKTradeGetDataCallBack callback)
	{
		// Only the account and token are checked. The two paging values go straight into the
		// Hashtable and so must be non-null.
		if ((null == account || account.length() == 0) || (null == token || token.length() == 0))
			return false;

		if (todayOrderCallback != null) 
			return false;
		
		todayOrderCallback = callback;

		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		
		Log.d("HKTrade" ,"查询今日委托的请求的URL地址为:" + langUrl);
		
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		postDic.put("op",           "QUERY_TODAY_ORDER");
		postDic.put("lang",			"SC");
		postDic.put("account",      account);
		postDic.put("token", 		token);
		postDic.put("market",       "HK");
		postDic.put("last_order_id",last_order_id);
		postDic.put("suggest_page_size", suggest_page_size);

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 7 routes the today-order reply to todayOrderCallback.
		request.reqHashCode = 7;
		
		todayOrderRequest = new HKTradeTodayOrderRequest(this);
		todayOrderRequest.startHttpThread("HKTradeTodayOrderRequest");
		todayOrderRequest.doRequest(request);

		return true;
	}
	
	//  查询订单详情(orderId:操作的订单ID号)
	public boolean queryOrderDetail(String account ,String token ,String orderId ,IHKTradeGetDataCallBack callback)
	{
		// All three of account, token and orderId are required.
		if ((null == account || account.length() == 0) || 
		    (null == token   || token.length() == 0) ||
			(null == orderId || orderId.length() == 0))
			return false;
		
		if (orderDetailCallback != null) 
			return false;
		
		orderDetailCallback = callback;

		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		
		Log.d("HKTrade" ,"查询订单详情的请求的URL地址为:" + langUrl);
		
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		postDic.put("op",           "QUERY_ORDER_DETAIL");
		postDic.put("lang",			"SC");
		postDic.put("account",      account);
		postDic.put("token", 		token);
		postDic.put("market",       "HK");
		// The orderId parameter is sent under the key order_id.
		postDic.put("order_id",     orderId);

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 8 routes the detail reply to orderDetailCallback.
		request.reqHashCode = 8;
		
		orderDetailRequest = new HKTradeOrderDetailRequset(this);
		orderDetailRequest.startHttpThread("HKTradeOrderDetailRequset");
		orderDetailRequest.doRequest(request);

		return true;
	}
	
	//  编辑订单API,通过此接口修改现有委托单的数量和价格
	public boolean amendOrder(String account ,
							  String token ,
							  String order_id ,
							  String quantity ,
							  String price ,
							  String trade_password ,
							  IHKTradeGetDataCallBack callback)
	{
		// trade_password is left out of this check because the body may omit it.
		if ((null == account        || account.length() == 0) || 
		    (null == token 	        || token.length() == 0) ||
		    (null == order_id 	    || order_id.length() == 0) ||
		    (null == quantity 	    || quantity.length() == 0) ||
			(null == price 	        || price.length() == 0))
			return false;
		
		// While an amendment is pending, further amendments are refused, even for a different
		// order_id.
		if (amendOrderCallback != null) 
			return false;
		
		amendOrderCallback = callback;

		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		
		Log.d("HKTrade" ,"进行查看修改订单的请求的URL地址为:" + langUrl);
		
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		// AMEND_ORDER identifies the existing order by order_id and sends only the new quantity
		// and price; stock, direction and style are not resent.
		postDic.put("op",           "AMEND_ORDER");
		postDic.put("lang",			"SC");
		postDic.put("account",      account);
		postDic.put("token", 		token);
		// A trader whose auth type needs no trade password passes null, which a Hashtable cannot
		// hold: the field is then left out.
		if (trade_password != null)
			postDic.put("trade_password", trade_password);
		postDic.put("market",       "HK");
		postDic.put("order_id",     order_id);
		postDic.put("quantity", 	quantity);
		postDic.put("price",        price);

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 9 routes the amend reply to amendOrderCallback.
		request.reqHashCode = 9;
		
		amendOrderRequest = new HKTradeAmendOrderRequest(this);
		amendOrderRequest.startHttpThread("HKTradeAmendOrderRequest");
		amendOrderRequest.doRequest(request);

		return true;
	}
	
	//  取消订单操作(account:用户账号,token:验证token,order_id:要取消的订单编号,trade_password:用户交易密码)
	public boolean cancelOrder(String account ,
							   String token ,
							   String order_id ,
							   String trade_password,
							   IHKTradeGetDataCallBack callback)
	{
		// Only the account, token and order_id are required. trade_password is optional here, as
		// it is in amendOrder.
		if ((null == account        || account.length() == 0) ||
                (null == token 	        || token.length() == 0) ||
                (null == order_id 	    || order_id.length() == 0))
			return false;
		
		if (cancelOrderCallback != null) 
			return false;
		
		cancelOrderCallback = callback;

		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		
		Log.d("HKTrade" ,"进行取消订单的请求的URL地址为:" + langUrl);
		
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		postDic.put("op",           "CANCEL_ORDER");
		postDic.put("lang",			"SC");
		postDic.put("account",      account);
		postDic.put("token", 		token);
		// A trader whose auth type needs no trade password passes null, which a Hashtable cannot
		// hold: the field is then left out.
		if (trade_password != null)
			postDic.put("trade_password", trade_password);
		postDic.put("market",       "HK");
		postDic.put("order_id",     order_id);

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 10 routes the cancel-order reply to cancelOrderCallback. This is unrelated to
		// cancelRequest(10), which abandons the HTTP call itself.
		request.reqHashCode = 10;
		
		cancelOrderRequest = new HKTradeCancelOrderRequest(this);
		cancelOrderRequest.startHttpThread("HKTradeCancelOrderRequest");
		cancelOrderRequest.doRequest(request);

		return true;
	}
	
	//  确认订单操作(account:用户账号,token:验证token,stock_id:股票ID order_dir:交易方向 order_style:订单风格 quantity:交易数量 price:交易价格)
	public boolean confirmOrder(String account ,
				                String token ,
				                String stock_id ,
				                String order_dir ,
				                String order_style ,
				                String quantity ,
				                String price ,
				                IHKTradeGetDataCallBack callback)
	{	
		// The same seven fields must be non-empty as in placeOrder.
		if ((null == account        || account.length() == 0) || 
		    (null == token 	        || token.length() == 0) ||
		    (null == stock_id 	    || stock_id.length() == 0) ||
		    (null == order_dir 	    || order_dir.length() == 0) ||
			(null == order_style 	|| order_style.length() == 0) ||
			(null == quantity 	    || quantity.length() == 0) ||
			(null == price        	|| price.length() == 0))
			return false;

		if (confirmOrderCallback != null) 
			return false;
		
		confirmOrderCallback        = callback;

		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		
		Log.d("HKTrade" ,"进行确认订单的请求的URL地址为:" + langUrl);
		
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		// The op sent is REVIEW_ORDER.
		postDic.put("op",           "REVIEW_ORDER");
		postDic.put("lang",			"SC");
		postDic.put("account",      account);
		postDic.put("token", 		token);
		postDic.put("market",       "HK");
		postDic.put("stock_id",     stock_id);
		postDic.put("order_dir", 	order_dir);
		postDic.put("order_style",  order_style);
		postDic.put("quantity",     quantity);
		postDic.put("price", 	    price);

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 11 routes this reply to confirmOrderCallback.
		request.reqHashCode = 11;
		
		confirmOrderRequest = new HKTradeConfirmOrderRequest(this);
		confirmOrderRequest.startHttpThread("HKTradeConfirmOrderRequest");
		confirmOrderRequest.doRequest(request);

		return true;		
	}
	
	//  修改密码操作(account:用户账号,token:验证token,oldPassword:旧登录密码,newPassword:新登录密码)
	public boolean modifyPassword(String account ,
			                      String token,
								  String oldPassword ,
								  String newPassword ,
								  IHKTradeGetDataCallBack callback)
	{	
		// The account, token and both passwords are all required.
		if ((null == account             || account.length() == 0) || 
		    (null == token               || token.length() == 0) ||
		    (null == oldPassword 	     || oldPassword.length() == 0) ||
			(null == newPassword 	     || newPassword.length() == 0))
			return false;
		
		if (modifyPasswordCallback != null) 
			return false;
		
		modifyPasswordCallback = callback;

		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		
		Log.d("HKTrade" ,"进行修改的请求的URL地址为:" + langUrl);
		
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		postDic.put("op",           "CHANGE_PASSWORD");
		postDic.put("lang",			"SC");
		postDic.put("account",      account);
		postDic.put("token",        token);
		postDic.put("market",		"HK");
		// The old and new login passwords go under old_loginpwd and new_loginpwd. This call sends
		// no trade password.
		postDic.put("old_loginpwd", oldPassword);
		postDic.put("new_loginpwd",	newPassword);

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 12 routes the password reply to modifyPasswordCallback.
		request.reqHashCode = 12;
		
		modifyPasswordRequest = new HKTradeModifyPasswordRequest(this);
		modifyPasswordRequest.startHttpThread("HKTradeModifyPasswordRequest");
		modifyPasswordRequest.doRequest(request);

		return true;	
	}
	
	//  短信验证操作(account:用户账号,token:验证token,authInfo:手机短信验证码 callback:验证结果回调)
	public boolean phoneAuth(String account ,
			                 String token ,
			                 String authInfo ,
			                 IHKTradeGetDataCallBack callback)
	{	
		// The account, the SMS code and the token are all required. The order of the checks does
		// not change the result.
		if ((null == account         || account.length() == 0) || 
		    (null == authInfo 	     || authInfo.length() == 0) ||
			(null == token 	         || token.length() == 0))
			return false;
		
		if (phoneAuthCallback != null) 
			return false;
		
		phoneAuthCallback = callback;
	
		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		
		Log.d("HKTrade" ,"进行短信验证码认证请求的URL地址为:" + langUrl);
		
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		// VERIFY_AUTH_INFO sends the SMS code as auth_info together with the token, with no market
		// entry.
		postDic.put("op",           "VERIFY_AUTH_INFO");
		postDic.put("lang",			"SC");
		postDic.put("account",      account);
		postDic.put("auth_info",    authInfo);
		postDic.put("token",		token);

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 13 routes the verification reply to phoneAuthCallback.
		request.reqHashCode = 13;
		
		phoneAuthRequest = new HKTradePhoneAuthRequest(this);
		phoneAuthRequest.startHttpThread("HKTradePhoneAuthRequest");
		phoneAuthRequest.doRequest(request);
		
		return true;	
	}
	
	//  重新发送验证码操作
	public boolean reSendVerify(String account ,String token,String phoneCode,IHKTradeGetDataCallBack callback) 
	{		
		// phoneCode is required along with the account and token.
		if ((null == account        || account.length() == 0) || 
		    (null == phoneCode 	    || phoneCode.length() == 0) ||
			(null == token 			|| token.length() == 0))
			return false;
		
		if (reSendVerifyCallback != null) 
			return false;
		
		reSendVerifyCallback = callback;
	
		//  定义请求的路径
		String langUrl = useTestServer ? testServerUrl : realServerUrl;
		
		Log.d("HKTrade" ,"重新发送手机短信验证码请求的URL地址为:" + langUrl);
		
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("Content-type", "application/json");

		TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, Object> postDic = new Hashtable<String, Object>();

		// GET_MSG_AUTHCODE sends phoneCode as phone_code, exactly as given.
		postDic.put("op",           "GET_MSG_AUTHCODE");
		postDic.put("lang",			"SC");
		postDic.put("account",      account);
		postDic.put("phone_code",	phoneCode);
		postDic.put("token",		token);

		request.url = langUrl;
		request.header = header;
		request.postData = HKTradeCommonUtil.paserToByteArray(postDic);
		// Code 14 routes the resend reply to reSendVerifyCallback.
		request.reqHashCode = 14;
		
		reSendVerifyRequest = new HKTradeReSendVerifyRequest(this);
		reSendVerifyRequest.startHttpThread("HKTradeReSendVerifyRequest");
		reSendVerifyRequest.doRequest(request);
		
		return true;
	}
	
	//  网络请求成功后执行
	@Override
	public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request)
	{
		// Dispatches on the code that the start method stamped into the struct. A code outside 1
		// to 14 matches no case, so the reply is dropped and no callback runs.
		switch (request.reqHashCode)
		{
		case 1:
			{
				Log.d("HKTrade" ,"用户登录请求成功执行onRequestComplete");
				
				// The worker thread is stopped and the field cleared before the callback runs, so
				// the callback never sees a live loginRequest.
				loginRequest.stop_working_thread();
				loginRequest = null;
				
				// The callback is null here when login was called with a null callback. The reply
				// is then discarded.
				if (null != loginCallback)
				{
					loginCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					// Cleared only after the callback returns. Calling login again from inside the
					// callback is therefore refused with false, and must wait until this handler
					// finishes.
					loginCallback = null;
				}
			}
			break;
		case 2:
			{
				Log.d("HKTrade" ,"用户注销登录请求成功执行onRequestComplete");
				
				// Logout follows the same order as login: stop the worker, drop the request,
				// report, then free the slot.
				logoutRequest.stop_working_thread();
				logoutRequest = null;
				
				if(null != logoutCallback)
				{
					logoutCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					logoutCallback = null;
				}
			}
			break;
		case 3:
			{
				Log.d("HKTrade" ,"获取资金信息请求成功执行onRequestComplete");
				
				// The balance data reaches the caller unchanged as reqResultObj. This class never
				// inspects it.
				balanceRequest.stop_working_thread();
				balanceRequest = null;
				
				if(null != balanceCallback)
				{
					balanceCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					balanceCallback = null;
				}
			}
			break;
		case 4:
			{
				Log.d("HKTrade" ,"获取持仓信息请求成功执行onRequestComplete");
				
				// The holding results are likewise passed through for the callback to parse.
				holdingRequest.stop_working_thread();
				holdingRequest = null;
				
				if(null != holdingCallback)
				{
					holdingCallback.onHKTradeGetDataCompleted(request.reqHashCode,request.connectionCode,request.requestCode,request.reqResultObj);
					holdingCallback = null;
				}
			}
			break;
		case 5:
			{
				Log.d("HKTrade" ,"获取历史记录请求成功执行onRequestComplete");
				
				// History pages are reported one reply at a time, and the slot frees for the next
				// page request only after this callback returns.
				historyRequest.stop_working_thread();
				historyRequest = null;
				
				if(null != historyCallback)
				{
					historyCallback.onHKTradeGetDataCompleted(request.reqHashCode,request.connectionCode,request.requestCode,request.reqResultObj);
					historyCallback = null;
				}
			}
			break;
		case 6:
			{
				Log.d("HKTrade" ,"买卖下单操作请求成功执行onRequestComplete");
				
				// The order reply is reported with the same four struct values as every other
				// case: code, connectionCode, requestCode and result object.
				buyOrSellRequest.stop_working_thread();
				buyOrSellRequest = null;
				
				if(null != buyOrSellCallback)
				{
					buyOrSellCallback.onHKTradeGetDataCompleted(request.reqHashCode,request.connectionCode,request.requestCode,request.reqResultObj);
					buyOrSellCallback = null;
				}
			}
			break;
		case 7:
			{
				Log.d("HKTrade" ,"查询今日委托请求成功执行onRequestComplete");
				
				// Today-order paging values are not echoed back by this class. The caller keeps
				// last_order_id itself to ask for the next page.
				todayOrderRequest.stop_working_thread();
				todayOrderRequest = null;
				
				if(null != todayOrderCallback)
				{
					todayOrderCallback.onHKTradeGetDataCompleted(request.reqHashCode,request.connectionCode,request.requestCode,request.reqResultObj);
					todayOrderCallback = null;
				}
			}
			break;
		case 8:
			{
				Log.d("HKTrade" ,"查询订单详情请求成功执行onRequestComplete");
				
				// Once this runs, a new queryOrderDetail for any order is accepted.
				orderDetailRequest.stop_working_thread();
				orderDetailRequest = null;
				
				if(null != orderDetailCallback)
				{
					orderDetailCallback.onHKTradeGetDataCompleted(request.reqHashCode,request.connectionCode,request.requestCode,request.reqResultObj);
					orderDetailCallback = null;
				}
			}
			break;
			case 9:
			{
				Log.d("HKTrade" ,"修改订单操作请求成功执行onRequestComplete");
				
				// The amend result is passed on as is. Whether the amendment was accepted is for
				// the callback to read from the struct.
				amendOrderRequest.stop_working_thread();
				amendOrderRequest = null;
				
				if(null != amendOrderCallback)
				{
					amendOrderCallback.onHKTradeGetDataCompleted(request.reqHashCode,request.connectionCode,request.requestCode,request.reqResultObj);
					amendOrderCallback = null;
				}
			}
			break;
			case 10:
			{
				Log.d("HKTrade" ,"取消订单操作请求成功执行onRequestComplete");
				
				// This is the reply to a CANCEL_ORDER operation, reached through code 10. It is
				// not triggered by cancelRequest.
				cancelOrderRequest.stop_working_thread();
				cancelOrderRequest = null;
				
				if(null != cancelOrderCallback)
				{
					cancelOrderCallback.onHKTradeGetDataCompleted(request.reqHashCode,request.connectionCode,request.requestCode,request.reqResultObj);
					cancelOrderCallback = null;
				}
			}
			break;
			case 11:
			{
				Log.d("HKTrade" ,"确认订单操作请求成功执行onRequestComplete");
				
				// The review reply from confirmOrder is reported here. Any order still has to be
				// placed separately through placeOrder.
				confirmOrderRequest.stop_working_thread();
				confirmOrderRequest = null;
				
				if(null != confirmOrderCallback)
				{
					confirmOrderCallback.onHKTradeGetDataCompleted(request.reqHashCode,request.connectionCode,request.requestCode,request.reqResultObj);
					confirmOrderCallback = null;
				}
			}
			break;
			case 12:
			{
				Log.d("HKTrade" ,"修改密码操作请求成功执行onRequestComplete");
				
				// Password-change results take the same path. The new password is not kept
				// anywhere in this class.
				modifyPasswordRequest.stop_working_thread();
				modifyPasswordRequest = null;
				
				if(null != modifyPasswordCallback)
				{
					modifyPasswordCallback.onHKTradeGetDataCompleted(request.reqHashCode,request.connectionCode,request.requestCode,request.reqResultObj);
					modifyPasswordCallback = null;
				}
			}
			break;
			case 13:
			{
				Log.d("HKTrade" ,"验证手机短信验证码请求成功执行onRequestComplete");
				
				// The SMS verification outcome is reported; this class keeps no state about
				// whether verification passed.
				phoneAuthRequest.stop_working_thread();
				phoneAuthRequest = null;
				
				if(null != phoneAuthCallback)
				{
					phoneAuthCallback.onHKTradeGetDataCompleted(request.reqHashCode,request.connectionCode,request.requestCode,request.reqResultObj);
					phoneAuthCallback = null;
				}
			}
			break;
			case 14:
			{
				Log.d("HKTrade" ,"重新发送验证码请求成功执行onRequestComplete");
				
				// Last routed code. Codes above 14 never reach a case in this handler.
				reSendVerifyRequest.stop_working_thread();
				reSendVerifyRequest = null;
				
				if(null != reSendVerifyCallback)
				{
					reSendVerifyCallback.onHKTradeGetDataCompleted(request.reqHashCode,request.connectionCode,request.requestCode,request.reqResultObj);
					reSendVerifyCallback = null;
				}
			}
			break;
		}
	}
	//  网络请求失败后执行
	@Override
	public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request)
	{
		// Mirrors onRequestComplete case for case. Failures reach the caller through the same
		// onHKTradeGetDataCompleted method, so only connectionCode, requestCode and reqResultObj
		// in the struct tell failure from success.
		switch (request.reqHashCode)
		{
		case 1:
			{
				Log.d("HKTrade" ,"用户登录请求失败执行onReqeustFailed");
				
				// The worker is stopped on failure just as on success, so each request's thread is
				// stopped exactly once, whichever way it ends.
				loginRequest.stop_working_thread();	
				loginRequest = null;
				
				if (null != loginCallback)
				{
					loginCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					// Clearing the callback frees the slot, so the caller can retry the login
					// right after a failure.
					loginCallback = null;
				}
			}
			break;
		case 2:
			{
				Log.d("HKTrade" ,"用户注销登录请求失败执行onReqeustFailed");
				
				logoutRequest.stop_working_thread();
				logoutRequest = null;
				
				if (null != logoutCallback)
				{
					logoutCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					// The logout slot is freed here as well, so a retry is accepted once this
					// returns.
					logoutCallback = null;
				}
			}
			break;
		case 3:
			{
				Log.d("HKTrade" ,"获取资金信息请求失败执行onReqeustFailed");
				
				balanceRequest.stop_working_thread();
				balanceRequest = null;
				
				if (null != balanceCallback)
				{
					balanceCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					balanceCallback = null;
				}
			}
			break;
		case 4:
			{
				Log.d("HKTrade" ,"获取持仓信息请求失败执行onReqeustFailed");
				
				holdingRequest.stop_working_thread();
				holdingRequest = null;
				
				if (null != holdingCallback)
				{
					holdingCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					holdingCallback = null;
				}
			}
			break;
		case 5:
			{
				Log.d("HKTrade" ,"获取历史记录请求失败执行onReqeustFailed");
				
				historyRequest.stop_working_thread();
				historyRequest = null;
				
				if (null != historyCallback)
				{
					historyCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					historyCallback = null;
				}
			}
			break;
		case 6:
			{
				Log.d("HKTrade" ,"买卖下单操作请求失败执行onReqeustFailed");
				
				buyOrSellRequest.stop_working_thread();
				buyOrSellRequest = null;
				
				if (null != buyOrSellCallback)
				{
					// A failed order placement is reported and its slot freed the same way, so
					// placeOrder accepts a retry once this handler returns.
					buyOrSellCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					buyOrSellCallback = null;
				}
			}
			break;
		case 7:
			{
				Log.d("HKTrade" ,"查询今日委托请求失败执行onReqeustFailed");
				
				todayOrderRequest.stop_working_thread();
				todayOrderRequest = null;
				
				if (null != todayOrderCallback)
				{
					todayOrderCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					todayOrderCallback = null;
				}
			}
			break;
		case 8:
			{
				Log.d("HKTrade" ,"查询订单详情请求失败执行onReqeustFailed");
				
				orderDetailRequest.stop_working_thread();
				orderDetailRequest = null;
				
				if (null != orderDetailCallback)
				{
					orderDetailCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					orderDetailCallback = null;
				}
			}
			break;
		case 9:
			{
				Log.d("HKTrade" ,"修改订单操作请求失败执行onReqeustFailed");
				
				// A failed amendment leaves amendOrderCallback null, so the next amendOrder call
				// is accepted.
				amendOrderRequest.stop_working_thread();
				amendOrderRequest = null;
				
				if (null != amendOrderCallback)
				{
					amendOrderCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					amendOrderCallback = null;
				}
			}
			break;
		case 10:
			{
				Log.d("HKTrade" ,"取消订单操作请求失败执行onReqeustFailed");
				
				// A failed cancel-order operation (code 10) is reported like any other failure.
				cancelOrderRequest.stop_working_thread();
				cancelOrderRequest = null;
				
				if (null != cancelOrderCallback)
				{
					cancelOrderCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					cancelOrderCallback = null;
				}
			}
			break;
		case 11:
			{
				Log.d("HKTrade" ,"确认订单操作请求失败执行onReqeustFailed");
				
				confirmOrderRequest.stop_working_thread();
				confirmOrderRequest = null;
				
				if (null != confirmOrderCallback)
				{
					confirmOrderCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					confirmOrderCallback = null;
				}
			}
			break;
		case 12:
			{
				Log.d("HKTrade" ,"修改密码操作请求失败执行onReqeustFailed");
				
				modifyPasswordRequest.stop_working_thread();
				modifyPasswordRequest = null;
				
				if (null != modifyPasswordCallback)
				{
					modifyPasswordCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					modifyPasswordCallback = null;
				}
			}
			break;
		case 13:
			{
				Log.d("HKTrade" ,"验证手机短信验证码操作请求失败执行onReqeustFailed");
				
				phoneAuthRequest.stop_working_thread();
				phoneAuthRequest = null;
				
				if (null != phoneAuthCallback)
				{
					phoneAuthCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					phoneAuthCallback = null;
				}
			}
			break;
		case 14:
			{
				Log.d("HKTrade" ,"重新获取短信验证码失败操作请求失败执行onReqeustFailed");
				
				// Last failure case; the resend slot is freed so a fresh code can be requested.
				reSendVerifyRequest.stop_working_thread();
				reSendVerifyRequest = null;
				
				if (null != reSendVerifyCallback)
				{
					reSendVerifyCallback.onHKTradeGetDataCompleted(request.reqHashCode ,request.connectionCode ,request.requestCode ,request.reqResultObj);
					reSendVerifyCallback = null;
				}
			}
			break;
		}
	}
	
	//  根据请求哈希码取消某一个网络请求操作
	public void cancelRequest(int reqHashCode)
	{
		// Takes the same codes 1 to 14 as the start methods, plus 100 for all of them. Any other
		// value does nothing.
		switch (reqHashCode)
		{
			case 1://  取消用户登录操作
				// The request is cancelled only while a callback is stored, which is how this
				// class tracks a pending call. The callback is cleared in every case, so no later
				// reply reaches the caller. Example: cancelRequest(1) with no login pending just
				// sets loginCallback to null again.
				if (null != loginCallback)
				{
					// Uses cancelRequest on the request object rather than stop_working_thread,
					// which the handlers call after a reply.
					loginRequest.cancelRequest();
					loginRequest = null;
				}
				loginCallback = null;
			break;
			case 2://  取消用户注销登录操作
				if (null != logoutCallback)
				{
					logoutRequest.cancelRequest();
					logoutRequest = null;
				}
				logoutCallback = null;
			break;
			case 3://  取消获取用户资金相关信息操作
				if (null != balanceCallback)
				{
					balanceRequest.cancelRequest();
					balanceRequest = null;
				}
				balanceCallback = null;
			break;
			case 4://  取消获取用户持仓相关信息操作
				if (null != holdingCallback)
				{
					holdingRequest.cancelRequest();
					holdingRequest = null;
				}
				holdingCallback = null;
			break;
			case 5://  取消获取用户历史记录相关信息操作
				if (null != historyCallback)
				{
					historyRequest.cancelRequest();
					historyRequest = null;
				}
				historyCallback = null;
			break;
			case 6://  取消用户买卖下单操作
				if (null != buyOrSellCallback)
				{
					buyOrSellRequest.cancelRequest();
					buyOrSellRequest = null;
				}
				buyOrSellCallback = null;
			break;
			case 7://  取消查询今日委托操作
				if (null != todayOrderCallback)
				{
					todayOrderRequest.cancelRequest();
					todayOrderRequest = null;
				}
				todayOrderCallback = null;
			break;
			case 8://  取消查询订单详情操作
				if (null != orderDetailCallback)
				{
					orderDetailRequest.cancelRequest();
					orderDetailRequest = null;
				}
				orderDetailCallback = null;
			break;
			case 9://  取消修改订单操作
				if (null != amendOrderCallback)
				{
					amendOrderRequest.cancelRequest();
					amendOrderRequest = null;
				}
				amendOrderCallback = null;
			break;
			case 10://  取消订单操作
				if (null != cancelOrderCallback)
				{
					cancelOrderRequest.cancelRequest();
					cancelOrderRequest = null;
				}
				cancelOrderCallback = null;
			break;
			case 11://  取消确认订单操作
				if (null != confirmOrderCallback)
				{
					confirmOrderRequest.cancelRequest();
					confirmOrderRequest = null;
				}
				confirmOrderCallback = null;
			break;
			case 12://  取消修改密码操作
				if (null != modifyPasswordCallback)
				{
					modifyPasswordRequest.cancelRequest();
					modifyPasswordRequest = null;
				}
				modifyPasswordCallback = null;
			break;
			case 13://  取消验证手机短信操作
				if (null != phoneAuthCallback)
				{
					phoneAuthRequest.cancelRequest();
					phoneAuthRequest = null;
				}
				phoneAuthCallback = null;
			break;
			case 14://  取消重新发送验证码操作
				if (null != reSendVerifyCallback)
				{
					reSendVerifyRequest.cancelRequest();
					reSendVerifyRequest = null;
				}
				reSendVerifyCallback = null;
			break;
			// Code 100 runs the same guarded cancel-and-clear for each of the fourteen operations
			// in turn, leaving every slot free.
			case 100://  取消所有网络请求操作
				if (null != loginCallback)
				{
					loginRequest.cancelRequest();
					loginRequest = null;
				}
				loginCallback = null;
				
				if (null != logoutCallback)
				{
					logoutRequest.cancelRequest();
					logoutRequest = null;
				}
				logoutCallback = null;
				
				if (null != balanceCallback)
				{
					balanceRequest.cancelRequest();
					balanceRequest = null;
				}
				balanceCallback = null;
				
				if (null != holdingCallback)
				{
					holdingRequest.cancelRequest();
					holdingRequest = null;
				}
				holdingCallback = null;
				
				if (null != historyCallback)
				{
					historyRequest.cancelRequest();
					historyRequest = null;
				}
				historyCallback = null;
				
				if (null != buyOrSellCallback)
				{
					buyOrSellRequest.cancelRequest();
					buyOrSellRequest = null;
				}
				buyOrSellCallback = null;
				
				if (null != todayOrderCallback)
				{
					todayOrderRequest.cancelRequest();
					todayOrderRequest = null;
				}
				todayOrderCallback = null;
				
				if (null != orderDetailCallback)
				{
					orderDetailRequest.cancelRequest();
					orderDetailRequest = null;
				}
				orderDetailCallback = null;
				
				if (null != amendOrderCallback)
				{
					amendOrderRequest.cancelRequest();
					amendOrderRequest = null;
				}
				amendOrderCallback = null;
				
				if (null != cancelOrderCallback)
				{
					cancelOrderRequest.cancelRequest();
					cancelOrderRequest = null;
				}
				cancelOrderCallback = null;
				
				if (null != confirmOrderCallback)
				{
					confirmOrderRequest.cancelRequest();
					confirmOrderRequest = null;
				}
				confirmOrderCallback = null;
				
				if (null != modifyPasswordCallback)
				{
					modifyPasswordRequest.cancelRequest();
					modifyPasswordRequest = null;
				}
				modifyPasswordCallback = null;
				
				if (null != phoneAuthCallback)
				{
					phoneAuthRequest.cancelRequest();
					phoneAuthRequest = null;
				}
				phoneAuthCallback = null;
						
				// Last of the fourteen. After this every callback field is null, so each start
				// method will accept a new call.
				if (null != reSendVerifyCallback)
				{
					reSendVerifyRequest.cancelRequest();
					reSendVerifyRequest = null;
				}
				reSendVerifyCallback = null;
			break;
		}
	}
}
