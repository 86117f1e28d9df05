/*
 * Connects a Hong Kong brokerage request layer to the portfolio app's trading middleware. Each
 * public exec method checks or packs its arguments and sends one request through the
 * BOCIRequestCallCenter singleton; a callback then turns the reply into a PlugExecuterResult with
 * a command code, an error code and a middleware object, and hands it to the caller's
 * execComplete. initPlug must run first, because it stores the application context that isSafeEnv
 * reads and fills the supported order and history method lists. A successful login, verify-code or
 * two-factor reply replaces the shared account list, and later calls read the first account's ID
 * from their tapID map under mainAccountID. Orders, amendments and cancels use two steps, a review
 * that yields a MidWareTradeConfirm and a confirm that sends it, while shared helpers map error
 * codes to messages and format prices, quantities and names.
 */
package com.tencent.portfolio.tradehk.boci.plugin;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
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
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;
import com.tencent.portfolio.tradehk.boci.data.BOCIAccount;
import com.tencent.portfolio.tradehk.boci.data.BOCIBalanceData;
import com.tencent.portfolio.tradehk.boci.data.BOCICommonConstantData;
import com.tencent.portfolio.tradehk.boci.data.BOCIHKOrderData;
import com.tencent.portfolio.tradehk.boci.data.BOCIHoldingDetail;
import com.tencent.portfolio.tradehk.boci.data.BOCIHoldingsData;
import com.tencent.portfolio.tradehk.boci.data.BOCILoginData;
import com.tencent.portfolio.tradehk.boci.data.BOCIOperOrderResultData;
import com.tencent.portfolio.tradehk.boci.data.BOCIOrderDetailData;
import com.tencent.portfolio.tradehk.boci.data.BOCIOrderFilledDetail;
import com.tencent.portfolio.tradehk.boci.data.BOCIOrderStatusAndDetail;
import com.tencent.portfolio.tradehk.boci.data.BOCIOrderStatusData;
import com.tencent.portfolio.tradehk.boci.data.BOCITradeHistoryData;
import com.tencent.portfolio.tradehk.boci.data.BOCITradeHistoryRecord;
import com.tencent.portfolio.tradehk.boci.request.BOCIRequestCallCenter;
import com.tencent.portfolio.tradehk.boci.request.BOCIRequestCallCenter.IBOCIGetDataCallBack;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps state that outlives single calls: the account list from the last successful login, the two
 * method lists built by initPlug, and the idle monitor that most exec methods refresh and logout
 * stops.
 */
public class TraderPlugExecuterImpl {
    /**
     * Default passed to the local name lookup in getStockName; formatPrice and formatQuantity also
     * return this same "--" text unchanged.
     */
    public static final String FSTOCKNAME_DEFAULT_VALUE = "--";
    /**
     * Same prefix that getStockName puts before a code for the local database lookup, so "01234"
     * is looked up as "hk01234".
     */
    public static final String FSTOCK_MAEKET_PRE = "hk";
    public static final String KEY_ACCOUNT_LIST = "accountList";
    /**
     * Key under which login results expose the first account's ID; the exec methods read the same
     * literal back from the tapID map they are given.
     */
    public static final String KEY_MAIN_ACCOUNT_ID = "mainAccountID";
    /**
     * Five minutes in milliseconds; initPlug passes the same value to the idle monitor as a
     * literal.
     */
    private static final int MAX_IDLE_TIME = 300000;
    private static final String TAG = "HKTrade";
    /**
     * Uppercase hex digest compared by isSafeEnv with the output of md5Hex, which also writes
     * uppercase hex, so the plain case-sensitive equals works.
     */
    private String PORTFOLIO_SIGN_MD5 = "98A6788BEEAEAA9446E0A7D146D222BE";
    /**
     * Replaced, not merged, by every successful login, verify-code or two-factor reply;
     * execGetAccountInfo reads it, and it stays empty until the first success.
     */
    private ArrayList<BOCIAccount> accountList = new ArrayList();
    /**
     * Refreshed by most account and trade calls, stopped by logout, and the holder of the plug
     * event listeners.
     */
    private MaxIdleEventMonitor mIdleMonitor = new MaxIdleEventMonitor();
    /**
     * History range labels added by initPlug; execQueryHistory looks each label up in
     * timePeriodCodes, so the labels also serve as keys.
     */
    private ArrayList<String> mSupportHistoryQueryMethods = new ArrayList();
    /**
     * Order methods added by initPlug; ID 5 there is the one that the order mappings show with no
     * applicable price.
     */
    private ArrayList<MidWareOrderMethod> mSupportOrderMethods = new ArrayList();
    /**
     * Same text that getSelectedDeviceNumber returns as a literal when no device number is known.
     */
    private static final String DEFAULT_DEVICE_NAME = "您的手机";
    private static final String DEFAULT_USER_INFO = "";

    /**
     * Handles the reply to execLogin. The checks run in a fixed order: success, then a failed
     * two-factor step, then a server request for two-factor, then any other code. The failure test
     * must come before the request test, because isTwoAuthoFailed only matches replies that
     * isSerRequestTwoAuthorized also matches.
     */
    class LoginCallback implements IBOCIGetDataCallBack {
        final PlugExcuterCallback callback;

        LoginCallback(PlugExcuterCallback plugExcuterCallback) {
            this.callback = plugExcuterCallback;
        }

        /**
         * Example: rtnCode "230" with an empty statusCode skips the failure branch and reaches the
         * request branch, returning -130 with auth info that parserLoginData set up for one SMS
         * phone; the same code with statusCode "293" returns -132 instead.
         */
        @Override
        public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
            // Transport, parse and null-data failures come back already coded, so the branches
            // below run only when mErrCode is "0"; mCmd 1 marks a login result.
            PlugExecuterResult plugResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
            plugResult.mCmd = 1;
            if (plugResult.mErrCode.equals("0")) {
                BOCILoginData data = (BOCILoginData) result;
                if (data.rtnCode.equals("0")) {
                    plugResult.mErrCode.equals("0");
                    // On success the payload is a map holding only mainAccountID, or an empty map
                    // when the server lists no accounts; later exec methods read that key from the
                    // tapID they receive.
                    Map<String, String> mainAccountInfo = new HashMap();
                    TraderPlugExecuterImpl.this.accountList = data.accounts;
                    if (data.accounts.size() > 0) {
                        BOCIAccount mainAccount = data.accounts.get(0);
                        mainAccountInfo.put("mainAccountID", mainAccount.accountID);
                    }
                    plugResult.mReqResult = mainAccountInfo;
                } else if (TraderPlugExecuterImpl.this.isTwoAuthoFailed(data)) {
                    // Status codes "293" and "3" are both reported as -132; any other status code
                    // becomes the error code as it is.
                    if (data.statusCode != null && data.statusCode.equals("293") || data.statusCode.equals("3")) {
                        plugResult.mErrCode = "-132";
                    } else {
                        plugResult.mErrCode = data.statusCode;
                    }
                    plugResult.mErrMsg = data.statusMessage;
                    // An empty server message is replaced by the fixed login error text so the
                    // caller has something to show.
                    if (plugResult.mErrMsg.length() == 0) {
                        plugResult.mErrMsg = "登录错误请重试，或联系客服中心(852)2121-0088";
                    }
                } else if (TraderPlugExecuterImpl.this.isSerRequestTwoAuthorized(data.rtnCode)) {
                    // -130 tells the caller to start a two-factor step; parserLoginData first sets
                    // the auth type, title and prompt on data.twoFactorAuthInfo, which is then
                    // handed over under the get_two_factor_author_key key.
                    plugResult.mErrCode = "-130";
                    TraderPlugExecuterImpl.this.parserLoginData(data);
                    Map<String, TwoFactorAuthInfo> authInfo = new HashMap();
                    authInfo.put("get_two_factor_author_key", data.twoFactorAuthInfo);
                    plugResult.mReqResult = authInfo;
                } else {
                    // For any other code the server message wins when it is longer than one
                    // character; otherwise the code is looked up in loginErrorMessages, with the
                    // fixed login text as the last fallback.
                    plugResult.mErrCode = data.rtnCode;
                    if (data.statusMessage == null || data.statusMessage.length() <= 1) {
                        plugResult.mErrMsg = BOCICommonConstantData.loginErrorMessages.get(plugResult.mErrCode);
                        if (plugResult.mErrMsg == null) {
                            plugResult.mErrMsg = "登录错误请重试，或联系客服中心(852)2121-0088";
                        }
                    } else {
                        plugResult.mErrMsg = data.statusMessage;
                    }
                }
            }
            // Reached on every branch, so the caller hears back whether the login succeeded, needs
            // two-factor or failed.
            this.callback.execComplete(plugResult);
        }
    }

    /**
     * Maps the order-status reply for execQueryTodayOrders into one MidWareTodayOrders page. The
     * reply is not paged here, so mIsEnd is always true and pageIndex is only echoed back to the
     * caller.
     */
    class TodayOrdersCallback implements IBOCIGetDataCallBack {
        final PlugExcuterCallback callback;
        final int pageIndex;

        TodayOrdersCallback(PlugExcuterCallback plugExcuterCallback, int pageIndex) {
            this.callback = plugExcuterCallback;
            this.pageIndex = pageIndex;
        }

        @Override
        public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
            PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
            // mCmd 8 is the today-orders command, the one cancelExec maps to request type 7.
            executerResult.mCmd = 8;
            if (executerResult.mErrCode.equals("0")) {
                BOCIOrderStatusData orderStatusData = (BOCIOrderStatusData) result;
                if (orderStatusData.rtnCode.equals("0")) {
                    // Any exception while mapping, such as a non-numeric quantity in
                    // Double.valueOf, replaces the whole page with the -100 parse-error result and
                    // returns before the normal completion.
                    try {
                        executerResult.mErrCode = "0";
                        MidWareTodayOrders tOrders = new MidWareTodayOrders();
                        tOrders.mCurrentPageIndex = this.pageIndex;
                        tOrders.mIsEnd = true;
                        ArrayList<MidWareTradeOrder> tradeOrders = new ArrayList();
                        Iterator<BOCIOrderStatusAndDetail> it = orderStatusData.orderStatusDataList.iterator();
                        while (it.hasNext()) {
                            BOCIOrderStatusAndDetail bociStockOrder = it.next();
                            MidWareTradeOrder order = new MidWareTradeOrder();
                            // Putting the literal first means a null buyOrSell counts as a sell
                            // instead of throwing.
                            order.mIsBuyOrder = "BUY".equals(bociStockOrder.buyOrSell);
                            order.mOrderTime = bociStockOrder.placementDate;
                            order.mStateDescribe = BOCICommonConstantData.orderStatusMessages.get(bociStockOrder.orderStatus);
                            order.mTrackNo = bociStockOrder.orderID;
                            order.mStockCode = bociStockOrder.symbol;
                            // A null or blank server name falls back to the local database lookup,
                            // which is given "--" as its default.
                            order.mStockName = bociStockOrder.name != null && bociStockOrder.name.trim().length() != 0
                                    ? bociStockOrder.name : TraderPlugExecuterImpl.this.getStockName(order.mStockCode);
                            order.mOrderPrice = TPNumber.stringToNumber(bociStockOrder.price);
                            // Quantities arrive as decimal strings; "1000.00" becomes 1000 and any
                            // fraction is cut off by intValue.
                            order.mOrderCount = Double.valueOf(bociStockOrder.orderQuantity).intValue();
                            order.mDealCount = Double.valueOf(bociStockOrder.filledQuantity).intValue();
                            // Order types go from server code to display name through
                            // orderTypeNames, then from name to numeric ID through
                            // orderTypeValues; an unknown code is shown raw with ID -1, so the
                            // second lookup is never tried for a name it lacks.
                            order.mOrderMethodName = BOCICommonConstantData.orderTypeNames.get(bociStockOrder.orderType);
                            if (order.mOrderMethodName == null) {
                                order.mOrderMethodName = bociStockOrder.orderType;
                                order.mOrderMethodID = -1;
                            } else {
                                order.mOrderMethodID = BOCICommonConstantData.orderTypeValues.get(order.mOrderMethodName).intValue();
                            }
                            order.mIsCanUpdate = bociStockOrder.isAllowChange;
                            order.mIsCanCancel = bociStockOrder.isAllowCancel;
                            ArrayList<MidWareFieldPair> fieldPairs = new ArrayList();
                            fieldPairs.add(new MidWareFieldPair("股票代码", order.mStockCode));
                            fieldPairs.add(new MidWareFieldPair("股票名称", order.mStockName));
                            // ID 5 is the one initPlug gives 竞价盘, an at-auction order without a
                            // limit price, so the price row reads 不适用 (not applicable) instead of
                            // a formatted price.
                            if (order.mOrderMethodID == 5) {
                                fieldPairs.add(new MidWareFieldPair("委托价格", "不适用"));
                            } else {
                                fieldPairs.add(new MidWareFieldPair("委托价格", TraderPlugExecuterImpl.this.formatPriceWithBlank(bociStockOrder.price, bociStockOrder.currency)));
                            }
                            // The quantity rows go through formatQuantityWithBlank, so "500" shows
                            // as "500 股" while "0" and "--" appear as they are.
                            fieldPairs.add(new MidWareFieldPair("委托数量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(bociStockOrder.orderQuantity)));
                            fieldPairs.add(new MidWareFieldPair("成交数量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(bociStockOrder.filledQuantity)));
                            fieldPairs.add(new MidWareFieldPair("未成交量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(bociStockOrder.outstandingQuantity)));
                            fieldPairs.add(new MidWareFieldPair("委托方式", order.mOrderMethodName));
                            order.mFields = fieldPairs;
                            tradeOrders.add(order);
                        }
                        tOrders.mTodayOrders = tradeOrders;
                        executerResult.mReqResult = tOrders;
                    } catch (Exception e) {
                        TraderPlugExecuterImpl.this.returnWhenException(this.callback, executerResult);
                        return;
                    }
                } else {
                    // A non-zero rtnCode leaves mReqResult unset and takes the code and message
                    // from the error tables.
                    TraderPlugExecuterImpl.this.setPlugExecuterResultOfOrder(orderStatusData.rtnCode, orderStatusData.errCode, executerResult);
                }
            }
            this.callback.execComplete(executerResult);
        }
    }

    /**
     * Scans the running processes for the entry whose pid equals this process's pid and returns
     * its name, or an empty string when none matches; the application-info name is used only when
     * the matched name is null. Exceptions propagate, and isSafeEnv treats them as a failed check.
     */
    private String getProcessName() throws Exception {
        String processName = "";
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager am = (ActivityManager) JarConfig.sApplicationContext.getSystemService("activity");
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = am.getRunningAppProcesses().iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo procInfo = iterator.next();
            if (procInfo.pid == android.os.Process.myPid()) {
                processName = procInfo.processName;
                break;
            }
        }
        if (processName == null) {
            return JarConfig.sApplicationContext.getApplicationInfo().name;
        }
        return processName;
    }

    /**
     * Returns the MD5 digest of data as uppercase hex, two characters per byte with the high
     * nibble first, so the 16-byte digest yields 32 characters; returns null if the digest cannot
     * be made.
     */
    private String md5Hex(byte[] data) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] bytes = md.digest();
            int l = bytes.length;
            char[] out = new char[(l * 2)];
            int i = 0;
            int j = 0;
            while (i < l) {
                byte byte0 = bytes[i];
                // Each byte fills two output slots: j is the high-nibble position, j2 the low one,
                // and j moves on by two per byte.
                int j2 = j + 1;
                // byte0 is sign-extended to int before the shift, so the mask is what keeps only
                // the high nibble: byte 0xFF (-1) shifts to 0x0FFFFFFF, masks to 15 and is written
                // as 'F'.
                out[j] = hexDigits[(byte0 >>> 4) & 15];
                j = j2 + 1;
                out[j2] = hexDigits[byte0 & 15];
                i++;
            }
            return new String(out);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Only runs inside the host app whose signing certificate matches the expected MD5.
    public boolean isSafeEnv() {
        // Three steps, each returning false on failure: the process name must be found, the
        // package's first signing certificate must be read, and its hex digest must equal
        // PORTFOLIO_SIGN_MD5.
        String currentPackageMD5 = null;
        String processName = null;
        // Any exception from getProcessName is swallowed, leaving processName null and the check
        // failed.
        try {
            processName = getProcessName();
        } catch (Exception e) {
        }
        if (processName == null) {
            return false;
        }
        try {
            PackageManager pm = JarConfig.sApplicationContext.getPackageManager();
            // Flag 64 is PackageManager.GET_SIGNATURES, which is what fills info.signatures; only
            // the first certificate in that array is hashed.
            PackageInfo info = pm.getPackageInfo("com.tencent.portfolio", 64);
            Signature[] signs = info.signatures;
            currentPackageMD5 = md5Hex(signs[0].toByteArray());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Null here means the package or signature lookup threw or md5Hex could not build a
        // digest.
        if (currentPackageMD5 == null) {
            return false;
        }
        if (this.PORTFOLIO_SIGN_MD5.equals(currentPackageMD5)) {
            return true;
        }
        return false;
    }

    /**
     * Must run before the other entry points: it sets the global application context that
     * isSafeEnv reads, then, only if the signature check passes, fills the two method lists and
     * sets the idle limit. A false return leaves both lists empty. The lists are only appended to,
     * so each further call adds another copy of every entry.
     */
    public boolean initPlug(Context context) {
        JarConfig.sApplicationContext = context;
        if (!isSafeEnv()) {
            return false;
        }
        // The add order below, with ID 2 ahead of ID 1, is the order in which
        // getSupportOrderMethod hands the methods out.
        MidWareOrderMethod orderMethod0 = new MidWareOrderMethod(2, "增强限价盘");
        MidWareOrderMethod orderMethod1 = new MidWareOrderMethod(1, "限价盘");
        MidWareOrderMethod orderMethod2 = new MidWareOrderMethod(3, "特别限价盘");
        MidWareOrderMethod orderMethod3 = new MidWareOrderMethod(4, "竞价限价盘");
        MidWareOrderMethod orderMethod4 = new MidWareOrderMethod(5, "竞价盘");
        this.mSupportOrderMethods.add(orderMethod0);
        this.mSupportOrderMethods.add(orderMethod1);
        this.mSupportOrderMethods.add(orderMethod2);
        this.mSupportOrderMethods.add(orderMethod3);
        this.mSupportOrderMethods.add(orderMethod4);
        // These four labels are the queryMethodName values execQueryHistory maps through
        // timePeriodCodes; a label missing from that table sends a null range.
        this.mSupportHistoryQueryMethods.add("最近七天");
        this.mSupportHistoryQueryMethods.add("最近一个月");
        this.mSupportHistoryQueryMethods.add("最近六个月");
        this.mSupportHistoryQueryMethods.add("最近一年");
        // The same five minutes as MAX_IDLE_TIME.
        this.mIdleMonitor.setMaxIdleTime(300000L);
        return true;
    }

    /**
     * Starts every async result. A non-zero errCodePart1 wins as network failure -2, then a
     * non-zero errCodePart2 becomes the error code itself with a parse-error message, then a null
     * reply becomes NULLDATA; for (0, 7, reply) the code is "7". When all three pass nothing is
     * set, so the callers' test against "0" relies on the code a new PlugExecuterResult holds.
     */
    private PlugExecuterResult getPlugExecuterResult(int errCodePart1, int errCodePart2, Object result) {
        PlugExecuterResult executerResult = new PlugExecuterResult();
        if (errCodePart1 != 0) {
            executerResult.mErrCode = "-2";
            executerResult.mErrMsg = "网络请求失败";
        } else if (errCodePart2 != 0) {
            executerResult.mErrCode = String.valueOf(errCodePart2);
            executerResult.mErrMsg = "数据解析异常";
        } else if (result == null) {
            executerResult.mErrCode = "NULLDATA";
            executerResult.mErrMsg = "空数据";
        }
        return executerResult;
    }

    /**
     * Does nothing when errCode is "0", which is why callbacks can call it after a successful
     * mapping. Otherwise a non-empty code wins and is looked up in tradeErrorMessages, and an
     * empty code falls back to errCode in systemErrorMessages; rtnCode "1" with errCode "E12"
     * yields mErrCode "E12" and its trade message, or 未知错误 (unknown error) when the table has no
     * entry.
     */
    private void setPlugExecuterResultOfOrder(String errCode, String code, PlugExecuterResult result) {
        if (!errCode.equals("0")) {
            if (code == null || code.length() <= 0) {
                result.mErrCode = errCode;
                result.mErrMsg = BOCICommonConstantData.systemErrorMessages.get(errCode);
            } else {
                result.mErrCode = code;
                result.mErrMsg = BOCICommonConstantData.tradeErrorMessages.get(code);
            }
            if (result.mErrMsg == null) {
                result.mErrMsg = "未知错误";
            }
        }
    }

    /**
     * Replaces any partial result with -100 and no payload; with a null callback nothing is
     * reported. Every caller returns right after this, so the normal completion is not also sent.
     */
    private void returnWhenException(PlugExcuterCallback callback, PlugExecuterResult executerResult) {
        if (callback != null) {
            executerResult.mErrCode = "-100";
            executerResult.mErrMsg = "数据解析异常";
            executerResult.mReqResult = null;
            callback.execComplete(executerResult);
        }
    }

    /**
     * Credentials are sent only after the signature check passes; the reply goes through
     * LoginCallback, and the boolean is whatever the request center returns for the send.
     */
    public boolean execLogin(String username, String password, PlugExcuterCallback callback) {
        if (!isSafeEnv()) {
            return false;
        }
        QLog.de(TAG, "中银交易插件升级到20180319版本");
        return BOCIRequestCallCenter.getInstance().login(username, password, new LoginCallback(callback));
    }

    /**
     * Only a reply free of transport, parse and null-data errors stops the idle monitor; the
     * server's own rtnCode is not examined and tapID is not used. mCmd 2 is the logout command.
     */
    public boolean execLogout(HashMap<String, Object> tapID, final PlugExcuterCallback callback) {
        return BOCIRequestCallCenter.getInstance().logout(new IBOCIGetDataCallBack() {
            @Override
            public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
                PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
                executerResult.mCmd = 2;
                if (executerResult.mErrCode.equals("0")) {
                    TraderPlugExecuterImpl.this.mIdleMonitor.stopMonitor();
                }
                callback.execComplete(executerResult);
            }
        });
    }

    /**
     * Logs out without reporting to any middleware callback; the monitor stops as soon as the
     * request completes, whatever the reply says, and a failed request leaves it running.
     */
    public boolean execLogoutQuiet() {
        return BOCIRequestCallCenter.getInstance().logout(new TPAsyncRequestCallback() {
            @Override
            public void onRequestComplete(AsyncRequestStruct requestStruct) {
                TraderPlugExecuterImpl.this.mIdleMonitor.stopMonitor();
            }

            @Override
            public void onReqeustFailed(AsyncRequestStruct requestStruct) {
            }
        });
    }

    /**
     * Answers at once with no request: each account saved at the last successful login becomes an
     * ID-to-ID pair, and only when that list is empty is the mainAccountID from tapID used alone.
     * mCmd 16 has no case in cancelExec because nothing is left pending.
     */
    public boolean execGetAccountInfo(HashMap<String, Object> tapID, PlugExcuterCallback callback) {
        this.mIdleMonitor.updateIdleTime();
        PlugExecuterResult executerResult = new PlugExecuterResult();
        executerResult.mCmd = 16;
        executerResult.mErrCode = "0";
        executerResult.mErrMsg = "";
        ArrayList<MidWareFieldPair> reqResult = new ArrayList();
        Iterator<BOCIAccount> iterator = this.accountList.iterator();
        while (iterator.hasNext()) {
            BOCIAccount account = iterator.next();
            reqResult.add(new MidWareFieldPair(account.accountID, account.accountID));
        }
        if (reqResult.size() == 0) {
            // tapID must hold mainAccountID here; a missing key yields a pair of nulls.
            String mainAccountID = (String) tapID.get("mainAccountID");
            reqResult.add(new MidWareFieldPair(mainAccountID, mainAccountID));
        }
        executerResult.mReqResult = reqResult;
        callback.execComplete(executerResult);
        return true;
    }

    /**
     * Runs two requests in sequence through one callback: the HKD balance, task type 11, then the
     * holdings, task type 13, for the same account. Both replies fill the captured accountInfo,
     * and execComplete is called once, after the holdings or on the first failure. cancelExec(3)
     * cancels both request types.
     */
    public boolean execAccountReviewData(HashMap<String, Object> tapID, final String accountID, final PlugExcuterCallback callback) {
        this.mIdleMonitor.updateIdleTime();
        final MidWareAccountInfo accountInfo = new MidWareAccountInfo();
        // Balance is queried first; on success the same callback receives the holdings.
        IBOCIGetDataCallBack reviewCallback = new IBOCIGetDataCallBack() {
            @Override
            public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
                // callBackTaskType tells which of the two replies this is; its values match the
                // request types cancelExec cancels for command 3.
                PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
                executerResult.mCmd = 3;
                if (executerResult.mErrCode.equals("0")) {
                    if (callBackTaskType == 11) {
                        BOCIBalanceData balanceData = (BOCIBalanceData) result;
                        if (balanceData.rtnCode.equals("0")) {
                            try {
                                accountInfo.mAccountTitle = accountID;
                                ArrayList<MidWareFieldPair> fieldPairs = new ArrayList();
                                fieldPairs.add(new MidWareFieldPair("资产总额", TraderPlugExecuterImpl.this.formatPriceOfAccountReview(balanceData.portfolioValue, balanceData.currency)));
                                fieldPairs.add(new MidWareFieldPair("持股市值", TraderPlugExecuterImpl.this.formatPriceOfAccountReview(balanceData.marketValue, balanceData.currency)));
                                fieldPairs.add(new MidWareFieldPair("可用资金", TraderPlugExecuterImpl.this.formatPriceOfAccountReview(balanceData.investmentPower, balanceData.currency)));
                                fieldPairs.add(new MidWareFieldPair("可提现金", TraderPlugExecuterImpl.this.formatPriceOfAccountReview(balanceData.settlementDateBalance, balanceData.currency)));
                                accountInfo.mFields = fieldPairs;
                                // Passing this reuses the same callback for the holdings request,
                                // and the return skips execComplete so the caller is told only
                                // once, with the combined result.
                                BOCIRequestCallCenter.getInstance().getHolding(accountID, this);
                                return;
                            } catch (Exception e) {
                                TraderPlugExecuterImpl.this.returnWhenException(callback, executerResult);
                                return;
                            }
                        }
                        // Reached only when the balance rtnCode is non-zero, since the success
                        // path has returned above.
                        TraderPlugExecuterImpl.this.setPlugExecuterResultOfOrder(balanceData.rtnCode, balanceData.errCode, executerResult);
                        callback.execComplete(executerResult);
                        return;
                    } else if (callBackTaskType == 13) {
                        BOCIHoldingsData holdingsData = (BOCIHoldingsData) result;
                        if (holdingsData.rtnCode.equals("0")) {
                            try {
                                ArrayList<MidWareTradeStock> holdStocks = new ArrayList();
                                // Groups are added in a fixed order, stocks (010), options (012),
                                // then restricted shares (015), and an empty group comes back null
                                // and is skipped. Example: three 010 holdings and one 015 holding
                                // give six entries, a header and three stocks, then a header and
                                // one restricted share.
                                ArrayList<MidWareTradeStock> stockList = TraderPlugExecuterImpl.this.getStockList("010", holdingsData.holdingsList);
                                if (stockList != null) {
                                    holdStocks.addAll(stockList);
                                }
                                stockList = TraderPlugExecuterImpl.this.getStockList("012", holdingsData.holdingsList);
                                if (stockList != null) {
                                    holdStocks.addAll(stockList);
                                }
                                stockList = TraderPlugExecuterImpl.this.getStockList("015", holdingsData.holdingsList);
                                if (stockList != null) {
                                    holdStocks.addAll(stockList);
                                }
                                accountInfo.mHoldStocks = holdStocks;
                                executerResult.mReqResult = accountInfo;
                            } catch (Exception e2) {
                                TraderPlugExecuterImpl.this.returnWhenException(callback, executerResult);
                                return;
                            }
                        }
                        // After a successful mapping rtnCode is "0", so this leaves the result as
                        // built and only a non-zero code becomes an error.
                        TraderPlugExecuterImpl.this.setPlugExecuterResultOfOrder(holdingsData.rtnCode, holdingsData.errCode, executerResult);
                        callback.execComplete(executerResult);
                        return;
                    }
                } else {
                    // A transport or parse failure on either request ends the review with that
                    // error.
                    callback.execComplete(executerResult);
                }
            }
        };
        return BOCIRequestCallCenter.getInstance().getBalance(accountID, "HKD", reviewCallback);
    }

    /**
     * Builds the display entries for one product line: each holding whose productLine equals
     * propClass becomes a MidWareTradeStock with entity type 0, 1 or 2 and its own rows, and a
     * header with entity type -1 is put at index 0 with the group label and count. Returns null,
     * not an empty list, when nothing matches, and also refreshes the idle monitor.
     */
    private ArrayList<MidWareTradeStock> getStockList(String propClass, ArrayList<BOCIHoldingDetail> bociHoldings) {
        int holdStocksCount = 0;
        this.mIdleMonitor.updateIdleTime();
        ArrayList<MidWareTradeStock> holdStocks = new ArrayList();
        Iterator<BOCIHoldingDetail> iterator = bociHoldings.iterator();
        while (iterator.hasNext()) {
            BOCIHoldingDetail holdingDetail = iterator.next();
            if (holdingDetail.productLine.equals(propClass)) {
                holdStocksCount++;
                MidWareTradeStock stock = new MidWareTradeStock();
                stock.mStockName = holdingDetail.stockName != null && holdingDetail.stockName.trim().length() != 0
                        ? holdingDetail.stockName : getStockName(holdingDetail.symbol);
                stock.mStockCode = holdingDetail.symbol;
                // Quantity strings are cut to int, so "2000.0" gives 2000; a non-numeric value
                // throws, and the caller's catch reports -100.
                stock.mHoldCount = Double.valueOf(holdingDetail.quantity).intValue();
                ArrayList<MidWareFieldPair> fieldPairs = new ArrayList();
                if (propClass.equals("010")) {
                    stock.mEntityType = 0;
                    fieldPairs.add(new MidWareFieldPair("持股数量", formatQuantityWithBlank(holdingDetail.quantity)));
                    fieldPairs.add(new MidWareFieldPair("持股市值", formatPriceWithBlank(holdingDetail.marketValue, holdingDetail.currency)));
                    fieldPairs.add(new MidWareFieldPair("持股均价", formatPriceWithBlank(holdingDetail.averageCost, holdingDetail.currency)));
                    fieldPairs.add(new MidWareFieldPair("可用数量", formatQuantityWithBlank(holdingDetail.quantity)));
                    fieldPairs.add(new MidWareFieldPair("买入均价", formatPriceWithBlank(holdingDetail.averageBuyingPrice, holdingDetail.currency)));
                    fieldPairs.add(new MidWareFieldPair("浮动盈亏", formatPriceWithBlank(holdingDetail.floatingProfitAndLoss, holdingDetail.currency)));
                } else if (propClass.equals("012")) {
                    stock.mEntityType = 1;
                    fieldPairs.add(new MidWareFieldPair("持股数量", formatQuantityWithBlank(holdingDetail.quantity)));
                    fieldPairs.add(new MidWareFieldPair("持股市值", formatPriceWithBlank(holdingDetail.marketValue, holdingDetail.currency)));
                    fieldPairs.add(new MidWareFieldPair("持股均价", formatPriceWithBlank(holdingDetail.averageCost, holdingDetail.currency)));
                    fieldPairs.add(new MidWareFieldPair("可用数量", formatQuantityWithBlank(holdingDetail.quantity)));
                    fieldPairs.add(new MidWareFieldPair("买入均价", formatPriceWithBlank(holdingDetail.averageBuyingPrice, holdingDetail.currency)));
                    fieldPairs.add(new MidWareFieldPair("浮动盈亏", formatPriceWithBlank(holdingDetail.floatingProfitAndLoss, holdingDetail.currency)));
                } else if (propClass.equals("015")) {
                    stock.mEntityType = 2;
                    // Restricted shares show the underlying code and the locked quantity in place
                    // of the cost and profit rows of the other two groups.
                    fieldPairs.add(new MidWareFieldPair("目标代码", holdingDetail.underlyingSymbol));
                    fieldPairs.add(new MidWareFieldPair("未解禁数量", formatQuantityWithBlank(holdingDetail.unavailableQuantity)));
                    fieldPairs.add(new MidWareFieldPair("持股均价", formatPriceWithBlank(holdingDetail.averageCost, holdingDetail.currency)));
                    fieldPairs.add(new MidWareFieldPair("持股数量", formatQuantityWithBlank(holdingDetail.quantity)));
                    fieldPairs.add(new MidWareFieldPair("持股市值", formatPriceWithBlank(holdingDetail.marketValue, holdingDetail.currency)));
                }
                stock.mFields = fieldPairs;
                holdStocks.add(stock);
            }
        }
        if (holdStocksCount <= 0) {
            return null;
        }
        MidWareTradeStock tagStock = new MidWareTradeStock();
        tagStock.mEntityType = -1;
        if (propClass.equals("010")) {
            tagStock.mAppReserve1 = "持有股票";
        } else if (propClass.equals("012")) {
            tagStock.mAppReserve1 = "持有期权";
        } else if (propClass.equals("015")) {
            tagStock.mAppReserve1 = "持有限制性股票";
        }
        // With two matches the header reads "(2只)" beside the group label.
        tagStock.mAppReserve2 = "(" + holdStocksCount + "只)";
        holdStocks.add(0, tagStock);
        return holdStocks;
    }

    /**
     * First step of placing an order: the order is sent for review under the main account, and the
     * server's echo becomes a MidWareTradeConfirm for the user to approve. Nothing is placed until
     * execBuyOrSellConfirm sends it. A null order returns false at once.
     */
    private boolean execBuyOrSell(HashMap<String, Object> tapID, MidWareTradeOrder tradeOrder, PlugExcuterCallback callback, final boolean isBuyOrder) {
        this.mIdleMonitor.updateIdleTime();
        if (tradeOrder == null) {
            return false;
        }
        String fStockCode = tradeOrder.mStockCode;
        String fQty = String.valueOf(tradeOrder.mOrderCount);
        String tPId = (String) tapID.get("mainAccountID");
        // A null mOrderPrice is passed on as a null price string.
        String fPrice = tradeOrder.mOrderPrice == null ? null : tradeOrder.mOrderPrice.toString();
        String fBuySell = isBuyOrder ? "BUY" : "SELL";
        // The display name picked in the UI is mapped back to the server's order-type code; a name
        // missing from orderTypeCodes sends null.
        String fOrdType = BOCICommonConstantData.orderTypeCodes.get(tradeOrder.mOrderMethodName);
        final PlugExcuterCallback plugExcuterCallback = callback;
        return BOCIRequestCallCenter.getInstance().reviewHKOrder(fStockCode, fQty, tPId, fPrice, fBuySell, fOrdType, new IBOCIGetDataCallBack() {
            @Override
            public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
                PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
                // mCmd 4 for buy and 5 for sell, the codes cancelExec maps to request type 3.
                executerResult.mCmd = isBuyOrder ? 4 : 5;
                if (executerResult.mErrCode.equals("0")) {
                    BOCIHKOrderData orderData = (BOCIHKOrderData) result;
                    if (orderData.rtnCode.equals("0")) {
                        try {
                            executerResult.mErrCode = "0";
                            MidWareTradeConfirm tradeConfirm = new MidWareTradeConfirm();
                            // The confirm is built from the server's reply, not the request, so
                            // the caller sees what the server parsed, including its order type
                            // mapped back to name and ID.
                            tradeConfirm.mCustomNo = orderData.accountID;
                            tradeConfirm.mOrderMethodName = BOCICommonConstantData.orderTypeNames.get(orderData.orderType);
                            if (tradeConfirm.mOrderMethodName == null) {
                                tradeConfirm.mOrderMethodName = orderData.orderType;
                                tradeConfirm.mOrderMethodID = -1;
                            } else {
                                tradeConfirm.mOrderMethodID = BOCICommonConstantData.orderTypeValues.get(tradeConfirm.mOrderMethodName).intValue();
                            }
                            tradeConfirm.mIsBuyOrder = isBuyOrder;
                            tradeConfirm.mStockCode = orderData.symbol;
                            tradeConfirm.mStockName = orderData.name;
                            tradeConfirm.mOrderPrice = TPNumber.stringToNumber(orderData.price);
                            tradeConfirm.mOrderCount = Double.valueOf(orderData.quantity).intValue();
                            ArrayList<MidWareFieldPair> fieldPairs = new ArrayList();
                            fieldPairs.add(new MidWareFieldPair("客户编号", tradeConfirm.mCustomNo));
                            fieldPairs.add(new MidWareFieldPair("委托方式", tradeConfirm.mOrderMethodName));
                            fieldPairs.add(new MidWareFieldPair("买卖方向", isBuyOrder ? "买入" : "卖出"));
                            // The code row includes the name in brackets only when the server sent
                            // one, such as "01234(name)".
                            if (tradeConfirm.mStockName == null || tradeConfirm.mStockName.length() <= 0) {
                                fieldPairs.add(new MidWareFieldPair("股票代码", tradeConfirm.mStockCode));
                            } else {
                                fieldPairs.add(new MidWareFieldPair("股票代码", tradeConfirm.mStockCode + "(" + tradeConfirm.mStockName + ")"));
                            }
                            // No price is shown for ID 5, although mOrderPrice is still parsed
                            // above and carried in the confirm.
                            if (tradeConfirm.mOrderMethodID == 5) {
                                fieldPairs.add(new MidWareFieldPair("委托价格", "不适用"));
                            } else {
                                fieldPairs.add(new MidWareFieldPair("委托价格", orderData.price));
                            }
                            fieldPairs.add(new MidWareFieldPair("委托数量", orderData.quantity));
                            tradeConfirm.mFields = fieldPairs;
                            executerResult.mReqResult = tradeConfirm;
                        } catch (Exception e) {
                            TraderPlugExecuterImpl.this.returnWhenException(plugExcuterCallback, executerResult);
                            return;
                        }
                    }
                    // A no-op after success; on a non-zero rtnCode mReqResult stays null and the
                    // error tables decide the code and message.
                    TraderPlugExecuterImpl.this.setPlugExecuterResultOfOrder(orderData.rtnCode, orderData.errCode, executerResult);
                }
                plugExcuterCallback.execComplete(executerResult);
            }
        });
    }

    /**
     * Review step for a buy, reported as mCmd 4.
     */
    public boolean execBuy(HashMap<String, Object> tapID, MidWareTradeOrder tradeOrder, PlugExcuterCallback callback) {
        return execBuyOrSell(tapID, tradeOrder, callback, true);
    }

    /**
     * Review step for a sell, reported as mCmd 5.
     */
    public boolean execSale(HashMap<String, Object> tapID, MidWareTradeOrder tradeOrder, PlugExcuterCallback callback) {
        return execBuyOrSell(tapID, tradeOrder, callback, false);
    }

    /**
     * Second step: sends the order described by a confirm from execBuyOrSell. The stock name goes
     * in as the company code and the direction comes from tradeConfirm.mIsBuyOrder, while the
     * isBuyOrder argument only decides whether the result carries mCmd 6 or 7. Success carries a
     * message and no payload.
     */
    private boolean execBuyOrSellConfirm(HashMap<String, Object> tapID, MidWareTradeConfirm tradeConfirm, PlugExcuterCallback callback, boolean isBuyOrder) {
        this.mIdleMonitor.updateIdleTime();
        if (tradeConfirm == null) {
            return false;
        }
        String companyCode = tradeConfirm.mStockName;
        String scNo = tradeConfirm.mStockCode;
        String fQty = String.valueOf(tradeConfirm.mOrderCount);
        String tPId = (String) tapID.get("mainAccountID");
        String fPrice = tradeConfirm.mOrderPrice == null ? null : tradeConfirm.mOrderPrice.toString();
        String fBuySell = tradeConfirm.mIsBuyOrder ? "BUY" : "SELL";
        // mOrderMethodName must still be a display name known to orderTypeCodes; a raw code kept
        // by the review step is looked up here as if it were a name.
        String fOrdType = BOCICommonConstantData.orderTypeCodes.get(tradeConfirm.mOrderMethodName);
        final boolean isBuy = isBuyOrder;
        final PlugExcuterCallback plugExcuterCallback = callback;
        return BOCIRequestCallCenter.getInstance().sendHKOrder(companyCode, scNo, fQty, tPId, fPrice, fBuySell, fOrdType, new IBOCIGetDataCallBack() {
            @Override
            public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
                PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
                executerResult.mCmd = isBuy ? 6 : 7;
                if (executerResult.mErrCode.equals("0")) {
                    BOCIHKOrderData orderData = (BOCIHKOrderData) result;
                    if (orderData.rtnCode.equals("0")) {
                        executerResult.mErrCode = "0";
                        // The success message says the order was submitted; its later state is
                        // seen through execQueryTodayOrders.
                        executerResult.mErrMsg = "委托订单已提交";
                    } else {
                        TraderPlugExecuterImpl.this.setPlugExecuterResultOfOrder(orderData.rtnCode, orderData.errCode, executerResult);
                    }
                }
                plugExcuterCallback.execComplete(executerResult);
            }
        });
    }

    /**
     * Confirm step for a buy, reported as mCmd 6.
     */
    public boolean execBuyConfirm(HashMap<String, Object> tapID, MidWareTradeConfirm tradeConfirm, PlugExcuterCallback callback) {
        return execBuyOrSellConfirm(tapID, tradeConfirm, callback, true);
    }

    /**
     * Confirm step for a sell, reported as mCmd 7.
     */
    public boolean execSaleConfirm(HashMap<String, Object> tapID, MidWareTradeConfirm tradeConfirm, PlugExcuterCallback callback) {
        return execBuyOrSellConfirm(tapID, tradeConfirm, callback, false);
    }

    /**
     * First step of amending an order: the new quantity and price are sent for review with the
     * order's track number. The confirm is filled by copyCommonDataFromOrder from the caller's
     * order rather than from the reply, so the rows show what the user entered. mCmd is 12 for buy
     * and 13 for sell.
     */
    private boolean execUpdateBuyOrSellOrder(HashMap<String, Object> tapID, MidWareTradeOrder tradeOrder, PlugExcuterCallback callback, boolean isBuyOrder) {
        this.mIdleMonitor.updateIdleTime();
        if (tradeOrder == null) {
            return false;
        }
        String fNewOrderQty = String.valueOf(tradeOrder.mOrderCount);
        String fNewOrderLmtPrice = tradeOrder.mOrderPrice == null ? null : tradeOrder.mOrderPrice.toString();
        String boOrderNo = tradeOrder.mTrackNo;
        final boolean isBuy = isBuyOrder;
        final MidWareTradeOrder midWareTradeOrder = tradeOrder;
        final PlugExcuterCallback plugExcuterCallback = callback;
        return BOCIRequestCallCenter.getInstance().reviewAmendOrder(fNewOrderQty, fNewOrderLmtPrice, boOrderNo, new IBOCIGetDataCallBack() {
            @Override
            public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
                PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
                executerResult.mCmd = isBuy ? 12 : 13;
                if (executerResult.mErrCode.equals("0")) {
                    BOCIOperOrderResultData orderResultData = (BOCIOperOrderResultData) result;
                    if (orderResultData.rtnCode.equals("0")) {
                        try {
                            executerResult.mErrCode = "0";
                            MidWareTradeConfirm tradeConfirm = new MidWareTradeConfirm();
                            tradeConfirm.copyCommonDataFromOrder(midWareTradeOrder);
                            ArrayList<MidWareFieldPair> fieldPairs = new ArrayList();
                            fieldPairs.add(new MidWareFieldPair("股票名称", tradeConfirm.mStockName));
                            fieldPairs.add(new MidWareFieldPair("买卖方向", isBuy ? "买入" : "卖出"));
                            fieldPairs.add(new MidWareFieldPair("委托方式", tradeConfirm.mOrderMethodName));
                            // Price and count are shown raw here, without the currency or 股 unit
                            // that the query screens add.
                            fieldPairs.add(new MidWareFieldPair("委托价格", String.valueOf(tradeConfirm.mOrderPrice)));
                            fieldPairs.add(new MidWareFieldPair("委托数量", String.valueOf(tradeConfirm.mOrderCount)));
                            tradeConfirm.mFields = fieldPairs;
                            executerResult.mReqResult = tradeConfirm;
                        } catch (Exception e) {
                            TraderPlugExecuterImpl.this.returnWhenException(plugExcuterCallback, executerResult);
                            return;
                        }
                    }
                    // Also reached after success, where it changes nothing; a non-zero rtnCode
                    // leaves mReqResult null.
                    TraderPlugExecuterImpl.this.setPlugExecuterResultOfOrder(orderResultData.rtnCode, orderResultData.errCode, executerResult);
                    plugExcuterCallback.execComplete(executerResult);
                    return;
                }
                plugExcuterCallback.execComplete(executerResult);
            }
        });
    }

    /**
     * Amendment review for a buy order, reported as mCmd 12.
     */
    public boolean execUpdateBuyOrder(HashMap<String, Object> tapID, MidWareTradeOrder tradeOrder, PlugExcuterCallback callback) {
        return execUpdateBuyOrSellOrder(tapID, tradeOrder, callback, true);
    }

    /**
     * Amendment review for a sell order, reported as mCmd 13.
     */
    public boolean execUpdateSaleOrder(HashMap<String, Object> tapID, MidWareTradeOrder tradeOrder, PlugExcuterCallback callback) {
        return execUpdateBuyOrSellOrder(tapID, tradeOrder, callback, false);
    }

    /**
     * Second step of an amendment: sends the new quantity, price, track number and order-type code
     * from the confirm that execUpdateBuyOrSellOrder produced. Like the other confirm steps it
     * returns only a message on success, here that the change was submitted and should be checked
     * later, with mCmd 14 or 15.
     */
    private boolean execUpdateBuyOrSaleConfirm(HashMap<String, Object> tapID, MidWareTradeConfirm tradeConfirm, PlugExcuterCallback callback, boolean isBuyOrder) {
        this.mIdleMonitor.updateIdleTime();
        if (tradeConfirm == null) {
            return false;
        }
        String fNewOrderQty = String.valueOf(tradeConfirm.mOrderCount);
        String fNewOrderLmtPrice = tradeConfirm.mOrderPrice == null ? null : tradeConfirm.mOrderPrice.toString();
        String boOrderNo = tradeConfirm.mTrackNo;
        String fOrdType = BOCICommonConstantData.orderTypeCodes.get(tradeConfirm.mOrderMethodName);
        final boolean isBuy = isBuyOrder;
        final PlugExcuterCallback plugExcuterCallback = callback;
        return BOCIRequestCallCenter.getInstance().sendAmendOrder(fNewOrderQty, fNewOrderLmtPrice, boOrderNo, fOrdType, new IBOCIGetDataCallBack() {
            @Override
            public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
                PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
                executerResult.mCmd = isBuy ? 14 : 15;
                if (executerResult.mErrCode.equals("0")) {
                    BOCIOperOrderResultData orderResultData = (BOCIOperOrderResultData) result;
                    if (orderResultData.rtnCode.equals("0")) {
                        executerResult.mErrCode = "0";
                        executerResult.mErrMsg = "更改订单请求已提交，请稍后查询";
                    } else {
                        TraderPlugExecuterImpl.this.setPlugExecuterResultOfOrder(orderResultData.rtnCode, orderResultData.errCode, executerResult);
                    }
                }
                plugExcuterCallback.execComplete(executerResult);
            }
        });
    }

    /**
     * Amendment confirm for a buy order, reported as mCmd 14.
     */
    public boolean execUpdateBuyConfirm(HashMap<String, Object> tapID, MidWareTradeConfirm tradeConfirm, PlugExcuterCallback callback) {
        return execUpdateBuyOrSaleConfirm(tapID, tradeConfirm, callback, true);
    }

    /**
     * Amendment confirm for a sell order, reported as mCmd 15.
     */
    public boolean execUpdateSaleConfirm(HashMap<String, Object> tapID, MidWareTradeConfirm tradeConfirm, PlugExcuterCallback callback) {
        return execUpdateBuyOrSaleConfirm(tapID, tradeConfirm, callback, false);
    }

    /**
     * Asks for the status of the main account's orders and lets TodayOrdersCallback build the
     * page; pageIndex is not sent to the server.
     */
    public boolean execQueryTodayOrders(HashMap<String, Object> tapID, int pageIndex, PlugExcuterCallback callback) {
        this.mIdleMonitor.updateIdleTime();
        String tPId = (String) tapID.get("mainAccountID");
        final PlugExcuterCallback plugExcuterCallback = callback;
        return BOCIRequestCallCenter.getInstance().getOrderStatus(tPId, new TodayOrdersCallback(plugExcuterCallback, pageIndex));
    }

    /**
     * Fetches one order by track number. The returned MidWareTradeOrder is built from the reply,
     * but the code, name and order-method rows and the price-hiding test read the caller's
     * queriedOrder, so that order must carry those fields. mCmd 17.
     */
    public boolean execQueryOrderDetail(HashMap<String, Object> tapID, MidWareTradeOrder tradeOrder, PlugExcuterCallback callback) {
        this.mIdleMonitor.updateIdleTime();
        if (tradeOrder == null) {
            return false;
        }
        String boOrderNo = tradeOrder.mTrackNo;
        final MidWareTradeOrder queriedOrder = tradeOrder;
        final PlugExcuterCallback plugExcuterCallback = callback;
        return BOCIRequestCallCenter.getInstance().getOrderDetail(boOrderNo, new IBOCIGetDataCallBack() {
            @Override
            public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
                PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
                executerResult.mCmd = 17;
                if (executerResult.mErrCode.equals("0")) {
                    BOCIOrderDetailData orderDetailData = (BOCIOrderDetailData) result;
                    if (orderDetailData.rtnCode.equals("0")) {
                        try {
                            BOCIOrderStatusAndDetail bociStockOrder = orderDetailData.orderDetailData;
                            MidWareTradeOrder order = new MidWareTradeOrder();
                            order.mIsBuyOrder = "BUY".equals(bociStockOrder.buyOrSell);
                            order.mOrderTime = bociStockOrder.placementDate;
                            order.mStateDescribe = BOCICommonConstantData.orderStatusMessages.get(bociStockOrder.orderStatus);
                            order.mTrackNo = bociStockOrder.orderID;
                            order.mStockCode = bociStockOrder.symbol;
                            // Unlike the list mappings, only a null name falls back to the local
                            // lookup; a blank name is kept.
                            order.mStockName = bociStockOrder.name == null ? TraderPlugExecuterImpl.this.getStockName(order.mStockCode) : bociStockOrder.name;
                            order.mOrderPrice = TPNumber.stringToNumber(bociStockOrder.price);
                            order.mOrderCount = Double.valueOf(bociStockOrder.orderQuantity).intValue();
                            order.mDealCount = Double.valueOf(bociStockOrder.filledQuantity).intValue();
                            order.mOrderMethodName = BOCICommonConstantData.orderTypeNames.get(bociStockOrder.orderType);
                            if (order.mOrderMethodName == null) {
                                order.mOrderMethodName = bociStockOrder.orderType;
                                order.mOrderMethodID = -1;
                            } else {
                                order.mOrderMethodID = BOCICommonConstantData.orderTypeValues.get(order.mOrderMethodName).intValue();
                            }
                            order.mIsCanUpdate = bociStockOrder.isAllowChange;
                            order.mIsCanCancel = bociStockOrder.isAllowCancel;
                            ArrayList<MidWareFieldPair> fieldPairs = new ArrayList();
                            fieldPairs.add(new MidWareFieldPair("股票代码", queriedOrder.mStockCode));
                            fieldPairs.add(new MidWareFieldPair("股票名称", queriedOrder.mStockName));
                            if (queriedOrder.mOrderMethodID == 5) {
                                fieldPairs.add(new MidWareFieldPair("委托价格", "不适用"));
                            } else {
                                fieldPairs.add(new MidWareFieldPair("委托价格", TraderPlugExecuterImpl.this.formatPriceWithBlank(bociStockOrder.price, bociStockOrder.currency)));
                            }
                            fieldPairs.add(new MidWareFieldPair("委托数量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(bociStockOrder.orderQuantity)));
                            fieldPairs.add(new MidWareFieldPair("委托方式", queriedOrder.mOrderMethodName));
                            fieldPairs.add(new MidWareFieldPair("成交数量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(bociStockOrder.filledQuantity)));
                            fieldPairs.add(new MidWareFieldPair("未成交量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(bociStockOrder.outstandingQuantity)));
                            fieldPairs.add(new MidWareFieldPair("原委托量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(bociStockOrder.originalQuantity)));
                            fieldPairs.add(new MidWareFieldPair("更改数量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(bociStockOrder.reducedQuantity)));
                            fieldPairs.add(new MidWareFieldPair("拒绝数量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(bociStockOrder.canceledQuantity)));
                            // Each fill adds one line and the final newline is cut off. Example:
                            // fills of 1000 at 10.5 and 500 at 10.6 in HKD give "以10.5HKD成交1000股"
                            // and "以10.6HKD成交500股" on two lines, with no blank between number and
                            // unit.
                            if (!(bociStockOrder.filledDetailList == null || bociStockOrder.filledDetailList.size() <= 0)) {
                                String orderFillMemo = "";
                                Iterator<BOCIOrderFilledDetail> iterator = bociStockOrder.filledDetailList.iterator();
                                while (iterator.hasNext()) {
                                    BOCIOrderFilledDetail orderFillDetail = iterator.next();
                                    orderFillMemo = orderFillMemo + "以" + TraderPlugExecuterImpl.this.formatPrice(orderFillDetail.filledPrice, bociStockOrder.currency, false) + "成交" + TraderPlugExecuterImpl.this.formatQuantity(orderFillDetail.filledQuantity, false) + "\n";
                                }
                                if (!"".equals(orderFillMemo)) {
                                    orderFillMemo = orderFillMemo.substring(0, orderFillMemo.length() - 1);
                                    fieldPairs.add(new MidWareFieldPair("&Memo;成交明细", orderFillMemo));
                                }
                            }
                            order.mFields = fieldPairs;
                            executerResult.mReqResult = order;
                        } catch (Exception e) {
                            TraderPlugExecuterImpl.this.returnWhenException(plugExcuterCallback, executerResult);
                            return;
                        }
                    }
                    TraderPlugExecuterImpl.this.setPlugExecuterResultOfOrder(orderDetailData.rtnCode, orderDetailData.errCode, executerResult);
                    plugExcuterCallback.execComplete(executerResult);
                    return;
                }
                plugExcuterCallback.execComplete(executerResult);
            }
        });
    }

    /**
     * First cancel step, answered at once with no request: the order is wrapped in a confirm so
     * the UI can ask the user, and mCmd 10 is reported.
     */
    public boolean execCancelOrder(HashMap<String, Object> tapID, MidWareTradeOrder tradeOrder, PlugExcuterCallback callback) {
        this.mIdleMonitor.updateIdleTime();
        MidWareTradeConfirm confirm = new MidWareTradeConfirm();
        confirm.copyCommonDataFromOrder(tradeOrder);
        PlugExecuterResult executerResult = new PlugExecuterResult();
        executerResult.mCmd = 10;
        executerResult.mErrCode = "0";
        executerResult.mErrMsg = "";
        executerResult.mReqResult = confirm;
        callback.execComplete(executerResult);
        return true;
    }

    /**
     * Sends the cancel for the confirm's track number; success only means the request was
     * submitted, as the message tells the user. mCmd 19 matches request type 10 in cancelExec.
     */
    public boolean execCancelOrderConfirm(HashMap<String, Object> tapID, MidWareTradeConfirm tradeConfirm, PlugExcuterCallback callback) {
        this.mIdleMonitor.updateIdleTime();
        if (tradeConfirm == null) {
            return false;
        }
        String boOrderNo = tradeConfirm.mTrackNo;
        final PlugExcuterCallback plugExcuterCallback = callback;
        return BOCIRequestCallCenter.getInstance().cancelOrder(boOrderNo, new IBOCIGetDataCallBack() {
            @Override
            public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
                PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
                executerResult.mCmd = 19;
                if (executerResult.mErrCode.equals("0")) {
                    BOCIOperOrderResultData orderResultData = (BOCIOperOrderResultData) result;
                    if (orderResultData.rtnCode.equals("0")) {
                        executerResult.mErrCode = "0";
                        executerResult.mErrMsg = "取消订单请求已提交，请稍后查询";
                    } else {
                        TraderPlugExecuterImpl.this.setPlugExecuterResultOfOrder(orderResultData.rtnCode, orderResultData.errCode, executerResult);
                    }
                }
                plugExcuterCallback.execComplete(executerResult);
            }
        });
    }

    /**
     * Asks for the main account's trade history over the range named by queryMethodName, for all
     * transaction types. The page index is sent as the row-count argument, raised to 1 when below
     * 1, and the same clamp is applied to the page index reported back. mCmd 11.
     */
    public boolean execQueryHistory(HashMap<String, Object> tapID, Context context, String queryMethodName, int reqPageIndex, PlugExcuterCallback callback) {
        this.mIdleMonitor.updateIdleTime();
        String tPId = (String) tapID.get("mainAccountID");
        String fTxnRange = BOCICommonConstantData.timePeriodCodes.get(queryMethodName);
        String fTxnStat = "TRXN_TYPE_ALL";
        String fRowCount = String.valueOf(reqPageIndex);
        if (reqPageIndex < 1) {
            fRowCount = "1";
        }
        final PlugExcuterCallback plugExcuterCallback = callback;
        final String methodName = queryMethodName;
        final int pageIndex = reqPageIndex;
        return BOCIRequestCallCenter.getInstance().getTradeHistory(tPId, fTxnRange, fTxnStat, fRowCount, new IBOCIGetDataCallBack() {
            @Override
            public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
                PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
                executerResult.mCmd = 11;
                if (executerResult.mErrCode.equals("0")) {
                    BOCITradeHistoryData historyData = (BOCITradeHistoryData) result;
                    if (historyData.rtnCode.equals("0")) {
                        try {
                            executerResult.mErrCode = "0";
                            MidWareHistoryDeals historyDeals = new MidWareHistoryDeals();
                            historyDeals.mQueryMethodName = methodName;
                            historyDeals.mHistoryTitle = methodName;
                            if (pageIndex < 1) {
                                historyDeals.mCurrentPageIndex = 1;
                            } else {
                                historyDeals.mCurrentPageIndex = pageIndex;
                            }
                            historyDeals.mTatalPageCount = historyData.totalPage;
                            // The last page is found by equality with totalPage: page 3 of 3 sets
                            // mIsEnd, page 2 of 3 does not.
                            historyDeals.mIsEnd = historyDeals.mCurrentPageIndex == historyDeals.mTatalPageCount;
                            ArrayList<MidWareTradeDeal> tradeDeals = new ArrayList();
                            Iterator<BOCITradeHistoryRecord> iterator = historyData.recordList.iterator();
                            while (iterator.hasNext()) {
                                BOCITradeHistoryRecord bociHistoryRecord = iterator.next();
                                MidWareTradeDeal tradeDeal = new MidWareTradeDeal();
                                tradeDeal.mDealDescribe = bociHistoryRecord.description;
                                tradeDeal.mDealDate = bociHistoryRecord.date;
                                ArrayList<MidWareFieldPair> fieldPairs = new ArrayList();
                                fieldPairs.add(new MidWareFieldPair("股票代码", bociHistoryRecord.symbol));
                                fieldPairs.add(new MidWareFieldPair("股票名称",
                                        bociHistoryRecord.name != null && bociHistoryRecord.name.trim().length() != 0
                                                ? bociHistoryRecord.name : TraderPlugExecuterImpl.this.getStockName(bociHistoryRecord.symbol)));
                                fieldPairs.add(new MidWareFieldPair("成交价格", TraderPlugExecuterImpl.this.formatPriceWithBlank(bociHistoryRecord.price, bociHistoryRecord.currency)));
                                fieldPairs.add(new MidWareFieldPair("成交数量", TraderPlugExecuterImpl.this.formatQuantityWithBlank(bociHistoryRecord.quantity)));
                                // The net amount row uses a blank and the record's currency, so
                                // "-1520.50" shows as "-1520.50 HKD".
                                fieldPairs.add(new MidWareFieldPair("&Memo;涉及净额", TraderPlugExecuterImpl.this.formatPriceWithBlank(bociHistoryRecord.amount, bociHistoryRecord.currency)));
                                tradeDeal.mFields = fieldPairs;
                                tradeDeals.add(tradeDeal);
                            }
                            historyDeals.mHistoryDeals = tradeDeals;
                            executerResult.mReqResult = historyDeals;
                        } catch (Exception e) {
                            TraderPlugExecuterImpl.this.returnWhenException(plugExcuterCallback, executerResult);
                            return;
                        }
                    }
                    TraderPlugExecuterImpl.this.setPlugExecuterResultOfOrder(historyData.rtnCode, historyData.errCode, executerResult);
                    plugExcuterCallback.execComplete(executerResult);
                    return;
                }
                plugExcuterCallback.execComplete(executerResult);
            }
        });
    }

    /**
     * orderType is ignored, so buy and sell get the same list, and the list object itself is
     * returned, so a caller's changes are seen by later callers.
     */
    public ArrayList<MidWareOrderMethod> getSupportOrderMethod(int orderType) {
        return this.mSupportOrderMethods;
    }

    /**
     * Returns the list object itself; its labels are the values execQueryHistory accepts.
     */
    public ArrayList<String> getSupportHistoryQueryMethod() {
        return this.mSupportHistoryQueryMethods;
    }

    /**
     * A lighter holdings query for the main account: only stocks, productLine 010, come back, with
     * name, code and count but no display rows or group header, under mCmd 18. Unlike
     * execAccountReviewData it does not refresh the idle monitor.
     */
    public boolean execGetDefaultAccountHoldStocks(HashMap<String, Object> privateAccountID, PlugExcuterCallback plugCallback) {
        String tPId = (String) privateAccountID.get("mainAccountID");
        final PlugExcuterCallback plugExcuterCallback = plugCallback;
        return BOCIRequestCallCenter.getInstance().getHolding(tPId, new IBOCIGetDataCallBack() {
            @Override
            public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
                PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
                executerResult.mCmd = 18;
                if (executerResult.mErrCode.equals("0")) {
                    BOCIHoldingsData holdingsData = (BOCIHoldingsData) result;
                    if (holdingsData.rtnCode.equals("0")) {
                        try {
                            ArrayList<MidWareTradeStock> holdStocks = new ArrayList();
                            Iterator<BOCIHoldingDetail> iterator = holdingsData.holdingsList.iterator();
                            while (iterator.hasNext()) {
                                BOCIHoldingDetail holdingDetail = iterator.next();
                                if (holdingDetail.productLine.equals("010")) {
                                    MidWareTradeStock stock = new MidWareTradeStock();
                                    String stockName = null;
                                    // A blank name counts as missing and is replaced by the local
                                    // lookup.
                                    if (!(holdingDetail.stockName == null || holdingDetail.stockName.trim().length() == 0)) {
                                        stockName = holdingDetail.stockName;
                                    }
                                    if (stockName == null) {
                                        stockName = TraderPlugExecuterImpl.this.getStockName(holdingDetail.symbol);
                                    }
                                    stock.mStockName = stockName;
                                    stock.mStockCode = holdingDetail.symbol;
                                    stock.mHoldCount = Double.valueOf(holdingDetail.quantity).intValue();
                                    holdStocks.add(stock);
                                }
                            }
                            executerResult.mReqResult = holdStocks;
                        } catch (Exception e) {
                            TraderPlugExecuterImpl.this.returnWhenException(plugExcuterCallback, executerResult);
                            return;
                        }
                    }
                    TraderPlugExecuterImpl.this.setPlugExecuterResultOfOrder(holdingsData.rtnCode, holdingsData.errCode, executerResult);
                    plugExcuterCallback.execComplete(executerResult);
                    return;
                }
                plugExcuterCallback.execComplete(executerResult);
            }
        });
    }

    /**
     * Asks the server to send a code to the chosen device and sorts the reply like LoginCallback,
     * again with mCmd 1 since it continues the login. A failed two-factor reply passes statusCode
     * through without the -132 mapping, the other-code branch ignores statusMessage, and on -130
     * the new auth info keeps the request's device list and selection and is marked to return to
     * login.
     */
    public boolean execRequestVerifyCode(HashMap<String, Object> hashMap, HKAuthDeviceInfo deviceInfo, TwoFactorAuthInfo authInfo, PlugExcuterCallback plugExcuterCallback) {
        if (!isSafeEnv()) {
            return false;
        }
        final TwoFactorAuthInfo requestAuthInfo = authInfo;
        final PlugExcuterCallback resultCallback = plugExcuterCallback;
        // deviceInfo must be non-null, since its ID is read before the request is made.
        return BOCIRequestCallCenter.getInstance().sendVerifyCode(deviceInfo.mDeviceId, deviceInfo, new IBOCIGetDataCallBack() {
            @Override
            public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
                PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
                executerResult.mCmd = 1;
                if (executerResult.mErrCode.equals("0")) {
                    BOCILoginData data = (BOCILoginData) result;
                    if (data.rtnCode.equals("0")) {
                        executerResult.mErrCode.equals("0");
                        Map<String, String> mainAccountInfo = new HashMap();
                        TraderPlugExecuterImpl.this.accountList = data.accounts;
                        if (data.accounts.size() > 0) {
                            BOCIAccount mainAccount = data.accounts.get(0);
                            mainAccountInfo.put("mainAccountID", mainAccount.accountID);
                        }
                        executerResult.mReqResult = mainAccountInfo;
                    } else if (TraderPlugExecuterImpl.this.isTwoAuthoFailed(data)) {
                        executerResult.mErrCode = data.statusCode;
                        executerResult.mErrMsg = data.statusMessage;
                        if (executerResult.mErrMsg.length() == 0) {
                            executerResult.mErrMsg = "登录错误请重试，或联系客服中心(852)2121-0088";
                        }
                    } else if (TraderPlugExecuterImpl.this.isSerRequestTwoAuthorized(data.rtnCode)) {
                        executerResult.mErrCode = "-130";
                        TwoFactorAuthInfo twoFactorInfo = data.twoFactorAuthInfo;
                        // The reply's auth info is given the caller's device list and selection,
                        // so the same devices can still be offered.
                        twoFactorInfo.setAuthDeviceList(requestAuthInfo.getAuthDeviceList());
                        twoFactorInfo.setCurrentSelectedDevice(requestAuthInfo.getCurrentSelectedDevice());
                        twoFactorInfo.setmShouldReturnLogin(true);
                        // parserLoginData runs after that copy, so for code 230 its one-device
                        // list built from mobileNumber replaces the copied list.
                        TraderPlugExecuterImpl.this.parserLoginData(data);
                        Map<String, TwoFactorAuthInfo> authInfo = new HashMap();
                        authInfo.put("get_two_factor_author_key", twoFactorInfo);
                        executerResult.mReqResult = authInfo;
                    } else {
                        executerResult.mErrCode = data.rtnCode;
                        executerResult.mErrMsg = BOCICommonConstantData.loginErrorMessages.get(executerResult.mErrCode);
                        if (executerResult.mErrMsg == null) {
                            executerResult.mErrMsg = "登录错误请重试，或联系客服中心(852)2121-0088";
                        }
                    }
                }
                resultCallback.execComplete(executerResult);
            }
        });
    }

    /**
     * Submits the entered code, passed as temp, for the pending two-factor step. The reply checks
     * run in an order that matters: success; rtnCode 250 with status 253 as -131; any other 250 as
     * -130 with rebuilt auth info; then the generic two-factor failure; then any other code.
     * Testing 250 first keeps a 250 reply with a status out of the generic failure branch.
     */
    public boolean execHkAuthenticate(HashMap<String, Object> hashMap, String temp, TwoFactorAuthInfo authInfo, PlugExcuterCallback plugExcuterCallback) {
        if (!isSafeEnv()) {
            return false;
        }
        final TwoFactorAuthInfo twoFactorAuthInfo = authInfo;
        final PlugExcuterCallback resultCallback = plugExcuterCallback;
        return BOCIRequestCallCenter.getInstance().twoFactorAuthenticate(temp, authInfo, new IBOCIGetDataCallBack() {
            @Override
            public void onBOCIGetDataCompleted(int callBackTaskType, int errCodePart1, int errCodePart2, Object result) {
                PlugExecuterResult executerResult = TraderPlugExecuterImpl.this.getPlugExecuterResult(errCodePart1, errCodePart2, result);
                executerResult.mCmd = 1;
                if (executerResult.mErrCode.equals("0")) {
                    BOCILoginData data = (BOCILoginData) result;
                    if (data.rtnCode.equals("0")) {
                        executerResult.mErrCode.equals("0");
                        Map<String, String> mainAccountInfo = new HashMap();
                        TraderPlugExecuterImpl.this.accountList = data.accounts;
                        if (data.accounts.size() > 0) {
                            BOCIAccount mainAccount = data.accounts.get(0);
                            mainAccountInfo.put("mainAccountID", mainAccount.accountID);
                        }
                        executerResult.mReqResult = mainAccountInfo;
                    } else if (TraderPlugExecuterImpl.this.isSecurityGuardAuthFailed(data)) {
                        executerResult.mErrCode = "-131";
                        executerResult.mErrMsg = data.statusMessage;
                        if (executerResult.mErrMsg.length() == 0) {
                            executerResult.mErrMsg = "登录错误请重试，或联系客服中心(852)2121-0088";
                        }
                    } else if (TraderPlugExecuterImpl.this.isSecurityGuardAuth(data)) {
                        // Here parserLoginData runs before the device list is copied, so the
                        // caller's list and selection replace whatever it set.
                        executerResult.mErrCode = "-130";
                        TraderPlugExecuterImpl.this.parserLoginData(data);
                        Map<String, TwoFactorAuthInfo> authInfo = new HashMap();
                        TwoFactorAuthInfo twoFactorInfo = data.twoFactorAuthInfo;
                        twoFactorInfo.setmShouldReturnLogin(true);
                        twoFactorInfo.setAuthDeviceList(twoFactorAuthInfo.getAuthDeviceList());
                        twoFactorInfo.setCurrentSelectedDevice(twoFactorAuthInfo.getCurrentSelectedDevice());
                        authInfo.put("get_two_factor_author_key", twoFactorInfo);
                        executerResult.mReqResult = authInfo;
                    } else if (TraderPlugExecuterImpl.this.isTwoAuthoFailed(data)) {
                        if (data.statusCode != null && data.statusCode.equals("293") || data.statusCode.equals("3")) {
                            executerResult.mErrCode = "-132";
                        } else {
                            executerResult.mErrCode = data.statusCode;
                        }
                        executerResult.mErrMsg = data.statusMessage;
                        if (executerResult.mErrMsg.length() == 0) {
                            executerResult.mErrMsg = "登录错误请重试，或联系客服中心(852)2121-0088";
                        }
                    } else {
                        executerResult.mErrCode = data.rtnCode;
                        executerResult.mErrMsg = BOCICommonConstantData.loginErrorMessages.get(executerResult.mErrCode);
                        if (executerResult.mErrMsg == null) {
                            executerResult.mErrMsg = "登录错误请重试，或联系客服中心(852)2121-0088";
                        }
                    }
                }
                resultCallback.execComplete(executerResult);
            }
        });
    }

    /**
     * True only for the six rtnCodes 220, 230, 231, 240, 250 and 251; null and empty give false.
     */
    private boolean isSerRequestTwoAuthorized(String code) {
        return (code == null || code.length() == 0 || !("220".equals(code) || "230".equals(code) || "231".equals(code) || "240".equals(code) || "250".equals(code) || "251".equals(code))) ? false : true;
    }

    /**
     * A two-factor rtnCode counts as failed when statusCode is not empty: 231 with status "293" is
     * a failure, 231 with status "" is a request. statusCode is read only when the rtnCode is one
     * of the six, because of the short-circuit.
     */
    private boolean isTwoAuthoFailed(BOCILoginData data) {
        QLog.de(TAG, "获取statusCode:" + data.statusCode);
        return isSerRequestTwoAuthorized(data.rtnCode) && !data.statusCode.equals("");
    }

    /**
     * The narrower test, so execHkAuthenticate checks it before isSecurityGuardAuth.
     */
    private boolean isSecurityGuardAuthFailed(BOCILoginData data) {
        return "250".equals(data.rtnCode) && "253".equals(data.statusCode);
    }

    /**
     * Matches any 250 reply whatever its status, which is why the failure test above is checked
     * first.
     */
    private boolean isSecurityGuardAuth(BOCILoginData data) {
        return "250".equals(data.rtnCode);
    }

    /**
     * Sets the auth type, title and prompt on the reply's TwoFactorAuthInfo by rtnCode: 220 gives
     * 5002 with a date prompt in DDMMYYYY form, 230 gives 5000 with a one-entry device list, 231
     * gives 5001 asking to pick a registered phone, 250 gives 5003 waiting for approval on the
     * device, 251 gives 5004 asking to pick a device. 240 and other codes change nothing, and a
     * null reply or auth info is returned as given.
     */
    private BOCILoginData parserLoginData(BOCILoginData loginData) {
        if (!(loginData == null || loginData.twoFactorAuthInfo == null)) {
            TwoFactorAuthInfo authInfo = loginData.twoFactorAuthInfo;
            String code = loginData.rtnCode;
            if ("220".equals(code)) {
                authInfo.setAuthType(5002);
                authInfo.setAuthTitleInfo("登入验证");
                authInfo.setAuthContentInfo("出生日期或公司成立日期（如为公司客户）\n日日月月年年年年");
            } else if ("230".equals(code)) {
                // The server names one phone in mobileNumber, so it becomes the only device, with
                // the fixed ID "1".
                List<HKAuthDeviceInfo> infoList = new ArrayList();
                HKAuthDeviceInfo info = new HKAuthDeviceInfo();
                info.mDeviceId = "1";
                info.mDeviceName = loginData.mobileNumber;
                infoList.add(info);
                authInfo.setAuthDeviceList(infoList);
                authInfo.setAuthType(5000);
                authInfo = generateTitleContentForSinglePhone(authInfo, loginData);
            } else if ("231".equals(code)) {
                authInfo.setAuthType(5001);
                authInfo.setAuthTitleInfo("双重认证验证码验证");
                authInfo.setAuthContentInfo("请选择一个登记流动电话号码接收双重认证验证码");
            } else if (!"240".equals(code)) {
                if ("250".equals(code)) {
                    authInfo.setAuthType(5003);
                    authInfo.setAuthTitleInfo("等待确认登入要求");
                    authInfo.setAuthContentInfo("登入要求通知已发送至阁下的装置，请透过装置内的保安编码器应用程式进行确认");
                } else if ("251".equals(code)) {
                    authInfo.setAuthType(5004);
                    authInfo.setAuthTitleInfo("保安编码器验证");
                    authInfo.setAuthContentInfo("请选择流动装置接收登入要求通知");
                }
            }
            loginData.twoFactorAuthInfo = authInfo;
        }
        return loginData;
    }

    /**
     * The prompt says the code was sent by SMS to the number from getSelectedDeviceNumber and asks
     * for it, followed by addInfo on its own line when the server sent one; without addInfo the
     * text ends in a newline.
     */
    private TwoFactorAuthInfo generateTitleContentForSinglePhone(TwoFactorAuthInfo authInfo, BOCILoginData loginData) {
        authInfo.setAuthTitleInfo("双重认证验证码验证");
        String addInfo = "";
        if (loginData.addInfo != null) {
            addInfo = "" + loginData.addInfo;
        }
        authInfo.setAuthContentInfo("双重认证验证码已透过短讯发送至" + getSelectedDeviceNumber(authInfo) + "，请输入验证码\n" + addInfo);
        return authInfo;
    }

    /**
     * Returns the name of the device whose ID equals the current selection, the last one if
     * several match, otherwise the first device's name; an empty result becomes 您的手机 (your phone).
     * Example: devices 1 and 2 with selection "2" give device 2's name, while selection "9" gives
     * device 1's.
     */
    private String getSelectedDeviceNumber(TwoFactorAuthInfo authInfo) {
        String selectedDeviceNumber = null;
        if (authInfo == null || authInfo.getAuthDeviceList().size() <= 0) {
            selectedDeviceNumber = "";
        } else {
            String selectedDeviceId = authInfo.getCurrentSelectedDevice();
            selectedDeviceNumber = "";
            boolean isFindSelectedDevice = false;
            for (HKAuthDeviceInfo deviceInfo : authInfo.getAuthDeviceList()) {
                if (deviceInfo != null && deviceInfo.mDeviceId != null && deviceInfo.mDeviceId.equals(selectedDeviceId)) {
                    selectedDeviceNumber = deviceInfo.mDeviceName;
                    isFindSelectedDevice = true;
                }
            }
            if (!isFindSelectedDevice) {
                selectedDeviceNumber = ((HKAuthDeviceInfo) authInfo.getAuthDeviceList().get(0)).mDeviceName;
            }
        }
        if ("".equals(selectedDeviceNumber)) {
            return "您的手机";
        }
        return selectedDeviceNumber;
    }

    /**
     * Listeners are registered on the idle monitor, not on the request center.
     */
    public void addPlugEventListener(PlugEventListener listener) {
        this.mIdleMonitor.addEventListener(listener);
        QLog.de(TAG, "调用addPlugEventListener");
    }

    public void removePlugEventListener(PlugEventListener listener) {
        this.mIdleMonitor.removeEventListener(listener);
        QLog.de(TAG, "调用removePlugEventListener");
    }

    /**
     * Turns a middleware command code into the request-center task types to cancel: 3 cancels both
     * the balance (11) and holdings (13) requests of an account review, 4 and 5 share the review
     * type 3, and 18 also maps to 13. Commands 10 and 16 complete at once and have no case;
     * unknown codes do nothing.
     */
    public void cancelExec(int cmd) {
        switch (cmd) {
            case 1:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(1);
                return;
            case 2:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(2);
                return;
            case 3:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(11);
                BOCIRequestCallCenter.getInstance().cancelRequestByType(13);
                return;
            case 4:
            case 5:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(3);
                return;
            case 6:
            case 7:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(4);
                return;
            case 8:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(7);
                return;
            case 11:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(15);
                return;
            case 12:
            case 13:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(8);
                return;
            case 14:
            case 15:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(9);
                return;
            case 17:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(14);
                return;
            case 18:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(13);
                return;
            case 19:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(10);
                return;
            // 10000 is the only command mapped to task type 100; no exec method here reports that
            // command.
            case 10000:
                BOCIRequestCallCenter.getInstance().cancelRequestByType(100);
                return;
            default:
                return;
        }
    }

    /**
     * Unlike formatPrice, a null or blank value becomes "0.000" and the currency is always
     * appended after a blank; a leading dot gets a zero, so ".5" with HKD gives "0.5 HKD".
     */
    private String formatPriceOfAccountReview(String price, String currentName) {
        String fPrice = price == null ? null : price.trim();
        if (fPrice == null || fPrice.length() == 0) {
            fPrice = "0.000";
        }
        fPrice = fPrice + " " + currentName;
        if (fPrice.startsWith(".")) {
            return "0" + fPrice;
        }
        return fPrice;
    }

    /**
     * Adds a blank between value and currency, so "12.3" with HKD shows as "12.3 HKD".
     */
    private String formatPriceWithBlank(String price, String currentType) {
        return formatPrice(price, currentType, true);
    }

    /**
     * Returns the input unchanged when price or currency is null or empty, and passes "--"
     * through. A leading dot gets a zero. Values that start with "0" and parse within 1e-6 of zero
     * come back without currency, so "0.000" stays "0.000" while "0.25" becomes "0.25 HKD"; text
     * that starts with 0 but does not parse still gets the currency. isAddBlank chooses between
     * "12.3 HKD" and "12.3HKD".
     */
    private String formatPrice(String price, String currentType, boolean isAddBlank) {
        if (!(price == null || price.length() == 0 || currentType == null || currentType.length() == 0)) {
            String fPrice = price.trim();
            if (fPrice.equals("--")) {
                return fPrice;
            }
            if (fPrice.startsWith(".")) {
                fPrice = "0" + fPrice;
            }
            if (fPrice.startsWith(".") || fPrice.startsWith("0")) {
                try {
                    if (Double.valueOf(fPrice).doubleValue() >= -1.0E-6d && Double.valueOf(fPrice).doubleValue() <= 1.0E-6d) {
                        return fPrice;
                    }
                } catch (NumberFormatException e) {
                }
            }
            if (isAddBlank) {
                return fPrice + " " + currentType;
            }
            return fPrice + currentType;
        }
        return price;
    }

    /**
     * Adds a blank before the unit, so "800" shows as "800 股".
     */
    private String formatQuantityWithBlank(String quantity) {
        return formatQuantity(quantity, true);
    }

    /**
     * Null or empty input comes back as given, and "--" and "0" come back trimmed with no unit.
     * Anything else is parsed and truncated, "1500.75" giving "1500 股" or "1500股", and "0.00"
     * gives "0 股" since only the exact text "0" is skipped. A non-numeric value throws
     * NumberFormatException, which the mapping callbacks' catch blocks report as -100.
     */
    private String formatQuantity(String quantity, boolean isAddBlank) {
        if (!(quantity == null || quantity.length() == 0)) {
            String fQuantity = quantity.trim();
            if (!fQuantity.equals("--") && !fQuantity.equals("0")) {
                String tmpStr = String.valueOf(Double.valueOf(fQuantity).intValue());
                if (isAddBlank) {
                    return tmpStr + " 股";
                }
                return tmpStr + "股";
            }
            return fQuantity;
        }
        return quantity;
    }

    /**
     * Looks the name up in the local database under the code prefixed with "hk", with "--" as the
     * default; a null code gives an empty string without a lookup.
     */
    private String getStockName(String stockCode) {
        if (stockCode == null) {
            return "";
        }
        return SmartDBDataQuery.queryStockNameInDB("hk" + stockCode, FSTOCKNAME_DEFAULT_VALUE);
    }
}
