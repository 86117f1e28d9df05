/*
 * Turns a stock news response into a StockNewsData on the request's worker thread, and does so
 * only when requestMode is 0. inThreadParseResponseData checks the response code, then fills the
 * news list from data.data by calling parseNewsListItem once per element. It also reads hot-spot
 * info through parseHotSpotData and reads the editor_recom array. Paging results (offset, pageNo,
 * hasNext, lastScore, importanceNum) are written to the shared CStockDetailNews2CallCenter
 * singleton, not to the returned object, so setRequestMode and setPaging must be called before the
 * response is parsed. A parse exception is reported and kept in mRequestData.e, and the partly
 * filled result is still returned.
 */
package com.tencent.portfolio.news2.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.HsPtNewsData;
import com.tencent.portfolio.news2.data.NewsImageItem;
import com.tencent.portfolio.news2.data.stocknews.StockNewsData;
import com.tencent.portfolio.utils.ValueUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CStockDetailNewsDataRequest extends TPAsyncRequest {
    /**
     * Starts at -1, and only mode 0 makes inThreadParseResponseData parse anything; any other
     * value returns an empty StockNewsData.
     */
    protected int requestMode = -1;
    /**
     * pageIndex and pageSize drive the paging values computed after a response; both stay 0 until
     * setPaging is called.
     */
    protected int pageIndex;
    protected int pageSize;
    /**
     * Only a category starting with "pt" gets hot-spot data attached to the result.
     */
    protected String category;

    public CStockDetailNewsDataRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * Most fields are copied only when their key is present, and the rest fall back to opt
     * defaults (0 or empty string). A time not in "yyyy-MM-dd HH:mm:ss" throws ParseException, and
     * a non-numeric "type" throws NumberFormatException. Either one ends the caller's whole parse.
     */
    protected static CEachNews2ListItem parseNewsListItem(JSONObject newsObject) throws JSONException, ParseException {
        CEachNews2ListItem resultItem = new CEachNews2ListItem();
        if (newsObject.has("time")) {
            resultItem.newsDatetime = newsObject.getString("time");
            // The time is read in the device's default time zone and cut to whole seconds, e.g.
            // 1,600,000,000,123 ms becomes 1,600,000,000.
            SimpleDateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = myDateFormat.parse(resultItem.newsDatetime);
            resultItem.newsTimestamp = (int) (date.getTime() / 1000);
        }

        if (newsObject.has("id")) {
            resultItem.newsID = newsObject.getString("id");
        }
        if (newsObject.has("type")) {
            resultItem.newsType = Integer.parseInt(newsObject.getString("type"));
        }
        if (newsObject.has("symbol")) {
            String temp = String.valueOf(newsObject.getString("symbol"));
            resultItem.stockCode = new StockCode(temp);
        }

        // Runs after "symbol", so when both keys exist the first element of "symbols" wins; an
        // empty array throws JSONException.
        if (newsObject.has("symbols")) {
            JSONArray symbolsJSONArray = newsObject.getJSONArray("symbols");
            String temp = String.valueOf(symbolsJSONArray.get(0));
            resultItem.stockCode = new StockCode(temp);
        }
        if (newsObject.has("title")) {
            resultItem.newsTitle = String.valueOf(newsObject.getString("title"));
        }
        if (newsObject.has("summary")) {
            resultItem.summary = newsObject.getString("summary");
        }
        if (newsObject.has("url")) {
            resultItem.contentUrl = String.valueOf(newsObject.getString("url"));
        }
        if (newsObject.has("src")) {
            resultItem.source = String.valueOf(newsObject.getString("src"));
        }
        if (newsObject.has("newstype")) {
            resultItem.newsDetialType = newsObject.getString("newstype");
        }

        resultItem.newsChineseTitle = newsObject.optString("chineseTitle");
        resultItem.mDJINews = newsObject.optInt("private");

        resultItem.needKey = newsObject.optInt("needKey");

        // Stored as text, so a missing key gives "0".
        resultItem.articletype = "" + newsObject.optInt("articletype");
        resultItem.specialType = newsObject.optInt("special_type", 0);
        resultItem.mAgencyRate = newsObject.optString("tzpj");

        resultItem.typeStr = newsObject.optString("typeStr");
        resultItem.jgjc = newsObject.optString("jgjc");

        resultItem.importance = newsObject.optInt("importance");
        //是否包含中文翻译标识
        resultItem.mTranslate = newsObject.optInt("has_translation", 0);

        resultItem.predictTimeStamp = newsObject.optInt("predictTimestamp", 0);

        // A comma-separated list, e.g. "a.jpg,b.jpg" gives two entries. An empty string, or a
        // string of only commas (which splits to a zero-length array), leaves newsThumbImage
        // unset.
        if (newsObject.has("newsThumbImage")) {
            String temp = newsObject.getString("newsThumbImage");
            if (!TextUtils.isEmpty(temp)) {
                String imgs[] = temp.split(",");
                if (imgs.length > 0) {
                    resultItem.newsThumbImage = new ArrayList<String>();
                    resultItem.newsThumbImage.addAll(Arrays.asList(imgs));
                }
            }
        }

        if (newsObject.has("thumb_img")) {
            resultItem.thumbImg = newsObject.getString("thumb_img");
        }
        // A "source" key also marks the item as an editor recommendation and overwrites any value
        // taken from "src".
        if (newsObject.has("source")) {
            resultItem.isEditorRecom = true;
            String tmpSource = String.valueOf(newsObject.getString("source"));
            resultItem.source = tmpSource;
        }
        if (newsObject.has("label")) {
            String label = newsObject.getString("label");
            resultItem.label = label;
        }
        // The value is split first on commas and then on "|", keeping only the first segment of
        // each part. For example, "A|x,B|y" gives labelBlackColour "A" and lableWhiteColour "B",
        // and a value with no comma sets only the first field.
        if (newsObject.has("label_colour")) {
            String[] lableColourArray = newsObject.getString("label_colour").split(",");
            if (lableColourArray.length >= 1) {
                String blackColourTmp = lableColourArray[0];
                String[] blackColourArray = blackColourTmp.split("\\|");
                if (blackColourArray.length > 0) {
                    resultItem.labelBlackColour = blackColourArray[0];
                }
            }
            if (lableColourArray.length >= 2) {
                String whiteColourTmp = lableColourArray[1];
                String[] whiteColourArray = whiteColourTmp.split("\\|");
                if (whiteColourArray.length > 0) resultItem.lableWhiteColour = whiteColourArray[0];
            }
        }
        if(newsObject.has("comment_num")){
            resultItem.commentNum = newsObject.getLong("comment_num");
        }
        if(newsObject.has("app_detail_link")){
            resultItem.appDetailLink = newsObject.getString("app_detail_link");
        }

        if (newsObject.has("news_type")) {
            resultItem.jingxuanNewsType = newsObject.getString("news_type");
        }

        if(newsObject.has("charge_type")){
            resultItem.chargeType = newsObject.getString("charge_type");
        }

        // True only for the integer 1; any other number gives false.
        if (newsObject.has("needFloded")) {
            resultItem.needFloded = (newsObject.getInt("needFloded") == 1);
        }

        if (newsObject.has("nextFlodedNum")) {
            resultItem.nextFlodedNum = newsObject.getInt("nextFlodedNum");
        }

        if (newsObject.has("flodedTip")) {
            resultItem.flodedTip = newsObject.getString("flodedTip");
        }
        resultItem.topStock = newsObject.optInt("top_stock");
        return resultItem;
    }

    /**
     * Maps symbol to url, name to title and logo to description; missing keys become empty
     * strings.
     */
    public static NewsImageItem parseNewsImageItem(JSONObject object) {
        NewsImageItem newsImageItem = new NewsImageItem();
        newsImageItem.url = object.optString("symbol");
        newsImageItem.title = object.optString("name");
        newsImageItem.description = object.optString("logo");
        return newsImageItem;
    }

    /**
     * Never returns null. Both arrays are optional, and the brief and rank default to an empty
     * string and 0.
     */
    public static HsPtNewsData.HotSpotData parseHotSpotData(JSONObject jsonObject) {
        HsPtNewsData.HotSpotData hotSpotData = new HsPtNewsData.HotSpotData();
        if (jsonObject.has("history_concept_quotes")) {
            JSONArray hcjsonArray = jsonObject.optJSONArray("history_concept_quotes");
            if (hcjsonArray != null && hcjsonArray.length() > 0) {
                for (int i = 0; i < hcjsonArray.length(); i++) {
                    JSONArray arrayItem = hcjsonArray.optJSONArray(i);
                    // Rows with fewer than four entries are skipped. The first entry is taken as
                    // text and the next three as numbers rounded to two decimal places.
                    if (arrayItem != null && arrayItem.length() >= 4) {
                        HsPtNewsData.HistoryConceptQuoteItem historyConceptQuoteItem = new HsPtNewsData.HistoryConceptQuoteItem();
                        historyConceptQuoteItem.conceptName = arrayItem.optString(0);
                        historyConceptQuoteItem.price = TNumber.stringToNumberWithDotNum(arrayItem.optString(1), 2);
                        historyConceptQuoteItem.changePercent = TNumber.stringToNumberWithDotNum(arrayItem.optString(2), 2);
                        historyConceptQuoteItem.volume = TNumber.stringToNumberWithDotNum(arrayItem.optString(3), 2);
                        hotSpotData.addConceptQuote(historyConceptQuoteItem);
                    }
                }
            }
        }

        if (jsonObject.has("history_hot_spot")) {
            JSONArray hotSpotArray = jsonObject.optJSONArray("history_hot_spot");
            if (hotSpotArray != null && hotSpotArray.length() > 0) {
                for (int i = 0; i < hotSpotArray.length(); i++) {
                    JSONObject hotItemJSONObejct = hotSpotArray.optJSONObject(i);
                    if (hotItemJSONObejct != null) {
                        HsPtNewsData.HistoryHotSpotItem hsPtItem = new HsPtNewsData.HistoryHotSpotItem();
                        // stockNames stays unset when hot_reason is absent or empty.
                        JSONArray hotReasonArray = hotItemJSONObejct.optJSONArray("hot_reason");
                        if (hotReasonArray != null && hotReasonArray.length() > 0) {
                            hsPtItem.stockNames = new ArrayList<>();
                            for (int reasonIndex = 0; reasonIndex < hotReasonArray.length(); reasonIndex++) {
                                hsPtItem.stockNames.add(hotReasonArray.optString(reasonIndex));
                            }
                        }
                        hsPtItem.name = hotItemJSONObejct.optString("hot_time");
                        hotSpotData.addHotSpotItem(hsPtItem);
                    }
                }
            }
        }

        hotSpotData.name = jsonObject.optString("hot_spot_brief");
        hotSpotData.hotSpotRank = jsonObject.optInt("rank");
        return hotSpotData;
    }

    /**
     * Must be called before the response arrives, because the paging math in
     * inThreadParseResponseData reads these values.
     */
    public void setPaging(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public void setRequestMode(int mode) {
        this.requestMode = mode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns null only when a present "code" is not 0. Otherwise it returns a StockNewsData, even
     * after an exception.
     */
    @Override
    public Object inThreadParseResponseData(int requestID, String requestString) {
        StockNewsData newsData = new StockNewsData();
        JSONArray listArray = null;
        int listArrayLength = 0;
        try {
            // Any mode other than 0 skips parsing and returns an empty StockNewsData.
            if (requestMode == 0) {
                JSONObject resultObject = new JSONObject(requestString);
                // A missing code is accepted. A non-numeric code reads as -1 and also returns
                // null.
                if (resultObject.has("code")) {
                    int returnCode = resultObject.optInt("code", -1);
                    if (returnCode != 0) {
                        return null;
                    }
                }
                if (resultObject.has("data") && !resultObject.isNull("data")) {
                    JSONObject dataJSONObject = resultObject.getJSONObject("data");

                    if (dataJSONObject.has("data")) {
                        listArray = dataJSONObject.optJSONArray("data");
                        // The list is attached before it is filled, so if a later element throws,
                        // the result still holds the items parsed up to that point.
                        ArrayList<CEachNews2ListItem> itemList = new ArrayList<>();
                        newsData.setNewsList(itemList);
                        if (listArray != null) {
                            listArrayLength = listArray.length();
                            for (int i = 0; i < listArrayLength; i++) {
                                // An element that is not an object throws ClassCastException,
                                // which the catch below handles.
                                CEachNews2ListItem tmpItem = parseNewsListItem((JSONObject) listArray.get(i));
                                itemList.add(tmpItem);
                            }
                        }
                    }
                    HsPtNewsData.HotSpotData hotSpotData = null;
                    if (dataJSONObject.has("hot_spot_info")) {
                        JSONObject hotSpotInfoJSONObject = dataJSONObject.getJSONObject("hot_spot_info");
                        if (hotSpotInfoJSONObject.has("hot_spot")) {
                            hotSpotData = parseHotSpotData(hotSpotInfoJSONObject.getJSONObject("hot_spot"));
                            if (hotSpotData != null) {
                                hotSpotData.xgPlateCode = hotSpotInfoJSONObject.optString("xg_plate_code");
                            }
                        }
                    }

                    // Hot-spot data is parsed for every category but kept only for "pt"
                    // categories.
                    if (category != null && category.startsWith("pt")) {
                        newsData.setHotSpotData(hotSpotData);
                    }
                    // Paging state lives on the singleton. A missing has_next leaves offset,
                    // pageNo and hasNext as they were from the previous response.
                    if (dataJSONObject.has("has_next")) {
                        CStockDetailNews2CallCenter callCenter = CStockDetailNews2CallCenter.getInstance();
                        String hasNext = dataJSONObject.optString("has_next");
                        if ("1".equals(hasNext)) {
                            if (requestMode == 0) {
                                // When more pages exist, the page number advances by 1 and the
                                // offset is pageSize times that new value. For example, pageIndex
                                // 0 with pageSize 20 gives pageNo 1 and offset 20.
                                callCenter.offset = pageSize * (pageIndex + 1);
                                // pageNo always becomes pageIndex + 1, which matches the offset
                                // formula above.
                                callCenter.pageNo = pageIndex + 1;
                            }
                        } else {
                            // On the last page, offset becomes the number of items received and
                            // pageNo stays the same; e.g. 7 items on page 2 gives offset 7 and
                            // pageNo 2.
                            if (requestMode == 0) {
                                callCenter.offset = listArrayLength;
                                callCenter.pageNo = pageIndex;
                            }
                        }
                        if (requestMode == 0) {
                            // Stores whatever ValueUtils.parseValue makes of the raw has_next
                            // text, whether it is "1" or not.
                            callCenter.hasNext = ValueUtils.parseValue(hasNext);
                        }
                    }
                    // Stored on the shared singleton, overwriting the previous value; a missing
                    // key keeps the old one.
                    if (dataJSONObject.has("last_score")) {
                        CStockDetailNews2CallCenter callCenter = CStockDetailNews2CallCenter.getInstance();
                        callCenter.lastScore = dataJSONObject.optString("last_score");
                    }
                    // Same rule as last_score: a missing key leaves the singleton's earlier count
                    // in place.
                    if (dataJSONObject.has("importance_num")){
                        CStockDetailNews2CallCenter callCenter = CStockDetailNews2CallCenter.getInstance();
                        callCenter.importanceNum = dataJSONObject.optInt("importance_num");
                    }
                    // Items go through the same parser as the main list. The result is set only
                    // when at least one item was parsed, so an empty array leaves the jingxuan
                    // list unset.
                    if (dataJSONObject.has("editor_recom")) {
                        ArrayList<CEachNews2ListItem> jingXuanList = null;
                        JSONArray jingxuanJSONArray = dataJSONObject.optJSONArray("editor_recom");
                        if (jingxuanJSONArray != null) {
                            jingXuanList = new ArrayList<>();
                            for (int i = 0; i < jingxuanJSONArray.length(); i++) {
                                CEachNews2ListItem tmpItem = parseNewsListItem((JSONObject) jingxuanJSONArray.get(i));
                                jingXuanList.add(tmpItem);
                            }
                        }
                        if (jingXuanList != null && jingXuanList.size() > 0) {
                            newsData.setNewsJingXuanList(jingXuanList);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is reported and recorded on mRequestData, but newsData is still
            // returned with whatever was parsed before the failure.
            reportException(e);
            mRequestData.e = e;
        }
        return newsData;
    }
}
