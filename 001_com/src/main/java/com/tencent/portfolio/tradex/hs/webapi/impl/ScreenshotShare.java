/*
 * Shares a screenshot in two steps. invoke asks the container UI to start a screenshot share with
 * the web data and reports success at once, without waiting for the share. The chosen target comes
 * back later through onActivityResult, which reads toWhere, isShortShot and topicInfo from the
 * result extras. Then, 300 ms later, it builds ShareParams around the saved screenshot file and
 * hands them to ShareManager.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenshotShare extends WebApi {
    public ScreenshotShare(Context context) {
        super(context, "ScreenshotShare");
    }

    public ScreenshotShare(Context context, String functionName) {
        super(context, functionName);
    }

    @Override
    public void invoke(JSONObject data, JSONObject extraData, WebApiCallback callback) {
        // With no container handler nothing is started, but the caller still gets success.
        if (this.mContainerUIHandler != null) {
            this.mContainerUIHandler.screenshotShare(data);
        }
        handleSuccess(callback, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebApiCallback callback) {
        super.onActivityResult(requestCode, resultCode, data, callback);
        // -1 is Activity.RESULT_OK; cancelled results and results without an intent are ignored.
        if (resultCode == -1 && data != null) {
            try {
                // If the intent has no extras, bundle is null and the NullPointerException is
                // caught below, so no share happens.
                Bundle bundle = data.getExtras();
                final int toWhere = bundle.getInt("toWhere");
                final boolean isShortShot = bundle.getBoolean("isShortShot");
                final String topicInfo = bundle.getString("topicInfo");
                // The Handler is bound to the looper of the thread that delivers the result, and
                // the share runs on it 300 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScreenshotShare.this.onWhereToShare(toWhere, isShortShot, topicInfo);
                    }
                }, 300L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The caller passes isShortShot here. A true value selects screenshot type 9 and false selects
     * type 10. The image path is attached only when that file exists; otherwise the share goes
     * ahead without an image. A non-empty topicInfo is parsed as JSON for the stock and topic
     * fields. If parsing fails, those fields stay unset, but performShare still runs.
     */
    private void onWhereToShare(int toWhere, boolean fromLongScreenShot, String topicInfo) {
        ShareParams shareParams = new ShareParams();
        shareParams.mShareUiType = 1;
        shareParams.mTitle = "#自选股# ";
        shareParams.mSummary = "";
        boolean releaseEnv = PConfigurationCore.__env_use_release_server_urls;
        shareParams.mUrl = "http://finance.example/wxzixuangu/index.htm#/stock/" + "hk00700";
        File imageFile = new CShareScreenShot().getScreenShotFile(fromLongScreenShot ? 9 : 10);
        if (imageFile != null && imageFile.exists()) {
            shareParams.mImgFilePaths = new String[]{imageFile.getAbsolutePath()};
        }
        if (!TextUtils.isEmpty(topicInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(topicInfo);
                shareParams.mStockCode = jsonObject.optString("stockCode");
                shareParams.mStockName = jsonObject.optString("stockName");
                shareParams.mTopicId = jsonObject.optString("topicId");
                shareParams.mTopicName = jsonObject.optString("topicName");
                shareParams.mSource = jsonObject.optString("share_scene");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ShareManager.INSTANCE.performShare(this.mContext, toWhere, shareParams);
    }
}
