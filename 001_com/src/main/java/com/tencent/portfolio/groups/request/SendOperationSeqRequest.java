/*
 * Sends a logged-in user's operation sequence to the operseq endpoint as a URL-encoded seq
 * parameter, and reports the parsed reply through IReqSendOperationSeqCallBack. sendOperationSeq
 * checks login and input, stores the callback and starts the request. TPHttpRequest then calls
 * onRequestComplete or onRequestFailed on this object, and both forward to the stored callback.
 * There is a single callback field, so a second send replaces the callback for any reply still
 * pending.
 */
package com.tencent.portfolio.groups.request;

import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPHttpRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.groups.data.OperationSeqResultData;
import com.tencent.portfolio.groups.operation.OperationSeqLog;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.groups.util.ResponseDataParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

public class SendOperationSeqRequest implements TPHttpRequest.TPHttpRequestCallback {
    private IReqSendOperationSeqCallBack callback;
    private TPHttpRequest httpRequest = null;
    public SendOperationSeqRequest() {
        this.callback = null;
        this.httpRequest = new TPHttpRequest(this);
    }

    @Override
    public int onRequestComplete(String url, byte[] data) {
        // The byte-array variant does nothing and returns 0; string replies are handled by the
        // other overload.
        return 0;
    }


    /**
     * @ret 0 发起请求成功 -1 参数有误, -2 未登录, 无法请求
     */
    public int sendOperationSeq(com.example.libinterfacemodule.modules.login.LoginComponent iLogin,String operationSequenceString, IReqSendOperationSeqCallBack requestCallBack) {
        // Login is checked before the input, so a logged-out call with an empty string returns -2,
        // not -1.
        if (iLogin == null || !iLogin.isLoggedIn()){
            // 未登录
            return -2;
        }
        if (operationSequenceString == null || operationSequenceString.isEmpty()) {
            // wrong params
            return -1;
        }
        // The callback is stored before encoding, so it is replaced even when this call then
        // returns -1.
        this.callback = requestCallBack;
        String operationSequenceStringEncode = null;
        try {
            operationSequenceStringEncode = URLEncoder.encode(operationSequenceString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (operationSequenceStringEncode == null) {
            return -1;
        }
        // URLEncoder turns spaces into '+' and a literal plus into %2B, so this replace rewrites
        // only spaces: "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc".
        operationSequenceStringEncode= operationSequenceStringEncode.replace("+", "%20");
        StringBuffer requestUrl = new StringBuffer();
        String uin = iLogin.getUserId();
        int uinstat = iLogin.getLoginState();
        requestUrl.append(String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/Updstock/operseq?app=3G&uin=%s", uin, uinstat));
        String finalURL = PMIGReport.combineUrl(requestUrl.toString());
        Hashtable<String, String> headers = new Hashtable<>();
        // Asks TPHttpRequest for a connection timeout of 60000 through this header key.
        headers.put("defaultConnectionTimeOut", "60000");
        Hashtable<String, String> params = new Hashtable<>();

        params.put("seq", operationSequenceStringEncode);

        QLog.d("yan_Req", "sendOperationSeq requestUrl:" + finalURL);

        OperationSeqLog.log("sendOperationSeq operationSequenceString:" + operationSequenceString);

        this.httpRequest.requestData(finalURL, headers,params);
        return 0;
    }

    @Override
    public int onRequestComplete(String url, String response) {
        OperationSeqLog.log("【OK】： " + response);
        OperationSeqResultData result = new OperationSeqResultData();
        // No request data is passed here, unlike AsyncReqSendOperationSeq.
        int errcode = ResponseDataParser.parseOperationResults(response, result.groupIdMap, result.operationResultItems, null);
        if (this.callback != null) {
            // A parse error is reported with 0 as the network code plus the parser's code, so the
            // first argument separates transport failures from bad replies.
            if (errcode != 0) {
                this.callback.onReqSendOperationSeqFailed(0, errcode);
            } else {
                this.callback.onReqSendOperationSeqComplete(result);
            }
        }
        return 0;
    }

    @Override
    public void onRequestFailed(String url, int errorCode,String errorMsg) {
        OperationSeqLog.log("【NO】：" + errorCode);
        if (this.callback != null) {
            // Transport failures pass the HTTP layer's code, with -1 as the second argument.
            this.callback.onReqSendOperationSeqFailed(errorCode, -1);
        }
    }
}
