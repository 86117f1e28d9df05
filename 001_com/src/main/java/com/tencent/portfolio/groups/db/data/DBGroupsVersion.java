/*
 * Builds a version row for one uin: the uin plus the myGroupVersion and followGroupVersion values,
 * each in its own column.
 */
package com.tencent.portfolio.groups.db.data;

import android.content.ContentValues;

import com.tencent.portfolio.groups.data.PortflioGroupVersion;

public class DBGroupsVersion extends PortofilioDataColumns {

    public static final String UIN = "version_uin";
    public static final String MYGROUP = "version_mygroup";
    public static final String FOLLOWGROUP = "version_followgroup";

    public static void fillVersionValues(String uin, PortflioGroupVersion versionData, ContentValues values) {
        values.put(UIN, uin);
        values.put(MYGROUP, versionData.myGroupVersion);
        values.put(FOLLOWGROUP, versionData.followGroupVersion);
    }
}
