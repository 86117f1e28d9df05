/*
 * Parses one JSON response into a FindPageDiscoveryIndexData with three lists: banners, deal
 * entries and hot investment themes, where each theme carries its related stocks. A non-zero
 * "code" is recorded on mRequestData without stopping parsing, and a caught exception still
 * returns the partly filled result. Each array here skips entries that are not JSON objects, so
 * list sizes can be smaller than the arrays. Deal entries named "us" are kept only when remote
 * dynamic data is present and has US trading open.
 */
package com.tencent.portfolio.find.Request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.find.data.FindPageBannerItem;
import com.tencent.portfolio.find.data.FindPageDealItem;
import com.tencent.portfolio.find.data.FindPageDiscoveryIndexData;
import com.tencent.portfolio.find.data.FindPageHotInvestItem;
import com.tencent.portfolio.find.data.PopularTopicsStockData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindPageDiscoveryIndexRequest extends TPAsyncRequest{
    public FindPageDiscoveryIndexRequest (TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int rc, String data) {
        // A null body returns null, not an empty result.
        if(data == null) return null;

        FindPageDiscoveryIndexData mParsedData = new FindPageDiscoveryIndexData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // An absent "code" reads as 0 and counts as success.
            int code = jsonObject.optInt("code");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
            }
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                // banners
                JSONArray banners = dataObject.optJSONArray("banners");
                if (banners != null && banners.length() > 0) {
                    for (int index = 0; index < banners.length(); index++) {
                        JSONObject bjson = banners.optJSONObject(index);
                        // optJSONObject returns null for a non-object element, and skipping it
                        // keeps one bad entry from ending the parse of the rest.
                        if (bjson == null) {
                            continue;
                        }
                        // Each banner object becomes one FindPageBannerItem, added in array order.
                        FindPageBannerItem bitem = new FindPageBannerItem();
                        bitem.imageUrl  = bjson.optString("banner_id");
                        bitem.title  = bjson.optString("picture");
                        bitem.jumpType  = bjson.optString("target");
                        bitem.jumpUrl  = bjson.optString("content");
                        mParsedData.bannerList.add(bitem);
                    }
                }

                // deals
                JSONArray deals = dataObject.optJSONArray("deal");
                if (deals != null && deals.length() > 0) {
                    for (int index = 0; index < deals.length(); index++) {
                        JSONObject djson = deals.optJSONObject(index);
                        if (djson == null) {
                            continue;
                        }
                        FindPageDealItem ditem = new FindPageDealItem();
                        ditem.title = djson.optString("itemName");
                        // optBoolean gives false when "isNew" is absent, so such deals come out
                        // not enabled.
                        ditem.enabled = djson.optBoolean("isNew");
                        ditem.content = djson.optString("targetUrl");
                        // The filter compares the item name exactly: an "us" entry is dropped when
                        // dynamicData is null or us_tradeOpen is false, while every other name is
                        // added.
                        if("us".equals(ditem.title))
                        {
                            if(RemoteControlAgentCenter.getInstance().dynamicData != null &&RemoteControlAgentCenter.getInstance().dynamicData.us_tradeOpen)
                                mParsedData.dealList.add(ditem);
                        }
                        else
                            mParsedData.dealList.add(ditem);
                    }
                }

                // hotInvests
                JSONArray hotInvests = dataObject.optJSONArray("hotInvest");
                if (hotInvests != null && hotInvests.length() > 0) {
                    for (int index = 0; index < hotInvests.length(); index++) {
                        JSONObject hijson = hotInvests.optJSONObject(index);
                        if (hijson == null) {
                            continue;
                        }
                        FindPageHotInvestItem hitem = new FindPageHotInvestItem();
                        hitem.concept = hijson.optString("concept");
                        hitem.title = hijson.optString("title");
                        hitem.createTime = hijson.optString("create_time");
                        hitem.id = hijson.optString("id");

                        JSONArray stocks = hijson.optJSONArray("relate_stocks");
                        if (stocks != null && stocks.length() > 0) {
                            for (int s = 0; s < stocks.length(); s++) {
                                JSONObject sjson = stocks.optJSONObject(s);
                                if (sjson == null) {
                                    continue;
                                }
                                PopularTopicsStockData sitem = new PopularTopicsStockData();
                                sitem.name = sjson.optString("name");//股票名称
                                // Stocks with an empty or missing name are dropped before any
                                // other field is read.
                                if (TextUtils.isEmpty(sitem.name)) continue;
                                sitem.code = sjson.optString("code");//股票代码
                                sitem.rate = sjson.optString("rate");
                                sitem.price = sjson.optString("price");
                                try {
                                    // optString gives an empty string for a missing "zdf", which
                                    // Float.parseFloat rejects; the exception is caught here, so
                                    // changePercent keeps its default and the stock is still
                                    // added. For example, "1.25" gives 1.25, but "" or "abc"
                                    // leaves the default.
                                    sitem.changePercent = Float.parseFloat(sjson.optString("zdf"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                hitem.stocks.add(sitem);
                            }
                        }
                        // A theme is added even when none of its related stocks survive, giving it
                        // an empty stocks list.
                        mParsedData.themeList.add(hitem);
                    }//hotInvests for end
                }
            }
        } catch (Exception e) {
            // Caught at the top level, so banners, deals and themes already added are kept and
            // returned.
            e.printStackTrace();
        }
        return mParsedData;
    }
}
