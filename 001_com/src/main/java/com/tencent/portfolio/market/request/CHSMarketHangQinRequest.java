/*
 * Parses a market overview response into an ordered list of section packages, one for each
 * configured key found under the response's data object. The constructor fills two parallel lists
 * of keys and display titles, and the parser reads both at the same index. Each key picks a
 * section type. The type decides how the value is read: as a plain string, as the first three
 * blocks, as an array of up-and-down counts, or row by row into quote items. Any exception during
 * parsing is reported, and the whole result becomes null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class CHSMarketHangQinRequest extends TPAsyncRequest {
    /**
     * Response keys to look up, in output order; the key at index i pairs with the title at the
     * same index in sectionTitles.
     */
    private ArrayList<String> sectionKeys;
    private ArrayList<String> sectionTitles;
    /**
     * Used as the section DNA of the list section read from the "data" key, in place of the key
     * itself.
     */
    private String dataSectionDna;

    public CHSMarketHangQinRequest(TPAsyncRequestCallback callback, String dataSection) {
        super(callback);
        this.sectionKeys = new ArrayList();
        this.sectionTitles = new ArrayList();
        this.dataSectionDna = dataSection;
        // Keys and titles are set together in matching order. The parse loop reads both lists at
        // the same index, so a key without a matching title throws IndexOutOfBoundsException and
        // the parse returns null.
        setSectionKeys(new String[]{"zs", "01/averatio/0", "02/averatio/0", "data", "zdp", "01/averatio/0/title"});
        setSectionTitles(new String[]{"指数", "热门行业", "热门概念", "榜单数据", "涨跌平家数", "行业数据来源"});
    }

    /**
     * Replaces the whole key list with the given array; a null array leaves the current keys
     * unchanged.
     */
    private void setSectionKeys(String[] keys) {
        if (keys != null) {
            this.sectionKeys.clear();
            this.sectionKeys.addAll(Arrays.asList(keys));
        }
    }

    /**
     * Follows the same contract as setSectionKeys, applied to the display titles.
     */
    private void setSectionTitles(String[] titles) {
        if (titles != null) {
            this.sectionTitles.clear();
            this.sectionTitles.addAll(Arrays.asList(titles));
        }
    }

    @Override
    public Object inThreadParseResponseData(int tag, String defaultString) {
        ArrayList<CNewStockData.CSectionPackage> sectionPackages = new ArrayList();
        try {
            JSONObject jO = new JSONObject(defaultString);
            // Only a code of "0" is accepted; a missing code makes getString throw, and the catch
            // below turns that into null.
            if (jO.getString("code") == null || !jO.getString("code").equals("0")) {
                return null;
            }
            JSONObject parentobj = jO.getJSONObject("data");
            if (parentobj == null) {
                return null;
            }
            // Sections come out in key order, and a key absent from data is skipped, so the result
            // can hold fewer packages than there are keys.
            for (int i = 0; i < this.sectionKeys.size(); i++) {
                String secKey = this.sectionKeys.get(i);
                String secTitle = this.sectionTitles.get(i);
                if (parentobj.has(secKey)) {
                    CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();
                    // The type comes from the key: "zs" gives the index section, the two averatio
                    // keys give block sections, "zdp" gives the up-and-down counts, the title key
                    // gives origin text, and anything else, here only "data", gives a list
                    // section.
                    if (secKey.equals("zs")) {
                        sectionPackage.sectionType = CNewStockData.ESectionType.EIndexSection;
                    } else if (secKey.equals("01/averatio/0") || secKey.equals("02/averatio/0") || secKey.equals("averatio/0")) {
                        sectionPackage.sectionType = CNewStockData.ESectionType.EBlockSection;
                    } else if (secKey.equals("zdp")) {
                        sectionPackage.sectionType = CNewStockData.ESectionType.EZDPSection;
                    } else if (secKey.equals("01/averatio/0/title")) {
                        sectionPackage.sectionType = CNewStockData.ESectionType.EOriginSection;
                    } else {
                        sectionPackage.sectionType = CNewStockData.ESectionType.EListSection;
                    }
                    // The origin section is kept as a plain string and is added even when empty,
                    // unlike the array sections, which are dropped when their array has no
                    // elements.
                    if (sectionPackage.sectionType == CNewStockData.ESectionType.EOriginSection) {
                        sectionPackage.sectionObject = parentobj.optString(secKey);
                        sectionPackages.add(sectionPackage);
                    } else {
                        // getJSONArray throws if the value is not an array, which fails the whole
                        // parse.
                        JSONArray jA = parentobj.getJSONArray(secKey);
                        if (jA != null) {
                            int size = jA.length();
                            if (size > 0) {
                                if (sectionPackage.sectionType == CNewStockData.ESectionType.EBlockSection) {
                                    CNewStockData.CBlocksSection bsection = new CNewStockData.CBlocksSection();
                                    bsection.sectionName = secTitle;
                                    bsection.sectionDNA = secKey;
                                    // Only the first three blocks are shown
                                    for (int j = 0; j < size && j != 3; j++) {
                                        bsection.blocks.add(MarketParseHelper.parseBlockStockFromBdJson(jA.getJSONObject(j)));
                                    }
                                    sectionPackage.sectionObject = bsection;
                                } else if (sectionPackage.sectionType == CNewStockData.ESectionType.EZDPSection) {
                                    // Holds up to three counts; a shorter array leaves the
                                    // remaining slots at zero, and a longer one throws at the
                                    // fourth index, so the response parses to null.
                                    int[] intArray = new int[3];
                                    for (int j2 = 0; j2 < size; j2++) {
                                        intArray[j2] = jA.getInt(j2);
                                    }
                                    sectionPackage.sectionObject = intArray;
                                } else {
                                    CNewStockData.CHangqingSection hs = new CNewStockData.CHangqingSection();
                                    // The "data" list is tagged with the DNA passed to the
                                    // constructor; every other list keeps its own key as DNA.
                                    if ("data".equals(secKey)) {
                                        hs.sectionDNA = this.dataSectionDna;
                                    } else {
                                        hs.sectionDNA = secKey;
                                    }
                                    hs.sectionName = secTitle;
                                    for (int j3 = 0; j3 < size; j3++) {
                                        JSONObject subObj = jA.getJSONObject(j3);
                                        CNewStockData.CHangqingStockData itemData = new CNewStockData.CHangqingStockData();
                                        // The fields name, code, zxj, zd, zdf, hsl and zf are read
                                        // with getString, so a row missing any of them throws and
                                        // fails the whole response; cje uses optString and may
                                        // come back empty.
                                        itemData.mStockName = subObj.getString("name");
                                        itemData.mStockCode = StockCode.stringToStockCode(subObj.getString("code"));
                                        itemData.lastPrice = TNumber.stringToNumber(subObj.getString("zxj"));
                                        itemData.movePrice = TNumber.stringToNumber(subObj.getString("zd"));
                                        itemData.movePercent = TNumber.stringToNumber(subObj.getString("zdf"));
                                        itemData.exchangeRate = TNumber.stringToNumber(subObj.getString("hsl"));
                                        itemData.cje = TNumber.stringToNumber(subObj.optString("cje"));
                                        // An empty or absent state defaults to status 'O';
                                        // otherwise only its first character is kept, so "S1"
                                        // gives 'S'.
                                        String stringSW = subObj.optString("state");
                                        if (stringSW == null || stringSW.length() <= 0) {
                                            itemData.mStockStatus = 'O';
                                        } else {
                                            itemData.mStockStatus = stringSW.charAt(0);
                                        }
                                        itemData.vibrateRate = TNumber.stringToNumber(subObj.getString("zf"));
                                        // The type, zs, lb, z, p and d fields are optional and are
                                        // set only when present and non-empty; otherwise the item
                                        // keeps its default values.
                                        if (subObj.has("type") && subObj.getString("type") != null && subObj.getString("type").length() > 0) {
                                            itemData.mStockType = subObj.getString("type");
                                        }
                                        if (subObj.has("zs") && subObj.getString("zs") != null && subObj.getString("zs").length() > 0) {
                                            itemData.riseSpeed = TNumber.stringToNumber(subObj.getString("zs"));
                                        }
                                        if (subObj.has("lb") && subObj.getString("lb") != null && subObj.getString("lb").length() > 0) {
                                            itemData.volumeRatio = TNumber.stringToNumber(subObj.getString("lb"));
                                        }
                                        // The z, p and d counts go through Integer.parseInt, so a
                                        // non-integer value such as "3.0" throws and the whole
                                        // parse returns null.
                                        if (subObj.has("z") && subObj.getString("z") != null && subObj.getString("z").length() > 0) {
                                            itemData.zhang = Integer.parseInt(subObj.getString("z"));
                                        }
                                        if (subObj.has("p") && subObj.getString("p") != null && subObj.getString("p").length() > 0) {
                                            itemData.ping = Integer.parseInt(subObj.getString("p"));
                                        }
                                        if (subObj.has("d") && subObj.getString("d") != null && subObj.getString("d").length() > 0) {
                                            itemData.die = Integer.parseInt(subObj.getString("d"));
                                        }
                                        hs.hangqings.add(itemData);
                                    }
                                    sectionPackage.sectionObject = hs;
                                }
                                // Reached only when the array had at least one element, so empty
                                // sections never appear in the result.
                                sectionPackages.add(sectionPackage);
                            }
                        }
                    }
                }
            }
            return sectionPackages;
        } catch (Exception e) {
            // Any failure, whether in JSON or in number parsing, is reported, and the caller gets
            // null rather than a partial list.
            reportException(e);
            return null;
        }
    }
}
