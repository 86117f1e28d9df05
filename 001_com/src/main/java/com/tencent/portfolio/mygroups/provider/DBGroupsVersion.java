/*
 * Names the column keys of a per-uin version record and fills ContentValues from the given uin and
 * a PortflioGroupVersion.
 */
package com.tencent.portfolio.mygroups.provider;

import android.content.ContentValues;

import com.tencent.portfolio.mygroups.data.PortflioGroupVersion;

public class DBGroupsVersion extends PortofilioDataColumns {
    public static final String VERSION_FOLLOWGROUP = "version_followgroup";
    public static final String VERSION_MYGROUP = "version_mygroup";
    public static final String VERSION_UIN = "version_uin";

    /**
     * The object's groupId field is written under VERSION_MYGROUP and its version field under
     * VERSION_FOLLOWGROUP, replacing any existing entries for these keys.
     */
    public static void putVersionValues(String uin, PortflioGroupVersion groupVersion, ContentValues values) {
        values.put(VERSION_UIN, uin);
        values.put(VERSION_MYGROUP, groupVersion.groupId);
        values.put(VERSION_FOLLOWGROUP, groupVersion.version);
    }
}
