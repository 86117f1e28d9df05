package com.tencent.portfolio.graphics.paint.data.protocol

/**
 * 描述: 画图数据 json 中使用的 key 值
 */
object ShapeDataKeys {
    /**
     * Prefix for per-tab keys; the tab name from TabNameEnum is presumably appended, but nothing
     * here shows where it is used.
     */
    const val SHAPE_TAB_PREFIX = "shape_"

    /* ********           下面为基础数据属性的 key       ******** */

    // 分时图中时间轴的显示区间的key值
    const val X_TIME = "value"

    // 分时图中显示开始位置偏移位置的 key值
    const val X_OFFSET = "offset"

    // 标记是否锁定
    const val IS_LOCK = "isLock"

    // 标记是否显示
    const val IS_SHOW = "isShow"

    // 所有点
    const val POINTS = "points"

    // 层级 ** zIndex **
    const val LAYER = "zIndex"

    // X 坐标
    const val X = "x"

    // Y 坐标
    const val Y = "y"

    // 粗细
    const val WEIGHT = "weight"

    // 颜色
    const val COLOR = "color"

    // 配置时间戳
    const val TIMESTAMP = "timestamp"

    /**
     * 各个tab的 orderId
     */
    const val ORDER = "order"

    /**
     * 内容
     */
    const val TEXT = "text"

    /**
     * 步进比例
     */
    const val STEP_TO_ANCHOR = "stepToAnchor"

    /**
     * 字体大小
     */
    const val FONT_SIZE = "fontSize"

    /**
     * 图形id
     */
    const val SHAPE_TYPE = "shapeType"
}
