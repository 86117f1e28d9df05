/*
 * Manages a single WeChat Open SDK client for the app and drives two subscription paths. The first
 * asks WeChat directly to show a subscribe-message prompt, after checking that WeChat is installed
 * and recent enough; otherwise it shows a dialog and reports the user's choice as a local
 * broadcast. The second is a two-step server flow: fetch an access token from the app's own server
 * with a signed query, then, when the token callback succeeds, POST a fixed template message to
 * WeChat for the stored openId. Each async request is filed in a table under an increasing id, and
 * replies are sent to a callback chosen by the request's reqHashCode. setOpenId must run before
 * startGetAccessToken, or the second step returns -1 and nothing is sent.
 */
package com.tencent.portfolio.publicService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.publicservice.wxthirdsdk.RequestWXGetToken;
import com.tencent.portfolio.publicservice.wxthirdsdk.RequestWXSubscribe;
import com.tencent.portfolio.publicservice.wxthirdsdk.WXSubToken;
import com.tencent.portfolio.publicservice.wxthirdsdk.WXSubscribeResult;
import com.tencent.portfolio.utils.TRandom;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 微信开放平台SDK，订阅号消息管理
 */

public class WXOpenSdkManager implements TPAsyncRequest.TPAsyncRequestCallback {

    /**
     * Public and may be replaced: checkWxAvailable recreates and re-registers it if a caller has
     * set it to null.
     */
    public IWXAPI wxApi;  // 通过 WXAPIFactory.createWXAPI() 创建
    /**
     * Source of request ids, read and bumped only through nextRequestId, so ids run 0, 1, 2 and so
     * on for the life of the singleton.
     */
    private int requestIdCounter;
    /**
     * Maps a request id (also stored in the request's reqTag) to its RequestUnit; an entry is
     * removed once a non-cached reply or failure for that id arrives.
     */
    private Hashtable<Integer, RequestUnit> pendingRequests;
    /**
     * Sent as "touser" in the subscribe body; while it is null, startSubscribeRequest refuses to
     * run and returns -1.
     */
    private String openId;
    /**
     * Set on every call to the seven-argument sendSubscribeMessage, even when WeChat turns out to
     * be unavailable, so it holds the toast from the latest call.
     */
    private String successMessage;
    /**
     * Chains the two server steps: a successful token reply starts the subscribe request with that
     * token. A null token object and any error code end the flow with only a log line.
     */
    private WXOpenSdkManager.WXGetTokenCallBack getTokenCallBack = new WXOpenSdkManager.WXGetTokenCallBack() {
        @Override
        public void onGetTokenComplete(WXSubToken object) {
            AppMethodBeat.i(8508);
            if (object != null) {
                QLog.d("WXOpenSdkManager", "mGetToken-wxGetTokenComplete");
                subscribeWithToken(object.accessToken);
            }
            AppMethodBeat.o(8508);
        }

        @Override
        public void onGetTokenError(int iErrCode) {
            AppMethodBeat.i(8509);
            QLog.d("WXOpenSdkManager", "mGetToken-wxGetTokenError-" + iErrCode);
            AppMethodBeat.o(8509);
        }
    };
    /**
     * End of the server flow; both outcomes are only logged and nothing is reported back to
     * callers.
     */
    private WXOpenSdkManager.WXSubscribeCallBack subscribeCallBack = new WXOpenSdkManager.WXSubscribeCallBack() {
        @Override
        public void onSubscribeComplete(WXSubscribeResult object) {
            AppMethodBeat.i(8737);
            if (object != null) {
                QLog.d("WXOpenSdkManager", "mWXSubscribeCallBack-wxSubscribeComplete-" + object.errorCode);
            }
            AppMethodBeat.o(8737);
        }

        @Override
        public void onSubscribeError(int iErrCode) {
            AppMethodBeat.i(8738);
            QLog.d("WXOpenSdkManager", "mWXSubscribeCallBack-wxSubscribeError-" + iErrCode);
            AppMethodBeat.o(8738);
        }

    };

    /**
     * Private so that the only instance comes from WXOpenSdkManagerHolder.
     */
    private WXOpenSdkManager() {
        AppMethodBeat.i(8510);
        requestIdCounter = 0;
        pendingRequests = new Hashtable<>();

        // Uses the application context rather than an activity, so the client does not hold on to
        // any screen.
        wxApi = WXAPIFactory.createWXAPI(PConfigurationCore.sApplicationContext, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        AppMethodBeat.o(8510);
    }

    /**
     * 创建唯一实例单例对象
     */

    public static WXOpenSdkManager getInstance() {
        AppMethodBeat.i(8511);
        WXOpenSdkManager lInstance = WXOpenSdkManagerHolder.instance;
        AppMethodBeat.o(8511);
        return lInstance;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        AppMethodBeat.i(8512);
        int requestId = (Integer) request.reqTag;
        RequestUnit unit;
        if (request.oriCache) {
            unit = pendingRequests.get(requestId);
        } else {
            unit = pendingRequests.get(requestId);
            pendingRequests.remove(requestId);
        }
        if (unit == null) {
            AppMethodBeat.o(8512);
            return;
        }

        // A unit whose request or callback was already cleared by an earlier fresh reply is
        // skipped here.
        if (unit.callback == null || unit.request == null) {
            AppMethodBeat.o(8512);
            return;
        }

        // 274 is the code set by startGetAccessTokenRequest and 275 the one set by
        // startSubscribeRequest; any other code gets no callback, though cleanup below still runs.
        switch (request.reqHashCode) {
            case 274: {
                WXGetTokenCallBack callBack = (WXGetTokenCallBack)unit.callback;
                RequestWXGetToken getToken = (RequestWXGetToken)unit.request;
                String int_result = (String)request.reqResultObj;
                WXSubToken wxSubToken = getToken.getSubToken();
                // Success needs all three: a result string equal to "0" (case ignored), and a
                // token parsed by the request object. For example "0" with a token calls
                // onGetTokenComplete, while "1", or "0" with no token, calls onGetTokenError(-1).
                if (int_result == null || int_result.equalsIgnoreCase("0") == false || wxSubToken == null) {
                    callBack.onGetTokenError(-1);
                } else {
                    callBack.onGetTokenComplete(wxSubToken);
                }
                break;
            }
            case 275: {
                WXSubscribeCallBack callBack = (WXSubscribeCallBack)unit.callback;

                // A null result object calls neither callback.
                if (request.reqResultObj != null) {
                    WXSubscribeResult subResult = (WXSubscribeResult)request.reqResultObj;
                    // A nonzero WeChat errorCode is passed through as the error code, e.g.
                    // errorCode 5 gives onSubscribeError(5).
                    if (subResult.errorCode != 0) {
                        callBack.onSubscribeError(subResult.errorCode);
                    } else {
                        callBack.onSubscribeComplete(subResult);
                    }
                }
                break;
            }
        }

        // Only a fresh reply ends the request: its worker thread is stopped and both references
        // are dropped. A cached reply leaves the thread running for the fresh reply that follows.
        if (!request.oriCache) {
            unit.request.stop_working_thread();
            unit.request = null;
            unit.callback = null;
        }

        AppMethodBeat.o(8512);
    }

    /**
     * 处理请求失败的回包
     *
     * @param request 返回包记录
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        // Unlike the success path, every failure is reported with the fixed code -1, whatever went
        // wrong.
        AppMethodBeat.i(8513);
        int requestId = (Integer) request.reqTag;

        RequestUnit unit;
        if (request.oriCache) {
            unit = pendingRequests.get(requestId);
        } else {
            unit = pendingRequests.get(requestId);
            pendingRequests.remove(requestId);
        }

        if (unit == null) {
            AppMethodBeat.o(8513);
            return;
        }
        if (unit.callback == null) {
            AppMethodBeat.o(8513);
            return;
        }

        switch (request.reqHashCode) {
            case 274: {
                WXGetTokenCallBack callBack = (WXGetTokenCallBack)unit.callback;
                callBack.onGetTokenError(-1);
                break;
            }
            case 275: {
                WXSubscribeCallBack callBack = (WXSubscribeCallBack) unit.callback;
                callBack.onSubscribeError(-1);
                break;
            }
        }

        if (!request.oriCache) {
            unit.request.stop_working_thread();
            unit.request = null;
            unit.callback = null;
        }

        AppMethodBeat.o(8513);
    }

    /**
     * 发送订阅消息请求，将场景值、模板标识和reserved写到SubscribeMessage.Req中。
     * @param context
     * @return 是否发送成功
     */
    public boolean sendSubscribeMessage(Context context) {
        AppMethodBeat.i(8514);
        boolean isSuccessful = false;

        if (checkWxAvailable(context)) {
            //调用api接口
            SubscribeMessage.Req req = new SubscribeMessage.Req();
            req.scene = 9999;
            req.templateID = "jIyEqji2c5QMSspVV4RdmWX8Z6p7AQaSyasezWKDVDU";
            req.reserved = "abcd";
            isSuccessful = wxApi.sendReq(req);

            QLog.d("WXOpenSdkManager", "sendWxSubscribeMsgReq() " + isSuccessful);
        }

        AppMethodBeat.o(8514);
        return isSuccessful;
    }

    /**
     * 发送订阅消息请求：模板、场景值来自调用方，标题、内容和落地页随 reserved 带给微信并在回包中带回；
     * 订阅成功后的提示语由 getSuccessMessage 取出。
     */
    public boolean sendSubscribeMessage(Context context, String templateId, String title, String content,
                                        String landingPage, int scene, String toast) {
        boolean isSuccessful = false;
        successMessage = toast;
        if (checkWxAvailable(context)) {
            SubscribeMessage.Req req = new SubscribeMessage.Req();
            req.scene = scene;
            req.templateID = templateId;
            try {
                JSONObject reserved = new JSONObject();
                reserved.put("messageTitle", title);
                reserved.put("messageContent", content);
                reserved.put("landingPage", landingPage);
                req.reserved = reserved.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isSuccessful = wxApi.sendReq(req);
            QLog.d("WXOpenSdkManager", "sendSubscribeMessage() " + isSuccessful);
        }
        return isSuccessful;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    /** Registers the app with WeChat again, e.g. before a page hands over to it. */
    public void init(Context context) {
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Returns true only when the context is non-null, WeChat is installed and its supported API
     * level is at least the threshold below. A null context returns false without any dialog; the
     * other two failures show a dialog and also return false.
     */
    public boolean checkWxAvailable(final Context context) {
        AppMethodBeat.i(8515);
        boolean isAvailable = false;

        if (context == null) {
            AppMethodBeat.o(8515);
            return false;
        }

        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(PConfigurationCore.sApplicationContext, "YOUR_WX_APP_ID", false);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }

        if (!wxApi.isWXAppInstalled()) {// 未安装微信
            CommonAlertDialog dialog = new CommonAlertDialog(context, "",
                    "您还没有安装微信，可先下载", "取消",
                    "下载");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogRightListener() {
                    AppMethodBeat.i(8537);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("url", "http://weixin.qq.com");

                    TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle);
                    // Both dialogs report the same codes: 2 when the user goes to the download
                    // page, 1 when they cancel.
                    sendInstallBroadcast(2);
                    AppMethodBeat.o(8537);
                }

                @Override
                public void dialogLeftListener() {
                    AppMethodBeat.i(8536);
                    sendInstallBroadcast(1);
                    AppMethodBeat.o(8536);
                }
            });
            dialog.showDialog();
        } else if (wxApi.getWXAppSupportAPI() < 553779201) {// 微信版本过低
            CommonAlertDialog dialog = new CommonAlertDialog(context, "",
                    "您的微信版本过低，建议您更新", "取消",
                    "更新");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogRightListener() {
                    AppMethodBeat.i(8528);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("url", "http://weixin.qq.com");

                    TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle);
                    sendInstallBroadcast(2);
                    AppMethodBeat.o(8528);
                }

                @Override
                public void dialogLeftListener() {
                    AppMethodBeat.i(8527);
                    sendInstallBroadcast(1);
                    AppMethodBeat.o(8527);
                }
            });
            dialog.showDialog();
        } else {
            isAvailable = true;
        }

        AppMethodBeat.o(8515);
        return isAvailable;
    }

    /**
     * 发送通知，微信安装的情况
     *
     * @param result 1,取消安装；2，前往安装
     */
    private void sendInstallBroadcast(int result) {
        AppMethodBeat.i(8516);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
        Intent intent = new Intent("com.tencent.portfolio.WX_INSTALL_BROADCAST");
        intent.putExtra("result", result);
        broadcastManager.sendBroadcast(intent);
        AppMethodBeat.o(8516);
    }


    //////////////////////////////////////////////////////////////////////////////////
    //获取access_token

    private int nextRequestId() {
        // Post-increment returns the current value and then moves on, so the first request gets id
        // 0.
        return requestIdCounter++;
    }

    /**
     * Uses the built-in token callback, so a success goes on to subscribeWithToken. The returned
     * id is never -1 here because that callback is never null.
     */
    public int startGetAccessToken() {
        AppMethodBeat.i(8517);
        int requestId = startGetAccessTokenRequest(getTokenCallBack);
        AppMethodBeat.o(8517);
        return requestId;
    }

    /**
     * Builds the signed token URL and registers the request. With random 123 and timestamp T, the
     * query is "random=123&timestamp=T&sign=S", where S is the lowercase MD5 of the same text plus
     * "&key=" and the key. The key is signed but never placed in the URL.
     */
    private int startGetAccessTokenRequest(WXGetTokenCallBack callback) {
        AppMethodBeat.i(8518);
        if (callback == null) {
            AppMethodBeat.o(8518);
            return -1;
        }

        String baseURL = DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/weixinAccess/getClientCredential?";

        final String KEY = "YOUR_SIGN_KEY";

        int random = TRandom.randomInt(100, 999);
        long time = System.currentTimeMillis();

        String content = "random=" + random + "&timestamp=" + time;


        String content_key = content + "&key=" + KEY;
        //sign参数
        String signature = TPMD5.md5String(content_key);

        // A null MD5 result leaves an empty sign value instead of the text "null".
        signature = (signature == null) ? "" : signature.toLowerCase();
        //请求数据
        String strRequest = content + "&sign=" + signature;

        //完整请求url
        String url = baseURL + strRequest;

        TPAsyncRequest.AsyncRequestStruct request;
        request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = url;
        request.reqHashCode = 274;


        int requestId = nextRequestId();
        // reqTag carries the id back in the reply, which is how onRequestComplete and
        // onReqeustFailed find this unit.
        request.reqTag = requestId;
        QLog.d("WXOpenSdkManager", "startGetAccessTokenRequest-URL-" + request.url);

        RequestWXGetToken getWXToken = new RequestWXGetToken(this);

        getWXToken.startHttpThread("request_get_access_token");
        getWXToken.doRequest(request);

        // Keeps the request object so its worker thread can be stopped, and its getSubToken read,
        // when the reply arrives.
        RequestUnit unit = new RequestUnit();
        unit.callback = callback;
        unit.request = getWXToken;

        pendingRequests.put(requestId, unit);

        AppMethodBeat.o(8518);
        return requestId;
    }

    /**
     * Must be called before the token flow starts; the value is read later when the token reply
     * arrives.
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    interface WXGetTokenCallBack {
        void onGetTokenComplete(WXSubToken object);

        void onGetTokenError(int iErrCode);
    }

    //////////////////////////////////////////////////////////////////////////////////
    //订阅号消息订阅

    public int subscribeWithToken(String token) {
        AppMethodBeat.i(8519);
        int requestId = startSubscribeRequest(token, openId, subscribeCallBack);
        AppMethodBeat.o(8519);
        return requestId;
    }

    /**
     * Returns -1 without sending if the token, the openId or the callback is null. The token goes
     * into the URL query, so the log line below formats the URL with a mask instead.
     */
    private int startSubscribeRequest(String token, String openId, WXSubscribeCallBack callback) {
        AppMethodBeat.i(8520);
        if ((token == null) || (openId == null) || (callback == null)) {
            AppMethodBeat.o(8520);
            return -1;
        }

        String baseURL = "https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token=%s";

        //完整请求url
        String url = String.format(baseURL, token);

        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = url;
        // Can be null if building the JSON body failed; the request is still sent.
        request.postData = buildSubscribePostData(openId);
        request.reqHashCode = 275;

        int requestId = nextRequestId();
        request.reqTag = requestId;
        // access_token 不写入日志
        QLog.d("WXOpenSdkManager", "startSubscribeRequest-URL-" + String.format(baseURL, "***"));

        RequestWXSubscribe wxSubRequest = new RequestWXSubscribe(this);

        wxSubRequest.startHttpThread("startSubscribeRequest");
        wxSubRequest.doRequest(request);

        RequestUnit unit = new RequestUnit();
        unit.callback = callback;
        unit.request = wxSubRequest;

        pendingRequests.put(requestId, unit);
        AppMethodBeat.o(8520);
        return requestId;
    }

    /**
     * Builds the UTF-8 JSON body: recipient, fixed template id, link, scene, title, and a data
     * object whose "content" has value and color. Returns null if any step throws.
     */
    private byte[] buildSubscribePostData(String openId) {
        AppMethodBeat.i(8521);
        byte[] postData = null;

        try {
            JSONObject jParam = new JSONObject();
            jParam.put("touser", openId);
            jParam.put("template_id", "jIyEqji2c5QMSspVV4RdmWX8Z6p7AQaSyasezWKDVDU");
            jParam.put("url", "https://act.example/activity/page/activityForward/#/?key=subscribeWzqQrCode");// 点击后跳转的H5的页面地址
            jParam.put("scene", "9999");// 自定义的场景
            jParam.put("title", "示例股票微信版关注提醒");// 标题

            JSONObject jData = new JSONObject();
            JSONObject subject = new JSONObject();
            subject.put("value", "点击后，扫描二维码完成关注");
            subject.put("color", "#ff000000");
            jData.put("content", subject);
            jParam.put("data", jData);

            postData = jParam.toString().getBytes("UTF-8");
        }catch(Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(8521);
            return null;
        }

        AppMethodBeat.o(8521);
        return  postData;
    }

    interface WXSubscribeCallBack {
        void onSubscribeComplete(WXSubscribeResult object);

        void onSubscribeError(int iErrCode);
    }


    /**
     * Holder class for lazy, one-time creation of the singleton on the first getInstance call.
     */
    private static class WXOpenSdkManagerHolder {
        private static WXOpenSdkManager instance;

        static {
            AppMethodBeat.i(8538);
            instance = new WXOpenSdkManager();
            AppMethodBeat.o(8538);
        }
    }

    /**
     * Pairs a running request with its callback; the callback is kept as Object and cast by
     * request type in the reply handlers, so the code set on the request must match the callback
     * type stored here.
     */
    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object callback = null;
    }
}
