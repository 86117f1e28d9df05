/*
 * Result carrying a list of group entries, which starts empty, never null.
 */
package com.tencent.portfolio.hybrid.interfaces.bean;

import java.util.ArrayList;

public class GetGroupsContainStockJSResult extends BaseJSResult{
    public ArrayList<GroupsInfo> groups = new ArrayList<>();
}
