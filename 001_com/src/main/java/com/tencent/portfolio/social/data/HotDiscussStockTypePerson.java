/*
 * A row for the person category; getStockCode returns the inherited stockCode field unchanged.
 */
package com.tencent.portfolio.social.data;

/**
 * 热议股票列表动态列表各项内容（人物类型）
 * 
 */
public class HotDiscussStockTypePerson extends HotDiscussStockItemBase {
	
	@Override
	public String getStockCode() {
		return stockCode;
	}
	
}
