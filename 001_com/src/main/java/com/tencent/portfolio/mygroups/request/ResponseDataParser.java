package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.mygroups.data.OperationResultItem;
import com.tencent.portfolio.groups.data.PortflioGroupVersion;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.groups.db.MyStockDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseDataParser {
    public static int parseOperationResult(String result, HashMap<String, String> groupIdMap, ArrayList<OperationResultItem> operationResultItems, TPAsyncRequest.AsyncRequestStruct len) {
        int errCode = Integer.MIN_VALUE;
        if (result != null && result.length() > 0) {
            JSONObject dataJson;
            try {
                JSONObject jsnObject = new JSONObject(result);
                errCode = jsnObject.getInt("code");
                if (errCode != 0 || groupIdMap == null) {
                    return errCode;
                }
                dataJson = jsnObject.getJSONObject("data");
            } catch (Exception e3) {
                if (len != null) {
                    len.e = e3;
                }
                return errCode;
            }
            if (groupIdMap != null) {
                try {
                    JSONObject groupIdMapJson = dataJson.getJSONObject("IDMap");
                    Iterator iterator = groupIdMapJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        groupIdMap.put(key, groupIdMapJson.getJSONObject(key).getString("realID"));
                    }
                } catch (Exception e) {
                    // a missing or malformed IDMap is ignored
                }
            }
            try {
                JSONArray operationReuslArr = dataJson.getJSONArray("record");
                int arrlen = operationReuslArr.length();
                if (operationResultItems != null) {
                    for (int i = 0; i < arrlen; i++) {
                        JSONObject item = operationReuslArr.getJSONObject(i);
                        OperationResultItem operationResult = new OperationResultItem();
                        operationResult.groupId = item.optString("gid");
                        operationResult.action = item.optString("act");
                        operationResult.responseCode = item.optString("code");
                        operationResult.uin = item.optString("uin");
                        operationResult.responseMsg = item.optString("msg");
                        operationResultItems.add(operationResult);
                    }
                }
            } catch (Exception e2) {
                // a missing or malformed record list is ignored
            }
        }
        return errCode;
    }

    public static int parseStockList(String result, ArrayList<PortfolioStockData> map, TPAsyncRequest.AsyncRequestStruct len) {
        int ret = Integer.MIN_VALUE;
        if (result == null) {
            QLog.e("dev_ReqGet result NULL");
            return Integer.MIN_VALUE;
        }
        ret = parseStockDataList(result, map, len);
        return ret;
    }

    public static int parseStockDataList(String result, ArrayList<PortfolioStockData> map, TPAsyncRequest.AsyncRequestStruct len) {
        int code = -2147483647;
        if (map == null) {
            QLog.e("dev_ReqSuccessful return map is NULL!");
            return code;
        }
        if (result == null) {
            return code;
        }
        if (result.length() <= 0) {
            return code;
        }
        try {
            JSONObject jsnObject = new JSONObject(result);
            int code3 = jsnObject.getInt("code");
            if (code3 == 0) {
                try {
                    JSONObject invertRetObject = jsnObject.getJSONObject("data");
                    JSONArray memberArray = invertRetObject.getJSONArray("list");
                    if (!(memberArray == null || memberArray.length() <= 0)) {
                        for (int i = 0; i < memberArray.length(); i++) {
                            JSONObject item = memberArray.optJSONObject(i);
                            if (item != null) {
                                boolean z = false;
                                String stockCode = item.getString("code");
                                String sZsj = null;
                                try {
                                    sZsj = item.getString("zsj");
                                } catch (Exception e) {
                                }
                                if (sZsj == null) {
                                    sZsj = "0.0";
                                }
                                String isDelay = null;
                                try {
                                    isDelay = item.getString("isdelay");
                                } catch (Exception e2) {
                                }
                                if (isDelay == null) {
                                    isDelay = "0";
                                }
                                String state = item.getString("state");
                                String stockName = item.getString("name");
                                String newPrice = item.getString("zxj");
                                String code_type = item.getString("zd");
                                String name_chn = item.getString("zdf");
                                String name_code = item.getString("volume");
                                String name_full = item.getString("amount");
                                String name_spell = item.getString("sz");
                                String type = item.getString("type");
                                String sTurnOverRate = "";
                                if (item.has("hsl")) {
                                    sTurnOverRate = item.getString("hsl");
                                }
                                PortfolioStockData portfolioStockData = new PortfolioStockData();
                                StockCode stockCode2 = portfolioStockData.mStockCode;
                                if (stockCode.length() <= 0) {
                                    stockCode = "";
                                }
                                stockCode2.setStockCode(stockCode);
                                if (isDelay != null) {
                                    if ("1".equals(isDelay)) {
                                        z = true;
                                    }
                                    portfolioStockData.mIsDelay = z;
                                }
                                portfolioStockData.mStockStatus = state.length() > 0 ? state.charAt(0) : '\u0000';
                                if (stockName.length() <= 0) {
                                    stockName = "";
                                }
                                portfolioStockData.mStockName = stockName;
                                portfolioStockData.mStockPrice = TNumber.stringToNumber(newPrice);
                                portfolioStockData.mStockWaveValue = TNumber.stringToNumber(code_type);
                                portfolioStockData.mStockWavePercent = TNumber.stringToNumber(name_chn);
                                portfolioStockData.mBarginCount = TNumber.stringToNumber(name_code);
                                portfolioStockData.mBarginMoney = TNumber.stringToNumber(name_full);
                                portfolioStockData.mStockMarketValue = TNumber.stringToNumber(name_spell);
                                if (type.length() <= 0) {
                                    type = "";
                                }
                                portfolioStockData.mStockType = type;
                                portfolioStockData.mStockZsj = TNumber.stringToNumber(sZsj);
                                portfolioStockData.mStockHSL = TNumber.stringToNumber(sTurnOverRate);
                                try {
                                    if (portfolioStockData.isHBJJ()) {
                                        String wf = item.getString("wf");
                                        portfolioStockData.mStockPrice = TNumber.stringToNumber(wf);
                                        portfolioStockData.mStockPrice.rLength = 4;
                                        QLog.d("dev_Reqget wf: " + wf);
                                    }
                                } catch (Exception e3) {
                                    QLog.d("dev_Req", "Parse JJ Huobi wf error, no wf.");
                                }
                                if (portfolioStockData.isKJ()) {
                                    portfolioStockData.mStockPrice.rLength = 4;
                                    portfolioStockData.mStockWaveValue.rLength = 4;
                                    portfolioStockData.mStockWavePercent.rLength = 2;
                                }
                                if ((portfolioStockData.mStockName == null || portfolioStockData.mStockName.length() == 0) && portfolioStockData.mStockCode.toString(10) != null && portfolioStockData.mStockCode.toString(10).length() > 0) {
                                    QLog.d("dev_ReqFound No Name stock: " + portfolioStockData.mStockCode.toString(12));
                                    portfolioStockData.mStockName = portfolioStockData.mStockCode.toString(10);
                                }
                                portfolioStockData.mUpdateTime = item.optString("time");
                                portfolioStockData.mCreateTime = TTime.stringToDate(portfolioStockData.mUpdateTime, 126);
                                if (!portfolioStockData.isQH()) {
                                    map.add(portfolioStockData);
                                }
                            }
                        }
                    }
                } catch (Exception e5) {
                    code = code3;
                    len.e = e5;
                    return code;
                }
            }
            return code3;
        } catch (Exception e6) {
            len.e = e6;
            return code;
        }
    }

    public static int parseGroupListResponse(String result, ArrayList<PortfolioGroupData> list, TPAsyncRequest.AsyncRequestStruct len) {
        int ret = Integer.MIN_VALUE;
        if (result == null) {
            QLog.d("dev_ReqGet result NULL");
            return Integer.MIN_VALUE;
        } else {
            ret = parseGroupListJson(result, list);
            return ret;
        }
    }

    private static int parseGroupListJson(String result, ArrayList<PortfolioGroupData> grouplist) {
        int code = -2147483647;
        if (grouplist == null) {
            QLog.e("dev_ReqSuccessful return list is NULL!");
            return code;
        } else if (result == null || result.length() <= 0) {
            return code;
        } else {
            try {
                JSONObject groupList = new JSONObject(result);
                code = groupList.getInt("code");
                if (code == 0) {
                    JSONObject data = groupList.optJSONObject("data");
                    String groupDataCode = "200";
                    String followDataCode = "200";
                    String groupDataVersion = "0";
                    String followDataVersion = "0";
                    if (data != null) {
                        if (data.has("dataCode")) {
                            String dataCode = data.optString("dataCode");
                            if (dataCode != null) {
                                String[] splits = dataCode.split(",");
                                if (splits != null && splits.length >= 2) {
                                    groupDataCode = splits[0];
                                    followDataCode = splits[1];
                                }
                            }
                        }
                        if (data.has("dataVersion")) {
                            String dataVersion = data.optString("dataVersion");
                            if (dataVersion != null) {
                                String[] splits2 = dataVersion.split(",");
                                if (splits2 != null && splits2.length >= 2) {
                                    groupDataVersion = splits2[0];
                                    followDataVersion = splits2[1];
                                }
                            }
                        }
                    }
                    ArrayList<PortfolioGroupData> localUnFollowGroups = new ArrayList<>();
                    ArrayList<PortfolioGroupData> localFollowGroups = new ArrayList<>();
                    PortflioGroupVersion dataVersion2 = new PortflioGroupVersion();
                    dataVersion2.myGroupVersion = groupDataVersion;
                    dataVersion2.followGroupVersion = followDataVersion;
                    if ("200".equals(groupDataCode)) {
                        if ("200".equals(followDataCode)) {
                            MyStockDBHelper.INSTANCE.addGroupVersion(dataVersion2, true, true);
                        } else {
                            MyStockDBHelper.INSTANCE.addGroupVersion(dataVersion2, true, false);
                        }
                    } else if ("200".equals(followDataCode)) {
                        MyStockDBHelper.INSTANCE.addGroupVersion(dataVersion2, false, true);
                    } else {
                        MyStockDBHelper.INSTANCE.addGroupVersion(dataVersion2, false, false);
                    }
                    if (!"200".equals(groupDataCode) || !"200".equals(followDataCode)) {
                        ArrayList<PortfolioGroupData> localGroups = MyStockDBHelper.INSTANCE.getUserAllGroupData();
                        if (localGroups != null) {
                            int size = localGroups.size();
                            for (int i = 0; i < size; i++) {
                                if (localGroups.get(i).mIsFollowGroup) {
                                    localFollowGroups.add(localGroups.get(i));
                                } else {
                                    localUnFollowGroups.add(localGroups.get(i));
                                }
                            }
                        }
                    }
                    if ("200".equals(groupDataCode)) {
                        JSONArray groups = data.optJSONArray("grouplist");
                        if (groups != null) {
                            int size2 = groups.length();
                            for (int i2 = 0; i2 < size2; i2++) {
                                JSONObject groupObject = groups.optJSONObject(i2);
                                JSONObject groupInfo = groupObject.optJSONObject("groupinfo");
                                String groupId = groupInfo.optString("id");
                                String groupName = groupInfo.optString("name");
                                String shareGroupID = groupInfo.has("shareGrpid") ? groupInfo.optString("shareGrpid") : null;
                                PortfolioGroupData groupData = new PortfolioGroupData();
                                groupData.mGroupID = groupId;
                                groupData.mGroupShareGroupId = groupId;
                                groupData.mGroupName = groupName;
                                groupData.mGroupShareGroupId = shareGroupID;
                                JSONArray stoks = groupObject.optJSONArray("stocklist");
                                int stokSize = stoks != null ? stoks.length() : 0;
                                for (int j = 0; j < stokSize; j++) {
                                    JSONObject stokObject = stoks.optJSONObject(j);
                                    if (!stokObject.optString("type").startsWith("QH")) {
                                        groupData.addGroupItem(stokObject.optString("symbol"), stokObject.optString("type"), stokObject.optString("note"), "1".equals(stokObject.optString("star")));
                                    }
                                }
                                grouplist.add(groupData);
                            }
                        }
                    } else {
                        grouplist.addAll(localUnFollowGroups);
                    }
                    if ("200".equals(followDataCode)) {
                        JSONArray followGroups = groupList.getJSONObject("data").optJSONArray("followedGroups");
                        if (followGroups != null) {
                            int followGroupSize = followGroups.length();
                            for (int i3 = 0; i3 < followGroupSize; i3++) {
                                JSONObject followGroupObj = followGroups.optJSONObject(i3);
                                String groupId2 = followGroupObj.optString("id");
                                String groupName2 = followGroupObj.optString("name");
                                PortfolioGroupData groupData2 = new PortfolioGroupData();
                                groupData2.mGroupID = groupId2;
                                groupData2.mGroupName = groupName2;
                                groupData2.mIsFollowGroup = true;
                                grouplist.add(groupData2);
                            }
                        }
                    } else {
                        grouplist.addAll(localFollowGroups);
                    }
                }
            } catch (Exception e) {
                QLog.e("dev_ReqParse Json object error.", e);
            }
            return code;
        }
    }

    public static int parseUsIndexCodeList(String result, ArrayList<String> map, TPAsyncRequest.AsyncRequestStruct len) {
        int code = Integer.MIN_VALUE;
        if (map != null && result != null) {
            if (result.length() > 0) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    code = jObject.getInt("code");
                    if (code == 0) {
                        JSONArray array = jObject.getJSONArray("data");
                        int usIndexListLen = array.length();
                        for (int i = 0; i < usIndexListLen; i++) {
                            map.add(StockCode.addDotForUSIndexCode(array.getString(i)));
                        }
                    }
                } catch (Exception e) {
                    if (len != null) {
                        len.e = e;
                    }
                }
            }
        }
        return code;
    }

    public static int parseGroupDataResponse(String result, ArrayList<PortfolioGroupData> list, TPAsyncRequest.AsyncRequestStruct len) {
        int ret = Integer.MIN_VALUE;
        if (result == null) {
            QLog.d("dev_ReqGet result NULL");
            return Integer.MIN_VALUE;
        }
        ret = parseGroupDataList(result, list, len);
        return ret;
    }

    private static int parseGroupDataList(String result, ArrayList<PortfolioGroupData> list, TPAsyncRequest.AsyncRequestStruct len) {
        int code = -2147483647;
        if (list == null) {
            QLog.e("dev_ReqSuccessful return list is NULL!");
            return code;
        }
        if (result == null) {
            return code;
        }
        if (result.length() <= 0) {
            return code;
        }
        try {
            JSONObject groupList = new JSONObject(result);
            code = groupList.getInt("code");
            if (code == 0) {
                JSONObject data = groupList.getJSONObject("data");
                String groupDataCode = data != null && data.has("dataCode") ? data.getString("dataCode") : "0";
                ArrayList<PortfolioGroupData> localUnFollowGroups = new ArrayList<>();
                if ("0".endsWith(groupDataCode)) {
                    JSONArray groups = groupList.getJSONObject("data").getJSONArray("grouplist");
                    if (groups != null) {
                        int size = groups.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject groupObject = groups.optJSONObject(i);
                            JSONObject groupInfo = groupObject.getJSONObject("groupinfo");
                            String groupId = groupInfo.getString("id");
                            String groupName = groupInfo.getString("name");
                            String shareGroupID = groupInfo.has("shareGrpid") ? groupInfo.getString("shareGrpid") : null;
                            PortfolioGroupData groupData = new PortfolioGroupData();
                            groupData.mGroupID = groupId;
                            groupData.mGroupName = groupName;
                            groupData.mGroupShareGroupId = shareGroupID;
                            groupData.mIsFollowGroup = true;
                            JSONArray stoks = groupObject.getJSONArray("stocklist");
                            int stokSize = stoks.length();
                            for (int j = 0; j < stokSize; j++) {
                                JSONObject stokObject = stoks.optJSONObject(j);
                                if (!stokObject.getString("type").startsWith("QH")) {
                                    groupData.addGroupItem(stokObject.getString("symbol"), stokObject.getString("type"), stokObject.getString("note"), "1".equals(stokObject.optString("star")));
                                }
                            }
                            list.add(groupData);
                        }
                    }
                } else {
                    list.addAll(localUnFollowGroups);
                }
            }
        } catch (Exception e2) {
            QLog.e("dev_ReqParse Json object error.", e2);
            if (len != null) {
                len.e = e2;
            }
        }
        return code;
    }
}
