/*
 * Builds each trading operation as a form-encoded POST to a single servlet URL, runs it on its own
 * worker thread, and routes the finished result back to the caller's callback. Each operation owns
 * two fields, a request object and a callback, plus a fixed reqHashCode number. That number ties
 * the outgoing struct to the matching case in onRequestComplete, onReqeustFailed and
 * cancelRequest. A non-null callback field marks that operation as in flight, so a second
 * submission of the same type returns false until the first completes, fails or is cancelled. Most
 * operations wrap their parameters in XML built by AXRequestXMLUtil and post it under the key XML
 * with Type APIMessage. All callers share one instance obtained through getInstance.
 */
package com.tencent.portfolio.tradehk.ax.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.ax.util.QueryHistoryDateParser;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * AX请求，多线程回调处理中心
 */
public class AXRequestCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Created lazily by getInstance and then reused, so every request slot and callback slot below
     * is shared by the whole process rather than by a single screen or caller.
     */
    private static AXRequestCallCenter instance;

    /**
     * 获取数据回调对象定义
     */
    public interface IAXGetDataCallBack {
        /**
         * Receives both successful and failed results. The first argument gets the struct's
         * reqHashCode (1 to 15), which identifies the operation. The next two come from
         * connectionCode and requestCode, and reqResultObj is passed through unchanged, so the
         * implementer must inspect the codes to tell a failure from a success.
         */
        void onAXGetDataCompleted(int studyCode,int connectionCode, int requestCode, Object reqResultObj);
    }

    /**
     * A fresh request object is created on each entry call and lives until the matching
     * completion, failure or cancel case sets its field back to null.
     */
    private AXGetKeyRequest getKeyRequest;//获取key的请求对象
    private AXLoginRequest loginRequest;//登录使用的请求对象
    private AXLoginOutRequest loginOutRequest;//退出登录使用的请求对象
    private AXBalanceInfoRequest balanceInfoRequest;//查看资金信息所用的请求对象
    private AXHoldingInfoRequest holdingInfoRequest;//查看持仓信息所用的请求对象
    private AXQueryHistoryRequest queryHistoryRequest;//查看历史记录所用的请求对象
    private AXBuyOrSellRequest buyOrSellRequest;//下单所用的请求对象
    private AXTodayCommissionedRequest todayCommissionedRequest;//查看今日委托所用的请求对象
    private AXOrderDetailRequest orderDetailRequest;//查看单笔委托详情所用的请求对象
    private AXCancelOrderRequest cancelOrderRequest;//取消委托所用的请求对象
    private AXAmendOrderRequest amendOrderRequest;//修改委托所用的请求对象
    private AXVerifyUserTokenRequest verifyUserTokenRequest;//验证Token所用的请求对象
    private AXChk2FARequest chk2FARequest;//验证2FA注册情况所用的请求对象
    private AXChk2FARequest chk2FA2Request;//验证2FA2注册情况所用的请求对象
    private AXSendTokenRequest sendTokenRequest;//发送Token所用的请求对象

    /**
     * Callback slots double as busy flags: an entry method refuses to start while its slot is
     * non-null, and the completion, failure and cancel paths set the slot back to null after use.
     */
    private IAXGetDataCallBack getKeyCallBack;
    private IAXGetDataCallBack loginCallBack;
    private IAXGetDataCallBack loginOutCallBack;
    private IAXGetDataCallBack balanceInfoCallBack;
    private IAXGetDataCallBack holdingInfoCallBack;
    private IAXGetDataCallBack queryHistoryCallBack;
    private IAXGetDataCallBack buyOrSellCallBack;
    private IAXGetDataCallBack todayCommissionedCallBack;
    private IAXGetDataCallBack orderDetailCallBack;
    private IAXGetDataCallBack cancelOrderCallBack;
    private IAXGetDataCallBack amendOrderCallBack;
    private IAXGetDataCallBack chk2FACallBack;
    private IAXGetDataCallBack sendTokenCallBack;
    private IAXGetDataCallBack verifyUserTokenCallBack;
    private IAXGetDataCallBack chk2FA2CallBack;


    /**
     * Private, so getInstance is the only way to obtain the shared center.
     */
    private AXRequestCallCenter(){

    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static AXRequestCallCenter getInstance(){
        if(instance==null){
            instance=new AXRequestCallCenter();
        }
        return instance;
    }

    //===================请求入口============================

    /***
     * 获取key的请求请求入口
     * @param callback 请求结果回调
     * @return 是否提交请求成功
     */
    public boolean requestGetKey(IAXGetDataCallBack callback){
        // A non-null slot means an earlier GetKey has not yet completed, failed or been cancelled,
        // and nothing is changed. A null callback argument leaves the slot empty, so it does not
        // block later calls.
        if(getKeyCallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        // Stored before the request starts so that case 1 of onRequestComplete or onReqeustFailed
        // can find it when the worker reports back.
        getKeyCallBack=callback;

        Log.d("test", "获取key请求的url为："+"https://trade.broker.example/broker_api/APIServerServlet.service");

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        // Every entry sends the same form-encoded content type, matching the name/value pairs it
        // places in postNamePair.
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        // GetKey sends only the Type field; no XML payload is built for it.
        postNamePair.put("Type", "GetKey");

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 1 is what onRequestComplete, onReqeustFailed and cancelRequest switch on to find
        // this request's fields, so changing it means changing all three switches.
        struct.reqHashCode=1;

        // Constructed with this center as its callback target, so the outcome returns through
        // onRequestComplete or onReqeustFailed. The worker thread is started before doRequest, the
        // same order every entry uses.
        getKeyRequest=new AXGetKeyRequest(this);
        //启动工作线程
        getKeyRequest.startHttpThread("AXGetKeyRequest");
        //提交请求
        getKeyRequest.doRequest(struct);
        // true only means the request was handed to the worker; the actual outcome arrives later
        // through the callback.
        return true;
    }

    /***
     * 登录请求入口
     * @param username 用户名
     * @param password 密码
     * @param callback 请求结果回调
     * @return 是否提交请求成功
     */
    public boolean requestLogin(String username,String password,IAXGetDataCallBack callback){
        // Input is checked before the busy check, so an empty or null username or password returns
        // false without claiming the login slot.
        if(username==null||username.length()==0||password==null||password.length()==0){
            return false;
        }
        if(loginCallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        // From here on the login slot is taken until case 2 of a result path or cancelRequest(2)
        // or cancelRequest(100) frees it.
        loginCallBack=callback;

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        // EncryptedKey carries whatever AXTradeManager.computeSignature returns at the moment of
        // this call; the value is not cached by this class.
        postNamePair.put("EncryptedKey", AXTradeManager.getInstance().computeSignature());
        postNamePair.put("Type", "Logon");
        postNamePair.put("UserName", username);
        postNamePair.put("Password", password);
        // PartyName and DeviceInfo are fixed constants, identical on every login.
        postNamePair.put("PartyName", "Partner");
        postNamePair.put("DeviceInfo", "Android");

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 2 links this request to the login cases in the three switches.
        struct.reqHashCode=2;

        loginRequest=new AXLoginRequest(this);
        //启动工作线程
        loginRequest.startHttpThread("AXLoginRequest");
        //提交请求
        loginRequest.doRequest(struct);
        return true;
    }

    /***
     * 退出登录请求入口
     * @param callback 请求结果回调
     * @return 是否提交请求成功
     */
    public boolean requestLogout(IAXGetDataCallBack callback){
        // Same one-at-a-time rule as the other entries, tracked by loginOutCallBack.
        if(loginOutCallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        loginOutCallBack=callback;

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        // Logout sends only the Type field; no user or client value from this class is included.
        postNamePair.put("Type", "Logout");

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 3 selects the logout cases in the result and cancel switches.
        struct.reqHashCode=3;

        loginOutRequest=new AXLoginOutRequest(this);
        //启动工作线程
        loginOutRequest.startHttpThread("AXLoginOutRequest");
        //提交请求
        loginOutRequest.doRequest(struct);
        return true;
    }

    /***
     * 查看资金信息请求入口
     * @param clientCode 客户代码
     * @param callback 请求结果回调
     * @return 是否提交请求成功
     */
    public boolean queryBalanceInfo(String clientCode, IAXGetDataCallBack callback){
        // Guarded by balanceInfoCallBack in the same way as requestGetKey.
        if(balanceInfoCallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        balanceInfoCallBack=callback;

        Log.d("test", "查看API请求的url为："+"https://trade.broker.example/broker_api/APIServerServlet.service");

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        // APIMessage marks a request whose real content is the XML field added below; every query,
        // order and token operation from here on uses it.
        postNamePair.put("Type", "APIMessage");

        //进行XML数据拼接封装
        HashMap<String,String> xmlParameterMap=new HashMap<>();
        xmlParameterMap.put("Type", "Query");//查看请求
        xmlParameterMap.put("ClntCode", clientCode);//客户代码
        // clientCode must be non-null: getAccountType calls startsWith on it, so null would throw
        // a NullPointerException before anything is sent.
        xmlParameterMap.put("AcctType", getAccountType(clientCode));//账户类型
        xmlParameterMap.put("CCY", "");//货币类型
        xmlParameterMap.put("Market", "");//市场信息
        xmlParameterMap.put("BalanceType", "");//结余类型
        xmlParameterMap.put("ViewType", "S");//查看类型

        // The first argument names the server function; the map supplies its parameters.
        String xml= AXRequestXMLUtil.buildRequestXml("CLIENTINFO_CASH_POSITION",xmlParameterMap);
        postNamePair.put("XML", xml);

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 4 routes the result to balanceInfoCallBack.
        struct.reqHashCode=4;

        balanceInfoRequest=new AXBalanceInfoRequest(this);
        //启动工作线程
        balanceInfoRequest.startHttpThread("AXBalanceInfoRequest");
        //提交请求
        balanceInfoRequest.doRequest(struct);
        return true;
    }

    /***
     * 查看持仓信息请求入口
     * @param clientCode 客户代码
     * @param callback 请求结果回调
     * @return 是否提交请求成功
     */
    public boolean queryHoldingInfo(String clientCode,IAXGetDataCallBack callback){
        // Guarded by holdingInfoCallBack; returns false while an earlier holdings query is
        // pending.
        if(holdingInfoCallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        holdingInfoCallBack=callback;

        Log.d("test", "查看API请求的url为："+"https://trade.broker.example/broker_api/APIServerServlet.service");

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        postNamePair.put("Type", "APIMessage");

        //进行XML数据拼接封装
        HashMap<String,String> xmlParameterMap=new HashMap<>();
        xmlParameterMap.put("Type", "Query");//查看请求
        xmlParameterMap.put("ClntCode", clientCode);//客户代码
        // Account type is derived from the first character of the client code: for example, a code
        // starting with 2 yields MRGN and any other yields CASH.
        xmlParameterMap.put("AcctType", getAccountType(clientCode));//账户类型
        xmlParameterMap.put("Instrument", "");//股票
        xmlParameterMap.put("Market", "");//市场信息
        xmlParameterMap.put("PageNo", "");//页数

        // Instrument, Market and PageNo are sent empty, so no filter or page value is supplied by
        // this method.
        String xml= AXRequestXMLUtil.buildRequestXml("CLIENTINFO_INSTRUMENT_POSITION_SUMMARY",xmlParameterMap);
        postNamePair.put("XML", xml);

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 5 routes the result to holdingInfoCallBack.
        struct.reqHashCode=5;

        holdingInfoRequest=new AXHoldingInfoRequest(this);
        //启动工作线程
        holdingInfoRequest.startHttpThread("AXHoldingInfoRequest");
        //提交请求
        holdingInfoRequest.doRequest(struct);
        return true;
    }

    /***
     * 查看历史记录请求入口
     * @param clientCode 客户代码
     * @param dateFrom 开始时间
     * @param dateTo 结束时间
     * @param callback 请求结果回调
     * @return 是否提交请求成功
     */
    public boolean queryOrderHistory(String clientCode, String dateFrom,String dateTo, IAXGetDataCallBack callback){
        // Guarded by queryHistoryCallBack; returns false while an earlier history query is
        // pending.
        if(queryHistoryCallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        queryHistoryCallBack=callback;

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        postNamePair.put("Type", "APIMessage");

        //进行XML数据拼接封装
        HashMap<String,String> xmlParameterMap=new HashMap<>();
        xmlParameterMap.put("Type", "Query");//查看请求
        xmlParameterMap.put("ClntCode", clientCode);//客户代码
        xmlParameterMap.put("AcctType", getAccountType(clientCode));//账户类型
        xmlParameterMap.put("Market", "");//市场信息
        // dateFrom and dateTo are passed through as given; this method checks neither their format
        // nor their order, so callers must supply the format the server expects.
        xmlParameterMap.put("TradeDateFrom", dateFrom);//开始时间段
        xmlParameterMap.put("TradeDateTo", dateTo);//结束时间段

        // CLIENT_ALLTRANSACTION_HISTORY receives the date range together with the client code and
        // the derived account type.
        String xml= AXRequestXMLUtil.buildRequestXml("CLIENT_ALLTRANSACTION_HISTORY",xmlParameterMap);
        postNamePair.put("XML", xml);

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 6 routes the result to queryHistoryCallBack.
        struct.reqHashCode=6;

        queryHistoryRequest=new AXQueryHistoryRequest(this);
        //启动工作线程
        queryHistoryRequest.startHttpThread("AXQueryHistoryRequest");
        //提交请求
        queryHistoryRequest.doRequest(struct);
        return true;
    }

    /***
     * 下单请求入口
     * @param clientCode 客户代码
     * @param buySell 买入、卖出
     * @param instrument 股票
     * @param qty 数量
     * @param price 价格
     * @param orderInstruction 指令
     * @param callback 请求结果回调
     * @return 是否提交请求成功
     */
    public boolean placeOrder(String clientCode,String buySell, String instrument,String qty,String price,String orderInstruction,IAXGetDataCallBack callback){
        // Guarded by buyOrSellCallBack; returns false while a previous order placement is pending.
        if(buyOrSellCallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        buyOrSellCallBack=callback;

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        postNamePair.put("Type", "APIMessage");

        //进行XML数据拼接封装
        HashMap<String,String> xmlParameterMap=new HashMap<>();
        xmlParameterMap.put("Type", "Query");//查看请求
        xmlParameterMap.put("SalesRep", "");//SalesRep
        xmlParameterMap.put("Comment", "");//备注
        // Market is fixed to HKG and OrderValidity to GDO with an empty GoodTillDate, so every
        // order placed here uses those values whatever the arguments are.
        xmlParameterMap.put("Market", "HKG");//市场
        xmlParameterMap.put("FrontEnd", "2");//FrontEnd
        xmlParameterMap.put("OrderValidity", "GDO");//委托有效期类别
        xmlParameterMap.put("GoodTillDate", "");//指定委托有效期日期
        xmlParameterMap.put("ConfirmPriceWarning", "No");//ConfirmPriceWarning
        // ID repeats the function name passed to buildRequestXml below.
        xmlParameterMap.put("ID", "ORDERS_CREATE_NEW");//当前功能标识（ORDERS_CREATE_NEW）
        xmlParameterMap.put("UserID", "");//UserID
        xmlParameterMap.put("ExtraResult", "Yes");//ExtraResult
        xmlParameterMap.put("ClntCode", clientCode);//客户代码
        // buySell, instrument, qty and price are strings sent as given; this method does no
        // numeric parsing or range check on them.
        xmlParameterMap.put("BuySell", buySell);//买入、卖出
        xmlParameterMap.put("Instrument", instrument);//股票
        xmlParameterMap.put("Qty", qty);//数量
        xmlParameterMap.put("Price", price);//价格
        // Account type again comes from the client code's first character, so for example a code
        // starting with 2 places the order as MRGN.
        xmlParameterMap.put("AcctType", getAccountType(clientCode));//账户类型
        xmlParameterMap.put("OrderInstruction", orderInstruction);//指令

        Log.d("test",AXRequestXMLUtil.buildRequestXml("ORDERS_CREATE_NEW",xmlParameterMap));

        String xml= AXRequestXMLUtil.buildRequestXml("ORDERS_CREATE_NEW",xmlParameterMap);
        postNamePair.put("XML", xml);

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 7 routes the result to buyOrSellCallBack.
        struct.reqHashCode=7;

        buyOrSellRequest=new AXBuyOrSellRequest(this);
        //启动工作线程
        buyOrSellRequest.startHttpThread("AXBuyOrSellRequest");
        //提交请求
        buyOrSellRequest.doRequest(struct);
        return true;
    }

    /***
     * 查询今日委托请求入口
     * @param clientCode 客户代码
     * @param callback 请求结果回调
     * @return 是否提交请求成功
     */
    public boolean queryTodayCommissioned(String clientCode,IAXGetDataCallBack callback){
        // Guarded by todayCommissionedCallBack; returns false while an earlier list request is
        // pending.
        if(todayCommissionedCallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        todayCommissionedCallBack=callback;

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        postNamePair.put("Type", "APIMessage");

        //进行XML数据拼接封装
        HashMap<String,String> xmlParameterMap=new HashMap<>();
        xmlParameterMap.put("Type", "Query");//查看请求
        // ID repeats the function name used in buildRequestXml below, as in the other XML entries.
        xmlParameterMap.put("ID", "AP_ORDERS_LISTBYCLIENT_API");
        xmlParameterMap.put("Market", "");//市场
        xmlParameterMap.put("CCY", "");//货币类型
        xmlParameterMap.put("Instrument", "");//股票
        xmlParameterMap.put("OrderBy", "1");
        xmlParameterMap.put("UserID", "001");//UserID
        xmlParameterMap.put("StatusFlag", "NNY");//状态标识
        // The date window runs from the value of getTodayDdMMyyyy to that of getTomorrowDdMMyyyy.
        // Both are computed when this method runs, so a request built just before midnight covers
        // the day it was built on.
        xmlParameterMap.put("OrderDateTo", QueryHistoryDateParser.getTomorrowDdMMyyyy());//结束时间
        xmlParameterMap.put("OrderDateFrom", QueryHistoryDateParser.getTodayDdMMyyyy());//开始时间
        xmlParameterMap.put("SortBy", "2");
        xmlParameterMap.put("BoardOrOdd", "");
        xmlParameterMap.put("ClntCode", clientCode);//客户代码
        // Both ClntCode and AcctType depend on clientCode, which must therefore be non-null.
        xmlParameterMap.put("AcctType", getAccountType(clientCode));//账户类型

        String xml= AXRequestXMLUtil.buildRequestXml("AP_ORDERS_LISTBYCLIENT_API",xmlParameterMap);
        postNamePair.put("XML", xml);
        Log.d("test",AXRequestXMLUtil.buildRequestXml("AP_ORDERS_LISTBYCLIENT_API",xmlParameterMap));

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 8 routes the result to todayCommissionedCallBack.
        struct.reqHashCode=8;

        todayCommissionedRequest=new AXTodayCommissionedRequest(this);
        //启动工作线程
        todayCommissionedRequest.startHttpThread("AXTodayCommissionedRequest");
        //提交请求
        todayCommissionedRequest.doRequest(struct);
        return true;
    }

    /***
     * 查询单笔委托详情请求入口
     * @param orderNo 订单号
     * @param callback 请求结果回调
     * @return 是否提交请求成功
     */
    public boolean queryOrderDetail(String orderNo,IAXGetDataCallBack callback){
        // Guarded by orderDetailCallBack; returns false while an earlier detail request is
        // pending.
        if(orderDetailCallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        orderDetailCallBack=callback;

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        postNamePair.put("Type", "APIMessage");

        //进行XML数据拼接封装
        HashMap<String,String> xmlParameterMap=new HashMap<>();
        xmlParameterMap.put("Type", "Query");//查看请求
        xmlParameterMap.put("ID", "ORDERS_SINGLE_DETAIL");
        // Only the order number identifies the order; no client code is sent, so getAccountType is
        // not called here.
        xmlParameterMap.put("OrderNo", orderNo);//订单号

        String xml= AXRequestXMLUtil.buildRequestXml("ORDERS_SINGLE_DETAIL",xmlParameterMap);
        postNamePair.put("XML", xml);
        Log.d("test",AXRequestXMLUtil.buildRequestXml("ORDERS_SINGLE_DETAIL",xmlParameterMap));

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 9 routes the result to orderDetailCallBack.
        struct.reqHashCode=9;

        orderDetailRequest=new AXOrderDetailRequest(this);
        //启动工作线程
        orderDetailRequest.startHttpThread("AXOrderDetailRequest");
        //提交请求
        orderDetailRequest.doRequest(struct);
        return true;
    }

    /***
     * 取消委托请求入口
     * @param orderNo 订单号
     * @param amendBy 当前操作用户
     * @param callback 请求结果回调
     * @return 是否提交请求成功
     */
    public boolean cancelOrder(String orderNo, String amendBy, IAXGetDataCallBack callback){
        // Guarded by cancelOrderCallBack, which is unrelated to cancelRequest: this sends a server
        // cancellation of an order, while cancelRequest only abandons a local HTTP request.
        if(cancelOrderCallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        cancelOrderCallBack=callback;

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        postNamePair.put("Type", "APIMessage");

        //进行XML数据拼接封装
        HashMap<String,String> xmlParameterMap=new HashMap<>();
        // Type is Update here, the only entry in this class that does not use Query.
        xmlParameterMap.put("Type", "Update");//更新请求
        xmlParameterMap.put("ID", "ORDERS_CANCEL");
        xmlParameterMap.put("OrderNo", orderNo);//订单号
        xmlParameterMap.put("Comment", "");
        // amendBy is sent exactly as passed in; it is not taken from any login state in this
        // class.
        xmlParameterMap.put("AmendBy", amendBy);//当前操作用户

        String xml= AXRequestXMLUtil.buildRequestXml("ORDERS_CANCEL",xmlParameterMap);
        postNamePair.put("XML", xml);
        Log.d("test",AXRequestXMLUtil.buildRequestXml("ORDERS_CANCEL",xmlParameterMap));

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 10 routes the result to cancelOrderCallBack.
        struct.reqHashCode=10;

        cancelOrderRequest=new AXCancelOrderRequest(this);
        //启动工作线程
        cancelOrderRequest.startHttpThread("AXCancelOrderRequest");
        //提交请求
        cancelOrderRequest.doRequest(struct);
        return true;
    }

    /***
     * 修改委托请求入口
     * @param amendBy 当前操作用户
     * @param orderNo 订单号
     * @param qty 数量
     * @param price 价格
     * @param callback 请求结果回调
     * @return 是否提交请求成功
     */
    public boolean amendOrder(String amendBy,String orderNo,String qty,String price,IAXGetDataCallBack callback){
        // Guarded by amendOrderCallBack; returns false while an earlier amendment is pending.
        if(amendOrderCallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        amendOrderCallBack=callback;

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        postNamePair.put("Type", "APIMessage");

        //进行XML数据拼接封装
        HashMap<String,String> xmlParameterMap=new HashMap<>();
        xmlParameterMap.put("Type", "Query");//查看请求
        xmlParameterMap.put("ID", "ORDERS_AMENDMENT");
        xmlParameterMap.put("Comment", "");//备注
        // CheckDeviation, ConfirmPriceWarning and DoClientSideCheck are all sent as No, and
        // FrontEnd uses the same value 2 as placeOrder.
        xmlParameterMap.put("CheckDeviation", "No");
        xmlParameterMap.put("ConfirmPriceWarning", "No");
        xmlParameterMap.put("FrontEnd", "2");
        xmlParameterMap.put("DoClientSideCheck", "No");
        // Only the order number, new quantity and new price describe the change; no client code or
        // instrument is included.
        xmlParameterMap.put("OrderNo", orderNo);//订单号
        xmlParameterMap.put("Qty", qty);//数量
        xmlParameterMap.put("Price", price);//价格
        xmlParameterMap.put("AmendBy", amendBy);//当前操作用户

        Log.d("test",AXRequestXMLUtil.buildRequestXml("ORDERS_AMENDMENT",xmlParameterMap));

        String xml= AXRequestXMLUtil.buildRequestXml("ORDERS_AMENDMENT",xmlParameterMap);
        postNamePair.put("XML", xml);

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 11 routes the result to amendOrderCallBack.
        struct.reqHashCode=11;

        amendOrderRequest=new AXAmendOrderRequest(this);
        //启动工作线程
        amendOrderRequest.startHttpThread("AXAmendOrderRequest");
        //提交请求
        amendOrderRequest.doRequest(struct);
        return true;
    }

    /***
     * 验证Token情况
     * @param userId 用户id
     * @param token  Token
     * @param flag 是否将Token放在FA末尾的10位
     * @param callback 请求结果回调
     * @return 是否提交请求成功
     */
    public boolean verifyUserToken(String userId, String token,boolean flag, IAXGetDataCallBack callback){
        // Guarded by verifyUserTokenCallBack; returns false while an earlier verification is
        // pending.
        if(verifyUserTokenCallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        verifyUserTokenCallBack=callback;

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        postNamePair.put("Type", "APIMessage");

        //进行XML数据拼接封装
        HashMap<String,String> xmlParameterMap=new HashMap<>();
        xmlParameterMap.put("Type", "Query");//查看请求
        // ID 18 and function FORTI_MGMT are shared with checkChk2FA2; the two differ only in the
        // fixed type text and the tail of the FA string.
        xmlParameterMap.put("ID", "18");

        //拼接空格
        StringBuilder faBuilder=new StringBuilder();
        //拼接FA中的TYPE类型
        faBuilder.append("Partner   VFT_USER  ");
        //拼接FA中的USERID标示
        appendPadded(faBuilder, userId, 20);
        // FA is a fixed-width record: 20 characters of type text, the user id padded to 20, then a
        // 75-character tail. Without flag the token starts the tail, so a 6-character token is
        // followed by 69 spaces. With flag, 65 spaces come first and the token fills the last 10,
        // so the same token gets 4 trailing spaces.
        if(!flag) {
            appendPadded(faBuilder, token, 75);
        }else{
            // An empty string is still padded, so this call appends exactly 65 spaces.
            appendPadded(faBuilder,"",65);//先补65位空格，Token放在最后10位
            appendPadded(faBuilder,token, 10);
        }

        // When userId fits in 20 characters and the token fits its slot, the finished FA is 115
        // characters long (20 + 20 + 75). appendPadded never truncates, so longer inputs lengthen
        // it.
        xmlParameterMap.put("FA", faBuilder.toString());

        String xml= AXRequestXMLUtil.buildRequestXml("FORTI_MGMT",xmlParameterMap);
        postNamePair.put("XML", xml);

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 14 links this entry to the token-verification cases in the three switches.
        struct.reqHashCode=14;

        verifyUserTokenRequest=new AXVerifyUserTokenRequest(this);
        //启动工作线程
        verifyUserTokenRequest.startHttpThread("mVerifyUserTokenRequest");
        //提交请求
        verifyUserTokenRequest.doRequest(struct);
        return true;
    }

    /***
     * 验证2FA2注册情况
     * @param userId 用户id
     * @return 是否提交请求成功
     */
    public boolean checkChk2FA2(String userId,IAXGetDataCallBack callback){
        // Guarded by its own chk2FA2CallBack slot, separate from chk2FACallBack.
        if(chk2FA2CallBack!=null){
            //有请求正在进行中，直接返回false，表示提交请求失败
            return false;
        }
        chk2FA2CallBack=callback;

        //构造AsyncRequestStruct
        TPAsyncRequest.AsyncRequestStruct struct= new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> requestHeader = new Hashtable<>();
        requestHeader.put("Content-type", "application/x-www-form-urlencoded");

        Hashtable<String, String> postNamePair=new Hashtable<>();
        postNamePair.put("Type", "APIMessage");

        //进行XML数据拼接封装
        HashMap<String,String> xmlParameterMap=new HashMap<>();
        xmlParameterMap.put("Type", "Query");//查看请求
        xmlParameterMap.put("ID", "18");

        //拼接空格
        StringBuilder faBuilder=new StringBuilder();
        //拼接FA中的TYPE类型
        faBuilder.append("Partner   CHK_2FA2  ");
        //拼接FA中的USERID标示
        appendPadded(faBuilder,userId,20);
        // The tail is 75 spaces because this check sends no token. The record keeps the same 20 +
        // 20 + 75 = 115 layout as verifyUserToken when userId fits in 20 characters, since the
        // type text is also exactly 20 characters.
        appendPadded(faBuilder,"",75);

        xmlParameterMap.put("FA",faBuilder.toString());
        Log.d("test",AXRequestXMLUtil.buildRequestXml("FORTI_MGMT",xmlParameterMap));

        String xml= AXRequestXMLUtil.buildRequestXml("FORTI_MGMT",xmlParameterMap);
        postNamePair.put("XML", xml);

        struct.url="https://trade.broker.example/broker_api/APIServerServlet.service";
        struct.header=requestHeader;
        struct.postNamePair=postNamePair;
        // Code 15 selects the chk2FA2 cases in the result and cancel switches.
        struct.reqHashCode=15;

        // Uses the AXChk2FARequest class but is kept in its own chk2FA2Request field, so its
        // lifetime is tracked independently of chk2FARequest.
        chk2FA2Request=new AXChk2FARequest(this);
        //启动工作线程
        chk2FA2Request.startHttpThread("mAXChk2FA2Request");
        //提交请求
        chk2FA2Request.doRequest(struct);
        return true;
    }



    //============HTTP请求的回调入口========================

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        //根据code判断具体哪个请求的返回
        switch (reqStruct.reqHashCode){
            // Each case runs in the same order: stop the worker thread, drop the request object,
            // pass the struct's codes and result to the stored callback, then clear the slot. The
            // callback runs while its slot is still set, so a new request of the same type issued
            // from inside the callback returns false; it has to be issued after the callback
            // returns.
            case 1:
                Log.d("test","获取key请求成功执行onRequestComplete");
                getKeyRequest.stop_working_thread();
                getKeyRequest=null;
                if(getKeyCallBack!=null){
                    getKeyCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    getKeyCallBack=null;
                }
                break;
            // The login result is forwarded as the raw reqResultObj; this class does no parsing,
            // so deciding whether the login succeeded is up to the callback.
            case 2:
                Log.d("test","登录请求请求成功执行onRequestComplete");
                loginRequest.stop_working_thread();
                loginRequest=null;
                if(loginCallBack!=null){
                    loginCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    loginCallBack=null;
                }
                break;
            // Logout completion frees only the logout slot; requests of other types started
            // earlier keep running.
            case 3:
                Log.d("test","注销登录请求请求成功执行onRequestComplete");
                loginOutRequest.stop_working_thread();
                loginOutRequest=null;
                if(loginOutCallBack!=null){
                    loginOutCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    loginOutCallBack=null;
                }
                break;
            // Balance and holdings results come back independently, each under its own code, so
            // both may be in flight at once and may arrive in either order.
            case 4:
                Log.d("test","查看资金信息请求请求成功执行onRequestComplete");
                balanceInfoRequest.stop_working_thread();
                balanceInfoRequest=null;
                if(balanceInfoCallBack!=null){
                    balanceInfoCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    balanceInfoCallBack=null;
                }
                break;
            case 5:
                Log.d("test","查看持仓信息请求请求成功执行onRequestComplete");
                holdingInfoRequest.stop_working_thread();
                holdingInfoRequest=null;
                if(holdingInfoCallBack!=null){
                    holdingInfoCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    holdingInfoCallBack=null;
                }
                break;
            case 6:
                Log.d("test","查看历史记录请求请求成功执行onRequestComplete");
                queryHistoryRequest.stop_working_thread();
                queryHistoryRequest=null;
                if(queryHistoryCallBack!=null){
                    queryHistoryCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    queryHistoryCallBack=null;
                }
                break;
            // The order placement result is forwarded untouched; whether the order was accepted
            // has to be read from reqResultObj or the codes by the caller.
            case 7:
                Log.d("test","查看买卖下单请求请求成功执行onRequestComplete");
                buyOrSellRequest.stop_working_thread();
                buyOrSellRequest=null;
                if(buyOrSellCallBack!=null){
                    buyOrSellCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    buyOrSellCallBack=null;
                }
                break;
            case 8:
                Log.d("test","查看今日委托请求请求成功执行onRequestComplete");
                todayCommissionedRequest.stop_working_thread();
                todayCommissionedRequest=null;
                if(todayCommissionedCallBack!=null){
                    todayCommissionedCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    todayCommissionedCallBack=null;
                }
                break;
            case 9:
                Log.d("test","查看订单详情请求请求成功执行onRequestComplete");
                orderDetailRequest.stop_working_thread();
                orderDetailRequest=null;
                if(orderDetailCallBack!=null){
                    orderDetailCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    orderDetailCallBack=null;
                }
                break;
            // Code 10 is the server-side order cancellation result and has nothing to do with
            // cancelRequest below.
            case 10:
                Log.d("test","取消订单请求成功执行onRequestComplete");
                cancelOrderRequest.stop_working_thread();
                cancelOrderRequest=null;
                if(cancelOrderCallBack!=null){
                    cancelOrderCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    cancelOrderCallBack=null;
                }
                break;
            case 11:
                Log.d("test","修改订单请求成功执行onRequestComplete");
                amendOrderRequest.stop_working_thread();
                amendOrderRequest=null;
                if(amendOrderCallBack!=null){
                    amendOrderCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    amendOrderCallBack=null;
                }
                break;
            case 12:
                Log.d("test","验证2FA注册情况请求成功执行onRequestComplete");
                chk2FARequest.stop_working_thread();
                chk2FARequest=null;
                if(chk2FACallBack!=null){
                    chk2FACallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    chk2FACallBack=null;
                }
                break;
            case 13:
                Log.d("test","sendtoken请求成功执行onRequestComplete");
                sendTokenRequest.stop_working_thread();
                sendTokenRequest=null;
                if(sendTokenCallBack!=null){
                    sendTokenCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    sendTokenCallBack=null;
                }
                break;
            // The verification result arrives under code 14, matching the value set in
            // verifyUserToken.
            case 14:
                Log.d("test","验证token请求成功执行onRequestComplete");
                verifyUserTokenRequest.stop_working_thread();
                verifyUserTokenRequest=null;
                if(verifyUserTokenCallBack!=null){
                    verifyUserTokenCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    verifyUserTokenCallBack=null;
                }
                break;
            // Code 15 is delivered to chk2FA2CallBack.
            case 15:
                Log.d("test","验证2FA2注册情况请求成功执行onRequestComplete");
                chk2FA2Request.stop_working_thread();
                chk2FA2Request=null;
                if(chk2FA2CallBack!=null){
                    chk2FA2CallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    chk2FA2CallBack=null;
                }
                break;
            // Codes without a case are ignored: no thread is stopped and no callback runs.
            default:
                break;
        }
    }

    /**
     * Mirrors onRequestComplete case for case and calls the same onAXGetDataCompleted, so the
     * callback interface has no separate failure method. connectionCode, requestCode and
     * reqResultObj are what let the callback tell a failure from a success.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        //根据code判断具体哪个请求的返回
        switch (reqStruct.reqHashCode){
            // Releasing the thread and the slot on failure as well as on success keeps the busy
            // flag from staying set, so the next requestGetKey is accepted.
            case 1:
                Log.d("test","获取key请求失败执行onReqeustFailed");
                getKeyRequest.stop_working_thread();
                getKeyRequest=null;
                if(getKeyCallBack!=null){
                    getKeyCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    getKeyCallBack=null;
                }
                break;
            // A failed login frees the login slot exactly like a completed one, so the user can
            // retry straight away.
            case 2:
                Log.d("test","登录请求请求失败执行onReqeustFailed");
                loginRequest.stop_working_thread();
                loginRequest=null;
                if(loginCallBack!=null){
                    loginCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    loginCallBack=null;
                }
                break;
            case 3:
                Log.d("test","注销登录请求请求失败执行onReqeustFailed");
                loginOutRequest.stop_working_thread();
                loginOutRequest=null;
                if(loginOutCallBack!=null){
                    loginOutCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    loginOutCallBack=null;
                }
                break;
            case 4:
                Log.d("test","查看资金信息请求请求失败执行onReqeustFailed");
                balanceInfoRequest.stop_working_thread();
                balanceInfoRequest=null;
                if(balanceInfoCallBack!=null){
                    balanceInfoCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    balanceInfoCallBack=null;
                }
                break;
            case 5:
                Log.d("test","查看持仓信息请求请求失败执行onReqeustFailed");
                holdingInfoRequest.stop_working_thread();
                holdingInfoRequest=null;
                if(holdingInfoCallBack!=null){
                    holdingInfoCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    holdingInfoCallBack=null;
                }
                break;
            case 6:
                Log.d("test","查看历史记录请求请求失败执行onReqeustFailed");
                queryHistoryRequest.stop_working_thread();
                queryHistoryRequest=null;
                if(queryHistoryCallBack!=null){
                    queryHistoryCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    queryHistoryCallBack=null;
                }
                break;
            // A failed placement also clears buyOrSellCallBack, so a repeated placeOrder is
            // accepted rather than refused.
            case 7:
                Log.d("test","查看买卖下单请求请求失败执行onReqeustFailed");
                buyOrSellRequest.stop_working_thread();
                buyOrSellRequest=null;
                if(buyOrSellCallBack!=null){
                    buyOrSellCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    buyOrSellCallBack=null;
                }
                break;
            case 8:
                Log.d("test","查看今日委托请求请求失败执行onReqeustFailed");
                todayCommissionedRequest.stop_working_thread();
                todayCommissionedRequest=null;
                if(todayCommissionedCallBack!=null){
                    todayCommissionedCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    todayCommissionedCallBack=null;
                }
                break;
            case 9:
                Log.d("test","查看订单详情请求请求失败执行onReqeustFailed");
                orderDetailRequest.stop_working_thread();
                orderDetailRequest=null;
                if(orderDetailCallBack!=null){
                    orderDetailCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    orderDetailCallBack=null;
                }
                break;
            case 10:
                Log.d("test","取消订单请求请求失败执行onReqeustFailed");
                cancelOrderRequest.stop_working_thread();
                cancelOrderRequest=null;
                if(cancelOrderCallBack!=null){
                    cancelOrderCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    cancelOrderCallBack=null;
                }
                break;
            case 11:
                Log.d("test","修改订单请求请求失败执行onReqeustFailed");
                amendOrderRequest.stop_working_thread();
                amendOrderRequest=null;
                if(amendOrderCallBack!=null){
                    amendOrderCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    amendOrderCallBack=null;
                }
                break;
            case 12:
                Log.d("test","验证2FA注册情况请求失败执行onReqeustFailed");
                chk2FARequest.stop_working_thread();
                chk2FARequest=null;
                if(chk2FACallBack!=null){
                    chk2FACallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    chk2FACallBack=null;
                }
                break;
            case 13:
                Log.d("test","sendtoken请求失败执行onReqeustFailed");
                sendTokenRequest.stop_working_thread();
                sendTokenRequest=null;
                if(sendTokenCallBack!=null){
                    sendTokenCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    sendTokenCallBack=null;
                }
                break;
            case 14:
                Log.d("test","验证token请求失败执行onReqeustFailed");
                verifyUserTokenRequest.stop_working_thread();
                verifyUserTokenRequest=null;
                if(verifyUserTokenCallBack!=null){
                    verifyUserTokenCallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    verifyUserTokenCallBack=null;
                }
                break;
            case 15:
                Log.d("test","验证2FA2注册情况请求失败执行onReqeustFailed");
                chk2FA2Request.stop_working_thread();
                chk2FA2Request=null;
                if(chk2FA2CallBack!=null){
                    chk2FA2CallBack.onAXGetDataCompleted(reqStruct.reqHashCode,reqStruct.connectionCode,reqStruct.requestCode,reqStruct.reqResultObj);
                    chk2FA2CallBack=null;
                }
                break;
            // As on the success path, unknown codes are dropped without any effect.
            default:
                break;
        }
    }

    /**
     * 取消当前请求
     * @param whichToCancel 取消哪个请求(传入100时取消1到11号请求)
     */
    public void cancelRequest(int whichToCancel){

        // Cancellation uses the same numbers as reqHashCode. The request is cancelled only if its
        // object still exists, but the callback slot is cleared either way, so the next call of
        // that type is accepted. Any value other than 1 to 15 or 100 does nothing.
        switch (whichToCancel){
            case 1:
                // Setting the field to null after cancelRequest means a later result path for code
                // 1 no longer finds this object, and clearing getKeyCallBack below means no result
                // is forwarded to the old caller.
                if(getKeyRequest!=null) {
                    getKeyRequest.cancelRequest();
                    getKeyRequest=null;
                }
                getKeyCallBack=null;
                break;
            case 2:
                if(loginRequest!=null){
                    loginRequest.cancelRequest();
                    loginRequest=null;
                }
                loginCallBack=null;
                break;
            case 3:
                if(loginOutRequest!=null){
                    loginOutRequest.cancelRequest();
                    loginOutRequest=null;
                }
                loginOutCallBack=null;
                break;
            case 4:
                if(balanceInfoRequest!=null){
                    balanceInfoRequest.cancelRequest();
                    balanceInfoRequest=null;
                }
                balanceInfoCallBack=null;
                break;
            case 5:
                if(holdingInfoRequest!=null){
                    holdingInfoRequest.cancelRequest();
                    holdingInfoRequest=null;
                }
                holdingInfoCallBack=null;
                break;
            case 6:
                if(queryHistoryRequest!=null){
                    queryHistoryRequest.cancelRequest();
                    queryHistoryRequest=null;
                }
                queryHistoryCallBack=null;
                break;
            case 7:
                if(buyOrSellRequest!=null){
                    buyOrSellRequest.cancelRequest();
                    buyOrSellRequest=null;
                }
                buyOrSellCallBack=null;
                break;
            case 8:
                if(todayCommissionedRequest!=null){
                    todayCommissionedRequest.cancelRequest();
                    todayCommissionedRequest=null;
                }
                todayCommissionedCallBack=null;
                break;
            case 9:
                if(orderDetailRequest!=null){
                    orderDetailRequest.cancelRequest();
                    orderDetailRequest=null;
                }
                orderDetailCallBack=null;
                break;
            case 10:
                if(cancelOrderRequest!=null){
                    cancelOrderRequest.cancelRequest();
                    cancelOrderRequest=null;
                }
                cancelOrderCallBack=null;
                break;
            case 11:
                if(amendOrderRequest!=null){
                    amendOrderRequest.cancelRequest();
                    amendOrderRequest=null;
                }
                amendOrderCallBack=null;
                break;
            case 12:
                if(chk2FARequest!=null){
                    chk2FARequest.cancelRequest();
                    chk2FARequest=null;
                }
                chk2FACallBack=null;
                break;
            case 13:
                if(sendTokenRequest!=null){
                    sendTokenRequest.cancelRequest();
                    sendTokenRequest=null;
                }
                sendTokenCallBack=null;
                break;
            case 14:
                if(verifyUserTokenRequest!=null){
                    verifyUserTokenRequest.cancelRequest();
                    verifyUserTokenRequest=null;
                }
                verifyUserTokenCallBack=null;
                break;
            case 15:
                if(chk2FA2Request!=null){
                    chk2FA2Request.cancelRequest();
                    chk2FA2Request=null;
                }
                chk2FA2CallBack=null;
                break;
            // 100 is a bulk value covering codes 1 to 11 only; requests and callbacks for codes 12
            // to 15 are left as they are and need their own calls.
            case 100:
                //取消1到11号请求
                if(getKeyRequest!=null) {
                    getKeyRequest.cancelRequest();
                    getKeyRequest=null;
                }
                getKeyCallBack=null;

                if(loginRequest!=null){
                    loginRequest.cancelRequest();
                    loginRequest=null;
                }
                loginCallBack=null;
                if(loginOutRequest!=null){
                    loginOutRequest.cancelRequest();
                    loginOutRequest=null;
                }
                loginOutCallBack=null;
                if(balanceInfoRequest!=null){
                    balanceInfoRequest.cancelRequest();
                    balanceInfoRequest=null;
                }
                balanceInfoCallBack=null;
                if(holdingInfoRequest!=null){
                    holdingInfoRequest.cancelRequest();
                    holdingInfoRequest=null;
                }
                holdingInfoCallBack=null;
                if(queryHistoryRequest!=null){
                    queryHistoryRequest.cancelRequest();
                    queryHistoryRequest=null;
                }
                queryHistoryCallBack=null;
                if(buyOrSellRequest!=null){
                    buyOrSellRequest.cancelRequest();
                    buyOrSellRequest=null;
                }
                buyOrSellCallBack=null;
                if(todayCommissionedRequest!=null){
                    todayCommissionedRequest.cancelRequest();
                    todayCommissionedRequest=null;
                }
                todayCommissionedCallBack=null;
                if(orderDetailRequest!=null){
                    orderDetailRequest.cancelRequest();
                    orderDetailRequest=null;
                }
                orderDetailCallBack=null;
                if(cancelOrderRequest!=null){
                    cancelOrderRequest.cancelRequest();
                    cancelOrderRequest=null;
                }
                cancelOrderCallBack=null;
                if(amendOrderRequest!=null){
                    amendOrderRequest.cancelRequest();
                    amendOrderRequest=null;
                }
                amendOrderCallBack=null;
                break;
        }

    }

    /**
     * 根据用户的id来拼接accountType字段
     * @param userId 登陆账户的id
     * @return accountType字段
     */
    private String getAccountType(String userId){
        // startsWith checks only the leading character. For example, "20001" gives MRGN and
        // "10001" gives CASH; an empty string gives CASH, and null throws a NullPointerException.
        if(userId.startsWith("2")){
            return "MRGN";
        }else{
            return "CASH";
        }
    }

    /**
     * Token和空格的拼接，以及密码和空格的拼接
     * @param s builder
     * @param value 待拼接的字符串
     * @param length 长度值
     */
    private void appendPadded(StringBuilder s, String value, int length) {
        // A null builder or a null value appends nothing at all, not even padding. A null userId
        // or token therefore shifts every later part of the fixed-width FA record to the left.
        if (s != null && value != null) {
            s.append(value);
            // Pads up to length with spaces; a value already at or over length is appended whole
            // and not cut. For example, "abc" with length 10 adds 7 spaces, while a 12-character
            // value with length 10 adds none and makes the record 2 characters longer.
            if (value.length() < length) {
                for (int i = 0; i < (length - value.length()); i++) {
                    s.append(' ');
                }
            }
        }
    }

}
