/*
 * Plain data holder for a chart marker bubble: a list of title/value rows, each with its own
 * colour, size and bold settings, plus bubble-wide sizing values. No methods; fields are
 * package-private, so code in this package fills and reads them directly.
 */
package com.tencent.portfolio.shdynamic.widget.chart;

import java.util.List;

/**
 * 标记气泡的样式自定义类
 */
public class SdChartMarkerData {

    /**
     * One row of the bubble; unset sizes stay 0 and unset bold flags false.
     */
    public static class MarkerData {
        /**
         * 每一项的标题
         */
        String title;

        /**
         * 每一项的标题颜色
         */
        String titleColor;

        /**
         * 每一项的标题字号
         *
         * 可缺省，缺省使用默认的字号
         */
        int titleTextSize;

        /**
         * 每一项标题是否加粗
         *
         * 可缺省，缺省不加粗
         */
        boolean titleBold;

        /**
         * 每一项的值
         */
        String value;

        /**
         * 每一项的值的颜色
         */
        String valueColor;

        /**
         * 每一项的值字号
         *
         * 可缺省，缺省使用默认的字号
         */
        int valueTextSize;

        /**
         * 每一项的值是否加粗
         *
         * 可缺省，缺省不加粗
         */
        boolean valueBold;
    }

    /**
     * 气泡上展示的数据
     */
    List<MarkerData> items;

    /**
     * Unset, this defaults to 0.
     */
    float markerOffset;

    /**
     * 气泡list的宽度，dp值，可缺省
     */
    float listWidth;
}
