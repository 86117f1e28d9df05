/*
 * Plain data for one chart marker: an optional width and height in dp, plus an ordered list of
 * label/value rows. Each row carries its own colors, font sizes and bold flags.
 */
package com.tencent.portfolio.widget.chart;

import java.util.List;

public class SdChartMarkerData {

    public static class MarkerData {
        /*
        * 字体相关
        * */
        public boolean labelBold;
        public boolean valueBold;
        public int labelFont;
        public int valueFont;
        public int labelColor;
        public int valueColor;

        /*
        * 显示的文本
        * */
        public String label;
        public String value;

    }

    /*
    * 数据排列的高度 dp
    * */
    public float markerHeight;
    /*
    * 显示的宽度 dp
    * */
    public float markerWidth;


    /*
    * 数据项列表
    * */
    public List<MarkerData> markerDatas;
}
