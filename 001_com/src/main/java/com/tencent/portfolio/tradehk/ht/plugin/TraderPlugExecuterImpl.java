/*
 * Connects the plugin interface to a remote stock trading service through the
 * HKTradeRequestCallCenter singleton. Each exec method reads session values such as token, account
 * and auth type from the caller's traderInstance map and issues one request. The typed reply is
 * then turned into a PlugExecuterResult that goes to PlugExcuterCallback.execComplete. Every reply
 * first passes getPlugExecuterResult for transport errors; server codes then go through
 * setPlugExecuterResultOfOrder, and parse exceptions become code -100 through returnWhenException.
 * Login returns the keys the caller has to keep in traderInstance, while this object keeps the
 * account list and an idle monitor that login starts and logout stops. Orders, amendments and
 * cancellations run in two steps: a review call builds a MidWareTradeConfirm, then a confirm call
 * submits it.
 */
package com.tencent.portfolio.tradehk.ht.plugin;

import android.content.Context;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.smartdb.SmartDBDataQuery;
import com.tencent.portfolio.trade.common.data.TradeOrderCommonData;
import com.tencent.portfolio.trade.common.util.HKTradeCommonUtil;
import com.tencent.portfolio.trade.common.util.QueryHistoryDataUtil;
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
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;
import com.tencent.portfolio.tradehk.ht.data.AmendOrderData;
import com.tencent.portfolio.tradehk.ht.data.BalanceData;
import com.tencent.portfolio.tradehk.ht.data.BuyOrSellData;
import com.tencent.portfolio.tradehk.ht.data.CancelOrderData;
import com.tencent.portfolio.tradehk.ht.data.ConfirmOrderData;
import com.tencent.portfolio.tradehk.ht.data.HistoryData;
import com.tencent.portfolio.tradehk.ht.data.HoldingData;
import com.tencent.portfolio.tradehk.ht.data.LoginData;
import com.tencent.portfolio.tradehk.ht.data.ModifyPassswordData;
import com.tencent.portfolio.tradehk.ht.data.OrderDetailData;
import com.tencent.portfolio.tradehk.ht.data.ReSendVerifyCodeData;
import com.tencent.portfolio.tradehk.ht.data.TodayOrderData;
import com.tencent.portfolio.tradehk.ht.request.HKTradeRequestCallCenter;
import com.tencent.portfolio.tradehk.ht.request.IHKTradeGetDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the state shared by all exec methods: the account list from the latest successful login,
 * the order and history methods filled by initPlug, and the idle monitor. Session values such as
 * token and current account live in the caller's traderInstance map instead.
 */
public class TraderPlugExecuterImpl {
   private static final String KEY_ACCOUNT_LIST_INFO = "accountInfo";
   /**
    * Key under which the -202 login branch stores the login name; execHkAuthenticate and
    * execRequestVerifyCode read the account back from it, so that reply map has to be passed back
    * in.
    */
   public static final String KEY_MAIN_FUND_ACCOUNT = "keyMainFundAccount";
   /**
    * Key for the auth type from the login reply; the order, amend and cancel flows require a trade
    * password when its value is ALWAYS or ONCE.
    */
   private static final String KEY_MAIN_TRADE_AUTH_TYPE = "mainTradeAuthType";
   /**
    * Key for the orderId of the last row of the previous today-orders page, which becomes the
    * start id of the next page request.
    */
   public static final String KEY_TODAY_LAST_ORDER = "keyTodayLastOrder";
   /**
    * Idle limit given to the monitor in milliseconds: 1800000 / 1000 / 60 = 30 minutes.
    */
   private static final int MAX_IDLE_TIME = 1800000;
   /**
    * Default name handed to the local stock database when it has no name for a code.
    */
   public static final String FSTOCKNAME_DEFAULT_VALUE = "--";
   /**
    * Prefix joined to a bare stock code before the local name lookup, so 00700 is looked up as
    * hk00700.
    */
   public static final String FSTOCK_MAEKET_PRE = "hk";
   /**
    * Key for the session token that every request after login sends.
    */
   public static final String KEY_MAIN_TOKEN = "mainToken";
   /**
    * Key for the login name; logout reads it back to identify the session.
    */
   private static final String KEY_MAIN_URERNAME = "mainUsername";
   /**
    * Key for the account that trade, query and cancel calls act on; login sets it and
    * execAccountReviewData overwrites it with the account the user picks.
    */
   public static final String KEY_MAIN_ACCOUNT = "mainAccount";
   private static final String TAG = "HKTrade";
   /**
    * Direction strings sent to the server in confirmOrder and placeOrder.
    */
   private static final String BUY_DIRECTION = "BUY";
   private static final String SELL_DIRECTION = "SELL";
   /**
    * Both formatting options are passed unchanged to HKTradeCommonUtil.formatPrice through
    * formatPrice.
    */
   private boolean supportQianFenWei = true;
   private int pointOfPrice = 3;
   /**
    * Tracks time since the last call: started after a successful login, refreshed by most exec
    * methods, stopped on logout and whenever a listener is removed.
    */
   private MaxIdleEventMonitor mIdleMonitor = new MaxIdleEventMonitor();
   // 保存登录返回的账号记录
   private ArrayList<LoginData.HKTradeAccout> accountList = new ArrayList<>();
   /**
    * History query names offered to the user; getSupportHistoryQueryMethod returns this list
    * object itself.
    */
   private ArrayList<String> mSupportHistoryQueryMethods = new ArrayList<>();
   /**
    * Order methods offered to the user, each an id with a display name; id 5 is the one whose
    * price and fees are shown as not applicable.
    */
   private ArrayList<MidWareOrderMethod> mSupportOrderMethods = new ArrayList<>();

   /**
    * Must run before the other calls: it stores the application context, fills both support lists
    * and sets the idle limit. When PlugSafeUtil.isSafeEnv() returns false it returns false with
    * nothing added. Each further successful call appends the same entries again.
    */
   public boolean initPlug(Context contex) {
      JarConfig.sApplicationContext = contex;
      // 首先进行安全环境校验
      if (!PlugSafeUtil.isSafeEnv()) {
         return false;
      }
      mSupportOrderMethods.add(new MidWareOrderMethod(1, "限价盘"));
      mSupportOrderMethods.add(new MidWareOrderMethod(5, "竞价盘"));
      mSupportOrderMethods.add(new MidWareOrderMethod(3, "特别限价盘")); // 增强限价盘
      // 初始化数据
      mSupportHistoryQueryMethods.add("最近七天");
      mIdleMonitor.setMaxIdleTime(MAX_IDLE_TIME);
      return true;
   }

   /**
    * Sends the login request and returns only whether it was issued; the outcome arrives later
    * through the callback with command id 1. On success the reply map holds token, login name,
    * auth type and main account, which the caller has to keep in the traderInstance map used by
    * later calls.
    */
   public boolean execLogin(String strLoginName, String strLoginPwd, PlugExcuterCallback callback) {
      if (!PlugSafeUtil.isSafeEnv()) {
         return false;
      }
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {
         @Override
         public void onHKTradeGetDataCompleted(int request_id, int netState, int netCode, Object data) {
            // 需要在此处进行状态转换
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = 1;
            if (execResult.mErrCode.equals("0")) {
               LoginData loginData = (LoginData)data;
               // 解析data
               if(loginData.mCode.equals("0")) {
                  HashMap<String, String> results = new HashMap<>();
                  // Replaces the shared account list even when it is empty, so execGetAccountInfo
                  // and judgeAccountAllowTrade follow the latest login.
                  accountList = loginData.mAccountList;
                  // With no accounts the reply map stays empty, so no token, auth type or account
                  // is handed back.
                  if (loginData.mAccountList.size() > 0) {
                     results.put(KEY_MAIN_TOKEN, loginData.mToken);
                     results.put(KEY_MAIN_URERNAME, strLoginName);
                     results.put(KEY_MAIN_TRADE_AUTH_TYPE, loginData.tradeAuthYype);
                     // 保存当前的account在results中
                     for (LoginData.HKTradeAccout tempAccount : loginData.mAccountList) {
                        if(tempAccount.allowTrade.equals("YES")) {
                           results.put(KEY_MAIN_ACCOUNT, tempAccount.account);
                        }
                     }
                  }
                  ((PlugExecuterResult)execResult).mReqResult = results;
                  // The idle clock starts only after a fully successful login, not on the -106 or
                  // -202 branches.
                  mIdleMonitor.startMonitor();
               } else if (loginData.mCode.equals("-106")) {
                  HashMap<String, String> results = new HashMap<>();
                  results.put(KEY_MAIN_URERNAME, strLoginName);
                  results.put(KEY_MAIN_TOKEN, loginData.mToken);
                  ((PlugExecuterResult)execResult).mReqResult = results;
                  execResult.mErrCode = loginData.mCode;
                  execResult.mErrMsg = loginData.mMsg;
               } else if(loginData.mCode.equals("-202")) { //需要手机短信验证码
                  execResult.mErrCode = "-130";
                  TwoFactorAuthInfo twoFactorAuthInfo = new TwoFactorAuthInfo();
                  twoFactorAuthInfo = generatePhoneTwoAuthData(twoFactorAuthInfo, loginData);
                  HashMap<String, Object> results = new HashMap<>();
                  // The string key get_two_factor_author_key is shared with execRequestVerifyCode,
                  // which reads and replaces the object stored under it.
                  results.put("get_two_factor_author_key", twoFactorAuthInfo);
                  results.put(KEY_MAIN_FUND_ACCOUNT, strLoginName);
                  results.put(KEY_MAIN_TOKEN, loginData.mToken);
                  ((PlugExecuterResult)execResult).mReqResult = results;
               } else { //此处应该是其他登录失败的情况
                  // Any other server code is passed through unchanged; a null message gets a
                  // default retry text.
                  execResult.mErrCode = loginData.mCode;
                  execResult.mErrMsg = loginData.mMsg;
                  if (execResult.mErrMsg == null) {
                     execResult.mErrMsg = "登录错误请重试";
                  }
               }
            }
            // Runs for every reply, transport failures included, so the callback fires exactly
            // once per login reply.
            callback.execComplete(execResult);
         }
      };
      boolean ret = HKTradeRequestCallCenter.getInstance().login(strLoginName, strLoginPwd, dataCallback);
      return ret;
   }

   /**
    * Reads the login name and token kept from login and sends the logout request; the reply comes
    * back with command id 2.
    */
   public boolean execLogout(HashMap<String, Object> traderInstance, PlugExcuterCallback callback)  {
      // 获取到登录的用户名
      String strLoginName = (String) traderInstance.get(KEY_MAIN_URERNAME);
      String token = (String) traderInstance.get(KEY_MAIN_TOKEN);
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {
         @Override
         public void onHKTradeGetDataCompleted(int request_id, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = 2;
            // Only the transport status is checked here; the reply object is not examined before
            // the idle monitor is stopped.
            if (execResult.mErrCode.equals("0")) {
               mIdleMonitor.stopMonitor();
            }
            callback.execComplete(execResult);
         }
      };
      boolean executeSuccess = HKTradeRequestCallCenter.getInstance().logout(strLoginName, token, dataCallback);
      return executeSuccess;
   }

   /**
    * Answers synchronously from the account list of the last login: each account becomes a pair
    * whose name and value are both the account string, reported with command id 16 and code 0. It
    * always returns true, and before any login the list is empty.
    */
   public boolean execGetAccountInfo(HashMap<String, Object> traderInstance, PlugExcuterCallback callback) {
      // Counts as user activity for the idle monitor, as at the start of the other account and
      // order calls.
      mIdleMonitor.updateIdleTime();
      PlugExecuterResult execResult = new PlugExecuterResult();
      execResult.mCmd = 16;
      execResult.mErrCode = "0";
      execResult.mErrMsg = "";
      ArrayList<MidWareFieldPair> accountPairList = new ArrayList<>();
      for (LoginData.HKTradeAccout accoutStr : accountList) {
         accountPairList.add(new MidWareFieldPair(accoutStr.account, accoutStr.account));
      }
      execResult.mReqResult = accountPairList;
      callback.execComplete(execResult);
      return true;
   }

   /**
    * Builds an account view from two chained requests: queryBalance answers with request id 3,
    * whose handler fills the balance fields and then issues queryHolding with the same callback
    * object, answering with id 4. The caller's callback fires once at the end, or earlier on any
    * error. Before sending, strTitleName is stored as the main account in traderInstance, so later
    * calls act on that account.
    */
   public boolean execAccountReviewData(final HashMap<String, Object> traderInstance, final String strTitleName, final PlugExcuterCallback callback) {
      mIdleMonitor.updateIdleTime();
      String token = (String) traderInstance.get(KEY_MAIN_TOKEN);
      // Shared by both stages of the callback: the balance stage writes title and fields, and the
      // holding stage adds the stocks and returns it.
      final MidWareAccountInfo accountInfo = new MidWareAccountInfo();
      traderInstance.put(KEY_MAIN_ACCOUNT, strTitleName);
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {
         @Override
         public void onHKTradeGetDataCompleted(int reqID, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = 3;
            if (execResult.mErrCode.equals("0")) {
               // 3为余额请求,4为持仓请求
               if(reqID == 3) {
                  BalanceData balanceData = (BalanceData) data;
                  if (balanceData.code.equals("0")) {
                     // Any exception while reading the balance reply is reported through
                     // returnWhenException as -100, and the holding request is then not sent.
                     try {
                        accountInfo.mAccountTitle = strTitleName;
                        ArrayList<MidWareFieldPair> pairs = new ArrayList<>();
                        // All four balance values are formatted with the currency of the
                        // consolidated holding.
                        pairs.add(new MidWareFieldPair("可提现金", formatPrice(balanceData.consolidatedCashHolding.cashBalance, balanceData.consolidatedCashHolding.currency)));
                        pairs.add(new MidWareFieldPair("购买力", formatPrice(balanceData.consolidatedCashHolding.availableBalance, balanceData.consolidatedCashHolding.currency)));
                        pairs.add(new MidWareFieldPair("持股市值", formatPrice(balanceData.consolidatedCashHolding.stockValue, balanceData.consolidatedCashHolding.currency)));
                        pairs.add(new MidWareFieldPair("资产总额", formatPrice(balanceData.consolidatedCashHolding.totalValue, balanceData.consolidatedCashHolding.currency)));
                        accountInfo.mFields = pairs;
                        // 余额获取结束,继续查询持仓
                        HKTradeRequestCallCenter.getInstance().queryHolding(strTitleName, token, this);
                     } catch (Exception exception) {
                        returnWhenException(callback, execResult);
                        return;
                     }
                  } else {
                     // A balance error completes the callback here and the holding request is
                     // never sent.
                     setPlugExecuterResultOfOrder(balanceData.code, balanceData.message, execResult);
                     callback.execComplete(execResult);
                  }
               }else if(reqID == 4) {
                  HoldingData dataHolding = (HoldingData) data;
                  if (dataHolding.code.equals("0")) {
                     try {
                        ArrayList<MidWareTradeStock> stocks = new ArrayList<>();
                        // getStockList returns null when no holding row has a quantity, and the
                        // account then gets an empty stock list instead of a lone title row.
                        ArrayList<MidWareTradeStock> stocksTemp = getStockList(dataHolding.holdingList, strTitleName);
                        if (stocksTemp != null)
                           stocks.addAll(stocksTemp);
                        accountInfo.mHoldStocks = stocks;
                        execResult.mReqResult = accountInfo;
                     } catch (Exception exception) {
                        returnWhenException(callback, execResult);
                        return;
                     }
                  } else {
                     setPlugExecuterResultOfOrder(dataHolding.code, dataHolding.message, execResult);
                  }
                  callback.execComplete(execResult);
               }
            } else {
               callback.execComplete(execResult);
            }
         }
      };
      boolean executeSuccess = HKTradeRequestCallCenter.getInstance().queryBalance(strTitleName, token, dataCallback);
      return executeSuccess;
   }

   // 获取当前支持历史查询的所有方法
   public ArrayList<String> getSupportHistoryQueryMethod() {
      return mSupportHistoryQueryMethods;
   }

   /**
    * Queries the deal history of the main account for the period named by strQueryMotionName, from
    * QueryHistoryDataUtil's begin date up to today, and reports it with command id 11. The request
    * passes an empty string and 20 as its last two query arguments.
    */
   public boolean execQueryHistory(final HashMap<String, Object> traderInstance, final Context context, final String strQueryMotionName,
                                   final int reqPageIndex, final PlugExcuterCallback callback) {
      mIdleMonitor.updateIdleTime();
      String account = (String)traderInstance.get(KEY_MAIN_ACCOUNT);
      String token = (String)traderInstance.get(KEY_MAIN_TOKEN);
      // 根据查询的方式,获取到查询的时间段设置
      String queryBeginTime = QueryHistoryDataUtil.getBeginDateByMethod(strQueryMotionName);
      String queryEndTime = QueryHistoryDataUtil.getTodayDate();
      QLog.e(TAG, "查询历史记录的起始时间为:" + queryBeginTime);
      QLog.e(TAG, "查询历史记录的截止时间为:" + queryEndTime);
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {
         @Override
         public void onHKTradeGetDataCompleted(int requestType, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = 11;
            if (execResult.mErrCode.equals("0")) {
               HistoryData historyData = (HistoryData) data;
               if (historyData.code.equals("0")) {
                  try {
                     execResult.mErrCode = "0";
                     MidWareHistoryDeals historyDeals = new MidWareHistoryDeals();
                     historyDeals.mQueryMethodName = strQueryMotionName;
                     historyDeals.mHistoryTitle = strQueryMotionName;
                     // mIsEnd is always true, so the caller never asks for a further page;
                     // reqPageIndex is only echoed back.
                     historyDeals.mIsEnd = true;
                     historyDeals.mCurrentPageIndex = reqPageIndex;

                     ArrayList<MidWareTradeDeal> arrayList = new ArrayList<>();
                     for (HistoryData.HistoryDataInfo historyDataInfo : historyData.historyList) {
                        MidWareTradeDeal deal = new MidWareTradeDeal();
                        deal.mDealDescribe = historyDataInfo.tradeDesc;
                        deal.mDealDate = historyDataInfo.orderDate;
                        ArrayList<MidWareFieldPair> pairs = new ArrayList<>();
                        pairs.add(new MidWareFieldPair("股票代码", historyDataInfo.stockId));
                        // 返回的stockName为空时,从本地数据库查询
                        String stockNameFinal = (historyDataInfo.stockName == null || historyDataInfo.stockName.trim().length() == 0) ?
                           getStockName(historyDataInfo.stockId) : historyDataInfo.stockName;
                        pairs.add(new MidWareFieldPair("股票名称", stockNameFinal));
                        pairs.add(new MidWareFieldPair("成交数量", formatQuantity(historyDataInfo.sucQuantity)));
                        // The history row's remark field serves as the currency label for the
                        // price format.
                        pairs.add(new MidWareFieldPair("成交价格", formatPrice(historyDataInfo.sucPrice, historyDataInfo.remark)));
                        deal.mFields = pairs;
                        arrayList.add(deal);
                     }
                     historyDeals.mHistoryDeals = arrayList;
                     // 获取数据结束,在这里设置数据
                     execResult.mReqResult = historyDeals;
                  } catch (Exception exception) {
                     returnWhenException(callback, execResult);
                     return;
                  }
               } else {
                  setPlugExecuterResultOfOrder(historyData.code, historyData.message, execResult);
               }
            }
            callback.execComplete(execResult);
         }
      };
      boolean executeSuccess = HKTradeRequestCallCenter.getInstance().queryHistory(account, token, queryBeginTime, queryEndTime,
         "", "20", dataCallback);
      return executeSuccess;
   }

   /**
    * Fetches holdings of the main account as a flat list of MidWareTradeStock with name, code and
    * count only, with no title row and no display fields, reported with command id 18.
    */
   public boolean execGetDefaultAccountHoldStocks(HashMap<String, Object> traderInstance, final PlugExcuterCallback callback) {
      String account = (String)traderInstance.get(KEY_MAIN_ACCOUNT);
      String token = (String)traderInstance.get(KEY_MAIN_TOKEN);
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {

         @Override
         public void onHKTradeGetDataCompleted(int requestType, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = 18;
            if (execResult.mErrCode.equals("0")) {
               HoldingData holdingData = (HoldingData) data;
               if (holdingData.code.equals("0")) {
                  // 设置同步返回值,将这种数据结构映射成保留的持股列表
                  try {
                     ArrayList<MidWareTradeStock> stocks = new ArrayList<>();
                     MidWareTradeStock stockTmp;
                     for (HoldingData.StockInfo stockInfo : holdingData.holdingList) {
                        // 只保留HK的持仓
                        if (stockInfo.quantity.equals("HK")) {
                           stockTmp = new MidWareTradeStock();
                           String stockNameFinal = (stockInfo.stockName == null || stockInfo.stockName.trim().length() == 0) ?
                              getStockName(stockInfo.stockId) : stockInfo.stockName;
                           stockTmp.mStockName = stockNameFinal;
                           stockTmp.mStockCode = stockInfo.stockId;
                           stockTmp.mHoldCount = Double.valueOf(stockInfo.profitRatio).intValue();
                           stocks.add(stockTmp);
                        }
                     }
                     execResult.mReqResult = stocks;
                  } catch (Exception exception) {
                     returnWhenException(callback, execResult);
                     return;
                  }
               } else {
                  setPlugExecuterResultOfOrder(holdingData.code, holdingData.message, execResult);
               }
            }
            callback.execComplete(execResult);
         }
      };
      boolean executeSuccess = HKTradeRequestCallCenter.getInstance().queryHolding(account, token, dataCallback);
      return executeSuccess;
   }

   /**
    * infoType is not read; the list filled by initPlug is returned for any value.
    */
   public ArrayList<MidWareOrderMethod> getSupportOrderMethod(int infoType) {
      return mSupportOrderMethods;
   }

   /**
    * Buy and sell share execBuyOrSell; the flag chooses command id 4 or 5 and the direction label
    * shown in the review.
    */
   public boolean execBuy(HashMap<String, Object> traderInstance, MidWareTradeOrder buyOrderData, final PlugExcuterCallback callback) {
      return execBuyOrSell(traderInstance, buyOrderData, callback, true);
   }

   public boolean execSale(HashMap<String, Object> traderInstance, MidWareTradeOrder saleOrderData, final PlugExcuterCallback callback) {
      return execBuyOrSell(traderInstance, saleOrderData, callback, false);
   }

   /**
    * First step of placing an order: confirmOrder lets the server validate the order and return
    * fees, then a MidWareTradeConfirm is built for the user to review before execBuyOrSellConfirm
    * submits it. A null order returns false without a callback. An account that may not trade gets
    * -670 through the callback and true, with no request sent.
    */
   private boolean execBuyOrSell(HashMap<String, Object> traderInstance, MidWareTradeOrder orderData, final PlugExcuterCallback callback,
                                 final boolean isBuy) {
      mIdleMonitor.updateIdleTime();
      if (orderData == null) {
         return false;
      }
      String account = (String)traderInstance.get(KEY_MAIN_ACCOUNT);
      String token = (String)traderInstance.get(KEY_MAIN_TOKEN);
      final String stockCode = orderData.mStockCode;
      // The direction sent to the server comes from the order's own mIsBuyOrder, while the command
      // id and review label come from isBuy.
      final String orderDirection = orderData.mIsBuyOrder ?
         BUY_DIRECTION : SELL_DIRECTION;
      final String orderPageQuantity = String.valueOf(orderData.mOrderCount);
      // A null price is forwarded as null rather than as a string.
      final String orderPagePrice = orderData.mOrderPrice == null ? null : orderData.mOrderPrice.toString();
      // The display name is turned into the server's method symbol; with no name the symbol is an
      // empty string.
      final String orderMethod = orderData.mOrderMethodName == null ? ""
         : TradeOrderCommonData.TradeTypeNameToSymbolMap.get(orderData.mOrderMethodName);
      final String orderMethodTempString = orderData.mOrderMethodName;
      // UI id of the method, kept for the review object; id 5 switches price and fees to the
      // not-applicable text below.
      final Integer orderMethodTempID = TradeOrderCommonData.TradeTypeNameToUIIDMap.get(orderMethodTempString);
      // 从登录接口中获取到当前的登录授权类型字段
      final String tradePwdType = (String)traderInstance.get(KEY_MAIN_TRADE_AUTH_TYPE);
      QLog.e(TAG, "当前账号为：" + account);
      QLog.e(TAG, "允许交易：" + judgeAccountAllowTrade(account));
      // 判断当前交易的账号的权限问题
      if(!judgeAccountAllowTrade(account)) {
         PlugExecuterResult execResult = new PlugExecuterResult();
         execResult.mCmd = isBuy ? 4 : 5;
         execResult.mErrCode = "-670";
         execResult.mErrMsg = "该账户无权限进行此操作";
         callback.execComplete(execResult);
         return true;
      }
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {
         @Override
         public void onHKTradeGetDataCompleted(int requestType, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = isBuy ? 4 : 5;
            if (execResult.mErrCode.equals("0")) {
               ConfirmOrderData orderDataReturn = (ConfirmOrderData) data;
               if (orderDataReturn.code.equals("0")) {
               // 这种情况下意味着已经经过了服务器的校验的过程,可以在这里进行信息显示
                  try {
                     MidWareTradeConfirm orderDataTmp = new MidWareTradeConfirm();
                     // 客户编号取返回的账号
                     orderDataTmp.mCustomNo = orderDataReturn.account;
                     orderDataTmp.mOrderMethodID = orderMethodTempID;
                     orderDataTmp.mIsBuyOrder = isBuy;
                     orderDataTmp.mStockCode = orderDataReturn.stockId;
                     orderDataTmp.mStockName = orderDataReturn.stockName;
                     // Price and quantity come from the server's reply rather than from the user's
                     // input, so the review shows the server's values.
                     orderDataTmp.mOrderPrice = TPNumber.stringToNumber(orderDataReturn.price);
                     orderDataTmp.mOrderCount = Integer.valueOf(orderDataReturn.quantity);
                     orderDataTmp.mOrderMethodName = orderMethodTempString;
                     // 授权类型为ALWAYS或ONCE时需要输入交易密码
                     if(tradePwdType.equals("ALWAYS") || tradePwdType.equals("ONCE")) {
                        orderDataTmp.mNeedInputPassword = true;
                        QLog.e(TAG, "确认订单操作过程中确定交易密码为true");
                     } else {
                        QLog.e(TAG, "确认订单操作过程中确定不需要交易密码");
                     }
                     ArrayList<MidWareFieldPair> midWareFieldPairList = new ArrayList<MidWareFieldPair>();
                     midWareFieldPairList.add(new MidWareFieldPair("客户编号", orderDataTmp.mCustomNo));
                     midWareFieldPairList.add(new MidWareFieldPair("委托方式", orderDataTmp.mOrderMethodName));
                     // 买卖方向统一显示为“买入”或者“卖出”
                     midWareFieldPairList.add(new MidWareFieldPair("买卖方向", isBuy ? "买入" : "卖出"));

                     // The code field shows code and name together, e.g. 00700 followed by the
                     // name in brackets; with no name from the server the local lookup fills the
                     // brackets, possibly with --.
                     if (orderDataTmp.mStockName != null && orderDataTmp.mStockName.length() > 0) {
                        midWareFieldPairList.add(new MidWareFieldPair("股票代码", orderDataTmp.mStockCode+"("+orderDataTmp.mStockName+")"));
                     } else {
                        // 从数据库中读取股票名称
                        midWareFieldPairList.add(new MidWareFieldPair("股票代码", orderDataTmp.mStockCode+"("+getStockName(orderDataTmp.mStockCode)+")"));
                     }
                     if (orderDataTmp.mOrderMethodID == 5) {// 竞价盘价格不适用，直接显示
                        midWareFieldPairList.add(new MidWareFieldPair("委托价格", "不适用"));
                     } else {
                        midWareFieldPairList.add(new MidWareFieldPair("委托价格", String.valueOf(orderDataTmp.mOrderPrice)));
                     }
                     midWareFieldPairList.add(new MidWareFieldPair("委托数量", String.valueOf(orderDataTmp.mOrderCount)));
                     // 加入手续费明细
                     for (ConfirmOrderData.OrderFeeInfo feeInfo : orderDataReturn.feeList) {
                        String tempFeeName = feeInfo.feeName;
                        String tempFeeValue = feeInfo.feeValue;
                        String tempFeeCurrency = feeInfo.feeCurrency;
                        if (orderDataTmp.mOrderMethodID == 5) {
                           // 竞价盘价格不适用，直接显示
                           midWareFieldPairList.add(new MidWareFieldPair(tempFeeName, "不适用"));
                        } else {
                           midWareFieldPairList.add(new MidWareFieldPair(tempFeeName, formatPriceForReview(tempFeeValue, tempFeeCurrency)));
                        }
                     }
                     orderDataTmp.mFields = midWareFieldPairList;
                     execResult.mReqResult = orderDataTmp;
                  } catch (Exception exception) {
                     returnWhenException(callback, execResult);
                     return;
                  }
               } else {
                  setPlugExecuterResultOfOrder(orderDataReturn.code, orderDataReturn.message, execResult);
               }
            }
            callback.execComplete(execResult);
         }
      };
      boolean executeSuccess = HKTradeRequestCallCenter.getInstance().confirmOrder(account, token, stockCode, orderDirection, orderMethod,
         orderPageQuantity, orderPagePrice, dataCallback);
      return executeSuccess;
   }

   /**
    * Second step after execBuy: submits the confirm object the user reviewed.
    */
   public boolean execBuyConfirm(HashMap<String, Object> traderInstance, MidWareTradeConfirm confirmData, final PlugExcuterCallback callback) {
      return execBuyOrSellConfirm(traderInstance, confirmData, callback, true);
   }

   public boolean execSaleConfirm(HashMap<String, Object> traderInstance, MidWareTradeConfirm confirmData, final PlugExcuterCallback callback) {
      return execBuyOrSellConfirm(traderInstance, confirmData, callback, false);
   }

   /**
    * Submits the reviewed order with placeOrder, including the password entered on the confirm
    * object. The result uses command id 6 for buy and 7 for sell and carries only a message, no
    * result object.
    */
   private boolean execBuyOrSellConfirm(HashMap<String, Object> traderInstance, MidWareTradeConfirm confirmData, final PlugExcuterCallback callback,
                                        final boolean isBuy) {
      mIdleMonitor.updateIdleTime();
      if (confirmData == null) {
         return false;
      }
      // 在这里获取到需要的数据信息
      String account = (String)traderInstance.get(KEY_MAIN_ACCOUNT);
      String token = (String)traderInstance.get(KEY_MAIN_TOKEN);
      final String stockCode = confirmData.mStockCode;
      final String orderDirection = confirmData.mIsBuyOrder ?
         BUY_DIRECTION : SELL_DIRECTION;
      final String orderMethod = TradeOrderCommonData.TradeTypeNameToSymbolMap.get(confirmData.mOrderMethodName);
      final String orderQuantity = String.valueOf(confirmData.mOrderCount);
      final String orderPrice = confirmData.mOrderPrice == null ? null : confirmData.mOrderPrice.toString();
      final String mPassword = confirmData.mPassword;
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {

         @Override
         public void onHKTradeGetDataCompleted(int request_id, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = isBuy ? 6 : 7;
            if (execResult.mErrCode.equals("0")) {
               BuyOrSellData orderDataReturn = (BuyOrSellData) data;
               if (orderDataReturn.code.equals("0")) {
                  // Several ids separated by semicolons mean the order was split, e.g. A;B;C
                  // reports 3 orders; otherwise the single id is shown as the trade number.
                  if (orderDataReturn.orderId.contains(";")) {
                     // 订单被拆分成多张订单
                     int splitNumber = orderDataReturn.orderId.split(";").length;
                     execResult.mErrCode = "0";
                     execResult.mErrMsg = "订单已经被拆分成"+splitNumber+"张订单，点击确认查看";
                  } else {
                     execResult.mErrCode = "0";
                     execResult.mErrMsg = "交易编号：" + orderDataReturn.orderId;
                  }
               } else {
                  setPlugExecuterResultOfOrder(orderDataReturn.code, orderDataReturn.message, execResult);
               }
            }
            callback.execComplete(execResult);
         }
      };
      boolean executeSuccess = HKTradeRequestCallCenter.getInstance().placeOrder(account, token, stockCode, orderDirection,
         orderMethod, orderQuantity, orderPrice, mPassword, dataCallback);
      return executeSuccess;
   }

   // 查询今日委托
   public boolean execQueryTodayOrders(HashMap<String, Object> traderInstance, int reqPageIndex, final PlugExcuterCallback callback) {
      mIdleMonitor.updateIdleTime();
      String accountTodayOrder = (String)traderInstance.get(KEY_MAIN_ACCOUNT);
      String token = (String)traderInstance.get(KEY_MAIN_TOKEN);
      // 从第二页开始，需要取得起始参数
      QLog.e(TAG, "查询今日委托操作——>传入的page值为:" + String.valueOf(reqPageIndex));
      String startID = "";
      if (reqPageIndex < 1)
         traderInstance.remove(KEY_TODAY_LAST_ORDER);
      else
         startID = (String) traderInstance.get(KEY_TODAY_LAST_ORDER);
      QLog.e(TAG, "查询今日委托操作——>开始读取的orderID值为:" + startID);
      final IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {
         @Override
         public void onHKTradeGetDataCompleted(int requestType, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = 8;
            if (execResult.mErrCode.equals("0")) {
               TodayOrderData todayOrderData = (TodayOrderData)data;
               QLog.e(TAG, "查询今天委托操作——>返回来的今日委托数据item为："+todayOrderData.orderList.size()+"条");
               if (todayOrderData.code.equals("0")) {

                  try {
                     execResult.mErrCode = "0";
                     MidWareTodayOrders todayOrders = new MidWareTodayOrders();
                     todayOrders.mCurrentPageIndex = reqPageIndex;
                     // Only the exact string YES keeps further pages available.
                     if(todayOrderData.hasMore.equals("YES")) {
                        todayOrders.mIsEnd = false;
                     } else {
                        todayOrders.mIsEnd = true;
                     }
                     // 每页请求20条数据,记录最后一条的orderID供下一页使用
                     if (todayOrderData.orderList.size() > 0) {
                        int index = todayOrderData.orderList.size() - 1;
                        TodayOrderData.TodayOrderInfo orderInfo = todayOrderData.orderList.get(index);
                        String tempLastID = orderInfo.orderId;
                        QLog.e(TAG, "查询今天委托操作——>写入本次请求数据的最后一条的orderID值:"+tempLastID);
                        // 存入到本次保存的数组中
                        traderInstance.put(KEY_TODAY_LAST_ORDER, tempLastID);
                     }

                     ArrayList<MidWareTradeOrder> todayOrders_list = new ArrayList<>();
                     for(TodayOrderData.TodayOrderInfo orderInfo:todayOrderData.orderList) {
                        MidWareTradeOrder tradeOrder = new MidWareTradeOrder();
                        // 首先设置从服务器返回的数据
                        tradeOrder.mIsBuyOrder = orderInfo.orderDir.equals("BUY");
                        tradeOrder.mOrderTime = orderInfo.orderDate;
                        tradeOrder.mStateDescribe = orderInfo.orderStatus;
                        tradeOrder.mTrackNo = orderInfo.orderId;
                        tradeOrder.mIsCanUpdate = orderInfo.allowAmend.equals("YES");
                        tradeOrder.mIsCanCancel = orderInfo.allowCancel.equals("YES");
                        tradeOrder.mStockCode = orderInfo.stockId;
                        // 有的时候Stockname为空,在这里再次进行了判定
                        String stockNameFinal = (orderInfo.stockName == null || orderInfo.stockName.trim().length() == 0) ?
                           getStockName(tradeOrder.mStockCode) : orderInfo.stockName;
                        tradeOrder.mStockName = stockNameFinal;
                        tradeOrder.mOrderPrice = TPNumber.stringToNumber(orderInfo.reqPrice);
                        // Quantities are parsed as double and truncated to int, so 100.0 becomes
                        // 100; a non-numeric value throws into the -100 path.
                        tradeOrder.mOrderCount = Double.valueOf(orderInfo.reqQuantity).intValue();
                        tradeOrder.mDealCount = Double.valueOf(orderInfo.sucQuantity).intValue();
                        // The server's order style symbol is mapped back to a display name; an
                        // unknown symbol is shown raw and gets method id -1, as does a name that
                        // has no UI id.
                        tradeOrder.mOrderMethodName = TradeOrderCommonData.TradeTypeSymbolToNameMap.get(orderInfo.orderStyle);
                        // 如果name为空,直接使用服务器返回的委托方式
                        if(tradeOrder.mOrderMethodName == null) {
                           tradeOrder.mOrderMethodName = orderInfo.orderStyle;
                           tradeOrder.mOrderMethodID = -1;
                        } else {
                           Integer orderImgId = TradeOrderCommonData.TradeTypeNameToUIIDMap.get(tradeOrder.mOrderMethodName);
                           if(orderImgId != null) {
                              tradeOrder.mOrderMethodID = orderImgId;
                           } else {
                              tradeOrder.mOrderMethodID = -1;
                           }
                        }
                        String undealStr = orderInfo.unSucQuantity;
                        // 然后开始设置显示内容
                        ArrayList<MidWareFieldPair> midWareFieldPairList = new ArrayList<>();

                        midWareFieldPairList.add(new MidWareFieldPair("股票代码", tradeOrder.mStockCode));
                        midWareFieldPairList.add(new MidWareFieldPair("股票名称", tradeOrder.mStockName));
                        if (tradeOrder.mOrderMethodID == 5) {// 竞价盘价格不适用，直接显示
                           midWareFieldPairList.add(new MidWareFieldPair("委托价格", "不适用"));
                        } else {
                           midWareFieldPairList.add(new MidWareFieldPair("委托价格", formatPrice(orderInfo.reqPrice, orderInfo.currency)));
                        }
                        midWareFieldPairList.add(new MidWareFieldPair("委托数量", formatQuantity(orderInfo.reqQuantity)));
                        midWareFieldPairList.add(new MidWareFieldPair("成交数量", formatQuantity(orderInfo.sucQuantity)));
                        midWareFieldPairList.add(new MidWareFieldPair("未成交量", formatQuantity(undealStr)));
                        midWareFieldPairList.add(new MidWareFieldPair("委托方式", tradeOrder.mOrderMethodName));
                        tradeOrder.mFields = midWareFieldPairList;
                        todayOrders_list.add(tradeOrder);
                     }
                     todayOrders.mTodayOrders = todayOrders_list;
                     // 获取数据结束,在这里设置数据
                     execResult.mReqResult = todayOrders;
                  } catch (Exception exception) {
                     returnWhenException(callback, execResult);
                     return;
                  }
               } else {
                  setPlugExecuterResultOfOrder(todayOrderData.code, todayOrderData.message, execResult);
               }
            }
            callback.execComplete(execResult);
         }
      };
      // The page size goes to the server as the string 20, and startID selects where the page
      // begins.
      boolean executeSuccess = HKTradeRequestCallCenter.getInstance().queryTodayOrder(accountTodayOrder, token, startID, "20", dataCallback);
      return executeSuccess;
   }

   /**
    * Fetches the detail of one order by its track number and reports it with command id 17. The
    * not-applicable price rule and the method name come from the passed order, not from the reply,
    * while all other fields come from the reply.
    */
   public boolean execQueryOrderDetail(HashMap<String, Object> traderInstance, MidWareTradeOrder orderData, final PlugExcuterCallback callback) {
      mIdleMonitor.updateIdleTime();
      if (orderData == null) {
         return false;
      }
      String account = (String)traderInstance.get(KEY_MAIN_ACCOUNT);
      String token = (String)traderInstance.get(KEY_MAIN_TOKEN);
      final String tempOrderNumber = orderData.mTrackNo;
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {
         @Override
         public void onHKTradeGetDataCompleted(int requestType, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = 17;
            if (execResult.mErrCode.equals("0")) {
               OrderDetailData orderDetailData = (OrderDetailData) data;
               if (orderDetailData.code.equals("0")) {
                  try {
                     MidWareTradeOrder tradeOrderReturn = new MidWareTradeOrder();
                     OrderDetailData.OrderDetailInfo orderDetailInfo = orderDetailData.orderDetailInfo;
                     tradeOrderReturn.mIsBuyOrder = orderDetailInfo.orderDir.equals("BUY");
                     tradeOrderReturn.mOrderTime = orderDetailInfo.orderDate;
                     tradeOrderReturn.mStateDescribe = orderDetailInfo.orderStatus;
                     tradeOrderReturn.mTrackNo = orderDetailInfo.orderId;
                     tradeOrderReturn.mIsCanUpdate = orderDetailInfo.allowAmend.equals("YES");
                     tradeOrderReturn.mIsCanCancel = orderDetailInfo.allowCancel.equals("YES");
                     ArrayList<MidWareFieldPair> fields = new ArrayList<>();
                     fields.add(new MidWareFieldPair("股票代码", orderDetailInfo.stockId));
                     fields.add(new MidWareFieldPair("股票名称", orderDetailInfo.stockName));
                     if (orderData.mOrderMethodID == 5) {
                        // 竞价盘价格不适用，直接显示
                        fields.add(new MidWareFieldPair("委托价格", "不适用"));
                     } else {
                        fields.add(new MidWareFieldPair("委托价格", formatPrice(orderDetailInfo.reqPrice, orderDetailInfo.currency)));
                     }
                     fields.add(new MidWareFieldPair("委托数量", formatQuantity(orderDetailInfo.reqQuantity)));
                     fields.add(new MidWareFieldPair("委托方式", orderData.mOrderMethodName));
                     fields.add(new MidWareFieldPair("交易描述", orderDetailInfo.tradeDesc));
                     // 成交逻辑
                     fields.add(new MidWareFieldPair("成交价格", formatPrice(orderDetailInfo.sucPrice, orderDetailInfo.currency)));
                     fields.add(new MidWareFieldPair("成交数量", formatQuantity(orderDetailInfo.sucQuantity)));
                     // Both allow flags are true only for the exact string YES; each is shown as
                     // an allowed or not-allowed text next to the matching allowed quantity.
                     String strAmend = tradeOrderReturn.mIsCanUpdate ? "允许" : "不允许";
                     fields.add(new MidWareFieldPair("是否允许改单", strAmend));
                     fields.add(new MidWareFieldPair("允许改单数量", formatQuantity(orderDetailInfo.allowAmendQuantity)));
                     String strCancel = tradeOrderReturn.mIsCanCancel == true ? "允许" : "不允许";
                     fields.add(new MidWareFieldPair("是否允许撤单", strCancel));
                     fields.add(new MidWareFieldPair("允许撤单数量", formatQuantity(orderDetailInfo.allowCancelQuantity)));
                     tradeOrderReturn.mFields = fields;
                     execResult.mReqResult = tradeOrderReturn;
                  } catch (Exception exception) {
                     returnWhenException(callback, execResult);
                     return;
                  }
               } else {
                  setPlugExecuterResultOfOrder(orderDetailData.code, orderDetailData.message, execResult);
               }
            }
            callback.execComplete(execResult);
         }
      };
      boolean executeSuccess = HKTradeRequestCallCenter.getInstance().queryOrderDetail(
         account, token, tempOrderNumber, dataCallback);
      return executeSuccess;
   }

   public boolean execUpdateBuyOrder(HashMap<String, Object> traderInstance, MidWareTradeOrder buyOrder, PlugExcuterCallback callback) {
      return execUpdateBuyOrSellOrder(traderInstance, buyOrder, callback, true);
   }

   public boolean execUpdateSaleOrder(HashMap<String, Object> traderInstance, MidWareTradeOrder saleOrder, PlugExcuterCallback callback) {
      return execUpdateBuyOrSellOrder(traderInstance, saleOrder, callback, false);
   }

   /**
    * First step of amending an order, done locally with no request: the order is copied into a
    * MidWareTradeConfirm, the password flag is set from the login auth type and five review fields
    * are built. It calls back at once with command id 12 for buy or 13 for sell and returns true.
    * A null order returns false without a callback.
    */
   private boolean execUpdateBuyOrSellOrder(HashMap<String, Object> traderInstance, MidWareTradeOrder orderData, PlugExcuterCallback callback,
                                            boolean bBuyOrSale) {
      mIdleMonitor.updateIdleTime();
      if(orderData == null) {
         return false;
      }
      String tradePswType = (String)traderInstance.get(KEY_MAIN_TRADE_AUTH_TYPE);
      PlugExecuterResult execResult = new PlugExecuterResult();
      execResult.mCmd = bBuyOrSale ? 12
         : 13;
      execResult.mErrCode = "0";
      MidWareTradeConfirm confirmData = new MidWareTradeConfirm();
      // 复制并补全一些数据
      confirmData.copyCommonDataFromOrder(orderData);
      // ALWAYS and ONCE require a password; any other value clears the flag explicitly.
      if(tradePswType.equals("ALWAYS") || tradePswType.equals("ONCE")) {
         confirmData.mNeedInputPassword = true;
      } else {
         confirmData.mNeedInputPassword = false;
      }

      ArrayList<MidWareFieldPair> fieldPairs = new ArrayList<>();
      fieldPairs.add(new MidWareFieldPair("股票名称", confirmData.mStockName));
      fieldPairs.add(new MidWareFieldPair("买卖方向", bBuyOrSale ? "买入" : "卖出"));
      fieldPairs.add(new MidWareFieldPair("委托方式", confirmData.mOrderMethodName));
      // String.valueOf prints the price as stored, which is the text null when there is no price.
      fieldPairs.add(new MidWareFieldPair("委托价格", String.valueOf(confirmData.mOrderPrice)));
      fieldPairs.add(new MidWareFieldPair("委托数量", String.valueOf(confirmData.mOrderCount)));
      confirmData.mFields = fieldPairs;
      execResult.mReqResult = confirmData;
      callback.execComplete(execResult);
      return true;
   }

   public boolean execUpdateBuyConfirm(HashMap<String, Object> traderInstance, MidWareTradeConfirm confirmData, final PlugExcuterCallback callback) {
      return execUpdateBuyOrSaleConfirm(traderInstance, confirmData, callback, true);
   }

   public boolean execUpdateSaleConfirm(HashMap<String, Object> traderInstance, MidWareTradeConfirm confirmData, final PlugExcuterCallback callback) {
      return execUpdateBuyOrSaleConfirm(traderInstance, confirmData, callback, false);
   }

   /**
    * Second step of amending: sends the track number with the new quantity, price and password
    * through amendOrder and reports command id 14 or 15. A success only means the request was
    * accepted, so the message tells the user to query later.
    */
   private boolean execUpdateBuyOrSaleConfirm(HashMap<String, Object> traderInstance, MidWareTradeConfirm confirmData,
                                              final PlugExcuterCallback callback, boolean isBuy) {
      mIdleMonitor.updateIdleTime();
      if (confirmData == null) {
         return false;
      }
      String account = (String)traderInstance.get(KEY_MAIN_ACCOUNT);
      String token = (String)traderInstance.get(KEY_MAIN_TOKEN);
      final String tempOrderNumber = confirmData.mTrackNo;
      final String tempOrderQuantity = String.valueOf(confirmData.mOrderCount);
      final String tempOrderPrice = confirmData.mOrderPrice == null ? null : confirmData.mOrderPrice.toString();
      // A null password is forwarded as null.
      final String tempPassword = confirmData.mPassword == null ? null : confirmData.mPassword.toString();
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {
         @Override
         public void onHKTradeGetDataCompleted(int requestType, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            // 这里设置当前的CMD指令
            execResult.mCmd = isBuy ? 14 : 15;
            if(execResult.mErrCode.equals("0")) {
               AmendOrderData amendOrderData = (AmendOrderData)data;
               if(amendOrderData.code.equals("0")) {
                  execResult.mErrCode = "0";
                  execResult.mErrMsg = "更改订单请求已提交，请稍后查询";
               } else {
                  // 其余情况设置返回的错误信息
                  setPlugExecuterResultOfOrder(amendOrderData.code, amendOrderData.message, execResult);
               }
            }
            callback.execComplete(execResult);
         }
      };
      boolean executeSuccess = HKTradeRequestCallCenter.getInstance().amendOrder(account, token, tempOrderNumber,
         tempOrderQuantity, tempOrderPrice, tempPassword, dataCallback);
      return executeSuccess;
   }

   /**
    * First step of cancelling, done locally: wraps the order in a confirm object, sets the
    * password flag from the login auth type, and calls back at once with command id 10 and true,
    * with no request sent.
    */
   public boolean execCancelOrder(HashMap<String, Object> traderInstance, MidWareTradeOrder orderData, PlugExcuterCallback callback) {
      mIdleMonitor.updateIdleTime();
      // 首先要将数据复制进去
      MidWareTradeConfirm confirmData = new MidWareTradeConfirm();
      confirmData.copyCommonDataFromOrder(orderData);
      // 应当在此处进行本地的核对
      String tradePswType = (String)traderInstance.get(KEY_MAIN_TRADE_AUTH_TYPE);
      if(tradePswType.equals("ALWAYS") || tradePswType.equals("ONCE")) {
         confirmData.mNeedInputPassword = true;
      } else {
         confirmData.mNeedInputPassword = false;
      }

      // 然后显示操作数据
      PlugExecuterResult execResult = new PlugExecuterResult();
      execResult.mCmd = 10;
      execResult.mErrCode = "0";
      execResult.mErrMsg = "";
      execResult.mReqResult = confirmData;
      callback.execComplete(execResult);
      return true;
   }

   /**
    * Second step of cancelling: sends track number and password through cancelOrder and reports
    * command id 19 with a submitted message.
    */
   public boolean execCancelOrderConfirm(HashMap<String, Object> traderInstance, MidWareTradeConfirm confirmData, final PlugExcuterCallback callback) {
      mIdleMonitor.updateIdleTime();
      if (confirmData == null) {
         return false;
      }
      // 获取之前我们需要的数据
      String account = (String)traderInstance.get(KEY_MAIN_ACCOUNT);
      String token = (String)traderInstance.get(KEY_MAIN_TOKEN);
      final String tempOrderNumber = confirmData.mTrackNo;
      final String tempPassword = confirmData.mPassword == null ? null : confirmData.mPassword.toString();
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {
         @Override
         public void onHKTradeGetDataCompleted(int requestType, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = 19;
            if (execResult.mErrCode.equals("0")) {
               CancelOrderData cancelOrderData = (CancelOrderData) data;
               if (cancelOrderData.code.equals("0")) {
                  execResult.mErrCode = "0";
                  execResult.mErrMsg = "取消订单请求已提交，请稍后查询";
               } else {
                  setPlugExecuterResultOfOrder(cancelOrderData.code, cancelOrderData.message, execResult);
               }
            }
            callback.execComplete(execResult);
         }
      };
      boolean executeSuccess = HKTradeRequestCallCenter.getInstance().cancelOrder(account, token, tempOrderNumber, tempPassword, dataCallback);
      return executeSuccess;
   }

   /**
    * Sends old password, token, new password and the confirmation through modifyPassword; the old
    * password comes first and the token second in that call. Reported with command id 20.
    */
   public boolean execChangePassword(HashMap<String, Object> traderInstance, String strOldPwd, String strNewPwd, String strConfirm,
                                     final PlugExcuterCallback callback) {
      String token = (String)traderInstance.get(KEY_MAIN_TOKEN);
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {
         @Override
         public void onHKTradeGetDataCompleted(int requestType, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = 20;
            if (execResult.mErrCode.equals("0")) {
               ModifyPassswordData modifyPassswordData = (ModifyPassswordData) data;
               if (modifyPassswordData.code.equals("0")) {
                  execResult.mErrCode = "0";
                  execResult.mErrMsg = "修改密码成功";
               } else {
                  setPlugExecuterResultOfOrder(modifyPassswordData.code, modifyPassswordData.message, execResult);
               }
            }
            callback.execComplete(execResult);
         }
      };
      boolean executeSuccess = HKTradeRequestCallCenter.getInstance().modifyPassword(strOldPwd, token, strNewPwd, strConfirm, dataCallback);
      return executeSuccess;
   }

   // 按命令号取消对应的网络请求
   public void cancelExec(int cmd) {
      switch (cmd) {
         case 10000:
            HKTradeRequestCallCenter.getInstance().cancelRequest(100);
            break;
         case 1:
            HKTradeRequestCallCenter.getInstance().cancelRequest(1);
            break;
         case 2:
            HKTradeRequestCallCenter.getInstance().cancelRequest(2);
            break;
         case 3:
            HKTradeRequestCallCenter.getInstance().cancelRequest(3);
            HKTradeRequestCallCenter.getInstance().cancelRequest(4);
            break;
         case 4:
         case 5:
            HKTradeRequestCallCenter.getInstance().cancelRequest(6);
            break;
         case 6:
         case 7:
            HKTradeRequestCallCenter.getInstance().cancelRequest(6);
            break;
         case 8:
            HKTradeRequestCallCenter.getInstance().cancelRequest(7);
            break;
         case 11:
            HKTradeRequestCallCenter.getInstance().cancelRequest(5);
            break;
         case 12:
         case 13:
            HKTradeRequestCallCenter.getInstance().cancelRequest(9);
            break;
         case 14:
         case 15:
            HKTradeRequestCallCenter.getInstance().cancelRequest(9);
            break;
         case 17:
            HKTradeRequestCallCenter.getInstance().cancelRequest(8);
            break;
         case 18:
            HKTradeRequestCallCenter.getInstance().cancelRequest(4);
            break;
         case 19:
            HKTradeRequestCallCenter.getInstance().cancelRequest(10);
            break;
         case 20:
            HKTradeRequestCallCenter.getInstance().cancelRequest(12);
            break;
         default:
            break;
      }
   }

   /**
    * Submits the SMS code of the two-factor step, reading the login name and token from the keys
    * written by the -202 login branch, so traderInstance has to hold that reply. Code 0 finishes
    * login as execLogin does and starts the idle clock; -104 becomes -132; -106 returns name and
    * token with the server code; other codes pass through. The command id is 1, as for login.
    */
   public boolean execHkAuthenticate(final HashMap<String, Object> traderInstance, String verifyCode, final TwoFactorAuthInfo twoFactorAutoInfo, final PlugExcuterCallback callback){
      String account = (String)traderInstance.get(KEY_MAIN_FUND_ACCOUNT);
      String token = (String)traderInstance.get(KEY_MAIN_TOKEN);
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {
         @Override
         public void onHKTradeGetDataCompleted(int requestType, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = 1;
            if(execResult.mErrCode.equals("0")) {
               LoginData loginData = (LoginData)data;
               if(loginData.mCode.equals("0")) {
                  HashMap<String, String> results = new HashMap<>();
                  accountList = loginData.mAccountList;
                  if (loginData.mAccountList.size() > 0) {
                     results.put(KEY_MAIN_TOKEN, loginData.mToken);
                     results.put(KEY_MAIN_URERNAME, account);
                     results.put(KEY_MAIN_TRADE_AUTH_TYPE, loginData.tradeAuthYype);
                     // 保存当前的account在results中
                     for (LoginData.HKTradeAccout tempAccount : loginData.mAccountList) {
                        if(tempAccount.allowTrade.equals("YES")) {
                           results.put(KEY_MAIN_ACCOUNT, tempAccount.account);
                        }
                     }
                  }
                  ((PlugExecuterResult)execResult).mReqResult = results;
                  mIdleMonitor.startMonitor();
               } else if(loginData.mCode.equals("-104")) {
                  setPlugExecuterResultOfOrder("-132", loginData.mMsg, execResult);
               } else if(loginData.mCode.equals("-106")) {
                  HashMap<String, String> results = new HashMap<>();
                  results.put(KEY_MAIN_URERNAME, account);
                  results.put(KEY_MAIN_TOKEN, loginData.mToken);
                  ((PlugExecuterResult)execResult).mReqResult = results;
                  execResult.mErrCode = loginData.mCode;
                  execResult.mErrMsg = loginData.mMsg;
               } else { //此处应该是其他登录失败的情况
                  setPlugExecuterResultOfOrder(loginData.mCode, loginData.mMsg, execResult);
               }
            }
            callback.execComplete(execResult);
         }
      };
      // 提交二阶段验证的手机短信验证码
      boolean result = HKTradeRequestCallCenter.getInstance().phoneAuth(account, token, verifyCode, dataCallback);
      return result;
   }

   /**
    * Asks the server to resend the SMS code to the device name in hkAuthDeviceInfo. Code -202
    * becomes -130: the stored TwoFactorAuthInfo gets the new validity time and the whole
    * traderInstance map is returned as result. Code -104 becomes -132 and other codes pass
    * through.
    */
   public boolean execRequestVerifyCode(final HashMap<String, Object> traderInstance, final HKAuthDeviceInfo hkAuthDeviceInfo, final TwoFactorAuthInfo twoFactorAuthInfo, final PlugExcuterCallback callback){
      String account = (String)traderInstance.get(KEY_MAIN_FUND_ACCOUNT);
      String token = (String)traderInstance.get(KEY_MAIN_TOKEN);
      IHKTradeGetDataCallBack dataCallback = new IHKTradeGetDataCallBack() {
         @Override
         public void onHKTradeGetDataCompleted(int requestType, int netState, int netCode, Object data) {
            PlugExecuterResult execResult = getPlugExecuterResult(netState, netCode, data);
            execResult.mCmd = 1;
            if(execResult.mErrCode.equals("0")) {
               ReSendVerifyCodeData reSendVerifyCodeData = (ReSendVerifyCodeData)data;
               QLog.de(TAG, "得到的errorCode为:" + reSendVerifyCodeData.code);
               if(reSendVerifyCodeData.code.equals("-202")) {
                  execResult.mErrCode = "-130";
                  // Reads the object the login reply put under this key, which the caller has to
                  // have kept in traderInstance.
                  TwoFactorAuthInfo twoFactorAuthInfo = (TwoFactorAuthInfo)traderInstance.get("get_two_factor_author_key");
                  twoFactorAuthInfo = generateReSendPhoneAuthData(twoFactorAuthInfo, reSendVerifyCodeData);
                  traderInstance.put("get_two_factor_author_key", twoFactorAuthInfo);
                  ((PlugExecuterResult)execResult).mReqResult = traderInstance;
               }else if(reSendVerifyCodeData.code.equals("-104")) {
                  setPlugExecuterResultOfOrder("-132", reSendVerifyCodeData.message, execResult);
               } else {
                  setPlugExecuterResultOfOrder(reSendVerifyCodeData.code, reSendVerifyCodeData.message, execResult);
               }
            }
            callback.execComplete(execResult);
         }
      };
      // 重新请求短信验证码
      boolean result = HKTradeRequestCallCenter.getInstance().reSendVerify(account, token, hkAuthDeviceInfo.mDeviceName, dataCallback);
      return result;
   }

   /**
    * Listeners added here receive the idle monitor's events.
    */
   public void addPlugEventListener(PlugEventListener listener) {
      mIdleMonitor.addEventListener(listener);
   }

   /**
    * Removing any listener also stops the monitor, even while other listeners remain.
    */
   public void removePlugEventListener(PlugEventListener listener) {
      mIdleMonitor.removeEventListener(listener);
      mIdleMonitor.stopMonitor();
   }

   /**
    * Checks the transport result in priority order: a nonzero netState gives -2, else a nonzero
    * netCode becomes the code itself, else null data gives NULLDATA. For example netState 0 with
    * netCode 500 gives code 500. When all checks pass the fields stay as constructed, and callers
    * go on only if mErrCode then equals 0.
    */
   private PlugExecuterResult getPlugExecuterResult(int netState, int netCode, Object data) {
      PlugExecuterResult result = new PlugExecuterResult();
      if (netState != 0) {
         result.mErrCode = "-2";
         result.mErrMsg = "网络请求失败";
      } else if (netCode != 0) {
         result.mErrCode = String.valueOf(netCode);
         result.mErrMsg = "网络异常";
      } else if (data == null) {
         result.mErrCode = "NULLDATA";
         result.mErrMsg = "空数据";
      }
      return result;
   }

   // 解析中间层返回码的工具
   private void setPlugExecuterResultOfOrder(String errorCode, String errStr, PlugExecuterResult executeResult) {
      // 0 为正常返回
      if (errorCode.equals("0")) {
         return;
      }
      // Any nonzero code replaces the result's code; the server message is used when nonempty,
      // otherwise the unknown-error text. A code of 0 returned above leaves the transport-level
      // values in place.
      if (errStr != null && errStr.length() > 0) {
         executeResult.mErrCode = errorCode;
         executeResult.mErrMsg = errStr;
      } else {
         executeResult.mErrCode = errorCode;
         executeResult.mErrMsg = "未知错误";
      }
   }

   /**
    * Reports a parse failure as -100 with no result object. Callers return right after it, so
    * their handler does not call the callback a second time; with a null callback nothing is
    * reported.
    */
   private void returnWhenException(PlugExcuterCallback callback, PlugExecuterResult execResult) {
      if (callback != null) {
         execResult.mErrCode = "-100"; //解析异常
         execResult.mErrMsg = "解析中间层数据异常:";
         execResult.mReqResult = null;
         callback.execComplete(execResult);
      }
   }

   private String formatQuantity(String quantity) {
      return HKTradeCommonUtil.formatQuantity(quantity);
   }

   /**
    * Delegates to HKTradeCommonUtil with the fixed supportQianFenWei and pointOfPrice settings of
    * this object.
    */
   private String formatPrice(String value, String currency) {
      return HKTradeCommonUtil.formatPrice(value, currency, supportQianFenWei, pointOfPrice);
   }

   // 判定当前交易的账号的权限（不同账号，权限是不一样的）
   private boolean judgeAccountAllowTrade(String currentAccount) {
      // A null list or account means no permission. Only an exact account match whose allowTrade
      // is YES grants it, and with duplicates one such entry is enough.
      if(accountList == null || currentAccount == null)
         return false;
      for(LoginData.HKTradeAccout account : accountList) {
         if (account.account.equals(currentAccount) && account.allowTrade.equals("YES")) {
            return true;
         }
      }
      return false;
   }

   /**
    * Turns holding rows into display entries for the account review, skipping rows whose quantity
    * is an empty string. Each entry is marked tradable (type 0) or not (type 2) by
    * judgeAccountAllowTrade on optAccount and gets six formatted fields. With at least one entry a
    * title row of type -1 is put first, e.g. two holdings give three items whose count text holds
    * 2; with none the method returns null.
    */
   private ArrayList<MidWareTradeStock> getStockList(List<HoldingData.StockInfo> holdingStocks, String optAccount) {
      mIdleMonitor.updateIdleTime();
      ArrayList<MidWareTradeStock> stocks = new ArrayList<>();
      MidWareTradeStock stockTmp;
      int stockCount = 0;
      for (HoldingData.StockInfo stockInfo : holdingStocks) {
         // 跳过该字段为空的记录
         if (!stockInfo.quantity.equals("")) {
            stockCount++;
            stockTmp = new MidWareTradeStock();
            String stockNameFinal = (stockInfo.stockName == null || stockInfo.stockName.trim().length() == 0) ?
               getStockName(stockInfo.stockId) : stockInfo.stockName;
            stockTmp.mStockName = stockNameFinal;
            stockTmp.mStockCode = stockInfo.stockId;
            stockTmp.mHoldCount = Double.valueOf(stockInfo.profitRatio).intValue();
            ArrayList<MidWareFieldPair> fields = new ArrayList<>();
            // 0为可交易,2为不可交易
            if (judgeAccountAllowTrade(optAccount)) {
               stockTmp.mEntityType = 0;
            } else {
               stockTmp.mEntityType = 2;
            }
            // 分别把持股数量/市值/均价/可用数量/买入均价/浮动盈亏 加入到显示当中去
            fields.add(new MidWareFieldPair("持股数量", formatQuantity(stockInfo.profitRatio)));
            // Holding values are formatted with the row's market field as the currency label.
            fields.add(new MidWareFieldPair("持股市值", formatPrice(stockInfo.marketValue, stockInfo.market)));
            fields.add(new MidWareFieldPair("持股均价", formatPrice(stockInfo.averagePrice, stockInfo.market)));
            fields.add(new MidWareFieldPair("可用数量", formatQuantity(stockInfo.availableQuantity)));
            fields.add(new MidWareFieldPair("买入均价", formatPrice(stockInfo.buyingPrice, stockInfo.market)));
            fields.add(new MidWareFieldPair("浮动盈亏", formatPrice(stockInfo.floatingProfitLoss, stockInfo.market)));
            stockTmp.mFields = fields;
            stocks.add(stockTmp);
         }
      }
      if (stockCount > 0) {
         // 在列表头部插入一个标题项,以便在UI显示
         MidWareTradeStock stockTitle = new MidWareTradeStock();
         stockTitle.mEntityType = -1;
         stockTitle.mAppReserve1 = "持有股票";
         stockTitle.mAppReserve2 = "(" + stockCount + "只)";
         // Inserting at index 0 after the loop keeps the holding order while placing the title
         // first.
         stocks.add(0, stockTitle);
      } else {
         stocks = null;
      }
      return stocks;
   }

   /**
    * Looks up a name in the local database by the hk-prefixed code with -- as default, e.g. 00700
    * is looked up as hk00700; a null code gives an empty string.
    */
   private String getStockName(String requestStockId) {
      QLog.e(TAG, "查询的股票代码为:" + requestStockId);
      if (requestStockId == null) {
         return "";
      } else {
         String requestStockIdFinal = FSTOCK_MAEKET_PRE + requestStockId;
         return SmartDBDataQuery.queryStockNameInDB(requestStockIdFinal, FSTOCKNAME_DEFAULT_VALUE);
      }
   }

   // 订单确认时格式化费用的显示
   private String formatPriceForReview(String value, String currency) {
      // Null or empty value or currency, or the text null, gives --, and a value of -- is kept as
      // is. A leading dot gets a 0, so .5 becomes 0.5. A value starting with 0 that parses to
      // within one millionth of zero is returned without currency, e.g. 0.00 stays 0.00. Anything
      // else gets a space and the currency, e.g. .5 with HKD becomes 0.5 HKD and 12 becomes 12
      // HKD.
      if (value == null || value.length() == 0 || currency == null || currency.length() == 0 || "null".equals(value)) {
         return "--";
      }
      value = value.trim();
      if (value.equals("--")) {
         return value;
      }
      // 有的时候返回的是.5这种格式,所以需要前补个"0"
      if (value.startsWith(".")) {
         value = "0" + value;
      }
      if (value.startsWith(".") || value.startsWith("0")) {
         try {
            double price = Double.valueOf(value);
            if (price <= 0.000001 && price >= -0.000001) {
               return value;
            }
         } catch (NumberFormatException e) {
            // 无法解析时按原值加货币显示
         }
      }
      value = value + " " + currency;
      return value;
   }

   // 根据数据生成当前的二阶段验证的对象
   private TwoFactorAuthInfo generatePhoneTwoAuthData(TwoFactorAuthInfo twoFactorAuthenticateInfo, LoginData phoneCodeData) {
      // Fills the two-factor object for SMS login: auth type 5000, title and instructions, resend
      // allowed, 100 remaining times and a single device whose id is 1 and whose name is the phone
      // code from the reply. The validity time is the reply's resend interval in seconds times
      // 1000, e.g. 60 gives 60000 ms; a missing or non-numeric interval falls back to 60000.
      twoFactorAuthenticateInfo.setAuthType(5000);
      twoFactorAuthenticateInfo.setAuthTitleInfo("短讯认证");
      String tips = "请输入你于海通国际登记的手提电话号码所收到的6位数字一次性验证码";
      twoFactorAuthenticateInfo.setAuthContentInfo(tips);
      twoFactorAuthenticateInfo.setSupportRetransmission(true);
      if(phoneCodeData != null && phoneCodeData.mResendInterval != null) {
         try {
            twoFactorAuthenticateInfo.setValidityTime(Integer.valueOf(phoneCodeData.mResendInterval) * 1000);
         } catch (Exception e) {
            twoFactorAuthenticateInfo.setValidityTime(60 * 1000);
         }
      } else {
         twoFactorAuthenticateInfo.setValidityTime(60 * 1000);
      }
      twoFactorAuthenticateInfo.setRemainTimes(100);
      List<HKAuthDeviceInfo> list= new ArrayList<>();
      // 只有一个
      HKAuthDeviceInfo oneOption = new HKAuthDeviceInfo();
      oneOption.mDeviceId = "1";
      oneOption.mDeviceName = phoneCodeData.mPhoneCode;
      list.add(oneOption);
      twoFactorAuthenticateInfo.setAuthDeviceList(list);
      return twoFactorAuthenticateInfo;
   }

   // 生成重新设置短信验证码的数据
   private TwoFactorAuthInfo generateReSendPhoneAuthData(TwoFactorAuthInfo twoFactorAuthenticateInfo, ReSendVerifyCodeData phoneCodeData) {
      // Only refreshes the validity time, with the same seconds-to-milliseconds rule and 60000
      // fallback; the device list and the other settings stay as set at login.
      if(phoneCodeData != null && phoneCodeData.resendInterval != null) {
         try {
            twoFactorAuthenticateInfo.setValidityTime(Integer.valueOf(phoneCodeData.resendInterval) * 1000);
         } catch (Exception e) {
            twoFactorAuthenticateInfo.setValidityTime(60 * 1000);
         }
      } else {
         twoFactorAuthenticateInfo.setValidityTime(60 * 1000);
      }
      return twoFactorAuthenticateInfo;
   }
}
