/*
 * Geometry helpers for the chart drawing tools, all working on lines through two points in the
 * form y = k·x + d. slopLineParams derives that slope and intercept and returns null for vertical
 * lines. The hit test and both clipping methods branch on that null and on a near-zero vertical
 * gap, so the vertical and horizontal cases never reach a division by k. The results serve hit
 * testing of a stroked segment, clipping a line to a rectangle, and moving a point to its
 * perpendicular foot on a parallel line.
 */
package com.tencent.portfolio.graphics.paint.tools

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.Point
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

object MathTool {

    /**
     * Tolerance under which two coordinates, or a slope, count as equal.
     */
    const val EPS = 0.000001f

    /**
     * Returns (k, d) for the line through both points, or null when their x values differ by less
     * than EPS; for (0, 1) and (2, 5), k = 4 / 2 = 2 and d = 1 − 0·2 = 1.
     */
    @JvmStatic
    fun slopLineParams(p1: Point, p2: Point): Pair<Float, Float>? {

        if (abs(p1.x - p2.x) < EPS) {
            return null
        }
        val k = (p2.y - p1.y) / (p2.x - p1.x)
        val d = p1.y - p1.x * k
        return Pair(k, d)
    }

    /**
     * Inclusive on both axes; it expects l ≤ r and t ≤ b, since an inverted range is empty and
     * gives false.
     */
    @JvmStatic
    fun rectContainsPoint(target: Point, l: Float, t: Float, r: Float, b: Float): Boolean {
        if (target.x in l..r && target.y in t..b) {
            return true
        }
        return false
    }

    /**
     * Hit test for a segment stroked lineWidth wide: the target must lie in the segment's bounding
     * box grown by half the width on every side, then within half the width of the line itself.
     */
    @JvmStatic
    fun lineContainsPoint(target: Point, p1: Point, p2: Point, lineWidth: Float): Boolean {

        var ret = false
        val fixDistance = lineWidth / 2f

        val startPointX = min(p1.x, p2.x)
        val startPointY = min(p1.y,p2.y)

        val endPointX = max(p1.x,p2.x)
        val endPointY = max(p1.y,p2.y)

        val sp1X = startPointX - fixDistance
        val sp1Y = startPointY - fixDistance
        val ep2X = endPointX + fixDistance
        val ep2Y = endPointY + fixDistance

        // Runs once; each break leaves with ret as set so far, which stays false unless a check
        // passed.
        do {
            if (!rectContainsPoint(target, sp1X, sp1Y, ep2X, ep2Y)) {
                break
            }

            val slopLineParams = slopLineParams(p1, p2)
            if (slopLineParams == null) {
                // For a vertical line the widened box is already a band lineWidth wide around it,
                // so passing the box test above is the whole answer.
                ret = rectContainsPoint(target, sp1X, sp1Y, ep2X, ep2Y)
            } else {
                val interGapY = abs(p1.y - p2.y)
                if (interGapY < EPS) {
                    // Strict comparison, so a point exactly half the width away misses here while
                    // the slanted case below accepts it.
                    ret = abs(target.y - p1.y) < fixDistance
                } else {

                    // gapX and gapY are the horizontal and vertical distances from the target to
                    // the line, the legs of a right triangle whose hypotenuse lies on the line, so
                    // their product over the hypotenuse is the perpendicular distance; for y = x
                    // and target (2, 0) both gaps are 2, hyp ≈ 2.83 and the distance ≈ 1.41.
                    val gapX = abs((target.y - slopLineParams.second) / slopLineParams.first - target.x)

                    val y = target.x * slopLineParams.first + slopLineParams.second

                    val gapY = abs(y - target.y)

                    val hyp = sqrt((gapX * gapX + gapY * gapY).toDouble()).toFloat()
                    // hyp is 0 only when the target lies on the line, and testing it first avoids
                    // dividing by zero.
                    ret = hyp == 0f || gapX * gapY / hyp <= fixDistance
                }
            }

            break
        } while (true)

        return ret
    }

    /**
     * Clips the infinite line through p1 and p2 to rect and returns its two crossing points, or
     * null when the edge tests do not yield exactly two.
     */
    @JvmStatic
    fun lineRectCrossPoints(p1: Point, p2: Point, rect: RectF): Pair<Point, Point>? {

        val roundXPoints: MutableList<Point>
        var ret: Pair<Point, Point>? = null

        do {

            val slopLineParams = slopLineParams(p1, p2)
            if (slopLineParams == null) {
                // Vertical and horizontal lines skip the edge tests and span the full rect height
                // or width at p1's coordinate, without checking that coordinate lies inside rect.
                ret = Pair(Point(p1.x, rect.top), Point(p1.x, rect.bottom))
                break
            } else {
                val interGapY = abs(p1.y - p2.y)
                if (interGapY < EPS) {
                    ret = Pair(Point(rect.left, p1.y), Point(rect.right, p1.y))
                    break
                }
            }

            roundXPoints = ArrayList()

            var k = slopLineParams.first
            val d = slopLineParams.second

            // first.
            var tmpY = rect.left * k + d
            // Edges are tried in the order left, top, right, bottom, each keeping the crossing
            // only if it falls within that edge's span; for rect (0, 0, 10, 10) and y = x + 5 the
            // left edge gives (0, 5), top and right miss, and the bottom gives (5, 10).
            if (tmpY in rect.top..rect.bottom) {
                roundXPoints.add(Point(rect.left, tmpY))
            }
            // second.
            tmpY = (rect.top - d) / k.toFloat()
            if (tmpY in rect.left..rect.right) {
                roundXPoints.add(Point(tmpY, rect.top))
            }
            // third.
            tmpY = rect.right * k + d
            if (tmpY in rect.top..rect.bottom) {
                roundXPoints.add(Point(rect.right, tmpY))
            }
            // fourth.
            tmpY = (rect.bottom - d) / k.toFloat()
            if (tmpY in rect.left..rect.right) {
                roundXPoints.add(Point(tmpY, rect.bottom))
            }

            // Only exactly two hits form a result; a line that misses the rect collects none and
            // returns null.
            if (roundXPoints.size == 2) {
                ret = Pair(roundXPoints[0], roundXPoints[1])
            }

            break
        } while (true)

        return ret
    }

    /**
     * Same clipping, but for the line through p parallel to p1–p2: only the slope comes from p1
     * and p2.
     */
    @JvmStatic
    fun lineRectCrossPoints(p1: Point, p2: Point, p: Point, rect: RectF): Pair<Point, Point>? {

        val roundYPoints: MutableList<Point>
        var ret: Pair<Point, Point>? = null

        do {

            var slopLineParams = slopLineParams(p1, p2)
            if (slopLineParams == null) {
                ret = Pair(Point(p.x, rect.top), Point(p.x, rect.bottom))
                break
            } else {
                val interGapY = abs(p1.y - p2.y)
                if (interGapY < EPS) {
                    ret = Pair(Point(rect.left, p.y), Point(rect.right, p.y))
                    break
                }
            }
            // y = kx + b  ==> b = y - kx.
            val k = slopLineParams.first
            // Intercept of the parallel line through p.
            val b = p.y - p.x * k

            roundYPoints = ArrayList()

            // first.
            var tmpX = b + k * rect.left
            // tmpX holds a y value at the left and right edges and an x value at the top and
            // bottom edges.
            if (tmpX in rect.top..rect.bottom) {
                roundYPoints.add(Point(rect.left, tmpX))
            }
            // second.
            tmpX = (rect.top - b) / k
            if (tmpX in rect.left..rect.right) {
                roundYPoints.add(Point(tmpX, rect.top))
            }
            // third.
            tmpX = b + k * rect.right
            if (tmpX in rect.top..rect.bottom) {
                roundYPoints.add(Point(rect.right, tmpX))
            }
            // fourth.
            tmpX = (rect.bottom - b) / k
            if (tmpX in rect.left..rect.right) {
                roundYPoints.add(Point(tmpX, rect.bottom))
            }

            if (roundYPoints.size == 2) {
                ret = Pair(roundYPoints[0], roundYPoints[1])
            }

            break
        } while (true)

        return ret
    }

    /**
     * Moves destOpPoint, along the line of slope kdPair.first through its current position, to the
     * foot of the perpendicular from srcOpPoint; only the slope of kdPair is read. With k = 1,
     * dest (0, 0) and src (2, 0), dest becomes (1, 1).
     */
    @JvmStatic
    fun updateParalleLineOpFootPoint(kdPair: Pair<Float, Float>, srcOpPoint: Point, destOpPoint: Point) {

        if (abs(kdPair.first) < EPS) {
            // On a horizontal line the foot shares src's x and keeps dest's y, and -1 / k below
            // would divide by a near-zero slope.
            destOpPoint.x = srcOpPoint.x
            return
        }

        val k = kdPair.first

        val b = destOpPoint.y - k * destOpPoint.x

        val verK = -1 / k

        val verb = srcOpPoint.y - verK * srcOpPoint.x

        // Solves k·x + b = verK·x + verb for where the line meets the perpendicular through src.
        destOpPoint.x = (b - verb) / (verK - k)

        destOpPoint.y = k * destOpPoint.x + b
    }
}
