/*
 * Holds all the inputs of one share action as public fields that callers fill directly, and
 * flattens them to and from an Android Parcel so the object can go wherever Android requires a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. The two arrays carry a count prefix and the two booleans travel as ints, so a new field
 * must be added at the same position in both methods. addExtraReportInfo keeps
 * mShareExtraReportInfo as JSON text and merges in one key per call.
 */
package com.tencent.portfolio.share.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享中的参数集合
 */
public class ShareParams implements Parcelable {

    /**
     * 分享文本信息info类型
     */
    public static final int SHARE_TEXT_INFO = 0;
    /**
     * 分享图片信息info类型
     */
    public static final int SHARE_IMAGE_INFO = 1;
    /**
     * 分享url info
     */
    public static final int SHARE_URL_INFO = 2;
    /**
     * 分享邀请info
     */
    public static final int SHARE_INVITE_INFO = 3;
    /**
     * 分享微信小程序
     */
    public static final int SHARE_MINI_APP = 4;
    /**
     * 分享快讯
     */
    public static final int SHARE_NEWS_FLASH = 5;
    /**
     * 分享文件
     */
    public static final int SHARE_FILE = 6;
    /**
     * 朋友圈
     */
    public static final String SHARE_TO_PYQ = "PYQ";

    /**
     * 普通新闻
     */
    public static final String SHARE_NEWS_TYPE_COMMON_NEWS = "13";
    /**
     * 个股新闻
     */
    public static final String SHARE_NEWS_TYPE_STOCK_NEWS = "8";
    /**
     * OM新闻
     */
    public static final String SHARE_NEWS_TYPE_OM_NEWS = "18";
    /**
     * OM账号
     */
    public static final String SHARE_NEWS_TYPE_OM_NEWS_ACCOUNT = "6";
    /**
     * 公告信息
     */
    public static final String SHARE_NEWS_TYPE_STOCK_NOTICE = "9";
    /**
     * 个股研报
     */
    public static final String SHARE_NEWS_TYPE_STOCK_RESEARCH = "10";
    /**
     * 接口类型的新闻信息
     */
    public static final String SHARE_NEWS_TYPE_INTERFACE_OLD_NEWS = "20";
    /**
     * 专题分享类型
     */
    public static final String SHARE_NEWS_TYPE_NEWS_SUBJECT = "21";
    /**
     * 话题评论分享
     */
    public static final String SHARE_TYPE_TOPIC_COMMENT = "22";
    /**
     * 个股点评分享
     */
    public static final String SHARE_TYPE_STOCK_COMMENT = "23";

    /**
     * 分享类型
     */
    public static final String SHARE_TYPE_LINK = "link";
    /**
     * 分享url标题
     */
    public String mTitle;
    /**
     * 分享文本信息
     */
    public String mSummary;
    /**
     * 分享的新闻id（专指URL分享）
     */
    public String mNewsID;
    /**
     * 分享的新闻类型（专指URL分享）
     */
    public String mNewsType;
    /**
     * 分享链接（专指URL分享）
     */
    public String mUrl;
    /**
     * 分享新闻来源（专指URL分享）
     */
    public String mSource;
    /**
     * 新闻时间（专指URL分享）
     */
    public String mTime;
    /**
     * 分享评论（专指URL分享）
     */
    public String mComment;
    /**
     * 分享icon图标的url
     */
    public String mLogoUrl;
    /**
     * 分享icon图标二进制数据
     */
    public byte[] mLogoBytes;
    /**
     * 分享的图片地址（专指图片分享）
     */
    public String[] mImgFilePaths;
    /**
     * 分享的图片base64字符串
     */
    public String mImgBase64Str;
    /**
     * 扩展参数
     */
    public String mExtendParams;
    /**
     * 股票代码
     */
    public String mStockCode;
    /**
     * 股票名称
     */
    public String mStockName;
    /**
     * 是否是图片预览的分享
     */
    public boolean mIsImagePreview;
    /**
     * 是否是需要编辑的GPQ分享图片
     */
    public boolean mIsGpqNeedEdit;
    /**
     * 分享界面类型
     */
    public int mShareUiType = 2;
    /**
     * 微信小程序 原始id
     */
    public String mMiniAppUserName;
    /**
     * 微信小程序分享类型
     */
    public String mMiniAppType;
    /**
     * 分享小程序的路径
     */
    public String mMiniAppPath;
    /**
     * 微信小程序 title
     */
    public String mMiniAppTitle;
    /**
     * 分享类型
     */
    public String mShareType;
    /**
     * 话题id
     */
    public String mTopicId;
    /**
     * 话题名字
     */
    public String mTopicName;
    /**
     * 专题id
     */
    public String mSubjectId;

    /**
     * 用户base64 头像
     */
    public String mUserHeadImg;

    /**
     * 用户昵称
     */
    public String mUserNickName;

    /**
     * 分享的目标，例如朋友圈为：PYQ
     */
    public String mShareToChange;

    /**
     * 分享额外上报信息 (a JSON object as text)
     */
    public String mShareExtraReportInfo;

    /**
     * 资讯的原始类型
     */
    public String mRealNewsType;

    /**
     * 只上报事件时的默认分享类型
     */
    public String mDefaultShareType;

    /**
     * 大模型上下文、上下文类型和提问词 (元宝分享)
     */
    public String aiContext;
    public String aiContextType;
    public String prompt;

    /**
     * 股友分享的落地页链接（StockBuddyShareAgent 经路由打开它）
     */
    public String sbsUrl;

    /**
     * No-arg constructor leaves every field at its declared default: null strings and arrays,
     * false flags and mShareUiType 2. It is for callers that set the fields themselves.
     */
    public ShareParams() {

    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. Each read consumes the next
     * value, so this sequence must match the write sequence one for one, or every later field
     * receives a neighbour's value.
     */
    public ShareParams(Parcel in) {
        mTitle = in.readString();
        mSummary = in.readString();
        mNewsID = in.readString();
        mNewsType = in.readString();
        mUrl = in.readString();
        mSource = in.readString();
        mTime = in.readString();
        mComment = in.readString();
        mLogoUrl = in.readString();

        // The count decides whether a byte array follows. writeToParcel sends a lone 0 for a null
        // logo, and otherwise the length and then the bytes, so createByteArray runs only after a
        // positive count.
        int imageDataLength = in.readInt();
        if (imageDataLength > 0) {
            mLogoBytes = in.createByteArray();
        } else {
            mLogoBytes = null;
        }

        // Same count-prefix scheme for the image paths: a null array arrives as a single 0, and
        // two paths arrive as 2 followed by the string array.
        int lengthPaths = in.readInt();
        if (lengthPaths > 0) {
            mImgFilePaths = in.createStringArray();
        } else {
            mImgFilePaths = null;
        }

        mImgBase64Str = in.readString();
        // Booleans travel as ints and only 1 maps to true, so a written 1 reads back as true and a
        // written 0 as false.
        mIsImagePreview = in.readInt() == 1;
        mIsGpqNeedEdit = in.readInt() == 1;
        // The sender's value replaces the field default of 2, whatever that value was.
        mShareUiType = in.readInt();
        mExtendParams = in.readString();
        mStockCode = in.readString();
        // mStockName, mMiniAppUserName and mMiniAppType follow the stock code, as in writeToParcel.
        mStockName = in.readString();
        mMiniAppUserName = in.readString();
        mMiniAppType = in.readString();
        mMiniAppPath = in.readString();
        mMiniAppTitle = in.readString();
        mShareType = in.readString();
        mTopicId = in.readString();
        mTopicName = in.readString();
        mSubjectId = in.readString();
        mUserHeadImg = in.readString();
        mUserNickName = in.readString();
        mShareToChange = in.readString();
        mShareExtraReportInfo = in.readString();
        mRealNewsType = in.readString();
        mDefaultShareType = in.readString();
        // The AI-context fields and sbsUrl are the final entries. A field appended here must also
        // be appended at the end of writeToParcel.
        aiContext = in.readString();
        aiContextType = in.readString();
        prompt = in.readString();
        sbsUrl = in.readString();
    }

    /**
     * Adds one key to the extra report info, keeping the keys already there.
     */
    public void addExtraReportInfo(String key, String value) {
        // Parses the current text first, so a key already present is replaced rather than
        // duplicated. For example, {"a":"1"} plus ("b","2") becomes {"a":"1","b":"2"}, and then
        // adding ("a","3") sets a to 3.
        try {
            // Null or empty text starts a fresh object. Text that is not a JSON object throws
            // here, which leaves mShareExtraReportInfo unchanged and the key not added.
            JSONObject info = TextUtils.isEmpty(mShareExtraReportInfo) ? new JSONObject() : new JSONObject(mShareExtraReportInfo);
            // With org.json, a null value removes the key instead of storing it.
            info.put(key, value);
            mShareExtraReportInfo = info.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Android looks up this static CREATOR to rebuild ShareParams from a Parcel; it hands each
     * parcel to the Parcel constructor.
     */
    public static final Creator<ShareParams> CREATOR = new Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel in) {
            return new ShareParams(in);
        }

        @Override
        public ShareParams[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ShareParams[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Writes every field in the fixed order that the Parcel constructor mirrors; flags is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mSummary);
        dest.writeString(mNewsID);
        dest.writeString(mNewsType);
        dest.writeString(mUrl);
        dest.writeString(mSource);
        dest.writeString(mTime);
        dest.writeString(mComment);
        dest.writeString(mLogoUrl);

        // A null array is encoded as count 0 with no payload so the reader skips createByteArray.
        // A non-null array is preceded by its length.
        if (mLogoBytes == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(mLogoBytes.length);
            dest.writeByteArray(mLogoBytes);
        }

        if (mImgFilePaths == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(mImgFilePaths.length);
            dest.writeStringArray(mImgFilePaths);
        }
        dest.writeString(mImgBase64Str);
        // Booleans are written as 1 or 0 because the reader compares against 1.
        dest.writeInt(mIsImagePreview ? 1 : 0);
        dest.writeInt(mIsGpqNeedEdit ? 1 : 0);

        dest.writeInt(mShareUiType);
        dest.writeString(mExtendParams);
        dest.writeString(mStockCode);
        dest.writeString(mStockName);
        dest.writeString(mMiniAppUserName);
        dest.writeString(mMiniAppType);
        dest.writeString(mMiniAppPath);
        dest.writeString(mMiniAppTitle);

        dest.writeString(mShareType);
        dest.writeString(mTopicId);
        dest.writeString(mTopicName);
        dest.writeString(mSubjectId);

        dest.writeString(mUserHeadImg);
        dest.writeString(mUserNickName);
        dest.writeString(mShareToChange);
        dest.writeString(mShareExtraReportInfo);
        dest.writeString(mRealNewsType);
        dest.writeString(mDefaultShareType);
        // These are the last writes and pair with the final reads in the Parcel constructor.
        dest.writeString(aiContext);
        dest.writeString(aiContextType);
        dest.writeString(prompt);
        dest.writeString(sbsUrl);
    }
}
