/*
 * Groups a market type and its ExchangeData with a raw-typed map and list of items.
 */
package com.tencent.portfolio.profitloss2.data;

import java.util.ArrayList;
import java.util.HashMap;

public class CompositeData {

    public String marketType;
    public ExchangeData exchange;
    public HashMap itemMap;
    public ArrayList items;
}
