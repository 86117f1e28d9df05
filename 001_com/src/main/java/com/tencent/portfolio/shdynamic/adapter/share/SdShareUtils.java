/*
 * Builds ShareParams from a loosely typed field map and carries out the share on a numeric
 * channel. buildShareParams chooses fields and a UI type from the share kind. share() then adds
 * title/path JSON for UI type 4 and takes one of two routes. Most kinds decode any base64 image to
 * a file and share at once. The three flash kinds instead render a hidden ShareItemView on the UI
 * thread, save it as an image 100 ms later, and share that file. The shareItemView field is the
 * state passed from the first posted step to the delayed one.
 */
package com.tencent.portfolio.shdynamic.adapter.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.funcshymodule.utils.SHYShareUtils;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareItemView;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.utils.SdThreadUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdShareUtils {

    /**
     * Returns "" when the map is null or lacks the key; a key mapped to null yields "null", and "
     * abc " yields "abc".
     */
    public static String getStringValue(HashMap<String, Object> map, String key) {
        String value = "";
        if (null != map && map.containsKey(key)) {
            value = String.valueOf(map.get(key));
            value = value.trim();
        }
        return value;
    }

    /**
     * Boolean.valueOf is true only for "true" in any case, so "TRUE" gives true while "1", "yes"
     * or a missing key give false.
     */
    public static boolean getBooleanValue(HashMap<String, Object> map, String key) {
        boolean value = false;
        if (null != map && map.containsKey(key)) {
            Object object = map.get(key);
            String str = String.valueOf(object);
            value = Boolean.valueOf(str);
        }
        return value;
    }

    /**
     * 组装分享参数
     */
    public static ShareParams buildShareParams(Context context,String mShareType,int shareChanel, HashMap<String, Object> params) {
        // Source and time are read for every kind; newsFlash reads time again, and
        // communityQRFlash overwrites it from "createDate".
        ShareParams sharePm = new ShareParams();
        sharePm.mSource = getStringValue(params, "source");
        sharePm.mTime = getStringValue(params, "time");
        // UI type is 1 for image, newsFlash and communityQRFlash, 2 for link and 4 for miniProgram
        // and communityMoreFlash; an unknown kind sets none of the kind-specific fields.
        if ("image".equals(mShareType)) {
            sharePm.mShareUiType = 1;
            sharePm.mTitle = getStringValue(params, "title");
            sharePm.mSummary = getStringValue(params, "summary");
            sharePm.mUrl = getStringValue(params, "url");
            sharePm.mImgBase64Str = getStringValue(params, "image");
            sharePm.mIsImagePreview = getBooleanValue(params, "isImageNeedPreview");
        } else if ("link".equals(mShareType)) {
            sharePm.mShareUiType = 2;
            sharePm.mTitle = getStringValue(params, "title");
            sharePm.mSummary = getStringValue(params, "summary");
            sharePm.mUrl = getStringValue(params, "url");
            sharePm.mLogoUrl = getStringValue(params, "iconUrl");
        } else if ("miniProgram".equals(mShareType)) {
            sharePm.mShareUiType = 4;
            sharePm.mTitle = getStringValue(params, "title");
            // miniProgram takes its summary from "description", while the other kinds use
            // "summary" or "content".
            sharePm.mSummary = getStringValue(params, "description");
            sharePm.mMiniAppPath = getStringValue(params, "path");
            sharePm.mImgBase64Str = getStringValue(params, "image");
            sharePm.mUrl = getStringValue(params, "webpageUrl");
            sharePm.mMiniAppType = getStringValue(params, "miniprogramType");
            sharePm.mMiniAppUserName = getStringValue(params, "userName");
        }else if("newsFlash".equals(mShareType)){
            sharePm.mShareUiType = 1;
            sharePm.mSummary = getStringValue(params, "content");
            sharePm.mUrl = getStringValue(params, "url");
            sharePm.mTime = getStringValue(params, "time");
            sharePm.mTitle = getStringValue(params, "title");
            sharePm.mIsGpqNeedEdit = getBooleanValue(params, "isGpqNeedEdit");
        }else if("communityMoreFlash".equals(mShareType)){
            sharePm.mShareUiType = 4;
            sharePm.mTitle = getStringValue(params, "title");
            sharePm.mUserHeadImg = getStringValue(params, "userHeadImg");
            sharePm.mUserNickName = getStringValue(params, "userNickName");
            sharePm.mMiniAppUserName = getStringValue(params, "userName");
            sharePm.mMiniAppPath = getStringValue(params, "path");
            sharePm.mMiniAppType = getStringValue(params, "miniprogramType");
            sharePm.mSummary = getStringValue(params, "content");
            sharePm.mUrl = getStringValue(params, "webpageUrl");
        }else if("communityQRFlash".equals(mShareType)){
            sharePm.mShareUiType = 1;
            sharePm.mMiniAppUserName = getStringValue(params, "userName");
            sharePm.mMiniAppPath = getStringValue(params, "path");
            sharePm.mTime = getStringValue(params, "createDate");
            sharePm.mUserNickName = getStringValue(params, "userNickName");
            sharePm.mUserHeadImg = getStringValue(params, "userHeadImg");
            sharePm.mSummary = getStringValue(params, "content");
            sharePm.mUrl = getStringValue(params, "webpageUrl");
        }

        // No branch above sets mLogoBytes, so this keeps only a value ShareParams already holds
        // and otherwise loads the logo for the given channel.
        if (sharePm.mLogoBytes == null) {
            sharePm.mLogoBytes = SHYShareUtils.getShareLogoBytes(context,shareChanel);
        }

        // The raw kind string is kept because share() and createAndShareImage dispatch on it
        // again.
        sharePm.mShareType = mShareType;
        return sharePm;
    }

    /**
     * 解码base64格式的图片
     */
    public static byte[] decodeBase64(String base64Str) {
        // Null or empty input returns null before any decoding.
        if (TextUtils.isEmpty(base64Str)) {
            return null;
        }

        // Strips a data-URI prefix, e.g. "data:image/png;base64,AAAA" splits into
        // "data:image/png;" and "AAAA", and index 1 is kept.
        if (base64Str.contains("base64,")) {
            base64Str = base64Str.split("base64,")[1];
        }

        // Android's Base64 decoder throws IllegalArgumentException on malformed input; with
        // DEFAULT flags, line breaks in the string are accepted.
        return Base64.decode(base64Str, Base64.DEFAULT);
    }

    /**
     * 将base64格式的图片写入本地
     */
    public static String saveBase64Image(String base64Str) {
        // Every call writes under the same file name "sd_share_image.png", so a later image share
        // reuses that name.
        File file = ShareBitmapUtils.writeBytesToFile(decodeBase64(base64Str), "sd_share_image.png");
        return file.getAbsolutePath();
    }

    public void share(final Context context, final int mShareChannel, ShareParams sharePm) {
        // Applies to miniProgram and communityMoreFlash; the resulting JSON is {"title": mTitle,
        // "path": mMiniAppPath}.
        if (sharePm.mShareUiType == 4) {
            //小程序分享，默认用分享标题
            try {
                JSONObject extendObj = new JSONObject();
                extendObj.put("title", sharePm.mTitle);
                extendObj.put("path", sharePm.mMiniAppPath);
                sharePm.mExtendParams = extendObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These three kinds return before the share completes, since the image is produced and
        // shared on later UI-thread steps.
        if("newsFlash".equals(sharePm.mShareType)){
            createAndShareImage(context,mShareChannel,sharePm);
        }else if("communityMoreFlash".equals(sharePm.mShareType)){
            createAndShareImage(context,mShareChannel,sharePm);
        }else if("communityQRFlash".equals(sharePm.mShareType)){
            createAndShareImage(context,mShareChannel,sharePm);
        }else {
            // Only kinds that carry an image string, such as image or miniProgram, get a file
            // path; link shares leave mImgFilePaths untouched.
            if (!TextUtils.isEmpty(sharePm.mImgBase64Str)) {
                sharePm.mImgFilePaths = new String[1];
                sharePm.mImgFilePaths[0] = SdShareUtils.saveBase64Image(sharePm.mImgBase64Str);
            }
            ShareManager.INSTANCE.performShare(context, mShareChannel, sharePm);
        }

    }

    /**
     * Set by the first posted step, read by the delayed step and cleared by removeShareView;
     * another createAndShareImage call on the same instance would overwrite it.
     */
    ShareItemView shareItemView;
    private void createAndShareImage(final Context context, final int shareChannel, final ShareParams params){
        // Building and attaching the view must happen on the UI thread; it is attached to the
        // Activity's content root so it gets laid out before it is saved.
        SdThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdLog.debug("SdShareUtils","分享 创建图片开始 ："+params.toString());
                shareItemView = new ShareItemView(context);
                if("newsFlash".equals(params.mShareType)){
                    shareItemView.showNewsShare(params);
                }else if("communityMoreFlash".equals(params.mShareType)){
                    shareItemView.showMiniAppShare(params);
                }else if("communityQRFlash".equals(params.mShareType)){
                    shareItemView.showCommunityQrShare(params);
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                // INVISIBLE still measures and lays out the view, unlike GONE, so it can be drawn
                // into an image without being shown.
                shareItemView.setVisibility(View.INVISIBLE);
                // With a non-Activity context the view is never attached, yet the delayed step
                // still saves it and removeShareView then drops it.
                if(context != null && context instanceof  Activity){
                    ((ViewGroup)((Activity)context).findViewById(android.R.id.content)).addView(shareItemView,lp);
                }
                SdLog.debug("SdShareUtils","分享 创建图片结束 ："+lp.toString());
            }
        });

        // Posted after the first step, so it runs after the view has been created and attached;
        // the 100 ms delay leaves time for layout before saving.
        SdThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                SdLog.debug("SdShareUtils","分享 保存图片开始：");
                if("newsFlash".equals(params.mShareType)){
                    shareItemView.saveNewsShareImage();
                }else if("communityMoreFlash".equals(params.mShareType)){
                    shareItemView.saveMiniAppShareImage();
                }else if("communityQRFlash".equals(params.mShareType)){
                    // The QR kind uses the same save call as communityMoreFlash.
                    shareItemView.saveMiniAppShareImage();
                }
                SdLog.debug("SdShareUtils","分享 保存图片结束：");
                removeShareView(context);

                // The path comes from a static getter on ShareItemView, not from the save call
                // above, so it depends on that save having finished synchronously.
                String sharePath = ShareItemView.getShareFilePath();
                SdLog.debug("SdShareUtils","分享 图片path ："+sharePath);
                params.mImgFilePaths =new String[1];
                params.mImgFilePaths[0] = sharePath;
                ShareManager.INSTANCE.performShare(context, shareChannel, params);
            }
        },100);
    }

    /**
     * Detaches the view only for an Activity context, matching how it was attached, but clears the
     * field in every case.
     */
    private void removeShareView(Context context){
        if(shareItemView != null){
            if(context instanceof Activity){
                ((ViewGroup)((Activity)context).findViewById(android.R.id.content)).removeView(shareItemView);
            }
            shareItemView = null;
        }
    }

}
