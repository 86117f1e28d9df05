/*
 * Parses the reverse buyback response into an HsReverseBuybackListAdapterData holding separate
 * Shanghai and Shenzhen lists. The data object may carry an sh block and an sz block. Each block
 * can replace its market's default title and fill its list from an array of objects whose short
 * keys map to the item's fields. If either block, or the whole data object, is absent, the
 * defaults from the data class stand.
 */
package com.tencent.portfolio.market.bond.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.bond.data.HsReverseBuybackItem;
import com.tencent.portfolio.market.bond.data.HsReverseBuybackListAdapterData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HsReverseBuybackListRequest extends TPAsyncRequest {
    HsReverseBuybackListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int iRequestType, String strJson) {
        HsReverseBuybackListAdapterData data = new HsReverseBuybackListAdapterData();

        try {
            JSONObject jsonObject = new JSONObject(strJson);
            // As in the convertible bond parser, any code other than "0" yields null, and a
            // missing code is accepted.
            if (jsonObject.has("code")) {
                String code = jsonObject.getString("code");
                if ("0".equals(code)) {
                    data.setCode(code);
                } else {
                    return null;
                }
            }
            data.setMessage(jsonObject.optString("msg"));
            if (jsonObject.has("data")) {
                // optJSONObject returns null when data is not an object, so a data field of
                // another type is skipped rather than failing.
                JSONObject O_data = jsonObject.optJSONObject("data");
                if (O_data != null) {
                    if (O_data.has("sh")) {
                        // getJSONObject throws if sh is present but not an object. That ends
                        // parsing before the Shenzhen block is read.
                        JSONObject sh = O_data.getJSONObject("sh");
                        if (sh.has("title")) {
                            String title = sh.getString("title");
                            // An empty title keeps the default. Otherwise the title is wrapped
                            // with the market prefix, so a title T becomes 沪市（T）.
                            if (title != null && !"".equals(title)) {
                                data.setShTitle("沪市（" + title + "）");
                            }
                        }
                        if (sh.has("data")) {
                            // The list is built locally and set only after every row is read, so
                            // an exception partway through the array leaves the default empty
                            // Shanghai list in place.
                            JSONArray jsonArray = sh.getJSONArray("data");
                            List<HsReverseBuybackItem> bondsItems = new ArrayList<>();
                            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                HsReverseBuybackItem item = new HsReverseBuybackItem();
                                JSONObject dataObject = jsonArray.optJSONObject(i);
                                // Each row object is read by key, and a missing key gives an empty
                                // string.
                                item.bondMarket = dataObject.optString("sc");
                                item.bondCode = dataObject.optString("gpdm");
                                item.bondName = dataObject.optString("zqjc");
                                item.bondFullName = dataObject.optString("zqqc");
                                item.bondStatus = dataObject.optString("status");
                                item.bondPrice = dataObject.optString("zxj");
                                item.bondQuoteChange = dataObject.optString("zdf");
                                bondsItems.add(item);
                            }
                            data.setShDataList(bondsItems);
                        }
                    }

                    // The Shenzhen block is handled the same way, with its own prefix and list. It
                    // is reached only if the sh block parsed without an exception.
                    if (O_data.has("sz")) {
                        JSONObject sz = O_data.getJSONObject("sz");
                        if (sz.has("title")) {
                            String title = sz.getString("title");
                            if (title != null && !"".equals(title)) {
                                data.setSzTitle("深市（" + title + "）");
                            }
                        }
                        if (sz.has("data")) {
                            JSONArray jsonArray = sz.getJSONArray("data");
                            List<HsReverseBuybackItem> bondsItems = new ArrayList<>();
                            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                HsReverseBuybackItem item = new HsReverseBuybackItem();
                                JSONObject dataObject = jsonArray.optJSONObject(i);
                                item.bondMarket = dataObject.optString("sc");
                                item.bondCode = dataObject.optString("gpdm");
                                item.bondName = dataObject.optString("zqjc");
                                item.bondFullName = dataObject.optString("zqqc");
                                item.bondStatus = dataObject.optString("status");
                                item.bondPrice = dataObject.optString("zxj");
                                item.bondQuoteChange = dataObject.optString("zdf");
                                bondsItems.add(item);
                            }
                            data.setSzDataList(bondsItems);
                        }
                    }
                }

            }
        } catch (JSONException e) {
            // Whatever was filled before the exception is returned, including any title or
            // Shanghai list already set.
            reportException(e);
        }
        return data;
    }
}
