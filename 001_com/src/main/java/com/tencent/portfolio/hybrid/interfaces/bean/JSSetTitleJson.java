/*
 * Input holding a list of group ids and the current group id.
 */
package com.tencent.portfolio.hybrid.interfaces.bean;

import java.util.ArrayList;

public class JSSetTitleJson {
    public ArrayList<String> groupIds = new ArrayList<>();
    public String currentGrpId;
}
