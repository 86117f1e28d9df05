/*
 * Parses the JSON response of an exchange-rate request into a CNewStockData.WorldExchangeRateInfo.
 * inThreadParseResponseData passes the body to parseExchangeRateInfo, which checks the top-level
 * code, reads the data object and builds one WorldExchangeRateData per non-empty array, labelled
 * with a fixed market name and appended to mExchangeRateList in the order rmb, international,
 * rmb_center_rate, rmb_rate. Three arrays become ExchangeRateData items through
 * parseExchangeRateList, while rmb_rate uses parseRmbQuotationList and its own RMBQuotationData
 * type. Any exception discards the result.
 */
package com.tencent.portfolio.market.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.ExchangeRateData;
import com.tencent.portfolio.market.data.RMBQuotationData;
import com.tencent.portfolio.market.data.WorldExchangeRateData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 汇率数据的Request
 */

public class WorldExchangeRateRequest extends TPAsyncRequest {

    public WorldExchangeRateRequest(TPAsyncRequestCallback tpAsyncRequestCallback) {
        super(tpAsyncRequestCallback);
    }

    /**
     * The error argument is handed on but not read by parseExchangeRateInfo; the outcome depends
     * only on jsonString.
     */
    @Override
    public Object inThreadParseResponseData(int error, String jsonString) {
        return parseExchangeRateInfo(error, jsonString);
    }

    /**
     * 解析汇率数据结果
     *
     * @param error      错误码
     * @param jsonString json串
     * @return 结果
     */
    public CNewStockData.WorldExchangeRateInfo parseExchangeRateInfo(int error, String jsonString) {

        // A null or empty body gives null without touching the JSON parser.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        CNewStockData.WorldExchangeRateInfo exchangeRateInfo = null;

        try {
            JSONObject jobj = new JSONObject(jsonString);

            // A non-zero code skips all parsing and returns the initial null; a missing or
            // non-numeric code throws and also ends in null through the catch.
            if (jobj.getInt("code") == 0) {
                JSONObject jsonObject = jobj.optJSONObject("data");
                if (jsonObject == null) {
                    return null;
                }
                exchangeRateInfo = new CNewStockData.WorldExchangeRateInfo();

                //人民币汇率
                JSONArray rmbArray = jsonObject.optJSONArray("rmb");
                // With only international and rmb_rate present, mExchangeRateList ends with two
                // groups in that order; empty arrays add nothing.
                if (rmbArray != null && rmbArray.length() > 0) {
                    WorldExchangeRateData exchangeRateData = new WorldExchangeRateData();
                    ArrayList<ExchangeRateData> exchangeRateList = parseExchangeRateList(rmbArray);
                    exchangeRateData.market = "人民币汇率";
                    exchangeRateData.exchangeRateList = exchangeRateList;
                    exchangeRateInfo.mExchangeRateList.add(exchangeRateData);
                }

                //国际汇率
                JSONArray internationalArray = jsonObject.optJSONArray("international");
                if (internationalArray != null && internationalArray.length() > 0) {
                    WorldExchangeRateData exchangeRateData = new WorldExchangeRateData();
                    ArrayList<ExchangeRateData> exchangeRateList = parseExchangeRateList(internationalArray);
                    exchangeRateData.market = "国际汇率";
                    exchangeRateData.exchangeRateList = exchangeRateList;
                    exchangeRateInfo.mExchangeRateList.add(exchangeRateData);
                }

                //人民币中间价
                JSONArray rmbCenterRateArray = jsonObject.optJSONArray("rmb_center_rate");
                if (rmbCenterRateArray != null && rmbCenterRateArray.length() > 0) {
                    WorldExchangeRateData exchangeRateData = new WorldExchangeRateData();
                    ArrayList<ExchangeRateData> exchangeRateList = parseExchangeRateList(rmbCenterRateArray);
                    exchangeRateData.market = "人民币中间价";
                    exchangeRateData.exchangeRateList = exchangeRateList;
                    exchangeRateInfo.mExchangeRateList.add(exchangeRateData);
                }

                //人民币牌价
                JSONArray rmbRateArray = jsonObject.optJSONArray("rmb_rate");
                // This group fills rmbQuotationList instead of exchangeRateList, so its items live
                // in a different list from the other three groups.
                if (rmbRateArray != null && rmbRateArray.length() > 0) {
                    WorldExchangeRateData exchangeRateData = new WorldExchangeRateData();
                    ArrayList<RMBQuotationData> rmbQuotationList = parseRmbQuotationList(rmbRateArray);
                    exchangeRateData.market = "人民币牌价";
                    exchangeRateData.rmbQuotationList = rmbQuotationList;
                    exchangeRateInfo.mExchangeRateList.add(exchangeRateData);
                }


            }
        } catch (Exception e) {
            // 丢弃解析到一半的数据
            exchangeRateInfo = null;
            // After any exception the method returns null even if some groups had already been
            // added.
            reportException(e);
        }


        return exchangeRateInfo;
    }

    /**
     * 解析人民币牌价数据结果
     */
    private ArrayList<RMBQuotationData> parseRmbQuotationList(JSONArray jsonArray) {
        // Non-object array entries are skipped; each kept entry gets img, name, code, qtcode, hbuy
        // and cbuy as strings, empty when the key is missing.
        ArrayList<RMBQuotationData> rmbQuotationList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            if (object != null) {
                RMBQuotationData data = new RMBQuotationData();
                data.img = object.optString("img");
                data.name = object.optString("name");
                data.code = object.optString("code");
                data.qtcode = object.optString("qtcode");
                data.hbuy = object.optString("hbuy");
                data.cbuy = object.optString("cbuy");

                rmbQuotationList.add(data);
            }
        }
        return rmbQuotationList;
    }

    /**
     * 解析子列表结果
     */
    private ArrayList<ExchangeRateData> parseExchangeRateList(JSONArray jsonArray) {
        // Like parseRmbQuotationList but reads zxj, zdf and zd instead of qtcode, hbuy and cbuy;
        // array order is kept and non-object entries are dropped.
        ArrayList<ExchangeRateData> exchangeRateList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            if (object != null) {
                ExchangeRateData data = new ExchangeRateData();
                data.img = object.optString("img");
                data.name = object.optString("name");
                data.code = object.optString("code");
                data.zxj = object.optString("zxj");
                data.zdf = object.optString("zdf");
                data.zd = object.optString("zd");
                exchangeRateList.add(data);
            }
        }
        return exchangeRateList;
    }
}
