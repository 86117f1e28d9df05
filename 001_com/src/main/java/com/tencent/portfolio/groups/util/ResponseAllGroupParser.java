/*
 * Parses the all-groups response JSON into a MyAllGroupsData holder and returns the server's code.
 * Only a code of 0 fills the holder. It takes the data codes and the two version strings first,
 * then appends owned groups with their stock items to groupList, then appends followed groups to
 * mFollowGroupList. Lists are appended to and never cleared, so reusing a holder accumulates
 * groups. Any exception is logged and ends parsing, keeping whatever was already added.
 */
package com.tencent.portfolio.groups.util;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.data.MyAllGroupsData;
import com.tencent.portfolio.groups.data.PortflioGroupVersion;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseAllGroupParser {
    public static int parseAllGroups(String result, MyAllGroupsData data) {
        if (result == null) {
            QLog.d("cui_ReqGet result NULL");
            // Integer.MIN_VALUE marks a null response. It is one below the -2147483647 returned
            // for a null holder, an empty response or JSON whose code could not be read, so
            // callers can tell these cases apart.
            return Integer.MIN_VALUE;
        }

        return parseGroupsJson(result, data);
    }

    // 解析全部组合的返回数据，返回服务端的code
    private static int parseGroupsJson(String responsedata, MyAllGroupsData myAllGroupsData) {
        JSONObject json;
        int errorCode = -2147483647;

        if (myAllGroupsData == null) {
            QLog.e("cui_ReqSuccessful return list is NULL!");
            return errorCode;
        }

        if (null != responsedata && responsedata.length() > 0) {
            try {
                json = new JSONObject(responsedata);
                // Once read, this code is what the method returns even if later parsing throws,
                // and a nonzero code leaves the holder untouched.
                errorCode = json.getInt("code");
                if (errorCode == 0) {
                    JSONObject data = json.optJSONObject("data");

                    if (null != data) {
                        if (data.has("dataCode")) {
                            String dataCode = data.optString("dataCode");
                            if (dataCode != null) {
                                // The value needs at least two comma-separated parts; with fewer,
                                // the holder's earlier return codes are kept.
                                String[] tmp = dataCode.split(",");
                                if (tmp.length >= 2) {
                                    myAllGroupsData.mOwnGroupRetCode = tmp[0];
                                    myAllGroupsData.mFollowGroupRetCode = tmp[1];
                                }
                            }
                        }
                    }

                    {
                        // Both versions start at "0", and the holder's version is replaced
                        // whenever the code is 0, even when data is absent.
                        String dataVersionSec = "0";
                        String dataVersionFirst = "0";
                        if (null != data) {
                            if (data.has("dataVersion")) {
                                String dataVersion = data.optString("dataVersion");
                                if (dataVersion != null) {
                                    String[] tmp = dataVersion.split(",");
                                    // split drops trailing empty parts. "5,7" gives versions 5 and
                                    // 7. "5," gives one part and leaves both at "0". ",7" gives an
                                    // empty first part, which the checks below turn into "0".
                                    if (tmp.length >= 2) {
                                        dataVersionFirst = tmp[0];
                                        dataVersionSec = tmp[1];
                                    }
                                }
                            }
                        }

                        if (TextUtils.isEmpty(dataVersionFirst)) {
                            dataVersionFirst = "0";
                        }
                        if (TextUtils.isEmpty(dataVersionSec)) {
                            dataVersionSec = "0";
                        }

                        PortflioGroupVersion version = new PortflioGroupVersion();
                        version.myGroupVersion = dataVersionFirst;
                        version.followGroupVersion = dataVersionSec;
                        myAllGroupsData.version = version;
                    }

                    if (data != null) {
                        JSONArray fullList = data.optJSONArray("grouplist");
                        if (fullList != null) {
                            int fullLen = fullList.length();
                            for (int i = 0; i < fullLen; i++) {
                                JSONObject fullGroup = fullList.optJSONObject(i);
                                // A null array entry or a missing groupinfo object throws here,
                                // which stops the loop while keeping the groups already added.
                                JSONObject groupinfo = fullGroup.optJSONObject("groupinfo");

                                // 组合信息
                                String id = groupinfo.optString("id");
                                String gName = groupinfo.optString("name");
                                String type = groupinfo.optString("type");
                                boolean display = "1".equals(groupinfo.optString("display"));  // 0表示隐藏，1表示显示
                                boolean hasYingkui = "1".equals(groupinfo.optString("hasYingkui"));  // 0表示无盈亏，1表示有盈亏
                                String autoOrder = groupinfo.optString("autorder");
                                String autoTag = groupinfo.optString("autotag");

                                // 未带shareGrpid的组合为null，不沿用之前组合的值
                                String shareGrpid = null;
                                if (groupinfo.has("shareGrpid")) {
                                    shareGrpid = groupinfo.optString("shareGrpid");
                                }

                                PortfolioGroupData group = new PortfolioGroupData();
                                group.mGroupID = id;
                                group.mGroupShareGroupId = id;
                                group.mGroupName = gName;
                                group.mGroupShareGroupId = shareGrpid;
                                // type and autorder must be integer strings. An empty or
                                // non-numeric value throws NumberFormatException, caught below,
                                // which drops this group and all later ones.
                                group.mGroupType = Integer.valueOf(type);
                                group.mGroupDisplay = display;
                                group.mHasYingkui = hasYingkui;
                                group.mAutoOrder = Integer.valueOf(autoOrder);
                                group.mAutoTag = autoTag;

                                // 股票信息
                                JSONArray stockList = fullGroup.optJSONArray("stocklist");
                                // A missing stocklist gives a group with no items.
                                int stockLen = stockList != null ? stockList.length() : 0;

                                for (int j = 0; j < stockLen; j++) {
                                    JSONObject stock = stockList.optJSONObject(j);
                                    String SecuType = stock.optString("type");
                                    // Items whose type starts with "QH" are left out of the group.
                                    // The others are added, with star true only for "1".
                                    if (!SecuType.startsWith("QH")) {
                                        String SecuCode = stock.optString("symbol");
                                        String cName = stock.optString("note");
                                        boolean star = "1".equals(stock.optString("star"));
                                        group.addGroupItem(SecuCode, SecuType, cName, star);
                                    }
                                }

                                myAllGroupsData.groupList.add(group);
                            }
                        }
                    }

                    // Unlike the optional reads above, getJSONObject throws when data is missing,
                    // so followed groups are read only when it is present.
                    JSONObject myDataObject = json.getJSONObject("data");
                    JSONArray followedGroups = myDataObject.optJSONArray("followedGroups");
                    if (null != followedGroups) {
                        int len = followedGroups.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject fullGroup = followedGroups.optJSONObject(i);
                            String id = fullGroup.optString("id");
                            String gName = fullGroup.optString("name");

                            PortfolioGroupData group = new PortfolioGroupData();
                            group.mGroupID = id;
                            group.mGroupName = gName;
                            // Followed groups get type 4, the follow flag and display on, and only
                            // their ID and name are taken from the response.
                            group.mGroupType = 4;
                            group.mIsFollowGroup = true;
                            group.mGroupDisplay = true;
                            myAllGroupsData.mFollowGroupList.add(group);
                        }
                    }
                }
            } catch (Exception e) {
                QLog.e("cui_ReqParse Json object error.", e);
            }
        }

        return errorCode;
    }
}
