/*
 * Holds one big-deal result: buy, sell and neutral volumes, date text, total amount and per-deal
 * rows.
 */
package com.tencent.portfolio.graphics.pankou;

import java.util.ArrayList;

public class BigDealData {
    public float buyCount;//成交量
    public float saleCount;//成交量
    public float peaceCount;//成交量

    public String dateText;

    public double totalAmount;

    public ArrayList<EachDeal> deals;//每次成交的详细数据
}
