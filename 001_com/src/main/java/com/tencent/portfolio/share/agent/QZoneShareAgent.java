/*
 * Builds a Bundle of share extras and starts QQShareWrapperActivity with it in a new task. It
 * works like QQShareAgent, but images always go as a string list under imageUrl and fromTo is set
 * inside the bundle. Type 1 sends only the first image path with req_type 3 and fromTo 2, and
 * carries no title, summary or link. Other types send a link card with req_type 1 and fromTo 1,
 * and always try to attach an image.
 */
package com.tencent.portfolio.share.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.portfolio.share.IShareListener;
import com.tencent.portfolio.share.R;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.QQShareWrapperActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QZoneShareAgent implements IShareAgent {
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
            // Unlike QQShareAgent, no fromTo is added here, because buildShareBundle sets it per
            // type.
            intent.putExtras(shareBundle);
            context.startActivity(intent);
        }
        return true;
    }

    private Bundle buildShareBundle(Context context, ShareParams shareParams) {
        Bundle bundle;
        if (shareParams != null) {
            bundle = new Bundle();
            if (shareParams.mShareUiType == 1) {
                // The image list holds the first path only. Without a usable path the bundle has
                // no imageUrl, yet req_type and fromTo are still set.
                if (shareParams.mImgFilePaths != null && shareParams.mImgFilePaths.length > 0
                        && !TextUtils.isEmpty(shareParams.mImgFilePaths[0])) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(shareParams.mImgFilePaths[0]);
                    bundle.putStringArrayList("imageUrl", imageUrls);
                }
                bundle.putInt("req_type", 3);
                bundle.putInt("fromTo", 2);
            } else {
                // The image is the logo URL if one is set, else the logo bytes, else the
                // shares_logo drawable rendered to PNG.
                if (!TextUtils.isEmpty(shareParams.mLogoUrl)) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(shareParams.mLogoUrl);
                    bundle.putStringArrayList("imageUrl", imageUrls);
                } else {
                    if (shareParams.mLogoBytes == null) {
                        // The default logo is written back into the caller's ShareParams, so later
                        // uses of the same params see these bytes.
                        shareParams.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(context, R.drawable.shares_logo);
                    }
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
                    // The bytes go to ShareLogoIcon.png, the same file name QQShareAgent uses, and
                    // the list carries its absolute path; a null file leaves imageUrl unset.
                    File logoFile = ShareBitmapUtils.writeBytesToFile(shareParams.mLogoBytes, "ShareLogoIcon.png");
                    if (logoFile != null) {
                        ArrayList<String> imageUrls = new ArrayList<>();
                        imageUrls.add(logoFile.getAbsolutePath());
                        bundle.putStringArrayList("imageUrl", imageUrls);
                    }
                }
                bundle.putInt("req_type", 1);
                bundle.putInt("fromTo", 1);
                bundle.putString("title", shareParams.mTitle);
                // Unlike QQShareAgent, an empty summary is passed on as it is.
                bundle.putString("summary", shareParams.mSummary);
                // A missing mUrl falls back to a fixed download page.
                if (!TextUtils.isEmpty(shareParams.mUrl)) {
                    bundle.putString("targetUrl", shareParams.mUrl);
                } else {
                    bundle.putString("targetUrl", "http://app.example/download.htm");
                }
                bundle.putString("appName", "自选股");
                bundle.putString("site", "自选股");
            }
        } else {
            bundle = null;
        }
        return bundle;
    }

    @Override
    public void shareWithCallback(ShareParams shareParams, IShareListener shareListener) {
    }
}
