/*
 * Hot-discussed stocks as groups, each group an inner list of rows; the outer list starts empty.
 */
package com.tencent.portfolio.social.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 热议股票动态列表
 * 
 */
public class HotDiscussStockList {

	public List<List<HotDiscussStockItemBase>> groups = new ArrayList<List<HotDiscussStockItemBase>>();
	
}
