/*
 * A serializable group of CommodityData entries under one type string, with its own
 * serialVersionUID.
 */
package com.tencent.portfolio.market.data;

import java.io.Serializable;
import java.util.ArrayList;

public class WorldCommodityData implements Serializable {
    private static final long serialVersionUID = 201810200002L;

    public String type;
    public ArrayList<CommodityData> commodityList;
}
