/*
 * Turns share requests into ShareParams and hands them to ShareManager.INSTANCE.performShare.
 * parseShareParams, or buildShareParams which wraps it, reads a JSON object and sets a UI type and
 * news-type code from the request type. dispatchShare then routes on that UI type or share type.
 * On its routes it fills in missing logo bytes, builds the share URL with an appended in-app link
 * and extension JSON, and performs the share. createShareItem and createPlatformShareItem build
 * ShareItemData panel entries and return null for unknown or incomplete input. The logo and
 * topic-image helpers decode bundled resources, and the topic helper deletes and rewrites the file
 * at the topic_image.png path on each call.
 */
package com.example.funcshymodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.remotecontrol.RemoteControlComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.share.R;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.ShareUtils;
import com.tencent.portfolio.share.data.ShareItemData;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless: every member is static and no fields are kept, so calls share only the ShareManager
 * singleton and files written to disk.
 */
public class SHYShareUtils {

    /**
     * Returns null unless name, icon string and title are all non-empty; the icon string is stored
     * as iconBase64Str and the title is used for both title and subtitle.
     */
    public static ShareItemData createShareItem(String name, String errorIcon, String title) {
        ShareItemData itemData = null;
        if (!TextUtils.isEmpty(name) & !TextUtils.isEmpty(errorIcon) && !TextUtils.isEmpty(title)) {
            itemData = new ShareItemData();
            itemData.name = name;
            itemData.iconBase64Str = errorIcon;
            itemData.title = title;
            itemData.subTitleName = title;
        }
        return itemData;
    }

    /**
     * Maps a short panel key to a preset item whose name is an identifier string, bgresId a
     * drawable, and title equal to subtitle. Example: "qq" gives name mShareToShouQQ with the qq
     * selector drawable; a null, empty or unlisted key gives null.
     */
    public static ShareItemData createPlatformShareItem(String name) {
        ShareItemData shareItemData = null;
        if (!TextUtils.isEmpty(name)) {
            shareItemData = new ShareItemData();
            // The isEmpty guard above also keeps null out of this string switch, where it would
            // throw a NullPointerException.
            switch (name) {
                case "wx": {
                    shareItemData.name = "mShareToWinxin";
                    shareItemData.bgresId = R.drawable.shares_om_weixin_selector;
                    shareItemData.title = "微信好友";
                    shareItemData.subTitleName = "微信好友";
                    break;
                }
                case "pyq": {
                    shareItemData.name = "mShareToPengYouQuan";
                    shareItemData.bgresId = R.drawable.shares_om_pyq_selector;
                    shareItemData.title = "朋友圈";
                    shareItemData.subTitleName = "朋友圈";
                    break;
                }
                case "qq": {
                    shareItemData.name = "mShareToShouQQ";
                    shareItemData.bgresId = R.drawable.shares_om_qq_selector;
                    shareItemData.title = "QQ好友";
                    shareItemData.subTitleName = "QQ好友";
                    break;
                }
                case "qzone": {
                    shareItemData.name = "mShareToQZone";
                    shareItemData.bgresId = R.drawable.shares_om_qzone_selector;
                    shareItemData.title = "QQ空间";
                    shareItemData.subTitleName = "QQ空间";
                    break;
                }
                case "gpq": {
                    shareItemData.name = "mShareToCIRCLE";
                    shareItemData.bgresId = R.drawable.shares_panel_to_gpq_new2;
                    shareItemData.title = "股友圈";
                    shareItemData.subTitleName = "股友圈";
                    break;
                }
                case "yb": {
                    // The yb entry is offered only when ShareUtils reports the matching app
                    // installed for the application context; otherwise null is returned, the same
                    // as for an unknown key.
                    if (!ShareUtils.isYuanBaoInstalled(PConfigurationCore.sApplicationContext)) {
                        shareItemData = null;
                        return shareItemData;
                    }
                    shareItemData.name = "mShareToYb";
                    shareItemData.bgresId = R.drawable.share_om_yb_selector;
                    shareItemData.title = "腾讯元宝";
                    shareItemData.subTitleName = "腾讯元宝";
                    break;
                }
                case "copyLink": {
                    shareItemData.name = "onShareViewCopyLinkButtonClick";
                    shareItemData.bgresId = R.drawable.share_function_copy;
                    shareItemData.title = "复制链接";
                    shareItemData.subTitleName = "复制链接";
                    break;
                }
                case "copyContent": {
                    shareItemData.name = "onShareViewCopyContentButtonClick";
                    shareItemData.bgresId = R.drawable.share_function_copy;
                    shareItemData.title = "复制内容";
                    shareItemData.subTitleName = "复制内容";
                    break;
                }
                case "blacklist": {
                    shareItemData.name = "onShareViewBlackListButtonClick";
                    shareItemData.bgresId = R.drawable.share_function_blacklist;
                    shareItemData.title = "拉黑";
                    shareItemData.subTitleName = "拉黑";
                    break;
                }
                case "cancelBlacklist": {
                    shareItemData.name = "onShareViewCancelBlackListButtonClick";
                    shareItemData.bgresId = R.drawable.share_function_blacklist;
                    shareItemData.title = "取消拉黑";
                    shareItemData.subTitleName = "取消拉黑";
                    break;
                }
                case "complaint": {
                    shareItemData.name = "onShareViewComplaintButtonClick";
                    shareItemData.bgresId = R.drawable.share_function_complaint;
                    shareItemData.title = "投诉";
                    shareItemData.subTitleName = "投诉";
                    break;
                }
                case "delete": {
                    shareItemData.name = "onShareViewDeleteButtonClick";
                    shareItemData.bgresId = R.drawable.share_function_del;
                    shareItemData.title = "删除";
                    shareItemData.subTitleName = "删除";
                    break;
                }
                case "setSkin": {
                    shareItemData.name = "onShareViewSetSkinButtonClick";
                    shareItemData.bgresId = R.drawable.share_function_skin;
                    shareItemData.title = "设置皮肤";
                    shareItemData.subTitleName = "设置皮肤";
                    break;
                }
                case "translate": {
                    shareItemData.name = "onShareViewTranslateButtonClick";
                    shareItemData.bgresId = R.drawable.share_function_translate;
                    shareItemData.title = "翻译文本";
                    shareItemData.subTitleName = "翻译文本";
                    break;
                }
                case "rollbackTranslation": {
                    shareItemData.name = "onShareViewRollbackTranslationButtonClick";
                    shareItemData.bgresId = R.drawable.share_function_translate_rollback;
                    shareItemData.title = "回到原文";
                    shareItemData.subTitleName = "回到原文";
                    break;
                }
                case "favorite": {
                    shareItemData.name = "onShareViewFavoritButtonClick";
                    shareItemData.bgresId = R.drawable.share_function_skin_favorite;
                    shareItemData.title = "收藏";
                    shareItemData.subTitleName = "收藏";
                    break;
                }
                case "unfavorite": {
                    shareItemData.name = "onShareViewUnFavoritButtonClick";
                    shareItemData.bgresId = R.drawable.share_function_skin_unfavorite;
                    shareItemData.title = "取消收藏";
                    shareItemData.subTitleName = "取消收藏";
                    break;
                }
                // Unlisted keys drop the item already created and return null, so callers must
                // null-check the result.
                default: {
                    shareItemData = null;
                    return shareItemData;
                }
            }
        }
        return shareItemData;
    }

    /**
     * Callers' name for parseShareParams, whose body throws no checked exception.
     */
    public static ShareParams buildShareParams(String type, JSONObject data) {
        try {
            return parseShareParams(type, data);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 解析分享参数
     */
    public static ShareParams parseShareParams(String type, JSONObject data) throws Exception {
        // data must be non-null. Every field is read with opt* methods, so a missing key gives an
        // empty string or false instead of throwing, and the string fields set here are never
        // null.
        ShareParams params = new ShareParams();

        params.mTitle = data.optString("title");
        params.mSummary = data.optString("summary");
        params.mUrl = data.optString("url");

        //分享额外信息
        params.mShareExtraReportInfo = data.optString("addition_share_report_info");

        String newsId = data.optString("newsId");
        if (!TextUtils.isEmpty(newsId)) {
            // The news ID is added to the extra report info only when present; the same value is
            // also stored as mNewsID for the news and subject types below.
            params.addExtraReportInfo("newsid", newsId);
        }

        //小图标有多种字段
        if (data.has("icon")) {
            params.mLogoUrl = data.optString("icon");
        } else {
            params.mLogoUrl = data.optString("iconUrl");
        }

        params.mImgBase64Str = data.optString("image");

        params.mIsImagePreview = data.optBoolean("isImageNeedPreview");
        params.mIsGpqNeedEdit = data.optBoolean("isGpqNeedEdit");

        params.mSource = data.optString("source");
        params.mTime = data.optString("time");//发布时间

        // mShareUiType chooses the route in dispatchShare: 1 shares an image, 2 a link-style page,
        // 4 a mini program, and 5 rebuilds the request as an image share. Types not listed here
        // keep whatever ShareParams sets by default.
        if ("om".equals(type)) {//自媒体帖子
            params.mShareUiType = 2;
            params.mNewsType = "18";
        } else if ("news".equals(type)) {//新闻
            params.mShareUiType = 2;
            params.mNewsID = data.optString("newsId");
            params.mStockCode = data.optString("stockCode");
            params.mRealNewsType = data.optString("realNewsType");
            String newsType = data.optString("type");
            // Example: type "2" maps to news type "10", while "3", "4" and any other value,
            // including a missing key, map to "13". buildShareUrl later uses this code to pick the
            // in-app link form.
            if ("0".equals(newsType)) {
                params.mNewsType = "8";
            } else if ("1".equals(newsType)) {
                params.mNewsType = "9";
            } else if ("2".equals(newsType)) {
                params.mNewsType = "10";
            } else if ("3".equals(newsType)) {
                params.mNewsType = "13";
            } else if ("4".equals(newsType)) {
                params.mNewsType = "13";
            } else if ("5".equals(newsType)) {
                params.mNewsType = "20";
            } else {
                params.mNewsType = "13";
            }
        } else if ("omAccount".equals(type)) {//自媒体账号
            params.mShareUiType = 2;
            params.mNewsType = "6";
        } else if ("image".equals(type)) {//分享图片
            params.mShareUiType = 1;
        } else if ("subject".equals(type)) {//影响力文章
            params.mShareUiType = 2;
            params.mNewsID = data.optString("newsId");
            params.mNewsType = "21";
        } else if ("miniProgram".equals(type)) {//微信小程序
            params.mShareUiType = 4;
            params.mMiniAppPath = data.optString("path");
            params.mMiniAppTitle = data.optString("title");
            params.mMiniAppUserName = data.optString("userName");
        } else if ("newsFlash".equals(type)) {//快讯
            // Flash items take their summary from content, replacing the summary read above.
            params.mShareUiType = 5;
            params.mSummary = data.optString("content");
        } else if ("link".equals(type)) { //普通链接
            params.mShareUiType = 2;
        } else if ("commentDetail".equals(type)) {
            final String miniProTitle = data.optString("miniProgramTitle");
            final String miniProPath = data.optString("miniProgramPath");

            if (!TextUtils.isEmpty(miniProTitle) && !TextUtils.isEmpty(miniProPath)) {
                params.mShareUiType = 4;
                params.mMiniAppPath = miniProPath;
                params.mMiniAppTitle = miniProTitle;
            } else {
                params.mShareUiType = 2;
            }

            params.mTitle = data.optString("h5Title");
            params.mSummary = data.optString("content");
            params.mUrl = data.optString("h5Url");
            params.mTime = data.optString("createDate"); //发布时间

            //小图标有多种字段
            if (data.has("icon")) {
                params.mLogoUrl = data.optString("icon");
            } else {
                params.mLogoUrl = data.optString("iconUrl");
            }

            //评论会携带的一些信息
            params.mTopicId = data.optString("topicId"); //专题id
            params.mTopicName = data.optString("topicName"); //专题名
            params.mSubjectId = data.optString("subjectId"); //评论id
            params.mStockName = data.optString("stockName"); //股票名
            params.mStockCode = data.optString("stockCode"); //股票code

            params.mUserHeadImg = data.optString("userHeadImg"); //用户头像
            params.mUserNickName = data.optString("userNickName"); //用户昵称

            String source = data.optString("source"); //标识来源
            // "23" and "22" later select the stock-comment and topic-comment link forms in
            // buildShareUrl; any other source leaves mNewsType as ShareParams initialises it.
            if ("stock".equals(source)) { //个股
                params.mNewsType = "23";
            } else if ("topic".equals(source)) { //专题评论
                params.mNewsType = "22";
            }

        } else if ("onlyEvent".equals(type)) {
            // Only the default share type is set here; the UI type is left as initialised, so
            // dispatchShare routes this request by its other fields.
            params.mDefaultShareType = data.optString("defaultShareType");
        }

        //设置分享类型参数
        params.mShareType = type;

        //ai相关
        params.aiContext = data.optString("aiContext");
        params.aiContextType = data.optString("aiContextType");
        params.prompt = data.optString("prompt");

        return params;
    }

    /**
     * Decodes a bundled logo and returns it as PNG bytes through ShareBitmapUtils. Platform 5 gets
     * the shares_logo_wx pair and every other platform gets the shares_logo pair. The gray raw
     * variant is chosen only when a RemoteControlComponent is registered and reports isSupported.
     */
    public static byte[] getShareLogoBytes(Context ctx, int choosedPlat) {

        //获取微信分享时候的小图标, 微信灰色logo
        if (choosedPlat == 5) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inScaled false decodes the bitmap at the resource's own pixel size instead of
            // scaling it for screen density.
            opts.inScaled = false;
            Bitmap image = MDMG.getComponent(RemoteControlComponent.class) != null && MDMG.getComponent(RemoteControlComponent.class).isSupported() ?
                    BitmapFactory.decodeResource(ctx.getResources(), R.raw.shares_logo_wx_gray, opts) :
                    BitmapFactory.decodeResource(ctx.getResources(), R.drawable.shares_logo_wx, opts);
            return ShareBitmapUtils.bitmapToPngBytes(image, true);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            Bitmap image = MDMG.getComponent(RemoteControlComponent.class) != null && MDMG.getComponent(RemoteControlComponent.class).isSupported() ?
                    BitmapFactory.decodeResource(ctx.getResources(), R.raw.shares_logo_gray, opts) :
                    BitmapFactory.decodeResource(ctx.getResources(), R.drawable.shares_logo, opts);
            return ShareBitmapUtils.bitmapToPngBytes(image, true);
        }
    }


    /** dispatchShare for callers that do not handle its failure: a failed share is only logged. */
    public static void share(Context ctx, int choosedPlat, ShareParams params) {
        try {
            dispatchShare(ctx, choosedPlat, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns performShare's result, or false when params is null or when a UI type 4 request has
     * a null title. The checks run in order: UI type 1, UI type 5, share type "link", UI type 4,
     * then everything else. So a request with UI type 1 or 5 takes an image path whatever its
     * share type, and a link request skips URL building and extension JSON.
     */
    public static boolean dispatchShare(Context ctx, int choosedPlat, ShareParams params) throws Exception {
        boolean result = false;

        if (params == null) {
            return result;
        }

        if (params.mShareUiType == 1) { //图片分享
            if (params.mLogoBytes == null) {
                // A caller-supplied logo is kept; the default logo is decoded only when no bytes
                // are set.
                params.mLogoBytes = getShareLogoBytes(ctx, choosedPlat);
            }

            result = ShareManager.INSTANCE.performShare(ctx, choosedPlat, params);
        } else if (5 == params.mShareUiType) { //只走图片分享
            // A fresh UI type 1 request receives only title, summary, image paths, share type and
            // report info. The URL, logo URL and news fields of the incoming params are not passed
            // on, and the logo bytes are always the default logo.
            ShareParams paramsImg = new ShareParams();
            paramsImg.mShareUiType = 1;
            paramsImg.mTitle = params.mTitle;
            paramsImg.mSummary = params.mSummary;
            paramsImg.mImgFilePaths = params.mImgFilePaths;
            paramsImg.mShareType = params.mShareType;
            if (paramsImg.mImgFilePaths != null) {
                paramsImg.mImgFilePaths[0] = params.mImgFilePaths[0];
            }
            paramsImg.mLogoBytes = getShareLogoBytes(ctx, choosedPlat);
            ShareManager sharManger = ShareManager.INSTANCE;
            paramsImg.mShareExtraReportInfo = params.mShareExtraReportInfo;

            result = sharManger.performShare(ctx, choosedPlat, paramsImg);
        } else if (TextUtils.equals("link", params.mShareType)) { //普通链接
            if (params.mLogoBytes == null) {
                params.mLogoBytes = getShareLogoBytes(ctx, choosedPlat);
            }

            result = ShareManager.INSTANCE.performShare(ctx, choosedPlat, params);
        } else if (4 == params.mShareUiType) { //小程序分享
            // A fresh request is filled from the listed fields. Params built by parseShareParams
            // always have a non-null title because optString never returns null.
            ShareParams paramsImgText = new ShareParams();
            if (params.mTitle != null) {
                paramsImgText.mShareUiType = 4;
                paramsImgText.mUrl = params.mUrl;
                paramsImgText.mTitle = params.mTitle;
                paramsImgText.mSummary = params.mSummary;
                paramsImgText.mNewsType = params.mNewsType;
                paramsImgText.mImgBase64Str = params.mImgBase64Str;

                paramsImgText.mSubjectId = params.mSubjectId;
                paramsImgText.mStockCode = params.mStockCode;
                paramsImgText.mStockName = params.mStockName;
                paramsImgText.mTopicId = params.mTopicId;
                paramsImgText.mTopicName = params.mTopicName;
                paramsImgText.mShareType = params.mShareType;

                paramsImgText.mMiniAppPath = params.mMiniAppPath;
                paramsImgText.mMiniAppUserName = params.mMiniAppUserName;

                // Runs after the news type, stock and topic fields are copied, since buildShareUrl
                // reads them to build the in-app link and rewrites mUrl in place.
                buildShareUrl(paramsImgText);

                if (params.mImgFilePaths != null) {
                    paramsImgText.mImgFilePaths = params.mImgFilePaths;
                } else {
                    //没有图片时使用默认的话题分享图
                    File file = createTopicShareImage();
                    // The default topic image is attached only when the file exists and the
                    // platform is not 7; image paths supplied by the caller are used for every
                    // platform.
                    if (file != null && file.exists() && choosedPlat != 7) {
                        paramsImgText.mImgFilePaths = new String[1];
                        paramsImgText.mImgFilePaths[0] = file.getAbsolutePath();
                    }
                }
                // On this route the logo bytes are always the default logo, even when the caller
                // set its own.
                paramsImgText.mLogoBytes = getShareLogoBytes(ctx, choosedPlat);

                try {
                    JSONObject extendObject = new JSONObject();
                    // The mini-program title and path are passed as JSON in mExtendParams; a null
                    // value leaves its key out, since JSONObject.put removes the mapping for null.
                    extendObject.put("title", params.mMiniAppTitle);
                    extendObject.put("path", params.mMiniAppPath);
                    paramsImgText.mExtendParams = extendObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ShareManager sharManger = ShareManager.INSTANCE;
                paramsImgText.mShareToChange = params.mShareToChange;
                paramsImgText.mShareExtraReportInfo = params.mShareExtraReportInfo;
                result = sharManger.performShare(ctx, choosedPlat, paramsImgText);
            }
        } else {
            // Self-media posts (news type 18) and requests without a summary get a summary built
            // from source and time. Example: source "A" and time "10:00" give "A\n10:00". With no
            // source the result starts with the newline, and with neither value the summary
            // becomes empty.
            if (TextUtils.equals("18", params.mNewsType) || TextUtils.isEmpty(params.mSummary)) {
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(params.mSource)) {
                    sb.append(params.mSource);
                }
                if (!TextUtils.isEmpty(params.mTime)) {
                    sb.append("\n");
                    sb.append(params.mTime);
                }
                params.mSummary = sb.toString();
            }

            // Appends the query suffix to params.mUrl itself, so the performShare call below sends
            // the extended URL.
            buildShareUrl(params);
            //默认小图标
            if (params.mLogoBytes == null && TextUtils.isEmpty(params.mLogoUrl)) {
                if (7 == choosedPlat) {//分享到股票圈
                    int drawableId = 0;
                    if ("1".equals(params.mNewsType)) {
                        drawableId = R.drawable.stockcircle_bulletin_icon;
                    } else if ("2".equals(params.mNewsType)) {
                        drawableId = R.drawable.stockcircle_report_icon;
                    } else {
                        drawableId = R.drawable.stockcircle_news_icon;
                    }
                    params.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(ctx, drawableId);
                } else {
                    params.mLogoBytes = getShareLogoBytes(ctx, choosedPlat);
                }
            }

            try {
                JSONObject extendObject = new JSONObject();
                // extendData is nested under extendType. Its newsType is the string "100" for news
                // type 21, the string "18" for 18, and the integer 0 otherwise. newsOrigin carries
                // the raw mNewsType, and a null value drops that key.
                extendObject.put("extendType", "NewsToStockCircle");
                JSONObject extendObject2 = new JSONObject();
                extendObject2.put("newsId", params.mNewsID);
                if (TextUtils.equals("21", params.mNewsType)) {//影响力
                    extendObject2.put("newsType", "100");
                } else if (TextUtils.equals("18", params.mNewsType)) {
                    extendObject2.put("newsType", "18");
                } else {
                    extendObject2.put("newsType", 0);
                }
                extendObject2.put("realNewsType", params.mRealNewsType);
                // stockCode and contentUrl are added only when non-null, so the receiver may get
                // neither key.
                if (params.mStockCode != null) {
                    extendObject2.put("stockCode", params.mStockCode);
                }
                if (params.mUrl != null) {
                    extendObject2.put("contentUrl", params.mUrl);
                }
                extendObject2.put("newsOrigin", params.mNewsType);

                extendObject.put("extendData", extendObject2);
                params.mExtendParams = extendObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            result = ShareManager.INSTANCE.performShare(ctx, choosedPlat, params);
        }

        return result;
    }

    /**
     * Extends mUrl once: a URL that is empty or already contains &wxurl= is left as is, which
     * stops a second call from appending again. The stock code is URL-encoded and appended. When
     * mNewsType is non-null, an in-app link chosen by news type is URL-encoded and appended as the
     * wxurl value. &pagetype=share is appended last.
     */
    private static void buildShareUrl(ShareParams params) {
        if (!TextUtils.isEmpty(params.mUrl) && !params.mUrl.contains("&wxurl=")) {
            StringBuilder buNews = new StringBuilder(params.mUrl);

            if (!TextUtils.isEmpty(params.mStockCode)) {
                buNews.append("&stockCode=");
                buNews.append(URLEncoder.encode(params.mStockCode));
            }

            if (params.mNewsType != null) {
                buNews.append("&wxurl=");

                StringBuilder sb = new StringBuilder("qqstock://");
                switch (params.mNewsType) {
                    // Example: news type "21" with news ID N produces the scheme followed by
                    // newsspecial/13//N//.
                    case "21":
                        sb.append("newsspecial/13//").append(params.mNewsID).append("/").append("/");
                        break;
                    case "18": {
                        // Example: for a URL ending in #/post?id=7, the part after the first '#'
                        // splits at '?' into /post and id=7, giving omNews/post/id=7. If there is
                        // no '#' or no '?' after it, only the bare scheme is encoded.
                        String[] rootArray = params.mUrl.split("#");
                        if (rootArray.length > 1) {
                            String[] paramArray = rootArray[1].split("\\?");
                            if (paramArray.length > 1) {
                                sb.append("omNews").append(paramArray[0]).append("/").append(paramArray[1]);
                            }
                        }
                        break;
                    }
                    case "22": { //来自专题详情
                        sb.append("topicCommentDetail/").append(params.mTopicId).append("/").append(params.mTopicName).append("/").append(params.mSubjectId);
                        break;
                    }
                    case "23": { //来自个股详情
                        sb.append("comment/").append(params.mSubjectId).append("/").append(params.mStockCode).append("/").append(params.mStockName);
                        break;
                    }
                    case "20":
                        // Example: news ID N gives newsV2/20//N///interface=old after the scheme.
                        sb.append("newsV2/20//").append(params.mNewsID).append("/").append("/").append("/").append("interface=old");
                        break;
                    default:
                        // Every other news type, such as "6", "8", "9", "10" and "13", uses the
                        // newsV2/13 form with the news ID.
                        sb.append("newsV2/13//").append(params.mNewsID).append("/").append("/").append("/");
                }

                buNews.append(URLEncoder.encode(sb.toString()));
            }
            buNews.append("&pagetype=share");
            params.mUrl = buNews.toString();
        }
    }

    //删除已存在的图片并生成新的话题分享图
    private static File createTopicShareImage() {
        // Deletes any earlier file at this path, then writes the topic drawable there as PNG. The
        // File is returned whenever the path is non-null, so dispatchShare also checks exists()
        // before attaching it.
        String mPicPath = TPPathUtil.getFullPath("topic_image.png", 8577921);
        TPFileSysUtil.deleteFile(mPicPath);

        Bitmap bm = TPBitmapFactory.decodeDrawable(SkinResourcesUtils.getDrawable(R.drawable.social_circle_huati_share), "topicToShare");
        TPImgUtil.saveBitmapToFile(bm, Bitmap.CompressFormat.PNG, 50, mPicPath);
        if (mPicPath != null) {
            return new File(mPicPath);
        }

        return null;
    }
}
