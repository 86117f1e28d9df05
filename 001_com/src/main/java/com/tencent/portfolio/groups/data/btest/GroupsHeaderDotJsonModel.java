/*
 * JSON response wrapper whose data field carries the dot returned by the notice query request.
 */
package com.tencent.portfolio.groups.data.btest;

import com.tencent.portfolio.connect.TPJSONModelBase;

/**
 * GroupsHeaderDotManagerBtest中用到的相关数据实体类
 */
public class GroupsHeaderDotJsonModel extends TPJSONModelBase {
    public GroupsHeaderDotData data;
}
