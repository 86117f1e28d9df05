/*
 * One group entry: its id, its name and an integer type.
 */
package com.tencent.portfolio.hybrid.interfaces.bean;

public class GroupsInfo {
    public String groupId;
    public String groupName;
    public int groupType;
}
