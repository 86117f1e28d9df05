/*
 * Draws small pointer-shaped markers with letter labels on a chart Canvas around an anchor point,
 * and exposes marker sizes and colours to other chart code. Each public drawBstIndicators overload
 * first fills shapes and then draws white text over them. One overload draws a single marker
 * coloured by type. The other draws a double-width marker split into two halves, coloured as types
 * 1 and 2 and labelled B and S. All drawing goes through the caller's Paint, whose colour, style
 * and text size are changed here and left changed.
 */
package com.tencent.portfolio.graphics.bst;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class BSTRender {

    // 数据设值
    private static final float markerWidth = JarEnv.dip2pix(10.0f);
    private static final float markerHeight = JarEnv.dip2pix(15.0f);
    /**
     * Height of the rectangular body beside the tip. If markerWidth converts to 20 and
     * markerHeight to 30, this is 30 - 10 = 20, which leaves a triangular tip 10 high.
     */
    private static final float markerTipOffset = markerHeight - markerWidth / 2.0f;
    private static final float labelTextSize = JarEnv.sp2px(8.0f);
    private static final float upperLabelPadding = JarEnv.dip2pix(5.7f);
    private static final float lowerLabelPadding = JarEnv.dip2pix(3.0f);

    /**
     * 绘制BST标志
     *
     * @param isUp            方向
     */
    public static void drawBstIndicators(Canvas canvas, Paint dataPaint, float indicatorPointX, float indicatorPointY,
                                         boolean isUp) {
        // Fills come before labels because both cover the same area; the other order would hide
        // the letters under the fills.
        drawSidePolygons(canvas, dataPaint, indicatorPointX, indicatorPointY, isUp);
        drawSideMarkers(canvas, dataPaint, indicatorPointX, indicatorPointY, isUp);
    }

    /**
     * 绘制BST标志
     *
     * @param bstType         类型
     * @param isUp            方向
     */
    public static void drawBstIndicators(Canvas canvas, Paint dataPaint, float indicatorPointX, float indicatorPointY,
                                         int bstType, boolean isUp) {
        // Same fill-then-text order as the other overload, for the same reason.
        drawTriangleMarker(canvas, dataPaint, indicatorPointX, indicatorPointY, bstType, isUp);
        drawMarkerLabel(canvas, dataPaint, indicatorPointX, indicatorPointY, bstType, isUp);
    }

    private static void drawTriangleMarker(Canvas canvas, Paint dataPaint, float indicatorPointX, float indicatorPointY,
                                           int bstType, boolean isUp) {
        List<Vertex> vertices;
        // With isUp the marker sits above the anchor, with its tip touching the point from above
        // (Canvas y grows downward); otherwise it hangs below, with the tip pointing up at the
        // point.
        if (isUp) {
            vertices = upTriangleVertices(indicatorPointX, indicatorPointY); // 向上
        } else {
            vertices = downTriangleVertices(indicatorPointX, indicatorPointY); // 向下
        }

        Path path = new Path();
        // Joins the vertices in list order and closes back to the first, giving a five-sided
        // pointer; an empty list would leave an empty path and draw nothing.
        if (vertices != null && vertices.size() > 0) {
            path.moveTo(vertices.get(0).pointX, vertices.get(0).pointY);
            for (int i = 1; i < vertices.size(); i++) {
                path.lineTo(vertices.get(i).pointX, vertices.get(i).pointY);
            }
        }
        path.close();

        dataPaint.setColor(getMarkerColor(bstType));
        dataPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, dataPaint);
    }

    private static void drawMarkerLabel(Canvas canvas, Paint dataPaint, float indicatorPointX, float indicatorPointY,
                                        int bstType, boolean isUp) {
        dataPaint.setTextSize(labelTextSize);

        String label = getSideLabel(bstType);
        float textWidth = dataPaint.measureText(label);
        float currTextSize = labelTextSize;
        // Shrinks the font two units at a time from labelTextSize until the label is narrower than
        // one marker width or the size drops to zero or below. An unknown type yields an empty
        // label, which measures 0 and never shrinks.
        while (currTextSize > 0 && textWidth >= getMarkerWidth()) {
            currTextSize = currTextSize - 2;
            dataPaint.setTextSize(currTextSize);
            textWidth = dataPaint.measureText(label);
        }

        float textX = indicatorPointX - textWidth / 2;
        // The baseline sits a fixed padding inside the bottom edge of markerBounds. For an up
        // marker that edge is the tip end at the anchor; for a down marker it is the far edge of
        // the body.
        float textY = markerBounds(indicatorPointX, indicatorPointY, isUp).bottom - (isUp ? upperLabelPadding : lowerLabelPadding);
        dataPaint.setStyle(Paint.Style.FILL);
        dataPaint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_white));
        canvas.drawText(label, textX, textY, dataPaint);
    }

    /**
     * Box one marker wide, running from the tip to the far edge of the body on the side chosen by
     * isUp; only its bottom is read, by drawMarkerLabel.
     */
    private static RectF markerBounds(float indicatorPointX, float indicatorPointY, boolean isUp) {
        RectF markerBounds = new RectF();
        if (isUp) {
            markerBounds.set(indicatorPointX - getMarkerWidth() / 2.0f, indicatorPointY - getMarkerHeight(),
                    indicatorPointX + getMarkerWidth() / 2.0f, indicatorPointY);
        } else {
            markerBounds.set(indicatorPointX - getMarkerWidth() / 2.0f, indicatorPointY,
                    indicatorPointX + getMarkerWidth() / 2.0f, indicatorPointY + getMarkerHeight());
        }
        return markerBounds;
    }

    /**
     * 从一个点开始往上数起
     */
    private static List<Vertex> upTriangleVertices(float pointX, float pointY) {
        // Corners run tip, near left, far left, far right, near right. With width 20 and height 30
        // around (100,100) they are (100,100), (90,90), (90,70), (110,70) and (110,90).
        List<Vertex> vertices = new ArrayList<>();
        vertices.add(new Vertex(pointX, pointY));
        vertices.add(new Vertex(pointX - markerWidth / 2.0f, pointY - markerHeight + markerTipOffset));
        vertices.add(new Vertex(pointX - markerWidth / 2.0f, pointY - markerHeight));
        vertices.add(new Vertex(pointX + markerWidth / 2.0f, pointY - markerHeight));
        vertices.add(new Vertex(pointX + markerWidth / 2.0f, pointY - markerHeight + markerTipOffset));
        return vertices;
    }

    /**
     * 从一个点开始往下数
     */
    private static List<Vertex> downTriangleVertices(float pointX, float pointY) {
        // Mirror of upTriangleVertices across the anchor, listed right side first. Around
        // (100,100) with width 20 and height 30 they are (100,100), (110,110), (110,130), (90,130)
        // and (90,110).
        List<Vertex> vertices = new ArrayList<>();
        vertices.add(new Vertex(pointX, pointY));
        vertices.add(new Vertex(pointX + markerWidth / 2.0f, pointY + markerHeight - markerTipOffset));
        vertices.add(new Vertex(pointX + markerWidth / 2.0f, pointY + markerHeight));
        vertices.add(new Vertex(pointX - markerWidth / 2.0f, pointY + markerHeight));
        vertices.add(new Vertex(pointX - markerWidth / 2.0f, pointY + markerHeight - markerTipOffset));
        return vertices;
    }

    /**
     * Mutable x/y pair that carries polygon corners from the vertex builders to Path construction.
     */
    static class Vertex {
        float pointX;
        float pointY;

        Vertex(float pX, float pY) {
            pointX = pX;
            pointY = pY;
        }
    }

    private static void drawSidePolygons(Canvas canvas, Paint dataPaint, float indicatorPointX, float indicatorPointY,
                                         boolean isUp) {
        // Each half is one full marker width wide, so together they form a marker twice as wide
        // that shares one tip at the anchor. The left half is filled in the type-1 colour and the
        // right half in the type-2 colour.
        fillPolygon(canvas, dataPaint, indicatorPointX, indicatorPointY,
                leftSideVertices(indicatorPointX, indicatorPointY, isUp), getMarkerColor(1));

        fillPolygon(canvas, dataPaint, indicatorPointX, indicatorPointY,
                rightSideVertices(indicatorPointX, indicatorPointY, isUp), getMarkerColor(2));
    }

    /**
     * Builds the path the same way as drawTriangleMarker, but takes the colour as an argument
     * instead of looking it up.
     */
    private static void fillPolygon(Canvas canvas, Paint dataPaint, float indicatorPointX, float indicatorPointY,
                                    List<Vertex> vertices, int fillColor) {
        Path path = new Path();
        if (vertices != null && vertices.size() > 0) {
            path.moveTo(vertices.get(0).pointX, vertices.get(0).pointY);
            for (int i = 1; i < vertices.size(); i++) {
                path.lineTo(vertices.get(i).pointX, vertices.get(i).pointY);
            }
        }
        path.close();

        dataPaint.setColor(fillColor);
        dataPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, dataPaint);
    }

    private static void drawSideMarkers(Canvas canvas, Paint dataPaint, float indicatorPointX, float indicatorPointY,
                                        boolean isUp) {
        drawLeftSideLabel(canvas, dataPaint, indicatorPointX, indicatorPointY, isUp);
        drawRightSideLabel(canvas, dataPaint, indicatorPointX, indicatorPointY, isUp);
    }

    /**
     * 左侧买入标签
     */
    private static void drawLeftSideLabel(Canvas canvas, Paint dataPaint, float indicatorPointX, float indicatorPointY,
                                          boolean isUp) {
        drawFittedText(canvas, dataPaint, leftSideRect(indicatorPointX, indicatorPointY, isUp), getSideLabel(1));
    }

    /**
     * 右侧卖出标签
     */
    private static void drawRightSideLabel(Canvas canvas, Paint dataPaint, float indicatorPointX, float indicatorPointY,
                                           boolean isUp) {
        drawFittedText(canvas, dataPaint, rightSideRect(indicatorPointX, indicatorPointY, isUp), getSideLabel(2));
    }

    private static void drawFittedText(Canvas canvas, Paint dataPaint, RectF rect, String text) {
        dataPaint.setTextSize(labelTextSize);
        float textWidth = dataPaint.measureText(text);
        float currTextSize = labelTextSize;
        // Fits the text to the target rect's width; the side rects are one marker width wide, so
        // this shrinks the same way as drawMarkerLabel.
        while (currTextSize > 0 && textWidth >= rect.width()) {
            currTextSize = currTextSize - 2;
            dataPaint.setTextSize(currTextSize);
            textWidth = dataPaint.measureText(text);
        }
        // Centres the text vertically. With a rect height of 30, ascent -12 and descent 3, the
        // text height is 15 and the baseline is bottom - 7.5 - 3. The glyphs then span bottom -
        // 22.5 to bottom - 7.5, leaving 7.5 above and below.
        float textHeight = Math.abs(dataPaint.getFontMetrics().ascent) + Math.abs(dataPaint.getFontMetrics().descent);
        float textX = rect.left + rect.width() / 2.0f - textWidth / 2.0f;
        float textY = rect.bottom - (rect.height() - textHeight) / 2.0f - Math.abs(dataPaint.getFontMetrics().descent);
        dataPaint.setStyle(Paint.Style.FILL);
        dataPaint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_white));
        canvas.drawText(text, textX, textY, dataPaint);
    }

    /**
     * Covers only the square body of the left half and excludes the tip, so the letter centres in
     * the square part. With width 20 and height 30, an up marker at (100,100) gives left 80, top
     * 70, right 100, bottom 90.
     */
    private static RectF leftSideRect(float indicatorPointX, float indicatorPointY, boolean isUp) {
        RectF rect = new RectF();
        if (isUp) {
            rect.set(indicatorPointX - getMarkerWidth(), indicatorPointY - getMarkerHeight(),
                    indicatorPointX,
                    indicatorPointY - getMarkerHeight() + markerTipOffset);
        } else {
            rect.set(indicatorPointX - getMarkerWidth(), indicatorPointY + getMarkerHeight() - markerTipOffset,
                    indicatorPointX,
                    indicatorPointY + getMarkerHeight());
        }
        return rect;
    }

    /**
     * Mirror of leftSideRect to the right of the anchor, spanning x to x plus one marker width.
     */
    private static RectF rightSideRect(float indicatorPointX, float indicatorPointY, boolean isUp) {
        RectF rect = new RectF();
        if (isUp) {
            rect.set(indicatorPointX,
                    indicatorPointY - getMarkerHeight(),
                    indicatorPointX + getMarkerWidth(), indicatorPointY - getMarkerHeight() + markerTipOffset);
        } else {
            rect.set(indicatorPointX,
                    indicatorPointY + getMarkerHeight() - markerTipOffset,
                    indicatorPointX + getMarkerWidth(), indicatorPointY + getMarkerHeight());
        }
        return rect;
    }

    /**
     * Quadrilateral for the left half: the anchor, the body edge on the anchor's vertical line,
     * and the two outer corners. The slanted edge runs from the near outer corner straight to the
     * anchor. The up and down lists trace the same shape mirrored vertically.
     */
    private static List<Vertex> leftSideVertices(float indicatorPointX, float indicatorPointY, boolean isUp) {
        List<Vertex> vertices = new ArrayList<>();
        if (isUp) {
            vertices.add(new Vertex(indicatorPointX, indicatorPointY));
            vertices.add(new Vertex(indicatorPointX, indicatorPointY - markerHeight));
            vertices.add(new Vertex(indicatorPointX - markerWidth, indicatorPointY - markerHeight));
            vertices.add(new Vertex(indicatorPointX - markerWidth, indicatorPointY - markerHeight + markerTipOffset));
        } else {
            vertices.add(new Vertex(indicatorPointX, indicatorPointY));
            vertices.add(new Vertex(indicatorPointX - markerWidth, indicatorPointY + markerHeight - markerTipOffset));
            vertices.add(new Vertex(indicatorPointX - markerWidth, indicatorPointY + markerHeight));
            vertices.add(new Vertex(indicatorPointX, indicatorPointY + markerHeight));
        }
        return vertices;
    }

    private static List<Vertex> rightSideVertices(float indicatorPointX, float indicatorPointY, boolean isUp) {
        List<Vertex> vertices = new ArrayList<>();
        if (isUp) {
            vertices.add(new Vertex(indicatorPointX, indicatorPointY));
            vertices.add(new Vertex(indicatorPointX + markerWidth, indicatorPointY - markerHeight + markerTipOffset));
            vertices.add(new Vertex(indicatorPointX + markerWidth, indicatorPointY - markerHeight));
            vertices.add(new Vertex(indicatorPointX, indicatorPointY - markerHeight));
        } else {
            vertices.add(new Vertex(indicatorPointX, indicatorPointY));
            vertices.add(new Vertex(indicatorPointX, indicatorPointY + markerHeight));
            vertices.add(new Vertex(indicatorPointX + markerWidth, indicatorPointY + markerHeight));
            vertices.add(new Vertex(indicatorPointX + markerWidth, indicatorPointY + markerHeight - markerTipOffset));
        }
        return vertices;
    }

    public static float getMarkerWidth() {
        return markerWidth;
    }

    public static float getMarkerHeight() {
        return markerHeight;
    }

    /**
     * 检测bstType是否为2 (S)
     *
     * @param bstType bstType
     * @return true:是，false：不是
     */
    public static boolean isDetailType(int bstType) {
        return bstType == 2;
    }

    /**
     * Label 文字
     */
    private static String getSideLabel(int index) {
        // Maps 1, 2 and 3 to B, S and T and every other value to an empty string, the reverse of
        // BstDataConstant.parseTypeCode.
        String label;
        switch (index) {
            case 1:
                label = "B";
                break;
            case 2:
                label = "S";
                break;
            case 3:
                label = "T";
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    /**
     * Tip Label 颜色
     */
    public static int getTextColor(int bstType) {
        return SkinResourcesUtils.getColor(R.color.stock_graph_touch_bst_detail_b_text_color);
    }

    public static int getDefaultTextColor() {
        return getTextColor(1);
    }

    /**
     * Tip 背景颜色
     */
    public static int getBgColor(int bstType) {
        return SkinResourcesUtils.getColor(R.color.stock_graph_touch_bst_detail_b_bg_color);
    }

    public static int getDefaultBgColor() {
        return getBgColor(1);
    }

    /**
     * Tip 边框颜色
     */
    public static int getBorderColor(int bstType) {
        return SkinResourcesUtils.getColor(R.color.stock_graph_touch_bst_detail_b_bg_border_color);
    }

    public static int getDefaultBorderColor() {
        return getBorderColor(1);
    }

    /**
     * Three填充颜色
     */
    public static int getMarkerColor(int bstType) {
        int baseColor;
        // Types 1 and 2 take skin colours resolved on every call; every other value, including 3
        // and 0, gets one fixed colour parsed from a hex string.
        switch (bstType) {
            case 1:
                baseColor = SkinResourcesUtils.getColor(R.color.tp_color_primary);
                break;
            case 2:
                baseColor = SkinResourcesUtils.getColor(R.color.tp_color_orange);
                break;
            default:
                baseColor = Color.parseColor("#B71EFF");
                break;
        }
        return baseColor;
    }

    /**
     * 获取TIP文案
     */
    public static String getDetailLinkText(int bstType) {
        return getDetailLinkTextDefault();
    }

    public static String getDetailLinkTextDefault() {
        return "成交明细 >";
    }
}
