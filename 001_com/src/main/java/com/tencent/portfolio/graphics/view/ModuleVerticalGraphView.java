/*
 * Shows a stock's minute chart as a cached bitmap that is filled off the main thread. Minute data
 * from onMinuteDataComplete is queued to a background HandlerThread. That thread converts it into
 * a GMinuteData registered under the stock code, draws it into cacheBitmap and copies the engine's
 * geometry into public fields. The main-thread handler then updates the loading overlay and
 * notifies the VerticalGraphViewCallback. bitmapLock guards the bitmap between that drawing and
 * onDraw, and the status code kept in lastIndex is also used as the loading state.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.vertical.engine.GraphicEngine;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import java.util.concurrent.locks.ReentrantLock;

public class ModuleVerticalGraphView extends RelativeLayout implements StockDataCallCenter.GetStockDataCallback
{
    private Bitmap cacheBitmap;
    /**
     * This field and the public ones below are set from GraphicEngine's static results at the end
     * of each drawGraph call, so they describe the most recent draw; drawGraph shows which engine
     * value each one takes.
     */
    public int gridCount = 0;
    public Rect priceRect = new Rect();
    public float offsetX;
    public float scaleX;
    public float density;
    public float offsetY;
    public float scaleY;
    public Rect volumeRect = new Rect();
    public float maxValue;
    /**
     * Held while the convert thread draws into cacheBitmap and while onDraw copies it, so the main
     * thread waits for a draw to finish before blitting.
     */
    private ReentrantLock bitmapLock;
    /**
     * The last GMinuteData drawn with status 1; it stays unchanged when a draw is skipped.
     */
    public Object lastGraphData = null;
    
    /**
     * Runs on the main looper, so overlay and callback updates happen on the UI thread.
     */
    private Handler uiHandler;
    /**
     * Runs on convertThread; conversion and drawing into the bitmap happen here.
     */
    private Handler convertHandler;
    /**
     * Held around conversion and registration in convertMinuteData, and released before drawing.
     */
    private ReentrantLock dataLock;
    
    /**
     * The last value passed to setLoadingState; it uses the same codes as GMinuteData.lastIndex.
     */
    private int loadState = 0;
    /**
     * drawGraph paints only when this is 0, and notifyCallback reports this value, not its index
     * argument, to the callback.
     */
    private int graphIndex = -1;  
    
    private Rect frameRect = new Rect();
    
    private VerticalGraphViewCallback callback;

    private LoadingStatusView loadingView;
    
    private BaseStockData stockData = null;
    private StockRealtimeData realtimeData = null;

    private int selectedIndex = -1;
    
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private HandlerThread convertThread = null;
    
    /**
     * Set when complete data is queued and cleared once the main thread handles it; while set,
     * onMinuteDataFailed does not mark the data as failed.
     */
    private boolean dataReceived = false;
    
    /**
     * Carries one minute-data delivery and its forceDraw flag from the callback thread to the
     * convert thread and on to the main thread.
     */
    public class MinuteTask
    {
        public StockMinuteData stockData;
        public boolean forceDraw;
    }
    
    /**
     * Receives the result of each load: onGraphChanged for a plain update, onGraphRangeChanged
     * when notifyCallback gets a nonzero range.
     */
    public interface VerticalGraphViewCallback
    {
        public void onGraphChanged(BaseStockData stockData, int index, StockRealtimeData realtimeData, boolean forceDraw);
        public void onGraphRangeChanged(BaseStockData stockData, int index, StockRealtimeData realtimeData, int minIndex, int maxIndex, boolean forceDraw);
    }
    
    public ModuleVerticalGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    public ModuleVerticalGraphView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }
    
    /**
     * Shared by both constructors: adds the loading overlay hidden and centred, then creates the
     * locks and handlers. The background colour is the same one drawGraph erases the bitmap to.
     */
    private void initView(Context context)
    {
        this.setBackgroundColor(0xff101419);
        if (loadingView == null) {
            loadingView = new LoadingStatusView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, which switches the rule on.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            addView(loadingView,params);
            loadingView.setVisibility(View.INVISIBLE);
        }
        dataLock = new ReentrantLock();
        initHandlers();
        bitmapLock = new ReentrantLock();
    }
    
    /**
     * Message code 1 carries a MinuteTask and code 4 asks for a plain redraw. Every call replaces
     * both handlers and starts a new thread, so a re-attach gets fresh ones.
     */
    private void initHandlers()
    {
        uiHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(android.os.Message msg)
            {
                // Code 1 follows a conversion; code 4 follows a plain redraw and sets state 1
                // (overlay hidden) before notifying with a zero range.
                if (msg.what == 1)
                {
                    MinuteTask task = (MinuteTask) msg.obj;
                    if (task != null)
                    {
                        handleMinuteData(task.stockData, task.forceDraw);
                    }
                }
                else if (msg.what == 4)
                {
                    setLoadingState(1, false);
                    notifyCallback(-1, 0, 0, true);
                }
            }
        };
        
        // The second argument is passed to HandlerThread as the thread's priority.
        convertThread = new HandlerThread("VerticalGraphView_ConvertThread", 6);
        convertThread.start();
        convertHandler = new Handler(convertThread.getLooper())
        {
            @Override
            public void handleMessage(android.os.Message msg) 
            {
                try
                {
                    if (msg.what == 1)
                    {
                        MinuteTask task = (MinuteTask) msg.obj;
                        if (task != null)
                        {
                            convertMinuteData(task);
                        }
                    }
                    else if (msg.what == 4)
                    {
                        drawGraph();
                        // The message is obtained before the queue is cleared and sent after it,
                        // so only this newest code-4 request stays pending; earlier waiting ones
                        // are dropped.
                        Message message = uiHandler.obtainMessage(4);
                        uiHandler.removeMessages(4);
                        uiHandler.sendMessage(message);
                    }
                }
                catch (Exception e)
                {
                    Message message = convertHandler.obtainMessage();
                    message.what = -100;
                    message.obj = "ConvertException";
                    convertHandler.sendMessage(message);
                }
            }
        };
    }
    
    /**
     * Maps a status code onto the overlay: 0 and 1 hide it, 2, 5, 6 and 7 show it, and 3 shows it
     * only when reload is true; any other code changes only the overlay's type. Because onDraw
     * skips the bitmap while the overlay is visible, showing the overlay also blanks the chart.
     */
    private void setLoadingState(int state, boolean reload)
    {
        loadState = state;
        if (loadingView != null)
        {
            loadingView.setLoadingType(state);
            if (state == 0 || state == 1)
            {
                loadingView.setVisibility(View.INVISIBLE);
            }
            else if (state == 3)
            {
                if (reload)
                {
                    loadingView.setVisibility(View.VISIBLE);
                }
                else
                {
                    loadingView.setVisibility(View.INVISIBLE);
                }
            }
            else if (state == 2
                        || state == 5
                        || state == 6
                        || state == 7)
            {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on the convert thread. Under bitmapLock it erases the cached bitmap and draws the
     * minute chart only when graphIndex is 0 and the registered data has status 1. It then copies
     * the engine's geometry into this view's fields. Exceptions are swallowed, so a failed draw
     * leaves an erased or partly drawn bitmap.
     */
    private void drawGraph()
    {
        try
        {
            bitmapLock.lock();
            if (cacheBitmap != null)
            {                
                cacheBitmap.eraseColor(0xff101419);
                Canvas canvas = new Canvas(cacheBitmap);
                
                int width = this.getWidth();
                int height = this.getHeight();

                // Caps the drawing width at the screen width: a view 1200 wide on a 1080-wide
                // screen draws 1080 wide.
                int maxWidth = width > JarEnv.sScreenWidth ? (int) JarEnv.sScreenWidth : width;
                
                paint.setColor(0xffffffff);
                paint.setTextSize(20.0f);
                if (graphIndex == 0)
                {
                    GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(stockData.mStockCode, 1);
                    // Any other status (2, 3 or 5) leaves the erased bitmap, which the overlay
                    // then covers.
                    if (minuteData != null
                            && minuteData.lastIndex == 1)
                    {
                        GraphicEngine.drawModuleMinute(canvas, paint, maxWidth, height, stockData, minuteData, BaseUtilsRunningStatus.getInstance().getShowMode());
                        lastGraphData = minuteData;
                    }
                }
            }
            // Copied even when there is no bitmap or nothing was drawn, so these fields take
            // whatever the engine last computed.
            frameRect.left = GraphicEngine.graphRect.left;
            frameRect.top = GraphicEngine.graphRect.top;
            frameRect.right = GraphicEngine.graphRect.right;
            frameRect.bottom = GraphicEngine.graphRect.bottom;
            gridCount = GraphicEngine.graphIndex;
            priceRect.left = GraphicEngine.graphClipRect.left;
            priceRect.top = GraphicEngine.graphClipRect.top;
            priceRect.right = GraphicEngine.graphClipRect.right;
            priceRect.bottom = GraphicEngine.graphClipRect.bottom;
            scaleX = GraphicEngine.graphMaxValue;
            scaleY = GraphicEngine.graphMinValue;
            offsetX = GraphicEngine.graphAxisValue;
            offsetY = GraphicEngine.graphStep;
            volumeRect.left = GraphicEngine.graphTickRect.left;
            volumeRect.top = GraphicEngine.graphTickRect.top;
            volumeRect.right = GraphicEngine.graphTickRect.right;
            volumeRect.bottom = GraphicEngine.graphTickRect.bottom;
            this.density = GraphicEngine.graphBaseValue;
            this.maxValue = GraphicEngine.graphOffset;
        }
        catch (Exception e)
        {
            
        }
        finally
        {
            bitmapLock.unlock();
        }
    }
    
    /**
     * When both bounds are 0 it calls onGraphChanged, otherwise onGraphRangeChanged. For example,
     * onMinuteDataFailed with error 0 and tag 0 ends in onGraphChanged, while error 3 with tag 0
     * gives onGraphRangeChanged with minIndex 3 and maxIndex 0. Nothing is sent without a
     * callback.
     */
    public void notifyCallback(int index, int minIndex, int maxIndex, boolean forceDraw)
    {
        if (callback != null)
        {
            if (minIndex == 0 && maxIndex == 0)
            {
                callback.onGraphChanged(stockData, graphIndex, realtimeData, forceDraw);
            }
            else
            {
                callback.onGraphRangeChanged(stockData, graphIndex, realtimeData, minIndex, maxIndex, forceDraw);
            }
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        // While the overlay is visible the bitmap is not drawn, so only the background shows.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE)
            return;
        
        try
        {
            bitmapLock.lock();
            if (cacheBitmap != null)
            {
                canvas.drawBitmap(cacheBitmap, 0, 0, paint); 
            }
        }
        catch (Exception e)
        {
            
        }
        finally
        {
            bitmapLock.unlock();
        }
    }
    
    /**
     * Reports the full spec sizes whatever the measure mode. The bitmap is obtained only once, on
     * the first measure, and a zero size becomes 16: a 0 x 0 spec yields a 16 x 16 bitmap. Later
     * size changes keep that first bitmap.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        
        this.setMeasuredDimension(width, height);
        
        if (cacheBitmap == null)
        {
            int w = width > 0 ? width : 16;
            int h = height > 0 ? height : 16;
            cacheBitmap = VerticalGraphViewCache.INSTANCE.get(w, h);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }
    
    /**
     * Recreates the convert thread and both handlers when a detach has quit the thread.
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (convertThread == null || !convertThread.isAlive())
        {
            initHandlers();
        }
    }
    
    /**
     * Quitting also drops any conversion or redraw messages still queued on the thread.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (convertThread != null)
        {
            convertThread.quit();
            // Cleared at once: quit() only asks the looper to stop, so a re-attach in the same
            // pass would still find the thread alive and keep the dead handler.
            convertThread = null;
        }
    }
    
    /**
     * Queues the data for conversion and removes any delivery still waiting, so a burst of
     * deliveries collapses to the newest one. realtimeData is taken here on the caller's thread
     * and later reported through the callback.
     */
    @Override
    public void onMinuteDataComplete(StockMinuteData data, boolean forceDraw)
    {
        if (convertHandler != null)
        {
            dataReceived = true;
            MinuteTask task = new MinuteTask();
            task.stockData = data;
            task.forceDraw = forceDraw;
            Message message = convertHandler.obtainMessage(1, task);
            convertHandler.removeMessages(1);
            convertHandler.sendMessage(message);
            realtimeData = data.mRealtimeData;
        }
    }
    
    /**
     * Runs on the convert thread and ignores data for any stock other than stockData. The stock
     * status sets the code: 'D' gives 3 and 'U' gives 2 without converting; otherwise a successful
     * conversion gives 1 and a failed one gives 5. The entry is registered under the stock code in
     * slot 1, reusing the registered object when one exists.
     */
    public void convertMinuteData(MinuteTask task)
    {
        StockMinuteData data = task.stockData;
        boolean forceDraw = task.forceDraw;
        if (stockData != null && stockData.equals(data.mBaseStockData))
        {
            dataLock.lock();
            GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, 1);
            if (minuteData == null)
            {
                minuteData = new GMinuteData();
            }
            minuteData.dataLock.lock();
            try
            {
                if (data.mBaseStockData.mStockStatus == 'D') {
                    minuteData.lastIndex = 3;
                } else if (data.mBaseStockData.mStockStatus == 'U') {
                    minuteData.lastIndex = 2;
                } else if (GraphDataConverter.convertMinuteData(data, minuteData)) {
                    minuteData.lastIndex = 1;
                } else {
                    minuteData.lastIndex = 5;
                }
                GGraphDataRegister.register(data.mBaseStockData.mStockCode, 1, minuteData);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                minuteData.dataLock.unlock();
            }
            // A forced refresh that fails keeps the previous bitmap and overlay: there is no
            // redraw and no main-thread message.
            if (forceDraw && minuteData.lastIndex == 5)
            {
                dataLock.unlock();
                return;
            }
            dataLock.unlock();
            drawGraph();
            // Hands the task to the main thread so handleMinuteData updates the overlay and
            // callback there; a queued older task is replaced.
            Message message = uiHandler.obtainMessage(1, task);
            uiHandler.removeMessages(1);
            uiHandler.sendMessage(message);
        }
    }
    
    /**
     * Runs on the main thread after a conversion. It clears dataReceived and shows the registered
     * status: status 3 with reload true makes the overlay visible. Nothing is updated if no data
     * is registered for the stock.
     */
    private void handleMinuteData(StockMinuteData data, boolean forceDraw)
    {
        dataReceived = false;
        GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, 1);
        if (minuteData != null)
        {
            setLoadingState(minuteData.lastIndex, true);
            notifyCallback(1, 0, 0, forceDraw);
        }
    }
    
    /**
     * Marks the stock as failed (5) only when it has no good data (status 1) and no complete
     * delivery is waiting, then registers the entry, creating one if needed. A forced refresh that
     * ends at 5 stops there. Otherwise the overlay and callback are updated on the calling thread,
     * with error and tag passed as the range.
     */
    @Override
    public void onMinuteDataFailed(BaseStockData data, int error, int tag, boolean forceDraw)
    {
        if (stockData != null && stockData.equals(data))
        {
            GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(stockData.mStockCode, 1);
            if (minuteData == null)
            {
                minuteData = new GMinuteData();
            }
            minuteData.dataLock.lock();
            if (minuteData.lastIndex != 1)
            {
                if (!dataReceived){
                    minuteData.lastIndex = 5;
                }
            }
            GGraphDataRegister.register(stockData.mStockCode, 1, minuteData);
            minuteData.dataLock.unlock();
            if (forceDraw){
                if (minuteData.lastIndex == 5){
                    return;
                }
            }
            
            setLoadingState(minuteData.lastIndex, true);
            notifyCallback(1, error, tag, forceDraw);
        }
    }
    /**
     * This view ignores five-day and K-line deliveries.
     */
    @Override
    public void on5DayDataComplete(StockMinute5DayData data, boolean forceDraw)
    {
       
    }
    @Override
    public void on5DayDataFailed(BaseStockData data, int error, int tag, boolean forceDraw){
       
    }
    @Override
    public void onKLineComplete(StockKLineData kLineData, boolean forceNetRequest, int type)
    {
   
    }
    @Override
    public void onKLineFailed(BaseStockData data, int error, int tag, boolean forceNetRequest, int type)
    {
   
    }
}
