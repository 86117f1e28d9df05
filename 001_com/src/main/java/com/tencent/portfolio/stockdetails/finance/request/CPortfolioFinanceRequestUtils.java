/*
 * Static helpers that turn the nested metric JSON of the finance responses into FinanceReportItem
 * sections and FinanceReportPoint lists. Each item object maps section names to arrays of period
 * entries. The item parsers walk the keys, pass each array to a point parser, and catch any
 * failure so that a partly built item is still returned.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import android.util.Pair;

import com.tencent.portfolio.stockdetails.finance.bean.FinanceReportItem;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceReportPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPortfolioFinanceRequestUtils {

  /**
   * Adds one (key, points) section per key, in the order keys() yields them. Each value must be an
   * array of objects: the first one that is not ends the loop, keeping the sections added so far,
   * and the error is only printed. A null item is returned with sections never assigned here.
   */
  public static FinanceReportItem parseFinanceItem(JSONObject item) throws JSONException {
    FinanceReportItem diff = new FinanceReportItem();
    if (item != null) {
      try {
        diff.sections = new ArrayList<>();
        Iterator<String> keys = item.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          diff.sections.add(new Pair<>(key, parseFinancePoints(item.getJSONArray(key))));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return diff;
  }

  public static List<FinanceReportPoint> parseFinancePoints(JSONArray array)
      throws JSONException {
    List<FinanceReportPoint> points = new ArrayList<>();
    if (array != null) {
      for (int i = 0; i < array.length(); i++) {
        // A non-object element throws ClassCastException, which the catch blocks of the item
        // parsers absorb.
        JSONObject child = (JSONObject) array.get(i);
        FinanceReportPoint point = new FinanceReportPoint();
        // optString gives "" for missing keys. The fields are reused: growthRate takes ReportType,
        // remark takes TBBD and compareValue takes value.
        point.period = child.optString("EndDate");
        point.value = child.optString("EndStr");
        point.growthRate = child.optString("ReportType");
        point.remark = child.optString("TBBD");
        point.compareValue = child.optString("value");
        points.add(point);
      }
    }
    return points;
  }

  /**
   * Like parseFinanceItem, except that a "table_name" key becomes the titles list instead of a
   * section. sections is created before the try, so it exists even if the first key fails.
   */
  public static FinanceReportItem parseRatioItem(JSONObject item) throws JSONException {
    FinanceReportItem diff = new FinanceReportItem();
    if (item != null) {
      diff.sections = new ArrayList<>();
      try {
        Iterator<String> keys = item.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          if ("table_name".equals(key)) {
            diff.titles = new ArrayList<>();
            diff.titles.addAll(parseTableNames(item.getJSONArray(key)));
          } else {
            diff.sections.add(new Pair<>(key, parseRatioPoints(item.getJSONArray(key))));
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return diff;
  }

  public static List<FinanceReportPoint> parseRatioPoints(JSONArray array)
      throws JSONException {
    List<FinanceReportPoint> points = new ArrayList<>();
    if (array != null) {
      for (int i = 0; i < array.length(); i++) {
        JSONObject child = (JSONObject) array.get(i);
        FinanceReportPoint point = new FinanceReportPoint();
        point.period = child.optString("EndDate");
        point.value = child.optString("EndStr");
        point.growthRate = child.optString("ReportType");
        // The first matching ratio key decides the layout: remark takes the ratio, and
        // compareValue and unit take its two operands. For example
        // {"CurrentRatio":"1.5","TotalCurrentAssets":"300","TotalCurrentLiability":"200"} gives
        // remark "1.5", compareValue "300" and unit "200". QuickRatio sets no compareValue, and an
        // entry with none of these keys keeps only the three common fields.
        if (child.has("EquityMultipler")) {
          point.remark = child.optString("EquityMultipler");
          point.compareValue = child.optString("TotalAssets");
          point.unit = child.optString("TotalShareholderEquity");
        } else if (child.has("DebtEquityRatio")) {
          point.remark = child.optString("DebtEquityRatio");
          point.compareValue = child.optString("TotalLiability");
          point.unit = child.optString("SEWithoutMI");
        } else if (child.has("CurrentRatio")) {
          point.remark = child.optString("CurrentRatio");
          point.compareValue = child.optString("TotalCurrentAssets");
          point.unit = child.optString("TotalCurrentLiability");
        } else if (child.has("QuickRatio")) {
          point.remark = child.optString("QuickRatio");
          point.unit = child.optString("TotalCurrentLiability");
        } else if (child.has("InterestCover")) {
          point.remark = child.optString("InterestCover");
          point.compareValue = child.optString("EBIT");
          point.unit = child.optString("InterestFee");
        } else if (child.has("DebtAssetsRatio")) {
          point.remark = child.optString("DebtAssetsRatio");
          point.compareValue = child.optString("TotalAssets");
          point.unit = child.optString("TotalLiability");
        }
        points.add(point);
      }
    }
    return points;
  }

  public static List<String> parseTableNames(JSONArray array) {
    List<String> titles = new ArrayList<>();
    if (array != null) {
      for (int i = 0; i < array.length(); i++) {
        titles.add(array.optString(i));
      }
    }
    return titles;
  }
}
