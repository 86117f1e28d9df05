package com.tencent.portfolio.transaction.request;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.account.data.AnswerResultData;
import com.tencent.portfolio.transaction.account.data.QuestionInfoData;
import com.tencent.portfolio.transaction.account.request.AnswerProblemsRequest;
import com.tencent.portfolio.transaction.data.BrokerData;
import com.tencent.portfolio.transaction.data.TradeNativeGuideInfo;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.TransactionUrlWrapper;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

// Starts and cancels trade network requests: brokers, verification codes,
// risk questions and native trade guides.
public class TransactionCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Each operation keeps its own request slot. A non-null slot means that operation is in
     * flight, and its execute method refuses to start another.
     */
    private GetBrokerMzsmRequest mGetBrokerMzsmRequest;
    private GetVertifyCodeRequest mGetVertifyCodeRequest;
    private CheckVertifyCodeRequest mCheckVertifyCodeRequest;
    private GetTradeProblemsRequest mGetProblemsRequest;
    private AnswerProblemsRequest mAnswerProblemsRequest;
    private GetTradeNativeGuideRequest mGetTradeNativeGuideRequest;
    private GetTradeBrokersRequest mGetTradeBrokersRequest;
    /**
     * There is a second request and delegate for the broker list, so two callers can load it
     * independently without tripping each other's in-flight guard.
     */
    private GetTradeBrokersRequest mGetTradeBrokersRequest2;
    private GetBrokerMzsmDelegate mGetBrokerMzsmDelegate;
    private GetVertifyCodeDelegate mGetVertifyCodeDelegate;
    private CheckVertifyCodeDelegate mCheckVertifyCodeDelegate;
    private GetTradeProblemsDelegate mGetTradeProblemsDelegate;
    private AnswerTradeProblemsDelegate mAnswerTradeProblemsDelegate;
    private GetTradeNativeGuideDelegate mGetTradeNativeGuideDelegate;
    private GetTradeBrokersDelegate mGetTradeBrokersDelegate;
    private GetTradeBrokersDelegate mGetTradeBrokersDelegate2;

    public interface GetBrokerMzsmDelegate {
        void onGetBrokerMzsmComplete(String response, boolean successed, long errorCode);

        void onGetBrokerMzsmFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 获取免责声明
    //

    public boolean executeGetBrokerMzsm(String broker, GetBrokerMzsmDelegate delegate) {
        // A second call while a request is pending returns false rather than queuing. A null
        // delegate is rejected because there would be nothing to report back to.
        if (mGetBrokerMzsmRequest != null || delegate == null) {
            return false;
        }
        // The delegate is stored before the login check, so a call that then returns false still
        // leaves it assigned.
        mGetBrokerMzsmDelegate = delegate;

        // This lookup may return null here, so both the missing component and the logged-out case
        // end with false and no request.
        PortfolioLogin loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginManager == null || !loginManager.isLoggedIn()) {
            return false;
        }
        // The release flag chooses the production host over HTTPS or the staging host over plain
        // HTTP. Only the path differs between requests.
        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        StringBuffer url = new StringBuffer()
                .append(useReleaseServer
                        ? "https://trade-api.example/trade/Trade/getMzsm"
                        : "http://trade-api-staging.example/trade/Trade/getMzsm");

        Hashtable<String, String> params = new Hashtable<>();
        // The uin and qs_id are added only when non-null, so a missing value drops the key rather
        // than sending an empty one.
        if (loginManager.getUserUIN() != null) {
            params.put("uin", loginManager.getUserUIN());
        }
        if (broker != null) {
            params.put("qs_id", broker);// 券商id
        }
        params.put("device_id", DeviceInfo.getInstance().getDeviceId());
        params.put("device_uid", JarEnv.sDeviceIMEI);
        params.put("mac", DeviceInfo.getInstance().getMacAddress());

        // The transaction wrapper is applied first and the report wrapper then adds to its output,
        // so the order of these two calls is fixed.
        String finalurl = TransactionUrlWrapper.combineTransactionUrl(url.toString());
        finalurl = PMIGReport.combineUrl(finalurl);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.postNamePair = params;
        // Each request in this class sets a different reqHashCode. They run from 573988915 to
        // 573988921, then 573988929 and 573988930 for the two broker-list loads.
        requestStruct.reqHashCode = 573988915;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        // The slot is set before the thread starts and the request is issued, so the in-flight
        // guard holds from this point until cancel clears it.
        mGetBrokerMzsmRequest = new GetBrokerMzsmRequest(this);
        mGetBrokerMzsmRequest.startHttpThread("executeGetBrokerMzsm");
        mGetBrokerMzsmRequest.doRequest(requestStruct);
        return true;
    }

    /**
     * The delegate is cleared even when no request is pending, unlike the other cancel methods,
     * which clear it only inside the null check.
     */
    public void cancelGetBrokerMzsm() {
        if (mGetBrokerMzsmRequest != null) {
            // The request is cancelled before its worker thread is stopped. Nulling the slot
            // afterwards allows the next execute call to proceed.
            mGetBrokerMzsmRequest.cancelRequest();
            mGetBrokerMzsmRequest.stop_working_thread();
            mGetBrokerMzsmRequest = null;
        }
        mGetBrokerMzsmDelegate = null;
    }

    public interface GetVertifyCodeDelegate {
        void onGetVertifyCodeComplete(String response, boolean successed, long errorCode);

        void onGetVertifyCodeFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 获取短信验证码
    //

    public boolean executeGetVertifyCode(String phonenum, GetVertifyCodeDelegate delegate) {
        if (mGetVertifyCodeRequest != null || delegate == null) {
            return false;
        }
        mGetVertifyCodeDelegate = delegate;

        PortfolioLogin loginImplement = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Unlike the disclaimer request, this does not null-check the login component before using
        // it.
        if (!loginImplement.isLoggedIn()) {
            return false;
        }
        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        StringBuffer url = new StringBuffer()
                .append(useReleaseServer
                        ? "https://trade-api.example/trade/Trade/getVertifyCode"
                        : "http://trade-api-staging.example/trade/Trade/getVertifyCode");
        Hashtable<String, String> params = new Hashtable<>();
        params.put("uin", loginImplement.getUserUIN());
        params.put("phone", phonenum);
        params.put("device_id", DeviceInfo.getInstance().getDeviceId());
        params.put("device_uid", JarEnv.sDeviceIMEI);
        params.put("mac", DeviceInfo.getInstance().getMacAddress());

        String finalurl = TransactionUrlWrapper.combineTransactionUrl(url.toString());
        finalurl = PMIGReport.combineUrl(finalurl);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.postNamePair = params;
        requestStruct.reqHashCode = 573988917;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetVertifyCodeRequest = new GetVertifyCodeRequest(this);
        mGetVertifyCodeRequest.startHttpThread("executeGetVertifyCode");
        mGetVertifyCodeRequest.doRequest(requestStruct);
        return true;
    }

    public void cancelGetVertifyCode() {
        if (mGetVertifyCodeRequest != null) {
            // The delegate is dropped before cancelling, so no callback reaches the caller once
            // cancel has begun.
            mGetVertifyCodeDelegate = null;
            mGetVertifyCodeRequest.cancelRequest();
            mGetVertifyCodeRequest.stop_working_thread();
            mGetVertifyCodeRequest = null;
        }
    }

    public interface CheckVertifyCodeDelegate {
        void onCheckVertifyCodeComplete(String response, boolean successed, long errorCode);

        void onCheckVertifyCodeFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 验证短信验证码
    //

    public boolean executeCheckVertifyCode(String phonenum, String vertifyCode, CheckVertifyCodeDelegate delegate) {
        if (mCheckVertifyCodeRequest != null || delegate == null) {
            return false;
        }
        mCheckVertifyCodeDelegate = delegate;

        PortfolioLogin loginImplement = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginImplement.isLoggedIn()) {
            return false;
        }
        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        StringBuffer url = new StringBuffer()
                .append(useReleaseServer
                        ? "https://trade-api.example/trade/Trade/vertifyCode"
                        : "http://trade-api-staging.example/trade/Trade/vertifyCode");
        Hashtable<String, String> params = new Hashtable<>();
        params.put("uin", loginImplement.getUserUIN());
        params.put("phone", phonenum);
        params.put("code", vertifyCode);
        params.put("device_id", DeviceInfo.getInstance().getDeviceId());
        params.put("device_uid", JarEnv.sDeviceIMEI);
        params.put("mac", DeviceInfo.getInstance().getMacAddress());

        String finalurl = TransactionUrlWrapper.combineTransactionUrl(url.toString());
        finalurl = PMIGReport.combineUrl(finalurl);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.postNamePair = params;
        requestStruct.reqHashCode = 573988918;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mCheckVertifyCodeRequest = new CheckVertifyCodeRequest(this);
        mCheckVertifyCodeRequest.startHttpThread("executeCheckVertifyCode");
        mCheckVertifyCodeRequest.doRequest(requestStruct);
        return true;
    }

    public void cancelCheckVertifyCode() {
        if (mCheckVertifyCodeRequest != null) {
            mCheckVertifyCodeDelegate = null;
            mCheckVertifyCodeRequest.cancelRequest();
            mCheckVertifyCodeRequest.stop_working_thread();
            mCheckVertifyCodeRequest = null;
        }
    }

    public interface GetTradeProblemsDelegate {
        void onGetTradeProblemsComplete(ArrayList<QuestionInfoData> arrayList, boolean successed, long errorCode);

        void onGetTradeProblemsFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 获取交易风险调查问卷
    //

    public boolean executeTradeGetProblems(String broker, GetTradeProblemsDelegate delegate) {
        // The in-flight guard here tests the stored delegate, not the request field. After
        // cancelGetTradeProblemsRequest clears the delegate, a new call is allowed.
        if (broker == null || mGetTradeProblemsDelegate != null || delegate == null) {
            return false;
        }
        mGetTradeProblemsDelegate = delegate;

        PortfolioLogin loginImplement = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginImplement.isLoggedIn()) {
            return false;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("uin", loginImplement.getUserUIN());
        params.put("qs_id", broker);
        // The trade token comes from the trade user session, unlike the device fields that the SMS
        // and disclaimer requests send.
        params.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());

        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        // The URL string goes straight into the wrapper without a StringBuffer. The path uses
        // lower-case "trade/trade".
        String finalurl = TransactionUrlWrapper.combineTransactionUrl(useReleaseServer
                ? "https://trade-api.example/trade/trade/getRiskProblems"
                : "http://trade-api-staging.example/trade/trade/getRiskProblems");
        finalurl = PMIGReport.combineUrl(finalurl);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.postNamePair = params;
        requestStruct.reqHashCode = 573988919;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetProblemsRequest = new GetTradeProblemsRequest(this);
        mGetProblemsRequest.startHttpThread("GetProblemsRequest");
        mGetProblemsRequest.doRequest(requestStruct);
        return true;
    }

    public void cancelGetTradeProblemsRequest() {
        if (mGetProblemsRequest != null) {
            mGetTradeProblemsDelegate = null;
            mGetProblemsRequest.cancelRequest();
            mGetProblemsRequest.stop_working_thread();
            mGetProblemsRequest = null;
        }
    }

    public interface AnswerTradeProblemsDelegate {
        void onAnswerTradeProblemsComplete(AnswerResultData answerResultData, boolean successed, long errorCode);

        void onAnswerTradeProblemsFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 回答风险调查问卷
    //

    public boolean executeAnswerTradeProblems(String broker, String answer, AnswerTradeProblemsDelegate delegate) {
        // Like the questionnaire fetch, the pending check reads the delegate field.
        if (broker == null || mAnswerTradeProblemsDelegate != null || delegate == null) {
            return false;
        }
        mAnswerTradeProblemsDelegate = delegate;

        PortfolioLogin loginImplement = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginImplement.isLoggedIn()) {
            return false;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("uin", loginImplement.getUserUIN());
        params.put("qs_id", broker);
        params.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
        params.put("answer", answer);

        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        String finalurl = TransactionUrlWrapper.combineTransactionUrl(useReleaseServer
                ? "https://trade-api.example/trade/trade/answerRiskProblems"
                : "http://trade-api-staging.example/trade/trade/answerRiskProblems");
        finalurl = PMIGReport.combineUrl(finalurl);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.postNamePair = params;
        requestStruct.reqHashCode = 573988920;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mAnswerProblemsRequest = new AnswerProblemsRequest(this);
        mAnswerProblemsRequest.startHttpThread("AnswerProblemsRequest");
        mAnswerProblemsRequest.doRequest(requestStruct);
        return true;
    }

    public void cancelAnswerTradeProblemsRequest() {
        if (mAnswerProblemsRequest != null) {
            mAnswerTradeProblemsDelegate = null;
            mAnswerProblemsRequest.cancelRequest();
            mAnswerProblemsRequest.stop_working_thread();
            mAnswerProblemsRequest = null;
        }
    }

    public interface GetTradeNativeGuideDelegate {
        void onGetTradeNativeGuideComplete(TradeNativeGuideInfo response);

        void onGetTradeNativeGuideFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 获取原生引导提示
    //

    public boolean executeGetTradeNativeGuide(String symbol, String broker, GetTradeNativeGuideDelegate delegate) {
        if (mGetTradeNativeGuideRequest != null || delegate == null || symbol == null || broker == null) {
            return false;
        }
        mGetTradeNativeGuideDelegate = delegate;

        PortfolioLogin loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginManager.isLoggedIn()) {
            return false;
        }
        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        // Both the release and staging URLs here use HTTPS.
        StringBuffer url = new StringBuffer()
                .append(useReleaseServer
                        ? "https://trade-api.example/trade/Trade/getTradeNotice"
                        : "https://trade-api-staging.example/trade/Trade/getTradeNotice");

        Hashtable<String, String> params = new Hashtable<>();
        params.put("uin", loginManager.getUserUIN());
        params.put("qs_id", broker);
        params.put("symbol", symbol);
        params.put("device_id", DeviceInfo.getInstance().getDeviceId());
        params.put("device_uid", JarEnv.sDeviceIMEI);
        params.put("mac", DeviceInfo.getInstance().getMacAddress());

        String finalurl = TransactionUrlWrapper.combineTransactionUrl(url.toString());
        finalurl = PMIGReport.combineUrl(finalurl);
        // The complete URL, including the parameters added by the wrappers, is written to the
        // debug log.
        QLog.d("account_tag", "executeGetTradeNativeGuide URL--" + finalurl);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.postNamePair = params;
        requestStruct.reqHashCode = 573988921;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetTradeNativeGuideRequest = new GetTradeNativeGuideRequest(this);
        // The thread name is shared with executeGetVertifyCode, so the two cannot be told apart by
        // thread name.
        mGetTradeNativeGuideRequest.startHttpThread("executeGetVertifyCode");
        mGetTradeNativeGuideRequest.doRequest(requestStruct);
        return true;
    }

    public void cancelGetTradeNativeGuide() {
        if (mGetTradeNativeGuideRequest != null) {
            mGetTradeNativeGuideDelegate = null;
            mGetTradeNativeGuideRequest.cancelRequest();
            mGetTradeNativeGuideRequest.stop_working_thread();
            mGetTradeNativeGuideRequest = null;
        }
    }

    public interface GetTradeBrokersDelegate {
        void onGetTradeBrokersComplete(List<BrokerData> list);

        void onGetTradeBrokersFailed(int resultTag, int status, int errorCode, String errorMessage);
    }

    //
    // 获取交易券商列表
    //

    public boolean executeGetTradeBrokers(GetTradeBrokersDelegate delegate) {
        if (mGetTradeBrokersRequest != null || delegate == null) {
            return false;
        }
        mGetTradeBrokersDelegate = delegate;

        // The release flag is read but does not affect this URL.
        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        StringBuffer url = new StringBuffer()
                .append("https://static-cdn.example/resources/vtools/stockfe_zxg_broker_recomm_utf8.json");

        String finalurl = TransactionUrlWrapper.combineTransactionUrl(url.toString());
        finalurl = PMIGReport.combineUrl(finalurl);
        QLog.d("account_tag", "executeGetTradeBrokers URL--" + finalurl);

        // No postNamePair is set, so this request carries no form parameters, unlike the trade API
        // calls.
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.reqHashCode = 573988929;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetTradeBrokersRequest = new GetTradeBrokersRequest(this);
        mGetTradeBrokersRequest.startHttpThread("executeGetTradeBrokers");
        mGetTradeBrokersRequest.doRequest(requestStruct);
        return true;
    }

    public void cancelGetTradeBrokers() {
        if (mGetTradeBrokersRequest != null) {
            mGetTradeBrokersDelegate = null;
            mGetTradeBrokersRequest.cancelRequest();
            mGetTradeBrokersRequest.stop_working_thread();
            mGetTradeBrokersRequest = null;
        }
    }

    /**
     * Same file and wrappers as executeGetTradeBrokers, but it uses the second slot and delegate,
     * so it can run alongside the first.
     */
    public boolean executeGetTradeBrokers2(GetTradeBrokersDelegate delegate) {
        if (mGetTradeBrokersRequest2 != null || delegate == null) {
            return false;
        }
        mGetTradeBrokersDelegate2 = delegate;

        boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
        StringBuffer url = new StringBuffer()
                .append("https://static-cdn.example/resources/vtools/stockfe_zxg_broker_recomm_utf8.json");

        String finalurl = TransactionUrlWrapper.combineTransactionUrl(url.toString());
        finalurl = PMIGReport.combineUrl(finalurl);
        // The log text matches the first broker loader, so log lines from the two cannot be told
        // apart.
        QLog.d("account_tag", "executeGetTradeBrokers URL--" + finalurl);

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = finalurl;
        requestStruct.reqHashCode = 573988930;
        requestStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetTradeBrokersRequest2 = new GetTradeBrokersRequest(this);
        mGetTradeBrokersRequest2.startHttpThread("executeGetTradeBrokers2");
        mGetTradeBrokersRequest2.doRequest(requestStruct);
        return true;
    }

    public void cancelGetTradeBrokers2() {
        if (mGetTradeBrokersRequest2 != null) {
            mGetTradeBrokersDelegate2 = null;
            mGetTradeBrokersRequest2.cancelRequest();
            mGetTradeBrokersRequest2.stop_working_thread();
            mGetTradeBrokersRequest2 = null;
        }
    }
}
