/*
 * Keeps a shape's operation points in a chart coordinate system and rebuilds its drawable elements
 * from them. Construction copies the given points into opPoints, links them back to the shape,
 * then builds elements. Because this runs in the base constructor, subclass overrides of
 * createOpElements and createGraphElements run before the subclass's own property initializers.
 * Style setters, selection, and the two drag handlers change state, set dirty, and rebuild
 * elements through createElements. Most methods lock on the instance, the same monitor the
 * selected setter uses. genServerData turns style and points into JSON.
 */
package com.tencent.portfolio.graphics.paint.shape

import android.graphics.Canvas
import android.graphics.RectF

import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.data.protocol.ShapeTypeEnum
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.element.OpPointElement
import com.tencent.portfolio.graphics.paint.tools.OpPointTool
import com.tencent.portfolio.graphics.paint.tools.PaintLog

import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.min

import org.json.JSONArray
import org.json.JSONObject

/**
 * 画线工具图形基类<br></br>
 * 包含一组操作点（init传入），以及控制点坐标转换后计算好的元素<br></br>
 * 操作点：某图形对应数据模型中在坐标系统里的点，比如直线h有两个操作点p1,p2<br></br>
 */

abstract class Shape(
        //画图类型
        var shapeType: Int,
        //操作点对应数据
        var opList: Array<OpPoint>,
        //图形使用哪个坐标系统
        var coordinate: GraphCoordinate? = null,
        //线条颜色
        var colorEnum: LineStyle.LineColorEnum,
        //线条宽度
        var widthEnum: LineStyle.LineWidthEnum,
        //(可空)文字字号
        var textSizeEnum: TextStyle.TextSizeEnum? = null,
        //(可空)文字描述
        var textContent: String? = null) : IPainter, Comparable<Shape> {

    companion object {
        private const val TAG = "Paint.Shape"

        private val LAYER_ID_GENERATOR = AtomicInteger(0)
    }

    /**
     * 图形数据是否发生了变化
     */
    @Volatile
    var dirty = false
    /**
     * 图形图层位置
     */
    @Volatile
    var layer: Int = 0
        set(value) {
            if (field != value) {
                field = value
            }
        }
    /**
     * 图形的操作点（控制点）列表
     */
    val opPoints: MutableList<OpPoint> = ArrayList()
    /**
     *图形关联的元素列表
     */
    val elements: MutableList<AbstractShapeElement> = ArrayList()
    /**
     * 图形是否可见
     */
    @Volatile
    var visible: Boolean = true
    /**
     * 图形是否被选中，选中时元素高亮
     */
    @Volatile
    var selected: Boolean = false
        set(value) {
            // Locks the same monitor as the @Synchronized methods, so highlight changes cannot
            // interleave with createElements replacing the element list.
            synchronized(this) {
                if (field != value) {
                    field = value
                    for (element in elements) {
                        element.highlighted = value
                    }
                }
            }
        }
    /**
     * 图形是否被锁住，锁住时不能拖拽
     */
    @Volatile
    var locked = false
    /**
     * 图形的最新更新时间
     */
    @Volatile
    var timestamp = -1L

    init {
        // Order matters: createElements reads opPoints, so the points must be added first.
        initOpPoints(opList)
        createElements()
    }

    /**
     * Appends to opPoints without clearing it, so calling this again on the same array would
     * duplicate every point.
     */
    fun initOpPoints(opList: Array<OpPoint>) {
        opPoints.addAll(opList)
        //操作点持有元素引用
        for (point in opPoints) {
            point.parentShape = this
        }
    }

    /**
     * 创建当前图形对应的元素对象，子类通过createGraphElements生成不同的元素类型<br></br>
     * 创建元素的同时，也需要设置元素的各种属性，比如颜色、线宽、字号等<br></br>
     */
    @Synchronized
    fun createElements() {

        //坐标系统或有效绘图区域为空时不创建元素
        val rect = coordinate?.rect ?: return

        // If there is no coordinate or rect, the method has already returned, so the previous
        // elements stay in place. Op point elements are added before graph elements. Hit tests
        // return the first match, so op points win, while drawing paints graph elements over them.
        elements.clear()
        //创建操作点对应元素
        elements.addAll(createOpElements())
        //创建中间元素
        elements.addAll(createGraphElements(opPoints, rect))

        for (e: AbstractShapeElement in elements) {
            e.parentShape = this
            // Copying the current selection keeps highlighting after a rebuild, for example after
            // each drag step.
            e.highlighted = selected
            //向元素设置样式（颜色/线宽/字号）
            e.updateColor(colorEnum)
            e.updateLineWidth(widthEnum)
            // A null size or text leaves each element's own default untouched.
            textSizeEnum?.let {
                e.updateTextSize(it)
            }

            textContent?.let {
                e.updateTextContent(it)
            }
        }

        //元素创建结束以后,回调一次
        postCreateElements()
    }

    /**
     * 创建操作点对应元素，默认采用默认元素<br></br>
     * 允许子类创建特殊元素<br></br>
     *
     * @return 当前图形的操作点对应元素列表
     */
    open fun createOpElements(): List<AbstractShapeElement> {
        val r: MutableList<AbstractShapeElement> = ArrayList()
        //文字操作点 虚线边框
        if (shapeType == ShapeType.SHAPE_TEXT) {
            // A text shape with exactly two points gets a single element, for its first point,
            // with the extra flag set to true. Any other shape, or a text shape with a different
            // point count, gets one element per point.
            if (opPoints.size == 2) {
                r.add(OpPointElement(opPoints[0], true))
                return r
            }
        }
        //可以让操作点显示对应序号
        for (op: OpPoint in opPoints) {
            r.add(OpPointElement(op))
        }
        return r
    }

    /**
     * 操作点范围被调整后，根据其物理坐标更新配置点数据
     *
     * @param point 被调整的操作点
     * @param coordinate 坐标系统
     */
    protected fun updateConfigPointAfterAdjustOpPointBound(point: OpPoint, coordinate: GraphCoordinate) {
        // If conversion yields null, the point keeps its old config data unchanged.
        val configPoint = OpPointTool.convertPhysicsPointToOpConfigPoint(point.point, coordinate)
        if (configPoint != null) {
            if (point.configPoint.isAnchor) {
                configPoint.isAnchor = true
            } else {
                // Here stepCntToAnchor becomes this point's distance to op point 0, counted in x
                // steps. A gap of 35px with stepX 10 gives 3.5.
                configPoint.stepCntToAnchor = (point.point.x - opPoints[0].point.x).toDouble() / coordinate.stepX
            }
            // Replaces the whole config object, so only the anchor flag or step count is carried
            // over from the old one. Every other field comes from the conversion.
            point.configPoint = configPoint
        }
    }

    /**
     * 更新线条颜色
     */
    @Synchronized
    fun updateColor(colorEnum: LineStyle.LineColorEnum) {
        // Compared by ordinal, so setting the same color is a no-op and leaves dirty untouched.
        if (this.colorEnum.ordinal != colorEnum.ordinal) {
            dirty = true
            this.colorEnum = colorEnum
            for (element in elements) {
                element.updateColor(colorEnum)
            }
        }
    }

    /**
     * 更新线条宽度
     */
    @Synchronized
    fun updateLineWidth(widthEnum: LineStyle.LineWidthEnum) {
        if (this.widthEnum.ordinal != widthEnum.ordinal) {
            dirty = true
            this.widthEnum = widthEnum
            for (element in elements) {
                element.updateLineWidth(widthEnum)
            }
        }
    }

    /**
     * 更新文字字号
     */
    @Synchronized
    fun updateTextSize(textSizeEnum: TextStyle.TextSizeEnum) {
        // While textSizeEnum is still null, the null-safe ordinal never equals the new one, so the
        // first size set always marks the shape dirty.
        if (this.textSizeEnum?.ordinal != textSizeEnum.ordinal) {
            dirty = true
            this.textSizeEnum = textSizeEnum
            for (element in elements) {
                element.updateTextSize(textSizeEnum)
            }
        }
    }

    /**
     * 更新文字描述
     */
    @Synchronized
    fun updateTextContent(textContent: String) {
        // Uses string equality, so setting identical text does nothing.
        if (textContent != this.textContent) {
            dirty = true
            this.textContent = textContent
            for (element in elements) {
                element.updateTextContent(textContent)
            }
        }
    }

    /**
     * 不同的shape有不同的操作点，他们之间有依赖关系,且传递不是双向的<br></br>
     * 子类可以在此方法修正某操作点的范围,结果会影响Shape最终生成的Element<br></br>
     */
    open fun adjustOpPointBoundWhenFocused() {}

    /**
     * 触发了find当前shape调用<br></br>
     *
     * @param x 触屏横坐标
     * @param y 触屏纵坐标
     * @return 是否点击到了当前图形
     */
    @Synchronized
    fun selectThisShape(x: Float, y: Float): Boolean {
        // A hidden shape can never be picked, however its elements are laid out.
        if (!visible) return false

        for (element in elements) {
            if (element.containPointForSelect(x, y)) return true
        }
        return false
    }

    /**
     * 当找到当前图形之后，遍历元素列表，找到真正点击的元素<br></br>
     *
     * @param x 触屏横坐标
     * @param y 触屏纵坐标
     * @return 点击到的元素
     */
    @Synchronized
    fun dragWhichShapeElement(x: Float, y: Float): AbstractShapeElement? {
        // Logs every element checked, until a hit or the end of the list.
        PaintLog.d(TAG, "dragWhichShapeElement, 点击位置（$x, $y)")

        for (i in elements.indices) {
            PaintLog.d(TAG, "element[$i]:" + elements[i].toString())
            // Returns the first element in list order that accepts the point, which puts op point
            // elements ahead of graph elements.
            if (elements[i].containPointForDrag(x, y)) {
                return elements[i]
            }
        }
        return null
    }

    /**
     * 绘画当前图形所有元素
     */
    @Synchronized
    override fun drawMe(canvas: Canvas) {
        //图形隐藏状态需要过滤
        if (!visible) return

        // Without a coordinate nothing is drawn. save and restore stop the clip from leaking into
        // later drawing on the same canvas. With a null rect, the elements are drawn unclipped.
        coordinate?.let {
            canvas.save()
            it.rect?.let { rect -> canvas.clipRect(rect) }
            elements.forEach { element: AbstractShapeElement ->
                //元素的具体的绘画行为交由元素自己决定
                element.drawMe(canvas)
            }
            canvas.restore()
        }
    }

    /**
     * 鼠标/手指拖拽当前图形时的响应行为<br></br>
     * 首先直接移动各个操作点，然后重新计算各个元素<br></br>
     *
     * @param src 拖拽之前触摸点
     * @param dest 拖拽之后触摸点
     * @param coordinate 坐标系统
     */
    @Synchronized
    open fun onShapeDragged(src: Point, dest: Point, coordinate: GraphCoordinate) {
        if (locked) return
        val rectF = coordinate.rect
                ?: return
        // dx is a var because the left-bound check below may enlarge it.
        var dx = dest.x - src.x
        val dy = dest.y - src.y
        PaintLog.d(TAG, "onShapeDragged dx: $dx + dy:$dy")

        PaintLog.d(TAG, "Before onShapeDragged:$this")

        //操作点不能移出有效绘图区域，进行碰撞检查
        //选用MAX_VALUE作为初始值，保证取最小值时不影响结果
        var maxX = Float.MAX_VALUE
        //最早数据所在位置，操作点不能拖到此位置左侧
        var minXAllowed = rectF.left - ((coordinate.startPointIndex - coordinate.oldestDataIndex) * coordinate.stepX) + coordinate.startPointCenterX - rectF.left
        //找到所有操作点中最左边的顶点
        for (point: OpPoint in opPoints) {
            // Despite its name, maxX ends up as the smallest x of all points after the move, that
            // is, the new x of the leftmost point.
            maxX = min(maxX, point.point.x + dx)
        }

        //溢出边界 进行约束
        if (maxX < minXAllowed) {
            // The rect.left terms cancel, so the bound is startPointCenterX minus (startPointIndex
            // − oldestDataIndex) × stepX. With centerX 100, an index gap of 10 and stepX 5, the
            // bound is 50. A leftmost point that would land at 30 therefore raises dx by 20. Only
            // this left bound is enforced here.
            dx += minXAllowed - maxX
        }

        for (point: OpPoint in opPoints) {
            if (shapeHorizontalDragAllowed()) {
                // Subclasses can pin an axis; a pinned axis keeps its coordinate for every point.
                point.point.x += dx
            }
            if (shapeVerticalDragAllowed()) {
                point.point.y += dy
            }
            //更新控制点数据
            val p = OpPointTool.convertPhysicsPointToOpConfigPoint(point.point, coordinate)
            if (p != null) {
                // Only time, xOffset and price are refreshed. stepCntToAnchor is left alone, since
                // moving all points by the same dx keeps their x gaps to point 0.
                point.configPoint.time = p.time
                point.configPoint.xOffset = p.xOffset
                point.configPoint.price = p.price
            } else {
                // The physical point has already moved, but its config keeps the previous values.
                PaintLog.d(TAG, "config null, org")
            }
        }
        //业务处理图形图层
        timestamp = System.currentTimeMillis()
        // dirty and timestamp are set even if one or both axes were disallowed.
        dirty = true
        //drag会导致操作点绝对位置发生变化,需要计算当前最新的操作点位置并在坐标系统中转化成元素
        updateElementsWhenShapeDragged()
        // Logs the shape's points after the move, through toString.
        PaintLog.d(TAG, "After onShapeDragged:$this")
    }

    /**
     * 鼠标/手指拖拽单个操作点时的响应行为<br></br>
     * 首先直接移动单个操作点，然后重新计算各个元素<br></br>
     *
     * @param focusedOpPoint 被拖拽的操作点
     * @param src 拖拽之前触摸点
     * @param dest 拖拽之后触摸点
     * @param coordinate 坐标系统
     */
    @Synchronized
    open fun onOpPointDragged(focusedOpPoint: OpPoint, src: Point, dest: Point, coordinate: GraphCoordinate) {
        if (locked) return
        var i = 0
        val r = opPoints.size
        while (i < r) {
            val point: OpPoint = opPoints[i]
            // Uses equals and acts on the first match only. If focusedOpPoint is not in the list,
            // the loop ends with no change, no dirty flag and no rebuild.
            if (point == focusedOpPoint) {
                //每个图形操作点是否可以移动,由图形类型决定
                if (opPointHorizontalDragAllowed()) {
                    point.point.x += dest.x - src.x
                }
                if (opPointVerticalDragAllowed()) {
                    point.point.y += dest.y - src.y
                }
                //更新控制点数据
                val p = OpPointTool.convertPhysicsPointToOpConfigPoint(point.point, coordinate)
                if (p != null) {
                    point.configPoint.time = p.time
                    point.configPoint.xOffset = p.xOffset
                    point.configPoint.price = p.price
                }
                //图形的所有操作点更新stepCntToAnchor
                if (i == 0) {
                    // Moving point 0 changes every other point's distance to it, so all of them
                    // are recomputed. Moving any other point affects only that point. With stepX
                    // 10, point 0 at 100 and point 1 at 135 give 3.5; dragging point 0 to 110
                    // makes it 2.5. Point 0's own value is never written here.
                    for (j in 1 until opPoints.size) {
                        opPoints[j].configPoint.stepCntToAnchor = (opPoints[j].point.x - opPoints[0].point.x).toDouble() / coordinate.stepX
                    }
                } else {
                    opPoints[i].configPoint.stepCntToAnchor = (opPoints[i].point.x - opPoints[0].point.x).toDouble() / coordinate.stepX
                }
                //业务处理图形图层
                timestamp = System.currentTimeMillis()
                dirty = true
                //drag会导致操作点绝对位置发生变化,需要计算当前最新的操作点位置并在坐标系统中转化成元素
                updateElementsWhenOpPointDragged()
                // Stops after handling the focused point, so no other point is touched.
                return
            }
            i++
        }
    }

    /**
     * 创建元素完成后回调<br></br>
     */
    open fun postCreateElements() {}

    /**
     * 元素的创建，不同的图形类型有不同的图形元素，和之间的关联关系<br></br>
     *
     * @param opPoints 图形的全部操作点，用于创建中间元素（非“操作点对应元素”）
     * @param rect 图形所在坐标系统的有效绘图区域范围
     * @return 中间元素
     */
    abstract fun createGraphElements(opPoints: List<OpPoint>, rect: RectF): List<AbstractShapeElement>

    /**
     * 操作点的水平位置调整是否有效<br></br>
     */
    open fun opPointHorizontalDragAllowed(): Boolean {
        // Defaults allow both axes; a subclass overrides these to restrict single-point drags.
        return true
    }

    /**
     * 操作点的竖直位置调整是否有效<br></br>
     */
    open fun opPointVerticalDragAllowed(): Boolean {
        return true
    }


    /**
     * shape的水平位置调整是否有效<br></br>
     */
    open fun shapeHorizontalDragAllowed(): Boolean {
        // Separate from the op point flags, so a shape can move as a whole on different axes than
        // its points.
        return true
    }

    /**
     * shape的竖直位置调整是否有效<br></br>
     */
    open fun shapeVerticalDragAllowed(): Boolean {
        return true
    }

    /**
     * drag会导致操作点绝对位置发生变化,需要计算当前最新的操作点位置并在坐标系统中转化成元素<br></br>
     */
    fun updateElementsWhenShapeDragged() {
        // Both drag paths do a full rebuild rather than updating elements in place.
        createElements()
    }

    /**
     * drag会导致操作点绝对位置发生变化,需要计算当前最新的操作点位置并在坐标系统中转化成元素<br></br>
     */
    fun updateElementsWhenOpPointDragged() {
        createElements()
    }

    /**
     * 根据操作点的配置数据重新计算其在坐标系统中的位置
     */
    open fun calculateOpPointPosition() {
        // Without a coordinate nothing happens, and a point whose conversion fails keeps its old
        // position. Elements are not rebuilt here, so createElements must follow for the drawing
        // to change.
        coordinate?.let {
            for (point in opPoints) {
                val p = OpPointTool.convertConfigPointToPhysicsPoint(point.configPoint, it)
                if (p != null) {
                    point.point.set(p.x, p.y)
                }
            }
        }
    }

    /**
     * 生成一个操作点的服务器数据
     * @param p 操作点数据
     * @param order  操作点顺序
     * @return 操作点的服务器数据
     */
    protected fun genOneOpPointServerData(p: OpPoint, order: Int): JSONObject {
        // Produces {"x":{"value":time,"offset":xOffset},"y":price,"stepToAnchor":…,"order":order}.
        val xRep = JSONObject()
        xRep.put("value", p.configPoint.time)
        xRep.put("offset", p.configPoint.xOffset)
        val pointRep = JSONObject()
        pointRep.put("x", xRep)
        pointRep.put("y", p.configPoint.price)
        pointRep.put("stepToAnchor", p.configPoint.stepCntToAnchor)
        pointRep.put("order", order)
        return pointRep
    }

    /**
     * 生成全部操作点的服务器数据
     * @return 全部操作点的服务器数据
     */
    protected open fun genAllOpPointsServerData(): JSONArray {
        val arr = JSONArray()
        // Each point's order is its index in opPoints.
        for (i in opPoints.indices) {
            arr.put(genOneOpPointServerData(opPoints[i], i))
        }
        return arr
    }

    /**
     * 生成发送给服务器的画线数据，出错时返回null
     */
    fun genServerData(): JSONObject? {
        try {
            val rep = JSONObject()
            // Color, weight and fontSize are sent as enum ordinals, so reordering those enum
            // constants changes the serialized values.
            rep.put("color", colorEnum.ordinal)
            rep.put("weight", widthEnum.ordinal)
            rep.put("isLock", locked)
            // If idToName throws, the exception is caught below and the method returns null.
            rep.put("shapeType", ShapeTypeEnum.idToName(shapeType))
            rep.put("zIndex", layer)
            // fontSize is omitted when no text size is set.
            textSizeEnum?.let {
                rep.put("fontSize", it.ordinal)
            }

            if (ShapeTypeEnum.idToName(shapeType) == "text") {
                // A null or empty text is replaced by a fixed placeholder prompt, so text shapes
                // always send a "text" field.
                rep.put("text", if (textContent.isNullOrEmpty()) "请点击添加标注" else textContent)
            }
            rep.put("timestamp", timestamp)
            rep.put("points", genAllOpPointsServerData())
            return rep
        } catch (e: Exception) {
            // Any exception while building the JSON is printed, and the method then returns null.
            e.printStackTrace()
        }

        return null
    }

    override fun toString(): String {
        // Lists the type name, the point count and then each point's own toString.
        var s = "图形类型:${ShapeTypeEnum.idToName(shapeType)}, 操作点个数：${opPoints.size}  "
        for (p: OpPoint in opPoints) {
            s += p.toString()
        }
        return s
    }

    override fun compareTo(other: Shape): Int {
        // Sorting puts lower layers first. Shapes on the same layer compare as 0 even when they
        // are different shapes.
        return (layer - other.layer)
    }
}
