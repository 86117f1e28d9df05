/*
 * Small static helpers for the hybrid news pages: a fixed share image path on external storage, a
 * formatter for timestamps given in seconds, and a news id adjusted for the current column.
 */
package com.tencent.portfolio.hybrid;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SHYCommonUtils {

  public static String getShareImagePath() {
    return Environment.getExternalStorageDirectory().getAbsolutePath() + "/share_7_24.png";
  }

  /**
   * Treats the input as Unix seconds and formats it in the device's default time zone; e.g. "60"
   * becomes 60000 ms. Empty or non-numeric input returns "".
   */
  public static String formatNewsTime(String timestamp) {
    String timeStr = "";

    if (!TextUtils.isEmpty(timestamp)) {
      try {
        Long timeTamp = Long.parseLong(timestamp);
        Date date = new Date(timeTamp * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        timeStr = format.format(date);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return timeStr;
  }

  public static String getNewsIdForColumn(CEachNews2ListItem newsListItem) {
    if (newsListItem == null) {
      return null;
    }

    String newsId = newsListItem.newsID;

    //如果是要闻栏目, 去掉newsId的最后2位
    if (newsId != null && isYaowenColumn()) {
      // Ids of two characters or fewer are left whole; "ABC123" would become "ABC1".
      if (newsId.length() > 2) {
        newsId = newsId.substring(0, newsId.length() - 2);
      }
    }

    return newsId;
  }

  private static boolean isYaowenColumn() {
    return "stock_yaowen_v2".equals(CNews2Column.shared().getNewsCurrentColumnID());
  }
}
