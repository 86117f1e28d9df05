/*
 * Builds one HKGPProfilesData from the JSON text of a stock profile response, on the request's
 * worker thread, through the inThreadParseResponseData override of TPAsyncRequest. The main method
 * reads the optional sections under data in a fixed order (basic, director, zysr, cgbd, huigou,
 * fhpx, zygd, tzpj, mbjyc) and fills one part of the result from each section it finds.
 * parseMajorShareHolders builds the rows for the three zygd lists. parseIncomesMainData is called
 * once per zysr entry and adds that report's income breakdown to one shared
 * ProfilesIncomesMainData. A thrown error in most sections discards the whole result, but errors
 * inside the income helper are only logged.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumberFormatUtil;
import com.tencent.portfolio.stockdetails.hkRights.HKRepoItem;
import com.tencent.portfolio.stockdetails.hkRights.HKRightsItem;
import com.tencent.portfolio.stockdetails.profiles.ProfilesIncomesData;
import com.tencent.portfolio.stockdetails.profiles.ProfilesIncomesItem;
import com.tencent.portfolio.stockdetails.profiles.ProfilesIncomesMainData;
import com.tencent.portfolio.stockdetails.usProfiles.USProfileData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own, so each parse builds new objects and nothing carries over from one
 * response to the next.
 */
public class HKGPProfilesRequest extends TPAsyncRequest {
    public HKGPProfilesRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int i, String result) {
        HKGPProfilesData corpData = null;

        try {
            JSONObject jsonObj = new JSONObject(result);
            // A missing code counts as success, so payloads with no status still parse. Any other
            // code skips all parsing, and the method returns corpData while it is still null.
            if (!jsonObj.has("code") || "0".equals(jsonObj.getString("code"))) {
                if (jsonObj.has("data")) {
                    // From here jsonObj refers to the data object, and every section key below is
                    // looked up inside it, not at the top level.
                    jsonObj = jsonObj.getJSONObject("data");
                } else {
                    return null;
                }

                // corpData is created only after data is found, so a successful code with no data
                // still returns null.
                corpData = new HKGPProfilesData();
                ArrayList<HKProfilesCorpListItem> items;
                ArrayList<HKProfilesDirectorListItem> itemsPer;
                ArrayList<HKRightsItem> rightsItems;
                ArrayList<HKRepoItem> repoItem;
                ArrayList<HKProfilesDividendListItem> dividendItems;
                //获取基本公司信息
                if (jsonObj.has("basic") && jsonObj.getJSONObject("basic") != null) {
                    JSONObject basicJsonObj = jsonObj.getJSONObject("basic");

                    // The basic list always gets eight rows in a fixed order: plate, ChiName,
                    // ListedDate, Chairman, Website, STOCK_SUM, HK_STOCK_SUM, Business. A row
                    // whose key is missing still appears, with "--" as its content, so row
                    // positions never depend on the payload.
                    items = new ArrayList<>();
                    HKProfilesCorpListItem tempItem;
                    if (basicJsonObj.has("plate")) {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = "所属行业";
                        // itemType tells the rows apart. The plate row uses 1001, the Website row
                        // 1002 and the Business row 1003, and the other five rows keep the field's
                        // default.
                        tempItem.itemType = 1001;
                        JSONArray plate = basicJsonObj.getJSONArray("plate");
                        if (plate != null && plate.length() > 0) {
                            // Only the first plate is used. For example, plate
                            // [{"name":"A","id":"X"},{"name":"B"}] gives plateName A and plateCode
                            // X. An empty array sets both to "--".
                            JSONObject tempPlate = plate.optJSONObject(0);
                            tempItem.plateName = tempPlate.optString("name");
                            tempItem.plateCode = tempPlate.optString("id");
                        } else {
                            tempItem.plateName = "--";
                            tempItem.plateCode = "--";
                        }
                        items.add(tempItem);
                    } else {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.itemType = 1001;
                        tempItem.corpName = "所属行业";
                        tempItem.plateName = "--";
                        tempItem.plateCode = "--";
                        items.add(tempItem);
                    }

                    if (basicJsonObj.has("ChiName")) {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = "公司名称";
                        tempItem.corpContent = basicJsonObj.getString("ChiName");
                        items.add(tempItem);
                    } else {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = "公司名称";
                        tempItem.corpContent = "--";
                        items.add(tempItem);
                    }

                    if (basicJsonObj.has("ListedDate")) {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = "上市日期";
                        tempItem.corpContent = basicJsonObj.getString("ListedDate");
                        items.add(tempItem);
                    } else {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = "上市日期";
                        tempItem.corpContent = "--";
                        items.add(tempItem);
                    }

                    if (basicJsonObj.has("Chairman")) {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = "集团主席";
                        tempItem.corpContent = basicJsonObj.getString("Chairman");
                        items.add(tempItem);
                    } else {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = "集团主席";
                        tempItem.corpContent = "--";
                        items.add(tempItem);
                    }

                    if (basicJsonObj.has("Website")) {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.itemType = 1002;
                        tempItem.corpName = "公司网址";
                        tempItem.corpContent = basicJsonObj.getString("Website");
                        items.add(tempItem);
                    } else {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.itemType = 1002;
                        tempItem.corpName = "公司网址";
                        tempItem.corpContent = "--";
                        items.add(tempItem);
                    }

                    if (basicJsonObj.has("STOCK_SUM")) {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = "总股本";
                        try {
                            // The count arrives as a string. If it is not numeric, Double.valueOf
                            // throws and only this row shows "--"; the parse does not fail. The
                            // text from amountConversion gets the 股 suffix appended.
                            double sum = Double.valueOf(basicJsonObj.getString("STOCK_SUM"));
                            tempItem.corpContent = TPNumberFormatUtil.amountConversion(sum) + "股";
                        } catch (Exception e) {
                            tempItem.corpContent = "--";
                        }
                        items.add(tempItem);
                    } else {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = "总股本";
                        tempItem.corpContent = "--";
                        items.add(tempItem);
                    }

                    if (basicJsonObj.has("HK_STOCK_SUM")) {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = "港股股本";
                        try {
                            // HK_STOCK_SUM uses the same fallback as STOCK_SUM: a value that
                            // cannot be parsed gives "--" for this row only.
                            double hkSum = Double.valueOf(basicJsonObj.getString("HK_STOCK_SUM"));
                            tempItem.corpContent = TPNumberFormatUtil.amountConversion(hkSum) + "股";
                        } catch (Exception e) {
                            tempItem.corpContent = "--";
                        }
                        items.add(tempItem);
                    } else {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = "港股股本";
                        tempItem.corpContent = "--";
                        items.add(tempItem);
                    }

                    if (basicJsonObj.has("Business")) {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.itemType = 1003;
                        tempItem.corpName = "公司简介";
                        tempItem.corpContent = basicJsonObj.getString("Business");
                        items.add(tempItem);
                    } else {
                        tempItem = new HKProfilesCorpListItem();
                        tempItem.itemType = 1003;
                        tempItem.corpName = "公司简介";
                        tempItem.corpContent = "--";
                        items.add(tempItem);
                    }

                    // corpItems is assigned only when basic exists. Without basic, the field keeps
                    // whatever HKGPProfilesData set it to.
                    corpData.corpItems = items;
                }

                // 获取公司董事信息
                if (jsonObj.has("director")) {
                    // optJSONArray returns null for a value that is not an array, so a malformed
                    // director entry skips this section instead of failing the response.
                    JSONArray directorMemberArray = jsonObj.optJSONArray("director");
                    if (directorMemberArray != null) {
                        itemsPer = new ArrayList<>();
                        for (int i2 = 0, size = directorMemberArray.length(); i2 < size; i2++) {
                            HKProfilesDirectorListItem tempItem = new HKProfilesDirectorListItem();
                            JSONObject perItemObj = directorMemberArray.optJSONObject(i2);
                            // optString does not throw on a missing key, so a director row is
                            // still added when dname or dposition is absent.
                            tempItem.name = perItemObj.optString("dname");
                            tempItem.position = perItemObj.optString("dposition");
                            itemsPer.add(tempItem);
                        }

                        corpData.corpDirectorItems = itemsPer;
                    }
                }

                // 获取主营收入信息
                if (jsonObj.has("zysr")) {
                    // Unlike most sections, zysr is read with getJSONArray, so a value that is not
                    // an array fails the whole response. One ProfilesIncomesMainData is shared by
                    // every iteration, and parseIncomesMainData adds each entry's date and detail
                    // array to it in payload order.
                    JSONArray zysrJA = jsonObj.getJSONArray("zysr");
                    ProfilesIncomesMainData incomesData = new ProfilesIncomesMainData();
                    for (int i3 = 0; i3 < zysrJA.length(); i3++) {
                        JSONObject tempObj = zysrJA.optJSONObject(i3);
                        String reportDate = tempObj.optString("date");
                        JSONArray incomeJA = tempObj.optJSONArray("detail");
                        parseIncomesMainData(incomeJA, incomesData, reportDate);
                    }

                    corpData.profilesIncomesMainData = incomesData;
                }

                // 获取公司股东持股信息
                if (jsonObj.has("cgbd")) {
                    // cgbd entries are positional arrays, not objects: index 0 is the date, 1 the
                    // stockholder, 2 the change and 3 the change volume. For example,
                    // ["d","h","c","v"] fills the four setters in that order.
                    JSONArray stockArray = jsonObj.optJSONArray("cgbd");
                    if (stockArray != null) {
                        JSONArray rightsArray;
                        int tempSize = stockArray.length();
                        rightsItems = new ArrayList<>();
                        for (int i4 = 0; i4 < tempSize; i4++) {
                            HKRightsItem tempItem = new HKRightsItem();
                            // The cast throws ClassCastException when an element is not an array.
                            // The outer catch handles it, so the whole response becomes null.
                            rightsArray = (JSONArray) stockArray.get(i4);
                            tempItem.setDate(rightsArray.optString(0));
                            tempItem.setStockholder(rightsArray.optString(1));
                            tempItem.setChange(rightsArray.optString(2));
                            tempItem.setChangeVol(rightsArray.optString(3));
                            rightsItems.add(tempItem);
                        }

                        corpData.corpRightItems = rightsItems;
                    }
                }

                // 获取公司赎回信息
                if (jsonObj.has("huigou")) {
                    JSONArray huigouArray = jsonObj.optJSONArray("huigou");
                    if (huigouArray != null) {
                        int tempSize = huigouArray.length();
                        repoItem = new ArrayList<>();
                        for (int i5 = 0; i5 < tempSize; i5++) {
                            HKRepoItem tempItem = new HKRepoItem();
                            // Each huigou element must be a JSONObject, otherwise the cast throws
                            // and the response is discarded. Missing REP_DATE, REDEMPTION_QUANTITY
                            // or REDEEN_AVG_PRICE fields do not throw, because optString is used.
                            JSONObject perItem = (JSONObject) huigouArray.get(i5);
                            tempItem.setRepoDate(perItem.optString("REP_DATE"));
                            tempItem.setRepoVol(perItem.optString("REDEMPTION_QUANTITY"));
                            tempItem.setRepoAvgPrice(perItem.optString("REDEEN_AVG_PRICE"));
                            repoItem.add(tempItem);
                        }
                        corpData.corpRedemptionItems = repoItem;
                    }
                }

                // 获取公司分红配息信息
                if (jsonObj.has("fhpx")) {
                    JSONArray dividendJA = jsonObj.optJSONArray("fhpx");
                    if (dividendJA != null) {
                        int tempSize = dividendJA.length();
                        dividendItems = new ArrayList<>();
                        for (int i6 = 0; i6 < tempSize; i6++) {
                            HKProfilesDividendListItem tempItem = new HKProfilesDividendListItem();
                            // getJSONObject throws on an element that is not an object, which
                            // fails the whole response. REPORT_ANNUAL, CONTENT and PAY_DATE each
                            // fall back to "--" on their own when absent.
                            JSONObject tempItemObj = dividendJA.getJSONObject(i6);
                            if (tempItemObj.has("REPORT_ANNUAL")) {
                                tempItem.dividYear = tempItemObj.getString("REPORT_ANNUAL");
                            } else {
                                tempItem.dividYear = "--";
                            }

                            if (tempItemObj.has("CONTENT")) {
                                tempItem.dividContent = tempItemObj.getString("CONTENT");
                            } else {
                                tempItem.dividContent = "--";
                            }

                            if (tempItemObj.has("PAY_DATE")) {
                                tempItem.dividData = tempItemObj.getString("PAY_DATE");
                            } else {
                                tempItem.dividData = "--";
                            }
                            dividendItems.add(tempItem);
                        }

                        corpData.corpDividItems = dividendItems;
                    }
                }

                if (jsonObj.has("zygd")) {
                    // A zygd value that is not an object gives null here, so the shareholder
                    // section is skipped instead of failing.
                    JSONObject zygdObj = jsonObj.optJSONObject("zygd");
                    if (zygdObj != null) {
                        // majorShareHolderData is written without a null check, so the code relies
                        // on HKGPProfilesData already holding an instance. If it does not, the
                        // outer catch returns null. The date is stored even when none of the three
                        // lists is present.
                        corpData.majorShareHolderData.dataStr = zygdObj.optString("date");

                        if (zygdObj.has("zygd_detail")) {
                            JSONArray zygdJA = zygdObj.optJSONArray("zygd_detail");
                            if (zygdJA != null) {
                                // All three zygd arrays share one row format, so the same helper
                                // builds majorShareHolderList, fundHolderList and
                                // companyHolderList from zygd_detail, cgjj_detail and
                                // zygd_gs_detail.
                                corpData.majorShareHolderData.majorShareHolderList = parseMajorShareHolders(zygdJA);
                            }
                        }

                        if (zygdObj.has("cgjj_detail")) {
                            JSONArray zygdJA = zygdObj.optJSONArray("cgjj_detail");
                            if (zygdJA != null) {
                                corpData.majorShareHolderData.fundHolderList = parseMajorShareHolders(zygdJA);
                            }
                        }

                        if (zygdObj.has("zygd_gs_detail")) {
                            JSONArray zygdJA = zygdObj.optJSONArray("zygd_gs_detail");
                            if (zygdJA != null) {
                                corpData.majorShareHolderData.companyHolderList = parseMajorShareHolders(zygdJA);
                            }
                        }
                    }
                }

                // 机构预测信息解析
                if (jsonObj.has("tzpj")) {
                    // getJSONObject throws when tzpj is not an object, and the whole response is
                    // then discarded by the outer catch.
                    JSONObject institutionalRating = jsonObj.getJSONObject("tzpj"); //机构预测所有数据
                    if (institutionalRating != null) {

                        // mbj has three outcomes: a missing key sets the list to null, a non-empty
                        // array replaces the list, and an empty array or a non-array value leaves
                        // the existing value unchanged.
                        if (institutionalRating.has("mbj")) {
                            JSONArray mbjArray = institutionalRating.optJSONArray("mbj");
                            List<USProfileData.DataBean.PjylBean.MbjBean> mbjList = new ArrayList<>();
                            if (mbjArray != null && mbjArray.length() > 0) {
                                for (int index = 0; index < mbjArray.length(); index++) {
                                    USProfileData.DataBean.PjylBean.MbjBean bean = new USProfileData.DataBean.PjylBean.MbjBean();
                                    JSONObject item = mbjArray.optJSONObject(index);
                                    // Null elements are skipped. An object that lacks date or mbj
                                    // still adds a bean, with that field left unset.
                                    if (item != null) {
                                        if (item.has("date")) {
                                            bean.setDate(item.optString("date"));
                                        }
                                        if (item.has("mbj")) {
                                            bean.setMbj(item.optString("mbj"));
                                        }
                                        mbjList.add(bean);
                                    }
                                }
                                corpData.institutionalRating.setMbj(mbjList);
                            }
                        } else {
                            corpData.institutionalRating.setMbj(null);
                        }

                        //机构评级
                        if (institutionalRating.has("jgpj")) {
                            JSONArray jgpjArray = institutionalRating.optJSONArray("jgpj");
                            List<USProfileData.DataBean.PjylBean.JgpjBean> jgpjList = new ArrayList<>();
                            if (jgpjArray != null && jgpjArray.length() > 0) {
                                for (int index = 0; index < jgpjArray.length(); index++) {
                                    USProfileData.DataBean.PjylBean.JgpjBean bean = new USProfileData.DataBean.PjylBean.JgpjBean();
                                    JSONObject item = jgpjArray.optJSONObject(index);
                                    if (item != null) {
                                        if (item.has("date")) {
                                            bean.setDate(item.optString("date"));
                                        }
                                        // Each of buy, hold, sell and jgs is copied only when
                                        // present, so a partial zjc object leaves the other
                                        // ZjcBean fields unset.
                                        if (item.has("zjc")) {
                                            USProfileData.DataBean.PjylBean.JgpjBean.ZjcBean zjcBean = new USProfileData.DataBean.PjylBean.JgpjBean.ZjcBean();
                                            JSONObject zjsObj = item.optJSONObject("zjc");
                                            if (zjsObj.has("buy")) {
                                                zjcBean.setBuy(zjsObj.optString("buy"));
                                            }
                                            if (zjsObj.has("hold")) {
                                                zjcBean.setHold(zjsObj.optString("hold"));
                                            }
                                            if (zjsObj.has("sell")) {
                                                zjcBean.setSell(zjsObj.optString("sell"));
                                            }
                                            if (zjsObj.has("jgs")) {
                                                zjcBean.setJgs(zjsObj.optString("jgs"));
                                            }
                                            bean.setZjc(zjcBean);
                                        }
                                        jgpjList.add(bean);
                                    }
                                }
                                // Like mbj, jgpj is replaced only when its array is non-empty.
                                // Unlike mbj, a missing jgpj key leaves the previous value as it
                                // was; kline below follows the same rule.
                                corpData.institutionalRating.setJgpj(jgpjList);
                            }
                        }

                        //机构评价走势
                        if (institutionalRating.has("kline")) {
                            JSONArray klineArray = institutionalRating.optJSONArray("kline");
                            List<USProfileData.DataBean.PjylBean.KlineBean> klineList = new ArrayList<>();
                            if (klineArray != null && klineArray.length() > 0) {
                                for (int index = 0; index < klineArray.length(); index++) {
                                    USProfileData.DataBean.PjylBean.KlineBean bean = new USProfileData.DataBean.PjylBean.KlineBean();
                                    JSONObject item = klineArray.optJSONObject(index);
                                    if (item != null) {
                                        if (item.has("date")) {
                                            bean.setDate(item.optString("date"));
                                        }
                                        if (item.has("gj")) {
                                            // Each kline point carries a nested gj series of date
                                            // and last pairs. Null gj elements are skipped, and
                                            // every remaining element adds a GjBean, even if it
                                            // lacks date or last.
                                            JSONArray gjArray = item.optJSONArray("gj");
                                            List<USProfileData.DataBean.PjylBean.KlineBean.GjBean> gjList = new ArrayList<>();
                                            for (int j = 0; j < gjArray.length(); j++) {
                                                USProfileData.DataBean.PjylBean.KlineBean.GjBean bean2 = new USProfileData.DataBean.PjylBean.KlineBean.GjBean();
                                                JSONObject item2 = gjArray.optJSONObject(j);
                                                if (item2 != null) {
                                                    if (item2.has("date")) {
                                                        bean2.setDate(item2.optString("date"));
                                                    }
                                                    if (item2.has("last")) {
                                                        bean2.setLast(item2.optString("last"));
                                                    }
                                                    gjList.add(bean2);
                                                }
                                            }
                                            bean.setGj(gjList);
                                        }
                                        klineList.add(bean);
                                    }
                                }
                                corpData.institutionalRating.setKline(klineList);
                            }
                        }
                    } else {
                        corpData.institutionalRating.setMbj(null);
                        corpData.institutionalRating = null;
                    }
                }

                if (jsonObj.has("mbjyc")) {
                    // mbjyc is also read with getJSONObject, so a value that is not an object
                    // fails the whole response.
                    JSONObject mbjycObj = jsonObj.getJSONObject("mbjyc");
                    if (mbjycObj != null) {
                        if (mbjycObj.has("jgs")) {
                            corpData.mbjyc.setJgs(mbjycObj.optString("jgs"));
                        }
                        if (mbjycObj.has("mbjj")) {
                            corpData.mbjyc.setMbjj(mbjycObj.optString("mbjj"));
                        }
                        if (mbjycObj.has("minmbj")) {
                            corpData.mbjyc.setMinmbj(mbjycObj.optString("minmbj"));
                        }
                        if (mbjycObj.has("maxmbj")) {
                            corpData.mbjyc.setMaxmbj(mbjycObj.optString("maxmbj"));
                        }
                        if (mbjycObj.has("dqj")) {
                            corpData.mbjyc.setDqj(mbjycObj.optString("dqj"));
                        }
                        // mbjyc is dropped when it carries none of mbjj, minmbj, maxmbj and dqj,
                        // even if jgs was set. For example, {"jgs":"5"} gives a null mbjyc, while
                        // {"jgs":"5","dqj":"10"} keeps both values.
                        if (!mbjycObj.has("mbjj") && !mbjycObj.has("minmbj") && !mbjycObj.has("maxmbj") && !mbjycObj.has("dqj")) {
                            corpData.mbjyc = null;
                        }
                    }
                } else {
                    // A missing mbjyc key also sets the field to null, so readers of the result
                    // must handle a null mbjyc in either case.
                    corpData.mbjyc = null;
                }
            }
        } catch (Exception e) {
            // Any failure above, including a ClassCastException from a bad cgbd or huigou element,
            // goes to reportException, and the partly filled result is discarded.
            reportException(e);
            return null;
        }

        return corpData;
    }

    /**
     * Builds one HKMajorShareHolderItem per element, mapping gdmc, cgs, zb and bd to the name,
     * holdings, percent and change reason, each falling back to "--" when absent. A non-object
     * element makes getJSONObject throw JSONException; this reaches the caller's catch and the
     * whole response becomes null.
     */
    private ArrayList<HKMajorShareHolderItem> parseMajorShareHolders(JSONArray arrayJA) throws JSONException {
        int tempSize = arrayJA.length();
        ArrayList<HKMajorShareHolderItem> items = new ArrayList<>();
        for (int i = 0; i < tempSize; i++) {
            HKMajorShareHolderItem tempItem = new HKMajorShareHolderItem();
            JSONObject tempItemObj = arrayJA.getJSONObject(i);

            if (tempItemObj.has("gdmc")) {
                tempItem.setMajorShareHolderName(tempItemObj.getString("gdmc"));
            } else {
                tempItem.setMajorShareHolderName("--");
            }

            if (tempItemObj.has("cgs")) {
                tempItem.setMajorShareHoldings(tempItemObj.getString("cgs"));
            } else {
                tempItem.setMajorShareHoldings("--");
            }

            if (tempItemObj.has("zb")) {
                tempItem.setMajorHoldingPercent(tempItemObj.getString("zb"));
            } else {
                tempItem.setMajorHoldingPercent("--");
            }

            if (tempItemObj.has("bd")) {
                tempItem.setChangeReason(tempItemObj.getString("bd"));
            } else {
                tempItem.setChangeReason("--");
            }
            items.add(tempItem);
        }
        return items;
    }

    /**
     * 解析公司主营财报信息数据
     */
    private void parseIncomesMainData(JSONArray incomeJA, ProfilesIncomesMainData parsedData, String reportDate) {
        // Adds one report to parsedData: first the date, then, for each detail entry, a
        // ProfilesIncomesData placed by its type into the sector, region or product list. Entries
        // of any other type are built and then dropped. Exceptions are logged and not rethrown, so
        // anything appended before a failure stays in place and the caller goes on to the next
        // report.
        try {
            // The date is appended before anything else, including when incomeJA is null, so the
            // report list grows by one on every call that reaches this line.
            parsedData.getReportStrArray().add(reportDate);
            if (incomeJA != null) {
                JSONObject tempObj;
                boolean hasSector = false, hasProduct = false, hasRegion = false;
                for (int i4 = 0; i4 < incomeJA.length(); i4++) {
                    tempObj = incomeJA.optJSONObject(i4);
                    ProfilesIncomesData tempData = new ProfilesIncomesData();
                    tempData.setReportData(reportDate);
                    // type decides which list receives this entry; see the switch below.
                    String type = tempObj.optString("type");

                    JSONArray incomesArray = tempObj.optJSONArray("detail");
                    //根据key获取记录的数组
                    ArrayList<ProfilesIncomesItem> incomesItems = new ArrayList<>();
                    // Each non-null detail element becomes a ProfilesIncomesItem. An empty or
                    // missing SubsectionIncomeTPeriod becomes "--", while a missing ItemsName,
                    // SubsectionIncomeRatio or unit leaves that field unset.
                    if (incomesArray != null) {
                        for (int i5 = 0; i5 < incomesArray.length(); i5++) {
                            JSONObject tempIObj = incomesArray.optJSONObject(i5);
                            ProfilesIncomesItem tempItem = new ProfilesIncomesItem();
                            if (null != tempIObj) {
                                if (tempIObj.has("ItemsName")) {
                                    tempItem.setIncomeName(tempIObj.getString("ItemsName"));
                                }
                                if (tempIObj.has("SubsectionIncomeTPeriod")) {
                                    if ("".equals(tempIObj.getString("SubsectionIncomeTPeriod"))) {
                                        tempItem.setIncome("--");
                                    } else {
                                        tempItem.setIncome(tempIObj.getString("SubsectionIncomeTPeriod"));
                                    }
                                } else {
                                    tempItem.setIncome("--");
                                }
                                if (tempIObj.has("SubsectionIncomeRatio")) {
                                    tempItem.setIncomePercent(tempIObj.getString("SubsectionIncomeRatio"));
                                }

                                if (tempIObj.has("unit")) {
                                    tempItem.setUnit(tempIObj.getString("unit"));
                                }
                                incomesItems.add(tempItem);
                            }
                        }
                    }
                    tempData.setIncomesArray(incomesItems);

                    // others follows the same item rules as detail but is stored separately,
                    // through setIncomesList instead of setIncomesArray.
                    JSONArray othersArray = tempObj.optJSONArray("others");
                    ArrayList<ProfilesIncomesItem> othersItems = new ArrayList<>();
                    if (othersArray != null) {
                        for (int i5 = 0; i5 < othersArray.length(); i5++) {
                            JSONObject tempIObj = othersArray.optJSONObject(i5);
                            ProfilesIncomesItem tempItem = new ProfilesIncomesItem();
                            if (null != tempIObj) {
                                if (tempIObj.has("ItemsName")) {
                                    tempItem.setIncomeName(tempIObj.getString("ItemsName"));
                                }
                                if (tempIObj.has("SubsectionIncomeTPeriod")) {
                                    if ("".equals(tempIObj.getString("SubsectionIncomeTPeriod"))) {
                                        tempItem.setIncome("--");
                                    } else {
                                        tempItem.setIncome(tempIObj.getString("SubsectionIncomeTPeriod"));
                                    }
                                } else {
                                    tempItem.setIncome("--");
                                }
                                if (tempIObj.has("SubsectionIncomeRatio")) {
                                    tempItem.setIncomePercent(tempIObj.getString("SubsectionIncomeRatio"));
                                }

                                if (tempIObj.has("unit")) {
                                    tempItem.setUnit(tempIObj.getString("unit"));
                                }
                                othersItems.add(tempItem);
                            }
                        }
                    }
                    tempData.setIncomesList(othersItems);
                    // For example, a report whose detail has one sector entry and one region entry
                    // adds a ProfilesIncomesData to each of those two lists, and the block below
                    // adds a null to the product list.
                    switch (type) {
                        case "sector":
                            hasSector = true;
                            parsedData.getSectorIncomeArray().add(tempData);
                            break;
                        case "region":
                            hasRegion = true;
                            parsedData.getRegionIncomeArray().add(tempData);
                            break;
                        case "product":
                            hasProduct = true;
                            parsedData.getProductIncomeArray().add(tempData);
                            break;
                    }
                }


                // Null placeholders keep the per-type lists the same length as the report-date
                // list, also when incomeJA is null.
                if (!hasSector) {
                    parsedData.getSectorIncomeArray().add(null);
                }

                if (!hasProduct) {
                    parsedData.getProductIncomeArray().add(null);
                }
                if (!hasRegion) {
                    parsedData.getRegionIncomeArray().add(null);
                }
            } else {
                // With no detail array, each of the three lists gets a null for this report date,
                // next to the date already appended above.
                parsedData.getSectorIncomeArray().add(null);
                parsedData.getProductIncomeArray().add(null);
                parsedData.getRegionIncomeArray().add(null);
            }
        } catch (Exception e) {
            // Only a log line is written here; the caller still stores parsedData, including any
            // partial additions for this report.
            QLog.de("HKGPProfilesRequest", "getProfilesIncomesMainData cause exception!!!");
        }

    }
}
