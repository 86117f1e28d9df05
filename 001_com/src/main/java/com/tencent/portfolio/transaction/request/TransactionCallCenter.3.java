package com.tencent.portfolio.transaction.request;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.AssetDrawableData;
import com.tencent.portfolio.transaction.data.MultiTradeResp;
import com.tencent.portfolio.transaction.data.NormalOrCancelTradeData;
import com.tencent.portfolio.transaction.data.TradeTodayOrHistoryData;
import com.tencent.portfolio.transaction.data.UserInfoData;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.TransactionUrlWrapper;
import com.tencent.portfolio.transaction.utils.TransactionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.List;

public class TransactionCallCenter implements TPAsyncRequest.TPAsyncRequestCallback{

    private GetAssetDrawableRequest mGetAssetDrawableRequest;
    private GetAssetDrawableDelegate mGetAssetDrawableDelegate;

    public interface GetAssetDrawableDelegate {
        public void onGetAssetDrawableFailed(int reqErrorCode, int statusCode, int stockcode,String reason);
        public void onGetAssetDrawableComplete(AssetDrawableData result, boolean isCache,
                                               long timeoutInSeconds);
    }

    public boolean executeGetAssetDrawable(String mQsid, String mCurrency, GetAssetDrawableDelegate delegate) {

        if ((mGetAssetDrawableRequest == null) && (delegate != null)) {
            mGetAssetDrawableDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String drawableUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                drawableUrl = "https://deal.finance.example/trade/Trade/getAssetDrawable";
            else
                drawableUrl = "http://testdeal.finance.example/trade/Trade/getAssetDrawable";
            drawableUrl = mRequestBuffer.append(drawableUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            postListCancelTrade.put("qs_id", mQsid);
            postListCancelTrade.put("currency", mCurrency);
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            postListCancelTrade.put("trdtoken", m.getUserToken());
            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            String combineDrawableUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(drawableUrl));
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.url = combineDrawableUrl;
            request.postNamePair = postListCancelTrade;
            request.reqHashCode = 573988913;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            mGetAssetDrawableRequest = new GetAssetDrawableRequest(this);
            mGetAssetDrawableRequest.startHttpThread("getAssetInfoRequest");
            mGetAssetDrawableRequest.doRequest(request);

            return true;
        }
        return false;
    }

    public void cancelGetAssetDrawableDelegate() {
        if (mGetAssetDrawableRequest != null) {
            mGetAssetDrawableDelegate = null;
            mGetAssetDrawableRequest.cancelRequest();
            mGetAssetDrawableRequest.stop_working_thread();
            mGetAssetDrawableRequest = null;
        }
    }


    /*
            获取资产页面的用户信息
         */
    private GetUserInfoRequest mGetUserInfoRequest;
    private GetUserInfoDelegate mGetUserInfoDelegate;

    public interface GetUserInfoDelegate {
        public void onGetUserInfoFailed(int reqErrorCode, int statusCode, int stockcode);
        public void onGetUserInfoComplete(List<UserInfoData> result, boolean isCache,
                                          long timeoutInSeconds);
    }

    public boolean executeGetUserInfo(String mQsid, GetUserInfoDelegate delegate ) {

        if ((mGetUserInfoRequest == null) && (delegate != null)) {
            mGetUserInfoDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String protfolioUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                protfolioUrl = "https://deal.finance.example/trade/Trade/getUserInfo";
            else
                protfolioUrl = "http://testdeal.finance.example/trade/Trade/getUserInfo";
            protfolioUrl = mRequestBuffer.append(protfolioUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            postListCancelTrade.put("qs_id", mQsid);
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            postListCancelTrade.put("trdtoken", m.getUserToken());
            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.postNamePair = postListCancelTrade;
            String combineGetUserInfoUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(protfolioUrl));
            request.url = combineGetUserInfoUrl;
            request.reqHashCode = 573988869;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            mGetUserInfoRequest = new GetUserInfoRequest(this);
            mGetUserInfoRequest.startHttpThread("getUserInfoRequest");
            mGetUserInfoRequest.doRequest(request);

            return true;
        }
        return false;
    }

    public void cancelGetUserInfo() {
        if (mGetUserInfoRequest != null) {
            mGetUserInfoDelegate = null;
            mGetUserInfoRequest.cancelRequest();
            mGetUserInfoRequest.stop_working_thread();
            mGetUserInfoRequest = null;
        }
    }



    /*
        普通交易
     */

    public static class NormalTradeParam {
        public String qsId;
        public String dealType;
        public String symbol;
        public String price;
        public String number;
        public String currency;
        public String mSignFlag;
    }

    private NormalOrCancelTradeRequest mNormalTradeRequest;
    private NormalTradeDelegate mNormalTradeDelegate;

    public interface NormalTradeDelegate {
        public void onNormalTradeFailed(int reqErrorCode, int statusCode, int stockcode,
                                       String reason);
        public void onNormalTradeComplete(List<NormalOrCancelTradeData> result, boolean isCache,
                                         long timeoutInSeconds);
    }

    public boolean executeNormalTrade(NormalTradeParam param, NormalTradeDelegate delegate ) {

        if ((mNormalTradeRequest == null) && (delegate != null)) {
            mNormalTradeDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String protfolioUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                protfolioUrl = "https://deal.finance.example/trade/Trade/trade";
            else
                protfolioUrl = "http://testdeal.finance.example/trade/Trade/trade";
            protfolioUrl = mRequestBuffer.append(protfolioUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            postListCancelTrade.put("qs_id", param.qsId);
            postListCancelTrade.put("deal_type", param.dealType);
            postListCancelTrade.put("symbol", param.symbol);
            postListCancelTrade.put("price", param.price);
            postListCancelTrade.put("number", param.number);
            postListCancelTrade.put("currency", param.currency);
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            postListCancelTrade.put("session", m.getBrokerSession());
            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            String sumString = TransactionUtils.getRandomSeqStr();
            postListCancelTrade.put("seq",sumString);
            String sum = loginComponent.getUserUIN() + param.qsId + param.dealType +param.symbol + param.price +param.number + sumString+m.getBrokerAppKey();
            String summd5 = TPMD5.md5String(sum);
            postListCancelTrade.put("sum",summd5);
            if (param.mSignFlag != null){
                postListCancelTrade.put("sign_flag", param.mSignFlag);
            }

            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.postNamePair = postListCancelTrade;
            String combineNormalTradeUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(protfolioUrl));
            request.url = combineNormalTradeUrl;
            request.reqHashCode = 573988870;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            mNormalTradeRequest = new NormalOrCancelTradeRequest(this);
            mNormalTradeRequest.startHttpThread("normalTradeRequest");
            mNormalTradeRequest.doRequest(request);

            return true;
        }
        return false;
    }

    /*
            批量下单
         */

    private MultiTradeRequest mMultiTradeRequest;
    private MultiTradeDelegate mMultiTradeDelegate;

    public interface MultiTradeDelegate {
        public void onMultiTradeFailed(int reqErrorCode, int statusCode, int stockcode,
                                        String reason);
        public void onMultiTradeComplete(MultiTradeResp result, boolean isCache,
                                          long timeoutInSeconds);
    }

    public boolean executeMultiTrade(MultiTradeParam param, MultiTradeDelegate delegate) {

        if ((mMultiTradeRequest == null) && (delegate != null)) {
            mMultiTradeDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String protfolioUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                protfolioUrl = "https://deal.finance.example/trade/Trade/multiTrade";
            else
                protfolioUrl = "http://testdeal.finance.example/trade/Trade/multiTrade";
            protfolioUrl = mRequestBuffer.append(protfolioUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            postListCancelTrade.put("qs_id", param.param.get(0).qsId);
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            postListCancelTrade.put("session", m.getBrokerSession());
            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            try {
                postListCancelTrade.put("trade_seq", URLEncoder.encode(param.toJsonString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.postNamePair = postListCancelTrade;
            String combineMultiTradeUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(protfolioUrl));
            request.url = combineMultiTradeUrl;
            request.reqHashCode = 573988880;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            mMultiTradeRequest = new MultiTradeRequest(this);
            mMultiTradeRequest.startHttpThread("multiTradeRequest");
            mMultiTradeRequest.doRequest(request);

            return true;
        }
        return false;
    }

    public void cancelMultiTrade() {
        if (mMultiTradeRequest != null) {
            mMultiTradeRequest.cancelRequest();
            mMultiTradeRequest.stop_working_thread();
            mMultiTradeRequest = null;
        }
        mMultiTradeDelegate = null;
    }

    public void cancelNormalTrade() {
        if (mNormalTradeRequest != null) {
            mNormalTradeDelegate = null;
            mNormalTradeRequest.cancelRequest();
            mNormalTradeRequest.stop_working_thread();
            mNormalTradeRequest = null;
        }
    }
    /*
        撤单
     */

    public static class CancelTradeParam {
        public String qsId;
        public String market;
        public String dealType;
        public String orderId;
    }

    private NormalOrCancelTradeRequest mCancelTradeRequest;
    private CancelTradeDelegate mCancelTradeDelegate;

    public interface CancelTradeDelegate {
        public void onCancelTradeFailed(int reqErrorCode, int statusCode, int stockcode,
                                          String reason);
        public void onCancelTradeComplete(List<NormalOrCancelTradeData> result, boolean isCache,
                                        long timeoutInSeconds);
    }

    public boolean executeCancelTrade(CancelTradeParam param, CancelTradeDelegate delegate) {

        if ((mCancelTradeRequest == null) && (delegate != null)) {
            mCancelTradeDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String protfolioUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                protfolioUrl = "https://deal.finance.example/trade/Trade/cancelTrade";
            else
                protfolioUrl = "http://testdeal.finance.example/trade/Trade/cancelTrade";
            protfolioUrl = mRequestBuffer.append(protfolioUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            postListCancelTrade.put("qs_id", param.qsId);
            postListCancelTrade.put("market", param.market);
            postListCancelTrade.put("deal_type", param.dealType);
            postListCancelTrade.put("order_id", param.orderId);
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            postListCancelTrade.put("session", m.getBrokerSession());
            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            String sum = loginComponent.getUserUIN() + param.qsId + param.market +param.dealType + param.orderId + m.getBrokerAppKey();
            String summd5 = TPMD5.md5String(sum);
            postListCancelTrade.put("sum",summd5);

            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.postNamePair = postListCancelTrade;
            String combineCancelTradeUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(protfolioUrl));
            request.url = combineCancelTradeUrl;
            request.reqHashCode = 573988871;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            mCancelTradeRequest = new NormalOrCancelTradeRequest(this);
            mCancelTradeRequest.startHttpThread("cancelTradeRequest");
            mCancelTradeRequest.doRequest(request);

            return true;
        }
        return false;
    }

    public void cancelCancelTrade() {
        if (mCancelTradeRequest != null) {
            mCancelTradeDelegate = null;
            mCancelTradeRequest.cancelRequest();
            mCancelTradeRequest.stop_working_thread();
            mCancelTradeRequest = null;
        }
    }


    /*
            获取当日成交明细
         */
    private GetTradeTodayOrHistoryRequest mGetTradeTodayRequest;
    private GetTradeTodayDelegate mGetTradeTodayDelegate;

    public interface GetTradeTodayDelegate {
        public void onGetTradeTodayFailed(int reqErrorCode, int statusCode, int stockcode,String reason);
        public void onGetTradeTodayComplete(List<TradeTodayOrHistoryData> result, boolean isCache,
                                          long timeoutInSeconds);
    }

    public boolean executeGetTradeToady(String mQsid, GetTradeTodayDelegate delegate ) {

        if ((mGetTradeTodayRequest == null) && (delegate != null)) {
            mGetTradeTodayDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String drawableUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                drawableUrl = "https://deal.finance.example/trade/Trade/getTradeToday";
            else
                drawableUrl = "http://testdeal.finance.example/trade/Trade/getTradeToday";
            drawableUrl = mRequestBuffer.append(drawableUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            postListCancelTrade.put("trdtoken", m.getUserToken());
            postListCancelTrade.put("qs_id", mQsid);
            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            String combineDrawableUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(drawableUrl));
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.postNamePair = postListCancelTrade;
            request.url = combineDrawableUrl;
            request.reqHashCode = 573988872;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            mGetTradeTodayRequest = new GetTradeTodayOrHistoryRequest(this);
            mGetTradeTodayRequest.startHttpThread("getTradeTodayRequest");
            mGetTradeTodayRequest.doRequest(request);

            return true;
        }
        return false;
    }
    public void cancelGetTradeToday() {
        if (mGetTradeTodayRequest != null) {
            mGetTradeTodayDelegate = null;
            mGetTradeTodayRequest.cancelRequest();
            mGetTradeTodayRequest.stop_working_thread();
            mGetTradeTodayRequest = null;
        }
    }

    /*
            获取历史成交明细
         */
    private GetTradeTodayOrHistoryRequest mGetTradeHistoryRequest;
    private GetTradeHistoryDelegate mGetTradeHistoryDelegate;

    public interface GetTradeHistoryDelegate {
        public void onGetTradeHistoryFailed(int reqErrorCode, int statusCode, int stockcode);
        public void onGetTradeHistoryComplete(List<TradeTodayOrHistoryData> result, boolean isCache,
                                            long timeoutInSeconds);
    }

    public boolean executeGetTradeHistory(String mQsid, GetTradeHistoryDelegate delegate) {

        if ((mGetTradeHistoryRequest == null) && (delegate != null)) {
            mGetTradeHistoryDelegate = delegate;

            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            StringBuffer mRequestBuffer = new StringBuffer();
            String drawableUrl;
            if (PConfigurationCore.__env_use_release_server_urls)
                drawableUrl = "https://deal.finance.example/trade/Trade/getTradeHistory";
            else
                drawableUrl = "http://testdeal.finance.example/trade/Trade/getTradeHistory";
            drawableUrl = mRequestBuffer.append(drawableUrl).toString();

            Hashtable<String, String> postListCancelTrade = new Hashtable<String, String>();
            postListCancelTrade.put("uin", loginComponent.getUserUIN());
            postListCancelTrade.put("qs_id", mQsid);
            postListCancelTrade.put("start_date ", "20141104");
            postListCancelTrade.put("end_date", "20150201");
            postListCancelTrade.put("market", "");
            postListCancelTrade.put("symbol", "");
            postListCancelTrade.put("dealType", "");
            postListCancelTrade.put("order_id", "");
            postListCancelTrade.put("channel", "");
            postListCancelTrade.put("pos", "");
            postListCancelTrade.put("number", "");
            TradeUserInfoManager m = TradeUserInfoManager.INSTANCE;
            postListCancelTrade.put("trdtoken", m.getUserToken());

            postListCancelTrade.put("device_id", DeviceInfo.getInstance().getMidMd5());
            postListCancelTrade.put("device_uid", JarEnv.sDeviceIMEI);
            String Mac = DeviceInfo.getInstance().getMacAddress();
            postListCancelTrade.put("mac", Mac);
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            String combineDrawableUrl =  PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(drawableUrl));
            request.postNamePair = postListCancelTrade;
            request.url = combineDrawableUrl;
            request.reqHashCode = 573988873;
            request.header = TransactionUrlWrapper.combineTransactionHeader();
            mGetTradeHistoryRequest = new GetTradeTodayOrHistoryRequest(this);
            mGetTradeHistoryRequest.startHttpThread("getTradeHistoryRequest");
            mGetTradeHistoryRequest.doRequest(request);

            return true;
        }
        return false;
    }


}
