/*
 * Adapts an asynchronous brokerage request center to the trading middleware's plug-in calls,
 * turning each request into a PlugExecuterResult with a command number and delivering it through
 * PlugExcuterCallback.execComplete. Most exec methods read the account id and plain password from
 * the caller's traderInstance map, send a request through the GFGHRequestCallCenter singleton with
 * an anonymous callback, then map the parsed response (or its network, parse and server error
 * codes) into middleware types. Order and cancel previews are answered at once from the caller's
 * data, and only their confirm counterparts reach the server. initPlug must succeed first: it sets
 * the global context that isSafeEnv reads, builds the device id sent with every request, and fills
 * the order-method lists. Login may chain into a two-factor flow (device list, verify-code
 * request, then code check plus two password checks), and an idle monitor starts on successful
 * login and is refreshed by most later calls.
 */
package com.tencent.portfolio.tradehk.gfgh.plugin;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.smartdb.SmartDBDataQuery;
import com.tencent.portfolio.trade.middleware.MidWareAccountInfo;
import com.tencent.portfolio.trade.middleware.MidWareFieldPair;
import com.tencent.portfolio.trade.middleware.MidWareHistoryDeals;
import com.tencent.portfolio.trade.middleware.MidWareOrderMethod;
import com.tencent.portfolio.trade.middleware.MidWareTodayOrders;
import com.tencent.portfolio.trade.middleware.MidWareTradeConfirm;
import com.tencent.portfolio.trade.middleware.MidWareTradeDeal;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;
import com.tencent.portfolio.trade.middleware.MidWareTradeStock;
import com.tencent.portfolio.trade.middleware.PlugEventListener;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.trade.two.factor.HKAuthDeviceInfo;
import com.tencent.portfolio.trade.two.factor.HKAuthDeviceType;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;
import com.tencent.portfolio.tradebase.util.TradeID;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHAmendOrCancelOrderData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHBalanceInfoData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHBalanceInfoReturnData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHBuyOrSellOrderInfoData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHCommonConstantData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHDeviceListResultData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHHistoryInfoData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHHistoryInfoReturnData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHHoldingInfoData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHHoldingInfoReturnData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHOrderDetailData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHOrderDetailsReturnData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHPasswordCheckData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHPasswordValidData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHPhoneData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHPhoneVerifyCodeData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHPhoneVerifyResultData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHTodayOrderData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHTodayOrderReturnData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHUserLoginData;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHUserLoginReturnData;
import com.tencent.portfolio.tradehk.gfgh.data.PhoneVerifyCode;
import com.tencent.portfolio.tradehk.gfgh.request.GFGHRequestCallCenter;
import com.tencent.portfolio.tradehk.gfgh.request.GFGHRequestCallCenter.IGFGHGetDataCallBack;
import com.tencent.portfolio.tradehk.gfgh.util.QueryHistoryDateParser;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Instances hold state that the anonymous callbacks read and write when responses arrive: the
 * device id from initPlug, the order-method and history-range lists, the idle monitor, and
 * fundAccount/clientId captured from the login response.
 */
public class TraderPlugExecuterImpl {

	private static final String TAG = "HKTrade";

	/**
	 * Keys of the traderInstance map used by the two-factor flow: the login callback stores the
	 * fund account and client id, execRequestVerifyCode stores the chosen device name and SMS
	 * serial number, and execHkAuthenticate reads all four back when checking the code.
	 */
	public static final String KEY_MAIN_CLIENT_ID = "keyMainClientId";
	public static final String KEY_MAIN_FUND_ACCOUNT = "keyMainFundAccount";
	public static final String KEY_MAIN_MOBILETEL_ENCRYPT = "keyMainMobiletelEncrypt";
	public static final String KEY_MAIN_MOBILE_TEL_SMS_NO = "keyMainMobiletelSmsSerialno";
	
	/**
	 * getStockName prepends this prefix to a five-digit code to build the local database key, e.g.
	 * "700" padded to "00700" becomes "hk00700"; the "--" value is passed as the default-value
	 * argument of that lookup.
	 */
	public static final String FSTOCK_MAEKET_PRE = "hk";
	public static final String FSTOCKNAME_DEFAULT_VALUE = "--";

	/**
	 * Credentials map keys: a successful login returns a map holding the account id and plain
	 * password under these keys, and the query, order and two-factor methods read them back from
	 * the map they are given.
	 */
	public static final String KEY_MAIN_ACCOUNT_ID = "mainAccountID";
	public static final String KEY_MAIN_PASSWORD = "mainPassword";

	/**
	 * Handed unchanged to the idle monitor's setMaxIdleTime in initPlug; the monitor, not this
	 * class, interprets the value.
	 */
	private static final int MAX_IDLE_TIME = 300000;

	/**
	 * Started only after a fully successful login or two-factor check, refreshed by updateIdleTime
	 * at the start of most exec methods, and it is where plug event listeners are registered.
	 */
	private MaxIdleEventMonitor mIdleMonitor = new MaxIdleEventMonitor();

	/**
	 * Filled by initPlug and handed out directly by the getters, so callers receive these same
	 * list objects rather than copies.
	 */
	private ArrayList<String> mSupportHistoryQueryMethods = new ArrayList<String>();
	private ArrayList<MidWareOrderMethod> mSupportBuyOrderMethods = new ArrayList<MidWareOrderMethod>();
	private ArrayList<MidWareOrderMethod> mSupportSellOrderMethods = new ArrayList<MidWareOrderMethod>();

	/**
	 * Built by initPlug and passed as the station argument of every request; it stays null if
	 * initPlug returns early because isSafeEnv failed.
	 */
	private String deviceID;
	/**
	 * Overwritten from the first login record when the server asks for two-factor authentication,
	 * then copied into the result map so later steps read them from traderInstance.
	 */
	private String fundAccount = "";
	private String clientId = "";

	/**
	 * Compared by isSafeEnv with md5Hex of the host package's first signing certificate; md5Hex
	 * produces upper-case hex, so this constant must stay upper case for the equality to hold.
	 */
	private static final String PORTFOLIO_SIGN_MD5 = "98A6788BEEAEAA9446E0A7D146D222BE";

	/**
	 * Formats the current moment as HH:mm:ss in GMT+8 for the verify-code prompt; a new
	 * SimpleDateFormat is built per call, so no formatter instance is shared between threads.
	 */
	private static String getCurrentStrTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * The context must be stored before isSafeEnv runs, because that check and getProcessName read
	 * JarConfig.sApplicationContext; when the check fails the method returns false with the lists
	 * empty and deviceID null.
	 */
	public boolean initPlug(Context applicationContext) {
		JarConfig.sApplicationContext = applicationContext;
		if(!isSafeEnv()){
			return false;
		}
		deviceID = getDeciceID();
		// Labels of the selectable history ranges (seven days, one month, six months, one year);
		// execQueryHistory passes the chosen label to QueryHistoryDateParser.getHistoryStartDate
		// to get the start date.
		mSupportHistoryQueryMethods.add("最近七天");
		mSupportHistoryQueryMethods.add("最近一个月");
		mSupportHistoryQueryMethods.add("最近六个月");
		mSupportHistoryQueryMethods.add("最近一年");

		// Order methods as (id, name) pairs: the buy list has four entries and the sell list the
		// same four plus id 5, the auction order; id 5 is the case whose price is shown as not
		// applicable in previews and order lists.
		mSupportBuyOrderMethods.add(new MidWareOrderMethod(2, "增强限价盘"));
		mSupportBuyOrderMethods.add(new MidWareOrderMethod(1, "限价盘"));
		mSupportBuyOrderMethods.add(new MidWareOrderMethod(3, "特别限价盘"));
		mSupportBuyOrderMethods.add(new MidWareOrderMethod(4, "竞价限价盘"));

		mSupportSellOrderMethods.add(new MidWareOrderMethod(2, "增强限价盘"));
		mSupportSellOrderMethods.add(new MidWareOrderMethod(1, "限价盘"));
		mSupportSellOrderMethods.add(new MidWareOrderMethod(3, "特别限价盘"));
		mSupportSellOrderMethods.add(new MidWareOrderMethod(4, "竞价限价盘"));
		mSupportSellOrderMethods.add(new MidWareOrderMethod(5, "竞价盘"));

		// The idle limit is set here but monitoring begins only when login or the two-factor check
		// succeeds.
		mIdleMonitor.setMaxIdleTime(MAX_IDLE_TIME);
		return true;
	}

	/**
	 * Returns false without calling back when isSafeEnv fails; otherwise returns what the request
	 * center's login returns and reports later through callback. The same callback object also
	 * receives the device-list response, so it branches on the request type: 2 for the login
	 * reply, 11 for the device list.
	 */
	public boolean execLogin(final String accountID, final String passwordPlain, final PlugExcuterCallback callback) {
		if(!isSafeEnv()){
			return false;
		}
			final GFGHRequestCallCenter.IGFGHGetDataCallBack iCallBack = new GFGHRequestCallCenter.IGFGHGetDataCallBack(){
				@Override
				public void onGFGHGetDataCompleted(int type, int netErrorCode, int parseErrorCode,
												   Object parsedData) {
					// Command 1 marks every result of this chain as a login result, including the
					// two-factor prompt.
					PlugExecuterResult result = getPlugExecuterResult(netErrorCode, parseErrorCode, parsedData);
					result.mCmd = 1;
					if (result.mErrCode.equals("0")) {
						switch (type) {
							case 2:
								GFGHUserLoginData loginData = (GFGHUserLoginData)parsedData;
								// When the login reply asks for phone or e-mail verification, no
								// result is delivered yet: the fund account and client id of the
								// first login record are kept in fields and the device list is
								// queried with this same callback, which completes the chain in
								// case 11.
								if(isRequestPhoneTwoAuth(loginData)){
									List<GFGHUserLoginReturnData> getUserLoginReturnDatas = loginData.loginReturnDatas;
									if(getUserLoginReturnDatas!=null && getUserLoginReturnDatas.size()>0){
										GFGHUserLoginReturnData tempUserLoginReturnData = getUserLoginReturnDatas.get(0);
										fundAccount = tempUserLoginReturnData.fundAccount;
										clientId = tempUserLoginReturnData.clientId;
									}
									GFGHRequestCallCenter.getInstance().queryPhoneList(fundAccount, clientId,
											passwordPlain, deviceID, this);
								}else {
									// Without two-factor authentication a server errorNo of "0"
									// means success; the returned map of account id and plain
									// password becomes the traderInstance argument of later calls.
									if (loginData.commonErrorData.errorNo.equals("0")) {
										HashMap<String, Object> loginInfos = new HashMap<String, Object>();
										loginInfos.put(KEY_MAIN_ACCOUNT_ID, accountID);
										loginInfos.put(KEY_MAIN_PASSWORD, passwordPlain);
										result.mReqResult = loginInfos;
										mIdleMonitor.startMonitor();
										callback.execComplete(result);
									} else {
										// A server error is copied as is; a missing error text
										// falls back to a generic unknown-error message so the
										// caller always has a message.
										result.mErrCode = loginData.commonErrorData.errorNo;
										result.mErrMsg = loginData.commonErrorData.errorInfo;
										if (result.mErrMsg == null) {
											result.mErrMsg = "未知错误";
										}
										callback.execComplete(result);
									}
								}
								break;
							case 11:
								GFGHDeviceListResultData getDeviceListData = (GFGHDeviceListResultData)parsedData;
								if (getDeviceListData.commonErrorData.errorNo.equals("0")) {
									// "-130" tells the caller that two-factor authentication is
									// required; the result map carries the TwoFactorAuthInfo under
									// "get_two_factor_author_key" along with the credentials, fund
									// account and client id, and the caller passes this map back
									// to execRequestVerifyCode and execHkAuthenticate.
									result.mErrCode = "-130";
									if(hasEffectiveAccount(getDeviceListData)){
										TwoFactorAuthInfo authInfo = new TwoFactorAuthInfo();
										authInfo = generatePhoneTwoAuthData(authInfo, getDeviceListData);
										HashMap<String, Object> resultInfos = new HashMap<String, Object>();
										resultInfos.put("get_two_factor_author_key", authInfo);
										resultInfos.put(KEY_MAIN_ACCOUNT_ID, accountID);
										resultInfos.put(KEY_MAIN_PASSWORD, passwordPlain);
										resultInfos.put(KEY_MAIN_FUND_ACCOUNT,fundAccount);
										resultInfos.put(KEY_MAIN_CLIENT_ID,clientId);
										result.mReqResult = resultInfos;
									}else{
										// No usable phone, phone code or e-mail value in the
										// device list, so "-130" is replaced by "1001" with a
										// message that no phone number is bound.
										result.mErrCode = "1001";
										result.mErrMsg = "未绑定手机号码，无法进行双重认证";
									}
								}else {
									// A server error on the device list replaces the result's code
									// and message; "-130" is never set on this branch.
									setPlugExecuterResultOfOrder(getDeviceListData.commonErrorData.errorNo, getDeviceListData.commonErrorData.errorInfo,result);
								}
								callback.execComplete(result);
								break;
						}
					}else {
						callback.execComplete(result);
					}
				}
			};
			return GFGHRequestCallCenter.getInstance().login(accountID, passwordPlain, deviceID, iCallBack);
	}
	
	/**
	 * Command 18: lists held stocks with name, five-digit code and share count only. Unlike most
	 * exec methods it does not refresh the idle monitor. Any exception while converting (for
	 * example a non-numeric currentAmount) is reported as "-100" and the return skips the second
	 * execComplete.
	 */
	public boolean execGetDefaultAccountHoldStocks(HashMap<String, Object> traderInstance,final PlugExcuterCallback callback){
		String mainAccountID = (String) traderInstance.get(KEY_MAIN_ACCOUNT_ID);
		String mainPassword = (String) traderInstance.get(KEY_MAIN_PASSWORD);
		
		IGFGHGetDataCallBack iCallBack = new IGFGHGetDataCallBack(){
			@Override
			public void onGFGHGetDataCompleted(int handlerType, int netErrorCode, int parseErrorCode, Object parsedData) {
				PlugExecuterResult result = getPlugExecuterResult(netErrorCode, parseErrorCode, parsedData);
				result.mCmd = 18;
				if (result.mErrCode.equals("0")) {
					GFGHHoldingInfoData holdingData = (GFGHHoldingInfoData)parsedData;
					if (holdingData.commonErrorData.errorNo.equals("0")){
						
						try {
							ArrayList<MidWareTradeStock> stocks = new ArrayList<MidWareTradeStock>();
							for (GFGHHoldingInfoReturnData temp : holdingData.holdingInfoReturnDataList) {
								MidWareTradeStock stock = new MidWareTradeStock();
								// An empty or blank name from the server falls back to the local
								// stock-name lookup keyed by the padded code.
								if(temp.stockNameGb==null || temp.stockNameGb.trim().length()==0){
									stock.mStockName = getStockName(addStockCodeZero(temp.stockCode));
								}else{
									stock.mStockName = temp.stockNameGb;
								}
								stock.mStockCode = addStockCodeZero(temp.stockCode);
								// The amount is parsed as a double and truncated, e.g. "1500.00"
								// gives 1500 and "99.9" gives 99.
								stock.mHoldCount = Double.valueOf(temp.currentAmount).intValue();
								
								stocks.add(stock);
							}
							result.mReqResult = stocks;
						} catch (Exception e) {
							returnWhenException(callback, result);
							return;
						}
						
					}else {
						setPlugExecuterResultOfOrder(holdingData.commonErrorData.errorNo, holdingData.commonErrorData.errorInfo, result);
					}
					callback.execComplete(result);
				}else {
					callback.execComplete(result);
				}
			}
		};
		return GFGHRequestCallCenter.getInstance().queryHoldingInfo(mainAccountID, mainPassword, deviceID, iCallBack);
	}

	/**
	 * Answers at once without a request: this broker has one account, the main account id.
	 */
	public boolean execGetAccountInfo(HashMap<String, Object> traderInstance, PlugExcuterCallback callback){
		// No request is sent, so the only work besides refreshing the idle timer is building the
		// one-entry result below.
		mIdleMonitor.updateIdleTime();
		PlugExecuterResult executerResult = new PlugExecuterResult();
		executerResult.mCmd = 16;
		executerResult.mErrCode = "0";
		executerResult.mErrMsg = "";
		String mainAccountID = (String) traderInstance.get(KEY_MAIN_ACCOUNT_ID);
		ArrayList<MidWareFieldPair> reqResult = new ArrayList<MidWareFieldPair>();
		// The account id serves as both label and value of the single field pair.
		reqResult.add(new MidWareFieldPair(mainAccountID, mainAccountID));
		executerResult.mReqResult = reqResult;
		callback.execComplete(executerResult);
		return true;
	}

	/**
	 * Command 3: two requests chained through one callback, balance first (type 3) and holdings
	 * second (type 4). The balance fields are kept in tempAccountInfo, which the callback closes
	 * over, and the result is delivered only after the holdings reply. The balance request uses
	 * accountArg and the device id; the holdings request uses accountArg with the password from
	 * traderInstance.
	 */
	public boolean execAccountReviewData(HashMap<String, Object> traderInstance, String accountArg, final PlugExcuterCallback callback){
		mIdleMonitor.updateIdleTime();
		
		String accountPassword = (String) traderInstance.get(KEY_MAIN_PASSWORD);
		final MidWareAccountInfo tempAccountInfo = new MidWareAccountInfo();
		IGFGHGetDataCallBack iCallBack = new IGFGHGetDataCallBack(){
			@Override
			public void onGFGHGetDataCompleted(int handlerType, int netErrorCode, int parseErrorCode, Object parsedData) {
				PlugExecuterResult result = getPlugExecuterResult(netErrorCode, parseErrorCode, parsedData);
				result.mCmd = 3;
				if (result.mErrCode.equals("0")) {
					switch (handlerType) {
					    case 3:{
						GFGHBalanceInfoData balanceData = (GFGHBalanceInfoData)parsedData;
						if (balanceData.commonErrorData.errorNo.equals("0")){
							try {
								
                                tempAccountInfo.mAccountTitle = accountArg;
                                ArrayList<MidWareFieldPair> fields = new ArrayList<MidWareFieldPair>();
                                for(GFGHBalanceInfoReturnData temp: balanceData.balanceInfoReturnDataList){
                                    // Only records whose moneyType is "2" add fields, each
                                    // formatted with the "HKD" tag: buying power, withdrawable
                                    // cash, stock market value and total assets. If no record
                                    // matches, the field list stays empty and the holdings request
                                    // still follows.
                                    if(temp.moneyType.equals("2")){
                                        MidWareFieldPair fieldForFoundRePay = new MidWareFieldPair("购买力", formatPriceOfAccountReview(temp.enableBalance, "HKD"));
                                        fields.add(fieldForFoundRePay);
                                        MidWareFieldPair fieldForProfit = new MidWareFieldPair("可提现金", formatPriceOfAccountReview(temp.fetchBalance, "HKD"));
                                        fields.add(fieldForProfit);
                                        MidWareFieldPair fieldForStocksMarketPrice = new MidWareFieldPair("持股市值", formatPriceOfAccountReview(temp.marketValue, "HKD"));
                                        fields.add(fieldForStocksMarketPrice);
                                        MidWareFieldPair fieldForTotalAssets = new MidWareFieldPair("资产总额", formatPriceOfAccountReview(temp.asset, "HKD"));
                                        fields.add(fieldForTotalAssets);
                                    }
                                }
                                tempAccountInfo.mFields = fields;
                                
                                // Passing this callback again means the holdings reply arrives in
                                // case 4 below; no result is delivered on this branch.
                                GFGHRequestCallCenter.getInstance().queryHoldingInfo(accountArg, accountPassword, deviceID, this);
                                
							} catch (Exception e) {
                                returnWhenException(callback, result);
								return;
							}
						}else{
							setPlugExecuterResultOfOrder(balanceData.commonErrorData.errorNo, balanceData.commonErrorData.errorInfo, result);
                            callback.execComplete(result);
						}
					    }
					    break;
					    case 4:{
						GFGHHoldingInfoData holdingData = (GFGHHoldingInfoData)parsedData;
						if (holdingData.commonErrorData.errorNo.equals("0")){
							try {
								
								ArrayList<MidWareTradeStock> stocks = new ArrayList<MidWareTradeStock>();
								// getStockList returns null for an empty holdings list, hence the
								// guard; a non-empty list starts with a header row.
								ArrayList<MidWareTradeStock> holdingStocks = getStockList(holdingData.holdingInfoReturnDataList);
								if (holdingStocks != null) {
									stocks.addAll(holdingStocks);
								}
								tempAccountInfo.mHoldStocks = stocks;
								result.mReqResult = tempAccountInfo;
							} catch (Exception e) {
								returnWhenException(callback, result);
								return;
							}
							
						}else {
							setPlugExecuterResultOfOrder(holdingData.commonErrorData.errorNo, holdingData.commonErrorData.errorInfo, result);
						}
                        callback.execComplete(result);
					    }
					    break;
					}
				}else {
					callback.execComplete(result);
				}
			}
		};
		return GFGHRequestCallCenter.getInstance().queryBalanceInfo(accountArg, deviceID, iCallBack);
	}
	
	public ArrayList<String> getSupportHistoryQueryMethod(){
		return mSupportHistoryQueryMethods;
	}
	
	
	/**
	 * Command 8: the whole day's orders are returned as one page, so mIsEnd is always true and
	 * pageIndex is only echoed back, not sent to the server.
	 */
	public boolean execQueryTodayOrders(HashMap<String, Object> traderInstance, final int pageIndex, final PlugExcuterCallback callback){
		mIdleMonitor.updateIdleTime();
		
		String mainAccountID = (String) traderInstance.get(KEY_MAIN_ACCOUNT_ID);
		String mainPassword = (String) traderInstance.get(KEY_MAIN_PASSWORD);
		
		IGFGHGetDataCallBack iCallBack = new IGFGHGetDataCallBack(){
			@Override
			public void onGFGHGetDataCompleted(int handlerType, int netErrorCode, int parseErrorCode, Object parsedData) {
				PlugExecuterResult result = getPlugExecuterResult(netErrorCode, parseErrorCode, parsedData);
				result.mCmd = 8;
				if (result.mErrCode.equals("0")) {
					GFGHTodayOrderData data = (GFGHTodayOrderData)parsedData;
					if (data.commonErrorData.errorNo.equals("0")) {
					    
						try {
						    result.mErrCode = "0";
						    
						    MidWareTodayOrders todayOrders = new MidWareTodayOrders();
							todayOrders.mCurrentPageIndex = pageIndex;
						    todayOrders.mIsEnd = true;
						    ArrayList<MidWareTradeOrder> orders = new ArrayList<MidWareTradeOrder>();
							for (GFGHTodayOrderReturnData temp : data.returnDatas) {
								MidWareTradeOrder order = new MidWareTradeOrder();
								
								// Only entrustBs "1" marks a buy; any other value, including null,
								// is treated as a sell.
								order.mIsBuyOrder = "1".equals(temp.entrustBs);
								order.mOrderTime = temp.entrustTime;
								// The status text comes from the constant map keyed by the status
								// code; an unknown code gives a null description.
								order.mStateDescribe = GFGHCommonConstantData.orderStatusNames.get(temp.entrustStatus);
								order.mTrackNo = temp.entrustNo;
								order.mStockCode = temp.stockCode;

								if(temp.stockNameGb==null || temp.stockNameGb.trim().length()==0){
									order.mStockName = getStockName(order.mStockCode);
								}else{
									order.mStockName = temp.stockNameGb;
								}
								
								order.mOrderPrice = TPNumber.stringToNumber(temp.entrustPrice);
								order.mOrderCount = Double.valueOf(temp.entrustAmount).intValue();
								order.mDealCount = Double.valueOf(temp.businessAmount).intValue();
								// An entrust property code without a known name is shown raw and
								// gets method id -1; a known name is turned back into its numeric
								// id through priceTypeNumbers.
								order.mOrderMethodName = GFGHCommonConstantData.priceTypeNamesByCode.get(temp.entrustProp);
								if (order.mOrderMethodName == null) {
									order.mOrderMethodName = temp.entrustProp;
									order.mOrderMethodID = -1;
								} else {
									order.mOrderMethodID = GFGHCommonConstantData.priceTypeNumbers.get(order.mOrderMethodName);
								}
								
								// Amend and cancel are allowed only when the status code's last
								// character is 0, 2, 5 or 7, e.g. "2" allows both and "8" allows
								// neither; matching on the last character also applies to
								// multi-character codes.
								if ( temp.entrustStatus.endsWith("0")||temp.entrustStatus.endsWith("2")||temp.entrustStatus.endsWith("5")||temp.entrustStatus.endsWith("7")) {
                                	order.mIsCanUpdate = true;
									order.mIsCanCancel = true;
								}else {
									order.mIsCanUpdate = false;
									order.mIsCanCancel = false;
								}
								
                                ArrayList<MidWareFieldPair> fields = new ArrayList<MidWareFieldPair>();
                                // The displayed code is padded to five digits while mStockCode
                                // keeps the server's form.
                                MidWareFieldPair field = new MidWareFieldPair("股票代码", addStockCodeZero(order.mStockCode));
                                fields.add(field);
                                field = new MidWareFieldPair("股票名称", order.mStockName);
                                fields.add(field);
                                // Method id 5 shows the price as not applicable instead of a
                                // formatted price.
                                if (order.mOrderMethodID == 5) {
                                	field = new MidWareFieldPair("委托价格", "不适用");
									fields.add(field);
								}else {
									field = new MidWareFieldPair("委托价格", formatPriceWithBlank(temp.entrustPrice, "HKD"));
									fields.add(field);
								}
                                
                                field = new MidWareFieldPair("委托数量", formatQuantityWithBlank(temp.entrustAmount));
                                fields.add(field);
                                field = new MidWareFieldPair("成交数量", formatQuantityWithBlank(temp.businessAmount));
                                fields.add(field);
                                field = new MidWareFieldPair("委托方式", order.mOrderMethodName);
                                fields.add(field);
                                order.mFields = fields;
								orders.add(order);
							}
						    todayOrders.mTodayOrders = orders;
						    result.mReqResult = todayOrders;
						    
						} catch (Exception e) {
							returnWhenException(callback, result);
							return;
						}
				    
					}else {
						setPlugExecuterResultOfOrder(data.commonErrorData.errorNo, data.commonErrorData.errorInfo, result);
					}
				}
				callback.execComplete(result);
			}
		};
		return GFGHRequestCallCenter.getInstance().queryTodayOrder(mainAccountID, mainPassword, deviceID, iCallBack);
	}

	/**
	 * Command 17: looks up one order by the caller's track number. A null order returns false
	 * after refreshing the idle timer, without any callback. Conversion mirrors
	 * execQueryTodayOrders and adds two fields that show whether amending and cancelling are
	 * allowed.
	 */
	public boolean execQueryOrderDetail(HashMap<String, Object> traderInstance, MidWareTradeOrder order, final PlugExcuterCallback callback){
		mIdleMonitor.updateIdleTime();

		if (order == null) {
			return false;
		}
		
		String mainAccountID = (String) traderInstance.get(KEY_MAIN_ACCOUNT_ID);
		String mainPassword = (String) traderInstance.get(KEY_MAIN_PASSWORD);
		
		final MidWareTradeOrder mid = order;
		String mOrderID = order.mTrackNo;
		
		IGFGHGetDataCallBack iCallBack = new IGFGHGetDataCallBack(){
			@Override
			public void onGFGHGetDataCompleted(int handlerType, int netErrorCode, int parseErrorCode, Object parsedData) {
				PlugExecuterResult result = getPlugExecuterResult(netErrorCode, parseErrorCode, parsedData);
				result.mCmd = 17;
				if (result.mErrCode.equals("0")) {
					GFGHOrderDetailData data = (GFGHOrderDetailData)parsedData;
					if (data.commonErrorData.errorNo.equals("0")) {
						
						try {
							GFGHOrderDetailsReturnData temp = data.todayOrderReturnData;
							MidWareTradeOrder order = new MidWareTradeOrder();
							
							order.mIsBuyOrder = "1".equals(temp.entrustBs);
							// The order time shown comes from initDate of the detail reply.
							order.mOrderTime = temp.initDate;
							order.mStateDescribe = GFGHCommonConstantData.orderStatusNames.get(temp.hkentrustStatus);
							order.mTrackNo = temp.entrustNo;
							order.mStockCode = temp.stockCode;
							
							if(temp.stockNameGb==null || temp.stockNameGb.trim().length()==0){
								// The fallback name is looked up from the caller's order code, not
								// from the code in the reply.
								order.mStockName = getStockName(mid.mStockCode);
							}else{
								order.mStockName = temp.stockNameGb;
							}
							
							order.mOrderPrice = TPNumber.stringToNumber(temp.entrustPrice);
							order.mOrderCount = Double.valueOf(temp.entrustAmount).intValue();
							order.mDealCount = Double.valueOf(temp.businessAmount).intValue();
							order.mOrderMethodName = GFGHCommonConstantData.priceTypeNamesByCode.get(temp.entrustProp);
							if (order.mOrderMethodName == null) {
								order.mOrderMethodName = temp.entrustProp;
								order.mOrderMethodID = -1;
							} else {
								// The method id is looked up by the caller's order-method name,
								// while the displayed name comes from the reply's entrust
								// property.
								order.mOrderMethodID = GFGHCommonConstantData.priceTypeNumbers.get(mid.mOrderMethodName);
							}
							
							if ( temp.hkentrustStatus.endsWith("0")||temp.hkentrustStatus.endsWith("2")||temp.hkentrustStatus.endsWith("5")||temp.hkentrustStatus.endsWith("7")) {
								order.mIsCanUpdate = true;
								order.mIsCanCancel = true;
							}else {
								order.mIsCanUpdate = false;
								order.mIsCanCancel = false;
							}
							
							String amendState = order.mIsCanUpdate?"允许":"不允许";
							String cancelState =order.mIsCanCancel?"允许":"不允许";
							
							ArrayList<MidWareFieldPair> fields = new ArrayList<MidWareFieldPair>();
							MidWareFieldPair field = new MidWareFieldPair("股票代码", addStockCodeZero(order.mStockCode));
							fields.add(field); 
							
							field = new MidWareFieldPair("股票名称", order.mStockName);
							fields.add(field);
							if (order.mOrderMethodID == 5) {
								field = new MidWareFieldPair("委托价格", "不适用");
								fields.add(field);
							}else {
								field = new MidWareFieldPair("委托价格", formatPriceWithBlank(temp.entrustPrice, "HKD"));
								fields.add(field);
							}
							field = new MidWareFieldPair("委托数量", formatQuantityWithBlank(temp.entrustAmount));
							fields.add(field);
							field = new MidWareFieldPair("成交数量", formatQuantityWithBlank(temp.businessAmount));
							fields.add(field);
							field = new MidWareFieldPair("委托方式", order.mOrderMethodName);
							fields.add(field);
							field = new MidWareFieldPair("允许更改", amendState);
							fields.add(field);
							
							field = new MidWareFieldPair("允许取消", cancelState);
							fields.add(field);
							order.mFields = fields;
							result.mReqResult = order;		 
						} catch (Exception e) {
							returnWhenException(callback, result);
							return;
						}
						
					}else {
						setPlugExecuterResultOfOrder(data.commonErrorData.errorNo, data.commonErrorData.errorInfo, result);
					}
				}
				callback.execComplete(result);
			}
		}; 
		return GFGHRequestCallCenter.getInstance().queryOrderDetail(mainAccountID, mainPassword, deviceID, mOrderID,iCallBack);
	}
	
	public boolean execUpdateBuyOrder(HashMap<String, Object> traderInstance, MidWareTradeOrder order, final PlugExcuterCallback callback){
		return execUpdateBuyOrSellOrder(traderInstance, order, callback, true);
	}
	public boolean execUpdateSellOrder(HashMap<String, Object> traderInstance, MidWareTradeOrder order, final PlugExcuterCallback callback){
		return execUpdateBuyOrSellOrder(traderInstance, order, callback, false);
	}
	/**
	 * Commands 12 (buy) and 13 (sell): no request is sent; the caller's order is copied into a
	 * confirm object with display fields and returned at once, and the caller then passes that
	 * confirm to execUpdateBuyConfirm or execUpdateSellConfirm.
	 */
	private boolean execUpdateBuyOrSellOrder(HashMap<String, Object> traderInstance, MidWareTradeOrder order, final PlugExcuterCallback callback,final boolean mIsBuyOrder){
		mIdleMonitor.updateIdleTime();
		
		if (order == null) {
			return false;
		}
		final PlugExecuterResult result = new PlugExecuterResult();
		result.mCmd = mIsBuyOrder?12:13;
		result.mErrCode = "0";
		
		MidWareTradeConfirm confirm = new MidWareTradeConfirm();
		confirm.copyCommonDataFromOrder(order);
		
        ArrayList<MidWareFieldPair> fields = new ArrayList<MidWareFieldPair>();
        MidWareFieldPair field = new MidWareFieldPair("股票名称", confirm.mStockName);
        fields.add(field);
        
        field = new MidWareFieldPair("买卖方向", mIsBuyOrder?"买入":"卖出");
        fields.add(field);
        field = new MidWareFieldPair("委托方式", confirm.mOrderMethodName);
        fields.add(field);
        field = new MidWareFieldPair("委托价格", String.valueOf(confirm.mOrderPrice));
        fields.add(field);
        field = new MidWareFieldPair("委托数量", String.valueOf(confirm.mOrderCount));
        fields.add(field);
        confirm.mFields = fields;
		
		result.mReqResult = confirm;
		callback.execComplete(result);
		return true;
	}
	
	public boolean execUpdateBuyConfirm(HashMap<String,Object> traderInstance, MidWareTradeConfirm confirm, final PlugExcuterCallback callback){
		return execUpdateBuyOrSaleConfirm(traderInstance, confirm, callback, true);
	}
	public boolean execUpdateSellConfirm(HashMap<String,Object> traderInstance, MidWareTradeConfirm confirm, final PlugExcuterCallback callback){
		return execUpdateBuyOrSaleConfirm(traderInstance, confirm, callback, false);
	}
	/**
	 * Commands 14 (buy) and 15 (sell): sends the amend with the confirm's track number, price,
	 * count and stock code. Success only means the request was accepted, so the message tells the
	 * user to query the order later. A null confirm returns false without calling back.
	 */
	private boolean execUpdateBuyOrSaleConfirm(HashMap<String,Object> traderInstance, MidWareTradeConfirm confirm, final PlugExcuterCallback callback,final boolean mIsBuyOrder)
	{
		mIdleMonitor.updateIdleTime();
		
		if (confirm == null) {
			return false;
		}
		
		String mainAccountID = (String) traderInstance.get(KEY_MAIN_ACCOUNT_ID);
		String mainPassword = (String) traderInstance.get(KEY_MAIN_PASSWORD);
		
		String orderId = confirm.mTrackNo;
		
		// A missing price is passed as null rather than converted into text.
		String orderPrice = confirm.mOrderPrice == null?null:confirm.mOrderPrice.toString();
		String orderCount = String.valueOf(confirm.mOrderCount);
		
		String stockCode = confirm.mStockCode;
		
		IGFGHGetDataCallBack iCallBack = new IGFGHGetDataCallBack(){
			@Override
			public void onGFGHGetDataCompleted(int handlerType, int netErrorCode, int parseErrorCode, Object parsedData) {
				PlugExecuterResult result = getPlugExecuterResult(netErrorCode, parseErrorCode, parsedData);
				result.mCmd = mIsBuyOrder?14:15;
				if (result.mErrCode.equals("0")) {
					GFGHAmendOrCancelOrderData data = (GFGHAmendOrCancelOrderData)parsedData;
					if (data.commonErrorData.errorNo.equals("0")) {
						result.mErrCode = "0";
						result.mErrMsg = "更改订单请求已提交，请稍后查询";
					}else {
						setPlugExecuterResultOfOrder(data.commonErrorData.errorNo, data.commonErrorData.errorInfo, result);
					}
				}
				callback.execComplete(result);
			}
		}; 
		return GFGHRequestCallCenter.getInstance().amendOrder(mainAccountID, mainPassword, deviceID, orderId, orderPrice, orderCount, stockCode, iCallBack);
	}
	
	/**
	 * Command 10: a local preview only; the returned confirm is what the caller later hands to
	 * execCancelOrderConfirm, which sends the cancellation.
	 */
	public boolean execCancelOrder(HashMap<String, Object> traderInstance, MidWareTradeOrder order, PlugExcuterCallback callback){
		mIdleMonitor.updateIdleTime();
		
		MidWareTradeConfirm confirm = new MidWareTradeConfirm();
		confirm.copyCommonDataFromOrder(order);
 
		PlugExecuterResult result = new PlugExecuterResult();
		result.mCmd = 10;
		result.mErrCode = "0";
		result.mErrMsg = "";
		result.mReqResult = confirm;
		callback.execComplete(result);

		return true;
	}
	
	/**
	 * Command 19: sends the cancellation with the same fields as an amend and reports the same
	 * submitted-please-query message on success.
	 */
	public boolean execCancelOrderConfirm(HashMap<String,Object> traderInstance,MidWareTradeConfirm confirm,final PlugExcuterCallback callback){
		mIdleMonitor.updateIdleTime();
		
		if (confirm == null) {
			return false;
		}
		
		String mainAccountID = (String) traderInstance.get(KEY_MAIN_ACCOUNT_ID);
		String mainPassword = (String) traderInstance.get(KEY_MAIN_PASSWORD);
		
		String orderId = confirm.mTrackNo;
		
		String orderPrice = confirm.mOrderPrice == null?null:confirm.mOrderPrice.toString();
		String orderCount = String.valueOf(confirm.mOrderCount);
		
		String stockCode = confirm.mStockCode;
		
		IGFGHGetDataCallBack iCallBack = new IGFGHGetDataCallBack(){
			@Override
			public void onGFGHGetDataCompleted(int handlerType, int netErrorCode, int parseErrorCode, Object parsedData) {
				PlugExecuterResult result = getPlugExecuterResult(netErrorCode, parseErrorCode, parsedData);
				result.mCmd = 19;
				if (result.mErrCode.equals("0")) {
					GFGHAmendOrCancelOrderData data = (GFGHAmendOrCancelOrderData)parsedData;
					if (data.commonErrorData.errorNo.equals("0")) {
						result.mErrCode = "0";
						result.mErrMsg = "更改订单请求已提交，请稍后查询";
					}else {
						setPlugExecuterResultOfOrder(data.commonErrorData.errorNo, data.commonErrorData.errorInfo, result);
					}
				}
				callback.execComplete(result);
			}
		}; 
		return GFGHRequestCallCenter.getInstance().cancelOrder(mainAccountID, mainPassword, deviceID, orderId, orderPrice, orderCount, stockCode, iCallBack);
	}
	
	/**
	 * Only 1 selects the buy list; any other value, e.g. 0, returns the sell list, which also
	 * contains the auction order.
	 */
	public ArrayList<MidWareOrderMethod> getSupportOrderMethod(int isBuyOrder){
		return isBuyOrder == 1?mSupportBuyOrderMethods:mSupportSellOrderMethods;
	}
	
	/**
	 * Command 11: the date range runs from the start date derived from the chosen label to today.
	 * All deals come back as page 1 with mIsEnd true, whatever pageIndex is.
	 */
	public boolean execQueryHistory(HashMap<String, Object> traderInstance, Context context, final String queryMethodName, final int pageIndex, final PlugExcuterCallback callback){
		mIdleMonitor.updateIdleTime();
		String mainAccontId = (String) traderInstance.get(KEY_MAIN_ACCOUNT_ID);
		String mainPassword = (String) traderInstance.get(KEY_MAIN_PASSWORD);
		
		String startDate = QueryHistoryDateParser.getHistoryStartDate(queryMethodName);
		String endDate = QueryHistoryDateParser.getTodayCompact();
		
		IGFGHGetDataCallBack iCallBack = new IGFGHGetDataCallBack(){
			@Override
			public void onGFGHGetDataCompleted(int handlerType, int netErrorCode, int parseErrorCode, Object parsedData) {
				PlugExecuterResult result = getPlugExecuterResult(netErrorCode, parseErrorCode, parsedData);
				result.mCmd = 11;
				if (result.mErrCode.equals("0")) {
					GFGHHistoryInfoData data = (GFGHHistoryInfoData)parsedData;
					if (data.commonErrorData.errorNo.equals("0")) {
						
						try {
							result.mErrCode = "0";
						    
						    MidWareHistoryDeals historyDeals = new MidWareHistoryDeals();
						    historyDeals.mQueryMethodName = queryMethodName;
						    historyDeals.mHistoryTitle = queryMethodName;
						    historyDeals.mCurrentPageIndex = 1;
						    historyDeals.mIsEnd = true;
						    ArrayList<MidWareTradeDeal> tradeDeals = new ArrayList<MidWareTradeDeal>();
							for (GFGHHistoryInfoReturnData temp : data.historyInfoReturnDataList) {
								MidWareTradeDeal tradeDeal = new MidWareTradeDeal();
								
								// "1" and "2" set a buy or sell description and other values leave
								// it unset; a null flag throws on equals and is reported as "-100"
								// by the catch below.
								String operFlag = temp.entrustBs;
								if (operFlag.equals("1")) {
									tradeDeal.mDealDescribe = "股票买入";
								}else if (operFlag.equals("2")) {
									tradeDeal.mDealDescribe = "股票卖出";
								}
								tradeDeal.mDealDate = temp.entrustDate;
								
								ArrayList<MidWareFieldPair> tempFieldPairs = new ArrayList<MidWareFieldPair>();
								// Unlike the order lists, the stock code and name are shown as the
								// server sent them, without padding or local name lookup.
								tempFieldPairs.add(new MidWareFieldPair("股票代码", temp.stockCode));
								tempFieldPairs.add(new MidWareFieldPair("股票名称", temp.stockName));
								tempFieldPairs.add(new MidWareFieldPair("成交价格", formatPriceWithBlank(temp.businessPrice, "HKD")));
								tempFieldPairs.add(new MidWareFieldPair("成交数量", formatQuantityWithBlank(temp.businessAmount)));
		    					tradeDeal.mFields = tempFieldPairs;
		    					
		    					tradeDeals.add(tradeDeal);
							}
							historyDeals.mHistoryDeals = tradeDeals;
							result.mReqResult = historyDeals;
						} catch (Exception e) {
							returnWhenException(callback, result);
							return;
						}
						
					} else {
						setPlugExecuterResultOfOrder(data.commonErrorData.errorNo, data.commonErrorData.errorInfo, result);
					}
				}
				callback.execComplete(result);
			}
			
		};
		return GFGHRequestCallCenter.getInstance().queryHistoryInfo(mainAccontId, mainPassword, startDate, endDate, deviceID, iCallBack);
	}

	public boolean execBuy(HashMap<String,Object> traderInstance,MidWareTradeOrder order, PlugExcuterCallback callback){
		return execBuyOrSell(traderInstance, order, callback,true);
	}
	
	public boolean execSale(HashMap<String,Object> traderInstance,MidWareTradeOrder order, PlugExcuterCallback callback){
		return execBuyOrSell(traderInstance, order, callback,false);
	}
	
	/**
	 * Commands 4 (buy) and 5 (sell): builds a confirm from the caller's order with no request, so
	 * the user can review it before execBuyConfirm or execSaleConfirm sends it. A null order
	 * returns false without calling back.
	 */
	private boolean execBuyOrSell(HashMap<String,Object> traderInstance,MidWareTradeOrder order, PlugExcuterCallback callback,final boolean mIsBuyOrder){
		mIdleMonitor.updateIdleTime();
		
		if (order == null) {
			return false;
		}
		
		PlugExecuterResult result = new PlugExecuterResult();
		result.mCmd = mIsBuyOrder?4 : 5;
		result.mErrCode = "0";
		
		MidWareTradeConfirm confirm = new MidWareTradeConfirm();
		confirm.mCustomNo = (String)traderInstance.get(KEY_MAIN_ACCOUNT_ID);
		confirm.mOrderMethodName = order.mOrderMethodName;
		if (confirm.mOrderMethodName == null) {
			// With no method name the id is -1, so the price row below is shown normally.
			confirm.mOrderMethodID = -1;
		}else {
			confirm.mOrderMethodID = GFGHCommonConstantData.priceTypeNumbers.get(confirm.mOrderMethodName);
		}
		confirm.mIsBuyOrder = mIsBuyOrder;
		confirm.mStockCode = order.mStockCode;
		confirm.mStockName = order.mStockName;
		confirm.mOrderPrice = order.mOrderPrice;
		confirm.mOrderCount = order.mOrderCount;
		ArrayList<MidWareFieldPair> tempFieldPairs = new ArrayList<MidWareFieldPair>();
		tempFieldPairs.add(new MidWareFieldPair("客户编号", confirm.mCustomNo));
		tempFieldPairs.add(new MidWareFieldPair("委托方式", confirm.mOrderMethodName));
		tempFieldPairs.add(new MidWareFieldPair("买卖方向",mIsBuyOrder?"买入":"卖出"));
		if(confirm.mStockName != null && confirm.mStockName.length()>0){
			// With a name the code row reads like "00700(name)"; without one only the code is
			// shown.
			tempFieldPairs.add(new MidWareFieldPair("股票代码", confirm.mStockCode+"("+confirm.mStockName+")"));
		}else{
			tempFieldPairs.add(new MidWareFieldPair("股票代码", confirm.mStockCode));
		}
		if (confirm.mOrderMethodID == 5) {
			tempFieldPairs.add(new MidWareFieldPair("委托价格", "不适用"));
		}else {
			tempFieldPairs.add(new MidWareFieldPair("委托价格", String.valueOf(confirm.mOrderPrice)));
		}
		
		tempFieldPairs.add(new MidWareFieldPair("委托数量", String.valueOf(confirm.mOrderCount)));
		confirm.mFields = tempFieldPairs;
		result.mReqResult = confirm;
		callback.execComplete(result);
		return true;
	}
	
	
	public boolean execBuyConfirm(HashMap<String, Object> traderInstance,MidWareTradeConfirm confirm, PlugExcuterCallback callback){
		return execBuyOrSellConfirm(traderInstance, confirm, callback,true);
	}

	public boolean execSaleConfirm(HashMap<String,Object> traderInstance,MidWareTradeConfirm confirm, PlugExcuterCallback callback){
		return execBuyOrSellConfirm(traderInstance, confirm, callback,false);
	}
	/**
	 * Commands 6 (buy) and 7 (sell): converts the confirm into the request's terms before sending.
	 * Leading zeros are stripped from the code, the method name is mapped to its price-type code,
	 * and the side becomes "1" for buy or "2" for sell.
	 */
	private boolean execBuyOrSellConfirm(HashMap<String,Object> traderInstance,MidWareTradeConfirm confirm, final PlugExcuterCallback callback,final boolean mIsBuyOrder){
		mIdleMonitor.updateIdleTime();
		
		if (confirm == null) {
			return false;
		}
		
		String mainAccountID = (String) traderInstance.get(KEY_MAIN_ACCOUNT_ID);
		String mainPassword = (String) traderInstance.get(KEY_MAIN_PASSWORD);
		
		// E.g. "00700" is sent as "700"; a code made only of zeros becomes an empty string.
		String stockCode = ridOfZero(confirm.mStockCode);
		String priceType = GFGHCommonConstantData.priceTypeCodes.get(confirm.mOrderMethodName);
		String stockPrice = String.valueOf(confirm.mOrderPrice);
		String stockAmount = String.valueOf(confirm.mOrderCount);
		String operFlag = mIsBuyOrder?"1":"2";
		IGFGHGetDataCallBack iCallBack = new IGFGHGetDataCallBack(){
			@Override
			public void onGFGHGetDataCompleted(int handlerType, int netErrorCode, int parseErrorCode, Object parsedData) {
				PlugExecuterResult result = getPlugExecuterResult(netErrorCode, parseErrorCode, parsedData);
				result.mCmd = mIsBuyOrder?6:7;
				if (result.mErrCode.equals("0")) {
					GFGHBuyOrSellOrderInfoData data = (GFGHBuyOrSellOrderInfoData)parsedData;
					if (data.commonErrorData.errorNo.equals("0")) {
						result.mErrCode = "0";
						result.mErrMsg = "委托订单已提交";
					}else {
						setPlugExecuterResultOfOrder(data.commonErrorData.errorNo, data.commonErrorData.errorInfo, result);
					}
				}
				callback.execComplete(result);
			}
		};
		return GFGHRequestCallCenter.getInstance().placeBuyOrSellOrder(mainAccountID, mainPassword, deviceID, stockCode, priceType, stockPrice, stockAmount,operFlag, iCallBack);
	}

	/**
	 * Listeners are held by the idle monitor, which is what raises plug events.
	 */
	public void addPlugEventListener(PlugEventListener eventListener) {
		mIdleMonitor.addEventListener(eventListener);
	}

	public void removePlugEventListener(PlugEventListener eventListener) {
		mIdleMonitor.removeEventListener(eventListener);
	}
		
	
	
	/**
	 * Second step of two-factor authentication, run with the map returned by
	 * execRequestVerifyCode. It reads the fund account, client id, password, chosen device name
	 * and SMS serial number from that map, sends the entered code, and on success continues
	 * through the two password checks. Returns false without calling back when isSafeEnv fails.
	 */
	public boolean execHkAuthenticate(HashMap<String, Object> traderInstance,
			String verifyCode, TwoFactorAuthInfo authInfo,
			PlugExcuterCallback callback) {
		if(!isSafeEnv()){
			return false;
		}
		
		final String tempFundAccount = (String)traderInstance.get(TraderPlugExecuterImpl.KEY_MAIN_FUND_ACCOUNT);
		final String tempClientId = (String)traderInstance.get(TraderPlugExecuterImpl.KEY_MAIN_CLIENT_ID);
		final String tempLoginPassword = (String)traderInstance.get(TraderPlugExecuterImpl.KEY_MAIN_PASSWORD);
		String tempPhoneMobiletelEncrypt = (String)traderInstance.get(TraderPlugExecuterImpl.KEY_MAIN_MOBILETEL_ENCRYPT);
		String smsSerialNo = (String)traderInstance.get(TraderPlugExecuterImpl.KEY_MAIN_MOBILE_TEL_SMS_NO);
		HKAuthDeviceInfo currentSelectedDeviceTemp = new HKAuthDeviceInfo();
		// The selected device is found by id in the auth info's list; if several share the id the
		// last one wins, and if none match an empty HKAuthDeviceInfo is used, whose default type
		// decides the send way.
		String currentDeviceId = authInfo.getCurrentSelectedDevice();
		for (HKAuthDeviceInfo tempHKAuthDeviceInfo : authInfo.getAuthDeviceList()) {
			if(tempHKAuthDeviceInfo.mDeviceId.equals(currentDeviceId)){
				currentSelectedDeviceTemp = tempHKAuthDeviceInfo;
			}
		}
		// "E" requests e-mail delivery for a mailbox device; every other device type uses "S".
		String tempSendWay = currentSelectedDeviceTemp.deviceType == HKAuthDeviceType.MAILBOX?"E":"S";
		
		// Chain: verify code -> password complexity check -> password validity check
		final IGFGHGetDataCallBack iCallBack = new IGFGHGetDataCallBack(){
			@Override
			public void onGFGHGetDataCompleted(int handlerType, int netErrorCode, int parseErrorCode, Object parsedData) {
				PlugExecuterResult result = getPlugExecuterResult(netErrorCode, parseErrorCode, parsedData);
				// Command 1 makes the caller treat the outcome of the whole check as a login
				// result.
				result.mCmd = 1;
				if (result.mErrCode.equals("0")) {
					switch (handlerType) {
						case 13:
							if (result.mErrCode.endsWith("0")) {
								GFGHPhoneVerifyResultData verifyData = (GFGHPhoneVerifyResultData)parsedData;
								if (verifyData.commonErrorData.errorNo.equals("0")) {
									// Passing this callback again routes the complexity-check
									// reply to case 14.
									GFGHRequestCallCenter.getInstance().checkPasswordComplexity(tempFundAccount, tempClientId, tempLoginPassword, deviceID, this);
								}else {
									setPlugExecuterResultOfOrder(verifyData.commonErrorData.errorNo, verifyData.commonErrorData.errorInfo, result);
									callback.execComplete(result);
								}
							}else {
								callback.execComplete(result);
							}
							break;
						case 14:
							GFGHPasswordCheckData checkData = (GFGHPasswordCheckData)parsedData;
							if (checkData.commonErrorData.errorNo.equals("0")) {
								result.mErrCode = "-130";
								if(hasEffectivePassword(checkData)){
									// Complexity passed, so the validity check follows with the
									// same callback and arrives in case 15.
									GFGHRequestCallCenter.getInstance().checkPasswordValidity(tempFundAccount, tempClientId, tempLoginPassword, deviceID, this);
								}else {
									QLog.de(TAG,"密码复杂度校验不通过，需要弹出错误提示对话框");
									setPlugExecuterResultOfOrder("-132", "密码复杂度校验不通过", result);
									callback.execComplete(result);
								}
							}else {
								// A server error in the complexity check is reported as "-132"
								// with the server's message rather than its own error number.
								setPlugExecuterResultOfOrder("-132", checkData.commonErrorData.errorInfo, result);
								callback.execComplete(result);
							}
							break;
						case 15:
							GFGHPasswordValidData validData = (GFGHPasswordValidData)parsedData;
							if (validData.commonErrorData.errorNo.equals("0")) {
								// warningFlag "0" means fully valid: the map becomes the result
								// and monitoring starts. "1" still logs in but returns "-133" with
								// a password-expiring warning. Any other flag fails with "-132".
								if(hasValidePassword(validData)){
									result.mReqResult = traderInstance;
									mIdleMonitor.startMonitor();
								}else {
									if(shouldWarinningPassword(validData)){
										result.mErrCode = "-133";
										result.mErrMsg = "您的密码即将过期，请及时修改密码";
										result.mReqResult = traderInstance;
										mIdleMonitor.startMonitor();
									}else {
										setPlugExecuterResultOfOrder("-132", "密码有效期校验不通过", result);
									}
								}
							}else {
								setPlugExecuterResultOfOrder("-132", validData.commonErrorData.errorInfo, result);
							}
							callback.execComplete(result);
							break;
					}
				}else {
					callback.execComplete(result);
				}
			}
		};
		return GFGHRequestCallCenter.getInstance().verifyPhone(tempFundAccount, tempClientId, tempLoginPassword, deviceID, tempPhoneMobiletelEncrypt, smsSerialNo, verifyCode,tempSendWay, iCallBack);
	}
	
	/**
	 * First step of two-factor authentication: asks the server to send a code to the chosen
	 * device, passing the device name as the target and "E" for a mailbox or "S" otherwise. On
	 * success it updates the caller's map in place and returns that same map as the result with
	 * code "-130". Returns false without calling back when isSafeEnv fails.
	 */
	public boolean execRequestVerifyCode(
			HashMap<String, Object> traderInstance,
			HKAuthDeviceInfo authDeviceInfo, TwoFactorAuthInfo authInfo1,
			PlugExcuterCallback callback) {
		if(!isSafeEnv()){
			return false;
		}
		
		String tempFundAccount = (String)traderInstance.get(TraderPlugExecuterImpl.KEY_MAIN_FUND_ACCOUNT);
		String tempClientId = (String)traderInstance.get(TraderPlugExecuterImpl.KEY_MAIN_CLIENT_ID);
		String tempLoginPassword = (String)traderInstance.get(TraderPlugExecuterImpl.KEY_MAIN_PASSWORD);
		String tempSendWay = authDeviceInfo.deviceType==HKAuthDeviceType.MAILBOX?"E":"S";
		String tempPhoneMobiletelEncrypt = authDeviceInfo.mDeviceName;
		final IGFGHGetDataCallBack iCallBack = new IGFGHGetDataCallBack(){
			@Override
			public void onGFGHGetDataCompleted(int handlerType,int netErrorCode, int parseErrorCode, Object parsedData) {
				
				PlugExecuterResult result = getPlugExecuterResult(netErrorCode, parseErrorCode, parsedData);
				result.mCmd = 1;
				// Only an error code of exactly "0" enters the success branch.
				if (result.mErrCode.equals("0")) {
					GFGHPhoneVerifyCodeData verifyCodeData = (GFGHPhoneVerifyCodeData)parsedData;
					if (verifyCodeData.commonErrorData.errorNo.equals("0")) {
						// "-130" keeps the caller in the two-factor flow, now showing the
						// code-entry prompt.
						result.mErrCode = "-130";
						TwoFactorAuthInfo authInfo = (TwoFactorAuthInfo)traderInstance.get("get_two_factor_author_key");
						// The SMS serial number is stored in the map because execHkAuthenticate
						// sends it back with the entered code; it is an empty string when the
						// reply has none.
						String mobile_tel_sms_no = getPhoneVerifySequence(verifyCodeData.phoneVerifyCode);
						// The auth info stored by the login step is updated in place to the
						// code-entry prompt, then written back under the same key.
						authInfo = generatePhoneVerifyCodeAuthData(authInfo, verifyCodeData.phoneVerifyCode);
						traderInstance.put(KEY_MAIN_MOBILETEL_ENCRYPT, authDeviceInfo.mDeviceName);
						traderInstance.put(KEY_MAIN_MOBILE_TEL_SMS_NO, mobile_tel_sms_no);
						traderInstance.put("get_two_factor_author_key", authInfo);
						
						result.mReqResult = traderInstance;

					}else {
						setPlugExecuterResultOfOrder(verifyCodeData.commonErrorData.errorNo, verifyCodeData.commonErrorData.errorInfo, result);
					}
				}
				callback.execComplete(result);
			}
		};
		return GFGHRequestCallCenter.getInstance().getPhoneVerifyCode(tempFundAccount, tempClientId, tempLoginPassword, deviceID, tempPhoneMobiletelEncrypt, tempSendWay, iCallBack);
	}


	/**
	 * Maps a middleware command number to the request type(s) to cancel: 1 cancels the login
	 * request (type 2) only, 6 and 7 share type 6, 14 and 15 share type 9, 19 is type 10, 18 is
	 * type 4, 8 is type 7, 17 is type 8, 11 is type 5 and 10000 is type 100. Command 3 cancels
	 * both 3 and 4 because account review chains a balance and a holdings request. Other numbers
	 * are ignored.
	 */
	public void cancelExec(int tranType) {
		switch (tranType) {
			case 1: 
				GFGHRequestCallCenter.getInstance().cancelRequest(2);
				break;
			case 6:
				GFGHRequestCallCenter.getInstance().cancelRequest(6);
				break;
			case 7:
				GFGHRequestCallCenter.getInstance().cancelRequest(6);
				break;
			case 14:
				GFGHRequestCallCenter.getInstance().cancelRequest(9);
				break;
			case 15:
				GFGHRequestCallCenter.getInstance().cancelRequest(9);
				break;		
			case 19:
				GFGHRequestCallCenter.getInstance().cancelRequest(10);
				break;
			case 3:
				GFGHRequestCallCenter.getInstance().cancelRequest(3);
				GFGHRequestCallCenter.getInstance().cancelRequest(4);
				break;
			case 18:
				GFGHRequestCallCenter.getInstance().cancelRequest(4);
				break;
			case 8:
				GFGHRequestCallCenter.getInstance().cancelRequest(7);
				break;
			case 17:
				GFGHRequestCallCenter.getInstance().cancelRequest(8);
				break;
			case 10000: 
				GFGHRequestCallCenter.getInstance().cancelRequest(100);
				break;
			case 11: 
				GFGHRequestCallCenter.getInstance().cancelRequest(5);
				break;
		}
	}
		
	
	/**
	 * Classifies the raw reply in order of precedence: a network error gives "-2", else a parse
	 * error gives its own number as text (e.g. 3 gives "3"), else a null object gives "NULLDATA".
	 * With none of these the error code is not written, so the value PlugExecuterResult starts
	 * with is what the callers' equals("0") tests compare.
	 */
	private PlugExecuterResult getPlugExecuterResult(int netErrorCode, int parseErrorCode, Object parsedData){
		PlugExecuterResult result = new PlugExecuterResult();
		if (netErrorCode != 0) {
			result.mErrCode = "-2";
			result.mErrMsg = "网络请求失败";
		}else if (parseErrorCode != 0) {
			result.mErrCode = String.valueOf(parseErrorCode);
			result.mErrMsg = "数据解析异常";
		}else if (parsedData == null) {
			result.mErrCode = "NULLDATA";
			result.mErrMsg = "空数据";
		}
		return result;
	}

	/**
	 * Applies a server error number and text to the result. "0" leaves the result unchanged. If
	 * either the number or the text is non-empty, both are copied, so the code may become null or
	 * empty; if both are empty the earlier code stays. A still-null message becomes a generic
	 * unknown-error text, e.g. number "E1" with null text gives code "E1" and that default
	 * message.
	 */
	private void setPlugExecuterResultOfOrder(String errorInfo, String errorMsg, PlugExecuterResult result){
		if ("0".equals(errorInfo)) {
			return;
		}else {
			if ( (errorInfo != null && errorInfo.length()>0) || (errorMsg != null&&errorMsg.length()>0 )) {
				result.mErrCode = errorInfo;
				result.mErrMsg = errorMsg;
			}
			if (result.mErrMsg == null) {
				result.mErrMsg = "未知错误";
			}
		}	
	}
	
	/**
	 * Replaces whatever was collected with code "-100" and a data-parse message and drops the
	 * partial payload; with a null callback nothing is reported.
	 */
	private void returnWhenException(PlugExcuterCallback callback,PlugExecuterResult result){
		if (callback != null) {
			result.mErrCode = "-100";
			result.mErrMsg = "数据解析异常";
			result.mReqResult = null;
			callback.execComplete(result);
		}
	}
	
	// Checks that the host app is signed with the expected certificate
	public boolean isSafeEnv() {
		// An exception from getProcessName (e.g. the global context not yet set by initPlug) is
		// logged and leaves the name null, which fails the check.
		String processName = null;
		try {
			processName = getProcessName();
		} catch (Exception e) {
			Log.e("QQStockException", "isSafeEnv cause exception:" + e.toString());
		}
		if (processName == null) {
			return false;
		}
		String currentSignMD5 = null;
		try {
			// Only the first signing certificate of the package named here is hashed; a lookup
			// failure is printed and leaves the hash null, which also returns false.
			byte[] data = JarConfig.sApplicationContext.getPackageManager().getPackageInfo("com.tencent.portfolio", PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
			currentSignMD5 = md5Hex(data);
		} catch (Exception localException2) {
			localException2.printStackTrace();
		}
		if (currentSignMD5 == null) {
			return false;
		}else if (PORTFOLIO_SIGN_MD5.equals(currentSignMD5)) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Finds the running process entry whose pid matches this process. With no match the result is
	 * the empty string, which isSafeEnv accepts as non-null. Only when the matched entry's name is
	 * null does it fall back to the application info name. A null process list throws inside the
	 * loop, and isSafeEnv catches it.
	 */
	private String getProcessName() throws Exception {
		ActivityManager am = (ActivityManager) JarConfig.sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		String processName = "";
		for (RunningAppProcessInfo info : list) {
			if (info.pid != Process.myPid()) {
				continue;
			}
			processName = info.processName;
			break;
		}
		if (processName == null) {
			processName = JarConfig.sApplicationContext.getApplicationInfo().name;
		}
		return processName;
	}
	
	/**
	 * Hashes the bytes with MD5 and writes two upper-case hex digits per byte, so a 16-byte digest
	 * yields 32 characters. E.g. byte 0xA3 (-93): b >> 4 gives -6 and & 0xf turns that into 10,
	 * i.e. 'A'; b & 0xf gives 3, so the pair is "A3". Returns null if MD5 is unavailable.
	 */
	private String md5Hex(byte[] data) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E','F'};
		try {
			MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(data);
			byte[] md = mDigest.digest();
			int j = md.length;
			char str[] = new char[j*2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte b = md[i];
				str[k++] = hexDigits[b >> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The station id is a fixed prefix followed by TradeID.getTradeId(); it is logged and then
	 * sent with every request.
	 */
	private String getDeciceID(){
		StringBuilder opStation = new StringBuilder();
		opStation.append("Z_10.72.22.51_");
		opStation.append(TradeID.getTradeId());
		QLog.dd(TAG, "得到的op_station值为:" + opStation);
		return opStation.toString();
	}


	
	/**
	 * Account-review prices always get four decimals and the currency tag, e.g. "1234.5" gives
	 * "1234.5000 HKD", and an empty string gives "0.0000 HKD". A null price throws on trim, which
	 * the review callback reports as "-100".
	 */
	private String formatPriceOfAccountReview(String price, String tag){
		price = price.trim();
		if (price.length()==0) {
			price = "0.0000";
		}
		String priceTemp = sTof4(price)+" " + tag;
		if(priceTemp!=null&&priceTemp.startsWith(".")){
			priceTemp = "0"+priceTemp;
		}
		return priceTemp;
	}
	
	/**
	 * Builds the holdings rows with cost price, floating profit or loss, share count and market
	 * value as display fields. A non-empty result gets a header row (entity type -1) inserted at
	 * index 0 carrying the count, e.g. three holdings give "(3只)". An empty input returns null
	 * instead of an empty list.
	 */
	private ArrayList<MidWareTradeStock> getStockList(List<GFGHHoldingInfoReturnData> stocksData){
		mIdleMonitor.updateIdleTime();
		
		ArrayList<MidWareTradeStock> stocks = new ArrayList<MidWareTradeStock>();
		int count = 0;
		for (GFGHHoldingInfoReturnData temp : stocksData) {
			count++;
			MidWareTradeStock stock = new MidWareTradeStock();
			if(temp.stockNameGb==null || temp.stockNameGb.trim().length()==0){
				stock.mStockName = getStockName(addStockCodeZero(temp.stockCode));
			}else{
				stock.mStockName = temp.stockNameGb;
			}
			stock.mStockCode = addStockCodeZero(temp.stockCode);
			stock.mHoldCount = Double.valueOf(temp.currentAmount).intValue();
			
			
			ArrayList<MidWareFieldPair> fields = new ArrayList<MidWareFieldPair>();
			stock.mEntityType = 0;
			MidWareFieldPair field = new MidWareFieldPair("成本价", formatPriceWithBlank(temp.keepCostPrice, "HKD"));
			fields.add(field);
			
			field = new MidWareFieldPair("浮动盈亏", formatPriceWithBlank(temp.incomeBalance, "HKD"));
			fields.add(field);
			field = new MidWareFieldPair("持股数量", formatQuantityWithBlank(temp.currentAmount));
			fields.add(field);
			field = new MidWareFieldPair("持股市值", formatPriceWithBlank(temp.marketValue, "HKD"));
			fields.add(field);
			
			stock.mFields = fields;
			
			stocks.add(stock);
		}

		if (count > 0) {
			// Header row placed in front of the holdings
			MidWareTradeStock dataTitleStock = new MidWareTradeStock();
			dataTitleStock.mEntityType = -1;
			dataTitleStock.mAppReserve1 = "持有股票";
			dataTitleStock.mAppReserve2 = "(" + count + "只)";
			stocks.add(0, dataTitleStock);
			return stocks;
		} else {
			return null;
		}
	}
	
	/**
	 * A null code gives an empty name; otherwise the market prefix is added and the local stock
	 * database is queried.
	 */
	private String getStockName(String fstockCode){
		if(fstockCode == null){
			return "";
		}
		String fstockRealCode = FSTOCK_MAEKET_PRE + fstockCode;
		return SmartDBDataQuery.queryStockNameInDB(fstockRealCode, FSTOCKNAME_DEFAULT_VALUE);
	}
	
	private String formatPriceWithBlank(String price, String tag){
		return formatPrice(price, tag, true);
	}

	/**
	 * Returns the input unchanged when the price or tag is null or empty and when the trimmed
	 * price is "--". A leading "." gets a "0". A value starting with "0" that lies within
	 * ±0.000001 of zero comes back trimmed and untagged, e.g. "0.00" stays "0.00". Everything else
	 * gets four decimals plus the tag, e.g. "12.3" becomes "12.3000 HKD", and a non-numeric value
	 * makes sTof4 throw.
	 */
	private String formatPrice(String price, String tag, boolean shouldAddBlank){
		if (price == null||price.length()==0||tag==null||tag.length()==0) {
			return price;
		}
		price = price.trim();
		if (price.equals("--")) {
			return price;
		}
		if (price.startsWith(".")) {
			price = "0" +price;
		}
		if (price.startsWith(".")||price.startsWith("0")) {
			try {
				double dPrice = Double.valueOf(price);
				if (dPrice <= 0.000001 && dPrice >= -0.000001) {
					return price;
				}
			} catch (NumberFormatException e) {
			}
		}
		if (shouldAddBlank) {
			price = sTof4(price)+" " + tag;
		}else {
			price = sTof4(price)+tag;
		}
		return price;
	}
	
	private String formatQuantityWithBlank(String quantity){
		return formatQuantity(quantity, true);
	}

	/**
	 * Null, empty, "--" and exactly "0" come back unchanged. Other values are parsed as double,
	 * truncated and suffixed with the shares unit, e.g. "2000.00" gives "2000 股" and "0.00" gives
	 * "0 股". A non-numeric value throws NumberFormatException to the caller.
	 */
	private String formatQuantity(String quantity, boolean shouldAddBlank){
		if (quantity == null||quantity.length()==0) {
			return quantity;
		}
		quantity = quantity.trim();
		if (quantity.equals("--")||quantity.equals("0")) {
			return quantity;
		}
		quantity = String.valueOf(Double.valueOf(quantity).intValue());
		if (shouldAddBlank) {
			quantity += " 股";
		}else {
			quantity += "股";
		}
		
		return quantity;
	}
	
	/**
	 * Drops leading '0' characters only, e.g. "00700" gives "700" and "00000" gives the empty
	 * string; inner and trailing zeros are kept.
	 */
	private String ridOfZero(String source){
	    char[] array = source.toCharArray();  
	    int i;  
	    for (i = 0; i < array.length; i++) {  
	        if (array[i] != '0') {  
	            break;  
	        }  
	    }  
		return source.substring(i);
	}
	
	/**
	 * Left-pads a code with zeros to five characters, e.g. "5" gives "00005" and "700" gives
	 * "00700"; codes of five or more characters are returned unchanged.
	 */
	public String addStockCodeZero(String stockCode){
		if (stockCode.length() >= 5) {
			return stockCode;
		}
		int zeroCount = 5 - stockCode.length();
		StringBuffer sBuffer = new StringBuffer();
		while (zeroCount > 0) {
			sBuffer.append("0");
			zeroCount -- ;
		}
		sBuffer.append(stockCode);
		return sBuffer.toString();
	}

	/**
	 * Formats to exactly four decimals with at least one integer digit, e.g. "1.23456" gives
	 * "1.2346" and "7" gives "7.0000"; null or empty counts as zero. DecimalFormat built from a
	 * pattern uses the default locale's symbols and half-even rounding.
	 */
	private String sTof4(String value)
	{
		if(value == null || value.length()== 0)
			value = "0.0000";
		DecimalFormat decimalFormat=new DecimalFormat("##0.0000");
		double d = Double.parseDouble(value);
		return decimalFormat.format(d);
	}
	
	/**
	 * True only when the login errorNo is "0" and the first login record's extraInfo asks for
	 * verification; a null reply or null error block gives false.
	 */
	private boolean isRequestPhoneTwoAuth(GFGHUserLoginData loginData){
		boolean hasEffectiveAccount = false;
		if(loginData==null||loginData.commonErrorData==null){
			return hasEffectiveAccount;
		}
		
		boolean hasEffectiveAccountNumber = loginData.commonErrorData.errorNo.equals("0");
		boolean hasPhoneVerifyState = false;
		if(loginData.loginReturnDatas!=null&&loginData.loginReturnDatas.size()>0){
			GFGHUserLoginReturnData loginDataReturn = loginData.loginReturnDatas.get(0);
			hasPhoneVerifyState = isPhoneTwoAuthStatus(loginDataReturn);
		}
		
		if(hasEffectiveAccountNumber&&hasPhoneVerifyState){
			hasEffectiveAccount = true;
		}
		
		return hasEffectiveAccount;
	}
	
	private boolean isPhoneTwoAuthStatus(GFGHUserLoginReturnData logindata){
		// Only the extraInfo values "1", "3" and "5" count as requiring phone verification.
		boolean hasPhoneTwoAuthStatus = logindata!=null&&logindata.extraInfo!=null&&
				("1".equals(logindata.extraInfo)||"3".equals(logindata.extraInfo)||"5".equals(logindata.extraInfo));
		return hasPhoneTwoAuthStatus;
	}


	/**
	 * Fills the prompt shown before choosing a device. The send-way string selects the type: "S,E"
	 * or "E,S" give 5006 (phone or e-mail), "S" gives 5001, "E" gives 5005, and any other value
	 * keeps the 5001 defaults set first. The device list is built from the phone records, limited
	 * to the channels the send way allows.
	 */
	private TwoFactorAuthInfo generatePhoneTwoAuthData(TwoFactorAuthInfo authInfo, GFGHDeviceListResultData deviceListData) {
		authInfo.setAuthType(5001);
		authInfo.setAuthTitleInfo("手机号码验证");
		authInfo.setAuthContentInfo("为了您的账户安全，请验证手机号码");
		authInfo.setSupportRetransmission(true);
		authInfo.setValidityTime(60000L);
		if(deviceListData.sendWayStr!=null){
			if(deviceListData.sendWayStr.equals("S,E") || deviceListData.sendWayStr.equals("E,S")){
				authInfo.setAuthType(5006);
				authInfo.setAuthTitleInfo("手机号码/邮箱验证");
				authInfo.setAuthContentInfo("为了您的账户安全，请验证手机号码/邮箱");
			}else if(deviceListData.sendWayStr.equals("S")){
				authInfo.setAuthType(5001);
				authInfo.setAuthTitleInfo("手机号码验证");
				authInfo.setAuthContentInfo("为了您的账户安全，请验证手机号码");
			}else if(deviceListData.sendWayStr.equals("E")){
				authInfo.setAuthType(5005);
				authInfo.setAuthTitleInfo("邮箱验证");
				authInfo.setAuthContentInfo("为了您的账户安全，请验证邮箱");
			}
		}
		List<HKAuthDeviceInfo> authDeviceInfos = new ArrayList<HKAuthDeviceInfo>();
		HashSet<String> phoneHashSets = new HashSet<String>();
		// Each value gets its channel letter appended before going into the set, so one number
		// listed in two records, or as both mobile and phone code, becomes a single device.
		if(deviceListData.phoneDataList!=null&&deviceListData.phoneDataList.size()>0){
			for(GFGHPhoneData tempGFGHPhoneData: deviceListData.phoneDataList){
				if(deviceListData.sendWayStr!=null&&deviceListData.sendWayStr.contains("S")){
					phoneHashSets.add(tempGFGHPhoneData.mobiletelEncrypt+"S");
					phoneHashSets.add(tempGFGHPhoneData.phonecodeEncrypt+"S");
				}
				if(deviceListData.sendWayStr!=null&&deviceListData.sendWayStr.contains("E")){
					phoneHashSets.add(tempGFGHPhoneData.emailEncrypt+"E");
				}
			}
		}
		// Device ids are 0, 1, 2… in HashSet iteration order, which is not insertion order;
		// entries of two characters or fewer are skipped but still use up an id, so ids may have
		// gaps.
		int j=-1;
		for(String tempPhone: phoneHashSets){
			j++;
			HKAuthDeviceInfo tempHKAuthDeviceInfo = new HKAuthDeviceInfo();
			tempHKAuthDeviceInfo.mDeviceId = String.valueOf(j);
			if(tempPhone!=null){
				tempPhone = tempPhone.trim();
				if(tempPhone.length()>2){
					// Last character marks the channel: "S" for SMS, "E" for e-mail
					String realPhone = tempPhone.substring(0, tempPhone.length()-1);
					String phoneType = tempPhone.substring(tempPhone.length()-1, tempPhone.length());
					tempHKAuthDeviceInfo.mDeviceName = realPhone;
					if("E".equals(phoneType)){
						tempHKAuthDeviceInfo.deviceType =HKAuthDeviceType.MAILBOX;
					}else if("S".equals(phoneType)){
						tempHKAuthDeviceInfo.deviceType = HKAuthDeviceType.MOBILE_PHONE;
					}
					authDeviceInfos.add(tempHKAuthDeviceInfo);
				}
			}
		}
		authInfo.setAuthDeviceList(authDeviceInfos);
		
		return authInfo;
	}
	
	
	
	/**
	 * Turns the auth info into the code-entry prompt (type 5000). When the reply has both a
	 * remaining count and a serial number, the text names the serial, the send time and the
	 * remaining count, and the count is parsed into remainTimes, with a non-numeric count giving
	 * 0. Otherwise a generic SMS prompt is used and remainTimes is left as it was.
	 */
	private TwoFactorAuthInfo generatePhoneVerifyCodeAuthData(TwoFactorAuthInfo authInfo, PhoneVerifyCode verifyCodeData) {
		authInfo.setAuthType(5000);
		authInfo.setAuthTitleInfo("输入验证码");
		if(verifyCodeData!=null&&verifyCodeData.remainTime!= null&&verifyCodeData.remainTime.length()>0&&verifyCodeData.smsSerialno!=null&&verifyCodeData.smsSerialno.length()>0){
			authInfo.setAuthContentInfo("请输入编号"+verifyCodeData.smsSerialno+"对应的验证码，发送时间"+getCurrentStrTime()+"，剩余次数"+verifyCodeData.remainTime+"次");
			try {
				authInfo.setRemainTimes(Integer.valueOf(verifyCodeData.remainTime));
			} catch (NumberFormatException e) {
				authInfo.setRemainTimes(0);
			}
		}else {
			authInfo.setAuthContentInfo("已发送至您的手机,请输入您收到的短信验证码");
		}

		return authInfo;
	}
	
	/**
	 * Returns the reply's SMS serial number, or an empty string when the reply, the serial or its
	 * text is missing.
	 */
	private String getPhoneVerifySequence(PhoneVerifyCode verifyCode){
		if(verifyCode!=null&&verifyCode.smsSerialno!=null&&verifyCode.smsSerialno.length()>0){
			return verifyCode.smsSerialno;
		}
		return "";
	}
	
	/**
	 * Collects the mobile, phone-code and e-mail values of all records and returns true as soon as
	 * one non-null value has non-whitespace text. E.g. records with only an e-mail set still give
	 * true, while a null or empty list gives false.
	 */
	private boolean hasEffectiveAccount(GFGHDeviceListResultData data){
		boolean hasEffectiveAccount = false;
		if(data.phoneDataList!=null&&data.phoneDataList.size()>0){
			HashSet<String> phoneHashSets = new HashSet<String>();
			for (GFGHPhoneData tempGFGHPhoneData : data.phoneDataList) {
				phoneHashSets.add(tempGFGHPhoneData.mobiletelEncrypt);
				phoneHashSets.add(tempGFGHPhoneData.phonecodeEncrypt);
				phoneHashSets.add(tempGFGHPhoneData.emailEncrypt);
			}
			
			for(String tempPhone: phoneHashSets){
				if(tempPhone==null) continue;
				if(tempPhone.trim().length()>0){
					hasEffectiveAccount = true;
				}else {
					hasEffectiveAccount = false;
				}
				if(hasEffectiveAccount) break;
			}
		}
		return hasEffectiveAccount;
	}

	/**
	 * The trimmed warningFlag passes when it is empty, "0" or "1", e.g. " 1 " passes and "2"
	 * fails; a null reply or null flag fails.
	 */
	private boolean hasEffectivePassword(GFGHPasswordCheckData data){
		boolean result = false;
		if(data!=null&&data.warningFlag!=null){
			String warningFlagStr = data.warningFlag.trim();
			if((warningFlagStr!=null&&"".equals(warningFlagStr))||"0".equals(warningFlagStr)||"1".equals(warningFlagStr)){
				result = true;
			}
			if (result) {
				QLog.de(TAG,"密码复杂度校验成功");
			}else {
				QLog.de(TAG,"密码复杂度校验失败");
			}
		}
		return result;
	}
	
	/**
	 * Passes only when warningFlag is exactly "0", without trimming; any other value sends
	 * execHkAuthenticate to the expiry-warning check.
	 */
	private boolean hasValidePassword(GFGHPasswordValidData data){
		boolean result = false;
		if(data!=null&&data.warningFlag!=null){
			String warningFlagStr = data.warningFlag;
			if(warningFlagStr!=null&&"0".equals(warningFlagStr)){
				result = true;
			}
			if (result) {
				QLog.de(TAG,"密码有效期校验成功");
			}else {
				QLog.de(TAG,"密码有效期校验失败");
			}
		}
		return result;
	}
	
	/**
	 * True only for a warningFlag of exactly "1", the case in which execHkAuthenticate logs the
	 * user in while returning the password-expiring warning.
	 */
	private boolean shouldWarinningPassword(GFGHPasswordValidData data){
		boolean result = false;
		if(data!=null&&data.warningFlag!=null){
			String warningFlagStr = data.warningFlag;
			if(warningFlagStr!=null&&"1".equals(warningFlagStr)){
				result = true;
			}
			QLog.de(TAG,"告警弹窗值为:"+result);
		}
		return result;
	}
}
