/*
 * Result of a genius-list load: the entries plus a total count field.
 */
package com.tencent.portfolio.find.data;

import java.util.ArrayList;

public class GeniusData {
    public ArrayList<GeniusInfo> geniusInfos = new ArrayList<>();
    public int totalCount;
}
