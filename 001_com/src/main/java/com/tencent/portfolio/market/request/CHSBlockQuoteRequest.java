/*
 * Turns one quote response into an ordered list of block sections. inThreadParseResponseData first
 * checks the status code, then walks the "fundflow" object (plate, concept and area groups, each
 * with "top" and "bottom" arrays) and then the "rank" object (six fixed keys). It builds one
 * CSectionPackage of type EBlockSection for each non-empty array. Fund-flow entries are read field
 * by field by parseBlockStockData, while rank entries go through parseBlockSection and
 * MarketParseHelper. Sections are appended in the fixed order of the checks, not the order of keys
 * in the JSON. Any exception that escapes the walk discards everything built so far and yields
 * null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData.CBlockStockData;
import com.tencent.portfolio.market.data.CNewStockData.CBlocksSection;
import com.tencent.portfolio.market.data.CNewStockData.CSectionPackage;
import com.tencent.portfolio.market.data.CNewStockData.ESectionType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CHSBlockQuoteRequest extends TPAsyncRequest {

    /**
     * Package-private, so only classes in com.tencent.portfolio.market.request can create this
     * request; the callback is passed to TPAsyncRequest unchanged.
     */
    CHSBlockQuoteRequest(TPAsyncRequestCallback objCallback) {
        super(objCallback);
    }

    /**
     * Copies each known key of one fund-flow block object into a new CBlockStockData and skips
     * absent keys, so those fields keep whatever the CBlockStockData constructor set. Numeric
     * values are read as strings and converted with TNumber.stringToNumber. A JSONException stops
     * the copying at the failing key and prints the trace, but the partly filled object is still
     * returned, so one bad field never drops the entry or its section.
     */
    private static CBlockStockData parseBlockStockData(JSONObject jsonBlock) {
        CBlockStockData blockStock = new CBlockStockData();
        try {
            if (jsonBlock.has("name"))
                blockStock.blockName = jsonBlock.getString("name");
            if (jsonBlock.has("code"))
                blockStock.blockCode = jsonBlock.getString("code");
            if (jsonBlock.has("zdf"))
                blockStock.blockMovePercent = TNumber.stringToNumber(jsonBlock.getString("zdf"));
            if (jsonBlock.has("zllr"))
                blockStock.mainForceIncome = TNumber.stringToNumber(jsonBlock.getString("zllr"));
            if (jsonBlock.has("zllc"))
                blockStock.mainForceOutcome = TNumber.stringToNumber(jsonBlock.getString("zllc"));
            if (jsonBlock.has("zljlr"))
                blockStock.mainForceNetIncome = TNumber.stringToNumber(jsonBlock.getString("zljlr"));
            if (jsonBlock.has("cje"))
                blockStock.fundTurnover = TNumber.stringToNumber(jsonBlock.getString("cje"));

            // "lzg" is a nested object whose own "name", "zdf" and "code" keys fill stockName,
            // movePercent and stockCode, kept apart from the block-level keys of the same names
            // read above.
            if (jsonBlock.has("lzg")) {
                JSONObject jsonMainStock = jsonBlock.optJSONObject("lzg");
                if (jsonMainStock.has("name"))
                    blockStock.stockName = jsonMainStock.getString("name");
                if (jsonMainStock.has("zdf"))
                    blockStock.movePercent = TNumber.stringToNumber(jsonMainStock.getString("zdf"));
                if (jsonMainStock.has("code"))
                    blockStock.stockCode = StockCode.stringToStockCode(jsonMainStock.getString("code"));
            }
            // These keys fill the block's own price and volume fields; note that "amount" goes to
            // cje, while the earlier "cje" key goes to fundTurnover.
            if (jsonBlock.has("bd_zxj"))
                blockStock.blockLastPrice = TNumber.stringToNumber(jsonBlock.getString("bd_zxj"));
            if (jsonBlock.has("bd_zd"))
                blockStock.blockMovePrice = TNumber.stringToNumber(jsonBlock.getString("bd_zd"));
            if (jsonBlock.has("volume"))
                blockStock.cjl = TNumber.stringToNumber(jsonBlock.getString("volume"));
            if (jsonBlock.has("amount"))
                blockStock.cje = TNumber.stringToNumber(jsonBlock.getString("amount"));
            if (jsonBlock.has("sz"))
                blockStock.sz = TNumber.stringToNumber(jsonBlock.getString("sz"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return blockStock;
    }

    /**
     * Returns an ArrayList<CSectionPackage> that is empty when every array is missing or empty, or
     * null when the code is not "0" or any exception is thrown. Example: fundflow.plate.top has 3
     * entries, fundflow.plate.bottom is empty and rank.concept has 2 entries; the result holds 2
     * packages, first "板块资金top" with 3 blocks, then "热门概念" with 2.
     */
    @Override
    public Object inThreadParseResponseData(int _nCallbackId, String jsonString) {

        ArrayList<CSectionPackage> sectionPkgArr = new ArrayList<>();
        try {
            JSONObject dataJson = new JSONObject(jsonString);

            // Only a "code" equal to the string "0" counts as success; any other value returns
            // null before "data" is read.
            String state = dataJson.getString("code");
            if (state == null || !state.equals("0")) {
                return null;
            }
            // getJSONObject throws when "data" is missing or is not an object, and the catch below
            // then returns null.
            JSONObject answer = dataJson.getJSONObject("data");

            if (answer == null) {
                return null;
            }

            // optJSONObject gives null for a missing or non-object "fundflow", so the whole
            // fund-flow part is skipped and only rank sections can appear.
            JSONObject fundFlowJson = answer.optJSONObject("fundflow");

            if (fundFlowJson != null) {
                if (fundFlowJson.has("plate")) {
                    JSONObject plateJson = fundFlowJson.optJSONObject("plate");
                    if (plateJson != null) {
                        if (plateJson.has("top")) {
                            JSONArray jsonTop = plateJson.optJSONArray("top");

                            // The package is created before the length check, and for an empty
                            // array it is just dropped, so an empty "top" adds nothing to the list
                            // rather than an empty section.
                            CSectionPackage sectionPkg = new CSectionPackage();
                            sectionPkg.sectionType = ESectionType.EBlockSection;
                            int blockArrayLen = jsonTop.length();
                            if (blockArrayLen > 0) {
                                CBlocksSection blocksSection = new CBlocksSection();
                                // Each of the six fund-flow arrays gets its own fixed name and
                                // DNA. None of these DNAs starts with an "averatio" prefix, so
                                // resolveSectionKind in CHSMarket2ndListRequest would classify
                                // them as 2.
                                blocksSection.sectionName = "板块资金top";
                                blocksSection.sectionDNA = "block_dna_hot_block_fund_top";
                                // Entries keep the server's order, and each one is parsed on its
                                // own by parseBlockStockData.
                                for (int i = 0; i < blockArrayLen; i++) {
                                    JSONObject jsonBlock = jsonTop.getJSONObject(i);
                                    CBlockStockData blockStock = parseBlockStockData(jsonBlock);
                                    blocksSection.blocks.add(blockStock);
                                }
                                sectionPkg.sectionObject = blocksSection;
                                sectionPkgArr.add(sectionPkg);
                            }
                        }
                        // Bottom is checked after top, so within one group the top section always
                        // comes before its bottom section in the result.
                        if (plateJson.has("bottom")) {
                            JSONArray jsonBottom = plateJson.optJSONArray("bottom");

                            CSectionPackage sectionPkg = new CSectionPackage();
                            sectionPkg.sectionType = ESectionType.EBlockSection;
                            int blockArrayLen = jsonBottom.length();
                            if (blockArrayLen > 0) {
                                CBlocksSection blocksSection = new CBlocksSection();
                                blocksSection.sectionName = "板块资金bottom";
                                blocksSection.sectionDNA = "block_dna_hot_block_fund_bottom";
                                for (int i = 0; i < blockArrayLen; i++) {
                                    JSONObject jsonBlock = jsonBottom.getJSONObject(i);
                                    CBlockStockData blockStock = parseBlockStockData(jsonBlock);
                                    blocksSection.blocks.add(blockStock);
                                }
                                sectionPkg.sectionObject = blocksSection;
                                sectionPkgArr.add(sectionPkg);
                            }
                        }
                    }
                }

                // The concept group repeats the plate pattern with its own names and DNAs; its
                // sections follow all plate sections.
                if (fundFlowJson.has("concept")) {
                    JSONObject conceptJson = fundFlowJson.optJSONObject("concept");
                    if (conceptJson != null) {
                        if (conceptJson.has("top")) {
                            JSONArray jsonTop = conceptJson.optJSONArray("top");

                            CSectionPackage sectionPkg = new CSectionPackage();
                            sectionPkg.sectionType = ESectionType.EBlockSection;
                            int blockArrayLen = jsonTop.length();
                            if (blockArrayLen > 0) {
                                CBlocksSection blocksSection = new CBlocksSection();
                                blocksSection.sectionName = "概念资金top";
                                blocksSection.sectionDNA = "block_dna_hot_concept_fund_top";
                                for (int i = 0; i < blockArrayLen; i++) {
                                    JSONObject jsonBlock = jsonTop.getJSONObject(i);
                                    CBlockStockData blockStock = parseBlockStockData(jsonBlock);
                                    blocksSection.blocks.add(blockStock);
                                }
                                sectionPkg.sectionObject = blocksSection;
                                sectionPkgArr.add(sectionPkg);
                            }
                        }
                        if (conceptJson.has("bottom")) {
                            JSONArray jsonBottom = conceptJson.optJSONArray("bottom");

                            CSectionPackage sectionPkg = new CSectionPackage();
                            sectionPkg.sectionType = ESectionType.EBlockSection;
                            int blockArrayLen = jsonBottom.length();
                            if (blockArrayLen > 0) {
                                CBlocksSection blocksSection = new CBlocksSection();
                                blocksSection.sectionName = "概念资金bottom";
                                blocksSection.sectionDNA = "block_dna_hot_concept_fund_bottom";
                                for (int i = 0; i < blockArrayLen; i++) {
                                    JSONObject jsonBlock = jsonBottom.getJSONObject(i);
                                    CBlockStockData blockStock = parseBlockStockData(jsonBlock);
                                    blocksSection.blocks.add(blockStock);
                                }
                                sectionPkg.sectionObject = blocksSection;
                                sectionPkgArr.add(sectionPkg);
                            }
                        }
                    }
                }

                // The area group follows the same pattern and is appended last among the fund-flow
                // sections.
                if (fundFlowJson.has("area")) {
                    JSONObject areaJson = fundFlowJson.optJSONObject("area");
                    if (areaJson != null) {
                        if (areaJson.has("top")) {
                            JSONArray jsonTop = areaJson.optJSONArray("top");

                            CSectionPackage sectionPkg = new CSectionPackage();
                            sectionPkg.sectionType = ESectionType.EBlockSection;
                            int blockArrayLen = jsonTop.length();
                            if (blockArrayLen > 0) {
                                CBlocksSection blocksSection = new CBlocksSection();
                                blocksSection.sectionName = "地域资金top";
                                blocksSection.sectionDNA = "block_dna_hot_area_fund_top";
                                for (int i = 0; i < blockArrayLen; i++) {
                                    JSONObject jsonBlock = jsonTop.getJSONObject(i);
                                    CBlockStockData blockStock = parseBlockStockData(jsonBlock);
                                    blocksSection.blocks.add(blockStock);
                                }
                                sectionPkg.sectionObject = blocksSection;
                                sectionPkgArr.add(sectionPkg);
                            }
                        }
                        if (areaJson.has("bottom")) {
                            JSONArray jsonBottom = areaJson.optJSONArray("bottom");

                            CSectionPackage sectionPkg = new CSectionPackage();
                            sectionPkg.sectionType = ESectionType.EBlockSection;
                            int blockArrayLen = jsonBottom.length();
                            if (blockArrayLen > 0) {
                                CBlocksSection blocksSection = new CBlocksSection();
                                blocksSection.sectionName = "地域资金bottom";
                                blocksSection.sectionDNA = "block_dna_hot_area_fund_bottom";
                                for (int i = 0; i < blockArrayLen; i++) {
                                    JSONObject jsonBlock = jsonBottom.getJSONObject(i);
                                    CBlockStockData blockStock = parseBlockStockData(jsonBlock);
                                    blocksSection.blocks.add(blockStock);
                                }
                                sectionPkg.sectionObject = blocksSection;
                                sectionPkgArr.add(sectionPkg);
                            }
                        }
                    }
                }
            }

            // 热门排行榜单
            JSONObject rankJson = answer.optJSONObject("rank");

            // Rank sections are appended after every fund-flow section, in the fixed order plate,
            // concept and area, then the three "_zs" speed lists.
            if (rankJson != null) {
                // The has() check only skips absent keys. parseBlockSection reads with
                // getJSONArray, so a key whose value is not an array throws and fails the whole
                // parse.
                if (rankJson.has("plate"))
                    parseBlockSection(sectionPkgArr, rankJson, "plate", "热门行业", "01/averatio/0");
                if (rankJson.has("concept"))
                    parseBlockSection(sectionPkgArr, rankJson, "concept", "热门概念", "02/averatio/0");
                if (rankJson.has("area"))
                    parseBlockSection(sectionPkgArr, rankJson, "area", "热门地域", "03/averatio/0");

                // The "_zs" keys use DNAs that end in "/speed/up". All six rank DNAs start with
                // "01/averatio", "02/averatio" or "03/averatio", which resolveSectionKind in
                // CHSMarket2ndListRequest maps to kind 1.
                if (rankJson.has("plate_zs"))
                    parseBlockSection(sectionPkgArr, rankJson, "plate_zs", "热门行业5分钟涨速榜", "01/averatio/0/speed/up");
                if (rankJson.has("concept_zs"))
                    parseBlockSection(sectionPkgArr, rankJson, "concept_zs", "热门概念5分钟涨速榜", "02/averatio/0/speed/up");
                if (rankJson.has("area_zs"))
                    parseBlockSection(sectionPkgArr, rankJson, "area_zs", "热门地域5分钟涨速榜", "03/averatio/0/speed/up");
            }
        } catch (Exception e) {
            // The exception goes to reportException and null is returned, so sections already
            // collected are dropped rather than delivered in part.
            reportException(e);
            return null;
        }

        return sectionPkgArr;
    }

    /**
     * Appends at most one section to sectionPkgArr in place, using the same shape as the fund-flow
     * blocks. Entries are decoded by MarketParseHelper.parseBlockStockFromBdJson instead of
     * parseBlockStockData. An empty array adds nothing, and a missing or non-array key throws
     * JSONException to the caller.
     */
    private void parseBlockSection(ArrayList<CSectionPackage> sectionPkgArr, JSONObject jsonAnswer, String key, String sectionName, String sectionDNA) throws JSONException {
        JSONArray jsonBlockArr = jsonAnswer.getJSONArray(key);
        CSectionPackage sectionPkg = new CSectionPackage();
        sectionPkg.sectionType = ESectionType.EBlockSection;
        int blockArrayLen = jsonBlockArr.length();
        if (blockArrayLen > 0) {
            CBlocksSection blocksSection = new CBlocksSection();
            blocksSection.sectionName = sectionName;
            blocksSection.sectionDNA = sectionDNA;
            for (int i = 0; i < blockArrayLen; i++) {
                JSONObject jsonBlock = jsonBlockArr.getJSONObject(i);
                CBlockStockData blockStock = MarketParseHelper.parseBlockStockFromBdJson(jsonBlock);
                blocksSection.blocks.add(blockStock);
            }
            sectionPkg.sectionObject = blocksSection;
            sectionPkgArr.add(sectionPkg);
        }
    }
}
