/*
 * Converts between screen points on the chart and stored anchors made of a price, an item time and
 * a fractional offset in item steps, using the GraphCoordinate's rect, price range, first visible
 * item index and step width. The second method inverts the first, so a stored anchor is drawn back
 * at the x and y it came from.
 */
package com.tencent.portfolio.graphics.paint.tools

import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.OpConfigPoint
import kotlin.math.abs

object OpPointTool {

    /**
     * Returns null without a rect, with a near-zero rect height, or when neither the item under
     * the point has a time nor a nearest left index is found.
     */
    @JvmStatic
    fun convertPhysicsPointToOpConfigPoint(p: Point, coordinate: GraphCoordinate): OpConfigPoint? {
        coordinate.rect?.let { rect ->

            if (abs(rect.height()) < 0.000001f) {
                return null
            }

            // Linear price scale with highestPrice at rect.top; with prices 20 to 10, top 100 and
            // height 200, y = 150 gives 20 − 50·0.05 = 17.5.
            val unitPrice = (coordinate.highestPrice - coordinate.lowestPrice) / rect.height()
            val price = coordinate.highestPrice - (p.y - rect.top) * unitPrice

            val index = ((p.x - rect.left) / coordinate.stepX).toInt()
            val realIndex = index + coordinate.startPointIndex

            // Fraction of a step past the item's left edge; with stepX 10 and a point 37 px from
            // rect.left, toInt gives index 3 and xOffset 0.7.
            val diff = (p.x - (rect.left + index * coordinate.stepX)) / coordinate.stepX.toDouble()
            val xOffset = diff

            val itemTime = coordinate.getItemTime(realIndex)
            itemTime?.let {
                return OpConfigPoint().apply {
                    this.price = price
                    this.xOffset = xOffset
                    time = it.toString()
                }
            }

            /**
             * No item at this index: anchor the point to the nearest item on its left.
             */
            coordinate.getNearestLeftIndex(realIndex)?.let { realIndex ->

                val xOffsetToUse = xOffset + (index + coordinate.startPointIndex) - realIndex

                // The offset grows by the skipped steps so the point keeps its x; with item 50
                // missing and 47 nearest, 0.7 + 3 = 3.7.
                return OpConfigPoint()?.apply {
                    this.price = price
                    this.xOffset = xOffsetToUse
                    time = coordinate.getItemTime(realIndex).toString()
                }
            }

        }
        return null
    }

    /**
     * Returns null without a rect or when the anchor's time has no item index.
     */
    @JvmStatic
    fun convertConfigPointToPhysicsPoint(configPoint: OpConfigPoint, coordinate: GraphCoordinate): Point? {
        coordinate.rect?.let { rect ->
            val heightUnitValue = rect.height() / (coordinate.highestPrice - coordinate.lowestPrice)
            // Inverse of the price scale above, so price 17.5 maps back to y = 150.
            val tmpY = rect.top + (coordinate.highestPrice - configPoint.price) * heightUnitValue
            val tmpY_ = tmpY.toFloat()

            val itemIndex = coordinate.getIndex(configPoint.time)
            if (itemIndex >= 0) {
                // An xOffset above 1, as set for anchors moved to a left neighbour, puts the point
                // back at its original x.
                val xLeftTopPosition = rect.left + ((itemIndex - coordinate.startPointIndex + configPoint.xOffset) * coordinate.stepX)
                val tmpX = xLeftTopPosition.toFloat()
                return Point(tmpX, tmpY_)
            }

            return null
        }
        return null
    }
}
