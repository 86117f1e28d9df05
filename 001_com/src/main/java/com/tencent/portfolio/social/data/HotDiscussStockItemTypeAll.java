/*
 * A row for the "all" category, holding a JSON detail string; getStockCode returns the inherited
 * stockCode field.
 */
package com.tencent.portfolio.social.data;

/**
 * 热议股票列表动态列表各项内容（大所有）
 * 
 */
public class HotDiscussStockItemTypeAll extends HotDiscussStockItemBase {

	// 该组下简介数据行（全部分类，展示股票代码和行情信息，同我的自选股样式）
	public String detail;	// JSON格式的，所有人的股票列表
	
	@Override
	public String getStockCode() {
		return stockCode;
	}
	
}
