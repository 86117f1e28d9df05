/*
 * Builds a holding-ratio card, a canvas chart and a date popup as Kuikly DSL lambdas that read
 * shared state on the view. The chart area is sized by chartTotalHeight and gridHMargin, and the
 * canvas overlays it. Each draw pass stores the canvas size, computes the chart, then paints it.
 * Long presses on the canvas go to handleLongPress, and coverOnLeft decides which side the popup
 * pins to.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.CanvasView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.qsText

class HKStakeView {

    // ==================== 卡片 ====================

    private val coverBlock: DivView.() -> Unit = {
        attr { coverAttr(this) }
        qsText { attr { this.text(this@HKStakeView.coverValueText()) } }
        qsText {
            // The fixed caption sits under the value text, with its font scaled through
            // scaleLimitedGear5 and a light-gray theme color.
            attr {
                this.text("持股比例")
                this.fontSize(scaleLimitedGear5(12f))
                this.color(theme.lightGray)
            }
        }
    }

    // ==================== 图表视图 ====================

    private val chartAttr: DivAttr.() -> Unit = {
        height_2(this@HKStakeView.chartTotalHeight)
        alignSelfStretch()
        marginTop(scaleForDensity(2f))
        marginLeft(scaleForDensity(this@HKStakeView.gridHMargin))
        marginRight(scaleForDensity(this@HKStakeView.gridHMargin))
    }

    /**
     * With absolute position and all offsets zero, the canvas fills the chart container rather
     * than taking part in its flex layout.
     */
    private val chartCanvas: CanvasView.() -> Unit = {
        attr {
            positionAbsolute()
            absolutePositionAllZero()
        }
        event {
            longPress {
                // Only the horizontal touch position and the gesture state are forwarded, so the
                // vertical position plays no part in long-press handling.
                handleLongPress(it.x, it.state)
            }
        }
    }

    /**
     * The size is stored before calculateChart and drawChartContent run, so canvasWidth and
     * canvasHeight match the frame being drawn.
     */
    private val chartDraw: (CanvasContext, Float, Float) -> Unit = { ctx, w, h ->
        // Reading dataVersion makes the canvas redraw when the data changes
        val stateRead = this@HKStakeView.dataVersion
        canvasWidth = w
        canvasHeight = h
        calculateChart(w, h)
        drawChartContent(ctx, w, h)
    }

    /**
     * The lambda reads isLongPressing each time it is called, so callers get the current flag and
     * not a value captured earlier.
     */
    private val isLongPressingProvider: () -> Boolean = { this@HKStakeView.isLongPressing }

    // ==================== 浮层 ====================

    private val coverPopupAttr: DivAttr.() -> Unit = {
        positionAbsolute()
        top_4(scaleForDensity(0f))
        left_2(if (coverOnLeft) scaleForDensity(0f) else Float.NaN)
        right_2(if (!coverOnLeft) scaleForDensity(0f) else Float.NaN)
        width_2(scaleForDensity(130f))
        flexDirectionColumn()
        backgroundColor_2(theme.color(4294112502L, 4279704610L))
        paddingLeft(scaleForDensity(10f))
        paddingRight(scaleForDensity(10f))
        paddingTop(scaleForDensity(8f))
        paddingBottom(scaleForDensity(8f))
        borderRadius(scaleForDensity(4f))
    }

    /**
     * The label and coverDate are pushed to opposite ends of one row by space-between alignment.
     */
    private val coverPopupBody: DivView.() -> Unit = {
        attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            marginBottom(scaleForDensity(2f))
        }
        qsText {
            attr {
                this.text("时间")
                this.fontSize(scaleLimitedGear5(10f))
                this.color(theme.color(4279508530L, 4293914612L))
            }
        }
        qsText {
            attr {
                this.text(this@HKStakeView.coverDate)
                this.fontSize(scaleLimitedGear5(10f))
                this.color(theme.heavyGray)
            }
        }
    }

}
