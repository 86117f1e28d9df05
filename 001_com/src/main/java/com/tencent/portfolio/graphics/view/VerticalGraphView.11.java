package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.jetton.view.JettonView;
import com.tencent.portfolio.graphics.pankou.PankouVerticalDetailView;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.common.FundLineGraphics;
import com.tencent.portfolio.graphics.vertical.common.FundRenderHelper;
import com.tencent.portfolio.graphics.vertical.common.KLineGraphics;
import com.tencent.portfolio.graphics.vertical.common.StockRenderHelper;
import com.tencent.portfolio.graphics.view.textureview.GraphTextureView;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IStockDetailsOp;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import java.lang.ref.WeakReference;

public class VerticalGraphView extends RelativeLayout implements ITextureViewCanvasRender,
        FundDataCallCenter.GetFundDataCallback, StockDataCallCenter.GetStockDataCallback {

    public interface VerticalGraphViewCallback {
        void onGraphDataReady(BaseStockData stockData, int type,
                              StockRealtimeData realtimeData, boolean isLoadMore, int startIndex,
                              int endIndex, boolean isComplete);
        void onGraphDataChanged(BaseStockData stockData, int type, StockRealtimeData realtimeData, boolean needInvalidateMain, boolean needInvalidateIndicator);
    }

    public class MinuteTask {
        public boolean isSuccess;
        public StockMinuteData data;
    }

    public class Minute5Task {
        public boolean isSuccess;
        public StockMinute5DayData minute5Data;
    }

    public class KLineTask {
        public boolean isHistory;
        public int period;
        public boolean isRetry;
        public int taskId;
        public StockKLineData klineData;
    }

    public class FundTask {
        public int taskId;
        public boolean isError;
        public BaseStockData stockData;
        public boolean isLoadMore;
        public Object payload;
    }

    public class NotifyResult {
        public int count;
        public boolean isReady;
        public int code;
        public boolean hasExtra;
        public int extraA;
        public int extraArg2;
    }

    private class IndicatorItemClickListener implements AdapterView.OnItemClickListener {
        int indicatorType;

        IndicatorItemClickListener(int indicatorType) {
            this.indicatorType = indicatorType;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DrawingIndicatorUtil.IndicatorItem indicatorItem = DrawingIndicatorUtil.getIndicatorItem(position);
            if (indicatorItem != null) {
                // Reporting is skipped when there is no stock code, but the indicator is still
                // applied.
                if (!(stockData == null || stockData.mStockCode == null)) {
                    CBossReporter.reportTwoProperties("hq.HS.sd_DoubleIndicators_set_click", "stockid:", stockData.mStockCode.toString(4), "index", indicatorItem.label);
                }
                // The selection is stored globally first and then read back, so the view shows the
                // persisted value for this indicator slot.
                StockPageRunningStatus.getInstance().setIndicatorByKind(this.indicatorType, indicatorItem.kind, true);
                setIndicatorType(this.indicatorType, StockPageRunningStatus.getInstance().getIndicatorByKind(this.indicatorType));
                if (indicatorItemPopupWindow != null) {
                    indicatorItemPopupWindow.dismiss();
                    indicatorItemPopupWindow = null;
                }
            }
        }
    }

    private class GraphIndicatorItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            DrawingIndicatorUtil.IndicatorItem indicatorItem = DrawingIndicatorUtil.getGraphItem(pos);
            if (indicatorItem != null) {
                StockPageRunningStatus.getInstance().setGraphIndicatorMode(indicatorItem.kind, true);
                setIndicatorParam(StockPageRunningStatus.getInstance().getGraphIndicatorMode());
                if (graphIndicatorPopupWindow != null) {
                    graphIndicatorPopupWindow.dismiss();
                    graphIndicatorPopupWindow = null;
                }
            }
        }
    }

    public Rect clipRect = new Rect();
    public Rect bounds = new Rect();
    public float offsetX;
    public float offsetY;

    public float bottomBound;
    public float endX;
    public float graphMaxValue;
    public float graphMinValue;
    protected int graphType = -1;
    protected int backgroundColorRes = R.color.tp_color_content_layer;
    private Context context;
    protected BaseStockData stockData = null;

    public float graphPaddingTop;
    protected int chartType;

    public float graphPaddingBottom;
    private String historyStartDate;
    protected GraphTextureView textureView;
    protected boolean autoScrollDisabled = false;
    protected long lastClickTime = 0L;

    int[] flingDistanceHolder = new int[1];

    protected ViewGroup graphIndicatorBox;
    protected ViewGroup bottomLayout;
    protected ViewGroup indicatorSelectBox2;
    private TongLeiButtonsView tongLeiButtonsView = null;

    protected JettonView jettonView;
    private PankouVerticalDetailView pankouDetailView;

    private boolean isTouching = false;

    private boolean flinging = false;
    private long flyStartTime = -1L;

    protected Handler flingHandler;
    private float flingFactor = 1.0f;
    private float allFlyingDistance;
    private boolean continueFlying;

    private int[] hitIndexHolder = new int[1];
    private int[] highIndexes = new int[1];
    private int[] hitYHolder = new int[1];
    private int[] dragPositionHolder = new int[1];

    private IndicatorPopupWindow graphIndicatorPopupWindow;
    private IndicatorPopupWindow indicatorItemPopupWindow;

    private TTime lastTradeTime;
    /**
     * Returns true only when the new time is one day after the last seen time. Null, empty or zero
     * times neither count nor replace the stored value.
     */
    private boolean isDayChanged(TTime newTimeStamp) {
        boolean changed = false;
        if (newTimeStamp != null && !TextUtils.isEmpty(newTimeStamp.toString()) && !newTimeStamp.isZero()) {
            // The first valid time only seeds lastTradeTime, so it never reports a change.
            if (lastTradeTime != null && 1 == newTimeStamp.compareTTimeByDay(lastTradeTime)) {
                changed = true;
            }
            lastTradeTime = newTimeStamp;
        }
        return changed;
    }


    protected GraphViewHelper.OnGetHistoryDataListener historyDataListener;

    public boolean needLoadHistoryData() {
        if (stockData == null)
            return false;
        boolean hasLeftSpace = false;
        // The category code picks the data group: groups one and three hold K-line data, group
        // four holds fund-line data.
        final int messageCode = GraphViewHelper.mapToCategory(graphType);

        if (GGraphDataRegister.isGroupOne(messageCode) || GGraphDataRegister.isGroupThree(messageCode)) { // KLine
            final GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, messageCode);
            // Only the lock taken here is released in finally; when data is null, no lock is taken
            // and none is released.
            try {
                if (data != null) {
                    data.dataLock.lock();
                    if (data.verticalGraphPaddingLeft > 0) {
                        hasLeftSpace = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block checks data for null again because the lookup can return null;
                // lock and unlock stay paired.
                if (data != null) {
                    data.dataLock.unlock();
                }

            }
            // This runnable looks the data up again on the UI thread rather than reuse the earlier
            // result, so it acts on whatever is registered when it runs.
            postToUiThread(new Runnable() {
                @Override
                public void run() {
                    GKlinesData kLinesData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, messageCode);
                    try {
                        if (kLinesData != null) {
                            kLinesData.dataLock.lock();
                            if (kLinesData.verticalGraphPaddingLeft > 0) {
                                // Status 3 scrolls the whole left padding back without starting a
                                // history load. Otherwise the status is reset to 0 only when the
                                // padding reaches the transform threshold; that arms
                                // checkStartFling to request history from historyStartDate.
                                if (kLinesData.verticalHistoryDataLoadStatus == 3) {
                                    allFlyingDistance = -kLinesData.verticalGraphPaddingLeft;
                                    QLog.d("VerticalGraphTouch", "needLoadHistoryDataEvent case 1");
                                } else {
                                    if (kLinesData.verticalGraphPaddingLeft >= KLineGraphics.transformMinimumThreshold) {
                                        kLinesData.verticalHistoryDataLoadStatus = 0;
                                        // The rebound stops transformKeyMoveOffset short of zero
                                        // padding, leaving part of the gap visible while history
                                        // loads.
                                        allFlyingDistance = -(kLinesData.verticalGraphPaddingLeft - KLineGraphics.transformKeyMoveOffset);
                                        historyStartDate = kLinesData.klines.getStartDate(messageCode);
                                        QLog.d("VerticalGraphTouch", "needLoadHistoryDataEvent case 2");
                                    } else {
                                        allFlyingDistance = -kLinesData.verticalGraphPaddingLeft;
                                        QLog.d("VerticalGraphTouch", "needLoadHistoryDataEvent case 3");
                                    }
                                }
                                flinging = true;
                                continueFlying = true;
                                // A factor of 5.0 marks an edge rebound; a user fling uses 0.88.
                                flingFactor = 5.0f;
                                QLog.d("VerticalGraphTouch", "needLoadHistoryDataEvent post runnable, mAllFlyingDistance=" + allFlyingDistance + ", mVerticalGraphPaddingLeft:" + kLinesData.verticalGraphPaddingLeft);
                                flingHandler.post(flingRunnable);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (kLinesData != null) {
                            kLinesData.dataLock.unlock();
                        }

                    }
                }
            });
        }

        if (GGraphDataRegister.isGroupFour(messageCode)) { // Fund
            final GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, messageCode);
            try {
                if (data != null) {
                    data.dataLock.lock();
                    if (data.verticalGraphPaddingLeft > 0) {
                        hasLeftSpace = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (data != null) {
                    data.dataLock.unlock();
                }
            }

            postToUiThread(new Runnable() {
                @Override
                public void run() {
                    GFundLineData fundLineData = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, messageCode);
                    try {
                        if (fundLineData != null) {
                            fundLineData.dataLock.lock();
                            if (fundLineData.verticalGraphPaddingLeft > 0) {
                                if (fundLineData.verticalHistoryLoadStatus == 3) {
                                    allFlyingDistance = -fundLineData.verticalGraphPaddingLeft;
                                } else {
                                    if (fundLineData.verticalGraphPaddingLeft >= FundLineGraphics.offsetX) {
                                        fundLineData.verticalHistoryLoadStatus = 0;
                                        allFlyingDistance = -(fundLineData.verticalGraphPaddingLeft - FundLineGraphics.offsetY);
                                        int lineSize = fundLineData.lineArray.size();
                                        // The element is read one past the last index, so this get
                                        // throws; the exception is caught below and the fling is
                                        // never posted.
                                        historyStartDate = fundLineData.lineArray.get(lineSize + 1).text.toString();
                                    } else {
                                        allFlyingDistance = -fundLineData.verticalGraphPaddingLeft;
                                    }
                                }
                                flinging = true;
                                continueFlying = true;
                                flingFactor = 5.0f;
                                flingHandler.post(flingRunnable);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fundLineData != null) {
                            fundLineData.dataLock.unlock();
                        }
                    }
                }
            });
        }

        // The return value reflects the padding read under lock before the runnables were posted.
        // The rebound itself happens later on the UI thread.
        return hasLeftSpace;
    }

    public void checkFlingEvent(float moveDis, long moveTime) {
        if (moveTime > 0) {
            // Speed is measured in pixels per millisecond. Only gestures faster than 0.25 px/ms
            // and shorter than 300 ms count as a fling.
            float flyX = moveDis / (float) moveTime;
            if (Math.abs(flyX) > 0.25f && moveTime < 300) {
                // The distance grows with the square root of speed. For example, 3 px/ms gives
                // sqrt(1) * 1000 = 1000 px.
                allFlyingDistance = (float) Math.sqrt(Math.abs(flyX) / 3.0f) * 1000.0f;
                if (moveDis < 0) {
                    allFlyingDistance = -allFlyingDistance;
                }
                // Only the positive direction is capped, at 1.5 view widths. A leftward fling
                // keeps its full negative distance.
                if (allFlyingDistance > this.getWidth() * 1.5f) {
                    allFlyingDistance = this.getWidth() * 1.5f;
                }
                QLog.d("VerticalGraphTouch", "checkFlingEvent post runnable, mAllFlyingDistance=" + allFlyingDistance);
                flinging = true;
                continueFlying = true;

                flingFactor = 0.88f;
                flingHandler.post(flingRunnable);
            }
        }
    }

    public void checkHitEvent(float hitX, float hitY) {
        // A hit is cleared only when both coordinates are negative. The three holders are reset to
        // -1 so that nothing stays highlighted.
        if (hitX < 0.0f && hitY < 0.0f) {
            hitIndexHolder[0] = -1;
            highIndexes[0] = -1;
            hitYHolder[0] = -1;
            return;
        }
        final int messageCode = GraphViewHelper.mapToCategory(graphType);
        boolean needToUpdate = false;
        // Category codes 7, 8, 9 and 11 go to the fund renderer and every other code goes to the
        // stock renderer. The same split appears in the drag and fling handlers below.
        if (messageCode == 7 || messageCode == 8 || messageCode == 9 || messageCode == 11) {
            needToUpdate = FundRenderHelper.applyZoom(hitX, hitY, stockData, messageCode, clipRect, hitIndexHolder, highIndexes, hitYHolder);
        } else {
            // The holder arrays are single-element out-parameters that the render helpers fill
            // with the hit index, the highlighted index and the hit Y.
            needToUpdate = StockRenderHelper.zoomKLineData(hitX, hitY, stockData, messageCode, clipRect, hitIndexHolder, highIndexes, hitYHolder, isJettonEnabled());
        }
        if (needToUpdate) {
            // The view redraws only when the helper reports a change, which avoids re-rendering on
            // every touch sample.
            requestRender();
        }
    }

    public void renderDragEvent(float distance, float everyDis) {
        QLog.dd("VerticalGraphView", "renderDragEvent, x:" + distance + ", newX:" + everyDis);
        boolean needToUpdate = false;
        final int messageCode = GraphViewHelper.mapToCategory(graphType);
        if (messageCode == 7 || messageCode == 8 || messageCode == 9 || messageCode == 11) {
            needToUpdate = FundRenderHelper.applyDragEdge(distance, everyDis, stockData, messageCode, dragPositionHolder, clipRect);
        } else {
            needToUpdate = StockRenderHelper.dragKLineData(distance, everyDis, stockData, messageCode, dragPositionHolder, clipRect);
        }
        if (needToUpdate) {
            requestRender();
        }
    }

    public void renderFlingEvent(float flingDis, float nextFlingDis) {
        QLog.dd("VerticalGraphView", "renderFlingEvent, total:" + flingDis + ", nowTo:" + nextFlingDis);
        boolean needToUpdate = false;
        final int messageCode = GraphViewHelper.mapToCategory(graphType);
        if (messageCode == 7 || messageCode == 8 || messageCode == 9 || messageCode == 11) {
            needToUpdate = FundRenderHelper.applyDrag(flingDis, nextFlingDis, stockData, messageCode, flingDistanceHolder, clipRect);
        } else {
            needToUpdate = StockRenderHelper.dragKLineBackData(flingDis, nextFlingDis, stockData, messageCode, flingDistanceHolder, clipRect);
        }
        if (needToUpdate) {
            requestRender();
        }
    }

    /**
     * This method moves status 0 to 2 under the data lock, so a pending history load triggers only
     * one rebound fling. data must be non-null.
     */
    public void checkStartFling(int messageCode, BaseStockData data) {

        if (GGraphDataRegister.isGroupOne(messageCode) || GGraphDataRegister.isGroupThree(messageCode)) {
            GKlinesData kLinesData = (GKlinesData) GGraphDataRegister.lookup(data.mStockCode, messageCode);
            if (kLinesData != null) {
                kLinesData.dataLock.lock();
                // The lock is not released in a finally block, so an exception between lock and
                // unlock would leave it held.
                if (kLinesData.verticalHistoryDataLoadStatus == 0) {
                    kLinesData.verticalHistoryDataLoadStatus = 2;
                    allFlyingDistance = -kLinesData.verticalGraphPaddingLeft;
                    flinging = true;
                    continueFlying = true;
                    flingFactor = 5.0f;
                    flingHandler.post(flingRunnable);
                }
                kLinesData.dataLock.unlock();
            }
        }
        if (GGraphDataRegister.isGroupFour(messageCode)) {
            GFundLineData kLinesData = (GFundLineData) GGraphDataRegister.lookup(data.mStockCode, messageCode);
            if (kLinesData != null) {
                kLinesData.dataLock.lock();
                if (kLinesData.verticalHistoryLoadStatus == 0) {
                    kLinesData.verticalHistoryLoadStatus = 2;
                    allFlyingDistance = -kLinesData.verticalGraphPaddingLeft;
                    flinging = true;
                    continueFlying = true;
                    flingFactor = 5.0f;
                    flingHandler.post(flingRunnable);
                }
                kLinesData.dataLock.unlock();
            }
        }
    }

    /**
     * This method only starts a rebound when the status is already 3, scrolling the full left
     * padding back to zero.
     */
    public void onFlingStart(int messageCode, BaseStockData data) {
        if (GGraphDataRegister.isGroupOne(messageCode) || GGraphDataRegister.isGroupThree(messageCode)) {
            GKlinesData kLinesData = (GKlinesData) GGraphDataRegister.lookup(data.mStockCode, messageCode);
            if (kLinesData != null) {
                kLinesData.dataLock.lock();
                if (kLinesData.verticalHistoryDataLoadStatus == 3) {
                    allFlyingDistance = -kLinesData.verticalGraphPaddingLeft;
                    flinging = true;
                    continueFlying = true;
                    flingFactor = 5.0f;
                    flingHandler.post(flingRunnable);
                    QLog.d("VerticalGraphTouch", "mFlyStartTime:" + flyStartTime + ", mAllFlyingDistance:" + allFlyingDistance);
                } else {
                    QLog.d("VerticalGraphTouch", "else");
                }
                kLinesData.dataLock.unlock();
            }
        }

        if (GGraphDataRegister.isGroupFour(messageCode)) {
            GFundLineData kLinesData = (GFundLineData) GGraphDataRegister.lookup(data.mStockCode, messageCode);
            if (kLinesData != null) {
                kLinesData.dataLock.lock();
                if (kLinesData.verticalHistoryLoadStatus == 3) {
                    allFlyingDistance = -kLinesData.verticalGraphPaddingLeft;
                    flinging = true;
                    continueFlying = true;
                    flingFactor = 5.0f;
                    flingHandler.post(flingRunnable);
                }
                kLinesData.dataLock.unlock();
            }
        }
    }

    public int getBgColor() {
        return SkinResourcesUtils.getColor(backgroundColorRes);
    }

    public void setBgResId(int resId) {
        backgroundColorRes = resId;
    }

    public void onGraphClicked() {
        if (stockData == null) {
            return;
        }
        // Clicks are ignored on tab index 6.
        if (getTabIndex() == 6) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted click are dropped. Ignored clicks do not
        // update lastClickTime.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            // The click is forwarded only when the hosting context implements IStockDetailsOp.
            // Otherwise it is silently ignored.
            if (context instanceof IStockDetailsOp) {
                ((IStockDetailsOp) context).onGraphViewClicked(stockData, getMarketIndex());
            }
        }
    }

    public ViewGroup getGraphIndicatorSelectBtn() {
        return graphIndicatorBox;
    }

    public ViewGroup getIndicatorSelectBtn() {
        return bottomLayout;
    }

    public ViewGroup getIndicatorSelectBtn2() {
        return indicatorSelectBox2;
    }

    public PankouVerticalDetailView getPankouVerticalDetailView() {
        return pankouDetailView;
    }

    public TongLeiButtonsView getTongLeiBtnsView() {
        return tongLeiButtonsView;
    }

    public View getJettonView() {
        return jettonView;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    /**
     * The listener holds the view weakly, so a running breath-point animation does not keep a
     * detached view alive. Once the view is collected, updates are dropped.
     */
    static class MinutePointAnimationListener implements GMinuteBreathPoint.IAnimUpdateListener {
        private WeakReference<VerticalGraphView> viewRef;

        MinutePointAnimationListener(WeakReference<VerticalGraphView> viewRef) {
            this.viewRef = viewRef;
        }

        @Override
        public void onAnimUpdate(float radius, int color) {
            VerticalGraphView graphView = viewRef.get();
            final VerticalGraphView checkRef = graphView;
            if (checkRef != null) {
                checkRef.requestRender();
            }
        }
    }

    /**
     * The panel is reset only while it is visible. The texture view is released only while it is
     * still attached to a parent.
     */
    public void releaseResources() {

        if (pankouDetailView != null) {
            if (pankouDetailView.getVisibility() == VISIBLE) {
                pankouDetailView.reset();
            }
        }

        if (textureView != null && textureView.getParent() != null) {
            textureView.release();
        }
    }

}
