package com.tencent.portfolio.transaction.request;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BankMoneyData;
import com.tencent.portfolio.transaction.data.StockRiskData;
import com.tencent.portfolio.transaction.data.TransferMoneyData;
import com.tencent.portfolio.transaction.data.TransferMoneyRecordData;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.TransactionUrlWrapper;
import com.tencent.portfolio.transaction.utils.TransactionUtils;
import java.util.Hashtable;
import java.util.List;

public class TransactionCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /** 银证转账记录成功回调*/
    private GetTransferMoneyRecordDelegate mGetTransferMoneyRecordDelegate;

    private GetTransferMoneyRecordRequest mGetTransferMoneyRecordRequest;

    /**转入银行原来回调接口*/
    private GetTransferMoneyDelegate mGetTransferMoneyInDelegate;
    /** 转入银行储蓄卡、外币余额*/
    private GetTransferMoneyRequest mGetTransferMoneyInRequest;

    /**转出银行原来回调接口*/
    private GetTransferMoneyDelegate mGetTransferMoneyOutDelegate;
    /** 转出银行储蓄卡、外币余额*/
    private GetTransferMoneyRequest mGetTransferMoneyOutRequest;

    public GetRiskLevelRequest mGetStockLevelRequest;
    public GetStockRiskLevelDelegate mGetStockLevelDelegate;

    public GetStockNoticeRequest mGetStockNoticeRequest;
    public GetStockRiskNoticeDelegate mGetStockRiskNoticeDelegate;

    /**银行币种余额列表回调接口*/
    private GetBankMoneyDelegate mGetBankMoneyDelegate;
    private GetBankMoneyRequest mGetBankMoneyRequest;

    /**
     * 查询用户转帐记录
     * @param currency
     * @param bank
     * @param bizType
     * @param orderid
     * @param mDelegate
     * @return
     */
    public boolean executeGetTransferMoneyRecordList(String currency, String bank, String bizType, String orderid,
                                                     GetTransferMoneyRecordDelegate mDelegate) {

        if (mGetTransferMoneyRecordRequest != null || mDelegate == null) {
            return false;
        }
        mGetTransferMoneyRecordDelegate = mDelegate;

        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return false;
        }
        StringBuffer url = new StringBuffer();
        if (PConfigurationCore.__env_use_release_server_urls) {
            url.append("https://api.stockapp.example/trade/Trade/getTransferMoneyRecord");
        } else {
            url.append("http://test-api.stockapp.example/trade/Trade/getTransferMoneyRecord");
        }

        Hashtable<String, String> nameValues = new Hashtable<String, String >();
        nameValues.put("uin", login.getUserUIN());
        nameValues.put("bankId", bank);
        nameValues.put("currency", currency);
        nameValues.put("trdtoken", TradeUserInfoManager.INSTANCE.getUserToken());
        nameValues.put("device_id", DeviceInfo.getInstance().getMidMd5());
        nameValues.put("device_uid", JarEnv.sDeviceIMEI);
        nameValues.put("mac", DeviceInfo.getInstance().getMacAddress());
        nameValues.put("qs_id", bizType);

        if (orderid != null) {
            nameValues.put("oreder_id", orderid);
        }

        nameValues.put("seq", TransactionUtils.getRandomSeqStr());
        String requestUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(url.toString()));

        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = requestUrl;
        aStruct.postNamePair = nameValues;
        aStruct.reqHashCode = 573988884;
        aStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetTransferMoneyRecordRequest = new GetTransferMoneyRecordRequest(this);
        mGetTransferMoneyRecordRequest.startHttpThread("executeGetTransferMoneyRecordList");
        mGetTransferMoneyRecordRequest.doRequest(aStruct);

        return true;
    }

    public void cancelGetTransferMoneyRecordList() {
        if (mGetTransferMoneyRecordRequest != null) {
            mGetTransferMoneyRecordRequest.cancelRequest();
            mGetTransferMoneyRecordRequest.stop_working_thread();
            mGetTransferMoneyRecordRequest = null;
        }

        if (mGetTransferMoneyRecordDelegate != null) {
            mGetTransferMoneyRecordDelegate = null;
        }
    }

    public static interface GetTransferMoneyRecordDelegate {
        public void onGetTransferMoneyRecordComplete(List<TransferMoneyRecordData> completeList, boolean hasMore,
                                                     long bizId);
        public void onGetTransferMoneyRecordFailed(int retCode, int functionId, int listType, String errMsg);
    }

    /**
     * 获取转入银行列表
     * @param qsId
     * @param assetPasswd
     * @param passwd
     * @param params
     * @param mDelegate
     * @return
     */
    public boolean executeGetTransferMoneyInList(String qsId, String assetPasswd, String passwd, TransferMoneyParams params,
                                                 GetTransferMoneyDelegate mDelegate) {

        if (mGetTransferMoneyInRequest != null || mDelegate == null) {
            return false;
        }
        this.mGetTransferMoneyInDelegate = mDelegate;

        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!model.isLoggedIn()) {
            return false;
        }

        StringBuffer url = new StringBuffer();
        if (PConfigurationCore.__env_use_release_server_urls) {
            url.append("https://api.stockapp.example/trade/Trade/transferMoneyIn");
        } else {
            url.append("http://test-api.stockapp.example/trade/Trade/transferMoneyIn");
        }

        Hashtable<String, String> nameValues = new Hashtable<String, String>();
        nameValues.put("uin", model.getUserUIN());
        nameValues.put("qs_id", qsId);
        nameValues.put("currency", params.currency);
        nameValues.put("amount", params.amount);
        nameValues.put("bank_id", params.bankId);
        String brokerSession = TradeUserInfoManager.INSTANCE.getBrokerSession();
        nameValues.put("session", brokerSession);

        if (params.note != null) {
            nameValues.put("note", params.note);
        }
        if (assetPasswd != null) {
            nameValues.put("asset_passwd", assetPasswd);
        }
        if (passwd != null) {
            nameValues.put("passwd", passwd);
        }

        nameValues.put("device_id", DeviceInfo.getInstance().getMidMd5());
        nameValues.put("device_uid", JarEnv.sDeviceIMEI);
        nameValues.put("mac", DeviceInfo.getInstance().getMacAddress());

        String seq = TransactionUtils.getRandomSeqStr();
        nameValues.put("seq", seq);

        String staticKey = TradeUserInfoManager.INSTANCE.getBrokerAppKey();
        StringBuffer desStr = new StringBuffer();
        desStr.append(model.getUserUIN());
        desStr.append(qsId);
        desStr.append(params.currency);
        desStr.append(params.amount);
        desStr.append(params.bankId);
        desStr.append(seq);
        desStr.append(staticKey);

        String sum = TPMD5.md5String(desStr.toString());

        nameValues.put("sum", sum);

        String requestUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(url.toString()));

        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = requestUrl;
        aStruct.postNamePair = nameValues;
        aStruct.reqHashCode = 573988888;
        aStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetTransferMoneyInRequest = new GetTransferMoneyRequest(this);
        mGetTransferMoneyInRequest.startHttpThread("executeGetTransferMoneyInList");
        mGetTransferMoneyInRequest.doRequest(aStruct);

        return true;
    }

    public void cancelGetTransferMoneyInList() {
        if (mGetTransferMoneyInRequest != null) {
            mGetTransferMoneyInDelegate = null;
            mGetTransferMoneyInRequest.cancelRequest();
            mGetTransferMoneyInRequest.stop_working_thread();
            mGetTransferMoneyInRequest = null;
        }
    }

    /**
     * 获取转出银行列表
     * @param qsId
     * @param passwd
     * @param bankPasswd
     * @param params
     * @param mDelegate
     * @return
     */
    public boolean executeGetTransferMoneyOutList(String qsId, String passwd, String bankPasswd, TransferMoneyParams params,
                                                  GetTransferMoneyDelegate mDelegate) {

        if (mGetTransferMoneyOutRequest != null || mDelegate == null) {
            return false;
        }
        this.mGetTransferMoneyOutDelegate = mDelegate;

        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!model.isLoggedIn()) {
            return false;
        }

        StringBuffer url = new StringBuffer();
        if (PConfigurationCore.__env_use_release_server_urls)
            url.append("https://api.stockapp.example/trade/Trade/transferMoneyOut");
        else
            url.append("http://test-api.stockapp.example/trade/Trade/transferMoneyOut");

        Hashtable<String, String> nameValues = new Hashtable<String, String>();
        nameValues.put("uin", model.getUserUIN());
        nameValues.put("qs_id", qsId);
        nameValues.put("currency", params.currency);
        nameValues.put("amount", params.amount);
        nameValues.put("bank_id", params.bankId);

        String brokerSession = TradeUserInfoManager.INSTANCE.getBrokerSession();
        nameValues.put("session", brokerSession);

        nameValues.put("device_id", DeviceInfo.getInstance().getMidMd5());
        nameValues.put("device_uid", JarEnv.sDeviceIMEI);
        nameValues.put("mac", DeviceInfo.getInstance().getMacAddress());

        if (params.note != null) {
            nameValues.put("note", params.note);
        }
        if (passwd != null) {
            nameValues.put("passwd", passwd);
        }
        if (bankPasswd != null) {
            nameValues.put("bank_passwd", bankPasswd);
        }

        String seq = TransactionUtils.getRandomSeqStr();
        nameValues.put("seq", seq);

        String staticKey = TradeUserInfoManager.INSTANCE.getBrokerAppKey();
        StringBuffer desStr = new StringBuffer();
        desStr.append(model.getUserUIN());
        desStr.append(qsId);
        desStr.append(params.currency);
        desStr.append(params.amount);
        desStr.append(params.bankId);
        desStr.append(seq);
        desStr.append(staticKey);

        String sum = TPMD5.md5String(desStr.toString());

        nameValues.put("sum", sum);

        String requestUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(url.toString()));

        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = requestUrl;
        aStruct.postNamePair = nameValues;
        aStruct.reqHashCode = 573988889;
        aStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetTransferMoneyOutRequest = new GetTransferMoneyRequest(this);
        mGetTransferMoneyOutRequest.startHttpThread("executeGetTransferMoneyOutList");
        mGetTransferMoneyOutRequest.doRequest(aStruct);

        return true;
    }

    public void cancelGetTransferMoneyOutList() {
        if (mGetTransferMoneyOutRequest != null) {
            mGetTransferMoneyOutDelegate = null;
            mGetTransferMoneyOutRequest.cancelRequest();
            mGetTransferMoneyOutRequest.stop_working_thread();
            mGetTransferMoneyOutRequest = null;
        }
    }

    public static interface GetTransferMoneyDelegate {
        public void onGetTransferMoneyComplete(List<TransferMoneyData> completeList, boolean hasMore, long bizId);
        public void onGetTransferMoneyFailed(int retCode, int functionId, int listType, String errMsg);
    }

    /**
     * 获取风险提示信息
     * @param qsId
     * @param stockCode
     * @param mDelegate
     * @return
     */
    public boolean executeGetStockRiskNotice(String qsId, String stockCode, GetStockRiskNoticeDelegate mDelegate) {

        if (mGetStockNoticeRequest != null || mDelegate == null) {
            return false;
        }
        mGetStockRiskNoticeDelegate = mDelegate;

        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!model.isLoggedIn()) {
            return false;
        }

        StringBuffer url = new StringBuffer();
        if (PConfigurationCore.__env_use_release_server_urls)
            url.append("https://api.stockapp.example/trade/Trade/getStockNotice");
        else
            url.append("http://test-api.stockapp.example/trade/Trade/getStockNotice");

        Hashtable<String, String> aDic = new Hashtable<String, String>();
        aDic.put("uin", model.getUserUIN());
        aDic.put("qs_id", qsId);
        aDic.put("device_id", DeviceInfo.getInstance().getMidMd5());
        aDic.put("device_uid", JarEnv.sDeviceIMEI);
        aDic.put("mac", DeviceInfo.getInstance().getMacAddress());
        aDic.put("symbol", stockCode);
        String userToken = TradeUserInfoManager.INSTANCE.getUserToken();
        aDic.put("trdtoken", userToken);

        String requestUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(url.toString()));

        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = requestUrl;
        aStruct.postNamePair = aDic;
        aStruct.reqHashCode = 573992978;
        aStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetStockNoticeRequest = new GetStockNoticeRequest(this);
        mGetStockNoticeRequest.startHttpThread("executeGetStockRiskNotice");
        mGetStockNoticeRequest.doRequest(aStruct);

        return true;
    }

    public void cancelGetStockRiskNotice() {
        if (mGetStockNoticeRequest != null) {
            mGetStockNoticeRequest.cancelRequest();
            mGetStockNoticeRequest.stop_working_thread();
        }

        mGetStockNoticeRequest = null;
        mGetStockRiskNoticeDelegate = null;
    }

    public static interface GetStockRiskNoticeDelegate {
        public void onGetStockRiskNoticeComplete(StockRiskData mStockRiskData, boolean hasMore, long bizId);
        public void onGetStockRiskNoticeFailed(int retCode, int functionId, int listType, String errMsg);
    }

    /**
     * 获取股票风险等级
     * @param qsId
     * @param stockCode
     * @param tradeSide
     * @param mDelegate
     * @return
     */
    public boolean executeGetStockRiskLevel(String qsId, String stockCode, String tradeSide, GetStockRiskLevelDelegate mDelegate) {

        if (mGetStockLevelRequest != null || mDelegate == null) {
            return false;
        }
        mGetStockLevelDelegate = mDelegate;

        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!model.isLoggedIn()) {
            return false;
        }

        StringBuffer url = new StringBuffer();
        if (PConfigurationCore.__env_use_release_server_urls)
            url.append("https://api.stockapp.example/trade/trade/getRiskTips");
        else
            url.append("http://test-api.stockapp.example/trade/trade/getRiskTips");

        Hashtable<String, String> aDic = new Hashtable<String, String>();
        aDic.put("uin", model.getUserUIN());
        aDic.put("qs_id", qsId);
        aDic.put("device_id", DeviceInfo.getInstance().getMidMd5());
        aDic.put("device_uid", JarEnv.sDeviceIMEI);
        aDic.put("mac", DeviceInfo.getInstance().getMacAddress());
        aDic.put("symbol", stockCode);
        String userToken = TradeUserInfoManager.INSTANCE.getUserToken();
        aDic.put("trdtoken", userToken);
        aDic.put("deal_type", tradeSide);

        String requestUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(url.toString()));

        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = requestUrl;
        aStruct.postNamePair = aDic;
        aStruct.reqHashCode = 573992979;
        aStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetStockLevelRequest = new GetRiskLevelRequest(this);
        mGetStockLevelRequest.startHttpThread("executeGetStockRiskLevel");
        mGetStockLevelRequest.doRequest(aStruct);

        return true;
    }

    public void cancelGetStockRiskLevel() {
        if (mGetStockLevelRequest != null) {
            mGetStockLevelRequest.cancelRequest();
            mGetStockLevelRequest.stop_working_thread();
        }

        mGetStockLevelRequest = null;
        mGetStockLevelDelegate = null;
    }

    public static interface GetStockRiskLevelDelegate {
        public void onGetStockRiskLevelComplete(StockRiskData mStockRiskData, boolean hasMore, long bizId);
        public void onGetStockRiskLevelFailed(int retCode, int functionId, int listType, String errMsg);
    }

    /**
     * 获取用户指定银行币种余额
     * @param qsId
     * @param currency
     * @param bankId
     * @param passwd
     * @param bankPasswd
     * @param mDelegate
     * @return
     */
    public boolean executeGetBankMoneyList(String qsId, String currency, String bankId, String passwd, String bankPasswd,
                                           GetBankMoneyDelegate mDelegate) {

        if (mGetBankMoneyRequest != null || mDelegate == null) {
            return false;
        }
        mGetBankMoneyDelegate = mDelegate;

        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!model.isLoggedIn()) {
            return false;
        }

        StringBuffer url = new StringBuffer();
        if (PConfigurationCore.__env_use_release_server_urls)
            url.append("https://api.stockapp.example/trade/Trade/getBankMoney");
        else
            url.append("http://test-api.stockapp.example/trade/Trade/getBankMoney");

        Hashtable<String, String> aDic = new Hashtable<String, String>();
        aDic.put("uin", model.getUserUIN());
        aDic.put("qs_id", qsId);
        aDic.put("currency", currency);
        String userToken = TradeUserInfoManager.INSTANCE.getUserToken();
        aDic.put("trdtoken", userToken);
        aDic.put("device_id", DeviceInfo.getInstance().getMidMd5());
        aDic.put("device_uid", JarEnv.sDeviceIMEI);
        aDic.put("mac", DeviceInfo.getInstance().getMacAddress());

        if (bankId != null) {
            aDic.put("bank_id", bankId);
        }
        if (passwd != null) {
            aDic.put("asset_passwd", passwd);
        }
        if (bankPasswd != null) {
            aDic.put("bank_passwd", bankPasswd);
        }

        String requestUrl = PMIGReport.combineUrl(TransactionUrlWrapper.combineTransactionUrl(url.toString()));

        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = requestUrl;
        aStruct.postNamePair = aDic;
        aStruct.reqHashCode = 573988899;
        aStruct.header = TransactionUrlWrapper.combineTransactionHeader();
        mGetBankMoneyRequest = new GetBankMoneyRequest(this);
        mGetBankMoneyRequest.startHttpThread("executeGetBankMoneyList");
        mGetBankMoneyRequest.doRequest(aStruct);

        return true;

    }

    public void cancelBankMoneyList() {
        if (mGetBankMoneyRequest != null) {
            mGetBankMoneyDelegate = null;
            mGetBankMoneyRequest.cancelRequest();
            mGetBankMoneyRequest.stop_working_thread();
            mGetBankMoneyRequest = null;
        }
    }

    public static interface GetBankMoneyDelegate {
        public void onGetBankMoneyComplete(List<BankMoneyData> completeList, boolean hasMore, long bizId);
        public void onGetBankMoneyFailed(int retCode, int functionId, int listType, String errMsg);
    }


    /**
     * 银证转账请求参数
     */
    public static class TransferMoneyParams {
        public String currency;
        public String amount;
        public String bankId;
        public String note;
    }
}
