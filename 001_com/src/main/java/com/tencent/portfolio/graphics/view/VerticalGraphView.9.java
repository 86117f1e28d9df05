package com.tencent.portfolio.graphics.view;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.graphics.data.GFundGrahDataConverter;
import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinuteData;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GHSMinuteWuDang;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.pankou.PankouVerticalDetailView;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.FundFJJingzhiData;
import com.tencent.portfolio.stockpage.data.FundHBData;
import com.tencent.portfolio.stockpage.data.FundKJGuzhiData;
import com.tencent.portfolio.stockpage.data.FundKJJIngzhiData;
import com.tencent.portfolio.stockpage.data.FundMonetaryFundMarketData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import java.util.concurrent.locks.ReentrantLock;

public class VerticalGraphView extends RelativeLayout implements ITextureViewCanvasRender, FundDataCallCenter.GetFundDataCallback, StockDataCallCenter.GetStockDataCallback {
    private boolean isDragging = false;

    protected boolean isHistory = false;

    protected boolean isLandscape = false;

    protected Handler handler;

    public float offsetY;

    private PankouVerticalDetailView pankouDetailView; //竖屏盘口详情

    public float graphMinValue;

    protected int chartType;

    public float graphPaddingTop;

    protected Handler flingHandler;

    protected BaseStockData stockData = null;

    protected GHSMinuteWuDang wuDangData; //竖屏五档盘口数据

    protected ReentrantLock dataLock;

    private GMinuteBreathPoint breathPoint; //竖屏分时呼吸点

    /**
     * Payload of the what=4 message sent to flingHandler. code is the status (1, 2, 3 or 5), count
     * is the register slot or type, and isReady is the label-update flag.
     */
    public class NotifyResult {
        public int code;
        public boolean isReady;
        public int count;
        public boolean hasExtra;
        public int extraA;
        public int extraArg2;
    }

    /**
     * One queued callback result. isError comes from the callback's isLeading flag, and isLoadMore
     * holds isHistory at the time the result arrived.
     */
    public class FundTask {
        public boolean isError;
        public int taskId;
        public BaseStockData stockData;
        public Object payload;
        public boolean isLoadMore;
    }

    /**
     * Re-registers the fund line in slot lineData for the current stock. A status of 1 triggers a
     * redraw, and any other status is forced to 5.
     */
    private void updateFundLine(int lineData, BaseStockData stockData, int totalPointCount, int index, boolean updateLabels) {
        if (this.stockData != null && this.stockData.equals(stockData)) {
            GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, lineData);
            if (null == data) {
                data = new GFundLineData();
            }

            // Each line data object has its own lock, so it is held only while its state and
            // registration change.
            data.dataLock.lock();
            try {
                if (data.labelCursor != 1) {
                    data.labelCursor = 5;
                } else {
                    sendRedrawMessage();
                }
                GGraphDataRegister.register(this.stockData.mStockCode, lineData, data);
            } catch (Exception e) {
                e.printStackTrace();
                data.labelCursor = 5;
            } finally {
                data.dataLock.unlock();
            }

            // With updateLabels set, a failed line (5) stops here before the loading state and the
            // change notification.
            if (updateLabels && data.labelCursor == 5) {
                return;
            }
            applyLoadingState(data.labelCursor, false);
            notifyFundLineChanged(lineData, totalPointCount, index, updateLabels);
        }
    }

    /**
     * Callback for completed fund or stock requests. Minute data (type 16) first updates the
     * pankou detail, and then the raw result is queued to handler so handleFundTask runs there.
     */
    @Override
    public void onFundDataComplete(BaseStockData stockData, int fundType, HangqingStockData data, boolean isLeading) {
        if (fundType == 16 && data != null) {
            if (((StockMinuteData) data).mRealtimeData != null && ((StockMinuteData) data).mRealtimeData.realtimeLongHS != null) {
                if (pankouDetailView != null) {
                    pankouDetailView.updateData(((StockMinuteData) data).mRealtimeData, ((StockMinuteData) data).mRealtimeData.realtimeLongHS.mMingXiData, ((StockMinuteData) data).mRealtimeData.realtimeLongHS.cqYesterday);
                }
            }
        }

        // Nothing is queued or refreshed until a handler is set.
        if (handler != null) {
            isDragging = true;
            FundTask parameter = new FundTask();
            parameter.stockData = stockData;
            parameter.taskId = fundType;
            parameter.payload = data;
            // The callback's isLeading flag is carried as isError, which makes handleFundTask drop
            // a result that yields no data.
            parameter.isError = isLeading;
            parameter.isLoadMore = isHistory;
            Message msg = handler.obtainMessage(4, parameter);

            // A newer result replaces any pending what=4 message, so only the latest response is
            // processed.
            handler.removeMessages(4);
            handler.sendMessage(msg);
            checkTimestampAndRefresh();
        }
    }

    /**
     * Applies one queued fund or stock result to the shared graph data and posts a NotifyResult to
     * flingHandler (what=4). The result is dropped when it belongs to a stock other than the one
     * now shown, because this.stockData no longer equals the task's stock.
     */
    public void handleFundTask(FundTask parameter) {
        BaseStockData stockData = parameter.stockData;

        int taskId = parameter.taskId;

        Object data = parameter.payload;

        boolean isError = parameter.isError;

        boolean isLoadMore = parameter.isLoadMore;

        // false when a helper has already built the result to send
        boolean fillResult = true;

        boolean shouldAutoScroll = false;

        int labelCursor = 0;

        boolean updateLabels = false;

        // Auto-scroll is used when loading history or in landscape, and it is passed to the fund
        // converters.
        if (isLoadMore || isLandscape) {
            shouldAutoScroll = true;
        } else {
            shouldAutoScroll = false;
        }

        NotifyResult target = new NotifyResult(); //子线程（该方法）将结果封装后发给接收消息的主线程

        // Results for a stock the view has already left are ignored, so a slow response cannot
        // overwrite the current chart's data.
        if (this.stockData != null && this.stockData.equals(stockData)) {

            // Held across the whole branch chain. Each branch that returns early releases it
            // first, and the normal path releases it once before refreshGraph().
            this.dataLock.lock();

            GFundLineData lineData;

            if (taskId == 23) {

                lineData = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, 7);

                FundHBData fundHBData = (FundHBData) data;

                if (null == lineData) {
                    lineData = new GFundLineData();
                }

                lineData.dataLock.lock();

                try {
                    // Status code mapping used by every branch: 'D' gives 3 and 'U' gives 2, and
                    // the graph is not filled in either case. A successful fill gives 1, and a
                    // failed fill or any exception gives 5.
                    if (fundHBData.mBaseStockData.mStockStatus == 'D') {
                        lineData.labelCursor = 3;
                    } else if (fundHBData.mBaseStockData.mStockStatus == 'U') {
                        lineData.labelCursor = 2;
                    } else if (GFundGrahDataConverter.fillHBGraphData(fundHBData, lineData, shouldAutoScroll, true)) {
                        lineData.labelCursor = 1;
                    } else {
                        lineData.labelCursor = 5;
                    }

                    // Rebuilt even when the status is 'D' or 'U', so the labels match whatever the
                    // line data now holds.
                    lineData.buildHorizontalLabels();

                    GGraphDataRegister.register(fundHBData.mBaseStockData.mStockCode, 7, lineData);

                } catch (Exception e) {
                    e.printStackTrace();
                    lineData.labelCursor = 5;
                } finally {
                    lineData.dataLock.unlock();
                }

                // An error-flagged result that produced no data (5) is discarded without a redraw
                // or message, so the previously shown graph stays as it is.
                if (isError && lineData.labelCursor == 5) {
                    this.dataLock.unlock();
                    return;
                }

                labelCursor = lineData.labelCursor;

            } else if (taskId == 24) {

                lineData = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, 8);

                FundHBData fundGZOPKRHBData = (FundHBData) data;

                if (null == lineData) {
                    lineData = new GFundLineData();
                }

                lineData.dataLock.lock();

                try {
                    if (fundGZOPKRHBData.mBaseStockData.mStockStatus == 'D') {
                        lineData.labelCursor = 3;
                    } else if (fundGZOPKRHBData.mBaseStockData.mStockStatus == 'U') {
                        lineData.labelCursor = 2;
                    } else if (GFundGrahDataConverter.fillHBGraphData(fundGZOPKRHBData, lineData, shouldAutoScroll, true)) {
                        lineData.labelCursor = 1;
                    } else {
                        lineData.labelCursor = 5;
                    }

                    lineData.buildHorizontalLabels();

                    GGraphDataRegister.register(fundGZOPKRHBData.mBaseStockData.mStockCode, 8, lineData);

                } catch (Exception e) {
                    e.printStackTrace();
                    lineData.labelCursor = 5;
                } finally {
                    lineData.dataLock.unlock();
                }

                if (isError && lineData.labelCursor == 5) {
                    this.dataLock.unlock();
                    return;
                }

                labelCursor = lineData.labelCursor;

            } else if (taskId == 21) { //快净值 走势图

                lineData = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, 9);

                FundKJJIngzhiData fundKJJIngzhiData = (FundKJJIngzhiData) data;

                if (null == lineData) {
                    lineData = new GFundLineData();
                }

                lineData.dataLock.lock();

                try {
                    if (fundKJJIngzhiData.mBaseStockData.mStockStatus == 'D') {
                        lineData.labelCursor = 3;
                    } else if (fundKJJIngzhiData.mBaseStockData.mStockStatus == 'U') {
                        lineData.labelCursor = 2;
                    } else if (GFundGrahDataConverter.fillKJJingzhiGraphData(fundKJJIngzhiData, lineData, shouldAutoScroll, true)) {
                        lineData.labelCursor = 1;
                    } else {
                        lineData.labelCursor = 5;
                    }

                    lineData.buildHorizontalLabels();

                    GGraphDataRegister.register(fundKJJIngzhiData.mBaseStockData.mStockCode, 9, lineData);

                } catch (Exception e) {
                    e.printStackTrace();
                    lineData.labelCursor = 5;
                } finally {
                    lineData.dataLock.unlock();
                }

                if (isError && lineData.labelCursor == 5) {
                    this.dataLock.unlock();
                    return;
                }

                labelCursor = lineData.labelCursor;

            } else if (taskId == 22) { //快估值 走势图

                GFundKJGuZhiMinuteData lineData1 = (GFundKJGuZhiMinuteData) GGraphDataRegister.lookup(this.stockData.mStockCode, 10);

                FundKJGuzhiData fundKJGuzhiData = (FundKJGuzhiData) data;

                if (null == lineData1) {
                    lineData1 = new GFundKJGuZhiMinuteData();
                }

                lineData1.dataLock.lock();

                try {
                    if (fundKJGuzhiData.mBaseStockData.mStockStatus == 'D') {
                        lineData1.showCount = 3;
                    } else if (fundKJGuzhiData.mBaseStockData.mStockStatus == 'U') {
                        lineData1.showCount = 2;
                    } else if (GFundGrahDataConverter.fillKJGuzhiMinuteGraphData(fundKJGuzhiData, lineData1)) {
                        lineData1.showCount = 1;
                    } else {
                        lineData1.showCount = 5;
                    }

                    GGraphDataRegister.register(fundKJGuzhiData.mBaseStockData.mStockCode, 10, lineData1);

                } catch (Exception e) {
                    e.printStackTrace();
                    lineData1.showCount = 5;
                } finally {
                    lineData1.dataLock.unlock();
                }

                if (isError && lineData1.showCount == 5) {
                    this.dataLock.unlock();
                    return;
                }

                // The breathing point animates only while the market for this stock is open and
                // the stock status is 'O'. It is started only if it is not already running, so
                // repeated updates do not restart the animation.
                if (MarketsStatus.shared().getMarketStatuesByStock(this.stockData) && this.stockData.mStockStatus == 'O') {
                    if (!breathPoint.isAnimRunning()) {
                        breathPoint.initGMinuteBreathPoint();
                        breathPoint.startGMinuteBreathPointAnim();
                    }
                } else {
                    breathPoint.setGMinuteBreathPointAnimState(false);
                }

                labelCursor = lineData1.showCount;

            } else if (taskId == 16) { //分时

                StockMinuteData minutedata = (StockMinuteData) data;

                GMinuteData lineData1 = (GMinuteData) GGraphDataRegister.lookup(this.stockData.mStockCode, 1);

                if (null == lineData1) {
                    lineData1 = new GMinuteData();
                }

                lineData1.dataLock.lock();

                try {
                    if (this.stockData.mStockStatus == 'D') {
                        lineData1.lastIndex = 3;
                    } else if (this.stockData.mStockStatus == 'U') {
                        lineData1.lastIndex = 2;
                    } else if (GFundGrahDataConverter.fillMinuteGraphData(minutedata, lineData1)) {
                        lineData1.lastIndex = 1;
                    } else {
                        lineData1.lastIndex = 5;
                    }

                    GGraphDataRegister.register(this.stockData.mStockCode, 1, lineData1);
                } catch (Exception e) {
                    e.printStackTrace();
                    lineData1.lastIndex = 5;
                } finally {
                    lineData1.dataLock.unlock();
                }

                if (isError && lineData1.lastIndex == 5) {
                    this.dataLock.unlock();
                    return;
                }


                //五档画图数据
                try {
                    FiveRecordData mFiveRecordData = minutedata.mRealtimeData.realtimeLongHS.fiveRecordData;
                    if (mFiveRecordData != null) {
                        // The decimal digit count comes from buy-1 only and is applied to every
                        // price level.
                        wuDangData.decimalDigits = mFiveRecordData.fBuy1.getRightLength();
                        wuDangData.yesterdayClose = minutedata.mRealtimeData.realtimeLongHS.cqYesterday.doubleValue;
                        wuDangData.sale5Price = mFiveRecordData.fSale5.doubleValue;
                        // Volumes are truncated to int, so a value like 1234.9 is stored as 1234.
                        wuDangData.sale5Volume = (int) mFiveRecordData.nSale5.doubleValue;
                        wuDangData.sale4Price = mFiveRecordData.fSale4.doubleValue;
                        wuDangData.sale4Volume = (int) mFiveRecordData.nSale4.doubleValue;
                        wuDangData.sale3Price = mFiveRecordData.fSale3.doubleValue;
                        wuDangData.sale3Volume = (int) mFiveRecordData.nSale3.doubleValue;
                        wuDangData.sale2Price = mFiveRecordData.fSale2.doubleValue;
                        wuDangData.sale2Volume = (int) mFiveRecordData.nSale2.doubleValue;
                        wuDangData.sale1Price = mFiveRecordData.fSale1.doubleValue;
                        wuDangData.sale1Volume = (int) mFiveRecordData.nSale1.doubleValue;
                        wuDangData.buy5Price = mFiveRecordData.fBuy5.doubleValue;
                        wuDangData.buy5Volume = (int) mFiveRecordData.nBuy5.doubleValue;
                        wuDangData.buy4Price = mFiveRecordData.fBuy4.doubleValue;
                        wuDangData.buy4Volume = (int) mFiveRecordData.nBuy4.doubleValue;
                        wuDangData.buy3Price = mFiveRecordData.fBuy3.doubleValue;
                        wuDangData.buy3Volume = (int) mFiveRecordData.nBuy3.doubleValue;
                        wuDangData.buy2Price = mFiveRecordData.fBuy2.doubleValue;
                        wuDangData.buy2Volume = (int) mFiveRecordData.nBuy2.doubleValue;
                        wuDangData.buy1Price = mFiveRecordData.fBuy1.doubleValue;
                        wuDangData.buy1Volume = (int) mFiveRecordData.nBuy1.doubleValue;
                    } else {
                        // Clearing the old levels when there is no record keeps prices from a
                        // previous update from being shown as current.
                        wuDangData.clear();
                    }
                    GGraphDataRegister.register(this.stockData.mStockCode, 18, wuDangData);
                } catch (Exception e) {

                }

                if (MarketsStatus.shared().getMarketStatuesByStock(this.stockData) && this.stockData.mStockStatus == 'O') {

                    if (!breathPoint.isAnimRunning()) {
                        breathPoint.initGMinuteBreathPoint();
                        breathPoint.startGMinuteBreathPointAnim();
                    }
                } else {
                    breathPoint.setGMinuteBreathPointAnimState(false);
                }

                labelCursor = lineData1.lastIndex;

                // Minute and FJ net-value results set isReady on the notification, while the other
                // filled branches leave it false.
                updateLabels = true;

                // The message count carries the register slot rather than the incoming task id.
                // Task 16 is sent as 1, task 17 as 11, and any unmatched task as 7.
                taskId = 1;

            } else if (taskId == 17) {

                lineData = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, 11);

                FundFJJingzhiData fundFJJingzhiData = (FundFJJingzhiData) data;

                if (null == lineData) {
                    lineData = new GFundLineData();
                }

                lineData.dataLock.lock();

                try {
                    if (fundFJJingzhiData.mBaseStockData.mStockStatus == 'D') {
                        lineData.labelCursor = 3;
                    } else if (fundFJJingzhiData.mBaseStockData.mStockStatus == 'U') {
                        lineData.labelCursor = 2;
                    } else if (GFundGrahDataConverter.fillFJJingzhiGraphData(fundFJJingzhiData, lineData, shouldAutoScroll, true)) {
                        lineData.labelCursor = 1;
                    } else {
                        lineData.labelCursor = 5;
                    }

                    lineData.buildHorizontalLabels();

                    GGraphDataRegister.register(fundFJJingzhiData.mBaseStockData.mStockCode, 11, lineData);

                } catch (Exception e) {
                    e.printStackTrace();
                    lineData.labelCursor = 5;
                } finally {
                    lineData.dataLock.unlock();
                }

                if (isError && lineData.labelCursor == 5) {
                    this.dataLock.unlock();
                    return;
                }

                labelCursor = lineData.labelCursor;

                updateLabels = true;

                // Task 17 is stored under register slot 11.
                taskId = 11;

            } else if (taskId == 18 || taskId == 129 || taskId == 132) {

                // Each K-line period handles three task ids, which share one chartType (3, 4 or
                // 5). updateKlinesResult builds the complete NotifyResult, so fillResult is
                // cleared.
                chartType = 3;

                target = updateKlinesResult(data, isError, 3, taskId, shouldAutoScroll);

                fillResult = false;

            } else if (taskId == 19 || taskId == 130 || taskId == 133) {

                chartType = 4;

                target = updateKlinesResult(data, isError, 4, taskId, shouldAutoScroll);

                fillResult = false;

            } else if (taskId == 20 || taskId == 131 || taskId == 134) {

                chartType = 5;

                target = updateKlinesResult(data, isError, 5, taskId, shouldAutoScroll);

                fillResult = false;

            } else if (taskId == 65) { //货币基金走势图

                // Monetary fund tasks 65 to 68 map to register slots 23 to 26, and updateFundData
                // fills the NotifyResult itself.
                target = updateFundData(data, isError, 23);

                fillResult = false;

            } else if (taskId == 66) {
                target = updateFundData(data, isError, 24);
                fillResult = false;
            } else if (taskId == 67) {
                target = updateFundData(data, isError, 25);
                fillResult = false;
            } else if (taskId == 68) {

                target = updateFundData(data, isError, 26);
                fillResult = false;
            }

            else {
                // Task ids not matched above, which include 23 and 24, still send a message with
                // count 7.
                taskId = 7;
            }

            this.dataLock.unlock();

            // Runs after the lock is released, so drawing never waits on this.dataLock.
            refreshGraph();

            // A null target, returned by a helper when an error result has no data, means no
            // message is sent.
            if (flingHandler != null && target != null) {
                if (fillResult) {
                    target.code = labelCursor;
                    target.isReady = updateLabels;
                    target.count = taskId;
                    target.extraA = 0;
                    target.extraArg2 = 0;
                }

                Message msg = flingHandler.obtainMessage(4, target);
                // Only the latest pending result matters, so an older unhandled what=4 message is
                // removed before the new one is queued.
                flingHandler.removeMessages(4);
                flingHandler.sendMessage(msg);
            }

        }
    }

    /**
     * Fills the monetary fund line stored in register slot fundType (23 to 26) and returns the
     * notification to send.
     */
    private NotifyResult updateFundData(Object data, boolean isError, int fundType) {

        GFundLineData lineData = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, fundType);

        FundMonetaryFundMarketData monetaryData = (FundMonetaryFundMarketData) data;

        if (null == lineData) {
            lineData = new GFundLineData();
        }

        lineData.dataLock.lock();

        try {
            // pointCount stores the task id that maps to this slot (23→65, 24→66, 25→67, 26→68),
            // and that value is passed to fillMonetaryFundGraphData.
            if (fundType == 23) {
                lineData.pointCount = 65;
            } else if (fundType == 24) {
                lineData.pointCount = 66;
            } else if (fundType == 25) {
                lineData.pointCount = 67;
            } else if (fundType == 26) {
                lineData.pointCount = 68;
            }

            if (monetaryData.mBaseStockData.mStockStatus == 'D') {
                lineData.labelCursor = 3;
            } else if (monetaryData.mBaseStockData.mStockStatus == 'U') {
                lineData.labelCursor = 2;
            } else if (GFundGrahDataConverter.fillMonetaryFundGraphData(monetaryData, lineData, lineData.pointCount)) {
                lineData.labelCursor = 1;
            } else {
                lineData.labelCursor = 5;
            }

            lineData.buildHorizontalLabels();

            GGraphDataRegister.register(monetaryData.mBaseStockData.mStockCode, fundType, lineData);
        } catch (Exception e) {
            e.printStackTrace();
            lineData.labelCursor = 5;
        } finally {
            lineData.dataLock.unlock();
        }

        // An error result with no data returns null, and the caller then skips sending a message.
        if (isError && lineData.labelCursor == 5) {
            this.dataLock.unlock();
            return null;
        }

        NotifyResult result = new NotifyResult();
        result.code = lineData.labelCursor;
        result.isReady = false;
        // count is always 23 for every monetary slot, so receivers cannot tell slots 23 to 26
        // apart by count.
        result.count = 23;
        result.extraA = 0;
        result.extraArg2 = 0;
        return result;
    }

}
