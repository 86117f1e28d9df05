/*
 * Turns a recommended-news JSON response into a CRecommendNewsListData, in the parsing hook that
 * TPAsyncRequest calls with the HTTP code and body text. The top-level "code" must be "0". After
 * that, "data" supplies the paging flag and a timestamp, and each entry of "newslist" becomes a
 * CEachNews2ListItem. Each item's "articletype" decides how its "content" array is read: live
 * replies, trade tips, big events paired with stock info, or a second live-style layout. A
 * non-zero code, or any exception thrown during parsing, gives null, and the exception is first
 * handed to reportException.
 */
package com.tencent.portfolio.news2.request;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CRecommendNewsListData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CRecommendNewsListRequest extends TPAsyncRequest {
    @Override
    @SuppressLint({"SimpleDateFormat"})
    public Object inThreadParseResponseData(int httpCode, String data) {
        CRecommendNewsListData recommendNewsListData;
        try {
            JSONObject newsObjectBase = new JSONObject(data);
            String IsSuccess = newsObjectBase.optString("code");
            // org.json optString returns an empty string for a missing key, so a response without
            // "code" fails the equals("0") test and returns null.
            if (IsSuccess != null && (IsSuccess == null || IsSuccess.equals("0"))) {
                recommendNewsListData = new CRecommendNewsListData();
                recommendNewsListData.items = new ArrayList<>();
                JSONObject data2 = newsObjectBase.optJSONObject("data");
                // If "data" is absent, both the paging fields and the item loop are skipped, so
                // the result still holds an empty items list rather than a null one.
                JSONArray newslist = data2 != null ? data2.optJSONArray("newslist") : null;
                if (data2 != null) {
                    // Only the exact value 1 means another page exists; optInt yields 0 for a
                    // missing or non-numeric value, so those cases give false.
                    if (data2.optInt("hasNext") == 1) {
                        recommendNewsListData.hasNext = true;
                    } else {
                        recommendNewsListData.hasNext = false;
                    }
                    // The "lasttimestamp" value is stored in count, and it becomes 0 when the key
                    // is missing.
                    recommendNewsListData.count = data2.optInt("lasttimestamp");
                }
                if (!(newslist == null || newslist.length() == 0)) {
                    for (int i = 0; i < newslist.length(); i++) {
                        CEachNews2ListItem tmpItem = new CEachNews2ListItem();
                        // The cast and get throw if an entry is not a JSON object, and the catch
                        // below then discards the whole response instead of skipping that one
                        // entry.
                        JSONObject jsonObject = (JSONObject) newslist.get(i);
                        // Every parsed item carries this same fixed column ID, whatever its
                        // article type.
                        tmpItem.columnID = "stock_tuijian";
                        tmpItem.newsID = jsonObject.optString("id");
                        tmpItem.newsTitle = jsonObject.optString("title");
                        tmpItem.newsDatetime = jsonObject.optString("time");
                        tmpItem.articletype = jsonObject.optString("articletype");
                        tmpItem.flag = jsonObject.optString("flag");
                        tmpItem.newsDatetime = jsonObject.optString("time");
                        tmpItem.recommendNewsType = jsonObject.optString("type");
                        tmpItem.source = jsonObject.optString("source");
                        tmpItem.contentUrl = jsonObject.optString("url");
                        tmpItem.mDJINews = jsonObject.optInt("private");
                        tmpItem.needKey = jsonObject.optInt("needKey");
                        tmpItem.sourceIcon = jsonObject.optString("sourceImageUrl");
                        tmpItem.voteId = jsonObject.optString("voteId");
                        tmpItem.readNum = jsonObject.optInt("readNum");
                        // A non-empty big image URL becomes a one-element thumbnail list;
                        // otherwise thumbnailUrls is not assigned here at all.
                        if (!TextUtils.isEmpty(jsonObject.optString("big_img_url"))) {
                            tmpItem.thumbnailUrls = new ArrayList<>();
                            tmpItem.thumbnailUrls.add(jsonObject.optString("big_img_url"));
                        }
                        JSONArray thumbnailUrl_qqnews = jsonObject.optJSONArray("img_url");
                        if (thumbnailUrl_qqnews != null) {
                            int urlSize = thumbnailUrl_qqnews.length();
                            if (urlSize != 0) {
                                tmpItem.thumbnailUrls_qqnews = new ArrayList<>();
                                for (int ithumbnailUrl = 0; ithumbnailUrl < urlSize; ithumbnailUrl++) {
                                    // Each array element is converted with toString, so numbers or
                                    // nested values in "img_url" are kept as their text form.
                                    tmpItem.thumbnailUrls_qqnews.add(thumbnailUrl_qqnews.get(ithumbnailUrl).toString());
                                }
                            }
                        }
                        JSONArray content_arr = null;
                        // The articletype string picks one of four content layouts; any other type
                        // reads no "content" and keeps only the common fields and stock info.
                        if ("102".equals(tmpItem.articletype)) {
                            content_arr = jsonObject.optJSONArray("content");
                            // For type 102 the live list is created before the null check, so a
                            // missing "content" leaves an empty list; type 1040 below creates its
                            // list only when "content" exists.
                            tmpItem.contentLiveList = new ArrayList<>();
                            if (content_arr != null) {
                                for (int ilive = 0; ilive < content_arr.length(); ilive++) {
                                    CEachNews2ListItem.contentLiveItem liveItem = new CEachNews2ListItem.contentLiveItem();
                                    // getJSONObject throws on a non-object entry, which fails the
                                    // whole parse; the trade-tip branch uses optJSONObject instead
                                    // and silently skips such entries.
                                    JSONObject jsonObject1 = content_arr.getJSONObject(ilive);
                                    liveItem.content = jsonObject1.optString("reply_content");
                                    liveItem.date = jsonObject1.optString("time");
                                    liveItem.head_url = jsonObject1.optString("head_url");
                                    liveItem.verify = jsonObject1.optString("verify");
                                    liveItem.nick = jsonObject1.optString("nick");
                                    liveItem.type = jsonObject1.optString("type");
                                    liveItem.zbid = jsonObject1.optString("zbid");
                                    tmpItem.contentLiveList.add(liveItem);
                                }
                            }
                        } else if ("1010".equals(tmpItem.articletype)) {
                            content_arr = jsonObject.optJSONArray("content");
                            if (content_arr != null) {
                                // The list is created only when "content" is present, so a type
                                // 1010 item without content leaves contentTradeTipsList
                                // unassigned.
                                tmpItem.contentTradeTipsList = new ArrayList<>();
                                for (int itrade = 0; itrade < content_arr.length(); itrade++) {
                                    CEachNews2ListItem.tradeTipsItem tradeTip = new CEachNews2ListItem.tradeTipsItem();
                                    JSONObject tips = content_arr.optJSONObject(itrade);
                                    if (tips != null) {
                                        tradeTip.tips = tips.optString("desc");
                                        tradeTip.type = tips.optString("type");
                                        tradeTip.tradeTipsSourceUrl = tips.optString("sourceImageUrl");
                                        tradeTip.tradeTipsTime = tips.optString("time");
                                        tradeTip.tradeTipsSource = tips.optString("source");
                                        tmpItem.contentTradeTipsList.add(tradeTip);
                                    }
                                }
                            }
                        } else if ("1020".equals(tmpItem.articletype)) {
                            JSONArray contentArray = jsonObject.optJSONArray("content");
                            JSONArray stockArray = jsonObject.optJSONArray("stockInfo");
                            tmpItem.bigEventNewsList = new ArrayList<>();
                            // Big-event entries are joined to "stockInfo" by index, so both arrays
                            // are needed; if either is missing the list stays empty.
                            if (!(contentArray == null || stockArray == null)) {
                                for (int iBigEvent = 0; iBigEvent < contentArray.length(); iBigEvent++) {
                                    JSONObject bigEventObject = contentArray.getJSONObject(iBigEvent);
                                    // If stockInfo is shorter than content, this throws at the
                                    // first unmatched index and the whole response becomes null.
                                    // For example, 3 events and 2 stocks fail at index 2.
                                    JSONObject stockObject = stockArray.getJSONObject(iBigEvent);
                                    if (bigEventObject != null) {
                                        CEachNews2ListItem.bigEventNewsItem bigEventItem = new CEachNews2ListItem.bigEventNewsItem();
                                        bigEventItem.bigEventNewsTitle = bigEventObject.optString("type");
                                        bigEventItem.bigEventNewsTime = bigEventObject.optString("time");
                                        bigEventItem.bigEventNewsContent = bigEventObject.optString("desc");
                                        bigEventItem.bigEventNewsKind = bigEventObject.optString("kind");
                                        bigEventItem.bigEventNewsSourceUrl = bigEventObject.optString("sourceImageUrl");
                                        // The event's stock code, name and industry all come from
                                        // the stockInfo entry at the same index as the event.
                                        bigEventItem.bigEventNewsStockCode = new StockCode(String.valueOf(stockObject.optString("symbol")));
                                        bigEventItem.bigEventNewsStockName = stockObject.optString("name");
                                        bigEventItem.bigEventNewsIndustry = stockObject.optString("industry");
                                        tmpItem.bigEventNewsList.add(bigEventItem);
                                    }
                                }
                            }
                        } else if ("1040".equals(tmpItem.articletype)) {
                            content_arr = jsonObject.optJSONArray("content");
                            if (content_arr != null) {
                                tmpItem.contentLiveList = new ArrayList<>();
                                for (int ipankou = 0; ipankou < content_arr.length(); ipankou++) {
                                    CEachNews2ListItem.contentLiveItem pankouItem = new CEachNews2ListItem.contentLiveItem();
                                    JSONObject jsonObject2 = content_arr.getJSONObject(ipankou);
                                    // This layout fills desc, head_url, nick and zbid on the
                                    // shared live item type, and leaves its content, date, verify
                                    // and type fields unset.
                                    pankouItem.desc = jsonObject2.optString("desc");
                                    pankouItem.head_url = jsonObject2.optString("head_url");
                                    pankouItem.nick = jsonObject2.optString("nick");
                                    pankouItem.zbid = jsonObject2.optString("zbid");
                                    tmpItem.contentLiveList.add(pankouItem);
                                }
                            }
                        }
                        // stockInfo is parsed again for every article type, including 1020, where
                        // it was already read to pair with events.
                        JSONArray stockInfoList = jsonObject.optJSONArray("stockInfo");
                        if (stockInfoList != null && stockInfoList.length() != 0) {
                            int stockSize = stockInfoList.length();
                            tmpItem.stockInfoList = new ArrayList<>();
                            for (int istock = 0; istock < stockSize; istock++) {
                                JSONObject stockObject2 = (JSONObject) stockInfoList.get(istock);
                                CEachNews2ListItem.stockInfoItem stockItem = new CEachNews2ListItem.stockInfoItem();
                                stockItem.recommendStockName = stockObject2.optString("name");
                                stockItem.recommendStockCode = new StockCode(String.valueOf(stockObject2.optString("symbol")));
                                stockItem.recommendIndustry = stockObject2.optString("industry");
                                tmpItem.stockInfoList.add(stockItem);
                            }
                            // The first stock in the array also becomes the item's primary stock.
                            // For example, with [{name:"A",symbol:"x"},{name:"B",...}], stockName
                            // is "A" and stockCode is built from "x".
                            tmpItem.stockName = stockInfoList.getJSONObject(0).optString("name");
                            tmpItem.stockCode = new StockCode(String.valueOf(stockInfoList.getJSONObject(0).optString("symbol")));
                        }
                        // Items are appended in the same order as the entries of "newslist".
                        recommendNewsListData.items.add(tmpItem);
                    }
                }
                // A successful response is returned even if it contained no news entries.
                return recommendNewsListData;
            }
            return null;
        } catch (Exception e2) {
            // Any JSON or cast failure anywhere above is reported to the base class, and the
            // caller receives null as if the server had answered with an error.
            reportException(e2);
            return null;
        }
    }

    /**
     * The callback is only forwarded to TPAsyncRequest, and this class holds no state of its own.
     */
    public CRecommendNewsListRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }
}
