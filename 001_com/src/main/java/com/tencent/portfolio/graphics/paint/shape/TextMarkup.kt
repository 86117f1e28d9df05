/*
 * Builds a text annotation: a label placed at the second control point and a leader line from the
 * first control point to the nearest edge midpoint of the label's background rect. The label's
 * size is applied and its rect updated before the line end is taken from that rect.
 */
package com.tencent.portfolio.graphics.paint.shape

import android.graphics.RectF

import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.element.LineElement
import com.tencent.portfolio.graphics.paint.element.TextElement

class TextMarkup(startPoint: OpPoint, textCenterPoint: OpPoint, coordinate: GraphCoordinate?, colorEnum: LineStyle.LineColorEnum,
                 widthEnum: LineStyle.LineWidthEnum, textSizeEnum: TextStyle.TextSizeEnum?, textContent: String?)
    : Shape(10, arrayOf(startPoint, textCenterPoint), coordinate, colorEnum, widthEnum, textSizeEnum, textContent) {
    override fun createGraphElements(
        opPoints: List<OpPoint>,
        rect: RectF
    ): MutableList<AbstractShapeElement> {
        val elements = arrayListOf<AbstractShapeElement>()
        if(opPoints.size != 2){
            return elements
        }
        // With no content, the TextElement keeps its default textContent.
        val textEle = if(textContent != null){
            TextElement(opPoint = opPoints[1], textContent = textContent!!)
        }else{
            TextElement(opPoint = opPoints[1])
        }
        textSizeEnum?.let {
            textEle.updateTextSize(it)
        }
        // textBgRectf is read only after the size update and updateRect, so the leader line ends
        // on the rect as updated.
        textEle.updateRect()
        val annotationLineEndPoint = nearestEdgePoint(opPoints[0].point, textEle.textBgRectf)
        // The line is added before the text, so the text comes after it in the list.
        elements.add(LineElement(srcPoint = opPoints[0].point, destPoint = annotationLineEndPoint))
        elements.add(textEle)
        return elements
    }

    // 取文字背景矩形上离该点较近的一条边的中点
    private fun nearestEdgePoint(point: Point, textBgRectf: RectF): Point {
        val  linePoint = Point(0f, 0f)
        // The horizontal tests take priority, so a point beyond the right edge gets the right
        // side's midpoint even if it also lies far above. With rect left 100, right 200, top 50,
        // bottom 90, the point (250, 10) gives (200, 70).
        if(point.x > textBgRectf.right){//右侧
            linePoint.set(textBgRectf.right, textBgRectf.top + textBgRectf.height() / 2)
        }else if(point.x < textBgRectf.left){//左侧
            linePoint.set(textBgRectf.left,textBgRectf.top + textBgRectf.height() / 2)
        } else {
            //上下
            if (point.y < textBgRectf.top + textBgRectf.height() / 2) {//上面
                linePoint.set(textBgRectf.left + textBgRectf.width() / 2, textBgRectf.top)
            } else {//下面
                linePoint.set(textBgRectf.left + textBgRectf.width() / 2, textBgRectf.bottom)
            }
        }
        return linePoint
    }
}
