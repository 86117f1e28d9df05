/*
 * Holds one ad order's fields on top of the inherited TadPojo ones: creative URLs, titles, display
 * sizes and flags, timing values, advertiser data, share info and reporting lists. Most fields are
 * public and set directly, while the getters implement ITadOrder for callers that see only that
 * interface. writeToParcel and the Parcel constructor move most non-transient fields in one fixed
 * order after the base class's part. clone gives the copy its own lists and share info, so they
 * can be changed without touching the original. describe and toString produce log strings.
 */
package com.tencent.tads.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.adcore.data.AdShareInfo;
import com.tencent.tads.main.ITadOrder;
import com.tencent.tads.report.VideoReportItem;

import java.util.ArrayList;
import java.util.List;

public class TadOrder extends TadPojo implements Cloneable, ITadOrder {

    /**
     * Fixed serialization id; changing it makes previously serialized orders fail to deserialize.
     */
    private static final long serialVersionUID = -1178440929417172058L;


    /**
     * Transient fields are skipped by Java serialization and not written by writeToParcel here, so
     * a restored copy holds their defaults. clone leaves effectTimeArrayList shared with the
     * original.
     */
    public transient List<String> effectTimeArrayList;
    public transient int realPlayType;
    public transient boolean isFirstPlaySplash;
    public transient String requestId;

    /**
     * Non-transient defaults: pvLimit and pvFcs start at -1 and shareInfo at null until set.
     */
    public boolean useSafeInterface = false;
    public int pvLimit = -1;
    public int pvFcs = -1;
    public AdShareInfo shareInfo = null;

    private transient int firstPlayIndex = -1;

    private transient boolean isFirstPlayAllowed = true;
    // ------------------------------------------------------------------------
    public static final Creator<TadPojo> CREATOR = new OrderCreator();
    public String soid;
    public String monitorUrl;
    public String beginDate;       // 投放起始日期
    public String endDate;         // 投放终止日期
    public String resourceUrl0;
    public String sharpPUrl;
    public String resourceUrl1;
    public String url;
    public String title;
    public String navTitle;        // 导航标题
    /**
     * longTitle and enableClose are not written by writeToParcel, so after a Parcel round trip
     * they are null and false.
     */
    public String longTitle;
    public boolean enableClose;    // 信息流广告可关闭（unlike_btn）
    public String guideTitle;
    public String abstractStr;
    public String shareTitle;
    public String text;
    public String icon;
    public String thumbnails;
    public String playVid;
    public String dspName;
    public String videoVid;
    public String pingData;
    public String clickData;
    public int subType;
    public int fodderWidth;        //  物料素材宽
    public int fodderHeight;       //  物料素材高
    public int openSchemeType;
    public int timelife;
    public int h5TimeLife;
    public int fullScreenClick;
    public int volume;
    public int openUrlType;
    public int videoTimeLife;
    public int splashMargin;
    public long createTime;        //  生成订单的时间戳
    public String advertiserName;
    public String advertiserLogo;
    // ------------------------------------------------------------------------
    public boolean hideSplashLogo;
    /**
     * Deep-copied by clone but not written by writeToParcel, so it comes back null from a Parcel.
     */
    public ArrayList<VideoReportItem> specReportList;
    public int priceMode;
    public ArrayList<String> mmaExpApiList;  //  mma上报的曝光列表
    public ArrayList<String> mmaExpSdkList;  //  mma上报的曝光列表
    public ArrayList<String> mmaClkApiList;  //  mma上报的点击列表
    public ArrayList<String> mmaClkSdkList;
    public int openAppStatus;
    public boolean offlineStopFlag;
    // ------------------------------------------------------------------------
    public String adIcon;
    public int logoHeight;
    // 横版、竖版图
    public String canvasHorizontalUrl;
    public String canvasVerticalUrl;
    // ------------------------------------------------------------------------
    public boolean hideSplashSkip = false;
    public boolean hideComplaint = false;
    public String appParams;

    /**
     * Stamps createTime with the current wall-clock milliseconds. The Parcel constructor
     * overwrites it with the sent value, so a parceled order keeps its first creation time.
     */
    public TadOrder() {
        this.createTime = System.currentTimeMillis();
    }

    protected TadOrder(Parcel in) {
        // super(in) must run first because the base class's data comes first in the parcel. The
        // reads below mirror writeToParcel field for field.
        super(in);

        this.soid = in.readString();
        // Booleans are read as one byte, where any nonzero value means true.
        this.useSafeInterface = in.readByte() != 0;

        this.monitorUrl = in.readString();
        this.beginDate = in.readString();
        this.endDate = in.readString();
        this.resourceUrl0 = in.readString();
        this.sharpPUrl = in.readString();
        this.resourceUrl1 = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.navTitle = in.readString();
        this.guideTitle = in.readString();
        this.abstractStr = in.readString();
        this.shareTitle = in.readString();
        this.text = in.readString();
        this.icon = in.readString();
        this.thumbnails = in.readString();
        this.playVid = in.readString();
        this.dspName = in.readString();
        this.videoVid = in.readString();
        this.pingData = in.readString();
        this.clickData = in.readString();
        this.subType = in.readInt();
        this.fodderWidth = in.readInt();
        this.fodderHeight = in.readInt();
        this.openSchemeType = in.readInt();
        this.timelife = in.readInt();
        this.h5TimeLife = in.readInt();
        this.fullScreenClick = in.readInt();
        this.volume = in.readInt();
        this.openUrlType = in.readInt();
        this.videoTimeLife = in.readInt();
        this.splashMargin = in.readInt();
        this.pvLimit = in.readInt();
        this.pvFcs = in.readInt();
        // createTime comes from the sender, not from the clock.
        this.createTime = in.readLong();
        this.advertiserName = in.readString();
        this.advertiserLogo = in.readString();

        this.hideSplashLogo = in.readByte() != 0;
        this.priceMode = in.readInt();

        // A list written as null by writeStringList reads back as null here.
        this.mmaExpApiList = in.createStringArrayList();
        this.mmaExpSdkList = in.createStringArrayList();
        this.mmaClkApiList = in.createStringArrayList();
        this.mmaClkSdkList = in.createStringArrayList();
        this.openAppStatus = in.readInt();
        this.offlineStopFlag = in.readByte() != 0;

        this.adIcon = in.readString();
        this.logoHeight = in.readInt();

        this.canvasHorizontalUrl = in.readString();
        this.canvasVerticalUrl = in.readString();

        this.hideSplashSkip = in.readByte() != 0;
        this.hideComplaint = in.readByte() != 0;

        // AdShareInfo's own class loader is passed so the nested Parcelable can be built; a null
        // shareInfo reads back as null.
        this.shareInfo = in.readParcelable(AdShareInfo.class.getClassLoader());

        // appParams is last on both sides, so a new field belongs after it in both methods to keep
        // them matched.
        this.appParams = in.readString();
    }

    @Override
    public TadOrder clone() {
        TadOrder newOrder = null;
        try {
            // Each list and shareInfo below is rebuilt as a new object, so adding to or removing
            // from the clone's collections leaves this order unchanged.
            newOrder = (TadOrder) super.clone();
            if (newOrder.shareInfo == null) {
                newOrder.shareInfo = null;
            } else {
                // A fresh AdShareInfo is built from the logo, title, subtitle and url getters.
                newOrder.shareInfo = new AdShareInfo(this.shareInfo.getLogo(), this.shareInfo.getTitle(),
                        this.shareInfo.getSubtitle(), this.shareInfo.getUrl());
            }

            if (newOrder.mmaExpApiList == null) {
                newOrder.mmaExpApiList = null;
            } else {
                // A new list with the same strings, so the two orders no longer share list
                // storage.
                newOrder.mmaExpApiList = new ArrayList<String>();
                newOrder.mmaExpApiList.addAll(this.mmaExpApiList);
            }

            if (newOrder.mmaExpSdkList == null) {
                newOrder.mmaExpSdkList = null;
            } else {
                newOrder.mmaExpSdkList = new ArrayList<String>();
                newOrder.mmaExpSdkList.addAll(this.mmaExpSdkList);
            }

            if (newOrder.mmaClkApiList == null) {
                newOrder.mmaClkApiList = null;
            } else {
                newOrder.mmaClkApiList = new ArrayList<String>();
                newOrder.mmaClkApiList.addAll(this.mmaClkApiList);
            }

            if (newOrder.mmaClkSdkList == null) {
                newOrder.mmaClkSdkList = null;
            } else {
                newOrder.mmaClkSdkList = new ArrayList<String>();
                newOrder.mmaClkSdkList.addAll(this.mmaClkSdkList);
            }

            if (newOrder.specReportList == null) {
                newOrder.specReportList = null;
            } else {
                // Null items are dropped, so [a, null, b] clones to two new items. Each copy takes
                // reportMoment, type and url from its source.
                newOrder.specReportList = new ArrayList<VideoReportItem>();
                for (VideoReportItem item : this.specReportList) {
                    if (item == null) {
                        continue;
                    }

                    VideoReportItem o = new VideoReportItem();

                    o.reportMoment = item.reportMoment;
                    o.type = item.type;
                    o.url = item.url;

                    newOrder.specReportList.add(o);
                }
            }
        } catch (final CloneNotSupportedException ex) {
            // If cloning is refused, a blank order with defaults and a new createTime is returned,
            // so callers never get null.
            newOrder = new TadOrder();
        }

        return newOrder;
    }

    @Override
    public String getOid() {
        // oid and cid are inherited fields.
        return oid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getLongTitle() {
        return longTitle;
    }

    @Override
    public String getAbstractStr() {
        return abstractStr;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public String getResourceUrl0() {
        return resourceUrl0;
    }

    @Override
    public int getFodderWidth() {
        return fodderWidth;
    }

    @Override
    public int getFodderHeight() {
        return fodderHeight;
    }

    // 信息流素材类型（sub_type）：0 小图，1 视频，2 大图
    @Override
    public boolean isStreamVideo() {
        // A subType outside 0 to 2 makes all three of these checks false.
        return subType == 1;
    }

    @Override
    public boolean isStreamSmall() {
        return subType == 0;
    }

    @Override
    public boolean isStreamLarge() {
        return subType == 2;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public boolean isExposured() {
        return isExposured;
    }

    @Override
    public boolean enableClose() {
        return enableClose;
    }

    @Override
    public String getNavTitle() {
        return navTitle;
    }

    @Override
    public String getPlayVid() {
        return playVid;
    }

    /**
     * 描述广告的基本信息
     */
    public String describe() {
        final StringBuilder ad = new StringBuilder();

        // Labeled fields joined by commas, with no comma after the last one, logoHeight.
        ad.append("oid: ").append(oid).append(",");
        ad.append("cid: ").append(cid).append(",");
        ad.append("loc: ").append(loc).append(",");
        ad.append("channel: ").append(channel).append(",");
        ad.append("index: ").append(index).append(",");
        ad.append("loid: ").append(loid).append(",");
        ad.append("serverData: ").append(serverData).append(",");
        ad.append("pvLimit: ").append(pvLimit).append(",");
        ad.append("pvFcs: ").append(pvFcs).append(",");
        ad.append("seq: ").append(seq).append(",");

        // volume, playVid and videoTimeLife are added only when loid is 0.
        if (loid == 0) {
            ad.append("volume: ").append(volume).append(",");
            ad.append("playVid: ").append(playVid).append(",");
            ad.append("videoTimeLife: ").append(videoTimeLife).append(",");
        }

        ad.append("loadId: ").append(loadId).append(",");
        ad.append("requestId: ").append(requestId).append(",");
        ad.append("advertiserName: ").append(advertiserName).append(",");
        ad.append("advertiserLogo: ").append(advertiserLogo).append(",");
        ad.append("subType: ").append(subType).append(",");
        ad.append("priceMode: ").append(priceMode).append(",");
        ad.append("splashMargin: ").append(splashMargin).append(",");
        ad.append("adIcon: ").append(adIcon).append(",");
        ad.append("logoHeight: ").append(logoHeight);

        return ad.toString();
    }

    @Override
    public String toString() {
        // Values are joined by commas without labels, so position alone tells the fields apart.
        // Lists, shareInfo, canvas URLs, openAppStatus, offlineStopFlag, longTitle, enableClose
        // and appParams are not included.
        return super.toString() + "," + soid + "," + useSafeInterface + "," + monitorUrl + "," + beginDate + "," + endDate + ","
                + resourceUrl0 + "," + sharpPUrl + "," + resourceUrl1 + ","
                + url + "," + title + "," + navTitle + "," + guideTitle + ","
                + abstractStr + "," + shareTitle + "," + text + "," + icon + "," + thumbnails + ","
                + playVid + "," + dspName + "," + videoVid + "," + pingData + ","
                + clickData + "," + subType + "," + fodderWidth + "," + fodderHeight + ","
                + openSchemeType + "," + timelife + "," + h5TimeLife + ","
                + fullScreenClick + "," + volume + "," + openUrlType + "," + videoTimeLife + ","
                + splashMargin + "," + pvLimit + "," + pvFcs + ","
                + createTime + "," + advertiserName + "," + advertiserLogo + "," + hideSplashLogo + ","
                + priceMode + "," + adIcon + "," + logoHeight + ","
                + hideSplashSkip + "," + hideComplaint + "," + miniProgramUsername + "," + miniProgramPath;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);

        dest.writeString(this.soid);
        // Booleans go out as one byte, 1 or 0, matching the nonzero test on read.
        dest.writeByte(this.useSafeInterface ? (byte) 1 : (byte) 0);

        dest.writeString(this.monitorUrl);
        dest.writeString(this.beginDate);
        dest.writeString(this.endDate);
        dest.writeString(this.resourceUrl0);
        dest.writeString(this.sharpPUrl);
        dest.writeString(this.resourceUrl1);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.navTitle);
        dest.writeString(this.guideTitle);
        dest.writeString(this.abstractStr);
        dest.writeString(this.shareTitle);
        dest.writeString(this.text);
        dest.writeString(this.icon);
        dest.writeString(this.thumbnails);
        dest.writeString(this.playVid);
        dest.writeString(this.dspName);
        dest.writeString(this.videoVid);
        dest.writeString(this.pingData);
        dest.writeString(this.clickData);
        dest.writeInt(this.subType);
        dest.writeInt(this.fodderWidth);
        dest.writeInt(this.fodderHeight);
        dest.writeInt(this.openSchemeType);
        dest.writeInt(this.timelife);
        dest.writeInt(this.h5TimeLife);
        dest.writeInt(this.fullScreenClick);
        dest.writeInt(this.volume);
        dest.writeInt(this.openUrlType);
        dest.writeInt(this.videoTimeLife);
        dest.writeInt(this.splashMargin);
        dest.writeInt(this.pvLimit);
        dest.writeInt(this.pvFcs);
        dest.writeLong(this.createTime);
        dest.writeString(this.advertiserName);
        dest.writeString(this.advertiserLogo);

        dest.writeByte(this.hideSplashLogo ? (byte) 1 : (byte) 0);

        dest.writeInt(this.priceMode);
        // Null lists are written as null and rebuilt as null by createStringArrayList.
        dest.writeStringList(this.mmaExpApiList);
        dest.writeStringList(this.mmaExpSdkList);
        dest.writeStringList(this.mmaClkApiList);
        dest.writeStringList(this.mmaClkSdkList);
        dest.writeInt(this.openAppStatus);
        dest.writeByte(this.offlineStopFlag ? (byte) 1 : (byte) 0);

        dest.writeString(this.adIcon);
        dest.writeInt(this.logoHeight);

        dest.writeString(this.canvasHorizontalUrl);
        dest.writeString(this.canvasVerticalUrl);

        dest.writeByte(this.hideSplashSkip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideComplaint ? (byte) 1 : (byte) 0);

        // Written with the same flags this method received.
        dest.writeParcelable(this.shareInfo, flags);

        dest.writeString(this.appParams);
    }
}
