package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.data.GFundGrahDataConverter;
import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinuteData;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.indicator.IndicatorAlgorithmUtils;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.jetton.data.JettonViewStatus;
import com.tencent.portfolio.graphics.jetton.view.JettonView;
import com.tencent.portfolio.graphics.pankou.PankouVerticalDetailView;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.StockScalesVirtical;
import com.tencent.portfolio.graphics.view.textureview.GraphTextureView;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

public class VerticalGraphView extends RelativeLayout implements ITextureViewCanvasRender, FundDataCallCenter.GetFundDataCallback, StockDataCallCenter.GetStockDataCallback {

    private Context context;
    protected GraphTextureView textureView;
    private PankouVerticalDetailView pankouDetailView;

    protected BaseStockData stockData = null;

    protected int graphType = -1;
    protected int chartType;

    public float graphPaddingTop;
    public float graphPaddingBottom;

    public Rect indicatorRect;
    public float offsetX;
    public float offsetY;
    public float graphMaxValue;
    public float graphMinValue;

    // Jetton feature
    protected boolean jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();

    protected JettonView jettonView;

    protected ImageView chipExpandIcon;

    protected boolean isFetching = false;

    private boolean isTouching = false;

    private boolean isAxisDirty = false;
    private boolean isIndicatorDirty = false;
    private boolean isDragging = false;

    protected Handler handler;

    protected Handler flingHandler;

    protected GraphViewHelper.OnGetHistoryDataListener historyDataListener;

    private String historyStartDate;

    private long flyStartTime = -1;

    private float allFlyingDistance;

    private boolean continueFlying;

    private boolean flinging = false;

    private float flingFactor = 1;

    public class NotifyResult {
        public int code;
        public boolean isReady;
        public int count;
        public int extraA;
        public int extraArg2;
        public boolean hasExtra;
    }

    private NotifyResult updateKlinesResult(Object responseObj, boolean isSilent, int klineType, int stockGraphType, boolean shouldRelocate) {
        int timeAxisMode = StockGraphType.getTimeAxisMode(stockGraphType);
        FundFJKLineData rawData = (FundFJKLineData) responseObj;
        boolean isPush = shouldRelocate || rawData.mIsFromPush;

        GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, klineType);
        if (klinesData == null) {
            klinesData = new GKlinesData();
        }

        // All writes go through the data lock because the registered object is shared with the
        // render and touch paths, which read it under the same lock.
        klinesData.dataLock.lock();
        try {
            switch (klineType) {
                case 3:
                    klinesData.labelType = 0;
                    break;
                case 4:
                    klinesData.labelType = 1;
                    break;
                case 5:
                    klinesData.labelType = 2;
                    break;
            }
            // A stock status of 'U' skips filling entirely and sets the cursor to 2. Otherwise the
            // cursor is 1 when filling succeeded and 5 when it failed.
            if (stockData.mStockStatus == 'U') {
                klinesData.cursorPos = 2;
            } else if (GFundGrahDataConverter.fillKLineGraphData(rawData, klinesData, timeAxisMode, klineType, true, isPush)) {
                klinesData.cursorPos = 1;
            } else {
                klinesData.cursorPos = 5;
            }

            // Indicators are recomputed over the whole K-line set after every fill. Kind 1 and
            // kind 2 each write their result to the pixel width and pixel height fields.
            int mainIdx = StockPageRunningStatus.getInstance().getIndicatorByKind(1);
            int subIdx = StockPageRunningStatus.getInstance().getIndicatorByKind(2);
            IndicatorAlgorithmUtils.calculateByType(mainIdx, klinesData.klines, klinesData.klines.getCount(), 1);
            klinesData.pixelWidth = IndicatorGraphUtils.getIndicatorTypeForIndex(stockData, 1);
            IndicatorAlgorithmUtils.calculateByType(subIdx, klinesData.klines, klinesData.klines.getCount(), 2);
            klinesData.pixelHeight = IndicatorGraphUtils.getIndicatorTypeForIndex(stockData, 2);

            int axisIdx = StockPageRunningStatus.getInstance().getIndicatorByKind(0);
            IndicatorAlgorithmUtils.calculateByType(axisIdx, klinesData.klines, klinesData.klines.getCount(), 0);
            klinesData.horizontalAxisLength = IndicatorGraphUtils.getSecondaryIndicatorType(stockData);
            klinesData.buildHorizontalLabels();

            // The object is registered after the update, which covers the case where it was newly
            // created above.
            GGraphDataRegister.register(stockData.mStockCode, klineType, klinesData);
        } catch (Exception e) {
            e.printStackTrace();
            klinesData.cursorPos = 5;
        } finally {
            klinesData.dataLock.unlock();
        }

        // A silent update that ended in failure (cursor 5) returns null, so callers get no
        // notification to act on.
        if (isSilent && (klinesData.cursorPos == 5)) {
            return null;
        } else {
            NotifyResult result = new NotifyResult();
            result.code = klinesData.cursorPos;
            result.isReady = false;
            result.count = 11;
            result.extraA = 0;
            result.extraArg2 = 0;
            return result;
        }
    }

    public void applyLoadingStateAndRequest(int loadState, boolean z, int graphType, int startDate, int forward, boolean z1) {
        isDragging = false;
        applyLoadingState(loadState, z);
        requestGraphData(graphType, startDate, forward, z1);
    }

    // Narrows or restores the visible K-line window when the chip panel is shown or hidden
    private void applyKlinesScale(GKlinesData data, boolean enable) {
        int delta;
        if (enable) {
            // These limits are static on GKlinesData, so changing them affects every K-line data
            // set, not only this one.
            GKlinesData.defaultVisibleCount = (int) (60 * StockScalesVirtical.getScaleFactor());
            GKlinesData.maxVisibleCount = (int) (180 * StockScalesVirtical.getScaleFactor());
            GKlinesData.minVisibleCount = (int) (20 * StockScalesVirtical.getScaleFactor());

            // The current window count and the full count are saved here so the restore branch can
            // undo the narrowing.
            data.verticalOffset = data.verticalWndShowCount;
            data.verticalDefaultCount = data.verticalFullShowCount;

            data.horizontalOffset = data.verticalWndDataLeftPos;

            delta = data.verticalFullShowCount;
            data.verticalFullShowCount = (int) (data.verticalFullShowCount * StockScalesVirtical.getScaleFactor());

            // When the scaled full count is smaller than the current window count, the window's
            // left edge moves right and the shown count shrinks by the same amount, so the right
            // edge stays where it was. Example: full count 60, window 60, factor 0.5 gives a full
            // count of 30, so the left position moves by 30 and the window shrinks to 30.
            if (delta - data.verticalWndShowCount < delta - data.verticalFullShowCount) {
                data.verticalWndDataLeftPos += (delta - data.verticalFullShowCount) - (delta - data.verticalWndShowCount);
                data.verticalWndShowCount -= (delta - data.verticalFullShowCount) - (delta - data.verticalWndShowCount);
            }
        } else {
            GKlinesData.defaultVisibleCount = 60;
            GKlinesData.maxVisibleCount = 180;
            GKlinesData.minVisibleCount = 20;

            // The delta is how many bars the restore gives back. It is the saved default count
            // minus the narrowed full count, for example 60 - 30 = 30.
            delta = data.verticalDefaultCount - data.verticalFullShowCount;
            data.verticalFullShowCount = data.verticalDefaultCount;
            // The restored full count is clamped to the static limits, which were just reset to
            // 20..180.
            if (data.verticalFullShowCount < GKlinesData.minVisibleCount) {
                data.verticalFullShowCount = GKlinesData.minVisibleCount;
            }
            if (data.verticalFullShowCount > GKlinesData.maxVisibleCount) {
                data.verticalFullShowCount = GKlinesData.maxVisibleCount;
            }
            // Widening is capped by the bars that exist to the left of the window, one position
            // past the data start index. This keeps the left position from moving before the first
            // K-line.
            int available = data.verticalWndDataLeftPos - data.klines.getStartIndex() - 1;
            if (available >= delta) {
                data.verticalWndDataLeftPos -= delta;
                data.verticalWndShowCount += delta;
            } else {
                data.verticalWndDataLeftPos -= available;
                data.verticalWndShowCount += available;
            }
        }
    }

    @Override
    public void onFundDataFailed(BaseStockData stock, int type, int startDate, int forward, boolean dummy) {
        if (stockData != null && stockData.equals(stock)) {
            GFundLineData fundLineData;
            GMinuteData minuteData;
            GFundKJGuZhiMinuteData guZhiMinuteData;
            switch (type) {
                case 23:
                    fundLineData = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 7);
                    if (fundLineData == null) {
                        fundLineData = new GFundLineData();
                    }
                    fundLineData.dataLock.lock();
                    // A cursor that is already 1 is kept, and so is the cursor during a drag. Any
                    // other state is marked 5. The same rule repeats in each case below, each with
                    // its own graph key.
                    if (fundLineData.labelCursor != 1 && !isDragging) {
                        fundLineData.labelCursor = 5;
                    }
                    fundLineData.dataLock.unlock();
                    // The cursor is read here after the lock is released. With the dummy flag set,
                    // a state of 5 stops the handler before the loading state is applied or a new
                    // request is made.
                    if (dummy && fundLineData.labelCursor == 5) {
                        return;
                    }
                    applyLoadingState(fundLineData.labelCursor, false);
                    requestGraphData(7, startDate, forward, dummy);
                    break;
                case 24:
                    fundLineData = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 8);
                    if (fundLineData == null) {
                        fundLineData = new GFundLineData();
                    }
                    fundLineData.dataLock.lock();
                    if (fundLineData.labelCursor != 1 && !isDragging) {
                        fundLineData.labelCursor = 5;
                    }
                    fundLineData.dataLock.unlock();
                    if (dummy && fundLineData.labelCursor == 5) {
                        return;
                    }
                    applyLoadingState(fundLineData.labelCursor, false);
                    requestGraphData(8, startDate, forward, dummy);
                    break;
                case 21:
                    fundLineData = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 9);
                    if (fundLineData == null) {
                        fundLineData = new GFundLineData();
                    }
                    fundLineData.dataLock.lock();
                    if (fundLineData.labelCursor != 1 && !isDragging) {
                        fundLineData.labelCursor = 5;
                    }
                    fundLineData.dataLock.unlock();
                    if (dummy && fundLineData.labelCursor == 5) {
                        return;
                    }
                    applyLoadingState(fundLineData.labelCursor, false);
                    requestGraphData(9, startDate, forward, dummy);
                    break;
                case 22:
                    guZhiMinuteData = (GFundKJGuZhiMinuteData) GGraphDataRegister.lookup(stockData.mStockCode, 10);
                    if (guZhiMinuteData == null) {
                        guZhiMinuteData = new GFundKJGuZhiMinuteData();
                    }
                    guZhiMinuteData.dataLock.lock();
                    if (guZhiMinuteData.showCount != 1 && !isDragging) {
                        guZhiMinuteData.showCount = 5;
                    }
                    guZhiMinuteData.dataLock.unlock();
                    if (dummy && guZhiMinuteData.showCount == 5) {
                        return;
                    }
                    applyLoadingState(guZhiMinuteData.showCount, false);
                    requestGraphData(10, startDate, forward, dummy);
                    break;
                case 16:
                    minuteData = (GMinuteData) GGraphDataRegister.lookup(stockData.mStockCode, 1);
                    if (minuteData == null) {
                        minuteData = new GMinuteData();
                    }
                    minuteData.dataLock.lock();
                    if (minuteData.lastIndex != 1 && !isDragging) {
                        minuteData.lastIndex = 5;
                    }
                    minuteData.dataLock.unlock();
                    if (dummy && minuteData.lastIndex == 5) {
                        return;
                    }
                    applyLoadingState(minuteData.lastIndex, false);
                    requestGraphData(1, startDate, forward, dummy);
                    break;
                case 17:
                    fundLineData = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 11);
                    if (fundLineData == null) {
                        fundLineData = new GFundLineData();
                    }
                    fundLineData.dataLock.lock();
                    if (fundLineData.labelCursor != 1 && !isDragging) {
                        fundLineData.labelCursor = 5;
                    }
                    fundLineData.dataLock.unlock();
                    if (dummy && fundLineData.labelCursor == 5) {
                        return;
                    }
                    applyLoadingState(fundLineData.labelCursor, false);
                    requestGraphData(11, startDate, forward, dummy);
                    break;
                case 18:
                // These three failure codes share one handler for K-line type 3. The next two
                // groups do the same for types 4 and 5.
                case 129:
                case 132:
                    updateFundLineWithFlag(3, stock, startDate, forward, dummy, 0);
                    break;
                case 19:
                case 130:
                case 133:
                    updateFundLineWithFlag(4, stock, startDate, forward, dummy, 0);
                    break;
                case 20:
                case 131:
                case 134:
                    updateFundLineWithFlag(5, stock, startDate, forward, dummy, 0);
                    break;
                case 65:
                    handleGraphDataFailed(23, stock, startDate, forward, dummy);
                    break;
                case 66:
                    handleGraphDataFailed(24, stock, startDate, forward, dummy);
                    break;
                case 67:
                    handleGraphDataFailed(25, stock, startDate, forward, dummy);
                    break;
                case 68:
                    handleGraphDataFailed(26, stock, startDate, forward, dummy);
                    break;
            }
        }
    }

    public void setIndicatorType(int type, int pixelVal) {
        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, chartType);
        if (data == null) {
            return;
        }
        // The values 256 and 273 skip recalculation. Only the stored type is updated for them, so
        // they can be set even when klines is null.
        if (pixelVal != 256 && pixelVal != 273) {
            if (data.klines == null) {
                return;
            }
            IndicatorAlgorithmUtils.calculateByType(pixelVal, data.klines, data.klines.getCount(), type);
        }

        switch (type) {
            case 1:
                data.pixelWidth = pixelVal;
                break;
            case 2:
                data.pixelHeight = pixelVal;
                break;
        }
        refreshIndicatorType(type);
        refreshGraph();
    }

    public void setIndicatorParam(int matrixVal) {
        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, chartType);
        if (data == null) {
            return;
        }
        // This uses the same 256 and 273 exemption as setIndicatorType, with kind 0 for the axis
        // indicator.
        if (matrixVal != 256 && matrixVal != 273) {
            if (data.klines == null) {
                return;
            }
            IndicatorAlgorithmUtils.calculateByType(matrixVal, data.klines, data.klines.getCount(), 0);
        }

        data.horizontalAxisLength = matrixVal;

        refreshIndicatorView();
        refreshGraph();
    }

    public void onJettonAnnotationClick() {
        if (jettonView != null) {
            jettonView.showAnnotation();
        }
        CBossReporter.reportEventName("hq.HS.CYQ_annotation");
    }

    public void onJettonSwitchClick() {
        toggleJettonView();
        JettonViewStatus.getInstance().toggleNewTipsShown();
        CBossReporter.reportEventName("hq.HS.CYQ_sp");
    }

    /**
     * The flag flips even when the chip view is absent. The K-line window is then rescaled under
     * the data lock, and message 10 is sent from a background thread.
     */
    public void toggleJettonView() {
        jettonEnabled = !jettonEnabled;
        if (jettonView != null && chipExpandIcon != null) {
            chipExpandIcon.setImageDrawable(jettonEnabled ? SkinResourcesUtils.getDrawable(R.drawable.stockdetails_collapse_chouma_icon) : SkinResourcesUtils.getDrawable(R.drawable.stockdetails_expand_chouma_icon));
            jettonView.setVisibility(jettonEnabled ? View.VISIBLE : View.INVISIBLE);
            // The isFetching flag ensures the volume view is sized only once. It is never reset
            // here, so later toggles skip this step.
            if (jettonEnabled && !isFetching) {
                jettonView.setJettonVolumeViewSize(graphType);
                isFetching = true;
            }
        }

        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, chartType);
        if (data == null) {
            return;
        }
        data.dataLock.lock();
        try {
            applyKlinesScale(data, jettonEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.dataLock.unlock();
        }
        requestLayout();
        postInvalidate();

        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                // This assumes handler is non-null. The check in postToHandler is not applied
                // here.
                handler.obtainMessage(10).sendToTarget();
            }
        });
    }

    public void stopAllAnimations() {
        cancelDataRequest();
        setGMinuteBreathPointAnimState(false);
    }

    public void showTextureView() {
        if (textureView != null) {
            // The texture view is added at index 0 only when it is detached, so it sits beneath
            // the other children and is never added twice.
            if (textureView.getParent() == null) {
                LayoutParams pa = new LayoutParams(-1, -1);
                addView(textureView, 0, pa);
            }
            textureView.resumeRender();
        }
    }

    public void pauseTextureView() {
        setGMinuteBreathPointAnimState(false);
        if (textureView != null) {
            textureView.pauseRender();
        }
    }

    /**
     * A failure during removeView is caught and printed so the caller continues.
     */
    public void removeTextureView(int disPlay) {
        try {
            if (textureView != null && textureView.getParent() != null) {
                removeView(textureView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests, the handler thread, the breath animation and pending fling callbacks are stopped
     * before the render and the detail view are released.
     */
    public void recycle() {
        cancelDataRequest();
        releaseHandlerThread();
        setGMinuteBreathPointAnimState(false);
        cancelPendingCallbacks();

        if (textureView != null) {
            textureView.releaseRender();
        }

        if (pankouDetailView != null) {
            pankouDetailView.release();
        }
    }

    /**
     * This brings the local flag back into line with the persisted status. A toggle happens only
     * when the two differ, so calling it repeatedly is harmless.
     */
    public void checkJettonStatus() {
        if (JettonViewStatus.getInstance().isNewTipsShown() != jettonEnabled) {
            toggleJettonView();
        }
    }

    /**
     * This clears all fling state and the history start date, and removes the queued fling and
     * history callbacks.
     */
    public void resetTouchState() {
        flyStartTime = -1;
        continueFlying = false;
        allFlyingDistance = 0;
        flinging = false;
        flingFactor = 1;
        historyStartDate = null;
        cancelPendingCallbacks();
    }

    /**
     * This returns true while flinging, or while the current graph's history load status is 0. It
     * checks K-line groups one and three, and fund-line group four.
     */
    public boolean shouldWaitForData() {
        boolean waitForData = false;
        int selfGraphType = GraphViewHelper.mapToCategory(graphType);
        if (GGraphDataRegister.isGroupOne(selfGraphType) || GGraphDataRegister.isGroupThree(selfGraphType)) {
            if (flinging) {
                QLog.d("VerticalGraphTouch", "isRebound:true");
                waitForData = true;
            } else {
                if (stockData != null) {
                    GKlinesData minuteData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, selfGraphType);
                    if (minuteData != null) {
                        minuteData.dataLock.lock();
                        // The status is read under the data lock because the loader updates it
                        // from another thread.
                        if (minuteData.verticalHistoryDataLoadStatus == 0) {
                            QLog.d("VerticalGraphTouch", "mVerticalHistoryDataLoadStatus: loading");
                            waitForData = true;
                        }
                        minuteData.dataLock.unlock();
                    }
                }
            }
        }

        if (GGraphDataRegister.isGroupFour(selfGraphType)) {
            if (flinging) {
                waitForData = true;
            } else {
                if (stockData != null) {
                    GFundLineData minuteData = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, selfGraphType);
                    if (minuteData != null) {
                        minuteData.dataLock.lock();
                        if (minuteData.verticalHistoryLoadStatus == 0) {
                            waitForData = true;
                        }
                        minuteData.dataLock.unlock();
                    }
                }
            }
        }
        return waitForData;
    }

    public void cancelPendingCallbacks() {
        if (flingHandler != null) {
            if (fetchHistoryRunnable != null) {
                flingHandler.removeCallbacks(fetchHistoryRunnable);
            }
            if (flingRunnable != null) {
                flingHandler.removeCallbacks(flingRunnable);
            }
        }
    }

    /**
     * Each sender here does nothing when the handler is null, for example after release.
     */
    public void sendScaleChange(float scaleDelta, float centerX) {
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putFloat("newScale", scaleDelta);
            bundle.putFloat("oriCenterX", centerX);
            handler.obtainMessage(7, bundle).sendToTarget();
        }
    }

    public void sendOffsetMessage(float offsetX, float offsetY) {
        if (handler != null) {
            // The offsets are truncated to int because Message arguments are ints, so fractional
            // pixels are dropped.
            handler.obtainMessage(6, (int) offsetX, (int) offsetY).sendToTarget();
        }
    }

    public void sendTotalProgress(float amount, float currentProgress) {
        if (handler != null) {
            Bundle bun = new Bundle();
            bun.putFloat("total", amount);
            bun.putFloat("nowTo", currentProgress);
            handler.obtainMessage(8, bun).sendToTarget();
        }
    }

    private void postToHandler(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

}
