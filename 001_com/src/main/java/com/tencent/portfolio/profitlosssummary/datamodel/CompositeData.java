/*
 * Bundles one holdings-list response: the requesting account, per-stock holdings, exchange rates,
 * and today's trade figures keyed by stock code.
 */
package com.tencent.portfolio.profitlosssummary.datamodel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 持仓收益列表的复合数据类（将CListDataRequest请求中所有的数据封装成一个类）
 */
public class CompositeData {
    public String accountCode;
    public String accountType;
    public ArrayList profitLossList;
    public ExchangeData exchange;
    public HashMap todayProfitLossMap;

}
