/*
 * Builds trading requests and sends them to one JSON-over-HTTP trade endpoint, then routes each
 * reply back to the caller that asked for it. The requests cover login, funds, holdings, history,
 * placing, amending and cancelling orders, today's orders, order detail, the two-factor phone
 * steps and two password checks. Each public query method checks its strings and refuses to start
 * if a callback of the same kind is still registered. It then stores the caller's callback, builds
 * a Hashtable of body fields, serializes it with JSONUtil, tags it with a reqHashCode from 2 to 15
 * and starts a request object whose worker thread performs the call. That request object reports
 * back through onRequestComplete or onReqeustFailed, which switch on the same tag, stop the worker
 * thread, hand the result to the stored callback and clear the slot. cancelRequest clears one
 * slot, or many at once with code 100. All of this state lives in one shared instance, so every
 * caller shares the one-in-flight-per-kind rule.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradehk.gfgh.util.JSONUtil;

import java.util.Hashtable;

/**
 * Every request object this class creates is constructed with this as its listener, so both
 * completion and failure land here. Replies are dispatched by the reqHashCode carried in the
 * struct, not by which request object fired.
 */
public class GFGHRequestCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards. Because of
     * this, every request slot and callback slot below belongs to the whole app rather than to one
     * screen or caller.
     */
    private static GFGHRequestCallCenter instance = null;
    /**
     * Chooses between the plain-HTTP test address and the HTTPS production address in every query
     * method. The constructor sets it false and no method in this class changes it, so the
     * production address is the one these methods use.
     */
    private boolean useTestServer;

    /**
     * One in-flight request object per kind of request. Each is replaced by a fresh object on
     * every dispatch and set back to null once onRequestComplete, onReqeustFailed or cancelRequest
     * has handled it.
     */
    private GFGHSystemLoginRequest systemLoginRequest;
    private GFGHUserLoginRequest userLoginRequest;
    private GFGHGetBalanceInfoRequest balanceInfoRequest;
    private GFGHGetHoldingInfoRequest holdingInfoRequest;
    private GFGHGetHistoryInfoRequest historyInfoRequest;
    private GFGHBuyOrSellOrderRequest buyOrSellOrderRequest;
    private GFGHQueryTodayOrderRequest todayOrderRequest;
    private GFGHQueryOrderDetailRequest orderDetailRequest;
    private GFGHAmendOrderRequest amendOrderRequest;
    private GFGHCancelOrderRequest cancelOrderRequest;
    private GFGHGetPhoneListRequest phoneListRequest;
    private GFGHGetPhoneVerifyCodeRequest phoneVerifyCodeRequest;
    private GFGHPhoneVerifyAuthRequest phoneVerifyAuthRequest;
    private GFGHPasswordcheckRequest passwordCheckRequest;
    private GFGHPasswordValidRequest passwordValidRequest;

    /**
     * One callback slot per kind of request. A non-null value marks that kind as busy: the
     * matching query method returns false until the reply has been delivered or cancelRequest has
     * cleared the slot.
     */
    private IGFGHGetDataCallBack systemLoginCallBack;
    private IGFGHGetDataCallBack userLoginCallBack;
    private IGFGHGetDataCallBack balanceInfoCallBack;
    private IGFGHGetDataCallBack holdingInfoCallBack;
    private IGFGHGetDataCallBack historyInfoCallBack;
    private IGFGHGetDataCallBack buyOrSellOrderCallBack;
    private IGFGHGetDataCallBack todayOrderCallBack;
    private IGFGHGetDataCallBack orderDetailCallBack;
    private IGFGHGetDataCallBack cancelOrderCallBack;
    private IGFGHGetDataCallBack amendOrderCallBack;
    private IGFGHGetDataCallBack phoneListCallBack;
    private IGFGHGetDataCallBack phoneVerifyCodeCallBack;
    private IGFGHGetDataCallBack phoneVerifyAuthCallBack;
    private IGFGHGetDataCallBack passwordCheckCallBack;
    private IGFGHGetDataCallBack passwordValidCallBack;

    /**
     * A single result channel is used for both success and failure. The receiver tells the two
     * apart only by connCode and requestCode, because the same method is called in both cases.
     */
    public interface IGFGHGetDataCallBack {
        /**
         * reqHashCode echoes the tag of the finished request, for example 2 for login or 6 for an
         * order, so one listener object can serve several kinds. reqResultObj is whatever the
         * request object put into the struct, passed on untouched.
         */
        void onGFGHGetDataCompleted(int reqHashCode, int connCode, int requestCode, Object reqResultObj);
    }

    /**
     * Private, so getInstance is the only way to obtain the object. Every slot starts empty, which
     * is exactly the idle state that the busy guards in the query methods test for.
     */
    private GFGHRequestCallCenter() {
        this.useTestServer = false;
        this.systemLoginRequest = null;
        this.userLoginRequest = null;
        this.balanceInfoRequest = null;
        this.holdingInfoRequest = null;
        this.historyInfoRequest = null;
        this.buyOrSellOrderRequest = null;
        this.todayOrderRequest = null;
        this.orderDetailRequest = null;
        this.amendOrderRequest = null;
        this.cancelOrderRequest = null;
        this.phoneListRequest = null;
        this.phoneVerifyCodeRequest = null;
        this.phoneVerifyAuthRequest = null;
        this.passwordCheckRequest = null;
        this.passwordValidRequest = null;

        this.systemLoginCallBack = null;
        this.userLoginCallBack = null;
        this.balanceInfoCallBack = null;
        this.holdingInfoCallBack = null;
        this.historyInfoCallBack = null;
        this.buyOrSellOrderCallBack = null;
        this.todayOrderCallBack = null;
        this.orderDetailCallBack = null;
        this.cancelOrderCallBack = null;
        this.amendOrderCallBack = null;
        this.phoneListCallBack = null;
        this.phoneVerifyCodeCallBack = null;
        this.phoneVerifyAuthCallBack = null;
        this.passwordCheckCallBack = null;
        this.passwordValidCallBack = null;
    }

    /**
     * Creates the shared object on the first call and returns that same object, with all its
     * in-flight state, on every later call.
     */
    public static GFGHRequestCallCenter getInstance() {
        if (instance == null) {
            instance = new GFGHRequestCallCenter();
        }
        return instance;
    }

    /**
     * 用户登录
     *
     * @return 返回本次登录请求是否发送成功
     */
    public boolean login(String accountStr, String passwordStr, String opStation, IGFGHGetDataCallBack callBack) {
        // If account or password is null or empty, nothing is sent and false is returned.
        // opStation is not checked here, but Hashtable rejects null values, so a null opStation
        // throws at its put further down.
        if (accountStr == null || accountStr.length() == 0 ||
                passwordStr == null || passwordStr.length() == 0)
            return false;
        // A registered login callback means an earlier login has not yet reported back, so this
        // call is refused. The caller gets false, and the callback it passed in is never invoked
        // for this attempt.
        if (userLoginCallBack != null)
            return false;

        // The callback is stored before the request is built, so the busy guard is active from
        // this point on. If callBack is null the slot stays empty, and a later login call is
        // accepted even while this one is still running.
        userLoginCallBack = callBack;

        // Every method posts to this same endpoint. The operation is selected by the function_id
        // field in the JSON body, not by the URL.
        String userLoginUrl;
        if (useTestServer)
            userLoginUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else
            userLoginUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade","进行登录请求的URL地址为:" + userLoginUrl);

        // This JSON content type matches the body that JSONUtil.toJsonBytes produces below. Both
        // the header map and the body map are Hashtables, so no key or value in them may be null.
        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        // The branch, entrust-way, input and content fields are fixed values sent verbatim. Only
        // account_content, password and op_station come from the caller.
        postDataHashTable.put( "function_id", "200" );
        postDataHashTable.put( "op_branch_no", "100" );
        postDataHashTable.put( "op_entrust_way", "7" );
        postDataHashTable.put( "branch_no", "100" );
        postDataHashTable.put( "input_content", "6" );
        postDataHashTable.put( "content_type", "1" );
        postDataHashTable.put( "account_content", accountStr );
        postDataHashTable.put( "password", passwordStr );
        postDataHashTable.put( "op_station", opStation);
        postDataHashTable.put( "tfa_mode", "0" );

        requestStruct.url = userLoginUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 2 is the key that onRequestComplete, onReqeustFailed and cancelRequest switch on. It
        // must stay in step with case 2 in each of them, or the reply would reach another slot or
        // fall into the default branch.
        requestStruct.reqHashCode = 2;

        // login is the one method here that cancels a leftover request object before starting a
        // new one. Given the guard above, this matters when the slot is empty but the object is
        // not, as after an earlier login passed a null callback. That older request is cancelled
        // instead of later reporting into case 2 and clearing the new login's field.
        if (userLoginRequest != null)
            userLoginRequest.cancelRequest();
        // The new request object gets this class as its listener. Its worker thread is started
        // first, and only then is the struct handed over. The result arrives later through the
        // listener methods, never as a return value.
        userLoginRequest = new GFGHUserLoginRequest(this);
        userLoginRequest.startHttpThread("GFGHUserLoginRequest");
        userLoginRequest.doRequest(requestStruct);

        // true only means the request was handed to the worker thread. Whether the server accepted
        // the credentials is known only when the callback fires.
        return true;
    }

    /**
     * 进行资金信息查询
     *
     * @return 返回本次查询请求是否发送成功
     */
    public boolean queryBalanceInfo(String fundAccountStr, String opStation,IGFGHGetDataCallBack callBack) {
        // The balance query requires a fund account and opStation. No password is placed in this
        // body, so none is checked.
        if (fundAccountStr == null || fundAccountStr.length() == 0 || opStation == null || opStation.length() == 0)
            return false;
        // A second balance query is refused while the first still holds the slot. Unlike login,
        // this method does not cancel an existing request object; the field is simply overwritten
        // by the new one.
        if (balanceInfoCallBack != null)
            return false;

        balanceInfoCallBack = callBack;

        String fundInfoUrl;
        if (useTestServer)
            fundInfoUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else
            fundInfoUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade","进行查看资金信息请求的URL地址为:" + fundInfoUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        postDataHashTable.put("function_id", "667905");
        postDataHashTable.put("op_branch_no", "100");
        postDataHashTable.put("op_entrust_way", "7");
        postDataHashTable.put("branch_no", "100");
        postDataHashTable.put("entrust_way", "7");
        postDataHashTable.put("fund_account", fundAccountStr);
        // Optional filters are sent as empty strings, so the keys are still present in the body. A
        // null here would make Hashtable.put throw instead.
        postDataHashTable.put("money_type", "");
        postDataHashTable.put("exchange_type", "");
        postDataHashTable.put("init_date", "");
        postDataHashTable.put("stock_code", "");
        postDataHashTable.put("config_balance_str", "");
        postDataHashTable.put( "op_station", opStation);

        // Every query method fills the same four struct fields before dispatch: url, header,
        // postData and reqHashCode.
        requestStruct.url = fundInfoUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 3 routes the reply to balanceInfoCallBack in both completion handlers and identifies
        // this slot to cancelRequest.
        requestStruct.reqHashCode = 3;

        // A new request object is made on every call. The completion handlers set this field to
        // null once the reply has been processed.
        balanceInfoRequest = new GFGHGetBalanceInfoRequest(this);
        balanceInfoRequest.startHttpThread("GFGHGetBalanceInfoRequest");
        balanceInfoRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 进行查看持仓信息
     *
     * @return 返回本次查询请求是否发送成功
     */
    public boolean queryHoldingInfo(String fundAccount, String password, String opStation, IGFGHGetDataCallBack callBack) {
        // The holdings query needs a fund account, opStation and password, and all three are put
        // into the body alongside the fixed fields.
        if (fundAccount == null || fundAccount.length() == 0 || opStation == null || opStation.length() == 0
                || password == null || password.length() == 0)
            return false;
        if (holdingInfoCallBack != null)
            return false;

        // From here until the reply is delivered or cancelled, further holdings queries return
        // false.
        holdingInfoCallBack = callBack;

        String fundInfoUrl;
        if (useTestServer)
            fundInfoUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else
            fundInfoUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade","进行查看持仓信息请求的URL地址为:" + fundInfoUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        // function_id selects the operation on the shared endpoint. exchange_type is fixed, so
        // this query never takes a market from the caller.
        postDataHashTable.put("function_id", "667402");
        postDataHashTable.put("user_token", "");
        postDataHashTable.put("op_branch_no", "100");
        postDataHashTable.put("op_station", opStation);
        postDataHashTable.put("branch_no", "100");
        postDataHashTable.put("password", password);
        postDataHashTable.put("fund_account", fundAccount);
        postDataHashTable.put("exchange_type", "K");
        postDataHashTable.put("stock_account", "");
        postDataHashTable.put("stock_code", "");
        postDataHashTable.put("query_direction", "");
        postDataHashTable.put("query_mode", "");
        postDataHashTable.put("request_num", "");
        postDataHashTable.put("position_str", "");

        requestStruct.url = fundInfoUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 4 ties this request to holdingInfoCallBack in the two switch statements below.
        requestStruct.reqHashCode = 4;

        holdingInfoRequest = new GFGHGetHoldingInfoRequest(this);
        holdingInfoRequest.startHttpThread("GFGHGetHoldingInfoRequest");
        holdingInfoRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 进行历史查询
     *
     * @return 返回本次查询请求是否发送成功
     */
    public boolean queryHistoryInfo(String fundAccount,String password,
                                    String startDate,String endDate, String opStation, IGFGHGetDataCallBack callBack) {
        // Both dates must be non-empty, but their format is not checked here; they pass through
        // unchanged as start_date and end_date. opStation is not checked, and a null value would
        // make Hashtable.put throw.
        if (fundAccount == null || fundAccount.length() == 0 || password == null || password.length() == 0
                || startDate == null || startDate.length() == 0
                || endDate == null || endDate.length() == 0)
            return false;
        if (historyInfoCallBack != null)
            return false;

        historyInfoCallBack = callBack;

        String historyInfoUrl;
        if (useTestServer)
            historyInfoUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else
            historyInfoUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade", "进行查看历史记录请求的URL地址为:" + historyInfoUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        postDataHashTable.put("function_id", "667901");
        postDataHashTable.put("user_token", "");
        postDataHashTable.put("op_branch_no", "100");
        postDataHashTable.put("op_entrust_way", "7");
        postDataHashTable.put("op_station", opStation);
        postDataHashTable.put("branch_no", "100");
        postDataHashTable.put("password", password);
        postDataHashTable.put("fund_account", fundAccount);
        postDataHashTable.put("exchange_type", "K");
        postDataHashTable.put("stock_code", "");
        postDataHashTable.put("stock_account", "");
        postDataHashTable.put("start_date", startDate);
        postDataHashTable.put("end_date", endDate);
        // Sent as "0" here and in the today's-orders query, but as an empty string in the holdings
        // query.
        postDataHashTable.put("query_direction", "0");
        postDataHashTable.put("query_mode", "");
        postDataHashTable.put("request_num", "");
        postDataHashTable.put("position_str", "");

        requestStruct.url = historyInfoUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 5 routes the reply to historyInfoCallBack.
        requestStruct.reqHashCode = 5;

        historyInfoRequest = new GFGHGetHistoryInfoRequest(this);
        historyInfoRequest.startHttpThread("GFGHGetHistoryInfoRequest");
        historyInfoRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 下单接口
     *
     * @return 返回本次下单请求是否发送成功
     */
    public boolean placeBuyOrSellOrder(String fundAccount, String password, String opStation, String stockCode,
                                       String entrustProp, String entrustPrice, String entrustAmount,
                                       String entrustBs, IGFGHGetDataCallBack callBack) {
        // Price, amount and stock code must be non-empty. entrustBs only has to be non-null, so an
        // empty buy/sell value passes and is sent. entrustProp and opStation are not checked, but
        // each goes into a Hashtable, so a null one throws at its put.
        if (fundAccount == null || fundAccount.length() == 0 || password == null || password.length() == 0
                || entrustPrice == null || entrustPrice.length() == 0
                || entrustAmount == null || entrustAmount.length() == 0
                || entrustBs == null || stockCode == null || stockCode.length() == 0) return false;
        // Only one order can be in flight at a time. If this method is called twice before the
        // first reply arrives, the first call returns true and the second returns false, and the
        // second callback never fires.
        if (buyOrSellOrderCallBack != null) return false;

        buyOrSellOrderCallBack = callBack;

        String orderInfoUrl;
        if (useTestServer) orderInfoUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else orderInfoUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade", "进行买卖下单请求的URL地址为:" + orderInfoUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        postDataHashTable.put("function_id", "667302");
        postDataHashTable.put("user_token", "");
        postDataHashTable.put("op_branch_no", "100");
        postDataHashTable.put("op_entrust_way", "7");
        postDataHashTable.put("op_station", opStation);
        postDataHashTable.put("branch_no", "100");
        postDataHashTable.put("fund_account", fundAccount);
        postDataHashTable.put("password", password);
        postDataHashTable.put("exchange_type", "K");
        postDataHashTable.put("stock_account", "");
        postDataHashTable.put("stock_code", stockCode);
        // Price and amount are sent as the caller's strings. Nothing here parses them or checks
        // their range, so formatting them is up to the caller.
        postDataHashTable.put("entrust_prop", entrustProp);
        postDataHashTable.put("entrust_price", entrustPrice);
        postDataHashTable.put("entrust_amount", entrustAmount);
        postDataHashTable.put("entrust_bs", entrustBs);
        postDataHashTable.put("entrust_type", "0");
        postDataHashTable.put("batch_no", "");
        postDataHashTable.put("client_rights", "");

        requestStruct.url = orderInfoUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 6 routes the order reply to buyOrSellOrderCallBack.
        requestStruct.reqHashCode = 6;

        // startHttpThread must run before doRequest, matching the order used in every other method
        // here.
        buyOrSellOrderRequest = new GFGHBuyOrSellOrderRequest(this);
        buyOrSellOrderRequest.startHttpThread("GFGHBuyOrSellOrderRequest");
        buyOrSellOrderRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 查看今日委托
     *
     * @return 返回本次今日委托请求是否发送成功
     */
    public boolean queryTodayOrder(String fundAccount, String password, String opStation, IGFGHGetDataCallBack callBack) {
        // Today's orders require a fund account, password and opStation. Everything else in the
        // body is fixed or empty, so the query is not narrowed to a stock.
        if (fundAccount == null || fundAccount.length() == 0 || password == null || password.length() == 0
                || opStation == null || opStation.length() == 0) return false;
        if (todayOrderCallBack != null) return false;

        todayOrderCallBack = callBack;

        String todayOrderInfoUrl;
        if (useTestServer)
            todayOrderInfoUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else
            todayOrderInfoUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade", "查看今日委托请求的URL地址为:" + todayOrderInfoUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        postDataHashTable.put("function_id", "667406");
        postDataHashTable.put("user_token", "");
        postDataHashTable.put("op_branch_no", "100");
        postDataHashTable.put("op_entrust_way", "7");
        postDataHashTable.put("op_station", opStation);
        postDataHashTable.put("branch_no", "100");
        postDataHashTable.put("client_id", "");
        postDataHashTable.put("fund_account", fundAccount);
        postDataHashTable.put("password_type", "");
        postDataHashTable.put("password", password);
        postDataHashTable.put("exchange_type", "K");
        postDataHashTable.put("stock_account", "");
        postDataHashTable.put("stock_code", "");
        postDataHashTable.put("query_direction", "0");
        postDataHashTable.put("request_num", "");
        postDataHashTable.put("position_str", "");

        requestStruct.url = todayOrderInfoUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 7 routes the reply to todayOrderCallBack.
        requestStruct.reqHashCode = 7;

        todayOrderRequest = new GFGHQueryTodayOrderRequest(this);
        todayOrderRequest.startHttpThread("GFGHQueryTodayOrderRequest");
        todayOrderRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 查看单笔委托详情
     *
     * @return 返回本次查看单笔委托详情请求是否发送成功
     */
    public boolean queryOrderDetail(String fundAccount, String password, String opStation,
                                    String entrustNo, IGFGHGetDataCallBack callBack) {
        // Order detail additionally needs a non-empty entrustNo, which identifies the single order
        // to look up.
        if (fundAccount == null || fundAccount.length() == 0 || password == null || password.length() == 0
                || opStation == null || opStation.length() == 0 || entrustNo == null
                || entrustNo.length() == 0) return false;
        if (orderDetailCallBack != null) return false;

        orderDetailCallBack = callBack;

        String orderDetailUrl;
        if (useTestServer) orderDetailUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else orderDetailUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade", "查看订单详情请求的URL地址为:" + orderDetailUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        postDataHashTable.put("function_id", "667408");
        postDataHashTable.put("op_entrust_way", "7");
        postDataHashTable.put("op_station", opStation);
        postDataHashTable.put("branch_no", "100");
        postDataHashTable.put("client_id", "");
        postDataHashTable.put("fund_account", fundAccount);
        postDataHashTable.put("password", password);
        postDataHashTable.put("password_type", "");
        postDataHashTable.put("user_token", "");
        postDataHashTable.put("stock_code", "");
        // The order number is sent under entrust_no_old. This body has no op_branch_no or
        // exchange_type, unlike the order-changing requests.
        postDataHashTable.put("entrust_no_old", entrustNo);

        requestStruct.url = orderDetailUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 8 routes the reply to orderDetailCallBack.
        requestStruct.reqHashCode = 8;

        orderDetailRequest = new GFGHQueryOrderDetailRequest(this);
        orderDetailRequest.startHttpThread("GFGHQueryOrderDetailRequest");
        orderDetailRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 修改订单
     *
     * @return 返回修改订单请求是否发送成功
     */
    public boolean amendOrder(String fundAccount, String password, String opStation, String entrustNo,
                              String entrustPrice, String entrustAmount, String stockCode,
                              IGFGHGetDataCallBack callBack) {
        // All seven strings must be non-empty, or nothing is sent and false is returned.
        if (fundAccount == null || fundAccount.length() == 0 ||
                password == null || password.length() == 0
                || opStation == null || opStation.length() == 0
                || entrustNo == null || entrustNo.length() == 0
                || entrustPrice == null || entrustPrice.length() == 0
                || entrustAmount == null || entrustAmount.length() == 0
                || stockCode == null || stockCode.length() == 0)
            return false;
        if (amendOrderCallBack != null) return false;

        amendOrderCallBack = callBack;

        String amendOrderInfoUrl;
        if (useTestServer) amendOrderInfoUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else amendOrderInfoUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade", "修改订单请求的URL地址为:" + amendOrderInfoUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        // amendOrder and cancelOrder post the same function_id. In the body they differ only in
        // entrust_type, "B" here and "2" in cancelOrder, while tags 9 and 10 keep their replies in
        // separate slots.
        postDataHashTable.put("function_id", "667303");
        postDataHashTable.put("user_token", "");
        postDataHashTable.put("op_branch_no", "100");
        postDataHashTable.put("op_entrust_way", "7");
        postDataHashTable.put("op_station", opStation);
        postDataHashTable.put("branch_no", "100");
        postDataHashTable.put("fund_account", fundAccount);
        postDataHashTable.put("password", password);
        postDataHashTable.put("exchange_type", "K");
        postDataHashTable.put("stock_code", stockCode);
        postDataHashTable.put("entrust_price", entrustPrice);
        postDataHashTable.put("entrust_amount", entrustAmount);
        postDataHashTable.put("entrust_type", "B");
        postDataHashTable.put("entrust_no", entrustNo);

        requestStruct.url = amendOrderInfoUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 9 routes the reply to amendOrderCallBack.
        requestStruct.reqHashCode = 9;

        amendOrderRequest = new GFGHAmendOrderRequest(this);
        amendOrderRequest.startHttpThread("GFGHAmendOrderRequest");
        amendOrderRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 取消订单
     *
     * @return 返回取消订单请求是否发送成功
     */
    public boolean cancelOrder(String fundAccount, String password, String opStation, String entrustNo,
                               String entrustPrice, String entrustAmount, String stockCode,
                               IGFGHGetDataCallBack callBack) {
        // The checks are identical to amendOrder's, so price, amount and stock code must also be
        // supplied and non-empty for a cancel. They are sent in the body as well.
        if (fundAccount == null || fundAccount.length() == 0 ||
                password == null || password.length() == 0
                || opStation == null || opStation.length() == 0
                || entrustNo == null || entrustNo.length() == 0
                || entrustPrice == null || entrustPrice.length() == 0
                || entrustAmount == null || entrustAmount.length() == 0
                || stockCode == null || stockCode.length() == 0)
            return false;
        if (cancelOrderCallBack != null) return false;

        cancelOrderCallBack = callBack;

        String cancelOrderInfoUrl;
        if (useTestServer)
            cancelOrderInfoUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else
            cancelOrderInfoUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade", "取消订单请求的URL地址为:" + cancelOrderInfoUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        postDataHashTable.put("function_id", "667303");
        postDataHashTable.put("user_token", "");
        postDataHashTable.put("op_branch_no", "100");
        postDataHashTable.put("op_entrust_way", "7");
        postDataHashTable.put("op_station", opStation);
        postDataHashTable.put("branch_no", "100");
        postDataHashTable.put("fund_account", fundAccount);
        postDataHashTable.put("password", password);
        postDataHashTable.put("exchange_type", "K");
        postDataHashTable.put("stock_code", stockCode);
        postDataHashTable.put("entrust_price", entrustPrice);
        postDataHashTable.put("entrust_amount", entrustAmount);
        // This entrust_type value is the only body field that differs from amendOrder's request.
        postDataHashTable.put("entrust_type", "2");
        postDataHashTable.put("entrust_no", entrustNo);

        requestStruct.url = cancelOrderInfoUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 10 routes the reply to cancelOrderCallBack. The slot is independent of the amend
        // slot, so an amend and a cancel can be in flight together.
        requestStruct.reqHashCode = 10;

        cancelOrderRequest = new GFGHCancelOrderRequest(this);
        cancelOrderRequest.startHttpThread("GFGHCancelOrderRequest");
        cancelOrderRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 拉取双重认证手机列表
     * @param fundAccStr 资金账号
     * @param password 密码
     * @param callBack 请求完成回调
     * @return 发送请求是否成功
     */
    public boolean queryPhoneList(String fundAccStr,String clientId,String password,String opStation,IGFGHGetDataCallBack callBack) {
        // Requires fund account, client id and password. opStation is not checked, but it goes
        // into a Hashtable, so it must not be null.
        if (fundAccStr == null || fundAccStr.length() == 0 || password == null
                || password.length() == 0 || clientId == null || clientId.length() == 0)
            return false;
        if (phoneListCallBack != null)
            return false;

        phoneListCallBack = callBack;
        String phoneListUrl;

        if (useTestServer)
            phoneListUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else
            phoneListUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade","拉取双重认证手机号列表的URL地址为:" + phoneListUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        postDataHashTable.put("branch_no","100");
        postDataHashTable.put("function_id","927");
        postDataHashTable.put("password",password);
        postDataHashTable.put("op_station",opStation);
        postDataHashTable.put("op_entrust_way","7");
        postDataHashTable.put( "fund_account", fundAccStr);
        postDataHashTable.put( "client_id", clientId);

        requestStruct.url = phoneListUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 11 routes the reply to phoneListCallBack.
        requestStruct.reqHashCode = 11;

        phoneListRequest = new GFGHGetPhoneListRequest(this);
        phoneListRequest.startHttpThread("GFGHGetPhoneListRequest");
        phoneListRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 获取发送的短信验证码
     * @param fundAccStr 资金账号
     * @param phoneEncrypt 传入的手机号码(加密的)
     * @param callBack 回调
     * @return 发送的请求是否成功
     */
    public boolean getPhoneVerifyCode(String fundAccStr,String clientId,String password,String opStation,String phoneEncrypt,String sendWay,IGFGHGetDataCallBack callBack) {
        // All five strings must be non-empty. opStation is again left unchecked apart from
        // Hashtable's rule against nulls.
        if (fundAccStr == null || fundAccStr.length() == 0 ||
                password == null || password.length() == 0
                || clientId == null || clientId.length() == 0
                || phoneEncrypt == null || phoneEncrypt.length() == 0
                || sendWay == null || sendWay.length() == 0)
            return false;
        if (phoneVerifyCodeCallBack != null)
            return false;

        phoneVerifyCodeCallBack = callBack;
        String phoneListUrl;

        if (useTestServer)
            phoneListUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else
            phoneListUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade","获取双重认证短信验证码的URL地址为:" + phoneListUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        postDataHashTable.put("op_entrust_way","7");
        postDataHashTable.put("op_station",opStation);
        postDataHashTable.put("function_id","925");
        postDataHashTable.put( "branch_no", "100");
        postDataHashTable.put("password",password);
        postDataHashTable.put( "fund_account", fundAccStr );
        postDataHashTable.put("client_id",clientId);
        postDataHashTable.put("send_way",sendWay);

        // sendWay decides which key carries the encrypted contact: "S" puts phoneEncrypt under
        // mobiletel_encrypt, and "E" puts it under email_encrypt. Any other non-empty value, such
        // as "X", passes validation but sends neither key, so the body holds send_way alone.
        if ("S".equals(sendWay))
            postDataHashTable.put("mobiletel_encrypt",phoneEncrypt);
        else if ("E".equals(sendWay))
            postDataHashTable.put("email_encrypt",phoneEncrypt);

        requestStruct.url = phoneListUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 12 routes the reply to phoneVerifyCodeCallBack.
        requestStruct.reqHashCode = 12;

        phoneVerifyCodeRequest = new GFGHGetPhoneVerifyCodeRequest(this);
        phoneVerifyCodeRequest.startHttpThread("GFGHGetPhoneVerifyCodeRequest");
        phoneVerifyCodeRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 传递短信验证码
     * @param fundAccStr 资金账号
     * @param clientId 客户ID
     * @param password 登录密码
     * @return 是否发送成功
     */
    public boolean verifyPhone(String fundAccStr,String clientId,String password,String opStation,String phoneEncrypt,String smsSerialNo,String token,String sendWay,IGFGHGetDataCallBack callBack) {
        // All seven strings must be non-empty. smsSerialNo and token are forwarded unchanged as
        // sms_serialno and token.
        if (fundAccStr == null || fundAccStr.length() == 0 ||
                password == null || password.length() == 0
                || clientId == null || clientId.length() == 0
                || phoneEncrypt == null || phoneEncrypt.length() == 0
                || smsSerialNo == null || smsSerialNo.length() == 0
                || token == null || token.length() == 0
                || sendWay == null || sendWay.length() == 0)
            return false;
        if (phoneVerifyAuthCallBack != null)
            return false;

        phoneVerifyAuthCallBack = callBack;
        String phoneListUrl;

        if (useTestServer)
            phoneListUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else
            phoneListUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade","传递短信验证码的URL地址为:" + phoneListUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        postDataHashTable.put("op_entrust_way","7");
        postDataHashTable.put("op_station",opStation);
        postDataHashTable.put("function_id","926");
        postDataHashTable.put("branch_no","100");
        postDataHashTable.put("fund_account",fundAccStr);
        postDataHashTable.put("client_id", clientId);
        postDataHashTable.put("password",password);
        postDataHashTable.put("sms_serialno",smsSerialNo);
        postDataHashTable.put("token",token);
        postDataHashTable.put("send_way",sendWay);

        // Same S/E switch as in getPhoneVerifyCode, so for the same sendWay both steps send the
        // contact under the same key.
        if ("S".equals(sendWay))
            postDataHashTable.put("mobiletel_encrypt",phoneEncrypt);
        else if ("E".equals(sendWay))
            postDataHashTable.put("email_encrypt",phoneEncrypt);

        requestStruct.url = phoneListUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 13 routes the reply to phoneVerifyAuthCallBack.
        requestStruct.reqHashCode = 13;

        phoneVerifyAuthRequest = new GFGHPhoneVerifyAuthRequest(this);
        phoneVerifyAuthRequest.startHttpThread("GFGHPhoneVerifyAuthRequest");
        phoneVerifyAuthRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 校验密码复杂度
     * @param fundAccStr 资金账号
     * @param clientId 客户ID
     * @param password 登录密码
     * @return 是否发送成功
     */
    public boolean checkPasswordComplexity (String fundAccStr,String clientId,String password,String opStation,IGFGHGetDataCallBack callBack) {
        // Unlike the phone methods, all four strings including opStation are checked here before
        // anything is sent.
        if (fundAccStr == null || fundAccStr.length() == 0 ||
                password == null || password.length() == 0
                || clientId == null || clientId.length() == 0
                || opStation == null || opStation.length() == 0)
            return false;

        if (passwordCheckCallBack != null)
            return false;

        passwordCheckCallBack = callBack;
        String phoneListUrl;

        if (useTestServer)
            phoneListUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else
            phoneListUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade","密码复杂度校验的URL地址为:" + phoneListUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        postDataHashTable.put("branch_no","100");
        postDataHashTable.put("op_station",opStation);
        postDataHashTable.put("op_entrust_way","7");
        postDataHashTable.put("function_id","884");
        postDataHashTable.put("client_id", clientId);
        postDataHashTable.put("fund_account", fundAccStr);
        postDataHashTable.put("password",password);

        requestStruct.url = phoneListUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 14 routes the reply to passwordCheckCallBack. It is not covered by
        // cancelRequest(100).
        requestStruct.reqHashCode = 14;

        passwordCheckRequest = new GFGHPasswordcheckRequest(this);
        passwordCheckRequest.startHttpThread("GFGHPasswordcheckRequest");
        passwordCheckRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 密码有效期校验
     * @param fundAccStr 资金账号
     * @param clientId 客户ID
     * @param password 登录密码
     * @param opStation 设备标识码
     * @param callBack 回调
     * @return 是否发送成功
     */
    public boolean checkPasswordValidity (String fundAccStr,String clientId,String password,String opStation,IGFGHGetDataCallBack callBack) {
        // Same four required strings as checkPasswordComplexity. The two checks use separate
        // slots, so both may be pending at once.
        if (fundAccStr == null || fundAccStr.length() == 0 ||
                password == null || password.length() == 0
                || clientId == null || clientId.length() == 0
                || opStation == null || opStation.length() == 0)
            return false;

        if (passwordValidCallBack != null)
            return false;

        passwordValidCallBack = callBack;
        String phoneListUrl;

        if (useTestServer)
            phoneListUrl = "http://203.0.113.10:8443/UFXWebTrade/service/request";
        else
            phoneListUrl = "https://trade.example:8443/UFXWebTrade/service/request";

        QLog.dd("HKTrade","密码有效期校验的URL地址为:" + phoneListUrl);

        Hashtable<String, String> headerstr = new Hashtable<String, String>();
        headerstr.put("Content-type", "application/json");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postDataHashTable = new Hashtable<String, String>();
        postDataHashTable.put("branch_no","100");
        postDataHashTable.put("op_station",opStation);
        postDataHashTable.put("op_entrust_way","7");
        postDataHashTable.put("function_id","811");
        postDataHashTable.put("client_id", clientId);
        postDataHashTable.put("fund_account", fundAccStr);
        postDataHashTable.put("password",password);
        // Of the bodies built here, only this one sets password_type to a non-empty value; today's
        // orders and order detail send it empty.
        postDataHashTable.put("password_type","2");

        requestStruct.url = phoneListUrl;
        requestStruct.header = headerstr;
        requestStruct.postData = JSONUtil.toJsonBytes(postDataHashTable);
        // Tag 15 routes the reply to passwordValidCallBack. Like tag 14, it can only be cleared by
        // its own cancelRequest case.
        requestStruct.reqHashCode = 15;

        passwordValidRequest = new GFGHPasswordValidRequest(this);
        passwordValidRequest.startHttpThread("GFGHPasswordValidRequest");
        passwordValidRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * 请求完成回调接口
     *
     * @param requestStruct 完成请求的详细信息
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        // Switches on the tag the query method stored in the struct. By now the struct also
        // carries connectionCode, requestCode and reqResultObj, which are passed to the caller
        // unchanged.
        switch (requestStruct.reqHashCode) {
            case 1: {
                QLog.dd("HKTrade", "系统登录请求成功执行onRequestComplete");
                // The worker thread is stopped and the field cleared before the caller is
                // notified, so no request object of this kind is held while the callback runs.
                systemLoginRequest.stop_working_thread();
                systemLoginRequest = null;

                // A null slot, as when the query was started with a null callback, means the
                // result is dropped once the thread has been stopped.
                if (systemLoginCallBack != null) {
                    systemLoginCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    // The slot is cleared only after the callback returns. Starting the same kind
                    // of query from inside the callback therefore returns false, because the busy
                    // guard still sees this callback; a retry has to be issued after the callback
                    // has returned.
                    systemLoginCallBack = null;
                }
            }
            break;
            case 2: {
                QLog.dd("HKTrade", "用户登录请求成功执行onRequestComplete");
                // Clearing this field also means the next login() finds no leftover request to
                // cancel.
                userLoginRequest.stop_working_thread();
                userLoginRequest = null;

                if (userLoginCallBack != null) {
                    userLoginCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    userLoginCallBack = null;
                }
            }
            break;
            case 3: {
                QLog.dd("HKTrade", "获取资金信息请求成功执行onRequestComplete");
                balanceInfoRequest.stop_working_thread();
                balanceInfoRequest = null;

                if (balanceInfoCallBack != null) {
                    balanceInfoCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    balanceInfoCallBack = null;
                }
            }
            break;
            case 4: {
                QLog.dd("HKTrade", "获取持仓信息请求成功执行onRequestComplete");
                holdingInfoRequest.stop_working_thread();
                holdingInfoRequest = null;

                if (holdingInfoCallBack != null) {
                    holdingInfoCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    holdingInfoCallBack = null;
                }
            }
            break;
            case 5: {
                QLog.dd("HKTrade", "获取历史记录请求成功执行onRequestComplete");
                historyInfoRequest.stop_working_thread();
                historyInfoRequest = null;

                if (historyInfoCallBack != null) {
                    historyInfoCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    historyInfoCallBack = null;
                }
            }
            break;
            case 6: {
                QLog.dd("HKTrade", "进行买卖下单请求成功执行onRequestComplete");
                buyOrSellOrderRequest.stop_working_thread();
                buyOrSellOrderRequest = null;

                // Once this callback has returned, the order slot is free and a new order can be
                // placed.
                if (buyOrSellOrderCallBack != null) {
                    buyOrSellOrderCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    buyOrSellOrderCallBack = null;
                }
            }
            break;
            case 7: {
                QLog.dd("HKTrade", "查看今日委托请求成功执行onRequestComplete");
                todayOrderRequest.stop_working_thread();
                todayOrderRequest = null;

                if (todayOrderCallBack != null) {
                    todayOrderCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    todayOrderCallBack = null;
                }
            }
            break;
            case 8: {
                QLog.dd("HKTrade", "查看委托详情请求成功执行onRequestComplete");
                orderDetailRequest.stop_working_thread();
                orderDetailRequest = null;

                if (orderDetailCallBack != null) {
                    orderDetailCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    orderDetailCallBack = null;
                }
            }
            break;
            case 9: {
                QLog.dd("HKTrade", "修改订单请求成功执行onRequestComplete");
                amendOrderRequest.stop_working_thread();
                amendOrderRequest = null;

                if (amendOrderCallBack != null) {
                    amendOrderCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    amendOrderCallBack = null;
                }
            }
            break;
            case 10: {
                QLog.dd("HKTrade", "取消订单请求成功执行onRequestComplete");
                cancelOrderRequest.stop_working_thread();
                cancelOrderRequest = null;

                // Amend and cancel share a function_id but arrive under different tags, so each
                // reply reaches only its own callback.
                if (cancelOrderCallBack != null) {
                    cancelOrderCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    cancelOrderCallBack = null;
                }
            }
            break;
            case 11: {
                QLog.dd("HKTrade", "获取双重认证手机号列表请求成功执行onRequestComplete");
                phoneListRequest.stop_working_thread();
                phoneListRequest = null;

                if (phoneListCallBack != null) {
                    phoneListCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    phoneListCallBack = null;
                }
            }
            break;
            case 12: {
                QLog.dd("HKTrade", "获取短信验证码请求成功执行onRequestComplete");
                phoneVerifyCodeRequest.stop_working_thread();
                phoneVerifyCodeRequest = null;

                if (phoneVerifyCodeCallBack != null) {
                    phoneVerifyCodeCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    phoneVerifyCodeCallBack = null;
                }
            }
            break;
            case 13: {
                QLog.dd("HKTrade", "输入短信验证码请求成功执行onRequestComplete");
                phoneVerifyAuthRequest.stop_working_thread();
                phoneVerifyAuthRequest = null;

                if (phoneVerifyAuthCallBack != null) {
                    phoneVerifyAuthCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    phoneVerifyAuthCallBack = null;
                }
            }
            break;
            // Cases 14 and 15 are handled exactly like the others. They differ only in
            // cancelRequest, where code 100 does not reach them.
            case 14: {
                QLog.dd("HKTrade", "密码复杂度校验请求成功执行onRequestComplete");
                passwordCheckRequest.stop_working_thread();
                passwordCheckRequest = null;

                if (passwordCheckCallBack != null) {
                    passwordCheckCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    passwordCheckCallBack = null;
                }
            }
            break;
            case 15: {
                QLog.dd("HKTrade", "密码有效期校验请求成功执行onRequestComplete");
                passwordValidRequest.stop_working_thread();
                passwordValidRequest = null;

                if (passwordValidCallBack != null) {
                    passwordValidCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    passwordValidCallBack = null;
                }
            }
            break;
            // Unknown tags do nothing: no thread is stopped and no callback fires.
            default:
                break;
        }
    }

    /**
     * 请求失败回调接口
     *
     * @param requestStruct 完成请求的详细信息
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        // Mirrors onRequestComplete case for case, with the same cleanup and the same callback
        // method. A failed request therefore also frees its slot, and the caller learns of the
        // failure only from connCode and requestCode.
        switch (requestStruct.reqHashCode) {
            case 1: {
                QLog.dd("HKTrade", "系统登录请求失败执行onReqeustFailed");
                systemLoginRequest.stop_working_thread();
                systemLoginRequest = null;

                // On failure, reqResultObj is whatever the request object left in the struct, so
                // the codes are the caller's only signal of the outcome.
                if (systemLoginCallBack != null) {
                    systemLoginCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    systemLoginCallBack = null;
                }
            }
            break;
            case 2: {
                QLog.dd("HKTrade", "用户登录请求失败执行onReqeustFailed");
                userLoginRequest.stop_working_thread();
                userLoginRequest = null;

                if (userLoginCallBack != null) {
                    userLoginCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    userLoginCallBack = null;
                }
            }
            break;
            case 3: {
                QLog.dd("HKTrade", "获取资金信息请求失败执行onReqeustFailed");
                balanceInfoRequest.stop_working_thread();
                balanceInfoRequest = null;

                if (balanceInfoCallBack != null) {
                    balanceInfoCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    balanceInfoCallBack = null;
                }
            }
            break;
            case 4: {
                QLog.dd("HKTrade", "获取持仓信息请求失败执行onReqeustFailed");
                holdingInfoRequest.stop_working_thread();
                holdingInfoRequest = null;

                if (holdingInfoCallBack != null) {
                    holdingInfoCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    holdingInfoCallBack = null;
                }
            }
            break;
            case 5: {
                QLog.dd("HKTrade", "获取历史记录请求失败执行onReqeustFailed");
                historyInfoRequest.stop_working_thread();
                historyInfoRequest = null;

                if (historyInfoCallBack != null) {
                    historyInfoCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    historyInfoCallBack = null;
                }
            }
            break;
            case 6: {
                QLog.dd("HKTrade", "进行买卖下单请求失败执行onReqeustFailed");
                buyOrSellOrderRequest.stop_working_thread();
                buyOrSellOrderRequest = null;

                // A failed order frees the slot just as a successful one does, so
                // placeBuyOrSellOrder is accepted again after this callback returns.
                if (buyOrSellOrderCallBack != null) {
                    buyOrSellOrderCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    buyOrSellOrderCallBack = null;
                }
            }
            break;
            case 7: {
                QLog.dd("HKTrade", "查看今日委托请求失败执行onReqeustFailed");
                todayOrderRequest.stop_working_thread();
                todayOrderRequest = null;

                if (todayOrderCallBack != null) {
                    todayOrderCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    todayOrderCallBack = null;
                }
            }
            break;
            case 8: {
                QLog.dd("HKTrade", "查看委托详情请求失败执行onReqeustFailed");
                orderDetailRequest.stop_working_thread();
                orderDetailRequest = null;

                if (orderDetailCallBack != null) {
                    orderDetailCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    orderDetailCallBack = null;
                }
            }
            break;
            case 9: {
                QLog.dd("HKTrade", "修改订单请求失败执行onReqeustFailed");
                amendOrderRequest.stop_working_thread();
                amendOrderRequest = null;

                if (amendOrderCallBack != null) {
                    amendOrderCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    amendOrderCallBack = null;
                }
            }
            break;
            case 10: {
                QLog.dd("HKTrade", "取消订单请求失败执行onReqeustFailed");
                cancelOrderRequest.stop_working_thread();
                cancelOrderRequest = null;

                if (cancelOrderCallBack != null) {
                    cancelOrderCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    cancelOrderCallBack = null;
                }
            }
            break;
            case 11: {
                QLog.dd("HKTrade", "获取双重认证手机号列表请求失败执行onReqeustFailed");
                phoneListRequest.stop_working_thread();
                phoneListRequest = null;

                if (phoneListCallBack != null) {
                    phoneListCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    phoneListCallBack = null;
                }
            }
            break;
            case 12: {
                QLog.dd("HKTrade", "获取短信验证码请求失败执行onReqeustFailed");
                phoneVerifyCodeRequest.stop_working_thread();
                phoneVerifyCodeRequest = null;

                if (phoneVerifyCodeCallBack != null) {
                    phoneVerifyCodeCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    phoneVerifyCodeCallBack = null;
                }
            }
            break;
            case 13: {
                QLog.dd("HKTrade", "输入短信验证码请求失败执行onReqeustFailed");
                phoneVerifyAuthRequest.stop_working_thread();
                phoneVerifyAuthRequest = null;

                if (phoneVerifyAuthCallBack != null) {
                    phoneVerifyAuthCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    phoneVerifyAuthCallBack = null;
                }
            }
            break;
            case 14: {
                QLog.dd("HKTrade", "密码复杂度校验请求失败执行onReqeustFailed");
                passwordCheckRequest.stop_working_thread();
                passwordCheckRequest = null;

                if (passwordCheckCallBack != null) {
                    passwordCheckCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    passwordCheckCallBack = null;
                }
            }
            break;
            case 15: {
                QLog.dd("HKTrade", "密码有效期校验请求失败执行onReqeustFailed");
                passwordValidRequest.stop_working_thread();
                passwordValidRequest = null;

                if (passwordValidCallBack != null) {
                    passwordValidCallBack.onGFGHGetDataCompleted(requestStruct.reqHashCode, requestStruct.connectionCode, requestStruct.requestCode, requestStruct.reqResultObj);
                    passwordValidCallBack = null;
                }
            }
            break;
            // As on the completion path, unknown tags are ignored.
            default:
                break;
        }
    }

    /**
     * 取消请求
     *
     * @param reqHashCode 请求的编号，为100时取消1至13号请求
     */
    public void cancelRequest(int reqHashCode) {
        // Works locally: for a busy kind it calls cancelRequest on the request object and drops
        // both references. Afterwards the next query of that kind passes its busy guard.
        switch (reqHashCode) {
            // Code 100 clears tags 1 to 13 in turn. Tags 14 and 15, the password checks, are left
            // as they are, so a pending complexity or validity check keeps its slot.
            case 100: {
                // The request object is cancelled only when its callback slot is set. A request
                // started with a null callback never filled the slot, so it is not reached here.
                if (systemLoginCallBack != null) {
                    systemLoginRequest.cancelRequest();
                    systemLoginRequest = null;
                }
                // The slot is cleared unconditionally. This is harmless when it is already null
                // and ensures the next query of this kind is accepted.
                systemLoginCallBack = null;
                if (userLoginCallBack != null) {
                    userLoginRequest.cancelRequest();
                    userLoginRequest = null;
                }
                userLoginCallBack = null;
                if (balanceInfoCallBack != null) {
                    balanceInfoRequest.cancelRequest();
                    balanceInfoRequest = null;
                }
                balanceInfoCallBack = null;
                if (holdingInfoCallBack != null) {
                    holdingInfoRequest.cancelRequest();
                    holdingInfoRequest = null;
                }
                holdingInfoCallBack = null;
                if (historyInfoCallBack != null) {
                    historyInfoRequest.cancelRequest();
                    historyInfoRequest = null;
                }
                historyInfoCallBack = null;
                if (buyOrSellOrderCallBack != null) {
                    buyOrSellOrderRequest.cancelRequest();
                    buyOrSellOrderRequest = null;
                }
                buyOrSellOrderCallBack = null;
                if (todayOrderCallBack != null) {
                    todayOrderRequest.cancelRequest();
                    todayOrderRequest = null;
                }
                todayOrderCallBack = null;
                if (orderDetailCallBack != null) {
                    orderDetailRequest.cancelRequest();
                    orderDetailRequest = null;
                }
                orderDetailCallBack = null;
                if (amendOrderCallBack != null) {
                    amendOrderRequest.cancelRequest();
                    amendOrderRequest = null;
                }
                amendOrderCallBack = null;
                if (cancelOrderCallBack != null) {
                    cancelOrderRequest.cancelRequest();
                    cancelOrderRequest = null;
                }
                cancelOrderCallBack = null;
                if (phoneListCallBack != null) {
                    phoneListRequest.cancelRequest();
                    phoneListRequest = null;
                }
                phoneListCallBack = null;
                if (phoneVerifyCodeCallBack != null) {
                    phoneVerifyCodeRequest.cancelRequest();
                    phoneVerifyCodeRequest = null;
                }
                phoneVerifyCodeCallBack = null;
                if (phoneVerifyAuthCallBack != null) {
                    phoneVerifyAuthRequest.cancelRequest();
                    phoneVerifyAuthRequest = null;
                }
                phoneVerifyAuthCallBack = null;
            }
            break;
            // Each single-kind case repeats the same pattern for one slot: cancel and drop the
            // request if a callback is set, then clear the callback.
            case 1: {
                if (systemLoginCallBack != null) {
                    systemLoginRequest.cancelRequest();
                    systemLoginRequest = null;
                }
                systemLoginCallBack = null;
            }
            break;
            // After this, login() sees both an empty slot and a null request, so it starts fresh
            // without cancelling anything.
            case 2: {
                if (userLoginCallBack != null) {
                    userLoginRequest.cancelRequest();
                    userLoginRequest = null;
                }
                userLoginCallBack = null;
            }
            break;
            case 3: {
                if (balanceInfoCallBack != null) {
                    balanceInfoRequest.cancelRequest();
                    balanceInfoRequest = null;
                }
                balanceInfoCallBack = null;
            }
            break;
            case 4: {
                if (holdingInfoCallBack != null) {
                    holdingInfoRequest.cancelRequest();
                    holdingInfoRequest = null;
                }
                holdingInfoCallBack = null;
            }
            break;
            case 5: {
                if (historyInfoCallBack != null) {
                    historyInfoRequest.cancelRequest();
                    historyInfoRequest = null;
                }
                historyInfoCallBack = null;
            }
            break;
            case 6: {
                if (buyOrSellOrderCallBack != null) {
                    buyOrSellOrderRequest.cancelRequest();
                    buyOrSellOrderRequest = null;
                }
                buyOrSellOrderCallBack = null;
            }
            break;
            case 7: {
                if (todayOrderCallBack != null) {
                    todayOrderRequest.cancelRequest();
                    todayOrderRequest = null;
                }
                todayOrderCallBack = null;
            }
            break;
            case 8: {
                if (orderDetailCallBack != null) {
                    orderDetailRequest.cancelRequest();
                    orderDetailRequest = null;
                }
                orderDetailCallBack = null;
            }
            break;
            case 9: {
                if (amendOrderCallBack != null) {
                    amendOrderRequest.cancelRequest();
                    amendOrderRequest = null;
                }
                amendOrderCallBack = null;
            }
            break;
            // Tag 10 is the cancel-order request slot. This case cancels that request object, not
            // an order.
            case 10: {
                if (cancelOrderCallBack != null) {
                    cancelOrderRequest.cancelRequest();
                    cancelOrderRequest = null;
                }
                cancelOrderCallBack = null;
            }
            break;
            case 11: {
                if (phoneListCallBack != null) {
                    phoneListRequest.cancelRequest();
                    phoneListRequest = null;
                }
                phoneListCallBack = null;
            }
            break;
            case 12: {
                if (phoneVerifyCodeCallBack != null) {
                    phoneVerifyCodeRequest.cancelRequest();
                    phoneVerifyCodeRequest = null;
                }
                phoneVerifyCodeCallBack = null;
            }
            break;
            case 13: {
                if (phoneVerifyAuthCallBack != null) {
                    phoneVerifyAuthRequest.cancelRequest();
                    phoneVerifyAuthRequest = null;
                }
                phoneVerifyAuthCallBack = null;
            }
            break;
            // Tags 14 and 15 can only be cleared individually, through this case and the next.
            case 14: {
                if (passwordCheckCallBack != null) {
                    passwordCheckRequest.cancelRequest();
                    passwordCheckRequest = null;
                }
                passwordCheckCallBack = null;
            }
            break;
            case 15: {
                if (passwordValidCallBack != null) {
                    passwordValidRequest.cancelRequest();
                    passwordValidRequest = null;
                }
                passwordValidCallBack = null;
            }
            break;
            // Any other code, such as 0, a negative number or 16, leaves every slot unchanged.
            default:
                break;
        }
    }
}
