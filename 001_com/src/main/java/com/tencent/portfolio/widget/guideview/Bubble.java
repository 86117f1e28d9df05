/*
 * Draws the bubble shape behind a BubbleLayout as one filled path, built once in the constructor
 * from the rect and arrow sizes it is given. The constructor first shrinks the rect by the arrow's
 * depth on the arrow side to get the rounded body. It then adds a closed triangle from that body
 * edge out to the rect edge. Drawing only fills the stored path, so later bounds changes do not
 * reshape it.
 */
package com.tencent.portfolio.widget.guideview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The shape of a BubbleLayout: a rounded rectangle filling the bounds less the arrow's depth (its
 * height for a top/bottom arrow, its width for a side arrow) on the arrow side, with a triangular
 * arrow on that side starting arrowPosition from its edge.
 */
class Bubble extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    /**
     * Each *_CENTER kind takes the same branch as its plain kind, so the arrow's place along the
     * side comes only from arrowPosition.
     */
    Bubble(RectF rect, float arrowWidth, float cornersRadius, float arrowHeight, float arrowPosition, int bubbleColor, ArrowDirection direction) {
        mPaint.setColor(bubbleColor);
        mPaint.setStyle(Paint.Style.FILL);
        RectF body = new RectF(rect);
        switch (direction) {
            case LEFT:
            case LEFT_CENTER:
                body.left += arrowWidth;
                break;
            case RIGHT:
            case RIGHT_CENTER:
                body.right -= arrowWidth;
                break;
            case TOP:
            case TOP_CENTER:
                body.top += arrowHeight;
                break;
            case BOTTOM:
            case BOTTOM_CENTER:
            default:
                body.bottom -= arrowHeight;
                break;
        }
        // The body and the arrow are separate sub-paths of one path, filled together with one
        // paint, so where they touch they read as one shape.
        mPath.addRoundRect(body, cornersRadius, cornersRadius, Path.Direction.CW);
        Path arrow = new Path();
        switch (direction) {
            case LEFT:
            case LEFT_CENTER:
                // Side arrows run along y and point outward. For example, LEFT with rect
                // (0,0,100,50), arrowWidth 10, arrowHeight 8 and arrowPosition 20 gives body.left
                // 10 and a triangle (10,20), tip (0,24), (10,28).
                arrow.moveTo(body.left, rect.top + arrowPosition);
                arrow.lineTo(rect.left, rect.top + arrowPosition + arrowHeight / 2f);
                arrow.lineTo(body.left, rect.top + arrowPosition + arrowHeight);
                break;
            case RIGHT:
            case RIGHT_CENTER:
                arrow.moveTo(body.right, rect.top + arrowPosition);
                arrow.lineTo(rect.right, rect.top + arrowPosition + arrowHeight / 2f);
                arrow.lineTo(body.right, rect.top + arrowPosition + arrowHeight);
                break;
            case TOP:
            case TOP_CENTER:
                // Top and bottom arrows run along x, and arrowWidth is their base.
                arrow.moveTo(rect.left + arrowPosition, body.top);
                arrow.lineTo(rect.left + arrowPosition + arrowWidth / 2f, rect.top);
                arrow.lineTo(rect.left + arrowPosition + arrowWidth, body.top);
                break;
            case BOTTOM:
            case BOTTOM_CENTER:
            default:
                arrow.moveTo(rect.left + arrowPosition, body.bottom);
                arrow.lineTo(rect.left + arrowPosition + arrowWidth / 2f, rect.bottom);
                arrow.lineTo(rect.left + arrowPosition + arrowWidth, body.bottom);
                break;
        }
        arrow.close();
        mPath.addPath(arrow);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners and the area around the arrow are left
        // unpainted, and the colour may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
