/*
 * Three gesture handlers move or resize the visible window of a fund line chart whose data is kept
 * in GGraphDataRegister under a stock code and window index. Each one looks up the GFundLineData
 * and changes it only while holding its dataLock. The zoom and drag handlers then rebuild the
 * horizontal labels and register the data again. The caller owns one-element arrays that carry
 * gesture state between calls: the first call seeds them from the current window, and later calls
 * in the same gesture work relative to that start. After every move the window's left index is
 * kept after lineArray's current block tail, and its right end is kept at or below the max index.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.graphics.Rect;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;

public class FundRenderHelper
{
	/**
	 * Zooms around the pixel pivotX. fields[0], referenceX[0] and referenceY[0] hold the show
	 * count, left index and pivot item offset from the gesture's start, and are seeded when
	 * negative. The new left index keeps the item under the pivot in place. For example, with left
	 * 500, pivot 40 and zoom 2, left becomes 500 - (20 - 40) = 520, and 520 + 20 is still item
	 * 540. Returns false when history is not loaded, input is missing, or a limit blocks the zoom.
	 */
	public static boolean applyZoom(float zoomRatio, float pivotX, BaseStockData myStockInfo, int windowIndex, Rect field, int fields[],
		int referenceY[], int referenceX[]) {
		boolean ret = true;
		GFundLineData data = (GFundLineData)GGraphDataRegister.lookup(myStockInfo.mStockCode, windowIndex);
		if (data == null || fields == null || fields.length == 0 || referenceX == null || referenceX.length == 0
				|| referenceY == null || referenceY.length == 0) return false;
		data.dataLock.lock();
		try {

			if (data.verticalHistoryLoadStatus == 0) {
				ret = false;
			} else {
				if (fields[0] < 0) {
					fields[0] = data.verticalFullShowCount;
				}
				if (referenceX[0] < 0) {
					referenceX[0] = data.verticalWndLeftPos;
				}
				if (referenceY[0] < 0) {
					// Division is done in float, so a 700px field showing 300 items gives a
					// scale of 2.33, not 2.
					float prevScale = (float) field.width() / fields[0];
					int pivotPoint = (int)((pivotX - field.left) / prevScale);
					referenceY[0] = pivotPoint;
				}
				// The cast truncates: a start count of 100 with a ratio of 3 gives 33.
				int futureShowCount = (int)(fields[0] / zoomRatio);
				// the visible count is kept between 30 and 300 items
				if (((data.verticalFullShowCount == 30) && (futureShowCount < 30)) || ((data.verticalFullShowCount == 300) && (futureShowCount > 300))) {
					ret = false;
				} else {
					data.verticalFullShowCount  = futureShowCount;
					if (data.verticalFullShowCount < 30) {
						data.verticalFullShowCount  = 30;
						zoomRatio = fields[0] / 30.0F;
					}
					if (data.verticalFullShowCount > 300) {
						data.verticalFullShowCount = 300;
						zoomRatio = fields[0] / 300.0F;
					}
					data.verticalWndLeftPos = referenceX[0] - (int)(referenceY[0] / zoomRatio - referenceY[0]);
					if (data.verticalWndLeftPos <= data.lineArray.getCurrBlockTail()) {
						data.verticalWndLeftPos = data.lineArray.getCurrBlockTail() + 1;
					}
					data.verticalWndShowCount = data.verticalFullShowCount;
					// The window can't show more items than lineArray holds.
					if (data.verticalWndShowCount > data.lineArray.getCount()) {
						data.verticalWndShowCount = data.lineArray.getCount();
					}
					// This runs after the block-tail clamp, so when both apply, the right-end
					// limit decides the final left index.
					if (data.verticalWndLeftPos + data.verticalWndShowCount > data.lineArray.getMaxIndex()) {
						data.verticalWndLeftPos = data.lineArray.getMaxIndex() - data.verticalWndShowCount +1;
					}
					if (!data.horizontalDataLoaded) {
						data.horizontalDataLoaded = true;
					}
					data.buildHorizontalLabels();
					GGraphDataRegister.register(myStockInfo.mStockCode, windowIndex, data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			data.dataLock.unlock();
		}
		return ret;
	}

	/**
	 * Pans the window by the finger's distance from the gesture's start. referenceX[0] == 0 marks
	 * "not started" and is seeded from the current left index. A call with both x values at 0 ends
	 * the gesture, resets the marker and returns false.
	 */
	public static boolean applyDrag(float previousX, float currentX, BaseStockData myStockInfo, int currentWindowIndex, int referenceX[], Rect field) {
		boolean ret = true;
		GFundLineData data = (GFundLineData)GGraphDataRegister.lookup(myStockInfo.mStockCode, currentWindowIndex);
		if (data == null || referenceX.length == 0) return  false;
		data.dataLock.lock();
		try {
			if (data.verticalHistoryLoadStatus == 0) {
				ret = false;
			} else {
				if (previousX == 0 && currentX == 0) {
					referenceX[0] = 0;
					ret = false;
				} else {
					if (referenceX[0] == 0) {
						referenceX[0] = data.verticalWndLeftPos;
					}
					if (!data.verticalDataLoaded) {
						data.verticalDataLoaded = true;
					}
					float scale = (float) field.width() / data.verticalFullShowCount;
					// With a width of 600 and 120 items, the scale is 5px per item. A 23px move
					// gives 4.6, which rounds to 5 items. Moving right lowers the left index and
					// shows earlier items.
					float ratio = (currentX - previousX) / (1 * scale);
					int offset = Math.round(ratio);
					data.verticalWndLeftPos = referenceX[0] - offset;
					// An overshoot past the block tail is kept as left padding, both in pixels and
					// in items, and then the left index is pinned just after the tail.
					if (data.verticalWndLeftPos <= data.lineArray.getCurrBlockTail()) {
						data.verticalGraphPaddingLeft = scale * (data.lineArray.getCurrBlockTail() - data.verticalWndLeftPos);
						data.verticalGraphPaddingLeftPos = data.lineArray.getCurrBlockTail() - data.verticalWndLeftPos;
						data.verticalWndLeftPos = data.lineArray.getCurrBlockTail()+ 1;
					}
					if (data.verticalWndLeftPos + data.verticalWndShowCount > data.lineArray.getMaxIndex()) {
						data.verticalWndLeftPos = data.lineArray.getMaxIndex() - data.verticalWndShowCount +1;
					}
					data.buildHorizontalLabels();
					GGraphDataRegister.register(myStockInfo.mStockCode, currentWindowIndex, data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			data.dataLock.unlock();
		}
		return ret;

	}
	/**
	 * Unlike applyDrag, this reads the history load status only after moving, takes currentX
	 * itself as the pixel offset, and truncates instead of rounding. It neither rebuilds labels
	 * nor registers the data again. widthHolder[0] is seeded with the left index minus the padding
	 * items, so the padding counts as part of the start position.
	 */
	public static boolean applyDragEdge(float previousX, float currentX, BaseStockData stock, int currentWindowIndex, int[] widthHolder, Rect currentRegion) {
		boolean ret = true;
		GFundLineData data = (GFundLineData)GGraphDataRegister.lookup(stock.mStockCode, currentWindowIndex);
		if (data == null) return false;
		if (previousX == 0 && currentX == 0) {
			widthHolder[0] = 0;
			return false;
		}
		data.dataLock.lock();
		try {
			if (widthHolder[0] == 0) {
				widthHolder[0] = data.verticalWndLeftPos - data.verticalGraphPaddingLeftPos;
			}
			// Division is done in float, as in applyZoom and applyDrag.
			float scale = (float) currentRegion.width() / data.verticalFullShowCount ;
			float ratio = currentX / scale;
			int offset = (int)(ratio);
			data.verticalWndLeftPos = widthHolder[0] - offset;
			if (data.verticalWndLeftPos <= data.lineArray.getCurrBlockTail()) {
				// The padding is recalculated only when the offset is zero or negative. A positive
				// offset just pins the left index.
				if (offset <=0) {
					data.verticalGraphPaddingLeft = scale * (data.lineArray.getCurrBlockTail() - data.verticalWndLeftPos);
					data.verticalGraphPaddingLeftPos = data.lineArray.getCurrBlockTail() - data.verticalWndLeftPos;
				}
				data.verticalWndLeftPos = data.lineArray.getCurrBlockTail()+1;
			}
			// While history is still in load state 0, the padding is kept at least
			// FundLineGraphics.offsetY.
			if (data.verticalHistoryLoadStatus == 0) {
				if (data.verticalGraphPaddingLeft < FundLineGraphics.offsetY) {
					data.verticalGraphPaddingLeft = FundLineGraphics.offsetY;
					// The padding is turned back into items: 40px at 5px per item gives 8.
					data.verticalGraphPaddingLeftPos = (int)(data.verticalGraphPaddingLeft / scale);
				}
			}
			if (data.verticalWndLeftPos + data.verticalWndShowCount > data.lineArray.getMaxIndex()) {
				data.verticalWndLeftPos = data.lineArray.getMaxIndex() - data.verticalWndShowCount +1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			data.dataLock.unlock();
		}
		return ret;
	}
}
