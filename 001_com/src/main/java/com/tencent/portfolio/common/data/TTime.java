/*
 * Represents a calendar time whose valid parts are chosen by the timeflag bit mask, built from the
 * TTimeFlag constants. stringToDate reads fixed-width fields from text in the order year, month,
 * day, hour, minute, second. It takes only the parts whose bits are set and skips at most one
 * separator after each. toString writes the same flagged parts back with '-', ' ' and ':'
 * separators. equals(TTime) honours the mask, while the three compare methods read the raw fields
 * whatever timeflag says.
 */
package com.tencent.portfolio.common.data;

import android.util.Log;

import java.io.Serializable;
import java.util.Locale;

/**
 * 时间对象，由timeflag标志位决定年月日时分秒中哪些部分有效
 *
 */
public class TTime implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String TAG = "TTime";

    /**
     * Single-bit masks, and unions of them, that are combined with | into timeflag; parsing,
     * equality and printing test each part with (timeflag & bit) == bit. eFlagTime2 and
     * eFlagTimeShort have the same value.
     */
    public static class TTimeFlag {
        public static final int eFlagNone = 0;

        /**
         * 年两位，0x0001
         */
        public static final int eFlagYear2 = 1 << 0;

        /**
         * month标志位.
         */
        public static final int eFlagMonth = 1 << 1;

        /**
         * day标志位.
         */
        public static final int eFlagDay = 1 << 2;

        /**
         * hour标志位.
         */
        public static final int eFlagHour = 1 << 3;

        /**
         * minute标志位.
         */
        public static final int eFlagMinute = 1 << 4;

        /**
         * second标志位.
         */
        public static final int eFlagSecond = 1 << 5;

        /**
         * 年四位，0x0040
         */
        public static final int eFlagYear4 = 1 << 6;

        /**
         * 时间短格式，只包括HHmm.
         */
        public static final int eFlagTimeShort = eFlagHour | eFlagMinute;

        /**
         * 时间长格式，包括HHmmss.
         */
        public static final int eFlagTime = eFlagHour | eFlagMinute | eFlagSecond;

        /**
         * 日期短格式，只包括MMdd.
         */
        public static final int eFlagDateShort = eFlagMonth | eFlagDay;

        /**
         * 日期格式，包括yyMMdd.
         */
        public static final int eFlagDateF1 = eFlagYear2 | eFlagMonth | eFlagDay;

        /**
         * 日期长格式，包括yyyyMMdd.
         */
        public static final int eFlagDateF2 = eFlagYear4 | eFlagMonth | eFlagDay;

        /**
         * 时间短格式,包括HHmm.
         */
        public static final int eFlagTime2 = eFlagHour | eFlagMinute;

        // 全格式
        /**
         * 全部格式1，包括年(两位)月日时分秒.
         */
        public static final int eFlagAllDateF1 = eFlagYear2 | eFlagMonth | eFlagDay | eFlagHour | eFlagMinute
                | eFlagSecond;

        /**
         * 全部格式2，包括年(四位)月日时分秒.
         */
        public static final int eFlagAllDateF2 = eFlagYear4 | eFlagMonth | eFlagDay | eFlagHour | eFlagMinute
                | eFlagSecond;

        /**
         * 全部格式3，包括年(四位)月日时分.
         */
        public static final int eFlagAllDateF3 = eFlagYear4 | eFlagMonth | eFlagDay | eFlagHour | eFlagMinute;
    }

    /**
     * 年
     */
    public short year = 0;
    /**
     * 月
     */
    public byte month = 0;

    /**
     * 日
     */
    public byte day = 0;

    /**
     * 时
     */
    public byte hour = 0;

    /**
     * 分
     */
    public byte minute = 0;

    /**
     * 秒
     */
    public byte second = 0;

    /**
     * flag标志位
     */
    public int timeflag = 0;

    public TTime() {

    }

    /**
     * Stores the fields as given, without range checks; timeflag decides which of them count when
     * parsing, comparing for equality and printing.
     */
    public TTime(short year, byte month, byte day, byte hour, byte minute, byte second, int timeflag) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.minute = minute;
        this.hour = hour;
        this.second = second;
        this.timeflag = timeflag;
    }

    /**
     * 字符串转TTime函数，按timeflag中设置的标志位依次解析
     *
     * @param ds 要解析的字符串
     * @param timeflag 要解析的部分的标志位
     *
     * @return TTime对象
     */
    public static TTime stringToDate(String ds, int timeflag) {
        TTime t = new TTime();

        // A null string returns an all-zero TTime whose timeflag is also 0, not the requested
        // mask.
        if (ds == null) {
            return t;
        }
        // The mask is stored before parsing, so parts that fail later still count as set but stay
        // 0.
        t.timeflag = timeflag;
        int len = ds.length();
        // nPos walks the string. Each field reads exactly two digits (four for a four-digit year)
        // from nPos, then steps over one separator if checkTimeSpliteSign finds one. Separators
        // are therefore optional: "093015" and "09:30:15" both parse with eFlagTime to 9, 30 and
        // 15.
        int nPos = 0;
        boolean bOk = true;

        // The four-digit year wins when both year bits are set. Digits are not checked, so
        // non-numeric text makes parseInt throw NumberFormatException out of this method.
        if ((timeflag & TTimeFlag.eFlagYear4) == TTimeFlag.eFlagYear4) {
            if (len >= 4) {
                t.year = (short) Integer.parseInt(ds.substring(0, 4));
                nPos += 4;
                if (checkTimeSpliteSign(ds, nPos)) {
                    ++nPos;
                }
            } else {
                bOk = false;
                Log.d(TAG, "解析year4出错");
            }
        } else if ((timeflag & TTimeFlag.eFlagYear2) == TTimeFlag.eFlagYear2) {
            if (len >= 2) {
                // The two digits are kept as they are, so "24" stores year 24, with no century
                // added.
                t.year = Short.parseShort(ds.substring(0, 2));
                nPos += 2;
                if (checkTimeSpliteSign(ds, nPos)) {
                    ++nPos;
                }
            } else {
                bOk = false;
                Log.d(TAG, "解析year2出错");
            }
        }

        // Each later field runs only while bOk holds, so once one field is too short every
        // remaining field is skipped and left at 0. For example, "09:3" with eFlagTime reads hour
        // 9 and moves nPos to 3; minute then needs length 5, the string has 4, and minute and
        // second both stay 0.
        if (bOk && (timeflag & TTimeFlag.eFlagMonth) == TTimeFlag.eFlagMonth) {
            len = ds.length();
            if (len >= nPos + 2) {
                t.month = Byte.parseByte(ds.substring(nPos, nPos + 2));
                nPos += 2;
                if (checkTimeSpliteSign(ds, nPos)) {
                    ++nPos;
                }
            } else {
                bOk = false;
                Log.d(TAG, "解析month出错");
            }
        }
        if (bOk && (timeflag & TTimeFlag.eFlagDay) == TTimeFlag.eFlagDay) {
            len = ds.length();
            if (len >= nPos + 2) {
                t.day = Byte.parseByte(ds.substring(nPos, nPos + 2));
                nPos += 2;
                if (checkTimeSpliteSign(ds, nPos)) {
                    ++nPos;
                }
            } else {
                bOk = false;
                Log.d(TAG, "解析day出错");
            }
        }
        if (bOk && (timeflag & TTimeFlag.eFlagHour) == TTimeFlag.eFlagHour) {
            len = ds.length();
            if (len >= nPos + 2) {
                t.hour = Byte.parseByte(ds.substring(nPos, nPos + 2));
                nPos += 2;
                if (checkTimeSpliteSign(ds, nPos)) {
                    ++nPos;
                }
            } else {
                bOk = false;
                Log.d(TAG, "解析hour出错");
            }
        }
        if (bOk && (timeflag & TTimeFlag.eFlagMinute) == TTimeFlag.eFlagMinute) {
            len = ds.length();
            if (len >= nPos + 2) {
                t.minute = Byte.parseByte(ds.substring(nPos, nPos + 2));
                nPos += 2;
                if (checkTimeSpliteSign(ds, nPos)) {
                    ++nPos;
                }
            } else {
                bOk = false;
                Log.d(TAG, "解析minute出错");
            }
        }
        if (bOk && (timeflag & TTimeFlag.eFlagSecond) == TTimeFlag.eFlagSecond) {
            len = ds.length();
            if (len >= nPos + 2) {
                t.second = Byte.parseByte(ds.substring(nPos, nPos + 2));
                nPos += 2;
                if (checkTimeSpliteSign(ds, nPos)) {
                    ++nPos;
                }
            } else {
                // A short second is only logged; bOk is not cleared because no field follows.
                Log.d(TAG, "解析second出错");
            }
        }

        return t;
    }

    /**
     * Returns true only when nPos is inside the string and the character there is a space, '-',
     * '/' or ':'. A null string or a position at or past the end gives false, which lets the
     * parser stop quietly at the end of the text.
     */
    static boolean checkTimeSpliteSign(String str, int nPos) {
        if (str == null)
            return false;
        if (str.length() <= nPos)
            return false;

        char ch = str.charAt(nPos);
        return (ch == ' ' || ch == '-' || ch == '/' || ch == ':');
    }

    /**
     * 克隆TTime到另一个TTime对象
     *
     * @return TTime
     */
    @Override
    public TTime clone() {
        // Copies field by field instead of calling Object.clone; TTime does not implement
        // Cloneable, so super.clone() would throw CloneNotSupportedException.
        TTime t1 = new TTime();
        t1.year = this.year;
        t1.month = this.month;
        t1.day = this.day;
        t1.minute = this.minute;
        t1.hour = this.hour;
        t1.second = this.second;
        t1.timeflag = this.timeflag;
        return t1;
    }

    /**
     * 将参数的TTime对象拷贝到TTime
     *
     * @param t 需要拷贝到TTime对象
     */
    public void copy(TTime t) {
        // A null source leaves every field unchanged.
        if (t == null) {
            return;
        }

        this.year = t.year;
        this.month = t.month;
        this.day = t.day;
        this.minute = t.minute;
        this.hour = t.hour;
        this.second = t.second;
        this.timeflag = t.timeflag;
    }

    @Override
    public boolean equals(Object o) {
        // Falls back to Object identity. equals(TTime) is an overload, chosen only when the
        // argument's static type is TTime, so collections compare TTime objects by reference.
        return super.equals(o);
    }

    /**
     * Two times match only when their timeflag values are equal; then only the flagged parts are
     * compared, the year when either year bit is set. For example, two eFlagTimeShort values of
     * 09:30 with seconds 10 and 45 compare equal, because seconds are not flagged.
     */
    public boolean equals(TTime t) {
        if (t == null) {
            return false;
        } else {
            boolean bEqual = (this.timeflag == t.timeflag);
            if (bEqual) {
                if ((this.timeflag & TTimeFlag.eFlagYear4) == TTimeFlag.eFlagYear4
                    || (this.timeflag & TTimeFlag.eFlagYear2) == TTimeFlag.eFlagYear2) {
                    bEqual = this.year == t.year;
                }

                if (bEqual && (this.timeflag & TTimeFlag.eFlagMonth) == TTimeFlag.eFlagMonth) {
                    bEqual = this.month == t.month;
                }

                if (bEqual && (this.timeflag & TTimeFlag.eFlagDay) == TTimeFlag.eFlagDay) {
                    bEqual = this.day == t.day;
                }

                if (bEqual && (this.timeflag & TTimeFlag.eFlagHour) == TTimeFlag.eFlagHour) {
                    bEqual = this.hour == t.hour;
                }

                if (bEqual && (this.timeflag & TTimeFlag.eFlagMinute) == TTimeFlag.eFlagMinute) {
                    bEqual = this.minute == t.minute;
                }

                if (bEqual && (this.timeflag & TTimeFlag.eFlagSecond) == TTimeFlag.eFlagSecond) {
                    bEqual = this.second == t.second;
                }
            }
            return bEqual;
        }
    }

    /**
     * 按日比较两个TTime，只比较年月日
     *
     * @param t 比较对象TTime
     *
     * @return 1：this > t ；0：this == t；-1：this < t
     */
    public int compareTTimeByDay(TTime t) {
        // Compares year, then month, then day as raw numbers, ignoring timeflag, so a two-digit
        // year 24 ranks below any four-digit year. A null argument counts as smaller and gives 1.
        if (t == null || !(t instanceof TTime)) {
            return 1;
        }

        if (this.year > t.year) {
            return 1;
        } else if (this.year < t.year) {
            return -1;
        }
        if (this.month > t.month) {
            return 1;
        } else if (this.month < t.month) {
            return -1;
        }
        if (this.day > t.day) {
            return 1;
        } else if (this.day < t.day) {
            return -1;
        }
        return 0;
    }

    /**
     * 比较点钟，只有hour，minute有意义
     * @param t 比较对象TTime
     * @return 1：this > t ；0：this == t；-1：this < t
     */
    public int compareHourAndMinute(TTime t) {
        // Same scheme over hour and minute only: 9:30 against 10:05 returns -1 at the hour step
        // without looking at minutes. Null gives 1.
        if (t == null || !(t instanceof TTime)) {
            return 1;
        }

        if (this.hour > t.hour) {
            return 1;
        } else if (this.hour < t.hour) {
            return -1;
        }

        if (this.minute > t.minute) {
            return 1;
        } else if (this.minute < t.minute) {
            return -1;
        }
        return 0;
    }

    /**
     * 比较两个TTime
     *
     * @param t 比较对象TTime
     *
     * @return 1：this > t ；0：this == t；-1：this < t
     */
    public int compareTTime(TTime t) {
        // Compares all six fields in order from year to second and stops at the first difference.
        // timeflag is ignored, so unused parts still take part with whatever they hold, which
        // stringToDate leaves at 0. Null gives 1.
        if (t == null || !(t instanceof TTime)) {
            return 1;
        }

        if (this.year > t.year) {
            return 1;
        } else if (this.year < t.year) {
            return -1;
        }
        if (this.month > t.month) {
            return 1;
        } else if (this.month < t.month) {
            return -1;
        }
        if (this.day > t.day) {
            return 1;
        } else if (this.day < t.day) {
            return -1;
        }
        if (this.hour > t.hour) {
            return 1;
        } else if (this.hour < t.hour) {
            return -1;
        }
        if (this.minute > t.minute) {
            return 1;
        } else if (this.minute < t.minute) {
            return -1;
        }
        if (this.second > t.second) {
            return 1;
        } else if (this.second < t.second) {
            return -1;
        }
        return 0;
    }

    /**
     * Appends each flagged part zero-padded with a trailing separator: '-' after year and month, '
     * ' after day, ':' after hour, minute and second. It then drops the last character only if it
     * is one of those. For example, eFlagTime with 9, 30, 15 builds "09:30:15:" and returns
     * "09:30:15", and timeflag 0 gives an empty string.
     */
    @Override
    public String toString() {
        int len;
        char ch;
        StringBuilder sb = new StringBuilder();

        if ((this.timeflag & TTimeFlag.eFlagYear4) == TTimeFlag.eFlagYear4) {
            sb.append(String.format(Locale.US, "%04d-", this.year));
        } else if ((this.timeflag & TTimeFlag.eFlagYear2) == TTimeFlag.eFlagYear2) {
            sb.append(String.format(Locale.US, "%02d-", this.year));
        }
        if ((this.timeflag & TTimeFlag.eFlagMonth) == TTimeFlag.eFlagMonth) {
            sb.append(String.format(Locale.US, "%02d-", this.month));
        }
        if ((this.timeflag & TTimeFlag.eFlagDay) == TTimeFlag.eFlagDay) {
            sb.append(String.format(Locale.US, "%02d ", this.day));
        }
        if ((this.timeflag & TTimeFlag.eFlagHour) == TTimeFlag.eFlagHour) {
            sb.append(String.format(Locale.US, "%02d:", this.hour));
        }
        if ((this.timeflag & TTimeFlag.eFlagMinute) == TTimeFlag.eFlagMinute) {
            sb.append(String.format(Locale.US, "%02d:", this.minute));
        }
        if ((this.timeflag & TTimeFlag.eFlagSecond) == TTimeFlag.eFlagSecond) {
            sb.append(String.format(Locale.US, "%02d:", this.second));
        }

        len = sb.length();
        if (len > 0) {
            ch = sb.charAt(len - 1);
            if (ch == ':' || ch == ' ' || ch == '-') {
                sb.deleteCharAt(len - 1);
            }
        }
        return sb.toString();
    }

    /**
     * True when year, month, day, minute, second and timeflag are all 0; hour is not consulted.
     */
    public boolean isZero() {
        return ((year == 0) && (month == 0) && (day == 0) && (minute == 0) && (second == 0) && (timeflag == 0));
    }

    /**
     * Package-private reset of every field, hour and timeflag included, after which isZero returns
     * true.
     */
    void zero() {
        year = 0;
        month = 0;
        day = 0;
        hour = 0;
        minute = 0;
        second = 0;
        timeflag = 0;
    }
}
