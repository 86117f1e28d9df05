/*
 * Parses the JSON response of a commodity quote request into a CNewStockData.WorldCommodityInfo.
 * inThreadParseResponseData hands the raw body to parseCommodityRateInfo, which checks the
 * top-level code, takes the data object and turns each of seven named arrays into a
 * WorldCommodityData group with a fixed category label, using parseCommodityList for the items.
 * Groups are appended to mCommodityList in a fixed order, and empty or absent arrays add no group.
 * Any parse exception discards the whole result and is passed to reportException.
 */
package com.tencent.portfolio.market.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CommodityData;
import com.tencent.portfolio.market.data.WorldCommodityData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品汇率数据Request
 */

public class WorldCommodityRateRequest extends TPAsyncRequest {

    /**
     * The callback is only handed to TPAsyncRequest; this class keeps no fields of its own.
     */
    public WorldCommodityRateRequest(TPAsyncRequestCallback tpAsyncRequestCallback) {
        super(tpAsyncRequestCallback);
    }

    /**
     * The error argument is forwarded but parseCommodityRateInfo does not read it, so only
     * jsonString decides the result.
     */
    @Override
    public Object inThreadParseResponseData(int error, String jsonString) {
        return parseCommodityRateInfo(error, jsonString);
    }

    /**
     * 解析数据
     *
     * @param error      错误码
     * @param jsonString json
     * @return 数据
     */
    public CNewStockData.WorldCommodityInfo parseCommodityRateInfo(int error, String jsonString) {

        // TextUtils.isEmpty covers both null and empty bodies, which return null before any JSON
        // work.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        // Stays null unless the code is 0 and a data object exists, so a non-zero code also yields
        // null rather than an empty info.
        CNewStockData.WorldCommodityInfo worldCommodityInfo = null;

        try {
            JSONObject jobj = new JSONObject(jsonString);

            // getInt throws JSONException when code is absent or not numeric, which lands in the
            // catch and yields null.
            if (jobj.getInt("code") == 0) {
                JSONObject jsonObject = jobj.optJSONObject("data");
                if (jsonObject == null) {
                    return null;
                }
                worldCommodityInfo = new CNewStockData.WorldCommodityInfo();

                //股指期货
                JSONArray stockIndexArray = jsonObject.optJSONArray("stockIndex");
                // Every category follows this pattern: a group is added only for a non-empty
                // array, so with only energy and agriculture present mCommodityList holds two
                // groups, energy first and agriculture second.
                if (stockIndexArray != null && stockIndexArray.length() > 0) {
                    WorldCommodityData commodityData = new WorldCommodityData();
                    ArrayList<CommodityData> commodityList = parseCommodityList(stockIndexArray);
                    commodityData.type = "股指期货";
                    commodityData.commodityList = commodityList;
                    worldCommodityInfo.mCommodityList.add(commodityData);
                }

                //贵金属
                JSONArray preciousMetalArray = jsonObject.optJSONArray("preciousMetal");
                if (preciousMetalArray != null && preciousMetalArray.length() > 0) {
                    WorldCommodityData commodityData = new WorldCommodityData();
                    ArrayList<CommodityData> commodityList = parseCommodityList(preciousMetalArray);
                    commodityData.type = "贵金属";
                    commodityData.commodityList = commodityList;
                    worldCommodityInfo.mCommodityList.add(commodityData);
                }

                //能源化工
                JSONArray energyArray = jsonObject.optJSONArray("energy");
                if (energyArray != null && energyArray.length() > 0) {
                    WorldCommodityData commodityData = new WorldCommodityData();
                    ArrayList<CommodityData> commodityList = parseCommodityList(energyArray);
                    commodityData.type = "能源化工";
                    commodityData.commodityList = commodityList;
                    worldCommodityInfo.mCommodityList.add(commodityData);
                }

                //基本金属
                JSONArray basicMetalArray = jsonObject.optJSONArray("basicMetal");
                if (basicMetalArray != null && basicMetalArray.length() > 0) {
                    WorldCommodityData commodityData = new WorldCommodityData();
                    ArrayList<CommodityData> commodityList = parseCommodityList(basicMetalArray);
                    commodityData.type = "基本金属";
                    commodityData.commodityList = commodityList;
                    worldCommodityInfo.mCommodityList.add(commodityData);
                }

                //汇率期货
                JSONArray exchangeRateArray = jsonObject.optJSONArray("exchangeRate");
                if (exchangeRateArray != null && exchangeRateArray.length() > 0) {
                    WorldCommodityData commodityData = new WorldCommodityData();
                    ArrayList<CommodityData> commodityList = parseCommodityList(exchangeRateArray);
                    commodityData.type = "汇率期货";
                    commodityData.commodityList = commodityList;
                    worldCommodityInfo.mCommodityList.add(commodityData);
                }

                //利率期货
                JSONArray interestRateArray = jsonObject.optJSONArray("interestRate");
                if (interestRateArray != null && interestRateArray.length() > 0) {
                    WorldCommodityData commodityData = new WorldCommodityData();
                    ArrayList<CommodityData> commodityList = parseCommodityList(interestRateArray);
                    commodityData.type = "利率期货";
                    commodityData.commodityList = commodityList;
                    worldCommodityInfo.mCommodityList.add(commodityData);
                }

                //农产品
                JSONArray agricultureArray = jsonObject.optJSONArray("agriculture");
                if (agricultureArray != null && agricultureArray.length() > 0) {
                    WorldCommodityData commodityData = new WorldCommodityData();
                    ArrayList<CommodityData> commodityList = parseCommodityList(agricultureArray);
                    commodityData.type = "农产品";
                    commodityData.commodityList = commodityList;
                    worldCommodityInfo.mCommodityList.add(commodityData);
                }

            }
        } catch (Exception e) {
            // 丢弃解析到一半的数据
            worldCommodityInfo = null;
            // reportException is inherited from TPAsyncRequest; after any failure the value
            // returned below is null.
            reportException(e);
        }


        return worldCommodityInfo;
    }

    /**
     * Maps every JSON object in the array to a CommodityData, keeping array order; entries that
     * are not objects are skipped, so the list can be shorter than the array.
     */
    private ArrayList<CommodityData> parseCommodityList(JSONArray stockIndexArray) {
        ArrayList<CommodityData> commodityList = new ArrayList<>();
        for (int i = 0; i < stockIndexArray.length(); i++) {
            JSONObject object = stockIndexArray.optJSONObject(i);
            if (object != null) {
                CommodityData data = new CommodityData();
                // optString stores an empty string for each missing key, so these fields are never
                // null; the JSON key state fills the status field.
                data.img = object.optString("img");
                data.code = object.optString("code");
                data.qtcode = object.optString("qtcode");
                data.name = object.optString("name");
                data.zxj = object.optString("zxj");
                data.zdf = object.optString("zdf");
                data.status = object.optString("state");
                data.location = object.optString("location");
                data.zde = object.optString("zde");
                commodityList.add(data);
            }
        }
        // The new list is stored directly in the caller's group without copying.
        return commodityList;
    }

}
