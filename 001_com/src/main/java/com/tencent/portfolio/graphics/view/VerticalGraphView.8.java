package com.tencent.portfolio.graphics.view;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.indicator.IndicatorAlgorithmUtils;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import java.util.concurrent.locks.ReentrantLock;

public class VerticalGraphView extends RelativeLayout
        implements ITextureViewCanvasRender, FundDataCallCenter.GetFundDataCallback,
        StockDataCallCenter.GetStockDataCallback {
    public float graphMaxValue;
    public float graphMinValue;
    public float graphPaddingTop;
    private boolean isAxisDirty = false;
    private boolean isIndicatorDirty = false;
    protected Handler handler;
    protected int chartType;
    public float offsetY;
    protected Handler flingHandler;
    protected BaseStockData stockData = null;
    protected boolean isHistory = false;
    protected boolean isLandscape = false;
    protected boolean isVisible = true;
    protected ReentrantLock dataLock;

    public class KLineTask {
        public int taskId;
        public StockKLineData klineData;
        public boolean isHistory;
        public int period;
        public boolean isRetry;
    }

    public class Minute5Task {
        public StockMinute5DayData minute5Data;
        public boolean isSuccess;
    }

    @Override
    public void on5DayDataComplete(StockMinute5DayData data, boolean isHistory) {
        if (handler != null) {
            // Marks a five-day result as in flight; on5DayDataFailed will not overwrite the status
            // with 5 while this is set, and handleMinute5Result clears it.
            isAxisDirty = true;
            Minute5Task task = new Minute5Task();
            task.minute5Data = data;
            // The history flag travels in isSuccess; handleMinute5Task reads it back as isHistory.
            task.isSuccess = isHistory;
            // The message is built first and older pending message 3 removed before sending, so
            // only the newest five-day result is handled; an unprocessed earlier result is
            // dropped.
            Message msg = handler.obtainMessage(3, task);
            handler.removeMessages(3);
            handler.sendMessage(msg);
            checkTimestampAndRefresh();
        }
    }

    /**
     * Runs from the handler message. Results for a stock other than the current one are dropped,
     * because the user may have switched stocks after the request went out.
     */
    public void handleMinute5Task(Minute5Task task) {
        StockMinute5DayData data = task.minute5Data;
        boolean isHistory = task.isSuccess;
        BaseStockData currentStock = this.stockData;
        if (currentStock == null || !currentStock.equals(data.mBaseStockData)) {
            return;
        }
        // The view lock is taken before the per-data lock; keeping this order in every path that
        // takes both avoids lock-order deadlock with handleKLineTask. The view lock is released
        // outside finally, so an Error escaping the inner block would leave it held.
        dataLock.lock();
        GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, 2);
        if (minuteData == null) {
            minuteData = new GMinuteData();
        }
        minuteData.dataLock.lock();
        try {
            // Status 'D' sets lastIndex 3 and 'U' sets 2 without filling data; otherwise 1 marks a
            // successful fill and 5 a failed one.
            if (data.mBaseStockData.mStockStatus == 'D') {
                minuteData.lastIndex = 3;
            } else if (data.mBaseStockData.mStockStatus == 'U') {
                minuteData.lastIndex = 2;
            } else if (GraphDataConverter.fillMinute5DayData(data, minuteData)) {
                minuteData.lastIndex = 1;
            } else {
                minuteData.lastIndex = 5;
            }
            // Registering runs even for a freshly created object, so later lookups for code and
            // type 2 find this instance.
            GGraphDataRegister.register(data.mBaseStockData.mStockCode, 2, minuteData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            minuteData.dataLock.unlock();
        }
        dataLock.unlock();
        // A failed history load returns silently, leaving the chart already shown untouched and
        // skipping the result message.
        if (isHistory && minuteData.lastIndex == 5) {
            return;
        }
        refreshGraphData();
        Message msg = flingHandler.obtainMessage(3, task);
        flingHandler.removeMessages(3);
        flingHandler.sendMessage(msg);
    }

    /**
     * Runs from the flingHandler message after handleMinute5Task and turns the registered
     * lastIndex into the loading state shown to the user.
     */
    public void handleMinute5Result(StockMinute5DayData data, boolean isHistory) {
        isAxisDirty = false;
        GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, 2);
        if (minuteData != null) {
            applyLoadingState(minuteData.lastIndex, true);
            notifyDataLoaded(2, 0, 0, isHistory);
        }
    }

    @Override
    public void on5DayDataFailed(BaseStockData stockData, int i, int i1, boolean isHistory) {
        BaseStockData currentStock = this.stockData;
        if (currentStock == null || !currentStock.equals(stockData)) {
            return;
        }
        GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(this.stockData.mStockCode, 2);
        if (minuteData == null) {
            minuteData = new GMinuteData();
        }
        minuteData.dataLock.lock();
        try {
            // A status of 1 (data already loaded) is kept, and so is any status while a five-day
            // success is still pending (isAxisDirty), so a late failure cannot hide data that
            // arrived first.
            if (minuteData.lastIndex != 1 && !isAxisDirty) {
                minuteData.lastIndex = 5;
            }
            GGraphDataRegister.register(this.stockData.mStockCode, 2, minuteData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            minuteData.dataLock.unlock();
        }
        if (isHistory && minuteData.lastIndex == 5)
            return;
        applyLoadingState(minuteData.lastIndex, true);
        notifyDataLoaded(2, i, i1, isHistory);
    }

    /**
     * Maps each request period to a chart id: several periods share one chart id, and each id
     * selects its own registered GKlinesData. Periods not listed are ignored. The mapping must
     * match onKLineFailed for failures to reach the same chart.
     */
    @Override
    public void onKLineComplete(StockKLineData data, boolean isHistory, int period) {
        int timeAxisMode = StockGraphType.getTimeAxisMode(period);
        switch (period) {
            case 2:
            case 8:
            case 13:
            case 54:
            case 102:
            case 111:
            case 120:
            case 137:
            case 166:
            case 1001:
            case 1004:
            case 1007:
            case 1010:
            case 1013:
            case 1016:
                sendKLineTask(3, data, isHistory, timeAxisMode);
                break;
            case 3:
            case 9:
            case 14:
            case 55:
            case 103:
            case 112:
            case 121:
            case 138:
            case 167:
            case 1002:
            case 1005:
            case 1008:
            case 1011:
            case 1014:
            case 1017:
                sendKLineTask(4, data, isHistory, timeAxisMode);
                break;
            case 5:
            case 25:
            case 31:
            case 56:
            case 104:
            case 113:
            case 122:
            case 139:
            case 168:
            case 1003:
            case 1006:
            case 1019:
            case 1025:
            case 1031:
            case 1037:
                sendKLineTask(5, data, isHistory, timeAxisMode);
                break;
            case 26:
            case 32:
            case 105:
            case 114:
            case 123:
            case 140:
            case 1020:
            case 1026:
            case 1032:
            case 1038:
                sendKLineTask(12, data, isHistory, timeAxisMode);
                break;
            case 27:
            case 33:
            case 106:
            case 115:
            case 124:
            case 141:
            case 1021:
            case 1027:
            case 1033:
            case 1039:
                sendKLineTask(13, data, isHistory, timeAxisMode);
                break;
            case 28:
            case 34:
            case 107:
            case 116:
            case 125:
            case 1022:
            case 1028:
            case 1034:
            case 1040:
                sendKLineTask(14, data, isHistory, timeAxisMode);
                break;
            case 10:
            case 15:
            case 108:
            case 117:
            case 126:
            case 172:
            case 1009:
            case 1012:
            case 1015:
            case 1018:
                sendKLineTask(15, data, isHistory, timeAxisMode);
                break;
            case 29:
            case 35:
            case 109:
            case 118:
            case 127:
            case 144:
            case 1023:
            case 1029:
            case 1035:
            case 1041:
                sendKLineTask(16, data, isHistory, timeAxisMode);
                break;
            case 30:
            case 36:
            case 110:
            case 119:
            case 128:
            case 145:
            case 1024:
            case 1030:
            case 1036:
            case 1042:
                sendKLineTask(17, data, isHistory, timeAxisMode);
                break;
            case 49:
            case 80:
                sendKLineTask(19, data, isHistory, timeAxisMode);
                break;
            case 50:
            case 81:
                sendKLineTask(20, data, isHistory, timeAxisMode);
                break;
            case 51:
            case 82:
                sendKLineTask(21, data, isHistory, timeAxisMode);
                break;
            case 52:
            case 83:
                sendKLineTask(22, data, isHistory, timeAxisMode);
                break;
            case 58:
            case 79:
                sendKLineTask(27, data, isHistory, timeAxisMode);
                break;
            default:
                break;
        }
        // Runs for every period, including those the switch ignores.
        checkTimestampAndRefresh();
    }

    @Override
    public void onKLineFailed(BaseStockData stockData, int errorCode,
                              int log_string, boolean isHistory, int period) {
        int timeAxisMode = StockGraphType.getTimeAxisMode(period);
        switch (period) {
            case 2:
            case 8:
            case 13:
            case 54:
            case 102:
            case 111:
            case 120:
            case 137:
            case 166:
            case 1001:
            case 1004:
            case 1007:
            case 1010:
            case 1013:
            case 1016:
                handleKLineFailed(3, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 3:
            case 9:
            case 14:
            case 55:
            case 103:
            case 112:
            case 121:
            case 138:
            case 167:
            case 1002:
            case 1005:
            case 1008:
            case 1011:
            case 1014:
            case 1017:
                handleKLineFailed(4, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 5:
            case 25:
            case 31:
            case 56:
            case 104:
            case 113:
            case 122:
            case 139:
            case 168:
            case 1003:
            case 1006:
            case 1019:
            case 1025:
            case 1031:
            case 1037:
                handleKLineFailed(5, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 10:
            case 15:
            case 108:
            case 117:
            case 126:
            case 143:
            case 1009:
            case 1012:
            case 1015:
            case 1018:
                handleKLineFailed(15, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 49:
            case 80:
                handleKLineFailed(19, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 50:
            case 81:
                handleKLineFailed(20, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 51:
            case 82:
                handleKLineFailed(21, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 52:
            case 83:
                handleKLineFailed(22, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 58:
            case 79:
                handleKLineFailed(27, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            default:
                break;
        }
    }



    /**
     * Only chart ids 3, 4 and 5 get a labelType here; other ids keep whatever the registered
     * object already holds.
     */
    private void handleKLineFailed(int chartType, BaseStockData stockData, int retcode,
                                   int error, boolean isHistory, int timeAxisMode) {
        BaseStockData currentStock = this.stockData;
        if (currentStock == null || !currentStock.equals(stockData)) {
            return;
        }

        GKlinesData klineData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode,
                chartType);
        if (klineData == null) {
            klineData = new GKlinesData();
        }
        klineData.dataLock.lock();
        try {
            switch (chartType) {
                case 3:
                    klineData.labelType = 0;
                    break;
                case 4:
                    klineData.labelType = 1;
                    break;
                case 5:
                    klineData.labelType = 2;
                    break;
                default:
                    break;
            }
            // cursorPos 0 means nothing has loaded yet, so the chart is marked failed (5) and
            // registered. If data already exists it is kept and fling is checked instead, so a
            // failed refresh does not blank a loaded chart.
            if (klineData.cursorPos == 0) {
                klineData.cursorPos = 5;
                GGraphDataRegister.register(this.stockData.mStockCode, chartType, klineData);
            } else {
                checkStartFling(chartType, this.stockData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            klineData.cursorPos = 5;
        } finally {
            klineData.dataLock.unlock();
        }
        if (isHistory) {
            if (klineData.cursorPos == 5) {
                return;
            }
        }
        applyLoadingState(klineData.cursorPos, false);
        notifyDataLoaded(chartType, retcode, error, isHistory);
    }

    /**
     * Records the chart id on the view before posting, even when there is no handler.
     */
    private void sendKLineTask(int chartType, StockKLineData klineData, boolean isHistory,
                               int timeAxisMode) {
        this.chartType = chartType;
        if (handler != null) {
            isIndicatorDirty = true;
            KLineTask task = new KLineTask();
            task.taskId = chartType;
            task.klineData = klineData;
            task.isHistory = isHistory;
            task.period = timeAxisMode;
            // isRetry is true for pushed data, for history mode or for landscape, but it is forced
            // back to false for a visible portrait non-history view.
            task.isRetry = (klineData != null && klineData.mIsFromPush) || this.isHistory || isLandscape;
            if (!this.isHistory && !isLandscape && isVisible) {
                task.isRetry = false;
            }
            // isVisible is cleared after the first non-history result, so later results in
            // portrait can take the isRetry path.
            if (isVisible && !isHistory) {
                isVisible = false;
            }
            // removeMessages(1) keeps only the latest K-line task pending; an older task not yet
            // handled is discarded.
            Message msg = handler.obtainMessage(1, task);
            handler.removeMessages(1);
            handler.sendMessage(msg);
        }
    }

    /**
     * Handles a K-line result on the handler thread. The lock order is the view lock, then the
     * data lock, as in handleMinute5Task.
     */
    private void handleKLineTask(KLineTask task) {
        int newId = task.taskId;
        StockKLineData klineData = task.klineData;
        boolean isHistory = task.isHistory;
        int timeAxisMode = task.period;
        boolean isRetry = task.isRetry;
        BaseStockData currentStock = this.stockData;
        if (currentStock == null || !currentStock.equals(klineData.mBaseStockData)) {
            return;
        }
        dataLock.lock();
        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(klineData.mBaseStockData.mStockCode, newId);
        if (data == null) {
            QLog.d("vertical", "onKLineCompleteInThread new GKlinesData");
            data = new GKlinesData();
        }
        data.dataLock.lock();
        byte olderStatus = -1;
        try {
            switch (newId) {
                case 3: data.labelType = 0; break;
                case 4: data.labelType = 1; break;
                case 5: data.labelType = 2; break;
                case 15: data.labelType = 3; break;
                case 19:
                case 20:
                case 21:
                case 22:
                    data.labelType = 4;
                    break;
                case 27: data.labelType = 5; break;
                default: break;
            }

            // For 'D' the status is set to 3, but the else branch below still runs the fill and
            // overwrites it with 1 or 5. Only 'U' keeps its status without a fill.
            if (klineData.mBaseStockData.mStockStatus == 'D') {
                data.cursorPos = 3;
            }

            if (klineData.mBaseStockData.mStockStatus == 'U') {
                data.cursorPos = 2;
            } else {
                boolean isSuccess;
                // Groups one and three go through fillKlineData; group two is filled by period;
                // any other id counts as a failure and is marked 5.
                if (GGraphDataRegister.isGroupOne(newId) || GGraphDataRegister.isGroupThree(newId)) {
                    isSuccess = GraphDataConverter.fillKlineData(klineData, data, timeAxisMode, newId, isRetry, true, isJettonEnabled());
                } else {
                    isSuccess = GGraphDataRegister.isGroupTwo(newId)
                            ? GraphDataConverter.fillKlineDataByPeriod(klineData, data, timeAxisMode, newId) : false;
                }

                if (!isSuccess) {
                    data.cursorPos = 5;
                } else {
                    data.cursorPos = 1;
                    // The history load status is read only after a successful fill. It stays -1
                    // otherwise, so the fling branch below needs a success with a previous status
                    // of 3.
                    olderStatus = data.verticalHistoryDataLoadStatus;
                    int showCount = data.verticalWndShowCount;
                    // When the whole series is shown, the indicators are computed over the default
                    // count instead, for example when the window count equals the full count.
                    if (showCount == data.verticalFullShowCount) {
                        showCount = GKlinesData.defaultShowCount;
                    }
                    // Indicator kinds 1, 2 and 0 are each computed over the same klines and
                    // showCount, and their type is stored in pixelWidth, pixelHeight and
                    // horizontalAxisLength.
                    IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getIndicatorByKind(1), data.klines, showCount, 1);
                    data.pixelWidth = IndicatorGraphUtils.getIndicatorTypeForIndex(stockData, 1);

                    IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getIndicatorByKind(2), data.klines, showCount, 2);
                    data.pixelHeight = IndicatorGraphUtils.getIndicatorTypeForIndex(stockData, 2);

                    IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getIndicatorByKind(0), data.klines, showCount, 0);
                    data.horizontalAxisLength = IndicatorGraphUtils.getSecondaryIndicatorType(stockData);
                }
            }

            // Labels are rebuilt on every path, including failure and the 'U' status, before the
            // data is registered.
            data.buildHorizontalLabels();

            GGraphDataRegister.register(stockData.mStockCode, newId, data);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the fill leaves the chart marked failed, yet register may have
            // been skipped, so the registered object can keep its earlier state.
            data.cursorPos = 5;
        } finally {
            data.dataLock.unlock();
        }
        dataLock.unlock();

        // A failed history page returns early, so no result message is posted and the loaded chart
        // stays as it was.
        if (isHistory) {
            if (data.cursorPos == 5) {
                return;
            }
        }

        // On success the chart is redrawn, unless the previous history status was 3, in which case
        // the fling resumes for this chart. A failure also checks whether a fling should start.
        if (data.cursorPos == 1) {
            if (olderStatus != 3) {
                refreshGraphData();
            } else {
                onFlingStart(newId, stockData);
            }
        }
        else if (data.cursorPos == 5) {
            checkStartFling(newId, stockData);
        }

        Message msg = flingHandler.obtainMessage(1, task);
        flingHandler.removeMessages(1);
        flingHandler.sendMessage(msg);
    }

    /**
     * Clears the pending-indicator flag and reports the registered status; nothing is shown if no
     * data was registered for this chart id.
     */
    public void handleKLineResult(int newId, StockKLineData klineData,
                                  boolean isHistory, int timeAxisMode) {
        isIndicatorDirty = false;
        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(
                klineData.mBaseStockData.mStockCode, newId);
        if (data != null) {
            applyLoadingState(data.cursorPos, false);
            notifyDataLoaded(newId, 0, 0, isHistory);
        }
    }
}
