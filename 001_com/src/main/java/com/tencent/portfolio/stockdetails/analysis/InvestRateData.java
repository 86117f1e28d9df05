/*
 * Carries the rating counts, agency ratings and reports between the parser and the screens. It is
 * Serializable so it can travel in intent extras.
 */
package com.tencent.portfolio.stockdetails.analysis;

import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 投资评价 + 研报的数据结构
 */
public class InvestRateData implements Serializable{
	/**
	 * Parallel to pjtj_num_list: the same index is the same rating level.
	 */
	public ArrayList<String> pjtj_name_list = new ArrayList<String>(5);
	public ArrayList<Integer> pjtj_num_list = new ArrayList<Integer>(5);
    public String pjtj_desc;
    public ArrayList<AgencyRateItem> jgpj_info = new ArrayList<AgencyRateItem>();
    public boolean jgpj_hasMore;

	public ArrayList<CEachNews2ListItem> report_info = new ArrayList<CEachNews2ListItem>();
	public boolean report_hasMore;
	
	/**
	 * True only when both agency ratings and reports are empty. The rating counts are not checked.
	 */
	public boolean isNullData() {
		return jgpj_info.size() == 0 && report_info.size() == 0;
	}

	private static final long serialVersionUID = -1117292817548185787L;
}
