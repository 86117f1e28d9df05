/*
 * Decides whether the call-auction panel is shown, then fills data.jhjjData's fixed array of
 * time-slotted points from the model's records. refreshJhjjPoints clears the panel, sets its
 * height and calls initPoints. fillJhjjPoints then merges the records into the points by time,
 * filling each matched slot through fillPointFromBean. Last, extendJhjjPoints carries the latest
 * state forward to the chart's current hour, minute and second. Filling also widens shared scaling
 * fields: jhjjData.maxVolume, and data.xScale and data.yScale, which track the highest and lowest
 * auction prices.
 */
package com.tencent.portfolio.graphics.data;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.stockpage.data.StockJHJJDataJsonModel;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.util.List;

/**
 * JHJJ (call auction) data transformation layer.
 * Converts StockJHJJDataJsonModel data into the minute chart's auction points.
 */
public class GraphJHJJDataConverter {

    /**
     * Determines whether the JHJJ (call auction) graphic should be visible.
     * Checks both settings level visibility and real-time auction state.
     */
    public static boolean isJhjjVisible(StockJHJJDataJsonModel model, BaseStockData stockData) {
        // The settings gate is checked first; if it refuses, the model is not consulted at all.
        if (!MDMG.getComponent(SettingComponent.class).canShowJHJJ(stockData)) {
            return false;
        }
        if (MDMG.getComponent(SettingComponent.class).isJHJJZnkqOpen()) {
            // With this setting on, the panel shows only while an auction is running or waiting,
            // so a null model hides it; with the setting off, it shows even when the model is
            // null.
            return model != null && (model.isJHJJing() || model.isJHJJWaiting());
        }
        return true;
    }

    /**
     * Refresh JHJJ (call auction) data points on the minute chart.
     */
    public static void refreshJhjjPoints(StockJHJJDataJsonModel model, GMinuteData data) {
        try {
            // The panel is cleared before the visibility check, so a hidden panel keeps no stale
            // points.
            data.jhjjData.clear();
            if (1 != data.getMarketType() && isJhjjVisible(model, data.stockData)) {
                data.jhjjData.height = Util.dp2px(
                        PConfigurationCore.sApplicationContext,
                        75);

                data.jhjjData.height = Util.dp2px(PConfigurationCore.sApplicationContext,
                        75);
                // initPoints must run before filling, since fillJhjjPoints walks the points array
                // it prepares.
                data.jhjjData.initPoints(data.stockData);
                fillJhjjPoints(model, data);
            } else {
                // A zero height hides the panel.
                data.jhjjData.height = 0;
            }
        } catch (Exception e) {
            // Any exception is only logged, which can leave the points partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Checks real-time data against the auction state; currently does nothing.
     */
    public static void checkRealtimeJhjj(StockJHJJDataJsonModel model, StockRealtimeData newData) {
        if (model != null && newData != null) {
            if (!model.isJHJJing()) {
            }
        }
    }

    /**
     * The placeholder point sits at the reference price yOffset with a 0% change; it is used for
     * slots before the first record.
     */
    private static GJHJJPoint createBasePoint(GMinuteData data) {
        GJHJJPoint point = new GJHJJPoint();
        point.price = data.yOffset;
        point.averagePrice = 0.0F;
        point.valid = true;
        return point;
    }

    private static GJHJJPoint fillPointFromBean(
            StockJHJJDataJsonModel.DataBean.SecListBean secListBean,
            GMinuteData data,
            GJHJJPoint jhjjPoint) {
        jhjjPoint.valid = true;
        jhjjPoint.price = ValueUtils.parseFloat(secListBean.b1p);
        jhjjPoint.amount = ValueUtils.parseFloat(secListBean.b1v);
        jhjjPoint.upperValue = ValueUtils.parseFloat(secListBean.b2v);
        jhjjPoint.lowerValue = ValueUtils.parseFloat(secListBean.s2v);
        // When the price or yOffset rounds to zero at scaleType digits, the percent change is
        // forced to 0 to avoid dividing by zero.
        if (CommonHelper.roundToDigits(jhjjPoint.price, data.scaleType) < 1e-06 ||
                CommonHelper.roundToDigits(data.yOffset, data.scaleType) < 1e-06) {
            jhjjPoint.averagePrice = 0.0F;
        } else {
            // Percent change against yOffset: a price of 10.5 with yOffset 10 gives 5.0.
            jhjjPoint.averagePrice = (jhjjPoint.price - data.yOffset) * 100.0F / data.yOffset;
        }

        // The sum of the three parsed volumes sets the largest stacked value, used to scale the
        // panel.
        float max = jhjjPoint.amount + jhjjPoint.upperValue + jhjjPoint.lowerValue;
        if (max > data.jhjjData.maxVolume) {
            data.jhjjData.maxVolume = max;
        }

        // xScale only grows and yScale only shrinks here, so together they cover every auction
        // price seen.
        if (jhjjPoint.price > data.xScale) {
            data.xScale = jhjjPoint.price;
        }

        if (jhjjPoint.price < data.yScale) {
            data.yScale = jhjjPoint.price;
        }
        return jhjjPoint;
    }

    /**
     * Forward-fills JHJJ points after a specific index to extend the last known state
     * up to the current time.
     */
    private static void extendJhjjPoints(int startIndex, GMinuteData data) {
        // With no matched record (startIndex -1), the placeholder point is what gets copied
        // forward.
        GJHJJPoint basePoint = createBasePoint(data);
        GJHJJPoint[] points = data.jhjjData.points;
        TTime time = new TTime();
        time.hour = data.hour;
        time.minute = data.minute;
        time.second = data.second;
        if (startIndex > -1) {
            basePoint = points[startIndex];
            // If the last filled slot is already at or after the current time, there is nothing to
            // extend.
            int ret = basePoint.compareTime(time);
            if (ret >= 0) return;
        }

        // Each later slot takes the base state until a slot's time passes the current time.
        for (int i = startIndex + 1; i < points.length; ++i) {
            GJHJJPoint point = points[i];
            int ret = point.compareTime(time);
            if (ret > 0) {
                break;
            }

            point.copyFrom(basePoint);
        }
    }

    private static void fillJhjjPoints(StockJHJJDataJsonModel model, GMinuteData data) {
        // A null model or record list leaves the points as initPoints set them, with no forward
        // fill.
        if (model == null || model.getDataList() == null) {
            return;
        }

        List<StockJHJJDataJsonModel.DataBean.SecListBean> dataList = model.getDataList();
        data.jhjjData.isJhjjing = model.isJHJJing();
        TTime dataTime;
        int ret;
        GJHJJPoint basePoint = createBasePoint(data);
        GJHJJPoint[] jhjjPoints = data.jhjjData.points;
        int lastDataIndex = -1;
        int itemIndex = 0;
        int listSize = dataList.size();
        // A two-pointer merge that assumes the points and the records are both in ascending time
        // order.
        for (int i = 0; i < jhjjPoints.length; ++i) {
            GJHJJPoint point = jhjjPoints[i];
            if (itemIndex >= listSize) {
                break;
            }
            StockJHJJDataJsonModel.DataBean.SecListBean secListBean = dataList.get(itemIndex);
            dataTime = TTime.stringToDate(secListBean.tm, 56);
            ret = point.compareTime(dataTime);
            // If the point's time is after the record's time (ret > 0), the record is skipped and
            // the same point is compared with the next record.
            if (ret < 0) {
                // A slot earlier than the current record takes the last known state: the
                // placeholder, or the last filled point.
                point.copyFrom(basePoint);
            } else if (ret == 0) {
                // An exact time match fills the slot, and a copy of it becomes the base for the
                // slots that follow.
                fillPointFromBean(secListBean, data, point);
                basePoint.copyFrom(point);
                lastDataIndex = i;
                // After the last record is used, the loop stops, and the remaining slots are left
                // to extendJhjjPoints.
                if (itemIndex >= listSize - 1) {
                    break;
                } else {
                    ++itemIndex;
                }
            } else {
                ++itemIndex;
                --i;
            }
        }

        // Forward-fills from the last matched slot up to the chart's current time.
        extendJhjjPoints(lastDataIndex, data);
    }
}
