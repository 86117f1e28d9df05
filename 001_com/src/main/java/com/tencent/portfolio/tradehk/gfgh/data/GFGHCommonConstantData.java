/*
 * Static lookup tables for order price types and order status codes; priceTypeCodes and
 * priceTypeNamesByCode are inverses over the same five names, and priceTypeNumbers numbers those
 * names 1 to 5 in order.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

import java.util.HashMap;

public class GFGHCommonConstantData {
	
	/**
	 * Filled by double-brace initialisation, which creates an anonymous HashMap subclass, hence
	 * the serialVersionUID; final fixes only the reference, so put calls can still change the
	 * table, and get on an unknown name returns null, which throws when unboxed to int.
	 */
	public final static HashMap<String, Integer> priceTypeNumbers = new HashMap<String, Integer>(){
		private static final long serialVersionUID = -6020569654236699376L;

		{
			put("限价盘", 1);
			put("增强限价盘", 2);
			put("特别限价盘", 3);
			put("竞价限价盘", 4);
			put("竞价盘", 5);
		}
	};

	public final static HashMap<String, String> priceTypeCodes = new HashMap<String, String>() {
		private static final long serialVersionUID = 1160980649653800113L;

		{
			put("限价盘", "Hl");
			put("增强限价盘", "Hj");
			put("特别限价盘", "Hn");
			put("竞价限价盘", "Hk");
			put("竞价盘", "Hd");
		}
	};

	/**
	 * Keys are single-character status codes; a code not listed here, such as "I", makes get
	 * return null.
	 */
	public final static HashMap<String, String> orderStatusNames = new HashMap<String, String>() {
		private static final long serialVersionUID = -7800185443879367006L;
		{

			put("0", "未报");
			put("1", "待报");
			put("2", "已报");
			put("3", "已报待撤");
			put("4", "部成待撤");
			put("5", "部撤");
			put("6", "已撤");
			put("7", "部成");
			put("8", "已成");
			put("9", "废单");
			put("A", "已报待改");
			put("B", "预埋单撤单");
			put("C", "正报");
			put("D", "撤废");
			put("E", "部成待改");
			put("F", "预埋单废单");
			put("G", "单腿成交");
			put("H", "待审核");
			put("J", "复核未通过");
			put("W", "待确认");
			put("X", "预成交");
			put("M", "Wait for Confirming");
		}
	};

	public final static HashMap<String, String> priceTypeNamesByCode = new HashMap<String, String>() {
		private static final long serialVersionUID = -752759100736909184L;

		{
			put("Hl", "限价盘");
			put("Hj", "增强限价盘");
			put("Hn", "特别限价盘");
			put("Hk", "竞价限价盘");
			put("Hd", "竞价盘");
		}
	};
}
