package com.tencent.portfolio.graphics.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GHSMinuteWuDang;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import com.tencent.portfolio.stockdetails.push.hk.HkLevelTwoDataPushManager;
import com.tencent.portfolio.stockdetails.pushStockdetailUs.StockDetailPushUsManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundDetailPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.StockDetailPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.UKStockDetailPushManager;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.utils.TPPreferenceUtil;

/**
 * Graph view that starts the data request for the current stock and graph type, and draws through
 * a texture-view render callback. It receives results as both a fund and a stock data callback.
 */
public class VerticalGraphView extends RelativeLayout implements ITextureViewCanvasRender, FundDataCallCenter.GetFundDataCallback, StockDataCallCenter.GetStockDataCallback
{
    private static final String CHOU_MA_NEW_TIPS_KEY = "chou_ma_fen_bu_new_tips";

    public float lastTouchX;
    public float lastTouchY;
    private float touchMoveDistance;

    protected Handler handler = null;
    protected ImageView chipExpandIcon;

    protected Rect bounds2 = new Rect();
    protected BaseStockData stockData = null;

    protected StockRealtimeData realtimeData = null;
    protected GHSMinuteWuDang wuDangData = null;

    protected VerticalGraphViewCallback callback = null;

    protected int detailDisplayMode = 0;
    protected int graphType = -1;
    protected int klinePeriod = -1;
    protected boolean isHistory = false;
    protected boolean isLandscape = false;

    private TongLeiButtonsView tongLeiButtonsView = null;


    private boolean isTouching = false;

    private boolean isAxisDirty = false;
    private boolean isIndicatorDirty = false;
    private boolean isDragging = false;

    //数据更新回调
    public interface VerticalGraphViewCallback
    {
        void onGraphDataChanged(BaseStockData stockData, int graphType, StockRealtimeData realtimeData, boolean isHistory, boolean isLandscape);

        void onGraphDataReady(BaseStockData stockData, int graphType, StockRealtimeData realtimeData, boolean isHistory, int widthLenght, int heightLength, boolean isLandscape);
    }

    /**
     * Returns at once when stockData or callback is null, leaving all fields unchanged. Any
     * request still running from the previous call is cancelled before a new one starts, so only
     * one request is held in klinePeriod at a time.
     */
    public void updateStockData(BaseStockData stockData, int graphType, boolean fromTongLei, boolean isHistory, boolean isLandscape, VerticalGraphViewCallback callback)
    {
        if (stockData == null || callback == null)
            return;

        //刷新盘口数据
        sendStockDetailRefresh(stockData, isHistory);

        this.stockData = stockData;
        this.callback = callback;
        this.graphType = graphType;

        // Type 65 is shifted by the selected peer-button index, so index 2 gives type 67. The
        // local graphType is updated as well, because the switch below reads the local and not the
        // field.
        if (this.graphType == 65) {
            if (tongLeiButtonsView != null) {
                this.graphType += tongLeiButtonsView.getCurrentIdx();
                graphType = this.graphType;
            }
        }

        // Falls back to an empty object when nothing is registered under slot 18 for this code, so
        // later steps never see a null wuDangData.
        this.wuDangData = (GHSMinuteWuDang) GGraphDataRegister.lookup(this.stockData.mStockCode, 18);
        if (this.wuDangData == null) {
            this.wuDangData = new GHSMinuteWuDang();
        }

        // The realtime object is kept across calls and only rebound to the new stock. It is then
        // registered under slot 6 so other readers find the same instance.
        if (this.realtimeData == null) {
            this.realtimeData = new StockRealtimeData(stockData);
        } else {
            this.realtimeData.setBaseStockData(stockData);
        }
        this.realtimeData.mStockGraphType = this.graphType;

        GGraphDataRegister.register(stockData.mStockCode, 6, this.realtimeData);

        // A non-negative klinePeriod holds the handle of the request still running. Cancelling it
        // and resetting to -1 keeps a late reply for the old stock from arriving after the switch.
        if (this.klinePeriod >= 0) {
            StockDataCallCenter.getInstance().cancelRequest(this.klinePeriod);
            this.klinePeriod = -1;
        }

        this.isHistory = isHistory;
        this.isLandscape = isLandscape;

        updateViewVisibility();

        // isFund is set only by the branches below and is passed to applyLoadingState. Branches
        // that leave it false, and the default branch, load with false.
        boolean isFund = false;
        updatePankouDetail(this.isHistory);

        updateMinuteBreathPoint(stockData, graphType);

        // In the branches below, index stocks (and, for 2, 3 and 5, HSPT stocks) keep the type
        // they were given. Other stocks take a session-specific type chosen by the running
        // time-line mode. A mode outside 0..2 leaves the type as given. Only the local graphType
        // is rewritten, so the field keeps the type before remapping.
        boolean isZS = stockData.isZS();
        // Start the request for this graph type; outside indices the running mode may select a session-specific type
        switch (graphType) {
            case 0:
            case 1:
            case 58:
                this.klinePeriod = StockDetailPushManager.getInstance().requestPushData(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = true;
                break;
            case 2:
                // Mode 0 keeps type 2, mode 1 gives 1001 and mode 2 gives 1004. Types 3 and 5
                // follow the same pattern with their own codes.
                if ((isZS || stockData.isHSPT())) {
                    graphType = graphType;
                } else {
                    int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 2;
                            break;
                        case 1:
                            graphType = 1001;
                            break;
                        case 2:
                            graphType = 1004;
                            break;

                        default:
                            break;
                    }
                }
                this.klinePeriod = StockDetailPushManager.getInstance().requestPushData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 3:
                if ((isZS || stockData.isHSPT())) {
                    graphType = graphType;
                } else {
                    int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 3;
                            break;
                        case 1:
                            graphType = 1002;
                            break;
                        case 2:
                            graphType = 1005;
                            break;

                        default:
                            break;
                    }
                }
                this.klinePeriod = StockDetailPushManager.getInstance().requestPushData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 6:
            case 7:
                this.klinePeriod = HkLevelTwoDataPushManager.getInstance().requestStockData(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = true;
                break;
            case 5:
                if ((isZS || stockData.isHSPT())) {
                    graphType = graphType;
                } else {
                    int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 5;
                            break;
                        case 1:
                            graphType = 1003;
                            break;
                        case 2:
                            graphType = 1006;
                            break;

                        default:
                            break;
                    }
                }
                this.klinePeriod = StockDetailPushManager.getInstance().requestPushData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 49:
            case 50:
            case 51:
            case 52:
                this.klinePeriod = StockDetailPushManager.getInstance().requestPushData(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = true;
                break;
            case 108:
                // Unlike 2, 3 and 5, this branch checks only isZS, and modes 1 and 2 both map to
                // one type.
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 108;
                            break;
                        case 1:
                        case 2:
                            graphType = 117;
                            break;
                        default:
                            break;
                    }
                }
                this.klinePeriod = UKStockDetailPushManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 11:
                // The US push manager takes no live flag, unlike the other push managers, which
                // receive !isHistory.
                this.klinePeriod = StockDetailPushUsManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this);
                isFund = true;
                break;
            case 12:
                this.klinePeriod = StockDetailPushUsManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this);
                isFund = true;
                break;
            case 13:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 13;
                            break;
                        case 1:
                        case 2:
                            graphType = 1013;
                            break;
                        default:
                            break;
                    }
                } else {
                    graphType = 13;
                }
                this.klinePeriod = StockDetailPushUsManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this);
                break;
            case 14:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 14;
                            break;
                        case 1:
                        case 2:
                            graphType = 1014;
                            break;
                        default:
                            break;
                    }
                } else {
                    graphType = 14;
                }
                this.klinePeriod = StockDetailPushUsManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this);
                break;
            case 15:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 15;
                            break;
                        case 1:
                        case 2:
                            graphType = 1015;
                            break;
                        default:
                            break;
                    }
                } else {
                    graphType = 15;
                }
                this.klinePeriod = StockDetailPushUsManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this);
                break;
            case 53:
                this.klinePeriod = StockDataCallCenter.getInstance().requestStockData(stockData, this.realtimeData, graphType, this);
                isFund = true;
                break;
            case 102:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 102;
                            break;
                        case 1:
                        case 2:
                            graphType = 111;
                            break;
                        default:
                            break;
                    }
                }
                this.klinePeriod = UKStockDetailPushManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 103:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 103;
                            break;
                        case 1:
                        case 2:
                            graphType = 112;
                            break;
                        default:
                            break;
                    }
                }
                this.klinePeriod = UKStockDetailPushManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 100:
            case 101:
                this.klinePeriod = UKStockDetailPushManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = true;
                break;

            case 143:
            case 172:
            case 137:
            case 138:
            case 166:
            case 167:
                this.klinePeriod = StockDataCallCenter.getInstance().requestStockData(stockData, this.realtimeData, graphType, this);
                break;
            case 135:
            case 136:
            case 164:
            case 165:
                this.klinePeriod = StockDataCallCenter.getInstance().requestStockData(stockData, this.realtimeData, graphType, this);
                isFund = true;
                break;
            case 8:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 8;
                            break;
                        case 1:
                            graphType = 1007;
                            break;
                        case 2:
                            graphType = 1010;
                            break;
                        default:
                            break;
                    }
                } else {
                    graphType = 8;
                }
                this.klinePeriod = HkLevelTwoDataPushManager.getInstance().requestStockData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 9:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 9;
                            break;
                        case 1:
                            graphType = 1008;
                            break;
                        case 2:
                            graphType = 1011;
                            break;
                        default:
                            break;
                    }
                } else {
                    graphType = 9;
                }
                this.klinePeriod = HkLevelTwoDataPushManager.getInstance().requestStockData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 10:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 10;
                            break;
                        case 1:
                            graphType = 1009;
                            break;
                        case 2:
                            graphType = 1012;
                            break;
                        default:
                            break;
                    }
                } else {
                    graphType = 10;
                }
                this.klinePeriod = HkLevelTwoDataPushManager.getInstance().requestStockData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            // Types 21 and 22 always hide the peer buttons. Types 65 to 68 show them only for KJ
            // stocks.
            case 21:
            case 22:
                if (this.tongLeiButtonsView != null) {
                    tongLeiButtonsView.setVisibility(View.GONE);
                }
                this.klinePeriod = FundDataCallCenter.getInstance().startRequest(stockData, this.realtimeData, graphType, this);
                break;
            case 23:
            case 24:
                this.klinePeriod = FundDataCallCenter.getInstance().startRequest(stockData, this.realtimeData, graphType, this);
                break;
            case 65:
            case 66:
            case 67:
            case 68:
                if (stockData.isKJ() && tongLeiButtonsView != null) {
                    tongLeiButtonsView.setVisibility(View.VISIBLE);
                } else {
                    if (tongLeiButtonsView != null) {
                        tongLeiButtonsView.setVisibility(View.GONE);
                    }
                }
                this.klinePeriod = FundDataCallCenter.getInstance().startRequest(stockData, this.realtimeData, graphType, this);
                break;
            // The fund types 18, 19 and 20 remap by mode even for index stocks, because there is
            // no isZS check here.
            case 18:
                int timeLineMode = StockPageRunningStatus.getInstance().getTimeLineMode();
                switch (timeLineMode) {
                    case 0:
                        graphType = 18;
                        break;
                    case 1:
                        graphType = 129;
                        break;
                    case 2:
                        graphType = 132;
                        break;
                    default:
                        break;
                }
                this.klinePeriod = FundDetailPushManager.getInstance().requestFundData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 19:
                int timeLineMode2 = StockPageRunningStatus.getInstance().getTimeLineMode();
                switch (timeLineMode2) {
                    case 0:
                        graphType = 19;
                        break;
                    case 1:
                        graphType = 130;
                        break;
                    case 2:
                        graphType = 133;
                        break;
                    default:
                        break;
                }
                this.klinePeriod = FundDetailPushManager.getInstance().requestFundData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 20:
                int timeLineMode3 = StockPageRunningStatus.getInstance().getTimeLineMode();
                switch (timeLineMode3) {
                    case 0:
                        graphType = 20;
                        break;
                    case 1:
                        graphType = 131;
                        break;
                    case 2:
                        graphType = 134;
                        break;
                    default:
                        break;
                }
                this.klinePeriod = FundDetailPushManager.getInstance().requestFundData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 16:
                this.klinePeriod = FundDetailPushManager.getInstance().requestFundData(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = true;
                break;
            case 17:
                this.klinePeriod = FundDetailPushManager.getInstance().requestFundData(stockData, this.realtimeData, graphType, this, !isHistory);
                // Set explicitly, so type 17 loads with isFund false, unlike type 16.
                isFund = false;
                break;
            case 54:
            case 55:
            case 56:
                this.klinePeriod = StockDataCallCenter.getInstance().requestStockData(stockData, this.realtimeData, graphType, this);
                break;
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
                this.klinePeriod = HkLevelTwoDataPushManager.getInstance().requestStockData(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = true;
                break;
            // Unlisted types start no request, so klinePeriod stays -1.
            default:
                break;
        }

        // Apply the loading state; redraw at once when data must be loaded
        if (needsDataLoad()) {
            applyLoadingState(detailDisplayMode, isFund);
            sendRedrawMessage();
        } else if (this.klinePeriod >= 0) {
            if (fromTongLei) {
                applyLoadingState(6, isFund);
            } else {
                applyLoadingState(detailDisplayMode, isFund);
            }
        }

        // Touch, drag and dirty flags are cleared so that gesture state from the previous stock
        // does not carry over.
        isTouching = false;
        isAxisDirty = false;
        isIndicatorDirty = false;
        isDragging = false;

        // The tip flag is written once, and only while chipExpandIcon exists. Later calls skip
        // this block because the preference then reads true.
        if (GraphViewHelper.isHsgpStockOfType(this.stockData, this.graphType) && !TPPreferenceUtil.getBoolean(CHOU_MA_NEW_TIPS_KEY, false)) {
            if (chipExpandIcon != null) {
                TPPreferenceUtil.commitBoolean(CHOU_MA_NEW_TIPS_KEY, true);
            }
        }
    }

    /**
     * Posts a redraw message, replacing any pending one.
     */
    public void sendRedrawMessage() {
        if (handler != null) {
            // The message is obtained before the pending ones are removed, and it is not itself
            // queued yet, so the removal cannot drop it. Only one redraw of type 5 is ever
            // pending, and nothing is sent while handler is null.
            Message message = handler.obtainMessage(5);
            handler.removeMessages(5);
            handler.sendMessage(message);
        }
    }
}
