/*
 * Links a VerticalGraphView to its gesture layer: most methods read a field of the view or forward
 * a call to it, and onSingleTap hit-tests a tap against the view's buttons and panels.
 * getMarketCode maps a graph type to a layout type for ScaleProxyVirtical. onSingleTap calls
 * applyScale with that type and the view's current size before asking for any rects, which changes
 * the static layout state that every other ScaleProxyVirtical caller reads. setOffset writes the
 * view's offsetX and offsetY, which getMinScale, getMaxScale and getStep read back.
 */
package com.tencent.portfolio.graphics.view;

import android.graphics.Rect;
import android.graphics.RectF;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinuteData;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.graphics.vertical.uiconfig.StockScalesVirtical;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;

public class DefaultGestureCallback implements GraphGestureCallback {

	protected VerticalGraphView view;
	
	public DefaultGestureCallback(VerticalGraphView v) {
		view = v;
	}
	
	/**
	 * Groups of graph types map to layout types. The first group gives 1 when any of isHSGP,
	 * isHSQZ, isHSZQ, isUSGP, isUKGP, isFutures or isHkPayStock holds, and 2 otherwise; the next
	 * three groups give 2, 1 and 3. The large group gives 9 when the type is shown while running
	 * and 7 otherwise, and the last group gives 10 or 8 in the same way, so type 2 while running
	 * gives 9. An unlisted type gives -1. The first group reads stockData, so it must not be null
	 * for those types.
	 */
	public static int getMarketCode(BaseStockData stockData, int graphType) {
		// Computed for every type but read only by the last two groups.
		boolean isRunning = GraphViewHelper.isShownWhileRunning(graphType);
		int marketCode = -1;
		switch (graphType) {
		case 0:
		case 6:
		case 11:
		case 100:
		case 135:
		case 164:
			if (stockData.isHSGP() || stockData.isHSQZ() || stockData.isHSZQ() || stockData.isUSGP() || stockData.isUKGP() || isHkPayStock(stockData) || stockData.isFutures()) {
				marketCode = 1;
			} else {
				marketCode = 2;
			}
			break;
		case 1:
		case 7:
		case 12:
		case 53:
		case 65:
		case 66:
		case 67:
		case 68:
		case 101:
		case 136:
		case 165:
			marketCode = 2;
			break;
		case 16:
			marketCode = 1;
			break;
		case 17:
		case 21:
		case 22:
		case 23:
		case 24:
			marketCode = 3;
			break;
		case 2:
		case 3:
		case 5:
		case 8:
		case 9:
		case 13:
		case 14:
		case 18:
		case 19:
		case 20:
		case 49:
		case 50:
		case 51:
		case 52:
		case 54:
		case 55:
		case 56:
		case 58:
		case 79:
		case 80:
		case 81:
		case 82:
		case 83:
		case 102:
		case 103:
		case 137:
		case 138:
		case 139:
		case 166:
		case 167:
			if (isRunning) {
				marketCode = 9;
			} else {
				marketCode = 7;
			}
			break;
		case 10:
		case 15:
		case 108:
		case 143:
		case 172:
			if (isRunning) {
				marketCode = 10;
			} else {
				marketCode = 8;
			}
			break;
		default:
			break;
		}
		return marketCode;
	}
	
	/**
	 * False whenever HKPayManager reports isHkValid false; otherwise true for non-null data where
	 * isHKMarket holds and isHKZS does not.
	 */
	private static boolean isHkPayStock(BaseStockData data) {
		if (!HKPayManager.getInstance().isHkValid()) {
			return false;
		}
		return data != null && data.isHKMarket() && !data.isHKZS();
	}
	
	@Override
	public Rect getGestureRect() {
		return view.getGestureRect();
	}

	/**
	 * Taps count only on tab 1. The layout type is applied before the getRect calls below, since
	 * they scale by the size applyScale stores; with -1 applyScale is skipped and every getRect
	 * returns null, leaving only the view's own rects to test. The view must supply non-null rects
	 * from getIndicatorSelectBtnRect and getIndicatorSelectBtnRect2, as both are read directly.
	 */
	@Override
	public void onSingleTap(float x, float y) {
		if (view.getTabIndex() != 1) {
			return;
		}
			
		int markeCode = getMarketCode(getStockData(),getGraphType());

		if (markeCode >= 0) {
			// isJettonEnabled is passed as isGraphTouch, which is read only for layout types 7 and
			// 9.
			ScaleProxyVirtical.applyScale(markeCode,view.getWidth(),view.getHeight(),view.isJettonEnabled());
		}

		// 按钮类点击事件
		// 是否在指标选择按钮区域
		Rect indicatorSelectionRect = view.getIndicatorSelectBtnRect();
		// For layout type 3, which graph types 17 and 21 to 24 give, buildBasicRect has no index
		// 7, 13 or 16, so those rects come back all zero and no tap falls strictly inside them.
		RectF btnRect1 = ScaleProxyVirtical.getRect(markeCode, 7);
		// 是否在指标2选择按钮区域
		Rect indicatorSelectionRect2 = view.getIndicatorSelectBtnRect2();
		RectF btnRect2 = ScaleProxyVirtical.getRect(markeCode, 13);

		// This title-row box is tested first in the chain below, so it wins over any panel it
		// overlaps, but only while isGraphIndicatorBoxVisible holds. Every test uses strict
		// bounds, so a tap exactly on an edge misses.
		Rect btnRect3 = view.getGraphIndicatorSelectBtnRect();
		RectF curveAreaRect = ScaleProxyVirtical.getRect(markeCode, 1);

		// 是否在筹码展开收起按钮区域
		Rect jettonExpandRect = view.getJettonExpandBtnRect();
		
		// 是否在关于筹码按钮区域
		RectF aboutJettonRectF = null;
		Rect aboutJettonRect = null;
		// Both about rects exist only when isJettonEnabled is true; otherwise they stay null and
		// their branches are skipped.
		if (view.isJettonEnabled()) {
			aboutJettonRectF = ScaleProxyVirtical.getRect(markeCode, 16);
			aboutJettonRect = view.getAboutJettonRect();
		}
		
		// 是否点击切换二级指标按钮
		if(btnRect3 != null && x > btnRect3.left && x < btnRect3.right && y > btnRect3.top && y < btnRect3.bottom && view.isGraphIndicatorBoxVisible()){
			// 切换指标选择按钮点击
			view.showGraphIndicatorPopup();
		}
		else if (x > indicatorSelectionRect.left && x < indicatorSelectionRect.right
				&& y > indicatorSelectionRect.top && y < indicatorSelectionRect.bottom && view.isIndicatorSelectBoxVisible(1)) {
			// 切换指标选择按钮点击
			view.showIndicatorPopup(1);
		} else if (btnRect1 != null && x > btnRect1.left && x < btnRect1.right && y > btnRect1.top && y < btnRect1.bottom && view.isIndicatorSelectBoxVisible(1)) {
			// 切换指标按钮点击
			view.switchIndicatorMode(1);
		} else if (x > indicatorSelectionRect2.left && x < indicatorSelectionRect2.right
				&& y > indicatorSelectionRect2.top && y < indicatorSelectionRect2.bottom && view.isIndicatorSelectBoxVisible(2)) {
			// 切换指标选择按钮点击
			view.showIndicatorPopup(2);
		} else if (btnRect2 != null && x > btnRect2.left && x < btnRect2.right && y > btnRect2.top && y < btnRect2.bottom && view.isIndicatorSelectBoxVisible(2)) {
			// 切换指标按钮点击
			view.switchIndicatorMode(2);
		} else if (jettonExpandRect != null && x > jettonExpandRect.left && x < jettonExpandRect.right
				&& y > jettonExpandRect.top && y < jettonExpandRect.bottom) {
			// Reached only when none of the indicator boxes above holds the tap, and unlike them
			// it needs no visibility check.
			view.onJettonSwitchClick();
		} else if (curveAreaRect != null && x > curveAreaRect.left && x < curveAreaRect.right
				&& y > curveAreaRect.top && y < curveAreaRect.bottom) {
			// 一级指标区域点击事件
			view.onGraphClicked();
		} else if (aboutJettonRectF != null && x > aboutJettonRectF.left
				&& x < aboutJettonRectF.right && y > aboutJettonRectF.top
				&& y < aboutJettonRectF.bottom) {
			// 二级指标区域点击事件
			view.onGraphClicked();
		} else if (aboutJettonRect != null && x > aboutJettonRect.left && x < aboutJettonRect.right
				&& y > aboutJettonRect.top && y < aboutJettonRect.bottom) {
			// Last in the chain, so the index-16 rect tested just before it takes any tap that
			// both contain.
			view.onJettonAnnotationClick();
		}
	}

	@Override
	public int getGraphType() {
		return view.getMarketIndex();
	}

	/**
	 * Returns the same count as getDataCount.
	 */
	@Override
	public int getGraphState() {
		return view.graphDataCount;
	}

	@Override
	public Rect getContentRect() {
		return view.clipRect;
	}

	@Override
	public float getRatioX() {
		return view.graphMinValue;
	}

	@Override
	public float getRatioY() {
		return view.graphMaxValue;
	}

	@Override
	public float getMinScale() {
		return view.offsetX;
	}

	@Override
	public float getMaxScale() {
		return view.offsetY;
	}

	@Override
	public Rect getBoundsRect() {
		return view.drawRect;
	}

	@Override
	public float getOffsetX() {
		return view.graphPaddingTop;
	}

	@Override
	public float getOffsetY() {
		return view.graphPaddingBottom;
	}

	@Override
	public float getSpacing() {
		return view.endX;
	}

	@Override
	public float getPadding() {
		return view.bottomBound;
	}

	/**
	 * The extraData object that getDecimalDigits, getStartIndex and getZoom test by type.
	 */
	@Override
	public Object getDataSource() {
		return view.extraData;
	}

	/**
	 * Price decimals of the data the graph shows: the latest price's for minute data and K-lines,
	 * the fund series' own for fund lines; 2 when no data is shown.
	 */
	@Override
	public int getDecimalDigits() {
		Object data = view.extraData;
		if (data instanceof GMinuteData) {
			return ((GMinuteData) data).scaleType;
		}
		if (data instanceof GKlinesData) {
			return ((GKlinesData) data).horizontalPosMode;
		}
		if (data instanceof GFundLineData) {
			return ((GFundLineData) data).decimalDigits;
		}
		if (data instanceof GFundKJGuZhiMinuteData) {
			return ((GFundKJGuZhiMinuteData) data).decimalDigits;
		}
		return 2;
	}

	/**
	 * The same tab-1 test that gates onSingleTap.
	 */
	@Override
	public boolean isRenderable() {
		return view.getTabIndex() == 1;
	}

	@Override
	public BaseStockData getStockData() {
		return view.stockData;
	}

	@Override
	public Rect getIndicatorRect() {
		return view.getIndicatorSelectBtnRect();
	}

	@Override
	public Rect getIndicatorRect2() {
		return view.getIndicatorSelectBtnRect2();
	}

	@Override
	public Rect getJettonRect() {
		return view.bounds;
	}
	
	@Override
	public Rect getSecondRect() {
		return view.indicatorRect;
	}

	/**
	 * Logs, moves the view and reports an event through CBossReporter once for every move the
	 * gesture layer sends.
	 */
	@Override
	public void onMove(float x, float newX) {
		QLog.dd("VerticalGraphTouch", "renderDragEvent, x:" + x + ", newX:" + newX);
		view.renderDragEvent(x, newX);
		CBossReporter.reportEventName("hq.HS.sd_slip");
	}

	/**
	 * The same pattern for zoom: the scale value and centre x go to sendScaleChange, and each call
	 * reports one event.
	 */
	@Override
	public void onZoom(float value, float x) {
		QLog.dd("VerticalGraphTouch", "renderZoomEvent, scale:" + value + ", centerX:" + x);
		view.sendScaleChange(value, x);
		CBossReporter.reportEventName("hq.HS.sd_zoom");
	}

	@Override
	public boolean isDragEnabled() {
		return view.needLoadHistoryData();
	}

	/**
	 * Shares checkFlingEvent with onTimeChanged.
	 */
	@Override
	public void onFling(float velocity, long duration) {
		view.checkFlingEvent(velocity, duration);
	}

	@Override
	public boolean isZoomEnabled() {
		return view.shouldWaitForData();
	}

	@Override
	public void onSelect(int index) {
		view.sendIndexMessage(index);
	}

	@Override
	public void onRefresh() {
		view.sendLastJettonIndex();
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		view.setRefreshPaused(visible);
	}
	
	@Override
	public int getDefaultMode() {
		return 0;
	}

	@Override
	public void refresh() {
		view.sendRedrawMessage();
	}

	/**
	 * Only assigns the view's fields; nothing is redrawn until refresh sends a redraw message.
	 */
	@Override
	public void setOffset(float x, float y) {
		view.offsetX = x;
		view.offsetY = y;
	}

	/**
	 * A horizontal move over the given time in ms: the view starts a fling when it was fast enough.
	 */
	@Override
	public void onTimeChanged(float x, long y) {
		view.checkFlingEvent(x, y);
	}

	/**
	 * Reloads the same stock under another graph type (period), keeping the view's other state.
	 */
	@Override
	public void setPeriod(int period) {
		view.updateStockData(view.stockData, period, false, view.isHistory, view.isLandscape, view.callback);
	}

	/**
	 * Type 6 of the loading view shows the loading text, type 1 hides it.
	 */
	@Override
	public void setLoading(boolean loading) {
		if (view.loadingStatusView != null) {
			view.loadingStatusView.setLoadingType(loading ? 6 : 1);
		}
	}

	/**
	 * Matches setLoading: true only when a loading view exists and its current type is 6.
	 */
	@Override
	public boolean isLoading() {
		return view.loadingStatusView != null && view.loadingStatusView.getLoadingCurrentTypeID() == 6;
	}

	@Override
	public float getMinValue() {
		return view.graphMinValue;
	}

	@Override
	public float getMaxValue() {
		return view.graphMaxValue;
	}

	/**
	 * First bar of the visible K-line window; 0 for the other graphs.
	 */
	@Override
	public int getStartIndex() {
		if (view.extraData instanceof GKlinesData) {
			return ((GKlinesData) view.extraData).verticalWndDataLeftPos;
		}
		return 0;
	}

	@Override
	public int getDataCount() {
		return view.graphDataCount;
	}

	@Override
	public Rect getGraphRect() {
		return view.bounds2;
	}

	@Override
	public boolean isActive() {
		return view.isShown();
	}

	/**
	 * The width share the K-line keeps while the chip panel is shown, else 1.
	 */
	@Override
	public float getCurrentScale() {
		return view.isJettonEnabled() ? StockScalesVirtical.getScaleFactor() : 1f;
	}

	@Override
	public boolean isLandscape() {
		return view.isLandscape;
	}

	/**
	 * The engine's step value, which the view keeps in offsetY.
	 */
	@Override
	public float getStep() {
		return view.offsetY;
	}

	@Override
	public int getViewMode() {
		return view.getTabIndex();
	}

	/**
	 * The indicator box of the main graph's title row.
	 */
	@Override
	public Rect getTitleRect() {
		return view.getGraphIndicatorSelectBtnRect();
	}

	/**
	 * The legend row the engine reports for the graph.
	 */
	@Override
	public Rect getSubTitleRect() {
		return view.bounds;
	}

	/**
	 * The lowest panel: the extra indicator panel when shown, else the one under the main graph.
	 */
	@Override
	public Rect getBottomRect() {
		return view.indicatorRect != null ? view.indicatorRect : view.drawRect;
	}

	/**
	 * The K-line zoom ratio; 1 for the other graphs.
	 */
	@Override
	public float getZoom() {
		if (view.extraData instanceof GKlinesData) {
			return ((GKlinesData) view.extraData).zoomRatio;
		}
		return 1f;
	}

	/**
	 * The chip panel's expand button at the right edge.
	 */
	@Override
	public Rect getRightRect() {
		return view.getJettonExpandBtnRect();
	}

	/**
	 * Width to height of the view; 0 before it is laid out.
	 */
	@Override
	public float getRatio() {
		if (view.getHeight() == 0) {
			return 0;
		}
		return (float) view.getWidth() / view.getHeight();
	}

}
