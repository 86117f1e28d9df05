/*
 * Holds a date and time whose timeflag bit mask says which of year, month, day, hour, minute and
 * second are meaningful. stringToDate fills the fields from fixed-width digit groups in that
 * order. toString prints only the flagged fields, and equals compares only them, so two values
 * with different masks never compare equal. clone, copy and zero copy or reset all fields together
 * with the mask.
 */
package com.tencent.foundation.utility;

import java.io.Serializable;
import java.util.Locale;

public class TPTime implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Small signed fields: the byte fields hold values up to 127, which Byte.parseByte enforces
     * while parsing.
     */
    public short year = 0;
    public byte month = 0;
    public byte day = 0;
    public byte hour = 0;
    public byte minute = 0;
    public byte second = 0;
    public int timeflag = TPTime.TTimeFlag.eFlagNone;

    /**
     * The single bits are package-private. Outside callers build masks from the public
     * combinations, each of which carries at most one of the two year bits.
     */
    public static class TTimeFlag {
        static final int eFlagNone = 0;
        static final int eFlagYear2 = 0x01;
        static final int eFlagMonth = 0x02;
        static final int eFlagDay = 0x04;
        static final int eFlagHour = 0x08;
        static final int eFlagMinute = 0x10;
        static final int eFlagSecond = 0x20;
        static final int eFlagYear4 = 0x40;

        public static final int eFlagTime = eFlagHour | eFlagMinute | eFlagSecond;
        public static final int eFlagTime2 = eFlagHour | eFlagMinute;
        public static final int eFlagDateF1 = eFlagYear2 | eFlagMonth | eFlagDay;
        public static final int eFlagDateF2 = eFlagYear4 | eFlagMonth | eFlagDay;
        public static final int eFlagAllDateF1 = eFlagDateF1 | eFlagTime;
        public static final int eFlagAllDateF2 = eFlagDateF2 | eFlagTime;

        public static final int eFlagDateShort = eFlagMonth | eFlagDay; // 短日期
    }

    // dateStr 字符串形式的 2016 01 01
    // flag 是输入dateStr 的格式
    public static TPTime stringToDate(String dateStr, int flag) {
        // A null string returns a zero value with no flags. Otherwise timeflag is set to flag
        // before parsing, so it still lists fields that a too-short string left at 0. A group of
        // non-digits makes the parse calls throw NumberFormatException, which is not caught here.
        boolean isValid = true;

        TPTime date = new TPTime();
        if (dateStr == null) {
            return date;
        }

        date.timeflag = flag;

        // pos is the index of the next group; each group is read at fixed width, then pos skips at
        // most one separator. For "2016-01-01 09:30" with eFlagDateF2 | eFlagTime2, pos goes 0, 5,
        // 8, 11, 14. For "20160101" with eFlagDateF2, it goes 0, 4, 6.
        int pos = 0;

        // Year4 takes precedence when both year bits are set.
        if ((flag & TPTime.TTimeFlag.eFlagYear4) == TPTime.TTimeFlag.eFlagYear4) {
            // 20160101 2016/01/01
            if (dateStr.length() >= 4) {
                date.year = (short) Integer.parseInt(dateStr.substring(pos, pos + 4));
                if (checkTimeSpliteSign(dateStr, (pos + 4)))
                    pos += (4 + 1); // 分隔符
                else
                    pos += 4;
            } else {
                QLog.d("解析year4出错");
                isValid = false;
            }
        } else if ((flag & TPTime.TTimeFlag.eFlagYear2) == TPTime.TTimeFlag.eFlagYear2) {
            if (dateStr.length() >= 2) {
                // A two-digit year keeps only those digits, so "16" becomes 16, not 2016.
                date.year = Short.parseShort(dateStr.substring(pos, pos + 2));
                if (checkTimeSpliteSign(dateStr, (pos + 2)))
                    pos += (2 + 1); // 分隔符
                else
                    pos += 2;
            } else {
                QLog.d("解析year2出错");
                isValid = false;
            }
        }

        // Once a group is missing, isValid stays false and every later field is skipped, keeping
        // its 0.
        if (isValid && (flag & TPTime.TTimeFlag.eFlagMonth) == TPTime.TTimeFlag.eFlagMonth) {
            if (dateStr.length() >= pos + 2) {
                date.month = Byte.parseByte(dateStr.substring(pos, pos + 2));
                if (checkTimeSpliteSign(dateStr, (pos + 2)))
                    pos += (2 + 1);
                else
                    pos += 2;
            } else {
                QLog.d("解析month出错");
                isValid = false;
            }
        }

        if (isValid && (flag & TPTime.TTimeFlag.eFlagDay) == TPTime.TTimeFlag.eFlagDay) {
            if (dateStr.length() >= pos + 2) {
                date.day = Byte.parseByte(dateStr.substring(pos, pos + 2));
                if (checkTimeSpliteSign(dateStr, (pos + 2)))
                    pos += (2 + 1);
                else
                    pos += 2;
            } else {
                QLog.d("解析day出错");
                isValid = false;
            }

        }

        if (isValid && (flag & TPTime.TTimeFlag.eFlagHour) == TPTime.TTimeFlag.eFlagHour) {
            if (dateStr.length() >= pos + 2) {
                date.hour = Byte.parseByte(dateStr.substring(pos, pos + 2));
                if (checkTimeSpliteSign(dateStr, (pos + 2)))
                    pos += (2 + 1);
                else
                    pos += 2;
            } else {
                QLog.d("解析hour出错");
                isValid = false;
            }
        }

        if (isValid && (flag & TPTime.TTimeFlag.eFlagMinute) == TPTime.TTimeFlag.eFlagMinute) {
            if (dateStr.length() >= pos + 2) {
                date.minute = Byte.parseByte(dateStr.substring(pos, pos + 2));
                if (checkTimeSpliteSign(dateStr, (pos + 2)))
                    pos += (2 + 1);
                else
                    pos += 2;
            } else {
                QLog.d("解析minute出错");
                isValid = false;
            }
        }

        if (isValid && (flag & TPTime.TTimeFlag.eFlagSecond) == TPTime.TTimeFlag.eFlagSecond) {
            if (dateStr.length() >= pos + 2) {
                date.second = Byte.parseByte(dateStr.substring(pos, pos + 2));
                if (checkTimeSpliteSign(dateStr, (pos + 2)))
                    pos += (2 + 1);
                else
                    pos += 2;
            } else {
                // For this last group, a short string just leaves second at 0.
                QLog.d("解析second出错");
            }
        }
        return date;
    }

    /**
     * True only when a character exists at currentPos and it is a space, '-', '/' or ':'; the
     * caller skips just that one character.
     */
    static boolean checkTimeSpliteSign(String str, int currentPos) {
        boolean hasSpliteSign = false;
        if (str != null && str.length() > currentPos) {
            char character = str.charAt(currentPos);
            if (character == ' ' || character == '-' || character == '/' || character == ':') {
                hasSpliteSign = true;
            }
        }

        return hasSpliteSign;
    }

    /**
     * Builds a new instance field by field instead of calling super.clone, so it works even though
     * TPTime does not implement Cloneable.
     */
    @Override
    public TPTime clone() {
        TPTime timeTmp = new TPTime();
        timeTmp.year = this.year;
        timeTmp.month = this.month;
        timeTmp.day = this.day;
        timeTmp.minute = this.minute;
        timeTmp.hour = this.hour;
        timeTmp.second = this.second;
        timeTmp.timeflag = this.timeflag;
        return timeTmp;
    }

    /**
     * A null argument leaves this object unchanged.
     */
    public void copy(TPTime newDate) {
        if (newDate == null) {
            return;
        }
        this.year = newDate.year;
        this.month = newDate.month;
        this.day = newDate.day;
        this.minute = newDate.minute;
        this.hour = newDate.hour;
        this.second = newDate.second;
        this.timeflag = newDate.timeflag;
    }

    /**
     * Takes a TPTime, so it overloads rather than overrides Object.equals; calls through an Object
     * reference, such as those made by collections, still use identity. Unflagged fields are
     * ignored, so values that differ only there are equal.
     */
    public boolean equals(TPTime rhs) {
        if (rhs == null) {
            return false;
        }
        boolean isEqual = (this.timeflag == rhs.timeflag);
        if (isEqual) {
            if ((this.timeflag & TTimeFlag.eFlagYear4) == TTimeFlag.eFlagYear4
                    || (this.timeflag & TTimeFlag.eFlagYear2) == TTimeFlag.eFlagYear2) {
                isEqual = (this.year == rhs.year);
            }

            if (isEqual && (this.timeflag & TTimeFlag.eFlagMonth) == TTimeFlag.eFlagMonth) {
                isEqual = (this.month == rhs.month);
            }

            if (isEqual && (this.timeflag & TTimeFlag.eFlagDay) == TTimeFlag.eFlagDay) {
                isEqual = (this.day == rhs.day);
            }

            if (isEqual && (this.timeflag & TTimeFlag.eFlagHour) == TTimeFlag.eFlagHour) {
                isEqual = (this.hour == rhs.hour);
            }

            if (isEqual && (this.timeflag & TTimeFlag.eFlagMinute) == TTimeFlag.eFlagMinute) {
                isEqual = (this.minute == rhs.minute);
            }

            if (isEqual && (this.timeflag & TTimeFlag.eFlagSecond) == TTimeFlag.eFlagSecond) {
                isEqual = (this.second == rhs.second);
            }
        }

        return isEqual;
    }

    /**
     * Each flagged field is followed by its separator, then one trailing separator is removed.
     * eFlagAllDateF2 gives "2016-01-01 09:30:05", eFlagDateShort gives "01-01" and eFlagTime2
     * gives "09:30".
     */
    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        if ((this.timeflag & TTimeFlag.eFlagYear4) == TTimeFlag.eFlagYear4) {
            buffer.append(String.format(Locale.US, "%04d-", this.year));
        } else if ((this.timeflag & TTimeFlag.eFlagYear2) == TTimeFlag.eFlagYear2) {
            // A two-digit year prints modulo 100, so 2016 prints as "16".
            buffer.append(String.format(Locale.US, "%02d-", (this.year) % 100));
        }

        if ((this.timeflag & TTimeFlag.eFlagMonth) == TTimeFlag.eFlagMonth) {
            buffer.append(String.format(Locale.US, "%02d-", this.month));
        }

        if ((this.timeflag & TTimeFlag.eFlagDay) == TTimeFlag.eFlagDay) {
            buffer.append(String.format(Locale.US, "%02d ", this.day));
        }

        if ((this.timeflag & TTimeFlag.eFlagHour) == TTimeFlag.eFlagHour) {
            buffer.append(String.format(Locale.US, "%02d:", this.hour));
        }

        if ((this.timeflag & TTimeFlag.eFlagMinute) == TTimeFlag.eFlagMinute) {
            buffer.append(String.format(Locale.US, "%02d:", this.minute));
        }

        if ((this.timeflag & TTimeFlag.eFlagSecond) == TTimeFlag.eFlagSecond) {
            buffer.append(String.format(Locale.US, "%02d:", this.second));
        }

        // Only the final character is checked, so at most one separator is removed.
        int len = buffer.length();
        if (len > 0) {
            char c = (buffer.charAt(len - 1));
            if (c == ':' || c == ' ' || c == '-') {
                buffer.deleteCharAt(len - 1);
            }
        }
        return buffer.toString();
    }

    /**
     * Package-private; resets the value to what a new TPTime() holds.
     */
    void zero() {
        this.year = 0;
        this.month = 0;
        this.day = 0;
        this.hour = 0;
        this.minute = 0;
        this.second = 0;
        this.timeflag = TTimeFlag.eFlagNone;
    }
}
