/*
 * Turns the data array of a stock-pick search response into a SearchStockPickData whose items list
 * holds one SearchStockPickItemData per array slot. For each entry, the numeric matched_type is
 * mapped to an item type and matched_word becomes the tag list. extra_info then goes to a per-type
 * parser that stores its fields in the item's general-purpose setters, so each item view must read
 * the same setter its parser wrote. The remaining helpers are standalone string utilities that
 * fill a {{display_pattern}} placeholder and map skin state names.
 */
package com.tencent.portfolio.searchbox;

import android.text.TextUtils;

import com.tencent.portfolio.searchbox.data.SearchStockPickData;
import com.tencent.portfolio.searchbox.data.SearchStockPickFundItemData;
import com.tencent.portfolio.searchbox.data.SearchStockPickItemData;
import com.tencent.portfolio.searchbox.data.SearchStockPickItemType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果解析
 */
class StockPickSearchParserUtil {

    /** 读取各类item的json数据 */
    SearchStockPickData parseItems(JSONArray jsonArray){
        // items stays null when the array is null, so callers then get a result whose items field
        // is null rather than an empty list.
        SearchStockPickData results = new SearchStockPickData();
        ArrayList<SearchStockPickItemData> items = null;
        if (jsonArray != null){
            items = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++){
                // optJSONObject returns null for a slot that is not an object; that slot still
                // gets an entry below, as null.
                JSONObject json = jsonArray.optJSONObject(i);
                SearchStockPickItemData item = null;
                if (json != null){
                    item = new SearchStockPickItemData();
                    //读取matched_type字段
                    int type = json.optInt("matched_type");
                    SearchStockPickItemType itemType = parseItemType(type);
                    item.setItemType(itemType);
                    //读取matched_word字段
                    JSONArray wordArray = json.optJSONArray("matched_word");
                    // Words keep their array order; tags are set only when matched_word is an
                    // array, otherwise the item's tags stay at their default.
                    if (wordArray != null){
                        List<String> matchedWords = new ArrayList<>();
                        for (int j = 0; j < wordArray.length(); j++) {
                            matchedWords.add(wordArray.optString(j));
                        }
                        item.setTags(matchedWords);
                    }
                    //读取extra_info字段
                    JSONObject extraJson = json.optJSONObject("extra_info");
                    // Without extra_info the item keeps only its type and tags. SELF_STRATEGY_ITEM
                    // has no case here, so it keeps only type and tags even when extra_info is
                    // present.
                    if (extraJson != null) switch (itemType){
                        case LYRIC_ITEM:{ //舆情热点
                            item=parseNewsItem(item,extraJson);

                            break;
                        }
                        case RESEARCH_ITEM:{ //脱水研报
                            item=parseResearchItem(item,extraJson);

                            break;
                        }
                        case STRATEGY_STOCK_ITEM:{ //策略金股
                            item=parseStrategyStockItem(item,extraJson);

                            break;
                        }
                        // FORM_PICK_STOCK_ITEM (matched_type 4) and STRATEGY_ITEM (matched_type 7)
                        // are read with the same field layout.
                        case FORM_PICK_STOCK_ITEM:
                        case STRATEGY_ITEM:{ //选股策略
                            item=parseStrategyItem(item,extraJson);

                            break;
                        }
                        case FUND_ITEM:{ //板块资金流向
                            item=parseFundItem(item,extraJson);

                            break;
                        }
                        case POPULAR_THEMES_ITEM:{ //热点题材
                            item=parsePopularThemesItem(item,extraJson);

                            break;
                        }
                        case FUNCTION_ITEM:{ //推荐功能入口
                            item=parseFunctionItem(item,extraJson);

                            break;
                        }
                    }
                }
                // Added even when null, so the list keeps one element per array slot.
                items.add(item);
            }
        }
        results.items = items;
        return results;
    }

    /** Json解析舆情资讯 */
    private SearchStockPickItemData parseNewsItem(SearchStockPickItemData item,JSONObject json){
        // Fields land in setters whose names do not match their content: news_title goes to price,
        // pos_ratio to changeRate, stock_code to volume and stock_name to turnover, and
        // StockPickSearchOpinionItemView reads these same setters. Missing keys become empty
        // strings and a missing rank becomes 0.
        item.setLyric(json.optString("news_id"));
        item.setPrice(json.optString("news_title"));
        item.setChangeRate(json.optString("pos_ratio"));
        item.setVolume(json.optString("stock_code"));
        item.setTurnover(json.optString("stock_name"));
        item.setSortOrder(json.optInt("rank"));
        item.setMarket(json.optString("jump_url"));
        item.setName(json.optString("module_id"));
        item.setSubtitle(json.optString("module_name"));
        return item;
    }

    /** Json解析脱水研报 */
    private SearchStockPickItemData parseResearchItem(SearchStockPickItemData item,JSONObject json){
        // feed_id is stored as research summary and feed_title as research URL;
        // StockPickSearchResearchItemView shows the title from getResearchUrl and builds its
        // detail link from getResearchSummary.
        item.setResearchSummary(json.optString("feed_id"));
        item.setResearchUrl(json.optString("feed_title"));
        item.setVolume(json.optString("stock_code"));
        item.setTurnover(json.optString("stock_name"));
        item.setMarket(json.optString("jump_url"));
        item.setName(json.optString("module_id"));
        item.setSubtitle(json.optString("module_name"));
        return item;
    }

    /** Json解析策略金股 */
    private SearchStockPickItemData parseStrategyStockItem(SearchStockPickItemData item,JSONObject json){
        item.setVolume(json.optString("stock_code"));
        item.setTurnover(json.optString("stock_name"));
        // The strategy description goes into peRatio, which
        // StockPickSearchStrategicGoldStockItemView shows as its content line.
        item.setPeRatio(json.optString("related_strategy_desc"));
        item.setName(json.optString("module_id"));
        item.setSubtitle(json.optString("module_name"));
        return item;
    }

    /** Json解析选股策略 */
    private SearchStockPickItemData parseStrategyItem(SearchStockPickItemData item,JSONObject json){
        // The strategy id is stored as description, the strategy name as reason and
        // strategy_img_url as label.
        item.setDescription(json.optString("strategy_id"));
        item.setReason(json.optString("strategy_name"));
        item.setDetail(json.optString("stock_list_desc"));
        item.setName(json.optString("module_id"));
        item.setSubtitle(json.optString("module_name"));
        item.setLabel(json.optString("strategy_img_url"));
        return item;
    }

    /** Json解析板块资金流向 */
    private SearchStockPickItemData parseFundItem(SearchStockPickItemData item,JSONObject json){
        // Plate code, name and image URL go to unit, extraInfo and tradeDate, and main_net_in goes
        // to updateTime.
        item.setUnit(json.optString("plate_code"));
        item.setExtraInfo(json.optString("plate_name"));
        item.setTradeDate(json.optString("plate_img_url"));
        item.setDetail(json.optString("stock_list_desc"));
        item.setSortOrder(json.optInt("rank"));
        item.setUpdateTime(json.optString("main_net_in"));
        item.setName(json.optString("module_id"));
        item.setSubtitle(json.optString("module_name"));
        item.setMarket(json.optString("jump_url"));

        // Each funds_flow entry is read as a two-element array, position 0 the time and position 1
        // the value; ["09:30","1.2"] gives timeStr "09:30" and fundValue "1.2". Funds stay unset
        // when the key is absent.
        JSONArray fundsflowArray = json.optJSONArray("funds_flow");
        if (fundsflowArray != null) {
            List<SearchStockPickFundItemData> flows = new ArrayList<>();
            for (int k = 0; k < fundsflowArray.length(); k ++ ) {
                SearchStockPickFundItemData fundsItem = new SearchStockPickFundItemData();
                fundsItem.setTimeStr(fundsflowArray.optJSONArray(k).optString(0));
                fundsItem.setFundValue(fundsflowArray.optJSONArray(k).optString(1));
                flows.add(fundsItem);
            }
            item.setFunds(flows);
        }
        return item;
    }

    /** Json解析热点题材 */
    private SearchStockPickItemData parsePopularThemesItem(SearchStockPickItemData item,JSONObject extraJson){
        if (extraJson != null){
            // Shares the plate fields with parseFundItem, and also stores reason as source and
            // rank_total as rank next to rank in sortOrder.
            item.setUnit(extraJson.optString("plate_code"));
            item.setExtraInfo(extraJson.optString("plate_name"));
            item.setTradeDate(extraJson.optString("plate_img_url"));
            item.setSource(extraJson.optString("reason"));
            item.setSortOrder(extraJson.optInt("rank"));
            item.setRank(extraJson.optInt("rank_total"));
            item.setName(extraJson.optString("module_id"));
            item.setSubtitle(extraJson.optString("module_name"));
            item.setMarket(extraJson.optString("jump_url"));
        }
        return item;
    }

    /** Json解析推荐功能入口 */
    private SearchStockPickItemData parseFunctionItem(SearchStockPickItemData item,JSONObject json){
        item.setName(json.optString("module_id"));
        item.setSubtitle(json.optString("module_name"));
        // module_img_url is stored through setUrl and slogan through setImageUrl.
        item.setUrl(json.optString("module_img_url"));
        item.setImageUrl(json.optString("slogan"));
        item.setMarket(json.optString("jump_url"));
        return item;
    }

    /** matched_type字段，数字转枚举 */
    private SearchStockPickItemType parseItemType(int matchedType) {
        // Maps 1 through 8 to their types; 99 and any other value, including the 0 that a missing
        // field gives, yield FUNCTION_ITEM.
        switch (matchedType){
            case 1:
                return SearchStockPickItemType.LYRIC_ITEM;
            case 2:
                return SearchStockPickItemType.RESEARCH_ITEM;
            case 3:
                return SearchStockPickItemType.STRATEGY_STOCK_ITEM;
            case 4:
                return SearchStockPickItemType.FORM_PICK_STOCK_ITEM;
            case 5:
                return SearchStockPickItemType.FUND_ITEM;
            case 6:
                return SearchStockPickItemType.POPULAR_THEMES_ITEM;
            case 7:
                return SearchStockPickItemType.STRATEGY_ITEM;
            case 8:
                return SearchStockPickItemType.SELF_STRATEGY_ITEM;
            case 99:
            default:
                return SearchStockPickItemType.FUNCTION_ITEM;

        }
    }

    /**替换话题里的{{display_pattern}}标记*/
    String replaceDisplayPattern(String orgStr, String replaceStr) {
        // Returns the input unchanged when it is null, empty or has no placeholder; otherwise
        // String.replace fills every occurrence, so "a{{display_pattern}}b" with "5" gives "a5b".
        String finalStr = orgStr;
        if(!TextUtils.isEmpty(orgStr) && orgStr.contains("{{display_pattern}}")){
            finalStr = orgStr.replace("{{display_pattern}}",replaceStr);
        }
        return finalStr;
    }
    /**替换话题里的{{display_pattern}}标记，替换内容以"/"拼接*/
    String replaceDisplayPatternWithSlash(String orgStr, String replaceStr1, String replaceStr2) {
        String finalStr = orgStr;
        // The joined text is built before the check, so "3" and "10" fill each placeholder with
        // "3/10".
        String replaceStr = replaceStr1 + "/" + replaceStr2;
        if(!TextUtils.isEmpty(orgStr) && orgStr.contains("{{display_pattern}}")){
            finalStr = orgStr.replace("{{display_pattern}}",replaceStr);
        }
        return finalStr;
    }
    String toSkinName(String skinName) {
        // Black and panda skin states map to "black", white maps to "white", and any other name
        // falls through to "black"; the argument must not be null, since a switch on a null string
        // throws.
        switch (skinName) {
            case "skin_state_black":
            case "skin_state_panda":
                return "black";
            case "skin_state_white":
                return "white";
        }
        return "black";
    }
}
