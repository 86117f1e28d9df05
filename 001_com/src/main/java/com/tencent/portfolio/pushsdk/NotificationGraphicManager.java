/*
 * Builds the small chart bitmap attached to a push notification for one stock. generateGraphic
 * checks the message type and maps its type string and the stock's category to an integer chart
 * type. It then requests data from FundDataCallCenter for fund chart types and from
 * StockDataCallCenter for the rest. The data callback renders a bitmap sized from resources
 * through createFundBitmap or createMinuteBitmap and hands it to the caller's
 * NotificationGraphicCallback. The Context given to the first getInstance call is used by every
 * rendering done through that shared instance.
 */
package com.tencent.portfolio.pushsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.tencent.foundation.utility.TPBitmap;
import com.tencent.func_pushmodule.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GFundGrahDataConverter;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.vertical.engine.GraphicEngine;
import com.tencent.portfolio.pushsdk.data.PushMessage;
import com.tencent.portfolio.stockpage.data.FundFJJingzhiData;
import com.tencent.portfolio.stockpage.data.FundHBData;
import com.tencent.portfolio.stockpage.data.FundKJJIngzhiData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

/**
 * 生成消息通知附带的行情走势图
 */

public class NotificationGraphicManager {

    /**
     * Used to read the graphic size dimensions and passed to GraphicEngine when drawing.
     */
    private Context context;

    private static NotificationGraphicManager instance;
    /**
     * Lazily creates the shared instance from the first non-null context; later contexts are
     * ignored, and a null context before any instance exists returns null.
     */
    public static NotificationGraphicManager getInstance(Context paramContext) {
        if (instance == null && paramContext != null) {
            instance = new NotificationGraphicManager(paramContext);
        }

        return instance;
    }

    /**
     * The constructor is public, so instances made directly do not share the singleton.
     */
    public NotificationGraphicManager(Context context) {
        this.context = context;
    }

    /**
     * Outcomes reach the listener as onGraphicReady with a null bitmap for messages or stocks it
     * cannot chart and for data that cannot be drawn, as onGraphicFailed when the data request
     * fails, and not at all when a request reports cancellation.
     */
    public void generateGraphic(BaseStockData stockData, PushMessage pushMessage, byte appTheme, byte fontSize,
                                NotificationGraphicCallback listener) {

        // Without a listener there is nowhere to report, so no request is made.
        if (listener == null)
            return;

        // A missing stock, message or type is answered at once with a null bitmap.
        if (stockData == null || pushMessage == null ||
                TextUtils.isEmpty(pushMessage.type)) {
            listener.onGraphicReady(stockData, pushMessage, null);
            return;
        }

        // Only types of at least four characters starting with "10" or "30" are charted; e.g.
        // "102" or "2001" stop here with a null bitmap.
        if (pushMessage.type.length() < 4 || (!pushMessage.type.substring(0, 2).equals("10") &&
                !pushMessage.type.substring(0, 2).equals("30"))) {
            listener.onGraphicReady(stockData, pushMessage, null);
            return;
        }

        // Wraps the stock in a fresh realtime-data object that the data call centers receive with
        // the request.
        StockRealtimeData stockRealtimeData = new StockRealtimeData(stockData);

        // -1 means no chart applies; every other value is a chart type passed to a data call
        // center.
        int type = -1;

        if (pushMessage.type.substring(0, 2).equals("10")) {
            // For "10" types the third character chooses the chart. "1" or "8" give 0 for the
            // stock categories tested here, or 16 for isFJ stocks; "2" gives 6 and "4" gives 11.
            // E.g. "1012" for an isHSGP stock yields 0, while "1032" leaves -1.
            if (pushMessage.type.substring(2, 3).equals("1") ||
                    pushMessage.type.substring(2, 3).equals("8")) {
                if (stockData.isHSGP() || stockData.isHSQZ() || stockData.isHSZQ() ||
                        stockData.isHSZS() || stockData.isHSPT()) {
                    type = 0;
                } else if (stockData.isFJ()) {
                    type = 16;
                }
            } else if (pushMessage.type.substring(2, 3).equals("2")) {
                type = 6;
            } else if (pushMessage.type.substring(2, 3).equals("4")) {
                type = 11;
            }
        } else if (pushMessage.type.substring(0, 2).equals("30")) {
            // For "30" types only the stock category matters, tested in order isKJ, isFJ, isHBJJ;
            // e.g. "3001" for an isFJ stock that is not isKJ yields 17.
            if (stockData.isKJ()) {
                type = 21;
            } else if (stockData.isFJ()) {
                type = 17;
            } else if (stockData.isHBJJ()) {
                type = 24;
            }
        }

        // Catches unmatched third characters and stock categories outside the tested ones.
        if (type == -1) {
            listener.onGraphicReady(stockData, pushMessage, null);
            return;
        }

        // These four types are fund charts served by FundDataCallCenter; 0, 6 and 11 go to
        // StockDataCallCenter.
        if (type == 16 || type == 21 || type == 17 || type == 24) {
            FundDataCallCenter.getInstance().startRequest(stockData, stockRealtimeData, type, new FundDataCallCenter.GetFundDataCallback() {
                @Override
                public void onFundDataFailed(BaseStockData baseStockData, int timestamp, int failedType, int type, boolean cancel) {

                    // A cancelled request reports nothing, so the caller gets neither callback for
                    // it.
                    if (listener != null && !cancel) {
                        listener.onGraphicFailed(stockData, pushMessage);
                    }
                }

                @Override
                public void onFundDataComplete(BaseStockData baseStockData, int timestamp, HangqingStockData hangqingStockData, boolean cancel) {

                    if (listener != null && !cancel) {
                        // createFundBitmap branches on the callback's timestamp argument, matching
                        // it against the values 16, 17, 21 and 24.
                        Bitmap bitmap = createFundBitmap(baseStockData, timestamp, hangqingStockData, cancel, appTheme, fontSize);
                        listener.onGraphicReady(stockData, pushMessage, bitmap);
                    }
                }
            });
        } else {
            // Only the minute-data callbacks are acted on; the five-day and K-line callbacks below
            // are empty.
            StockDataCallCenter.getInstance().requestStockData(stockData, stockRealtimeData, type, new StockDataCallCenter.GetStockDataCallback() {
                @Override
                public void onMinuteDataFailed(BaseStockData baseStockData, int timestamp, int failedType, boolean cancel) {

                    if (listener != null && !cancel) {
                        listener.onGraphicFailed(stockData, pushMessage);
                    }
                }

                @Override
                public void onMinuteDataComplete(StockMinuteData data, boolean cancelled) {
                    if (listener != null && !cancelled) {
                        PushLog.logInfo("onMinuteDataComplete -- " + data.mBaseStockData.mStockName + " | " + data.minuteData.toString());

                        // Draws with the stockData given to generateGraphic rather than the stock
                        // carried on the response.
                        Bitmap bitmap = createMinuteBitmap(stockData, data, appTheme, fontSize, cancelled);
                        listener.onGraphicReady(stockData, pushMessage, bitmap);
                    }
                }

                @Override
                public void on5DayDataFailed(BaseStockData baseStockData, int connectionCode, int requestCode, boolean isCache) {

                }

                @Override
                public void on5DayDataComplete(StockMinute5DayData stockMinute5DayData, boolean isCache) {

                }

                @Override
                public void onKLineFailed(BaseStockData baseStockData, int connectionCode, int requestCode, boolean isCache, int graphType) {

                }

                @Override
                public void onKLineComplete(StockKLineData data, boolean isCache, int graphType) {

                }
            });
        }
    }

    /**
     * Converts stock minute data into a GMinuteData and draws a minute chart, returning null when
     * cancelled, when conversion fails or throws, or when no points result.
     */
    private Bitmap createMinuteBitmap(BaseStockData baseStockData, StockMinuteData stockMinuteData, byte appTheme, byte fontSize, boolean isCancel) {

        // Sizes come from dimension resources in pixels and are truncated by the int cast, e.g.
        // 180.6 becomes 180.
        int width = (int) context.getResources().getDimension(R.dimen.notification_graphic_width);
        int height = (int) context.getResources().getDimension(R.dimen.notification_graphic_height);

        // The bitmap is allocated before the data is checked; on a null return it is not handed
        // back.
        Bitmap bitmap = TPBitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888, "NotificationGraphicManager_1#");
        Canvas canvas = new Canvas(bitmap);

        GMinuteData minuteData = new GMinuteData();

        // The data's own lock is held while it is filled and released in finally even if
        // conversion throws.
        minuteData.dataLock.lock();
        try {
            // Status 'D' and 'U' skip conversion and set lastIndex 3 and 2; otherwise lastIndex is
            // 1 when conversion succeeds and 5 when it does not.
            if (stockMinuteData.mBaseStockData.mStockStatus == 'D') {
                minuteData.lastIndex = 3;
            } else if (stockMinuteData.mBaseStockData.mStockStatus == 'U') {
                minuteData.lastIndex = 2;
            } else {
                if (GraphDataConverter.convertMinuteData(stockMinuteData, minuteData)) {
                    minuteData.lastIndex = 1;
                } else {
                    minuteData.lastIndex = 5;
                }
            }
        } catch (Exception e) {
            // Any exception while filling becomes lastIndex 5, so the check below returns null
            // instead of drawing.
            e.printStackTrace();
            minuteData.lastIndex = 5;
        } finally {
            minuteData.dataLock.unlock();
        }

        // Of the values set above only 5 blocks drawing; 1, 2 and 3 still draw when points are
        // non-empty.
        if (isCancel || minuteData.points == null || minuteData.points.length == 0 || minuteData.lastIndex == 5) {
            return null;
        }

        GraphicEngine.drawMinute(context, canvas, width, height, baseStockData, minuteData, appTheme, fontSize);

        return bitmap;
    }

    /**
     * Renders fund data received as a plain Object, choosing data class, converter and drawing
     * call from the int named timestamp. 24, 21 and 17 build a GFundLineData and draw a fund line,
     * 16 builds a GMinuteData and draws a minute chart, and any other value returns null.
     */
    private Bitmap createFundBitmap(BaseStockData baseStockData, int timestamp, Object object, boolean isCancel, byte appTheme, byte fontSize) {

        int width = (int) context.getResources().getDimension(R.dimen.notification_graphic_width);
        int height = (int) context.getResources().getDimension(R.dimen.notification_graphic_height);

        Bitmap bitmap = TPBitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888, "NotificationGraphicManager_2");
        Canvas canvas = new Canvas(bitmap);

        if (timestamp == 24) {
            // In each branch the object is cast to the data class that branch expects before any
            // filling starts.
            FundHBData stockData = (FundHBData) object;
            GFundLineData fundLineData = new GFundLineData();

            fundLineData.dataLock.lock();
            try {
                // Status 'D' and 'U' set labelCursor 3 and 2 without filling; a successful fill
                // sets 1, and a failed fill or an exception sets 5.
                if (stockData.mBaseStockData.mStockStatus == 'D') {
                    fundLineData.labelCursor = 3;
                } else if (stockData.mBaseStockData.mStockStatus == 'U') {
                    fundLineData.labelCursor = 2;
                } else {
                    if (GFundGrahDataConverter.fillHBGraphData(stockData, fundLineData, false, true)) {
                        fundLineData.labelCursor = 1;
                    } else {
                        fundLineData.labelCursor = 5;
                    }
                }

                // Unless an exception was thrown, labels are built under the lock for every
                // status, and the data is registered under the stock code with 8, where the 21 and
                // 17 branches use 9 and 11.
                fundLineData.buildHorizontalLabels();
                GGraphDataRegister.register(stockData.mBaseStockData.mStockCode, 8, fundLineData);
            } catch (Exception e) {
                e.printStackTrace();
                fundLineData.labelCursor = 5;
            } finally {
                fundLineData.dataLock.unlock();
            }

            // Drawing needs no cancel, a line array, a labelCursor other than 5 and at least one
            // horizontal label; lacking any of these gives null.
            if (isCancel || fundLineData.lineArray == null || fundLineData.labelCursor == 5 ||
                    fundLineData.horizontalLabels.size() == 0) {
                return null;
            }

            // Fund lines are drawn with null and 0 in the extra arguments and without appTheme or
            // fontSize, unlike the minute branches.
            GraphicEngine.drawFundLine(context, canvas, null, width, height, baseStockData, fundLineData, 0);
        } else if (timestamp == 21) {
            // Same steps as the 24 branch, using FundKJJIngzhiData and fillKJJingzhiGraphData.
            FundKJJIngzhiData stockData = (FundKJJIngzhiData) object;
            GFundLineData fundLineData = new GFundLineData();

            fundLineData.dataLock.lock();
            try {
                if (stockData.mBaseStockData.mStockStatus == 'D') {
                    fundLineData.labelCursor = 3;
                } else if (stockData.mBaseStockData.mStockStatus == 'U') {
                    fundLineData.labelCursor = 2;
                } else {
                    if (GFundGrahDataConverter.fillKJJingzhiGraphData(stockData, fundLineData, false, true)) {
                        fundLineData.labelCursor = 1;
                    } else {
                        fundLineData.labelCursor = 5;
                    }
                }

                fundLineData.buildHorizontalLabels();
                GGraphDataRegister.register(stockData.mBaseStockData.mStockCode, 9, fundLineData);
            } catch (Exception e) {
                e.printStackTrace();
                fundLineData.labelCursor = 5;
            } finally {
                fundLineData.dataLock.unlock();
            }

            if (isCancel || fundLineData.lineArray == null || fundLineData.labelCursor == 5 ||
                    fundLineData.horizontalLabels.size() == 0) {
                return null;
            }

            GraphicEngine.drawFundLine(context, canvas, null, width, height, baseStockData, fundLineData, 0);
        } else if (timestamp == 16) {
            // Type 16 is drawn as a minute chart, so this mirrors createMinuteBitmap but converts
            // with fillMinuteGraphData and registers nothing.
            StockMinuteData stockMinuteData = (StockMinuteData) object;
            GMinuteData fundMinuteData = new GMinuteData();

            fundMinuteData.dataLock.lock();
            try {
                if (stockMinuteData.mBaseStockData.mStockStatus == 'D') {
                    fundMinuteData.lastIndex = 3;
                } else if (stockMinuteData.mBaseStockData.mStockStatus == 'U') {
                    fundMinuteData.lastIndex = 2;
                } else {
                    if (GFundGrahDataConverter.fillMinuteGraphData(stockMinuteData, fundMinuteData)) {
                        fundMinuteData.lastIndex = 1;
                    } else {
                        fundMinuteData.lastIndex = 5;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                fundMinuteData.lastIndex = 5;
            } finally {
                fundMinuteData.dataLock.unlock();
            }

            if (isCancel || fundMinuteData.points == null || fundMinuteData.points.length == 0 ||
                    fundMinuteData.lastIndex == 5) {
                return null;
            }

            GraphicEngine.drawMinute(context, canvas, width, height, baseStockData, fundMinuteData, appTheme, fontSize);
        } else if (timestamp == 17) {
            // Same steps as the 24 branch, using FundFJJingzhiData and fillFJJingzhiGraphData.
            FundFJJingzhiData stockData = (FundFJJingzhiData) object;
            GFundLineData fundLineData = new GFundLineData();

            fundLineData.dataLock.lock();
            try {
                if (stockData.mBaseStockData.mStockStatus == 'D') {
                    fundLineData.labelCursor = 3;
                } else if (stockData.mBaseStockData.mStockStatus == 'U') {
                    fundLineData.labelCursor = 2;
                } else {
                    if (GFundGrahDataConverter.fillFJJingzhiGraphData(stockData, fundLineData, false, true)) {
                        fundLineData.labelCursor = 1;
                    } else {
                        fundLineData.labelCursor = 5;
                    }
                }

                fundLineData.buildHorizontalLabels();
                GGraphDataRegister.register(stockData.mBaseStockData.mStockCode, 11, fundLineData);
            } catch (Exception e) {
                e.printStackTrace();
                fundLineData.labelCursor = 5;
            } finally {
                fundLineData.dataLock.unlock();
            }

            if (isCancel || fundLineData.lineArray == null || fundLineData.labelCursor == 5 ||
                    fundLineData.horizontalLabels.size() == 0) {
                return null;
            }

            GraphicEngine.drawFundLine(context, canvas, null, width, height, baseStockData, fundLineData, 0);
        } else {
            // Unknown values give null, which generateGraphic passes on as onGraphicReady with no
            // bitmap.
            return null;
        }

        // Reached only after a branch has drawn into the bitmap.
        return bitmap;
    }

    /**
     * onGraphicReady carries both charted and uncharted outcomes, with a null bitmap when nothing
     * was drawn; onGraphicFailed reports a failed data request.
     */
    public interface NotificationGraphicCallback {
        public void onGraphicReady(BaseStockData baseStockData, PushMessage pushMessage, Bitmap bitmap);
        public void onGraphicFailed(BaseStockData baseStockData, PushMessage pushMessage);
    }
}
