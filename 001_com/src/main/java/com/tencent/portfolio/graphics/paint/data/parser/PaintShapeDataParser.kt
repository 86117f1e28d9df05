/*
 * Turns the saved JSON of one chart tab into Shape objects, and maps setting keys back to tab ids.
 * parseStockTabData walks the "data" array and passes each entry to parseShapeJsonObject. That
 * method reads style, lock, layer and text fields with defaults, builds OpPoints from "points",
 * and asks the ShapeIncubator for the shape type to create the Shape. Entries that yield no shape
 * are dropped instead of failing the whole tab.
 */
package com.tencent.portfolio.graphics.paint.data.parser

import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.OpConfigPoint
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.data.protocol.ShapeTypeEnum
import com.tencent.portfolio.graphics.paint.data.protocol.TabNameEnum
import com.tencent.portfolio.graphics.paint.incubator.ShapeIncubator
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.shape.Shape

import org.json.JSONObject

object PaintShapeDataParser {

    /**
     * This prefix is shared by the storage key built in StockTabShapeInfo and by
     * tabIdFromShapeKey, so the two must stay in step.
     */
    const val TAB_NAME_PREFIX = "shape_"

    // 通过key获取tabId
    @JvmStatic
    fun tabIdFromShapeKey(subSettingsKey: String) : Int {
        // Keys without the prefix return 0 without consulting TabNameEnum. For a prefixed key,
        // only the text after the prefix is looked up.
        if (subSettingsKey.startsWith(TAB_NAME_PREFIX)) {
            val tabName = subSettingsKey.substring(TAB_NAME_PREFIX.length)
            return TabNameEnum.nameToId(tabName)
        }
        return 0
    }

    // 将tab内的所有画线数据解析为shapeList
    @JvmStatic
    fun parseStockTabData(tabJsonObj: JSONObject?) : List<Shape>? {
        // Null input or a missing "data" array returns null. An empty array returns an empty list,
        // which callers treat as a tab with no shapes.
        tabJsonObj?.optJSONArray("data")?.let { dataArr ->
            val shapeList: MutableList<Shape> = mutableListOf()
            for (i in 0 until dataArr.length()) {
                val shapeJsonObj = dataArr.optJSONObject(i)
                if (shapeJsonObj != null) {
                    parseShapeJsonObject(shapeJsonObj)?.let {
                        shapeList.add(it)
                    }
                }
            }
            return shapeList
        }
        return null
    }

    // 将线段的数据解析为OpPoint类型，shapeType决定使用哪个ShapeIncubator创建画线
    private fun parseShapeJsonObject(shapeJsonObj: JSONObject?) : Shape? {
        // A null object returns null, and parseStockTabData then skips the entry.
        shapeJsonObj ?: return null

        // 解析JSONObject
        //{
        //    "color":1,
        //    "weight":1,
        //    "isLock":false,
        //    "shapeType":"RAY",
        //    "zIndex": 4,
        //    "points":[
        //        {"x":{"offset":0,"value":"1623118800"},"y":3572.29,"stepToAnchor":0},
        //        {"x":{"offset":0,"value":"1622960400"},"y":3139.24,"stepToAnchor":-1}
        //    ]
        //}
        var shape: Shape? = null
        val points = shapeJsonObj.optJSONArray(PaintShapeDataParser.POINT_ARRAY) ?: return null
        // A shape needs at least one point, because the first sorted point becomes the anchor
        // below.
        if (points.length() == 0) return null

        // Color and width are stored as enum ordinals. Missing keys fall back to the ordinals of
        // LINE_COLOR_1 and LINE_WIDTH_2.
        val lineColor = shapeJsonObj.optInt(PaintShapeDataParser.COLOR, LineStyle.LineColorEnum.LINE_COLOR_1.ordinal)
        val lineWidth = shapeJsonObj.optInt(PaintShapeDataParser.WIDTH, LineStyle.LineWidthEnum.LINE_WIDTH_2.ordinal)
        val isLock = shapeJsonObj.optBoolean(PaintShapeDataParser.IS_LOCK, false)
        val shapeTypeStr = shapeJsonObj.optString(PaintShapeDataParser.SHAPE_TYPE)

        // A missing zIndex gives layer 0.
        val layer = shapeJsonObj.optInt(PaintShapeDataParser.Z_INDEX)
        var fontSize : Int? = null
        // fontSize and text stay null unless their keys are present, and a null fontSize passes no
        // text size to the incubator.
        if (shapeJsonObj.has(PaintShapeDataParser.FONT_SIZE)) {
            fontSize = shapeJsonObj.optInt(PaintShapeDataParser.FONT_SIZE, 1)
        }
        var textContent : String? = null
        if (shapeJsonObj.has(PaintShapeDataParser.TEXT_CONTENT)) {
            textContent = shapeJsonObj.optString(PaintShapeDataParser.TEXT_CONTENT, "请点击添加标注")
        }
        // The timestamp is read from the shape object itself, not from a point, and defaults to
        // -1.
        val timeStamp = shapeJsonObj.optLong(PaintShapeDataParser.TIME_STAMP, -1)

        // 创建shape
        val opPoints: MutableList<OpPoint> = mutableListOf()

        for (i in 0 until points.length()) {
            // Entries that are not objects are skipped. A missing "x" object leaves time and
            // xOffset at OpConfigPoint's defaults, and missing numbers read through optDouble
            // become NaN.
            val pointJsonObj = points.optJSONObject(i) ?: continue
            val configPoint = OpConfigPoint()
            val timeJsonObj = pointJsonObj.optJSONObject(PaintShapeDataParser.X)
            timeJsonObj?.let {
                configPoint.time = it.optString(PaintShapeDataParser.VALUE)
                configPoint.xOffset = it.optDouble(PaintShapeDataParser.OFFSET)
            }
            configPoint.price = pointJsonObj.optDouble(PaintShapeDataParser.Y)
            configPoint.stepCntToAnchor = pointJsonObj.optDouble("stepToAnchor")
            val point = OpPoint(configPoint, Point(0f, 0f))
            // A missing "order" gives 0. The value is stored on the point before the list is
            // sorted with OpPoint's own ordering.
            point.order = pointJsonObj.optInt("order")
            opPoints.add(point)
        }

        //对点按顺序进行排序
        opPoints.sort()
        //设置第一个点为anchor点
        opPoints[0].configPoint.isAnchor = true

        // The type name is mapped to an id and then to an incubator. When no incubator is
        // returned, shape stays null, the null-safe assignments below do nothing, and null is
        // returned.
        ShapeIncubator.getShapeIncubator(ShapeTypeEnum.nameToId(shapeTypeStr))?.let { shapeIncubator ->
            shape = shapeIncubator.createShape(opPoints.toTypedArray(), LineStyle.toLineColorEnum(lineColor), LineStyle.toLineWidthEnum(lineWidth),  if (null != fontSize) TextStyle.getTextSizeEnum(fontSize) else null, textContent)
        }
        shape?.locked = isLock
        shape?.layer = layer
        // Every parsed shape starts visible, while lock, layer and timestamp come from the JSON.
        shape?.visible = true
        shape?.timestamp = timeStamp
        return shape
    }

    /********************************************** 数据格式相关 **********************************************/
    // JsonObject as shape
    private const val POINT_ARRAY = "points"
    private const val COLOR = "color"           // 画线颜色
    private const val WIDTH = "weight"          // 画线粗细
    private const val IS_LOCK = "isLock"        // 画线是否锁定

    private const val SHAPE_TYPE = "shapeType"  // 画形种类
    private const val Z_INDEX = "zIndex"        // 画形图层

    //文本配置项
    private const val FONT_SIZE = "fontSize"        //字体大小
    private const val TEXT_CONTENT = "text"         //自定义文本内容

    // JsonObject as point
    private const val TIME_STAMP = "timestamp"  // 画线的时间戳
    /**
     * "x" is a nested object that holds the time string under "value" and the offset under
     * "offset".
     */
    private const val X = "x"                   // X轴值 -> offset & value
    private const val VALUE = "value"           // X轴字符串值，表示具体时间 -> value
    private const val OFFSET = "offset"         // X轴偏移值
    private const val Y = "y"                   // 价格 -> y
}
