/*
 * Builds and dispatches share requests for the in-app share panel. createShareItem maps a short
 * type key to a ShareItemData panel entry. buildShareParams turns a share-type string plus a JSON
 * payload into a ShareParams, choosing mShareUiType and a numeric-string mNewsType. share reads
 * those two values to pick one of five paths, fills in logo bytes, summary text, a
 * deep-link-bearing URL and mExtendParams JSON, then hands the result to
 * ShareManager.INSTANCE.performShare. The newsType codes written by buildShareParams ("18", "20"
 * to "23") are the same codes that share and appendShareUrlParams switch on, so the three methods
 * must be kept in step.
 */
package com.example.func_shymodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.share.R;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SHYShareUtils {

    /**
     * Returns a new entry for a known key, or null for a null, empty or unrecognised key. In every
     * case, title and subTitleName hold the same label and name holds an identifier string. Some
     * keys share a drawable: copyLink with copyContent, and blacklist with cancelBlacklist.
     */
    public static ShareItemData createShareItem(String type){
        ShareItemData shareItemData=null;
        if (!TextUtils.isEmpty(type)){
            shareItemData=new ShareItemData();
            switch (type){
                case "wx":
                    shareItemData.name="mShareToWinxin";
                    shareItemData.bgresId=R.drawable.shares_om_weixin_selector;
                    shareItemData.title="微信好友";
                    shareItemData.subTitleName="微信好友";
                    break;
                case "pyq":
                    shareItemData.name="mShareToPengYouQuan";
                    shareItemData.bgresId=R.drawable.shares_om_pyq_selector;
                    shareItemData.title="朋友圈";
                    shareItemData.subTitleName="朋友圈";
                    break;
                case "qq":
                    shareItemData.name="mShareToShouQQ";
                    shareItemData.bgresId=R.drawable.shares_om_qq_selector;
                    shareItemData.title="QQ好友";
                    shareItemData.subTitleName="QQ好友";
                    break;
                case "qzone":
                    shareItemData.name="mShareToQZone";
                    shareItemData.bgresId=R.drawable.shares_om_qzone_selector;
                    shareItemData.title="QQ空间";
                    shareItemData.subTitleName="QQ空间";
                    break;
                case "gpq":
                    shareItemData.name="mShareToCIRCLE";
                    shareItemData.bgresId=R.drawable.shares_panel_to_gpq_new2;
                    shareItemData.title="股友圈";
                    shareItemData.subTitleName="股友圈";
                    break;
                case "copyLink":
                    shareItemData.name="onShareViewCopyLinkButtonClick";
                    shareItemData.bgresId=R.drawable.share_function_copy;
                    shareItemData.title="复制链接";
                    shareItemData.subTitleName="复制链接";
                    break;
                case "copyContent":
                    shareItemData.name="onShareViewCopyContentButtonClick";
                    shareItemData.bgresId=R.drawable.share_function_copy;
                    shareItemData.title="复制内容";
                    shareItemData.subTitleName="复制内容";
                    break;
                case "blacklist":
                    shareItemData.name="onShareViewBlackListButtonClick";
                    shareItemData.bgresId=R.drawable.share_function_blacklist;
                    shareItemData.title="拉黑";
                    shareItemData.subTitleName="拉黑";
                    break;
                case "cancelBlacklist":
                    shareItemData.name="onShareViewCancelBlackListButtonClick";
                    shareItemData.bgresId=R.drawable.share_function_blacklist;
                    shareItemData.title="取消拉黑";
                    shareItemData.subTitleName="取消拉黑";
                    break;
                case "complaint":
                    shareItemData.name="onShareViewComplaintButtonClick";
                    shareItemData.bgresId=R.drawable.share_function_complaint;
                    shareItemData.title="投诉";
                    shareItemData.subTitleName="投诉";
                    break;
                case "delete":
                    shareItemData.name="onShareViewDeleteButtonClick";
                    shareItemData.bgresId=R.drawable.share_function_del;
                    shareItemData.title="删除";
                    shareItemData.subTitleName="删除";
                    break;
                case "setSkin":
                    shareItemData.name="onShareViewSetSkinButtonClick";
                    shareItemData.bgresId=R.drawable.share_function_skin;
                    shareItemData.title="设置皮肤";
                    shareItemData.subTitleName="设置皮肤";
                    break;
                case "translate":
                    shareItemData.name="onShareViewTranslateButtonClick";
                    shareItemData.bgresId=R.drawable.share_function_translate;
                    shareItemData.title="翻译文本";
                    shareItemData.subTitleName="翻译文本";
                    break;
                case "rollbackTranslation":
                    shareItemData.name="onShareViewRollbackTranslationButtonClick";
                    shareItemData.bgresId=R.drawable.share_function_translate_rollback;
                    shareItemData.title="回到原文";
                    shareItemData.subTitleName="回到原文";
                    break;
                case "favorite":
                    shareItemData.name="onShareViewFavoritButtonClick";
                    shareItemData.bgresId=R.drawable.share_function_skin_favorite;
                    shareItemData.title="收藏";
                    shareItemData.subTitleName="收藏";
                    break;
                case "unfavorite":
                    shareItemData.name="onShareViewUnFavoritButtonClick";
                    shareItemData.bgresId=R.drawable.share_function_skin_unfavorite;
                    shareItemData.title="取消收藏";
                    shareItemData.subTitleName="取消收藏";
                    break;
                // The object allocated above is dropped here, so an unknown key gives null rather
                // than a blank entry.
                default:
                    return null;
            }

        }
        return shareItemData;
    }

    /**
     * objData must be non-null because it is read at once. Missing keys give "" from optString and
     * false from optBoolean, so unset fields are empty, not null. For an unrecognised mShareType
     * only the four common fields and mShareType are set, and mShareUiType is left at its
     * ShareParams default.
     */
    public static ShareParams buildShareParams(String mShareType, JSONObject objData) {
        ShareParams shareParams=new ShareParams();

        shareParams.mTitle = objData.optString("title");
        shareParams.mSummary = objData.optString("summary");
        shareParams.mUrl = objData.optString("url");
        // has() tests only for the key, so an "icon" key with an empty value still wins over
        // "iconUrl".
        if (objData.has("icon")){
            shareParams.mLogoUrl = objData.optString("icon");
        }else {
            shareParams.mLogoUrl = objData.optString("iconUrl");
        }

        // mShareUiType chosen here decides the branch in share: 1 is a plain image, 4 is a mini
        // program, 5 is a news flash turned into an image, and 2 takes the generic page path
        // unless mShareType is "link".
        if (TextUtils.equals("om",mShareType)){
            //om
            shareParams.mShareUiType=2;
            shareParams.mSource = objData.optString("source");
            shareParams.mTime = objData.optString("time");
            shareParams.mNewsType = "18";
            shareParams.mIsGpqNeedEdit = objData.optBoolean("isGpqNeedEdit");
        }else if(TextUtils.equals("news",mShareType)){
            //news
            shareParams.mShareUiType=2;
            shareParams.mSource = objData.optString("source");
            shareParams.mTime = objData.optString("time");
            shareParams.mNewsID = objData.optString("newsId");
            shareParams.mStockCode = objData.optString("stockCode");
            // Maps the payload type to a newsType code. For example "0" gives "8", "5" gives "20",
            // and "3", "4" or any other value, including a missing key, gives "13".
            String newsType = objData.optString("type");
            if ("0".equals(newsType)){
                shareParams.mNewsType = "8";
            }else if ("1".equals(newsType)){
                shareParams.mNewsType = "9";
            }else if ("2".equals(newsType)){
                shareParams.mNewsType = "10";
            }else if ("3".equals(newsType)){
                shareParams.mNewsType = "13";
            }else if ("4".equals(newsType)){
                shareParams.mNewsType = "13";
            }else if ("5".equals(newsType)){
                shareParams.mNewsType = "20";
            }else {
                shareParams.mNewsType = "13";
            }
            shareParams.mIsGpqNeedEdit = objData.optBoolean("isGpqNeedEdit");
        }else if(TextUtils.equals("omAccount",mShareType)){
            //omAccount
            shareParams.mShareUiType=2;
            shareParams.mNewsType = "6";
        }else if(TextUtils.equals("image",mShareType)){
            //图片
            shareParams.mShareUiType=1;
            shareParams.mImgBase64Str = objData.optString("image");
            shareParams.mIsImagePreview = objData.optBoolean("isImageNeedPreview");
            shareParams.mIsGpqNeedEdit = objData.optBoolean("isGpqNeedEdit");
        }else if(TextUtils.equals("subject",mShareType)){
            //subject
            shareParams.mShareUiType=2;
            shareParams.mSource = objData.optString("source");
            shareParams.mTime = objData.optString("time");
            shareParams.mNewsID = objData.optString("newsId");
            shareParams.mNewsType = "21";
            shareParams.mIsGpqNeedEdit = objData.optBoolean("isGpqNeedEdit");
        }else if(TextUtils.equals("miniProgram",mShareType)){
            //miniProgram
            shareParams.mShareUiType=4;
            shareParams.mImgBase64Str = objData.optString("image");
            shareParams.mMiniAppPath = objData.optString("path");
            shareParams.mIsGpqNeedEdit = objData.optBoolean("isGpqNeedEdit");
        }else if(TextUtils.equals("newsFlash",mShareType)){
            //newsFlash
            shareParams.mShareUiType=5;
            // For news flashes the summary comes from "content", replacing the "summary" value
            // read above.
            shareParams.mSummary = objData.optString("content");
            shareParams.mTime = objData.optString("time");
            shareParams.mIsGpqNeedEdit = objData.optBoolean("isGpqNeedEdit");
        }else if(TextUtils.equals("link",mShareType)){
            //link
            shareParams.mShareUiType=2;
            shareParams.mIsGpqNeedEdit = objData.optBoolean("isGpqNeedEdit");
        }else if(TextUtils.equals("commentDetail",mShareType)){
            //commentDetail
            String miniProgramTitle = objData.optString("miniProgramTitle");
            String miniProgramPath = objData.optString("miniProgramPath");
            // Mini-program mode is used only when both the title and the path are non-empty.
            // Otherwise the comment falls back to the generic page share with mShareUiType 2.
            if (TextUtils.isEmpty(miniProgramTitle)|| TextUtils.isEmpty(miniProgramPath)) {
                shareParams.mShareUiType=2;
            }else {
                shareParams.mShareUiType=4;
                shareParams.mMiniAppPath=miniProgramPath;
                shareParams.mMiniAppTitle=miniProgramTitle;
            }

            // These h5 and date keys overwrite the title, summary, url and time read at the top of
            // the method.
            shareParams.mTitle = objData.optString("h5Title");
            shareParams.mSummary = objData.optString("content");
            shareParams.mUrl = objData.optString("h5Url");
            shareParams.mTime = objData.optString("createDate");
            if (objData.has("icon")){
                shareParams.mLogoUrl = objData.optString("icon");
            }else {
                shareParams.mLogoUrl = objData.optString("iconUrl");
            }

            shareParams.mTopicId = objData.optString("topicId");
            shareParams.mTopicName = objData.optString("topicName");
            shareParams.mSubjectId = objData.optString("subjectId");
            shareParams.mStockName = objData.optString("stockName");
            shareParams.mStockCode = objData.optString("stockCode");
            shareParams.mUserHeadImg = objData.optString("userHeadImg");
            shareParams.mUserNickName = objData.optString("userNickName");

            // Only "stock" and "topic" set a newsType ("23" and "22"), which appendShareUrlParams
            // turns into comment or topic deep links. Any other source leaves mNewsType null, so
            // no deep-link path is added.
            String source=objData.optString("source");
            if ("stock".equals(source)){
                shareParams.mNewsType = "23";
            }else if ("topic".equals(source)){
                shareParams.mNewsType = "22";
            }


            shareParams.mIsGpqNeedEdit = objData.optBoolean("isGpqNeedEdit");
        }
        // Set after the branch chain so every type, known or not, carries its key into share().
        shareParams.mShareType=mShareType;
        return shareParams;
    }

    /**
     * Decodes a bundled drawable and returns it as PNG bytes via ShareBitmapUtils. Platform types
     * 4 and 5 get a dedicated logo and all others get the default one.
     */
    public static byte[] getLogoBytes(Context context, int platType) {
        byte[] bytes = null;
        if (platType == 4
                || platType == 5) {
            // 平台 4、5 使用微信专用 logo，不缩放
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inScaled false decodes at the image's own pixel size instead of scaling it to the
            // screen density, so the logo size does not depend on the device.
            opts.inScaled = false;
            bytes = ShareBitmapUtils.bitmapToPngBytes(
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.shares_logo_wx, opts), true);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            bytes = ShareBitmapUtils.bitmapToPngBytes(
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.shares_logo, opts), true);
        }
        return bytes;
    }

    /**
     * A null shareParams is ignored. The branch order matters: mShareUiType 1 and 5 are checked
     * before the "link" share type, and "link" is checked before mShareUiType 4. So a link share
     * is sent as it is, with no URL rewriting, summary rebuild or extend JSON.
     */
    public static void share(Context context, int platType, ShareParams shareParams){
        if (shareParams == null) {
            return;
        }


        if (shareParams.mShareUiType == 1) {

            // Existing logo bytes are kept, and only a missing logo falls back to the bundled one.
            if (shareParams.mLogoBytes == null) {
                shareParams.mLogoBytes = getLogoBytes(context, platType);
            }
            ShareManager.INSTANCE.performShare(context, platType, shareParams);

        } else if (5 == shareParams.mShareUiType) {
            // News flashes go out as an image share. A fresh ShareParams carries only the title,
            // summary, image paths and type, so the URL and news fields are not sent.
            ShareParams imageShareParams=new ShareParams();
            imageShareParams.mShareUiType = 1;
            imageShareParams.mTitle = shareParams.mTitle;
            imageShareParams.mSummary = shareParams.mSummary;

            imageShareParams.mImgFilePaths =shareParams.mImgFilePaths;
            imageShareParams.mShareType=shareParams.mShareType;

            if (imageShareParams.mImgFilePaths != null) {
                imageShareParams.mImgFilePaths[0] = shareParams.mImgFilePaths[0];
            }



            // In this branch the logo is always regenerated, even if the caller supplied bytes.
            imageShareParams.mLogoBytes = getLogoBytes(context, platType);

            ShareManager.INSTANCE.performShare(context, platType, imageShareParams);

        }else if(TextUtils.equals("link",shareParams.mShareType)) {//普通链接类型分享

            if (shareParams.mLogoBytes == null) {
                shareParams.mLogoBytes = getLogoBytes(context, platType);
            }
            ShareManager.INSTANCE.performShare(context, platType, shareParams);
        } else if (4 == shareParams.mShareUiType) {
            //小程序分享

            ShareParams newShareParams=new ShareParams();
            // If the source title is null, nothing is shared and the method returns without
            // calling performShare.
            if (shareParams.mTitle != null) {
                newShareParams.mShareUiType = 4;
                newShareParams.mUrl = shareParams.mUrl;
                newShareParams.mTitle = shareParams.mTitle;
                newShareParams.mSummary = shareParams.mSummary;
                newShareParams.mNewsType = shareParams.mNewsType;
                newShareParams.mImgBase64Str = shareParams.mImgBase64Str;
                newShareParams.mSubjectId = shareParams.mSubjectId;
                newShareParams.mStockCode = shareParams.mStockCode;
                newShareParams.mStockName = shareParams.mStockName;
                newShareParams.mTopicId = shareParams.mTopicId;
                newShareParams.mTopicName = shareParams.mTopicName;
                newShareParams.mShareType=shareParams.mShareType;

                // Adds the stockCode and wxurl query parameters to the copy's URL. The deep link
                // depends on mNewsType, which was copied just above.
                appendShareUrlParams(newShareParams);

                if (shareParams.mImgFilePaths != null) {
                    newShareParams.mImgFilePaths = shareParams.mImgFilePaths;
                } else {
                    // With no caller images, a topic header image is written to disk and attached.
                    // It is left off for platform type 7 even when the file exists.
                    File imgFile = createTopicImageFile();
                    if (imgFile != null && imgFile.exists() && platType != 7) {
                        newShareParams.mImgFilePaths = new String[1];
                        newShareParams.mImgFilePaths[0] = imgFile.getAbsolutePath();
                    }
                }

                newShareParams.mLogoBytes = getLogoBytes(context, platType);

                try {
                    // The mini-program title and path come from the original object, because they
                    // were not copied to newShareParams. org.json drops a key whose value is null.
                    JSONObject objExtend = new JSONObject();
                    objExtend.put("title", shareParams.mMiniAppTitle);
                    objExtend.put("path", shareParams.mMiniAppPath);
                    newShareParams.mExtendParams = objExtend.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                newShareParams.mShareToChange = shareParams.mShareToChange;

                ShareManager.INSTANCE.performShare(context, platType, newShareParams);
            }


        } else {
            // For newsType "18", or when there is no summary, the summary is rebuilt from source
            // and time. For example source "A" and time "10:00" give "A\n10:00", time alone gives
            // "\n10:00", and neither gives "".
            if ("18".equals(shareParams.mNewsType) || TextUtils.isEmpty(shareParams.mSummary)) {
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(shareParams.mSource)) {
                    stringBuilder.append(shareParams.mSource);
                }

                if (!TextUtils.isEmpty(shareParams.mTime)) {
                    stringBuilder.append("\n");
                    stringBuilder.append(shareParams.mTime);
                }
                shareParams.mSummary = stringBuilder.toString();
            }
            // This runs before the extend JSON is built, so contentUrl below holds the rewritten
            // URL with wxurl.
            appendShareUrlParams(shareParams);


            // A logo is filled in only when there are neither bytes nor a logo URL, so a supplied
            // mLogoUrl stops the local fallback.
            if (shareParams.mLogoBytes == null && TextUtils.isEmpty(shareParams.mLogoUrl)) {
                // Platform 7 gets an icon chosen by newsType: "1" and "2" pick their own drawables
                // and any other value keeps the news icon.
                if(7 == platType){
                    int iResId = R.drawable.stockcircle_news_icon;
                    if (TextUtils.equals("1", shareParams.mNewsType)) {
                        // 公告
                        iResId = R.drawable.stockcircle_bulletin_icon;
                    } else if (TextUtils.equals("2", shareParams.mNewsType)) {
                        // 研报
                        iResId = R.drawable.stockcircle_report_icon;
                    }

                    shareParams.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(context, iResId);
                }else {
                    shareParams.mLogoBytes = getLogoBytes(context,platType);
                }
            }



            try {
                // Builds {"extendType":"NewsToStockCircle","extendData":{...}} and stores it as a
                // string on the same object that is then shared.
                JSONObject object =new JSONObject();
                object.put("extendType", "NewsToStockCircle");

                JSONObject extendData =new JSONObject();
                extendData.put("newsId", shareParams.mNewsID);
                // newsType "21" is sent as "100" and "18" as "18". Every other code is sent as the
                // number 0, not a string.
                if (TextUtils.equals("21", shareParams.mNewsType)) {
                    extendData.put("newsType", "100");
                } else if (TextUtils.equals("18", shareParams.mNewsType)) {
                    extendData.put("newsType", "18");
                } else {
                    extendData.put("newsType", 0);
                }
                // stockCode and contentUrl are added only when non-null. An empty string is still
                // written.
                if (shareParams.mStockCode != null) {
                    extendData.put("stockCode", shareParams.mStockCode);
                }

                if (shareParams.mUrl != null) {
                    extendData.put("contentUrl", shareParams.mUrl);
                }

                // newsOrigin always carries the unmapped code, so "21" appears as "100" in
                // newsType but "21" here.
                extendData.put("newsOrigin", shareParams.mNewsType);

                object.put("extendData", extendData);

                shareParams.mExtendParams = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            ShareManager.INSTANCE.performShare(context, platType, shareParams);

        }
    }

    /**
     * 在 mUrl 后追加 wxurl 等参数
     */
    private static void appendShareUrlParams(ShareParams shareParams) {
        // The guard skips empty URLs and URLs that already contain "&wxurl=", so sharing the same
        // ShareParams again does not append the parameters twice.
        if (!TextUtils.isEmpty(shareParams.mUrl) && !shareParams.mUrl.contains("&wxurl=")) {
            StringBuilder removeWxUrlStr = new StringBuilder(shareParams.mUrl);

            // The stock code is URL-encoded and appended with a leading "&". The base URL itself
            // is not changed.
            if (!TextUtils.isEmpty(shareParams.mStockCode)) {
                removeWxUrlStr.append("&stockCode=");
                removeWxUrlStr.append(URLEncoder.encode(shareParams.mStockCode));
            }

            StringBuilder buffer = new StringBuilder("qqstock://");
            if (shareParams.mNewsType != null) {
                switch (shareParams.mNewsType) {
                    case "18":
                        String[] split = shareParams.mUrl.split("#");
                        if (split.length > 1) {
                            String fragment = split[1];
                            String[] fragmentParts = fragment.split("\\?");
                            if (fragmentParts.length > 1) {
                                String fragmentPath = fragmentParts[0];
                                String fragmentQuery = fragmentParts[1];
                                buffer.append("omNews").append(fragmentPath).append("/").append(fragmentQuery);
                            }
                        }
                        break;
                    case "20":
                        // With mNewsID "N1" this yields "newsV2/20//N1///interface=old". The empty
                        // segments come from the consecutive slashes.
                        buffer.append("newsV2/20").append("/").append("/").append(shareParams.mNewsID).append("/");
                        buffer.append("/").append("/");
                        buffer.append("interface=old");
                        break;
                    // Builds "comment/<subjectId>/<stockCode>/<stockName>" from the commentDetail
                    // fields. The values are not encoded here, only inside the final wxurl
                    // encoding.
                    case "23":
                        buffer.append("comment").append("/");
                        buffer.append(shareParams.mSubjectId).append("/");
                        buffer.append(shareParams.mStockCode).append("/");
                        buffer.append(shareParams.mStockName);
                        break;
                    // Builds "topicCommentDetail/<topicId>/<topicName>/<subjectId>".
                    case "22":
                        buffer.append("topicCommentDetail").append("/");
                        buffer.append(shareParams.mTopicId).append("/");
                        buffer.append(shareParams.mTopicName).append("/");
                        buffer.append(shareParams.mSubjectId);
                        break;
                    // With mNewsID "N1" this yields "newsspecial/13//N1//".
                    case "21":
                        buffer.append("newsspecial/13").append("/").append("/").append(shareParams.mNewsID).append("/");
                        buffer.append("/");
                        break;
                    // Every other code, for example "8" or "13", yields "newsV2/13//<id>///".
                    default:
                        buffer.append("newsV2/13").append("/").append("/").append(shareParams.mNewsID).append("/");
                        buffer.append("/").append("/");
                        break;
                }
            }

            // The whole deep link is URL-encoded once, so its "/", ":", "&" and "=" do not split
            // the outer query string.
            String encodeShareUrl = URLEncoder.encode(buffer.toString());

            // Final shape: "<url>[&stockCode=<enc>]&wxurl=<encoded deep link>&pagetype=share".
            String fullShareUrl = removeWxUrlStr.append("&wxurl=").append(encodeShareUrl).append("&pagetype=share").toString();
            shareParams.mUrl = fullShareUrl;
        }
    }

    /**
     * 创建分享 topic 图片文件
     */
    private static File createTopicImageFile() {
        // 保存 Topic 标头小图，往其他平台分享的时候需要用到
            String fullPath = TPPathUtil.getFullPath("topic_image.png", 8577921);
            // Any earlier copy is deleted first, so the saved image is always freshly rendered
            // from the current skin drawable.
            TPFileSysUtil.deleteFile(fullPath);
            // The PNG format is lossless, so Android ignores the quality value of 50 here.
            TPImgUtil.saveBitmapToFile(TPBitmapFactory.decodeDrawable(SkinResourcesUtils.getDrawable(R.drawable.social_circle_huati_share), "topicToShare"),
                    Bitmap.CompressFormat.PNG, 50, fullPath);
            // A File is returned whenever a path exists, even if saving failed. The caller checks
            // exists() before using it.
            if (fullPath != null) return new File(fullPath);
        return null;
    }

}
