/*
 * Parses the market overview response into an ordered list of section packages, one for each
 * configured key that the "data" object holds with a non-empty array. The constructor fills two
 * parallel lists, keys and display names, and inThreadParseResponseData walks them by shared
 * index, so the result follows the key order rather than the JSON order. Each key picks a section
 * type, and that type decides whether items become block rows or quote rows. Any exception during
 * parsing is reported and the result becomes null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CUSMarketHangqingRequest extends TPAsyncRequest
{
  /**
   * Parallel to sectionNames: entry i of each describes the same section, so sectionNames must
   * hold at least as many entries as this list or the parse throws and yields null.
   */
  private ArrayList<String> sectionKeys = new ArrayList();
  private ArrayList<String> sectionNames = new ArrayList();

  public CUSMarketHangqingRequest(TPAsyncRequest.TPAsyncRequestCallback callback)
  {
    super(callback);
    // Default sections; the setters can replace them before a response is parsed.
    setSectionKeys(new String[] { "zs", "etf", "us_plate_list", "zgg", "ustec" });
    setSectionNames(new String[] { "指数", "ETF板块", "热门行业", "中概股", "科技股" });
  }

  /**
   * A null array leaves the current keys untouched; an empty array clears them, which makes every
   * later parse return an empty list.
   */
  public void setSectionKeys(String[] keys)
  {
    if (keys == null)
      return;
    this.sectionKeys.clear();
    for (int i = 0; i < keys.length; ++i)
      this.sectionKeys.add(keys[i]);
  }

  public void setSectionNames(String[] names)
  {
    if (names == null)
      return;
    this.sectionNames.clear();
    for (int i = 0; i < names.length; ++i)
      this.sectionNames.add(names[i]);
  }

  /**
   * Returns null when "code" or "data" is missing, when the code is not "0", or on any exception;
   * otherwise returns a list that is empty if no configured key has items.
   */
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
        // Any code other than "0" aborts the whole parse with null.
        if ((code != null) && (!(code.equals("0"))))
          return null;
        JSONObject dataObject = root.getJSONObject("data");
        if (dataObject == null)
          return null;
        // Keys absent from "data" and keys whose array is empty add nothing, so the list can be
        // shorter than sectionKeys.
        for (int i = 0; i < this.sectionKeys.size(); ++i)
        {
          String key = this.sectionKeys.get(i);
          String name = this.sectionNames.get(i);
          if (dataObject.has(key))
          {
            CNewStockData.CSectionPackage sectionPackage = new CNewStockData.CSectionPackage();
            // Type mapping: "zs" gives an index section, "etf" and "us_plate_list" give block
            // sections, and every other key, such as "zgg" or "ustec", gives a list section.
            if (key.equals("zs"))
              sectionPackage.sectionType = CNewStockData.ESectionType.EIndexSection;
            else if ((!(key.equals("etf"))) && (!(key.equals("us_plate_list"))))
              sectionPackage.sectionType = CNewStockData.ESectionType.EListSection;
            else
              sectionPackage.sectionType = CNewStockData.ESectionType.EBlockSection;
            // getJSONArray throws if the value is not an array, which ends the whole parse with
            // null rather than skipping this key.
            JSONArray items = dataObject.getJSONArray(key);
            if (items != null)
            {
              int count = items.length();
              if (count > 0)
              {
                if (sectionPackage.sectionType == CNewStockData.ESectionType.EBlockSection)
                {
                  CNewStockData.CBlocksSection blocksSection = new CNewStockData.CBlocksSection();
                  blocksSection.sectionName = name;
                  blocksSection.sectionDNA = key;
                  // Block sections only come from "etf" or "us_plate_list", so one of these two
                  // branches always fills the blocks.
                  if (key.equals("etf"))
                  {
                    // ETF items carry the fund's own code and name plus a linked stock's code and
                    // name; every field read with getString must be present or the whole response
                    // is dropped.
                    for (int k = 0; k < count; ++k)
                    {
                      JSONObject item = items.getJSONObject(k);
                      CNewStockData.CBlockStockData blockData = new CNewStockData.CBlockStockData();
                      blockData.blockCode = item.getString("etf_code");
                      blockData.blockName = item.getString("etf_name");
                      blockData.blockLastPrice = TNumber.stringToNumber(item.getString("zxj"));
                      blockData.blockMovePrice = TNumber.stringToNumber(item.getString("zd"));
                      blockData.blockMovePercent = TNumber.stringToNumber(item.getString("zdf"));
                      blockData.stockCode = StockCode.stringToStockCode(item.getString("code"));
                      blockData.stockName = item.getString("name");
                      blocksSection.blocks.add(blockData);
                    }
                  }
                  else if (key.equals("us_plate_list"))
                  {
                    for (int k = 0; k < count; ++k)
                    {
                      JSONObject item = items.getJSONObject(k);
                      // Board items are parsed by MarketParseHelper rather than field by field
                      // here.
                      CNewStockData.CBlockStockData blockData = MarketParseHelper.parseBlockStockFromBdJson(item);
                      blocksSection.blocks.add(blockData);
                    }
                  }
                  sectionPackage.sectionObject = blocksSection;
                }
                else
                {
                  CNewStockData.CHangqingSection hangqingSection = new CNewStockData.CHangqingSection();
                  hangqingSection.sectionName = name;
                  // Quote sections get the key plus "/desc", for example "zgg" becomes "zgg/desc",
                  // while block sections keep the bare key.
                  hangqingSection.sectionDNA = (key + "/desc");
                  for (int l = 0; l < count; ++l)
                  {
                    JSONObject item = items.getJSONObject(l);
                    CNewStockData.CHangqingStockData hangqingData = new CNewStockData.CHangqingStockData();
                    hangqingData.mStockCode = StockCode.stringToStockCode(item.getString("code"));
                    hangqingData.mStockName = item.getString("name");
                    hangqingData.lastPrice = TNumber.stringToNumber(item.getString("zxj"));
                    hangqingData.movePrice = TNumber.stringToNumber(item.getString("zd"));
                    hangqingData.movePercent = TNumber.stringToNumber(item.getString("zdf"));
                    // Optional fields type, z, p and d are copied only when present and non-empty,
                    // so absent ones keep the defaults of CHangqingStockData; z, p and d must be
                    // integer strings, since a value like "1.5" makes parseInt throw and the whole
                    // parse return null.
                    if ((item.has("type")) && (item.getString("type") != null) && (item.getString("type").length() > 0))
                      hangqingData.mStockType = item.getString("type");
                    if ((item.has("z")) && (item.getString("z") != null) && (item.getString("z").length() > 0))
                      hangqingData.zhang = Integer.parseInt(item.getString("z"));
                    if ((item.has("p")) && (item.getString("p") != null) && (item.getString("p").length() > 0))
                      hangqingData.ping = Integer.parseInt(item.getString("p"));
                    if ((item.has("d")) && (item.getString("d") != null) && (item.getString("d").length() > 0))
                      hangqingData.die = Integer.parseInt(item.getString("d"));
                    hangqingSection.hangqings.add(hangqingData);
                  }
                  sectionPackage.sectionObject = hangqingSection;
                }
                // Reached only when the array had items, so no section is built from an empty
                // array.
                sectionList.add(sectionPackage);
              }
            }
          }
        }
        return sectionList;
      }
      return null;
    }
    catch (Exception e)
    {
      // The caller sees null here, the same as for a non-"0" code.
      reportException(e);
      return null;
    }
  }
}
