package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 板块亮点Section - 指数温度组件事件
 */
class PlateTemperatureEvent : ComposeEvent()
