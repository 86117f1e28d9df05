/*
 * Parses a JSON stock-profile response into an HKGPProfilesData. Parsing goes on only when the
 * root has no "code" key or its code is "0", and only when "data" contains a "gegu" object. That
 * object yields ten labelled company facts plus optional dividend ("fhpx") and rating ("tzpj")
 * lists. The director, right and redemption lists are read from "data" itself. The result is
 * assigned only after every section parses, so any exception is reported and the method returns
 * null rather than a partial profile.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.hkRights.HKRepoItem;
import com.tencent.portfolio.stockdetails.hkRights.HKRightsItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HKGPPortfilesRequest
  extends TPAsyncRequest
{
  public HKGPPortfilesRequest(TPAsyncRequest.TPAsyncRequestCallback callback)
  {
    super(callback);
  }
  
  /**
   * Formats with thousands grouping and no decimals, e.g. "1234567" gives "1,234,567" and
   * "1234.56" gives "1,235"; null or empty gives "". A non-numeric value throws
   * NumberFormatException, which reaches the catch below and makes the whole parse return null.
   */
  private String formatNumber(String value)
  {
    if ((value != null) && ((value instanceof String)) && (!value.equals("")))
    {
      Double number = Double.parseDouble(value);
      return new DecimalFormat(",###").format(number);
    }
    return "";
  }
  
  @Override
  public Object inThreadParseResponseData(int requestId, String response)
  {
    HKGPProfilesData result = null;
    try
    {
      // A malformed response makes the JSONObject constructor throw, which ends in the catch with
      // a null result.
      JSONObject root = new JSONObject(response);
      // Processing continues when the code key is missing or equals "0"; any other code skips to
      // the end and returns null.
      if ((!root.has("code")) || ("0".equals(root.getString("code"))))
      {
        if (root.has("data"))
        {
          JSONObject dataObject = root.getJSONObject("data");
          HKGPProfilesData profilesData = new HKGPProfilesData();
          if (dataObject.has("gegu"))
          {
            JSONObject stockObject = dataObject.getJSONObject("gegu");
            if (stockObject != null)
            {
              // titles and the values list below are parallel: the loop after them pairs them by
              // index, so values must get one entry per title in the same order; each missing key
              // adds "--".
              String[] titles = new String[10];
              titles[0] = "公司名称";
              titles[1] = "集团主席";
              titles[2] = "行业分类";
              titles[3] = "主要股东";
              titles[4] = "总股本";
              titles[5] = "港股股本";
              titles[6] = "每手股数";
              titles[7] = "最小报价单位";
              titles[8] = "周息率(%)";
              titles[9] = "上市日期";
              ArrayList<String> values = new ArrayList<>();
              if (stockObject.has("CMP_NAME_CN")) {
                values.add(stockObject.getString("CMP_NAME_CN"));
              } else {
                values.add("--");
              }
              if (stockObject.has("CHAIRMAN")) {
                values.add(stockObject.getString("CHAIRMAN"));
              } else {
                values.add("--");
              }
              if (stockObject.has("SECTOR_NAME")) {
                values.add(stockObject.getString("SECTOR_NAME"));
              } else {
                values.add("--");
              }
              if (stockObject.has("MASTER_HAREHOLDER")) {
                values.add(stockObject.getString("MASTER_HAREHOLDER"));
              } else {
                values.add("--");
              }
              // Only the two share counts go through formatNumber; the other values are shown
              // exactly as returned.
              if (stockObject.has("STOCK_SUM")) {
                values.add(formatNumber(stockObject.getString("STOCK_SUM")));
              } else {
                values.add("--");
              }
              if (stockObject.has("HK_STOCK_SUM")) {
                values.add(formatNumber(stockObject.getString("HK_STOCK_SUM")));
              } else {
                values.add("--");
              }
              if (stockObject.has("UNIT")) {
                values.add(stockObject.getString("UNIT"));
              } else {
                values.add("--");
              }
              if (stockObject.has("ZXBJDW")) {
                values.add(stockObject.getString("ZXBJDW"));
              } else {
                values.add("--");
              }
              if (stockObject.has("WEEK_YIELD")) {
                values.add(stockObject.getString("WEEK_YIELD"));
              } else {
                values.add("--");
              }
              if (stockObject.has("LISTING_DATE")) {
                values.add(stockObject.getString("LISTING_DATE"));
              } else {
                values.add("--");
              }
              ArrayList<HKProfilesCorpListItem> corpItems = new ArrayList<>();
              int titleCount = titles.length;
              // Each title becomes the label of one item and the value at the same index becomes
              // its content.
              for (int i = 0; i < titleCount; i++)
              {
                HKProfilesCorpListItem corpItem = new HKProfilesCorpListItem();
                corpItem.corpName = titles[i];
                corpItem.corpContent = values.get(i);
                corpItems.add(corpItem);
              }
              profilesData.corpItems = corpItems;
              // The dividend and rating lists are assigned only when their keys exist, while the
              // company items are always set once gegu is present.
              if (stockObject.has("fhpx"))
              {
                JSONArray dividendArray = stockObject.getJSONArray("fhpx");
                if (dividendArray != null)
                {
                  int count = dividendArray.length();
                  ArrayList<HKProfilesDividendListItem> dividendItems = new ArrayList<>();
                  for (int i = 0; i < count; i++)
                  {
                    HKProfilesDividendListItem dividendItem = new HKProfilesDividendListItem();
                    // getJSONObject throws on an entry that is not an object, which aborts the
                    // whole parse.
                    JSONObject dividendObject = dividendArray.getJSONObject(i);
                    // Each missing dividend field falls back to "--", so every item has all three
                    // fields set.
                    if (dividendObject.has("REPORT_ANNUAL")) {
                      dividendItem.dividYear = dividendObject.getString("REPORT_ANNUAL");
                    } else {
                      dividendItem.dividYear = "--";
                    }
                    if (dividendObject.has("CONTENT")) {
                      dividendItem.dividContent = dividendObject.getString("CONTENT");
                    } else {
                      dividendItem.dividContent = "--";
                    }
                    if (dividendObject.has("PAY_DATE")) {
                      dividendItem.dividData = dividendObject.getString("PAY_DATE");
                    } else {
                      dividendItem.dividData = "--";
                    }
                    dividendItems.add(dividendItem);
                  }
                  profilesData.corpDividItems = dividendItems;
                }
              }
              if (stockObject.has("tzpj"))
              {
                JSONArray ratingArray = stockObject.getJSONArray("tzpj");
                if (ratingArray != null)
                {
                  int count = ratingArray.length();
                  ArrayList<HKProfilesRatingListItem> ratingItems = new ArrayList<>();
                  for (int i = 0; i < count; i++)
                  {
                    HKProfilesRatingListItem ratingItem = new HKProfilesRatingListItem();
                    JSONObject ratingObject = ratingArray.getJSONObject(i);
                    // As with dividends, every missing rating field becomes "--".
                    if (ratingObject.has("ID")) {
                      ratingItem.id = ratingObject.getString("ID");
                    } else {
                      ratingItem.id = "--";
                    }
                    if (ratingObject.has("SEC_CODE")) {
                      ratingItem.stockCode = ratingObject.getString("SEC_CODE");
                    } else {
                      ratingItem.stockCode = "--";
                    }
                    if (ratingObject.has("SEC_NAME")) {
                      ratingItem.stockName = ratingObject.getString("SEC_NAME");
                    } else {
                      ratingItem.stockName = "--";
                    }
                    if (ratingObject.has("DEPARTMENT_CODE")) {
                      ratingItem.departmentCode = ratingObject.getString("DEPARTMENT_CODE");
                    } else {
                      ratingItem.departmentCode = "--";
                    }
                    if (ratingObject.has("DEPARTMENT_NAME")) {
                      ratingItem.departmentName = ratingObject.getString("DEPARTMENT_NAME");
                    } else {
                      ratingItem.departmentName = "--";
                    }
                    if (ratingObject.has("EVA_RANK"))
                    {
                      // getInt accepts a number or a numeric string; anything else throws and
                      // aborts the parse. 0 maps to sell, 1 to hold, 2 to buy, and 3 or any other
                      // rank to "--".
                      switch (ratingObject.getInt("EVA_RANK"))
                      {
                      case 0: 
                        ratingItem.evaRank = "卖出";
                        break;
                      case 1: 
                        ratingItem.evaRank = "持有";
                        break;
                      case 2: 
                        ratingItem.evaRank = "买入";
                        break;
                      case 3: 
                        ratingItem.evaRank = "--";
                        break;
                      default: 
                        ratingItem.evaRank = "--";
                        break;
                      }
                    }
                    else
                    {
                      ratingItem.evaRank = "--";
                    }
                    if (ratingObject.has("AIM_PRICE")) {
                      ratingItem.aimPrice = ratingObject.getString("AIM_PRICE");
                    } else {
                      ratingItem.aimPrice = "--";
                    }
                    if (ratingObject.has("FORE_IS_INCRES")) {
                      ratingItem.foreIsIncres = ratingObject.getString("FORE_IS_INCRES");
                    } else {
                      ratingItem.foreIsIncres = "--";
                    }
                    if (ratingObject.has("TIME")) {
                      ratingItem.data = ratingObject.getString("TIME");
                    } else {
                      ratingItem.data = "--";
                    }
                    ratingItems.add(ratingItem);
                  }
                  profilesData.corpRateItems = ratingItems;
                }
              }
              // These three lists come from data, not from gegu, yet are parsed only inside the
              // gegu branch; optJSONArray returns null for a missing key, so an absent list is
              // simply left unassigned.
              JSONArray directorArray = dataObject.optJSONArray("director");
              if (directorArray != null)
              {
                ArrayList<HKProfilesDirectorListItem> directorItems = new ArrayList<>();
                int count = directorArray.length();
                for (int i = 0; i < count; i++)
                {
                  HKProfilesDirectorListItem directorItem = new HKProfilesDirectorListItem();
                  JSONObject directorObject = directorArray.optJSONObject(i);
                  // optString yields "" for a missing key, so director fields come out blank
                  // rather than "--" as in the gegu sections.
                  directorItem.name = directorObject.optString("dname");
                  directorItem.position = directorObject.optString("dposition");
                  directorItems.add(directorItem);
                }
                profilesData.corpDirectorItems = directorItems;
              }
              JSONArray rightArray = dataObject.optJSONArray("right");
              if (rightArray != null)
              {
                int count = rightArray.length();
                ArrayList<HKRightsItem> rightItems = new ArrayList<>();
                for (int i = 0; i < count; i++)
                {
                  HKRightsItem rightItem = new HKRightsItem();
                  // Each right entry is a positional array of date, stockholder, change and change
                  // volume; an entry that is not an array makes the cast throw and the parse
                  // return null.
                  JSONArray rightEntry = (JSONArray)rightArray.get(i);
                  rightItem.setDate(rightEntry.optString(0));
                  rightItem.setStockholder(rightEntry.optString(1));
                  rightItem.setChange(rightEntry.optString(2));
                  rightItem.setChangeVol(rightEntry.optString(3));
                  rightItems.add(rightItem);
                }
                profilesData.corpRightItems = rightItems;
              }
              JSONArray redemptionArray = dataObject.optJSONArray("redemption");
              if (redemptionArray != null)
              {
                int count = redemptionArray.length();
                ArrayList<HKRepoItem> repoItems = new ArrayList<>();
                for (int i = 0; i < count; i++)
                {
                  HKRepoItem repoItem = new HKRepoItem();
                  // Redemption entries are objects read by key with optString, so missing keys
                  // give empty strings.
                  JSONObject repoObject = (JSONObject)redemptionArray.get(i);
                  repoItem.setRepoDate(repoObject.optString("REP_DATE"));
                  repoItem.setRepoVol(repoObject.optString("REDEMPTION_QUANTITY"));
                  repoItem.setRepoAvgPrice(repoObject.optString("REDEEN_AVG_PRICE"));
                  repoItems.add(repoItem);
                }
                profilesData.corpRedemptionItems = repoItems;
              }
              result = profilesData;
            }
            // Reached only when gegu exists; returns the filled profile.
            return result;
          }
        }
        // Reached when data is missing or lacks gegu, so the result is null.
        result = null;
      }
    }
    catch (Exception e)
    {
      // After reporting, the method returns result, which is still null because it is assigned
      // only after every section has parsed.
      reportException(e);
    }
    return result;
  }
}
