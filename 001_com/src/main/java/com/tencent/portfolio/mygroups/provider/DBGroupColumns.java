/*
 * Names the column keys of a stored group row and copies a PortfolioGroupData into ContentValues
 * under those keys; through PortofilioDataColumns it also inherits the BaseColumns _ID and _COUNT
 * names.
 */
package com.tencent.portfolio.mygroups.provider;

import android.content.ContentValues;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

public class DBGroupColumns extends PortofilioDataColumns {
    public static final String GROUP_COMMENT = "group_comment";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    public static final String GROUP_SHARE_GROUP_ID = "group_share_groupid";
    public static final String GROUP_TIME = "group_time";
    public static final String IS_FOLLOW_GROUP = "is_follow";
    public static final String LAST_OPERATION = "last_operation";
    public static final String LAST_OPERATION_TIME = "last_operation_time";

    /**
     * Writes eight entries into the caller's values, replacing any earlier entry with the same
     * key, and stores the follow flag as a boxed Boolean. Fields are read directly, so a null
     * groupData or values throws.
     */
    public static void putGroupValues(PortfolioGroupData groupData, ContentValues values) {
        values.put(GROUP_ID, groupData.mGroupID);
        values.put(GROUP_NAME, groupData.mGroupName);
        values.put(GROUP_TIME, groupData.mStrLastUpdateTime);
        values.put(GROUP_COMMENT, groupData.mGroupComment);
        values.put(GROUP_SHARE_GROUP_ID, groupData.mGroupShareGroupId);
        values.put(IS_FOLLOW_GROUP, Boolean.valueOf(groupData.mIsFollowGroup));
        values.put(LAST_OPERATION, groupData.mLastOperation);
        values.put(LAST_OPERATION_TIME, groupData.mLastOperaTime);
    }
}
