/*
 * Turns a JSON response into display models for a stock's profile page. The company section under
 * "gegu" becomes a ProfilesListItem, and the shareholder section under "gudongguben" becomes a
 * StockholderListItem; each is stored in a HashMap under the same key. inThreadParseResponseData
 * is the override of TPAsyncRequest that receives the raw body. It returns either that map or
 * Integer -1 when the server sends a non-zero code, so callers must check the type of the returned
 * Object. The three shareholder sub-lists each have their own guard, while any other JSON error
 * ends the parse and returns whatever keys were already stored.
 */
package com.tencent.portfolio.stockdetails.profiles;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.stockdetails.stockholder.StockholderContentItem;
import com.tencent.portfolio.stockdetails.stockholder.StockholderFundConItem;
import com.tencent.portfolio.stockdetails.stockholder.StockholderGenItem;
import com.tencent.portfolio.stockdetails.stockholder.StockholderListItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so every parse builds its result from scratch out of inResponseData alone.
 */
public class CPortfolioProfilesRequest extends TPAsyncRequest {
    public CPortfolioProfilesRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * inRequestID is not read. Example: {"code":"1"} returns Integer -1 at once,
     * {"code":"0","data":{}} returns an empty map, and a body that is not JSON throws in the
     * constructor below, which leads to reportException and an empty map.
     */
    @Override
    public Object inThreadParseResponseData(int inRequestID, String inResponseData) {
        HashMap resultMap = new HashMap();
        try {
            JSONObject JSource = new JSONObject(inResponseData);
            // A missing "code" is accepted; only a present value other than "0" rejects the
            // response, and it does so before any section is parsed.
            if (JSource.has("code")) {
                if (!"0".equals(JSource.getString("code"))) {
                    return Integer.valueOf(-1);
                }
            }
            // Without "data" the map is returned empty, and a section key that is absent is simply
            // left out of it.
            if (JSource.has("data")) {
                JSONObject dataObj = JSource.getJSONObject("data");
                JSONObject JSProfiles;
                // These scratch variables are shared by both sections; length, j and JSCorpTitle
                // are reassigned before each use, so no value carries over between blocks.
                JSONObject JSCorpTitle;
                int length;
                int j;
                if (dataObj.has("gegu")) {
                    JSProfiles = dataObj.getJSONObject("gegu");
                    ProfilesListItem profilesListItem = new ProfilesListItem();
                    // Rows are appended in display order: the industry group, then the concept
                    // group (each only when its array is present), then six fixed title/content
                    // rows.
                    ArrayList<ProfilesCorpListItem> arrProfilesCorpListItem = new ArrayList();
                    ProfilesCorpListItem corpDatas;
                    ProfilesCorpListItem corpListItem;
                    JSONArray corpBlock;
                    ArrayList<ProfilesCorpBlockData> corpBlockLists;
                    int blockLen;
                    JSONObject JSBlock;
                    ProfilesCorpBlockData blockData;
                    // optJSONArray yields null both when "plate" is absent and when it is not an
                    // array, so either case skips the group instead of throwing.
                    if (JSProfiles.optJSONArray("plate") != null) {
                        corpDatas = new ProfilesCorpListItem();
                        corpDatas.setCorpTitle("所属行业");
                        corpBlock = JSProfiles.optJSONArray("plate");
                        corpBlockLists = new ArrayList();
                        blockLen = corpBlock.length();
                        for (j = 0; j < blockLen; j++) {
                            // getJSONObject throws if an element is not an object. That reaches
                            // the outer catch, so the whole "gegu" entry is lost and the
                            // shareholder section is not parsed either.
                            JSBlock = corpBlock.getJSONObject(j);
                            blockData = new ProfilesCorpBlockData();
                            // The id gets the fixed "bkqt" prefix, e.g. id 881 becomes "bkqt881";
                            // optString gives an empty string for a missing id, leaving only the
                            // prefix.
                            blockData.mId = "bkqt" + JSBlock.optString("id");
                            blockData.mName = JSBlock.optString("name");
                            corpBlockLists.add(blockData);
                        }
                        // Industry blocks use their own setter, separate from the concept setter
                        // below, so a consumer can tell the two groups apart even though both rows
                        // are ProfilesCorpListItem.
                        corpDatas.setCorpIndustryBlockData(corpBlockLists);
                        arrProfilesCorpListItem.add(corpDatas);
                    }
                    // Same build as the industry group, but with the concept title and
                    // setCorpConceptBlockData.
                    if (JSProfiles.optJSONArray("concept") != null) {
                        corpDatas = new ProfilesCorpListItem();
                        corpDatas.setCorpTitle("所属概念");
                        corpBlock = JSProfiles.optJSONArray("concept");
                        corpBlockLists = new ArrayList();
                        blockLen = corpBlock.length();
                        for (j = 0; j < blockLen; j++) {
                            JSBlock = corpBlock.getJSONObject(j);
                            blockData = new ProfilesCorpBlockData();
                            blockData.mId = "bkqt" + JSBlock.optString("id");
                            blockData.mName = JSBlock.optString("name");
                            corpBlockLists.add(blockData);
                        }
                        corpDatas.setCorpConceptBlockData(corpBlockLists);
                        arrProfilesCorpListItem.add(corpDatas);
                    }
                    // corpContents must stay parallel to these titles. Each of the six checks
                    // below adds exactly one entry, either the field value or "--", so index j of
                    // both lists names the same row.
                    String[] corpTitles = new String[]{"公司名称", "上市日期", "发行价格", "发行数量", "所属地区", "主营业务"};
                    ArrayList<String> corpContents = new ArrayList();
                    if (JSProfiles.has("gsmz")) {
                        corpContents.add(JSProfiles.getString("gsmz"));
                    } else {
                        corpContents.add("--");
                    }
                    if (JSProfiles.has("riqi")) {
                        corpContents.add(JSProfiles.getString("riqi"));
                    } else {
                        corpContents.add("--");
                    }
                    if (JSProfiles.has("jg")) {
                        corpContents.add(JSProfiles.getString("jg"));
                    } else {
                        corpContents.add("--");
                    }
                    if (JSProfiles.has("fxs")) {
                        corpContents.add(JSProfiles.getString("fxs"));
                    } else {
                        corpContents.add("--");
                    }
                    if (JSProfiles.has("dy")) {
                        corpContents.add(JSProfiles.getString("dy"));
                    } else {
                        corpContents.add("--");
                    }
                    if (JSProfiles.has("yw")) {
                        corpContents.add(JSProfiles.getString("yw"));
                    } else {
                        corpContents.add("--");
                    }
                    length = corpTitles.length;
                    // Example: a response carrying only "gsmz" and "yw" yields six rows whose
                    // contents are that name, four "--" placeholders, then the business text.
                    for (j = 0; j < length; j++) {
                        corpListItem = new ProfilesCorpListItem();
                        corpListItem.setCorpTitle(corpTitles[j]);
                        corpListItem.setCorpContent((String) corpContents.get(j));
                        arrProfilesCorpListItem.add(corpListItem);
                    }
                    // The corp list is attached even when it holds only the six placeholder rows.
                    profilesListItem.setCorpItem(arrProfilesCorpListItem);
                    JSONArray JSIncome;
                    ProfilesIncomesItem profilesIncomesItem;
                    JSONObject JSincomeItem;
                    ArrayList<ProfilesIncomesItem> arrProfilesIncomesItem;
                    // getJSONArray throws if "yysr" is not an array, which ends the whole parse
                    // through the outer catch. When the key is missing, no income list is set at
                    // all, not even an empty one.
                    if (JSProfiles.has("yysr")) {
                        JSIncome = JSProfiles.getJSONArray("yysr");
                        length = JSIncome.length();
                        arrProfilesIncomesItem = new ArrayList();
                        for (j = 0; j < length; j++) {
                            profilesIncomesItem = new ProfilesIncomesItem();
                            JSincomeItem = (JSONObject) JSIncome.get(j);
                            // Sector and unit setters are called only when the key is present;
                            // income, by contrast, always gets a value.
                            if (JSincomeItem.has("sector")) {
                                profilesIncomesItem.setSector(JSincomeItem.getString("sector"));
                            }
                            // A present but empty income and an absent one both become "--"; only
                            // a non-empty value is passed through
                            // TextViewUtil.getAmericanStyleStr.
                            if (JSincomeItem.has("income")) {
                                if ("".equals(JSincomeItem.getString("income"))) {
                                    profilesIncomesItem.setIncome("--");
                                } else {
                                    profilesIncomesItem.setIncome(TextViewUtil.getAmericanStyleStr(JSincomeItem.getString("income")));
                                }
                            } else {
                                profilesIncomesItem.setIncome("--");
                            }
                            if (JSincomeItem.has("unit")) {
                                profilesIncomesItem.setUnit(JSincomeItem.getString("unit"));
                            }
                            arrProfilesIncomesItem.add(profilesIncomesItem);
                        }
                        profilesListItem.setIncomesItem(arrProfilesIncomesItem);
                    }
                    // Dividend rows reuse the JSIncome and length variables. Each of the six
                    // fields is copied only when present, so a row may be partly filled.
                    if (JSProfiles.has("fenhong")) {
                        JSIncome = JSProfiles.getJSONArray("fenhong");
                        length = JSIncome.length();
                        ArrayList<ProfilesBonusItem> arrProfilesBonusItem = new ArrayList();
                        for (j = 0; j < length; j++) {
                            ProfilesBonusItem profilesBonusItem = new ProfilesBonusItem();
                            JSONObject JSbonusItem = (JSONObject) JSIncome.get(j);
                            if (JSbonusItem.has("nd")) {
                                profilesBonusItem.setBonusND(JSbonusItem.getString("nd"));
                            }
                            if (JSbonusItem.has("sg")) {
                                profilesBonusItem.setBonusSG(JSbonusItem.getString("sg"));
                            }
                            if (JSbonusItem.has("zz")) {
                                profilesBonusItem.setBonusZZ(JSbonusItem.getString("zz"));
                            }
                            if (JSbonusItem.has("fh")) {
                                profilesBonusItem.setBonusFH(JSbonusItem.getString("fh"));
                            }
                            if (JSbonusItem.has("djr")) {
                                profilesBonusItem.setBonusDJR(JSbonusItem.getString("djr"));
                            }
                            if (JSbonusItem.has("cqr")) {
                                profilesBonusItem.setBonusCQR(JSbonusItem.getString("cqr"));
                            }
                            arrProfilesBonusItem.add(profilesBonusItem);
                        }
                        profilesListItem.setBonusItem(arrProfilesBonusItem);
                    }
                    // Stored only after every "gegu" step succeeds, so an exception above leaves
                    // this key out of the returned map.
                    resultMap.put("gegu", profilesListItem);
                }
                // Each of the three shareholder parts has its own try block, so a bad part nulls
                // only its own field and the others still parse.
                if (dataObj.has("gudongguben")) {
                    StockholderGenItem SHGenItem;
                    StockholderContentItem SHContentItem;
                    StockholderFundConItem stockholderFundConItem;
                    StockholderListItem stockholderListItem = new StockholderListItem();
                    JSProfiles = dataObj.getJSONObject("gudongguben");
                    if (JSProfiles.has("guben")) {
                        SHGenItem = new StockholderGenItem();
                        try {
                            // Only the first element of "guben" is read. An empty array or any one
                            // of the eight keys missing throws, and the catch stores null for the
                            // summary.
                            JSCorpTitle = (JSONObject) JSProfiles.getJSONArray("guben").get(0);
                            SHGenItem.setGpdm(JSCorpTitle.getString("GPDM"));
                            SHGenItem.setBdrq(JSCorpTitle.getString("BDRQ"));
                            SHGenItem.setGgrq(JSCorpTitle.getString("GGRQ"));
                            SHGenItem.setZgb(JSCorpTitle.getString("ZGB"));
                            SHGenItem.setLtgb(JSCorpTitle.getString("LTGB"));
                            SHGenItem.setGdrs(JSCorpTitle.getString("GDRS"));
                            SHGenItem.setSq_gdrs(JSCorpTitle.getString("SQ_GDRS"));
                            SHGenItem.setRjcg(JSCorpTitle.getString("RJCG"));
                            stockholderListItem.setSHGenItem(SHGenItem);
                        } catch (Exception e) {
                            stockholderListItem.setSHGenItem(null);
                        }
                    }
                    JSONArray JSStockNums;
                    if (JSProfiles.has("gudong")) {
                        // The list is handed over only after the loop ends. One bad item, e.g. a
                        // row without "rank", therefore makes the whole list null rather than
                        // keeping the rows before it.
                        ArrayList<StockholderContentItem> arrStockholderContentItem = new ArrayList();
                        try {
                            JSStockNums = JSProfiles.getJSONArray("gudong");
                            length = JSStockNums.length();
                            for (j = 0; j < length; j++) {
                                SHContentItem = new StockholderContentItem();
                                JSCorpTitle = (JSONObject) JSStockNums.get(j);
                                SHContentItem.setSymbol(JSCorpTitle.getString("symbol"));
                                SHContentItem.setId(JSCorpTitle.getString("id"));
                                SHContentItem.setCompany_code(JSCorpTitle.getString("company_code"));
                                SHContentItem.setRank(JSCorpTitle.getString("rank"));
                                SHContentItem.setShareholder_name(JSCorpTitle.getString("shareholder_name"));
                                SHContentItem.setShareholder_type(JSCorpTitle.getString("shareholder_type"));
                                SHContentItem.setShareholder_num(JSCorpTitle.getString("shareholder_num"));
                                SHContentItem.setShareholder_percent(JSCorpTitle.getString("shareholder_percent"));
                                SHContentItem.setReport_date(JSCorpTitle.getString("report_date"));
                                SHContentItem.setShareholder_change(JSCorpTitle.getString("shareholder_change"));
                                arrStockholderContentItem.add(SHContentItem);
                            }
                            stockholderListItem.setSHContentList(arrStockholderContentItem);
                        } catch (Exception e) {
                            stockholderListItem.setSHContentList(null);
                        }
                    }
                    // Fund holdings follow the same all-or-nothing rule: all thirteen keys are
                    // required in every item.
                    if (JSProfiles.has("fundchigu")) {
                        ArrayList<StockholderFundConItem> arrStockholderFundConItem = new ArrayList();
                        try {
                            JSStockNums = JSProfiles.getJSONArray("fundchigu");
                            length = JSStockNums.length();
                            for (j = 0; j < length; j++) {
                                stockholderFundConItem = new StockholderFundConItem();
                                JSCorpTitle = (JSONObject) JSStockNums.get(j);
                                stockholderFundConItem.setJjdm(JSCorpTitle.getString("jjdm"));
                                stockholderFundConItem.setZqdm(JSCorpTitle.getString("zqdm"));
                                stockholderFundConItem.setZqmc(JSCorpTitle.getString("zqmc"));
                                stockholderFundConItem.setZqsclx(JSCorpTitle.getString("zqsclx"));
                                stockholderFundConItem.setCcsz(JSCorpTitle.getString("ccsz"));
                                stockholderFundConItem.setJzbl(JSCorpTitle.getString("jzbl"));
                                stockholderFundConItem.setBcbgrq(JSCorpTitle.getString("bcbgrq"));
                                stockholderFundConItem.setBcccgs(JSCorpTitle.getString("bcccgs"));
                                stockholderFundConItem.setScbgrq(JSCorpTitle.getString("scbgrq"));
                                stockholderFundConItem.setScccgs(JSCorpTitle.getString("scccgs"));
                                stockholderFundConItem.setCcbd(JSCorpTitle.getString("ccbd"));
                                stockholderFundConItem.setUpdatetime(JSCorpTitle.getString("updatetime"));
                                stockholderFundConItem.setJjmc(JSCorpTitle.getString("jjmc"));
                                arrStockholderFundConItem.add(stockholderFundConItem);
                            }
                            stockholderListItem.setSHFundContentList(arrStockholderFundConItem);
                        } catch (Exception e) {
                            stockholderListItem.setSHFundContentList(null);
                        }
                    }
                    // Put even when none of the three sub-keys exists; in that case none of the
                    // item's parts are set here.
                    resultMap.put("gudongguben", stockholderListItem);
                }
            }
        } catch (JSONException e) {
            // Only JSON errors outside the guarded shareholder blocks land here. The map may
            // already hold "gegu" if the failure came from reading "gudongguben" itself.
            reportException(e);
            return resultMap;
        }
        return resultMap;
    }
}
