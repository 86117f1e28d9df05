/*
 * Turns JSON text pushed over the quote socket into WsStockData lists, and error frames into
 * WsErrorData. Both list parsers do the same work for each stock: every key of the source object
 * is taken as a stock code, a fixed set of numbered keys is copied as strings, and five fillField
 * helpers then pick more keys by the market type that StockCode derives from the code. The helpers
 * write distinct fields, so the order they are called in does not matter. A JSONException is
 * printed and yields an empty list or a null error object instead of propagating.
 */
package com.tencent.portfolio.websocket.data;

import com.tencent.portfolio.common.data.StockCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json字符串数据解析为实体类型
 */
public class WebSocketDataParser {

    /**
     * 解析: list格式的股票数据解析
     */
    public static List<WsStockData> parseStockList(String receivedData){
        // The list is created up front and is the only return value, so callers get an empty list
        // rather than null when the text cannot be parsed.
        List<WsStockData> stockList = new ArrayList<>();
        try{
            // The text must be one JSON object whose keys are stock codes and whose values are
            // objects keyed by decimal numbers written as strings; otherwise the constructor
            // throws and the empty list is returned.
            JSONObject jsonObject = new JSONObject(receivedData);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String stockCode = iterator.next();
                if(stockCode != null && jsonObject.has(stockCode)){
                    WsStockData stockData = new WsStockData();
                    stockData.stockCode = stockCode;
                    // A value that is not a JSON object gives null here, and that code is skipped
                    // without an entry.
                    JSONObject data = jsonObject.optJSONObject(stockCode);
                    if(data != null){
                        // String.valueOf(3) is just the key "3"; optString gives an empty string
                        // for any absent key, so a partial record still becomes an entry with
                        // blank fields.
                        stockData.stockPrice = data.optString(String.valueOf(3));
                        stockData.updateTime = data.optString(String.valueOf(30));
                        stockData.waveValue = data.optString(String.valueOf(31));
                        stockData.wavePercent = data.optString(String.valueOf(32));
                        stockData.barginCount = data.optString(String.valueOf(36));
                        stockData.marketValue = data.optString(String.valueOf(45));
                        // Each helper rebuilds a StockCode from the same string; a market type
                        // other than 1, 2, 3 or 5 leaves the helper's fields untouched.
                        fillFieldG(data, stockCode, stockData);
                        fillFieldH(data, stockCode, stockData);
                        fillFieldI(data, stockCode, stockData);
                        fillFieldJ(data, stockCode, stockData);
                        fillFieldLM(data, stockCode, stockData);
                        // Only codes whose value is an object reach the list.
                        stockList.add(stockData);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stockList;
    }

    /**
     * 解析: content格式的股票数据解析
     */
    public static List<WsStockData> parseContentStockList(String receivedData){
        List<WsStockData> stockList = new ArrayList<>();
        try{
            JSONObject jsonObject = new JSONObject(receivedData);
            // The per-stock mapping is identical to parseStockList; only the location of the stock
            // map differs, under the "content" key of the outer object.
            JSONObject contentObject = jsonObject.optJSONObject("content");
            if(contentObject != null){
                // If "content" is absent or not an object, the frame yields no entries.
                Iterator<String> iterator = contentObject.keys();
                while (iterator.hasNext()){
                    String stockCode = iterator.next();
                    if(stockCode != null && contentObject.has(stockCode)){
                        WsStockData stockData = new WsStockData();
                        stockData.stockCode = stockCode;
                        JSONObject data = contentObject.optJSONObject(stockCode);
                        if(data != null){
                            stockData.stockPrice = data.optString(String.valueOf(3));
                            stockData.updateTime = data.optString(String.valueOf(30));
                            stockData.waveValue = data.optString(String.valueOf(31));
                            stockData.wavePercent = data.optString(String.valueOf(32));
                            stockData.barginCount = data.optString(String.valueOf(36));
                            stockData.marketValue = data.optString(String.valueOf(45));
                            fillFieldG(data, stockCode, stockData);
                            fillFieldH(data, stockCode, stockData);
                            fillFieldI(data, stockCode, stockData);
                            fillFieldJ(data, stockCode, stockData);
                            fillFieldLM(data, stockCode, stockData);
                            stockList.add(stockData);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stockList;
    }

    /**
     * The checks are separate ifs, not else-if, but getMarketType returns one value, so at most
     * one branch writes; for example, a type-2 code reads key "61" into stockZDFY.
     */
    private static void fillFieldG(JSONObject data, String stockCode, WsStockData stockData){
        StockCode mStockCode = new StockCode(stockCode);
        //市场类型3或5: 字段值为54
        if(mStockCode.getMarketType() == 3 || mStockCode.getMarketType() == 5){
            stockData.stockZDFY = data.optString(String.valueOf(54));
        }
        //市场类型1: 字段值为62
        if(mStockCode.getMarketType() == 1){
            stockData.stockZDFY = data.optString(String.valueOf(62));
        }
        //市场类型2: 字段值为61
        if(mStockCode.getMarketType() == 2){
            stockData.stockZDFY = data.optString(String.valueOf(61));
        }
    }

    /**
     * Types 1, 3 and 5 share one key here and only type 2 differs, so a type-2 record without key
     * "59" ends with an empty stockHSL.
     */
    private static void fillFieldH(JSONObject data, String stockCode, WsStockData stockData){
        StockCode mStockCode = new StockCode(stockCode);
        //市场类型3或5: 字段值为38
        if(mStockCode.getMarketType() == 3 || mStockCode.getMarketType() == 5){
            stockData.stockHSL = data.optString(String.valueOf(38));
        }
        //市场类型1: 字段值为38
        if(mStockCode.getMarketType() == 1){
            stockData.stockHSL = data.optString(String.valueOf(38));
        }
        //市场类型2: 字段值为59
        if(mStockCode.getMarketType() == 2){
            stockData.stockHSL = data.optString(String.valueOf(59));
        }
    }

    /**
     * Type 2 reads key 65 into roa, while type 1 reads the same key into roe, so the key numbers are
     * not shared meanings across markets.
     */
    private static void fillFieldLM(JSONObject data, String stockCode, WsStockData stockData){
        // Both fields are set in the same branch, so a code of any other market type leaves roe
        // and roa unset together.
        StockCode mStockCode = new StockCode(stockCode);
        //市场类型3或5: roe字段值为57，roa字段值为58
        if(mStockCode.getMarketType() == 3 || mStockCode.getMarketType() == 5){
            stockData.roe = data.optString(String.valueOf(57));
            stockData.roa = data.optString(String.valueOf(58));
        }
        //市场类型1: roe字段值为65，roa字段值为66
        if(mStockCode.getMarketType() == 1){
            stockData.roe = data.optString(String.valueOf(65));
            stockData.roa = data.optString(String.valueOf(66));
        }
        //市场类型2: roe字段值为64，roa字段值为65
        if(mStockCode.getMarketType() == 2){
            stockData.roe = data.optString(String.valueOf(64));
            stockData.roa = data.optString(String.valueOf(65));
        }
    }

    /**
     * Key 57 means marketRate only for type 2, while fillFieldLM reads the same key as roe for
     * types 3 and 5.
     */
    private static void fillFieldI(JSONObject data, String stockCode, WsStockData stockData){
        StockCode mStockCode = new StockCode(stockCode);
        //市场类型3或5: 字段值为39
        if(mStockCode.getMarketType() == 3 || mStockCode.getMarketType() == 5){
            stockData.marketRate = data.optString(String.valueOf(39));
        }
        //市场类型1: 字段值为39
        if(mStockCode.getMarketType() == 1){
            stockData.marketRate = data.optString(String.valueOf(39));
        }
        //市场类型2: 字段值为57
        if(mStockCode.getMarketType() == 2){
            stockData.marketRate = data.optString(String.valueOf(57));
        }
    }

    /**
     * Unlike fillFieldH and fillFieldI, each of the three market groups here reads its own key
     * into jingRate.
     */
    private static void fillFieldJ(JSONObject data, String stockCode, WsStockData stockData){
        StockCode mStockCode = new StockCode(stockCode);
        //市场类型3或5: 字段值为51
        if(mStockCode.getMarketType() == 3 || mStockCode.getMarketType() == 5){
            stockData.jingRate = data.optString(String.valueOf(51));
        }
        //市场类型1: 字段值为46
        if(mStockCode.getMarketType() == 1){
            stockData.jingRate = data.optString(String.valueOf(46));
        }
        //市场类型2: 字段值为58
        if(mStockCode.getMarketType() == 2){
            stockData.jingRate = data.optString(String.valueOf(58));
        }
    }
    /**
     * 解析error格式的错误信息
     */
    public static WsErrorData parseErrorData(byte[] bytes){
        JSONObject jsonObject;
        try {
            // bytes must be non-null; they are decoded with the platform default charset, whereas
            // Level1WebPushImpl decodes data frames as UTF-8.
            jsonObject = new JSONObject(new String(bytes));
            WsErrorData errorData = new WsErrorData();
            // Missing keys give errorCode 0 and an empty errorMessage instead of failing.
            errorData.errorCode = jsonObject.optInt("errcode");
            errorData.errorMessage = jsonObject.optString("errmsg");
            return errorData;
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON object gives null, and callers forward that null on.
            return null;
        }
    }

}
