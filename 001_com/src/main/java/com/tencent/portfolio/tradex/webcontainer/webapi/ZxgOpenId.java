/*
 * Fetches an id for the calling page from the trade domain's getuid CGI and passes it back to the
 * web page asynchronously. invoke only sends the request; the answer arrives later in one of the
 * two callback methods. On success, the response text is parsed as JSON and attached under
 * "returnData" with err_msg "zxgOpenId:ok". A request failure or an unparseable response goes to
 * handleFail.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

import java.net.URLEncoder;

public class ZxgOpenId extends WebApi {
    public ZxgOpenId(Context context, String jsbridgeName) {
        super(context, jsbridgeName);
    }

    @Override
    public void invoke(final JSONObject params, final WebApiCallback callback) throws Exception {
        // The page url is URL-encoded and appended as the "host" query value.
        String requestUrl = DomainManager.INSTANCE.getHttpTradeDomain()+ "/cgi-bin/getuid.fcgi?host=" + URLEncoder.encode(String.valueOf(getUrl(params)), "UTF-8");
        TPReqBaseStruct requestStruct = new TPReqBaseStruct(requestUrl);
        TPAsyncCommonRequest commonRequest = new TPAsyncCommonRequest();
        // invoke returns before either callback runs, so the reply to the page always comes later.
        commonRequest.sendRequest(requestStruct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase>() {
            @Override
            public void commonRequestFail(int stockRequestFailErr, int qqRequestFailErr, String qqRequestFailErrMsg, TPAsyncRequest.AsyncRequestStruct reqImpl) {
                handleFail(callback);
            }

            @Override
            public void commonRequestSuccess(TPJSONModelBase model, TPAsyncRequest.AsyncRequestStruct reqImpl) {
                try {

                    // The caller's own params object is reused and changed in place, so the reply
                    // carries the original fields plus returnData and err_msg.
                    JSONObject jsonObject = params;
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    // A response body that is not a JSON object throws here and is reported
                    // through handleFail.
                    jsonObject.put("returnData", new JSONObject(reqImpl.responseDataStr));
                    jsonObject.put("err_msg", "zxgOpenId:ok");
                    handleResult(callback, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    handleFail(callback);
                }
            }

        });
    }
}
