/*
 * Input holding a stock code and a list of group filter strings.
 */
package com.tencent.portfolio.hybrid.interfaces.bean;

import java.util.ArrayList;

public class GetGroupsContainStockJson {
    public ArrayList<String> groupFilter = new ArrayList<>();
    public String stockCode;
}
