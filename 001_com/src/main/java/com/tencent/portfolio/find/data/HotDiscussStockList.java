/*
 * Groups hot-discussion items as a list of inner item lists.
 */
package com.tencent.portfolio.find.data;

import java.util.ArrayList;
import java.util.List;

public class HotDiscussStockList {
    public List<List<HotDiscussStockItemBase>> groups = new ArrayList<>();
}
