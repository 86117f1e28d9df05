/*
 * Holds the observable settings for a basic pie chart: its title, the data items, and the sizes of
 * the ring, the outline, the labels and the title text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 基础饼图属性
 */
class BasicPieChartViewAttr: QSBaseComposeAttr() {
    var title by observable("成交分布")
    /**
     * Slices to draw, each a PieChartDataItem.
     */
    var dataItemList by observableList<PieChartDataItem>()
    var ringWidth by observable(100f)     // ---环的厚度
    var outerLength by observable(90f)    // ---组件宽高

    var extentLength by observable(100f)  // ---描述箭头的长度

    var chartMargin by observable(135f)   // ---图形边距

    var labelTextSize by observable(11f)  // ---描述文字大小

    var titleTextSize by observable(12f)  // ---标题文字大小
  }
