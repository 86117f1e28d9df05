/*
 * Parses the Hong Kong market overview response into an ordered list of section packages, one for
 * each configured key that has a non-empty array under "data". The constructor loads default keys
 * and titles into two parallel lists, and the setters can replace either one. The parse walks the
 * key list by position and pairs each key with the title at the same index. The "zs" key yields an
 * index section, "hk_industry_list" yields a block section built through MarketParseHelper, and
 * every other key yields a stock list. Any parse failure returns null instead of a partial list.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CHKMarketHangqingRequest extends TPAsyncRequest
{
	// 默认的版块名和dna，从上往下排列
	private static String[] sectionKeys = {
		"zs",
		"hk_industry_list",
		"main_all_desc",
		"main_all_asc",
		"main_all_amount_desc",
		"gem_all_desc",
		"gem_all_asc",
		"gem_all_amount_desc",
		"warrant_all_desc",
		"niuxiong_all_desc",
		"jienei_all_desc"
	};
	
	/**
	 * Titles are matched to sectionKeys by index, so both arrays must keep the same length and
	 * order.
	 */
	private static String[] sectionTitles = {
		"指数",
		"热门行业",
		"主板涨幅榜",
		"主板跌幅榜",
		"主板成交额榜",
		"创业板涨幅榜",
		"创业板跌幅榜",
		"创业板成交额榜",
		"认股证成交额榜",
		"牛熊证成交额榜",
		"界内证成交额榜"
	};
	
	/**
	 * These are working copies filled by the setters, and the parse reads both at the same index.
	 * sectionTitleList therefore needs at least as many entries as sectionKeyList, or the lookup
	 * throws and the parse returns null.
	 */
	private ArrayList<String> sectionKeyList;
	private ArrayList<String> sectionTitleList;
	
	// 创建排列，默认的版块名
	public CHKMarketHangqingRequest(TPAsyncRequestCallback callback)
	{
			super(callback);

			// The lists must exist before the setters run, because the setters clear them and
			// append to them.
			sectionKeyList = new ArrayList<String>();
			sectionTitleList = new ArrayList<String>();

			this.setSectionKeys(CHKMarketHangqingRequest.sectionKeys);
			this.setSectionTitles(CHKMarketHangqingRequest.sectionTitles);
	}
			
	// 设定板块的dna列表，顺序影响到结果返回的顺序
	public void setSectionKeys(String[] dnas)
	{
		// A null array leaves the current keys as they are, while an empty array clears them so
		// the parse returns an empty list.
		if (dnas == null) return;
		
		sectionKeyList.clear();
		
		for (int i = 0; i < dnas.length; i++)
		{
			sectionKeyList.add(dnas[i]);
		}
	}
	
	// 设定版块的标题，顺序与dna一一对应
	public void setSectionTitles(String[] titles)
	{
		// A null array keeps the existing titles, and titles are not checked against the key count
		// here.
		if (titles == null) return;
		
		sectionTitleList.clear();
		
		for (int i = 0; i < titles.length; i++)
		{
			sectionTitleList.add(titles[i]);
		}
	}
			
	@Override
	public Object inThreadParseResponseData(int index, String responseData)
	{
		ArrayList<CNewStockData.CSectionPackage> sectionPackages = new ArrayList<CNewStockData.CSectionPackage>();
		
		try
		{
			// Any JSON error, missing required field or bad number below is caught at the end and
			// turns the whole result into null.
			JSONObject obj = new JSONObject(responseData);
			
			String strCode = obj.getString("code");
			if (strCode == null) return null;
			// Only code "0" is accepted, and any other code, for example "1", gives null.
			if (strCode != null && !strCode.equals("0")) return null;
			
			JSONObject objData = obj.getJSONObject("data");
			if (objData == null) return null;
			
			// 遍历各个板块
			for (int i=0; i<sectionKeyList.size(); i++)
			{
				String strDna = sectionKeyList.get(i);
				String strTitle = sectionTitleList.get(i);
				
				// 此板块是否有返回数据
				if (objData.has(strDna))
				{
					CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();
					
					// The section kind is chosen by the key's text, not by its position in the
					// list.
					if (strDna.equals("zs"))
					{
						sectionPackage.sectionType = CNewStockData.ESectionType.EIndexSection;
					}
					else if (strDna.equals("hk_industry_list"))
					{
						sectionPackage.sectionType = CNewStockData.ESectionType.EBlockSection;
					}
					else
					{
						sectionPackage.sectionType = CNewStockData.ESectionType.EListSection;
					}
					
					// 解析板块内容
					JSONArray objList = objData.optJSONArray(strDna);
					// A present but empty or non-array value adds nothing, because the package is
					// only added inside this branch.
					if (objList!=null && objList.length()>0)
					{									
						int nCount = objList.length();
						
						if (sectionPackage.sectionType == CNewStockData.ESectionType.EIndexSection)
						{
							CNewStockData.CHangqingSection hangSection = new CNewStockData.CHangqingSection();
							hangSection.sectionName = strTitle;
							hangSection.sectionDNA = strDna;
							
                    		for (int j = 0; j < nCount; j++) 
                    		{
                    			JSONObject itemJson = objList.getJSONObject(j);
                    			CNewStockData.CHangqingStockData hangStock = new CNewStockData.CHangqingStockData();
                    			hangStock.mStockName = itemJson.getString("name");
                    			hangStock.mStockCode = StockCode.stringToStockCode(itemJson.getString("code"));
                    			hangStock.lastPrice = TNumber.stringToNumber(itemJson.getString("zxj"));
                    			hangStock.movePrice = TNumber.stringToNumber(itemJson.getString("zd"));
                    			hangStock.movePercent = TNumber.stringToNumber(itemJson.getString("zdf"));
                    			// The up, flat and down counts are optional, but when present and
                    			// non-empty they must be plain integers. A value like "12.0" makes
                    			// parseInt throw, and then the whole parse returns null.
                    			if (itemJson.has("z") && itemJson.getString("z")!=null && itemJson.getString("z").length()>0)
                    			{
	                    			hangStock.zhang = Integer.parseInt(itemJson.getString("z"));
                    			}
                    			if (itemJson.has("p") && itemJson.getString("p")!=null && itemJson.getString("p").length()>0)
                    			{
                    				hangStock.ping = Integer.parseInt(itemJson.getString("p"));
		                    	}
                    			if (itemJson.has("d") && itemJson.getString("d")!=null && itemJson.getString("d").length()>0)
                    			{
                    				hangStock.die = Integer.parseInt(itemJson.getString("d"));
                    			}
		                    			
                        		hangSection.hangqings.add(hangStock);
                    		}
							sectionPackage.sectionObject = hangSection;
						}
						else if (sectionPackage.sectionType == CNewStockData.ESectionType.EBlockSection)
						{
							CNewStockData.CBlocksSection blocksSection = new CNewStockData.CBlocksSection();
							blocksSection.sectionName = strTitle;
							blocksSection.sectionDNA = strDna;
							
                    		for (int j = 0; j < nCount; j++) 
                    		{
                    			JSONObject itemJson = objList.getJSONObject(j);
                    			// Block items are built by MarketParseHelper rather than field by
                    			// field here.
                    			CNewStockData.CBlockStockData blockStock = MarketParseHelper.parseBlockStockFromBdJson(itemJson);
                    			blocksSection.blocks.add(blockStock);
                    		}
							sectionPackage.sectionObject = blocksSection;						
						}
						else
						{
							CNewStockData.CHangqingSection hangSection = new CNewStockData.CHangqingSection();
							hangSection.sectionName = strTitle;
							hangSection.sectionDNA = strDna;
							
							// 解析板块的股票列表
	                    	for (int j = 0; j < nCount; j++) 
	                    	{
	                    		JSONObject itemJson = objList.getJSONObject(j);
	                    		CNewStockData.CHangqingStockData hangStock = new CNewStockData.CHangqingStockData();
	                    		hangStock.mStockName = itemJson.getString("name");
	                    		hangStock.mStockCode = StockCode.stringToStockCode(itemJson.getString("code"));
	                    		hangStock.lastPrice = TNumber.stringToNumber(itemJson.getString("zxj"));
	                    		hangStock.movePrice = TNumber.stringToNumber(itemJson.getString("zd"));
	                    		hangStock.movePercent = TNumber.stringToNumber(itemJson.getString("zdf"));
	                    		// List entries also require "cje", which index entries do not
	                    		// read.
	                    		hangStock.cje = TNumber.stringToNumber(itemJson.getString("cje"));
	                    			
                    			// The type is set only when the field is present and non-empty;
                    			// otherwise the object's default stays.
                    			if (itemJson.has("type") && itemJson.getString("type")!=null && itemJson.getString("type").length()>0)
	                    		{
	                    			hangStock.mStockType = itemJson.getString("type");
	                    		}
	                    			
	                        	hangSection.hangqings.add(hangStock);
	                    	}							
	                    	sectionPackage.sectionObject = hangSection;
						}
						
						sectionPackages.add(sectionPackage);
					}
				}
			}
		}
		catch (Exception e)
		{
			// The exception is reported and the partly built list is discarded.
			reportException(e);
			return null;
		}
		
		return sectionPackages;
	}

}
