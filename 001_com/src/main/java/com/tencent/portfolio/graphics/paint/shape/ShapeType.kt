/*
 * Integer ids for the drawable shape kinds, compared against Shape.shapeType and passed to
 * ShapeTypeEnum.idToName for names. Shape itself checks only the text id.
 */
package com.tencent.portfolio.graphics.paint.shape

/**
 * Ids run from 0 for unknown up to 10 for text.
 */
object ShapeType {
    /**
     * 未知类型
     */
    const val SHAPE_TYPE_UNKNOWN = 0

    /**
     * 水平线段
     */
    const val SHAPE_HORIZON_LINE_SEGMENT = 1

    /**
     * 线段
     */
    const val SHAPE_LINE_SEGMENT = 2

    /**
     * 射线
     */
    const val SHAPE_RAY_LINE = 3

    /**
     * 直线
     */
    const val SHAPE_STRAIGHT_LINE = 4

    /**
     * 水平直线
     */
    const val SHAPE_HORIZON_STRAIGHT_LINE = 5

    /**
     * 两条平行线段
     */
    const val SHAPE_DOUBLE_PARALLEL_LINE_SEGMENT = 6

    /**
     * 三平线段
     */
    const val SHAPE_TRIPLE_LINE_SEGMENT = 7

    /**
     * 矩形
     */
    const val SHAPE_RECTANGLE = 8

    /**
     * 黄金分割线
     */
    const val SHAPE_GOLDEN_RATIO = 9

    /**
     * 文字
     */
    const val SHAPE_TEXT = 10
}
