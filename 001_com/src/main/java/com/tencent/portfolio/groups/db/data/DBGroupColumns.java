/*
 * Maps a PortfolioGroupData onto ContentValues for the group table. The public constants name
 * columns other code can query, while the private ones are written only by fillGroupValues. Each
 * of the thirteen fields goes to its own column, so one call builds one group row.
 */
package com.tencent.portfolio.groups.db.data;

import android.content.ContentValues;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

/**
 * 分组信息的列名
 * 每一条数据, 对应一个PortfolioGroupData
 */
public class DBGroupColumns extends PortofilioDataColumns {
    public static final String GROUP_ID    = "group_id" ;
    public static final String GROUP_NAME    = "group_name" ;
    public static final String GROUP_TIME   = "group_time" ;
    public static final String GROUP_COMMENT = "group_comment" ;
    public static final String GROUP_SHARE_GROUPID = "group_share_groupid" ;
    public static final String IS_FOLLOW = "is_follow" ;
    public static final String LAST_OPEARATION   = "last_operation"   ;
    public static final String LAST_OPEARATION_TIME   = "last_operation_time"   ;

    /**
     * These five column names are private, so outside this class they are reached only through the
     * values fillGroupValues writes.
     */
    private static final String GROUP_TYPE = "group_type";
    private static final String GROUP_DISPLAY = "group_display";
    private static final String HAS_YINGKUI = "group_yingkui";
    private static final String GROUP_ORDER = "group_order";
    private static final String GROUP_AUTOTAG = "group_autotag";

    /**
     * Puts one value per column; ContentValues replaces a key already present, so reusing one
     * instance across groups overwrites every column rather than mixing rows.
     */
    public static void fillGroupValues(PortfolioGroupData groupData, ContentValues values){
        values.put(GROUP_ID, groupData.mGroupID);
        values.put(GROUP_NAME , groupData.mGroupName);
        values.put(GROUP_TIME, groupData.mStrLastUpdateTime);
        values.put(GROUP_COMMENT, groupData.mGroupComment);
        values.put(GROUP_SHARE_GROUPID, groupData.mGroupShareGroupId);
        values.put(IS_FOLLOW, groupData.mIsFollowGroup);
        values.put(LAST_OPEARATION, groupData.mLastOperation);
        values.put(LAST_OPEARATION_TIME, groupData.mLastOperaTime);
        values.put(GROUP_TYPE, groupData.mGroupType);
        values.put(GROUP_DISPLAY, groupData.mGroupDisplay);
        values.put(HAS_YINGKUI, groupData.mHasYingkui);
        values.put(GROUP_ORDER, groupData.mAutoOrder);
        values.put(GROUP_AUTOTAG, groupData.mAutoTag);
    }

}
