/*
 * Translates an integer period code into a fixed table-name string through one static lookup with
 * no shared state. Each name joins a day, week or month part to a group suffix, sometimes followed
 * by _before or _after.
 */
package com.tencent.portfolio.graphics.data;

public class GraphStorageKlineDataSqliteTableName {
    // Maps a K-line period code to the name of its cache table, or null if it has none.
    public static String getTableName(int period){
      // Starts as null so any code without a case, such as 0, 4 or 1009, passes through the switch
      // unmatched and comes back null.
      String tableName = null;

      // Codes within a group are not contiguous; the month entries are 5, 25 and 31. A new mapping
      // therefore needs its own case.
      switch (period){
          case 2:
              tableName = "day_hs";
              break;
          case 3:
              tableName = "week_hs";
              break;
          case 5:
              tableName = "month_hs";
              break;
          case 1001:
              tableName = "day_hs_before";
              break;
          case 1002:
              tableName = "week_hs_before";
              break;
          case 1003:
              tableName = "month_hs_before";
              break;
          case 1004:
              tableName = "day_hs_after";
              break;
          case 1005:
              tableName = "week_hs_after";
              break;
          case 1006:
              tableName = "month_hs_after";
              break;

          case 8:
              tableName = "day_hk";
              break;
          case 9:
              tableName = "week_hk";
              break;
          case 25:
              tableName = "month_hk";
              break;
          case 1007:
              tableName = "day_hk_before";
              break;
          case 1008:
              tableName = "week_hk_before";
              break;
          case 1019:
              tableName = "month_hk_before";
              break;
          case 1010:
              tableName = "day_hk_after";
              break;
          case 1011:
              tableName = "week_hk_after";
              break;
          case 1025:
              tableName = "month_hk_after";
              break;

          // This group has only plain and _before cases, so a code like 1032 returns null.
          case 13:
              tableName = "day_us";
              break;
          case 14:
              tableName = "week_us";
              break;
          case 31:
              tableName = "month_us";
              break;
          case 1013:
              tableName = "day_us_before";
              break;
          case 1014:
              tableName = "week_us_before";
              break;
          case 1031:
              tableName = "month_us_before";
              break;
      }


        // Each case ends in break, so a matching code assigns one name; for example, 1004 yields
        // day_hs_after.
        return tableName;
    }
}
