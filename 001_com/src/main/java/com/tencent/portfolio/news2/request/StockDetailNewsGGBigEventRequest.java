/*
 * Parses the big-event notice list for a stock into CEachNews2ListItem entries and stores the
 * total count and page count in the CStockDetailNews2CallCenter singleton. A non-zero "code"
 * records the code and "msg" on mRequestData and returns null. Any exception during parsing also
 * returns null, while a missing "data" object or array yields an empty list.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockDetailNewsGGBigEventRequest extends TPAsyncRequest {
    public StockDetailNewsGGBigEventRequest(TPAsyncRequestCallback irequestcallback) {
        super(irequestcallback);
    }

    @Override
    public Object inThreadParseResponseData(int i, String s) {
        if (s == null)
            return null;

        JSONObject jsonobjectBigEvent;
        ArrayList<CEachNews2ListItem> arraylistRet = new ArrayList<>();
        try {
            jsonobjectBigEvent = new JSONObject(s);
            int nRetCode = jsonobjectBigEvent.optInt("code");
            if (nRetCode != 0) {
                mRequestData.userDefErrorCode = nRetCode;
                mRequestData.userDefErrorMsg = jsonobjectBigEvent.optString("msg");
                return null;
            }

            JSONObject jsonobjectData = jsonobjectBigEvent.optJSONObject("data");
            if (jsonobjectData != null) {
                // These counts are stored before the items are parsed, so they stay set even when
                // a later item fails and the result is null.
                CStockDetailNews2CallCenter.getInstance().ptNewsCount = jsonobjectData.optInt("total_num");
                CStockDetailNews2CallCenter.getInstance().ptNewsMode = jsonobjectData.optInt("total_page");

                JSONArray arrayListData = jsonobjectData.optJSONArray("data");
                if (arrayListData != null) {
                    int itemCount = arrayListData.length();
                    for (int j = 0; j < itemCount; ++j) {
                        // A non-object entry throws ClassCastException, which the catch turns into
                        // a null result for the whole list.
                        JSONObject jsonobjectItem = (JSONObject) arrayListData.get(j);
                        if (jsonobjectItem != null) {
                            CEachNews2ListItem ceacNews2listitem = new CEachNews2ListItem();
                            ceacNews2listitem.newsID = jsonobjectItem.optString("notice_id");
                            // optString renders a JSON null as the text "null", and this maps it
                            // back to a real null.
                            if ("null".equals(ceacNews2listitem.newsID)) {
                                ceacNews2listitem.newsID = null;
                            }

                            ceacNews2listitem.newsDatetime = jsonobjectItem.optString("date");
                            ceacNews2listitem.showTime = jsonobjectItem.optString("show_time");
                            ceacNews2listitem.calendarContent = jsonobjectItem.optString("calendar_content");
                            ceacNews2listitem.stockCode = new StockCode(String.valueOf(jsonobjectItem.optString("symbol")));
                            ceacNews2listitem.newsTitle = jsonobjectItem.optString("title");

                            // "type" and "desc" go into the big-event title and content fields,
                            // kept apart from the "title" value in newsTitle.
                            ceacNews2listitem.bigEventNewsTitle = jsonobjectItem.optString("type");
                            ceacNews2listitem.bigEventNewsContent = jsonobjectItem.optString("desc");

                            arraylistRet.add(ceacNews2listitem);
                        }

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return arraylistRet;
    }
}
