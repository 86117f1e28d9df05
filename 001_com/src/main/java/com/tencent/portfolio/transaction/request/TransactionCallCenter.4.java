package com.tencent.portfolio.transaction.request;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.HistoryDealData;
import com.tencent.portfolio.transaction.data.HoldingData;
import com.tencent.portfolio.transaction.data.MaxDealAmountData;
import com.tencent.portfolio.transaction.data.MultiMaxDealAmountData;
import com.tencent.portfolio.transaction.data.TodayDealData;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.TransactionUrlWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Runs one async trade query per kind at a time and keeps the delegate of each. Each execute
 * method returns false when a request of that kind is already pending, when the delegate is null,
 * or when the user is not logged in.
 */
public class TransactionCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    private GetTradeTodayOrHistoryRequest mGetTradeHistoryRequest;
    private GetTradeHistoryDelegate mGetTradeHistoryDelegate;

    /**
     * Cancels the pending trade-history request and drops its delegate. Nothing in this class ever
     * sets mGetTradeHistoryRequest.
     */
    public void cancelGetTradeHistoryy() {
        if (mGetTradeHistoryRequest != null){
            // The delegate is dropped before the cancel, so a late callback finds no listener.
            mGetTradeHistoryDelegate = null;
            mGetTradeHistoryRequest.cancelRequest();
            mGetTradeHistoryRequest.stop_working_thread();
            mGetTradeHistoryRequest = null;
        }
    }

    // 查询当日委托明细 GetTodayDealRequest
    public interface GetTodayDealDelegate {
        void onGetTodayDealComplete(TodayDealData result, boolean fromCache, long reqeustTaskID);
        void onGetTodayDealFailed(int errorCode, int businessCode, int localErrorCode, String errorMessaage);
    }

    /**
     * All values are sent as strings. Fields left null are not sent.
     */
    public static class GetTodayDealParams {
        // 券商
        public String qsId;
        // 成交请求开始位置
        public String pos;
        // 每次获取成交请求数量
        public String number;
        // 市场类型
        public String marketType;
        public String seq;
        public String orderId;
    }

    private GetTodayDealRequest mGetTodayDealRequest;
    private GetTodayDealDelegate mGetTodayDealDelegate;
    public boolean executeGetTodayDealList(GetTodayDealParams params, GetTodayDealDelegate delegate) {
        if (mGetTodayDealRequest != null) {
            return false;
        }
        // A request needs qsId. Every other field in params is optional and is simply left out of
        // the body when null.
        if (delegate == null || null == params || null == params.qsId) {
            return false;
        }
        // The delegate is stored before the login check, so a false return for a logged-out user
        // still leaves it set. Only one request of each kind runs at a time: a second call returns
        // false until the first is cancelled or its field is cleared.
        mGetTodayDealDelegate = delegate;
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return false;
        }

        StringBuffer httpUrl = new StringBuffer();
        httpUrl.append(PConfigurationCore.__env_use_release_server_urls
                ? "https://trade.example/trade/Trade/getDealToday"
                : "http://test.trade.example//trade/Trade/getDealToday");

        Hashtable<String, String> httpParams = new Hashtable();
        // 用户ID
        httpParams.put("uin", login.getUserUIN());
        if (null != params.qsId)
        {
            httpParams.put("qs_id", params.qsId);
        }
        // 券商用户session
        httpParams.put("session", TradeUserInfoManager.INSTANCE.getBrokerSession());
        httpParams.put("device_id", DeviceInfo.getInstance().getMidMd5());
        httpParams.put("device_uid", JarEnv.sDeviceIMEI);
        httpParams.put("mac", DeviceInfo.getInstance().getMacAddress());

        // 用户token
        httpParams.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
        if (null != params.pos)
        {
            httpParams.put("pos", params.pos);
        }
        // 每次请求的最大数
        if (null != params.number) {
            httpParams.put("number", params.number);
        }
        if (null != params.marketType) {
            httpParams.put("market", params.marketType);
        }
        if (null != params.seq) {
            httpParams.put("seq", params.seq);
        }
        if (null != params.orderId) {
            httpParams.put("order_id", params.orderId);
        }
        String webSite = httpUrl.toString();
        // The base URL is passed through the transaction wrapper first, then through the report
        // wrapper, in that order.
        webSite = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(webSite));

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = webSite;
        requestStruct.postNamePair = httpParams;
        // This fixed code is passed with the request struct. Each endpoint uses its own value, and
        // the value is kept as it stands.
        requestStruct.reqHashCode = 573988878;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();

        // A fresh request object and worker thread are made on each call. The field stays non-null
        // until cancel clears it, which blocks any new call.
        mGetTodayDealRequest = new GetTodayDealRequest(this);
        mGetTodayDealRequest.startHttpThread("getTodayDealRequest");
        mGetTodayDealRequest.doRequest(requestStruct);
        return true;
    }

    public void cancelGetTodayDealList() {
        if (mGetTodayDealRequest != null) {
            // The delegate is cleared first, so a callback racing with the cancel sees null. The
            // field is nulled last, so a new request can start.
            mGetTodayDealDelegate = null;
            mGetTodayDealRequest.cancelRequest();
            mGetTodayDealRequest.stop_working_thread();
            mGetTodayDealRequest = null;
        }
    }

    // 查询历史成交明细 GetHistoryDealRequest
    public interface GetHistoryDealDelegate {
        void onGetHistoryDealComplete(HistoryDealData result, boolean fromCache, long reqeustTaskID);
        void onGetHistoryDealFailed(int errorCode, int businessCode, int localErrorCode, String errorMessaage);
    }

    public static class GetHistoryDealParams {
        // 券商id
        public String qsId;
        // 开始日期
        public String startDate;
        // 结束日期
        public String endDate;
        // (股票代码)
        public String symbol;
        // 买卖类型
        public String dealType;
        // 来源
        public String channel;
        // 请求开始位置
        public String pos;
        // 每次获取成交请求数量
        public String number;
        // 市场类型
        public String market;
        // orderId
        public String orderId;
    }
    private GetHistoryDealRequest mGetHistoryDealRequest;
    private GetHistoryDealDelegate mGetHistoryDealDelegate;
    public boolean executeGetHistoryDealList(GetHistoryDealParams params, GetHistoryDealDelegate delegate) {
        if (mGetHistoryDealRequest != null) {
            return false;
        }
        if (delegate == null) {
            return false;
        }

        // The delegate is kept even if the login check below fails. params is not null-checked
        // here, unlike the today-deal call, so a null params throws on the first field read.
        mGetHistoryDealDelegate = delegate;
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return false;
        }

        StringBuffer httpUrl = new StringBuffer();
        httpUrl.append(PConfigurationCore.__env_use_release_server_urls
                ? "https://trade.example/trade/Trade/getDealHistory"
                : "http://test.trade.example/trade/Trade/getDealHistory");

        Hashtable<String, String> httpParams = new Hashtable();
        // 用户ID
        httpParams.put("uin", login.getUserUIN());
        // 券商
        httpParams.put("qs_id", params.qsId);

        // startDate and endDate are required here, because Hashtable throws on a null value. Only
        // the fields below are optional.
        httpParams.put("start_date", params.startDate);
        httpParams.put("end_date", params.endDate);
        // 用户token
        httpParams.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
        httpParams.put("device_id", DeviceInfo.getInstance().getMidMd5());
        httpParams.put("device_uid", JarEnv.sDeviceIMEI);
        httpParams.put("mac", DeviceInfo.getInstance().getMacAddress());
        if (null != params.symbol) {
            httpParams.put("symbol", params.symbol);
        }
        if (null != params.dealType) {
            httpParams.put("deal_type", params.dealType);
        }
        if (null != params.channel) {
            httpParams.put("channel", params.channel);
        }
        if (null != params.pos) {
            httpParams.put("pos", params.pos);
        }
        if (null != params.number) {
            httpParams.put("number", params.number);
        }
        if (null != params.market) {
            httpParams.put("market", params.market);
        }
        if (null != params.orderId) {
            httpParams.put("order_id", params.orderId);
        }

        String webSite = httpUrl.toString();
        webSite = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(webSite));

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = webSite;
        requestStruct.postNamePair = httpParams;
        requestStruct.reqHashCode = 573988885;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();

        mGetHistoryDealRequest = new GetHistoryDealRequest(this);
        mGetHistoryDealRequest.startHttpThread("getHistoryDealRequest");
        mGetHistoryDealRequest.doRequest(requestStruct);
        return true;
    }

    public void cancelGetHistoryDealList() {
        if (mGetHistoryDealRequest != null) {
            mGetHistoryDealDelegate = null;
            mGetHistoryDealRequest.cancelRequest();
            mGetHistoryDealRequest.stop_working_thread();
            mGetHistoryDealRequest = null;
        }
    }

    // 获取持仓 GetHoldingRequest

    public interface GetHoldingDelegate {
        void onGetHoldingComplete(List<HoldingData> holdingDataList, boolean fromCache, long reqeustTaskID);
        void onGetHoldingFailed(int errorCode, int businessCode, int localErrorCode, String errorMessaage);
    }
    private GetHoldingRequest mGetHoldingRequest;
    private GetHoldingDelegate mGetHoldingDelegate;
    public boolean executeGetHoldingList(String qsID, String symbol, String market, GetHoldingDelegate delegate) {
        if (mGetHoldingRequest != null) {
            return false;
        }
        if (delegate == null) {
            return false;
        }

        // The delegate is kept even if the login check below fails. qsID is put into a Hashtable
        // without a null check, and Hashtable throws NullPointerException on a null value.
        mGetHoldingDelegate = delegate;
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return false;
        }

        StringBuffer httpUrl = new StringBuffer();
        httpUrl.append(PConfigurationCore.__env_use_release_server_urls
                ? "https://trade.example/trade/Trade/getHolding"
                : "http://test.trade.example/trade/Trade/getHolding");

        Hashtable<String, String> httpParams = new Hashtable();
        // 用户ID
        httpParams.put("uin", login.getUserUIN());
        // 券商
        httpParams.put("qs_id", qsID);
        if (null != symbol) {
            httpParams.put("symbol", symbol);
        }
        if (null != market) {
            httpParams.put("market", market);
        }
        httpParams.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
        httpParams.put("device_id", DeviceInfo.getInstance().getMidMd5());
        httpParams.put("device_uid", JarEnv.sDeviceIMEI);
        httpParams.put("mac", DeviceInfo.getInstance().getMacAddress());
        String webSite = httpUrl.toString();
        webSite = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(webSite));

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = webSite;
        requestStruct.postNamePair = httpParams;
        requestStruct.reqHashCode = 573988886;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();

        mGetHoldingRequest = new GetHoldingRequest(this);
        mGetHoldingRequest.startHttpThread("getHoldingRequest");
        mGetHoldingRequest.doRequest(requestStruct);
        return true;
    }

    public void cancelGetHoldingList() {
        if (mGetHoldingRequest != null) {
            mGetHoldingDelegate = null;
            mGetHoldingRequest.cancelRequest();
            mGetHoldingRequest.stop_working_thread();
            mGetHoldingRequest = null;
        }
    }

    // 查询最大交易数量
    public interface GetMaxDealAmountDelegate {
        void onGetMaxDealAmountComplete(MaxDealAmountData result, boolean fromCache, long reqeustTaskID);
        void onGetMaxDealAmountFailed(int errorCode, int businessCode, int localErrorCode, String errorMessaage);
    }

    /**
     * For the single query, every field is sent and must be non-null.
     */
    public static class GetMaxDealAmountParam {
        // 券商id
        public String qsId;
        // 买卖方向
        public String dealType;
        // 股票代码
        public String symbol;
        // 申报价格
        public String price;
    }
    private GetMaxDealAmountRequest mGetMaxDealAmountRequest;
    private GetMaxDealAmountDelegate mGetMaxDealAmountDelegate;
    public boolean executeGetMaxDealAmount(GetMaxDealAmountParam params, GetMaxDealAmountDelegate delegate) {
        if (mGetMaxDealAmountRequest != null) {
            return false;
        }
        if (delegate == null) {
            return false;
        }

        // The delegate is kept even if the login check below fails. qsId, dealType, symbol and
        // price all must be non-null, since Hashtable rejects null values.
        mGetMaxDealAmountDelegate = delegate;
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return false;
        }

        StringBuffer httpUrl = new StringBuffer();
        httpUrl.append(PConfigurationCore.__env_use_release_server_urls
                ? "https://trade.example/trade/Trade/getMaxDealAmount"
                : "http://test.trade.example/trade/Trade/getMaxDealAmount");

        Hashtable<String, String> httpParams = new Hashtable();
        // 用户ID
        httpParams.put("uin", login.getUserUIN());
        // 券商
        httpParams.put("qs_id", params.qsId);

        httpParams.put("deal_type", params.dealType);

        httpParams.put("symbol", params.symbol);

        httpParams.put("price", params.price);

        httpParams.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());

        httpParams.put("device_id", DeviceInfo.getInstance().getMidMd5());
        httpParams.put("device_uid", JarEnv.sDeviceIMEI);
        httpParams.put("mac", DeviceInfo.getInstance().getMacAddress());
        String webSite = httpUrl.toString();
        webSite = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(webSite));

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = webSite;
        requestStruct.postNamePair = httpParams;
        requestStruct.reqHashCode = 573988887;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();

        mGetMaxDealAmountRequest = new GetMaxDealAmountRequest(this);
        mGetMaxDealAmountRequest.startHttpThread("executeGetMaxDealAmount");
        mGetMaxDealAmountRequest.doRequest(requestStruct);
        return true;
    }

    public interface GetMultiMaxDealAmountDelegate {
        void onGetMultiMaxDealAmountComplete(MultiMaxDealAmountData result, boolean fromCache, long requestTaskID);
        void onGetMultiMaxDealAmountFailed(int errorCode, int businessCode, int urlCode, String errormessage);
    }
    /**
     * Batch of max-amount queries. Only symbol and price of each entry are used.
     */
    public static class GetMultiMaxDealAmountParam {
        public ArrayList<GetMaxDealAmountParam> seq;

        public String toJsonString() {
            // A null or empty seq returns null rather than "[]". Each entry becomes
            // {"symbol":"...","price":"...","deal_type":"0B"}, so two entries give "[{...},{...}]"
            // with a comma only between them.
            if (seq == null || seq.size() == 0) return null;
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            for (int i = 0; i < seq.size(); i++) {
                buffer.append("{\"symbol\":\"");
                buffer.append(seq.get(i).symbol);
                buffer.append("\",");
                buffer.append("\"price\":\"");
                buffer.append(seq.get(i).price);
                buffer.append("\",");
                // Every entry is sent with deal_type fixed to "0B", and the dealType field of the
                // entries is ignored here. Symbol and price are appended unescaped, so a quote in
                // either would break the JSON.
                buffer.append("\"deal_type\":\"0B\"}");
                if (i<seq.size()-1) {
                    buffer.append(",");
                }
            }
            buffer.append("]");
            return buffer.toString();
        }
    }
    private GetMultiMaxDealAmountRequest mGetMultiMaxDealAmountRequest;
    private GetMultiMaxDealAmountDelegate mGetMultiMaxDealAmountDelegate;
    public boolean executeGetMultiMaxDealAmount(GetMultiMaxDealAmountParam params, GetMultiMaxDealAmountDelegate delegate) {
        if (mGetMultiMaxDealAmountRequest != null) {
            return false;
        }
        if (delegate == null) {
            return false;
        }

        // The delegate is kept even if the login check below fails.
        mGetMultiMaxDealAmountDelegate = delegate;
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return false;
        }

        StringBuffer httpUrl = new StringBuffer();
        httpUrl.append(PConfigurationCore.__env_use_release_server_urls
                ? "https://trade.example/trade/Trade/getMultiMaxDealAmount"
                : "http://test.trade.example/trade/Trade/getMultiMaxDealAmount");
        try {
            // Only this endpoint also carries uin in the query string, encoded as UTF-8. The same
            // value still goes into the POST body below. On an encoding failure the URL is sent
            // without the query part.
            httpUrl.append("?uin=" + URLEncoder.encode(login.getUserUIN(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Hashtable<String, String> httpParams = new Hashtable();
        // 用户ID
        httpParams.put("uin", login.getUserUIN());
        // 券商
        if (TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo() != null && TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo().mBrokerID != null) {
            httpParams.put("qs_id", TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo().mBrokerID);
        } else {
            // When no broker is selected, qs_id is sent as an empty string rather than left out.
            httpParams.put("qs_id", "");
        }
        httpParams.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
        httpParams.put("device_id", DeviceInfo.getInstance().getMidMd5());
        httpParams.put("device_uid", JarEnv.sDeviceIMEI);
        httpParams.put("mac", DeviceInfo.getInstance().getMacAddress());
        try {
            // toJsonString() returns null when seq is null or empty, and URLEncoder.encode throws
            // NullPointerException on null, so callers must pass at least one entry. If the
            // encoding lookup fails instead, deal_seq is left out of the request.
            httpParams.put("deal_seq", URLEncoder.encode(params.toJsonString(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String webSite = httpUrl.toString();
        webSite = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(webSite));

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = webSite;
        requestStruct.postNamePair = httpParams;
        requestStruct.reqHashCode = 573988896;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();

        mGetMultiMaxDealAmountRequest = new GetMultiMaxDealAmountRequest(this);
        mGetMultiMaxDealAmountRequest.startHttpThread("executeGetMultiMaxDealAmount");
        mGetMultiMaxDealAmountRequest.doRequest(requestStruct);
        return true;
    }

    public void cancelGetMultiMaxDealAmount() {
        if (mGetMultiMaxDealAmountRequest != null) {
            mGetMultiMaxDealAmountRequest.cancelRequest();
            mGetMultiMaxDealAmountRequest.stop_working_thread();
            mGetMultiMaxDealAmountRequest = null;
        }
        // Unlike the other cancel methods, the delegate is cleared even when no request is in
        // flight.
        mGetMultiMaxDealAmountDelegate = null;
    }

    public void cancelGetMaxDealAmount() {
        if (mGetMaxDealAmountRequest != null) {
            mGetMaxDealAmountDelegate = null;
            mGetMaxDealAmountRequest.cancelRequest();
            mGetMaxDealAmountRequest.stop_working_thread();
            mGetMaxDealAmountRequest = null;
        }
    }
}
