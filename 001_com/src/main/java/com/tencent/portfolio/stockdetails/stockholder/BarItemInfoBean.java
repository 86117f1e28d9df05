/*
 * Holds the data for one bar of a bar chart: the top-left and bottom-right corner points, its
 * index, an integer value and total, and a normal and a selected color. Every field is written
 * only through its setter and read back through its getter, and nothing is computed here. The
 * stored corner points and the index are enough for a caller to find which bar a touch falls
 * inside.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import android.graphics.PointF;

/**
 * 柱条信息bean
 * <p>
 * 1. 保存每一条bar的左上角点 和 右下角点；
 * <p>
 * 2. 然后因为需要判断点击事件，所以bar的索引值也要保存，好确定点击的是哪一根bar；
 * <p>
 */

public class BarItemInfoBean {
    //bar的左上角顶点
    private PointF upperLeftPoint;
    //bar的右下角顶点
    private PointF lowerRightPoint;
    //bar的索引值
    private int index;
    /**
     * Value and total are plain stored integers; nothing here derives one from the other.
     */
    private int value;
    private int total;
    //bar的颜色
    private int color;
    //bar选中时的颜色
    private int selectedColor;

    /**
     * 获取bar的左上角顶点
     *
     * @return PointF
     */
    public PointF getUpperLeftPoint() {
        // Returns the stored PointF instance itself, so changing its x or y changes this bar's
        // corner too.
        return upperLeftPoint;
    }

    /**
     * 设置bar的左上角顶点
     *
     * @param upperLeftPoint PointF
     */
    public void setUpperLeftPoint(PointF upperLeftPoint) {
        // Keeps the caller's PointF reference, so later edits to that object move this bar.
        this.upperLeftPoint = upperLeftPoint;
    }

    /**
     * 获取bar的右下角顶点
     *
     * @return PointF
     */
    public PointF getLowerRightPoint() {
        return lowerRightPoint;
    }

    /**
     * 设置bar的右下角顶点
     *
     * @param lowerRightPoint PointF
     */
    public void setLowerRightPoint(PointF lowerRightPoint) {
        this.lowerRightPoint = lowerRightPoint;
    }

    /**
     * 获取bar的index，用以确定是哪一条bar
     *
     * @return int
     */
    public int getIndex() {
        return index;
    }

    /**
     * 设置bar的index，用以确定是哪一条bar
     *
     * @param index int
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Prints only the two corners and the index, under "m"-prefixed labels; value, total and
        // both colors are left out.
        return "BarItemInfoBean{" +
                "mUpperLeftPoint=" + upperLeftPoint +
                ", mLowerRightPoint=" + lowerRightPoint +
                ", mIndex=" + index +
                '}';
    }
}
