/*
 * Times one ad landing-page visit. The caller calls startLoadLp, then endLoadLp when loading ends
 * and exit when the user leaves; these fill lpLoadDuration and lpStayDuration in milliseconds,
 * while setLoadDelay stores a delay rounded to seconds. As a Parcelable it writes index, the
 * delay, both durations and name in that order, and CREATOR must read them back in the same order;
 * the start and end timestamps are not written.
 */
package com.tencent.adcore.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.adcore.utility.SLog;

public class AdCoreQuality implements Parcelable {

    public int index;
    public String name;
    long loadDelaySeconds;
    long lpLoadDuration;
    long lpStayDuration = -1L; // 默认值， 说明没打这个打点
    private transient long startLoadLpTime, endLoadLpTime;

    public long getLpLoadDuration() {
        return lpLoadDuration;
    }

    public long getLpStayDuration() {
        return lpStayDuration;
    }

    public void setLoadDelay(long loadDelayInMillSec) {
        // Float division, then rounding: 1499 ms gives 1 and 1500 ms gives 2.
        loadDelaySeconds = Math.round(loadDelayInMillSec / 1000.0F);
    }

    public void startLoadLp() {
        startLoadLpTime = System.currentTimeMillis();
        SLog.d("AdCoreQuality", "startLoadLp, startLoadLp: " + startLoadLpTime);
    }

    /**
     * Records only once. Later calls, and any call before startLoadLp, leave lpLoadDuration
     * unchanged.
     */
    public void endLoadLp() {
        //只要endLoadLp的先来就被记录 （第一次endLoadLp或startLoadLp后开始倒计时endLoadLp）
        if (lpLoadDuration <= 0 && startLoadLpTime > 0) {
            endLoadLpTime = System.currentTimeMillis();
            lpLoadDuration = endLoadLpTime - startLoadLpTime;
        }
        SLog.d("AdCoreQuality", "endLoadLp, startLoadLp: " + startLoadLpTime + ", " + "endLoadLp: " + endLoadLpTime + ", lpLoadDuration: " + lpLoadDuration);
    }

    public void exit() {
        // 正常：startLoadLp - endLoadLp - exit
        // 异常1：startLoadLp - exit
        // 异常2：endLoadLp为0，手动调用endLoadLp后 - exit
        // lpStayDuration需要在lpLoadDuration正常打出后，再统计
        if (endLoadLpTime == 0 && startLoadLpTime > 0 && lpLoadDuration == 0) {
            // Loading never ended, so the whole time from start to exit counts as load time and
            // lpStayDuration stays -1.
            lpLoadDuration = System.currentTimeMillis() - startLoadLpTime;
        } else if (endLoadLpTime > 0 && lpStayDuration <= 0) {
            // Stay time runs from the end of loading. Because the default is -1, only the first
            // exit after endLoadLp sets it.
            lpStayDuration = System.currentTimeMillis() - endLoadLpTime;
        }
        SLog.d("AdCoreQuality", "exit, startLoadLp: " + startLoadLpTime + ", endLoadLp: " + endLoadLpTime +
                ", lpLoadDuration: " + lpLoadDuration + ", lpStayDuration: " + lpStayDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(index);
        out.writeLong(loadDelaySeconds);
        out.writeLong(lpLoadDuration);
        out.writeLong(lpStayDuration);
        out.writeString(name);
    }

    public static final Parcelable.Creator<AdCoreQuality> CREATOR = new AdCoreQualityCreator();
}
