/*
 * Shares content to a microblog channel, using a login model looked up from ModelService by key.
 * canShare reports the login state; when logged out it saves the context and params, registers
 * this object as a login listener and starts login. onLoginStatusChanged then either retries the
 * share through ShareManager or simply unregisters. performShare opens BitmapShareInputActivity
 * with a prepared bundle. shareWithCallback instead cancels any pending request, builds a
 * multipart body with buildPostBody and posts it with the login openId as token, forwarding the
 * result to the listener.
 */
package com.tencent.portfolio.share.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.publicService.Login.Interface.ShareQQLogin;
import com.tencent.portfolio.publicService.Login.Interface.ShareQQLogin.ShareQQLoginStateListener;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.share.IShareListener;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareConstants;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.request.ShareCallCenter;
import com.tencent.portfolio.share.ui.BitmapShareInputActivity;

public class TXWBShareAgent implements ShareQQLoginStateListener, IShareAgent {

    /**
     * Looked up once in the constructor and null when ModelService has no model under that key, so
     * the methods here test it before use.
     */
    private ShareQQLogin qqLoginModel;

    /**
     * Set only by canShare when login must happen first, so onLoginStatusChanged can replay the
     * share; neither field is cleared afterwards.
     */
    private ShareParams shareParams;
    private Context shareContext;

    public TXWBShareAgent() {
        qqLoginModel = (ShareQQLogin) ModelService.INSTANCE.getModel("TXWB_LOGIN");
    }

    @Override
    public boolean isAppInstalled(Context context) {
        // Always true: this channel is reached through the login model and the share activity, not
        // through a separate installed app.
        return true;
    }

    @Override
    public boolean canShare(Context context, ShareParams shareParams) {
        // A false return means login has been started and any share now depends on the later
        // onLoginStatusChanged callback.
        boolean isLogin = qqLoginModel != null && qqLoginModel.isLogin();
        if (!isLogin) {
            if (qqLoginModel != null) {
                this.shareParams = shareParams;
                this.shareContext = context;
                // The listener is registered before login starts so the status change that login
                // produces reaches onLoginStatusChanged.
                qqLoginModel.addStateListener(this);
                qqLoginModel.login(context, 262);
            }
        }
        return isLogin;
    }

    @Override
    public boolean performShare(Context context, ShareParams shareParams) {
        QLog.d("ShareModule_Tag", "TXWBShareAgent -- enterShareSubsystem");
        Intent intent = new Intent(context, BitmapShareInputActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putInt("share_channel", 2);
        bundle.putParcelable("share_params", shareParams);
        // The "(QQ:uin)" suffix is added only while logged in; otherwise the title is the bare
        // channel name.
        bundle.putString("title", "腾讯微博分享" + (qqLoginModel != null && qqLoginModel.isLogin() ? "(" + "QQ:" + qqLoginModel.getUserUIN() + ")" : ""));

        // The tag prefix is added unless the title already starts with it, so it never doubles; a
        // null title yields only the tag, and the source suffix always follows.
        StringBuilder summaryBuilder = new StringBuilder();
        if (shareParams.mTitle != null) {
            if (!shareParams.mTitle.startsWith("#自选股#"))
                summaryBuilder.append("#自选股#");
            summaryBuilder.append(shareParams.mTitle);
        } else {
            summaryBuilder.append("#自选股#");
        }
        summaryBuilder.append("来自:@demo_account");
        bundle.putString("summary", summaryBuilder.toString());

        intent.putExtras(bundle);
        context.startActivity(intent);

        return true;
    }

    @Override
    public void shareWithCallback(ShareParams shareParams, final IShareListener listener) {
        String token = "";

        // A fresh lookup rather than the field; the token stays the empty string when the model is
        // missing or logged out.
        ShareQQLogin qqLoginModelTmp = (ShareQQLogin) ModelService.INSTANCE.getModel("TXWB_LOGIN");
        if (qqLoginModelTmp != null && qqLoginModelTmp.isLogin()) {
            token = qqLoginModelTmp.getOpenId();
        }

        // Only the presence of the token is logged, never its value.
        QLog.d("ShareModule_Tag", "TXWBShareAgent -- postShareParams: " + (TextUtils.isEmpty(token) ? "no token" : "token present"));

        // Any share request still in flight is cancelled before this one is sent.
        ShareCallCenter.getInstance().cancelShare();

        // May be null if shareParams is null or building the body throws.
        byte[] postData = buildPostBody(shareParams);

        ShareCallCenter.getInstance().sendShareRequest(new ShareCallCenter.ShareDelegate() {
            @Override
            public void onShareFailed(int errorCode, int subErrorCode) {
                QLog.d("ShareModule_Tag", "TXWBShareAgent -- onShareFailed: " + errorCode + " | " + subErrorCode);
                if (listener != null) listener.onSharedFailed();
            }

            @Override
            public void onShareResult(int status) {
                QLog.d("ShareModule_Tag", "TXWBShareAgent -- onShareComplete: " + status);
                // Status -3 starts a new login using the application context, since no activity
                // context is held here; the listener is still told the status afterwards.
                if (status == -3) {
                    ShareQQLogin qqLoginModelTmp = (ShareQQLogin) ModelService.INSTANCE.getModel("TXWB_LOGIN");
                    qqLoginModelTmp.login(PConfiguration.sApplicationContext, 263);

                }
                if (listener != null) listener.onSharedCompleted(status);
            }
        }, "http://api.example/appstock/miniblog/blog/publish", 2, postData, token);
    }

    /**
     * Builds a multipart/form-data body with ShareConstants.randomUuid as boundary, holding the
     * parts title, content, url, desc, uin and, when a first image path exists, img; returns null
     * for null params or when an exception is thrown.
     */
    public byte[] buildPostBody(ShareParams shareParams) {
        byte[] bytes = null;
        if (shareParams != null) {
            StringBuilder strBuilder = new StringBuilder();
            try {
                /* ---- title ---- */
                strBuilder.append("--" + ShareConstants.randomUuid + "\r\n");
                strBuilder.append("Content-Disposition: form-data; name=\"title\"\r\n\r\n");

                if (shareParams.mTitle != null) {
                    if (!shareParams.mTitle.startsWith("#自选股#"))
                        strBuilder.append("#自选股#");
                    strBuilder.append(shareParams.mTitle);
                } else {
                    strBuilder.append("#自选股#");
                }
                strBuilder.append("\r\n");
                strBuilder.append("--" + ShareConstants.randomUuid + "\r\n");

                strBuilder.append("--" + ShareConstants.randomUuid + "\r\n");
                strBuilder.append("Content-Disposition: form-data; name=\"content\"\r\n\r\n");
                // Unlike the title part this checks for empty, so an empty title also gets just
                // the tag; the url, or the default download link when none is set, follows after a
                // space.
                if (!TextUtils.isEmpty(shareParams.mTitle)) {
                    if (!shareParams.mTitle.startsWith("#自选股#"))
                        strBuilder.append("#自选股#");
                    strBuilder.append(shareParams.mTitle);
                } else {
                    strBuilder.append("#自选股#");
                }
                if (!TextUtils.isEmpty(shareParams.mUrl)) {
                    strBuilder.append(" " + shareParams.mUrl);
                } else {
                    strBuilder.append(" http://www.example/products/portfolio/download.htm#");
                }
                strBuilder.append(" 来自:@demo_account ");
                // The summary line is included only when mShareUiType is 0, while a non-empty
                // comment is always appended.
                if (!TextUtils.isEmpty(shareParams.mSummary) && shareParams.mShareUiType == 0) {
                    strBuilder.append("\r\n" + shareParams.mSummary);
                }
                if (!TextUtils.isEmpty(shareParams.mComment)) {
                    strBuilder.append("\r\n" + shareParams.mComment);
                }
                strBuilder.append("\r\n");
                strBuilder.append("--" + ShareConstants.randomUuid + "\r\n");

                strBuilder.append("--" + ShareConstants.randomUuid + "\r\n");
                strBuilder.append("Content-Disposition: form-data; name=\"url\"\r\n\r\n");
                // A null url or comment gives an empty part value instead of the text "null".
                if (shareParams.mUrl != null) strBuilder.append(shareParams.mUrl);
                else strBuilder.append("");
                strBuilder.append("\r\n");
                strBuilder.append("--" + ShareConstants.randomUuid + "\r\n");

                strBuilder.append("--" + ShareConstants.randomUuid + "\r\n");
                strBuilder.append("Content-Disposition: form-data; name=\"desc\"\r\n\r\n");
                if (shareParams.mComment != null) strBuilder.append(shareParams.mComment);
                else strBuilder.append("");
                strBuilder.append("\r\n");
                strBuilder.append("--" + ShareConstants.randomUuid + "\r\n");

                strBuilder.append("--" + ShareConstants.randomUuid + "\r\n");
                strBuilder.append("Content-Disposition: form-data; name=\"uin\"\r\n\r\n");
                ShareQQLogin qqLoginModelTmp = (ShareQQLogin) ModelService.INSTANCE.getModel("TXWB_LOGIN");
                // The uin part is empty when the login model is missing or logged out.
                strBuilder.append(qqLoginModelTmp != null && qqLoginModelTmp.isLogin() ? qqLoginModelTmp.getUserUIN() : "");
                strBuilder.append("\r\n");
                strBuilder.append("--" + ShareConstants.randomUuid + "\r\n");

                // Only the first image path is used, and only when it is non-empty.
                if (shareParams.mImgFilePaths != null && shareParams.mImgFilePaths.length > 0 && !TextUtils.isEmpty(shareParams.mImgFilePaths[0])) {
                    strBuilder.append("--" + ShareConstants.randomUuid + "\r\n");
                    /* ---- img ---- */
                    strBuilder.append("Content-Disposition: form-data; name=\"img\"; filename=\"Zixuanggu.png\"\r\n");
                    strBuilder.append("Content-Type: application/octet-stream; charset=utf-8\r\n\r\n");

                    // The text header is converted to bytes with the platform default charset
                    // before the binary image is joined to it.
                    byte[] startBytes = strBuilder.toString().getBytes();

                    byte[] iconBytes = ShareBitmapUtils.readFileBytes(shareParams.mImgFilePaths[0]);
                    // An unreadable file is replaced by a single zero byte so the img part still
                    // has content.
                    if (iconBytes == null) iconBytes = new byte[]{(byte) 0};

                    byte[] endBytes = ("\r\n--" + ShareConstants.randomUuid + "--\r\n").getBytes();

                    // Joins the three arrays, e.g. 300 header bytes, 1000 image bytes and 40
                    // closing bytes give 1340 bytes, copied at offsets 0, 300 and 1300.
                    bytes = new byte[startBytes.length + iconBytes.length + endBytes.length];
                    System.arraycopy(startBytes, 0, bytes, 0, startBytes.length);
                    System.arraycopy(iconBytes, 0, bytes, startBytes.length, iconBytes.length);
                    System.arraycopy(endBytes, 0, bytes, startBytes.length + iconBytes.length, endBytes.length);
                } else {
                    bytes = strBuilder.toString().getBytes();
                }
            } catch (Exception e) {
            }
        }

        return bytes;
    }

    /**
     * QQLogin 回调接口
     */
    @Override
    public void onLoginStatusChanged(int result) {
        // Result 1025 unregisters and retries with the context and params saved by canShare if
        // both are set; 1027 only unregisters; any other result keeps listening.
        if (result == 1025) {
            if (qqLoginModel != null) qqLoginModel.removeStateListener(this);
            if (shareParams != null && shareContext != null) {
                ShareManager.INSTANCE.retryShare(this, shareContext, shareParams);
            }
        } else if (result == 1027) {
            if (qqLoginModel != null) qqLoginModel.removeStateListener(this);
        }
    }
}
