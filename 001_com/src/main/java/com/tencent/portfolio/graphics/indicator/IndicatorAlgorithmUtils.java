/*
 * Computes chart indicators from a GKlinesArray and writes the results back onto its GKlineItem
 * objects. calculateByType picks a calculator and gives it fixed parameters. Each calculator
 * copies price or volume fields into float arrays through fillSeries, then combines them with the
 * element-wise and rolling-window helpers below. storeSeries writes up to four result series into
 * one of three groups of four maValue fields, chosen by selectCategory, and records where each
 * series becomes valid in windowParams. windowParams and the parabolic SAR work buffers are
 * static, so every call reads and overwrites the same arrays.
 */
package com.tencent.portfolio.graphics.indicator;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesArray;

public class IndicatorAlgorithmUtils
{
  // Start offsets of the valid values of each stored series, per selection slot
  public static int[][] windowParams = new int[3][4];
  /**
   * Bar count the SAR buffers were last sized for; calculateParabolicSar compares it with the
   * current count to choose between reallocating and zeroing.
   */
  private static int cachedLength = 0;

  /**
   * Static work arrays for calculateParabolicSar, reused across calls: highBuffer receives highs,
   * lowBuffer lows, closeBuffer ends up holding the SAR line, sarBuffer the extreme price,
   * afBuffer the acceleration factor in hundredths and trendBuffer +1 or −1 per bar.
   */
  private static float[] highBuffer = null;
  private static float[] lowBuffer = null;
  private static float[] closeBuffer = null;
  private static float[] afBuffer = null;
  private static float[] sarBuffer = null;
  private static float[] trendBuffer = null;

  /**
   * Maps an indicator code to its calculator with fixed parameters; only the SAR branch uses
   * periodIndex, and codes other than 257–265 and 272 do nothing. Any Exception is logged under
   * "ChangeIndicatorType" and swallowed, leaving whatever item fields were already written. The
   * returned array is ignored because the results live on the items.
   */
  public static void calculateByType(int indexType, GKlinesArray klinesArray, int periodIndex, int selectCategory) {
    if (klinesArray == null || klinesArray.size() == 0) return;

    switch (indexType)
    {
      case 257:
        try {
          calculateMacd(klinesArray, 12, 26, 9, selectCategory);
        } catch (Exception e) {
          QLog.e("ChangeIndicatorType", e.toString());
          e.printStackTrace();
        }
        break;
      case 258:
        try {
          calculateAdx(klinesArray, 14, 6, selectCategory);
        } catch (Exception e2) {
          QLog.e("ChangeIndicatorType", e2.toString());
          e2.printStackTrace();
        }
        break;
      case 259:
        try {
          calculateMoneyFlow(klinesArray, 10, 6, selectCategory);
        } catch (Exception e3) {
          QLog.e("ChangeIndicatorType", e3.toString());
          e3.printStackTrace();
        }
        break;
      case 260:
        try {
          calculateBollingerBands(klinesArray, 20, 2, selectCategory);
        } catch (Exception e4) {
          QLog.e("ChangeIndicatorType", e4.toString());
          e4.printStackTrace();
        }
        break;
      case 261:
        try {
          calculateStochastic(klinesArray, 9, 3, 3, selectCategory);
        } catch (Exception e5) {
          QLog.e("ChangeIndicatorType", e5.toString());
          e5.printStackTrace();
        }
        break;
      case 262:
        try {
          calculateObv(klinesArray, selectCategory);
        } catch (Exception e6) {
          QLog.e("ChangeIndicatorType", e6.toString());
          e6.printStackTrace();
        }
        break;
      case 263:
        try {
          calculateRelativeStrength(klinesArray, 6, 12, 24, selectCategory);
        } catch (Exception e7) {
          QLog.e("ChangeIndicatorType", e7.toString());
          e7.printStackTrace();
        }
        break;
      case 264:
        try {
          // periodIndex only gates the work (0 skips it); 4 is the first bar examined and the
          // lookback window, while 2 and 20 are the acceleration step and cap in hundredths.
          calculateParabolicSar(klinesArray, periodIndex, 4, 2, 20, selectCategory);
        } catch (Exception e8) {
          QLog.e("ChangeIndicatorType", e8.toString());
          e8.printStackTrace();
        }
        break;
      case 265:
        try {
          calculateCci(klinesArray, 14, selectCategory);
        } catch (Exception e9) {
          QLog.e("ChangeIndicatorType", e9.toString());
          e9.printStackTrace();
        }
        break;
      case 272:
        try {
          calculatePriceOscillator(klinesArray, 12, 50, selectCategory);
        } catch (Exception e10) {
          QLog.e("ChangeIndicatorType", e10.toString());
          e10.printStackTrace();
        }
        break;
    }
  }

  /**
   * Copies item fields into arrays starting at index 0, so series index k is item
   * currentIndex()+1+k, up to endIndex(). By the assignments, the first array gets closePrice, the
   * second highPrice, the third lowPrice and the fourth volume, whatever the parameter names say,
   * so read each call by position. Null arrays are skipped; null items and items past an array's
   * length leave zeros.
   */
  private static void fillSeries(GKlinesArray klinesArray, float[] lowSeries, float[] highSeries, float[] closeSeries, float[] bollMiddleSeries) {
    if ((klinesArray == null) || (klinesArray.size() == 0)) {
        return;
    }
    // realIndex starts at 0 and only grows, so the check below in effect filters only null items.
    int currentIndex = klinesArray.currentIndex() + 1;
    int setIndex = currentIndex;
    for (; currentIndex <= klinesArray.endIndex(); currentIndex++) {
      int realIndex = currentIndex - setIndex;
      GKlineItem item = klinesArray.get(currentIndex);
      if ((realIndex < 0) || (item == null)) {
          continue;
      }
      if ((lowSeries != null) && (realIndex < lowSeries.length)) {
        lowSeries[realIndex] = item.closePrice;
      }
      if ((highSeries != null) && (realIndex < highSeries.length)) {
        highSeries[realIndex] = item.highPrice;
      }
      if ((closeSeries != null) && (realIndex < closeSeries.length)) {
        closeSeries[realIndex] = item.lowPrice;
      }
      if ((bollMiddleSeries != null) && (realIndex < bollMiddleSeries.length))
        bollMiddleSeries[realIndex] = item.volume;
    }
  }

  /**
   * Same copy as fillSeries, except that it does nothing when periodIndex is 0;
   * calculateParabolicSar passes the bar count there.
   */
  private static void fillSeriesChecked(GKlinesArray klinesArray, int periodIndex, float[] lowSeries, float[] highSeries, float[] closeSeries, float[] bollMiddleSeries) {
    if ((klinesArray == null) || (klinesArray.size() == 0) || (periodIndex == 0)) {
        return;
    }
    int currentIndex = klinesArray.currentIndex() + 1;
    int setIndex = currentIndex;
    for (; currentIndex <= klinesArray.endIndex(); currentIndex++) {
      int realIndex = currentIndex - setIndex;
      GKlineItem item = klinesArray.get(currentIndex);
      if ((realIndex < 0) || (item == null)) {
          continue;
      }
      if ((lowSeries != null) && (realIndex < lowSeries.length)) {
        lowSeries[realIndex] = item.closePrice;
      }
      if ((highSeries != null) && (realIndex < highSeries.length)) {
        highSeries[realIndex] = item.highPrice;
      }
      if ((closeSeries != null) && (realIndex < closeSeries.length)) {
        closeSeries[realIndex] = item.lowPrice;
      }
      if ((bollMiddleSeries != null) && (realIndex < bollMiddleSeries.length))
        bollMiddleSeries[realIndex] = item.volume;
    }
  }

  /**
   * Writes up to four series back onto the items fillSeries read, so index k goes to item
   * currentIndex()+1+k. indicatorSelectionIndex 1 fills maValue1–4, 2 fills maValue5–8 and 0 fills
   * maValue9–12. Indices below a series' offset get GKlineItem.maxSentinel instead of the computed
   * value; for example, offset 8 puts maxSentinel on indices 0–7. A null series leaves its fields
   * untouched.
   */
  private static void storeSeries(GKlinesArray klinesArray, float[] highDiffValues, float[] diffValues, float[] deaValues, float[] ationValues, int diffOffset, int deaOffset, int barOffset, int freeOffset, int indicatorSelectionIndex) {
    if (klinesArray == null || klinesArray.size() == 0) {
        return;
    }
    int currentIndex = klinesArray.currentIndex() + 1;
    int setIndex = currentIndex;
    for (; currentIndex <= klinesArray.endIndex(); currentIndex++) {
      int realIndex = currentIndex - setIndex;
      GKlineItem item = klinesArray.get(currentIndex);
      if ((realIndex < 0) || (item == null)) {
          continue;
      }
      if ((highDiffValues != null) && (realIndex < highDiffValues.length)) {
        if (indicatorSelectionIndex == 1) {
          item.maValue1 = (realIndex >= diffOffset ? highDiffValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 2)
          item.maValue5 = (realIndex >= diffOffset ? highDiffValues[realIndex] : GKlineItem.maxSentinel);
        else if (indicatorSelectionIndex == 0) {
          item.maValue9 = (realIndex >= diffOffset ? highDiffValues[realIndex] : GKlineItem.maxSentinel);
        }
      }

      if ((diffValues != null) && (realIndex < diffValues.length)) {
        if (indicatorSelectionIndex == 1) {
          item.maValue2 = (realIndex >= deaOffset ? diffValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 2) {
          item.maValue6 = (realIndex >= deaOffset ? diffValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 0) {
          item.maValue10 = (realIndex >= deaOffset ? diffValues[realIndex] : GKlineItem.maxSentinel);
        }
      }
      if ((deaValues != null) && (realIndex < deaValues.length)) {
        if (indicatorSelectionIndex == 1) {
          item.maValue3 = (realIndex >= barOffset ? deaValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 2) {
          item.maValue7 = (realIndex >= barOffset ? deaValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 0) {
          item.maValue11 = (realIndex >= barOffset ? deaValues[realIndex] : GKlineItem.maxSentinel);
        }
      }
      if ((ationValues != null) && (realIndex < ationValues.length)) {
        if (indicatorSelectionIndex == 1) {
          item.maValue4 = (realIndex >= freeOffset ? ationValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 2) {
          item.maValue8 = (realIndex >= freeOffset ? ationValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 0) {
          item.maValue12 = (realIndex >= freeOffset ? ationValues[realIndex] : GKlineItem.maxSentinel);
        }
      }
    }
    // Offsets are recorded only after all items are written. A slot outside 0..2 writes no item
    // fields and then throws ArrayIndexOutOfBoundsException here.
    windowParams[indicatorSelectionIndex][0] = diffOffset;
    windowParams[indicatorSelectionIndex][1] = deaOffset;
    windowParams[indicatorSelectionIndex][2] = barOffset;
    windowParams[indicatorSelectionIndex][3] = freeOffset;
  }

  /**
   * Identical to storeSeries, except that a periodIndex of 0 skips both the writes and the
   * recording of offsets.
   */
  private static void storeSeriesIfNonZero(GKlinesArray klinesArray, int periodIndex, float[] highDiffValues, float[] diffValues, float[] deaValues, float[] ationValues, int diffOffset, int deaOffset, int barOffset, int freeOffset, int indicatorSelectionIndex) {
    if (klinesArray == null || klinesArray.size() == 0 || periodIndex == 0) {
        return;
    }
    int currentIndex = klinesArray.currentIndex() + 1;
    int setIndex = currentIndex;
    for (; currentIndex <= klinesArray.endIndex(); currentIndex++) {
      int realIndex = currentIndex - setIndex;
      GKlineItem item = klinesArray.get(currentIndex);
      if ((realIndex < 0) || (item == null)) {
          continue;
      }
      if ((highDiffValues != null) && (realIndex < highDiffValues.length)) {
        if (indicatorSelectionIndex == 1) {
          item.maValue1 = (realIndex >= diffOffset ? highDiffValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 2)
          item.maValue5 = (realIndex >= diffOffset ? highDiffValues[realIndex] : GKlineItem.maxSentinel);
        else if (indicatorSelectionIndex == 0) {
          item.maValue9 = (realIndex >= diffOffset ? highDiffValues[realIndex] : GKlineItem.maxSentinel);
        }
      }

      if ((diffValues != null) && (realIndex < diffValues.length)) {
        if (indicatorSelectionIndex == 1) {
          item.maValue2 = (realIndex >= deaOffset ? diffValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 2) {
          item.maValue6 = (realIndex >= deaOffset ? diffValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 0) {
          item.maValue10 = (realIndex >= deaOffset ? diffValues[realIndex] : GKlineItem.maxSentinel);
        }
      }
      if ((deaValues != null) && (realIndex < deaValues.length)) {
        if (indicatorSelectionIndex == 1) {
          item.maValue3 = (realIndex >= barOffset ? deaValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 2) {
          item.maValue7 = (realIndex >= barOffset ? deaValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 0) {
          item.maValue11 = (realIndex >= barOffset ? deaValues[realIndex] : GKlineItem.maxSentinel);
        }
      }
      if ((ationValues != null) && (realIndex < ationValues.length)) {
        if (indicatorSelectionIndex == 1) {
          item.maValue4 = (realIndex >= freeOffset ? ationValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 2) {
          item.maValue8 = (realIndex >= freeOffset ? ationValues[realIndex] : GKlineItem.maxSentinel);
        }
        else if (indicatorSelectionIndex == 0) {
          item.maValue12 = (realIndex >= freeOffset ? ationValues[realIndex] : GKlineItem.maxSentinel);
        }
      }
    }
    windowParams[indicatorSelectionIndex][0] = diffOffset;
    windowParams[indicatorSelectionIndex][1] = deaOffset;
    windowParams[indicatorSelectionIndex][2] = barOffset;
    windowParams[indicatorSelectionIndex][3] = freeOffset;
  }

  /**
   * DIF = EMA(short) − EMA(long), DEA = EMA(DIF, signal) and bars = 2 × (DIF − DEA); these are
   * stored as the first three series. exponentialMovingAverage forces index 0 to 0, so offsets of
   * 1 mask that first value with maxSentinel.
   */
  public static GKlinesArray calculateMacd(GKlinesArray klinesArray, int shortPeriod, int longPeriod, int signalPeriod, int selectCategory)
  {
    if ((klinesArray == null) || (klinesArray.size() == 0))
    {
      return null;
    }

    float[] closePrices = new float[klinesArray.size()];
    fillSeries(klinesArray, closePrices, null, null, null);

    float[] fastEma = exponentialMovingAverage(closePrices, shortPeriod);
    float[] slowEma = exponentialMovingAverage(closePrices, longPeriod);
    float[] difLine = subtract(fastEma, slowEma);
    float[] deaLine = exponentialMovingAverage(difLine, signalPeriod);

    // scale takes the factor first. A null from subtract, caused by a length mismatch, stays null
    // and storeSeries then skips that series.
    float[] hist = scale(2.0F, subtract(difLine, deaLine));

    storeSeries(klinesArray, difLine, deaLine, hist, null, 1, 1, 1, 0, selectCategory);

    return klinesArray;
  }

  /**
   * Each line is 100 × smoothed gains / smoothed absolute changes, with smoothing factor 1/period.
   * For example, with period 1 the smoothing copies its input, so a change of +2 gives 100 and a
   * change of −1 gives 0.
   */
  public static GKlinesArray calculateRelativeStrength(GKlinesArray klinesArray, int shortPeriod, int midPeriod, int longPeriod, int selectCategory)
  {
    if ((klinesArray == null) || (klinesArray.size() == 0))
    {
      return null;
    }

    float[] closePrices = new float[klinesArray.size()];
    fillSeries(klinesArray, closePrices, null, null, null);

    float[] priceChanges = new float[closePrices.length];
    // priceChanges[0] stays 0 because the first bar has no predecessor; the offset of period − 1
    // masks the start-up values.
    for (int i = 1; i < priceChanges.length; i++) {
      priceChanges[i] = (closePrices[i] - closePrices[(i - 1)]);
    }

    float[] gains = maxWithScalar(priceChanges, 0.0F);
    float[] losses = abs(priceChanges);

    float[] rsiFast = wilderSmoothing(gains, shortPeriod, 1);
    float[] rsiMid = wilderSmoothing(gains, midPeriod, 1);
    float[] rsiLong = wilderSmoothing(gains, longPeriod, 1);

    // divide yields 0 wherever the smoothed absolute change is 0, such as over a flat run of
    // closes.
    float[] rsiFastFinal = scale(100.0F, divide(rsiFast, wilderSmoothing(losses, shortPeriod, 1)));
    float[] rsiMidFinal = scale(100.0F, divide(rsiMid, wilderSmoothing(losses, midPeriod, 1)));
    float[] rsiLongFinal = scale(100.0F, divide(rsiLong, wilderSmoothing(losses, longPeriod, 1)));

    storeSeries(klinesArray, rsiFastFinal, rsiMidFinal, rsiLongFinal, null, shortPeriod - 1, midPeriod - 1, longPeriod - 1, 0, selectCategory);

    return klinesArray;
  }

  /**
   * By fillSeries order, lowPrices holds closes, highPrices highs and closePrices lows. RSV = 100
   * × (close − lowest low) / (highest high − lowest low) over nPeriods. K smooths RSV with factor
   * 1/mPeriods, D smooths K with 1/tPeriods, and J = 3K − 2D. Example: a close of 12 in a range of
   * 10..15 gives RSV 40.
   */
  public static GKlinesArray calculateStochastic(GKlinesArray klinesArray, int nPeriods, int mPeriods, int tPeriods, int selectCategory)
  {
    if ((klinesArray == null) || (klinesArray.size() == 0)) {
      return null;
    }
    int num = klinesArray.size();
    float[] closePrices = new float[num];
    float[] lowPrices = new float[num];
    float[] highPrices = new float[num];
    fillSeries(klinesArray, lowPrices, highPrices, closePrices, null);

    float[] lowsLine = lowest(closePrices, nPeriods);
    float[] highsLine = highest(highPrices, nPeriods);
    float[] stochMatrix = subtract(highsLine, lowsLine);

    // A zero range, where every bar in the window is equal, yields 0 through divide rather than a
    // division error.
    float[] rawK = divide(scale(100.0F, subtract(lowPrices, lowsLine)), stochMatrix);
    rawK = wilderSmoothing(rawK, mPeriods, 1);

    float[] d = wilderSmoothing(rawK, tPeriods, 1);
    // J is derived before K and D are clamped, so it uses their unclamped values.
    float[] j = subtract(scale(3.0F, rawK), scale(2.0F, d));

    // clamp works in place. K and D are limited to 0..100, and J only to the finite float range,
    // so infinities become ±Float.MAX_VALUE.
    rawK = clamp(rawK, 0.0F, 100.0F);
    d = clamp(d, 0.0F, 100.0F);
    j = clamp(j, -3.4028235E+38F, 3.4028235E+38F);

    storeSeries(klinesArray, rawK, d, j, null, nPeriods - 1, nPeriods - 1, nPeriods - 1, 0, selectCategory);

    return klinesArray;
  }

  /**
   * By fillSeries order, closePrices holds closes, lowPrices highs and highPrices lows. Per bar,
   * +DM is the rise in high when it beats the drop in low, −DM is the drop in low when it beats
   * the rise in high, and TR is the largest of high − low and the distances of high and low from
   * the previous close. After nPeriods sums, DI = 100 × DM / TR and DX = 100 × |−DI − +DI| / (+DI
   * + −DI). Then ADX = SMA(DX, mPeriods) and ADXR = (ADX + ADX from mPeriods bars earlier) / 2.
   */
  public static GKlinesArray calculateAdx(GKlinesArray klinesArray, int nPeriods, int mPeriods, int selectCategory)
  {
    if ((klinesArray == null) || (klinesArray.size() == 0)) {
      return null;
    }
    int num = klinesArray.size();

    float[] closePrices = new float[num];
    float[] lowPrices = new float[num];
    float[] highPrices = new float[num];
    fillSeries(klinesArray, closePrices, lowPrices, highPrices, null);

    float[] plusDm = new float[lowPrices.length];
    float[] minusDm = new float[lowPrices.length];
    float[] tr = new float[closePrices.length];

    for (int i = 0; i < num; i++) {
      float diffAbove = 0.0F;
      float diffBelow = 0.0F;
      float prevClose = 0.0F;

      // The first bar has no predecessor, so both moves are 0 and prevClose is 0; for non-negative
      // prices this makes TR[0] equal to that bar's high.
      if (i - 1 >= 0) {
        diffAbove = lowPrices[i] - lowPrices[(i - 1)];
        diffBelow = highPrices[(i - 1)] - highPrices[i];
        prevClose = closePrices[(i - 1)];
      }

      // Example: a high that rises 1.0 while the low falls 0.4 gives +DM 1.0 and −DM 0. Equal
      // moves give 0 to both.
      plusDm[i] = ((diffAbove > 0.0F) && (diffAbove > diffBelow) ? diffAbove : 0.0F);
      minusDm[i] = ((diffBelow > 0.0F) && (diffBelow > diffAbove) ? diffBelow : 0.0F);
      tr[i] = Math.max(Math.max(lowPrices[i] - highPrices[i], 
        Math.abs(lowPrices[i] - prevClose)), 
        Math.abs(highPrices[i] - prevClose));
    }

    tr = rollingSum(tr, nPeriods);
    plusDm = rollingSum(plusDm, nPeriods);
    minusDm = rollingSum(minusDm, nPeriods);

    float[] plusDi = new float[lowPrices.length];
    float[] minusDi = new float[lowPrices.length];
    float[] dx = new float[lowPrices.length];

    int start = Math.min(Math.min(tr.length, plusDm.length), minusDm.length);

    for (int i = 0; i < start; i++) {
      // Bars with zero summed TR keep both DIs at 0, and DX stays 0 when both DIs are 0, so no
      // division by zero occurs.
      if (tr[i] != 0.0F) {
        plusDi[i] = (100.0F * plusDm[i] / tr[i]);
        minusDi[i] = (100.0F * minusDm[i] / tr[i]);
      }
      if (plusDi[i] + minusDi[i] != 0.0F) {
        dx[i] = (100.0F * Math.abs(minusDi[i] - plusDi[i]) / (plusDi[i] + minusDi[i]));
      }
    }
    float[] adx = simpleMovingAverage(dx, mPeriods);

    // delay shifts ADX right by mPeriods with leading zeros, so each of the first mPeriods ADXR
    // values is half of the ADX at that index.
    float[] adxr = divideByScalar(add(adx, delay(adx, mPeriods)), 2.0F);

    storeSeries(klinesArray, plusDi, minusDi, adx, adxr, nPeriods - 1, nPeriods - 1, nPeriods - 1, nPeriods - 1, selectCategory);

    return klinesArray;
  }

  /**
   * By fillSeries order, lowPrices holds highs and highPrices lows. Each line is 100 × (highest
   * high − close) / (highest high − lowest low), first over nPeriods and then over mPeriods.
   * Example: a high of 15, a low of 10 and a close of 12 give 60, and a close at the high gives 0.
   */
  public static GKlinesArray calculateMoneyFlow(GKlinesArray klinesArray, int nPeriods, int mPeriods, int selectCategory)
  {
    if ((klinesArray == null) || (klinesArray.size() == 0)) {
      return null;
    }

    int num = klinesArray.size();

    float[] closePrices = new float[num];
    float[] lowPrices = new float[num];
    float[] highPrices = new float[num];
    fillSeries(klinesArray, closePrices, lowPrices, highPrices, null);

    // highest and lowest return zeros when the window exceeds the bar count. The range is then 0,
    // and divide turns every value into 0.
    float[] periodHigh = highest(lowPrices, nPeriods);
    float[] highMinusClose = subtract(periodHigh, closePrices);
    float[] periodLow = lowest(highPrices, nPeriods);
    float[] objOutI = divide(scale(100.0F, highMinusClose), subtract(periodHigh, periodLow));

    float[] tmpM2 = highest(lowPrices, mPeriods);
    float[] objOutM1 = subtract(tmpM2, closePrices);
    float[] objOutM2 = divide(scale(100.0F, objOutM1), subtract(tmpM2, lowest(highPrices, mPeriods)));

    storeSeries(klinesArray, objOutI, objOutM2, null, null, nPeriods - 1, mPeriods - 1, 0, 0, selectCategory);
    return klinesArray;
  }

  /**
   * A running total that starts at 0, adds the bar's volume on a higher close, subtracts it on a
   * lower close and carries it over on an equal close. Example: closes 10, 11, 11, 9 with volumes
   * 5, 3, 4, 2 give 0, 3, 3, 1.
   */
  public static GKlinesArray calculateObv(GKlinesArray klinesArray, int selectCategory)
  {
    if ((klinesArray == null) || (klinesArray.size() == 0)) {
      return null;
    }

    int num = klinesArray.size();
    float[] closePrices = new float[num];
    float[] volumes = new float[num];

    fillSeries(klinesArray, closePrices, null, null, volumes);

    float[] obvLine = new float[closePrices.length];

    for (int i = 1; i < num; i++) {
      if (closePrices[i] > closePrices[(i - 1)]) {
        obvLine[i] = (obvLine[(i - 1)] + volumes[i]);
      } else if (closePrices[i] < closePrices[(i - 1)]) {
        obvLine[i] = (obvLine[(i - 1)] - volumes[i]);
      } else {
        obvLine[i] = obvLine[(i - 1)];
      }
    }

    // Offset 1 masks bar 0, whose value is always the seed 0.
    storeSeries(klinesArray, obvLine, null, null, null, 1, 0, 0, 0, selectCategory);

    return klinesArray;
  }

  /**
   * The middle band is the SMA of closes. The upper and lower bands add and subtract
   * standardDeviations × the population standard deviation over the same window. They are stored
   * in the order upper, middle, lower, each masked below movingAveragePeriods − 1, where the
   * window is not yet full.
   */
  public static GKlinesArray calculateBollingerBands(GKlinesArray klinesArray, int movingAveragePeriods, int standardDeviations, int selectCategory)
  {
    if ((klinesArray == null) || (klinesArray.size() == 0)) {
      return null;
    }

    float[] closePrices = new float[klinesArray.size()];
    fillSeries(klinesArray, closePrices, null, null, null);

    float[] middleBand = simpleMovingAverage(closePrices, movingAveragePeriods);
    float[] stdDev = scale(standardDeviations, standardDeviation(closePrices, movingAveragePeriods));

    float[] upperBand = add(middleBand, stdDev);
    float[] lowerBand = subtract(middleBand, stdDev);

    storeSeries(klinesArray, upperBand, middleBand, lowerBand, null, movingAveragePeriods - 1, movingAveragePeriods - 1, movingAveragePeriods - 1, 0, selectCategory);

    return klinesArray;
  }

  /**
   * By fillSeries order, lowPrices holds highs and highPrices lows; the typical price (h + l + c)
   * / 3 is symmetric in high and low, so which array holds which does not change it. CCI = (TP −
   * SMA(TP)) / (0.015 × mean deviation).
   */
  public static GKlinesArray calculateCci(GKlinesArray klinesArray, int periods, int selectCategory)
  {
    if ((klinesArray == null) || (klinesArray.size() == 0)) {
      return null;
    }

    int num = klinesArray.size();
    float[] closePrices = new float[num];
    float[] lowPrices = new float[num];
    float[] highPrices = new float[num];
    fillSeries(klinesArray, closePrices, lowPrices, highPrices, null);

    float[] typicalPrice = new float[num];

    for (int i = 0; i < num; i++) {
      float high = highPrices[i];
      float low = lowPrices[i];
      float close = closePrices[i];

      // A zero high or low is treated as missing and replaced by the close. For example, h 0, l 9
      // and c 10 give TP = (10 + 9 + 10) / 3 ≈ 9.67.
      if (high == 0.0F) {
        high = close;
      }
      if (low == 0.0F) {
        low = close;
      }
      typicalPrice[i] = ((high + low + close) / 3.0F);
    }

    float lambert = 0.015F;
    float[] meanDeviation = scale(lambert, meanDeviation(typicalPrice, periods));

    // Where the mean deviation is 0 (a flat window, or the first periods − 1 bars), divide gives
    // 0.
    float[] cciLine = divide(subtract(typicalPrice, simpleMovingAverage(typicalPrice, periods)), meanDeviation);

    storeSeries(klinesArray, cciLine, null, null, null, periods - 1, 0, 0, 0, selectCategory);

    return klinesArray;
  }

  /**
   * Two EMAs of closes, with factors 2/13 and 2/51 for the default 12 and 50. Mode 0 seeds each
   * EMA with the first close rather than storing 0, so every index is valid and all offsets are 0.
   */
  public static GKlinesArray calculatePriceOscillator(GKlinesArray klinesArray, int shortPeriods, int longPeriods, int selectCategory)
  {
    if ((klinesArray == null) || (klinesArray.size() == 0)) {
      return null;
    }

    float[] closePrices = new float[klinesArray.size()];
    fillSeries(klinesArray, closePrices, null, null, null);
    float[] po = emaWithInitFlag(closePrices, shortPeriods, 0);
    float[] ma2 = emaWithInitFlag(closePrices, longPeriods, 0);

    storeSeries(klinesArray, po, ma2, null, null, 0, 0, 0, 0, selectCategory);

    return klinesArray;
  }

  /**
   * Runs a parabolic stop-and-reverse over the static buffers. accelerationFactor serves as both
   * the first bar processed and the lookback window. accelerationIncrement and accelerationMaximum
   * act as the step and the cap in hundredths, because each update divides by 100. The SAR line
   * (closeBuffer) and the trend sign (trendBuffer) become the slot's first two series, masked
   * before the starting bar. Exceptions are logged and the array is still returned.
   */
  public static GKlinesArray calculateParabolicSar(GKlinesArray klinesArray, int periodIndex, int accelerationFactor, int accelerationIncrement, int accelerationMaximum, int selectCategory)
  {
    if ((klinesArray == null) || (klinesArray.size() == 0) || (periodIndex == 0)) {
      return null;
    }

    int num = klinesArray.size();

    try
    {
      // The SAR routines write only from the start bar onward, so values left by a previous call
      // must not survive. The buffers are reallocated when the bar count changes and are otherwise
      // cleared by copying a fresh zeroed array over them.
      if ((cachedLength != num) || (highBuffer == null) || (lowBuffer == null) || (closeBuffer == null) || (afBuffer == null) || (sarBuffer == null) || (trendBuffer == null))
      {
        highBuffer = new float[num];
        lowBuffer = new float[num];
        closeBuffer = new float[num];
        afBuffer = new float[num];
        sarBuffer = new float[num];
        trendBuffer = new float[num];
      } else {
        float[] zeroArray = new float[num];
        System.arraycopy(zeroArray, 0, highBuffer, 0, num);
        System.arraycopy(zeroArray, 0, lowBuffer, 0, num);
        System.arraycopy(zeroArray, 0, closeBuffer, 0, num);
        System.arraycopy(zeroArray, 0, afBuffer, 0, num);
        System.arraycopy(zeroArray, 0, sarBuffer, 0, num);
        System.arraycopy(zeroArray, 0, trendBuffer, 0, num);
      }
      cachedLength = num;
      // Passing num as periodIndex keeps the non-zero check passing for any non-empty array.
      fillSeriesChecked(klinesArray, num, null, highBuffer, lowBuffer, null);

      // With accelerationFactor + 1 bars or fewer, nothing is computed; since every index is then
      // below the offset, every stored position gets maxSentinel.
      if ((accelerationFactor >= 0) && (accelerationFactor < highBuffer.length))
      {
        // The trend starts up if the starting bar's high or low exceeds bar 0's, and down
        // otherwise. Example with the default 4: high[4] of 11 against high[0] of 10 starts an
        // uptrend at bar 4.
        if ((highBuffer[accelerationFactor] > highBuffer[0]) || (lowBuffer[accelerationFactor] > lowBuffer[0]))
        {
          // The arguments shift by one position: the callee's accelerationFactor receives the
          // step, used both as the initial value and as the increment, and its
          // accelerationIncrement receives the cap.
          updateSarUp(highBuffer, lowBuffer, trendBuffer, closeBuffer, afBuffer, sarBuffer, accelerationFactor, accelerationFactor, accelerationIncrement, accelerationMaximum);
        }
        else {
          updateSarDown(highBuffer, lowBuffer, trendBuffer, closeBuffer, afBuffer, sarBuffer, accelerationFactor, accelerationFactor, accelerationIncrement, accelerationMaximum);
        }
      }

      storeSeriesIfNonZero(klinesArray, num, closeBuffer, trendBuffer, null, null, accelerationFactor, accelerationFactor, 0, 0, selectCategory);
    } catch (Exception e) {
      e.printStackTrace();
      QLog.e("IndicatorAlgorithmUtils", e.toString());
    }

    return klinesArray;
  }

  /**
   * Element-wise sum. It returns null when either input is null or empty or when the lengths
   * differ, and that null flows on until storeSeries skips it.
   */
  public static float[] add(float[] array1, float[] array2)
  {
    float[] result = null;
    if ((array1 == null) || (array1.length == 0) || (array2 == null))
    {
      return null;
    }
    if ((array2.length == 0) || (array1.length != array2.length))
    {
      return null;
    }
    result = new float[array1.length];
    int l = array1.length;
    for (int i = 0; i < l; i++) {
      result[i] = (array1[i] + array2[i]);
    }

    return result;
  }

  /**
   * Element-wise a − b, with the same null rules as add.
   */
  public static float[] subtract(float[] array1, float[] array2)
  {
    float[] result = null;
    if ((array1 == null) || (array1.length == 0) || (array2 == null))
    {
      return null;
    }
    if ((array2.length == 0) || (array1.length != array2.length))
    {
      return null;
    }
    result = new float[array1.length];
    int l = array1.length;
    for (int i = 0; i < l; i++) {
      result[i] = (array1[i] - array2[i]);
    }

    return result;
  }

  /**
   * Returns a new array; null or empty input gives null.
   */
  public static float[] scale(float scale, float[] array1)
  {
    float[] result = null;
    if ((array1 == null) || (array1.length == 0))
    {
      return null;
    }

    result = new float[array1.length];
    int l = array1.length;
    for (int i = 0; i < l; i++) {
      result[i] = (array1[i] * scale);
    }

    return result;
  }

  /**
   * Element-wise quotient in which a zero divisor yields 0 instead of Infinity or NaN; for
   * example, [4, 3] / [2, 0] gives [2, 0]. The null rules are the same as for add.
   */
  public static float[] divide(float[] array1, float[] array2)
  {
    float[] result = null;
    if ((array1 == null) || (array1.length == 0) || (array2 == null))
    {
      return null;
    }

    if ((array2.length == 0) || (array1.length != array2.length))
    {
      return null;
    }
    result = new float[array1.length];
    int l = array1.length;
    for (int i = 0; i < l; i++) {
      if (array2[i] == 0.0F)
        result[i] = 0.0F;
      else
        result[i] = (array1[i] / array2[i]);
    }
    return result;
  }

  /**
   * A zero scalar returns null instead of dividing.
   */
  public static float[] divideByScalar(float[] array1, float scalar)
  {
    float[] result = null;
    if ((array1 == null) || (array1.length == 0))
    {
      return null;
    }
    if (scalar == 0.0F) {
      return null;
    }

    result = new float[array1.length];
    int l = array1.length;
    for (int i = 0; i < l; i++) {
      result[i] = (array1[i] / scalar);
    }
    return result;
  }

  /**
   * With scalar 0, this keeps positive values and turns negative ones into 0; for example, [−1, 2]
   * gives [0, 2].
   */
  public static float[] maxWithScalar(float[] array1, float scalar)
  {
    float[] result = null;
    if ((array1 == null) || (array1.length == 0))
    {
      return null;
    }

    result = new float[array1.length];
    int l = array1.length;
    for (int i = 0; i < l; i++) {
      result[i] = Math.max(array1[i], scalar);
    }
    return result;
  }

  /**
   * Maximum from start inclusive to end exclusive; end may equal the length. Out-of-range bounds
   * or an empty array give 0, and end ≤ start + 1 gives at[start]. Example: [3, 7, 5] over 0..2
   * gives 7.
   */
  public static float maxInRange(float[] at, int start, int end)
  {
    float max = 0.0F;
    if ((at == null) || (at.length == 0))
    {
      return max;
    }
    if ((start < 0) || (start >= at.length) || (end < 0) || (end > at.length))
    {
      return max;
    }
    max = at[start];
    for (int i = ++start; i < end; i++) {
      max = Math.max(at[i], max);
    }

    return max;
  }

  /**
   * Minimum from start inclusive to end exclusive. Unlike maxInRange, an end equal to the length
   * is rejected and yields 0, as does a negative start, such as a SAR window reaching before bar
   * 0.
   */
  public static float minInRange(float[] at, int start, int end)
  {
    float min = 0.0F;
    if ((at == null) || (at.length == 0))
    {
      return min;
    }
    if ((start < 0) || (start >= at.length) || (end < 0) || (end >= at.length))
    {
      return min;
    }
    min = at[start];
    for (int i = ++start; i < end; i++) {
      min = Math.min(at[i], min);
    }

    return min;
  }

  public static float[] abs(float[] at)
  {
    float[] result = null;
    if ((at == null) || (at.length == 0))
    {
      return null;
    }

    result = new float[at.length];
    int l = at.length;
    for (int i = 0; i < l; i++) {
      result[i] = Math.abs(at[i]);
    }

    return result;
  }

  /**
   * Shifts the array right by delay, puts zeros in front and drops the tail, so the length stays
   * the same. For example, [a, b, c, d] with delay 2 gives [0, 0, a, b]; a delay at least as large
   * as the length gives all zeros.
   */
  public static float[] delay(float[] at, int delay)
  {
    float[] result = null;
    if ((at == null) || (at.length == 0))
    {
      return null;
    }

    float[] atFillHead = new float[delay];
    float[] atWithDelayHead = new float[delay + at.length];

    System.arraycopy(atFillHead, 0, atWithDelayHead, 0, delay);
    System.arraycopy(at, 0, atWithDelayHead, delay, at.length);
    result = new float[at.length];
    System.arraycopy(atWithDelayHead, 0, result, 0, result.length);

    return result;
  }

  /**
   * Rolling maximum over the last periods values ending at each index; indices before periods − 1
   * stay 0. A periods larger than the length gives all zeros, and periods ≤ 1 returns the input
   * array itself, not a copy.
   */
  public static float[] highest(float[] at, int periods)
  {
    float[] highest = new float[at.length];
    int length = at.length;
    if (periods > length)
    {
      return new float[length];
    }

    if (periods <= 1)
    {
      return at;
    }

    for (int i = periods - 1; i < length; i++) {
      highest[i] = windowExtreme(at, i, periods, true);
    }

    return highest;
  }

  /**
   * Rolling minimum, with the same rules as highest.
   */
  public static float[] lowest(float[] at, int periods)
  {
    float[] lowest = new float[at.length];
    int length = at.length;
    if (periods > length)
    {
      return new float[length];
    }

    if (periods <= 1)
    {
      return at;
    }

    for (int i = periods - 1; i < length; i++) {
      lowest[i] = windowExtreme(at, i, periods, false);
    }

    return lowest;
  }

  /**
   * Sum of the last periods values ending at each index, with zeros before periods − 1. A periods
   * larger than the length gives all zeros, periods ≤ 0 puts the whole array's total in index 0
   * only, and periods 1 copies. Example: [1, 2, 3, 4] with periods 3 gives [0, 0, 6, 9].
   */
  public static float[] rollingSum(float[] at, int periods)
  {
    float[] rollSum = null;
    if ((at == null) || (at.length == 0))
    {
      return null;
    }

    rollSum = new float[at.length];
    int length = at.length;
    float sum = 0.0F;
    if (periods > length) {
      return rollSum;
    }
    if (periods <= 0) {
      for (int i = 0; i < length; i++) {
        sum += at[i];
      }
      rollSum[0] = sum;
      return rollSum;
    }
    if (periods <= 1) {
      System.arraycopy(at, 0, rollSum, 0, length);
      return rollSum;
    }

    int p = 0;

    // Preloads the first periods − 1 values. Each later step adds the newest value, stores the
    // sum, then removes the oldest value of the window just stored, so the next sum again covers
    // periods values.
    while ((p < periods - 1) && (p < length)) {
      sum += at[(p++)];
    }
    while (p < length) {
      sum += at[p];
      rollSum[p] = sum;

      int start = p - periods + 1;
      if ((start >= 0) && (start < length))
        sum -= at[(p - (periods - 1))];
      p++; }
    return rollSum;
  }

  /**
   * Rolling mean with the same zero-prefix convention; for example, [1, 2, 3, 4] with periods 3
   * gives [0, 0, 2, 3]. periods ≤ 0 stores the overall mean at index 0 only, periods 1 copies, and
   * fewer values than periods gives zeros.
   */
  public static float[] simpleMovingAverage(float[] at, int periods)
  {
    float[] avg = null;
    if ((at == null) || (at.length == 0))
    {
      return null;
    }
    int l = at.length;
    avg = new float[l];
    float sum = 0.0F;
    if (periods <= 0) {
      for (int i = 0; i < l; i++) {
        sum += at[i];
      }
      avg[0] = (sum / l);
      return avg;
    }
    if (periods <= 1) {
      System.arraycopy(at, 0, avg, 0, l);
      return avg;
    }

    if (l < periods) {
      return avg;
    }
    int p = 0;
    while ((p < l) && (p < periods - 1)) {
      sum += at[(p++)];
    }

    // Unlike rollingSum, this removes at[p − periods] before dividing; that value lies just
    // outside the window ending at p.
    while (p < l) {
      sum += at[p];
      if ((p - periods >= 0) && (p - periods < l)) {
        sum -= at[(p - periods)];
      }
      avg[(p++)] = (sum / periods);
    }
    return avg;
  }

  /**
   * Uses the factor 2 / (periods + 1); for example, 12 gives 2/13 ≈ 0.154. periods −1 returns
   * null, and periods 0 gives factor 2, which exponentialSmooth answers with zeros.
   */
  public static float[] exponentialMovingAverage(float[] at, int periods)
  {
    float factor = -1.0F;
    if (periods != -1) {
      factor = 2.0F / (periods + 1);
    } else {
      return null;
    }

    return exponentialSmooth(at, factor, 1);
  }

  /**
   * Each value is a × current + (1 − a) × previous, seeded with the first input. In mode 1 the
   * stored first value is 0 even though the seed is at[0]; any other mode stores at[0]. Example:
   * [10, 12] with a = 0.5 gives [0, 11] in mode 1 and [10, 11] otherwise. An a above 1 gives
   * zeros, and exactly 1 copies.
   */
  public static float[] exponentialSmooth(float[] at, float a, int oldMode)
  {
    float[] ema = null;
    if ((at == null) || (at.length == 0))
    {
      return null;
    }

    int l = at.length;
    ema = new float[l];
    if (a > 1.0F)
    {
      return ema;
    }
    if (a == 1.0F) {
      System.arraycopy(at, 0, ema, 0, l);
      return ema;
    }
    float prevEma = 0.0F;
    int i = 0;
    if (l > 0) {
      ema[0] = ((oldMode == 1) ? 0.0F : at[0]);
      prevEma = at[0];
      i = 1;
    }
    for (; i < l; i++) {
      prevEma = a * at[i] + (1.0F - a) * prevEma;
      ema[i] = prevEma;
    }
    return ema;
  }

  /**
   * The smoothing factor is flag / periods; for example, periods 6 with flag 1 gives 1/6. periods
   * 1 copies the input, and periods 0 returns null.
   */
  public static float[] wilderSmoothing(float[] at, int periods, int flag)
  {
    float[] ema = null;
    if (periods == 0)
    {
      return null;
    }

    ema = exponentialSmooth(at, flag * 1.0F / periods, 1);

    return ema;
  }

  /**
   * Uses the same factor as exponentialMovingAverage but lets the caller choose the first-value
   * mode.
   */
  private static float[] emaWithInitFlag(float[] at, int periods, int oldMode)
  {
    float factor = -1.0F;
    if (periods != -1) {
      factor = 2.0F / (periods + 1);
    } else {
      return null;
    }

    return exponentialSmooth(at, factor, oldMode);
  }

  /**
   * For each full window, the mean of absolute distances from that window's SMA. Earlier indices
   * stay 0, and all values stay 0 when periods ≤ 1 or exceeds the length. Example: the window [1,
   * 2, 3] has SMA 2 and deviation (1 + 0 + 1) / 3 ≈ 0.667. The inner loop rescans each window, so
   * the cost is length × periods.
   */
  private static float[] meanDeviation(float[] at, int periods)
  {
    float[] meanDev = null;
    if ((at == null) || (at.length == 0))
    {
      return null;
    }

    int l = at.length;
    meanDev = new float[l];
    if (periods <= 1)
    {
      return meanDev;
    }

    if (l < periods) {
      return meanDev;
    }
    int i = 0;
    float sum = 0.0F;
    while ((i < l) && (i < periods - 1)) {
      sum += at[(i++)];
    }
    while (i < l) {
      sum += at[i];
      if ((i - periods >= 0) && (i - periods < l)) {
        sum -= at[(i - periods)];
      }

      float sma = sum / periods;
      int j = i + 1 - periods;float sumSma = 0.0F;
      while (j <= i) {
        sumSma += Math.abs(at[(j++)] - sma);
      }

      meanDev[(i++)] = (sumSma / periods);
    }
    return meanDev;
  }

  /**
   * Population deviation, divided by periods, of each full window around the SMA at the same
   * index; indices before periods − 1 stay 0.
   */
  private static float[] standardDeviation(float[] at, int periods)
  {
    float[] stdDev = null;
    if ((at == null) || (at.length == 0))
    {
      return null;
    }

    int l = at.length;
    stdDev = new float[l];
    float[] sma = simpleMovingAverage(at, periods);

    for (int i = periods - 1; i < l; i++) {
      float sumSqr = 0.0F;
      // j starts one before the window and is incremented in the condition, so at[j] runs from i −
      // periods + 1 to i.
      int j = i - periods;
      while (j++ < i) {
        sumSqr = (float)(sumSqr + Math.pow(at[j] - sma[i], 2.0D));
      }
      stdDev[i] = ((float)Math.sqrt(sumSqr / periods));
    }

    return stdDev;
  }

  /**
   * Returns the max (isMax) or min of the values from index back to index − periods + 1, cut off
   * at 0, starting from at[index]. Example: [5, 9, 4, 6] with index 3 and periods 3 gives max 9
   * and min 4. Null or empty input, or a negative index, returns 0.
   */
  public static float windowExtreme(float[] at, int index, int periods, boolean isMax)
  {
    float max = 0.0F;
    if ((at == null) || (at.length == 0))
    {
      return max;
    }

    int l = at.length;

    if ((index > l) || (index < 0))
    {
      return max;
    }

    max = at[index];
    if (isMax) {
      for (int i = index; (i >= index - periods + 1) && (i >= 0) && (i < l); i--)
      {
        if (at[i] > max) {
          max = at[i];
        }
      }
    } else {
      for (int i = index; (i >= index - periods + 1) && (i >= 0) && (i < l); i--)
      {
        if (at[i] < max) {
          max = at[i];
        }
      }
    }

    return max;
  }

  /**
   * Walks a rising trend from curBar. The opening SAR is the lowest low of the barsAndLine bars
   * before curBar, and the extreme is the highest high of the barsAndLine bars ending at curBar.
   * Each next SAR = SAR + af × (extreme − SAR) / 100. af starts at accelerationFactor, grows by
   * that amount whenever a new high beats the previous extreme, and is capped at
   * accelerationIncrement. Example: SAR 10, extreme 12 and af 2 give 10.04.
   */
  private static void updateSarUp(float[] highBuffer, float[] lowBuffer, float[] trendBuffer, float[] lowestPriceBuffer, float[] afBuffer, float[] highestPriceBuffer, int curBar, int barsAndLine, int accelerationFactor, int accelerationIncrement)
  {
    if ((highBuffer == null) || (highBuffer.length == 0) || (lowBuffer == null) || (lowBuffer.length == 0) || (trendBuffer == null) || (lowestPriceBuffer == null) || (afBuffer == null) || (highestPriceBuffer == null))
    {
      return;
    }

    int length = Math.min(highBuffer.length, lowBuffer.length);
    if (curBar >= length) {
      return;
    }

    lowestPriceBuffer[curBar] = minInRange(lowBuffer, curBar - barsAndLine, curBar);

    trendBuffer[curBar] = 1.0F;

    // If the opening SAR is already above the bar's low, the trend flips at once and the down walk
    // starts on the next bar.
    if (lowestPriceBuffer[curBar] > lowBuffer[curBar])
    {
      updateSarDown(highBuffer, lowBuffer, trendBuffer, lowestPriceBuffer, afBuffer, highestPriceBuffer, curBar + 1, barsAndLine, accelerationFactor, accelerationIncrement);
    }
    else
    {
      highestPriceBuffer[curBar] = maxInRange(highBuffer, curBar - barsAndLine + 1, curBar + 1);

      afBuffer[curBar] = accelerationFactor;

      int j = curBar;
      while (j < length - 1) {
        lowestPriceBuffer[(j + 1)] = (lowestPriceBuffer[j] + afBuffer[j] * (highestPriceBuffer[j] - lowestPriceBuffer[j]) / 100.0F);

        trendBuffer[(j + 1)] = 1.0F;

        // A SAR that would cross the next bar's low reverses the trend: bar j + 1 keeps this up
        // value and trend, and updateSarDown takes over from j + 2. The two methods keep calling
        // each other at each reversal, so one top-level call covers the rest of the series.
        if (lowestPriceBuffer[(j + 1)] > lowBuffer[(j + 1)])
        {
          updateSarDown(highBuffer, lowBuffer, trendBuffer, lowestPriceBuffer, afBuffer, highestPriceBuffer, j + 2, barsAndLine, accelerationFactor, accelerationIncrement);

          return;
        }

        // The window covers the barsAndLine bars ending at j + 1.
        highestPriceBuffer[(j + 1)] = maxInRange(highBuffer, j - barsAndLine + 2, j + 2);

        if (highBuffer[(j + 1)] > highestPriceBuffer[j]) {
          afBuffer[(j + 1)] = (afBuffer[j] + accelerationFactor);
          if (afBuffer[(j + 1)] > accelerationIncrement)
            afBuffer[(j + 1)] = accelerationIncrement;
        }
        else {
          afBuffer[(j + 1)] = afBuffer[j];
        }
        j++;
      }
    }
  }

  /**
   * Mirrors updateSarUp for a falling trend. The opening SAR is the highest high of the preceding
   * barsAndLine bars, the extreme is the lowest low in the window ending at the bar, and the trend
   * is −1. af grows when a new low beats the previous extreme, and a SAR below the next bar's high
   * hands over to updateSarUp. Because the extreme lies below the SAR, each step moves the SAR
   * down; for example, SAR 12, extreme 10 and af 2 give 11.96.
   */
  private static void updateSarDown(float[] highBuffer, float[] lowBuffer, float[] trendBuffer, float[] lowestPriceBuffer, float[] afBuffer, float[] highestPriceBuffer, int curBar, int barsAndLine, int accelerationFactor, int accelerationIncrement)
  {
    if ((highBuffer == null) || (highBuffer.length == 0) || (lowBuffer == null) || (lowBuffer.length == 0) || (trendBuffer == null) || (lowestPriceBuffer == null) || (afBuffer == null) || (highestPriceBuffer == null))
    {
      return;
    }

    int length = Math.min(highBuffer.length, lowBuffer.length);

    if (curBar >= length) {
      return;
    }

    lowestPriceBuffer[curBar] = maxInRange(highBuffer, curBar - barsAndLine, curBar);

    trendBuffer[curBar] = -1.0F;

    // An opening SAR below the bar's high flips the trend immediately, and the up walk starts on
    // the next bar.
    if (lowestPriceBuffer[curBar] < highBuffer[curBar])
    {
      updateSarUp(highBuffer, lowBuffer, trendBuffer, lowestPriceBuffer, afBuffer, highestPriceBuffer, curBar + 1, barsAndLine, accelerationFactor, accelerationIncrement);

      return;
    }

    highestPriceBuffer[curBar] = minInRange(lowBuffer, curBar - barsAndLine + 1, curBar + 1);

    afBuffer[curBar] = accelerationFactor;

    int j = curBar;
    while (j < length - 1) {
      lowestPriceBuffer[(j + 1)] = (lowestPriceBuffer[j] + afBuffer[j] * (highestPriceBuffer[j] - lowestPriceBuffer[j]) / 100.0F);

      trendBuffer[(j + 1)] = -1.0F;

      if (lowestPriceBuffer[(j + 1)] < highBuffer[(j + 1)])
      {
        updateSarUp(highBuffer, lowBuffer, trendBuffer, lowestPriceBuffer, afBuffer, highestPriceBuffer, j + 2, barsAndLine, accelerationFactor, accelerationIncrement);

        return;
      }

      highestPriceBuffer[(j + 1)] = minInRange(lowBuffer, j - barsAndLine + 2, j + 2);

      if (lowBuffer[(j + 1)] < highestPriceBuffer[j]) {
        afBuffer[(j + 1)] = (afBuffer[j] + accelerationFactor);
        if (afBuffer[(j + 1)] > accelerationIncrement)
          afBuffer[(j + 1)] = accelerationIncrement;
      }
      else {
        afBuffer[(j + 1)] = afBuffer[j];
      }
      j++;
    }
  }

  /**
   * Limits each value to min..max in place and returns the same array; an empty array, or min
   * greater than max, gives null.
   */
  public static float[] clamp(float[] vector, float min, float max)
  {
    if ((vector == null) || (vector.length == 0))
      return null;
    if (min > max) {
      return null;
    }

    int l = vector.length;
    for (int i = 0; i < l; i++) {
      vector[i] = Math.min(Math.max(vector[i], min), max);
    }
    return vector;
  }
}
