package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;
import com.tencent.portfolio.graphics.view.textureview.GraphTextureView;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class VerticalGraphView extends RelativeLayout implements ITextureViewCanvasRender, FundDataCallCenter.GetFundDataCallback, StockDataCallCenter.GetStockDataCallback {
    protected int graphType = -1;
    public float graphMaxValue;
    public float graphMinValue;
    public float graphPaddingBottom;
    public float graphPaddingTop;
    public float offsetX;
    public float offsetY;
    protected Handler handler;
    protected Handler flingHandler;
    protected ReentrantLock dataLock;
    // handler
    protected HandlerThread handlerThread;
    protected GraphTextureView textureView; // 显示界面的TextureView
    public float endX;
    protected boolean isHistory = false;
    protected Rect tempRect = new Rect();
    protected VerticalGraphViewCallback callback;
    protected BaseStockData stockData = null;
    protected StockRealtimeData realtimeData = null;
    protected ViewGroup graphIndicatorBox;
    protected ViewGroup bottomLayout;
    protected ViewGroup indicatorSelectBox2; // 副图指标布局
    private Context context;
    private IndicatorPopupWindow graphIndicatorPopupWindow;
    private IndicatorPopupWindow indicatorItemPopupWindow;

    private void initHandlers() {
        // The lock is created here, so it exists only once initHandlers has run; code that locks
        // dataLock must not run before that.
        dataLock = new ReentrantLock();
        // Main-thread handler: takes results produced on the convert thread (what 1 to 6) and
        // applies them to the view, since UI state must only change on the main looper.
        this.flingHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    KLineTask task = (KLineTask) msg.obj;

                    // A null obj (message sent without a task) is skipped in every branch instead
                    // of being dereferenced.
                    if (task != null) {
                        applyKlineData(task.taskId, task.klineData, task.isHistory, task.period);
                    } // end if task exist
                } else if (msg.what == 2) { // minute
                    MinuteTask task = (MinuteTask) msg.obj;
                    if (task != null) {
                        processMinuteData(task.data, task.isSuccess);
                    }
                } else if (msg.what == 3) {
                    Minute5Task task = (Minute5Task) msg.obj;
                    if (task != null) {
                        processMinute5Data(task.minute5Data, task.isSuccess);
                    }
                }
                else if( msg.what == 4) {

                	NotifyResult notifyResult = (NotifyResult)msg.obj;

                	if ( notifyResult != null ) {
                		applyNotifyResult (notifyResult.code, notifyResult.isReady, notifyResult.count, notifyResult.extraA, notifyResult.extraArg2, notifyResult.hasExtra );
                	}

            	} else if(msg.what == 5){
            		// what=5 arrives after the convert thread has requested a texture render; it
            		// resets loading state and reports a data change with zero graph and plus
            		// types, which notifyGraphCallback routes to onGraphDataChanged.
            		applyLoadingState( 1, false );
                	notifyGraphCallback( -1, 0, 0, true );
            	} else if(msg.what == 6){ // 设置筹码
            		// The instanceof check means a missing or wrongly typed payload is ignored
            		// rather than failing the cast.
            		if(msg.obj instanceof JettonBean){
						JettonBean jetton = (JettonBean) msg.obj;
						setJettonBean(jetton);
					}
				}
            }
        };

        // 开始handle线程
        handlerThread = new HandlerThread("VerticalGraphView_ConvertThread", Thread.NORM_PRIORITY + 1);
        handlerThread.start();
        // Background handler bound to the "VerticalGraphView_ConvertThread" looper; messages run
        // one at a time in send order, so a later task never overtakes an earlier one on this
        // thread.
        this.handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                try{
                    if (msg.what == 1) { // 处理kline数据

                        // 数据转换
                        KLineTask task = (KLineTask) msg.obj;
                        if (task != null) {
                            handleKLineTask(task);
                        }

                    } else if (msg.what == 2) { // process minute
                        MinuteTask task = (MinuteTask) msg.obj;
                        if (task != null) {
                            handleMinuteTask(task);
                        }

                    } else if (msg.what == 3) { // process minute 5
                        Minute5Task task = (Minute5Task) msg.obj;
                        if (task != null) {
                            handleMinute5Task(task);
                        }
                    } else if (msg.what == 4) { // fund task

                        FundTask task = (FundTask) msg.obj;
                        if (task != null) {
                            handleFundTask(task);
                        }
                    } else if (msg.what == 5) { // refresh texture view
                        VerticalGraphView.this.refreshTexture();
                        // Obtain the message before clearing queued what=5 messages, then send it,
                        // so at most one "refresh finished" notice waits on the main looper
                        // however many refreshes the convert thread runs in a row.
                        Message flingMessage = VerticalGraphView.this.flingHandler.obtainMessage(5);
                        VerticalGraphView.this.flingHandler.removeMessages(5);
                        VerticalGraphView.this.flingHandler.sendMessage(flingMessage);
                    } else if (msg.what == 6) {
                        int mode = msg.arg1;
                        int kind = msg.arg2;
                        VerticalGraphView.this.setIndicatorParams(mode, kind);
                    } else if (msg.what == 7) {
                        Bundle bundle = (Bundle) msg.obj;
                        float newScale = bundle.getFloat("newScale");
                        float oriCenterX = bundle.getFloat("oriCenterX");
                        VerticalGraphView.this.checkHitEvent(newScale, oriCenterX);
                    } else if (msg.what == 8) {
                        Bundle bundle = (Bundle) msg.obj;
                        float total = bundle.getFloat("total");
                        float nowTo = bundle.getFloat("nowTo");
                        VerticalGraphView.this.renderFlingEvent(total,nowTo);
                    } else if(msg.what == 9){
						int index = msg.arg1;
						VerticalGraphView.this.sendJettonForIndex(index);
					} else if(msg.what == 10){
                    	VerticalGraphView.this.refreshTexture();
					}
                }catch (Exception e){
                    // Any exception while converting or rendering is caught so the convert
                    // thread's looper keeps running; the failure is re-posted to this same handler
                    // as what=-100 with "ConvertException", which none of the branches shown here
                    // handle.
                    Message message = VerticalGraphView.this.handler.obtainMessage();
                    message.what = -100;
                    message.obj = "ConvertException";
                    VerticalGraphView.this.handler.sendMessage(message);
                }

            }
        };
    }

    public void refreshTexture() {
        if (this.textureView != null) {
            this.textureView.requestRender();
        }
    }

    @Override
    public void drawOnCanvas(Canvas canvas) {
        drawChart(canvas);
    }

    /**
     * 根据指标种类循环切换
     *
     * @param mode 1: 主指标 2: 副指标
     */
    public void switchIndicatorMode(int mode) {
        // Steps through indicators in a fixed ring; any value outside the listed cases leaves the
        // indicator unchanged, but the report below is still sent. Example chains: 256 -> 273 ->
        // 257 -> 258 -> 265 -> 259 -> 260 -> 261 -> 272 -> 262 -> 263 -> 264 -> 256, so all twelve
        // values form one cycle.
        int indicatorType = StockPageRunningStatus.getInstance().getIndicatorByKind(mode);
        int newIndex;
        switch (indicatorType) {
            case 256:
                newIndex = 273;
                // The stored status is updated before the view so the report below reads the new
                // indicator through getIndicatorByKind.
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 257:
                newIndex = 258;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 258:
                newIndex = 265;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 259:
                newIndex = 260;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 260:
                newIndex = 261;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 261:
                newIndex = 272;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 262:
                newIndex = 263;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 263:
                newIndex = 264;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 264:
                newIndex = 256;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 265:
                newIndex = 259;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 272:
                newIndex = 262;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 273:
                newIndex = 257;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            default:
                break;
        }

        // 上报打点
        if (stockData != null && stockData.mStockCode != null) {
            CBossReporter.reportTwoProperties("hq.HS.sd_DoubleIndicators_set_click",
                    "stockid:", stockData.mStockCode.toString(4),
                    "index", DrawingIndicatorUtil.getIndicatorReportName(StockPageRunningStatus.getInstance().getIndicatorByKind(mode)));
        }
    }

    /**
     * 显示第mode个指标列表item
     *
     * @param mode mode = 1是主指标 mode = 2是副指标
     */
    public void showIndicatorPopup(int mode) {
        ArrayList<String> titles = DrawingIndicatorUtil.getIndicatorTitles();
        int popupWidth = DrawingIndicatorUtil.getIndicatorPopupWidth(mode);

        // Only one item popup exists at a time; an open one is dismissed before a new one is
        // built.
        if (indicatorItemPopupWindow != null) {
            indicatorItemPopupWindow.dismiss();
            indicatorItemPopupWindow = null;
        }
        // Mode 1 anchors to bottomLayout; any other mode anchors to indicatorSelectBox2.
        indicatorItemPopupWindow = new IndicatorPopupWindow(context, new IndicatorItemClickListener(mode), titles, mode == 1 ? bottomLayout : indicatorSelectBox2, popupWidth);
        indicatorItemPopupWindow.show();
        // The dismiss listener is attached after show(), and clears the field so the next call
        // does not dismiss a window already closed.
        indicatorItemPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This also runs when the window is dismissed in code, so the field may already be
                // null or replaced by then.
                indicatorItemPopupWindow = null;
            }
        });
    }


    public void showGraphIndicatorPopup() {
        ArrayList<String> titles = DrawingIndicatorUtil.getGraphIndicatorTitles();
        int popupWidth = DrawingIndicatorUtil.getGraphIndicatorPopupWidth();

        if (graphIndicatorPopupWindow != null) {
            graphIndicatorPopupWindow.dismiss();
            graphIndicatorPopupWindow = null;
        }
        graphIndicatorPopupWindow = new IndicatorPopupWindow(context, new GraphIndicatorItemClickListener(), titles, graphIndicatorBox, popupWidth);
        graphIndicatorPopupWindow.show();
        graphIndicatorPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                graphIndicatorPopupWindow = null;
            }
        });
    }

    /**
     * 刷新图表指标文案
     */
    public void refreshIndicatorBoxText() {

        // Assumes graphIndicatorBox is set; a null box throws here.
        TextView indicatorBoxTv = graphIndicatorBox.findViewById(R.id.vertical_graph_indicator_box_tv);
        String fuquanText = DrawingIndicatorUtil.getGraphIndicatorText();
        setIndicatorLabel(indicatorBoxTv, fuquanText);
    }

    /**
     * 刷新底部指标文案
     *
     * @param mode mode = 1是主指标 mode = 2是副指标
     */
    public void updateIndicatorSelectText(int mode) {

        // Any mode other than 1 reads the secondary indicator layout.
        TextView indicatorSelectTitleTv = (mode == 1 ? bottomLayout : indicatorSelectBox2).findViewById(R.id.vertical_graph_indicator_box_tv);
        String fuquanText = DrawingIndicatorUtil.getIndicatorText(mode);
        setIndicatorLabel(indicatorSelectTitleTv, fuquanText);
    }

    private void setIndicatorLabel(TextView indicatorLabel, String labelText) {
        // The two volume codes are shown as Chinese labels; every other code is shown as given.
        if ("CJL".equals(labelText)) {
            indicatorLabel.setText("成交量");
        } else if ("CJE".equals(labelText)) {
            indicatorLabel.setText("成交额");
        } else {
            indicatorLabel.setText(labelText);
        }
    }

    /**
     * 刷新指标文案，否则重新加载股票数据
     */
    public void refreshIndicatorUi() {

        // When needsDataLoad() is true only the labels are refreshed and the view redrawn;
        // otherwise the stock data is reloaded, which carries the indicator change.
        if (this.needsDataLoad()) {
            this.refreshIndicatorBoxText();
            this.updateIndicatorSelectText(1);
            this.updateIndicatorSelectText(2);
            this.invalidate();
            return;
        }
        this.loadStockData(true);
    }

    // call callback to notify data ready
    public void notifyGraphCallback(int dataType,
                                    int graphType,
                                    int plusType,
                                    boolean ready) {
        if (this.callback != null) {

            // Zero for both types means a plain data change; any nonzero value is forwarded as a
            // ready event with those codes. The field graphType, not the parameter, is always
            // passed as the chart type.
            if (graphType == 0 && plusType == 0) {
                this.callback.onGraphDataChanged(this.stockData,
                        this.graphType,
                        this.realtimeData,
                        this.isHistory,
                        ready);
            } else {

                this.callback.onGraphDataReady(this.stockData,
                        this.graphType,
                        this.realtimeData,
                        this.isHistory,
                        graphType,
                        plusType,
                        ready);
            }
        }
    }

    public boolean isGraphIndicatorBoxVisible() {
        return graphIndicatorBox.getVisibility() == View.VISIBLE;
    }

    public boolean isIndicatorSelectBoxVisible(int mode) {
        return (mode == 1 ? bottomLayout : indicatorSelectBox2).getVisibility() == View.VISIBLE;
    }

    /**
     * Labels are refreshed first in every case, even when the boxes end up hidden.
     */
    private void applyIndicatorVisibility(int graph, int updateType) {
        // 刷新指标布局
        this.refreshIndicatorBoxText();
        this.updateIndicatorSelectText(1);
        this.updateIndicatorSelectText(2);
        // Update type 6 hides all indicator layouts unless needsDataLoad() is true; it then falls
        // through to the same per-graph rules as type 1.
        if (updateType == 6 && !this.needsDataLoad()) {
            graphIndicatorBox.setVisibility(INVISIBLE);
            bottomLayout.setVisibility(INVISIBLE);
            this.indicatorSelectBox2.setVisibility(INVISIBLE);
            return;
        }
        // Any update type other than 1 or 6 hides all three layouts.
        if (!(updateType == 1 || updateType == 6)) {
            graphIndicatorBox.setVisibility(INVISIBLE);
            bottomLayout.setVisibility(INVISIBLE);
            this.indicatorSelectBox2.setVisibility(INVISIBLE);
            return;
        }
        // 判断是否显示指标
        switch (graph) {
            case 0:
            case 1:
            case 6:
            case 7:
            case 11:
            case 12:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23:
            case 24:
            case 53:
            case 100:
            case 101:
            case 135:
            case 136:
            case 164:
            case 165:
                graphIndicatorBox.setVisibility(INVISIBLE);
                bottomLayout.setVisibility(INVISIBLE);
                // 无论主图副图都需要关闭指标布局
                this.indicatorSelectBox2.setVisibility(INVISIBLE);
                break;
            case 2:
            case 3:
            case 5:
            case 49:
            case 50:
            case 51:
            case 52:
            case 58:
                // Dereferences stockData, so these graph types need stockData set; the boxes show
                // only for the listed market kinds and are hidden otherwise.
                if (this.stockData.isHSGP() || this.stockData.isHSQZ() || this.stockData.isHSZS() || this.stockData.isHSZQ() || this.stockData.isHSPT()) {
                    graphIndicatorBox.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    // 如果副图指标布局是展开状态，则展开副图指标布局，否则关闭
                    if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                        this.indicatorSelectBox2.setVisibility(VISIBLE);
                    } else {
                        this.indicatorSelectBox2.setVisibility(INVISIBLE);
                    }
                } else {
                    graphIndicatorBox.setVisibility(INVISIBLE);
                    bottomLayout.setVisibility(INVISIBLE);
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            case 8:
            case 9:
            case 10:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
                if (this.stockData.isHKGP() || this.stockData.isHKZS() || this.stockData.isHKQZ()) {
                    graphIndicatorBox.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    //如果副图指标布局是展开状态，则展开副图指标布局，否则关闭
                    if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                        this.indicatorSelectBox2.setVisibility(VISIBLE);
                    } else {
                        this.indicatorSelectBox2.setVisibility(INVISIBLE);
                    }
                } else {
                    graphIndicatorBox.setVisibility(INVISIBLE);
                    bottomLayout.setVisibility(INVISIBLE);
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            case 13:
            case 14:
            case 15:
                if (this.stockData.isUSGP() || this.stockData.isUSZS()) {
                    graphIndicatorBox.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    //如果副图指标布局是展开状态，则展开副图指标布局，否则关闭
                    if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                        this.indicatorSelectBox2.setVisibility(VISIBLE);
                    } else {
                        this.indicatorSelectBox2.setVisibility(INVISIBLE);
                    }
                } else {
                    graphIndicatorBox.setVisibility(INVISIBLE);
                    bottomLayout.setVisibility(INVISIBLE);
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            case 102:
            case 103:
            case 108:
                if (this.stockData.isUKGP() || this.stockData.isUKZS()) {
                    graphIndicatorBox.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    //如果副图指标布局时展开状态，则展开副图指标布局，否则关闭
                    if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                        this.indicatorSelectBox2.setVisibility(VISIBLE);
                    } else {
                        this.indicatorSelectBox2.setVisibility(INVISIBLE);
                    }
                } else {
                    graphIndicatorBox.setVisibility(INVISIBLE);
                    bottomLayout.setVisibility(INVISIBLE);
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            case 137:
            case 138:
            case 143:
                if (stockData.isFTSE()) {
                    graphIndicatorBox.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    //如果副图指标布局时展开状态，则展开副图指标布局，否则关闭
                    if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                        this.indicatorSelectBox2.setVisibility(VISIBLE);
                    } else {
                        this.indicatorSelectBox2.setVisibility(INVISIBLE);
                    }
                } else {
                    graphIndicatorBox.setVisibility(INVISIBLE);
                    bottomLayout.setVisibility(INVISIBLE);
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            case 166:
            case 167:
            case 172:
                if (stockData.isFutures()) {
                    graphIndicatorBox.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    //如果副图指标布局时展开状态，则展开副图指标布局，否则关闭
                    if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                        this.indicatorSelectBox2.setVisibility(VISIBLE);
                    } else {
                        this.indicatorSelectBox2.setVisibility(INVISIBLE);
                    }
                } else {
                    graphIndicatorBox.setVisibility(INVISIBLE);
                    bottomLayout.setVisibility(INVISIBLE);
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            case 18:
            case 19:
            case 20:
            case 54:
            case 55:
            case 56:
                // These graph types show the indicator boxes for every stock kind, with no market
                // check.
                graphIndicatorBox.setVisibility(VISIBLE);
                bottomLayout.setVisibility(VISIBLE);
                //如果副图指标布局时展开状态，则展开副图指标布局，否则关闭
                if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                    this.indicatorSelectBox2.setVisibility(VISIBLE);
                } else {
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            default:
                // 其他图表类型不改变指标布局
                break;
        }
    }

    private class GraphIndicatorItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DrawingIndicatorUtil.IndicatorItem item = DrawingIndicatorUtil.getGraphIndicatorItem(position);
            // A position with no item is ignored, and the popup stays open.
            if (item != null) {
                // The mode is saved before it is applied, and applyGraphIndicatorMode reads it
                // back from the status rather than using item directly.
                StockPageRunningStatus.getInstance().setGraphIndicatorMode(item.indicatorMode, true);
                applyGraphIndicatorMode(StockPageRunningStatus.getInstance().getGraphIndicatorMode());

                if( graphIndicatorPopupWindow != null ) {
                    graphIndicatorPopupWindow.dismiss();
                    graphIndicatorPopupWindow = null;
                }

            }
        }

    }

    /**
     * Carries one K-line payload from the main thread to the convert thread as what=1, and back to
     * the main thread after conversion.
     */
    public class KLineTask {
        public StockKLineData klineData;
        public boolean isHistory;
        public int taskId;
        public int period;
        public boolean isRetry;
    }

    public class MinuteTask {
        public StockMinuteData data;
        public boolean isSuccess;

    }

    public class Minute5Task {
        public StockMinute5DayData minute5Data;
        public boolean isSuccess;
    }

    public class FundTask {
        public int type;
        public BaseStockData stockData;
        public Object payload;
        public boolean isRefresh;
        public boolean isLoadMore;
    }

    /**
     * Result posted to the main handler as what=4; fields are passed to applyNotifyResult in
     * declaration order.
     */
    public class NotifyResult {
    	public int code;
        public boolean isReady;
        public int count;
        public int extraA;
        public int extraArg2;
        public boolean hasExtra;
    }

    /**
     * onGraphDataChanged is used for plain data changes; onGraphDataReady receives the nonzero
     * type codes from notifyGraphCallback.
     */
    public interface VerticalGraphViewCallback { // callback interface
        void onGraphDataChanged(BaseStockData stockData,
                                int graphType,
                                StockRealtimeData realtimeData,
                                boolean isHistory,
                                boolean ready);

        void onGraphDataReady(BaseStockData stockData,
                              int graphType,
                              StockRealtimeData realtimeData,
                              boolean isHistory,
                              int code,
                              int plusTypeCode,
                              boolean hasData);
    }

}
