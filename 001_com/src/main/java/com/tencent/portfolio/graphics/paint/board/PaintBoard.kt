package com.tencent.portfolio.graphics.paint.board

import android.content.Context
import com.tencent.portfolio.graphics.paint.data.protocol.TabNameEnum

/**
 * Holds the drawing state for one stock that its canvas, operation bar and toolbox share. Each of
 * them is built with a reference back to this board. The board keeps the current chart tab and the
 * touch mode, and it forwards render requests to canvasRender when one is set.
 */
class PaintBoard(val context: Context, val stockCode: String) {

	var canvasRender: IReRender? = null
	var currentTab: TabNameEnum = TabNameEnum.UNKNOWN
	val paintCanvas = PaintCanvas(this, stockCode)
	val paintOpBar = PaintOperationBar(context, this)
	val paintToolBox = PaintToolBox(this)
	var paintMode: PaintTouchMode = PaintTouchMode.TOUCH_MODE_NORMAL

	fun tabValid() = currentTab != TabNameEnum.UNKNOWN
	fun updatePaintMode(paintTouchMode: PaintTouchMode) {
		paintMode = paintTouchMode
	}

	/**
	 * A switch to UNKNOWN or to the tab already shown does nothing. A real switch first exits
	 * paint mode on the toolbox and then updates the tab.
	 */
	fun changeTab(tabEnum: TabNameEnum) {
		if (tabEnum != currentTab) {
			if (tabEnum != TabNameEnum.UNKNOWN) {
				paintToolBox.exitPaintMode()
				currentTab = tabEnum
			}
		}
	}

	fun requestRender() {
		canvasRender?.requestRender()
	}

	interface IReRender {
		fun requestRender()
	}
}
