/*
 * Parses one JSON response into a FindPageDiscoveryGroupData that holds three sections:
 * hot-discussed stocks, recommended live items with their info map, and live ad banners. A
 * non-zero "code" is copied onto mRequestData as an error code and message, but parsing of "data"
 * still goes on, so a caller may get both an error and filled data. Each section is optional and
 * read on its own, and a missing or empty one leaves its container as the data object created it.
 * Any exception stops parsing where it occurs, and the partly filled result is still returned.
 */
package com.tencent.portfolio.find.Request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.find.data.FindPageDiscoveryGroupData;
import com.tencent.portfolio.find.data.FindPageLiveAdItem;
import com.tencent.portfolio.find.data.HotDiscussStockItemBase;
import com.tencent.portfolio.find.data.HotDiscussStockItemTypeAll;
import com.tencent.portfolio.find.data.HotDiscussStockTypePerson;
import com.tencent.portfolio.find.data.RecommendLiveInfoList.LiveInfoListItem;
import com.tencent.portfolio.find.data.RecommendLiveInfoList.RecommendListItem;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindPageDiscoveryGroupRequest extends TPAsyncRequest {
    public FindPageDiscoveryGroupRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int rc, String data) {
        // A null body yields null rather than an empty data object, so callers must tell the two
        // apart.
        if (data == null) {
            return null;
        }
        FindPageDiscoveryGroupData mParsedData = new FindPageDiscoveryGroupData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt returns 0 when "code" is absent, so a response without it is treated as
            // success.
            int code = jsonObject.optInt("code");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
            }
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                // 热议股票
                JSONArray hotStockArray = dataObject.optJSONArray("hot_stock");
                // Every entry of the flat "hot_stock" array goes into a single group appended to
                // hotDiscussList.groups, whereas HotDiscussStockRequest reads an array of such
                // arrays and builds one group per inner array.
                if (hotStockArray != null && hotStockArray.length() > 0) {
                    ArrayList<HotDiscussStockItemBase> groups = new ArrayList<>();
                    for (int index = 0; index < hotStockArray.length(); index++) {
                        JSONObject item = hotStockArray.optJSONObject(index);
                        // Entries without a "type" key are skipped, so the group can be shorter
                        // than the array; for example, three entries with one lacking "type" give
                        // a group of two.
                        if (item.has("type")) {
                            HotDiscussStockItemBase hotItem = null;
                            // Only the exact type "all" builds a HotDiscussStockItemTypeAll, which
                            // also keeps the "reason" text; any other type value builds a person
                            // item that has no description.
                            if ("all".equals(item.optString("type"))) {
                                HotDiscussStockItemTypeAll allItem = new HotDiscussStockItemTypeAll();
                                hotItem = allItem;
                                allItem.stockId = item.optString("stock_id");
                                allItem.type = item.optString("type");
                                allItem.description = item.optString("reason");
                                allItem.summary = item.optString("content");
                            } else {
                                HotDiscussStockTypePerson personItem = new HotDiscussStockTypePerson();
                                hotItem = personItem;
                                personItem.stockId = item.optString("stock_id");
                                personItem.type = item.optString("type");
                                personItem.summary = item.optString("content");
                            }
                            groups.add(hotItem);
                        }
                    }
                    // The group is added even if every entry lacked "type", which leaves one empty
                    // group.
                    mParsedData.hotDiscussList.groups.add(groups);
                }

                // 热门直播
                JSONObject redLiveObject = dataObject.optJSONObject("red_live");
                if (redLiveObject != null) {
                    if (redLiveObject.has("recommend_list")) {
                        JSONArray recommendListAry = redLiveObject.optJSONArray("recommend_list");
                        if (recommendListAry != null && recommendListAry.length() > 0) {
                            for (int i = 0; i < recommendListAry.length(); i++) {
                                // get and the cast throw if an element is missing or is not an
                                // object; the exception is caught below, so the rest of red_live
                                // and the whole red_ads section stay unparsed.
                                JSONObject jsonRecommendListItem = (JSONObject) recommendListAry.get(i);
                                RecommendListItem listItem = RecommendListItem.fromJson(jsonRecommendListItem);
                                mParsedData.recommendLiveInfoList.recommendItems.add(listItem);
                            }
                        }
                    }//recommend_list end
                    if (redLiveObject.has("live_info_list")) {
                        JSONObject liveInfoListAry = redLiveObject.getJSONObject("live_info_list");

                        // Each key of the "live_info_list" object becomes the key of its parsed
                        // item in liveInfoMap, so the map holds one entry per key.
                        Iterator<String> liveInfoIterator = liveInfoListAry.keys();
                        while (liveInfoIterator != null && liveInfoIterator.hasNext()) {
                            String key = liveInfoIterator.next();
                            JSONObject jsonLiveInfoListIte = liveInfoListAry.getJSONObject(key);
                            LiveInfoListItem liveInfoItem = LiveInfoListItem.fromJson(jsonLiveInfoListIte);
                            mParsedData.recommendLiveInfoList.liveInfoMap.put(key, liveInfoItem);
                        }
                    }//live_info_list end
                    // optInt gives 0 when "flush_interval" is absent, and the value is only
                    // reached after both lists parse without an exception.
                    mParsedData.recommendLiveInfoList.flushInterval = redLiveObject.optInt("flush_interval");
                }//red_live end

                // 直播广告
                JSONArray redAdsAry = dataObject.optJSONArray("red_ads");
                if (redAdsAry != null && redAdsAry.length() > 0) {
                    for (int i = 0; i < redAdsAry.length(); i++) {
                        // Ads are appended to liveBannerList in array order, one item per array
                        // entry.
                        JSONObject jsonObj = redAdsAry.optJSONObject(i);
                        FindPageLiveAdItem item = new FindPageLiveAdItem();
                        item.imageUrl = jsonObj.optString("picture");
                        item.skinImageUrl = jsonObj.optString("pictureWhite");
                        item.roomId = jsonObj.optString("groupChatId");
                        item.adsId = jsonObj.optString("adsId");
                        item.linkType = jsonObj.optString("target");
                        item.linkUrl = jsonObj.optString("content");
                        mParsedData.liveBannerList.add(item);
                    }
                }//red_ads end
            }
        } catch (Exception e) {
            // The exception is only printed; the method falls through and returns whatever was
            // filled before it.
            e.printStackTrace();
        }
        return mParsedData;
    }
}
