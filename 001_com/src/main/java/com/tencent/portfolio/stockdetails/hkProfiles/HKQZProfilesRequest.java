/*
 * Turns the JSON body of a profile response into an HKQZProfilesData. A body whose "code" key is
 * present and not "0" gives null. Otherwise the "type" field of the "data" object picks one of two
 * fixed layouts. For type 1 or 2, each expected key appends one value to a flat list, with "--"
 * for an absent key. That list is then split by position: the first part is paired with the brief
 * labels into profileItems, and the rest with the second label set into techDataItems. Any
 * exception during parsing is reported and turns into null.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 港美股股票名称名详情页-概况页
 */
public class HKQZProfilesRequest extends TPAsyncRequest {

    /**
     * The callback goes to the TPAsyncRequest base unchanged; this class only adds response
     * parsing.
     */
    public HKQZProfilesRequest(TPAsyncRequest.TPAsyncRequestCallback sender) {
        super(sender);
    }

    @Override
    public Object inThreadParseResponseData(int identifier, String responseString) {
        HKQZProfilesData responseData = null;
        try {
            JSONObject rootDataObj = new JSONObject(responseString);
            // Code
            if (rootDataObj.has("code") && !"0".equals(rootDataObj.getString("code"))) {
                return null;
            }
            if (rootDataObj.has("data")) {
                // If "data" is present but is not an object, getJSONObject throws, and the catch
                // block returns null.
                JSONObject tempDataObj = rootDataObj.getJSONObject("data");
                responseData = new HKQZProfilesData();
                // Data
                if (tempDataObj.has("type")) {
                    // Without a "type" key the type stays 0 and neither layout branch runs. A
                    // non-numeric type makes getInt throw, which ends in the catch block with a
                    // null result.
                    responseData.type = tempDataObj.getInt("type");
                }

                // Types 1 and 2 differ only in which keys are read and which labels are used; the
                // positional split into two lists works the same way in both.
                if (responseData.type == 1) {
                    // Labels are matched to values purely by position, so their order must follow
                    // the order of the has/add blocks below: 13 brief labels, then 11 indicator
                    // labels, 24 values in all.
                    final String[] briefsArray = {"证券代码", "证券名称", "相关资产", "发行机构", "证券性质", "结算方式", "行权价格", "行权比例", "发行数量", "上市日期", "最后交易", "到期日期", "剩余天数"};
                    final String[] complArray = {"有效杠杆", "杠杆比例", "溢价", "对冲值", "每日时间值损耗", "引伸波幅", "引伸波幅敏感度", "价值状况", "打和点", "街货量", "街货占比"};

                    // Every key below adds exactly one entry, either its text or "--", so for this
                    // layout the list always ends with 24 items.
                    ArrayList<String> valuesList = new ArrayList<>();
                    if (tempDataObj.has("zqdm")) {
                        valuesList.add(tempDataObj.getString("zqdm"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("zqmc")) {
                        valuesList.add(tempDataObj.getString("zqmc"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("xgzc")) {
                        valuesList.add(tempDataObj.getString("xgzc"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("fxr")) {
                        valuesList.add(tempDataObj.getString("fxr"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("xz")) {
                        valuesList.add(tempDataObj.getString("xz"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("jsfs")) {
                        valuesList.add(tempDataObj.getString("jsfs"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("xqjg")) {
                        valuesList.add(tempDataObj.getString("xqjg"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("xqbl")) {
                        valuesList.add(tempDataObj.getString("xqbl"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("fxsl")) {
                        valuesList.add(tempDataObj.getString("fxsl"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("ssrq")) {
                        // When the listing date is JSON null, getString returns it as the text
                        // "null", and only this field turns that into "--". The other keys pass
                        // such a value through as "null".
                        if ("null".equals(tempDataObj.getString("ssrq"))) {
                            valuesList.add("--");
                        } else {
                            valuesList.add(tempDataObj.getString("ssrq"));
                        }
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("zhjyr")) {
                        valuesList.add(tempDataObj.getString("zhjyr"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("dqr")) {
                        valuesList.add(tempDataObj.getString("dqr"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("syts")) {
                        valuesList.add(tempDataObj.getString("syts"));
                    } else {
                        valuesList.add("--");
                    }
                    // Items
                    if (tempDataObj.has("sjgg")) {
                        // Values from here on, at indexes 13 to 23, belong to the indicator labels
                        // rather than the brief ones.
                        valuesList.add(tempDataObj.getString("sjgg"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("ggbl")) {
                        valuesList.add(tempDataObj.getString("ggbl"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("yj")) {
                        valuesList.add(tempDataObj.getString("yj"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("dcz")) {
                        valuesList.add(tempDataObj.getString("dcz"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("mrsjzsh")) {
                        valuesList.add(tempDataObj.getString("mrsjzsh"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("ysbf")) {
                        valuesList.add(tempDataObj.getString("ysbf"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("ysbfmgd")) {
                        valuesList.add(tempDataObj.getString("ysbfmgd"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("jzzk")) {
                        valuesList.add(tempDataObj.getString("jzzk"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("dhd")) {
                        valuesList.add(tempDataObj.getString("dhd"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("jhl")) {
                        valuesList.add(tempDataObj.getString("jhl"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("jhzb")) {
                        valuesList.add(tempDataObj.getString("jhzb"));
                    } else {
                        valuesList.add("--");
                    }

                    // Each label becomes an HKProfilesCorpListItem of the default normal type,
                    // with the label as corpName and the value at the same position as
                    // corpContent.
                    responseData.profileItems = new ArrayList<>();
                    // i counts the values used by the brief labels. After this loop it is 13,
                    // which is where the indicator values start.
                    int i = 0;
                    for (String tempString : briefsArray) {
                        HKProfilesCorpListItem tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = tempString;
                        tempItem.corpContent = valuesList.get(i++);
                        responseData.profileItems.add(tempItem);
                    }

                    responseData.techDataItems = new ArrayList<>();
                    int j = 0;
                    for (String tempString : complArray) {
                        HKProfilesCorpListItem tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = tempString;
                        // With i at 13, j runs from 0 to 10 and reads indexes 13 to 23. A label
                        // with no matching value would raise IndexOutOfBoundsException, which the
                        // catch block below turns into a null result.
                        tempItem.corpContent = valuesList.get(i + j++);
                        responseData.techDataItems.add(tempItem);
                    }
                } else if (responseData.type == 2) {
                    // Unlike layout 1, this layout reads "xqj" rather than "xqjg", adds "hsj",
                    // "cwfy" and "mnfy", and has no "zqdm". That gives 11 brief labels and 8
                    // indicator labels, 19 values in all.
                    final String[] briefsArray = {"证券名称", "相关资产", "发行机构", "证券性质", "回收价", "行权价格", "发行数量", "上市日期", "最后交易", "到期日期", "剩余天数"};
                    final String[] complArray = {"杠杆比例", "溢价", "打和点", "价值状况", "财务费用", "每年费用", "街货量", "街货占比"};

                    // As in layout 1, each key adds one entry, so this list ends with 19 items.
                    ArrayList<String> valuesList = new ArrayList<>();
                    if (tempDataObj.has("zqmc")) {
                        valuesList.add(tempDataObj.getString("zqmc"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("xgzc")) {
                        valuesList.add(tempDataObj.getString("xgzc"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("fxr")) {
                        valuesList.add(tempDataObj.getString("fxr"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("xz")) {
                        valuesList.add(tempDataObj.getString("xz"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("hsj")) {
                        valuesList.add(tempDataObj.getString("hsj"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("xqj")) {
                        valuesList.add(tempDataObj.getString("xqj"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("fxsl")) {
                        valuesList.add(tempDataObj.getString("fxsl"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("ssrq")) {
                        // The listing date gets the same "null" to "--" handling as in layout 1.
                        if ("null".equals(tempDataObj.getString("ssrq"))) {
                            valuesList.add("--");
                        } else {
                            valuesList.add(tempDataObj.getString("ssrq"));
                        }
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("zhjyr")) {
                        valuesList.add(tempDataObj.getString("zhjyr"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("dqr")) {
                        valuesList.add(tempDataObj.getString("dqr"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("syts")) {
                        valuesList.add(tempDataObj.getString("syts"));
                    } else {
                        valuesList.add("--");
                    }
                    // Items
                    if (tempDataObj.has("ggbl")) {
                        // From here on, indexes 11 to 18 feed the indicator labels.
                        valuesList.add(tempDataObj.getString("ggbl"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("yj")) {
                        valuesList.add(tempDataObj.getString("yj"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("dhd")) {
                        valuesList.add(tempDataObj.getString("dhd"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("jzzk")) {
                        valuesList.add(tempDataObj.getString("jzzk"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("cwfy")) {
                        valuesList.add(tempDataObj.getString("cwfy"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("mnfy")) {
                        valuesList.add(tempDataObj.getString("mnfy"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("jhl")) {
                        valuesList.add(tempDataObj.getString("jhl"));
                    } else {
                        valuesList.add("--");
                    }
                    if (tempDataObj.has("jhzb")) {
                        valuesList.add(tempDataObj.getString("jhzb"));
                    } else {
                        valuesList.add("--");
                    }

                    responseData.profileItems = new ArrayList<>();
                    // After this loop i is 11, the first indicator index.
                    int i = 0;
                    for (String tempString : briefsArray) {
                        HKProfilesCorpListItem tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = tempString;
                        tempItem.corpContent = valuesList.get(i++);
                        responseData.profileItems.add(tempItem);
                    }

                    responseData.techDataItems = new ArrayList<>();
                    int j = 0;
                    for (String tempString : complArray) {
                        HKProfilesCorpListItem tempItem = new HKProfilesCorpListItem();
                        tempItem.corpName = tempString;
                        // j runs from 0 to 7, reading indexes 11 to 18.
                        tempItem.corpContent = valuesList.get(i + j++);
                        responseData.techDataItems.add(tempItem);
                    }
                }
            }

        } catch (Exception exception) {
            // Parse failures go to reportException instead of being thrown to the caller, and the
            // caller gets null.
            reportException(exception);
            return null;
        }
        // This is still null when the body had no "data" key.
        return responseData;
    }
}
