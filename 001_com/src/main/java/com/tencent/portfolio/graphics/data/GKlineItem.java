/*
 * One candle of a K-line chart: prices, volume, raw date key bytes and many indicator values.
 * compareKey orders candles by those key bytes, and getYear, getMonth and getDay mask date parts
 * out of them. The twelve maValue lines start at a sentinel meaning "no value". getValueA to
 * getValueD pick one line from one of three groups of four, and the hasValue methods test the
 * picked line against that sentinel. copyFrom copies either all chart values plus the keys, or the
 * keys alone.
 */
package com.tencent.portfolio.graphics.data;

import com.tencent.portfolio.common.data.TNumber;

public class GKlineItem {

    public float openPrice;
    public float closePrice;
    public float highPrice;
    public float lowPrice;
    public float volume;
    public float amount;
    // Turnover rate of the candle, in percent.
    public float turnoverRate;
    // The candle's previous close (e), its realtime (h) and day (g) turnover rate in percent, as
    // the section statistics read them; null where the data carries none.
    public TNumber e;
    public TNumber h;
    public TNumber g;
    public float issuePrice;
    public int tradeDays;
    public float openInterest;

    public int dateKey;
    public short yearKey;
    public byte monthKey;
    public byte dayKey;
    public byte hourKey;
    /**
     * flagsA carries the month in its low 4 bits and flagsB the day in its low 5 bits. compareKey
     * also compares the upper bits of both.
     */
    public byte flagsA;
    public byte flagsB;

    public float ma5;
    public float ma10;
    public float ma20;
    public float ma30;
    public float ma60;
    public float ma50;
    public float ma80;

    public float volumeMa1;
    public float volumeMa2;
    public float volumeMa3;
    public float volumeMa4;
    public float volumeMa5;
    public float amountMa1;
    public float amountMa2;
    public float amountMa3;
    public float amountMa4;
    public float amountMa5;

    public float bollUpper;
    public float bollMiddle;
    public float bollLower;

    public float difValue;
    public float deaValue;
    public float macdValue;

    public float kValue;
    public float dValue;
    public float jValue;

    public float rsi1;
    public float rsi2;
    public float rsi3;
    public float extraValue;
    public float ratio = -1;
    public String tag = null;

    public float maValue1;
    public float maValue2;
    public float maValue3;
    public float maValue4;
    public float maValue5;
    public float maValue6;
    public float maValue7;
    public float maValue8;
    public float maValue9;
    public float maValue10;
    public float maValue11;
    public float maValue12;

    public boolean selected;

    // Trend line through the marked reversal points; Double.MIN_VALUE where no line passes.
    public double trendValue = Double.MIN_VALUE;
    public boolean hasTrendDot;

    /**
     * These are public and not final, so changing them changes both what new candles start with
     * and what isUnset accepts.
     */
    public static float maxSentinel = Float.MAX_VALUE;
    public static float minSentinel = -Float.MAX_VALUE;


    /**
     * The tolerance is applied after widening to double: 0.000005 counts as zero, 0.00002 does
     * not.
     */
    public static boolean isZero(float p) {
        return Math.abs(p) < 0.00001;
    }

    /**
     * Near Float.MAX_VALUE, neighbouring floats lie far more than 0.00001 apart, so only the
     * sentinel itself passes. NaN never passes.
     */
    public static boolean isUnset(float p) {
        return Math.abs(p - maxSentinel) < 0.00001;
    }

    /**
     * Only the twelve maValue lines start unset. ma5 through ma80 and the other indicators start
     * at 0, and the hasValue methods never read them.
     */
    public GKlineItem() {
        maValue1 =
                maValue2 =
                        maValue3 =
                                maValue4 =
                                        maValue5 =
                                                maValue6 =
                                                        maValue7 =
                                                                maValue8 =
                                                                        maValue9 =
                                                                                maValue10 =
                                                                                        maValue11 =
                                                                                                maValue12 = maxSentinel;

        selected = false;
    }

    /**
     * Day of month of the candle: the low 5 bits of flagsB, range 0..31.
     */
    public int getDay() {
        return (byte) (flagsB & 31);
    }

    /**
     * Month (1-12) of the candle: the low 4 bits of flagsA, range 0..15.
     */
    public int getMonth() {
        return (byte) (flagsA & 15);
    }

    /**
     * Year of the candle: the low 13 bits of yearKey, range 0..8191.
     */
    public int getYear() {
        return (short) (yearKey & 8191);
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not a negative number.
     */
    public void resetTrend() {
        trendValue = Double.MIN_VALUE;
        hasTrendDot = false;
    }

    /**
     * Beyond the listed fields, e, h, g, issuePrice, tradeDays, openInterest, ratio, tag, selected
     * and the trend fields are never copied. The six key fields are copied for every copyType.
     */
    public void copyFrom(GKlineItem item, int copyType) // 0:所有， 其他:仅仅key
    {
        if (copyType == 0) {
            openPrice = item.openPrice;
            closePrice = item.closePrice;
            highPrice = item.highPrice;
            lowPrice = item.lowPrice;
            volume = item.volume;
            dateKey = item.dateKey;
            ma5 = item.ma5;
            ma10 = item.ma10;
            ma20 = item.ma20;
            ma30 = item.ma30;
            ma60 = item.ma60;
            bollUpper = item.bollUpper;
            bollMiddle = item.bollMiddle;
            difValue = item.difValue;
            deaValue = item.deaValue;
            macdValue = item.macdValue;
            kValue = item.kValue;
            dValue = item.dValue;
            bollLower = item.bollLower;
            jValue = item.jValue;
            rsi1 = item.rsi1;
            rsi2 = item.rsi2;
            rsi3 = item.rsi3;
            extraValue = item.extraValue;
            amount = item.amount;
            turnoverRate = item.turnoverRate;
            ma50 = item.ma50;
            ma80 = item.ma80;
            volumeMa1 = item.volumeMa1;
            volumeMa2 = item.volumeMa2;
            volumeMa3 = item.volumeMa3;
            volumeMa4 = item.volumeMa4;
            volumeMa5 = item.volumeMa5;
            amountMa1 = item.amountMa1;
            amountMa2 = item.amountMa2;
            amountMa3 = item.amountMa3;
            amountMa4 = item.amountMa4;
            amountMa5 = item.amountMa5;
            maValue1 = item.maValue1;
            maValue2 = item.maValue2;
            maValue3 = item.maValue3;
            maValue4 = item.maValue4;
            maValue5 = item.maValue5;
            maValue6 = item.maValue6;
            maValue7 = item.maValue7;
            maValue8 = item.maValue8;
            maValue9 = item.maValue9;
            maValue10 = item.maValue10;
            maValue11 = item.maValue11;
            maValue12 = item.maValue12;
        }
        yearKey = item.yearKey;
        flagsA = item.flagsA;
        flagsB = item.flagsB;
        monthKey = item.monthKey;
        dayKey = item.dayKey;
        hourKey = item.hourKey;
    }

    /**
     * Returns at the first difference in the order yearKey, flagsA, flagsB, monthKey, dayKey,
     * hourKey: equal years with flagsA 5 against 3 give 1 whatever follows. Bytes are signed, so
     * 0x85, read as -123, sorts below 0x05.
     */
    public int compareKey(short year, byte periodAndOrigin, byte typeAndBits, byte month, byte day, byte hour) {
        if (yearKey > year) {
            return 1;
        } else if (yearKey < year) {
            return -1;
        } else if (flagsA > periodAndOrigin) {
            return 1;
        } else if (flagsA < periodAndOrigin) {
            return -1;
        } else if (flagsB > typeAndBits) {
            return 1;
        } else if (flagsB < typeAndBits) {
            return -1;
        } else if (monthKey > month) {
            return 1;
        } else if (monthKey < month) {
            return -1;
        } else if (dayKey > day) {
            return 1;
        } else if (dayKey < day) {
            return -1;
        } else if (hourKey > hour) {
            return 1;
        } else if (hourKey < hour) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Returns false while the picked line still holds maxSentinel. The same rule holds for B, C
     * and D.
     */
    public boolean hasValueA(int index) {
        float value = getValueA(index);
        return !isUnset(value);
    }

    public boolean hasValueB(int index) {
        float value = getValueB(index);
        return !isUnset(value);
    }

    public boolean hasValueC(int index) {
        float value = getValueC(index);
        return !isUnset(value);
    }

    public boolean hasValueD(int index) {
        float value = getValueD(index);
        return !isUnset(value);
    }

    /**
     * Type 0 picks from maValue9 to maValue12, type 1 from maValue1 to maValue4, and type 2 from
     * maValue5 to maValue8. A to D take the first to fourth line of the chosen group, and any
     * other type acts as type 1; getValueC(2), for example, returns maValue7.
     */
    public float getValueA(int type) {
        switch (type) {
            case 0:
                return maValue9;
            case 1:
                return maValue1;
            case 2:
                return maValue5;
            default:
                return maValue1;
        }
    }

    public float getValueB(int type) {
        switch (type) {
            case 0:
                return maValue10;
            case 1:
                return maValue2;
            case 2:
                return maValue6;
            default:
                return maValue2;
        }
    }

    public float getValueC(int type) {
        switch (type) {
            case 0:
                return maValue11;
            case 1:
                return maValue3;
            case 2:
                return maValue7;
            default:
                return maValue3;
        }
    }

    public float getValueD(int type) {
        switch (type) {
            case 0:
                return maValue12;
            case 1:
                return maValue4;
            case 2:
                return maValue8;
            default:
                return maValue4;
        }
    }

}
