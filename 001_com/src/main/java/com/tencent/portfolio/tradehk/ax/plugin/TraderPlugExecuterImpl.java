/*
 * Adapts a broker's request layer (AXRequestCallCenter) to the trading middleware's command
 * interface. Each exec method either builds a PlugExecuterResult locally and completes at once, or
 * issues an asynchronous request. That request's callback turns broker data objects into
 * middleware types (field pairs, stocks, orders, deals) and reports through PlugExcuterCallback.
 * getPlugExecuterResult first turns transport, parser and null-data failures into an error code,
 * and each callback reads the data only when that code is "0". initPlug must run first: it stores
 * the application context read by isSafeEnv and fills the lists of order methods and history
 * periods. Successful login and two-factor verification start the idle monitor, a successful
 * logout stops it, and most other calls refresh its idle time.
 */
package com.tencent.portfolio.tradehk.ax.plugin;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.tencent.foundation.JarConfig;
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
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;
import com.tencent.portfolio.tradehk.ax.data.AXBalanceData;
import com.tencent.portfolio.tradehk.ax.data.AXBuyOrSellData;
import com.tencent.portfolio.tradehk.ax.data.AXCommonConstantData;
import com.tencent.portfolio.tradehk.ax.data.AXHistoryDetailData;
import com.tencent.portfolio.tradehk.ax.data.AXHoldingData;
import com.tencent.portfolio.tradehk.ax.data.AXOrderDetailData;
import com.tencent.portfolio.tradehk.ax.data.AXTodayCommissionedData;
import com.tencent.portfolio.tradehk.ax.request.AXRequestCallCenter;
import com.tencent.portfolio.tradehk.ax.util.QueryHistoryDateParser;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TraderPlugExecuterImpl {
    /**
     * Placeholder for an unknown value. formatPrice and formatQuantity return it unchanged,
     * getStockName passes it as the lookup default, and getStockList fills the profit and
     * market-value rows with it.
     */
    public static final String FSTOCKNAME_DEFAULT_VALUE = "--";
    /**
     * Prefixed to a stock code before the local name lookup in getStockName, so code "00700" is
     * looked up as "hk00700".
     */
    public static final String FSTOCK_MAEKET_PRE = "hk";
    /**
     * Key under which the login results store the fund account, and under which later calls read
     * that account back from dict.
     */
    public static final String KEY_MAIN_ACCOUNT_ID = "mainAccountID";
    /**
     * Key for the fund account stored when login needs a second factor; execHkAuthenticate reads
     * it back from its dict.
     */
    public static final String KEY_MAIN_FUND_ACCOUNT = "keyMainFundAccount";
    /**
     * Key for a Boolean that says whether the second factor is a password token.
     * execHkAuthenticate unboxes it directly, so the entry must be present there.
     */
    public static final String KEY_MAIN_IS_PASSWORD = "isPassword";
    /**
     * Idle limit in milliseconds handed to the monitor: 1,800,000 ms is 30 minutes.
     */
    private static final int MAX_IDLE_TIME = 1800000;
    /**
     * Expected uppercase hex MD5 of the host package's first signing certificate. isSafeEnv
     * compares it with md5Hex output, which uses the same uppercase digits, so the case must
     * match.
     */
    private static final String PORTFOLIO_SIGN_MD5 = "98A6788BEEAEAA9446E0A7D146D222BE";
    /**
     * One monitor shared by login, logout and most exec calls; listeners added through
     * addPlugEventListener are registered on it rather than on this class.
     */
    private MaxIdleEventMonitor mIdleMonitor = new MaxIdleEventMonitor();
    /**
     * Filled by initPlug. getSupportOrderMethod hands out this list itself, so callers see, and
     * could change, the same instance.
     */
    private ArrayList<MidWareOrderMethod> mSupportBuyOrderMethods = new ArrayList<>();
    /**
     * Display labels of the history periods, returned by getSupportHistoryQueryMethod and later
     * passed back as queryMethodName.
     */
    private ArrayList<String> mSupportHistoryQueryMethods = new ArrayList<>();
    /**
     * The sell side adds IDs 4 and 5; execBuyOrSell shows no price for ID 5.
     */
    private ArrayList<MidWareOrderMethod> mSupportSellOrderMethods = new ArrayList<>();

    /**
     * Must be called before the other methods, because it sets the shared application context that
     * isSafeEnv and getProcessName read. It returns false, leaving the lists empty, when the
     * environment check fails. The lists are never cleared, so a second successful call appends
     * duplicates.
     */
    public boolean initPlug(Context context) {
        JarConfig.sApplicationContext = context;
        if (!isSafeEnv()) {
            return false;
        }
        // Buy uses ID 1 and sell uses ID 4 for the same bidding-limit label. placeOrder looks up
        // the type code by label through orderTypeCodes, so both sides send the same code, and
        // every label here must be a key of that table.
        this.mSupportBuyOrderMethods.add(new MidWareOrderMethod(2, "增强限价盘"));
        this.mSupportBuyOrderMethods.add(new MidWareOrderMethod(1, "竞价限价盘"));
        this.mSupportSellOrderMethods.add(new MidWareOrderMethod(2, "增强限价盘"));
        this.mSupportSellOrderMethods.add(new MidWareOrderMethod(4, "竞价限价盘"));
        this.mSupportSellOrderMethods.add(new MidWareOrderMethod(5, "竞价盘"));
        // These labels are passed to QueryHistoryDateParser.getHistoryStartDate as the query method name,
        // so they must match what that parser expects.
        this.mSupportHistoryQueryMethods.add("最近七天");
        this.mSupportHistoryQueryMethods.add("最近一个月");
        this.mSupportHistoryQueryMethods.add("最近六个月");
        this.mSupportHistoryQueryMethods.add("最近一年");
        // Only sets the limit; the monitor starts after a successful login or two-factor check.
        this.mIdleMonitor.setMaxIdleTime(MAX_IDLE_TIME);
        return true;
    }

    /**
     * Login is a chain of three requests that share one callback: requestGetKey (type 1), then
     * requestLogin (type 2), then checkChk2FA2 (type 15). Each step issues the next request with
     * `this`, so the same anonymous callback handles every reply. The method returns whether the
     * first request was issued, and returns false without calling back when the environment check
     * fails.
     */
    public boolean execLogin(String fundAccount, String password, final PlugExcuterCallback callBack) {
        if (!isSafeEnv()) {
            return false;
        }
        AXRequestCallCenter.IAXGetDataCallBack axGetDataBack = new AXRequestCallCenter.IAXGetDataCallBack() {
            @Override
            public void onAXGetDataCompleted(int requestType, int errorNo, int pareserErrorNo, Object data) {
                // Any transport, parser or null-data error ends the chain at whichever step it
                // occurs, and is reported at once with command 1.
                PlugExecuterResult ret = TraderPlugExecuterImpl.this.getPlugExecuterResult(errorNo, pareserErrorNo, data);
                ret.mCmd = 1;
                if (ret.mErrCode.equals("0")) {
                    switch (requestType) {
                        case 1:
                            // The key step succeeded, so the credentials are sent. Nothing is
                            // reported yet; the reply comes back to this callback as type 2.
                            AXRequestCallCenter.getInstance().requestLogin(fundAccount, password, this);
                            return;
                        case 2:
                            // The login reply is a code string. "0" moves on to the two-factor
                            // check; any other code is reported as the error, with its message
                            // looked up in errorMessages. An unknown code falls back to a generic
                            // message.
                            String tempCode = (String) data;
                            if (tempCode.equals("0")) {
                                AXRequestCallCenter.getInstance().checkChk2FA2(fundAccount, this);
                                return;
                            }
                            ret.mErrCode = tempCode;
                            ret.mErrMsg = (String) AXCommonConstantData.errorMessages.get(ret.mErrCode);
                            if (ret.mErrMsg == null) {
                                ret.mErrMsg = "登录出现未知错误，请联系客服";
                            }
                            callBack.execComplete(ret);
                            return;
                        case 15:
                            // The two-factor reply is a semicolon-separated string whose first
                            // field is a status. "99" means logged in, "200" means a second factor
                            // is needed, "5" means no two-factor registration, and anything else
                            // is reported as an unknown failure.
                            String errCode = (String) data;
                            String[] loginResultArray = errCode.split(";");
                            if (loginResultArray == null || loginResultArray.length <= 0) {
                                ret.mErrCode = errCode;
                                ret.mErrMsg = "登录出现未知错误，请联系客服";
                            } else if ("99".equals(loginResultArray[0])) {
                                // On status "99" the result map carries the fund account under
                                // KEY_MAIN_ACCOUNT_ID, which later calls read from dict, and the
                                // idle monitor starts.
                                if (ret.mErrCode.endsWith("0")) {
                                    ret.mErrCode = "0";
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put(TraderPlugExecuterImpl.KEY_MAIN_ACCOUNT_ID, fundAccount);
                                    ret.mReqResult = map;
                                    TraderPlugExecuterImpl.this.mIdleMonitor.startMonitor();
                                }
                            } else if ("200".equals(loginResultArray[0])) {
                                // Status "200" returns error "-130" so that the caller can run
                                // execHkAuthenticate. Fields 4 (delivery method) and 6 (password
                                // flag) are read, so the reply needs at least seven fields or
                                // indexing throws inside the callback. For example, field 4 "sms"
                                // with field 6 "false" gives the SMS prompt and isPassword false.
                                ret.mErrCode = "-130";
                                TwoFactorAuthInfo twoFactorAuthInfo = new TwoFactorAuthInfo();
                                TwoFactorAuthInfo authInfo = TraderPlugExecuterImpl.this.generatePhoneTwoAuthData(twoFactorAuthInfo, loginResultArray[4], loginResultArray[6]);
                                HashMap<String, Object> map2 = new HashMap<>();
                                map2.put("get_two_factor_author_key", authInfo);
                                // These two keys are the ones execHkAuthenticate reads from its
                                // dict, so the caller must pass this map, or its entries, on.
                                map2.put(TraderPlugExecuterImpl.KEY_MAIN_FUND_ACCOUNT, fundAccount);
                                map2.put(TraderPlugExecuterImpl.KEY_MAIN_IS_PASSWORD, Boolean.valueOf(TraderPlugExecuterImpl.this.isPasswordTokenType(loginResultArray[6])));
                                ret.mReqResult = map2;
                            } else if ("5".equals(loginResultArray[0])) {
                                ret.mErrCode = loginResultArray[0];
                                ret.mErrMsg = "没有注册二重认证信息，请联系券商客服。";
                            } else {
                                ret.mErrCode = loginResultArray[0];
                                ret.mErrMsg = "登录出现未知错误，请联系客服";
                            }
                            callBack.execComplete(ret);
                            return;
                        // Other request types are ignored, and the caller gets no callback for
                        // them.
                        default:
                            return;
                    }
                } else {
                    // An error code other than "0" from any step of the chain is reported with the
                    // message getPlugExecuterResult set.
                    callBack.execComplete(ret);
                }
            }
        };
        return AXRequestCallCenter.getInstance().requestGetKey(axGetDataBack);
    }

    /**
     * Logout does not refresh the idle time. The monitor stops only when the reply carries no
     * error, so a failed logout leaves it running.
     */
    public boolean execLogout(HashMap<String, Object> dict, final PlugExcuterCallback callBack) {
        return AXRequestCallCenter.getInstance().requestLogout(new AXRequestCallCenter.IAXGetDataCallBack() {
            @Override
            public void onAXGetDataCompleted(int requestType, int errorNo, int pareserErrorNo, Object data) {
                PlugExecuterResult ret = TraderPlugExecuterImpl.this.getPlugExecuterResult(errorNo, pareserErrorNo, data);
                ret.mCmd = 2;
                if (ret.mErrCode.equals("0")) {
                    TraderPlugExecuterImpl.this.mIdleMonitor.stopMonitor();
                }
                callBack.execComplete(ret);
            }
        });
    }

    /**
     * Makes no request and completes at once with command 16. The single field pair uses the
     * account ID from dict as both label and value; if the key is missing, both are null.
     */
    public boolean execGetAccountInfo(HashMap<String, Object> dict, PlugExcuterCallback pCallback) {
        this.mIdleMonitor.updateIdleTime();
        PlugExecuterResult ret = new PlugExecuterResult();
        ret.mCmd = 16;
        ret.mErrCode = "0";
        ret.mErrMsg = "";
        ArrayList<MidWareFieldPair> mainAccounts = new ArrayList<>();
        mainAccounts.add(new MidWareFieldPair((String) dict.get(KEY_MAIN_ACCOUNT_ID), (String) dict.get(KEY_MAIN_ACCOUNT_ID)));
        ret.mReqResult = mainAccounts;
        pCallback.execComplete(ret);
        return true;
    }

    /**
     * Two chained requests share one callback: the balance reply (type 4) fills the title and
     * fields, then the holdings reply (type 5) fills the stock list. The final accountInfo object
     * carries the data across both replies.
     */
    public boolean execAccountReviewData(HashMap<String, Object> dict, final String mainAccountID, final PlugExcuterCallback pCallback) {
        this.mIdleMonitor.updateIdleTime();
        final MidWareAccountInfo accountInfo = new MidWareAccountInfo();
        AXRequestCallCenter.IAXGetDataCallBack axGetDataBack = new AXRequestCallCenter.IAXGetDataCallBack() {
            @Override
            public void onAXGetDataCompleted(int requestType, int errorNo, int pareserErrorNo, Object data) {
                PlugExecuterResult ret = TraderPlugExecuterImpl.this.getPlugExecuterResult(errorNo, pareserErrorNo, data);
                ret.mCmd = 3;
                if (ret.mErrCode.equals("0")) {
                    switch (requestType) {
                        case 4:
                            List<AXBalanceData> balances = (List) data;
                            // An empty balance list is reported as error "25" with a timeout
                            // message, not as an empty account.
                            if (balances.size() > 0) {
                                try {
                                    accountInfo.mAccountTitle = mainAccountID;
                                    ArrayList<MidWareFieldPair> mainInfos = new ArrayList<>();
                                    for (AXBalanceData axBalanceData : balances) {
                                        // Only balance rows with currency "HKD" and type "L" add
                                        // fields. If several rows match, each adds its own pair of
                                        // rows. If none match, the field list stays empty but the
                                        // holdings request is still sent.
                                        if (axBalanceData.ccy.equals("HKD") && axBalanceData.balanceType.equals("L")) {
                                            mainInfos.add(new MidWareFieldPair("当前账户", mainAccountID));
                                            // For example, position "25000" with currency "HKD" is
                                            // shown as "25000.000 HKD".
                                            mainInfos.add(new MidWareFieldPair("可用资金", TraderPlugExecuterImpl.this.formatPriceOfAccountReview(axBalanceData.position, axBalanceData.ccy)));
                                        }
                                    }
                                    accountInfo.mFields = mainInfos;
                                    // Returns without reporting; the holdings reply comes back to
                                    // this callback as type 5.
                                    AXRequestCallCenter.getInstance().queryHoldingInfo(mainAccountID, this);
                                    return;
                                } catch (Exception e) {
                                    // A failure while building the fields, such as a null
                                    // currency, ends the chain with error "-100" through
                                    // returnWhenException.
                                    TraderPlugExecuterImpl.this.returnWhenException(pCallback, ret);
                                    return;
                                }
                            } else {
                                ret.mErrCode = "25";
                                ret.mErrMsg = "等待应答超时，请重新登录";
                                pCallback.execComplete(ret);
                                return;
                            }
                        case 5:
                            List<AXHoldingData> axStocks = (List) data;
                            // size() >= 0 is always true, so an empty holdings list still reaches
                            // getStockList, which returns null in that case. The null result is
                            // skipped, so the review then shows an empty holdings list.
                            if (axStocks.size() >= 0) {
                                try {
                                    ArrayList<MidWareTradeStock> stockList = new ArrayList<>();
                                    ArrayList<MidWareTradeStock> holdStocks = TraderPlugExecuterImpl.this.getStockList(axStocks);
                                    if (holdStocks != null) {
                                        stockList.addAll(holdStocks);
                                    }
                                    // The result is set only here, after both replies. Its
                                    // holdings start with the count row from getStockList,
                                    // followed by one entry per stock.
                                    accountInfo.mHoldStocks = stockList;
                                    ret.mReqResult = accountInfo;
                                } catch (Exception e2) {
                                    TraderPlugExecuterImpl.this.returnWhenException(pCallback, ret);
                                    return;
                                }
                            }
                            pCallback.execComplete(ret);
                            return;
                        default:
                            return;
                    }
                } else {
                    pCallback.execComplete(ret);
                }
            }
        };
        // Returns whether the balance request was issued; holdings are requested only after a
        // non-empty balance reply.
        return AXRequestCallCenter.getInstance().queryBalanceInfo(mainAccountID, axGetDataBack);
    }

    /**
     * Returns the list filled by initPlug, which is empty if initPlug has not succeeded.
     */
    public ArrayList<String> getSupportHistoryQueryMethod() {
        return this.mSupportHistoryQueryMethods;
    }

    /**
     * Sends one query from the start date that QueryHistoryDateParser derives from the period
     * label up to today. The whole result is returned as a single page, with a total page count of
     * 1 and the end flag set.
     */
    public boolean execQueryHistory(HashMap<String, Object> dict, Context context, final String queryMethodName, final int requestPageIndex, final PlugExcuterCallback callBack) {
        this.mIdleMonitor.updateIdleTime();
        String fundAccount = (String) dict.get(KEY_MAIN_ACCOUNT_ID);
        return AXRequestCallCenter.getInstance().queryOrderHistory(fundAccount, QueryHistoryDateParser.getHistoryStartDate(queryMethodName), QueryHistoryDateParser.getToday(), new AXRequestCallCenter.IAXGetDataCallBack() {
            @Override
            public void onAXGetDataCompleted(int requestType, int errorNo, int pareserErrorNo, Object data) {
                PlugExecuterResult ret = TraderPlugExecuterImpl.this.getPlugExecuterResult(errorNo, pareserErrorNo, data);
                ret.mCmd = 11;
                if (ret.mErrCode.equals("0")) {
                    List<AXHistoryDetailData> axHistoryDetails = (List) data;
                    if (axHistoryDetails.size() >= 0) {
                        try {
                            ret.mErrCode = "0";
                            MidWareHistoryDeals historyDeals = new MidWareHistoryDeals();
                            // The period label doubles as both the query name and the title shown
                            // above the list.
                            historyDeals.mQueryMethodName = queryMethodName;
                            historyDeals.mHistoryTitle = queryMethodName;
                            // A page index below 1 is raised to 1, so 0 becomes 1 and 3 stays 3.
                            // The content is the same full list either way.
                            if (requestPageIndex < 1) {
                                historyDeals.mCurrentPageIndex = 1;
                            } else {
                                historyDeals.mCurrentPageIndex = requestPageIndex;
                            }
                            historyDeals.mTatalPageCount = 1;
                            historyDeals.mIsEnd = true;
                            ArrayList<MidWareTradeDeal> arrayList = new ArrayList<>();
                            for (AXHistoryDetailData axHistoryDetail : axHistoryDetails) {
                                // Only rows with txnType "Trade" become deals, and other
                                // transaction types are dropped. A null txnType throws and is
                                // reported as "-100".
                                if (axHistoryDetail.txnType.equals("Trade")) {
                                    MidWareTradeDeal tradeDeal = new MidWareTradeDeal();
                                    // The side name is looked up by the buy/sell code, and an
                                    // unknown code leaves the description null.
                                    tradeDeal.mDealDescribe = (String) AXCommonConstantData.sideNames.get(axHistoryDetail.buySell);
                                    // formatTime needs at least 14 characters, so a shorter trade
                                    // date throws and is reported as "-100".
                                    tradeDeal.mDealDate = TraderPlugExecuterImpl.this.formatTime(axHistoryDetail.tradeDate);
                                    ArrayList<MidWareFieldPair> stockInfos = new ArrayList<>();
                                    stockInfos.add(new MidWareFieldPair("股票代码", axHistoryDetail.instrument));
                                    // Amount and price are shown with three decimals and the
                                    // currency, for example "1234.5" in HKD becomes "1234.500
                                    // HKD".
                                    stockInfos.add(new MidWareFieldPair("成交金额", TraderPlugExecuterImpl.this.formatPriceWithBlank(axHistoryDetail.netAmount, axHistoryDetail.ccy)));
                                    stockInfos.add(new MidWareFieldPair("成交价格", TraderPlugExecuterImpl.this.formatPriceWithBlank(axHistoryDetail.price, axHistoryDetail.ccy)));
                                    stockInfos.add(new MidWareFieldPair("成交数量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(axHistoryDetail.quantity)));
                                    tradeDeal.mFields = stockInfos;
                                    arrayList.add(tradeDeal);
                                }
                            }
                            historyDeals.mHistoryDeals = arrayList;
                            ret.mReqResult = historyDeals;
                        } catch (Exception e) {
                            TraderPlugExecuterImpl.this.returnWhenException(callBack, ret);
                            return;
                        }
                    }
                }
                callBack.execComplete(ret);
            }
        });
    }

    /**
     * Direction 1 returns the buy list; any other value returns the sell list.
     */
    public ArrayList<MidWareOrderMethod> getSupportOrderMethod(int dealDirection) {
        return dealDirection == 1 ? this.mSupportBuyOrderMethods : this.mSupportSellOrderMethods;
    }

    /**
     * Builds a plain holdings list (name, code and count) without the field rows or count row that
     * getStockList adds. This path does not refresh the idle time.
     */
    public boolean execGetDefaultAccountHoldStocks(HashMap<String, Object> dict, final PlugExcuterCallback callBack) {
        String fundAccount = (String) dict.get(KEY_MAIN_ACCOUNT_ID);
        return AXRequestCallCenter.getInstance().queryHoldingInfo(fundAccount, new AXRequestCallCenter.IAXGetDataCallBack() {
            @Override
            public void onAXGetDataCompleted(int requestType, int errorNo, int pareserErrorNo, Object data) {
                PlugExecuterResult ret = TraderPlugExecuterImpl.this.getPlugExecuterResult(errorNo, pareserErrorNo, data);
                ret.mCmd = 18;
                if (ret.mErrCode.equals("0")) {
                    List<AXHoldingData> axStocks = (List) data;
                    if (axStocks.size() >= 0) {
                        try {
                            ArrayList<MidWareTradeStock> stockList = new ArrayList<>();
                            for (AXHoldingData axStock : axStocks) {
                                MidWareTradeStock tradeStock = new MidWareTradeStock();
                                // A blank broker name falls back to the local lookup by code,
                                // which gives "--" when the code is not found.
                                if (axStock.cInstName == null || axStock.cInstName.trim().length() == 0) {
                                    tradeStock.mStockName = TraderPlugExecuterImpl.this.getStockName(axStock.instrument);
                                } else {
                                    tradeStock.mStockName = axStock.cInstName;
                                }
                                tradeStock.mStockCode = axStock.instrument;
                                // The long position is parsed as a double and truncated, so
                                // "1500.0" gives 1500. A non-numeric value throws and is reported
                                // as "-100".
                                tradeStock.mHoldCount = Double.valueOf(axStock.lPos).intValue();
                                stockList.add(tradeStock);
                            }
                            ret.mReqResult = stockList;
                        } catch (Exception e) {
                            TraderPlugExecuterImpl.this.returnWhenException(callBack, ret);
                            return;
                        }
                    }
                }
                callBack.execComplete(ret);
            }
        });
    }

    public boolean execBuy(HashMap<String, Object> dict, MidWareTradeOrder tradeOrder, PlugExcuterCallback pCallback) {
        return execBuyOrSell(dict, tradeOrder, pCallback, true);
    }

    public boolean execSale(HashMap<String, Object> dict, MidWareTradeOrder tradeOrder, PlugExcuterCallback pCallback) {
        return execBuyOrSell(dict, tradeOrder, pCallback, false);
    }

    /**
     * Makes no request: it builds a confirmation from the order and completes at once, so it can
     * be shown before execBuyOrSellConfirm places the order. It returns false without calling back
     * when the order is null.
     */
    private boolean execBuyOrSell(HashMap<String, Object> dict, MidWareTradeOrder tradeOrder, PlugExcuterCallback callBack, boolean mIsBuyOrder) {
        this.mIdleMonitor.updateIdleTime();
        if (tradeOrder == null) {
            return false;
        }
        PlugExecuterResult ret = new PlugExecuterResult();
        // Command 4 is used for a buy and 5 for a sell.
        int i = 4;
        if (!mIsBuyOrder) {
            i = 5;
        }
        ret.mCmd = i;
        ret.mErrCode = "0";
        MidWareTradeConfirm tradeConfirm = new MidWareTradeConfirm();
        // The account number comes from dict and is shown as the customer-number row.
        tradeConfirm.mCustomNo = (String) dict.get(KEY_MAIN_ACCOUNT_ID);
        tradeConfirm.mOrderMethodName = tradeOrder.mOrderMethodName;
        tradeConfirm.mOrderMethodID = tradeOrder.mOrderMethodID;
        tradeConfirm.mIsBuyOrder = mIsBuyOrder;
        tradeConfirm.mStockCode = tradeOrder.mStockCode;
        tradeConfirm.mStockName = tradeOrder.mStockName;
        tradeConfirm.mOrderPrice = tradeOrder.mOrderPrice;
        // The count is truncated to an int through a double, so 300.9 becomes 300.
        tradeConfirm.mOrderCount = Double.valueOf(tradeOrder.mOrderCount).intValue();
        ArrayList<MidWareFieldPair> mainInfos = new ArrayList<>();
        mainInfos.add(new MidWareFieldPair("客户编号", tradeConfirm.mCustomNo));
        mainInfos.add(new MidWareFieldPair("委托方式", tradeConfirm.mOrderMethodName));
        mainInfos.add(new MidWareFieldPair("买卖方向", mIsBuyOrder ? "买入" : "卖出"));
        // With no name only the code is shown; otherwise the name is appended in brackets, for
        // example "00700(name)".
        if (tradeConfirm.mStockName == null || tradeConfirm.mStockName.length() <= 0) {
            mainInfos.add(new MidWareFieldPair("股票代码", tradeConfirm.mStockCode));
        } else {
            mainInfos.add(new MidWareFieldPair("股票代码", tradeConfirm.mStockCode + "(" + tradeConfirm.mStockName + ")"));
        }
        // Order method 5 takes no price, so its price row shows a not-applicable label instead.
        // The price is still kept on the confirm object and sent when the order is placed.
        if (tradeConfirm.mOrderMethodID == 5) {
            mainInfos.add(new MidWareFieldPair("委托价格", "不适用"));
        } else {
            mainInfos.add(new MidWareFieldPair("委托价格", String.valueOf(tradeConfirm.mOrderPrice)));
        }
        mainInfos.add(new MidWareFieldPair("委托数量", String.valueOf(tradeConfirm.mOrderCount)));
        tradeConfirm.mFields = mainInfos;
        ret.mReqResult = tradeConfirm;
        callBack.execComplete(ret);
        return true;
    }

    public boolean execBuyConfirm(HashMap<String, Object> dict, MidWareTradeConfirm tradeConfirm, PlugExcuterCallback pCallback) {
        return execBuyOrSellConfirm(dict, tradeConfirm, pCallback, true);
    }

    public boolean execSaleConfirm(HashMap<String, Object> dict, MidWareTradeConfirm tradeConfirm, PlugExcuterCallback pCallback) {
        return execBuyOrSellConfirm(dict, tradeConfirm, pCallback, false);
    }

    /**
     * Places the order from the confirm built earlier. The order type code is looked up by the
     * method's display label, and quantity and price are sent as their String.valueOf text.
     * Returns false without calling back when the confirm is null.
     */
    private boolean execBuyOrSellConfirm(HashMap<String, Object> dict, final MidWareTradeConfirm tradeConfirm, final PlugExcuterCallback callBack, final boolean isBuy) {
        this.mIdleMonitor.updateIdleTime();
        if (tradeConfirm == null) {
            return false;
        }
        return AXRequestCallCenter.getInstance().placeOrder((String) dict.get(KEY_MAIN_ACCOUNT_ID), isBuy ? "Buy" : "Sell", tradeConfirm.mStockCode, String.valueOf(tradeConfirm.mOrderCount), String.valueOf(tradeConfirm.mOrderPrice), (String) AXCommonConstantData.orderTypeCodes.get(tradeConfirm.mOrderMethodName), new AXRequestCallCenter.IAXGetDataCallBack() {
            @Override
            public void onAXGetDataCompleted(int requestType, int errorNo, int pareserErrorNo, Object data) {
                PlugExecuterResult ret = TraderPlugExecuterImpl.this.getPlugExecuterResult(errorNo, pareserErrorNo, data);
                // Command 6 is used for a buy and 7 for a sell.
                ret.mCmd = isBuy ? 6 : 7;
                if (ret.mErrCode.equals("0")) {
                    AXBuyOrSellData axBuyOrSellData = (AXBuyOrSellData) data;
                    // An empty order number or a non-empty rejectBy counts as a rejection,
                    // reported as error "105" with the rejecting party and the reason. rejectBy
                    // must be non-null, or the equals call throws inside the callback.
                    if ("".equals(axBuyOrSellData.orderNo) || !axBuyOrSellData.rejectBy.equals("")) {
                        ret.mErrCode = "105";
                        ret.mErrMsg = "被" + axBuyOrSellData.rejectBy + "拒绝:" + axBuyOrSellData.reason;
                    } else {
                        ret.mErrCode = "0";
                        ret.mErrMsg = "委托订单已提交";
                    }
                }
                callBack.execComplete(ret);
            }
        });
    }

    /**
     * Fetches all of today's orders in one request. The requested page index is echoed back and
     * the end flag is always set, so a caller following the flag asks for no more pages.
     */
    public boolean execQueryTodayOrders(HashMap<String, Object> dict, final int requestPage, final PlugExcuterCallback callBack) {
        this.mIdleMonitor.updateIdleTime();
        String fundAccount = (String) dict.get(KEY_MAIN_ACCOUNT_ID);
        return AXRequestCallCenter.getInstance().queryTodayCommissioned(fundAccount, new AXRequestCallCenter.IAXGetDataCallBack() {
            @Override
            public void onAXGetDataCompleted(int requestType, int errorNo, int pareserErrorNo, Object data) {
                PlugExecuterResult ret = TraderPlugExecuterImpl.this.getPlugExecuterResult(errorNo, pareserErrorNo, data);
                ret.mCmd = 8;
                if (ret.mErrCode.equals("0")) {
                    List<AXTodayCommissionedData> axTodayCommissions = (List) data;
                    if (axTodayCommissions.size() >= 0) {
                        try {
                            ret.mErrCode = "0";
                            MidWareTodayOrders todayOrders = new MidWareTodayOrders();
                            todayOrders.mCurrentPageIndex = requestPage;
                            todayOrders.mIsEnd = true;
                            ArrayList<MidWareTradeOrder> arrayList = new ArrayList<>();
                            for (AXTodayCommissionedData axTodayCommissioned : axTodayCommissions) {
                                MidWareTradeOrder tradeOrder = new MidWareTradeOrder();
                                // Any buySell value other than "Buy", including null, is treated
                                // as a sell.
                                tradeOrder.mIsBuyOrder = "Buy".equals(axTodayCommissioned.buySell);
                                tradeOrder.mStateDescribe = axTodayCommissioned.status;
                                tradeOrder.mTrackNo = axTodayCommissioned.orderNo;
                                tradeOrder.mStockCode = axTodayCommissioned.instrument;
                                if (axTodayCommissioned.cInstName == null || axTodayCommissioned.cInstName.trim().length() == 0) {
                                    tradeOrder.mStockName = TraderPlugExecuterImpl.this.getStockName(tradeOrder.mStockCode);
                                } else {
                                    tradeOrder.mStockName = axTodayCommissioned.cInstName;
                                }
                                // A price such as ".5" gets a leading zero before conversion,
                                // becoming "0.5". A null price throws and is reported as "-100".
                                tradeOrder.mOrderPrice = TPNumber.stringToNumber(TraderPlugExecuterImpl.this.checkDecimalPoint(axTodayCommissioned.price));
                                // The quantity is truncated to an int, so "200.0" gives 200.
                                tradeOrder.mOrderCount = Double.valueOf(axTodayCommissioned.qty).intValue();
                                // Every order is marked as both updatable and cancellable,
                                // whatever its status.
                                tradeOrder.mIsCanUpdate = true;
                                tradeOrder.mIsCanCancel = true;
                                ArrayList<MidWareFieldPair> orderInfos = new ArrayList<>();
                                orderInfos.add(new MidWareFieldPair("股票代码", tradeOrder.mStockCode));
                                orderInfos.add(new MidWareFieldPair("股票名称", tradeOrder.mStockName));
                                // The shown price is formatted again from the converted number, so
                                // its text follows String.valueOf of that number rather than the
                                // broker's string.
                                orderInfos.add(new MidWareFieldPair("委托价格", TraderPlugExecuterImpl.this.formatPriceWithBlank(String.valueOf(tradeOrder.mOrderPrice), axTodayCommissioned.ccy)));
                                orderInfos.add(new MidWareFieldPair("委托数量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(String.valueOf(tradeOrder.mOrderCount))));
                                // Executed and outstanding quantities are shown from the broker's
                                // strings, with "0" and "--" left unchanged.
                                orderInfos.add(new MidWareFieldPair("成交数量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(axTodayCommissioned.execQty)));
                                orderInfos.add(new MidWareFieldPair("未成交量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(axTodayCommissioned.qtyOutStanding)));
                                orderInfos.add(new MidWareFieldPair("成交价格", TraderPlugExecuterImpl.this.formatPriceWithBlank(axTodayCommissioned.executionPrice, axTodayCommissioned.ccy)));
                                tradeOrder.mFields = orderInfos;
                                arrayList.add(tradeOrder);
                            }
                            todayOrders.mTodayOrders = arrayList;
                            ret.mReqResult = todayOrders;
                        } catch (Exception e) {
                            TraderPlugExecuterImpl.this.returnWhenException(callBack, ret);
                            return;
                        }
                    }
                }
                callBack.execComplete(ret);
            }
        });
    }

    /**
     * Looks up one order by its track number, and returns false without calling back when the
     * order is null.
     */
    public boolean execQueryOrderDetail(HashMap<String, Object> dict, final MidWareTradeOrder tradeOrder, final PlugExcuterCallback callBack) {
        this.mIdleMonitor.updateIdleTime();
        if (tradeOrder == null) {
            return false;
        }
        return AXRequestCallCenter.getInstance().queryOrderDetail(tradeOrder.mTrackNo, new AXRequestCallCenter.IAXGetDataCallBack() {
            @Override
            public void onAXGetDataCompleted(int requestType, int errorNo, int pareserErrorNo, Object data) {
                PlugExecuterResult ret = TraderPlugExecuterImpl.this.getPlugExecuterResult(errorNo, pareserErrorNo, data);
                ret.mCmd = 17;
                if (ret.mErrCode.equals("0")) {
                    AXOrderDetailData axOrderDetail = (AXOrderDetailData) data;
                    if (axOrderDetail != null) {
                        try {
                            MidWareTradeOrder tradeOrderDetail = new MidWareTradeOrder();
                            tradeOrderDetail.mIsBuyOrder = "Buy".equals(axOrderDetail.buySell);
                            // The order time goes through formatTime, so it must hold at least 14
                            // characters.
                            tradeOrderDetail.mOrderTime = TraderPlugExecuterImpl.this.formatTime(axOrderDetail.orderDateTime);
                            tradeOrderDetail.mStateDescribe = axOrderDetail.status;
                            tradeOrderDetail.mTrackNo = axOrderDetail.orderNo;
                            tradeOrderDetail.mStockCode = axOrderDetail.instrument;
                            if (axOrderDetail.cInstName == null || axOrderDetail.cInstName.trim().length() == 0) {
                                // The name fallback uses the code from the order passed in, not
                                // the code returned in the detail.
                                tradeOrderDetail.mStockName = TraderPlugExecuterImpl.this.getStockName(tradeOrder.mStockCode);
                            } else {
                                tradeOrderDetail.mStockName = axOrderDetail.cInstName;
                            }
                            // Unlike today's orders, this price goes to TPNumber without the
                            // leading-zero adjustment.
                            tradeOrderDetail.mOrderPrice = TPNumber.stringToNumber(axOrderDetail.price);
                            tradeOrderDetail.mOrderCount = Double.valueOf(axOrderDetail.qty).intValue();
                            tradeOrderDetail.mIsCanUpdate = true;
                            tradeOrderDetail.mIsCanCancel = true;
                            ArrayList<MidWareFieldPair> orderInfos = new ArrayList<>();
                            orderInfos.add(new MidWareFieldPair("下单时间", TraderPlugExecuterImpl.this.formatTime(axOrderDetail.orderDateTime)));
                            orderInfos.add(new MidWareFieldPair("订单状态", axOrderDetail.status));
                            orderInfos.add(new MidWareFieldPair("订单编号", axOrderDetail.orderNo));
                            // Both permission rows are fixed to "allowed" and are not read from
                            // the reply.
                            orderInfos.add(new MidWareFieldPair("是否允许修改", "允许"));
                            orderInfos.add(new MidWareFieldPair("是否允许取消", "允许"));
                            tradeOrderDetail.mFields = orderInfos;
                            ret.mReqResult = tradeOrderDetail;
                        } catch (Exception e) {
                            TraderPlugExecuterImpl.this.returnWhenException(callBack, ret);
                            return;
                        }
                    } else {
                        ret.mErrCode = "105";
                        ret.mErrMsg = "解析订单详情数据异常";
                    }
                }
                callBack.execComplete(ret);
            }
        });
    }

    /**
     * Makes no request: it copies the order into a confirm and completes at once with command 10,
     * and execCancelOrderConfirm sends the actual cancel. tradeOrder is handed to
     * copyCommonDataFromOrder without a null check here.
     */
    public boolean execCancelOrder(HashMap<String, Object> dict, MidWareTradeOrder tradeOrder, PlugExcuterCallback pCallback) {
        this.mIdleMonitor.updateIdleTime();
        MidWareTradeConfirm cancelOrderConfirm = new MidWareTradeConfirm();
        cancelOrderConfirm.copyCommonDataFromOrder(tradeOrder);
        PlugExecuterResult ret = new PlugExecuterResult();
        ret.mCmd = 10;
        ret.mErrCode = "0";
        ret.mErrMsg = "";
        ret.mReqResult = cancelOrderConfirm;
        pCallback.execComplete(ret);
        return true;
    }

    public boolean execCancelOrderConfirm(HashMap<String, Object> dict, MidWareTradeConfirm tradeConfirm, final PlugExcuterCallback callBack) {
        this.mIdleMonitor.updateIdleTime();
        if (tradeConfirm == null) {
            return false;
        }
        // Sends the track number and the account from dict; the reply data is a count string
        // checked below.
        return AXRequestCallCenter.getInstance().cancelOrder(tradeConfirm.mTrackNo, (String) dict.get(KEY_MAIN_ACCOUNT_ID), new AXRequestCallCenter.IAXGetDataCallBack() {
            @Override
            public void onAXGetDataCompleted(int requestType, int errorNo, int pareserErrorNo, Object data) {
                PlugExecuterResult ret = TraderPlugExecuterImpl.this.getPlugExecuterResult(errorNo, pareserErrorNo, data);
                ret.mCmd = 19;
                if (ret.mErrCode.equals("0")) {
                    String resultString = (String) data;
                    // Data is parsed as an integer, and a non-numeric value throws inside the
                    // callback. A value below 1 is reported as error "105".
                    if (Integer.valueOf(resultString).intValue() >= 1) {
                        ret.mErrCode = "0";
                        ret.mErrMsg = "取消订单请求已提交，请稍后查询";
                    } else {
                        ret.mErrCode = "105";
                        ret.mErrMsg = "取消订单失败";
                    }
                }
                callBack.execComplete(ret);
            }
        });
    }

    public boolean execUpdateBuyOrder(HashMap<String, Object> dict, MidWareTradeOrder tradeOrder, PlugExcuterCallback pCallback) {
        return execUpdateBuyOrSellOrder(dict, tradeOrder, pCallback, true);
    }

    public boolean execUpdateSellOrder(HashMap<String, Object> dict, MidWareTradeOrder tradeOrder, PlugExcuterCallback pCallback) {
        return execUpdateBuyOrSellOrder(dict, tradeOrder, pCallback, false);
    }

    /**
     * Builds a confirmation for an amendment and completes at once, with command 12 for a buy and
     * 13 for a sell. Returns false without calling back when the order is null.
     */
    private boolean execUpdateBuyOrSellOrder(HashMap<String, Object> dict, MidWareTradeOrder tradeOrder, PlugExcuterCallback callBack, boolean isBuy) {
        this.mIdleMonitor.updateIdleTime();
        if (tradeOrder == null) {
            return false;
        }
        PlugExecuterResult ret = new PlugExecuterResult();
        ret.mCmd = isBuy ? 12 : 13;
        ret.mErrCode = "0";
        MidWareTradeConfirm updateOrderConfirm = new MidWareTradeConfirm();
        // Name, method, price and count in the rows below come from the fields copied here.
        updateOrderConfirm.copyCommonDataFromOrder(tradeOrder);
        ArrayList<MidWareFieldPair> orderInfos = new ArrayList<>();
        orderInfos.add(new MidWareFieldPair("股票名称", updateOrderConfirm.mStockName));
        orderInfos.add(new MidWareFieldPair("买卖方向", isBuy ? "买入" : "卖出"));
        orderInfos.add(new MidWareFieldPair("委托方式", updateOrderConfirm.mOrderMethodName));
        orderInfos.add(new MidWareFieldPair("委托价格", String.valueOf(updateOrderConfirm.mOrderPrice)));
        orderInfos.add(new MidWareFieldPair("委托数量", String.valueOf(updateOrderConfirm.mOrderCount)));
        updateOrderConfirm.mFields = orderInfos;
        ret.mReqResult = updateOrderConfirm;
        callBack.execComplete(ret);
        return true;
    }

    public boolean execUpdateBuyConfirm(HashMap<String, Object> dict, MidWareTradeConfirm tradeConfirm, PlugExcuterCallback pCallback) {
        return execUpdateBuyOrSaleConfirm(dict, tradeConfirm, pCallback, true);
    }

    public boolean execUpdateSellConfirm(HashMap<String, Object> dict, MidWareTradeConfirm tradeConfirm, PlugExcuterCallback pCallback) {
        return execUpdateBuyOrSaleConfirm(dict, tradeConfirm, pCallback, false);
    }

    /**
     * Amends the order by track number, sending the new quantity and price. The price stays null
     * when the confirm has none and is passed to amendOrder as null.
     */
    private boolean execUpdateBuyOrSaleConfirm(HashMap<String, Object> dict, MidWareTradeConfirm tradeConfirm, final PlugExcuterCallback callBack, final boolean isBuy) {
        String price = null;
        this.mIdleMonitor.updateIdleTime();
        if (tradeConfirm == null) {
            return false;
        }
        String fundAccount = (String) dict.get(KEY_MAIN_ACCOUNT_ID);
        String trackNo = tradeConfirm.mTrackNo;
        String orderCount = String.valueOf(tradeConfirm.mOrderCount);
        if (tradeConfirm.mOrderPrice != null) {
            price = tradeConfirm.mOrderPrice.toString();
        }
        return AXRequestCallCenter.getInstance().amendOrder(fundAccount, trackNo, orderCount, price, new AXRequestCallCenter.IAXGetDataCallBack() {
            @Override
            public void onAXGetDataCompleted(int requestType, int errorNo, int pareserErrorNo, Object data) {
                PlugExecuterResult ret = TraderPlugExecuterImpl.this.getPlugExecuterResult(errorNo, pareserErrorNo, data);
                // Command 14 is used for a buy and 15 for a sell.
                ret.mCmd = isBuy ? 14 : 15;
                if (ret.mErrCode.equals("0")) {
                    String resultString = (String) data;
                    // As with cancel, a count of 1 or more means the request was accepted;
                    // non-numeric data throws inside the callback.
                    if (Integer.valueOf(resultString).intValue() >= 1) {
                        ret.mErrCode = "0";
                        ret.mErrMsg = "更改订单请求已提交，请稍后查询";
                    } else {
                        ret.mErrCode = "105";
                        ret.mErrMsg = "更改订单失败";
                    }
                }
                callBack.execComplete(ret);
            }
        });
    }

    /**
     * The second login step after execLogin reported "-130". It reads the fund account and the
     * password flag from dict under the keys execLogin put in its result map, and uses command 1
     * like login. The flag is unboxed directly, so a missing entry throws before any request is
     * sent.
     */
    public boolean execHkAuthenticate(HashMap<String, Object> dict, String authKey, TwoFactorAuthInfo authInfo, final PlugExcuterCallback callBack) {
        final String fundAccount = (String) dict.get(KEY_MAIN_FUND_ACCOUNT);
        return AXRequestCallCenter.getInstance().verifyUserToken(fundAccount, authKey, ((Boolean) dict.get(KEY_MAIN_IS_PASSWORD)).booleanValue(), new AXRequestCallCenter.IAXGetDataCallBack() {
            @Override
            public void onAXGetDataCompleted(int requestType, int errorNo, int pareserErrorNo, Object data) {
                PlugExecuterResult ret = TraderPlugExecuterImpl.this.getPlugExecuterResult(errorNo, pareserErrorNo, data);
                ret.mCmd = 1;
                // Only an error code of exactly "0" reads the returned code.
                if (ret.mErrCode.equals("0")) {
                    String returnCode = (String) data;
                    // Every reply code is logged at error level.
                    Log.e(getClass().getSimpleName(), "verifyUserToken returnCode:" + returnCode);
                    // Code "0" finishes login the same way as status "99" in execLogin: it returns
                    // the account map and starts the idle monitor. Any other code becomes the
                    // error code with a failed-check message.
                    if ("0".equals(returnCode)) {
                        ret.mErrCode = "0";
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(TraderPlugExecuterImpl.KEY_MAIN_ACCOUNT_ID, fundAccount);
                        ret.mReqResult = map;
                        TraderPlugExecuterImpl.this.mIdleMonitor.startMonitor();
                    } else {
                        ret.mErrCode = returnCode;
                        ret.mErrMsg = "二重认证未通过";
                    }
                    callBack.execComplete(ret);
                    return;
                }
                callBack.execComplete(ret);
            }
        });
    }

    /**
     * Listeners are held by the idle monitor rather than by this class.
     */
    public void addPlugEventListener(PlugEventListener eventListener) {
        this.mIdleMonitor.addEventListener(eventListener);
    }

    public void removePlugEventListener(PlugEventListener eventListener) {
        this.mIdleMonitor.removeEventListener(eventListener);
    }

    /**
     * Maps a middleware command number to the request types that command issues, matching the
     * requestType values the callbacks receive. For example, command 3 (account review) cancels
     * both the balance (4) and holdings (5) requests. Commands that issue no request, such as 16,
     * fall through to the default and do nothing.
     */
    public void cancelExec(int mCmd) {
        switch (mCmd) {
            case 1:
                // Login cancels only request type 2, not the key step (1) or the two-factor step
                // (15).
                AXRequestCallCenter.getInstance().cancelRequest(2);
                return;
            case 2:
                AXRequestCallCenter.getInstance().cancelRequest(3);
                return;
            case 3:
                AXRequestCallCenter.getInstance().cancelRequest(4);
                AXRequestCallCenter.getInstance().cancelRequest(5);
                return;
            // Buy and sell previews map to the same request type as placement, type 7.
            case 4:
            case 5:
                AXRequestCallCenter.getInstance().cancelRequest(7);
                return;
            case 6:
            case 7:
                AXRequestCallCenter.getInstance().cancelRequest(7);
                return;
            case 8:
                AXRequestCallCenter.getInstance().cancelRequest(8);
                return;
            case 11:
                AXRequestCallCenter.getInstance().cancelRequest(6);
                return;
            // Amendment previews and confirmations both map to request type 11.
            case 12:
            case 13:
                AXRequestCallCenter.getInstance().cancelRequest(11);
                return;
            case 14:
            case 15:
                AXRequestCallCenter.getInstance().cancelRequest(11);
                return;
            case 17:
                AXRequestCallCenter.getInstance().cancelRequest(9);
                return;
            // The holdings-only query (command 18) and the second half of account review share
            // request type 5.
            case 18:
                AXRequestCallCenter.getInstance().cancelRequest(5);
                return;
            case 19:
                AXRequestCallCenter.getInstance().cancelRequest(10);
                return;
            case 10000:
                AXRequestCallCenter.getInstance().cancelRequest(100);
                return;
            default:
                return;
        }
    }

    /**
     * Turns holdings into display entries. When there is at least one stock, a count row (entity
     * type -1) is put first, so three holdings give "(3只)" and four entries in all. An empty input
     * returns null rather than an empty list.
     */
    private ArrayList<MidWareTradeStock> getStockList(List<AXHoldingData> axStocks) {
        this.mIdleMonitor.updateIdleTime();
        ArrayList<MidWareTradeStock> stockList = new ArrayList<>();
        int stockCount = 0;
        for (AXHoldingData axStock : axStocks) {
            stockCount++;
            MidWareTradeStock tradeStock = new MidWareTradeStock();
            if (axStock.cInstName == null || axStock.cInstName.trim().length() == 0) {
                tradeStock.mStockName = getStockName(axStock.instrument);
            } else {
                tradeStock.mStockName = axStock.cInstName;
            }
            tradeStock.mStockCode = axStock.instrument;
            ArrayList<MidWareFieldPair> mainInfos = new ArrayList<>();
            // Average price is shown in the trading currency with three decimals, and the sellable
            // quantity in shares.
            mainInfos.add(new MidWareFieldPair("买入均价", formatPriceWithBlank(axStock.averagePrice, axStock.tradingCcy)));
            mainInfos.add(new MidWareFieldPair("可卖数量", formatQuantityWithBlank(axStock.oPos)));
            // Floating profit and market value are not computed; both rows show the "--"
            // placeholder.
            mainInfos.add(new MidWareFieldPair("浮动盈亏", FSTOCKNAME_DEFAULT_VALUE));
            mainInfos.add(new MidWareFieldPair("持股市值", FSTOCKNAME_DEFAULT_VALUE));
            tradeStock.mFields = mainInfos;
            stockList.add(tradeStock);
        }
        if (stockCount > 0) {
            MidWareTradeStock stockNumLableInfo = new MidWareTradeStock();
            stockNumLableInfo.mEntityType = -1;
            stockNumLableInfo.mAppReserve1 = "持有股票";
            stockNumLableInfo.mAppReserve2 = "(" + stockCount + "只)";
            // Inserted at index 0 after the loop, once the count is known.
            stockList.add(0, stockNumLableInfo);
        } else {
            stockList = null;
        }
        return stockList;
    }

    private String formatPriceWithBlank(String priceValue, String priceUnitName) {
        return formatPrice(priceValue, priceUnitName, true);
    }

    /**
     * Returns the input untouched when the value or currency is null or empty, and passes "--"
     * through. Otherwise it gives three decimals plus the currency, so ("12.5", "HKD") with a
     * blank gives "12.500 HKD".
     */
    private String formatPrice(String priceValue, String priceUnitName, boolean hasBlank) {
        if (priceValue == null || priceValue.length() == 0 || priceUnitName == null || priceUnitName.length() == 0) {
            return priceValue;
        }
        String price = priceValue.trim();
        if (price.equals(FSTOCKNAME_DEFAULT_VALUE)) {
            return price;
        }
        // ".5" becomes "0.5" here, before the zero check and the parse.
        if (price.startsWith(".")) {
            price = "0" + price;
        }
        if (price.startsWith(".") || price.startsWith("0")) {
            try {
                double numPrice = Double.valueOf(price).doubleValue();
                // A value within 0.000001 of zero is returned as "0.000" without the currency; "0"
                // and "0.0000001" both give "0.000". Only text starting with "0" reaches this
                // check, so a negative value keeps its currency.
                if (numPrice >= -1.0E-6d && numPrice <= 1.0E-6d) {
                    return sTof3(price);
                }
            } catch (NumberFormatException e) {
            }
        }
        // Text that cannot be parsed skips the zero check and reaches sTof3, where parsing throws;
        // the callers' try blocks report that as "-100".
        if (hasBlank) {
            return sTof3(price) + " " + priceUnitName;
        }
        return sTof3(price) + priceUnitName;
    }

    private String formatQuantityWithBlank(String quantityValue) {
        return formatQuantity(quantityValue, true);
    }

    /**
     * Leaves "--" and "0" unchanged. Otherwise it parses as a double and truncates, so "1500.7"
     * with a blank gives "1500 股". A non-numeric value throws NumberFormatException.
     */
    private String formatQuantity(String quantityValue, boolean hasBlank) {
        if (quantityValue == null || quantityValue.length() == 0) {
            return quantityValue;
        }
        String quantity = quantityValue.trim();
        if (quantity.equals(FSTOCKNAME_DEFAULT_VALUE) || quantity.equals("0")) {
            return quantity;
        }
        String quantity2 = String.valueOf(Double.valueOf(quantity).intValue());
        if (hasBlank) {
            return quantity2 + " 股";
        }
        return quantity2 + "股";
    }

    /**
     * A null code gives "", while the lookup is given "--" as its default value.
     */
    private String getStockName(String stockCode) {
        if (stockCode == null) {
            return "";
        }
        return SmartDBDataQuery.queryStockNameInDB(FSTOCK_MAEKET_PRE + stockCode, FSTOCKNAME_DEFAULT_VALUE);
    }

    /**
     * Overwrites the error code with "-100", clears any partial result and completes. With a null
     * callback nothing is reported.
     */
    private void returnWhenException(PlugExcuterCallback pCallback, PlugExecuterResult ret) {
        if (pCallback != null) {
            ret.mErrCode = "-100";
            ret.mErrMsg = "中间层数据解析异常";
            ret.mReqResult = null;
            pCallback.execComplete(ret);
        }
    }

    /**
     * Unlike formatPrice, this always appends the currency with a blank and has no special case
     * for zero or "--", so "1234.5" with HKD gives "1234.500 HKD". priceValue must be non-null
     * because it is trimmed first.
     */
    private String formatPriceOfAccountReview(String priceValue, String priceUnitName) {
        String price = priceValue.trim();
        if (price == null || price.length() == 0) {
            price = "0.000";
        }
        String formatPrice = sTof3(price) + " " + priceUnitName;
        if (formatPrice.startsWith(".")) {
            return "0" + formatPrice;
        }
        return formatPrice;
    }

    /**
     * Checks in order of priority: a transport error ("-2"), then a parser error (its own number
     * as the code), then null data ("NULLDATA"). Otherwise the result keeps PlugExecuterResult's
     * default code, and the callers' success paths run only if that default is "0".
     */
    private PlugExecuterResult getPlugExecuterResult(int errorNo, int pareserErrorNo, Object data) {
        PlugExecuterResult ret = new PlugExecuterResult();
        if (errorNo != 0) {
            ret.mErrCode = "-2";
            ret.mErrMsg = "网络请求失败";
        } else if (pareserErrorNo != 0) {
            ret.mErrCode = String.valueOf(pareserErrorNo);
            ret.mErrMsg = "数据解析异常";
        } else if (data == null) {
            ret.mErrCode = "NULLDATA";
            ret.mErrMsg = "空数据";
        }
        return ret;
    }

    /**
     * Returns true only if the current process name is found and the MD5 of the first signing
     * certificate of package com.tencent.portfolio equals PORTFOLIO_SIGN_MD5. Before initPlug sets
     * the context, the lookups throw inside the try blocks and the check returns false.
     */
    public boolean isSafeEnv() {
        String processName = null;
        try {
            processName = getProcessName();
        } catch (Exception e) {
        }
        if (processName == null) {
            return false;
        }
        String packageMd5 = null;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, so the signatures array is filled. A
            // missing package throws and leaves the hash null, which fails the check.
            packageMd5 = md5Hex(JarConfig.sApplicationContext.getPackageManager().getPackageInfo("com.tencent.portfolio", 64).signatures[0].toByteArray());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (packageMd5 == null) {
            return false;
        }
        if (PORTFOLIO_SIGN_MD5.equals(packageMd5)) {
            return true;
        }
        return false;
    }

    /**
     * Scans the running processes for the one whose pid matches this process. If none matches, the
     * initial "" is returned, which passes isSafeEnv's null check. The application-info name is
     * returned only when a matching entry has a null name.
     */
    private String getProcessName() throws Exception {
        ActivityManager mActivityManager = (ActivityManager) JarConfig.sApplicationContext.getSystemService("activity");
        int mPid = android.os.Process.myPid();
        String processName = "";
        // A null list from getRunningAppProcesses throws here, and isSafeEnv treats that as
        // failure.
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = mActivityManager.getRunningAppProcesses().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            if (appProcess.pid == mPid) {
                processName = appProcess.processName;
                break;
            }
        }
        if (processName == null) {
            return JarConfig.sApplicationContext.getApplicationInfo().name;
        }
        return processName;
    }

    /**
     * Hex-encodes each digest byte as two uppercase digits, high nibble first, so byte 0x3F
     * becomes "3F" and a 16-byte MD5 gives 32 characters. Returns null if MD5 is not available.
     */
    private String md5Hex(byte[] bytes) {
        char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] bytes2 = md.digest();
            char[] ret = new char[(bytes2.length * 2)];
            int c = 0;
            for (byte b1 : bytes2) {
                int i = c + 1;
                // Masking with 15 after the shift keeps the index within 0..15 even for negative
                // bytes, whose sign bits would otherwise spill in.
                ret[c] = HEX_DIGITS[(byte) ((b1 >>> 4) & 15)];
                c = i + 1;
                ret[i] = HEX_DIGITS[(byte) (b1 & 15)];
            }
            return new String(ret);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reorders a 14-character stamp laid out as DDMMYYYYHHmmss into "YYYY.MM.DD  HH:mm:ss" with
     * two spaces. Characters 4 to 7 come first, then 2 to 3, then 0 to 1, then the time in pairs.
     * Shorter input throws StringIndexOutOfBoundsException.
     */
    private String formatTime(String timeDesc) {
        return new StringBuffer().append(timeDesc.substring(4, 8)).append(".").append(timeDesc.substring(2, 4)).append(".").append(timeDesc.substring(0, 2)).append("  ").append(timeDesc.substring(8, 10)).append(":").append(timeDesc.substring(10, 12)).append(":").append(timeDesc.substring(12, 14)).toString();
    }

    /**
     * Parses through double. Always shows three
     * decimals with at least one integer digit, for example "1.5" becomes "1.500".
     */
    private String sTof3(String str) {
        // Null or empty input gives "0.000" instead of throwing.
        if (str == null || str.length() == 0) {
            return "0.000";
        }
        // A new DecimalFormat is built on each call with the default locale's symbols, and rounds
        // with its default half-even mode; text that is not numeric throws NumberFormatException.
        return new DecimalFormat("##0.000").format(Double.parseDouble(str));
    }

    /**
     * Adds a leading zero only when the value starts with ".", so ".25" becomes "0.25". Null input
     * throws.
     */
    private String checkDecimalPoint(String value) {
        return value.startsWith(".") ? "0" + value : value;
    }

    /**
     * Always sets auth type 5000 and a fixed title. The prompt stays a generic code request unless
     * the factor is not a password token: then "email" and "sms" (ignoring case) get prompts
     * naming that channel, while "ftm" and any other method keep the generic text.
     */
    private TwoFactorAuthInfo generatePhoneTwoAuthData(TwoFactorAuthInfo twoFactorAuthInfo, String loginMethod, String isPassWord) {
        twoFactorAuthInfo.setAuthType(5000);
        twoFactorAuthInfo.setAuthTitleInfo("二重认证");
        boolean isPasswordTokenType = true;
        if (!"true".equalsIgnoreCase(isPassWord)) {
            isPasswordTokenType = false;
        }
        String authMethod = "请输入验证码";
        if (!isPasswordTokenType) {
            if ("email".equalsIgnoreCase(loginMethod)) {
                authMethod = "请输入你于示例证券登记的电子邮箱里所收到的验证码";
            } else if ("sms".equalsIgnoreCase(loginMethod)) {
                authMethod = "请输入你于示例证券登记的手机号码里所收到的验证码";
            } else if (!"ftm".equalsIgnoreCase(loginMethod)) {
            }
        }
        twoFactorAuthInfo.setAuthContentInfo(authMethod);
        return twoFactorAuthInfo;
    }

    /**
     * Ignores case, so "TRUE" and "true" both count; null or any other text gives false.
     */
    private boolean isPasswordTokenType(String isPassword) {
        return "true".equalsIgnoreCase(isPassword);
    }
}
