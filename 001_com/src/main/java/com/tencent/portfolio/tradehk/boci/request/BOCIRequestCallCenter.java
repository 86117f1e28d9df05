/*
 * Sends every call to the BOCI trading web API through one shared instance. Each public method
 * checks its inputs, claims a per-kind callback slot, builds a form POST tagged with a numeric
 * reqHashCode, and starts a dedicated request object on its own HTTP thread. When that request
 * finishes or fails, onRequestComplete or onReqeustFailed switches on the same reqHashCode. It
 * stops the worker thread, drops the request object, and passes the connection code, request code
 * and result to the stored callback, then frees the slot. cancelRequestByType frees slots early
 * using the same codes, with 100 meaning all. The useLiveServer flag picks which of two base
 * addresses every URL and the logout cookie clearing use.
 */
package com.tencent.portfolio.tradehk.boci.request;

import android.os.Build;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPCookieManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.trade.two.factor.HKAuthDeviceInfo;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Acts as the single TPAsyncRequest callback for every request it starts (except the first login
 * stage and the callback-taking logout overload). It routes each result back to the caller by the
 * reqHashCode stamped on the request.
 */
public class BOCIRequestCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Created lazily by getInstance and kept for the life of the process, so the busy slots and
     * request fields below are shared by all callers.
     */
    private static BOCIRequestCallCenter instance;
    /**
     * Each request field holds the object for the call of that kind currently in flight. It is set
     * when the call starts and reset to null on completion, failure or cancel, so a later start of
     * the same kind replaces it.
     */
    private BOCILoginRequest loginRequest;
    private BOCILogoutRequest logoutRequest;
    private BOCIHKOrderDataRequest reviewOrderRequest;
    private BOCIHKOrderDataRequest sendOrderRequest;
    private BOCIGetOrderStatusRequest orderStatusRequest;
    private BOCIGetOrderDetailRequest orderDetailRequest;
    private BOCIGetTradeHistoryRequest tradeHistoryRequest;
    /**
     * Shared by reviewAmendOrder, sendAmendOrder and cancelOrder, which use reqHashCode 8, 9 and
     * 10 and are dispatched by one combined case.
     */
    private BOCIOperOrderRequest operOrderRequest;
    private BOCIGetBalanceRequest balanceRequest;
    private BOCIGetHoldingRequest holdingRequest;
    private BOCITwoTactorAuthRequest twoFactorAuthRequest;
    private BOCISendVerifyRequest sendVerifyRequest;

    //每个接口都有对应的callback,不能同时请求同一个接口
    private IBOCIGetDataCallBack loginCallback;
    /**
     * A slot counts as busy while its callback is non-null. The start method sets it before
     * sending, and the result handlers clear it only after invoking it.
     */
    private IBOCIGetDataCallBack logoutCallback;
    private IBOCIGetDataCallBack reviewOrderCallback;
    private IBOCIGetDataCallBack sendOrderCallback;
    private IBOCIGetDataCallBack orderStatusCallback;
    private IBOCIGetDataCallBack orderDetailCallback;
    private IBOCIGetDataCallBack tradeHistoryCallback;
    /**
     * One slot for amend review, amend send and cancel, so while any of the three is pending the
     * other two are refused as well.
     */
    private IBOCIGetDataCallBack operOrderCallback;
    private IBOCIGetDataCallBack balanceCallback;
    private IBOCIGetDataCallBack holdingCallback;
    private IBOCIGetDataCallBack twoFactorCallback;
    private IBOCIGetDataCallBack sendVerifyCallback;
    //中行是否使用正式环境服务器
    private boolean useLiveServer = true;
    /**
     * Private so that instances come only from getInstance. Every request field starts empty,
     * which the cancel paths rely on when they test for null before cancelling.
     */
    private BOCIRequestCallCenter() {
        this.loginRequest = null;
        this.logoutRequest = null;
        this.reviewOrderRequest = null;
        this.sendOrderRequest = null;
        this.orderStatusRequest = null;
        this.orderDetailRequest = null;
        this.operOrderRequest = null;
        this.tradeHistoryRequest = null;
        this.balanceRequest = null;
        this.holdingRequest = null;
        this.twoFactorAuthRequest = null;
        this.sendVerifyRequest = null;
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     * There is no locking, so the first call is expected from a single thread.
     */
    public static BOCIRequestCallCenter getInstance() {
        if (instance == null)
            instance = new BOCIRequestCallCenter();
        return instance;
    }

    /**
     * Returns false without sending when the username or password is null or empty, or when a
     * login is already pending. Otherwise it returns true at once, and the outcome arrives later
     * through the callback with reqID 1.
     */
    public boolean login(String username, String pwd, IBOCIGetDataCallBack callback) {
        if (username == null || username.length() == 0
                || pwd == null || pwd.length() == 0)
            return false;
        // The slot is claimed before any network work, so a second login issued before the first
        // result arrives is turned away here.
        if (this.loginCallback != null)
            return false;
        // 开辟登陆回调
        this.loginCallback = callback;
        // The path is appended to whichever base address useLiveServer selects. The same pattern
        // is repeated in every request method below.
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/login.xml";
        QLog.de("HKTrade", "中银登录接口访问的地址为:" + strRequestUrl);
        final TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();
        postPair.put("login", username);
        postPair.put("password", pwd);
        postPair.put("channel", "TC_AN");
        postPair.put("version", PConfigurationCore.sAppVersion);
        postPair.put("os", Build.VERSION.RELEASE);
        // Posts the first non-loopback IPv4 address found on the device, or an empty string if
        // none is found or the interface lookup throws.
        postPair.put("ip", this.getLocalIpAddress());
        postPair.put("model", JarEnv.sDeviceName);

        // Calls getLocalIpAddress a second time, so the logged address comes from a fresh lookup
        // rather than the value already put into postPair.
        QLog.de("HKTrade", "得到的ip地址为:" + getLocalIpAddress());

        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        // Tag 1 is what onRequestComplete, onReqeustFailed and cancelRequestByType use to
        // recognise the login.
        requestStruct.reqHashCode = 1;
        // 创建请求
        BOCIRequestCallCenter callCenter = this;
        // Login runs in two stages. This first request reports to an anonymous callback instead of
        // this center. Whether it succeeds or fails, that callback replaces loginRequest with a
        // second request bound to this center and sends the same requestStruct again. Only the
        // second stage's result reaches case 1 of the dispatch and the caller's loginCallback.
        this.loginRequest = new BOCILoginRequest(new TPAsyncRequest.TPAsyncRequestCallback() {
            @Override
            public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct struct) {
                // Built inside the callback because the center is not the listener of the first
                // request. The captured callCenter reference is what makes case 1 run for this
                // second request.
                loginRequest = new BOCILoginRequest(callCenter);
                loginRequest.startHttpThread("BOCILoginRequest-2");
                loginRequest.doRequest(requestStruct);
            }

            @Override
            public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct struct) {
                loginRequest = new BOCILoginRequest(callCenter);
                loginRequest.startHttpThread("BOCILoginRequest-2");
                loginRequest.doRequest(requestStruct);
            }
        });
        // The first stage runs on a thread named "-1" and the second on one named "-2", which
        // tells them apart in thread listings.
        this.loginRequest.startHttpThread("BOCILoginRequest-1");
        this.loginRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Logs out through the shared slot. Only this overload leads to onRequestComplete case 2,
     * which clears the session cookies for the selected host before invoking the callback.
     */
    public boolean logout(IBOCIGetDataCallBack callback) {
        if (this.logoutCallback != null)
            return false;
        this.logoutCallback = callback;
        // No form fields are posted; the request carries only the URL and reqHashCode 2.
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/logout.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = strRequestUrl;
        requestStruct.reqHashCode = 2;
        this.logoutRequest = new BOCILogoutRequest(this);
        this.logoutRequest.startHttpThread("BOCILogoutRequest");
        this.logoutRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Passes the caller's TPAsyncRequestCallback straight to the request instead of this center.
     * It skips the busy check and leaves logoutCallback untouched, and the cookie clearing in
     * onRequestComplete case 2 is not reached through this path.
     */
    public boolean logout(TPAsyncRequest.TPAsyncRequestCallback callback) {
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/logout.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = strRequestUrl;
        requestStruct.reqHashCode = 2;
        // Replaces logoutRequest unconditionally, so if a slot-based logout is still pending, its
        // request object is no longer referenced by this field.
        this.logoutRequest = new BOCILogoutRequest(callback);
        this.logoutRequest.startHttpThread("BOCILogoutRequest");
        this.logoutRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Previews a Hong Kong order before it is placed. Any null argument or a busy review slot
     * makes it return false without sending. Arguments go to the server unchanged under the field
     * names shown, with radioButton posted as "radiobutton".
     */
    public boolean reviewHKOrder(String symbol, String qty, String select2, String price2, String radioButton, String orderType, IBOCIGetDataCallBack callback) {
        if (select2 == null || symbol == null || qty == null || price2 == null || radioButton == null || orderType == null)
            return false;
        // Only the review slot is checked here; a pending sendHKOrder uses its own slot and does
        // not block a review.
        if (this.reviewOrderCallback != null)
            return false;
        this.reviewOrderCallback = callback;

        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/reviewhkorder.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();
        postPair.put("symbol", symbol);
        postPair.put("qty", qty);
        postPair.put("select2", select2);
        postPair.put("price2", price2);
        postPair.put("radiobutton", radioButton);
        postPair.put("orderType", orderType);
        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        requestStruct.reqHashCode = 3;
        this.reviewOrderRequest = new BOCIHKOrderDataRequest(this);
        // Paging fields on the order-data request are set before doRequest, so they are in place
        // when the request runs. Review and send each take their own page-size constant from
        // BOCIRequestConstant.
        this.reviewOrderRequest.pageIndex = BOCIRequestConstant.orderPageIndex;
        this.reviewOrderRequest.pageSize = BOCIRequestConstant.reviewOrderPageSize;
        this.reviewOrderRequest.startHttpThread("BOCIReviewHKOrderRequest");
        this.reviewOrderRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Places the order. It posts the arguments under different field names than the review:
     * selectAccountId as "name", authId as "acctid", price2 as "price" and radioButton as
     * "buyorsell". The result comes back through the callback with reqID 4.
     */
    public boolean sendHKOrder(String selectAccountId, String symbol, String qty, String authId, String price2, String radioButton, String orderType, IBOCIGetDataCallBack callback) {
        if (authId == null || selectAccountId == null || symbol == null || qty == null || price2 == null
                || orderType == null)
            return false;

        if (this.sendOrderCallback != null)
            return false;
        this.sendOrderCallback = callback;

        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/sendhkorder.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();

        // The field names here are the ones the send endpoint receives; the parameter names do not
        // match them one to one, so keep this mapping when changing the signature.
        postPair.put("name", selectAccountId);
        postPair.put("symbol", symbol);
        postPair.put("qty", qty);
        postPair.put("acctid", authId);
        postPair.put("price", price2);
        postPair.put("buyorsell", radioButton);
        postPair.put("orderType", orderType);
        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        requestStruct.reqHashCode = 4;
        this.sendOrderRequest = new BOCIHKOrderDataRequest(this);
        this.sendOrderRequest.pageIndex = BOCIRequestConstant.orderPageIndex;
        this.sendOrderRequest.pageSize = BOCIRequestConstant.sendOrderPageSize;
        this.sendOrderRequest.startHttpThread("BOCISendHKOrderRequest");
        this.sendOrderRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Queries status for one order. The id is posted as "select2", and the result returns with
     * reqID 7. A null id or a busy status slot returns false.
     */
    public boolean getOrderStatus(String orderspltId, IBOCIGetDataCallBack callback) {
        if (orderspltId == null)
            return false;
        if (this.orderStatusCallback != null)
            return false;
        this.orderStatusCallback = callback;
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/getstatus.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();
        postPair.put("select2", orderspltId);
        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        // Tags 5 and 6 are not assigned by any method here; status uses 7 and each later kind has
        // its own number.
        requestStruct.reqHashCode = 7;
        this.orderStatusRequest = new BOCIGetOrderStatusRequest(this);
        this.orderStatusRequest.startHttpThread("BOCIGetOrderStatus");
        this.orderStatusRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Fetches detail for one order. The caller's string is posted unchanged as "str", and the
     * result comes back with reqID 14.
     */
    public boolean getOrderDetail(String orderStr, IBOCIGetDataCallBack callback) {
        if (orderStr == null)
            return false;
        if (this.orderDetailCallback != null)
            return false;
        this.orderDetailCallback = callback;
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/getdetails.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();
        postPair.put("str", orderStr);
        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        // Detail uses 14 and trade history uses 15, and the dispatch and cancel switches use the
        // same numbers. A new request kind needs a new number added in all three places.
        requestStruct.reqHashCode = 14;
        this.orderDetailRequest = new BOCIGetOrderDetailRequest(this);
        this.orderDetailRequest.startHttpThread("BOCIGetOrderDetail");
        this.orderDetailRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Fetches trade history. All four arguments must be non-null; pageStr is passed through as the
     * "page" field, so paging is chosen by the caller. The result comes back with reqID 15.
     */
    public boolean getTradeHistory(String selectAccountId, String action, String filter, String pageStr, IBOCIGetDataCallBack callback) {
        if (selectAccountId == null || action == null || filter == null || pageStr == null)
            return false;
        if (this.tradeHistoryCallback != null)
            return false;
        this.tradeHistoryCallback = callback;
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/getdetailhistory.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();
        // The account id is posted as "selectAcct", the same field name the balance and holding
        // queries use.
        postPair.put("selectAcct", selectAccountId);
        postPair.put("select", action);
        postPair.put("FilterStr", filter);
        postPair.put("page", pageStr);
        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        requestStruct.reqHashCode = 15;
        this.tradeHistoryRequest = new BOCIGetTradeHistoryRequest(this);
        this.tradeHistoryRequest.startHttpThread("BOCIGetTradeHistory");
        this.tradeHistoryRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Previews an amendment to an existing order. Only orderId is checked for null before the
     * shared amend/cancel slot is claimed. The new quantity and price are posted unchanged, and
     * the result comes back with reqID 8.
     */
    public boolean reviewAmendOrder(String newQnty, String newPrice, String orderId, IBOCIGetDataCallBack callback) {
        if (orderId == null)
            return false;
        // This is the shared slot: while a review-amend, send-amend or cancel is pending, this
        // call returns false.
        if (this.operOrderCallback != null)
            return false;
        this.operOrderCallback = callback;
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/reviewamendhkorder.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();
        // The posting order has no meaning: Hashtable does not keep insertion order, so the field
        // order on the wire is not fixed by these lines.
        postPair.put("newQnty", newQnty);
        postPair.put("newPrice", newPrice);
        postPair.put("orderId", orderId);
        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        requestStruct.reqHashCode = 8;
        this.operOrderRequest = new BOCIOperOrderRequest(this);
        this.operOrderRequest.startHttpThread("BOCIReviewAmendOrder");
        this.operOrderRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Submits the amendment. It posts the same three fields as the preview plus orderType to the
     * send-amend endpoint, and reports through the shared slot with reqID 9.
     */
    public boolean sendAmendOrder(String newQnty, String newPrice, String orderId, String orderType, IBOCIGetDataCallBack callback) {
        if (orderId == null)
            return false;
        if (this.operOrderCallback != null)
            return false;
        this.operOrderCallback = callback;
        // The endpoint differs from reviewAmendOrder, while the request class, slot and dispatch
        // case stay the same; only reqHashCode tells the caller which step answered.
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/sendamendhkorder.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();
        postPair.put("newQnty", newQnty);
        postPair.put("newPrice", newPrice);
        postPair.put("orderId", orderId);
        postPair.put("orderType", orderType);
        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        requestStruct.reqHashCode = 9;
        this.operOrderRequest = new BOCIOperOrderRequest(this);
        this.operOrderRequest.startHttpThread("BOCISendAmendOrder");
        this.operOrderRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Cancels an order by id through the shared amend/cancel slot. It posts only "orderId" and
     * reports with reqID 10.
     */
    public boolean cancelOrder(String orderId, IBOCIGetDataCallBack callback) {
        if (orderId == null)
            return false;
        if (this.operOrderCallback != null)
            return false;
        this.operOrderCallback = callback;
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/cancelorder.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();
        postPair.put("orderId", orderId);
        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        requestStruct.reqHashCode = 10;
        this.operOrderRequest = new BOCIOperOrderRequest(this);
        this.operOrderRequest.startHttpThread("BOCICancelOrder");
        this.operOrderRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Reads the account balance. authId is posted as "selectAcct" and selectCurrent as
     * "selectCurrency", and the result returns with reqID 11. Either argument being null, or a
     * pending balance query, returns false.
     */
    public boolean getBalance(String authId, String selectCurrent, IBOCIGetDataCallBack callback) {
        if (authId == null || selectCurrent == null)
            return false;
        if (this.balanceCallback != null)
            return false;
        this.balanceCallback = callback;
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/getbalance.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();
        // The two argument names differ from the field names sent: authId becomes the account
        // field, and selectCurrent becomes the currency field.
        postPair.put("selectAcct", authId);
        postPair.put("selectCurrency", selectCurrent);
        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        requestStruct.reqHashCode = 11;
        this.balanceRequest = new BOCIGetBalanceRequest(this);
        this.balanceRequest.startHttpThread("BOCIGetBalance");
        this.balanceRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Reads holdings for the account given as authId, posted as "selectAcct". The result returns
     * with reqID 13, and tag 12 is not assigned here.
     */
    public boolean getHolding(String authId, IBOCIGetDataCallBack callback) {
        if (authId == null)
            return false;
        if (this.holdingCallback != null)
            return false;
        this.holdingCallback = callback;
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/getholding.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();
        postPair.put("selectAcct", authId);
        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        requestStruct.reqHashCode = 13;
        this.holdingRequest = new BOCIGetHoldingRequest(this);
        this.holdingRequest.startHttpThread("BOCIGetHolding");
        this.holdingRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Submits a two-factor step. The user name is posted as "token", and the code is derived from
     * the auth type in twoFactorAuthInfo. The only precondition checked is the free slot, so the
     * arguments are used as given. The result comes back with reqID 17.
     */
    public boolean twoFactorAuthenticate(String userName, TwoFactorAuthInfo twoFactorAuthInfo,
                                         IBOCIGetDataCallBack callback) {
        if (this.twoFactorCallback != null) {
            return false;
        }

        this.twoFactorCallback = callback;

        // getAuthCode maps 5000–5004 to server codes; for example authType 5004 yields "251". Any
        // other type yields an empty string, which is still posted.
        String codeStr = getAuthCode(twoFactorAuthInfo);
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi"
                : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/userAuth.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();
        postPair.put("token", userName);
        postPair.put("code", codeStr);

        QLog.de("HKTrade", "传递的code为:" + codeStr);

        // Only code "251", which comes from authType 5004, adds the pushDevice field. For every
        // other code the request carries just token and code.
        if ("251".equals(codeStr)) {
            String pushDevice = getPushDeviceId(twoFactorAuthInfo);
            postPair.put("pushDevice", pushDevice);
            QLog.de("HKTrade", "传递的pushDevice为:" + pushDevice);
        } else {
            QLog.de("HKTrade", "不传递pushDevice");
        }
        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        requestStruct.reqHashCode = 17;
        // The class name is spelled this way in its declaration; keep it as is when referring to
        // it.
        this.twoFactorAuthRequest = new BOCITwoTactorAuthRequest(this);
        this.twoFactorAuthRequest.startHttpThread("BOCITwoAuthenticateRequest");
        this.twoFactorAuthRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Asks the server to send a verification code to phoneNum. It returns false for a null or
     * empty number or a busy slot. hkAuthDeviceInfo is not read by this method.
     */
    public boolean sendVerifyCode(String phoneNum, HKAuthDeviceInfo hkAuthDeviceInfo,
                                  IBOCIGetDataCallBack callback) {
        if (phoneNum == null || phoneNum.length() == 0) {
            return false;
        }
        if (this.sendVerifyCallback != null) {
            return false;
        }
        this.sendVerifyCallback = callback;

        // Uses the same endpoint as twoFactorAuthenticate. The two are kept apart on the client by
        // their slots and by reqHashCode 18 versus 17.
        String strRequestUrl = (useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi") + "/userAuth.xml";
        // 创建请求
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postPair = new Hashtable<>();
        postPair.put("mobile_num", phoneNum);
        // The fixed code "231" is the same value getAuthCode returns for authType 5001.
        postPair.put("code", "231");

        requestStruct.url = strRequestUrl;
        requestStruct.postNamePair = postPair;
        requestStruct.reqHashCode = 18;
        this.sendVerifyRequest = new BOCISendVerifyRequest(this);
        this.sendVerifyRequest.startHttpThread("BOCISendVerifyRequest");
        this.sendVerifyRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * Success dispatch. For each known reqHashCode it stops and drops that kind's request, then
     * invokes and clears its callback. Codes with no case are ignored. Success and failure both
     * arrive at the caller as onBOCIGetDataCompleted, so callers tell them apart by connectionCode
     * and requestCode.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        // The switch trusts that the field for this code is non-null. The start methods set it
        // before doRequest, and only this handler, the failure handler and cancelRequestByType
        // reset it.
        switch (requestStruct.reqHashCode) {
            case 1: // 登陆请求请求回调
            {
                // The worker thread is stopped and the field cleared before the callback runs. A
                // new request of this kind started from the callback therefore gets a fresh field
                // instead of the finished one.
                this.loginRequest.stop_working_thread();
                this.loginRequest = null;
                // Because the callback field is cleared only after the call returns, a same-kind
                // request started from inside the callback is refused by its busy check.
                if (this.loginCallback != null) {
                    this.loginCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.loginCallback = null;
                }
                break;
            }
            case 2: // 退出登陆请求回调
            {
                // Clears cookies for the selected host only on a successful logout.
                // onReqeustFailed case 2 has no such step, so cookies survive a failed logout.
                TPCookieManager.clearCookieByHost((useLiveServer ? "https://trade.bocionline.com/OnlineTrade/webapi" : "https://uattrade.bocionline.com/OnlineTrade/webapi"));
                this.logoutRequest.stop_working_thread();
                this.logoutRequest = null;
                if (this.logoutCallback != null) {
                    this.logoutCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.logoutCallback = null;
                }
                break;
            }
            case 3: //股票下单预览回调
            {
                this.reviewOrderRequest.stop_working_thread();
                this.reviewOrderRequest = null;
                if (this.reviewOrderCallback != null) {
                    this.reviewOrderCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.reviewOrderCallback = null;
                }
                break;
            }
            case 4: //股票下单回调
            {
                this.sendOrderRequest.stop_working_thread();
                this.sendOrderRequest = null;
                if (this.sendOrderCallback != null) {
                    this.sendOrderCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.sendOrderCallback = null;
                }
                break;
            }
            case 7: //获取订单状态回调
            {
                this.orderStatusRequest.stop_working_thread();
                this.orderStatusRequest = null;
                if (this.orderStatusCallback != null) {
                    this.orderStatusCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.orderStatusCallback = null;
                }
                break;
            }
            // The three amend/cancel tags share one request field and one callback, so one block
            // serves them. The caller receives the actual tag as reqID.
            case 8: //股票预览改单回调
            case 9: //股票改单回调
            case 10: //股票撤单回调
            {
                this.operOrderRequest.stop_working_thread();
                this.operOrderRequest = null;
                if (this.operOrderCallback != null) {
                    this.operOrderCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.operOrderCallback = null;
                }
                break;
            }
            case 11: //获取余额回调
            {
                this.balanceRequest.stop_working_thread();
                this.balanceRequest = null;
                if (this.balanceCallback != null) {
                    this.balanceCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.balanceCallback = null;
                }
                break;
            }
            case 13: //获取持仓回调
            {
                this.holdingRequest.stop_working_thread();
                this.holdingRequest = null;
                if (this.holdingCallback != null) {
                    this.holdingCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.holdingCallback = null;
                }
                break;
            }
            case 14: //获取订单详情的回调
            {
                this.orderDetailRequest.stop_working_thread();
                this.orderDetailRequest = null;
                if (this.orderDetailCallback != null) {
                    this.orderDetailCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.orderDetailCallback = null;
                }
                break;
            }
            case 15: //获取交易历史的回调
            {
                this.tradeHistoryRequest.stop_working_thread();
                this.tradeHistoryRequest = null;
                if (this.tradeHistoryCallback != null) {
                    this.tradeHistoryCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.tradeHistoryCallback = null;
                }
                break;
            }
            case 17: {
                this.twoFactorAuthRequest.stop_working_thread();
                this.twoFactorAuthRequest = null;
                if (this.twoFactorCallback != null) {
                    this.twoFactorCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode,
                            requestStruct.requestCode, requestStruct.reqResultObj);
                    this.twoFactorCallback = null;
                }
                break;
            }
            case 18: {
                this.sendVerifyRequest.stop_working_thread();
                this.sendVerifyRequest = null;
                if (this.sendVerifyCallback != null) {
                    this.sendVerifyCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode,
                            requestStruct.requestCode, requestStruct.reqResultObj);
                    this.sendVerifyCallback = null;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Mirrors onRequestComplete case for case, except that logout does not clear cookies. The
     * failure is reported through the same onBOCIGetDataCompleted method with whatever codes and
     * result the struct carries.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        switch (requestStruct.reqHashCode) {
            case 1: // 登陆请求请求回调
            {
                this.loginRequest.stop_working_thread();
                this.loginRequest = null;
                if (this.loginCallback != null) {
                    this.loginCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.loginCallback = null;
                }
                break;
            }
            case 2: // 退出登陆请求回调
            {
                // Unlike the success path, there is no TPCookieManager call here.
                this.logoutRequest.stop_working_thread();
                this.logoutRequest = null;
                if (this.logoutCallback != null) {
                    this.logoutCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.logoutCallback = null;
                }
                break;
            }
            case 3: //股票下单预览回调
            {
                this.reviewOrderRequest.stop_working_thread();
                this.reviewOrderRequest = null;
                if (this.reviewOrderCallback != null) {
                    this.reviewOrderCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.reviewOrderCallback = null;
                }
                break;
            }
            case 4: //股票下单回调
            {
                this.sendOrderRequest.stop_working_thread();
                this.sendOrderRequest = null;
                if (this.sendOrderCallback != null) {
                    this.sendOrderCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.sendOrderCallback = null;
                }
                break;
            }
            case 7: //获取订单状态回调
            {
                this.orderStatusRequest.stop_working_thread();
                this.orderStatusRequest = null;
                if (this.orderStatusCallback != null) {
                    this.orderStatusCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.orderStatusCallback = null;
                }
                break;
            }
            case 8: //股票预览改单回调
            case 9: //股票改单回调
            case 10: //股票撤单回调
            {
                this.operOrderRequest.stop_working_thread();
                this.operOrderRequest = null;
                if (this.operOrderCallback != null) {
                    this.operOrderCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.operOrderCallback = null;
                }
                break;
            }
            case 11: //获取余额回调
            {
                this.balanceRequest.stop_working_thread();
                this.balanceRequest = null;
                if (this.balanceCallback != null) {
                    this.balanceCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.balanceCallback = null;
                }
                break;
            }
            case 13: //获取持仓回调
            {
                this.holdingRequest.stop_working_thread();
                this.holdingRequest = null;
                if (this.holdingCallback != null) {
                    this.holdingCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.holdingCallback = null;
                }
                break;
            }
            case 14: //获取订单详情的回调
            {
                this.orderDetailRequest.stop_working_thread();
                this.orderDetailRequest = null;
                if (this.orderDetailCallback != null) {
                    this.orderDetailCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.orderDetailCallback = null;
                }
                break;
            }
            case 15: //获取交易历史的回调
            {
                this.tradeHistoryRequest.stop_working_thread();
                this.tradeHistoryRequest = null;
                if (this.tradeHistoryCallback != null) {
                    this.tradeHistoryCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    this.tradeHistoryCallback = null;
                }
                break;
            }
            case 17: {
                this.twoFactorAuthRequest.stop_working_thread();
                this.twoFactorAuthRequest = null;
                if (this.twoFactorCallback != null) {
                    this.twoFactorCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode,
                            requestStruct.requestCode, requestStruct.reqResultObj);
                    this.twoFactorCallback = null;
                }
                break;
            }
            case 18: {
                this.sendVerifyRequest.stop_working_thread();
                this.sendVerifyRequest = null;
                if (this.sendVerifyCallback != null) {
                    this.sendVerifyCallback.onBOCIGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode,
                            requestStruct.requestCode, requestStruct.reqResultObj);
                    this.sendVerifyCallback = null;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Takes the same numbers as reqHashCode. For a known type, it cancels any live request of that
     * kind and clears the callback even when no request exists, so the caller gets no later
     * result. The type 100 clears every kind, and unknown numbers do nothing.
     */
    public void cancelRequestByType(int requestType) {
        switch (requestType) {
            // 登陆请求取消
            case 1: {
                if (this.loginRequest != null) {
                    this.loginRequest.cancelRequest();
                    this.loginRequest = null;
                }
                // Clearing the callback frees the slot right away, so the next login call is
                // accepted even if the cancelled request still reports later.
                this.loginCallback = null;
                break;
            }
            // 退出登陆请求取消
            case 2: {
                if (this.logoutRequest != null) {
                    this.logoutRequest.cancelRequest();
                    this.logoutRequest = null;
                }
                logoutCallback = null;
                break;
            }
            // 股票下单预览取消
            case 3: {
                if (this.reviewOrderRequest != null) {
                    this.reviewOrderRequest.cancelRequest();
                    this.reviewOrderRequest = null;
                }
                reviewOrderCallback = null;
                break;
            }
            // 股票下单取消
            case 4: {
                if (this.sendOrderRequest != null) {
                    this.sendOrderRequest.cancelRequest();
                    this.sendOrderRequest = null;
                }
                sendOrderCallback = null;
                break;
            }
            // 获取订单状态取消
            case 7: {
                if (this.orderStatusRequest != null) {
                    this.orderStatusRequest.cancelRequest();
                    this.orderStatusRequest = null;
                }
                orderStatusCallback = null;
                break;
            }
            // 获取订单详情取消
            case 14: {
                if (this.orderDetailRequest != null) {
                    this.orderDetailRequest.cancelRequest();
                    this.orderDetailRequest = null;
                }
                orderDetailCallback = null;
                break;
            }
            // 获取交易历史
            case 15: {
                if (this.tradeHistoryRequest != null) {
                    this.tradeHistoryRequest.cancelRequest();
                    this.tradeHistoryRequest = null;
                }
                tradeHistoryCallback = null;
                break;
            }
            // 改单预览取消
            // 改单取消
            // 撤单取消
            case 8:
            case 9:
            case 10: {
                // Any of 8, 9 or 10 cancels the shared amend/cancel request, whichever of the
                // three operations it was.
                if (this.operOrderRequest != null) {
                    this.operOrderRequest.cancelRequest();
                    this.operOrderRequest = null;
                }
                operOrderCallback = null;
                break;
            }
            // 获取余额取消
            case 11: {
                if (this.balanceRequest != null) {
                    this.balanceRequest.cancelRequest();
                    this.balanceRequest = null;
                }
                balanceCallback = null;
                break;
            }
            // 获取持仓取消
            case 13: {
                if (this.holdingRequest != null) {
                    this.holdingRequest.cancelRequest();
                    this.holdingRequest = null;
                }
                holdingCallback = null;
                break;
            }
            // 双因子认证界面取消
            case 17: {
                if (this.twoFactorAuthRequest != null) {
                    this.twoFactorAuthRequest.cancelRequest();
                    this.twoFactorAuthRequest = null;
                }
                twoFactorCallback = null;
                break;
            }
            case 18: {
                if (this.sendVerifyRequest != null) {
                    this.sendVerifyRequest.cancelRequest();
                    this.sendVerifyRequest = null;
                }
                sendVerifyCallback = null;
                break;
            }
            // 所有请求取消
            case 100: {
                // Type 100 repeats each single-kind block in turn, leaving every request field and
                // callback null afterwards.
                if (this.loginRequest != null) {
                    this.loginRequest.cancelRequest();
                    this.loginRequest = null;
                }
                loginCallback = null;
                if (this.logoutRequest != null) {
                    this.logoutRequest.cancelRequest();
                    this.logoutRequest = null;
                }
                logoutCallback = null;
                if (this.reviewOrderRequest != null) {
                    this.reviewOrderRequest.cancelRequest();
                    this.reviewOrderRequest = null;
                }
                reviewOrderCallback = null;
                if (this.sendOrderRequest != null) {
                    this.sendOrderRequest.cancelRequest();
                    this.sendOrderRequest = null;
                }
                sendOrderCallback = null;
                if (this.orderStatusRequest != null) {
                    this.orderStatusRequest.cancelRequest();
                    this.orderStatusRequest = null;
                }
                orderStatusCallback = null;
                if (this.orderDetailRequest != null) {
                    this.orderDetailRequest.cancelRequest();
                    this.orderDetailRequest = null;
                }
                orderDetailCallback = null;
                if (this.tradeHistoryRequest != null) {
                    this.tradeHistoryRequest.cancelRequest();
                    this.tradeHistoryRequest = null;
                }
                tradeHistoryCallback = null;
                // 取消所有的改单
                if (this.operOrderRequest != null) {
                    this.operOrderRequest.cancelRequest();
                    this.operOrderRequest = null;
                }
                operOrderCallback = null;
                // 取消所有的查询余额\持仓
                if (this.balanceRequest != null) {
                    this.balanceRequest.cancelRequest();
                    this.balanceRequest = null;
                }
                balanceCallback = null;
                if (this.holdingRequest != null) {
                    this.holdingRequest.cancelRequest();
                    this.holdingRequest = null;
                }
                holdingCallback = null;
                // 取消双因子认证
                if (this.twoFactorAuthRequest != null) {
                    this.twoFactorAuthRequest.cancelRequest();
                    this.twoFactorAuthRequest = null;
                }
                twoFactorCallback = null;
                // 取消发送验证码
                if (this.sendVerifyRequest != null) {
                    this.sendVerifyRequest.cancelRequest();
                    this.sendVerifyRequest = null;
                }
                sendVerifyCallback = null;
                break;
            }
            // Numbers with no case, such as 5, 6 or 12, leave all state unchanged.
            default:
                break;
        }
    }

    // 认证类型转为中银接口的code
    private String getAuthCode(TwoFactorAuthInfo twoFactorAuthInfo) {
        // Only the five auth types below are recognised; each maps to a fixed three-digit code,
        // and any other value falls through to the empty string.
        int authType = twoFactorAuthInfo.getAuthType();
        if (authType == 5002) {
            return "220";
        } else if (authType == 5001) {
            return "231";
        } else if (authType == 5000) {
            return "230";
        } else if (authType == 5003) {
            return "250";
        } else if (authType == 5004) {
            return "251";
        }
        return "";
    }

    /**
     * Returns the id of the device to push to. It looks for the device whose id equals the current
     * selection and otherwise uses the first device in the list. When the info is null or the list
     * is empty, it returns the id of a newly constructed HKAuthDeviceInfo.
     */
    private String getPushDeviceId(TwoFactorAuthInfo twoFactorAuthInfo) {
        HKAuthDeviceInfo authDeviceInfo = new HKAuthDeviceInfo();
        // Both the null check and the size test guard the get(0) fallback below.
        if (twoFactorAuthInfo != null && twoFactorAuthInfo.getAuthDeviceList().size() > 0) {
            String deviceIdStr = twoFactorAuthInfo.getCurrentSelectedDevice();
            boolean find = false;
            // The loop does not stop at a match, so if two devices share the selected id, the last
            // one wins. Entries that are null or have a null id are skipped.
            for (HKAuthDeviceInfo deviceInfo : twoFactorAuthInfo.getAuthDeviceList()) {
                if (deviceInfo != null && deviceInfo.mDeviceId != null) {
                    // The call is made on the device's id, so a null current selection simply
                    // never matches and leads to the fallback.
                    if (deviceInfo.mDeviceId.equals(deviceIdStr)) {
                        find = true;
                        authDeviceInfo = deviceInfo;
                    }
                }
            }

            // 默认取第一项
            if (!find) {
                // For example, with devices [A, B] and selection "C", nothing matches and A's id
                // is returned.
                authDeviceInfo = twoFactorAuthInfo.getAuthDeviceList().get(0);
            }
        }
        // mDeviceId itself may still be null here if the chosen entry had none.
        return authDeviceInfo.mDeviceId;
    }

    /**
     * Walks the network interfaces in the order the platform lists them and returns the first IPv4
     * address that is not loopback. Any SocketException is printed, and the method then falls back
     * to the empty string.
     */
    private String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // IPv6 and loopback addresses are skipped. On a device with Wi-Fi and mobile
                    // data both up, the result depends on which interface is enumerated first.
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        // An empty string is posted as the "ip" field during login when no address qualifies.
        return "";
    }

    /**
     * Single result method for every request kind. reqID is the reqHashCode of the request that
     * ended, connectionCode and requestCode come from the request struct, and result is its
     * reqResultObj, which may be null on failure.
     */
    public interface IBOCIGetDataCallBack {
        void onBOCIGetDataCompleted(int reqID, int connectionCode, int requestCode, Object result);
    }
}
