/*
 * Parses the JSON text of a stock profile response into one HSProfileListItem, returned through
 * the TPAsyncRequest hook inThreadParseResponseData. The body arrives in the errorMsg parameter.
 * An empty body, a code other than "0", or a data value that is not an object yields the Integer
 * -1 instead of an item. Each optional section under data (zyzb, gsjj, zysr, gdgb, ggzjc, ggjj,
 * fhsp, pxmzb, hydb, hytrend) is checked with has() and, when present, built into its own model
 * and stored on the shared result item. Income sections go through parseIncomes, which appends
 * into one ProfilesIncomesMainData across all reports, while isValid and isEmptyOrNull decide when
 * parsed text is replaced by "--" or a section is dropped.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.stockdetails.stockholder.HSStockHolderGenItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its only added behaviour is response parsing. The callback is handed to TPAsyncRequest
 * unchanged, and the override below returns either an HSProfileListItem or the Integer -1.
 */
class CHsProfilesRequest extends TPAsyncRequest {
    CHsProfilesRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * The result is either the boxed Integer -1 for a rejected response or an HSProfileListItem,
     * so a caller must check the type before casting. Sections are independent: a missing key
     * leaves that part of the item unset. A JSONException anywhere is reported and stops parsing,
     * and the item is returned with only the sections finished before the failure.
     */
    @Override
    public Object inThreadParseResponseData(int errorCode, String errorMsg) {
        // Created before the try so that the catch path can still return it with whatever sections
        // were already filled.
        HSProfileListItem resultProfileListItem = new HSProfileListItem();
        try {
            // An empty or null body is treated as a failure, not as an empty profile.
            if (TextUtils.isEmpty(errorMsg)) {
                return -1;
            }
            // Malformed text makes this constructor throw JSONException, which the outer catch
            // reports. The still empty item is then returned, not -1.
            JSONObject profileData = new JSONObject(errorMsg);
            // A missing "code" is accepted; only a present code other than "0" rejects the
            // response. For example, code "1" returns -1, while a body holding only "data" goes on
            // to be parsed.
            if (profileData.has("code") && !"0".equals(profileData.getString("code"))) {
                return -1;
            }
            // A body without data is a valid but empty profile: the item comes back with no
            // sections set. This differs from the -1 returned when data exists but is not a JSON
            // object.
            if (!profileData.has("data")) {
                return resultProfileListItem;
            }
            // optJSONObject gives null when data is an array, a string or a JSON null, and that
            // case is rejected as -1.
            JSONObject object = profileData.optJSONObject("data");
            if (object == null) {
                return -1;
            }
            // The first six detail keys are read with optString and so become "" when absent. The
            // later seven are assigned only when present and otherwise keep whatever
            // ProfileMainIndicators holds by default.
            if (object.has("zyzb")) {
                ProfileMainIndicators resultZYZBItem = new ProfileMainIndicators();
                // getJSONObject throws JSONException if zyzb is not an object. That ends all
                // parsing through the outer catch, so gsjj and every later section stay unset.
                JSONObject zyzbObject = object.getJSONObject("zyzb");
                resultZYZBItem.indicatorsDate = zyzbObject.optString("date");
                if (zyzbObject.has("detail")) {
                    JSONObject detailObject = zyzbObject.getJSONObject("detail");
                    resultZYZBItem.indicatorsDetails.priceEarningsRatio = detailObject.optString("syl");
                    resultZYZBItem.indicatorsDetails.priceNetRatio = detailObject.optString("sjl");
                    resultZYZBItem.indicatorsDetails.earningsPerShare = detailObject.optString("mgsy");
                    resultZYZBItem.indicatorsDetails.netAssetsPerShare = detailObject.optString("mgjzc");
                    resultZYZBItem.indicatorsDetails.netProfit = detailObject.optString("jlr");
                    resultZYZBItem.indicatorsDetails.netProfitYearOnYear = detailObject.optString("jlrzzl");
                    if (detailObject.has("yysr")) {
                        resultZYZBItem.indicatorsDetails.operatingIncome = detailObject.optString("yysr");
                    }
                    if (detailObject.has("yyzsr")) {
                        resultZYZBItem.indicatorsDetails.totalOperatingIncome = detailObject.optString("yyzsr");
                    }
                    if (detailObject.has("srzzl")) {
                        resultZYZBItem.indicatorsDetails.revenueYearOnYear = detailObject.optString("srzzl");
                    }
                    if (detailObject.has("zsrzzl")) {
                        resultZYZBItem.indicatorsDetails.totalRevenueYearOnYear = detailObject.optString("zsrzzl");
                    }
                    if (detailObject.has("jzcsyl")) {
                        resultZYZBItem.indicatorsDetails.returnOnEquity = detailObject.optString("jzcsyl");
                    }
                    if (detailObject.has("zcfzl")) {
                        resultZYZBItem.indicatorsDetails.debtRatio = detailObject.optString("zcfzl");
                    }
                    if (detailObject.has("sy_jzc")) {
                        resultZYZBItem.indicatorsDetails.goodwillRatio = detailObject.optString("sy_jzc");
                    }
                }
                resultProfileListItem.setMainIndicators(resultZYZBItem);
            }
            // Rows are appended in a fixed order: industry blocks, concept blocks and area blocks,
            // then the four text rows. Each block row is added only if its array exists, even when
            // the array is empty. The four text rows are always added, so the list holds four to
            // seven rows.
            if (object.has("gsjj")) {
                JSONObject aGSJBobject = object.getJSONObject("gsjj");
                ArrayList<ProfilesCorpListItem> arrListGSJJ = new ArrayList<>();
                JSONArray conceptList = aGSJBobject.optJSONArray("plate");
                if (conceptList != null) {
                    ProfilesCorpListItem item1 = new ProfilesCorpListItem();
                    item1.setCorpTitle("所属行业");
                    ArrayList<ProfilesCorpBlockData> listIndustoryBlockList = new ArrayList<>();
                    for (int i = 0, len = conceptList.length(); i < len; i++) {
                        JSONObject blockObject = conceptList.getJSONObject(i);
                        ProfilesCorpBlockData blockData = new ProfilesCorpBlockData();
                        // The block id is the prefix bkqt followed by the server id. A missing id
                        // leaves just "bkqt", because optString returns "" for an absent key.
                        blockData.mId = "bkqt" + blockObject.optString("id");
                        blockData.mName = blockObject.optString("name");
                        // The level is read only for industry blocks, where it drives the sort
                        // below.
                        blockData.mLevel = blockObject.optString("level");
                        listIndustoryBlockList.add(blockData);
                    }
                    // With zero or one block, nothing is sorted or renamed.
                    if (listIndustoryBlockList.size() > 1) {
                        // Order industry blocks by level; entries without a level come first
                        Collections.sort(listIndustoryBlockList, new Comparator<ProfilesCorpBlockData>() {
                            // optString never returns null, so in this parse mLevel is always a
                            // string and the order comes from String.compareTo, which is
                            // lexicographic. For example, levels "1", "10" and "2" sort in that
                            // order. The null checks only matter for blocks whose fields are null.
                            public int compareBlocks(ProfilesCorpBlockData lhs, ProfilesCorpBlockData rhs) {
                                if (lhs == null || rhs == null) {
                                    return 0;
                                }
                                if (lhs.mLevel == null) {
                                    return rhs.mLevel != null ? -1 : 0;
                                }
                                if (rhs.mLevel == null) {
                                    return 1;
                                }
                                return lhs.mLevel.compareTo(rhs.mLevel);
                            }

                            @Override
                            public int compare(ProfilesCorpBlockData profilesCorpBlockData, ProfilesCorpBlockData profilesCorpBlockData2) {
                                return compareBlocks(profilesCorpBlockData, profilesCorpBlockData2);
                            }
                        });
                        if (TextUtils.equals(listIndustoryBlockList.get(0).mName, listIndustoryBlockList.get(1).mName)) {
                            listIndustoryBlockList.get(0).mName = listIndustoryBlockList.get(0).mName + "I";
                            listIndustoryBlockList.get(1).mName = listIndustoryBlockList.get(1).mName + "II";
                        }
                    }
                    item1.setCorpIndustryBlockData(listIndustoryBlockList);
                    arrListGSJJ.add(item1);
                }
                // Concept and area blocks keep the server's order and carry no level.
                JSONArray conceptListArray = aGSJBobject.optJSONArray("concept");
                if (conceptListArray != null) {
                    ProfilesCorpListItem item2 = new ProfilesCorpListItem();
                    item2.setCorpTitle("所属概念");
                    ArrayList<ProfilesCorpBlockData> listConceptBlockList = new ArrayList<>();
                    for (int i = 0, len = conceptListArray.length(); i < len; i++) {
                        JSONObject blockObject1 = conceptListArray.getJSONObject(i);
                        ProfilesCorpBlockData blockData1 = new ProfilesCorpBlockData();
                        blockData1.mId = "bkqt" + blockObject1.optString("id");
                        blockData1.mName = blockObject1.optString("name");
                        listConceptBlockList.add(blockData1);
                    }
                    item2.setCorpConceptBlockData(listConceptBlockList);
                    arrListGSJJ.add(item2);
                }
                JSONArray areaListArray = aGSJBobject.optJSONArray("area");
                if (areaListArray != null) {
                    ProfilesCorpListItem item3 = new ProfilesCorpListItem();
                    item3.setCorpTitle("所属地域");
                    ArrayList<ProfilesCorpBlockData> listAreaBlockList = new ArrayList<>();
                    for (int i = 0, len = areaListArray.length(); i < len; i++) {
                        JSONObject blockObject2 = areaListArray.getJSONObject(i);
                        ProfilesCorpBlockData blockData2 = new ProfilesCorpBlockData();
                        blockData2.mId = "bkqt" + blockObject2.optString("id");
                        blockData2.mName = blockObject2.optString("name");
                        listAreaBlockList.add(blockData2);
                    }
                    item3.setCorpAreaBlockData(listAreaBlockList);
                    arrListGSJJ.add(item3);
                }
                // Values are collected in the same order as the titles in mIndex below, and the
                // loop pairs them by index. A missing key gives "--", while a key that is present
                // but empty gives "" from optString.
                ArrayList<String> arrayRemainslists = new ArrayList<>();
                if (aGSJBobject.has("gsmz")) {
                    arrayRemainslists.add(aGSJBobject.optString("gsmz"));
                } else {
                    arrayRemainslists.add("--");
                }
                if (aGSJBobject.has("riqi")) {
                    arrayRemainslists.add(aGSJBobject.optString("riqi"));
                } else {
                    arrayRemainslists.add("--");
                }
                if (aGSJBobject.has("jg")) {
                    arrayRemainslists.add(aGSJBobject.optString("jg"));
                } else {
                    arrayRemainslists.add("--");
                }
                if (aGSJBobject.has("yw")) {
                    arrayRemainslists.add(aGSJBobject.optString("yw"));
                } else {
                    arrayRemainslists.add("--");
                }
                // If this array's order or length changes, arrayRemainslists must change to match.
                // Otherwise get(i) pairs a title with the wrong value or throws
                // IndexOutOfBoundsException.
                String[] mIndex = {"公司名称", "上市日期", "发行价格", "主营业务"};
                for (int i = 0, len = mIndex.length; i < len; i++) {
                    ProfilesCorpListItem item4 = new ProfilesCorpListItem();
                    item4.setCorpTitle(mIndex[i]);
                    item4.setCorpContent(arrayRemainslists.get(i));
                    arrListGSJJ.add(item4);
                }
                // The corp list is set only when gsjj exists; otherwise it stays at the item's
                // default.
                resultProfileListItem.setCorpList(arrListGSJJ);
            }
            // Every report entry feeds the same ProfilesIncomesMainData. Through parseIncomes,
            // each entry adds one report date and matching slots in the sector, region and product
            // lists.
            if (object.has("zysr")) {
                JSONArray zysrs = object.getJSONArray("zysr");
                ProfilesIncomesMainData resultProfilesIncomesMainData = new ProfilesIncomesMainData();
                for (int i = 0; i < zysrs.length(); i++) {
                    JSONObject zysrObject = zysrs.optJSONObject(i);
                    String reportData = zysrObject.optString("date");
                    // A missing detail array reaches parseIncomes as null. The date is still
                    // recorded, with a null placeholder in each type list.
                    parseIncomes(zysrObject.optJSONArray("detail"), resultProfilesIncomesMainData, reportData);
                }
                resultProfileListItem.setIncomesMainData(resultProfilesIncomesMainData);
            }
            if (object.has("gdgb")) {
                // This getJSONObject sits outside the inner try, so a gdgb that is not an object
                // still ends the whole parse through the outer JSONException catch.
                JSONObject gdgbObject = object.getJSONObject("gdgb");
                HSStockHolderGenItem mHsStockHolderGenItem = new HSStockHolderGenItem();
                // Unlike the other sections, this one has its own catch. A failure while filling
                // it clears only the shareholder section, and parsing continues with the keys that
                // follow.
                try {
                    mHsStockHolderGenItem.setTotalShares(gdgbObject.optString("zgb"));
                    // hasCdrTotalShares records whether the key was present at all, separately from its
                    // value. A present but empty "zfs" still sets it.
                    if (gdgbObject.has("zfs")) {
                        mHsStockHolderGenItem.hasCdrTotalShares = true;
                    }
                    // setCdrTotalShares always runs; when zfs is absent, the value passed is "".
                    mHsStockHolderGenItem.setCdrTotalShares(gdgbObject.optString("zfs"));
                    mHsStockHolderGenItem.setCirculationGuBen(gdgbObject.optString("ltgb"));
                    mHsStockHolderGenItem.setShareholdersNumber(gdgbObject.optString("gdrs"));
                    mHsStockHolderGenItem.setAverageHoldings(gdgbObject.optString("rjcg"));
                    mHsStockHolderGenItem.setTopHoldersPercent(gdgbObject.optString("gdzb"));
                    mHsStockHolderGenItem.setTopCirculationHoldersPercent(gdgbObject.optString("ltgdzb"));
                    mHsStockHolderGenItem.setStockHoldersRisePercent(gdgbObject.optString("gdrshb"));
                    resultProfileListItem.setStockHolderItem(mHsStockHolderGenItem);
                    // The item is read back through the result's getter and tested field by field.
                    // The section is dropped only when all eight values are empty or the text
                    // null, so one populated value keeps it. For example, an object with only gdrs
                    // = "1200" keeps the item.
                    HSStockHolderGenItem tempItem = resultProfileListItem.getStockHolderItem();
                    if (isEmptyOrNull(tempItem.getAverageHoldings()) && isEmptyOrNull(tempItem.getCdrTotalShares()) && isEmptyOrNull(tempItem.getCirculationGuBen()) && isEmptyOrNull(tempItem.getShareholdersNumber()) && isEmptyOrNull(tempItem.getTotalShares()) && isEmptyOrNull(tempItem.getTopCirculationHoldersPercent()) && isEmptyOrNull(tempItem.getTopHoldersPercent()) && isEmptyOrNull(tempItem.getStockHoldersRisePercent())) {
                        resultProfileListItem.setStockHolderItem(null);
                    }
                } catch (Exception e) {
                    // Any exception while building this item, not only JSONException, leaves the
                    // shareholder section null.
                    resultProfileListItem.setStockHolderItem(null);
                }
            }
            // Holdings changes are kept in server order. Each element is cast to JSONObject, and
            // missing fields become "" through optString.
            if (object.has("ggzjc")) {
                JSONArray ggzjcArray = object.optJSONArray("ggzjc");
                ArrayList<ExecutivePosition> arrayListExecutivePositions = new ArrayList<>();
                for (int i = 0; i < ggzjcArray.length(); i++) {
                    ExecutivePosition tempExecutivePosition = new ExecutivePosition();
                    JSONObject tempGgzjcObject = (JSONObject) ggzjcArray.get(i);
                    tempExecutivePosition.setDate(tempGgzjcObject.optString("date"));
                    tempExecutivePosition.setName(tempGgzjcObject.optString("gg"));
                    tempExecutivePosition.setAveragePrice(tempGgzjcObject.optString("jj"));
                    tempExecutivePosition.setAmountOfChange(tempGgzjcObject.optString("bdl"));
                    arrayListExecutivePositions.add(tempExecutivePosition);
                }
                resultProfileListItem.setExecutivePositions(arrayListExecutivePositions);
            }
            // The executive list has the same shape: one CompanyExecutives per array element, with
            // "" for any absent field.
            if (object.has("ggjj")) {
                JSONArray ggjjArray = object.optJSONArray("ggjj");
                ArrayList<CompanyExecutives> arrCompanyExecutives = new ArrayList<>();
                for (int i = 0; i < ggjjArray.length(); i++) {
                    CompanyExecutives mCompanyExecutives = new CompanyExecutives();
                    JSONObject tempGgjjObject = (JSONObject) ggjjArray.get(i);
                    mCompanyExecutives.name = tempGgjjObject.optString("gg");
                    mCompanyExecutives.position = tempGgjjObject.optString("zw");
                    mCompanyExecutives.shareholding = tempGgjjObject.optString("cgs");
                    mCompanyExecutives.salary = tempGgjjObject.optString("xc");
                    arrCompanyExecutives.add(mCompanyExecutives);
                }
                resultProfileListItem.setCompanyExecutives(arrCompanyExecutives);
            }
            // Dividend entries test has() before getString, so absent keys keep the
            // ProfilesBonusItem defaults instead of becoming "". A present number is turned into
            // its text form by getString.
            if (object.has("fhsp")) {
                JSONArray fhspArray = object.optJSONArray("fhsp");
                ArrayList<ProfilesBonusItem> listProfilesBonus = new ArrayList<>();
                for (int i = 0; i < fhspArray.length(); i++) {
                    ProfilesBonusItem mFhspItem = new ProfilesBonusItem();
                    JSONObject mTempFhspObj = (JSONObject) fhspArray.get(i);
                    if (mTempFhspObj.has("nd")) {
                        mFhspItem.setBonusND(mTempFhspObj.getString("nd"));
                    }
                    if (mTempFhspObj.has("sg")) {
                        mFhspItem.setBonusSG(mTempFhspObj.getString("sg"));
                    }
                    if (mTempFhspObj.has("zz")) {
                        mFhspItem.setBonusZZ(mTempFhspObj.getString("zz"));
                    }
                    if (mTempFhspObj.has("fh")) {
                        mFhspItem.setBonusFH(mTempFhspObj.getString("fh"));
                    }
                    if (mTempFhspObj.has("djr")) {
                        mFhspItem.setBonusDJR(mTempFhspObj.getString("djr"));
                    }
                    if (mTempFhspObj.has("cqr")) {
                        mFhspItem.setBonusCQR(mTempFhspObj.getString("cqr"));
                    }
                    if (mTempFhspObj.has("date")) {
                        mFhspItem.setData(mTempFhspObj.getString("date"));
                    }
                    if (mTempFhspObj.has("type")) {
                        mFhspItem.setType(mTempFhspObj.getString("type"));
                    }
                    listProfilesBonus.add(mFhspItem);
                }
                resultProfileListItem.setBonusItems(listProfilesBonus);
            }
            // The nested object repeats the section name as one of its own keys. When pxmzb is
            // present but is not an object, the ratio is set to null explicitly rather than left
            // unset.
            if (object.has("pxmzb")) {
                JSONObject pxmzbObject = object.optJSONObject("pxmzb");
                if (pxmzbObject != null) {
                    HSFundraisingPercent percent = new HSFundraisingPercent();
                    if (pxmzbObject.has("pxmzb")) {
                        percent.setFundraisingPercent(pxmzbObject.optString("pxmzb"));
                    }
                    if (pxmzbObject.has("px")) {
                        percent.setDispatch(pxmzbObject.optString("px"));
                    }
                    if (pxmzbObject.has("fx")) {
                        percent.setIssued(pxmzbObject.optString("fx"));
                    }
                    if (pxmzbObject.has("zf")) {
                        percent.setAdditionalIssuance(pxmzbObject.optString("zf"));
                    }
                    if (pxmzbObject.has("pg")) {
                        percent.setAllotment(pxmzbObject.optString("pg"));
                    }
                    // no must be an array of at least two entries: the first becomes the number
                    // and the second the total. A shorter array, or a value that is not an array,
                    // leaves both unset. For example, ["3","10"] sets number "3" and total "10",
                    // and any extra entries are ignored.
                    if (pxmzbObject.has("no")) {
                        JSONArray noJsonArray = pxmzbObject.optJSONArray("no");
                        if (!(noJsonArray == null || noJsonArray.length() < 2)) {
                            String fromHName = noJsonArray.optString(0);
                            String toHName = noJsonArray.optString(1);
                            percent.setNumber(fromHName);
                            percent.setTotalNum(toHName);
                        }
                    }
                    resultProfileListItem.setFundraisingPercent(percent);
                } else {
                    resultProfileListItem.setFundraisingPercent(null);
                }
            }
            // The five indicators are created up front so that each of the stock, hy, hymax and
            // hymin objects can fill its own column of all five. An absent object skips that
            // column entirely.
            if (object.has("hydb")) {
                JSONObject mIndDbObject = object.getJSONObject("hydb");
                HsIndustryComparison mHsIndustryComparison = new HsIndustryComparison();
                if (mIndDbObject.has("date")) {
                    mHsIndustryComparison.setReportedTime(mIndDbObject.optString("date"));
                } else {
                    mHsIndustryComparison.setReportedTime("--");
                }
                if (mIndDbObject.has("hyname")) {
                    mHsIndustryComparison.setIndustryName(mIndDbObject.optString("hyname"));
                } else {
                    mHsIndustryComparison.setIndustryName("--");
                }
                // Each indicator pairs a raw value with a display string. ROE (jzcsyl) gets the
                // suffix %, and the other four get 元.
                HsContrastIndicator indExarningsPerShareIndicator = new HsContrastIndicator();
                HsContrastIndicator indNetProfitIndicator = new HsContrastIndicator();
                HsContrastIndicator indOperatingIncomeIndicator = new HsContrastIndicator();
                HsContrastIndicator indROEIndicator = new HsContrastIndicator();
                HsContrastIndicator indNetAssetsPerShareIndicator = new HsContrastIndicator();
                if (mIndDbObject.has("stock")) {
                    JSONObject stockInfoObject = mIndDbObject.getJSONObject("stock");
                    if (stockInfoObject.has("stockname")) {
                        mHsIndustryComparison.setStockName(stockInfoObject.getString("stockname"));
                    } else {
                        mHsIndustryComparison.setStockName("--");
                    }
                    if (stockInfoObject.has("mgsy")) {
                        indExarningsPerShareIndicator.setStockValue(stockInfoObject.getString("mgsy"));
                    } else {
                        indExarningsPerShareIndicator.setStockValue("--");
                    }
                    // The display string comes from the f_ key, not from the raw one. A non-empty
                    // f_mgsy of "0.85" gives "0.85元", while an empty or absent f_mgsy gives "--".
                    if (stockInfoObject.has("f_mgsy")) {
                        String temp = stockInfoObject.getString("f_mgsy");
                        if (isValid(temp)) {
                            temp = temp + "元";
                            indExarningsPerShareIndicator.setStockValueShowStr(temp);
                        } else {
                            indExarningsPerShareIndicator.setStockValueShowStr("--");
                        }
                    } else {
                        indExarningsPerShareIndicator.setStockValueShowStr("--");
                    }
                    if (stockInfoObject.has("yysr")) {
                        indOperatingIncomeIndicator.setStockValue(stockInfoObject.getString("yysr"));
                    } else {
                        indOperatingIncomeIndicator.setStockValue("--");
                    }
                    if (stockInfoObject.has("f_yysr")) {
                        String temp = stockInfoObject.getString("f_yysr");
                        if (isValid(temp)) {
                            temp = temp + "元";
                            indOperatingIncomeIndicator.setStockValueShowStr(temp);
                        } else {
                            indOperatingIncomeIndicator.setStockValueShowStr("--");
                        }
                    } else {
                        indOperatingIncomeIndicator.setStockValueShowStr("--");
                    }
                    if (stockInfoObject.has("jlr")) {
                        indNetProfitIndicator.setStockValue(stockInfoObject.getString("jlr"));
                    } else {
                        indNetProfitIndicator.setStockValue("--");
                    }
                    if (stockInfoObject.has("f_jlr")) {
                        String temp = stockInfoObject.getString("f_jlr");
                        if (isValid(temp)) {
                            temp = temp + "元";
                            indNetProfitIndicator.setStockValueShowStr(temp);
                        } else {
                            indNetProfitIndicator.setStockValueShowStr("--");
                        }
                    } else {
                        indNetProfitIndicator.setStockValueShowStr("--");
                    }
                    if (stockInfoObject.has("jzcsyl")) {
                        indROEIndicator.setStockValue(stockInfoObject.getString("jzcsyl"));
                    } else {
                        indROEIndicator.setStockValue("--");
                    }
                    if (stockInfoObject.has("f_jzcsyl")) {
                        String temp = stockInfoObject.getString("f_jzcsyl");
                        if (isValid(temp)) {
                            temp = temp + "%";
                            indROEIndicator.setStockValueShowStr(temp);
                        } else {
                            indROEIndicator.setStockValueShowStr("--");
                        }
                    } else {
                        indROEIndicator.setStockValueShowStr("--");
                    }
                    if (stockInfoObject.has("mgjzc")) {
                        indNetAssetsPerShareIndicator.setStockValue(stockInfoObject.getString("mgjzc"));
                    } else {
                        indNetAssetsPerShareIndicator.setStockValue("--");
                    }
                    if (stockInfoObject.has("f_mgjzc")) {
                        String temp = stockInfoObject.getString("f_mgjzc");
                        if (isValid(temp)) {
                            temp = temp + "元";
                            indNetAssetsPerShareIndicator.setStockValueShowStr(temp);
                        } else {
                            indNetAssetsPerShareIndicator.setStockValueShowStr("--");
                        }
                    } else {
                        indNetAssetsPerShareIndicator.setStockValueShowStr("--");
                    }
                }
                // hy fills the industry column using the same raw-value and f_ display rules as
                // the stock column above.
                if (mIndDbObject.has("hy")) {
                    JSONObject averageIndObject = mIndDbObject.getJSONObject("hy");
                    if (averageIndObject.has("mgsy")) {
                        indExarningsPerShareIndicator.setIndustryValue(averageIndObject.getString("mgsy"));
                    } else {
                        indExarningsPerShareIndicator.setIndustryValue("--");
                    }
                    if (averageIndObject.has("f_mgsy")) {
                        String temp = averageIndObject.getString("f_mgsy");
                        if (isValid(temp)) {
                            indExarningsPerShareIndicator.setIndustryValueShowStr(temp + "元");
                        } else {
                            indExarningsPerShareIndicator.setIndustryValueShowStr("--");
                        }
                    } else {
                        indExarningsPerShareIndicator.setIndustryValueShowStr("--");
                    }
                    if (averageIndObject.has("yysr")) {
                        indOperatingIncomeIndicator.setIndustryValue(averageIndObject.getString("yysr"));
                    } else {
                        indOperatingIncomeIndicator.setIndustryValue("--");
                    }
                    if (averageIndObject.has("f_yysr")) {
                        String temp = averageIndObject.getString("f_yysr");
                        if (isValid(temp)) {
                            temp = temp + "元";
                            indOperatingIncomeIndicator.setIndustryValueShowStr(temp);
                        } else {
                            indOperatingIncomeIndicator.setIndustryValueShowStr("--");
                        }
                    } else {
                        indOperatingIncomeIndicator.setIndustryValueShowStr("--");
                    }
                    if (averageIndObject.has("jlr")) {
                        indNetProfitIndicator.setIndustryValue(averageIndObject.getString("jlr"));
                    } else {
                        indNetProfitIndicator.setIndustryValue("--");
                    }
                    if (averageIndObject.has("f_jlr")) {
                        String temp = averageIndObject.getString("f_jlr");
                        if (isValid(temp)) {
                            temp = temp + "元";
                            indNetProfitIndicator.setIndustryValueShowStr(temp);
                        } else {
                            indNetProfitIndicator.setIndustryValueShowStr("--");
                        }
                    } else {
                        indNetProfitIndicator.setIndustryValueShowStr("--");
                    }
                    if (averageIndObject.has("jzcsyl")) {
                        indROEIndicator.setIndustryValue(averageIndObject.getString("jzcsyl"));
                    } else {
                        indROEIndicator.setIndustryValue("--");
                    }
                    if (averageIndObject.has("f_jzcsyl")) {
                        String temp = averageIndObject.getString("f_jzcsyl");
                        if (isValid(temp)) {
                            temp = temp + "%";
                            indROEIndicator.setIndustryValueShowStr(temp);
                        } else {
                            indROEIndicator.setIndustryValueShowStr("--");
                        }
                    } else {
                        indROEIndicator.setIndustryValueShowStr("--");
                    }
                    if (averageIndObject.has("mgjzc")) {
                        indNetAssetsPerShareIndicator.setIndustryValue(averageIndObject.getString("mgjzc"));
                    } else {
                        indNetAssetsPerShareIndicator.setIndustryValue("--");
                    }
                    if (averageIndObject.has("f_mgjzc")) {
                        String temp = averageIndObject.getString("f_mgjzc");
                        if (isValid(temp)) {
                            temp = temp + "元";
                            indNetAssetsPerShareIndicator.setIndustryValueShowStr(temp);
                        } else {
                            indNetAssetsPerShareIndicator.setIndustryValueShowStr("--");
                        }
                    } else {
                        indNetAssetsPerShareIndicator.setIndustryValueShowStr("--");
                    }
                }
                // hymax and hymin supply only raw values; no display strings are set for the
                // maximum and minimum columns.
                if (mIndDbObject.has("hymax")) {
                    JSONObject topCompanyObject = mIndDbObject.getJSONObject("hymax");
                    if (topCompanyObject.has("mgsy")) {
                        indExarningsPerShareIndicator.setMaxValue(topCompanyObject.getString("mgsy"));
                    } else {
                        indExarningsPerShareIndicator.setMaxValue("--");
                    }
                    if (topCompanyObject.has("yysr")) {
                        indOperatingIncomeIndicator.setMaxValue(topCompanyObject.getString("yysr"));
                    } else {
                        indOperatingIncomeIndicator.setMaxValue("--");
                    }
                    if (topCompanyObject.has("jlr")) {
                        indNetProfitIndicator.setMaxValue(topCompanyObject.getString("jlr"));
                    } else {
                        indNetProfitIndicator.setMaxValue("--");
                    }
                    if (topCompanyObject.has("jzcsyl")) {
                        indROEIndicator.setMaxValue(topCompanyObject.getString("jzcsyl"));
                    } else {
                        indROEIndicator.setMaxValue("--");
                    }
                    if (topCompanyObject.has("mgjzc")) {
                        indNetAssetsPerShareIndicator.setMaxValue(topCompanyObject.getString("mgjzc"));
                    } else {
                        indNetAssetsPerShareIndicator.setMaxValue("--");
                    }
                }
                if (mIndDbObject.has("hymin")) {
                    JSONObject lastCompanyObject = mIndDbObject.getJSONObject("hymin");
                    if (lastCompanyObject.has("mgsy")) {
                        indExarningsPerShareIndicator.setMinValue(lastCompanyObject.getString("mgsy"));
                    } else {
                        indExarningsPerShareIndicator.setMinValue("--");
                    }
                    if (lastCompanyObject.has("yysr")) {
                        indOperatingIncomeIndicator.setMinValue(lastCompanyObject.getString("yysr"));
                    } else {
                        indOperatingIncomeIndicator.setMinValue("--");
                    }
                    if (lastCompanyObject.has("jlr")) {
                        indNetProfitIndicator.setMinValue(lastCompanyObject.getString("jlr"));
                    } else {
                        indNetProfitIndicator.setMinValue("--");
                    }
                    if (lastCompanyObject.has("jzcsyl")) {
                        indROEIndicator.setMinValue(lastCompanyObject.getString("jzcsyl"));
                    } else {
                        indROEIndicator.setMinValue("--");
                    }
                    if (lastCompanyObject.has("mgjzc")) {
                        indNetAssetsPerShareIndicator.setMinValue(lastCompanyObject.getString("mgjzc"));
                    } else {
                        indNetAssetsPerShareIndicator.setMinValue("--");
                    }
                }
                // parseValues() runs only after stock, industry, max and min values are all set. A
                // missing "stock", "hy", "hymax" or "hymin" object leaves those fields at the
                // indicator's defaults rather than "--".
                indExarningsPerShareIndicator.parseValues();
                indNetAssetsPerShareIndicator.parseValues();
                indNetProfitIndicator.parseValues();
                indOperatingIncomeIndicator.parseValues();
                indROEIndicator.parseValues();
                // Each indicator is attached only after its parseValues call, and
                // buildIndicatorList is called only once all five indicators are set on the
                // comparison.
                mHsIndustryComparison.setEarningsPerShareIndicator(indExarningsPerShareIndicator);
                mHsIndustryComparison.setNetAssetsPerShareIndicator(indNetAssetsPerShareIndicator);
                mHsIndustryComparison.setNetProfitIndicator(indNetProfitIndicator);
                mHsIndustryComparison.setOperatingIncomeIndicator(indOperatingIncomeIndicator);
                mHsIndustryComparison.setRoeIndicator(indROEIndicator);
                mHsIndustryComparison.buildIndicatorList();
                resultProfileListItem.setIndustryComparison(mHsIndustryComparison);
            }
            // Trend rows are kept in server order. Each field is set only when its key exists,
            // covering the date and the raw, f_ and t_ forms of yysr, yyzsr, jlr and mgsy.
            if (object.has("hytrend")) {
                JSONArray trendArray = object.optJSONArray("hytrend");
                ArrayList<ProfilePerformanceTrendItem> listPerformanceTrend = new ArrayList<>();
                for (int i = 0; i < trendArray.length(); i++) {
                    JSONObject tempHYTrendObj = (JSONObject) trendArray.get(i);
                    ProfilePerformanceTrendItem mTrendItem = new ProfilePerformanceTrendItem();
                    if (tempHYTrendObj.has("date")) {
                        mTrendItem.setDate(tempHYTrendObj.getString("date"));
                    }
                    if (tempHYTrendObj.has("yysr")) {
                        mTrendItem.setYysr(tempHYTrendObj.getString("yysr"));
                    }
                    if (tempHYTrendObj.has("yyzsr")) {
                        mTrendItem.setYyzsr(tempHYTrendObj.getString("yyzsr"));
                    }
                    if (tempHYTrendObj.has("jlr")) {
                        mTrendItem.setJlr(tempHYTrendObj.getString("jlr"));
                    }
                    if (tempHYTrendObj.has("mgsy")) {
                        mTrendItem.setMgsy(tempHYTrendObj.getString("mgsy"));
                    }
                    if (tempHYTrendObj.has("f_yysr")) {
                        mTrendItem.setfYysr(tempHYTrendObj.getString("f_yysr"));
                    }
                    if (tempHYTrendObj.has("f_yyzsr")) {
                        mTrendItem.setfYyzsr(tempHYTrendObj.getString("f_yyzsr"));
                    }
                    if (tempHYTrendObj.has("f_jlr")) {
                        mTrendItem.setfJlr(tempHYTrendObj.getString("f_jlr"));
                    }
                    if (tempHYTrendObj.has("f_mgsy")) {
                        mTrendItem.setfMgsy(tempHYTrendObj.getString("f_mgsy"));
                    }
                    if (tempHYTrendObj.has("t_yysr")) {
                        mTrendItem.settYysr(tempHYTrendObj.getString("t_yysr"));
                    }
                    if (tempHYTrendObj.has("t_yyzsr")) {
                        mTrendItem.settYyzsr(tempHYTrendObj.getString("t_yyzsr"));
                    }
                    if (tempHYTrendObj.has("t_jlr")) {
                        mTrendItem.settJlr(tempHYTrendObj.getString("t_jlr"));
                    }
                    if (tempHYTrendObj.has("t_mgsy")) {
                        mTrendItem.settMgsy(tempHYTrendObj.getString("t_mgsy"));
                    }
                    listPerformanceTrend.add(mTrendItem);
                }
                resultProfileListItem.setTrendDataList(listPerformanceTrend);
            }
        } catch (JSONException e2) {
            // Only JSONException is caught here. It is passed to reportException, and the partly
            // filled item is still returned below rather than -1.
            reportException(e2);
        }
        return resultProfileListItem;
    }

    /**
     * Returns true only for a non-null, non-empty string. It decides between a display string with
     * a unit suffix and "--".
     */
    private boolean isValid(String value) {
        return !(value == null || value.length() == 0 || "".equals(value));
    }

    /**
     * Appends one report to the shared income data: the date goes to getReportStrArray, and each
     * of the sector, region and product lists gets one ProfilesIncomesData per matching type
     * object or a null placeholder. Exceptions are logged and swallowed. A failure midway leaves
     * that report partly added, and the caller goes on to the remaining reports.
     */
    private void parseIncomes(JSONArray totalIncomesArray, ProfilesIncomesMainData tProfilesIncomesMainData, String reportData) {
        try {
            // The report date is added before any detail is read. If detail is null, the date is
            // still recorded and every type list gets a placeholder for it.
            tProfilesIncomesMainData.getReportStrArray().add(reportData);
            if (totalIncomesArray != null) {
                boolean hasSectorKey = false;
                boolean hasProductKey = false;
                boolean hasRegionKey = false;
                int i = 0;
                // Each element of the detail array is one income type. Its own detail and others
                // arrays become the itemised list and the other-incomes list.
                while (i < totalIncomesArray.length()) {
                    JSONObject incomeByTypeObject = totalIncomesArray.optJSONObject(i);
                    ProfilesIncomesData tProfilesIncomesData = new ProfilesIncomesData();
                    tProfilesIncomesData.setReportData(reportData);
                    // optString turns a missing type into "", which matches no branch below, so
                    // the element is dropped. A null element makes this call throw, which ends the
                    // report through the catch.
                    String tKey = incomeByTypeObject.optString("type");
                    JSONArray detailArray = incomeByTypeObject.optJSONArray("detail");
                    ArrayList<ProfilesIncomesItem> tArray = new ArrayList<>();
                    if (detailArray != null) {
                        for (int k = 0; k < detailArray.length(); k++) {
                            JSONObject tmpJsonObject = detailArray.optJSONObject(k);
                            ProfilesIncomesItem mProfilesIncomesItem = new ProfilesIncomesItem();
                            // Entries that are not objects are skipped rather than added as empty
                            // items.
                            if (tmpJsonObject != null) {
                                if (tmpJsonObject.has("sector")) {
                                    mProfilesIncomesItem.setSector(tmpJsonObject.getString("sector"));
                                }
                                // An empty or missing income becomes "--"; the other fields are
                                // set only when present.
                                if (tmpJsonObject.has("income")) {
                                    if ("".equals(tmpJsonObject.getString("income"))) {
                                        mProfilesIncomesItem.setIncome("--");
                                    } else {
                                        mProfilesIncomesItem.setIncome(tmpJsonObject.getString("income"));
                                    }
                                } else {
                                    mProfilesIncomesItem.setIncome("--");
                                }
                                if (tmpJsonObject.has("unit")) {
                                    mProfilesIncomesItem.setUnit(tmpJsonObject.getString("unit"));
                                }
                                if (tmpJsonObject.has("zb")) {
                                    mProfilesIncomesItem.setIncomePercent(tmpJsonObject.getString("zb"));
                                }
                                if (tmpJsonObject.has("name")) {
                                    mProfilesIncomesItem.setIncomeName(tmpJsonObject.getString("name"));
                                }
                                tArray.add(mProfilesIncomesItem);
                            }
                        }
                    }
                    tProfilesIncomesData.setIncomesArray(tArray);
                    // others follows the same income rules as detail but has no sector field.
                    JSONArray othersArray = incomeByTypeObject.optJSONArray("others");
                    ArrayList<ProfilesIncomesItem> tOtherIncome = new ArrayList<>();
                    if (othersArray != null) {
                        for (int k = 0; k < othersArray.length(); k++) {
                            JSONObject tmpJsonObject1 = othersArray.optJSONObject(k);
                            ProfilesIncomesItem mProfilesIncomesItem2 = new ProfilesIncomesItem();
                            if (tmpJsonObject1 != null) {
                                if (tmpJsonObject1.has("income")) {
                                    if ("".equals(tmpJsonObject1.getString("income"))) {
                                        mProfilesIncomesItem2.setIncome("--");
                                    } else {
                                        mProfilesIncomesItem2.setIncome(tmpJsonObject1.getString("income"));
                                    }
                                } else {
                                    mProfilesIncomesItem2.setIncome("--");
                                }
                                if (tmpJsonObject1.has("unit")) {
                                    mProfilesIncomesItem2.setUnit(tmpJsonObject1.getString("unit"));
                                }
                                if (tmpJsonObject1.has("zb")) {
                                    mProfilesIncomesItem2.setIncomePercent(tmpJsonObject1.getString("zb"));
                                }
                                if (tmpJsonObject1.has("name")) {
                                    mProfilesIncomesItem2.setIncomeName(tmpJsonObject1.getString("name"));
                                }
                                tOtherIncome.add(mProfilesIncomesItem2);
                            }
                        }
                    }
                    tProfilesIncomesData.setIncomesList(tOtherIncome);
                    int typeIndex = -1;
                    // The hash comparisons act as a string switch. Each matched hash is confirmed
                    // with equals, giving 0 for sector, 1 for region, 2 for product and -1 for
                    // anything else.
                    int hashCode = tKey.hashCode();
                    if (hashCode != -934795532) {
                        if (hashCode != -906274970) {
                            if (hashCode == -309474065 && tKey.equals("product")) {
                                typeIndex = 2;
                            }
                        } else if (tKey.equals("sector")) {
                            typeIndex = 0;
                        }
                    } else if (tKey.equals("region")) {
                        typeIndex = 1;
                    }
                    // A type that appears twice in one report adds two entries to its list,
                    // putting that list out of step with the report dates. When each type appears
                    // at most once, every list grows by exactly one per report.
                    if (typeIndex == 0) {
                        hasSectorKey = true;
                        tProfilesIncomesMainData.getSectorIncomeArray().add(tProfilesIncomesData);
                    } else if (typeIndex == 1) {
                        hasRegionKey = true;
                        tProfilesIncomesMainData.getRegionIncomeArray().add(tProfilesIncomesData);
                    } else if (typeIndex == 2) {
                        hasProductKey = true;
                        tProfilesIncomesMainData.getProductIncomeArray().add(tProfilesIncomesData);
                    }
                    i++;
                }
                // Keep a placeholder for every income type missing from this report
                if (!hasSectorKey) {
                    tProfilesIncomesMainData.getSectorIncomeArray().add(null);
                }
                if (!hasProductKey) {
                    tProfilesIncomesMainData.getProductIncomeArray().add(null);
                }
                if (!hasRegionKey) {
                    tProfilesIncomesMainData.getRegionIncomeArray().add(null);
                }
            } else {
                // Without a detail array, every type list still gets a null. For example, report A
                // with sector and region, followed by report B with no detail, gives sector [A,
                // null], region [A, null] and product [null, null].
                tProfilesIncomesMainData.getSectorIncomeArray().add(null);
                tProfilesIncomesMainData.getProductIncomeArray().add(null);
                tProfilesIncomesMainData.getRegionIncomeArray().add(null);
            }
        } catch (Exception e) {
            // Only a fixed message is logged; the exception itself is not passed on.
            QLog.de("CHsProfilesRequest", "getProfilesIncomesMainData cause exception!!!");
        }
    }

    /**
     * null, "" and the text null in any letter case all count as empty. optString renders a JSON
     * null as "null", so such values are treated as missing.
     */
    private boolean isEmptyOrNull(String temp) {
        return TextUtils.isEmpty(temp) || "null".equalsIgnoreCase(temp);
    }
}
