/*
 * Holds the last chart touch in public static fields that every caller in the process reads and
 * writes, kept apart from HorizontalBstTouchDataCache.
 */
package com.tencent.portfolio.graphics.bst;

import android.graphics.RectF;

import com.tencent.portfolio.common.data.BaseStockData;

public class VerticalBstTouchDataCache {
    public static boolean touched = false; // 当前触摸状态 true, false
    public static RectF touchedRect = new RectF(); //当前点击范围
    public static String touchedText = null; // 当前点击文案
    public static String touchedDate = null; // 当前触摸时间点
    public static int touchedIndex = 0;
    public static BaseStockData touchedStock = null; // 当前选中股票
}
