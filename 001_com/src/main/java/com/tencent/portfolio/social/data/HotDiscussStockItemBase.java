/*
 * Base row of the hot-discussed stock groups. getTypeCode maps category "all" to 0 and anything
 * else, including null, to 1, and subclasses supply getStockCode.
 */
package com.tencent.portfolio.social.data;

/**
 * 热议股票列表动态列表各项基类
 * 
 */
public abstract class HotDiscussStockItemBase {

	// 该组类别，显示在TitleBar上。all：全部 person：个人
	public String category;
	
	// 每组标题行（人物类型）
	public String title;
	
	public String stockCode;
	
	public int getTypeCode() {
		return "all".equals(category) ? 0 : 1;
	}
	
	public String getTitle() {
		return title;
	}
	
	public abstract String getStockCode();
	
}
