/*
 * Holds the data of one ad as plain mutable fields, filled through setters and read back through
 * getters with no checks or copies. Two members do more than pass values through: isClicked turns
 * the noClick text into a boolean, and toString builds a one-line log summary. The extra sections
 * of that summary depend on type, isDownload, isRichMediaAd and isTrueView. Since isDownload and
 * downloadItem are set separately, toString prints download details only when the flag is on,
 * whatever downloadItem holds.
 */
package com.tencent.ads.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * 广告对象
 */
public class AdItem {
    // 视频广告文件的地址
    private String videoUrl;
    // 视频广告点击地址
    private String clickUrl;
    // 视频广告视频ID
    private String vid;
    // 视频广告的OID
    private long oid;
    // 广告类型
    private String type;
    // 广告的具体尺寸宽和高
    private int width;
    /**
     * Width and height appear in toString only when type is "WP", ignoring case.
     */
    private int height;
    // 广告视频MD5
    private String md5;
    // 广告视频时长
    private int duration;
    // 广告的单个上报对象
    private ReportItem reportItem;
    // 广告的其他上报信息
    private ReportItem[] reportOtherItem;
    // 广告的Sdk上报信息
    private ReportItem[] reportSdkItem;
    // 广告的上报信息, 支持click事件
    private ReportClickItem[] reportClickItems;
    // 是否可点击，Y表示不可点击
    private String noClick;
    // 播控参数
    private String controlParams;
    // 最多曝光次数
    private int lcount;
    // pause广告的图片
    private Bitmap pauseAdImage = null;
    // 打开链接的方式
    private String openUrlType;
    // 点击区域文案
    private String clickTextDesc;
    // 点击区域可点击: true全屏区域可点击、false仅文字按钮区域可点击
    private boolean isFullScreenClickable;

    /**
     * Set through setIsDownload; when true, toString prints the downloadItem details, or "null" if
     * no item was set.
     */
    private boolean isDownload;
    // 下载型广告信息
    private DownloadItem downloadItem;

    private String cs;

    //富媒体视频广告item
    private AdVideoItem videoItem;

    // 图片广告的图片地址列表
    private ArrayList<String> urlList;
    // 富媒体广告url
    private String richMediaUrl;
    /**
     * The HTML an in-video (ivb) ad is drawn from.
     */
    private String adCode;

    /**
     * When true, toString appends richMediaUrl; the URL itself is kept separately and is printed
     * only under this flag.
     */
    private boolean isRichMediaAd;

    // 图片广告是否是模糊背景类型
    private boolean isBlurBgAd;

    // 全景广告是否可以trueview
    private boolean isTrueView;

    /**
     * Leaves every field at its default of null references, zero numbers and false flags, so
     * isClicked reports true until setNoClick stores "Y".
     */
    public AdItem() {

    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getVid() {
        return vid;
    }

    public long getOid() {
        return oid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getMd5() {
        return md5;
    }

    public int getDuration() {
        return duration;
    }

    public ReportItem getReportItem() {
        return reportItem;
    }

    /**
     * Returns the stored array reference, so the caller and this object share one array.
     */
    public ReportItem[] getReportUrlOther() {
        return reportOtherItem;
    }

    /**
     * Only a noClick equal to "Y" in any case gives false; null, "N", an empty string or any other
     * text gives true, so "y" blocks clicks while "yes" does not.
     */
    public boolean isClicked() {
        if (noClick != null && noClick.equalsIgnoreCase("Y")) {
            return false;
        }

        return true;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setReportItem(ReportItem item) {
        reportItem = item;
    }

    public ReportClickItem[] getReportClickItems() {
        return reportClickItems;
    }

    public void setReportClickItems(ReportClickItem[] reportClickItems) {
        this.reportClickItems = reportClickItems;
    }

    /**
     * Stores into reportOtherItem, the same field that getReportUrlOther returns.
     */
    public void setReportUrlOther(ReportItem[] items) {
        reportOtherItem = items;
    }

    public void setNoClick(String noClick) {
        this.noClick = noClick;
    }

    public String getControlParams() {
        return controlParams;
    }

    public void setControlParams(String controlParams) {
        this.controlParams = controlParams;
    }

    public int getLcount() {
        return lcount;
    }

    public void setLcount(int lcount) {
        this.lcount = lcount;
    }

    /**
     * Starts as null and stays so until setPauseAdImage is called.
     */
    public Bitmap getPauseAdImage() {
        return pauseAdImage;
    }

    public void setPauseAdImage(Bitmap pauseAdImage) {
        this.pauseAdImage = pauseAdImage;
    }

    public ReportItem[] getReportSdkItem() {
        return reportSdkItem;
    }

    /**
     * Despite the parameter name, the array goes into reportSdkItem; reportOtherItem is changed
     * only by setReportUrlOther.
     */
    public void setReportSdkItem(ReportItem[] reportOtherItem) {
        this.reportSdkItem = reportOtherItem;
    }

    public String getOpenUrlType() {
        return openUrlType;
    }

    public void setOpenUrlType(String urlType) {
        this.openUrlType = urlType;
    }

    public String getClickTextDesc() {
        return clickTextDesc;
    }

    public void setClickTextDesc(String clickTextDesc) {
        this.clickTextDesc = clickTextDesc;
    }

    public boolean isFullScreenClickable() {
        return isFullScreenClickable;
    }

    public void setFullScreenClickable(boolean isFullScreenClickable) {
        this.isFullScreenClickable = isFullScreenClickable;
    }

    public boolean isDownload() {
        return isDownload;
    }

    /**
     * Only the flag changes; downloadItem must be set on its own through setDownloadItem for
     * toString to print details.
     */
    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public DownloadItem getDownloadItem() {
        return downloadItem;
    }

    public void setDownloadItem(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }

    public AdVideoItem getAdVideoItem() {
        return videoItem;
    }

    public void setAdVideoItem(AdVideoItem videoItem) {
        this.videoItem = videoItem;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }


    /**
     * 图片广告中间显示的图片列表
     */
    public ArrayList<String> getUrlList() {
        return urlList;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show through getUrlList and
     * toString.
     */
    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }

    public boolean isRichMediaAd() {
        return isRichMediaAd;
    }

    public void setRichMediaAd(boolean isRichMediaAd) {
        this.isRichMediaAd = isRichMediaAd;
    }

    public boolean isBlurBgAd() {
        return isBlurBgAd;
    }

    public void setBlurBgAd(boolean isBlurBgAd) {
        this.isBlurBgAd = isBlurBgAd;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getRichMediaUrl() {
        return richMediaUrl;
    }

    public void setRichMediaUrl(String url) {
        this.richMediaUrl = url;
    }

    public boolean isTrueView() {
        return isTrueView;
    }

    public void setTrueview(boolean isTrueView) {
        this.isTrueView = isTrueView;
    }

    @Override
    public String toString() {
        // The fields below are always printed; a null reference is appended as the text "null", so
        // an unset vid reads "vid=null".
        StringBuilder builder = new StringBuilder("AdItem{");
        builder.append("oid").append("=").append(oid);
        builder.append(",vid").append("=").append(vid);
        builder.append(",dura").append("=").append(duration);
        builder.append(",type").append("=").append(type);
        builder.append(",noClick").append("=").append(noClick);
        builder.append(",lcount").append("=").append(lcount);

        builder.append(",openUrlType").append("=").append(openUrlType);
        builder.append(",clickText").append("=").append(clickTextDesc);

        // The literal goes first, so a null type simply skips this block instead of throwing.
        if ("WP".equalsIgnoreCase(type)) {
            builder.append(",width").append("=").append(width);
            builder.append(",height").append("=").append(height);
            builder.append(",urlList").append("=").append(urlList);
        }

        // With pname "p", version code 3, channel "c" and both auto flags on, this writes
        // ",downloadItem=[p 3 c AutoDownload AutoInstall]"; with only AutoDownload on, the text
        // ends "AutoDownload ]".
        if (isDownload) {
            if (downloadItem!= null) {
                builder.append(",downloadItem").append("=[");
                builder.append(downloadItem.getPname()).append(" ");
                builder.append(downloadItem.getVersionCode()).append(" ");
                builder.append(downloadItem.getChannelId()).append(" ");
                if (downloadItem.isAutoDownload()) {
                    builder.append("AutoDownload ");
                }
                if (downloadItem.isAutoInstall()) {
                    builder.append("AutoInstall");
                }

                builder.append("]");
            } else {
                // The flag is on but no item was set, which prints ",downloadItem=null".
                builder.append(",downloadItem").append("=").append("null");
            }
        }

        if (isRichMediaAd) {
            builder.append(",RichMediaAd").append("=").append(richMediaUrl);
        }

        // Only the flag name is written, with no value.
        if (isTrueView) {
            builder.append(",isTrueView");
        }

        // Closes the brace opened by the "AdItem{" prefix.
        builder.append("}");

        return builder.toString();
    }
}
