/*
 * Builds the time-axis setup of a GMinuteData minute chart for each market or instrument type. It
 * sets three lists: the axis labels, their positions as fractions from 0 to 1 along the axis
 * (values), and the grid-line positions (averages). Most init methods act only while data.labels
 * is null, so a later call leaves an existing setup alone; initAShareTimes instead clears and
 * rebuilds all three lists. The add*Levels helpers append to whatever list is present, creating it
 * only when null. A market-type mapper and a date helper that shifts a date back by whole months
 * sit alongside.
 */
package com.tencent.portfolio.graphics.data;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class GraphDataConverterHelper {

    /**
     * Maps stock type flags to a market type (1 = default, 2 = HK/US/forex/UK, 3 = Shanghai/Shenzhen, 4 = HK index).
     */
    public static int getMarketType(BaseStockData stock) {
        // A null stock falls back to the default market type 1.
        if(stock == null) {
            return 1;
        }

        // The groups are tested in order, so a stock that matches the first group gets 3 even if
        // it would also match a later flag; a stock matching none of the flags gets 1.
        return (stock.isHSGP() || stock.isHSQZ() || stock.isHSZS() || stock.isJJ() || stock.isHSZQ() || stock.isHSPT() || stock.isCsZs())
                ? 3
                : ((stock.isHKGP() || stock.isHKQZ() || stock.isUSGP() || stock.isUSZS() || stock.isWH() || stock.isUKGP() || stock.isUKZS() || stock.isFTSE())
                    ? 2
                    : (stock.isHKZS() ? 4 : 1));
    }

    public static String formatDateMonthsAgo(int year, int month, int day, int monthsAgo) {
        Calendar calendar1 = Calendar.getInstance();
        // The month argument is 1-based and Calendar months are 0-based, hence month - 1; the time
        // of day stays at the current time and is dropped by the date-only format.
        calendar1.set(year, month - 1, day);
        // Calendar.add clamps the day to the target month's length: month 3, day 31, monthsAgo 1
        // becomes the last day of February.
        calendar1.add(Calendar.MONTH, -monthsAgo);
        // Setting day + 1 relies on the default lenient Calendar to roll into the next month or
        // year, so that February example is formatted as the first of March.
        calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DATE) + 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar1.getTime());
    }

    // =====================================================================
    // Trading hours initialization methods
    // =====================================================================

    /**
     * Trading hours from 09:30 to 16:00.
     */
    public static void initDayTimes(GMinuteData data) {
        // The guard skips the whole setup when labels already exist, so values and averages are
        // also left untouched then.
        if (data.labels == null) {
            data.labels = new ArrayList<>();
            data.labels.add("09:30");
            data.labels.add("12:45");
            data.labels.add("16:00");
            // Three base positions (0, 0.5, 1) line up with the three labels; the sixths grid then
            // draws seven lines.
            addBaseLevels(data);
            addSixthLevels(data);
        }
    }

    /**
     * Trading hours from 08:00 to 16:30.
     */
    public static void initEarlyOpenTimes(GMinuteData data) {
        if (data.labels == null) {
            data.labels = new ArrayList<>();
            data.labels.add("08:00");
            data.labels.add("12:15");
            data.labels.add("16:30");
            addBaseLevels(data);
            addSixthLevels(data);
        }
    }

    /**
     * Forex trading hours; USDCNY has its own session.
     */
    public static void initFxTimes(GMinuteData data) {
        if(data.labels == null) {
            data.labels = new ArrayList<>();
            // The USDCNY branch adds only two labels, and addBaseLevels makes the same stock-code
            // check to add only two positions, keeping labels and positions the same length.
            if (data.stockData != null && data.stockData.getStockCodeStr().contains("USDCNY")) {
                data.labels.add("09:30");
                data.labels.add("03:00");
            } else {
                data.labels.add("00:00");
                data.labels.add("12:00");
                data.labels.add("24:00");
            }
            addBaseLevels(data);
            addSixthLevels(data);
        }
    }

    /**
     * Initialize trading hours based on market (EU/DE, IT, MY, otherwise 09:30-15:00).
     */
    public static void initTimesByMarket(GMinuteData data) {
        if (data.labels == null) {
            data.labels = new ArrayList<>();

            // data.stockData must be non-null here, since it is read with no null check.
            if (data.stockData.isFtEU() || data.stockData.isFtDE()) {
                data.labels.add("09:00");
                data.labels.add("13:15");
                data.labels.add("17:30");
                addBaseLevels(data);
                addSixthLevels(data);
            } else if (data.stockData.isFtIT()) {
                data.labels.add("09:00");
                data.labels.add("13:20");
                data.labels.add("17:35");
                addBaseLevels(data);
                addSixthLevels(data);
            } else if (data.stockData.isFtMY()) {
                data.labels.add("09:00");
                data.labels.add("12:30/14:30");
                data.labels.add("17:00");
                // This session uses fixed uneven positions, putting the split midday label at
                // 0.583 of the axis. The values list is replaced by a new one rather than appended
                // to.
                data.values = new ArrayList<>();
                data.values.add(0.0F);
                data.values.add(0.583F);
                data.values.add(1.0F);
                addSixthLevels(data);
            } else {
                // The fallback session uses a quarter grid (five lines) instead of sixths.
                data.labels.add("09:30");
                data.labels.add("11:30/13:00");
                data.labels.add("15:00");
                addBaseLevels(data);
                addQuarterLevels(data);
            }
        }
    }

    /**
     * Futures trading hours per exchange.
     */
    public static void initFuturesTimes(GMinuteData data, StockMinuteData dataObj) {
        if (data.labels == null) {
            data.labels = new ArrayList<>();
            // If none of these exchange checks match, labels stays an empty non-null list, so
            // later calls will not retry the setup.
            if (dataObj.mBaseStockData.isFuturesCOXM() || dataObj.mBaseStockData.isFuturesNYXE()
                || dataObj.mBaseStockData.isFuturesCBTS() || dataObj.mBaseStockData.isFuturesCMES()) {
                data.labels.add("18:00");
                data.labels.add("5:30");
                data.labels.add("17:00");
                addBaseLevels(data);
                addSixthLevels(data);
            } else if (dataObj.mBaseStockData.isFuturesCBTG()){
                data.labels.add("19:00");
                data.labels.add("7:45/8:30");
                data.labels.add("13:20");
                // Explicit positions are needed because the middle label is not at the halfway
                // point; it sits at 0.725 of the axis.
                data.values = new ArrayList<>();
                data.values.add(0.0F);
                data.values.add(0.72511846F);
                data.values.add(1.0F);
                addSixthLevels(data);
            } else if(dataObj.mBaseStockData.isFuturesCMEL()) {
                // This session has only two labels, so two positions (0 and 1) are set directly.
                data.labels.add("8:30");
                data.labels.add("13:05");
                data.values = new ArrayList<>();
                data.values.add(0.0F);
                data.values.add(1.0F);
                addSixthLevels(data);
            } else if (dataObj.mBaseStockData.isFuturesCBTR() || dataObj.mBaseStockData.isFuturesCMEF()) {
                data.labels.add("17:00");
                data.labels.add("4:30");
                data.labels.add("16:00");
                addBaseLevels(data);
                addSixthLevels(data);
            } else if (dataObj.mBaseStockData.isFuturesSGXS()) {
                data.labels.add("17:00");
                data.labels.add("5:15/9:00");
                data.labels.add("16:30");
                data.values = new ArrayList<>();
                data.values.add(0.0F);
                data.values.add(0.62025315F);
                data.values.add(1.0F);
                addSixthLevels(data);
            }
        }
    }

    /**
     * SGE spot goods trading hours.
     */
    public static void initSpotGoodsTimes(GMinuteData data, StockMinuteData dataObj) {
        if (data.labels == null) {
            data.labels = new ArrayList<>();
            // For anything other than this spot type, the labels list is left empty and no
            // positions are set.
            if (dataObj.mBaseStockData.isSpotGoodsSGE()) {
                data.labels.add("20:00");
                data.labels.add("02:30/9:00");
                data.labels.add("15:30");
                data.values = new ArrayList<>();
                data.values.add(0.0F);
                data.values.add(0.5F);
                data.values.add(1.0F);
                addSixthLevels(data);
            }
        }
    }

    /**
     * HK Futures trading hours.
     */
    public static void initHkFuturesTimes(GMinuteData data, StockMinuteData dataObj) {
        if (data.labels == null) {
            data.labels = new ArrayList<>();
            // Four labels need four positions: the two split labels sit at 0.61 and 0.78 of the
            // axis.
            if (dataObj.mBaseStockData.isHkOMDDFutures()) {
                data.labels.add("17:16");
                data.labels.add("3:00/9:15");
                data.labels.add("12:00/13:00");
                data.labels.add("16:30");
                data.values = new ArrayList<>();
                data.values.add(0.0F);
                data.values.add(0.61F);
                data.values.add(0.78F);
                data.values.add(1.0F);
                addSixthLevels(data);
            }
        }
    }

    /**
     * A-share trading session times, with a 15:30 label for repo, bond, STAR and ChiNext stocks.
     */
    public static void initAShareTimes(GMinuteData data, boolean show5DayMinute) {
        // Unlike the other init methods, this one always rebuilds, clearing any earlier labels,
        // positions and grid lines.
        if (data.labels == null) {
            data.labels = new ArrayList<>();
        } else {
            data.labels.clear();
        }
        data.labels.add("09:30");
        data.labels.add("11:30/13:00");
        if (data.stockData.isHSZQZS()) {
            data.labels.add("15:30");
        } else {
            data.labels.add("15:00");
        }
        // These types get a fourth 15:30 label after 15:00, so they need four label positions
        // instead of three.
        if (data.stockData.isHsNHG() || data.stockData.isHsZqGz() ||
                data.stockData.isHSGP_A_KCB() ||
                data.stockData.isHSGP_A_CYB()) {
            data.labels.add("15:30");
        }

        if (data.values == null) {
            data.values = new ArrayList<>();
        } else {
            data.values.clear();
        }

        if (data.averages == null) {
            data.averages = new ArrayList<>();
        } else {
            data.averages.clear();
        }

        if (!show5DayMinute) {
            data.averages = new ArrayList<>();
            if (data.stockData.isHsNHG() || data.stockData.isHsZqGz()) {
                // The positions are 0, 4/9, 8/9 and 1, and the grid below steps by 2/9.
                data.values.add(0.0F);
                data.values.add(0.44444445F);
                data.values.add(0.8888889F);
                data.values.add(1.0F);
                data.averages.add(0.0F);
                data.averages.add(0.22222222F);
                data.averages.add(0.44444445F);
                data.averages.add(0.6666667F);
                data.averages.add(0.8888889F);
                data.averages.add(1.0F);
            } else if (data.stockData.isHSGP_A_KCB() || data.stockData.isHSGP_A_CYB()) {
                // The positions are 0, 24/53, 48/53 and 1. addUnevenLevels adds a grid at
                // multiples of 12/53 that matches these points.
                data.values.add(0.0F);
                data.values.add(0.4528302F);
                data.values.add(0.9056604F);
                data.values.add(1.0F);
                addUnevenLevels(data);
            } else {
                addBaseLevels(data);
                addQuarterLevels(data);
            }
        } else {
            // The five-day view uses the standard three positions and quarter grid for every
            // A-share type.
            addBaseLevels(data);
            addQuarterLevels(data);
        }
    }

    /**
     * Add base time label positions.
     * USDCNY: 2 points (0%, 100%), others: 3 points (0%, 50%, 100%).
     */
    public static void addBaseLevels(GMinuteData data) {
        if (data.values == null) {
            data.values = new ArrayList();
        }
        // This stock-code check must match the one in initFxTimes so the USDCNY label count (two)
        // equals the position count.
        if (data.stockData != null && data.stockData.getStockCodeStr().contains("USDCNY")) {
            data.values.add(0.0F);
            data.values.add(1.0F);
        } else {
            data.values.add(0.0F);
            data.values.add(0.5F);
            data.values.add(1.0F);
        }
    }

    /**
     * Add quarter grid line positions.
     */
    public static void addQuarterLevels(GMinuteData data) {
        if (data.averages == null) {
            data.averages = new ArrayList();
        }
        // Five lines, one at each quarter of the axis.
        data.averages.add(0.0F);
        data.averages.add(0.25F);
        data.averages.add(0.5F);
        data.averages.add(0.75F);
        data.averages.add(1.0F);
    }

    /**
     * Add irregularly spaced grid line positions (STAR and ChiNext sessions).
     */
    public static void addUnevenLevels(GMinuteData data) {
        if (data.averages == null) {
            data.averages = new ArrayList();
        }
        // Grid lines at 0, 12/53, 24/53, 36/53, 48/53 and 1, matching the STAR/ChiNext label
        // positions.
        data.averages.add(0.0F);
        data.averages.add(0.2264151F);
        data.averages.add(0.4528302F);
        data.averages.add(0.6792453F);
        data.averages.add(0.9056604F);
        data.averages.add(1.0F);
    }

    /**
     * Add grid line positions dividing the axis into six equal parts.
     */
    public static void addSixthLevels(GMinuteData data) {
        if (data.averages == null) {
            data.averages = new ArrayList();
        }
        // Seven lines at k/6 for k = 0..6.
        data.averages.add(0.0F);
        data.averages.add(0.16666667F);
        data.averages.add(0.33333334F);
        data.averages.add(0.5F);
        data.averages.add(0.6666667F);
        data.averages.add(0.8333333F);
        data.averages.add(1.0F);
    }

    /**
     * Initialize time labels for a given time, which replaces the midday or closing label
     * when it falls shortly after 12:00 or 16:00.
     */
    public static void initTimesForTime(String time, GMinuteData data) {
        // This method has no null-labels guard and appends even to a non-empty list; values and
        // averages are not set here.
        if (data.labels == null) {
            data.labels = new ArrayList();
        }

        // A null time leaves labels as they were, which is empty if the list was just created.
        if (time != null) {
            // The plain string comparison works for zero-padded "HH:mm" times: "12:05" is after
            // "12:00" and not after "12:10", so it replaces the midday label, giving 09:30, 12:05,
            // 16:00.
            if(time.compareTo("12:00") > 0 && time.compareTo("12:10") <= 0) {
                data.labels.add("09:30");
                data.labels.add(time);
                data.labels.add("16:00");
            } else if(time.compareTo("16:00") > 0 && time.compareTo("16:30") <= 0) {
                data.labels.add("09:30");
                data.labels.add("12:00/13:00");
                data.labels.add(time);
            } else {
                data.labels.add("09:30");
                data.labels.add("12:00/13:00");
                data.labels.add("16:00");
            }
        }
    }
}
