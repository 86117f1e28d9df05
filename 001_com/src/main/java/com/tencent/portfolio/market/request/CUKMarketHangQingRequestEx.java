/*
 * Parses a market overview response into an ordered list of section packages. Quote sections come
 * first, one for each configured key found under data.rank_list, in key order and titled from the
 * parallel title list. Next comes a block section from data.hy_list, then an index section from
 * data.index_list. The key and title lists start from the two static arrays and can be replaced
 * through setKeys and setTitles before parsing. Sections whose arrays are missing or empty are
 * skipped, so a successful response can yield an empty list, while a non-"0" code or any exception
 * gives null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CUKMarketHangQingRequestEx extends TPAsyncRequest {

	/**
	 * Paired by index with sectionTitles; each key is looked up in rank_list and is also stored as
	 * that section's DNA.
	 */
	private static String sectionKeys[] =
		{
			"star/priceRatio/down",     //明星股
			"hy_list"                   //热门行业
		};

	private static String sectionTitles[] =
		{
			"明星股",                    //明星股
			"热门行业"                   //热门行业
		};

	/**
	 * keyList and titleList are read in step by index, so titleList must hold at least as many
	 * entries as keyList; otherwise titleList.get throws and the parse returns null.
	 */
	private ArrayList<String>  keyList    = new ArrayList<String>();
	private ArrayList<String>  titleList  = new ArrayList<String>();

	public CUKMarketHangQingRequestEx(TPAsyncRequestCallback delegate){
		super(delegate);
		setKeys(sectionKeys);
		setTitles(sectionTitles);
	}

	/**
	 * Replaces the whole list with the array's elements; a null argument leaves the current keys
	 * in place.
	 */
	public void setKeys(String keys[]){
		if(keys == null){
			return;
		}
		keyList.clear();
		for(int i=0; i<keys.length; i++){
			keyList.add(keys[i]);
		}
	}

	public void setTitles(String titles[]){
		if(titles == null){
			return;
		}
		titleList.clear();
		for(int i=0; i<titles.length; i++){
			titleList.add(titles[i]);
		}
	}

	@Override
	public Object inThreadParseResponseData(int reqTag, String jsonStr) {
		ArrayList<CNewStockData.CSectionPackage>	sectionPkgs	= new ArrayList<CNewStockData.CSectionPackage>();
		try {
			JSONObject	jsonObj = new	JSONObject(jsonStr);    //	create	the	object 
			JSONArray	rankList;
			String	resultCode	= jsonObj.getString("code");
			if	(null	!=	resultCode	&&	resultCode.equals("0")){

                // getJSONObject throws for a missing data object, and the catch turns that into
                // null.
                JSONObject data = jsonObj.getJSONObject("data");
                if(data == null){
                    return null;
                }
                // Here rank_list is an object keyed by DNA, not an array; without it the whole
                // response is null, even when hy_list or index_list are present.
                JSONObject rankObj = data.optJSONObject("rank_list");
                if(rankObj == null){
                    return null;
                }

                for(int j = 0; j < keyList.size(); j ++){
                    String dna = keyList.get(j);
                    String title = titleList.get(j);
                    // Keys that are absent from rank_list or mapped to empty arrays produce no
                    // section.
                    if(rankObj.has(dna)){
                        rankList = rankObj.getJSONArray(dna);
						int count = rankList.length();

						if(count > 0){
							//行情版块；
							CNewStockData.CSectionPackage	sectionPkg = new CNewStockData.CSectionPackage();
							sectionPkg.sectionType = CNewStockData.ESectionType.EListSection;
							CNewStockData.CHangqingSection section = new CNewStockData.CHangqingSection();
							section.sectionName = title;
							section.sectionDNA = dna;
							for(int i = 0; i < count; i ++){
								JSONObject	itemJson	=	rankList.getJSONObject(i);
								CNewStockData.CHangqingStockData data1 = new CNewStockData.CHangqingStockData();
								// name is read with getString, so an item without it makes the
								// whole response null; the numeric fields use optString and
								// tolerate absent keys.
								data1.mStockName     = itemJson.getString("name");
								data1.mStockCode     = StockCode.stringToStockCode(itemJson.optString("code"));
								data1.lastPrice      = TNumber.stringToNumber(itemJson.optString("zxj"));
								data1.movePrice      = TNumber.stringToNumber(itemJson.optString("zd"));
								data1.movePercent    = TNumber.stringToNumber(itemJson.optString("zdf"));
								data1.cje            = TNumber.stringToNumber(itemJson.optString("turnover"));
								data1.cjl            = TNumber.stringToNumber(itemJson.optString("volume"));
								data1.syl            = TNumber.stringToNumber(itemJson.optString("pe_ttm"));
								data1.pn             = TNumber.stringToNumber(itemJson.optString("pn"));
								data1.sz               = TNumber.stringToNumber(itemJson.optString("zsz"));
								if(itemJson.has("type") && itemJson.getString("type") != null && itemJson.getString("type").length() > 0)
									data1.mStockType         = itemJson.getString("type");

								// Rows are added without checking the converted code.
								section.hangqings.add(data1);
							}
							sectionPkg.sectionObject = section;
							sectionPkgs.add(sectionPkg);
						}
                    }
                }

                //热门行业版块；
				JSONArray hyArray = data.optJSONArray("hy_list");
				// This block section reads data.hy_list, which is separate from any hy_list entry
				// under rank_list handled by the loop above, so both can appear.
				if(hyArray != null && hyArray.length() != 0){
					CNewStockData.CSectionPackage	sectionPkg = new CNewStockData.CSectionPackage();
					sectionPkg.sectionType = CNewStockData.ESectionType.EBlockSection;
					CNewStockData.CBlocksSection section = new CNewStockData.CBlocksSection();
					section.sectionName = "热门行业";
					section.sectionDNA = "hy_list";
					for(int i = 0; i < hyArray.length(); i ++){
						JSONObject hyObj = hyArray.getJSONObject(i);
						CNewStockData.CBlockStockData blockData = MarketParseHelper.parseBlockStockFromHyJson(hyObj);
						section.blocks.add(blockData);
					}
					sectionPkg.sectionObject = section;
					sectionPkgs.add(sectionPkg);
				}

				//指数版块；
				JSONArray indexArray = data.optJSONArray("index_list");
				if(indexArray != null && indexArray.length() != 0){
					CNewStockData.CSectionPackage	sectionPkg = new CNewStockData.CSectionPackage();
					sectionPkg.sectionType = CNewStockData.ESectionType.EIndexSection;
					CNewStockData.CHangqingSection section = new CNewStockData.CHangqingSection();
					// The name and DNA are fixed here and are not taken from the configurable
					// lists.
					section.sectionName = "伦敦指数";
					section.sectionDNA = "index_list";
					for(int i = 0; i < indexArray.length(); i++){
						JSONObject indexObj = indexArray.getJSONObject(i);
						CNewStockData.CHangqingStockData indexData = new CNewStockData.CHangqingStockData();
						// Name, code and the three price fields use getString, so any one of them
						// missing fails the whole response.
						indexData.mStockName = indexObj.getString("name");
						indexData.mStockCode = StockCode.stringToStockCode(indexObj.getString("code"));
						indexData.lastPrice = TNumber.stringToNumber(indexObj.getString("zxj"));
						indexData.movePrice = TNumber.stringToNumber(indexObj.getString("zd"));
						indexData.movePercent = TNumber.stringToNumber(indexObj.getString("zdf"));
						// The z, p and d counts are optional, but a present value that is not an
						// integer makes parseInt throw and the whole response null.
						if(indexObj.has("z") && indexObj.getString("z") != null && indexObj.getString("z").length() > 0){
							indexData.zhang = Integer.parseInt(indexObj.getString("z"));
						}
						if(indexObj.has("p") && indexObj.getString("p") != null && indexObj.getString("p").length() > 0){
							indexData.ping = Integer.parseInt(indexObj.getString("p"));
						}
						if(indexObj.has("d") && indexObj.getString("d") != null && indexObj.getString("d").length() > 0){
							indexData.die = Integer.parseInt(indexObj.getString("d"));
						}
						section.hangqings.add(indexData);

					}
					sectionPkg.sectionObject = section;
					sectionPkgs.add(sectionPkg);
				}

				return sectionPkgs;
			}
		}
		catch(Exception e) {
			reportException(e);
		}
		return null;
	}
}
