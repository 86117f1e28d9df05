/*
 * Parses stock-detail news responses on a background thread and turns each entry of the nested
 * "data" array into a CEachNews2ListItem through parseNewsItem. inThreadParseResponseData runs in
 * stages: the base list, optional hot-spot data, a PortfolioNewsResp for request type 8, editor
 * recommendations wrapped into SZIndexNewsData, and finally paging counters written into the
 * CStockDetailNews2CallCenter singleton for request type 0. Parsing reads requestType, pageSize,
 * pageNum and stockType, so the setters must be called before the response is parsed. The static
 * helpers keep no state and only copy JSON fields into data objects.
 */
package com.tencent.portfolio.news2.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.HsPtNewsData;
import com.tencent.portfolio.news2.data.NewsImageItem;
import com.tencent.portfolio.news2.data.PortfolioNewsResp;
import com.tencent.portfolio.news2.data.SZIndexNewsData;
import com.tencent.portfolio.utils.ValueUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CStockDetailSNPNewsRequest extends TPAsyncRequest {
    private int pageNum;
    private int pageSize;
    /**
     * Starts at -1, so the parser returns null for every response unless setRequestType is given 0
     * or 8.
     */
    private int requestType = -1;
    private String stockType;

    public CStockDetailSNPNewsRequest(TPAsyncRequestCallback irequestcallback) {
        super(irequestcallback);
    }

    /**
     * Reads each key only when it is present, so absent keys keep the item's defaults. A "time"
     * that does not match the pattern throws ParseException, and a failing getter throws
     * JSONException; both abort the whole item.
     */
    public static CEachNews2ListItem parseNewsItem(JSONObject jsonobject)
            throws JSONException, ParseException {
        CEachNews2ListItem ceacNews2listitem = new CEachNews2ListItem();
        if (jsonobject.has("time")) {
            ceacNews2listitem.newsDatetime = jsonobject.getString("time");
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Milliseconds are divided by 1000 into whole seconds in the default time zone. For
            // example, "2020-01-01 00:00:00" in a UTC zone gives 1577836800.
            ceacNews2listitem.newsTimestamp = ((int) (simpledateformat.parse(ceacNews2listitem.newsDatetime).getTime() / 1000L));
        }

        if (jsonobject.has("id")) {
            ceacNews2listitem.newsID = jsonobject.getString("id");
        }

        if (jsonobject.has("type")) {
            // "type" arrives as a string and is parsed to an int, so non-numeric text throws
            // NumberFormatException.
            ceacNews2listitem.newsType = Integer.parseInt(jsonobject.getString("type"));
        }

        if (jsonobject.has("symbol")) {
            ceacNews2listitem.stockCode = new StockCode(String.valueOf(jsonobject.getString("symbol")));
        }

        // This runs after "symbol", so when both keys exist the first element of "symbols" wins.
        // An empty array throws JSONException.
        if (jsonobject.has("symbols")) {
            ceacNews2listitem.stockCode = new StockCode(String.valueOf(jsonobject.getJSONArray("symbols").get(0)));
        }

        if (jsonobject.has("title")) {
            ceacNews2listitem.newsTitle = String.valueOf(jsonobject.getString("title"));
        }

        if (jsonobject.has("url")) {
            ceacNews2listitem.contentUrl = String.valueOf(jsonobject.getString("url"));
        }

        if (jsonobject.has("src")) {
            ceacNews2listitem.source = String.valueOf(jsonobject.getString("src"));
        }

        // The opt getters return "" or 0 for absent keys instead of throwing.
        ceacNews2listitem.newsChineseTitle = jsonobject.optString("chineseTitle");
        ceacNews2listitem.mDJINews = jsonobject.optInt("private");
        ceacNews2listitem.needKey = jsonobject.optInt("needKey");
        // The int is stored as text, so an absent key gives "0".
        ceacNews2listitem.articletype = "" + jsonobject.optInt("articletype");
        ceacNews2listitem.mAgencyRate = jsonobject.optString("tzpj");
        ceacNews2listitem.typeStr = jsonobject.optString("typeStr");
        ceacNews2listitem.jgjc = jsonobject.optString("jgjc");
        ceacNews2listitem.importance = jsonobject.optInt("importance");
        ceacNews2listitem.mTranslate = jsonobject.optInt("has_translation", 0);
        // The value is a comma-separated list; for example "a.jpg,b.jpg" becomes the two-element
        // list [a.jpg, b.jpg]. An empty string leaves newsThumbImage unset.
        if (jsonobject.has("newsThumbImage")) {
            String thumbImages = jsonobject.getString("newsThumbImage");
            if (!TextUtils.isEmpty(thumbImages)) {
                String[] thumbImageArray = thumbImages.split(",");
                if (thumbImageArray.length > 0) {
                    ceacNews2listitem.newsThumbImage = new ArrayList<>();
                    ceacNews2listitem.newsThumbImage.addAll(Arrays.asList(thumbImageArray));
                }
            }
        }

        if (jsonobject.has("thumb_img")) {
            ceacNews2listitem.thumbImg = jsonobject.getString("thumb_img");
        }

        // Read after "src", so "source" overrides it and also marks the item as an editor
        // recommendation.
        if (jsonobject.has("source")) {
            ceacNews2listitem.isEditorRecom = true;
            ceacNews2listitem.source = String.valueOf(jsonobject.getString("source"));
        }

        if (jsonobject.has("label")) {
            ceacNews2listitem.label = jsonobject.getString("label");
        }

        // The text before the first comma gives the black colour and the text after it gives the
        // white colour, each cut at its first "|". For example, "#000|x,#fff|y" gives "#000" and
        // "#fff"; with no comma, only the black colour is set.
        if (jsonobject.has("label_colour")) {
            String[] strArrayLabelColor = jsonobject.getString("label_colour").split(",");
            if (strArrayLabelColor.length >= 1) {
                String[] strArrayLabelBlackColor = strArrayLabelColor[0].split("\\|");
                if (strArrayLabelBlackColor.length > 0) {
                    ceacNews2listitem.labelBlackColour = strArrayLabelBlackColor[0];
                }
            }

            if (strArrayLabelColor.length >= 2) {
                String[] strArrayLabelWhiteColor = strArrayLabelColor[1].split("\\|");
                if (strArrayLabelWhiteColor.length > 0) {
                    ceacNews2listitem.lableWhiteColour = strArrayLabelWhiteColor[0];
                }
            }
        }

        if (jsonobject.has("comment_num")) {
            ceacNews2listitem.commentNum = jsonobject.getLong("comment_num");
        }

        if (jsonobject.has("app_detail_link")) {
            ceacNews2listitem.appDetailLink = jsonobject.getString("app_detail_link");
        }

        if (jsonobject.has("news_type")) {
            ceacNews2listitem.jingxuanNewsType = jsonobject.getString("news_type");
        }

        if (jsonobject.has("charge_type")) {
            ceacNews2listitem.chargeType = jsonobject.getString("charge_type");
        }

        return ceacNews2listitem;
    }

    /**
     * Maps "symbol" to url, "name" to title and "logo" to description, with empty strings for
     * absent keys. The url later serves as the imageMap key.
     */
    public static NewsImageItem parseNewsImageItem(JSONObject jsonobject) {
        NewsImageItem newsimageitem = new NewsImageItem();
        newsimageitem.url = jsonobject.optString("symbol");
        newsimageitem.title = jsonobject.optString("name");
        newsimageitem.description = jsonobject.optString("logo");
        return newsimageitem;
    }

    /**
     * Concept quote rows are arrays of at least four values: name, price, change percent and
     * volume, with each number converted to two decimals by TNumber. Shorter rows and non-array
     * entries are skipped. Hot-spot entries are objects that carry a "hot_reason" list and a
     * "hot_time".
     */
    public static HsPtNewsData.HotSpotData parseHotSpotData(JSONObject jsonobject) {
        HsPtNewsData.HotSpotData hspotdata = new HsPtNewsData.HotSpotData();
        if (jsonobject.has("history_concept_quotes")) {
            JSONArray jsonarray = jsonobject.optJSONArray("history_concept_quotes");
            if (jsonarray != null && jsonarray.length() > 0) {
                int k = 0;
                int nCount = jsonarray.length();
                // The labelled loop visits indices 0 to nCount-1 exactly as a for loop would.
                until:
                while (true) {
                    if (k < nCount) {
                        JSONArray jsonitem = jsonarray.optJSONArray(k);
                        if (jsonitem != null && jsonitem.length() >= 4) {
                            HsPtNewsData.HistoryConceptQuoteItem item = new HsPtNewsData.HistoryConceptQuoteItem();
                            item.conceptName = jsonitem.optString(0);
                            item.price = TNumber.stringToNumberWithDotNum(jsonitem.optString(1), 2);
                            item.changePercent = TNumber.stringToNumberWithDotNum(jsonitem.optString(2), 2);
                            item.volume = TNumber.stringToNumberWithDotNum(jsonitem.optString(3), 2);

                            hspotdata.addConceptQuote(item);
                        }
                        ++k;
                    } else {
                        break until;
                    }
                }
            }
        }

        if (jsonobject.has("history_hot_spot")) {
            JSONArray jsonarray1 = jsonobject.optJSONArray("history_hot_spot");
            if (jsonarray1 != null && jsonarray1.length() > 0) {
                int k = 0;
                int nCount = jsonarray1.length();
                until1:
                while (true) {
                    if (k < nCount) {
                        JSONObject jsonobject1 = jsonarray1.optJSONObject(k);
                        if (jsonobject1 != null) {
                            HsPtNewsData.HistoryHotSpotItem item = new HsPtNewsData.HistoryHotSpotItem();
                            JSONArray stockNames = jsonobject1.optJSONArray("hot_reason");
                            if (stockNames != null && stockNames.length() > 0) {
                                // stockNames stays null when "hot_reason" is missing or empty.
                                item.stockNames = new ArrayList<>();
                                for (int i = 0; i < stockNames.length(); ++i) {
                                    item.stockNames.add(stockNames.optString(i));
                                }
                            }

                            item.name = jsonobject1.optString("hot_time");
                            hspotdata.addHotSpotItem(item);
                        }
                        ++k;
                    } else {
                        break until1;
                    }
                }
            }
        }

        // Both fields are read whatever the arrays held; an absent "rank" gives 0.
        hspotdata.name = jsonobject.optString("hot_spot_brief");
        hspotdata.hotSpotRank = jsonobject.optInt("rank");
        return hspotdata;
    }

    /**
     * Size comes first, then page number; both are used only in the has_next paging counters at
     * the end of parsing.
     */
    public void setPaging(int size, int num) {
        pageSize = size;
        pageNum = num;
    }

    public void setRequestType(int type) {
        requestType = type;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String type) {
        stockType = type;
    }

    @Override
    public Object inThreadParseResponseData(int iCache, String data) {
        // Only request types 0 and 8 have a response format here.
        if (requestType != 0 && requestType != 8) {
            return null;
        }

        JSONObject jsonobject1;
        JSONObject jsonobject2 = null;
        ArrayList<CEachNews2ListItem> newslist = null;
        ArrayList<CEachNews2ListItem> arraylist = null;
        Object result1 = null;
        // j holds the number of entries in the nested data array and becomes ptNewsTotal when
        // there is no next page.
        int j = 0;
        // Each parsing stage, when it fails, returns what the earlier stages produced.
        try {
            jsonobject1 = new JSONObject(data);
            // retcode is compared as text, and a missing retcode counts as success.
            if (jsonobject1.has("retcode")) {
                String retcode = jsonobject1.getString("retcode");
                if (!"0".equals(retcode))
                    return null;
            }

            if (jsonobject1.has("data")) {
                jsonobject2 = jsonobject1.getJSONObject("data");
                if (jsonobject2.has("data")) {
                    JSONArray jsonarray = jsonobject2.getJSONArray("data");
                    j = jsonarray.length();
                    newslist = new ArrayList<>();
                    for (int k = 0; k < j; ++k) {
                        // One bad entry throws and the catch below returns null, discarding the
                        // entries already parsed.
                        CEachNews2ListItem ceteachnews2listitem = parseNewsItem((JSONObject) jsonarray.get(k));
                        newslist.add(ceteachnews2listitem);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is kept on mRequestData.e.
            reportException(e);
            mRequestData.e = e;
            return null;
        }

        // Without a "data" object, result1 stays null and both the hot-spot and type 8 stages are
        // skipped.
        if (jsonobject2 != null) {
            try {
                HsPtNewsData.HotSpotData hpspotdata = null;
                if (jsonobject2.has("hot_spot_info")) {
                    JSONObject jsonobject3 = jsonobject2.optJSONObject("hot_spot_info");
                    // optJSONObject returns null when "hot_spot_info" is not an object, and the
                    // hot-spot data is then left unset.
                    if (jsonobject3 != null && jsonobject3.has("hot_spot")) {
                        // The "xg_plate_code" of the enclosing object is stored as the title.
                        hpspotdata = parseHotSpotData(jsonobject3.getJSONObject("hot_spot"));
                        if (hpspotdata != null)
                            hpspotdata.title = jsonobject3.optString("xg_plate_code");
                    }
                }

                // Stock types prefixed "pt" get the list and hot-spot data wrapped together. Other
                // types get the bare list, and any hot-spot data is dropped.
                if (stockType != null && stockType.startsWith("pt")) {
                    HsPtNewsData hsptnewsdata = new HsPtNewsData();
                    hsptnewsdata.newsList = newslist;
                    hsptnewsdata.hotSpotData = hpspotdata;
                    result1 = hsptnewsdata;
                } else {
                    result1 = newslist;
                }
            } catch (Exception e) {
                reportException(e);
                mRequestData.e = e;
                // A hot-spot failure still returns the parsed list.
                return newslist;
            }

            try {
                // Type 8 returns from this block whenever a data object exists, so the editor
                // recommendation and paging stages then run only for type 0.
                if (requestType == 8) {
                    PortfolioNewsResp portfolionewslasteditor = new PortfolioNewsResp();
                    //noinspection unchecked
                    portfolionewslasteditor.newsList = (ArrayList<CEachNews2ListItem>) result1;
                    // Entries whose "symbol" is empty are left out of imageMap; a repeated symbol
                    // replaces the earlier entry.
                    JSONArray jsonarray1 = jsonobject2.optJSONArray("symbolsName");
                    if (jsonarray1 != null) {
                        for (int l = 0; l < jsonarray1.length(); ++l) {
                            NewsImageItem imageitem = parseNewsImageItem((JSONObject) jsonarray1.get(l));
                            if (!TextUtils.isEmpty(imageitem.url)) {
                                portfolionewslasteditor.imageMap.put(imageitem.url, imageitem);
                            }
                        }

                    }

                    if (jsonobject1.has("has_next")) {
                        // Only the text "1" means another page exists.
                        portfolionewslasteditor.hasMore = "1".equals(jsonobject1.getString("has_next"));
                    }

                    return portfolionewslasteditor;
                }
            } catch (Exception e) {
                reportException(e);
                mRequestData.e = e;
                return result1;
            }
        }

        try {
            // "editor_recom" sits at the top level of the response, not under "data".
            if (jsonobject1.has("editor_recom")) {
                JSONArray editorrecom = jsonobject1.getJSONArray("editor_recom");
                int recomCount = editorrecom.length();
                arraylist = new ArrayList<>();
                for (int i1 = 0; i1 < recomCount; ++i1) {
                    CEachNews2ListItem recomitem = parseNewsItem((JSONObject) editorrecom.get(i1));
                    arraylist.add(recomitem);
                }
            }

            if (arraylist != null) {
                SZIndexNewsData mNewsdata = new SZIndexNewsData();
                // Only a bare list is wrapped, so for "pt" stock types or a null result the
                // recommendations are parsed but dropped.
                if (result1 instanceof ArrayList) {
                    mNewsdata.newsList = (ArrayList) result1;
                    mNewsdata.noticeList = arraylist;
                    result1 = mNewsdata;
                }
            }
        } catch (Exception e) {
            reportException(e);
            mRequestData.e = e;
            return result1;
        }

        try {
            if (jsonobject1.has("has_next")) {
                String has_next = jsonobject1.getString("has_next");
                if ("1".equals(has_next)) {
                    if (requestType == 0) {
                        // For example, pageNum 2 and pageSize 20 give a total of 2 × 30 = 60 and
                        // extra 30.
                        CStockDetailNews2CallCenter.getInstance().ptNewsTotal = pageNum * (pageSize + 10);
                        CStockDetailNews2CallCenter.getInstance().ptNewsExtra = pageSize + 10;
                    }
                } else if (requestType == 0) {
                    // On the last page, the total is the number of entries just parsed rather than
                    // a computed estimate.
                    CStockDetailNews2CallCenter.getInstance().ptNewsTotal = j;
                    CStockDetailNews2CallCenter.getInstance().ptNewsExtra = pageSize;
                }

                // has_next is stored as a number, e.g. "1" gives 1.
                if (requestType == 0)
                    CStockDetailNews2CallCenter.getInstance().ptNewsStatus = ValueUtils.parseInt(has_next);
            }

        } catch (Exception e) {
            // A paging failure is recorded but still returns the parsed result.
            reportException(e);
            mRequestData.e = e;
        }

        return result1;
    }
}
