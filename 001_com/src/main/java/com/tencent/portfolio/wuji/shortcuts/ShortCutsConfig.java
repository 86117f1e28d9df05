/*
 * One shortcut entry from the shortcut config, with helpers that decide whether and where it
 * shows. isInShowTime checks a numeric begin/end window against a caller-supplied time.
 * isValidPosition accepts slots 1 to 4, and compareTo orders entries by position, so a sorted list
 * runs from the lowest slot upward.
 */
package com.tencent.portfolio.wuji.shortcuts;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tencent.foundation.utility.TPInteger;

import java.io.Serializable;

public class ShortCutsConfig implements Serializable, Comparable<ShortCutsConfig> {
    /**
     * 标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subtitle;

    /**
     * 地址
     */
    public String icon;

    /**
     * 点击Url地址
     */
    public String link;

    /**
     * 发布端
     */
    public String platform;

    /**
     * 开始时间
     */
    @SerializedName("begin_time")
    public String beginTime;

    /**
     * 结束时间
     */
    @SerializedName("end_time")
    public String endTime;

    public String tail;

    /**
     * 版本
     */
    public String version;

    /**
     * 位置
     */
    public String position;

    /**
     * A missing or unparsable begin defaults to 0 and end to nowTime + 3600, so an entry with no
     * window always shows, and both bounds are inclusive. Example: begin "100", end empty, nowTime
     * 500 gives the range 100 to 4100, so the result is true. The bounds must use the same unit as
     * nowTime.
     */
    public boolean isInShowTime(long nowTime) {
        long beginTimeValue = 0;
        if (!TextUtils.isEmpty(beginTime)) {
            try {
                beginTimeValue = Long.parseLong(beginTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long endTimeValue = nowTime + 3600;
        if (!TextUtils.isEmpty(endTime)) {
            try {
                endTimeValue = Long.parseLong(endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nowTime >= beginTimeValue && nowTime <= endTimeValue;
    }

    public boolean isValidPosition() {
        int positionInt = TPInteger.parseStrToInteger(position);
        return positionInt >= 1 && positionInt <= 4;
    }

    /**
     * Entries with equal positions compare as 0, so sorting gives them no further order.
     */
    @Override
    public int compareTo(ShortCutsConfig shortCutsConfig) {
        try {
            int myPostion = TPInteger.parseStrToInteger(position);
            int otherPosition = TPInteger.parseStrToInteger(shortCutsConfig.position);
            if (myPostion < otherPosition) {
                return -1;
            }

            if (myPostion > otherPosition) {
                return 1;
            }

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
