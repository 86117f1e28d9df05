/*
 * Parses a ranking response into list sections, one for each ranking key found under "data" /
 * "rank_list" with a non-empty array. Twelve static key and name pairs, matched by index, seed two
 * instance lists that setRankKeys and setRankNames can replace; the output keeps that list order.
 * Each row carries price, change and ranking metrics converted from strings to numbers. A non-"0"
 * code, a missing "rank_list" or any exception yields null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CUSMarketHangqingRequestEx extends TPAsyncRequest
{
  /**
   * Each key is used both to look up its array in rank_list and, unchanged, as the section's
   * sectionDNA; index i here pairs with index i in rankNames.
   */
  private static String[] rankKeys = { "cdr/priceRatio/down", "cdr/priceRatio/up", "cdr/exchange/down", "cdr/peTTM/down",
      "cdr/amplitude/down", "cdr/marketValue/down", "tec/priceRatio/down", "tec/priceRatio/up",
      "tec/exchange/down", "tec/peTTM/down", "tec/amplitude/down", "tec/marketValue/down" };
  private static String[] rankNames = { "中概股涨幅榜", "中概股跌幅榜",
      "中概股换手榜", "中概股市盈率榜",
      "中概股振幅榜", "中概股市值榜",
      "科技股涨幅榜", "科技股跌幅榜",
      "科技股换手榜", "科技股市盈率榜",
      "科技股振幅榜", "科技股市值榜" };
  private ArrayList<String> rankKeyList = new ArrayList();
  private ArrayList<String> rankNameList = new ArrayList();

  public CUSMarketHangqingRequestEx(TPAsyncRequest.TPAsyncRequestCallback callback)
  {
    super(callback);
    setRankKeys(rankKeys);
    setRankNames(rankNames);
  }

  /**
   * Copies the entries into rankKeyList, so later clears and refills never touch the static array;
   * null keeps the current keys.
   */
  public void setRankKeys(String[] keys)
  {
    if (keys == null)
      return;
    this.rankKeyList.clear();
    for (int i = 0; i < keys.length; ++i)
      this.rankKeyList.add(keys[i]);
  }

  public void setRankNames(String[] names)
  {
    if (names == null)
      return;
    this.rankNameList.clear();
    for (int i = 0; i < names.length; ++i)
      this.rankNameList.add(names[i]);
  }

  @Override
  public Object inThreadParseResponseData(int statusCode, String responseData)
  {
    ArrayList sectionList = new ArrayList();
    try
    {
      JSONObject root = new JSONObject(responseData);
      String code = root.getString("code");
      if (code != null)
      {
        if ((code != null) && (!(code.equals("0"))))
          return null;
        JSONObject dataObject = root.getJSONObject("data");
        if (dataObject == null)
          return null;
        // optJSONObject yields null instead of throwing when "rank_list" is absent, so that case
        // returns null without reporting an exception.
        JSONObject rankList = dataObject.optJSONObject("rank_list");
        if (rankList == null)
          return null;
        for (int i = 0; i < this.rankKeyList.size(); ++i)
        {
          String key = this.rankKeyList.get(i);
          String name = this.rankNameList.get(i);
          // A key missing from rank_list or mapped to an empty array contributes no section.
          if (rankList.has(key))
          {
            JSONArray items = rankList.getJSONArray(key);
            int count = items.length();
            if (count > 0)
            {
              CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();
              // Every ranking becomes a list section; no per-key type choice is made here.
              sectionPackage.sectionType = CNewStockData.ESectionType.EListSection;
              CNewStockData.CHangqingSection hangqingSection = new CNewStockData.CHangqingSection();
              hangqingSection.sectionName = name;
              hangqingSection.sectionDNA = key;
              for (int j = 0; j < count; ++j)
              {
                JSONObject item = items.getJSONObject(j);
                CNewStockData.CHangqingStockData hangqingData = new CNewStockData.CHangqingStockData();
                // Every field below except "type" is read with getString, so one row lacking any
                // of them ends the parse with null.
                hangqingData.mStockName = item.getString("name");
                hangqingData.mStockCode = StockCode.stringToStockCode(item.getString("code"));
                hangqingData.lastPrice = TNumber.stringToNumber(item.getString("zxj"));
                hangqingData.movePrice = TNumber.stringToNumber(item.getString("zd"));
                hangqingData.movePercent = TNumber.stringToNumber(item.getString("zdf"));
                // JSON names map to differently named fields: turnover to cje, hsl to
                // exchangeRate, zf to vibrateRate, lb to volumeRatio, pe_ttm to syl and zsz to sz.
                hangqingData.cje = TNumber.stringToNumber(item.getString("turnover"));
                hangqingData.exchangeRate = TNumber.stringToNumber(item.getString("hsl"));
                hangqingData.vibrateRate = TNumber.stringToNumber(item.getString("zf"));
                hangqingData.volumeRatio = TNumber.stringToNumber(item.getString("lb"));
                hangqingData.syl = TNumber.stringToNumber(item.getString("pe_ttm"));
                hangqingData.sz = TNumber.stringToNumber(item.getString("zsz"));
                // type is optional and is copied only when present and non-empty.
                if ((item.has("type")) && (item.getString("type") != null) && (item.getString("type").length() > 0))
                  hangqingData.mStockType = item.getString("type");
                hangqingSection.hangqings.add(hangqingData);
              }
              sectionPackage.sectionObject = hangqingSection;
              sectionList.add(sectionPackage);
            }
          }
        }
        // Reached with an empty list when no configured key has rows.
        return sectionList;
      }
      return null;
    }
    catch (Exception e)
    {
      reportException(e);
      return null;
    }
  }
}
