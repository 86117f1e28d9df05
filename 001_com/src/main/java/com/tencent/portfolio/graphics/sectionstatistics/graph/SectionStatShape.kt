/*
 * Keeps the selected section (interval) of a K-line chart and draws it as a list of elements:
 * background, two border lines, two drag handles, a close button, and optional change and date
 * labels. The interval's graph and K-line indices live in the config data shared for this shape's
 * orientation. Left and right pixel positions come from those indices and the coordinate. Every
 * drag, pan or zoom handler first writes new indices into that config. It then asks the
 * orientation's canvas to build a fresh shape and copies that shape's coordinate and edges here,
 * which rebuilds the elements. All state changes run under `lock`.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph

import android.graphics.Canvas
import android.graphics.RectF
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatCfgMgr
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatCfgMgr.ORIENTATION
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatConfigData
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatCoordinate
import com.tencent.portfolio.graphics.sectionstatistics.graph.element.AbstractSectionStatElem
import com.tencent.portfolio.graphics.sectionstatistics.graph.element.SectionBgElem
import com.tencent.portfolio.graphics.sectionstatistics.graph.element.SectionBorderElem
import com.tencent.portfolio.graphics.sectionstatistics.graph.element.SectionCloseBtnElem
import com.tencent.portfolio.graphics.sectionstatistics.graph.element.SectionDateElem
import com.tencent.portfolio.graphics.sectionstatistics.graph.element.SectionOpPointElem
import com.tencent.portfolio.graphics.sectionstatistics.graph.element.SectionZdfDespElem
import com.tencent.portfolio.graphics.sectionstatistics.tools.SectionStatLog
import com.tencent.portfolio.graphics.sectionstatistics.tools.SectionStatUtil
import kotlin.math.ceil

/**
 * 区间统计的图形定义、绘制
 */
class SectionStatShape(val statCanvas: BaseSectionStatCanvas,
                       var coordinate: SectionStatCoordinate,
                       val registerId: Int,
                       val orientation: ORIENTATION) {

    /**
     * Guards coordinate, left, right and elements. JVM monitors are reentrant, so handlers that
     * already hold it can still call copyFrom, createElements and configDataInstance.
     */
    val lock = Any()
    // 图形中元素队列
    val elements: ArrayList<AbstractSectionStatElem> = arrayListOf()
    // 左右坐标
    var left = 0f
    /**
     * Pixel x positions of the interval's left and right edges, derived from graph indices in
     * updateLeftRightAxis or copied from another shape.
     */
    var right = 0f

    // 左右拖拽中
    var isDragLeft = false
    var isDragRight = false

    init {
        SectionStatLog.d(TAG, "StatShape init")
        // Places the edges from whatever interval the orientation's config holds when the shape is
        // built.
        updateLeftRightAxis()
    }

    /**
     * A null source is ignored and nothing changes. Otherwise the coordinate reference and edges
     * are taken over, and the elements are rebuilt so they match the new edges.
     */
    fun copyFrom(shape: SectionStatShape?) {
        if (shape == null) return

        synchronized(lock) {
            coordinate = shape.coordinate
            left = shape.left
            right = shape.right

            createElements()
        }
    }

    /**
     * 图形拖拽
     */
    fun onShapeDragged(preMoveIdx: Int, src: Point, dest: Point, coordinate: SectionStatCoordinate) {
        synchronized(lock) {
            val configData = configDataInstance()
            val klineData = configData.klineData
            if (klineData == null) {
                return
            }

            val dragX = dest.x - src.x
            SectionStatLog.d(TAG, "拖拽图形  preMoveIdx: $preMoveIdx src:(${src.x}, ${src.y}) dest:(${dest.x}, ${dest.y})")
            // ceil rounds toward positive infinity, so with stepX 10 a drag of 25 px moves 3 bars
            // right, but a drag of -25 px moves only 2 bars left.
            val graphOffset = ceil(dragX / coordinate.stepX).toInt()
            var leftIdx = preMoveIdx + graphOffset
            // Keeps the interval width (rightGraphIdx - leftGraphIdx). For example, preMoveIdx 5,
            // width 4 and offset 3 give [8, 12].
            var rightIdx = (configData.rightGraphIdx - configData.leftGraphIdx) + preMoveIdx + graphOffset
            IndicatorGraphUtils.getStartIndex(klineData, orientation == ORIENTATION.VERTICAL)
            val kCount = IndicatorGraphUtils.getLeftCount(klineData, orientation == ORIENTATION.VERTICAL)
            // Clamping slides the whole interval back inside [0, kCount - 1] without changing its
            // width. With kCount 10, [8, 12] becomes [5, 9].
            if (leftIdx < 0) {
                leftIdx = 0
                rightIdx = (configData.rightGraphIdx - configData.leftGraphIdx) + 0
            } else if (rightIdx > kCount - 1) {
                rightIdx = kCount - 1
                leftIdx = rightIdx - (configData.rightGraphIdx - configData.leftGraphIdx)
            }
            //更新区间数据
            configData.leftGraphIdx = leftIdx
            configData.rightGraphIdx = rightIdx

            SectionStatLog.d(TAG, "移动步长$graphOffset, 原始区间:[$preMoveIdx, ${preMoveIdx + (configData.rightGraphIdx - configData.leftGraphIdx)}]" +
                    ", 移动后Graph区间:[$leftIdx, $rightIdx]，移动后Kline区间:[${configData.leftKlineIdx}, ${configData.rightKlineIdx}")

            //由Graph索引计算新的图形
            val shape = BaseSectionStatCanvas.getByOrientation(orientation).createSectionStatShapeFromGraphIndex(
                    coordinate,
                    registerId,
                    configData.leftGraphIdx,
                    configData.rightGraphIdx
            )

            copyFrom(shape)
            SectionStatLog.d(TAG, "新的区间数据 $configData")
        }
    }

    /**
     * 左右操作点拖动
     */
    fun onOpPointDragged(dragLeft: Boolean, preMoveAnchorGraphIndex: Int, src: Point, dest: Point, coordinate: SectionStatCoordinate) {
        synchronized(lock) {
            val configData = configDataInstance()
            val klineData = configData.klineData
            if (klineData == null) {
                return
            }
            val dragX = dest.x - src.x
            SectionStatLog.d(TAG, "拖拽操作点(dragLeft=$dragLeft) preMoveIdx: $preMoveAnchorGraphIndex src:(${src.x}, ${src.y}) dest:(${dest.x}, ${dest.y})")

            val offsetK = IndicatorGraphUtils.getStartIndex(klineData, orientation == ORIENTATION.VERTICAL)
            val kCount = IndicatorGraphUtils.getLeftCount(klineData, orientation == ORIENTATION.VERTICAL)
            if (dragLeft) {
                // Same ceil rounding as shape dragging, so leftward drags move one bar fewer than
                // a symmetric rightward drag.
                val moveStep = ceil(dragX / coordinate.stepX).toInt()
                var anchorGraphIndex = moveStep + preMoveAnchorGraphIndex
                if (anchorGraphIndex < 0) {
                    anchorGraphIndex = 0
                }
                // Stops the left handle at least one bar before the right edge. With rightGraphIdx
                // 7, a target of 9 becomes 6, so the interval always spans at least two bars.
                if (anchorGraphIndex + 1 > configDataInstance().rightGraphIdx) {
                    anchorGraphIndex = configDataInstance().rightGraphIdx - 1
                }
                //更新区间数据
                configDataInstance().leftGraphIdx = anchorGraphIndex
                //由GraphIdx偏移计算原始Kline数据的Index
                configDataInstance().leftKlineIdx = configDataInstance().leftGraphIdx + offsetK
                // Graph indices are relative to the visible start, and K-line indices are
                // positions in klineData.klines. With offsetK 100, graph [6, 7] maps to K-line
                // [106, 107].
                configDataInstance().rightKlineIdx = configDataInstance().rightGraphIdx + offsetK
                SectionStatLog.d(TAG, "左操作点移动步长$moveStep, 原始index:$preMoveAnchorGraphIndex, 移动后index:$anchorGraphIndex")

                //由新的KLine索引计算上方shape，画出选中区域
                val newShape = BaseSectionStatCanvas.getByOrientation(orientation).createSectionStatShapeFromKlineIndex(
                        coordinate,
                        registerId,
                        configDataInstance().leftKlineIdx,
                        configDataInstance().rightKlineIdx)
                SectionStatLog.d(TAG, "copy shape")
                copyFrom(newShape)
                SectionStatLog.d(TAG, "新的区间数据 $configData")
                SectionStatLog.d(TAG, this.toString())
            }
            else {
                val moveStep = ceil(dragX / coordinate.stepX).toInt()
                var anchorGraphIndex = moveStep + preMoveAnchorGraphIndex
                // The end clamp runs first. The check below then forces the right edge to be at
                // least leftGraphIdx + 1, and it wins if the two conflict.
                if (anchorGraphIndex > kCount - 1) {
                    anchorGraphIndex = kCount - 1
                }

                if (anchorGraphIndex - configDataInstance().leftGraphIdx < 1) {
                    anchorGraphIndex = configDataInstance().leftGraphIdx + 1
                }

                configDataInstance().rightGraphIdx = anchorGraphIndex
                configDataInstance().leftKlineIdx = configDataInstance().leftGraphIdx + offsetK
                configDataInstance().rightKlineIdx = configDataInstance().rightGraphIdx + offsetK
                SectionStatLog.d(TAG, "右操作点移动步长$moveStep, 原始index:$preMoveAnchorGraphIndex, 移动后index:$anchorGraphIndex")

                //由新的KLine索引计算上方shape
                val newShape = statCanvas.createSectionStatShapeFromKlineIndex(
                        coordinate,
                        registerId,
                        configDataInstance().leftKlineIdx,
                        configDataInstance().rightKlineIdx)
                copyFrom(newShape)
                SectionStatLog.d(TAG, "新的区间数据 $configData")
            }
        }
    }

    /**
     * 拖拽K线图后回调
     */
    fun onGraphDragged() {
        synchronized(lock) {
            // After the chart is panned, the stored graph indices are reapplied to the new
            // coordinate.
            val sectionShape = BaseSectionStatCanvas.getByOrientation(orientation).createSectionStatShapeFromGraphIndex(
                    coordinate,
                    registerId,
                    configDataInstance().leftGraphIdx,
                    configDataInstance().rightGraphIdx
            )
            copyFrom(sectionShape)
            SectionStatLog.d(TAG, "新的区间数据 ${configDataInstance()}")
        }
    }

    /**
     * K线图缩放后回调
     */
    fun onGraphZoom() {
        synchronized(lock) {
            SectionStatLog.d(TAG, "k线图room")
            // After a zoom, the rebuild starts from the K-line indices, so the interval stays on
            // the same underlying bars.
            val sectionShape = BaseSectionStatCanvas.getByOrientation(orientation).createSectionStatShapeFromKlineIndex(
                    coordinate,
                    registerId,
                    configDataInstance().leftKlineIdx,
                    configDataInstance().rightKlineIdx
            )
            copyFrom(sectionShape)
            SectionStatLog.d(TAG, "zoom 新的区间数据 ${configDataInstance()}")
        }
    }

    /**
     * 点击事件命中该图形的元素
     */
    fun dragWhichShapeElement(x: Float, y: Float): AbstractSectionStatElem? {
        synchronized(lock) {
            SectionStatLog.d(TAG, "[dragWhichShapeElement] 点击位置（$x, $y）")
            //逆向检测，检测到重合的元素立即返回
            for (i in elements.size - 1 downTo 0) {
                if (elements[i].containPointForDrag(x, y)) {
                    SectionStatLog.d(TAG, "按压了element[$i]:${elements[i]}")
                    return elements[i]
                }
            }

            // No element contains the point.
            return null
        }
    }

    fun updateLeftRightAxis() {
        synchronized(lock) {
            // Edge x = startPointCenterX + index * stepX. For example, 20 + 3 * 10 = 50.
            left = coordinate.startPointCenterX + configDataInstance().leftGraphIdx * coordinate.stepX
            right = coordinate.startPointCenterX + configDataInstance().rightGraphIdx * coordinate.stepX
            createElements()
        }
    }

    private fun createElements() {
        synchronized(lock) {
            // Without a rect the old elements are kept as they are, because this return happens
            // before the list is cleared.
            val rect = coordinate.rect ?: return
            elements.clear()

            // 背景
            elements += SectionBgElem(this, left, rect.top, right, rect.bottom)
            // 左右边界
            elements += SectionBorderElem(this, Point(left, rect.top), Point(left, rect.bottom))
            elements += SectionBorderElem(this, Point(right, rect.top), Point(right, rect.bottom))
            // 左右操作点
            elements += SectionOpPointElem(this, left, (rect.top + rect.bottom) / 2f)
            elements += SectionOpPointElem(this, right, (rect.top + rect.bottom) / 2f)
            // 关闭按钮
            elements += SectionCloseBtnElem(this, left, rect.top)
            // 区间涨跌幅描述
            val zdfElem = createZdfDespElemLocked(rect)
            // The label elements are added only when their data can be read, so the list may end
            // with six, seven or eight elements.
            if (zdfElem != null) {
                elements += zdfElem
            }
            // 区间日期描述
            val dateElem = createDateElemLocked(rect)
            if (dateElem != null) {
                elements += dateElem
            }
        }
    }

    /**
     * Called only from createElements, which already holds the lock.
     */
    private fun createZdfDespElemLocked(rectF: RectF): SectionZdfDespElem? {
        val configData = configDataInstance()
        val klineData = configData.klineData ?: return null
        //图形的单位和区间数据的单位是"Graph"
        //相应的Kline数据的单位是"Kline"
        val offsetIdxK = IndicatorGraphUtils.getStartIndex(klineData, orientation == ORIENTATION.VERTICAL)
        val firstKlineItem = klineData.klines.get(configData.leftGraphIdx + offsetIdxK)
        // The bar just before the interval's first bar is passed along with the first and last
        // bars so the utility can compute the interval's change value.
        val preItem = klineData.klines.get(configData.leftGraphIdx + offsetIdxK - 1)
        val lastKlineItem = klineData.klines.get(configData.rightGraphIdx + offsetIdxK)

        // If the utility returns null, no change label is shown.
        val zdfVal = SectionStatUtil.getSectionZdfVal(firstKlineItem!!, preItem, lastKlineItem!!) ?: return null
        val currentK = zdfVal.toDouble()

        // The bar count is inclusive, so the interval [3, 7] covers 5 periods.
        val despStr = SectionStatUtil.formatTradePeriodsStr(registerId, configData.rightGraphIdx - configData.leftGraphIdx + 1, false)
        return SectionZdfDespElem(this, despStr, currentK, rectF, left, right)
    }

    /**
     * Called only under the lock from createElements. Returns null when the data or either end bar
     * is missing, so no date label is shown in that case.
     */
    private fun createDateElemLocked(rectF: RectF): SectionDateElem? {
        val configData = configDataInstance()
        val klineData = configData.klineData ?: return null
        val kDataStartOffset = IndicatorGraphUtils.getStartIndex(klineData, orientation == ORIENTATION.VERTICAL)
        val leftK = klineData.klines.get(configData.leftGraphIdx + kDataStartOffset)
        val rightK = klineData.klines.get(configData.rightGraphIdx + kDataStartOffset)
        if (leftK == null || rightK == null) {
            return null
        }
        val leftStr = SectionStatUtil.formatDateStr(registerId, leftK)
        val rightStr = SectionStatUtil.formatDateStr(registerId, rightK)

        return SectionDateElem(this, leftStr, rightStr, rectF, left, right)
    }

    /**
     * 绘制自身
     */
    fun drawMe(canvas: Canvas) {
        // Draws the elements in list order, so later elements paint over earlier ones.
        synchronized(lock) {
            canvas.save()
            for (elem in elements) {
                elem.drawMe(canvas)
            }
        }
    }

    override fun toString(): String {
        synchronized(lock) {
            // Produces one summary line followed by one tab-indented line per element, for
            // logging.
            val buffer = StringBuffer()
            buffer.append("区间统计概况:[orientation: ${ORIENTATION.orientationLabel(orientation)} left:$left right:$right], 元素:\n")
            for (e in elements) {
                buffer.append("\t$e\n")
            }
            return buffer.toString()
        }
    }

    /**
     * Config is looked up by orientation on every call, so every shape with the same orientation
     * reads and writes the same interval indices.
     */
    private fun configDataInstance(): SectionStatConfigData{
        return SectionStatCfgMgr.configData(orientation)
    }

    companion object {
        const val TAG = "SectionStat.Shape"

        // 背景色原色透明度
        const val BG_COLOR_ALPHA = 0.10f
        // 操作点外层颜色透明度
        const val OP_HIGHLIGHT_OUTER_ALPHA = 0.10f

        // 操作点内层点半径
        val OP_POINT_INNER_RADIUS = JarEnv.dip2pix(4f)
        // 操作点外层点半径
        val OP_POINT_OUTER_RADIUS = JarEnv.dip2pix(12f)
        // 关闭按钮宽度
        val CLOSE_BTN_BOUND_WIDTH = JarEnv.dip2pix(16f)
        // 关闭按钮内间距，关闭 X 图案小于按钮宽高
        val CLOSE_BTN_PADDING = JarEnv.dip2pix(4f)
        // X 描边宽度
        var CLOSE_ICON_STROKE_WIDTH = JarEnv.dip2pix(1.5F)
        // 左右边界线宽度
        val BORDER_LINE_WIDTH = JarEnv.dip2pix(1f)
    }
}
