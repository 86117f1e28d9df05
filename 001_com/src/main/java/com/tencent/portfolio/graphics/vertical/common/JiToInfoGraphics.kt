/*
 * Draws marker icons on an intraday chart at minutes that have a non-empty entry in mJtMap.
 * drawMinuteJtInfo turns each point's price and index into canvas coordinates and passes each
 * marked point to drawMinuteJtInfoForCurPoint. That method picks a side with calMinuteJtlagRect,
 * draws a dot and a dashed line, then the icon. The shared singleton keeps lastJitoRect across
 * points, so each icon can flip sides to avoid the one before it.
 */
package com.tencent.portfolio.graphics.vertical.common

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.pay.PayComponent
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.data.GMinuteData
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.widget.svgcanvas.Ji
import com.tencent.portfolio.widget.svgcanvas.Tu
import java.util.Locale

class JiToInfoGraphics private constructor() {
    /**
     * Bounds of the last icon placed in the current pass, used for the overlap check.
     */
    private val lastJitoRect: RectF

    init {
        this.lastJitoRect = RectF(0.0f, 0.0f, 0.0f, 0.0f)
    }

    /**
     * Uses strict comparisons, so rects that only share an edge do not overlap: spans [0,10] and
     * [10,20] give 10 > 10, which is false.
     */
    private fun isOverlap(rc1: RectF, rc2: RectF): Boolean {
        return rc1.left + rc1.width() > rc2.left && rc2.left + rc2.width() > rc1.left && rc1.top + rc1.height() > rc2.top && rc2.top + rc2.height() > rc1.top
    }

    /**
     * All four checks must pass: a non-null stock, isHSGP_A, a valid user from the pay component,
     * and the signal switch in the running status.
     */
    private fun supportJtInfo(baseStockData: BaseStockData?): Boolean {
        return baseStockData != null && baseStockData.isHSGP_A() && MDMG.getComponent(PayComponent::class.java).isUserValid() && StockPageRunningStatus.getInstance().isJiTuSignalEnabled()
    }

    fun drawMinuteJtInfo(canvas: Canvas, paint: Paint, graphicRect: RectF, mMinuteData: GMinuteData) {
        // Draws nothing unless that check passes and the map is non-null and non-empty.
        if (supportJtInfo(mMinuteData.stockData) && mMinuteData.mJtMap != null && mMinuteData.mJtMap.size != 0) {
            val rectMT = RectF(graphicRect)

            // 当前呈现部分的分时图的头部位置
            if (mMinuteData.headSection.isShown() == true) {
                // A shown head section pushes the plot start right by its width; rectM only serves
                // to find that edge.
                val rectM = RectF(graphicRect)
                rectM.right = graphicRect.left + mMinuteData.headSection.width.toFloat()
                rectMT.left = rectM.right
            }
            //计算纵坐标系数，加入缩放
            val starty = GraphicHelper.top
            val endy = GraphicHelper.bottom
            val maxPrice = mMinuteData.priceLabel.upper
            val minPrice = mMinuteData.priceLabel.lower
            // Pixels per price unit. With top 0, bottom 200 and a range of 10 to 12, this is 100,
            // so price 11 maps to y 100. A flat range uses 1 to avoid dividing by zero.
            val datablank = if (maxPrice == minPrice) 1.0f else (endy - starty) / (maxPrice - minPrice)
            // Pixels per point index: a width of 480 with startIndex 241 gives 2 px. A startIndex
            // of 1 or less gives 0, which stacks every marker at the left edge.
            val hbf = if (mMinuteData.startIndex - 1 <= 0) 0.0f else rectMT.width() / (mMinuteData.startIndex - 1).toFloat()

            // 横坐标是根据当前的分时图数据和缩放系数决定
            val firstColStart = rectMT.left
            // Sets a zero-size rect at -1, which overlaps no icon whose left edge is at or right
            // of -1, so the first icon of a pass is not flipped.
            lastJitoRect.set(-1.0f, -1.0f, -1.0f, -1.0f)
            val pointCount = mMinuteData.pointCount
            var i = 0
            // Stops at whichever is smaller, pointCount or the array size.
            while (i < pointCount && i < mMinuteData.points.size) {
                // Key is zero-padded HHMM, so 9:35 becomes 0935; Locale.US keeps the digits ASCII.
                val key = String.format(Locale.US, "%02d%02d", mMinuteData.points[i].hour, mMinuteData.points[i].minute)
                if (mMinuteData.mJtMap.containsKey(key) && !TextUtils.isEmpty(mMinuteData.mJtMap[key])) {
                    val y = ((maxPrice - mMinuteData.points[i].price) * datablank + starty)
                    val x = firstColStart + i * hbf
                    // A value of "J" selects the first icon and color; any other non-empty value
                    // selects the second.
                    drawMinuteJtInfoForCurPoint(canvas, paint, rectMT, "J" == mMinuteData.mJtMap[key], starty, endy, x, y)
                }
                i++
            }
        }
    }

    private fun drawMinuteJtInfoForCurPoint(canvas: Canvas, paint: Paint, graphRect: RectF, isJiFlag: Boolean, starty: Float, endy: Float, x: Float, y: Float) {
        val orignStyle = paint.style
        // A point in the lower half (larger y) puts the icon above it; with starty 0 and endy 200,
        // a y of 150 goes above.
        var displayTop = y >= (starty + endy) / 2.0f
        val bstRectWidth = JarEnv.dip2pix(1.75f * 8.0f)
        val bstRectHeight = JarEnv.dip2pix(1.75f * 8.0f)
        val padding = 5.0f
        val linelenth = 5.0f
        // The gap between the point and the icon reserves this length, which GraphicHelper
        // computes from 5-px dashes and gaps and a count of 6.
        val dashLineLength = GraphicHelper.getDashLineLength(linelenth, linelenth, 6)
        val radius = JarEnv.dip2pix(2.0f).toFloat()
        val rectF = RectF()
        calMinuteJtlagRect(graphRect, rectF, bstRectWidth, bstRectHeight, padding, dashLineLength, x, y, radius, displayTop)
        // First flip: if the icon would cover the previous one, try the other side.
        if (isOverlap(lastJitoRect, rectF)) {
            displayTop = !displayTop
            calMinuteJtlagRect(graphRect, rectF, bstRectWidth, bstRectHeight, padding, dashLineLength, x, y, radius, displayTop)
        }

        // 检查是否超出绘图边界
        if ((displayTop && rectF.top < starty) || (!displayTop && rectF.bottom > endy)) {
            displayTop = !displayTop

            // 切换显示位置，为了获得显示位置
            calMinuteJtlagRect(graphRect, rectF, bstRectWidth, bstRectHeight, padding, dashLineLength, x, y, radius, displayTop)
        }
        // Saved so the next marker in this pass is tested against the final placement.
        lastJitoRect.set(rectF)
        paint.color = if (isJiFlag) JI_COLOR else TU_COLOR
        if (displayTop) {
            //在上方显示
            //底部圆点
            paint.style = Paint.Style.FILL
            canvas.drawCircle(x, y, radius, paint)
            //画虚线
            paint.strokeWidth = 2f
            paint.style = Paint.Style.STROKE
            // The dashed line runs from the icon's bottom edge down to 5 px short of the dot.
            GraphicHelper.drawDashedVertical(canvas, paint, x, rectF.bottom, y - radius - 5, linelenth, linelenth)
        } else {
            // 在下方显示
            //底部圆点
            paint.style = Paint.Style.FILL
            canvas.drawCircle(x, y, radius, paint)
            //画虚线
            paint.strokeWidth = 2f
            paint.style = Paint.Style.STROKE
            // The mirror case runs from 5 px below the dot to the icon's top edge.
            GraphicHelper.drawDashedVertical(canvas, paint, x, y + radius + 5, rectF.top, linelenth, linelenth)
        }
        if (isJiFlag) {
            val ji = Ji()
            ji.setColorTint(JI_COLOR)
            // Painted at the rect's truncated top-left corner, at the same size used to place it.
            ji.paint(canvas, bstRectWidth, bstRectHeight, rectF.left.toInt(), rectF.top.toInt())
        } else {
            val tu = Tu()
            tu.setColorTint(TU_COLOR)
            tu.paint(canvas, bstRectWidth, bstRectHeight, rectF.left.toInt(), rectF.top.toInt())
        }
        // Only the style is restored; the color and stroke width set above stay on the caller's
        // paint.
        paint.style = orignStyle
    }

    // 根据环境计算位置
    private fun calMinuteJtlagRect(graphRect: RectF, rectF: RectF, bstRectWidth: Int, bstRectHeight: Int, padding: Float, dashLineLength: Float, x: Float, y: Float, radius: Float, displayTop: Boolean) {
        // 计算图片显示位置
        rectF.left = x - bstRectWidth / 2.0f
        rectF.right = x + bstRectWidth / 2.0f
        // Centers the icon on x, then clamps it horizontally. With width 28, graph left 0 and x 5,
        // left becomes -9 and shifts to 0..28. Left is checked first, so an icon wider than the
        // graph ends up flush left.
        if (rectF.left < graphRect.left) {
            rectF.left = graphRect.left
            rectF.right = rectF.left + bstRectWidth
        } else if (rectF.right > graphRect.right) {
            rectF.right = graphRect.right
            rectF.left = rectF.right - bstRectWidth
        }
        // The icon sits dashLineLength + radius + padding above or below y. Vertical bounds are
        // not clamped here; the caller handles them by flipping sides.
        if (displayTop) {
            rectF.bottom = y - dashLineLength - radius - padding
            rectF.top = rectF.bottom - bstRectHeight
        } else {
            rectF.top = y + dashLineLength + radius + padding
            rectF.bottom = rectF.top + bstRectHeight
        }
    }

    companion object {

        /**
         * Created once under a lock; every caller shares this instance and its lastJitoRect.
         */
        val instance: JiToInfoGraphics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { JiToInfoGraphics() }
        /**
         * Both colors are read once when the companion initializes, so they keep whatever skin was
         * active at that moment.
         */
        private val JI_COLOR = SkinResourcesUtils.getColor(R.color.tp_color_orange)
        private val TU_COLOR = SkinResourcesUtils.getColor(R.color.tp_color_red)

    }
}
