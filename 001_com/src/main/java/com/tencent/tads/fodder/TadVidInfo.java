package com.tencent.tads.fodder;

import com.tencent.ads.view.AdRequest;
import com.tencent.tads.main.SLog;

import java.util.ArrayList;

/**
 * Download addresses of an ad video (vid) from the video-info service. The service is not reached
 * from this build (stand-in): it answers no video, so no video fodder is downloaded.
 */
public class TadVidInfo {

    private final AdRequest request;
    private final String vid;

    public TadVidInfo(AdRequest request, String vid) {
        this.request = request;
        this.vid = vid;
    }

    public ArrayList<TadFodderItem> getVideos() {
        SLog.d("TadVidInfo", "getVideos, no video-info service, vid: " + vid + ", fmt: " + request.getFmt());
        return new ArrayList<TadFodderItem>();
    }
}
