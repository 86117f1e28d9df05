/*
 * Sends a logged-in user's operation sequence to the server and reports the parsed result to a
 * callback. sendOperationSeq checks the inputs, URL-encodes the sequence into a form body field,
 * builds the URL from the server setting and login type, and issues the request through the
 * TPHttpRequest made in the constructor. The String completion hook passes the reply to
 * ResponseDataParser.parseOperationResult and routes success or failure to the callback kept by
 * the last accepted send.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.portfolio.groups.operation.OperationSeqLog;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPHttpRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.mygroups.data.OperationSeqResultData;
import com.tencent.portfolio.mygroups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

class SendOperationSeqRequest implements TPHttpRequest.TPHttpRequestCallback {
    /**
     * Set by each send that passes the login and empty checks and read by the completion hooks, so
     * a second send before the first reply arrives makes both replies go to the newer callback.
     */
    private IReqSendOperationSeqCallBack mCallBack = null;
    private TPHttpRequest httpRequest = null;

    public SendOperationSeqRequest() {
        this.httpRequest = new TPHttpRequest(this);
    }

    /**
     * Returns -2 when not logged in, -1 for a null or empty sequence or a failed encoding, and 0
     * once the request is issued; the outcome arrives later through the callback.
     */
    public int sendOperationSeq(PortfolioLogin userInfo, String operationSequenceString, IReqSendOperationSeqCallBack callback) {
        String encodeOperationSequenceString;
        if (userInfo == null || !userInfo.isLoggedIn()) {
            return -2;
        }
        if (operationSequenceString == null || operationSequenceString.isEmpty()) {
            return -1;
        }
        this.mCallBack = callback;
        try {
            encodeOperationSequenceString = URLEncoder.encode(operationSequenceString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodeOperationSequenceString = null;
        }
        if (encodeOperationSequenceString == null) {
            return -1;
        }
        // URLEncoder turns spaces into '+', so this swaps them for percent form, e.g. "a b"
        // becomes "a+b" and then "a%20b".
        String encodeOperationSequenceString2 = encodeOperationSequenceString.replace("+", "%20");
        StringBuffer url = new StringBuffer();
        int userLoginType = userInfo.getLoginType();
        if (PConfiguration.__env_use_release_server_urls) {
            url.append(String.format("https://api.example/stockapp/Updstock/operseq?app=3G&uin=%s&check=%s", new Object[]{userInfo.getUserUIN(), Integer.valueOf(userLoginType)}));
        } else {
            url.append(String.format("http://203.0.113.10/api.example/stockapp/Updstock/operseq?app=3G&uin=%s&check=%s", new Object[]{userInfo.getUserUIN(), Integer.valueOf(userLoginType)}));
        }
        // Login type 6 carries openid and token in the query string, while type 2 sends its cookie
        // as a header below.
        if (userLoginType == 6) {
            url.append("&openid=").append(userInfo.getOpenId()).append("&token=").append(userInfo.getToken()).append("&appid=YOUR_WECHAT_APP_ID");
        }
        String url2 = PMIGReport.combineUrl(url.toString());
        Hashtable<String, String> header = new Hashtable<>();
        if (userLoginType == 2 && userInfo.getCookie() != null) {
            header.put("Cookie", userInfo.getCookie());
        }
        Hashtable<String, String> httpBody = new Hashtable<>();
        httpBody.put("seq", encodeOperationSequenceString2);
        // The token value is masked before logging so it does not appear in the debug log.
        QLog.d("dev_Req", "sendOperationSeq requestUrl:" + url2.replaceAll("token=[^&]*", "token=***"));
        OperationSeqLog.log("sendOperationSeq operationSequenceString:" + operationSequenceString);
        this.httpRequest.requestData(url2, header, httpBody);
        return 0;
    }

    @Override
    public int onRequestComplete(String urlId, byte[] data) {
        // The answer is text; it arrives through the String form below.
        return 0;
    }

    @Override
    public int onRequestComplete(String urlId, String result) {
        OperationSeqLog.log("【OK】： " + result);
        OperationSeqResultData data = new OperationSeqResultData();
        // Any nonzero code, including Integer.MIN_VALUE for an empty or unparsable reply, goes to
        // the failure callback with error type 0; only code 0 delivers the filled result data.
        int resultCode = ResponseDataParser.parseOperationResult(result, data.groupIdMap, data.operationResultItems, null);
        if (this.mCallBack != null) {
            if (resultCode != 0) {
                this.mCallBack.onReqSendOperationSeqFailed(0, resultCode);
            } else {
                this.mCallBack.onReqSendOperationSeqComplete(data);
            }
        }
        return 0;
    }

    @Override
    public void onRequestFailed(String urlId, int errorType, String errorMsg) {
        OperationSeqLog.log("【NO】：" + errorType);
        if (this.mCallBack != null) {
            // Transport failures report the request's error type with result code -1.
            this.mCallBack.onReqSendOperationSeqFailed(errorType, -1);
        }
    }
}
