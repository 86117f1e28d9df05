package com.tencent.portfolio.graphics.view;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinuteData;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GHSMinuteWuDang;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.jetton.data.JettonViewStatus;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.engine.GraphicEngine;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;


/**
 * Draws one chart chosen by graphType on a canvas the texture view supplies. After each draw it
 * copies the layout that GraphicEngine leaves in its static fields into the public fields here, so
 * other code can read the positions from the last frame.
 */
public class VerticalGraphView extends RelativeLayout implements ITextureViewCanvasRender, FundDataCallCenter.GetFundDataCallback, StockDataCallCenter.GetStockDataCallback {

	public int graphDataCount = 0;

	public Rect clipRect = new Rect();
	public float graphMinValue;
	public float graphMaxValue;
	public float offsetX;
	public float offsetY;

	public Rect drawRect = new Rect();
	public float graphPaddingTop;
	public float graphPaddingBottom;

	public Rect bounds = new Rect();

	public float endX;
	public float bottomBound;

	public Rect indicatorRect;

	public Object extraData = null;

	protected boolean hasData;
	private GMinuteBreathPoint breathPoint;
	private float allFlyingDistance;
	protected GHSMinuteWuDang wuDangData;

	protected int graphType = -1;
	protected Rect bounds2 = new Rect();
	protected BaseStockData stockData = null;

	protected int klinePeriod = -1;

	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected boolean jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
	protected boolean autoScrollDisabled = false;

	/**
	 * Does not throw. Any exception is logged and dropped, so a failed frame can leave only the
	 * cleared background or a partly drawn chart. A case draws only when its data is registered
	 * and in an accepted state. In any other state, extraData keeps whatever an earlier frame
	 * stored.
	 */
	public void drawChart(Canvas viewCanvas) {
		try {
			// wipe the previous frame, then fill with the background colour
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			// CLEAR zeroes every pixel, alpha included. This is needed because the canvas can
			// still hold the previous frame.
			viewCanvas.drawPaint(paint);
			// The paint is shared with every GraphicEngine call below, so SRC has to replace CLEAR
			// before anything else is drawn. Otherwise later drawing with this paint would also
			// erase.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			viewCanvas.drawColor(getBgColor());

			int width = this.getWidth();
			int height = this.getHeight();

			// Only the width is capped to the screen width. The height passes through unchanged.
			if (width > JarEnv.sScreenWidth)
				width = (int) JarEnv.sScreenWidth;

			// -1 is 0xFFFFFFFF, opaque white. This colour and text size are only starting values,
			// because the engine receives the same paint and may change it.
			paint.setColor(-1);
			paint.setTextSize(20);
			switch (graphType) {
			case 0:
			case 6:
			case 11:
			case 100:
			case 135:
			case 164: {
				GMinuteData data = (GMinuteData)GGraphDataRegister.lookup(stockData.mStockCode, 1);
				if (data != null) {
					// Only lastIndex 1 is drawn here. Cases 16 and 53 below also accept 3.
					if(data.lastIndex == 1) {
						// Quotes from the listed markets get the minute chart with the order-book
						// side panel. All others get the five-day minute chart. The inner check
						// only toggles the boolean flag passed to the engine.
						if (stockData.isHSGP() || stockData.isHSQZ() || stockData.isHSZQ() || stockData.isUSGP() || stockData.isUKGP() || isHKPayAvailable() || stockData.isFutures()) {
							if (stockData.isHSGP() || stockData.isHSQZ() || stockData.isHSZQ()) {
								GraphicEngine.drawMinuteWithWuDang(viewCanvas, paint, width, height, stockData, data, wuDangData,BaseUtilsRunningStatus.getInstance().getShowMode(), true, breathPoint);
							}else {
								GraphicEngine.drawMinuteWithWuDang(viewCanvas, paint, width, height, stockData, data, wuDangData, BaseUtilsRunningStatus.getInstance().getShowMode(), false, breathPoint);
							}
						}else {
							if (stockData.isHSZS() || stockData.isHSPT()) {
								GraphicEngine.drawFiveDayMinute(viewCanvas, paint, width, height, stockData, data, BaseUtilsRunningStatus.getInstance().getShowMode(), true, breathPoint, hasData);
							}else {
								GraphicEngine.drawFiveDayMinute(viewCanvas, paint, width, height, stockData, data, BaseUtilsRunningStatus.getInstance().getShowMode(), false, breathPoint, hasData);
							}
						}
						extraData = data;
					}
				}
			}
			break;

			case 1:
			case 7:
			case 12:
			case 101:
			case 136:
			case 165: {
				GMinuteData data = (GMinuteData)GGraphDataRegister.lookup(stockData.mStockCode, 2);
				if (data != null) {
					if(data.lastIndex == 1) {
						// The boolean flag is true only for graphType 1, even though six types
						// share this branch.
						if (graphType == 1){
							GraphicEngine.drawMinuteBreath(viewCanvas, paint, width, height, stockData, data,
									BaseUtilsRunningStatus.getInstance().getShowMode(), true, null);
						}else {
							GraphicEngine.drawMinuteBreath(viewCanvas, paint, width, height, stockData, data, BaseUtilsRunningStatus.getInstance().getShowMode(), false, null);
						}

						extraData = data;
					}
				}
			}
			break;

			case 16: {
				GMinuteData data = (GMinuteData)GGraphDataRegister.lookup(stockData.mStockCode, 1);
				// Unlike the group above, lastIndex 3 is accepted as well as 1.
				if (data != null && (data.lastIndex == 1 || data.lastIndex == 3)) {
					GraphicEngine.drawMinuteWithWuDang(viewCanvas, paint, width, height, stockData, data, wuDangData, BaseUtilsRunningStatus.getInstance().getShowMode(), true, breathPoint);
					extraData = data;
				}
			}
			break;

			case 53: {
				GMinuteData data = (GMinuteData)GGraphDataRegister.lookup(stockData.mStockCode, 1);
				if (data != null && (data.lastIndex == 1 || data.lastIndex == 3)) {
					GraphicEngine.drawMinuteBreath(viewCanvas, paint, width, height, stockData, data, BaseUtilsRunningStatus.getInstance().getShowMode(), false, breathPoint);
					extraData = data;
				}
			}
			break;

			case 17: {
				GFundLineData data = (GFundLineData)GGraphDataRegister.lookup(stockData.mStockCode, 11);
				// A break inside the block leaves the switch early, so extraData keeps its
				// previous value.
				if (data == null) break;
				GraphicEngine.drawFundLineChart(viewCanvas, paint, width, height, stockData, data, 0);
				extraData = data;
			}
			break;

			case 21: {
				GFundLineData data = (GFundLineData)GGraphDataRegister.lookup(stockData.mStockCode, 9);
				if (data == null) break;
				GraphicEngine.drawFundLineChart(viewCanvas, paint, width, height, stockData, data, 0);
				extraData = data;
			}
			break;

			case 22: {
				GFundKJGuZhiMinuteData data = (GFundKJGuZhiMinuteData)GGraphDataRegister.lookup(stockData.mStockCode, 10);
				if (data == null) break;
				GraphicEngine.drawFundKJGuZhi(viewCanvas, paint, width, height, stockData, data, 0, breathPoint);
				extraData = data;
			}
			break;

			case 23: {
				GFundLineData data = (GFundLineData)GGraphDataRegister.lookup(stockData.mStockCode, 7);
				if (data == null) break;
				GraphicEngine.drawFundLineChart(viewCanvas, paint, width, height, stockData, data, 0);
				extraData = data;
			}
			break;

			case 24: {
				GFundLineData data = (GFundLineData)GGraphDataRegister.lookup(stockData.mStockCode, 8);
				if (data == null) break;
				GraphicEngine.drawFundLineChart(viewCanvas, paint, width, height, stockData, data, 0);
				extraData = data;
			}
			break;

			case 65: {
                GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 23);
                // extraData is set before the state check, so it can become null or hold data that
                // is not drawn. The earlier cases leave it untouched in that situation.
                extraData = data;
				if (data != null && (data.labelCursor == 1 || data.labelCursor == 3)) {
					GraphicEngine.drawTongLeiLineChart(viewCanvas, paint, width, height, stockData, data, this.graphType);
				}
                break;
            }
            case 66: {
                GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 24);
                extraData = data;
				if (data != null && (data.labelCursor == 1 || data.labelCursor == 3)) {
					GraphicEngine.drawTongLeiLineChart(viewCanvas, paint, width, height, stockData, data, this.graphType);
				}
                break;
            }
            case 67: {
                GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 25);
                extraData = data;
				if (data != null && (data.labelCursor == 1 || data.labelCursor == 3)) {
					GraphicEngine.drawTongLeiLineChart(viewCanvas, paint, width, height, stockData, data, this.graphType);
				}
                break;
            }
            case 68: {
                GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 26);
                extraData = data;
				if (data != null && (data.labelCursor == 1 || data.labelCursor == 3)) {
					GraphicEngine.drawTongLeiLineChart(viewCanvas, paint, width, height, stockData, data, this.graphType);
				}
                break;
            }


			case 49:
			case 80: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 19);
				// Only cursorPos 1 or 3 is drawn. In every other state the frame shows just the
				// background.
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				// The field is refreshed every frame from the singleton. The flag passed to
				// drawKLine reads the same source again and also requires the stock to match the
				// type checked by isHsgpStockOfType.
				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, 2, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
				break;
			}
			case 50:
			case 81: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 20);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, 2, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
				break;
			}

			case 51:
			case 82: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 21);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, 2, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
			}
			break;

			case 52:
			case 83: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 22);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, 2, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
			}
			break;

			case 58:
			case 79: {
				GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, 27);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3))
					break;

				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, 2, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));

				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount - 1);
				break;
			}

			case 2:
			case 8:
			case 13:
			case 18:
			case 54:
			case 102:
			case 137:
			case 166: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 3);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				// price precision taken from the realtime quote of the matching market
				int klineParam = 2;
				// Fetched once per frame, before the branch that picks the market block.
				StockRealtimeData stockRealtimeData = getRealtimeData();
				if (graphType == 2 || graphType == 18) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongHS != null && stockRealtimeData.realtimeLongHS.latestPrice != null){
						klineParam = stockRealtimeData.realtimeLongHS.latestPrice.getRightLength();
					}
				} else if (graphType == 8) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongHK != null && stockRealtimeData.realtimeLongHK.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongHK.latestPrice.getRightLength();
					}
				} else if (graphType == 13) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongUS != null && stockRealtimeData.realtimeLongUS.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongUS.latestPrice.getRightLength();
					}
				} else if (graphType == 54) {
					klineParam = 4;
				} else if (graphType == 102 || graphType == 137) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongUK != null && stockRealtimeData.realtimeLongUK.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongUK.latestPrice.getRightLength();
					}
				} else if (graphType == 166) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongFU != null && stockRealtimeData.realtimeLongFU.latestPrice != null){
						klineParam = stockRealtimeData.realtimeLongFU.latestPrice.getRightLength();
					}
				}
				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, klineParam, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled) {
					// Logs the window position before the jetton index is derived from it.
					QLog.d("VerticalGraphView", "mVerticalWndDataLeftPos:" + data.verticalWndDataLeftPos + ", mVerticalWndShowCount:" + data.verticalWndShowCount);
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
				}
			}
			break;

			case 3:
			case 9:
			case 14:
			case 19:
			case 55:
			case 103:
			case 138:
			case 167: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 4);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				// Same precision rule as the group above, applied to the types in this group.
				int klineParam = 2;
				StockRealtimeData stockRealtimeData = getRealtimeData();
				if (graphType == 3 || graphType == 19) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongHS != null && stockRealtimeData.realtimeLongHS.latestPrice != null){
						klineParam = stockRealtimeData.realtimeLongHS.latestPrice.getRightLength();
					}
				} else if (graphType == 9) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongHK != null && stockRealtimeData.realtimeLongHK.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongHK.latestPrice.getRightLength();
					}
				} else if (graphType == 14) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongUS != null && stockRealtimeData.realtimeLongUS.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongUS.latestPrice.getRightLength();
					}
				} else if (graphType == 55) {
					klineParam = 4;
				} else if (graphType == 103 || graphType == 138) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongUK != null && stockRealtimeData.realtimeLongUK.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongUK.latestPrice.getRightLength();
					}
				} else if (graphType == 167) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongFU != null && stockRealtimeData.realtimeLongFU.latestPrice != null){
						klineParam = stockRealtimeData.realtimeLongFU.latestPrice.getRightLength();
					}
				}
				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, klineParam, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
			}
			break;

			case 5:
			case 20:
			case 56:
			case 168: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 5);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				// Same precision rule, for the types in this group. Only the branches matching the
				// case labels can set a value here.
				int klineParam = 2;
				StockRealtimeData stockRealtimeData = getRealtimeData();
				if (graphType == 5 || graphType == 20) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongHS != null && stockRealtimeData.realtimeLongHS.latestPrice != null){
						klineParam = stockRealtimeData.realtimeLongHS.latestPrice.getRightLength();
					}
				} else if (graphType == 8) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongHK != null && stockRealtimeData.realtimeLongHK.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongHK.latestPrice.getRightLength();
					}
				} else if (graphType == 13) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongUS != null && stockRealtimeData.realtimeLongUS.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongUS.latestPrice.getRightLength();
					}
				} else if (graphType == 56) {
					klineParam = 4;
				} else if (graphType == 168) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongFU != null && stockRealtimeData.realtimeLongFU.latestPrice != null){
						klineParam = stockRealtimeData.realtimeLongFU.latestPrice.getRightLength();
					}
				}
				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, klineParam, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
			}
			break;

			case 10:
			case 15:
			case 108:
			case 143:
			case 172: {
				// Year-line charts take no price precision and send no jetton index.
				GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, 15);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3))
					break;

				GraphicEngine.drawYearLine(viewCanvas, paint, width, height, stockData, data, BaseUtilsRunningStatus.getInstance().getShowMode(), this.graphType);
				extraData = data;
			}
			break;

			default:
				break;
			}

			// copy the layout computed by the engine during drawing
			if (GraphicEngine.graphRect != null) {
				// Values are copied field by field so the Rect instances held here keep the same
				// identity for readers.
				bounds2.left = GraphicEngine.graphRect.left;
				bounds2.top = GraphicEngine.graphRect.top;
				bounds2.right = GraphicEngine.graphRect.right;
				bounds2.bottom = GraphicEngine.graphRect.bottom;
			}

			// Updated even when no case drew, so it can carry a value from whatever the engine
			// drew last.
			graphDataCount = GraphicEngine.graphIndex;
			if(GraphicEngine.graphClipRect != null){
				clipRect.left = GraphicEngine.graphClipRect.left;
				clipRect.top = GraphicEngine.graphClipRect.top;
				clipRect.right = GraphicEngine.graphClipRect.right;
				clipRect.bottom = GraphicEngine.graphClipRect.bottom;
			}
			// These four assignments copy the engine fields exactly as written. Readers of
			// graphMinValue, graphMaxValue, offsetX and offsetY get those engine values, whatever
			// the field names suggest.
			graphMinValue = GraphicEngine.graphMaxValue;
			graphMaxValue = GraphicEngine.graphMinValue;

			offsetX = GraphicEngine.graphAxisValue;
			offsetY = GraphicEngine.graphStep;

			if (GraphicEngine.graphTickRect != null) {
				drawRect.left = GraphicEngine.graphTickRect.left;
				drawRect.top = GraphicEngine.graphTickRect.top;
				drawRect.right = GraphicEngine.graphTickRect.right;
				drawRect.bottom = GraphicEngine.graphTickRect.bottom;
			}
			// The padding fields take the engine's base value and offset unchanged.
			graphPaddingTop = GraphicEngine.graphBaseValue;
			graphPaddingBottom = GraphicEngine.graphOffset;

			if (GraphicEngine.graphLegendRect != null) {
				bounds.left = GraphicEngine.graphLegendRect.left;
				bounds.top = GraphicEngine.graphLegendRect.top;
				bounds.right = GraphicEngine.graphLegendRect.right;
				bounds.bottom = GraphicEngine.graphLegendRect.bottom;
			}

			// A new Rect is created each frame, so a reference held from an earlier frame does not
			// change afterwards. When the engine reports no extra rect, indicatorRect becomes
			// null, and endX and bottomBound keep their old values.
			if (GraphicEngine.graphExtraRect != null) {
				indicatorRect = new Rect();
				indicatorRect.left = GraphicEngine.graphExtraRect.left;
				indicatorRect.top = GraphicEngine.graphExtraRect.top;
				indicatorRect.right = GraphicEngine.graphExtraRect.right;
				indicatorRect.bottom = GraphicEngine.graphExtraRect.bottom;

				endX = GraphicEngine.graphRatioG;
				bottomBound = GraphicEngine.graphRatioH;
			} else {
				indicatorRect = null;
			}
		} catch (Exception e) {
			// The exception is logged under the class tag and not rethrown. The render loop
			// therefore continues with the next frame.
			QLog.e("VerticalGraphView", e);
		}
	}



}
