/*
 * Parses the world index response into a CNewStockData.CHQItemInfo. parseHqItemInfo checks the
 * top-level code, reads the data object and turns each named array into a WorldContinentIndexData
 * with a fixed continent label, using parseIndexList for the items. The common array becomes the
 * single mQQIndexList group, while america, europe, asia and other are appended to
 * mContinentsIndexList in that order. The class holds no fields.
 */
package com.tencent.portfolio.market.request;

import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.WorldContinentIndexData;
import com.tencent.portfolio.market.data.WorldIndexData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorldIndexRequestParser {

	/**
	 * Returns null for null or empty input, for a non-zero code, for a missing data object and
	 * after any exception; otherwise an info whose groups reflect only the non-empty arrays.
	 */
	public CNewStockData.CHQItemInfo parseHqItemInfo(String data){
		if (data != null && data.length() > 0) {
			try {
				CNewStockData.CHQItemInfo hqItemInfo = null;

				JSONObject jobj = new JSONObject(data);
				// When code is not 0, hqItemInfo stays null and that null is what the return below
				// yields.
				if (jobj.getInt("code") == 0) {
                    JSONObject jsonObject = jobj.optJSONObject("data");
                    if (jsonObject == null) {
                        return null;
                    }
                    hqItemInfo = new CNewStockData.CHQItemInfo();

                    //常用
                    JSONArray commonArray = jsonObject.optJSONArray("common");
                    // Unlike the continent groups, common is assigned rather than appended, so
                    // mQQIndexList is left untouched when common is empty or absent.
                    if (commonArray != null && commonArray.length() > 0) {
                        WorldContinentIndexData indexData = new WorldContinentIndexData();
                        ArrayList<WorldIndexData> indexList = parseIndexList(commonArray);
                        indexData.continent = "常用指数";
                        indexData.indexList = indexList;
                        hqItemInfo.mQQIndexList = indexData;
                    }

                    //美洲指数
                    JSONArray americaArray = jsonObject.optJSONArray("america");
                    // With america and asia non-empty and europe empty, mContinentsIndexList
                    // receives two groups, america then asia.
                    if (americaArray != null && americaArray.length() > 0) {
                        WorldContinentIndexData indexData = new WorldContinentIndexData();
                        ArrayList<WorldIndexData> indexList = parseIndexList(americaArray);
                        indexData.continent = "美洲指数";
                        indexData.indexList = indexList;
                        hqItemInfo.mContinentsIndexList.add(indexData);
                    }

                    //欧洲指数
                    JSONArray europeArray = jsonObject.optJSONArray("europe");
                    if (europeArray != null && europeArray.length() > 0) {
                        WorldContinentIndexData indexData = new WorldContinentIndexData();
                        ArrayList<WorldIndexData> indexList = parseIndexList(europeArray);
                        indexData.continent = "欧洲指数";
                        indexData.indexList = indexList;
                        hqItemInfo.mContinentsIndexList.add(indexData);
                    }

                    //亚洲指数
                    JSONArray asiaArray = jsonObject.optJSONArray("asia");
                    if (asiaArray != null && asiaArray.length() > 0) {
                        WorldContinentIndexData indexData = new WorldContinentIndexData();
                        ArrayList<WorldIndexData> indexList = parseIndexList(asiaArray);
                        indexData.continent = "亚洲指数";
                        indexData.indexList = indexList;
                        hqItemInfo.mContinentsIndexList.add(indexData);
                    }

                    //其它指数
                    JSONArray otherArray = jsonObject.optJSONArray("other");
                    if (otherArray != null && otherArray.length() > 0) {
                        WorldContinentIndexData indexData = new WorldContinentIndexData();
                        ArrayList<WorldIndexData> indexList = parseIndexList(otherArray);
                        indexData.continent = "其它指数";
                        indexData.indexList = indexList;
                        hqItemInfo.mContinentsIndexList.add(indexData);
                    }

				}

				return hqItemInfo;
			} catch (Exception e) {
				// Exceptions, such as a missing or non-numeric code, are only printed to standard
				// output; the half-built info is local to the try block and is dropped.
				System.out.println("解析数据出现异常");
				System.out.println(e.toString());
			}
		}

		return null;
	}

    /**
     * Keeps array order and skips entries that are not JSON objects; missing keys become empty
     * strings through optString, and the state key fills status.
     */
    private ArrayList<WorldIndexData> parseIndexList(JSONArray jsonArray) {
        ArrayList<WorldIndexData> indexList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            if (object != null) {
                WorldIndexData indexData = new WorldIndexData();
                indexData.img = object.optString("img");
                indexData.code = object.optString("code");
                indexData.qtcode = object.optString("qtcode");
                indexData.name = object.optString("name");
                indexData.zxj = object.optString("zxj");
                indexData.zdf = object.optString("zdf");
                indexData.status = object.optString("state");
                indexData.location = object.optString("location");
                indexList.add(indexData);
            }
        }
        return indexList;
    }
}
