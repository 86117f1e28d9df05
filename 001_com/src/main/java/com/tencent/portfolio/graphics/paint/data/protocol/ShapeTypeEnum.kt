/*
 * Converts each drawable shape between the string name used in drawing data and its numeric id, in
 * both directions, by a linear scan over values(). Input that matches no entry falls back to the
 * unknown entry's id or name.
 */
package com.tencent.portfolio.graphics.paint.data.protocol

/**
 * 画图新协议：图形
 */
enum class ShapeTypeEnum(val shapeName: String, val shapeId: Int) {

    SHAPE_TYPE_UNKNOWN("unknown", 0),

    SHAPE_HORIZON_LINE_SEGMENT("straightLineSegment", 1), // 水平线段

    SHAPE_LINE_SEGMENT("slashLineSegment", 2), // 线段

    SHAPE_RAY_LINE("slashRays", 3), // 射线

    SHAPE_STRAIGHT_LINE("slashLine", 4), // 直线

    SHAPE_HORIZON_STRAIGHT_LINE("straightLine", 5), // 水平直线

    SHAPE_DOUBLE_PARALLEL_LINE_SEGMENT("doubleTrack", 6), // 双平行线段

    SHAPE_TRIPLE_LINE_SEGMENT("threeTrack", 7), // 三平行线段

    SHAPE_RECTANGLE("rect", 8), // 矩形

    SHAPE_GOLDEN_RATIO("goldenSeparate", 9), // 黄金分割线

    SHAPE_TEXT("text", 10); // 文字

    companion object {
        @JvmStatic
        fun nameToId(name: String): Int {
            for (shapeTypeEnum in values()) {
                if (shapeTypeEnum.shapeName == name) {
                    return shapeTypeEnum.shapeId
                }
            }
            // A name with no entry, such as "circle", yields 0, the same id as SHAPE_TYPE_UNKNOWN,
            // so it maps back to "unknown".
            return 0
        }

        @JvmStatic
        fun idToName(id: Int): String {
            for (shapeTypeEnum in values()) {
                if (shapeTypeEnum.shapeId == id) {
                    return shapeTypeEnum.shapeName
                }
            }
            return SHAPE_TYPE_UNKNOWN.shapeName
        }
    }
}
