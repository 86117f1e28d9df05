/*
 * Turns a yyyyMMdd-style report date integer into Chinese text: the first four digits followed by
 * 年, then the quarter label matched from the next four digits.
 */
package com.tencent.portfolio.stockdetails.stockholder;

public class TimeChangeUtil {
    /**
     * 格式化报告日期,将数字格式化成文本文字
     * 有效数字包括一期报：年份 + 0331
     * 二期报：年份 + 0630
     * 三期报：年份 + 0930
     * 四期报：年份 + 1231
     * @param reportDate 输入的报告的日期
     * @return 日期文案
     */
    public static String formatReportDate(int reportDate) {
        String dateText = String.valueOf(reportDate);
        StringBuilder builder = new StringBuilder();
        // Fewer than eight digits gives only 未知日期, with no year. Eight digits with any other
        // month-day still keep the year, e.g. a year followed by 0415 gives the year, 年, then
        // 未知日期. Digits past the eighth are ignored.
        if (dateText.length() >= 8) {
            String year = dateText.substring(0, 4);
            builder.append(year);
            builder.append("年");
            String title;
            String date = dateText.substring(4, 8);
            switch (date) {
                case "0331":
                    title = "一季报";
                    break;
                case "0630":
                    title = "二季报";
                    break;
                case "0930":
                    title = "三季报";
                    break;
                case "1231":
                    title = "四季报";
                    break;
                default:
                    title = "未知日期";
                    break;
            }
            builder.append(title);
        } else {
            builder.append("未知日期");
        }
        return builder.toString();
    }
}
