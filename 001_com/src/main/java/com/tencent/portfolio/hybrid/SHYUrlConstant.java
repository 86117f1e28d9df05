/*
 * Holds the asset page URLs of the hybrid news screens and builds the relative query paths those
 * pages take. Each builder returns null when its format or any argument is empty, and otherwise
 * substitutes the arguments as given.
 */
package com.tencent.portfolio.hybrid;

import android.text.TextUtils;

import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.news2.data.CNews2Column;

import java.util.Properties;

public class SHYUrlConstant {

  public static String NEWS_URL = "file:///android_asset/shy/news/page-frame.html";
  public static String NEWS_LIST_URL = "file:///android_asset/shy/newslist/page-frame.html";
  public static String NEWS_SPECIAL_LIST_URL = "file:///android_asset/shy/newsspeciallist/page-frame.html";

  private static String STOCK_URL_FORMAT = "stock?symbol=%s&name=%s";
  private static String CODE_URL_FORMAT = "index?code=%s";
  private static String ID_URL_FORMAT = "index?id=%s";
  private static String PARAM_URL_FORMAT = "index?%s";
  private static String COLUMN_URL_FORMAT = "index?_columnId=%s";

  /**
   * e.g. symbol "sh600000" and name "A" give "stock?symbol=sh600000&name=A".
   */
  public static String buildStockUrl(String symbol, String name) {
    if (TextUtils.isEmpty(STOCK_URL_FORMAT) || TextUtils.isEmpty(symbol) || TextUtils.isEmpty(name)) {
      return null;
    }

    return String.format(STOCK_URL_FORMAT, symbol, name);
  }

  public static String buildCodeUrl(String symbol) {
    if (TextUtils.isEmpty(CODE_URL_FORMAT) || TextUtils.isEmpty(symbol)) {
      return null;
    }
    return String.format(CODE_URL_FORMAT, symbol);
  }

  public static String buildNewsUrl(String newsId) {
    if (TextUtils.isEmpty(ID_URL_FORMAT) || TextUtils.isEmpty(newsId)) {
      return null;
    }
    // Every news id except this one is marked as read in CNews2Column, and a news_content_click
    // event is reported before the path is returned. So calling this has side effects even when
    // the URL goes unused.
    if (!"FIN20150722ZHIBO".equals(newsId)) {
      CNews2Column.shared().setNewsReaded(newsId);
      Properties prop = new Properties();
      prop.put("newsid", newsId);
      CBossReporter.reportInfo("news_content_click", prop);
    }
    return String.format(ID_URL_FORMAT, newsId);
  }

  public static String buildParamUrl(String param) {
    if (TextUtils.isEmpty(PARAM_URL_FORMAT) || TextUtils.isEmpty(param)) {
      return null;
    }

    // The param string is taken as a whole query, e.g. "a=1&b=2" gives "index?a=1&b=2".
    return String.format(PARAM_URL_FORMAT, param);
  }

  public static String buildColumnUrl(String columnId) {
    if (TextUtils.isEmpty(COLUMN_URL_FORMAT) || TextUtils.isEmpty(columnId)) {
      return null;
    }

    return String.format(COLUMN_URL_FORMAT, columnId);
  }

}
