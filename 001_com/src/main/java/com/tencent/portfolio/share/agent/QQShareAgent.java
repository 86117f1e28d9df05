/*
 * Turns ShareParams into a Bundle of string and int extras and starts QQShareWrapperActivity with
 * it in a new task. Type 1 sends a local image. Every other type sends a link with title, summary,
 * target URL and an image taken from the logo URL or from logo bytes written to a file. Null
 * params start nothing, though true is still returned.
 */
package com.tencent.portfolio.share.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.portfolio.share.IShareListener;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.QQShareWrapperActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class QQShareAgent implements IShareAgent {
    @Override
    public boolean isAppInstalled(Context context) {
        return true;
    }

    @Override
    public boolean canShare(Context context, ShareParams shareParams) {
        return true;
    }

    @Override
    public boolean performShare(Context context, ShareParams shareParams) {
        Bundle shareBundle = buildShareBundle(context, shareParams);
        if (shareBundle != null) {
            Intent intent = new Intent(context, QQShareWrapperActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // fromTo 0 is added here rather than in buildShareBundle; QZoneShareAgent puts its
            // fromTo values inside its bundle instead.
            shareBundle.putInt("fromTo", 0);
            intent.putExtras(shareBundle);
            context.startActivity(intent);
        }
        return true;
    }

    private Bundle buildShareBundle(Context context, ShareParams shareParams) {
        Bundle bundle;
        if (shareParams != null) {
            bundle = new Bundle();
            // Type 1 uses req_type 5 with the first image path as imageLocalUrl; if that path is
            // absent or empty, the bundle carries no image.
            if (shareParams.mShareUiType == 1) {
                bundle.putInt("req_type", 5);
                if (shareParams.mImgFilePaths != null && shareParams.mImgFilePaths.length > 0
                        && !TextUtils.isEmpty(shareParams.mImgFilePaths[0])) {
                    bundle.putString("imageLocalUrl", shareParams.mImgFilePaths[0]);
                }
            } else {
                // A logo URL takes priority over logo bytes. Bytes are written to
                // ShareLogoIcon.png and passed by absolute path. When neither exists, or the write
                // returns null, no image key is set.
                if (!TextUtils.isEmpty(shareParams.mLogoUrl)) {
                    bundle.putString("imageUrl", shareParams.mLogoUrl);
                } else if (shareParams.mLogoBytes != null) {
                    if (shareParams.mExtendParams != null && !TextUtils.isEmpty(shareParams.mExtendParams)) {
                        try {
                            JSONObject extendObject = new JSONObject(shareParams.mExtendParams);
                            String extendType = extendObject.optString("extendType");
                            if (extendType != null && extendType.equals("NewsToStockCircle")) {
                                JSONObject extendData = extendObject.optJSONObject("extendData");
                                if (extendData != null) {
                                    extendData.optString("newsType");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    File logoFile = ShareBitmapUtils.writeBytesToFile(shareParams.mLogoBytes, "ShareLogoIcon.png");
                    if (logoFile != null) {
                        bundle.putString("imageLocalUrl", logoFile.getAbsolutePath());
                    }
                }
                bundle.putInt("req_type", 1);
            }
            bundle.putString("title", shareParams.mTitle);
            // An empty summary is replaced by a single space, so the key always holds a non-empty
            // value.
            bundle.putString("summary", TextUtils.isEmpty(shareParams.mSummary) ? " " : shareParams.mSummary);
            // Without mUrl the target falls back to a fixed download page; title, summary, target
            // and names are set for every type.
            if (!TextUtils.isEmpty(shareParams.mUrl)) {
                bundle.putString("targetUrl", shareParams.mUrl);
            } else {
                bundle.putString("targetUrl", "http://app.example/download.htm");
            }
            bundle.putString("appName", "自选股");
            bundle.putString("site", "自选股");
        } else {
            bundle = null;
        }
        return bundle;
    }

    @Override
    public void shareWithCallback(ShareParams shareParams, IShareListener shareListener) {
    }
}
