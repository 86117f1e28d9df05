/*
 * Parses a board ranking response into a CSectionPackage holding one CCollectionSection.
 * inThreadParseResponseData checks the code, the data object and a non-zero total, records total
 * and offset, then hands each rank_list element to parseCollectionItem. parseCollectionItem copies
 * whichever known keys are present onto a CCollectionItemData. Any failure in the outer method
 * returns null, while a JSON error inside one item only cuts that item short.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HsBoardRankListRequest extends TPAsyncRequest {
    public HsBoardRankListRequest(TPAsyncRequestCallback inCallback) {
        super(inCallback);
    }

    @Override
    public Object inThreadParseResponseData(int i, String s) {
        CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();
        CNewStockData.CCollectionSection sectionData = null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.getString("code");
            if (code == null || (code != null && !code.equals("0"))) {
                return null;
            }
            JSONObject json = jsonObject.optJSONObject("data");
            if (json == null)
                return null;

            // 至少要有数目这个字段
            int numberOfItems = json.optInt("total");
            // optInt gives 0 for a missing total, so a missing or zero total returns null even if
            // rank_list has entries.
            if (numberOfItems == 0) {
                return null;
            }
            sectionPackage.sectionType = CNewStockData.ESectionType.ECollectionSection;
            sectionData = new CNewStockData.CCollectionSection();
            sectionData.totalCount = numberOfItems;
            // optInt falls back to 0 when "offset" is absent.
            sectionData.offSet = json.optInt("offset");

            // 板块名称
            sectionData.sectionName = "mName";
            sectionData.sectionDNA = "mDNA";
            sectionData.sectionLevel = "mLevel";

            // 按照板块的字段名称解析
            JSONArray jsonArray = json.optJSONArray("rank_list");
            if (jsonArray != null) {
                // numberOfItems is reused here. totalCount keeps the server's total, while the
                // loop runs over the entries actually returned. For example, a total of 120 with
                // 20 entries fills 20 items.
                numberOfItems = jsonArray.length();
                CNewStockData.CCollectionItemData itemData;
                for (int i2 = 0; i2 < numberOfItems; i2++) {
                    // getJSONObject throws on a non-object element. That aborts the whole parse
                    // and returns null rather than skipping the element.
                    JSONObject itemDict = jsonArray.getJSONObject(i2);
                    itemData = parseCollectionItem(itemDict);
                    sectionData.items.add(itemData);
                }
            }
            sectionPackage.sectionObject = sectionData;

        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return sectionPackage;
    }

    /**
     * Fields whose keys are absent keep the defaults of CCollectionItemData.
     */
    public CNewStockData.CCollectionItemData parseCollectionItem(JSONObject itemJson) {
        CNewStockData.CCollectionItemData itemCollection = new CNewStockData.CCollectionItemData();

        try {
            // Each field is guarded by has(). If a getString call throws JSONException, the later
            // fields of this item are skipped and the partly filled item is still returned.
            if (itemJson.has("name")) {
                itemCollection.bdName = itemJson.getString("name");
            }

            if (itemJson.has("code")) {
                itemCollection.bdCode = itemJson.getString("code");
            }

            if (itemJson.has("zdf")) {
                // Percentage and rate values go through TNumber.stringToNumber, while zgb, volume,
                // turnover, ltsz and zsz are kept as strings.
                itemCollection.bdZdf = TNumber.stringToNumber(itemJson.getString("zdf"));
            }

            if (itemJson.has("speed")) {
                itemCollection.bdZs = TNumber.stringToNumber(itemJson.getString("speed"));
            }

            //龙珠股的数据是放在lzg字典中的
            JSONObject lzgObject = itemJson.optJSONObject("lzg");
            // This name is read from the nested lzg object. A missing lzg object or a missing name
            // inside it leaves nzgName unset.
            if (lzgObject != null && lzgObject.has("name")) {
                itemCollection.nzgName = lzgObject.getString("name");
            }

            if (itemJson.has("zdf_d5")) {
                itemCollection.bdZdf5 = TNumber.stringToNumber(itemJson.getString("zdf_d5"));
            }

            if (itemJson.has("zdf_d20")) {
                itemCollection.bdZdf20 = TNumber.stringToNumber(itemJson.getString("zdf_d20"));
            }

            if (itemJson.has("zdf_d60")) {
                itemCollection.bdZdf60 = TNumber.stringToNumber(itemJson.getString("zdf_d60"));
            }

            if (itemJson.has("zdf_w52")) {
                itemCollection.bdZdfW52 = TNumber.stringToNumber(itemJson.getString("zdf_w52"));
            }

            if (itemJson.has("zdf_y")) {
                itemCollection.bdZdfY = TNumber.stringToNumber(itemJson.getString("zdf_y"));
            }

            if (itemJson.has("zgb")) {
                itemCollection.zgb = itemJson.getString("zgb");
            }

            if (itemJson.has("zxj")) {
                itemCollection.bdZxj = TNumber.stringToNumber(itemJson.getString("zxj"));
            }

            if (itemJson.has("lb")) {
                itemCollection.bdLb = TNumber.stringToNumber(itemJson.getString("lb"));
            }

            if (itemJson.has("hsl")) {
                itemCollection.bdHSl = TNumber.stringToNumber(itemJson.getString("hsl"));
            }

            if (itemJson.has("volume")) {
                itemCollection.cjl = itemJson.getString("volume");
            }

            if (itemJson.has("turnover")) {
                itemCollection.cje = itemJson.getString("turnover");
            }

            if (itemJson.has("ltsz")) {
                itemCollection.ltsz = itemJson.getString("ltsz");
            }

            if (itemJson.has("zsz")) {
                itemCollection.zsz = itemJson.getString("zsz");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An item is returned in every case, so the caller adds one entry per rank_list element
        // even when an item is incomplete.
        return itemCollection;

    }
}
