/*
 * Serializable record of metrics for one canvas ad view: ids, view height, stay and load
 * durations, an orientation flag and a list of video items. toJsonObject flattens it into a
 * JSONObject, with the video list written as parallel comma-joined strings. getAndSetIsReport
 * swaps the reported flag under the object's lock; no other field is synchronized.
 */
package com.tencent.ads.canvasad;

import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.ads.legonative.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdCanvasMonitor implements Serializable {

    /**
     * Per-video metrics read field by field in toJsonObject. videoMaxViewed and videoLoad start at
     * -1, so values never set appear as -1 in the output; the other numbers default to 0 and a
     * null videoId is appended as "null".
     */
    public static class VideoItem implements Serializable {
        private String videoId;
        private int videoType;
        private int videoMaxViewed = -1;
        private int videoDuration;
        private long videoLoad = -1;

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public void setVideoMaxViewed(int videoMaxViewed) {
            this.videoMaxViewed = videoMaxViewed;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setVideoLoad(long videoLoad) {
            this.videoLoad = videoLoad;
        }

        public int getVideoMaxViewed() {
            return videoMaxViewed;
        }
    }

    private String oid;
    private String soid;
    private String adtype;
    private String data;
    private int viewHeight;
    private long stayDuration;
    private long loadDuration;
    private int isLandScape;
    private List<VideoItem> videos;

    private boolean isReported;

    /**
     * Atomic swap: if two threads both pass true, exactly one gets false back, so checking for a
     * false result lets only one caller send the report.
     */
    public synchronized boolean getAndSetIsReport(boolean newValue) {
        boolean oldValue = isReported;
        isReported = newValue;
        return oldValue;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOid() {
        return oid;
    }

    public void setSoid(String soid) {
        this.soid = soid;
    }

    public String getSoid() {
        return soid;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setStayDuration(long stayDuration) {
        this.stayDuration = stayDuration;
    }

    public long getStayDuration() {
        return stayDuration;
    }

    public void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    public void setIsLandScape(int isLandScape) {
        this.isLandScape = isLandScape;
    }

    public int getIsLandScape() {
        return isLandScape;
    }

    /**
     * The list is created on the first add; until then toJsonObject leaves out every video key.
     */
    public void addVideoItem(VideoItem videoItem) {
        if (videos == null) {
            videos = new ArrayList<VideoItem>();
        }
        videos.add(videoItem);
    }

    /**
     * Uses two separate try blocks, so a failure while writing the ids or videos still lets data
     * and pf be added.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bid", "10001008");
            // Android's JSONObject.put drops the key when the value is null, so a missing oid,
            // soid or adtype leaves that key out.
            jsonObject.put("oid", oid);
            jsonObject.put("soid", soid);
            jsonObject.put("adtype", adtype);
            jsonObject.put("viewHeight", viewHeight);
            jsonObject.put("stayDuration", stayDuration);
            jsonObject.put("loadDuration", loadDuration);
            jsonObject.put("isLandScape", isLandScape);

            if (videos != null) {

                StringBuilder videoIds = new StringBuilder();
                StringBuilder videoDurations = new StringBuilder();
                StringBuilder videoTypes = new StringBuilder();
                StringBuilder videoMaxVieweds = new StringBuilder();
                StringBuilder videoLoads = new StringBuilder();
                // Used to put a comma before every item except the first; for videos ("a", 10) and
                // ("b", 20), videoId becomes "a,b" and videoDuration "10,20", so item i sits at
                // position i in every string.
                int index = 0;

                // A null item throws NullPointerException here; it is caught below, so none of the
                // five video keys are written.
                for (VideoItem video : videos) {
                    if (index > 0) {
                        videoIds.append(",");
                        videoDurations.append(",");
                        videoTypes.append(",");
                        videoMaxVieweds.append(",");
                        videoLoads.append(",");
                    }
                    videoIds.append(video.videoId);
                    videoDurations.append(video.videoDuration);
                    videoTypes.append(video.videoType);
                    videoMaxVieweds.append(video.videoMaxViewed);
                    videoLoads.append(video.videoLoad);
                    index += 1;
                }

                jsonObject.put("videoId", videoIds.toString());
                jsonObject.put("videoDuration", videoDurations.toString());
                jsonObject.put("videoType", videoTypes.toString());
                jsonObject.put("videoMaxViewed", videoMaxVieweds.toString());
                jsonObject.put("videoLoad", videoLoads.toString());
            }
        } catch (Throwable e) {
            Log.e("AdCanvasStat", e);
        }

        try {
            // Written even after a failure in the block above; like the ids, a null data value
            // leaves the key out.
            jsonObject.put("data", data);
            jsonObject.put("pf", AdCoreSystemUtil.getPf());
        } catch (Throwable e) {
            Log.e("AdCanvasStat", e);
        }

        return jsonObject;
    }
}
