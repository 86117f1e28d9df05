/*
 * Serializable row model for news lists, holding many item kinds in one flat class: plain
 * articles, stock-linked news, ads, recommendations, big events, trade tips and live entries. The
 * nested Serializable classes carry the list-valued sub-items. getItemType exposes
 * mRecyclerViewItemType so a multi-type list can pick a row layout, and isHaveEnglishTranslate
 * reads mTranslate. Ad-related fields are transient, so they are not written by Java serialization
 * and come back false or null after deserialization.
 */
package com.tencent.portfolio.news2.data;

import com.tencent.portfolio.widget.MultiItemEntity;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.tads.main.ITadEmptyItem;
import com.tencent.tads.main.ITadOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CEachNews2ListItem implements Serializable, MultiItemEntity {
    /**
     * Integer share-type codes; the special (100) and link-out (6) codes reuse the same numbers as
     * the string article types below.
     */
    public static final int K_CIRCLE_SHARE_TYPE_COMMON_NEWS = 0;
    public static final int K_CIRCLE_SHARE_TYPE_ZUTU_NEWS = 1;
    public static final int K_CIRCLE_SHARE_TYPE_SPECAIL_NEWS = 100;
    public static final int K_CIRCLE_SHARE_TYPE_LINK_OUT_NEWS = 6;
    /**
     * String article-type values to compare with articletype, whose default "0" equals
     * K_ARTICLETYPE_COMMON_NEWS.
     */
    public static final String K_ARTICLETYPE_COMMON_NEWS = "0";
    public static final String K_ARTICLETYPE_FLASH_NEWS = "1";
    public static final String K_ARTICLETYPE_SPECAIL_NEWS = "100";
    public static final String K_ARTICLETYPE_LINK_OUT_NEWS = "6";
    public static final String K_ARTICLETYPE_LIVE_NEWS = "102";
    public static final String K_ARTICLETYPE_LIVE = "1050";
    public static final String K_FLAG_QUESTIONNAIRE_NEWS = "1010";
    public static final int K_ARTICLETYPE_DJI_NEWS = 1;
    /**
     * newsType codes 0 to 6; newsType defaults to K_TYPE_COMMON_NEWS, which is 4.
     */
    public static final int K_TYPE_GONGGAO = 0;
    public static final int K_TYPE_YANBAO = 1;
    public static final int K_TYPE_STOCK_NEWS = 2;
    public static final int K_TYPE_PUSH_NEWS = 3;
    public static final int K_TYPE_COMMON_NEWS = 4;
    public static final int K_TYPE_OM_NEWS = 5;
    public static final int K_TYPE_OM_ACCOUNT_NEWS = 6;
    /**
     * A fixed serialVersionUID keeps previously serialized items readable while the fields stay
     * compatible; changing it makes those stored instances fail to deserialize.
     */
    private static final long serialVersionUID = 3491097422299989226L;
    /**
     * Row layout type returned by getItemType; 0 unless set.
     */
    public int mRecyclerViewItemType;
    public String columnID;
    public String columnName;
    /**
     * Unlike most string fields, which default to "", newsID and voteId start as null, so callers
     * must null-check them.
     */
    public String newsID = null;
    public String source = "";
    public String newsTitle = "";
    public String newsChineseTitle = "";
    public String newsAbstract = "";
    public String newsDatetime = "";
    public String flag = "0";
    public String articletype = "0";
    public String contentUrl = "";
    /**
     * Both thumbnail lists stay null until filled, not empty.
     */
    public ArrayList<String> thumbnailUrls = null;
    public ArrayList<String> thumbnailUrls_qqnews = null;
    public String voteId = null;
    public int newsTimestamp = 0;
    public int newsType = K_TYPE_COMMON_NEWS;
    public String pushType = "";
    public String stockName = "";
    public StockCode stockCode = null;
    /**
     * Price and change percent are kept as display strings defaulting to "0.00", not as numbers.
     */
    public String mStockPrice = "0.00";
    public String mStockWavePercent = "0.00";
    // 停牌信息
    public boolean mIsSuspended = false;
    /**
     * isNewsItemAd is serialized with the item, while isAdvert below is transient and resets to
     * false after deserialization.
     */
    public boolean isNewsItemAd = false;
    public String newsItemAdType = "0";
    public boolean isOpenPdfFileCilck = false;
    public int mDJINews = 0;
    public int needKey = 0;
    public String mLocation;
    // 阅读量
    public int readNum = 0;

    public long commentNum;
    public String jgjc;
    /**
     * Only the value 2 makes isHaveEnglishTranslate return true.
     */
    public int mTranslate = 0;

    /**
     * The transient ad fields are skipped by Java serialization, so a deserialized item has
     * isAdvert false and adOrder and adEmptyItem null.
     */
    public transient boolean isAdvert = false;
    // 信息流广告及空单
    public transient ITadOrder adOrder;
    public transient ITadEmptyItem adEmptyItem;

    // 推荐流: 服务端类型 ("1"/"2") 及列表的展示样式
    public String recommendNewsType;
    public int mRecommendType;

    public String mYaoWenNewsType;
    public String bigEventNewsTitle;
    public String bigEventNewsContent;

    public String showTime;

    public String chargeType = "0";
    public String labelBlackColour;
    public String lableWhiteColour;

    public int importance;
    public String starttime;
    public String endtime;
    public String label;
    public String sourceIcon;
    public String appDetailLink;
    public String mAgencyRate = "";
    public boolean isEditorRecom = false;
    public String jingxuanNewsType = "1";
    // 日历
    public String calendarContent;

    // 缩略图
    public String thumbImg;
    // 多缩略图
    public List<String> newsThumbImage;

    public String typeStr;

    // 个股新闻
    public String summary;
    public String newsDetialType;
    public int specialType;
    public int predictTimeStamp;
    public boolean needFloded;
    public int nextFlodedNum;
    public String flodedTip;
    public int topStock;

    // 个股大事
    public String bigEventSymbol;
    public String bigEventObId;
    public String bigEventCategory;
    public String bigEventType;
    public String bigEventTypeName;
    public String bigEventDesc;
    public String bigEventCalendar;
    public String bigEventDate;
    public String bigEventTitle;
    public String bigEventNoticeId;
    public String bigEventDetail;
    public String bigEventResearchId;
    /**
     * A nested list of this same class, serialized recursively with the item.
     */
    public ArrayList<CEachNews2ListItem> bigEventMore;

    // 选股投研提示
    public ArrayList<tradeTipsItem> contentTradeTipsList;
    public ArrayList<stockInfoItem> stockInfoList;
    // 直播/盘口
    public ArrayList<contentLiveItem> contentLiveList;
    // 大事提醒
    public ArrayList<bigEventNewsItem> bigEventNewsList;

    /**
     * Each nested item class declares its own fixed serialVersionUID, so its stored form is
     * versioned separately from the outer item.
     */
    public static class tradeTipsItem implements Serializable {
        private static final long serialVersionUID = 3491097422299989230L;
        public String tradeTipsSource;
        public String tradeTipsSourceUrl;
        public String tips;
        public String tradeTipsTime;
        public String type;
    }

    /*关联的个股的信息*/
    public static class stockInfoItem implements Serializable {
        private static final long serialVersionUID = 3491097422299989229L;
        public StockCode recommendStockCode;
        public String recommendStockName;
        public String recommendIndustry;
    }

    public static class NewsYanJiuYuanItemData implements Serializable {
        private static final long serialVersionUID = -347260355474068996L;
        public String id;
        public String image;
        public String title;
        public int timestamp;
        public String user;
        public String time;
        public String userName;
        public String times;
        public int firstPagerCount;
    }

    public static class contentLiveItem implements Serializable {
        private static final long serialVersionUID = 3491097422299989227L;
        public String content;
        public String head_url;
        public String nick;
        public String date;
        public String verify;
        public String type;
        public String desc;
        public String zbid;


    }

    public static class bigEventNewsItem implements Serializable {
        private static final long serialVersionUID = 3491097422299989228L;
        public String bigEventNewsTitle;
        public String bigEventNewsTime;
        public String bigEventNewsContent;
        public String bigEventNewsKind;
        public String bigEventNewsSourceUrl;
        public String bigEventNewsNoticeId;
        public StockCode bigEventNewsStockCode;
        public String bigEventNewsStockName;
        public String bigEventNewsIndustry;
    }

    public boolean isHaveEnglishTranslate() {
        // True only for exactly 2; the default 0 and every other value give false.
        return (2 == mTranslate) ? true : false;
    }

    public int getItemType() {
        // Satisfies MultiItemEntity by returning the stored type unchanged.
        return mRecyclerViewItemType;
    }
}
