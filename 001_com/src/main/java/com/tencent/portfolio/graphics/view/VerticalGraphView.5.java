package com.tencent.portfolio.graphics.view;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.jetton.JettonHelper;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;
import com.tencent.portfolio.graphics.jetton.data.JettonViewStatus;
import com.tencent.portfolio.graphics.jetton.view.JettonView;
import com.tencent.portfolio.graphics.pankou.PankouVerticalDetailView;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

/**
 * Vertical stock chart container. Its children are not drawn by the normal pass: onDraw paints
 * selected children itself, and data fetches report back through the fund and stock data
 * callbacks.
 */
public class VerticalGraphView extends RelativeLayout implements ITextureViewCanvasRender, FundDataCallCenter.GetFundDataCallback, StockDataCallCenter.GetStockDataCallback{
    public float graphMinValue;
    protected Handler handler;
    protected ViewGroup graphIndicatorBox;
    protected ImageView chipExpandIcon;
    private GMinuteBreathPoint breathPoint;
    protected JettonView jettonView;
    private PankouVerticalDetailView pankouDetailView;
    public LoadingStatusView loadingStatusView;
    protected VerticalGraphViewCallback callback;
    public float graphMaxValue;
    protected Handler flingHandler;
    protected ViewGroup bottomLayout;
    public float offsetX;
    protected ViewGroup indicatorSelectBox2;
    public float offsetY;
    public float endX;
    public float bottomBound;
    public Object extraData = null;
    protected int detailDisplayMode = 0;
    protected int graphType = -1;
    protected BaseStockData stockData = null;
    protected int klinePeriod = -1;
    protected boolean jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
    protected boolean autoScrollDisabled = false;
    private TongLeiButtonsView tongLeiButtonsView = null;

    public void sendIndexMessage(int index) {
        // The index goes out as message 9 with arg1 = index, so handling happens on the handler's
        // thread and not inline in the caller.
        this.handler.obtainMessage(9, index, 0).sendToTarget();
    }

    private void sendJettonForIndex(int index) {
        // Jetton data is only computed for k-line extra data on a stock that isHsgpStockOfType
        // accepts, and only while the jetton tips flag is set. In every other case nothing is
        // posted.
        if ((this.extraData instanceof GKlinesData) && this.jettonView != null && GraphViewHelper.isHsgpStockOfType(this.stockData, this.graphType)) {
            if (JettonViewStatus.getInstance().isNewTipsShown()) {
                GKlinesData klines = (GKlinesData) this.extraData;
                JettonBean bean = JettonHelper.calculateJetton(klines, this.graphType, index);
                // The computed bean is posted as message 6 on flingHandler, so binding happens on
                // that handler's thread.
                this.flingHandler.obtainMessage(6, bean).sendToTarget();
            }
        }
    }

    private void setJettonBean(JettonBean bean) {
        JettonView jettonView = this.jettonView;
        if (jettonView != null) {
            jettonView.bind(bean);
        }
    }

    public void sendLastJettonIndex() {
        if ((this.extraData instanceof GKlinesData) && this.jettonView != null && GraphViewHelper.isHsgpStockOfType(this.stockData, this.graphType)) {
            if (JettonViewStatus.getInstance().isNewTipsShown()) {
                GKlinesData klines = (GKlinesData) this.extraData;
                // The visible window covers indices [verticalWndDataLeftPos,
                // verticalWndDataLeftPos + verticalWndShowCount). For example, left 40 and count
                // 60 give 100, so index 99, the last visible bar, is sent.
                int lastIndex = klines.verticalWndDataLeftPos + klines.verticalWndShowCount;
                sendIndexMessage(lastIndex - 1);
            }
        }
    }

    public boolean isJettonEnabled() {
        if (JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(this.stockData, this.graphType)) {
            return true;
        }
        return false;
    }

    public Rect getAboutJettonRect() {
        JettonView jettonView = this.jettonView;
        if (jettonView != null) {
            Rect rect = jettonView.getAboutJettonViewRect();
            if (rect != null) {
                // A new Rect is returned, so changes the caller makes to it do not touch the
                // rectangle the jetton view returned.
                return new Rect(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
        return null;
    }

    public void setRefreshPaused(boolean paused) {
        this.autoScrollDisabled = paused;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LoadingStatusView loadingStatusView = this.loadingStatusView;
        // Visibility 0 is VISIBLE. While the loading view is shown, none of the overlay children
        // are painted.
        if (loadingStatusView == null || loadingStatusView.getVisibility() != 0) {
            if (this.graphIndicatorBox.getVisibility() == 0) {
                drawChildView(canvas, this.graphIndicatorBox);
            }
            if (this.bottomLayout.getVisibility() == 0) {
                drawChildView(canvas, this.bottomLayout);
            }
            if (this.indicatorSelectBox2.getVisibility() == 0) {
                drawChildView(canvas, this.indicatorSelectBox2);
            }
            if (GraphViewHelper.isHsgpStockOfType(this.stockData, this.graphType)) {
                // The chip icon is drawn on every eligible stock, whatever its own visibility.
                // updateViewVisibility keeps the icon's visibility in step with this same test.
                drawChildView(canvas, this.chipExpandIcon);
            }
            QLog.dd("effect", "VerticalGraphViewCallback::onDraw() " + System.currentTimeMillis());
        }
    }

    /**
     * Each child is painted in its own coordinate space. The canvas is moved to the child's
     * top-left and clipped to its width and height, then restored, so translation and clip never
     * leak into the next child.
     */
    private void drawChildView(Canvas canvas, View view) {
        if (view != null) {
            int top = view.getTop();
            int left = view.getLeft();
            int right = view.getRight();
            int bottom = view.getBottom();
            canvas.save();
            canvas.translate((float) left, (float) top);
            canvas.clipRect(0, 0, right - left, bottom - top);
            view.draw(canvas);
            canvas.restore();
        }
    }

    private boolean isHKPayAvailable() {
        // Both the HK pay flag and a non-index Hong Kong stock are required. A null stock counts
        // as unavailable.
        if (!HKPayManager.getInstance().isHkValid()) {
            return false;
        }
        BaseStockData baseStockData = this.stockData;
        if (baseStockData == null || !baseStockData.isHKMarket() || this.stockData.isHKZS()) {
            return false;
        }
        return true;
    }

    private void updateMinuteBreathPoint(BaseStockData data, int type) {
        GMinuteBreathPoint gMinuteBreathPoint = this.breathPoint;
        if (gMinuteBreathPoint != null) {
            gMinuteBreathPoint.updateMinuteBreakPointAnimState(data, type);
        }
    }

    private void updatePankouDetail(boolean isLoading) {
        PankouVerticalDetailView pankouVerticalDetailView = this.pankouDetailView;
        // The loading state is forwarded only for the graph types whose pankou panel
        // updateViewVisibility can show (0, 16, 11, 6, 100, 164), and only while the panel is
        // visible.
        if (pankouVerticalDetailView != null && pankouVerticalDetailView.getVisibility() == 0 && this.stockData != null && (this.graphType == 0 || this.graphType == 16 || this.graphType == 11 || this.graphType == 6 || this.graphType == 100 || this.graphType == 164)) {
            this.pankouDetailView.setLoading(isLoading);
        }
    }

    private void updateViewVisibility() {
        BaseStockData baseStockData;
        if (!(this.pankouDetailView == null || (baseStockData = this.stockData) == null)) {
            // The pankou detail is hidden unless the graph type and stock kind support it
            if ((this.graphType != 0 || baseStockData.isHSZS() || this.stockData.isHSPT()) && this.graphType != 16
                    && (this.graphType != 11 || this.stockData.isUSZS()) && (this.graphType != 100 || this.stockData.isUKZS())
                    && (this.graphType != 6 || !isHKPayAvailable()) && (this.graphType != 164 || !this.stockData.isFutures())) {
                this.pankouDetailView.setVisibility(8);
            } else {
                // Even when the graph type supports the panel, detail mode 1 is the only mode that
                // shows it. The panel is still told about the stock change when it stays hidden.
                if (this.detailDisplayMode == 1) {
                    this.pankouDetailView.setVisibility(0);
                } else {
                    this.pankouDetailView.setVisibility(8);
                }
                this.pankouDetailView.onStockChanged(this.stockData);
            }
        }
        // This branch does not re-check stockData for null, unlike the pankou branch above. The
        // button row shows for types 65–68 on KJ stocks in detail modes 0 and 1 only.
        if (this.tongLeiButtonsView != null) {
            if ((this.graphType == 65 || this.graphType == 65 || this.graphType == 66 || this.graphType == 67 || this.graphType == 68) && this.stockData.isKJ()) {
                int i = this.detailDisplayMode;
                if (i == 0 || i == 1) {
                    this.tongLeiButtonsView.setVisibility(0);
                } else {
                    this.tongLeiButtonsView.setVisibility(8);
                }
            } else {
                this.tongLeiButtonsView.setVisibility(8);
            }
        }
        if (GraphViewHelper.isHsgpStockOfType(this.stockData, this.graphType)) {
            // The enabled flag is read again here, so it follows the tips status that the field
            // initializer captured at construction.
            this.jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
            ImageView imageView = this.chipExpandIcon;
            if (imageView != null) {
                imageView.setVisibility(0);
                this.chipExpandIcon.setImageDrawable(this.jettonEnabled ? SkinResourcesUtils.getDrawable(R.drawable.stockdetails_collapse_chouma_icon) : SkinResourcesUtils.getDrawable(R.drawable.stockdetails_expand_chouma_icon));
            }
            JettonView jettonView = this.jettonView;
            if (jettonView != null) {
                // Visibility 4 is INVISIBLE and not GONE, so the jetton view keeps its layout
                // space when disabled.
                jettonView.setVisibility(this.jettonEnabled ? 0 : 4);
                if (this.jettonEnabled) {
                    this.jettonView.setJettonVolumeViewSize(this.graphType);
                }
            }
        } else {
            ImageView imageView2 = this.chipExpandIcon;
            if (imageView2 != null) {
                imageView2.setVisibility(4);
            }
            JettonView jettonView2 = this.jettonView;
            if (jettonView2 != null) {
                jettonView2.setVisibility(4);
            }
        }
    }

    private void sendStockDetailRefresh(BaseStockData data, boolean isAutoRefresh) {
        // No broadcast is sent without an application context or a stock, so the receiver always
        // gets a non-null stock code.
        if (PConfigurationCore.sApplicationContext != null && data != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
            Intent intent = new Intent("com.tencent.portfolio.BROADCAST_STOCK_DETAIL_REFRESH");
            intent.putExtra("stockCode", data.getStockCodeStr());
            intent.putExtra("isAutoRefresh", isAutoRefresh);
            broadcastManager.a(intent);
        }
    }

    private void loadStockData(boolean isAutoRefresh) {
        // The stored stock, graph type and callback are reused. The two trailing false flags are
        // fixed for every caller of this path.
        updateStockData(this.stockData, this.graphType, isAutoRefresh, false, false, this.callback);
    }
}
