/*
 * Holds a dated series of history totals for charting, together with the date span it covers and
 * two exchange rates to RMB.
 */
package com.tencent.portfolio.profitlosssummary.datamodel;

import com.tencent.portfolio.common.data.TNumber;

import java.util.ArrayList;

/**
 * 历史数据（图形界面）
 */
public class GraphicHistoryData {
	public String startDate;
	public String endDate;
	public TNumber firstSum;
	public TNumber lastSum;
	public TNumber hkToRmb;
    public TNumber usToRmb;
    public ArrayList<HistoryData> historyList;
    
}
