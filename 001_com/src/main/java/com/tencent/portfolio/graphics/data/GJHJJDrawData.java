/*
 * Holds a fixed-length array of timed points plus summary amounts for one drawing pass.
 * updatePoints must run before points are read: it sizes the array by market and stamps each point
 * with its time, or clears values in place when the size already matches. reset clears the totals
 * and touch flag but leaves the points and label as they are.
 */
package com.tencent.portfolio.graphics.data;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;

import java.util.ArrayList;

public class GJHJJDrawData {
    public GJHJJPoint[] points = null;   // 当前数据点
    public float totalAmount = 0.0f;
    public float maxAmount = 0.0f;
    public boolean touchedFlag = false; // 是否触摸
    public String timeRangeLabel = "09:15～25"; // 时间范围

    public boolean hasAmount() {
        return totalAmount > 0;
    }

    public int getPointCount() {
        return (points != null) ? points.length : 0;
    }

    public ArrayList<String> getTimeLabels() {
        ArrayList<String> timeLabels = new ArrayList<String>();
        timeLabels.add(timeRangeLabel); // 09:15～25
        return timeLabels;
    }

    public ArrayList<Float> getPriceLabels() {
        ArrayList<Float> priceLabels = new ArrayList<Float>();
        priceLabels.add(0f);
        return priceLabels;
    }

    public boolean isTouched() {
        return touchedFlag;
    }

    public void reset() {
        totalAmount = 0.0f;
        maxAmount = 0.0f;
        touchedFlag = false; // 是否触摸
    }

    public void updatePoints(BaseStockData stock) {
        int pointCount = 0;
        int countStep = 1;
        TTime tempTime = new TTime();

        // Stocks with isHKMarket true get 10 points one minute apart, starting at hour 9. All
        // others get 600 points one second apart starting at 9:15, which spans ten minutes.
        if (stock.isHKMarket()) {
            pointCount = 10;
            tempTime.hour = 9;
            countStep = 60;
        } else {
            pointCount = 600; // 09:15 -- 09:25，每秒一个点
            tempTime.hour = 9;
            tempTime.minute = 15;
            countStep = 1;
        }

        // Times are stamped only when the array is reallocated. On reuse the existing times stay
        // and only the values are cleared.
        if (this.points == null || pointCount != this.points.length) {
            this.points = new GJHJJPoint[pointCount];
            for (int i = 0; i < points.length; i++) {
                this.points[i] = new GJHJJPoint();
                // setTime copies the fields into the point before advanceTime changes the shared
                // TTime, so each point keeps its own time.
                this.points[i].setTime(tempTime);
                tempTime = advanceTime(tempTime, countStep);
            }
        } else {
            for (int i = 0, cnt = points.length; i < cnt; i++) {
                points[i].clearValues();
            }
        }
    }

    private TTime advanceTime(TTime time, int step) {
        // Carries at most once into minutes and once into hours. With step 60 and second 0, second
        // becomes 60, then minute goes up by one and second returns to 0.
        time.second += step;
        if (time.second >= 60) {
            time.minute += 1;
            time.second -= 60;
        }
        if (time.minute >= 60) {
            time.hour += 1;
            time.minute -= 60;
        }
        return time;
    }
}
