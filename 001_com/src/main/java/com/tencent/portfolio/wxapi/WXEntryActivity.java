/*
 * Handles callbacks from the WeChat SDK: onCreate and onNewIntent hand the launching intent to the
 * shared IWXAPI held by WXLoginManager, and it calls back into onReq or onResp. A type 4 request
 * opens a screen from the message's extension data. An auth response either starts a login with
 * its code or reports the failure. Other responses with a known error code are broadcast as share
 * results. Each onResume posts a task that finishes the activity after 2000 ms, and finish and
 * onPause cancel that task.
 */
package com.tencent.portfolio.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Imp.WXLoginManager;
import com.tencent.portfolio.share.ShareUtils;

public class WXEntryActivity extends TPBaseActivity implements IWXAPIEventHandler {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String DownLoadWXURl = "http://weixin.qq.com";
    private static String TAG = "WXEntryActivity";
    private Runnable autoFinishTask;

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        QLog.dd(TAG, "WXEntryActivity oncreate: " + this);
        // The API object is shared through the WXLoginManager singleton rather than created here.
        // If handleIntent throws, the activity quits silently with a delay of 50 instead of
        // staying open with nothing to show.
        this.wxApi = WXLoginManager.getInstance().wxApi;
        try {
            this.wxApi.handleIntent(getIntent(), this);
        } catch (Exception iE) {
            TPActivityHelper.delaySilentQuitActivity(this, 50);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QLog.dd(TAG, "WXEntryActivity onDestroy: " + this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // setIntent comes first so that getIntent returns the new intent. Any exception from
            // handling it is swallowed, and the activity stays as it is.
            setIntent(intent);
            this.wxApi.handleIntent(getIntent(), this);
        } catch (Exception es) {
        }
    }

    @Override
    public void onReq(BaseReq req) {
        QLog.dd(TAG, "WXEntryActivity onReq\uff1a" + req.toString());
        // Type 3 is only logged, type 4 opens content, and every other request type is ignored.
        switch (req.getType()) {
            case 3:
                QLog.dd("wx_login", "ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
                return;
            case 4:
                QLog.dd("wx_login", "ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX");
                handleShowMessage((ShowMessageFromWX.Req) req);
                return;
            default:
                return;
        }
    }

    /**
     * URLs the router cannot handle are dropped without a message.
     */
    private void openRouterUrl(String url) {
        if (RouterFactory.getInstance().canHandleScheme(url)) {
            RouterFactory.getInstance().jumpToScheme(this, url);
        }
    }

    /**
     * If extInfo starts with the personalCenter scheme, QQStockActivity opens with switch_index 3.
     * Independently, a non-empty messageExt is passed to the router. The activity finishes in
     * every path.
     */
    private void handleShowMessage(ShowMessageFromWX.Req req) {
        QLog.dd(TAG, "WXEntryActivity goToShowMsg");
        WXMediaMessage msg = req.message;
        WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
        if (obj.extInfo.startsWith("qqstock://personalCenter")) {
            Bundle bundle = new Bundle();
            bundle.putInt("switch_index", 3);
            TPActivityHelper.showActivity(this, QQStockActivity.class, bundle);
        }
        if (!TextUtils.isEmpty(msg.messageExt)) {
            openRouterUrl(msg.messageExt);
        }
        finish();
    }

    /**
     * Share results go out on channel 4 with the mapped result code.
     */
    private void reportShareResult(int result) {
        ShareUtils.broadcastShareResult(4, result);
    }

    @Override
    public void onResp(BaseResp resp) {
        int result;
        QLog.dd(TAG, "WXEntryActivity onResp\uff1a" + resp.toString() + " errCode:" + resp.errCode + " errStr:" + resp.errStr);
        // With a non-null code, login continues with that code and the state. A null code reports
        // auth failure with the state. In both cases the background record is cleared.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp resp2 = (SendAuth.Resp) resp;
            QLog.dd("wx_login", "SendAuth.Resp onResp code: " + resp2.code + " state:" + resp2.state);
            String str = resp2.code;
            if (resp2.code != null) {
                WXLoginManager.getInstance().loginWithWXCode("#########", str, resp2.state);
            } else {
                WXLoginManager.getInstance().onAuthFailed(resp2.state);
            }
            AppRunningStatus.shared().clearGoBackgroundRecord();
        }
        // The SDK error code maps to a result: -4 gives 1, -2 gives 2, 0 gives 0, and anything
        // else gives -1. For example, a cancelled share with errCode -2 gives result 2, is
        // reported, and then calls returnBack.
        switch (resp.errCode) {
            case -4:
                result = 1;
                break;
            case -2:
                result = 2;
                break;
            case 0:
                result = 0;
                break;
            default:
                result = -1;
                break;
        }
        // Success only finishes and keeps the login state. Results 1 and 2 report the outcome for
        // non-auth responses, then clear the login state. Unknown codes clear the login state
        // without any report.
        switch (result) {
            case 0:
                if (!(resp instanceof SendAuth.Resp)) {
                    reportShareResult(result);
                }
                finish();
                return;
            case 1:
            case 2:
                if (!(resp instanceof SendAuth.Resp)) {
                    reportShareResult(result);
                }
                returnBack();
                return;
            default:
                returnBack();
                return;
        }
    }

    /**
     * Clears the QQ login state before closing, so a failed or cancelled flow leaves no partial
     * login behind.
     */
    public void returnBack() {
        QQLoginManager.getInstance().clearLoginState();
        finish();
    }

    /**
     * Cancels the pending auto-finish task so it cannot call finish again after the activity has
     * closed.
     */
    @Override
    public void finish() {
        super.finish();
        if (this.autoFinishTask != null) {
            TPThreadService.getInst().removeCallback(this.autoFinishTask);
            this.autoFinishTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Close this activity automatically 2 seconds after it resumes
        if (this.autoFinishTask == null) {
            this.autoFinishTask = new Runnable() {
                @Override
                public void run() {
                    WXEntryActivity.this.finish();
                }
            };
        }
        // The task is posted again on every resume. onPause removes it and sets it to null, so
        // each resume starts a fresh 2000 ms countdown.
        TPThreadService.getInst().postDelayed(this.autoFinishTask, 2000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.autoFinishTask != null) {
            TPThreadService.getInst().removeCallback(this.autoFinishTask);
            this.autoFinishTask = null;
        }
    }
}
