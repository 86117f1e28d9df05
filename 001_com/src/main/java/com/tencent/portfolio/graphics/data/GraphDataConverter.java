/*
 * Turns quote data into the models the stock charts draw: one day of minute lines plus the
 * realtime record into a GMinuteData point array with time axis, tick fractions and price and
 * percent labels; several days of minute lines into a thinned, side-by-side GMinuteData; and
 * K-line items into the GKlinesData list with its visible window and price axis. Each fill method
 * picks the realtime record by the stock code's market type and copies the latest price,
 * yesterday's close and precision from it. It then fills points or merges items, and last asks
 * PriceLabelHelper and PercentLabelHelper for axis labels and maxLabelWidth for the pixel overflow
 * of the widest label. The models are filled in place and reused between calls, so lists and
 * arrays from an earlier call can survive a later one. The K-line path also reads and writes
 * static visible counts on GKlinesData through setKlineScales and reads moving-average modes from
 * StockPageRunningStatus, while the minute paths read MarketsStatus.
 */
package com.tencent.portfolio.graphics.data;

import android.graphics.Paint;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.PercentLabelHelper;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.StockScalesVirtical;
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil;
import com.tencent.portfolio.stockpage.data.KLineItem;
import com.tencent.portfolio.stockpage.data.Minute5DayData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.MinuteLine;
import com.tencent.portfolio.stockpage.data.RealtimeLongFU;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.RealtimeLongUK;
import com.tencent.portfolio.stockpage.data.RealtimeLongUS;
import com.tencent.portfolio.stockpage.data.RealtimeLongWH;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * All members are static and the class holds no state of its own; everything it changes lives in
 * the GMinuteData or GKlinesData argument or in static fields of GKlinesData.
 */
public class GraphDataConverter {

  /**
   * Passes number, scale and showDigit unchanged to the CJLNumTextUtil singleton's
   * formatAmountWithUnit and returns its text.
   */
  public static String formatNumber(float number, int scale, boolean showDigit) {
    return CJLNumTextUtil.getInstance().formatAmountWithUnit(number, scale, showDigit);
  }

  /**
   * The most point slots a minute graph built here holds: the five-day layout (every 4th point of
   * each day, 5 days) of the longest one-day session, the 1381 futures minutes. The GL minute
   * canvas sizes its buffers by it.
   */
  public static int getMaxPointCount() {
    // Worked: length is 1381; 1381 / 4 = 345 and 1381 % 4 = 1, so one day takes 345 + 2 = 347
    // slots and five days take 1735, which beats the 1381 one-day slots, so 1735 is returned. The
    // per-day formula is the same one fillMinute5DayData applies to its length.
    int length = 1380 + 1;
    return Math.max(length, (length / 4 + ((length % 4 == 0) ? 1 : 2)) * 5);
  }

  /**
   * Returns the spacing that fillMinuteData stores as pointSpacing and the K-line fillers store as
   * gap: 1 for null or a stock matching no branch, otherwise 3, 2 or 4 by stock kind. The branches
   * are tested in order, so a stock matching several takes the first. The first branch excludes
   * isHSGP_A_KCB stocks, so those fall through to the second branch and get 2 even when isHSGP is
   * also true for them.
   */
  public static int getChartType(BaseStockData baseStockData) {
    int gap = 1;
    if (baseStockData == null)
      return gap;

    if ((baseStockData.isHSGP() && !baseStockData.isHSGP_A_KCB())
        || baseStockData.isHSQZ()
        || baseStockData.isHSZS()
        || baseStockData.isJJ()
        || baseStockData.isHSZQ()
        || baseStockData.isHSPT())
      gap = 3;
    else if (baseStockData.isHSGP_A_KCB() || baseStockData.isHKGP() || baseStockData.isHKQZ() || baseStockData.isUSGP() || baseStockData.isUSZS()
        || baseStockData.isWH() || baseStockData.isUKGP() || baseStockData.isUKZS() || baseStockData.isFTSE())
      gap = 2;
    else if (baseStockData.isHKZS())
     gap = 4;

    return gap;
  }

  /**
   * Builds the three-label time axis and the fixed tick lists used by the JWZS branch of market
   * type 1 and by market type 2 in fillMinuteData. It assigns fresh lists instead of clearing the
   * old ones, so lists held from an earlier call are left untouched. values gets the fractions 0,
   * 0.5 and 1; averages gets six evenly spaced fractions from 0 to 1 in steps of 0.2.
   */
  private static void fillMinuteAxes(StockMinuteData minuteData, GMinuteData gMinuteData) {
    // labels
    if (PConfigurationCore.__open_hk_jingjia_switch) {
      gMinuteData.labels = new ArrayList<String>();
      // With the switch on and no minute lines, the new label list stays empty and the chart shows
      // no time labels.
      if (minuteData.minuteData != null && minuteData.minuteData.minuteLines != null && minuteData.minuteData.minuteLines.size() > 0) {
        int lastPos = minuteData.minuteData.minuteLines.size() - 1;
        String lastTime = minuteData.minuteData.minuteLines.get(lastPos).time.toString();
        if (lastTime != null) {
          // The middle or last label follows the time of the newest minute line, compared as text.
          // For example, a last time whose text is 12:05 lies after 12:00 and at most 12:10, so
          // the labels become 09:30, 12:05, 16:00; a last time of 16:20 gives 09:30, 12:00/13:00,
          // 16:20; any other time keeps the fixed three.
          if (lastTime.compareTo("12:00") > 0 && lastTime.compareTo("12:10") <= 0) {
            gMinuteData.labels.add("09:30");
            gMinuteData.labels.add(lastTime);
            gMinuteData.labels.add("16:00");
          } else if (lastTime.compareTo("16:00") > 0 && lastTime.compareTo("16:30") <= 0) {
            gMinuteData.labels.add("09:30");
            gMinuteData.labels.add("12:00/13:00");
            gMinuteData.labels.add(lastTime);
          } else {
            gMinuteData.labels.add("09:30");
            gMinuteData.labels.add("12:00/13:00");
            gMinuteData.labels.add("16:00");
          }
        }
      }
    } else {
      // With the switch off the labels are fixed and do not depend on the minute lines at all.
      gMinuteData.labels = new ArrayList<String>();
      gMinuteData.labels.add("09:30");
      gMinuteData.labels.add("12:00/13:00");
      gMinuteData.labels.add("16:00");
    }

    // scale
    gMinuteData.values = new ArrayList<Float>();
    gMinuteData.values.add(0.0f);
    gMinuteData.values.add(0.5f);
    gMinuteData.values.add(1.0f);

    // averages
    gMinuteData.averages = new ArrayList<Float>();
    gMinuteData.averages.add(0.0f);
    gMinuteData.averages.add(0.2f);
    gMinuteData.averages.add(0.4f);
    gMinuteData.averages.add(0.6f);
    gMinuteData.averages.add(0.8f);
    gMinuteData.averages.add(1.0f);
  }

  /**
   * Builds the full-size one-day graph. Only the market type 1 non-JWZS branch of fillMinuteData
   * reads isShortGraph, so for every other stock the flag changes nothing.
   */
  public static boolean convertMinuteData(StockMinuteData minuteData, GMinuteData gMinuteData) {
    return fillMinuteData(minuteData, gMinuteData, false);
  }

  /**
   * Fills gMinuteData in place from one day of minute lines and the realtime record for the
   * stock's market type. It returns false on null arguments, on any exception, and for market type
   * 4 with no lines. Several fields hold values their names do not suggest: minValue gets the
   * latest price, maxValue the realtime total bargain, xScale and yScale the day's high and low,
   * xOffset the high bargain count, yOffset yesterday's close (cqYesterday) and width cqToday.
   * startIndex becomes the one-day slot count, which sizes the points array.
   */
  public static boolean fillMinuteData(StockMinuteData minuteData, GMinuteData gMinuteData, boolean isShortGraph) {
    if (minuteData == null || gMinuteData == null)
      return false;

    try {
      // Read first, so a null mBaseStockData ends the call through the catch block with false.
      // isHKZS also switches on the 10000 multiplier applied to maxValue, xOffset and every point
      // volume.
      boolean isHKZS = minuteData.mBaseStockData.isHKZS();

      // init
      gMinuteData.pointSpacing = getChartType(minuteData.mBaseStockData);
      gMinuteData.stockData = minuteData.mBaseStockData;

      int marketType = minuteData.mBaseStockData.mStockCode.getMarketType();
      // 默认为false
      gMinuteData.hasData = false;
      // Each branch reads a different realtime record from mRealtimeData and sets scaleType from
      // the latest price's rLength; scaleType is then the precision passed to
      // CommonHelper.roundDecimal. A market type outside 1 to 7 matches no branch, leaving
      // startIndex, scaleType, hour, minute, minValue, maxValue and the axes as an earlier call
      // left them.
      if (marketType == 1) {

        RealtimeLongHS rtl = minuteData.mRealtimeData.realtimeLongHS;
        gMinuteData.scaleType = rtl.latestPrice.rLength;

        // One-day slot count for this market: 272 for isHsNHG, 267 for KCB and CYB, 332 for JWZS
        // and 242 otherwise. The points array below is sized to it and pointCount is capped by it.
        if (gMinuteData.stockData.isHsNHG()) {
          gMinuteData.startIndex = 270 + 2;
        } else if (gMinuteData.stockData.isHSGP_A_KCB() || gMinuteData.stockData.isHSGP_A_CYB()) {
          gMinuteData.startIndex = 265 + 2;
        } else if (gMinuteData.stockData.isJWZS()) {
          gMinuteData.startIndex = 330 + 2;
        } else {
          gMinuteData.startIndex = 240 + 2;
        }
        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;
        gMinuteData.maxValue = (float) rtl.totalBargain;

        // JWZS stocks share the three-label axis from fillMinuteAxes. The others get the fixed
        // 09:30, 11:30/13:00, 15:00 labels, plus a fourth label 15:30 for isHsNHG, KCB and CYB,
        // the same kinds that get the larger slot counts above.
        if (gMinuteData.stockData.isJWZS()) {
          fillMinuteAxes(minuteData, gMinuteData);
        } else {
          // Unlike the other market branches, this one clears and refills labels, values and
          // averages on every call, so a reused GMinuteData gets the axis of the current stock.
          if (gMinuteData.labels == null) {
            gMinuteData.labels = new ArrayList<String>();
          } else {
            gMinuteData.labels.clear();
          }
          gMinuteData.labels.add("09:30");
          gMinuteData.labels.add("11:30/13:00");
          gMinuteData.labels.add("15:00");
          if (gMinuteData.stockData.isHsNHG() || gMinuteData.stockData.isHSGP_A_KCB() || gMinuteData.stockData.isHSGP_A_CYB()) {
            gMinuteData.labels.add("15:30");
          }

          if (gMinuteData.values == null) {
            gMinuteData.values = new ArrayList<Float>();
          } else {
            gMinuteData.values.clear();
          }

          if (gMinuteData.averages == null) {
            gMinuteData.averages = new ArrayList<Float>();
          } else {
            gMinuteData.averages.clear();
          }

          // The short graph uses three values and five averages at quarter steps for every stock
          // kind in this branch; only the full graph picks its fractions by stock kind below.
          if (isShortGraph) {
            gMinuteData.values.add(0.0f);
            gMinuteData.values.add(0.5f);
            gMinuteData.values.add(1.0f);

            gMinuteData.averages.add(0.0f);
            gMinuteData.averages.add(0.25f);
            gMinuteData.averages.add(0.5f);
            gMinuteData.averages.add(0.75f);
            gMinuteData.averages.add(1.0f);
          } else {
            gMinuteData.averages = new ArrayList<Float>();

            // values and averages are fractions of the axis width. For isHsNHG the width is split
            // into 4.5 units, so the ticks fall at 0, 2/4.5 ≈ 0.444, 4/4.5 ≈ 0.889 and 1, one per
            // label, and the averages mark every unit.
            if (gMinuteData.stockData.isHsNHG()) {
              gMinuteData.values.add(0.0f);
              gMinuteData.values.add(2.0f / 4.5f);
              gMinuteData.values.add(4.0f / 4.5f);
              gMinuteData.values.add(1.0f);

              gMinuteData.averages.add(0.0f);
              gMinuteData.averages.add(1.0f / 4.5f);
              gMinuteData.averages.add(2.0f / 4.5f);
              gMinuteData.averages.add(3.0f / 4.5f);
              gMinuteData.averages.add(4.0f / 4.5f);
              gMinuteData.averages.add(1.0f);
            } else if (gMinuteData.stockData.isHSGP_A_KCB() || gMinuteData.stockData.isHSGP_A_CYB()) {
              gMinuteData.values.add(0.0f);
              gMinuteData.values.add(24.0f / 53.0f);
              gMinuteData.values.add(48.0f / 53.0f);
              gMinuteData.values.add(1.0f);

              gMinuteData.averages.add(0.0f);
              gMinuteData.averages.add(12.0f / 53.0f);
              gMinuteData.averages.add(24.0f / 53.0f);
              gMinuteData.averages.add(36.0f / 53.0f);
              gMinuteData.averages.add(48.0f / 53.0f);
              gMinuteData.averages.add(1.0f);
            } else {
              // 240
              gMinuteData.values.add(0.0f);
              gMinuteData.values.add(0.5f);
              gMinuteData.values.add(1.0f);

              gMinuteData.averages.add(0.0f);
              gMinuteData.averages.add(0.25f);
              gMinuteData.averages.add(0.5f);
              gMinuteData.averages.add(0.75f);
              gMinuteData.averages.add(1.0f);
            }
          }
        }

      } else if (marketType == 2) {
        // Market type 2 uses 332 slots and the fillMinuteAxes labels. It multiplies maxValue by
        // 10000 for HKZS stocks, matching the scaling of xOffset and the point volumes further
        // down.
        RealtimeLongHK rtl = minuteData.mRealtimeData.realtimeLongHK;
        gMinuteData.scaleType = rtl.latestPrice.rLength;

        gMinuteData.startIndex = 330 + 2;
        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;
        gMinuteData.maxValue = (float) rtl.totalBargain;
        if (isHKZS) gMinuteData.maxValue *= 10000;

        fillMinuteAxes(minuteData, gMinuteData);

      } else if (marketType == 3) {
        // hasData becomes true only when the stock isUSGP, MarketsStatus reports mMarketOpen[3]
        // and the realtime record is flagged isDelay; in every other case it is false.
        RealtimeLongUS rtl = minuteData.mRealtimeData.realtimeLongUS;
        // 美股开盘且拿到的是延时数据时，将hasData设置为true
        if (minuteData.mBaseStockData.isUSGP() && MarketsStatus.shared().mMarketOpen[3] && rtl.isDelay) {
          gMinuteData.hasData = true;
        } else {
          gMinuteData.hasData = false;
        }
        gMinuteData.scaleType = rtl.latestPrice.rLength;

        gMinuteData.startIndex = 390 + 1;
        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;
        gMinuteData.maxValue = (float) rtl.totalBargain;

        // Here and in the market 5, 4, 6 and 7 branches the axes are built only while labels is
        // still null. A GMinuteData reused across calls therefore keeps the first axis it
        // received, even when a later call is for another stock.
        if (gMinuteData.labels == null) {
          gMinuteData.labels = new ArrayList<String>();

          gMinuteData.labels.add("09:30");
          gMinuteData.labels.add("12:45");
          gMinuteData.labels.add("16:00");

          gMinuteData.values = new ArrayList<Float>();
          gMinuteData.values.add(0.0f);
          gMinuteData.values.add(0.5f);
          gMinuteData.values.add(1.0f);

          gMinuteData.averages = new ArrayList<Float>();
          gMinuteData.averages.add(0.0f);
          // These are sixths of the width as floats (1/6 to 5/6), giving six equal bands between 0
          // and 1.
          gMinuteData.averages.add(0.16666667f);
          gMinuteData.averages.add(0.33333334f);
          gMinuteData.averages.add(0.5f);
          gMinuteData.averages.add(0.6666667f);
          gMinuteData.averages.add(0.8333333f);
          gMinuteData.averages.add(1.0f);
        }

      } else if (marketType == 5) {
        RealtimeLongUK rtl = minuteData.mRealtimeData.realtimeLongUK;
        gMinuteData.scaleType = rtl.latestPrice.rLength;

        // Market type 5 gets 511 slots and an axis labelled from 08:00 to 16:30.
        gMinuteData.startIndex = 510 + 1;
        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;
        gMinuteData.maxValue = (float) rtl.totalBargain;

        if (gMinuteData.labels == null) {
          gMinuteData.labels = new ArrayList<String>();

          gMinuteData.labels.add("08:00");
          gMinuteData.labels.add("12:15");
          gMinuteData.labels.add("16:30");

          gMinuteData.values = new ArrayList<Float>();
          gMinuteData.values.add(0.0f);
          gMinuteData.values.add(0.5f);
          gMinuteData.values.add(1.0f);

          gMinuteData.averages = new ArrayList<Float>();
          gMinuteData.averages.add(0.0f);
          gMinuteData.averages.add(0.16666667f);
          gMinuteData.averages.add(0.33333334f);
          gMinuteData.averages.add(0.5f);
          gMinuteData.averages.add(0.6666667f);
          gMinuteData.averages.add(0.8333333f);
          gMinuteData.averages.add(1.0f);
        }

      } else if (marketType == 4) {
        // Market type 4 sets no maxValue, so the earlier value stays. Its lines are thinned to
        // every fourth one below, and the 360 slots hold those sampled points.
        RealtimeLongWH rtl = minuteData.mRealtimeData.realtimeLongWH;
        gMinuteData.scaleType = rtl.latestPrice.rLength;

        gMinuteData.startIndex = 357 + 3;
        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;

        if (gMinuteData.labels == null) {
          gMinuteData.labels = new ArrayList<String>();

          gMinuteData.labels.add("00:00");
          gMinuteData.labels.add("12:00");
          gMinuteData.labels.add("24:00");

          gMinuteData.values = new ArrayList<Float>();
          gMinuteData.values.add(0.0f);
          gMinuteData.values.add(0.5f);
          gMinuteData.values.add(1.0f);

          gMinuteData.averages = new ArrayList<Float>();
          gMinuteData.averages.add(0.0f);
          gMinuteData.averages.add(0.16666667f);
          gMinuteData.averages.add(0.33333334f);
          gMinuteData.averages.add(0.5f);
          gMinuteData.averages.add(0.6666667f);
          gMinuteData.averages.add(0.8333333f);
          gMinuteData.averages.add(1.0f);
        }

      } else if (marketType == 6) {
        // Market type 6 reads the same realtimeLongUK record as type 5 but sizes the slots by the
        // exact stock type string: 516, 511, 362, or 242 for any other type. A null getStockType()
        // throws here and the call returns false.
        RealtimeLongUK rtl = minuteData.mRealtimeData.realtimeLongUK;
        gMinuteData.scaleType = rtl.latestPrice.rLength;

        if (gMinuteData.stockData.getStockType().equals("ZS-FT_IT")) {
          gMinuteData.startIndex = 516;
        } else if (gMinuteData.stockData.getStockType().equals("ZS-FT_EU")
            || gMinuteData.stockData.getStockType().equals("ZS-FT_DE")) {
          gMinuteData.startIndex = 511;
        } else if (gMinuteData.stockData.getStockType().equals("ZS-FT_MY")) {
          gMinuteData.startIndex = 362;
        } else {
          gMinuteData.startIndex = 242;
        }
        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;
        gMinuteData.maxValue = (float) rtl.totalBargain;

        if (gMinuteData.labels == null) {
          gMinuteData.labels = new ArrayList<String>();
          // The label set is chosen by the isFt* checks, not by the type strings that chose
          // startIndex, so both must agree for a stock to get a matching axis. The isFtMY axis
          // puts its middle label at 0.583 of the width. A stock matching none gets 09:30 to 15:00
          // with quarter-step averages.
          if (gMinuteData.stockData.isFtEU() || gMinuteData.stockData.isFtDE()) {
            gMinuteData.labels.add("09:00");
            gMinuteData.labels.add("13:15");
            gMinuteData.labels.add("17:30");

            gMinuteData.values = new ArrayList<Float>();
            gMinuteData.values.add(0.0f);
            gMinuteData.values.add(0.5f);
            gMinuteData.values.add(1.0f);

            gMinuteData.averages = new ArrayList<Float>();
            gMinuteData.averages.add(0.0f);
            gMinuteData.averages.add(0.16666667f);
            gMinuteData.averages.add(0.33333334f);
            gMinuteData.averages.add(0.5f);
            gMinuteData.averages.add(0.6666667f);
            gMinuteData.averages.add(0.8333333f);
            gMinuteData.averages.add(1.0f);
          } else if (gMinuteData.stockData.isFtIT()) {
            gMinuteData.labels.add("09:00");
            gMinuteData.labels.add("13:20");
            gMinuteData.labels.add("17:35");

            gMinuteData.values = new ArrayList<Float>();
            gMinuteData.values.add(0.0f);
            gMinuteData.values.add(0.5f);
            gMinuteData.values.add(1.0f);

            gMinuteData.averages = new ArrayList<Float>();
            gMinuteData.averages.add(0.0f);
            gMinuteData.averages.add(0.16666667f);
            gMinuteData.averages.add(0.33333334f);
            gMinuteData.averages.add(0.5f);
            gMinuteData.averages.add(0.6666667f);
            gMinuteData.averages.add(0.8333333f);
            gMinuteData.averages.add(1.0f);
          } else if (gMinuteData.stockData.isFtMY()) {
            gMinuteData.labels.add("09:00");
            gMinuteData.labels.add("12:30/14:30");
            gMinuteData.labels.add("17:00");

            gMinuteData.values = new ArrayList<Float>();
            gMinuteData.values.add(0.0f);
            gMinuteData.values.add(0.583f);
            gMinuteData.values.add(1.0f);

            gMinuteData.averages = new ArrayList<Float>();
            gMinuteData.averages.add(0.0f);
            gMinuteData.averages.add(0.16666667f);
            gMinuteData.averages.add(0.33333334f);
            gMinuteData.averages.add(0.5f);
            gMinuteData.averages.add(0.6666667f);
            gMinuteData.averages.add(0.8333333f);
            gMinuteData.averages.add(1.0f);
          } else {
            gMinuteData.labels.add("09:30");
            gMinuteData.labels.add("11:30/13:00");
            gMinuteData.labels.add("15:00");

            gMinuteData.values = new ArrayList<Float>();
            gMinuteData.values.add(0.0f);
            gMinuteData.values.add(0.5f);
            gMinuteData.values.add(1.0f);

            gMinuteData.averages = new ArrayList<Float>();
            gMinuteData.averages.add(0.0f);
            gMinuteData.averages.add(0.25f);
            gMinuteData.averages.add(0.5f);
            gMinuteData.averages.add(0.75f);
            gMinuteData.averages.add(1.0f);
          }
        }

      } else if (marketType == 7) {
        // hasData is true only for a futures stock whose market status from MarketsStatus is true
        // and whose realtime record is flagged isDelay.
        RealtimeLongFU rtl = minuteData.mRealtimeData.realtimeLongFU;

        if (minuteData.mBaseStockData.isFutures()
            && MarketsStatus.shared().getMarketStatuesByStock(minuteData.mBaseStockData)
            && rtl.isDelay) {
          gMinuteData.hasData = true;
        } else {
          gMinuteData.hasData = false;
        }

        gMinuteData.scaleType = rtl.latestPrice.rLength;
        // 设置读取一天分时数据的准确长度
        if (minuteData.mBaseStockData.isFuturesCOXM() || minuteData.mBaseStockData.isFuturesCBTS() || minuteData.mBaseStockData.isFuturesCMES()
            || minuteData.mBaseStockData.isFuturesCBTR() || minuteData.mBaseStockData.isFuturesCMEF()) {
          // Slot counts: 1381 for COXM, CBTS, CMES, CBTR, CMEF, NYXE and any futures kind not
          // listed, 1057 for CBTG and 276 for CMEL. 1381 is the largest slot count in this class
          // and the base of getMaxPointCount.
          gMinuteData.startIndex = 1380 + 1;
        } else if (minuteData.mBaseStockData.isFuturesNYXE()) {
          gMinuteData.startIndex = 1380 + 1;
        } else if (minuteData.mBaseStockData.isFuturesCBTG()) {
          gMinuteData.startIndex = 1056 + 1;
        } else if (minuteData.mBaseStockData.isFuturesCMEL()) {
          gMinuteData.startIndex = 275 + 1;
        } else {
          gMinuteData.startIndex = 1380 + 1;
        }
        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;
        gMinuteData.maxValue = (float) rtl.totalBargain;
        if (gMinuteData.labels == null) {
          gMinuteData.labels = new ArrayList<String>();
          // A futures kind matching none of the cases below gets an empty label list while values
          // and averages keep what they held before. CMEL gets only two labels and two values.
          if (minuteData.mBaseStockData.isFuturesCOXM() || minuteData.mBaseStockData.isFuturesNYXE()
              || minuteData.mBaseStockData.isFuturesCBTS() || minuteData.mBaseStockData.isFuturesCMES()) {
            gMinuteData.labels.add("18:00");
            gMinuteData.labels.add("5:30");
            gMinuteData.labels.add("17:00");
            gMinuteData.values = new ArrayList<Float>();
            gMinuteData.values.add(0.0f);
            gMinuteData.values.add(0.5f);
            gMinuteData.values.add(1.0f);

            gMinuteData.averages = new ArrayList<Float>();
            gMinuteData.averages.add(0.0f);
            gMinuteData.averages.add(0.16666667f);
            gMinuteData.averages.add(0.33333334f);
            gMinuteData.averages.add(0.5f);
            gMinuteData.averages.add(0.6666667f);
            gMinuteData.averages.add(0.8333333f);
            gMinuteData.averages.add(1.0f);
          } else if (minuteData.mBaseStockData.isFuturesCBTG()) {
            gMinuteData.labels.add("19:00");
            gMinuteData.labels.add("7:45/8:30");
            gMinuteData.labels.add("13:20");
            gMinuteData.values = new ArrayList<Float>();
            gMinuteData.values.add(0.0f);
            // The CBTG axis puts its middle label at 0.72511846 of the width instead of the
            // centre.
            gMinuteData.values.add(0.72511846f);
            gMinuteData.values.add(1.0f);

            gMinuteData.averages = new ArrayList<Float>();
            gMinuteData.averages.add(0.0f);
            gMinuteData.averages.add(0.16666667f);
            gMinuteData.averages.add(0.33333334f);
            gMinuteData.averages.add(0.5f);
            gMinuteData.averages.add(0.6666667f);
            gMinuteData.averages.add(0.8333333f);
            gMinuteData.averages.add(1.0f);
          } else if (minuteData.mBaseStockData.isFuturesCMEL()) {
            gMinuteData.labels.add("8:30");
            gMinuteData.labels.add("13:05");
            gMinuteData.values = new ArrayList<Float>();
            gMinuteData.values.add(0.0f);
            gMinuteData.values.add(1.0f);

            gMinuteData.averages = new ArrayList<Float>();
            gMinuteData.averages.add(0.0f);
            gMinuteData.averages.add(0.16666667f);
            gMinuteData.averages.add(0.33333334f);
            gMinuteData.averages.add(0.5f);
            gMinuteData.averages.add(0.6666667f);
            gMinuteData.averages.add(0.8333333f);
            gMinuteData.averages.add(1.0f);
          } else if (minuteData.mBaseStockData.isFuturesCBTR() || minuteData.mBaseStockData.isFuturesCMEF()) {
            gMinuteData.labels.add("17:00");
            gMinuteData.labels.add("4:30");
            gMinuteData.labels.add("16:00");
            gMinuteData.values = new ArrayList<Float>();
            gMinuteData.values.add(0.0f);
            gMinuteData.values.add(0.5f);
            gMinuteData.values.add(1.0f);

            gMinuteData.averages = new ArrayList<Float>();
            gMinuteData.averages.add(0.0f);
            gMinuteData.averages.add(0.16666667f);
            gMinuteData.averages.add(0.33333334f);
            gMinuteData.averages.add(0.5f);
            gMinuteData.averages.add(0.6666667f);
            gMinuteData.averages.add(0.8333333f);
            gMinuteData.averages.add(1.0f);
          }
        }
      }

      // Only market type 4 samples every fourth line; every other market maps line i to point i.
      int step = marketType == 4 ? 4 : 1;
      // 要长度为标准长度
      int length = gMinuteData.startIndex;
      // The array is reallocated only when its length differs from the slot count, so repeated
      // calls for the same stock reuse the GMinutePoint objects. The loop below rewrites exactly
      // the first pointCount entries; slots past that keep older values.
      if (gMinuteData.points == null || gMinuteData.points.length != length) {
        gMinuteData.points = new GMinutePoint[length];
        for (int i = 0; i < length; i++) {
          gMinuteData.points[i] = new GMinutePoint();
        }
      }

      // The day summary comes from minuteData.minuteData; a null there throws and the call returns
      // false.
      MinuteData data = minuteData.minuteData;
      gMinuteData.date = data.date;
      gMinuteData.xScale = (float) data.highPrice.doubleValue;
      gMinuteData.yScale = (float) data.lowPrice.doubleValue;
      gMinuteData.xOffset = (float) data.highBargainCount;
      if (isHKZS) gMinuteData.xOffset *= 10000;

      gMinuteData.yOffset = (float) data.cqYesterday.doubleValue;
      gMinuteData.width = (float) data.cqToday.doubleValue;

      // 最高价和最低价都为0时，用昨收和今收估算
      if (Math.abs(gMinuteData.xScale) < 0.00001 && Math.abs(gMinuteData.yScale) < 0.00001
          && gMinuteData.yOffset > 0.00001 && gMinuteData.width > 0.00001) {
        // Worked: a close of 10 and cqToday of 11 give a high of 11 * 1.1 = 12.1 and a low of 10 *
        // 0.9 = 9.0, a band around both values so the price axis is not flat.
        gMinuteData.xScale = Math.max(gMinuteData.yOffset, gMinuteData.width) * 1.1f;
        gMinuteData.yScale = Math.min(gMinuteData.yOffset, gMinuteData.width) * 0.9f;
      }

      // drawMode is the sign of the latest price against yesterday's close, with a zero latest
      // price counted as equal.
      if (Math.abs(gMinuteData.minValue) < 0.00001) {
        gMinuteData.drawMode = 0; // 等于0
      } else {
        if (gMinuteData.minValue > gMinuteData.yOffset) {
          gMinuteData.drawMode = 1; // 大于
        } else if (gMinuteData.minValue < gMinuteData.yOffset) {
          gMinuteData.drawMode = -1; // 小于
        } else {
          gMinuteData.drawMode = 0; // 等于
        }
      }

      // 数据
      ArrayList<MinuteLine> lines = data.minuteLines;
      int linesSize = lines.size();

      if (marketType == 4) {
        if (linesSize % step == 0) {
          linesSize = linesSize / step;
        } else {
          linesSize = linesSize / step + 1;
        }
      }

      // A one-day graph is a single segment: endIndex 1 and lineColors holding its point count.
      // pointCount is linesSize capped at startIndex, so it never exceeds the points array.
      gMinuteData.endIndex = 1;
      gMinuteData.lineColors = new int[]{linesSize};
      gMinuteData.pointCount = 0;
      for (int i = 0; i < gMinuteData.lineColors.length; i++) {
        gMinuteData.pointCount += gMinuteData.lineColors[i];
      }

      if (gMinuteData.pointCount > gMinuteData.startIndex) {
        gMinuteData.pointCount = gMinuteData.startIndex;
      }

      // When yesterday's close rounds to zero at the price precision, every change percent is set
      // to 0, which also keeps the division below from dividing by zero.
      boolean pureLine = false;
      if (CommonHelper.roundDecimal(gMinuteData.yOffset, gMinuteData.scaleType) == 0) {
        pureLine = true;
      }

      int max_len = gMinuteData.points.length;
      int lines_len = lines.size();
      // The loop stops at the smallest of linesSize, the slot count and the line count, so lines
      // beyond the slots are dropped.
      for (int i = 0; i < linesSize && i < max_len && i < lines_len; i++) {
        int pos = i * step;

        if (pos > lines.size()) {
          pos = lines.size() - 1;
        }

        gMinuteData.points[i].price = (float) lines.get(pos).price.doubleValue;
        gMinuteData.points[i].averagePrice = (float) lines.get(pos).avgPrice.doubleValue;

        if (!pureLine && (!(CommonHelper.roundDecimal(lines.get(pos).price.doubleValue, gMinuteData.scaleType) < 0.000001))) {
          // changePercent is the percent change from yesterday's close. For example, price 10.5 against
          // 10 gives 5.0. A price that rounds to zero gets 0 instead of -100.
          gMinuteData.points[i].changePercent = ((float) lines.get(pos).price.doubleValue - gMinuteData.yOffset) * 100f / gMinuteData.yOffset;
        } else {
          gMinuteData.points[i].changePercent = 0f;
        }

        // HKZS volumes get the same 10000 factor as maxValue and xOffset, so all volume figures
        // for these stocks share one unit.
        gMinuteData.points[i].volume = (float) lines.get(pos).bargainCount;
        if (isHKZS)
          gMinuteData.points[i].volume *= 10000;

        // The lines carry only hour and minute; the date is the day's.
        gMinuteData.points[i].year = data.date.year;
        gMinuteData.points[i].month = data.date.month;
        gMinuteData.points[i].day = data.date.day;
        gMinuteData.points[i].hour = lines.get(pos).time.hour;
        gMinuteData.points[i].minute = lines.get(pos).time.minute;

        // price与yOffset进行比较
        if (gMinuteData.points[i].price > gMinuteData.yOffset) {
          gMinuteData.points[i].priceState = 1; // 大于
        } else if (gMinuteData.points[i].price < gMinuteData.yOffset) {
          gMinuteData.points[i].priceState = -1; // 小于
        } else {
          gMinuteData.points[i].priceState = 0; // 等于
        }

        // averagePrice与yOffset进行比较
        float tmp_d = CommonHelper.roundDecimal(gMinuteData.points[i].averagePrice - gMinuteData.yOffset, gMinuteData.scaleType);
        // priceState above compares the raw float price with yesterday's close, while
        // avgPriceState compares their difference after rounding at the price precision, so an
        // average within rounding of the close counts as equal.
        if (tmp_d > 0) {
          gMinuteData.points[i].avgPriceState = 1; // 大于
        } else if (tmp_d < 0) {
          gMinuteData.points[i].avgPriceState = -1; // 小于
        } else {
          gMinuteData.points[i].avgPriceState = 0; // 等于
        }
      }

      // The price axis spans the day's low to high around yesterday's close and the percent axis
      // is derived from it. Both helpers receive the previous label objects, and pureLine tells
      // the percent label that the close rounded to zero.
      boolean isHS = gMinuteData.stockData.mStockCode.getMarketType() == 1;
      gMinuteData.priceLabel = PriceLabelHelper.createLabel(gMinuteData.priceLabel, gMinuteData.scaleType, gMinuteData.xScale, gMinuteData.yScale,
          gMinuteData.yOffset, isHS);
      gMinuteData.percentLabel = PercentLabelHelper.buildPercentLabel(gMinuteData.percentLabel, gMinuteData.priceLabel, gMinuteData.yOffset, pureLine);

    } catch (Exception e) {
      // Any exception, such as a missing realtime record for the market type, returns false with
      // gMinuteData partly updated; fields set before the failure are not restored.
      e.printStackTrace();
      return false;
    }

    // base line
    gMinuteData.baseline = maxLabelWidth(PriceLabelHelper.formatLabels(gMinuteData.priceLabel.ticks, gMinuteData.priceLabel.decimals, gMinuteData.priceLabel.decimals));

    // After the try block, baseline gets the pixel overflow of the widest formatted tick label,
    // which relies on priceLabel having been set above. For market type 4, an empty day is still
    // filled but reported as false.
    if (minuteData.mBaseStockData.mStockCode.getMarketType() == 4 &&
        minuteData.minuteData.minuteLines.size() == 0) {
      return false;
    }

    return true;
  }

  /**
   * Fills gMinuteData from the days in minuteDays. Each day is thinned to every fourth line plus
   * its last, every day but the last is padded to a common per-day slot count, and the days are
   * laid side by side. Returns false on null arguments or any exception, true otherwise.
   */
  public static boolean fillMinute5DayData(StockMinute5DayData minuteData, GMinuteData gMinuteData) {
    if (minuteData == null || gMinuteData == null)
      return false;

    try {
      boolean isHKZS = minuteData.mBaseStockData.isHKZS();

      // init
      gMinuteData.pointSpacing = getChartType(minuteData.mBaseStockData);
      gMinuteData.stockData = minuteData.mBaseStockData;

      int marketType = minuteData.mBaseStockData.mStockCode.getMarketType();
      // 默认为false
      gMinuteData.hasData = false;
      gMinuteData.stockData.isHsNHG();
      // length is the one-day slot count before thinning, the same numbers fillMinuteData uses for
      // startIndex: 242 by default; 272, 267 or 332 by HS stock kind; 332 for market type 2, 391
      // for 3, 511 for 5, by stock type for 6 and by futures kind for 7. Market type 4, which has
      // no branch here, and any unknown type set length and the local yOffset to 0.
      int length = 242;
      float yOffset;
      if (marketType == 1) {

        RealtimeLongHS rtl = minuteData.mRealtimeData.realtimeLongHS;
        gMinuteData.scaleType = rtl.latestPrice.rLength;

        if (gMinuteData.stockData.isHsNHG()) {
          length = 272;
        } else if (gMinuteData.stockData.isHSGP_A_KCB() || gMinuteData.stockData.isHSGP_A_CYB()) {
          length = 267;
        } else if (gMinuteData.stockData.isJWZS()) {
          length = 332;
        }
        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;
        gMinuteData.maxValue = (float) rtl.totalBargain;

        // yoffset 是以昨收为基准
        yOffset = (float) rtl.cqYesterday.doubleValue;
      } else if (marketType == 2) {
        RealtimeLongHK rtl = minuteData.mRealtimeData.realtimeLongHK;
        gMinuteData.scaleType = rtl.latestPrice.rLength;

        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;
        gMinuteData.maxValue = (float) rtl.totalBargain;
        if (isHKZS) gMinuteData.maxValue *= 10000;

        // yoffset 是以昨收为基准
        yOffset = (float) rtl.cqYesterday.doubleValue;
        length = 332;
      } else if (marketType == 3) {
        RealtimeLongUS rtl = minuteData.mRealtimeData.realtimeLongUS;
        // 美股开盘且拿到的是延时数据时，将hasData设置为true
        if (minuteData.mBaseStockData.isUSGP() && MarketsStatus.shared().mMarketOpen[3] && rtl.isDelay) {
          gMinuteData.hasData = true;
        } else {
          gMinuteData.hasData = false;
        }
        gMinuteData.scaleType = rtl.latestPrice.rLength;

        length = 391;
        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;
        gMinuteData.maxValue = (float) rtl.totalBargain;

        // yoffset 是以昨收为基准
        yOffset = (float) rtl.cqYesterday.doubleValue;
      } else if (marketType == 5) {
        RealtimeLongUK rtl = minuteData.mRealtimeData.realtimeLongUK;
        gMinuteData.scaleType = rtl.latestPrice.rLength;

        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;
        gMinuteData.maxValue = (float) rtl.totalBargain;

        // yoffset 是以昨收为基准
        yOffset = (float) rtl.cqYesterday.doubleValue;
        length = 511;
      } else if (marketType == 6) {
        RealtimeLongUK rtl = minuteData.mRealtimeData.realtimeLongUK;
        gMinuteData.scaleType = rtl.latestPrice.rLength;

        if (gMinuteData.stockData.getStockType().equals("ZS-FT_IT")) {
          length = 516;
        } else if (gMinuteData.stockData.getStockType().equals("ZS-FT_EU")
            || gMinuteData.stockData.getStockType().equals("ZS-FT_DE")) {
          length = 511;
        } else if (gMinuteData.stockData.getStockType().equals("ZS-FT_MY")) {
          length = 362;
        }
        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;
        gMinuteData.maxValue = (float) rtl.totalBargain;

        // yoffset 是以昨收为基准
        yOffset = (float) rtl.cqYesterday.doubleValue;
      } else if (marketType == 7) {
        RealtimeLongFU rtl = minuteData.mRealtimeData.realtimeLongFU;

        gMinuteData.scaleType = rtl.latestPrice.rLength;
        // 设置读取一天分时数据的准确长度
        length = 1380 + 1;
        if (!gMinuteData.stockData.isFuturesCOXM() && !gMinuteData.stockData.isFuturesCBTS() && !gMinuteData.stockData.isFuturesCMES()
            && !gMinuteData.stockData.isFuturesCBTR() && !gMinuteData.stockData.isFuturesCMEF()
            && !gMinuteData.stockData.isFuturesNYXE()) {
          if (gMinuteData.stockData.isFuturesCBTG()) {
            length = 1056 + 1;
          } else if (gMinuteData.stockData.isFuturesCMEL()) {
            length = 275 + 1;
          }
        }
        gMinuteData.hour = rtl.createTime.hour;
        gMinuteData.minute = rtl.createTime.minute;
        gMinuteData.minValue = (float) rtl.latestPrice.doubleValue;
        gMinuteData.maxValue = (float) rtl.totalBargain;

        // yoffset 是以昨收为基准
        yOffset = (float) rtl.cqYesterday.doubleValue;
      } else {
        yOffset = 0;
        length = 0;
      }

      Minute5DayData data = minuteData.minute5DayData;
      gMinuteData.xScale = (float) data.highPrice.doubleValue;
      gMinuteData.yScale = (float) data.lowPrice.doubleValue;
      gMinuteData.xOffset = (float) data.highBargainCount;
      if (isHKZS) gMinuteData.xOffset *= 10000;

      gMinuteData.yOffset = (float) data.cqYesterday.doubleValue;
      gMinuteData.width = (float) data.cqToday.doubleValue;

      // drawMode here compares with the local yOffset taken from the realtime record, not with the
      // minute data's cqYesterday that went into gMinuteData.yOffset above, so the two closes can
      // differ.
      if (Math.abs(gMinuteData.minValue) < 0.00001) {
        gMinuteData.drawMode = 0; // 等于0
      } else {
        if (gMinuteData.minValue > yOffset) {
          gMinuteData.drawMode = 1; // 大于
        } else if (gMinuteData.minValue < yOffset) {
          gMinuteData.drawMode = -1; // 小于
        } else {
          gMinuteData.drawMode = 0; // 等于
        }
      }

      // 数据
      int dayCount = data.minuteDays.size();

      // 每4个点取一个
      length = length / 4 + ((length % 4 == 0) ? 1 : 2);
      // Worked: the default 242 gives 242 / 4 = 60, plus 2 since 242 % 4 is 2, so 62 slots per day
      // and startIndex 310 for five days; a length of 0 gives 1 slot per day. endIndex holds the
      // five-day layout's day count.
      gMinuteData.endIndex = 5;
      gMinuteData.startIndex = length * 5;

      // The array is created only when null and is otherwise reused at whatever length it has, so
      // the filling loop depends on an existing array holding at least pointCount entries.
      if (gMinuteData.points == null) {
        gMinuteData.points = new GMinutePoint[gMinuteData.startIndex];
        for (int i = 0; i < gMinuteData.startIndex; i++) {
          gMinuteData.points[i] = new GMinutePoint();
        }
      }
      // lineColors holds, per day, how many of the concatenated points belong to that day.
      gMinuteData.lineColors = new int[dayCount];
      // averages is built only when labels is null and kept on later calls, while labels and
      // values are cleared and rebuilt on every call.
      if (gMinuteData.labels == null) {
        gMinuteData.labels = new ArrayList<String>();
        gMinuteData.values = new ArrayList<Float>();

        gMinuteData.averages = new ArrayList<Float>();

        gMinuteData.averages.add(0.0f);
        gMinuteData.averages.add(0.2f);
        gMinuteData.averages.add(0.4f);
        gMinuteData.averages.add(0.6f);
        gMinuteData.averages.add(0.8f);
        gMinuteData.averages.add(1.0f);
      }
      gMinuteData.labels.clear();
      gMinuteData.values.clear();

      boolean pureLine = false;
      if (CommonHelper.roundDecimal(gMinuteData.yOffset, gMinuteData.scaleType) == 0) {
        pureLine = true;
      }

      // 拼接每天的数据，非最后一天的点数不足 length 时，用当天最后一条数据补足
      ArrayList<MinuteLine> lines = new ArrayList<MinuteLine>();
      gMinuteData.pointCount = 0;
      for (int i = 0; i < dayCount; i++) {
        // One label per day as zero-padded month-day, formatted with Locale.US so the digits stay
        // ASCII. Its x position is the centre of that day's fifth of the width: day 0 at 0.1, day
        // 2 at 0.5, day 4 at 0.9.
        gMinuteData.labels.add(String.format(Locale.US, "%02d-%02d", data.minuteDays.get(i).date.month, data.minuteDays.get(i).date.day));
        gMinuteData.values.add((float) (i * 0.2 + 0.1));

        int lineCount = data.minuteDays.get(i).minuteLines.size();
        if (lineCount > 1) {
          gMinuteData.lineColors[i] = lineCount / 4 + ((lineCount % 4 == 0) ? 1 : 2);
        } else {
          gMinuteData.lineColors[i] = lineCount;
        }

        boolean needCopy = false;

        // Every day except the last is widened to the common length so each day fills the same
        // width. The last day keeps its real count, so a day that is still short ends before its
        // slots do.
        if (i < dayCount - 1 && gMinuteData.lineColors[i] < length) {
          gMinuteData.lineColors[i] = length;
          needCopy = true;
        }
        gMinuteData.pointCount += gMinuteData.lineColors[i];

        int j = 0;
        int index = 0;
        // After this loop j is the first multiple of 4 at or past lineCount, so it cannot equal
        // lastPos. The last line is therefore appended even when it was already sampled, and the
        // per-day count above includes that duplicate.
        for (; j < lineCount; j += 4) {
          lines.add(data.minuteDays.get(i).minuteLines.get(j));
          index++;
        }
        // 每天的最后一条数据总会被加入
        if (lineCount > 1) {
          int lastPos = lineCount - 1;
          if (j != lastPos) {
            lines.add(data.minuteDays.get(i).minuteLines.get(lastPos));
            index++;
          }
        }

        // Padding is a single copy of the day's last line with volume and money zeroed, so the
        // filler adds no traded amount. The same object is appended once per missing point, so all
        // padding points of a day share it.
        if (needCopy && index < length) {
          ArrayList<MinuteLine> dayLines = data.minuteDays.get(i).minuteLines;
          MinuteLine _line = MinuteLine.copy(dayLines.get(lineCount - 1));
          _line.bargainCount = 0.0;
          if (_line.bargainMoney != null)
            _line.bargainMoney.doubleValue = 0.0;

          for (int k = 0; k < length - index; k++) {
            lines.add(_line);
          }
        }
      }

      // The day of each point: lineColors holds each day's share of the lines built above.
      int pointDay = 0;
      int pointDayEnd = dayCount > 0 ? gMinuteData.lineColors[0] : 0;
      for (int i = 0; i < gMinuteData.pointCount; i++) {
        // Moves to the next day once i reaches the running end of the current day's share. Worked:
        // lineColors {62, 62, 30} gives day 0 for points 0 to 61, day 1 for 62 to 123 and day 2
        // for 124 to 153. The pointDay bound keeps any later index on the final day.
        while (i >= pointDayEnd && pointDay < dayCount - 1) {
          pointDay++;
          pointDayEnd += gMinuteData.lineColors[pointDay];
        }
        // lines and points share the index here; the counting above keeps lines.size() equal to
        // pointCount, padded days included.
        gMinuteData.points[i].price = (float) lines.get(i).price.doubleValue;

        if (!pureLine && (!(CommonHelper.roundDecimal(lines.get(i).price.doubleValue, gMinuteData.scaleType) < 0.000001))) {
          gMinuteData.points[i].changePercent = ((float) lines.get(i).price.doubleValue - gMinuteData.yOffset) * 100f / gMinuteData.yOffset;
        } else {
          gMinuteData.points[i].changePercent = 0f;
        }
        gMinuteData.points[i].volume = (float) lines.get(i).bargainCount;
        if (isHKZS)
          gMinuteData.points[i].volume *= 10000;

        gMinuteData.points[i].averagePrice = (float) lines.get(i).avgPrice.doubleValue;
        // The date comes from the owning day found above, so padding points carry their own day's
        // date.
        TTime pointDate = data.minuteDays.get(pointDay).date;
        gMinuteData.points[i].year = pointDate.year;
        gMinuteData.points[i].month = pointDate.month;
        gMinuteData.points[i].day = pointDate.day;
        gMinuteData.points[i].hour = lines.get(i).time.hour;
        gMinuteData.points[i].minute = lines.get(i).time.minute;

        // price与yOffset进行比较
        if (gMinuteData.points[i].price > gMinuteData.yOffset) {
          gMinuteData.points[i].priceState = 1; // 大于
        } else if (gMinuteData.points[i].price < gMinuteData.yOffset) {
          gMinuteData.points[i].priceState = -1; // 小于
        } else {
          gMinuteData.points[i].priceState = 0; // 等于
        }

        // averagePrice与yOffset进行比较
        float tmp_d = CommonHelper.roundDecimal(gMinuteData.points[i].averagePrice - gMinuteData.yOffset, gMinuteData.scaleType);
        if (tmp_d > 0) {
          gMinuteData.points[i].avgPriceState = 1; // 大于
        } else if (tmp_d < 0) {
          gMinuteData.points[i].avgPriceState = -1; // 小于
        } else {
          gMinuteData.points[i].avgPriceState = 0; // 等于
        }
      }

      // Same label building as the one-day graph, with the range taken from the five-day high and
      // low in xScale and yScale.
      boolean isHS = gMinuteData.stockData.mStockCode.getMarketType() == 1;
      gMinuteData.priceLabel = PriceLabelHelper.createLabel(gMinuteData.priceLabel, gMinuteData.scaleType, gMinuteData.xScale, gMinuteData.yScale, gMinuteData.yOffset, isHS);
      gMinuteData.percentLabel = PercentLabelHelper.buildPercentLabel(gMinuteData.percentLabel, gMinuteData.priceLabel, gMinuteData.yOffset, pureLine);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    // base line
    gMinuteData.baseline = maxLabelWidth(PriceLabelHelper.formatLabels(gMinuteData.priceLabel.ticks, gMinuteData.priceLabel.decimals, gMinuteData.priceLabel.decimals));

    // Reached only when the try block completed, so priceLabel is set when baseline is computed
    // just above.
    return true;
  }

  /**
   * Copies one K-line item into a graph item. It also raises gKlinesData.verticalPosMode, which
   * only grows, so after a batch it holds the largest highPrice rLength seen. Negative volume and
   * amount averages are stored as -1, one shared sentinel. The date parts go into fields whose
   * names differ from their contents.
   */
  private static void fillKlineItem(final GKlinesData gKlinesData, GKlineItem gKlineItem, KLineItem klineItem) {
    if (gKlinesData.verticalPosMode < klineItem.highPrice.rLength) {
      gKlinesData.verticalPosMode = klineItem.highPrice.rLength;
    }

    gKlineItem.highPrice = (float) klineItem.highPrice.doubleValue;
    gKlineItem.lowPrice = (float) klineItem.lowPrice.doubleValue;
    gKlineItem.openPrice = (float) klineItem.openPrice.doubleValue;
    gKlineItem.closePrice = (float) klineItem.closePrice.doubleValue;
    gKlineItem.turnoverRate = (float) klineItem.changeRate.doubleValue;
    gKlineItem.g = klineItem.changeRate;
    // issuePrice is optional; when it is absent the graph item keeps its default.
    if (klineItem.issuePrice != null) gKlineItem.issuePrice = (float) klineItem.issuePrice.doubleValue;

    gKlineItem.tradeDays = klineItem.tradeDays;
    gKlineItem.openInterest = (float) klineItem.holdAmount.doubleValue;
    gKlineItem.ma5 = (float) klineItem.ma5.doubleValue;
    gKlineItem.ma10 = (float) klineItem.ma10.doubleValue;
    gKlineItem.ma20 = (float) klineItem.ma20.doubleValue;
    gKlineItem.ma50 = (float) klineItem.ma50.doubleValue;
    gKlineItem.ma80 = (float) klineItem.ma80.doubleValue;

    // --------------- 分红信息
    if (gKlinesData.labelType == 0) {
      if (klineItem.fhData == null) {
        gKlineItem.tag = null;
      } else {
        // The tag is built only for labelType 0. Worked: a date text D with FHcontent A and
        // hk_GGcontent B gives "D A;B", while D with only A gives "D A" once the trailing
        // semicolon is cut. An fhData with no contents leaves "D " with its space.
        gKlineItem.tag = klineItem.fhData.cqr + " ";
        if ((klineItem.fhData.FHcontent != null) && klineItem.fhData.FHcontent.length() > 0) {
          gKlineItem.tag += klineItem.fhData.FHcontent + ";";
        }
        if (klineItem.fhData.hgcgContent != null && klineItem.fhData.hgcgContent.length() > 0) {
          gKlineItem.tag += klineItem.fhData.hgcgContent + ";";
        }
        if (klineItem.fhData.hk_HGcontent != null && klineItem.fhData.hk_HGcontent.length() > 0) {
          gKlineItem.tag += klineItem.fhData.hk_HGcontent + ";";
        }
        if (klineItem.fhData.hk_GGcontent != null && klineItem.fhData.hk_GGcontent.length() > 0) {
          gKlineItem.tag += klineItem.fhData.hk_GGcontent;
        }

        if (gKlineItem.tag.endsWith(";"))
          gKlineItem.tag = gKlineItem.tag.substring(0, gKlineItem.tag.length() - 1);
      }
    } else {
      gKlineItem.tag = null;
    }
    // ---------------

    gKlineItem.volume = (float) klineItem.bargainCount;
    gKlineItem.volumeMa1 = (float) klineItem.volumeMa1;
    if (gKlineItem.volumeMa1 < 0) gKlineItem.volumeMa1 = -1;
    gKlineItem.volumeMa2 = (float) klineItem.volumeMa2;
    if (gKlineItem.volumeMa2 < 0) gKlineItem.volumeMa2 = -1;
    gKlineItem.volumeMa3 = (float) klineItem.volumeMa3;
    if (gKlineItem.volumeMa3 < 0) gKlineItem.volumeMa3 = -1;
    gKlineItem.volumeMa4 = (float) klineItem.volumeMa4;
    if (gKlineItem.volumeMa4 < 0) gKlineItem.volumeMa4 = -1;
    gKlineItem.volumeMa5 = (float) klineItem.volumeMa5;
    if (gKlineItem.volumeMa5 < 0) gKlineItem.volumeMa5 = -1;

    gKlineItem.amount = (float) klineItem.bargainMoney;
    gKlineItem.amountMa1 = (float) klineItem.cjeMa1;
    if (gKlineItem.amountMa1 < 0) gKlineItem.amountMa1 = -1;
    gKlineItem.amountMa2 = (float) klineItem.cjeMa2;
    if (gKlineItem.amountMa2 < 0) gKlineItem.amountMa2 = -1;
    gKlineItem.amountMa3 = (float) klineItem.cjeMa3;
    if (gKlineItem.amountMa3 < 0) gKlineItem.amountMa3 = -1;
    gKlineItem.amountMa4 = (float) klineItem.cjeMa4;
    if (gKlineItem.amountMa4 < 0) gKlineItem.amountMa4 = -1;
    gKlineItem.amountMa5 = (float) klineItem.cjeMa5;
    if (gKlineItem.amountMa5 < 0) gKlineItem.amountMa5 = -1;

    // Date mapping: yearKey gets the year, flagsA the month, flagsB the day, monthKey the hour,
    // dayKey the minute and hourKey the second. Readers of GKlineItem must use these pairings.
    gKlineItem.yearKey = klineItem.date.year;
    gKlineItem.flagsA = klineItem.date.month;
    gKlineItem.flagsB = klineItem.date.day;
    gKlineItem.monthKey = klineItem.date.hour;
    gKlineItem.dayKey = klineItem.date.minute;
    gKlineItem.hourKey = klineItem.date.second;
  }

  /**
   * 将K线数据填充到 GKlinesData
   *
   * @param kLineData
   * @param gKlinesData
   * @param isVertical  是否更新竖屏数据
   */
  public static boolean fillKlineData(StockKLineData kLineData, GKlinesData gKlinesData, int dataType, int klineType,
      boolean isKeepTheSame, boolean isVertical, boolean syncScale) {
    // Merges the incoming items into gKlinesData.klines, then positions the visible window for the
    // portrait (isVertical) or landscape view and builds the price axis from the visible items,
    // including enabled moving averages. isKeepTheSame keeps the loading flags from being reset.
    // syncScale makes setKlineScales derive the static counts from the screen scale and copies the
    // window into the offset fields.
    if (kLineData == null || gKlinesData == null) {
      return false;
    }

    // Returns false here only when both the incoming items and the held klines are empty; a null
    // klineItems list fails later and returns false through the catch.
    if (kLineData.klineData.klineItems != null && kLineData.klineData.klineItems.size() == 0
        && gKlinesData.klines.size() == 0) {
      return false;
    }

    try {
      // set up price
      gKlinesData.stockData = kLineData.mBaseStockData;
      int stockMarketType = kLineData.mBaseStockData.mStockCode.getMarketType();
      float yOffset;
      // Each market branch copies from the matching realtime record: yesterday's close into the
      // local yOffset, the latest price into scale, the creation hour and minute into dataType and
      // timeUnit, the latest price's rLength into horizontalPosMode, and the bargain count into
      // scaleFactor, which is scaled by 10000 for HKZS. Market type 4 leaves scaleFactor
      // unchanged, and an unknown type sets only yOffset to 0.
      if (stockMarketType == 1) {
        RealtimeLongHS longRealData = kLineData.mRealtimeData.realtimeLongHS;
        yOffset = (float) longRealData.cqYesterday.doubleValue;
        gKlinesData.scale = (float) longRealData.latestPrice.doubleValue;

        gKlinesData.dataType = longRealData.createTime.hour;
        gKlinesData.timeUnit = longRealData.createTime.minute;
        gKlinesData.horizontalPosMode = longRealData.latestPrice.rLength;

        gKlinesData.scaleFactor = (float) longRealData.bargainCount;
      } else if (stockMarketType == 2) {
        RealtimeLongHK longRealData = kLineData.mRealtimeData.realtimeLongHK;
        yOffset = (float) longRealData.cqYesterday.doubleValue;
        gKlinesData.scale = (float) longRealData.latestPrice.doubleValue;

        gKlinesData.dataType = longRealData.createTime.hour;
        gKlinesData.timeUnit = longRealData.createTime.minute;
        gKlinesData.horizontalPosMode = longRealData.latestPrice.rLength;

        gKlinesData.scaleFactor = (float) longRealData.bargainCount;
        if (kLineData.mBaseStockData.isHKZS()) {
          gKlinesData.scaleFactor *= 10000;
        }
      } else if (stockMarketType == 3) {
        RealtimeLongUS longRealData = kLineData.mRealtimeData.realtimeLongUS;
        yOffset = (float) longRealData.cqYesterday.doubleValue;
        gKlinesData.scale = (float) longRealData.latestPrice.doubleValue;

        gKlinesData.dataType = longRealData.createTime.hour;
        gKlinesData.timeUnit = longRealData.createTime.minute;
        gKlinesData.horizontalPosMode = longRealData.latestPrice.rLength;

        gKlinesData.scaleFactor = (float) longRealData.bargainCount;
      } else if (stockMarketType == 4) {
        RealtimeLongWH longRealData = kLineData.mRealtimeData.realtimeLongWH;
        yOffset = (float) longRealData.cqYesterday.doubleValue;
        gKlinesData.scale = (float) longRealData.latestPrice.doubleValue;

        gKlinesData.dataType = longRealData.createTime.hour;
        gKlinesData.timeUnit = longRealData.createTime.minute;
        gKlinesData.horizontalPosMode = longRealData.latestPrice.rLength;
      } else if (stockMarketType == 5 || stockMarketType == 6) {
        RealtimeLongUK longRealData = kLineData.mRealtimeData.realtimeLongUK;
        yOffset = (float) longRealData.cqYesterday.doubleValue;
        gKlinesData.scale = (float) longRealData.latestPrice.doubleValue;
        gKlinesData.dataType = longRealData.createTime.hour;
        gKlinesData.timeUnit = longRealData.createTime.minute;
        gKlinesData.horizontalPosMode = longRealData.latestPrice.rLength;
        gKlinesData.scaleFactor = (float) longRealData.bargainCount;
      } else if (stockMarketType == 7) {
        RealtimeLongFU longRealData = kLineData.mRealtimeData.realtimeLongFU;
        yOffset = (float) longRealData.cqYesterday.doubleValue;
        gKlinesData.scale = (float) longRealData.latestPrice.doubleValue;
        gKlinesData.dataType = longRealData.createTime.hour;
        gKlinesData.timeUnit = longRealData.createTime.minute;
        gKlinesData.horizontalPosMode = longRealData.latestPrice.rLength;
        gKlinesData.scaleFactor = (float) longRealData.bargainCount;
      } else {
        yOffset = 0;
      }

      // state is the sign of the latest price against yesterday's close, with a zero latest price
      // counted as no change.
      if (Math.abs(gKlinesData.scale) < 0.00001) {
        gKlinesData.state = 0;
      } else {
        if (gKlinesData.scale > yOffset) {
          gKlinesData.state = 1;
        } else if (gKlinesData.scale < yOffset) {
          gKlinesData.state = -1;
        } else {
          gKlinesData.state = 0;
        }
      }

      int drawKlineCount = kLineData.klineData.klineItems.size();
      // On a first load (status 0) with at most MinWindVisibleCount items, the status of that
      // orientation becomes 3 and the call returns true without inserting anything, so the held
      // list stays as it was.
      if (!isVertical) {
        if ((gKlinesData.historyDataLoadStatus == 0) &&
            (drawKlineCount <= GKlinesData.MinWindVisibleCount)) {
          gKlinesData.historyDataLoadStatus = 3;
          return true;
        }
      } else {
        if ((gKlinesData.verticalHistoryDataLoadStatus == 0) &&
            (drawKlineCount <= GKlinesData.MinWindVisibleCount)) {
          gKlinesData.verticalHistoryDataLoadStatus = 3;
          return true;
        }
      }

      // begin_pos is the oldest incoming index to insert. compareAtEnd checks the newest incoming
      // item against the end of the held list, and only its sign is used: positive sets begin_pos
      // to the item count, zero to the newest index, and negative clears the list and starts at 0.
      int begin_pos, cp = drawKlineCount - 1;
      if (cp >= 0) {
        KLineItem item = kLineData.klineData.klineItems.get(cp);
        int pos = gKlinesData.klines.compareAtEnd(item.date.year, item.date.month, item.date.day,
            item.date.hour, item.date.minute, item.date.second);
        if (pos > 0) {
          begin_pos = drawKlineCount;
        } else if (pos == 0) {// an overlap
          begin_pos = cp;
        } else { // jump dates to clear all data and reload
          gKlinesData.clearData(true);
          begin_pos = 0;
        }
      } else {
        begin_pos = drawKlineCount;
      }

      // Worked with 50 incoming items: an overlap gives begin_pos 49 and newCount 0, so only item
      // 49 is reinserted. A cleared list gives begin_pos 0 and newCount 49, so the list is cleared
      // again and all 50 are inserted. A positive comparison lands in the else branch, which also
      // sets begin_pos 0 and inserts all 50 without clearing.
      if (begin_pos != drawKlineCount) {
        int newCount = drawKlineCount - begin_pos - 1;
        if (newCount > 0) {
          gKlinesData.clearData(true);
          begin_pos = 0;
        }
      } else {
        begin_pos = 0;
      }

      // Items are handed to insert from newest to oldest, each at position 0 with the klineType;
      // where each ends up in the list is left to insert.
      for (cp = drawKlineCount - 1; cp >= begin_pos; cp--) {
        GKlineItem gKlineItem = new GKlineItem();
        fillKlineItem(gKlinesData, gKlineItem, kLineData.klineData.klineItems.get(cp));
        gKlinesData.klines.insert(gKlineItem, 0, klineType, true);
      } // for

      // The end item's zero open, and then its zero close, are replaced only in the -1 load state,
      // for dataType other than 2 and K-line types outside group three: with yesterday's close
      // when just one item came in, otherwise with the latest price.
      GKlineItem curItem = gKlinesData.klines.get(gKlinesData.klines.endIndex);
      // requestDataType is the load status of the orientation being filled.
      int requestDataType = isVertical ? gKlinesData.verticalHistoryDataLoadStatus : gKlinesData.historyDataLoadStatus;

      if ((requestDataType == (-1)) && (curItem != null) && (dataType != 2)
          && (!GGraphDataRegister.isGroupThree(klineType))
          && CommonHelper.roundDecimal(curItem.openPrice, gKlinesData.verticalPosMode) == 0) {
        if (drawKlineCount == 1)
          curItem.openPrice = yOffset;
        else
          curItem.openPrice = gKlinesData.scale;
        if (CommonHelper.roundDecimal(curItem.closePrice, gKlinesData.verticalPosMode) == 0) {
          if (drawKlineCount == 1)
            curItem.closePrice = yOffset;
          else
            curItem.closePrice = gKlinesData.scale;
        }
      }

      // When the view need not be kept and the chosen orientation has no left padding, both
      // loading flags are cleared, so the visible counts and window start are recomputed below.
      if (!isKeepTheSame && (Math.abs(isVertical ? gKlinesData.verticalGraphPaddingLeft : gKlinesData.graphPaddingLeft) < 0.000001)) {
        gKlinesData.horizontalLoading = false;
        gKlinesData.verticalLoading = false;

      }
      // 设置可显示个数和初始位置
      if (!gKlinesData.verticalLoading) {
        // setKlineScales must run before the static counts are read on the next lines, because it
        // rewrites them for the current orientation and scale.
        setKlineScales(isVertical, syncScale);
        if (isVertical) {
          gKlinesData.verticalFullShowCount = GKlinesData.DefaultVisibleCount;
        } else {
          gKlinesData.fullShowCount = GKlinesData.FullVisibleCount;
        }
        if (!gKlinesData.horizontalLoading) {
          if (isVertical) {
            // Worked: with endIndex 299 and 60 visible, the window starts at 299 - 60 + 1 = 240
            // and covers 240 to 299. A list shorter than the visible count starts just after
            // currentIndex().
            if (gKlinesData.klines.size() >= GKlinesData.DefaultVisibleCount)
              gKlinesData.verticalWndDataLeftPos = gKlinesData.klines.endIndex() - GKlinesData.DefaultVisibleCount + 1;
            else
              gKlinesData.verticalWndDataLeftPos = gKlinesData.klines.currentIndex() + 1;

          } else {
            if (gKlinesData.klines.size() >= GKlinesData.FullVisibleCount)
              gKlinesData.wndDataLeftPos = gKlinesData.klines.endIndex() - GKlinesData.FullVisibleCount + 1;
            else
              gKlinesData.wndDataLeftPos = gKlinesData.klines.currentIndex() + 1;
          }
        }
      }

      // Landscape window. Short data shows every item and sets status 3. Otherwise a window with
      // no left padding keeps its start, or snaps to the last fullShowCount items when the start
      // is not positive. After a history load the start moves left by graphPaddingLeftPos, clamped
      // to just after currentIndex(), and the padding is reset unless the status is already 3.
      if (!isVertical) {
        if (gKlinesData.klines.size() < gKlinesData.fullShowCount) {// 股票本身的数据就不足一屏
          gKlinesData.wndDataLeftPos = gKlinesData.klines.currentIndex() + 1;
          gKlinesData.wndShowCount = gKlinesData.klines.size();
          gKlinesData.historyDataLoadStatus = 3;
        } else {
          if (gKlinesData.graphPaddingLeftPos <= 0) {// no change
            if (gKlinesData.wndDataLeftPos <= 0)
              gKlinesData.wndDataLeftPos = gKlinesData.klines.endIndex() - gKlinesData.fullShowCount + 1;

          } else { // history data loaded
            gKlinesData.wndDataLeftPos -= gKlinesData.graphPaddingLeftPos;
            if (gKlinesData.wndDataLeftPos <= gKlinesData.klines.currentIndex())
              gKlinesData.wndDataLeftPos = gKlinesData.klines.currentIndex() + 1;

            if (gKlinesData.historyDataLoadStatus != 3) {
              gKlinesData.historyDataLoadStatus = 1;
              gKlinesData.graphPaddingLeft = 0.0f;
              gKlinesData.graphPaddingLeftPos = 0;
            }
          }
          gKlinesData.wndShowCount = gKlinesData.fullShowCount;
        }
      } else {
        // The portrait window follows the same rules with the vertical fields and
        // verticalFullShowCount.
        if (gKlinesData.klines.size() >= gKlinesData.verticalFullShowCount) {
          if (gKlinesData.verticalGraphPaddingLeftPos <= 0) {
            // no change
            if (gKlinesData.verticalWndDataLeftPos <= 0) {
              gKlinesData.verticalWndDataLeftPos = gKlinesData.klines.endIndex() - gKlinesData.verticalFullShowCount + 1;
            }
          } else { // history data loaded
            gKlinesData.verticalWndDataLeftPos -= gKlinesData.verticalGraphPaddingLeftPos;
            if (gKlinesData.verticalWndDataLeftPos <= gKlinesData.klines.currentIndex()) {
              gKlinesData.verticalWndDataLeftPos = gKlinesData.klines.currentIndex() + 1;
            }
            if (gKlinesData.verticalHistoryDataLoadStatus != 3) {
              gKlinesData.verticalHistoryDataLoadStatus = 1;
              gKlinesData.verticalGraphPaddingLeft = 0.0f;
              gKlinesData.verticalGraphPaddingLeftPos = 0;
            }
          }
          gKlinesData.verticalWndShowCount = gKlinesData.verticalFullShowCount;
        } else {
          gKlinesData.verticalWndShowCount = gKlinesData.klines.size();
          gKlinesData.verticalWndDataLeftPos = gKlinesData.klines.currentIndex() + 1;
          gKlinesData.verticalHistoryDataLoadStatus = 3;
        }
      }

      // Both window starts are clamped whatever the orientation, so the other view's window also
      // stays inside the list after a clear.
      if (gKlinesData.verticalWndDataLeftPos <= gKlinesData.klines.currentIndex()) {
        gKlinesData.verticalWndDataLeftPos = 1 + gKlinesData.klines.currentIndex();
      }

      if (gKlinesData.wndDataLeftPos <= gKlinesData.klines.currentIndex()) {
        gKlinesData.wndDataLeftPos = 1 + gKlinesData.klines.currentIndex();
      }

      // With syncScale the computed window is copied out: portrait writes verticalOffset,
      // horizontalOffset and verticalDefaultCount, landscape writes initialHorizontalCount,
      // dataStartOffset and blockStart. Both branches choose the count from verticalLoading: the
      // full show count while it is true, else 60 or 100.
      if (isVertical) {
        if (syncScale) {
          if (gKlinesData.verticalLoading) {
            gKlinesData.verticalOffset = gKlinesData.verticalFullShowCount;
          } else {
            gKlinesData.verticalOffset = 60;
          }
          gKlinesData.horizontalOffset = gKlinesData.verticalWndDataLeftPos;
          gKlinesData.verticalDefaultCount = gKlinesData.verticalWndShowCount;
        }
      } else {
        if (syncScale) {
          if (gKlinesData.verticalLoading) {
            gKlinesData.initialHorizontalCount = gKlinesData.fullShowCount;
          } else {
            gKlinesData.initialHorizontalCount = 100;
          }
          gKlinesData.dataStartOffset = gKlinesData.wndDataLeftPos;
          gKlinesData.blockStart = gKlinesData.wndShowCount;
        }
      }

      // A moving average counts toward the axis range only when its mode is non-zero; ma1Mode to
      // ma5Mode go with ma5, ma10, ma20, ma50 and ma80 in that order.
      int ma1Mode = StockPageRunningStatus.getInstance().getMa1Mode();
      int ma2Mode = StockPageRunningStatus.getInstance().getMa2Mode();
      int ma3Mode = StockPageRunningStatus.getInstance().getMa3Mode();
      int ma4Mode = StockPageRunningStatus.getInstance().getMa4Mode();
      int ma5Mode = StockPageRunningStatus.getInstance().getMa5Mode();

      int count;
      int leftPos;
      if (isVertical) { // 竖屏与横屏的界面可显示蜡烛数量不等
        count = gKlinesData.verticalWndShowCount;
        leftPos = gKlinesData.verticalWndDataLeftPos;
      } else {
        count = gKlinesData.wndShowCount;
        leftPos = gKlinesData.wndDataLeftPos;
      }

      float max = -Float.MAX_VALUE;
      float yLow = Float.MAX_VALUE;
      // Scans only the visible window. A moving average within 0.00001 of zero is skipped so it
      // does not pull the low down to zero.
      for (int i = 0; i < count; i++) {
        GKlineItem item2 = gKlinesData.klines.get(leftPos + i);

        // 最高价
        if (max < item2.highPrice) max = item2.highPrice;
        if (max < item2.ma5 && ma1Mode != 0 && !(Math.abs(item2.ma5) < 0.00001)) max = item2.ma5;
        if (max < item2.ma10 && ma2Mode != 0 && !(Math.abs(item2.ma10) < 0.00001)) max = item2.ma10;
        if (max < item2.ma20 && ma3Mode != 0 && !(Math.abs(item2.ma20) < 0.00001)) max = item2.ma20;
        if (max < item2.ma50 && ma4Mode != 0 && !(Math.abs(item2.ma50) < 0.00001)) max = item2.ma50;
        if (max < item2.ma80 && ma5Mode != 0 && !(Math.abs(item2.ma80) < 0.00001)) max = item2.ma80;

        // 最低价
        if (yLow > item2.lowPrice) yLow = item2.lowPrice;
        if (yLow > item2.ma5 && ma1Mode != 0 && !(Math.abs(item2.ma5) < 0.00001)) yLow = item2.ma5;
        if (yLow > item2.ma10 && ma2Mode != 0 && !(Math.abs(item2.ma10) < 0.00001)) yLow = item2.ma10;
        if (yLow > item2.ma20 && ma3Mode != 0 && !(Math.abs(item2.ma20) < 0.00001)) yLow = item2.ma20;
        if (yLow > item2.ma50 && ma4Mode != 0 && !(Math.abs(item2.ma50) < 0.00001)) yLow = item2.ma50;
        if (yLow > item2.ma80 && ma5Mode != 0 && !(Math.abs(item2.ma80) < 0.00001)) yLow = item2.ma80;
      }

      if (count == 0) {
        max = 2;
        yLow = 0;
      } else {
        // Worked: a visible range from 9 to 11 gets padding 0.2, giving an axis from 8.8 to 11.2.
        // An empty window falls back to 0 to 2.
        float padding = (max - yLow) * 0.1f;
        max = max + padding;
        yLow = yLow - padding;
      }
      // The price axis uses the widest item precision. graphPaddingTop then holds the overflow of
      // the widest tick label beyond the column width, and scaleStep is set to 1 by
      // getBaseChartType.
      gKlinesData.priceLabel = PriceLabelHelper.buildLabel(gKlinesData.priceLabel, gKlinesData.verticalPosMode, max, yLow, 0, false);

      gKlinesData.offset = dataType;

      gKlinesData.graphPaddingTop = maxLabelWidth(PriceLabelHelper.formatLabels(gKlinesData.priceLabel.ticks, gKlinesData.verticalPosMode, gKlinesData.horizontalPosMode));
      gKlinesData.gap = getChartType(kLineData.mBaseStockData);
      gKlinesData.scaleStep = getBaseChartType(kLineData.mBaseStockData);

    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    return true;
  }

  /**
   * Rewrites static counts on GKlinesData, so every GKlinesData instance sees the change. Worked:
   * a vertical scale factor of 1.5 gives 90 default, 270 max and 30 minimum visible items; an
   * aspect ratio of 1.5 gives 150 full, 450 cached and 45 minimum minute counts. The int cast
   * truncates, so 0.99 * 60 gives 59.
   */
  private static void setKlineScales(boolean isVertical, boolean syncScale) {
    if (isVertical) {
      if (syncScale) {
        GKlinesData.DefaultVisibleCount = (int) (StockScalesVirtical.getScaleFactor() * 60);
        GKlinesData.MaxVisibleCount = (int) (StockScalesVirtical.getScaleFactor() * 180);
        GKlinesData.MinWindVisibleCount = (int) (StockScalesVirtical.getScaleFactor() * 20);
      } else {
        GKlinesData.DefaultVisibleCount = 60;
        GKlinesData.MaxVisibleCount = 180;
        GKlinesData.MinWindVisibleCount = 20;
      }
    } else {
      if (syncScale) {
        GKlinesData.FullVisibleCount = (int) (ScaleProxy.getAspectRatio() * 100);
        GKlinesData.MaxCacheCount = (int) (ScaleProxy.getAspectRatio() * 300);
        GKlinesData.MinShowMinuteCount = (int) (ScaleProxy.getAspectRatio() * 30);
      } else {
        GKlinesData.FullVisibleCount = 100;
        GKlinesData.MaxCacheCount = 300;
        GKlinesData.MinShowMinuteCount = 30;
      }
    }
  }


  /**
   * 按K线类型对应的月数截取K线数据并填充
   */
  public static boolean fillKlineDataByPeriod(StockKLineData kLineData, GKlinesData gKlinesData, int dataType, int klineType) {
    // Like fillKlineData but for landscape period views. fullShowCount is set to the number of
    // items dated within monthCount months of the newest item, the window shows those, and the
    // axis spans only closing prices. All incoming items are still inserted; only the count shown
    // is limited.
    if (kLineData == null || gKlinesData == null)
      return false;

    try {
      // set up price
      float yOffset;
      gKlinesData.stockData = kLineData.mBaseStockData;
      int stockMarketType = kLineData.mBaseStockData.mStockCode.getMarketType();
      // 6 is the month count kept by klineType 14, whose case breaks without assigning.
      int monthCount = 6;
      if (stockMarketType == 1) {
        RealtimeLongHS longRealData = kLineData.mRealtimeData.realtimeLongHS;
        yOffset = (float) longRealData.cqYesterday.doubleValue;
        gKlinesData.scale = (float) longRealData.latestPrice.doubleValue;
        gKlinesData.dataType = longRealData.createTime.hour;
        gKlinesData.timeUnit = longRealData.createTime.minute;
        gKlinesData.horizontalPosMode = longRealData.latestPrice.rLength;
        gKlinesData.scaleFactor = (float) longRealData.bargainCount;
      } else if (stockMarketType == 2) {
        RealtimeLongHK longRealData = kLineData.mRealtimeData.realtimeLongHK;
        yOffset = (float) longRealData.cqYesterday.doubleValue;
        gKlinesData.scale = (float) longRealData.latestPrice.doubleValue;

        gKlinesData.dataType = longRealData.createTime.hour;
        gKlinesData.timeUnit = longRealData.createTime.minute;
        gKlinesData.horizontalPosMode = longRealData.latestPrice.rLength;

        gKlinesData.scaleFactor = (float) longRealData.bargainCount;
        if (kLineData.mBaseStockData.isHKZS()) gKlinesData.scaleFactor *= 10000;

      } else if (stockMarketType == 3) {
        RealtimeLongUS longRealData = kLineData.mRealtimeData.realtimeLongUS;
        yOffset = (float) longRealData.cqYesterday.doubleValue;
        gKlinesData.scale = (float) longRealData.latestPrice.doubleValue;

        gKlinesData.dataType = longRealData.createTime.hour;
        gKlinesData.timeUnit = longRealData.createTime.minute;
        gKlinesData.horizontalPosMode = longRealData.latestPrice.rLength;

        gKlinesData.scaleFactor = (float) longRealData.bargainCount;
      } else if (stockMarketType == 5 ||
          stockMarketType == 6) {
        RealtimeLongUK longRealData = kLineData.mRealtimeData.realtimeLongUK;
        yOffset = (float) longRealData.cqYesterday.doubleValue;
        gKlinesData.scale = (float) longRealData.latestPrice.doubleValue;
        gKlinesData.dataType = longRealData.createTime.hour;
        gKlinesData.timeUnit = longRealData.createTime.minute;
        gKlinesData.horizontalPosMode = longRealData.latestPrice.rLength;
        gKlinesData.scaleFactor = (float) longRealData.bargainCount;
      } else if (stockMarketType == 7) {
        RealtimeLongFU longRealData = kLineData.mRealtimeData.realtimeLongFU;
        yOffset = (float) longRealData.cqYesterday.doubleValue;
        gKlinesData.scale = (float) longRealData.latestPrice.doubleValue;
        gKlinesData.dataType = longRealData.createTime.hour;
        gKlinesData.timeUnit = longRealData.createTime.minute;
        gKlinesData.horizontalPosMode = longRealData.latestPrice.rLength;
        gKlinesData.scaleFactor = (float) longRealData.bargainCount;
      } else {
        yOffset = 0;
      }

      if (Math.abs(gKlinesData.scale) < 0.00001) {
        gKlinesData.state = 0;
      } else {
        if (gKlinesData.scale > yOffset) {
          gKlinesData.state = 1;
        } else if (gKlinesData.scale < yOffset) {
          gKlinesData.state = -1;
        } else {
          gKlinesData.state = 0;
        }
      }

      // K线类型对应向前截取的月数
      switch (klineType) {
        case 12:
          monthCount = 1;
          break;
        case 13:
          monthCount = 3;
          break;
        case 14:
          break;
        case 15:
          monthCount = 12;
          break;
        case 16:
          monthCount = 36;
          break;
        case 17:
          monthCount = 60;
          break;
        // Any klineType other than 12 to 17 falls back to 30 months.
        default:
          monthCount = 30;
          break;
      }

      ArrayList<KLineItem> allItems = kLineData.klineData.klineItems;
      int gKLineCount = kLineData.klineData.klineItems.size();
      int drawKlineCount = kLineData.klineData.klineItems.size();

      // Subtracts the items dated before the cutoff, assuming ascending dates: the loop stops at
      // the first item on or after the cutoff. The comparison is text order between
      // TTime.toString() and the yyyy-MM-dd cutoff.
      if (gKLineCount > 0) {
        KLineItem item = allItems.get(gKLineCount - 1);

        // Worked: for a newest item on day 15 and monthCount 1, the cutoff is day 16 of the
        // previous month, so items from that day on are counted.
        String curDate = shiftDateString(item.date.year, item.date.month, item.date.day, monthCount);

        for (int i = 0; i < gKLineCount; i++) {
          KLineItem info = kLineData.klineData.klineItems.get(i);
          if (info.date.toString().compareTo(curDate) >= 0)
            break;
          else
            --drawKlineCount;
        }
      }

      // Unlike fillKlineData, the early return below tests the total item count and only the
      // landscape status.
      gKlinesData.fullShowCount = drawKlineCount;
      if ((gKlinesData.historyDataLoadStatus == 0) &&
          (gKLineCount <= GKlinesData.MinWindVisibleCount)) {
        gKlinesData.historyDataLoadStatus = 3;
        return true;
      }

      // Same merge rule as fillKlineData, traced there, with clearAll() used for the reset.
      int begin_pos, pos, cp;
      cp = gKLineCount - 1;
      if (cp >= 0) {// Truncation when a date check
        KLineItem item = kLineData.klineData.klineItems.get(cp);
        pos = gKlinesData.klines.compareAtEnd(item.date.year, item.date.month, item.date.day,
            item.date.hour, item.date.minute, item.date.second);
        if (pos > 0) {
          begin_pos = gKLineCount;

        } else if (pos == 0) {// an overlap
          begin_pos = cp;

        } else { // jump dates to clear all data and reload
          gKlinesData.clearAll();
          begin_pos = 0;

        }
      } else {
        begin_pos = gKLineCount;
      }

      if (begin_pos != gKLineCount) {
        int newCount = gKLineCount - begin_pos - 1;
        if (newCount > 0) {
          gKlinesData.clearAll();
          begin_pos = 0;
        }
      } else {
        begin_pos = 0;
      }

      float max = -1.0f;
      // This copy fills fewer fields than fillKlineItem: no g, tradeDays or time parts, and the
      // date keeps only year, month and day.
      for (cp = gKLineCount - 1; cp >= begin_pos; cp--) {
        GKlineItem item2 = new GKlineItem();

        KLineItem item3 = kLineData.klineData.klineItems.get(cp);
        if (gKlinesData.verticalPosMode < item3.highPrice.rLength) {
          gKlinesData.verticalPosMode = item3.highPrice.rLength;
        }

        item2.highPrice = (float) item3.highPrice.doubleValue;
        item2.lowPrice = (float) item3.lowPrice.doubleValue;
        item2.openPrice = (float) item3.openPrice.doubleValue;
        item2.closePrice = (float) item3.closePrice.doubleValue;
        item2.turnoverRate = (float) item3.changeRate.doubleValue;
        if (item3.issuePrice != null) {
          item2.issuePrice = (float) item3.issuePrice.doubleValue;
        }
        item2.openInterest = (float) item3.holdAmount.doubleValue;
        item2.ma5 = (float) item3.ma5.doubleValue;
        item2.ma10 = (float) item3.ma10.doubleValue;
        item2.ma20 = (float) item3.ma20.doubleValue;
        item2.ma50 = (float) item3.ma50.doubleValue;
        item2.ma80 = (float) item3.ma80.doubleValue;

        // --------------- 分红信息
        if (gKlinesData.labelType == 0) {
          if (item3.fhData == null) {
            item2.tag = null;
          } else {
            item2.tag = item3.fhData.cqr + " ";
            if ((item3.fhData.FHcontent != null) && item3.fhData.FHcontent.length() > 0) {
              item2.tag += item3.fhData.FHcontent + ";";
            }
            if (item3.fhData.hgcgContent != null && item3.fhData.hgcgContent.length() > 0) {
              item2.tag += item3.fhData.hgcgContent + ";";
            }
            if (item3.fhData.hk_HGcontent != null && item3.fhData.hk_HGcontent.length() > 0) {
              item2.tag += item3.fhData.hk_HGcontent + ";";
            }
            if (item3.fhData.hk_GGcontent != null && item3.fhData.hk_GGcontent.length() > 0) {
              item2.tag += item3.fhData.hk_GGcontent;
            }

            if (item2.tag.endsWith(";"))
              item2.tag = item2.tag.substring(0, item2.tag.length() - 1);
          }
        } else {
          item2.tag = null;
        }
        // ---------------

        item2.volumeMa1 = (float) item3.volumeMa1;
        if (item2.volumeMa1 < 0) item2.volumeMa1 = -1;
        item2.volumeMa2 = (float) item3.volumeMa2;
        if (item2.volumeMa2 < 0) item2.volumeMa2 = -1;
        item2.volumeMa3 = (float) item3.volumeMa3;
        if (item2.volumeMa3 < 0) item2.volumeMa3 = -1;
        item2.volumeMa4 = (float) item3.volumeMa4;
        if (item2.volumeMa4 < 0) item2.volumeMa4 = -1;
        item2.volumeMa5 = (float) item3.volumeMa5;
        if (item2.volumeMa5 < 0) item2.volumeMa5 = -1;

        item2.amountMa1 = (float) item3.cjeMa1;
        if (item2.amountMa1 < 0) item2.amountMa1 = -1;
        item2.amountMa2 = (float) item3.cjeMa2;
        if (item2.amountMa2 < 0) item2.amountMa2 = -1;
        item2.amountMa3 = (float) item3.cjeMa3;
        if (item2.amountMa3 < 0) item2.amountMa3 = -1;
        item2.amountMa4 = (float) item3.cjeMa4;
        if (item2.amountMa4 < 0) item2.amountMa4 = -1;
        item2.amountMa5 = (float) item3.cjeMa5;
        if (item2.amountMa5 < 0) item2.amountMa5 = -1;

        item2.volume = (float) item3.bargainCount;
        item2.amount = (float) item3.bargainMoney;
        item2.yearKey = item3.date.year;
        item2.flagsA = item3.date.month;
        item2.flagsB = item3.date.day;

        gKlinesData.klines.insert(item2, 0, klineType, true);
      } // for

      if (gKlinesData.stockData.isUKMarket() || (gKlinesData.stockData.isUSMarket() && gKlinesData.verticalPosMode != 2)) {
        gKlinesData.verticalPosMode = 2;// 英股和美股的小数位数是2位
      }

      GKlineItem curItem = gKlinesData.klines.get(gKlinesData.klines.endIndex);
      // Zero open or close fix-up as in fillKlineData, tested only against the landscape status
      // and without the group-three check.
      if ((gKlinesData.historyDataLoadStatus == (-1)) && (curItem != null) && (dataType != 2)
          && CommonHelper.roundDecimal(curItem.openPrice, gKlinesData.verticalPosMode) == 0) {
        if (gKLineCount == 1)
          curItem.openPrice = yOffset;
        else
          curItem.openPrice = gKlinesData.scale;
        if (CommonHelper.roundDecimal(curItem.closePrice, gKlinesData.verticalPosMode) == 0) {
          if (gKLineCount == 1)
            curItem.closePrice = yOffset;
          else
            curItem.closePrice = gKlinesData.scale;
        }
      }

      // Same landscape window rules as fillKlineData, but fullShowCount is the period count
      // computed above, so a short period shows only its own items.
      if (gKlinesData.klines.size() < gKlinesData.fullShowCount) {// 股票本身的数据就不足一屏
        gKlinesData.wndDataLeftPos = gKlinesData.klines.currentIndex() + 1;
        gKlinesData.wndShowCount = gKlinesData.klines.size();
        gKlinesData.historyDataLoadStatus = 3;
      } else {
        if (gKlinesData.graphPaddingLeftPos <= 0) {// no change
          if (gKlinesData.wndDataLeftPos <= 0)
            gKlinesData.wndDataLeftPos = gKlinesData.klines.endIndex() - gKlinesData.fullShowCount + 1;
        } else { // history data loaded
          gKlinesData.wndDataLeftPos -= gKlinesData.graphPaddingLeftPos;
          if (gKlinesData.wndDataLeftPos <= gKlinesData.klines.currentIndex())
            gKlinesData.wndDataLeftPos = gKlinesData.klines.currentIndex() + 1;

          if (gKlinesData.historyDataLoadStatus != 3) {
            gKlinesData.historyDataLoadStatus = 1;
            gKlinesData.graphPaddingLeft = 0.0f;
            gKlinesData.graphPaddingLeftPos = 0;
          }
        }
        gKlinesData.wndShowCount = gKlinesData.fullShowCount;
      }

      // The portrait window shows the same items capped at 260 and anchored at the end of the
      // list. Worked: 300 items with endIndex 299 give a portrait window from 40 to 299.
      if (gKlinesData.wndShowCount > 260) {
        gKlinesData.verticalWndShowCount = 260;
      } else {
        gKlinesData.verticalWndShowCount = gKlinesData.wndShowCount;
      }
      gKlinesData.verticalWndDataLeftPos = gKlinesData.klines.endIndex() - gKlinesData.verticalWndShowCount + 1;

      // Keeps the landscape window inside the list. Worked: endIndex 299, 100 shown and a start of
      // 250 would reach 350, so the start moves to 200.
      if (gKlinesData.wndDataLeftPos + gKlinesData.wndShowCount > gKlinesData.klines.endIndex()) {
        gKlinesData.wndDataLeftPos = gKlinesData.klines.endIndex() - gKlinesData.wndShowCount + 1;
      }

      // Only closing prices set the range here. Worked: closes from 9 to 11 first give max 11 +
      // 0.2 = 11.2, and the low then uses that new max: 9 - (11.2 - 9) * 0.1 = 8.78.
      float yLow = Float.MAX_VALUE;
      for (int i = 0; i < gKlinesData.wndShowCount; i++) {
        GKlineItem item2 = gKlinesData.klines.get(gKlinesData.wndDataLeftPos + i);

        if (max < item2.closePrice) {
          max = item2.closePrice;
        }

        if (yLow > item2.closePrice) {
          yLow = item2.closePrice;
        }
      }

      if (gKlinesData.wndShowCount == 0) {
        max = 2;
        yLow = 0;
      } else {
        max = (max - yLow) * 0.1f + max;
        yLow = yLow - (max - yLow) * 0.1f;
      }
      // createLabel gets yLow as its reference value, where the minute graphs pass yesterday's
      // close.
      gKlinesData.priceLabel = PriceLabelHelper.createLabel(gKlinesData.priceLabel, gKlinesData.verticalPosMode, max, yLow, yLow, false);
      gKlinesData.graphPaddingTop = maxLabelWidth(PriceLabelHelper.formatLabels(gKlinesData.priceLabel.ticks, gKlinesData.verticalPosMode, gKlinesData.horizontalPosMode));
      gKlinesData.offset = dataType;
      gKlinesData.gap = getChartType(kLineData.mBaseStockData);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    return true;
  }

  /**
   * 计算最长文本的绘制宽度超出格宽的部分，以像素为单位
   */
  public static float maxLabelWidth(ArrayList<String> titles) {
    float cellWidth = ScaleProxy.getStockColumnWidth();
    float yLabelHeight = ScaleProxy.getStockRowHeight();
    // A new Paint with text size set to the row height measures each label. An empty list leaves
    // max at -1, which the clamp turns into 0. Worked: a widest label of 80 px in a 60 px column
    // returns 20.
    Paint paint = new Paint();
    paint.setTextSize(yLabelHeight);

    // 返回像素
    float max = -1;
    int label_size = titles.size();
    for (int i = 0; i < label_size; i++) {
      float width = paint.measureText(titles.get(i));
      if (width > max) {
        max = width;
      }
    }
    max = max - cellWidth;
    if (max < 0)
      max = 0;
    return max;
  }

  /**
   * 向前推 monthCount 个月后再加一天，返回 yyyy-MM-dd 格式的日期
   */
  private static String shiftDateString(int year, int month, int day, int monthCount) {
    // Calendar.getInstance carries the current time of day, which the date-only format drops.
    // Adding months clamps the day to the target month's length, and the lenient set then rolls
    // day + 1 past the month end. Worked: day 31 moved back one month into a 30-day month becomes
    // day 30, then 31, which rolls to day 1 of the following month.
    Calendar cal = Calendar.getInstance();
    // The month arrives 1-based, hence month - 1 for Calendar's 0-based months.
    cal.set(year, month - 1, day);

    cal.add(Calendar.MONTH, -monthCount);
    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), (cal.get(Calendar.DAY_OF_MONTH) + 1));

    // A new formatter is built on each call, so none is shared; Locale.US keeps ASCII digits for
    // the text comparison in fillKlineDataByPeriod.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    return dateFormat.format(cal.getTime());
  }

  /**
   * Ignores its argument and returns 1; fillKlineData stores the result in scaleStep.
   */
  public static int getBaseChartType(BaseStockData baseStockData) {
    return 1;
  }
}
