/*
 * Routes drawing and touch handling for one stock to per-tab sets of shapes, and tracks which
 * shape is focused. Tab canvases are created on first use and cached by tabId, and drawing reads
 * shapes through them. Hit-testing, adding and removing go straight to ShapeManager's info for the
 * stock. Entering operation mode focuses a shape, pulls it to the top and updates the toolbox,
 * operation bar and board touch mode, then asks for a render.
 */
package com.tencent.portfolio.graphics.paint.board

import android.graphics.Canvas
import android.util.SparseArray
import com.tencent.portfolio.graphics.paint.data.ShapeManager
import com.tencent.portfolio.graphics.paint.data.protocol.TabNameEnum
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.shape.Shape

class PaintCanvas(val paintBoard: PaintBoard, val stockCode: String) {

	private val tabPaintCanvases = SparseArray<TabPaintCanvas?>()
	var focusedShape: Shape? = null

	val curPaintCanvas: TabPaintCanvas?
		get() = getTabPaintCanvas(paintBoard.currentTab)

	fun drawShapes(canvas: Canvas, graphTabEnum: TabNameEnum) {
		val tabPaintCanvas = getTabPaintCanvas(graphTabEnum)?.getStockTabShapeInfo()
		tabPaintCanvas?.getShapeList()?.forEach {
			it.drawMe(canvas)
		}
	}

	/**
	 * Returns null for UNKNOWN. Otherwise it creates and stores a TabPaintCanvas on the first call
	 * for a tabId, so later calls return that same instance.
	 */
	fun getTabPaintCanvas(graphTabEnum: TabNameEnum): TabPaintCanvas? {
		if (graphTabEnum == TabNameEnum.UNKNOWN) return null
		var tabPaintCanvas = tabPaintCanvases.get(graphTabEnum.tabId)
		if (tabPaintCanvas == null) {
			tabPaintCanvas = TabPaintCanvas(graphTabEnum, stockCode)
			tabPaintCanvases.put(graphTabEnum.tabId, tabPaintCanvas)
		}
		return tabPaintCanvas
	}

	/**
	 * Hitting a shape while nothing is focused enters operation mode. Hitting a different shape
	 * while one is focused only cancels operation mode and does not focus the new shape. Hitting
	 * the focused shape, or missing every shape, changes nothing. The hit shape is returned in
	 * every case.
	 */
	fun onCanvasClicked(graphTabEnum: TabNameEnum, x: Float, y: Float): Shape? {
		if (graphTabEnum != TabNameEnum.UNKNOWN) {
			val selectedShape = selectWhichShape(graphTabEnum, x, y)
			when {
				selectedShape != null -> {
					if (focusedShape == null) {
						onEnterOpMode(selectedShape)
					} else if (focusedShape != selectedShape) {
						onCancelOpMode()
					}
				}
				focusedShape != null -> {
					// 点击空白处不取消当前选中的图形
				}
				else -> {}
			}
			return selectedShape
		}

		return null
	}

	fun onEnterOpMode(shape: Shape) {
		focusShape(shape)
		adjustOpPointBoundWhenFocused()
		// This uses the board's current tab, not the tab that was clicked.
		paintBoard.paintCanvas.curPaintCanvas?.getStockTabShapeInfo()?.pullShapeToTop(shape)
		paintBoard.paintToolBox.showToolboxView(true)
		paintBoard.paintOpBar.showBar(true)
		paintBoard.paintToolBox.toolboxBoxView.updatePaintMode(true)
		paintBoard.updatePaintMode(PaintTouchMode.TOUCH_MODE_OP)
		paintBoard.requestRender()
	}

	/**
	 * The touch mode is reset and a render is requested even when no shape was focused.
	 */
	fun onCancelOpMode() {
		if (focusedShape != null) {
			focusShape(null)
			paintBoard.paintOpBar.showBar(false)
		}
		paintBoard.updatePaintMode(PaintTouchMode.TOUCH_MODE_NORMAL)
		paintBoard.requestRender()
	}

	fun reCalculateOpPointPosition(graphTabEnum: TabNameEnum) {
		if (graphTabEnum == TabNameEnum.UNKNOWN) return
		val paintCanvas = getTabPaintCanvas(graphTabEnum)
		paintCanvas?.reCalculateOpPointPosition()
	}

	private fun selectWhichShape(graphTabEnum: TabNameEnum, x: Float, y: Float): Shape? {
		return if (graphTabEnum != TabNameEnum.UNKNOWN) {
			ShapeManager.getStockShapeInfo(stockCode)
				?.getTabShapeInfo(graphTabEnum.tabId)
				?.selectWhichShape(x, y)
		} else null
	}

	fun dragWhichShapeElement(graphTabEnum: TabNameEnum, x: Float, y: Float): AbstractShapeElement? {
		return if (graphTabEnum != TabNameEnum.UNKNOWN) {
			ShapeManager.getStockShapeInfo(stockCode)
				?.getTabShapeInfo(graphTabEnum.tabId)
				?.dragWhichShapeElement(x, y)
		} else null
	}

	/**
	 * The old shape is unflagged before the new one is flagged, so through this method only the
	 * focused shape stays selected; passing null clears the focus.
	 */
	fun focusShape(shape: Shape?) {
		focusedShape?.selected = false
		shape?.selected = true
		focusedShape = shape
	}

	private fun adjustOpPointBoundWhenFocused() {
		// Locks on the shape itself while its operation-point bounds are adjusted.
		focusedShape?.apply { synchronized(this) { adjustOpPointBoundWhenFocused() } }
	}

	/**
	 * Does nothing when ShapeManager has no info for this stock, and the tab is not checked
	 * against UNKNOWN here.
	 */
	fun addShape(graphTabEnum: TabNameEnum, shape: Shape) {
		ShapeManager.getStockShapeInfo(stockCode)?.addShape(graphTabEnum.tabId, shape)
	}

	fun removeShape(graphTabEnum: TabNameEnum, shape: Shape) {
		ShapeManager.getStockShapeInfo(stockCode)?.removeShape(graphTabEnum.tabId, shape)
	}

	fun removeAllShape(graphTabEnum: TabNameEnum) {
		ShapeManager.getStockShapeInfo(stockCode)?.removeAllShape(graphTabEnum.tabId)
	}
}
