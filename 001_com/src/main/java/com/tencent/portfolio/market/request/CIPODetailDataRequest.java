/*
 * Turns the JSON body of a new-issue detail response into either an HS detail object (dataType 0)
 * or an HK detail object (dataType 2), working inside inThreadParseResponseData. dataType is read
 * only during parsing, so the caller must set it before the response arrives. Each named array
 * under "data" is walked element by element and handed to a per-item parser, which copies only the
 * keys that are present. Any exception from the JSON layer goes to reportException and turns the
 * whole result into null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CNewStockData.CIPOHKDetailData;
import com.tencent.portfolio.market.data.CNewStockData.CIPOHKDetailItem;
import com.tencent.portfolio.market.data.CNewStockData.CIPOHSConvertibleBondDetailItem;
import com.tencent.portfolio.market.data.CNewStockData.CIPOHSDetailData;
import com.tencent.portfolio.market.data.CNewStockData.CIPOHSDetailItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CIPODetailDataRequest extends TPAsyncRequest {

    /**
     * The only per-instance state, and it picks the output shape; it starts at 0, so an instance
     * whose type is never set parses as HS.
     */
    private int dataType = 0;

    /**
     * Builds one HS item by copying eighteen string keys into fields of the same names; a missing
     * key leaves its field as CIPOHSDetailItem initialises it, and a getString failure propagates
     * to the caller's catch, which nulls the whole response.
     */
    static CIPOHSDetailItem parseCIPOHSDetailItem(JSONObject jsonObj) throws Exception {
        CIPOHSDetailItem item = new CIPOHSDetailItem();
        if (jsonObj.has("symbol")) {
            item.symbol = jsonObj.getString("symbol");
        }
        if (jsonObj.has("name")) {
            item.name = jsonObj.getString("name");
        }
        if (jsonObj.has("price")) {
            item.price = jsonObj.getString("price");
        }
        if (jsonObj.has("syl")) {
            item.syl = jsonObj.getString("syl");
        }
        if (jsonObj.has("volume")) {
            item.volume = jsonObj.getString("volume");
        }
        if (jsonObj.has("sgdm")) {
            item.sgdm = jsonObj.getString("sgdm");
        }
        if (jsonObj.has("zjjdr")) {
            item.zjjdr = jsonObj.getString("zjjdr");
        }
        if (jsonObj.has("ssrq")) {
            item.ssrq = jsonObj.getString("ssrq");
        }
        if (jsonObj.has("sgrq")) {
            item.sgrq = jsonObj.getString("sgrq");
        }
        if (jsonObj.has("zqh")) {
            item.zqh = jsonObj.getString("zqh");
        }
        if (jsonObj.has("online_volume")) {
            item.online_volume = jsonObj.getString("online_volume");
        }
        if (jsonObj.has("sgsx")) {
            item.sgsx = jsonObj.getString("sgsx");
        }
        if (jsonObj.has("wszql")) {
            item.wszql = jsonObj.getString("wszql");
        }
        if (jsonObj.has("last")) {
            item.last = jsonObj.getString("last");
        }
        if (jsonObj.has("jjfw")) {
            item.jjfw = jsonObj.getString("jjfw");
        }
        if (jsonObj.has("gsjj")) {
            item.gsjj = jsonObj.getString("gsjj");
        }
        if (jsonObj.has("notice")) {
            item.notice = jsonObj.getString("notice");
        }
        if (jsonObj.has("gp_type")) {
            item.gp_type = jsonObj.getString("gp_type");
        }
        return item;
    }

    /**
     * Uses the same present-only copy pattern for the six keys of a convertible bond entry; it
     * throws rather than catching, so the caller owns error handling.
     */
    static CIPOHSConvertibleBondDetailItem parseCIPOHSConvertibleBondDetailItem(JSONObject jsonObject) throws Exception {
        CIPOHSConvertibleBondDetailItem rItem = new CIPOHSConvertibleBondDetailItem();
        if (jsonObject.has("symbol")) {
            rItem.symbol = jsonObject.getString("symbol");
        }
        if (jsonObject.has("underlying_code")) {
            rItem.underlying_code = jsonObject.getString("underlying_code");
        }
        if (jsonObject.has("name")) {
            rItem.name = jsonObject.getString("name");
        }
        if (jsonObject.has("sgdm")) {
            rItem.sgdm = jsonObject.getString("sgdm");
        }
        if (jsonObject.has("sgsx")) {
            rItem.sgsx = jsonObject.getString("sgsx");
        }
        if (jsonObject.has("zgj")) {
            rItem.zgj = jsonObject.getString("zgj");
        }
        return rItem;
    }

    public CIPODetailDataRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    /**
     * 0 builds CIPOHSDetailData, 2 builds CIPOHKDetailData, and any other value gives a null
     * result even for a successful response.
     */
    public void setDataType(int type) {
        this.dataType = type;
    }

    /**
     * errorCode is not consulted; the outcome rests on the body's "code" field, which must be the
     * string "0". The result is null for any other code, for a JSON failure, or for a dataType
     * other than 0 or 2.
     */
    @Override
    public Object inThreadParseResponseData(int errorCode, String responseData) {
        Object retObj = null;

        try {
            JSONObject object = new JSONObject(responseData);
            String resultFlag = "";
            // A missing "code" key makes getString throw, so that case ends in the catch block
            // with null.
            resultFlag = object.getString("code");
            if (resultFlag == null || (resultFlag != null && !resultFlag.equals("0"))) {
                return null;
            } else {
                // getJSONObject throws when "data" is absent or not an object, so a success code
                // without a payload still yields null.
                JSONObject dataJsonObject = object.getJSONObject("data");
                if (dataType == 0) // 沪深
                {
                    CIPOHSDetailData iPOHSDetailData = new CIPOHSDetailData();
                    // Each of the seven HS arrays (ssrq, sgrq, zqh, sgok, jjfx, jjzq, jjss)
                    // follows one rule: its list is created only when the array has at least one
                    // element, so a missing key and an empty array both leave the list field as
                    // CIPOHSDetailData initialises it.
                    if (dataJsonObject.has("ssrq")) {
                        JSONArray array = dataJsonObject.getJSONArray("ssrq");
                        int count = array.length();
                        if (count > 0) {
                            iPOHSDetailData.ssrqArrayList = new ArrayList<CIPOHSDetailItem>();
                            JSONObject jsonObj = null;
                            for (int i = 0; i < count; i++) {
                                // getJSONObject(i) throws if an element is not an object, which
                                // aborts the whole parse; one bad element loses every section, not
                                // just its own.
                                jsonObj = array.getJSONObject(i);
                                CIPOHSDetailItem iPOHSDetailItem = parseCIPOHSDetailItem(jsonObj);
                                iPOHSDetailData.ssrqArrayList.add(iPOHSDetailItem);
                            }
                        }
                    }
                    if (dataJsonObject.has("sgrq")) {
                        JSONArray jsonArray = dataJsonObject.getJSONArray("sgrq");
                        int count = jsonArray.length();
                        if (count > 0) {
                            iPOHSDetailData.sgrqArrayList = new ArrayList<CIPOHSDetailItem>();
                            JSONObject jsonObj = null;
                            for (int i = 0; i < count; i++) {
                                jsonObj = jsonArray.getJSONObject(i);
                                CIPOHSDetailItem iPOHSDetailItem = parseCIPOHSDetailItem(jsonObj);
                                iPOHSDetailData.sgrqArrayList.add(iPOHSDetailItem);
                            }
                        }
                    }
                    if (dataJsonObject.has("zqh")) {
                        JSONArray jsonObjs = dataJsonObject.getJSONArray("zqh");
                        int count = jsonObjs.length();
                        if (count > 0) {
                            iPOHSDetailData.zqhArrayList = new ArrayList<CIPOHSDetailItem>();
                            JSONObject jsonObj = null;
                            for (int i = 0; i < count; i++) {
                                jsonObj = jsonObjs.getJSONObject(i);
                                CIPOHSDetailItem iPOHSDetailItem = parseCIPOHSDetailItem(jsonObj);
                                iPOHSDetailData.zqhArrayList.add(iPOHSDetailItem);
                            }
                        }
                    }
                    if (dataJsonObject.has("sgok")) {
                        JSONArray jsonArray = dataJsonObject.getJSONArray("sgok");
                        int count = jsonArray.length();
                        if (count > 0) {
                            iPOHSDetailData.sgokArrayList = new ArrayList<CIPOHSDetailItem>();
                            JSONObject jsonObj = null;
                            for (int i = 0; i < count; i++) {
                                jsonObj = jsonArray.getJSONObject(i);
                                CIPOHSDetailItem iPOHSDetailItem = parseCIPOHSDetailItem(jsonObj);
                                iPOHSDetailData.sgokArrayList.add(iPOHSDetailItem);
                            }
                        }
                    }
                    if (dataJsonObject.has("jjfx")) {
                        JSONArray jsonArray = dataJsonObject.getJSONArray("jjfx");
                        int count = jsonArray.length();
                        if (count > 0) {
                            iPOHSDetailData.jjfxArrayList = new ArrayList<CIPOHSDetailItem>();
                            JSONObject jsonObj = null;
                            for (int i = 0; i < count; i++) {
                                jsonObj = jsonArray.getJSONObject(i);
                                CIPOHSDetailItem iPOHSDetailItem = parseCIPOHSDetailItem(jsonObj);
                                iPOHSDetailData.jjfxArrayList.add(iPOHSDetailItem);
                            }
                        }
                    }
                    if (dataJsonObject.has("jjzq")) {
                        JSONArray jsonArray = dataJsonObject.getJSONArray("jjzq");
                        int count = jsonArray.length();
                        if (count > 0) {
                            iPOHSDetailData.jjzqArrayList = new ArrayList<CIPOHSDetailItem>();
                            JSONObject jsonObj = null;
                            for (int i = 0; i < count; i++) {
                                jsonObj = jsonArray.getJSONObject(i);
                                CIPOHSDetailItem iPOHSDetailItem = parseCIPOHSDetailItem(jsonObj);
                                iPOHSDetailData.jjzqArrayList.add(iPOHSDetailItem);
                            }
                        }
                    }
                    if (dataJsonObject.has("jjss")) {
                        JSONArray jsonArray = dataJsonObject.getJSONArray("jjss");
                        int count = jsonArray.length();
                        if (count > 0) {
                            iPOHSDetailData.jjssArrayList = new ArrayList<CIPOHSDetailItem>();
                            JSONObject jsonObj = null;
                            for (int i = 0; i < count; i++) {
                                jsonObj = jsonArray.getJSONObject(i);
                                CIPOHSDetailItem iPOHSDetailItem = parseCIPOHSDetailItem(jsonObj);
                                iPOHSDetailData.jjssArrayList.add(iPOHSDetailItem);
                            }
                        }
                    }
                    if (dataJsonObject.has("date")) {
                        iPOHSDetailData.date = dataJsonObject.getString("date");
                    }
                    // The HS object is returned even when none of the keys were present, so a
                    // success code with an empty data object gives an empty CIPOHSDetailData
                    // rather than null.
                    retObj = iPOHSDetailData;
                } else if (dataType == 2) {
                    CIPOHKDetailData iPOHKDetailData = new CIPOHKDetailData();
                    // retObj is set before the arrays are parsed; a later failure still yields
                    // null, because the catch block returns null directly instead of retObj.
                    retObj = iPOHKDetailData;
                    // HK parsing reads only three arrays, ssrq, sgrq and jjfx, each created only
                    // when non-empty, and runs every element through parseCIPOHKDetailItem.
                    if (dataJsonObject.has("ssrq")) {
                        JSONArray jsonArray = dataJsonObject.getJSONArray("ssrq");
                        int count = jsonArray.length();
                        if (count > 0) {
                            iPOHKDetailData.ssrqArrayList = new ArrayList<CIPOHKDetailItem>();
                            JSONObject jsonObj = null;
                            for (int i = 0; i < count; i++) {
                                jsonObj = jsonArray.getJSONObject(i);
                                CIPOHKDetailItem item = parseCIPOHKDetailItem(jsonObj);
                                iPOHKDetailData.ssrqArrayList.add(item);
                            }
                        }
                    }

                    if (dataJsonObject.has("sgrq")) {
                        JSONArray jsonArray = dataJsonObject.getJSONArray("sgrq");
                        int count = jsonArray.length();
                        if (count > 0) {
                            iPOHKDetailData.sgrqArrayList = new ArrayList<CIPOHKDetailItem>();
                            JSONObject jsonObj = null;
                            for (int i = 0; i < count; i++) {
                                jsonObj = jsonArray.getJSONObject(i);
                                CIPOHKDetailItem item = parseCIPOHKDetailItem(jsonObj);
                                iPOHKDetailData.sgrqArrayList.add(item);
                            }
                        }
                    }
                    if (dataJsonObject.has("jjfx")) {
                        JSONArray jsonArray = dataJsonObject.getJSONArray("jjfx");
                        int count = jsonArray.length();
                        if (count > 0) {
                            iPOHKDetailData.jjfxArrayList = new ArrayList<CIPOHKDetailItem>();
                            JSONObject jsonObj = null;
                            for (int i = 0; i < count; i++) {
                                jsonObj = jsonArray.getJSONObject(i);
                                CIPOHKDetailItem item = parseCIPOHKDetailItem(jsonObj);
                                iPOHKDetailData.jjfxArrayList.add(item);
                            }
                        }
                    }
                    if (dataJsonObject.has("date")) {
                        iPOHKDetailData.date = dataJsonObject.getString("date");
                    }
                }
            }
        } catch (Exception e) {
            // Every failure inside the try, from malformed JSON to a missing required key, is
            // reported once and mapped to null. The callback therefore sees null for both a
            // non-zero code and a broken body.
            this.reportException(e);
            return null;
        }


        // Reached only after a success code; it holds the HS or HK object, or null when dataType
        // was neither 0 nor 2.
        return retObj;
    }

    /**
     * Builds one HK item from fourteen optional string keys under the same present-only rule as
     * the HS parser; it is a private instance method but reads no instance state.
     */
    private CIPOHKDetailItem parseCIPOHKDetailItem(JSONObject object) throws Exception {
        CIPOHKDetailItem item = new CIPOHKDetailItem();
        if (object.has("gpmc")) {
            item.gpmc = object.getString("gpmc");
        }
        if (object.has("gpdm")) {
            item.gpdm = object.getString("gpdm");
        }
        if (object.has("sgrq")) {
            item.sgrq = object.getString("sgrq");
        }
        if (object.has("ssrq")) {
            item.ssrq = object.getString("ssrq");
        }
        if (object.has("zgj")) {
            item.zgj = object.getString("zgj");
        }
        if (object.has("zgzs")) {
            item.zgzs = object.getString("zgzs");
        }
        if (object.has("mjje")) {
            item.mjje = object.getString("mjje");
        }
        if (object.has("gkfx")) {
            item.gkfx = object.getString("gkfx");
        }
        if (object.has("msgs")) {
            item.msgs = object.getString("msgs");
        }
        if (object.has("pssl")) {
            item.pssl = object.getString("pssl");
        }
        if (object.has("rcf")) {
            item.rcf = object.getString("rcf");
        }
        if (object.has("gpmz")) {
            item.gpmz = object.getString("gpmz");
        }
        if (object.has("yszql")) {
            item.yszql = object.getString("yszql");
        }
        if (object.has("hy")) {
            item.hy = object.getString("hy");
        }
        return item;
    }
}
