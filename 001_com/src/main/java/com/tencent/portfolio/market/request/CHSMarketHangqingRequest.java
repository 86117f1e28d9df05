/*
 * Parses a market-quotes reply into an ordered list of section packages, one for each configured
 * section that the reply carries with at least one row. The constructor fills two parallel lists:
 * section codes, which are used as JSON keys, and display names. inThreadParseResponseData walks
 * these lists by index, so the result follows their fixed order and not the reply's key order.
 * Each section is typed as index, block or list. Block sections become CBlocksSection rows, each
 * holding a block plus one stock, and the rest become CHangqingSection stock rows. Any exception
 * is reported and yields null for the whole reply.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData.CBlockStockData;
import com.tencent.portfolio.market.data.CNewStockData.CBlocksSection;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingSection;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData;
import com.tencent.portfolio.market.data.CNewStockData.CSectionPackage;
import com.tencent.portfolio.market.data.CNewStockData.ESectionType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CHSMarketHangqingRequest extends TPAsyncRequest {

    /**
     * Each code is both a key in the reply's data object and the sectionDNA of the section built
     * from it; index i here pairs with index i in sectionNames.
     */
    private ArrayList<String> sectionCodes = new ArrayList<>();
    /**
     * Must be at least as long as sectionCodes, because the parse reads names by the same index; a
     * shorter list throws inside the try and the whole result becomes null.
     */
    private ArrayList<String> sectionNames = new ArrayList<>();

    public CHSMarketHangqingRequest(TPAsyncRequestCallback callback) {
        super(callback);
        // The order of these codes is the order of the returned packages; changing one list
        // without the other attaches the wrong names to sections.
        setSectionCodes(new String[]{"zs",
                "01/averatio/0",
                "02/averatio/0",
                "ranka/chr/0",
                "ranka/chr/1",
                "ranka/trunrl/0",
                "ranka/dtzf/0",
                "liangbi/0",
                "increasespeed/0"});
        setSectionNames(new String[]{"指数",
                "热门行业",
                "热门概念",
                "涨幅榜",
                "跌幅榜",
                "换手率榜",
                "振幅榜",
                "量比榜",
                "5分钟涨速榜"});
    }

    private void setSectionCodes(String[] codes) {
        if (codes != null) {
            // Clearing first makes a second call replace the list rather than extend it; a null
            // array leaves the old contents untouched.
            sectionCodes.clear();
            for (int i = 0; i < codes.length; i++) {
                sectionCodes.add(codes[i]);
            }
        }
    }

    private void setSectionNames(String[] names) {
        if (names != null) {
            // Same replace-on-call rule as setSectionCodes, with null ignored.
            sectionNames.clear();
            for (int i = 0; i < names.length; i++) {
                sectionNames.add(names[i]);
            }
        }
    }

    @Override
    public Object inThreadParseResponseData(int sequence, String jsonResult) {
        ArrayList<CSectionPackage> packages = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonResult);

            //ensure everything went well
            String replyCode = jsonObject.getString("code");
            // Only a code equal to "0" continues; anything else returns null, which differs from
            // the empty list returned when no configured section has rows.
            if (replyCode == null || (replyCode != null && !replyCode.equals("0"))) {
                return null;
            }

            //retrieve the data field
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject == null) {
                return null;
            }

            // Sections absent from the reply are skipped, so there may be fewer packages than
            // codes. For example, a reply holding only non-empty "zs" and "liangbi/0" arrays gives
            // two packages, with the index section first.
            for (int i = 0; i < sectionCodes.size(); i++) {
                String sectionCode = sectionCodes.get(i);
                String sectionName = sectionNames.get(i);
                if (dataObject.has(sectionCode)) {
                    CSectionPackage sectionPackage = new CSectionPackage();
                    //determine which type of section should used to store the section data
                    if (sectionCode.equals("zs")) {
                        sectionPackage.sectionType = ESectionType.EIndexSection;
                    } else if (sectionCode.equals("01/averatio/0")
                            || sectionCode.equals("02/averatio/0")) {
                        sectionPackage.sectionType = ESectionType.EBlockSection;
                    } else {
                        sectionPackage.sectionType = ESectionType.EListSection;
                    }

                    JSONArray dataArray = dataObject.getJSONArray(sectionCode);
                    if (dataArray != null) {
                        int itemCount = dataArray.length();
                        // An empty array adds no package, so callers never receive a section with
                        // zero rows.
                        if (itemCount > 0) {
                            if (sectionPackage.sectionType == ESectionType.EBlockSection) {
                                CBlocksSection blocksSection = new CBlocksSection();
                                blocksSection.sectionName = sectionName;
                                blocksSection.sectionDNA = sectionCode;

                                for (int j = 0; j < itemCount; j++) {
                                    // Every bd_ and nzg_ field is read with getString, so one row
                                    // missing any of them throws and discards the whole reply, not
                                    // just this section.
                                    JSONObject itemObject = dataArray.getJSONObject(j);

                                    CBlockStockData blockStock = new CBlockStockData();

                                    blockStock.blockCode = itemObject.getString("bd_code");
                                    blockStock.blockName = itemObject.getString("bd_name");
                                    blockStock.blockLastPrice = TNumber.stringToNumber(itemObject.getString("bd_zxj"));
                                    blockStock.blockMovePrice = TNumber.stringToNumber(itemObject.getString("bd_zd"));
                                    blockStock.blockMovePercent = TNumber.stringToNumber(itemObject.getString("bd_zdf"));
                                    blockStock.stockCode = StockCode.stringToStockCode(itemObject.getString("nzg_code"));
                                    blockStock.stockName = itemObject.getString("nzg_name");
                                    blockStock.lastPrice = TNumber.stringToNumber(itemObject.getString("nzg_zxj"));
                                    blockStock.movePrice = TNumber.stringToNumber(itemObject.getString("nzg_zd"));
                                    blockStock.movePercent = TNumber.stringToNumber(itemObject.getString("nzg_zdf"));

                                    blocksSection.blocks.add(blockStock);
                                }
                                sectionPackage.sectionObject = blocksSection;
                            } else {
                                CHangqingSection hqSection = new CHangqingSection();
                                hqSection.sectionName = sectionName;
                                hqSection.sectionDNA = sectionCode;

                                for (int j = 0; j < itemCount; j++) {
                                    JSONObject itemObject = dataArray.getJSONObject(j);

                                    CHangqingStockData hangqingStock = new CHangqingStockData();

                                    // name, code, zxj, zd, zdf, hsl and zf are required in the
                                    // same way; state, type, zs and lb are optional.
                                    hangqingStock.mStockName = itemObject.getString("name");
                                    hangqingStock.mStockCode = StockCode.stringToStockCode(itemObject.getString("code"));
                                    hangqingStock.lastPrice = TNumber.stringToNumber(itemObject.getString("zxj"));
                                    hangqingStock.movePrice = TNumber.stringToNumber(itemObject.getString("zd"));
                                    hangqingStock.movePercent = TNumber.stringToNumber(itemObject.getString("zdf"));
                                    hangqingStock.exchangeRate = TNumber.stringToNumber(itemObject.getString("hsl"));
                                    // optString gives an empty string when "state" is absent, and
                                    // the length check then leaves mStockStatus at its default;
                                    // otherwise only the first character is kept, so a state of
                                    // "S1" stores 'S'.
                                    String stockStatus = itemObject.optString("state");
                                    if ((stockStatus != null) && (stockStatus.length() > 0)) {
                                        hangqingStock.mStockStatus = stockStatus.charAt(0);
                                    }
                                    hangqingStock.vibrateRate = TNumber.stringToNumber(itemObject.getString("zf"));
                                    // When type, zs or lb is absent or empty, the field keeps its
                                    // CHangqingStockData default; this item-level "zs" key is
                                    // unrelated to the "zs" section code.
                                    if (itemObject.has("type") && itemObject.getString("type") != null && itemObject.getString("type").length() > 0) {
                                        hangqingStock.mStockType = itemObject.getString("type");
                                    }
                                    if (itemObject.has("zs") && itemObject.getString("zs") != null && itemObject.getString("zs").length() > 0) {
                                        hangqingStock.riseSpeed = TNumber.stringToNumber(itemObject.getString("zs"));
                                    }
                                    if (itemObject.has("lb") && itemObject.getString("lb") != null && itemObject.getString("lb").length() > 0) {
                                        hangqingStock.volumeRatio = TNumber.stringToNumber(itemObject.getString("lb"));
                                    }

                                    hqSection.hangqings.add(hangqingStock);
                                }
                                sectionPackage.sectionObject = hqSection;
                            }

                            packages.add(sectionPackage);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Catching Exception covers runtime errors such as a too-short sectionNames as well as
            // JSON errors; the partly built list is dropped.
            reportException(ex);
            packages = null;
        }
        return packages;
    }
}
