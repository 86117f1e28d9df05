// Stand-in for the ads SDK's ad video item (com.tencent.ads.data.AdVideoItem): one ad video's vid, format, file and play addresses.
package com.tencent.ads.data;

import com.tencent.tads.main.IAdVideoItem;

import java.util.ArrayList;

public class AdVideoItem implements IAdVideoItem {
    private String vid;
    private String fmt;
    private int duration;
    private long fileSize;
    private String savePath;
    private ArrayList<String> urlList;
    private int codeFormat;
    private int codeRate;
    private boolean isCache;
    private boolean isStreaming;

    public AdVideoItem(String vid, String fmt) {
        this.vid = vid;
        this.fmt = fmt;
    }

    /**
     * One streamed entry: plays the given addresses as a whole, of the given length.
     */
    public AdVideoItem(boolean isStreaming, ArrayList<String> urlList, int duration) {
        this.isStreaming = isStreaming;
        this.urlList = urlList;
        this.duration = duration;
    }

    public boolean isStreaming() {
        return isStreaming;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }

    public void setCodeFormat(int codeFormat) {
        this.codeFormat = codeFormat;
    }

    public void setCodeRate(int codeRate) {
        this.codeRate = codeRate;
    }

    public void setIsCache(boolean isCache) {
        this.isCache = isCache;
    }

    public void setIsStreaming(boolean isStreaming) {
        this.isStreaming = isStreaming;
    }
}
