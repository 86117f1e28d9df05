/*
 * Maps a shape type id to the event key string reported for it, or to null for shapes that have no
 * key.
 */
package com.tencent.portfolio.graphics.paint.tools

import com.tencent.portfolio.graphics.paint.data.protocol.ShapeTypeEnum

object PaintReportTool {

    /**
     * Compares against each ShapeTypeEnum's shapeId in turn and returns on the first match; ten
     * shape types have a key.
     */
    @JvmStatic
    fun reportEvent(shapeType: Int): String?
    {
        // Each branch is an exact id match, so if two enum entries shared a shapeId the earlier
        // branch would win.
        if (shapeType == ShapeTypeEnum.SHAPE_HORIZON_LINE_SEGMENT.shapeId) {
            return "hq.gegu_xiangqingye.doodle_toolbar_straightLineSegment_click"
        } else if(shapeType == ShapeTypeEnum.SHAPE_LINE_SEGMENT.shapeId) {
            return "hq.gegu_xiangqingye.doodle_toolbar_slashLineSegment_click"
        } else if(shapeType == ShapeTypeEnum.SHAPE_RAY_LINE.shapeId) {
            return "hq.gegu_xiangqingye.doodle_toolbar_slashRays_click"
        } else if(shapeType == ShapeTypeEnum.SHAPE_STRAIGHT_LINE.shapeId) {
            return "hq.gegu_xiangqingye.doodle_toolbar_slashLine_click"
        } else if(shapeType == ShapeTypeEnum.SHAPE_HORIZON_STRAIGHT_LINE.shapeId) {
            return "hq.gegu_xiangqingye.doodle_toolbar_straightLine_click"
        } else if(shapeType == ShapeTypeEnum.SHAPE_DOUBLE_PARALLEL_LINE_SEGMENT.shapeId) {
            return "hq.gegu_xiangqingye.doodle_toolbar_doubleTrack_click"
        } else if(shapeType == ShapeTypeEnum.SHAPE_TRIPLE_LINE_SEGMENT.shapeId) {
            return "hq.gegu_xiangqingye.doodle_toolbar_threeTrack_click"
        } else if(shapeType == ShapeTypeEnum.SHAPE_RECTANGLE.shapeId) {
            return "hq.gegu_xiangqingye.doodle_toolbar_rect_click"
        } else if(shapeType == ShapeTypeEnum.SHAPE_GOLDEN_RATIO.shapeId) {
            return "hq.gegu_xiangqingye.doodle_toolbar_goldenSeparate_click"
        } else if(shapeType == ShapeTypeEnum.SHAPE_TEXT.shapeId) {
            return "hq.gegu_xiangqingye.doodle_toolbar_text_click"
        }

        // Any other id, including unknown ones, yields null, so callers have to handle null.
        return null
    }
}
