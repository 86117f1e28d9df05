package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 基础饼图事件
 */
class BasicPieChartViewEvent: ComposeEvent()
