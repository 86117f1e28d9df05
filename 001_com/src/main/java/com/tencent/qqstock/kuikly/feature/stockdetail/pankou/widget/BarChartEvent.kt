package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 普通柱状图表事件
 */
class BarChartEvent : ComposeEvent()
