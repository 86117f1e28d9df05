package com.tencent.portfolio.graphics.view;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GHSMinuteWuDang;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.jetton.data.JettonViewStatus;
import com.tencent.portfolio.graphics.pankou.PankouVerticalDetailView;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.graphics.vertical.uiconfig.StockScalesVirtical;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import java.util.concurrent.locks.ReentrantLock;

/**
 *  竖屏图形展示总的入口控制
 */
public class VerticalGraphView extends RelativeLayout implements ITextureViewCanvasRender, 
                                                                 FundDataCallCenter.GetFundDataCallback,
                                                                 StockDataCallCenter.GetStockDataCallback{
    
    protected ViewGroup indicatorSelectBox2;
    
    protected ViewGroup graphIndicatorBox ;  //分时/k线/财务那个指示器框

    private boolean isLoading = false;
    protected Handler handler;   
    private GMinuteBreathPoint breathPoint;//分时呼吸点
    
    protected ViewGroup bottomLayout;
    protected ImageView chipExpandIcon;
    protected HandlerThread handlerThread = null;

    private boolean stateFlag = false;
    
    public void cancelDataRequest() {
        // klinePeriod -1 means no request is outstanding. After cancelling it is reset to -1, so a
        // second call does nothing.
        if (stockData != null && klinePeriod >= 0) {
            if (stockData.isJJ()) {
                FundDataCallCenter.getInstance().cancelRequest(klinePeriod);
            } else {
                StockDataCallCenter.getInstance().cancelRequest(klinePeriod);
            }
            klinePeriod = -1;
        }       
    }
    
    public void setGMinuteBreathPointAnimState(boolean isStart){
        if (breathPoint!= null) {
            breathPoint.setGMinuteBreathPointAnimState(isStart);
        }       
    }


    public void releaseHandlerThread() {
        // Pending messages are removed before the looper quits. Later callbacks return early only
        // if handler is null, and handler itself is left non-null here.
        if (handlerThread != null) {
            handler.removeCallbacksAndMessages(null);
            handlerThread.getLooper().quit();
            handlerThread = null;
        }
    }
    
    protected BaseStockData stockData = null;
    protected StockRealtimeData realtimeData = null;
    protected int graphType = -1;
    protected int detailDisplayMode = 0;
    protected int klinePeriod = -1;
    
    public int getMarketIndex() {
        return graphType;
    }
    public int getTabIndex() {
        return detailDisplayMode;
    }
    
    
    public BaseStockData getBaseStockData() {
        return stockData;
    }

    public void setBaseStockData(BaseStockData newData) {
        stockData = newData;
    }

    public StockRealtimeData getRealtimeData(){
        return this.realtimeData;
    }
    

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec) ;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        Rect rect1;
        rect1 = ScaleProxyVirtical.getDataRect(width, height,stockData,graphType);
        if (rect1 != null) {
            measureIndicatorBox(rect1, graphIndicatorBox);
        }
        Rect rect2;
        rect2 = ScaleProxyVirtical.getRunningRect(width, height);
        measureIndicatorBox(rect2, bottomLayout);
        
        rect2 = ScaleProxyVirtical.getRunningRect(width, height);
        measureIndicatorBox(rect2, indicatorSelectBox2);
        
        boolean showJetton = jettonEnabled;
        Rect jettonRect = ScaleProxyVirtical.getRectWithFlag(width, height,showJetton);
        
        measureJettonExpandBtn(jettonRect);
    }

    /**
     * 筹码展开图标的长宽
     * @param rect1
     */
    private void measureJettonExpandBtn(Rect rect1) {
        if (chipExpandIcon != null) {
            // The icon is 0.56 times the row height wide and one row height tall. For a 50 px row
            // that gives 28 × 50.
            int specWidth = (int)(rect1.height() * 0.56f);
            int specHeight = (int)(rect1.height() * 1.0f);
            chipExpandIcon.measure(MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY));
        }
    }

    private void measureIndicatorBox(Rect rect1, ViewGroup graphIndicatorBox2) {
        TextView tv = (TextView)graphIndicatorBox2.findViewById(R.id.vertical_graph_indicator_box_tv);
        ImageView arrowImage = (ImageView) graphIndicatorBox2.findViewById(R.id.vertical_graph_indicator_box_arrow);
        
        // The arrow is a square 0.6 times the row height. For a 50 px row that is 30 × 30.
        int specWidth1 = (int)(rect1.height() * 0.6f);
        int specHeight1 = (int)(rect1.height() * 0.6f);
        arrowImage.measure(MeasureSpec.makeMeasureSpec(specWidth1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(specHeight1, MeasureSpec.EXACTLY));
        
        //不同指标tv长度不能变化
        float w2 = tv.getPaint().measureText("成交额") ;
        // The box width uses the wider of "成交额" and indicator name 260, plus the arrow and 12 dp.
        // Switching indicators therefore never changes its width.
        float w3 = tv.getPaint().measureText(DrawingIndicatorUtil.getIndicatorName(260)) ;
        float w4 = Math.max(w2, w3) + arrowImage.getMeasuredWidth() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, PConfigurationCore.sApplicationContext.getResources().getDisplayMetrics()) ;
        int specWidth = (int)(w4);

        graphIndicatorBox2.measure(MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rect1.height(), MeasureSpec.EXACTLY));
    }

    private Rect graphIndicatorSelectBtnRect = new Rect();//分时/k线/财务那个指示器框

    public Rect getGraphIndicatorSelectBtnRect() {
        return graphIndicatorSelectBtnRect;
    }

    private Rect indicatorSelectBtnRect = new Rect();                 //跑马灯上面的指标文字外框
    
    public Rect getIndicatorSelectBtnRect() {
        return indicatorSelectBtnRect;
    }
    private Rect indicatorSelectBtnRect2 = new Rect();
    
    public Rect getIndicatorSelectBtnRect2() {
        return indicatorSelectBtnRect2;
    }
    
    private Rect jettonExpandBtnRect = new Rect();
    
    public Rect getJettonExpandBtnRect() {
        return jettonExpandBtnRect;
    }
    
    protected boolean jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        float width = right - left;
        float height = bottom - top;
        
        graphIndicatorSelectBtnRect = ScaleProxyVirtical.getDataRect(width, height,this.stockData,this.graphType);
        if (graphIndicatorSelectBtnRect != null) {
            // Only the right edge is replaced, by the measured width from onMeasure. The other
            // edges come from ScaleProxyVirtical.
            graphIndicatorSelectBtnRect.right = graphIndicatorSelectBtnRect.left + graphIndicatorBox.getMeasuredWidth();
            graphIndicatorBox.layout(graphIndicatorSelectBtnRect.left, graphIndicatorSelectBtnRect.top, graphIndicatorSelectBtnRect.right, graphIndicatorSelectBtnRect.bottom);
            // The ratios are static and shared through StockScalesVirtical, so the last view laid
            // out sets them for all readers. Here right is divided by the screen width, not by
            // this view's width.
            StockScalesVirtical.graphIndicatorRightRatio = graphIndicatorSelectBtnRect.right / JarEnv.sScreenWidth;
            StockScalesVirtical.graphIndicatorTopRatio =  graphIndicatorSelectBtnRect.top / (float)this.getMeasuredHeight();
            
            StockScalesVirtical.graphIndicatorMaxRightRatio = 0.98f; //告诉底部框可以绘制到不覆盖指示器的最大位置了
            StockScalesVirtical.graphIndicatorBottomRatio = graphIndicatorSelectBtnRect.bottom / (float)this.getMeasuredHeight();
        }
                
        indicatorSelectBtnRect = ScaleProxyVirtical.getRunningRect(width,height);
        indicatorSelectBtnRect.right = indicatorSelectBtnRect.left + bottomLayout.getMeasuredWidth();
        
        bottomLayout.layout(indicatorSelectBtnRect.left, indicatorSelectBtnRect.top, indicatorSelectBtnRect.right, indicatorSelectBtnRect.bottom);
        
        //是否展开,是否要改变所在位置
        boolean showJetton = (jettonEnabled && GraphViewHelper.isHsgpStock(stockData));
        
        StockScalesVirtical.indicatorRightRatio = indicatorSelectBtnRect.right / JarEnv.sScreenWidth;
        StockScalesVirtical.indicatorTopRatio =  indicatorSelectBtnRect.top / (float)this.getMeasuredHeight();
        // When the chip panel shows for an HS stock, the bottom indicator may only reach 0.65 of
        // the width. Otherwise it may use the full width.
        StockScalesVirtical.indicatorMaxRightRatio = showJetton? 0.65f:1;
        StockScalesVirtical.indicatorBottomRatio = indicatorSelectBtnRect.bottom / (float)this.getMeasuredHeight();
        
        if(StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()){
            indicatorSelectBtnRect2 = ScaleProxyVirtical.getDefaultRect(width, height);
            indicatorSelectBtnRect2.right = indicatorSelectBtnRect2.left + indicatorSelectBox2.getMeasuredWidth();
            indicatorSelectBox2.layout(indicatorSelectBtnRect2.left, indicatorSelectBtnRect2.top, indicatorSelectBtnRect2.right, indicatorSelectBtnRect2.bottom);
            
            StockScalesVirtical.indicator2RightRatio = indicatorSelectBtnRect2.right / JarEnv.sScreenWidth;
            StockScalesVirtical.indicator2TopRatio =  indicatorSelectBtnRect2.top / (float)this.getMeasuredHeight();   
            StockScalesVirtical.indicator2MaxRightRatio = !showJetton?1:0.65f;
            StockScalesVirtical.indicator2BottomRatio = indicatorSelectBtnRect2.bottom / (float)this.getMeasuredHeight();
        }
        
        //筹码展开图标位置更新
        if (chipExpandIcon!=null) {
            Rect calRect = ScaleProxyVirtical.getRectWithFlag(width, height ,showJetton);
            // The icon is right-aligned inside the flag rect, at its measured width.
            jettonExpandBtnRect.set(calRect.right - chipExpandIcon.getMeasuredWidth(), calRect.top, calRect.right  , calRect.bottom);
            chipExpandIcon.layout(jettonExpandBtnRect.left, jettonExpandBtnRect.top, jettonExpandBtnRect.right, jettonExpandBtnRect.bottom);
        }
        
    }
    @Override
    public void onMinuteDataComplete(StockMinuteData stockData, boolean retry) {
        // With no handler, which happens after releaseHandlerThread or before setup, the whole
        // callback is ignored, including the pankou detail updates.
        if (handler == null) {
            return;
        }
        // This is set before the post. It stops onMinuteDataFailed from marking a graph as failed
        // (5) while this success is still queued. processMinuteData sets it back to false.
        isTouching = true;

        MinuteTask minuteTask = new MinuteTask();
        minuteTask.data = stockData;
        minuteTask.isSuccess = retry;
        // The message is created before removeMessages(2) is called, so only older pending tasks
        // are dropped and the newest data wins.
        Message msg = handler.obtainMessage(2, minuteTask);
        handler.removeMessages(2);
        handler.sendMessage(msg);
        
        //盘口明细数据
        if(stockData != null
                && stockData.mRealtimeData != null
                && stockData.mRealtimeData.realtimeLongHS != null){
            
            if(pankouDetailView!= null){
                pankouDetailView.updateData(stockData.mRealtimeData, 
                        stockData.mRealtimeData.realtimeLongHS.mMingXiData, 
                        stockData.mRealtimeData.realtimeLongHS.cqYesterday);
            } 
        }    
        if (stockData != null
                && stockData.mRealtimeData != null
                && stockData.mRealtimeData.realtimeLongUS != null) {//美股五档数据
            FiveRecordData fiveRecordData = stockData.mRealtimeData.realtimeLongUS.fiveRecordData;
            if (pankouDetailView != null) {
                pankouDetailView.updateData(
                        fiveRecordData, 
                        null, 
                        stockData.mRealtimeData.realtimeLongUS.cqYesterday);
            }
        }
        if(stockData != null
                && stockData.mRealtimeData != null
                && stockData.mRealtimeData.realtimeLongHK != null){
            
            if(pankouDetailView!= null){
                pankouDetailView.updateData(stockData.mRealtimeData, 
                        stockData.mRealtimeData.realtimeLongHK.mMingXiData, 
                        stockData.mRealtimeData.realtimeLongHK.cqYesterday);
            } 
        } 
        if (stockData != null
                && stockData.mRealtimeData != null
                && stockData.mRealtimeData.realtimeLongUK != null) {// 英股五档数据
            FiveRecordData fiveRecordData = stockData.mRealtimeData.realtimeLongUK.fiveRecordData;
            if (pankouDetailView != null) {
                pankouDetailView.updateData(fiveRecordData, stockData.mRealtimeData.realtimeLongUK.mMingXiData, 
                        stockData.mRealtimeData.realtimeLongUK.cqYesterday);
            }
        }
         
        if (stockData != null
                && stockData.mRealtimeData != null
                && stockData.mRealtimeData.realtimeLongFU != null) {// FU五档数据
            FiveRecordData fiveRecordData = stockData.mRealtimeData.realtimeLongFU.fiveRecordData;
            if (pankouDetailView != null) {
            	pankouDetailView.updateData(fiveRecordData, stockData.mRealtimeData.realtimeLongFU.mMingXiData,
                        stockData.mRealtimeData.realtimeLongFU.cqYesterday);
            }
        }
        checkTimestampAndRefresh();
    }

    private void checkTimestampAndRefresh() {
        // 检查盘前时间戳，15秒后强制刷新
        TTime createTime = null;
        // Later assignments overwrite earlier ones, so the market order HS, HK, US, UK, FU sets
        // which createTime is checked.
        if (realtimeData != null) {
            if (realtimeData.realtimeLongHS != null) {
                createTime = realtimeData.realtimeLongHS.createTime;
            }
            if (realtimeData.realtimeLongHK != null) {
                createTime = realtimeData.realtimeLongHK.createTime;
            }
            if (realtimeData.realtimeLongUS != null) {
                createTime = realtimeData.realtimeLongUS.createTime;
            }
            if (realtimeData.realtimeLongUK != null) {
                createTime = realtimeData.realtimeLongUK.createTime;
            }
            if (realtimeData.realtimeLongFU !=null){
                createTime = realtimeData.realtimeLongFU.createTime;
            }
        }
        if (isDayChanged(createTime)) {
            QLog.dd("VerticalGraphTouch", stockData == null?"":stockData.getStockCodeStr()+"收到盘前时间戳：强制刷新");
            // The reload goes through the view's own message queue after 15000 ms (15 s). It is
            // not removed by releaseHandlerThread.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadStockData(false);
                }
            }, 15000);
        }
    }
    
    public boolean convertFlag;
    
    private boolean isTouching = false;

    public void handleMinuteTask(MinuteTask minuteTask) {
        StockMinuteData stockData = minuteTask.data;
        boolean retry = minuteTask.isSuccess;
        // Runs on the handler thread (message 2). Work happens only when the result belongs to the
        // stock shown now; a late reply for an earlier stock is dropped. stockData.mBaseStockData
        // is dereferenced without a null check, so a null payload would throw here.
        if (this.stockData != null && this.stockData.equals(stockData.mBaseStockData)) {
            // dataLock guards the shared minute and wu dang registry entries. Every exit after
            // this point must unlock it, including the early return on a failed retry below.
            dataLock.lock();
            //数据可用
            GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(stockData.mBaseStockData.mStockCode, 1);
            if (minuteData == null) {
                minuteData = new GMinuteData();
            }
            // The per-object lock is taken as well, so a reader holding only the GMinuteData lock
            // never sees lastIndex and the filled points out of step.
            minuteData.dataLock.lock();
            try {
                // Status 'D' stores lastIndex 3 and 'U' stores 2, without converting any points.
                // Otherwise 1 means the conversion succeeded and 5 means it failed;
                // onMinuteDataFailed and processMinuteData read these same values.
                if (stockData.mBaseStockData.mStockStatus == 'D') {
                    minuteData.lastIndex = 3;
                } else if (stockData.mBaseStockData.mStockStatus == 'U') {
                    minuteData.lastIndex = 2;
                } else {
                    if (GraphDataConverter.fillMinuteData(stockData, minuteData, convertFlag)) {
                        minuteData.lastIndex = 1;
                    } else {
                        minuteData.lastIndex = 5;
                    }
                }
                // Registering under key 1 publishes the object, which may be newly created here
                // because lookup returned null.
                GGraphDataRegister.register(stockData.mBaseStockData.mStockCode, 1, minuteData);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                minuteData.dataLock.unlock();
            }

            // On a retry that still failed, processing stops before the breath point, the redraw
            // and the fling message, so the last good graph stays on screen.
            if (retry && minuteData.lastIndex == 5) {
                dataLock.unlock();
                return;
            }
            
            // 获取五档数据或买卖队列,添加到全局中
           try{
            // Only the realtimeLongHS branch feeds the wu dang entry. For other markets
            // realtimeLongHS is null, the access throws, the catch swallows it, and key 18 is not
            // updated.
            FiveRecordData fiveRecordData = stockData.mRealtimeData.realtimeLongHS.fiveRecordData;
            if (fiveRecordData != null) {
                // The decimal digit count comes from buy1 alone and is applied to every price
                // level.
                wuDangData.decimalDigits = fiveRecordData.fBuy1.getRightLength();
                wuDangData.yesterdayClose = stockData.mRealtimeData.realtimeLongHS.cqYesterday.doubleValue;
                wuDangData.sale5Price = fiveRecordData.fSale5.doubleValue;
                // Volumes are cast from double to int, so fractions are cut off. Values above
                // Integer.MAX_VALUE clamp to that limit.
                wuDangData.sale5Volume = (int) fiveRecordData.nSale5.doubleValue;
                wuDangData.sale4Price = fiveRecordData.fSale4.doubleValue;
                wuDangData.sale4Volume = (int) fiveRecordData.nSale4.doubleValue;
                wuDangData.sale3Price = fiveRecordData.fSale3.doubleValue;
                wuDangData.sale3Volume = (int) fiveRecordData.nSale3.doubleValue;
                wuDangData.sale2Price = fiveRecordData.fSale2.doubleValue;
                wuDangData.sale2Volume = (int) fiveRecordData.nSale2.doubleValue;
                wuDangData.sale1Price = fiveRecordData.fSale1.doubleValue;
                wuDangData.sale1Volume = (int) fiveRecordData.nSale1.doubleValue;

                wuDangData.buy5Price = fiveRecordData.fBuy5.doubleValue;
                wuDangData.buy5Volume = (int) fiveRecordData.nBuy5.doubleValue;
                wuDangData.buy4Price = fiveRecordData.fBuy4.doubleValue;
                wuDangData.buy4Volume = (int) fiveRecordData.nBuy4.doubleValue;
                wuDangData.buy3Price = fiveRecordData.fBuy3.doubleValue;
                wuDangData.buy3Volume = (int) fiveRecordData.nBuy3.doubleValue;
                wuDangData.buy2Price = fiveRecordData.fBuy2.doubleValue;
                wuDangData.buy2Volume = (int) fiveRecordData.nBuy2.doubleValue;
                wuDangData.buy1Price = fiveRecordData.fBuy1.doubleValue;
                wuDangData.buy1Volume = (int) fiveRecordData.nBuy1.doubleValue;
            } else {
                // With no five record data the previous values are cleared. Stale levels from an
                // earlier update are never shown.
                wuDangData.clear();
            }
            // The entry is keyed by this.stockData, which equals the incoming stock because of the
            // check above.
            GGraphDataRegister.register(this.stockData.mStockCode, 18, wuDangData);
           }catch(Exception e){
            //如果没有五档数据,就显示不了
           }

            // 解锁
            dataLock.unlock();
            
            //刷新行情呼吸点
            if (MarketsStatus.shared().getMarketStatuesByStock(this.stockData) && this.stockData.mStockStatus == 'O') {
                //行情呼吸点动画
                if(!breathPoint.isAnimRunning()){
                    // The animation restarts only when it is not already running. A running pulse
                    // is not reset on every update.
                    breathPoint.initGMinuteBreathPoint();
                    breathPoint.startGMinuteBreathPointAnim();
                }
            } else {
                // The breath point stops whenever the market for the stock is closed or the stock
                // status is not 'O'.
                breathPoint.setGMinuteBreathPointAnimState(false);
            }
            
            refreshGraphView();

            // Passing the same task to flingHandler under message 2 lets that side run its own
            // step after the data is in the registry. removeMessages means only the newest task
            // waits in the queue.
            Message flingMsg = flingHandler.obtainMessage(2, minuteTask);
            flingHandler.removeMessages(2);
            flingHandler.sendMessage(flingMsg);

          
        }
    }
        
    private GHSMinuteWuDang wuDangData;
    
    protected ReentrantLock dataLock;
    private PankouVerticalDetailView pankouDetailView;//盘口明细
    public float graphPaddingTop;
    public float offsetX;
    public float offsetY;
    public float graphMinValue;
    protected Handler flingHandler;
    public class MinuteTask {
        public StockMinuteData data;
        public boolean isSuccess;
    }

    private void processMinuteData(StockMinuteData stockData, boolean retry) {
        isTouching = false;
        GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(stockData.mBaseStockData.mStockCode, 1);
        if (minuteData != null) {
            applyLoadingState(minuteData.lastIndex,true);
            loadMinuteGraph(1,0,0, retry);
        }
        if (!isLoading) {
            isLoading = true;
            // The idle handler returns false, so it logs once on the next idle moment and is then
            // removed. isLoading keeps it from being added again.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {                
                @Override
                public boolean queueIdle() {
                    QLog.d("StockDetailsActivity", "StockDetailsActivity on data visible:"+System.currentTimeMillis());
                    return false;
                }
            });
        }
    }
    @Override
    public void onMinuteDataFailed(BaseStockData baseStockData, int errorCode, int requestPeriod,boolean retry) {
        if (this.stockData != null && this.stockData.equals(baseStockData)) {
            GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(this.stockData.mStockCode, 1);
            if (minuteData == null) {
                minuteData = new GMinuteData();
            }
            minuteData.dataLock.lock();
            // A graph that already loaded (1) is not downgraded to failed by a later error, and
            // neither is one with a success still queued.
            if (minuteData.lastIndex != 1 && !isTouching) {
                minuteData.lastIndex = 5;
            }
            GGraphDataRegister.register(this.stockData.mStockCode, 1, minuteData);
            // No try/finally surrounds this lock. An exception in register would leave
            // minuteData.dataLock held.
            minuteData.dataLock.unlock();
            if (retry && minuteData.lastIndex == 5) {
                return;
            }
            applyLoadingState(minuteData.lastIndex,  true);
            loadMinuteGraph(1,errorCode, requestPeriod, retry);
        }
    }
    

}
