/*
 * Parses one second-level market list response into a single CSectionPackage. The section DNA
 * given to setSectionInfo picks the layout. A "ccbd" prefix hands each hgt/ggt/sgt sub-object to
 * parseCcbdSection and returns one holdings-style package. An "aph" prefix reads paired H-share
 * and A-share rows plus a delay flag from a nested object, and any other DNA reads a flat array of
 * plain quote rows. setSectionInfo must run before the response is parsed, since the stored name
 * and DNA both route the parse and label the section. Any exception goes to reportException and
 * yields null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingAHStockData;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingSection;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData;
import com.tencent.portfolio.market.data.CNewStockData.CSectionPackage;
import com.tencent.portfolio.market.data.CNewStockData.ESectionType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CHGTMarket2ndListRequest extends TPAsyncRequest {
    /**
     * Both start empty rather than null, so the startsWith checks in the parser do not throw if
     * setSectionInfo was never called. An empty DNA falls through to the plain-list branch.
     */
    private String sectionName = "";
    private String sectionDNA = "";

    public CHGTMarket2ndListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * The DNA prefix chosen here decides which parser branch runs, and both values are copied into
     * the section the parser builds.
     */
    public void setSectionInfo(String name, String dna) {
        this.sectionName = name;
        this.sectionDNA = dna;
    }

    @Override
    public Object inThreadParseResponseData(int flag, String data) {
        int i;
        JSONObject jsonArray;
        boolean isDeleyed;
        JSONArray listArray;
        QLog.d("CHGTMarket2ndListRequest", "CHGTMarket2ndListRequest -- inThreadParseResponseData: " + data);
        CSectionPackage sectionPackage = new CSectionPackage();
        try {
            JSONObject jsonObjectdata = new JSONObject(data);
            // getString throws when "code" is absent, so that case ends in the catch with a null
            // result; only the value "0" counts as success.
            String codeString = jsonObjectdata.getString("code");
            if (codeString != null) {
                if ((codeString == null || codeString.equals("0")) && this.sectionDNA.startsWith("ccbd")) {
                    // Later markets take precedence: sgt over ggt over hgt
                    CNewStockData.CSectionPackage hgtPackage = null;
                    // Each market key present under data is parsed in turn. With only hgt and ggt
                    // present, the ggt package is returned; with none of the three present, the
                    // result is null.
                    JSONObject hs300JsonObject = jsonObjectdata.optJSONObject("data");
                    if (hs300JsonObject.has("hgt")) {
                        hgtPackage = parseCcbdSection(hs300JsonObject.optJSONObject("hgt"), "hgt");
                    }
                    if (hs300JsonObject.has("ggt")) {
                        hgtPackage = parseCcbdSection(hs300JsonObject.optJSONObject("ggt"), "ggt");
                    }
                    if (hs300JsonObject.has("sgt")) {
                        return parseCcbdSection(hs300JsonObject.optJSONObject("sgt"), "sgt");
                    }
                    return hgtPackage;
                } else if (codeString == null || codeString.equals("0")) {
                    // aph responses nest the rows one level deeper, as data: {data: [...],
                    // isdelay: 1}, so the array and the section delay flag are read from that
                    // inner object.
                    if (this.sectionDNA.startsWith("aph")) {
                        jsonArray = jsonObjectdata.optJSONObject("data");
                        if (jsonArray == null || jsonArray.isNull("data")) {
                            listArray = null;
                        } else {
                            listArray = jsonArray.optJSONArray("data");
                        }
                        // The section is marked delayed only when isdelay is present, non-null and
                        // exactly 1; a missing, null or 0 value gives false.
                        if (jsonArray == null || jsonArray.isNull("isdelay") || jsonArray.optInt("isdelay") != 1) {
                            isDeleyed = false;
                        } else {
                            isDeleyed = true;
                        }
                    } else {
                        // For any other DNA, data must itself be the array, and there is no
                        // section-level delay flag.
                        listArray = jsonObjectdata.optJSONArray("data");
                        isDeleyed = false;
                    }
                    // A missing data value, or one that is not an array, returns null rather than
                    // an empty section.
                    if (listArray == null) {
                        return null;
                    }
                    sectionPackage.sectionType = ESectionType.EListSection;
                    CHangqingSection section = new CHangqingSection();
                    section.sectionName = this.sectionName;
                    section.sectionDNA = this.sectionDNA;
                    section.isSectionDelayed = isDeleyed;
                    int quoteBoardCount = listArray.length();
                    // An empty array also ends in null, so callers never receive a list section
                    // with no rows.
                    if (quoteBoardCount > 0) {
                        for (i = 0; i < quoteBoardCount; i++) {
                            JSONObject quoteObj = listArray.getJSONObject(i);
                            CHangqingStockData stockData = null;
                            // section.sectionDNA was just set from this.sectionDNA, so this
                            // repeats the routing test from above for each row.
                            if (section.sectionDNA.startsWith("aph")) {
                                // Builds an AH row: the outer fields come from the h-prefixed
                                // keys, the nested mAStockData comes from the a-prefixed keys, and
                                // hayj is added last. Every getString here except the type keys is
                                // required, and one missing key throws and discards the whole
                                // response.
                                stockData = new CHangqingAHStockData();
                                ((CHangqingAHStockData) stockData).mStockCode = StockCode.stringToStockCode(quoteObj.getString("hcode"));
                                ((CHangqingAHStockData) stockData).mStockName = quoteObj.getString("hname");
                                ((CHangqingAHStockData) stockData).lastPrice = TNumber.stringToNumber(quoteObj.getString("hzxj"));
                                ((CHangqingAHStockData) stockData).movePrice = TNumber.stringToNumber(quoteObj.getString("hzd"));
                                ((CHangqingAHStockData) stockData).movePercent = TNumber.stringToNumber(quoteObj.getString("hzdf"));
                                // The type is copied only when present and non-empty, so a blank
                                // value leaves the object's default type in place.
                                if (!(!quoteObj.has("htype") || quoteObj.getString("htype") == null || quoteObj.getString("htype").length() <= 0)) {
                                    ((CHangqingAHStockData) stockData).mStockType = quoteObj.getString("htype");
                                }
                                ((CHangqingAHStockData) stockData).mAStockData.mStockCode = StockCode.stringToStockCode(quoteObj.getString("acode"));
                                ((CHangqingAHStockData) stockData).mAStockData.mStockName = quoteObj.getString("aname");
                                ((CHangqingAHStockData) stockData).mAStockData.lastPrice = TNumber.stringToNumber(quoteObj.getString("azxj"));
                                ((CHangqingAHStockData) stockData).mAStockData.movePrice = TNumber.stringToNumber(quoteObj.getString("azd"));
                                ((CHangqingAHStockData) stockData).mAStockData.movePercent = TNumber.stringToNumber(quoteObj.getString("azdf"));
                                if (!(!quoteObj.has("atype") || quoteObj.getString("atype") == null || quoteObj.getString("atype").length() <= 0)) {
                                    ((CHangqingAHStockData) stockData).mAStockData.mStockType = quoteObj.getString("atype");
                                }
                                ((CHangqingAHStockData) stockData).mHayj = TNumber.stringToNumber(quoteObj.getString("hayj"));
                            } else {
                                stockData = new CHangqingStockData();
                                stockData.mStockCode = StockCode.stringToStockCode(quoteObj.getString("code"));
                                stockData.mStockName = quoteObj.getString("name");
                                stockData.lastPrice = TNumber.stringToNumber(quoteObj.getString("zxj"));
                                stockData.movePrice = TNumber.stringToNumber(quoteObj.getString("zd"));
                                stockData.movePercent = TNumber.stringToNumber(quoteObj.getString("zdf"));
                                // optInt returns 0 for a missing key, so rows without isdelay are
                                // not delayed.
                                stockData.isDelayed = quoteObj.optInt("isdelay") == 1;
                                if (!(!quoteObj.has("type") || quoteObj.getString("type") == null || quoteObj.getString("type").length() <= 0)) {
                                    stockData.mStockType = quoteObj.getString("type");
                                }
                            }
                            // Rows keep the order in which they appear in the response array.
                            section.hangqings.add(stockData);
                        }
                        sectionPackage.sectionObject = section;
                        return sectionPackage;
                    }
                    return null;
                } else {
                    return null;
                }
            }
            return null;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }

    /**
     * Builds an HGT_CCBD package for one market sub-object. The market key picks a fixed display
     * name, and any other key leaves the name unset. "date" goes into extratInfo1, and each data
     * entry becomes a stock carrying its name, a code built from "symbol", cgs in ccs and zb in
     * ccrate. These fields are read with opt calls, so missing fields become empty strings.
     */
    public CSectionPackage parseCcbdSection(JSONObject jsonObject, String mNorthType) {
        CSectionPackage sectionPackage = new CSectionPackage();
        sectionPackage.sectionType = ESectionType.HGT_CCBD;
        CHangqingSection section = new CHangqingSection();
        if ("hgt".equals(mNorthType)) {
            section.sectionName = "沪股通";
        } else if ("sgt".equals(mNorthType)) {
            section.sectionName = "深股通";
        } else if ("ggt".equals(mNorthType)) {
            section.sectionName = "港股通";
        }
        section.extratInfo1 = jsonObject.optString("date");
        // Without a "data" key the returned package has a type but no sectionObject.
        if (jsonObject.has("data")) {
            JSONArray jsa = jsonObject.optJSONArray("data");
            if (jsa != null) {
                int length = jsa.length();
                ArrayList<CHangqingStockData> stockList = new ArrayList<>();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jo = jsa.optJSONObject(i);
                        CHangqingStockData stockData = new CHangqingStockData();
                        stockData.mStockName = jo.optString("name");
                        String symbol = jo.optString("symbol");
                        stockData.mStockCode = new StockCode(symbol);
                        stockData.ccs = jo.optString("cgs");
                        stockData.ccrate = jo.optString("zb");
                        stockList.add(stockData);
                    }
                }
                // The list is replaced as a whole, so an empty array gives an empty list rather
                // than leaving the section's previous list.
                section.hangqings = stockList;
            }
            sectionPackage.sectionObject = section;
        }
        return sectionPackage;
    }
}
