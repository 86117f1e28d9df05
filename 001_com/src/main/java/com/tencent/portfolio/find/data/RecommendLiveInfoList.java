/*
 * Parsed model for a recommendation feed. It holds an ordered list of recommend items and a map of
 * live-room info keyed by string. Each nested item class has a static fromJson factory that copies
 * named JSON keys into its fields. Missing keys fall back to the org.json opt defaults: an empty
 * string for text, or 0 for numbers.
 */
package com.tencent.portfolio.find.data;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RecommendLiveInfoList {
    /**
     * The key format is set by whoever fills the map; this class only provides the storage.
     */
    public HashMap<String, LiveInfoListItem> liveInfoMap = new HashMap<>();
    /**
     * Keeps the order the items are added in.
     */
    public ArrayList<RecommendListItem> recommendItems = new ArrayList<>();
    /** Seconds between refreshes of the list. */
    public int flushInterval;

    /**
     * One feed entry; its JSON keys are snake_case and map onto camelCase fields.
     */
    public static class RecommendListItem {
        public long createdAt;
        public String imageProp;
        public String isRed;
        public String liveId;
        public String publishId;
        public String sourceId;
        public String type;
        public String userId;
        public String content;
        public String image;
        public String vid;
        public int repeatCount;

        /**
         * Returns null for a null object, so callers must check before adding to recommendItems.
         * Otherwise every field is read with opt accessors and none throws on a missing key. For
         * example, absent "created_at" and "repeat_count" leave 0, and an absent "vid" leaves an
         * empty string.
         */
        public static RecommendListItem fromJson(JSONObject json) {
            if (json != null) {
                RecommendListItem recommendListItem = new RecommendListItem();
                recommendListItem.publishId = json.optString("publish_id");
                recommendListItem.userId = json.optString("user_id");
                recommendListItem.liveId = json.optString("live_id");
                recommendListItem.content = json.optString("content");
                recommendListItem.image = json.optString("image");
                recommendListItem.vid = json.optString("vid");
                recommendListItem.type = json.optString("type");
                recommendListItem.createdAt = json.optLong("created_at");
                recommendListItem.sourceId = json.optString("source_id");
                recommendListItem.imageProp = json.optString("image_prop");
                recommendListItem.isRed = json.optString("is_red");
                // optInt also coerces a numeric string, so "3" yields 3.
                recommendListItem.repeatCount = json.optInt("repeat_count");
                return recommendListItem;
            }
            return null;
        }
    }

    /**
     * Live-room details; most JSON keys are camelCase, but grpid, ctime and live_status differ
     * from their field names.
     */
    public static class LiveInfoListItem {
        public long createTime;
        public String groupChatId;
        public int groupId;
        public String headImage;
        public String intro;
        public int liveStatus;
        public int online;
        public String owner;
        public String ownerDesc;
        public String rawImage;
        public String status;
        public String title;
        public String type;
        public String userImage;

        /**
         * Same contract as RecommendListItem.fromJson: null in gives null out, and a missing key
         * gives an empty string or 0 rather than an exception.
         */
        public static LiveInfoListItem fromJson(JSONObject json) {
            if (json != null) {
                LiveInfoListItem liveInfoListItem = new LiveInfoListItem();
                liveInfoListItem.groupChatId = json.optString("groupChatId");
                liveInfoListItem.owner = json.optString("owner");
                // Read from the short key "grpid" into groupId.
                liveInfoListItem.groupId = json.optInt("grpid");
                liveInfoListItem.rawImage = json.optString("rawImage");
                liveInfoListItem.headImage = json.optString("headImage");
                liveInfoListItem.title = json.optString("title");
                liveInfoListItem.intro = json.optString("intro");
                liveInfoListItem.ownerDesc = json.optString("ownerDesc");
                liveInfoListItem.type = json.optString("type");
                liveInfoListItem.status = json.optString("status");
                // Read from "ctime" as a long; an absent key gives 0.
                liveInfoListItem.createTime = json.optLong("ctime");
                liveInfoListItem.userImage = json.optString("userImage");
                liveInfoListItem.liveStatus = json.optInt("live_status");
                liveInfoListItem.online = json.optInt("online");
                return liveInfoListItem;
            }
            return null;
        }
    }
}
