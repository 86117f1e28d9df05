/*
 * Publishes share content to the app's own community feed instead of an outside app. canShare
 * holds a request back until the user is logged in: it saves the context and params and registers
 * itself as a login listener, so onPortfolioLoginStateChanged can pass them to
 * ShareManager.retryShare. performShare opens one of three in-app pages chosen by mShareUiType,
 * and for type 1 it uploads the first image before opening a page. shareWithCallback publishes
 * directly through PublishDataManager from a JSON description in mExtendParams. Each page launch
 * is announced with a local broadcast.
 */
package com.tencent.portfolio.share.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.modules.share.CircleShareAgentComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.share.IShareListener;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.BitmapShareInputActivity;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.ui.PublishSubjectActivity;
import com.tencent.portfolio.webview.ActivityJump;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class CircleShareAgent implements CircleShareAgentComponent {
    /**
     * Context used for the upload progress dialog and for the page opened after a type 1 upload.
     * performShare sets it and the upload callbacks read it later.
     */
    private Context hostContext = null;
    private CustomProgressDialog progressDialog;
    /**
     * This context and the params below are kept only while a share waits on login, and
     * onPortfolioLoginStateChanged replays them.
     */
    private Context shareContext;
    private ShareParams shareParams;

    @Override
    public void init() {
    }

    @Override
    public boolean canShare(Context context, ShareParams shareParams) {
        PortfolioLogin loginInstance = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // A missing login component counts the same as logged in, so the share goes ahead.
        if (loginInstance == null || loginInstance.isLoggedIn()) {
            return true;
        }
        // Not logged in: remember the request so it can be retried once login succeeds
        this.shareParams = shareParams;
        this.shareContext = context;
        // Registers this agent, so the login outcome arrives in onPortfolioLoginStateChanged,
        // which removes the listener on either state it handles.
        loginInstance.addLoginStateListener(this);
        loginInstance.doLoginAction(context, 268435457);
        // False tells the caller to hold off; the saved share is later passed to
        // ShareManager.retryShare.
        return false;
    }

    @Override
    public boolean isAppInstalled(Context context) {
        return true;
    }

    @Override
    public boolean performShare(Context context, ShareParams shareParams) {
        Bundle bundle = new Bundle();
        // With no params nothing is opened, yet true is still returned, as it also is for an
        // mShareUiType outside 0 to 2.
        if (shareParams == null) {
            return true;
        }
        int i = shareParams.mShareUiType;
        if (i != 0) {
            if (i != 1) {
                // Type 2 opens the bitmap input page with channel 7 and passes the whole params
                // object as a parcelable.
                if (i == 2) {
                    Intent intent = new Intent(context, BitmapShareInputActivity.class);
                    // The new-task flag is needed because context may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("share_channel", 7);
                    bundle2.putParcelable("share_params", shareParams);
                    bundle2.putString("title", "分享到我的动态");
                    intent.putExtras(bundle2);
                    context.startActivity(intent);
                    sendEnterCircleBroadcast();
                }
            } else {
                // The dialog and the later page use an Activity when one can be found: the given
                // context if it is one, else the top Activity, and else the given context as a
                // last resort.
                if (context instanceof Activity) {
                    this.hostContext = context;
                } else {
                    Activity topActivity = TPActivityUtil.getSingleton().getTopActivity();
                    this.hostContext = topActivity;
                    if (topActivity == null) {
                        this.hostContext = context;
                    }
                }
                CustomProgressDialog dialog = CustomProgressDialog.createDialog(this.hostContext, "数据处理中...");
                this.progressDialog = dialog;
                dialog.setResponseKey(false);
                this.progressDialog.show();
                CircleMutiPicManager circleMutiPicManager = CircleMutiPicManager.getInstance();
                String[] imgFilePaths = shareParams.mImgFilePaths;
                // Only the first path is uploaded, so the list holds one Image and a single URL is
                // expected back.
                Image image = circleMutiPicManager.createImageFromPath(imgFilePaths[0], 1);
                ArrayList<Image> images = new ArrayList<>();
                images.add(image);
                // Image URLs already held by PublishDataManager are cleared before this upload
                // starts.
                PublishDataManager.getInstance().clearImageUrls();
                PublishDataManager.getInstance().uploadShyImages(images, new PublishDataManager.INotifyPublishSHYImages() {

                    @Override
                    public void onUploadSucceeded(ArrayList<String> imageUrls) {
                        // The dialog is dismissed before the result is checked, so it closes on
                        // success and on failure alike.
                        if (CircleShareAgent.this.progressDialog != null) {
                            CircleShareAgent.this.progressDialog.dismiss();
                        }
                        try {
                            // Only a one-URL result opens the edit page. URL-encoding keeps the
                            // image address intact as the imgs query value, e.g. 'a b/c' becomes
                            // 'a+b%2Fc'. Any other count leaves the user where they were and sends
                            // no broadcast.
                            if (imageUrls != null && imageUrls.size() == 1) {
                                ActivityJump.openUri(CircleShareAgent.this.hostContext, Uri.parse("qqstock://stockhybrid/com.tencent.shy.commentSystem/comEdit-comEdit?type=share&imgs=" + URLEncoder.encode(imageUrls.get(0), "UTF-8")));
                                CircleShareAgent.this.sendEnterCircleBroadcast();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUploadFailed(String message) {
                        // Failure only closes the dialog; no message is shown and no broadcast is
                        // sent.
                        if (CircleShareAgent.this.progressDialog != null) {
                            CircleShareAgent.this.progressDialog.dismiss();
                        }
                    }
                });
            }
        } else {
            // Type 0 opens the subject publish page with source -3, prefilled with the title and
            // the summary joined by a newline.
            bundle.putInt("bundle_prama_from", -3);
            bundle.putString("bundle_prama_liveNews", shareParams.mTitle + "\n" + shareParams.mSummary);
            Intent intent2 = new Intent(context, PublishSubjectActivity.class);
            intent2.putExtras(bundle);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
            sendEnterCircleBroadcast();
        }
        return true;
    }

    @Override
    public void shareWithCallback(ShareParams shareParams, IShareListener shareListener) {
        // Only missing params or an empty mExtendParams lead to onSharedFailed; every other miss
        // ends in onSharedCompleted(1) below.
        if (shareParams == null || TextUtils.isEmpty(shareParams.mExtendParams)) {
            if (shareListener != null) {
                shareListener.onSharedFailed();
            }
            return;
        }
        try {
            JSONObject extendObject = new JSONObject(shareParams.mExtendParams);
            // optString returns an empty string, not null, for an absent key, so a missing or
            // unknown extendType skips both branches and reaches the result-1 callback.
            String extendType = extendObject.optString("extendType");
            if (extendType == null || !extendType.equals("NewsToStockCircle")) {
                // Long text, e.g. {extendType: LongTextToStockCircle, extendData: {subjectId:
                // s1}}, publishes the title and comment under subject s1. A non-null publish
                // result with a listener present reports 0.
                if (extendType != null && extendType.equals("LongTextToStockCircle")) {
                    JSONObject extendData = extendObject.optJSONObject("extendData");
                    if (extendData != null) {
                        String subjectId = extendData.optString("subjectId");
                        if (!TextUtils.isEmpty(subjectId) && PublishDataManager.getInstance().publishLongText(subjectId, shareParams.mTitle, shareParams.mComment) != null && shareListener != null) {
                            shareListener.onSharedCompleted(0);
                            return;
                        }
                    }
                }
            } else {
                JSONObject newsData = extendObject.optJSONObject("extendData");
                if (newsData != null) {
                    String newsId = newsData.optString("newsId");
                    String newsType = newsData.optString("newsType");
                    String newsOrigin = newsData.optString("newsOrigin");
                    String stockCode = newsData.optString("stockCode");
                    String stockName = newsData.optString("stockName");
                    String contentUrl = newsData.optString("contentUrl");
                    // newsType and newsOrigin are parsed as integers. An empty or non-numeric
                    // newsOrigin throws, and the catch below turns that into result 1.
                    if (!TextUtils.isEmpty(newsType)
                            && PublishDataManager.getInstance().publishNews(newsId, Integer.valueOf(newsType).intValue(), Integer.valueOf(newsOrigin).intValue(), shareParams.mTitle, shareParams.mSummary, shareParams.mComment, contentUrl, shareParams.mSource, shareParams.mTime, stockCode, stockName) != null
                            && shareListener != null) {
                        shareListener.onSharedCompleted(0);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a null publish result, on missing subject or news data, or on a parse error.
        // A successful publish with no listener also ends here, and then nothing is reported.
        if (shareListener != null) {
            shareListener.onSharedCompleted(1);
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int i) {
        PortfolioLogin loginInstance = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginInstance == null) {
            return;
        }
        // State 1281 replays the saved share if both the context and the params are still set;
        // 1284 only unregisters. Any other state leaves the listener registered.
        if (i == 1281) {
            loginInstance.removeLoginStateListener(this);
            if (!(this.shareParams == null || this.shareContext == null)) {
                ShareManager.INSTANCE.retryShare(this, this.shareContext, this.shareParams);
            }
        } else if (i == 1284) {
            loginInstance.removeLoginStateListener(this);
        }
    }

    /**
     * Sent through LocalBroadcastManager on the application context, so only receivers in this
     * process see it, whatever context started the share.
     */
    private void sendEnterCircleBroadcast() {
        Intent intent = new Intent("BROADCAST_SHARE_ENTER_CIRCLE_SHARE");
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }
}
