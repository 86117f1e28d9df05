/*
 * Parses the combined connect-market response into an ordered list of CSectionPackage, one for
 * each configured key found under "data". The lists keys and sectionNames are parallel: the
 * constructor fills them from the static arrays, and setKeys/setSectionNames can replace them. The
 * parser walks both by the same index. "limit" becomes a CLimitSection of scaled quota and inflow
 * numbers. "hgtZs" is tagged as an index section, "aph" yields AH pair rows from a nested object,
 * and every other key yields plain quote rows from a flat array. Any exception goes to
 * reportException and returns null instead of a partial list.
 */
package com.tencent.portfolio.market.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingAHStockData;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingSection;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData;
import com.tencent.portfolio.market.data.CNewStockData.CLimitSection;
import com.tencent.portfolio.market.data.CNewStockData.CSectionPackage;
import com.tencent.portfolio.market.data.CNewStockData.ESectionType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CHGTMarketHangqingRequest extends TPAsyncRequest {
    /**
     * Parallel to sectionNames: the entry at index i here is the JSON key whose section is
     * labelled by the entry at index i there.
     */
    private ArrayList<String> keys = new ArrayList();
    private ArrayList<String> sectionNames = new ArrayList();

    public CHGTMarketHangqingRequest(TPAsyncRequestCallback callback) {
        super(callback);
        // The static arrays are initialised when the class loads, before any constructor runs, so
        // they are already filled here even though they are declared further down.
        setKeys(keyNames);
        setSectionNames(displayNames);
    }

    /**
     * This order fixes the order of packages in the parsed result list.
     */
    private static String[] keyNames = new String[]{"hgtZs", "limit", "hgt", "sgt", "ggt", "ggtsz", "aph"};

    /**
     * Each entry is the display name for the key at the same index in keyNames.
     */
    private static String[] displayNames = new String[]{"指数", "剩余额度", "沪股通", "深股通", "港股通(沪)", "港股通(深)", "AH股"};

    /**
     * The list is replaced, not appended to, and null leaves the current list alone. If keys is
     * longer than sectionNames, the get in the parse loop throws, and the whole parse returns
     * null.
     */
    public void setKeys(String[] sections) {
        if (sections != null) {
            this.keys.clear();
            for (int i = 0; i < sections.length; i++) {
                this.keys.add(sections[i]);
            }
        }
    }

    public void setSectionNames(String[] sections) {
        if (sections != null) {
            this.sectionNames.clear();
            for (int i = 0; i < sections.length; i++) {
                this.sectionNames.add(sections[i]);
            }
        }
    }

    @Override
    public Object inThreadParseResponseData(int dataFlag, String data) {
        int i;
        JSONArray hs300JsonArray;
        boolean delay;
        QLog.d("CHGTMarket2ndListRequest", "inThreadParseResponseData -- " + data);
        ArrayList result = new ArrayList();
        try {
            JSONObject jsonObjectdata = new JSONObject(data);
            // A missing "code" throws into the catch; a code other than "0" returns null.
            String codeString = jsonObjectdata.getString("code");
            if (codeString == null) {
                return null;
            }
            if (codeString != null && !codeString.equals("0")) {
                return null;
            }
            // getJSONObject throws when data is absent or not an object, which also ends in a null
            // result.
            JSONObject hs300JSONOBject = jsonObjectdata.getJSONObject("data");
            if (hs300JSONOBject == null) {
                return null;
            }
            // Keys missing from data are skipped without error, so the result can hold fewer
            // packages than there are keys, or be empty.
            for (int cnt = 0; cnt < this.keys.size(); cnt++) {
                String cur_key = this.keys.get(cnt);
                String cur_sectionName = this.sectionNames.get(cnt);
                if (hs300JSONOBject.has(cur_key)) {
                    CSectionPackage sectionPackage = new CSectionPackage();
                    // Every section defaults to a list; hgtZs only changes the type tag and is
                    // still parsed as a flat quote array below.
                    sectionPackage.sectionType = ESectionType.EListSection;
                    if (cur_key.equals("hgtZs")) {
                        sectionPackage.sectionType = ESectionType.EIndexSection;
                    }
                    if (cur_key.equals("limit")) {
                        sectionPackage.sectionType = ESectionType.ELimitSection;
                        JSONObject limitObject = hs300JSONOBject.optJSONObject("limit");
                        // If limit is not an object, control falls through to the array handling
                        // below with the type still ELimitSection.
                        if (limitObject != null) {
                            CLimitSection sectionObject = new CLimitSection();
                            if (!limitObject.isNull("bxzedsy")) {
                                // Each quota value is parsed as a double, multiplied by 10000 and
                                // turned back into a string for TNumber; for example, "12.5"
                                // becomes "125000.0". An empty or non-numeric string makes
                                // parseDouble throw, and the whole response is dropped.
                                sectionObject.bxzedsy = TNumber.stringToNumber(String.valueOf(Double.parseDouble(limitObject.optString("bxzedsy")) * 10000.0));
                            }
                            if (!limitObject.isNull("bxdredsy")) {
                                sectionObject.bxdredsy = TNumber.stringToNumber(String.valueOf(Double.parseDouble(limitObject.optString("bxdredsy")) * 10000.0));
                            }
                            if (!limitObject.isNull("nxzedsy")) {
                                sectionObject.nxzedsy = TNumber.stringToNumber(String.valueOf(Double.parseDouble(limitObject.optString("nxzedsy")) * 10000.0));
                            }
                            if (!limitObject.isNull("nxdredsy")) {
                                sectionObject.nxdredsy = TNumber.stringToNumber(String.valueOf(Double.parseDouble(limitObject.optString("nxdredsy")) * 10000.0));
                            }
                            // The flag depends only on both keys existing, even with null values;
                            // the two values are then filled in separately below.
                            if (limitObject.has("sgtdredsy") && limitObject.has("ggtszdredsy")) {
                                sectionObject.hasSGTData = true;
                            }
                            if (!limitObject.isNull("sgtdredsy")) {
                                sectionObject.sgtdredsy = TNumber.stringToNumber(String.valueOf(Double.parseDouble(limitObject.optString("sgtdredsy")) * 10000.0));
                            }
                            if (!limitObject.isNull("ggtszdredsy")) {
                                sectionObject.ggtsdredsy = TNumber.stringToNumber(String.valueOf(Double.parseDouble(limitObject.optString("ggtszdredsy")) * 10000.0));
                            }
                            // Net-inflow fields also skip empty strings and are multiplied by 1e8;
                            // for example, "2" becomes the string "2.0E8" before TNumber parses
                            // it.
                            if (!limitObject.isNull("hgtzjlr") && !TextUtils.isEmpty(limitObject.optString("hgtzjlr"))) {
                                sectionObject.hgtzjlr = TNumber.stringToNumber(String.valueOf(Double.parseDouble(limitObject.optString("hgtzjlr")) * 1.0E8d));
                            }
                            if (!limitObject.isNull("ggthzjlr") && !TextUtils.isEmpty(limitObject.optString("ggthzjlr"))) {
                                sectionObject.ggthzjlr = TNumber.stringToNumber(String.valueOf(Double.parseDouble(limitObject.optString("ggthzjlr")) * 1.0E8d));
                            }
                            if (!limitObject.isNull("sgtzjlr") && !TextUtils.isEmpty(limitObject.optString("sgtzjlr"))) {
                                sectionObject.sgtzjlr = TNumber.stringToNumber(String.valueOf(Double.parseDouble(limitObject.optString("sgtzjlr")) * 1.0E8d));
                            }
                            if (!limitObject.isNull("ggtszjlr") && !TextUtils.isEmpty(limitObject.optString("ggtszjlr"))) {
                                sectionObject.ggtszjlr = TNumber.stringToNumber(String.valueOf(Double.parseDouble(limitObject.optString("ggtszjlr")) * 1.0E8d));
                            }
                            // optString yields an empty string when a time key is missing.
                            sectionObject.northTime = limitObject.optString("northdate");
                            sectionObject.southTime = limitObject.optString("southdate");
                            sectionPackage.sectionObject = sectionObject;
                            result.add(sectionPackage);
                            // Skips the list parsing below, so a limit object never also yields a
                            // list section.
                            continue;
                        }
                    }
                    if (!cur_key.equals("aph")) {
                        // For non-aph keys the value must be an array; anything else gives null,
                        // and the key adds no package.
                        hs300JsonArray = hs300JSONOBject.optJSONArray(cur_key);
                        delay = false;
                    } else {
                        JSONObject hs300JsonObject = hs300JSONOBject.optJSONObject("aph");
                        if (hs300JsonObject == null || hs300JsonObject.isNull("data")) {
                            hs300JsonArray = null;
                        } else {
                            hs300JsonArray = hs300JsonObject.optJSONArray("data");
                        }
                        // Delay is set only when the nested isdelay is present, non-null and equal
                        // to 1.
                        if (hs300JsonObject != null && !hs300JsonObject.isNull("isdelay") && hs300JsonObject.optInt("isdelay") == 1) {
                            delay = true;
                        } else {
                            delay = false;
                        }
                    }
                    if (hs300JsonArray != null) {
                        int quoteBoardCount = hs300JsonArray.length();
                        // Empty arrays add no package, so the result contains only sections that
                        // have rows.
                        if (quoteBoardCount > 0) {
                            CHangqingSection section = new CHangqingSection();
                            section.sectionName = cur_sectionName;
                            if (cur_key.equals("aph")) {
                                // For example, "aph" gives "aph/hayj/desc" and "hgt" gives
                                // "hgt/desc". An aph DNA starts with "aph", which is the prefix
                                // CHGTMarket2ndListRequest checks to parse AH rows.
                                section.sectionDNA = cur_key + "/hayj/desc";
                            } else {
                                section.sectionDNA = cur_key + "/desc";
                            }
                            section.isSectionDelayed = delay;
                            for (i = 0; i < quoteBoardCount; i++) {
                                JSONObject quoteObj = hs300JsonArray.getJSONObject(i);
                                CHangqingStockData stockData = null;
                                if (cur_key.equals("aph")) {
                                    // The AH row layout matches CHGTMarket2ndListRequest:
                                    // h-prefixed keys fill the outer object and a-prefixed keys
                                    // fill mAStockData. Each required key that is missing throws.
                                    stockData = new CHangqingAHStockData();
                                    ((CHangqingAHStockData) stockData).mStockCode = StockCode.stringToStockCode(quoteObj.getString("hcode"));
                                    ((CHangqingAHStockData) stockData).mStockName = quoteObj.getString("hname");
                                    ((CHangqingAHStockData) stockData).lastPrice = TNumber.stringToNumber(quoteObj.getString("hzxj"));
                                    ((CHangqingAHStockData) stockData).movePrice = TNumber.stringToNumber(quoteObj.getString("hzd"));
                                    ((CHangqingAHStockData) stockData).movePercent = TNumber.stringToNumber(quoteObj.getString("hzdf"));
                                    if (quoteObj.has("htype") && quoteObj.getString("htype") != null && quoteObj.getString("htype").length() > 0) {
                                        ((CHangqingAHStockData) stockData).mStockType = quoteObj.getString("htype");
                                    }
                                    ((CHangqingAHStockData) stockData).mAStockData.mStockCode = StockCode.stringToStockCode(quoteObj.getString("acode"));
                                    ((CHangqingAHStockData) stockData).mAStockData.mStockName = quoteObj.getString("aname");
                                    ((CHangqingAHStockData) stockData).mAStockData.lastPrice = TNumber.stringToNumber(quoteObj.getString("azxj"));
                                    ((CHangqingAHStockData) stockData).mAStockData.movePrice = TNumber.stringToNumber(quoteObj.getString("azd"));
                                    ((CHangqingAHStockData) stockData).mAStockData.movePercent = TNumber.stringToNumber(quoteObj.getString("azdf"));
                                    if (quoteObj.has("atype") && quoteObj.getString("atype") != null && quoteObj.getString("atype").length() > 0) {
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
                                    // Plain rows here read the per-row flag from the key
                                    // "isDelay"; optInt returns 0 when it is missing, which gives
                                    // false.
                                    stockData.isDelayed = quoteObj.optInt("isDelay") == 1;
                                    if (quoteObj.has("type") && quoteObj.getString("type") != null && quoteObj.getString("type").length() > 0) {
                                        stockData.mStockType = quoteObj.getString("type");
                                    }
                                    // The z, p and d counts go through Integer.parseInt, so a
                                    // value such as "3.0" throws and the whole response returns
                                    // null.
                                    if (quoteObj.has("z") && quoteObj.getString("z") != null && quoteObj.getString("z").length() > 0) {
                                        stockData.zhang = Integer.parseInt(quoteObj.getString("z"));
                                    }
                                    if (quoteObj.has("p") && quoteObj.getString("p") != null && quoteObj.getString("p").length() > 0) {
                                        stockData.ping = Integer.parseInt(quoteObj.getString("p"));
                                    }
                                    if (quoteObj.has("d") && quoteObj.getString("d") != null && quoteObj.getString("d").length() > 0) {
                                        stockData.die = Integer.parseInt(quoteObj.getString("d"));
                                    }
                                }
                                section.hangqings.add(stockData);
                            }
                            sectionPackage.sectionObject = section;
                            // The package is added only after every row in its array has parsed.
                            result.add(sectionPackage);
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
