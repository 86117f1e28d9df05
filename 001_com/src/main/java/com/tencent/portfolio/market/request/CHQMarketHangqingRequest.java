/*
 * Parses a market overview JSON response into a CHQItemInfo as the parse step of this
 * TPAsyncRequest subclass. inThreadParseResponseData hands the raw string to parseMarketInfo, and
 * whatever that returns becomes the request's result. The parser reads five optional arrays under
 * data and appends one item per JSON object to a matching list. common, index and future produce
 * CHQItemCZZZ entries, exchange produces CHQItemWh entries with an extra zd field, and rmbrate
 * produces CHQItemRmb entries with hbuy and cbuy fields.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CNewStockData.CHQItemCZZZ;
import com.tencent.portfolio.market.data.CNewStockData.CHQItemInfo;
import com.tencent.portfolio.market.data.CNewStockData.CHQItemRmb;
import com.tencent.portfolio.market.data.CNewStockData.CHQItemWh;

import org.json.JSONArray;
import org.json.JSONObject;

public class CHQMarketHangqingRequest extends TPAsyncRequest {
    public CHQMarketHangqingRequest(TPAsyncRequest.TPAsyncRequestCallback tpAsyncRequestCallback) {
        super(tpAsyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int reqHashCode, String response) {
        return parseMarketInfo(reqHashCode, response);
    }

    /**
     * Returns null for a null or empty response, a code other than 0, a missing data object, or
     * any exception while parsing; otherwise it returns a CHQItemInfo holding only the objects
     * that were present.
     */
    public CNewStockData.CHQItemInfo parseMarketInfo(int reqHashCode, String response) {
        if (response == null || response.equals("")) {
            return null;
        }
        CNewStockData.CHQItemInfo temItemInfo = null;
        try {
            JSONObject pLebObj = new JSONObject(response);
            // Unlike the opt calls below, getInt throws when code is missing or not a number; that
            // lands in the catch and yields null.
            if (pLebObj.getInt("code") == 0) {
                JSONObject data = pLebObj.optJSONObject("data");
                if (data != null) {
                    // The result exists as soon as data is present, even when every array below is
                    // absent or empty; for example, {"code":0,"data":{}} yields an item info with
                    // its lists as constructed.
                    temItemInfo = new CNewStockData.CHQItemInfo();
                    JSONArray common = data.optJSONArray("common");
                    // A missing or empty array is skipped. Non-object elements make optJSONObject
                    // return null and are skipped too, so a common array of [{...}, 5, {...}] adds
                    // two entries.
                    if (!(common == null || common.length() <= 0)) {
                        int i;
                        for (i = 0; i < common.length(); i++) {
                            JSONObject temo = common.optJSONObject(i);
                            if (temo != null) {
                                CNewStockData.CHQItemCZZZ temItem = new CNewStockData.CHQItemCZZZ();
                                // optString does not throw on a missing key, so an object with
                                // absent fields is still added; the qtcode key is stored as code.
                                temItem.name = temo.optString("name");
                                temItem.code = temo.optString("qtcode");
                                temItem.zxj = temo.optString("zxj");
                                temItem.zdf = temo.optString("zdf");
                                temItemInfo.common.add(temItem);
                            }
                        }
                    }
                    // The index array fills zsom, and the future array below fills zsdz, each
                    // reading the same four fields as common.
                    JSONArray index = data.optJSONArray("index");
                    if (!(index == null || index.length() <= 0)) {
                        for (int i2 = 0; i2 < index.length(); i2++) {
                            JSONObject temo2 = index.optJSONObject(i2);
                            if (temo2 != null) {
                                CNewStockData.CHQItemCZZZ temItem2 = new CNewStockData.CHQItemCZZZ();
                                temItem2.name = temo2.optString("name");
                                temItem2.code = temo2.optString("qtcode");
                                temItem2.zxj = temo2.optString("zxj");
                                temItem2.zdf = temo2.optString("zdf");
                                temItemInfo.zsom.add(temItem2);
                            }
                        }
                    }
                    JSONArray future = data.optJSONArray("future");
                    if (!(future == null || future.length() <= 0)) {
                        for (int i3 = 0; i3 < future.length(); i3++) {
                            JSONObject temo3 = future.optJSONObject(i3);
                            if (temo3 != null) {
                                CNewStockData.CHQItemCZZZ temItem3 = new CNewStockData.CHQItemCZZZ();
                                temItem3.name = temo3.optString("name");
                                temItem3.code = temo3.optString("qtcode");
                                temItem3.zxj = temo3.optString("zxj");
                                temItem3.zdf = temo3.optString("zdf");
                                temItemInfo.zsdz.add(temItem3);
                            }
                        }
                    }
                    // Exchange items also read zd and are stored in wh.
                    JSONArray wh = data.optJSONArray("exchange");
                    if (!(wh == null || wh.length() <= 0)) {
                        for (int i4 = 0; i4 < wh.length(); i4++) {
                            JSONObject temo4 = wh.optJSONObject(i4);
                            if (temo4 != null) {
                                CNewStockData.CHQItemWh temItem4 = new CNewStockData.CHQItemWh();
                                temItem4.name = temo4.optString("name");
                                temItem4.code = temo4.optString("qtcode");
                                temItem4.zxj = temo4.optString("zxj");
                                temItem4.zdf = temo4.optString("zdf");
                                temItem4.zd = temo4.optString("zd");
                                temItemInfo.wh.add(temItem4);
                            }
                        }
                    }
                    // rmbrate items read hbuy and cbuy instead of zxj and zdf, and go to rmbpj.
                    JSONArray rmb = data.optJSONArray("rmbrate");
                    if (!(rmb == null || rmb.length() <= 0)) {
                        for (int i5 = 0; i5 < rmb.length(); i5++) {
                            JSONObject temo5 = rmb.optJSONObject(i5);
                            if (temo5 != null) {
                                CNewStockData.CHQItemRmb temItem5 = new CNewStockData.CHQItemRmb();
                                temItem5.name = temo5.optString("name");
                                temItem5.code = temo5.optString("qtcode");
                                temItem5.hbuy = temo5.optString("hbuy");
                                temItem5.cbuy = temo5.optString("cbuy");
                                temItemInfo.rmbpj.add(temItem5);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // a partly parsed result is discarded
            temItemInfo = null;
            // The failure is reported through the base class before null is returned.
            reportException(e);
        }
        return temItemInfo;
    }
}
