/*
 * Acts as the single entry point for four alert-setting requests: a quote used for the title, the
 * alert history, a settings submit, and a check of whether alerts are set. Each request method
 * validates its input, remembers the stock code and delegate for its kind, and builds a URL. It
 * then cancels and stops any earlier request of the same kind and starts a fresh one with this
 * object as callback. The request's hash code (257 to 260) routes completion or failure back here.
 * There the kind's worker thread is stopped, its field is cleared, and its delegate is notified
 * once and then dropped.
 */
package com.tencent.portfolio.alertsetting.request;

import com.tencent.appconfig.PConfiguration;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.Locale;

/**
 * Receives the completion and failure callbacks of every request it creates, and tells them apart
 * only by reqHashCode.
 */
public class AlertSettingCallCenter implements TPAsyncRequest.TPAsyncRequestCallback{
    /**
     * Created lazily by getInstance, so all callers share one set of per-kind request and delegate
     * slots.
     */
    private static AlertSettingCallCenter instance = null;

    /**
     * Each kind keeps one request and one delegate. Starting a new request of a kind replaces
     * both, so the earlier caller of that kind is no longer reached through these fields.
     */
    private AlertSettingQtRequest qtRequest;
    private AlertSettingDelegate qtDelegate;
    private AlertSettingAlertHistoryRequest historyRequest;
    private AlertSettingDelegate historyDelegate;
    private AlertSettingSubmitRequest submitRequest;
    private AlertSettingDelegate submitDelegate;
    private AlertSettingConfirmRequest confirmRequest;
    private AlertSettingDelegate confirmDelegate;
    /** The code of each request kind's latest request, reported to its failure callback. */
    private String qtStockCode;
    private String historyStockCode;
    private String submitStockCode;
    private String confirmStockCode;

    //单例模式
    public static AlertSettingCallCenter getInstance(){
        if(instance == null){
            instance = new AlertSettingCallCenter();
        }
        return instance;
    }

    /**
     * 请求股票行情，用于生成标题
     * @param stockcode 股票代码（必传）
     * @param type 请求类型
     * @param stockData 股票数据
     * @param delegate 代理
     * @return 返回0表示请求发送成功，否则为-1
     */
    public int requestQt(String stockcode, int type, BaseStockData stockData, AlertSettingDelegate delegate){
        // An empty or null code is rejected before any state changes, so the previous request of
        // this kind keeps running.
        if (stockcode == null || "".equals(stockcode)){
            return -1;
        }
        this.qtStockCode = stockcode;
        this.qtDelegate = delegate;

        String baseUrl = DomainManager.INSTANCE.getQtServer()+"/";
        String strUrl = "";

        // Picks the quote form: an "hk" prefix gives "q=r_<code>", a stock flagged HBJJ or KJ
        // gives "q=s_<code>", and anything else gives "q=<code>". For example, "hk00001" yields
        // "<qt server>/q=r_hk00001".
        if (stockcode.startsWith("hk")) {
            strUrl = String.format(Locale.US, baseUrl + "q=r_%s", stockcode);
        }else if (stockData != null && (stockData.isHBJJ() || stockData.isKJ()))
        {
            strUrl = String.format(Locale.US, baseUrl + "q=s_%s", stockcode);
        }
        else {
            strUrl = String.format(Locale.US, baseUrl + "q=%s",
                    new Object[] { stockcode });
        }

        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.url = PMIGReport.combineUrl(strUrl);
        // The hash code is the only tag that onRequestComplete and onReqeustFailed use to tell
        // this quote request from the other three kinds.
        struct.reqHashCode = 257;

        // A pending request is cancelled and stopped before the field is replaced.
        if (qtRequest != null) {
            qtRequest.cancelRequest();
            qtRequest.stop_working_thread();
        }
        // The type and stock data set here decide which quote fields AlertSettingQtRequest reads
        // to build the title.
        qtRequest = new AlertSettingQtRequest(this);
        qtRequest.startHttpThread("alertSetting_qt_req");
        qtRequest.setStockCode(stockcode);
        qtRequest.setType(type);
        qtRequest.setStockData(stockData);
        qtRequest.doRequest(struct);

        // A return of 0 only means the request was dispatched; the outcome arrives later through
        // the delegate.
        return 0;
    }

    /**
     * 请求提示历史数据
     * @param uin  用户id
     * @param stockcode 股票代码（必传）
     * @param isFund 是否是基金
     * @param delegate 代理
     * @return 返回0表示请求发送成功，否则为-1
     */
    public int requestAlertHistory(String uin, String stockcode, boolean isFund, AlertSettingDelegate delegate){
        // Both the stock code and the user id are required. If either is missing, the method
        // returns -1 and sends no request.
        if (stockcode == null || "".equals(stockcode)){
            return -1;
        } else if (uin == null || "".equals(uin)){
            return -1;
        }
        this.historyStockCode = stockcode;
        this.historyDelegate = delegate;
        String alertHistoryUrl = DomainManager.INSTANCE.getHuoDongServer()+"/other/tips/getall/query?source=android&uin="+uin+"&code="+stockcode;
        // Fund lookups add "isfund=1"; otherwise the URL is the same as for stocks.
        if (isFund) {
            alertHistoryUrl += "&isfund=1";
        }
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.url = PMIGReport.combineUrl(alertHistoryUrl);
        struct.reqHashCode = 258;
        if (historyRequest != null) {
            historyRequest.cancelRequest();
            historyRequest.stop_working_thread();
        }
        historyRequest = new AlertSettingAlertHistoryRequest(this);
        historyRequest.startHttpThread("alertSetting_history_req");
        historyRequest.doRequest(struct);

        return 0;

    }

    /**
     * 提交数据
     * @param uin uid （必传）
     * @param stockcode 股票代码（必传）
     * @param isFund 是否是基金
     * @param zx_high 涨幅高于 （非空）
     * @param zx_low 涨幅低于 （非空）
     * @param diff 涨跌幅 （非空）
     * @param type 涨跌后通知类型（非空）
     * @param action 提示状态（非空，open or close）
     * @param delegate 代理
     * @return 返回0表示请求发送成功，否则为-1
     */
    public int submitAlertSetting(String uin, String stockcode, boolean isFund, String zx_high,String zx_low, String diff,String type, String action , AlertSettingDelegate delegate){
        if (stockcode == null || "".equals(stockcode)){
            return -1;
        } else if (uin == null || "".equals(uin)){
            return -1;
        }

        this.submitStockCode = stockcode;
        this.submitDelegate = delegate;

        //如果全为空，并且type为空，action为close,diff为空，则为关闭提示
        String path;
        // Empty high, low, change and type, together with action "close", select the close form of
        // the URL. Any other combination adds "limit=1".
        if ("".equals(zx_high) && "".equals(zx_low) && "".equals(type) && "close".equals(action) && "".equals(diff) ) {
            path = "/other/tips/modall/mod?source=android&uin=";
            //走关闭请求
        }else {
            path = "/other/tips/modall/mod?source=android&limit=1&uin=";
        }
        String alertSettingUrl = DomainManager.INSTANCE.getHuoDongServer() + path + uin + "&code=" + stockcode;
        // Empty values are left out of the URL, except type, which is always sent and may be
        // empty. Example: a non-fund close with everything else empty gives
        // "…/mod?source=android&uin=U&code=C&type=".
        if(!"".equals(zx_high))
        {
            alertSettingUrl+="&high="+zx_high;
        }
        if(!"".equals(zx_low))
        {
            alertSettingUrl+="&low="+zx_low;
        }
        if(!"".equals(diff))
        {
            alertSettingUrl+="&updown="+diff;
        }
        if (!"".equals(type))
        {
            alertSettingUrl+="&type="+type;
        }else{
            alertSettingUrl+="&type=";
        }
        // The action is only sent for funds; for stocks it is dropped even when given.
        if (!"".equals(action) && isFund)
        {
            alertSettingUrl+="&action="+action;
        }
        if (isFund) {
            alertSettingUrl+="&isfund=1";
        }
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.url = PMIGReport.combineUrl(alertSettingUrl);
        struct.reqHashCode = 259;
        if (submitRequest != null) {
            submitRequest.cancelRequest();
            submitRequest.stop_working_thread();
        }
        submitRequest = new AlertSettingSubmitRequest(this);
        submitRequest.startHttpThread("alertSetting_submit_req");
        submitRequest.doRequest(struct);

        return 0;
    }

    /**
     * 确认是否设置过提示服务
     * @param uin uid （必传）
     * @param stockcode 股票代码 （必传）
     * @param isFund 是否是基金
     * @param delegate 代理
     * @return 返回0表示请求发送成功，否则为-1
     */
    public int requestConfirmStatus(String uin, String stockcode, boolean isFund, AlertSettingDelegate delegate){

        if (stockcode == null || "".equals(stockcode)){
            return -1;
        } else if (uin == null || "".equals(uin)){
            return -1;
        }
        this.confirmStockCode = stockcode;
        this.confirmDelegate = delegate;
        String confirmUrl = DomainManager.INSTANCE.getHuoDongServer()+"/other/tips/hastips/query?source=android&uin="+uin+"&code="+stockcode;
        // Funds are checked with "action=open&isfund=1"; stocks send only the user id and code.
        if (isFund) {
            confirmUrl += "&action=open&isfund=1";
        }
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.url = PMIGReport.combineUrl(confirmUrl);
        struct.reqHashCode = 260;
        if (confirmRequest != null) {
            confirmRequest.cancelRequest();
            confirmRequest.stop_working_thread();
        }
        confirmRequest = new AlertSettingConfirmRequest(this);
        // AlertSettingConfirmRequest compares each returned code with this one, so it is set
        // before the request starts.
        confirmRequest.setStockCode(stockcode);
        confirmRequest.startHttpThread("alertSetting_confirm_req");
        confirmRequest.doRequest(struct);
        return 0;
    }

    /**
     * Cancels and stops every pending request and drops all delegates, so a late callback finds a
     * null delegate and is not passed on.
     */
    public void releaseRequests(){
        if (this.qtRequest != null) {
            this.qtRequest.cancelRequest();
            this.qtRequest.stop_working_thread();
            this.qtRequest = null;
        }
        if(this.qtDelegate != null){
            this.qtDelegate = null;
        }
        if (this.historyRequest != null) {
            this.historyRequest.cancelRequest();
            this.historyRequest.stop_working_thread();
            this.historyRequest = null;
        }
        if (this.historyDelegate != null) {
            this.historyDelegate = null;
        }
        if (this.submitRequest != null) {
            this.submitRequest.cancelRequest();
            this.submitRequest.stop_working_thread();
            this.submitRequest = null;
        }
        if (this.submitDelegate != null) {
            this.submitDelegate = null;
        }
        if (this.confirmRequest != null) {
            this.confirmRequest.cancelRequest();
            this.confirmRequest.stop_working_thread();
            this.confirmRequest = null;
        }
        if (this.confirmDelegate != null) {
            this.confirmDelegate = null;
        }
    }

    /**
     * There is one success and one failure callback per request kind. Failures carry the code of
     * the latest request of that kind, plus the connection and request codes from the request
     * struct.
     */
    public static interface AlertSettingDelegate {
        public void onAlertSettingQtDataCompleted(AlertSettingTitleGen item);
        public void onAlertSettingQtDataFailed(String stockCode, int connectionCode,int requestCode);
        public void onAlertSettingAlertHistoryDataCompleted(AlertSettingHistoryItem item);
        public void onAlertSettingAlertHistoryDataFailed(String stockCode, int connectionCode, int requestCode);
        public void onAlertSettingSubmitComplete(AlertSettingUpdateInfoItem item);
        public void onAlertSettingSubmitFailed(String stockCode, int connectionCode, int requestCode);
        public void onAlertSettingConfirmComplete(AlettingSettingConfirmInfoItem item);
        public void onAlertSettingConfirmFailed(String stockCode, int connectionCode, int requestCode);
    }

    /**
     * Does nothing when no login component is registered under "COMPONENT_LOGIN".
     */
    private void showLogin() {
        PortfolioLogin loginService = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginService != null) {
            loginService.doLoginAction(PConfiguration.sApplicationContext,6);
        }

    }

    /**
     * Each branch stops and clears the finished request before notifying, then nulls the delegate
     * so it is called at most once per request. The result object is cast to the kind's type
     * without a null check.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {

        if(reqStruct.reqHashCode== 257){
            if (this.qtRequest != null) {
                this.qtRequest.stop_working_thread();
                this.qtRequest = null;
            }

            if (qtDelegate != null) {
                AlertSettingTitleGen item = (AlertSettingTitleGen)reqStruct.reqResultObj;
                qtDelegate.onAlertSettingQtDataCompleted(item);
                qtDelegate = null;
            }
        }
        if(reqStruct.reqHashCode== 258){
            if (this.historyRequest != null) {
                this.historyRequest.stop_working_thread();
                this.historyRequest = null;
            }

            if (historyDelegate != null) {
                AlertSettingHistoryItem item = (AlertSettingHistoryItem)reqStruct.reqResultObj;
                historyDelegate.onAlertSettingAlertHistoryDataCompleted(item);
                historyDelegate = null;
            }
        }
        if(reqStruct.reqHashCode== 259){
            if (this.submitRequest != null) {
                this.submitRequest.stop_working_thread();
                this.submitRequest = null;
            }

            if (submitDelegate != null) {
                AlertSettingUpdateInfoItem item = (AlertSettingUpdateInfoItem)reqStruct.reqResultObj;
                submitDelegate.onAlertSettingSubmitComplete(item);
                submitDelegate = null;
            }
        }
        if(reqStruct.reqHashCode== 260){
            if (this.confirmRequest != null) {
                this.confirmRequest.stop_working_thread();
                this.confirmRequest = null;
            }

            if (confirmDelegate != null) {
                AlettingSettingConfirmInfoItem item = (AlettingSettingConfirmInfoItem)reqStruct.reqResultObj;
                confirmDelegate.onAlertSettingConfirmComplete(item);
                confirmDelegate = null;
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {

        // User error code -3 opens login for any request kind before the failure is routed. The
        // history and confirm parsers set this error code from the server's "code".
        if(reqStruct.userDefErrorCode == -3) {
            showLogin();
        }

        // Routes the failure the same way as onRequestComplete, but reports the stored stock code
        // instead of a result.
        if(reqStruct.reqHashCode== 257){
            if (this.qtRequest != null) {
                this.qtRequest.stop_working_thread();
                this.qtRequest = null;
            }

            if (qtDelegate != null) {
                qtDelegate.onAlertSettingQtDataFailed(qtStockCode, reqStruct.connectionCode, reqStruct.requestCode);
                qtDelegate = null;
            }
        }
        if(reqStruct.reqHashCode == 258){
            if (this.historyRequest != null) {
                this.historyRequest.stop_working_thread();
                this.historyRequest = null;
            }

            if (historyDelegate != null) {
                historyDelegate.onAlertSettingAlertHistoryDataFailed(historyStockCode, reqStruct.connectionCode, reqStruct.requestCode);
                historyDelegate = null;
            }
        }
        if(reqStruct.reqHashCode == 259){
            if (this.submitRequest != null) {
                this.submitRequest.stop_working_thread();
                this.submitRequest = null;
            }

            if (submitDelegate != null) {
                submitDelegate.onAlertSettingSubmitFailed(submitStockCode, reqStruct.connectionCode, reqStruct.requestCode);
                submitDelegate = null;
            }
        }
        if(reqStruct.reqHashCode== 260){
            if (this.confirmRequest != null) {
                this.confirmRequest.stop_working_thread();
                this.confirmRequest = null;
            }

            if (confirmDelegate != null) {
                confirmDelegate.onAlertSettingConfirmFailed(confirmStockCode, reqStruct.connectionCode, reqStruct.requestCode);
                confirmDelegate = null;
            }
        }
    }
}
