/*
 * Turns share requests from hybrid pages into ShareParams and hands them to the ShareManager
 * singleton. parseShareParams maps a share type string and its JSON fields to a ShareParams with a
 * UI type and a news type code. share then branches on those codes to copy or adjust the params,
 * filling in logo bytes, a URL rewritten by appendWxUrl and JSON extend data, before it calls
 * performShare. buildShareItem maps a channel key to the label and icon of a share panel entry.
 * decodeBase64Bitmap turns a base64 image string, optionally a data URI, into a Bitmap.
 */
package com.tencent.portfolio.hybrid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.ShareItemData;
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
     * Maps each known channel key to an internal name, an icon drawable and the same text for
     * title and subtitle. The switch has no default, so an unknown key returns an item with none
     * of these fields set.
     */
    public static ShareItemData buildShareItem(String shareType) {
        ShareItemData mShareItem = new ShareItemData();
        // The emptiness check also keeps a null key out of the string switch, where it would
        // throw.
        if (!TextUtils.isEmpty(shareType)) {
            switch (shareType) {
                case "wx":
                    mShareItem.name = "mShareToWinxin";
                    mShareItem.bgresId = R.drawable.grid_wx_ic;
                    mShareItem.title = "微信好友";
                    mShareItem.subTitleName = "微信好友";
                    break;
                case "pyq":
                    mShareItem.name = "mShareToPengYouQuan";
                    mShareItem.bgresId = R.drawable.grid_pyq_ic;
                    mShareItem.title = "朋友圈";
                    mShareItem.subTitleName = "朋友圈";
                    break;
                case "qq":
                    mShareItem.name = "mShareToShouQQ";
                    mShareItem.bgresId = R.drawable.grid_qq_ic;
                    mShareItem.title = "QQ好友";
                    mShareItem.subTitleName = "QQ好友";
                    break;
                case "qzone":
                    mShareItem.name = "mShareToQZone";
                    mShareItem.bgresId = R.drawable.grid_qzone_ic;
                    mShareItem.title = "QQ空间";
                    mShareItem.subTitleName = "QQ空间";
                    break;
                case "gpq":
                    mShareItem.name = "mShareToCIRCLE";
                    mShareItem.bgresId = R.drawable.grid_gpq_ic;
                    mShareItem.title = "股友圈";
                    mShareItem.subTitleName = "股友圈";
                    break;
                case "copyLink":
                    mShareItem.name = "mFunctionToCopyLink";
                    mShareItem.bgresId = R.drawable.biz_share_bar_copylink_bg;
                    mShareItem.title = "复制链接";
                    mShareItem.subTitleName = "复制链接";
                    break;
                case "copyContent":
                    mShareItem.name = "mFunctionToCopyContent";
                    mShareItem.bgresId = R.drawable.biz_share_bar_copylink_bg;
                    mShareItem.title = "复制内容";
                    mShareItem.subTitleName = "复制内容";
                    break;
                case "complaint":
                    mShareItem.name = "mFunctionToComplaint";
                    mShareItem.bgresId = R.drawable.biz_share_bar_complaint_bg;
                    mShareItem.title = "投诉";
                    mShareItem.subTitleName = "投诉";
                    break;
                case "delete":
                    mShareItem.name = "mFunctionToDelete";
                    mShareItem.bgresId = R.drawable.biz_share_bar_delete_bg;
                    mShareItem.title = "删除";
                    mShareItem.subTitleName = "删除";
                    break;
            }
        }
        return mShareItem;
    }

    /**
     * The order of the branches matters. UI type 5 is tested first. Next, any params whose share
     * type is "link" take the link branch, even if their UI type is 4. Everything else that is not
     * UI type 4 falls into the general news branch.
     */
    public static void share(final Context mContext, final int mShareTo, final ShareParams mShareParams) {
        if (mShareParams == null) {
            return;
        }

        ShareManager mShareManager = ShareManager.INSTANCE;
        // UI type 5, which parseShareParams sets for "newsFlash", is sent as a new params object
        // with UI type 1. Only the title, summary, image paths and share type are copied, so the
        // URL and time are not passed on.
        if (5 == mShareParams.mShareUiType) {
            /// 快讯分享
            ShareParams mNewsFlash = new ShareParams();
            mNewsFlash.mShareUiType = 1;
            mNewsFlash.mTitle = mShareParams.mTitle;
            mNewsFlash.mSummary = mShareParams.mSummary;
            mNewsFlash.mImgFilePaths = mShareParams.mImgFilePaths;
            mNewsFlash.mShareType = mShareParams.mShareType;
            if (mNewsFlash.mImgFilePaths != null) {
                mNewsFlash.mImgFilePaths[0] = mShareParams.mImgFilePaths[0];
            }
            // A newsflash always carries the default logo, not any logo the caller supplied.
            mNewsFlash.mLogoBytes = getDefaultLogoBytes(mContext);
            mShareManager.performShare(mContext, mShareTo, mNewsFlash);
        } else if (TextUtils.equals("link", mShareParams.mShareType)) {
            // A logo supplied by the caller is kept, and the default logo is used only when none
            // is set. The caller's params object is passed on directly.
            if (mShareParams.mLogoBytes == null) {
                mShareParams.mLogoBytes = getDefaultLogoBytes(mContext);
            }
            mShareManager.performShare(mContext, mShareTo, mShareParams);
        } else if (4 == mShareParams.mShareUiType) {
            /// 小程序分享
            ShareParams mMiniApp = new ShareParams();
            // A mini program share is sent only when the title is non-null; otherwise nothing at
            // all is shared. parseShareParams fills the title with optString, which yields an
            // empty string rather than null for a missing key.
            if (mShareParams.mTitle != null) {
                mMiniApp.mShareUiType = 4;
                mMiniApp.mUrl = mShareParams.mUrl;
                mMiniApp.mTitle = mShareParams.mTitle;
                mMiniApp.mSummary = mShareParams.mSummary;
                mMiniApp.mNewsType = mShareParams.mNewsType;
                mMiniApp.mImgBase64Str = mShareParams.mImgBase64Str;
                mMiniApp.mSubjectId = mShareParams.mSubjectId;
                mMiniApp.mStockCode = mShareParams.mStockCode;
                mMiniApp.mStockName = mShareParams.mStockName;
                mMiniApp.mTopicId = mShareParams.mTopicId;
                mMiniApp.mTopicName = mShareParams.mTopicName;
                mMiniApp.mShareType = mShareParams.mShareType;
                // This runs after the news type, stock code, subject and topic fields are copied,
                // because appendWxUrl reads them to build the deep link. Only the copy's URL is
                // rewritten, not the caller's.
                appendWxUrl(mMiniApp);
                if (mShareParams.mImgFilePaths != null) {
                    mMiniApp.mImgFilePaths = mShareParams.mImgFilePaths;
                } else {
                    // Without image paths from the caller, a topic image file is written and its
                    // path is used. Share target 7 gets no image path here.
                    File file = saveTopicImage();
                    if (file != null && file.exists() && mShareTo != 7) {
                        mMiniApp.mImgFilePaths = new String[1];
                        mMiniApp.mImgFilePaths[0] = file.getAbsolutePath();
                    }
                }
                // The default logo always replaces any logo on the caller's params, because
                // mLogoBytes is not copied.
                mMiniApp.mLogoBytes = getDefaultLogoBytes(mContext);
                try {
                    // The extend JSON carries mTitle and mMiniAppPath. For a commentDetail
                    // request, mTitle holds the h5Title, not mMiniAppTitle. A JSONException is
                    // only printed and leaves mExtendParams unset.
                    JSONObject json = new JSONObject();
                    json.put("title", mShareParams.mTitle);
                    json.put("path", mShareParams.mMiniAppPath);
                    mMiniApp.mExtendParams = json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mShareManager.performShare(mContext, mShareTo, mMiniApp);
            }
        } else {
            /// 新闻消息话题专题等分享
            if (TextUtils.equals("18", mShareParams.mNewsType) || TextUtils.isEmpty(mShareParams.mSummary)) {
                StringBuilder mContent = new StringBuilder();
                if (!TextUtils.isEmpty(mShareParams.mSource)) {
                    mContent.append(mShareParams.mSource);
                }

                // The newline is added only together with the time, so an empty source with time
                // "T" gives "\nT".
                if (!TextUtils.isEmpty(mShareParams.mTime)) {
                    mContent.append("\n");
                    mContent.append(mShareParams.mTime);
                }
                mShareParams.mSummary = mContent.toString();
            }

            // This rewrites the caller's mUrl in place, before it is copied into the extend JSON
            // below.
            appendWxUrl(mShareParams);

            // A logo is chosen only when neither logo bytes nor a logo URL are present. Target 7
            // gets a picture chosen by news type: "1", "2", or any other value. Every other target
            // gets the default logo.
            if (mShareParams.mLogoBytes == null && TextUtils.isEmpty(mShareParams.mLogoUrl)) {
                if (7 == mShareTo) {
                    int logoId;
                    if ("1".equals(mShareParams.mNewsType)) {
                        logoId = R.drawable.share_qzt_picture;
                    } else if ("2".equals(mShareParams.mNewsType)) {
                        logoId = R.drawable.share_ycgh_picture;
                    } else {
                        logoId = R.drawable.share_news_picture;
                    }
                    mShareParams.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(mContext, logoId);
                } else {
                    mShareParams.mLogoBytes = getDefaultLogoBytes(mContext);
                }
            }

            // Builds {"extendType":"NewsToStockCircle","extendData":{...}}, where extendData holds
            // newsId, a mapped newsType, the optional stockCode and contentUrl, and the raw news
            // type as newsOrigin. A JSONException is printed and leaves mExtendParams unchanged.
            try {
                JSONObject json = new JSONObject();
                json.put("extendType", "NewsToStockCircle");
                JSONObject extendData = new JSONObject();
                extendData.put("newsId", mShareParams.mNewsID);
                // News type "21" (subject) maps to "100" and "18" stays "18". Every other type
                // puts the number 0 rather than a string.
                if (TextUtils.equals("21", mShareParams.mNewsType)) {
                    extendData.put("newsType", "100"); // specials类型
                } else if (TextUtils.equals("18", mShareParams.mNewsType)) {
                    extendData.put("newsType", "18");
                } else {
                    extendData.put("newsType", 0);
                }
                if (mShareParams.mStockCode != null) {
                    extendData.put("stockCode", mShareParams.mStockCode);
                }
                if (mShareParams.mUrl != null) {
                    // The URL has already been rewritten by appendWxUrl, so contentUrl includes
                    // the added stockCode, wxurl and pagetype parameters.
                    extendData.put("contentUrl", mShareParams.mUrl);
                }
                extendData.put("newsOrigin", mShareParams.mNewsType);
                json.put("extendData", extendData);
                mShareParams.mExtendParams = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mShareManager.performShare(mContext, mShareTo, mShareParams);
        }
    }

    /**
     * Decodes the default logo drawable, draws it on a white background and encodes the result as
     * PNG bytes.
     */
    private static byte[] getDefaultLogoBytes(Context mContext) {
        return ShareBitmapUtils.bitmapToPngBytes(ShareBitmapUtils.drawOnColorBackground(
                Color.WHITE, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_logo)
        ), true);
    }

    /**
     * Each recognised share type sets a UI type (1, 2, 4 or 5), a news type code where share or
     * appendWxUrl needs one, and the fields it reads. Missing keys give empty strings from
     * optString and false from optBoolean. mParams must be non-null for every recognised type. An
     * unrecognised type returns params with only mShareType set.
     */
    public static ShareParams parseShareParams(String mShareType, JSONObject mParams) {
        ShareParams mShareParams = new ShareParams();
        if ("om".equals(mShareType)) {
            mShareParams.mShareUiType = 2;
            mShareParams.mTitle = mParams.optString("title");
            mShareParams.mSummary = mParams.optString("summary");
            mShareParams.mUrl = mParams.optString("url");
            mShareParams.mSource = mParams.optString("source");
            mShareParams.mTime = mParams.optString("time");
            // News type "18" makes share rebuild the summary from source and time, and makes
            // appendWxUrl build an omNews deep link from the URL fragment.
            mShareParams.mNewsType = "18";
            mShareParams.mIsGpqNeedEdit = mParams.optBoolean("isGpqNeedEdit");
        } else if ("news".equals(mShareType)) {
            mShareParams.mShareUiType = 2;
            mShareParams.mTitle = mParams.optString("title");
            mShareParams.mSummary = mParams.optString("summary");
            mShareParams.mUrl = mParams.optString("url");
            mShareParams.mSource = mParams.optString("source");
            mShareParams.mTime = mParams.optString("time");
            mShareParams.mNewsID = mParams.optString("newsId");
            mShareParams.mStockCode = mParams.optString("stockCode");
            // The page's type code is mapped to a news type: "0"→"8", "1"→"9", "2"→"10", "5"→"20",
            // and "3", "4" or any other value →"13". For example, type "5" becomes "20", which
            // appendWxUrl turns into a newsV2/20 link ending in interface=old.
            String mNewsType = mParams.optString("type");
            if ("0".equals(mNewsType)) {
                mShareParams.mNewsType = "8";
            } else if ("1".equals(mNewsType)) {
                mShareParams.mNewsType = "9";
            } else if ("2".equals(mNewsType)) {
                mShareParams.mNewsType = "10";
            } else if ("3".equals(mNewsType)) {
                mShareParams.mNewsType = "13";
            } else if ("4".equals(mNewsType)) {
                mShareParams.mNewsType = "13";
            } else if ("5".equals(mNewsType)) {
                mShareParams.mNewsType = "20";
            } else {
                mShareParams.mNewsType = "13";
            }
            mShareParams.mIsGpqNeedEdit = mParams.optBoolean("isGpqNeedEdit");
        } else if ("omAccount".equals(mShareType)) {
            mShareParams.mShareUiType = 2;
            mShareParams.mTitle = mParams.optString("title");
            mShareParams.mSummary = mParams.optString("summary");
            mShareParams.mUrl = mParams.optString("url");
            // News type "6" has no case of its own in appendWxUrl, so it gets the general
            // newsV2/13 deep link.
            mShareParams.mNewsType = "6";
        } else if ("image".equals(mShareType)) {
            // UI type 1 keeps the image as the raw base64 string in mImgBase64Str, together with
            // the preview flag.
            mShareParams.mShareUiType = 1;
            mShareParams.mTitle = mParams.optString("title");
            mShareParams.mSummary = mParams.optString("summary");
            mShareParams.mUrl = mParams.optString("url");
            mShareParams.mImgBase64Str = mParams.optString("image");
            mShareParams.mIsImagePreview = mParams.optBoolean("isImageNeedPreview");
            mShareParams.mIsGpqNeedEdit = mParams.optBoolean("isGpqNeedEdit");
        } else if ("subject".equals(mShareType)) {
            mShareParams.mShareUiType = 2;
            mShareParams.mTitle = mParams.optString("title");
            mShareParams.mSummary = mParams.optString("summary");
            mShareParams.mUrl = mParams.optString("url");
            mShareParams.mSource = mParams.optString("source");
            mShareParams.mTime = mParams.optString("time");
            mShareParams.mNewsID = mParams.optString("newsId");
            // News type "21" becomes newsType "100" in the extend JSON and a newsspecial deep link
            // in appendWxUrl.
            mShareParams.mNewsType = "21";
            mShareParams.mIsGpqNeedEdit = mParams.optBoolean("isGpqNeedEdit");
        } else if ("miniProgram".equals(mShareType)) {
            // UI type 4 routes these params through share's mini program branch, which puts
            // mMiniAppPath into the extend JSON.
            mShareParams.mShareUiType = 4;
            mShareParams.mImgBase64Str = mParams.optString("image");
            mShareParams.mUrl = mParams.optString("url");
            mShareParams.mMiniAppPath = mParams.optString("path");
            mShareParams.mTitle = mParams.optString("title");
            mShareParams.mIsGpqNeedEdit = mParams.optBoolean("isGpqNeedEdit");
        } else if ("newsFlash".equals(mShareType)) {
            /// 快讯
            mShareParams.mShareUiType = 5;
            // For newsflash, the summary comes from the "content" key rather than "summary".
            mShareParams.mSummary = mParams.optString("content");
            mShareParams.mUrl = mParams.optString("url");
            mShareParams.mTime = mParams.optString("time");
            mShareParams.mTitle = mParams.optString("title");
            mShareParams.mIsGpqNeedEdit = mParams.optBoolean("isGpqNeedEdit");
        } else if ("link".equals(mShareType)) {
            mShareParams.mShareUiType = 2;
            mShareParams.mTitle = mParams.optString("title");
            mShareParams.mSummary = mParams.optString("summary");
            mShareParams.mUrl = mParams.optString("url");
            // The icon URL is stored as mLogoUrl. The link branch of share still fills default
            // logo bytes when mLogoBytes is null.
            mShareParams.mLogoUrl = mParams.optString("iconUrl");
            mShareParams.mIsGpqNeedEdit = mParams.optBoolean("isGpqNeedEdit");
        } else if ("commentDetail".equals(mShareType)) {
            /// 评论详情
            String mPathTitle = mParams.optString("miniProgramTitle");
            String mPagePath = mParams.optString("miniProgramPath");
            // If either the mini program title or the path is empty, this falls back to a plain UI
            // type 2 share. Only when both are present does it become a UI type 4 mini program
            // share.
            if (TextUtils.isEmpty(mPathTitle) || TextUtils.isEmpty(mPagePath)) {
                mShareParams.mShareUiType = 2;
            } else {
                mShareParams.mShareUiType = 4;
                mShareParams.mMiniAppPath = mPagePath;
                mShareParams.mMiniAppTitle = mPathTitle;
            }
            mShareParams.mTitle = mParams.optString("h5Title");
            mShareParams.mSummary = mParams.optString("content");
            mShareParams.mUrl = mParams.optString("h5Url");
            mShareParams.mTime = mParams.optString("createDate");
            mShareParams.mLogoUrl = mParams.optString("iconUrl");
            mShareParams.mTopicId = mParams.optString("topicId");
            mShareParams.mTopicName = mParams.optString("topicName");
            mShareParams.mSubjectId = mParams.optString("subjectId");
            mShareParams.mStockName = mParams.optString("stockName");
            mShareParams.mStockCode = mParams.optString("stockCode");
            mShareParams.mUserHeadImg = mParams.optString("userHeadImg");
            mShareParams.mUserNickName = mParams.optString("userNickName");

            String mNewsFrom = mParams.optString("source");
            // A "stock" source selects news type "23" (the comment/ deep link) and a "topic"
            // source selects "22" (the topicCommentDetail/ deep link). Any other source leaves
            // mNewsType as constructed.
            if ("stock".equals(mNewsFrom)) {
                mShareParams.mNewsType = "23";
            } else if ("topic".equals(mNewsFrom)) {
                mShareParams.mNewsType = "22";
            }
            mShareParams.mIsGpqNeedEdit = mParams.optBoolean("isGpqNeedEdit");
        }
        // Every call records the share type, including unrecognised ones; share tests it for
        // "link".
        mShareParams.mShareType = mShareType;
        return mShareParams;
    }

    private static void appendWxUrl(ShareParams mShareParams) {
        if (!TextUtils.isEmpty(mShareParams.mUrl) && !mShareParams.mUrl.contains("&wxurl=")) {
            StringBuilder mBuilder = new StringBuilder(mShareParams.mUrl);
            if (!TextUtils.isEmpty(mShareParams.mStockCode)) {
                mBuilder.append("&stockCode=")
                        .append(URLEncoder.encode(mShareParams.mStockCode));
            }
            mBuilder.append("&wxurl=");
            StringBuilder qqStockUrl = new StringBuilder();
            qqStockUrl.append("qqstock://");
            if (mShareParams.mNewsType != null) {
                switch (mShareParams.mNewsType) {
                    case "18":
                        String[] mMatcher = mShareParams.mUrl.split("#");
                        if (mMatcher.length > 1) {
                            String[] mSubMatcher = mMatcher[1].split("\\?");
                            if (mSubMatcher.length > 1) {
                                qqStockUrl.append("omNews").append(mSubMatcher[0])
                                        .append("/")
                                        .append(mSubMatcher[1]);
                            }
                        }
                        break;
                    case "20":
                        qqStockUrl.append("newsV2/20//").append(mShareParams.mNewsID).append("/")
                                .append("/").append("/").append("interface=old");
                        break;
                    case "21":
                        /// 专题
                        qqStockUrl.append("newsspecial/13//").append(mShareParams.mNewsID).append("/")
                                .append("/");
                        break;
                    // Gives "topicCommentDetail/<topicId>/<topicName>/<subjectId>". The parts are
                    // not encoded one by one; the whole link is encoded once below.
                    case "22":
                        //// 话题圈评论详情页
                        qqStockUrl.append("topicCommentDetail/")
                                .append(mShareParams.mTopicId).append("/").append(mShareParams.mTopicName)
                                .append("/").append(mShareParams.mSubjectId);
                        break;
                    // Gives "comment/<subjectId>/<stockCode>/<stockName>", taking the fields that
                    // parseShareParams reads for commentDetail.
                    case "23":
                        //// 个股评论详情页
                        qqStockUrl.append("comment/").append(mShareParams.mSubjectId).append("/")
                                .append(mShareParams.mStockCode).append("/").append(mShareParams.mStockName);
                        break;
                    default:
                        /// 一般新闻
                        qqStockUrl.append("newsV2/13//").append(mShareParams.mNewsID).append("/")
                                .append("/").append("/");
                        break;
                }
            }
            // The whole link is encoded once, so its ':' and '/' become %3A and %2F. This keeps it
            // inside the single wxurl value, e.g. "qqstock%3A%2F%2FnewsV2...".
            mBuilder.append(URLEncoder.encode(qqStockUrl.toString()));
            mBuilder.append("&pagetype=share");
            mShareParams.mUrl = mBuilder.toString();
        }

    }

    /**
     * 将话题分享图保存为File
     */
    private static File saveTopicImage() {
        // Deletes any earlier file at the fixed path, then decodes the skin's navbar drawable and
        // saves it there as PNG. share still checks exists() on the returned File before it uses
        // the path.
        String mImagePath = TPPathUtil.getFullPath("topic_image.png", 8577921);
        TPFileSysUtil.deleteFile(mImagePath);
        Bitmap mFlagBitmap = TPBitmapFactory.decodeDrawable(
                SkinResourcesUtils.getDrawable(R.drawable.navbar_rank_n), "topicToShare");
        TPImgUtil.saveBitmapToFile(mFlagBitmap, Bitmap.CompressFormat.PNG, 50, mImagePath);
        // A null path gives null instead of a File.
        return mImagePath != null ? new File(mImagePath)
                : null;
    }

    /**
     * Returns null for null or empty input. Base64.decode throws IllegalArgumentException on
     * malformed text, and decodeByteArray returns null when the bytes are not an image.
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        if (base64.contains("base64,")) {
            // data:image/jpeg;base64,
            String[] bitmaps = base64.split("base64,");
            // Keeps the text after the marker, so "data:image/jpeg;base64,<data>" leaves "<data>".
            base64 = bitmaps[1];
        }
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

}
