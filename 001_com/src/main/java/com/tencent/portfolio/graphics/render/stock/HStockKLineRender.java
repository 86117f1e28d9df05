/*
 * Draws a stock K-line chart screen and turns touch gestures into changes of the visible data
 * window. Each draw call looks up the GKlinesData registered for the stock code and render type.
 * Under that data's dataLock it draws the title bar, the sub-title bar for the selected candle and
 * the graph canvas, then recomputes the padded price range and refreshes the jetton overlay
 * through JettonCallback. When that path is not taken, it draws only the realtime quote in the
 * title bar. By their code, onTouchMove sets a crosshair index, onTouchDown and getValueAt pan the
 * window, and onTouchUp applies a pinch zoom, writing window fields that later draws read; each
 * gesture's baseline is captured on its first call and cleared only by a sentinel call.
 */
package com.tencent.portfolio.graphics.render.stock;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.graphics.commonobj.HKLineGraphCanvas;
import com.tencent.portfolio.graphics.commonobj.HStockQuoteSubTitleKLineBar;
import com.tencent.portfolio.graphics.commonobj.HStockQuoteTitleBar;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.render.HBaseRender;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.Locale;

public class HStockKLineRender extends HBaseRender 
{
	/**
	 * Widths of three status labels, measured at the default padding text size. They are static,
	 * so every construction overwrites the values that all instances share; getValueAt uses
	 * loadingTextWidth as the minimum left padding while history loading status is 0.
	 */
	public static float loadDataTextWidth = 0;
	public static float loadingTextWidth  = 0;
	public static float loadedAllTextWidth  = 0;
	private HStockQuoteTitleBar titleBar = null;
	private HStockQuoteSubTitleKLineBar subTitleBar = null;
	private HKLineGraphCanvas graphCanvas = null;

	public HStockKLineRender(int renderIndex)
	{
		super(renderIndex);
		Paint paint = new Paint();
		paint.setTextSize(GraphViewHelper.defaultPaddingPx);
		loadDataTextWidth = paint.measureText("加载数据");
		loadingTextWidth = paint.measureText("加载中...");
		loadedAllTextWidth = paint.measureText("已加载全部");
		// The long screen side is passed first and the short side second, so the registered scale
		// does not depend on device orientation.
		ScaleProxy.setModeScale(
        		getRenderType(), 
        		Math.max(JarEnv.sScreenHeight, JarEnv.sScreenWidth),
        		Math.min(JarEnv.sScreenHeight, JarEnv.sScreenWidth));
		titleBar = new HStockQuoteTitleBar();
		subTitleBar = new HStockQuoteSubTitleKLineBar();
		RectF rect = ScaleProxy.getRectForMode(4);
		graphCanvas = new HKLineGraphCanvas(rect);
		setAlpha(rect.top);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		QLog.d("HStockKLineRender", "onDrawFrame");
		boolean deferTextDrawing = false;
		// GGraphDataRegister is keyed by stock code and render type; a null result skips the full
		// chart and leads to the quote-only path below.
		GKlinesData klinesData = (GKlinesData)
		GGraphDataRegister.lookup(
			stockData.mStockCode, 
			renderType);
		if(null != klinesData)
		{
			// klinesData is read and written only under dataLock in this class, and every handler
			// unlocks in finally, so an exception or early return inside try still releases it.
			klinesData.dataLock.lock();
			try {
				// Only cursorPos 1 draws the full chart. deferTextDrawing is set after all the
				// steps, so an exception in any earlier step still lets the quote-only fallback
				// below run.
				if (klinesData.cursorPos == 1)
				{
					ScaleProxy.clearScale(klinesData.graphPaddingTop);
					drawTitleBar(canvas, klinesData);
					drawSubTitleBar(canvas, klinesData);
					initViewport(klinesData);
					drawGraphCanvas(canvas, klinesData);
					RectF chartRect = ScaleProxy.getRectForMode(4);
					computePriceRange(chartRect, klinesData);
					adjustJettonLayout();
					updateJetton(klinesData);
					deferTextDrawing = true;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				klinesData.dataLock.unlock();
			}
		}
		// Fallback when no full chart was drawn: only the realtime quote is drawn into the title
		// bar.
		if (!deferTextDrawing)
		{
			// 6: realtime quote data
			StockRealtimeData realtimeData = (StockRealtimeData)
				GGraphDataRegister.lookup(
					stockData.mStockCode, 
					6);
			try
			{
				if(titleBar != null && realtimeData != null)
				{
					// hasShortName is 1 for KCB and CYB A-shares and 0 otherwise; drawTitleBar
					// computes the same flag from the K-line data's stockData.
					int hasShortName = (getStockData().isHSGP_A_KCB()
						|| getStockData().isHSGP_A_CYB()) ? 1 : 0;
					titleBar.drawQuote(canvas, stockData, realtimeData, hasShortName);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Maps a touch x position (dx) to the candle under it and stores it in horizontalIndex, which
	 * drawSubTitleBar and updateJetton prefer over selectedIndex. Nothing changes while
	 * historyDataLoadStatus is 0, and negative dx and dy clear the crosshair with -1.
	 */
	@Override
	public void onTouchMove(float dx, float dy)
	{
		GKlinesData klinesData = (GKlinesData)
		GGraphDataRegister.lookup(
			stockData.mStockCode, 
			renderType);
		if(klinesData == null)
		{
			return;
		}
		klinesData.dataLock.lock();
		try
		{
			if (klinesData.historyDataLoadStatus != 0)
			{
				if (dx < 0 && dy < 0)
				{
					klinesData.horizontalIndex = -1;
					return;
				}
				// 根据当前手势的位置转换为相应的数据
				if (graphCanvas != null)
				{
					// Each slot is width / fullShowCount pixels. With a 600px rect and
					// fullShowCount 60, unitSize is 10, and a touch 125px right of the left edge
					// with wndDataLeftPos 40 gives 40 + 12 = 52. With wndShowCount 10, that is
					// clamped to 49, the last visible candle.
					float unitSize = graphCanvas.getRect().width() / klinesData.fullShowCount;
					// Touches left of the chart are pinned to its left edge so the offset is never
					// negative.
					if (dx < graphCanvas.getRect().left)
					{
						dx = graphCanvas.getRect().left;
					}
					klinesData.horizontalIndex = klinesData.wndDataLeftPos + (int)((dx - graphCanvas.getRect().left) / unitSize);
					if (klinesData.horizontalIndex >= (klinesData.wndDataLeftPos + klinesData.wndShowCount))
					{
						klinesData.horizontalIndex = klinesData.wndDataLeftPos + klinesData.wndShowCount - 1;
						return;
					}
					else if (klinesData.horizontalIndex < 0)
					{
						klinesData.horizontalIndex = 0;
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			klinesData.dataLock.unlock();
		}
	}
	
	/**
	 * Drag base (wndDataLeftPos minus graphPaddingLeftPos) captured on the first getValueAt call
	 * of a drag; 0 means not captured, and a (0, 0) call restores it.
	 */
	private int dragBaseIndex = 0;
	
	/**
	 * Window start captured on the first onTouchDown call of a pan. Because 0 marks it as not
	 * captured, a window that itself starts at 0 is captured again on each call.
	 */
	private int panStartIndex = 0;
	
	/**
	 * Pans the window by dy - dx, so that three candle widths of movement shift it one candle. A
	 * (0, 0) call ends the pan by clearing panStartIndex, and nothing moves while
	 * historyDataLoadStatus is 0.
	 */
	@Override
	public void onTouchDown(float dx, float dy)
	{
		GKlinesData klinesData = (GKlinesData)
		GGraphDataRegister.lookup(
			stockData.mStockCode, 
			renderType);
		if(klinesData == null)
		{
			return;
		}
		klinesData.dataLock.lock();
		try
		{
			if (klinesData.historyDataLoadStatus != 0)
			{
				if (dx == 0 && dy == 0)
				{
					panStartIndex = 0;
					return;
				}
				if (panStartIndex == 0)
				{
					panStartIndex = klinesData.wndDataLeftPos;
				}
				if (!klinesData.horizontalLoading)
				{
					klinesData.horizontalLoading = true;
				}
				float unitSize = graphCanvas.getRect().width() / klinesData.fullShowCount;
				// With unitSize 10, dy - dx = 90 gives round(3.0) = 3, so a pan that started at 50
				// moves the window to 47. Because of Math.round, 15px of movement already counts
				// as one candle.
				int horizontalDrag = Math.round((dy - dx) / (3 * unitSize));
				klinesData.wndDataLeftPos = panStartIndex - horizontalDrag;
				// The window may not start at or before currentIndex(). The overshoot becomes left
				// padding: with currentIndex 45, a start of 43 and unitSize 10, the padding is
				// 20px (2 slots) and the start snaps to 46.
				if (klinesData.wndDataLeftPos <= klinesData.klines.currentIndex())
				{
					klinesData.wndDataLeftPos = panStartIndex - horizontalDrag;
					if (klinesData.wndDataLeftPos <= klinesData.klines.currentIndex())
					{
						klinesData.graphPaddingLeft = unitSize * (klinesData.klines.currentIndex() - klinesData.wndDataLeftPos);
						klinesData.graphPaddingLeftPos = klinesData.klines.currentIndex() - klinesData.wndDataLeftPos;
					}
					klinesData.wndDataLeftPos = klinesData.klines.currentIndex() + 1;
				}
				// The right clamp keeps the window inside endIndex(): with endIndex 99 and
				// wndShowCount 60, any start above 40 becomes 40. It runs after the left clamp, so
				// when there are few items the right edge decides the start.
				if (klinesData.wndDataLeftPos + klinesData.wndShowCount > klinesData.klines.endIndex())
				{
					klinesData.wndDataLeftPos = klinesData.klines.endIndex() - klinesData.wndShowCount + 1;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			klinesData.dataLock.unlock();
		}
	}
	
	/**
	 * A second drag handler, driven only by dy, that always returns 0. A (0, 0) call clears the
	 * drag base before any lock is taken.
	 */
	@Override
	public float getValueAt(float dx, float dy)
	{
		GKlinesData klinesData = (GKlinesData)
		GGraphDataRegister.lookup(
			stockData.mStockCode, 
			renderType);
		
		if(klinesData == null)
		{
			return 0;
		}
		
		if (dx == 0 && dy == 0)
		{
			dragBaseIndex = 0;
			return 0;
		}
		
		klinesData.dataLock.lock();
		try
		{
			if (dragBaseIndex == 0)
			{
				// Subtracting graphPaddingLeftPos makes a drag that begins while the chart is
				// padded on the left start from the virtual position the padding stands for, left
				// of the first usable candle.
				dragBaseIndex = klinesData.wndDataLeftPos - klinesData.graphPaddingLeftPos;
			}
			float unitSize = graphCanvas.getRect().width() / klinesData.fullShowCount;
			// The cast truncates toward zero, so dy must cover a full unitSize before the window
			// moves: with unitSize 10, dy 25 shifts 2 candles and dy -9 shifts none.
			int horizontalDrag = (int)(dy / unitSize);
			klinesData.wndDataLeftPos = dragBaseIndex - horizontalDrag;
			if (klinesData.wndDataLeftPos <= klinesData.klines.currentIndex())
			{
				// Padding is recomputed only when horizontalDrag is zero or negative. A positive
				// drag that still lands at or before currentIndex() keeps the previous padding.
				if (horizontalDrag <= 0)
				{
					klinesData.graphPaddingLeft = (klinesData.klines.currentIndex() - klinesData.wndDataLeftPos) * unitSize;
					klinesData.graphPaddingLeftPos = klinesData.klines.currentIndex() - klinesData.wndDataLeftPos;
				}
				klinesData.wndDataLeftPos = klinesData.klines.currentIndex() + 1;
			}
			// While history status is 0, the left padding is at least loadingTextWidth: a width of
			// 45px at unitSize 10 gives graphPaddingLeftPos 4.
			if (klinesData.historyDataLoadStatus == 0 &&
				klinesData.graphPaddingLeft < loadingTextWidth)
			{
				klinesData.graphPaddingLeft = loadingTextWidth;
				klinesData.graphPaddingLeftPos = (int)(klinesData.graphPaddingLeft / unitSize);
			}
			if (klinesData.wndDataLeftPos + klinesData.wndShowCount > klinesData.klines.endIndex())
			{
				klinesData.wndDataLeftPos = klinesData.klines.endIndex() - klinesData.wndShowCount + 1;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			klinesData.dataLock.unlock();
		}
		
		return 0;
	}

	/**
	 * Applies a pinch zoom, where dx is the scale factor relative to the gesture start and dy is
	 * the focus x position. Negative dx and dy end the gesture by clearing the three baselines,
	 * which the next call captures again.
	 */
	@Override
	public void onTouchUp(float dx, float dy)
	{
		if (dx < 0 && dy < 0)
		{
			zoomBaseCount = -1;
			zoomFocusIndex = -1;
			zoomBaseStart = -1;
			return;
		}
		GKlinesData klinesData = (GKlinesData)
		GGraphDataRegister.lookup(
			stockData.mStockCode, 
			renderType);
		if(klinesData == null)
		{
			return;
		}
		klinesData.dataLock.lock();
		try
		{
			// This return sits inside try, so finally still unlocks dataLock.
			if (klinesData.historyDataLoadStatus == 0)
			{
				return;
			}
			if (zoomBaseCount < 0)
			{
				zoomBaseCount = klinesData.fullShowCount;
			}
			if (zoomBaseStart < 0)
			{
				zoomBaseStart = klinesData.wndDataLeftPos;
			}
			if (zoomFocusIndex < 0)
			{
				float unitSize = graphCanvas.getRect().width() / zoomBaseCount;
				zoomFocusIndex = (int)((dy - graphCanvas.getRect().left) / unitSize);
			}
			// The starting count divided by the factor gives the new count: factor 2 on 100 gives
			// 50. If the count already sits at a bound and the gesture pushes past it, the call
			// returns with no change. Otherwise an out-of-range count is clamped, and dx is reset
			// to the factor that bound implies.
			int showCount = (int)(zoomBaseCount / dx);
			if (klinesData.fullShowCount == GKlinesData.MinShowMinuteCount &&
				showCount < GKlinesData.MinShowMinuteCount)
			{
				return;
			}
			else if (klinesData.fullShowCount == GKlinesData.MaxCacheCount &&
				showCount > GKlinesData.MaxCacheCount)
			{
				return;
			}
			klinesData.fullShowCount = showCount;
			if (klinesData.fullShowCount < GKlinesData.MinShowMinuteCount)
			{
				klinesData.fullShowCount = GKlinesData.MinShowMinuteCount;
				dx = (float)zoomBaseCount / GKlinesData.MinShowMinuteCount;
			}
			if (klinesData.fullShowCount > GKlinesData.MaxCacheCount)
			{
				klinesData.fullShowCount = GKlinesData.MaxCacheCount;
				dx = (float)zoomBaseCount / GKlinesData.MaxCacheCount;
			}
			// Keeps the focus slot at the same share of the width. With base count 100, factor 2
			// and focus slot 40, the shift is 40/2 - 40 = -20, so the start moves 20 right, and
			// the candle at base start + 40 now sits in slot 20 of 50.
			klinesData.wndDataLeftPos = zoomBaseStart - (int)(zoomFocusIndex / dx - zoomFocusIndex);
			if (klinesData.wndDataLeftPos <= klinesData.klines.currentIndex())
			{
				klinesData.wndDataLeftPos = klinesData.klines.currentIndex() + 1;
			}
			// wndShowCount follows fullShowCount but never exceeds the number of loaded items.
			klinesData.wndShowCount = klinesData.fullShowCount;
			if (klinesData.wndShowCount > klinesData.klines.size())
			{
				klinesData.wndShowCount = klinesData.klines.size();
			}
			if (klinesData.wndDataLeftPos + klinesData.wndShowCount > klinesData.klines.endIndex())
			{
				klinesData.wndDataLeftPos = klinesData.klines.endIndex() - klinesData.wndShowCount + 1;
			}
			if (!klinesData.verticalLoading)
			{
				klinesData.verticalLoading = true;
			}
			// With the jetton view shown, initialHorizontalCount follows the zoom but stays within
			// 30 to 300, while blockStart and dataStartOffset record the new window size and
			// start.
			if (isJettonShown())
			{
				klinesData.initialHorizontalCount = klinesData.fullShowCount; 
                if(klinesData.fullShowCount < 30){
                    klinesData.initialHorizontalCount = 30; 
                }
                if(klinesData.fullShowCount > 300){
                    klinesData.initialHorizontalCount = 300; 
                }
				klinesData.blockStart = klinesData.wndShowCount; 
				klinesData.dataStartOffset = klinesData.wndDataLeftPos;
			}
			klinesData.buildHorizontalLabels();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			klinesData.dataLock.unlock();
		}
	}
	
	/**
	 * Zoom gesture baselines, where -1 means not captured. zoomFocusIndex is a slot offset inside
	 * the window, not a data index.
	 */
	private int zoomBaseCount = -1;
	private int zoomFocusIndex = -1;
	private int zoomBaseStart = -1;
	
	/**
	 * Hooks for the jetton overlay. Whether it is shown decides the one-time viewport setup, the
	 * graph drawing mode, the jetton refresh and the zoom bookkeeping; with no callback set, the
	 * overlay counts as hidden.
	 */
	public interface JettonCallback {
		boolean isJettonViewShow();
		void adjustJettonIconLayoutParams();
		void calculateJettonAndShow(GKlinesData klinesData, int selectedIndex);
	}
	private JettonCallback jettonCallback;
	public void setJettonCallback(JettonCallback callback) {
		this.jettonCallback = callback;
	}
	
	private void drawTitleBar(Canvas canvas, GKlinesData klinesData) 
	{
		if(titleBar != null)
		{
			String currentPrice;
			// The headline value is klinesData.scale. Status 'D', or status 'U' with a scale
			// within 0.00001 of zero, shows '--'. horizontalPosMode 2 to 5 picks that many
			// decimals, so 12.3456 in mode 3 shows 12.346; any other mode shows '0'.
			if (klinesData.stockData.mStockStatus == 'D' ||
					(klinesData.stockData.mStockStatus == 'U' && Math.abs(klinesData.scale) < 0.00001))
			{
				currentPrice = "--";
			}
			else if (klinesData.horizontalPosMode == 2)
			{
				currentPrice = String.format(Locale.US, "%.2f", klinesData.scale);
			}
			else if (klinesData.horizontalPosMode == 3)
			{
				currentPrice = String.format(Locale.US, "%.3f", klinesData.scale);
			}
			else if (klinesData.horizontalPosMode == 4)
			{
				currentPrice = String.format(Locale.US, "%.4f", klinesData.scale);
			}
			else if (klinesData.horizontalPosMode == 5)
			{
				currentPrice = String.format(Locale.US, "%.5f", klinesData.scale);
			}
			else
			{
				currentPrice = "0";
			}
			String increase = GraphDataConverter.formatNumber(klinesData.scaleFactor, klinesData.gap, false);
			// Two zero-padded numbers from dataType and timeUnit, so 5 and 30 give 05:30.
			String timeSpan = String.format(Locale.US, "%02d:%02d", klinesData.dataType, klinesData.timeUnit);
			int hasShortName = (klinesData.stockData != null
					&& (klinesData.stockData.isHSGP_A_KCB()
							|| klinesData.stockData.isHSGP_A_CYB())) ? 1 : 0;
			// The last argument is false only for isUKZS or isFTSE stocks.
			titleBar.drawTitle(
					canvas,
					klinesData.stockData.mStockName,
					currentPrice,
					klinesData.state,
					increase, 
					timeSpan,
					hasShortName,
					!klinesData.stockData.isUKZS() && !klinesData.stockData.isFTSE()
					);
		}
	}

	
	private void drawSubTitleBar(Canvas canvas, GKlinesData klinesData) {
		// The crosshair index from onTouchMove wins over selectedIndex whenever it is 0 or more;
		// with neither set, the sub-title bar is not drawn.
		int selectedIndex = klinesData.horizontalIndex >=0 ? klinesData.horizontalIndex : klinesData.selectedIndex;
		if(subTitleBar != null && selectedIndex >= 0)
		{
			// item is the entry before the selected one; it supplies the reference price used for
			// the colour codes and the ratio.
			GKlineItem item = klinesData.klines.get(selectedIndex-1);
			GKlineItem currentItem = klinesData.klines.get(selectedIndex);
			// Placeholders shown when the selected entry is missing. labelType 4 and 5 use a
			// month-day hour-minute layout, and other types use a full date.
			String klineDate = (klinesData.labelType != 4 && klinesData.labelType != 5) ?
					"00-00-00" :
					"00-00 00:00";
			String klinePrice = "--";
			String klineIncrease = "--";
			String klineClosePrice = "--";
			String klineLowPrice = "--";
			String klineIncreaseRatio = "--";
			String klineVolume = "--";
			String klineTradeAmount = "--";
			// color packs one 4-bit code per field: 2 if above the reference price, 1 if equal, 0
			// if below. The codes sit at open 0x10000000, high 0x1000000, close 0x100000, low
			// 0x10000 and ratio 0x1000, so open above, high equal and the rest below gives
			// 0x21000000.
			int color = 0; 
			if (currentItem != null)
			{
				// Reference price: the previous item's lowPrice, else the current item's ratio
				// when positive, else its highPrice.
				float flatPrice;
				if (item != null)
				{
					flatPrice = item.lowPrice;
				}
				else if (currentItem.ratio > 0)
				{
					flatPrice = currentItem.ratio;
				}
				else
				{
					flatPrice = currentItem.highPrice;
				}
				// 更新日期字符串
				if(klinesData.labelType != 4 && klinesData.labelType != 5)
				{
					klineDate = String.format(Locale.US, "%04d-%02d-%02d",
						currentItem.yearKey,
						currentItem.flagsA,
						currentItem.flagsB);
				}
				else
				{
					klineDate = String.format(Locale.US, "%02d-%02d %02d:%02d", 
						currentItem.flagsA,
						currentItem.flagsB,
						currentItem.monthKey,
						currentItem.dayKey);
				}
				// 更新开盘价字符串
				if (klinesData.horizontalPosMode == 2)
				{
					klinePrice = String.format(Locale.US, "%.2f", currentItem.openPrice);
				}
				else if (klinesData.horizontalPosMode == 3)
				{
					klinePrice = String.format(Locale.US, "%.3f", currentItem.openPrice);
				}
				else if (klinesData.horizontalPosMode == 4)
				{
					klinePrice = String.format(Locale.US, "%.4f", currentItem.openPrice);
				}
				else if (klinesData.horizontalPosMode == 5)
				{
					klinePrice = String.format(Locale.US, "%.5f", currentItem.openPrice);
				}
				else
				{
					klinePrice = "--";
				}
				if (currentItem.openPrice > flatPrice)
				{
					color |= 0x20000000;
				}
				else if (currentItem.openPrice < flatPrice)
				{
					color |= 0;
				}
				else
				{
					color |= 0x10000000;
				}
				// 更新当日最高价字符串
				if (klinesData.horizontalPosMode == 2)
				{
					klineIncrease = String.format(Locale.US, "%.2f", currentItem.highPrice);
				}
				else if (klinesData.horizontalPosMode == 3)
				{
					klineIncrease = String.format(Locale.US, "%.3f", currentItem.highPrice);
				}
				else if (klinesData.horizontalPosMode == 4)
				{
					klineIncrease = String.format(Locale.US, "%.4f", currentItem.highPrice);
				}
				else if (klinesData.horizontalPosMode == 5)
				{
					klineIncrease = String.format(Locale.US, "%.5f", currentItem.highPrice);
				}
				else
				{
					klineIncrease = "--";
				}
				if (currentItem.highPrice > flatPrice)
				{
					color |= 0x2000000;
				}
				else if (currentItem.highPrice < flatPrice)
				{
					color |= 0;
				}
				else
				{
					color |= 0x1000000;
				}
				// 更新收盘价字符串
				if (klinesData.horizontalPosMode == 2)
				{
					klineClosePrice = String.format(Locale.US, "%.2f", currentItem.closePrice);
				}
				else if (klinesData.horizontalPosMode == 3)
				{
					klineClosePrice = String.format(Locale.US, "%.3f", currentItem.closePrice);
				}
				else if (klinesData.horizontalPosMode == 4)
				{
					klineClosePrice = String.format(Locale.US, "%.4f", currentItem.closePrice);
				}
				else if (klinesData.horizontalPosMode == 5)
				{
					klineClosePrice = String.format(Locale.US, "%.5f", currentItem.closePrice);
				}
				else
				{
					klineClosePrice = "--";
				}
				if (currentItem.closePrice > flatPrice)
				{
					color |= 0x200000;
				}
				else if (currentItem.closePrice < flatPrice)
				{
					color |= 0;
				}
				else
				{
					color |= 0x100000;
				}
				// 更新当日最低价字符串
				if (klinesData.horizontalPosMode == 2)
				{
					klineLowPrice = String.format(Locale.US, "%.2f", currentItem.lowPrice);
				}
				else if (klinesData.horizontalPosMode == 3)
				{
					klineLowPrice = String.format(Locale.US, "%.3f", currentItem.lowPrice);
				}
				else if (klinesData.horizontalPosMode == 4)
				{
					klineLowPrice = String.format(Locale.US, "%.4f", currentItem.lowPrice);
				}
				else if (klinesData.horizontalPosMode == 5)
				{
					klineLowPrice = String.format(Locale.US, "%.5f", currentItem.lowPrice);
				}
				else
				{
					klineLowPrice = "--";
				}
				if (currentItem.lowPrice > flatPrice)
				{
					color |= 0x20000;
				}
				else if (currentItem.lowPrice < flatPrice)
				{
					color |= 0;
				}
				else
				{
					color |= 0x10000;
				}
				// 更新涨跌幅字符串
				float increase = 0;
				if (flatPrice != 0)
				{
					// The ratio compares currentItem.lowPrice with the reference price: reference
					// 10 and lowPrice 10.5 give +5.00%. A zero reference leaves it at 0, which is
					// shown with the equal code.
					increase = (currentItem.lowPrice - flatPrice) / flatPrice * 100;
				}
				if (increase > 0)
				{
					klineIncreaseRatio =  "+" + CommonHelper.formatDecimal(increase, 2) + "%";
					color |= 0x2000;
				}
				else if (increase < 0)
				{
					klineIncreaseRatio = CommonHelper.formatDecimal(increase, 2) + "%";
					color |= 0;
				}
				else
				{
					klineIncreaseRatio = CommonHelper.formatDecimal(increase, 2) + "%";
					color |= 0x1000;
				}
				// 更新换手率字符串
				if (klinesData.stockData.isHSGP())
				{
					// currentItem.volume is shown as a two-decimal percentage for isHSGP stocks
					// and otherwise stays '--'.
					klineVolume = String.format("%.02f%%",currentItem.volume);
				}
				// 更新成交量字符串，只有期货显示
				if (klinesData.stockData.isFutures())
				{
					// This value comes from currentItem.ma5 for futures and is an empty string for
					// all other stocks.
					klineTradeAmount = StockQuoteZoneTextUtil.getInstance().formatCjlNumber((String.valueOf(currentItem.ma5)));
				}
				else
				{
					klineTradeAmount = "";
				}
			}
			// The second argument is true only for isHSGP stocks whose labelType is 2 or lower.
			subTitleBar.draw(canvas,
					klinesData.stockData.isHSGP() && klinesData.labelType <= 2,
					klineDate,
					color,
					klinePrice,
					klineIncrease,
					klineClosePrice,
					klineLowPrice,
					klineIncreaseRatio,
					klineVolume,
					klineTradeAmount
				);
		}
	}

	/**
	 * Lets initViewport's setup run once per instance. It is cleared even when the jetton view is
	 * hidden, so showing the view later does not repeat the setup.
	 */
	private boolean firstDraw = true;
	private void initViewport(GKlinesData klinesData) {
		if (firstDraw) {
			boolean jettonViewShow = jettonCallback != null && jettonCallback.isJettonViewShow();
			if (jettonViewShow) {
				// These counts are static on GKlinesData, so every K-line data set shares them. An
				// aspect ratio of 1.2 gives 120 visible, 360 maximum and 36 minimum, and the
				// window then shows the newest min(size, 120) items ending at endIndex().
				GKlinesData.FullVisibleCount = (int)(ScaleProxy.getAspectRatio()*100);
				GKlinesData.MaxCacheCount = (int)(ScaleProxy.getAspectRatio()*300);
				GKlinesData.MinShowMinuteCount = (int)(ScaleProxy.getAspectRatio()*30);
				klinesData.initialHorizontalCount = 100;
				klinesData.fullShowCount = GKlinesData.FullVisibleCount;
				klinesData.wndShowCount = klinesData.klines.size() >= klinesData.fullShowCount ?
						klinesData.fullShowCount : klinesData.klines.size();
				klinesData.wndDataLeftPos = klinesData.klines.endIndex() - klinesData.wndShowCount + 1;
			}
			firstDraw = false;
		}
	}

	private void drawGraphCanvas(Canvas canvas, GKlinesData klinesData) {
		if (graphCanvas != null)
		{
			boolean jettonViewShow = jettonCallback != null && jettonCallback.isJettonViewShow();
			// The rectangle is re-read on every frame after draw has called ScaleProxy.clearScale.
			// It is also the rectangle the touch handlers divide by fullShowCount to get unitSize.
			RectF rect = ScaleProxy.getRectForMode(4);
			graphCanvas.setRect(rect);
			graphCanvas.drawKLineGraph(canvas, klinesData, jettonViewShow);
		}
	}

	// Pads the price range by 1/40 of the chart height above and below
	private void computePriceRange(RectF chartRect, GKlinesData klinesData)
	{
		float top = chartRect.top;
		float bottom = chartRect.bottom;
		float margin = (bottom - top) / 40.0f;
		float max = klinesData.priceLabel.upper;
		float min = klinesData.priceLabel.lower;
		// The label range maps onto the height minus both margins, so the padding in price is
		// margin / innerHeight * span. A height of 400 gives margin 10 and inner height 380, and
		// labels 10 to 20 give about 0.263, so priceMin is about 9.737 and priceMax about 20.263.
		float marginPrice = margin / (bottom - margin - (top + margin)) * (max - min);
		klinesData.priceMax = max + marginPrice;
		klinesData.priceMin = min - marginPrice;
	}

	private void adjustJettonLayout() {
		if (jettonCallback != null)
		{
			jettonCallback.adjustJettonIconLayoutParams();
		}
	}

	private void updateJetton(GKlinesData klinesData) {
		if (jettonCallback != null && jettonCallback.isJettonViewShow())
		{
			// The jetton uses horizontalIndex when it is above 0, else selectedIndex when it is in
			// 1..endIndex(), else the last visible index; with wndDataLeftPos 40 and wndShowCount
			// 60, that is 99.
			if (klinesData.klines.size() > 0 && klinesData.horizontalIndex > 0)
			{
				jettonCallback.calculateJettonAndShow(klinesData, klinesData.horizontalIndex);
			}
			else if (klinesData.klines.size() > 0 && klinesData.selectedIndex > 0 &&
					klinesData.selectedIndex <= klinesData.klines.endIndex())
			{
				jettonCallback.calculateJettonAndShow(klinesData, klinesData.selectedIndex);
			}
			else
			{
				jettonCallback.calculateJettonAndShow(klinesData, klinesData.wndDataLeftPos + klinesData.wndShowCount - 1);
			}
		}
	}

	/**
	 * onTouchUp uses this to decide whether a zoom also updates the jetton bookkeeping fields.
	 */
	private boolean isJettonShown() {
		return jettonCallback != null && jettonCallback.isJettonViewShow();
	}
}
