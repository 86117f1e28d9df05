package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 温度进度条组件事件
 */
class PlateTemperatureProgressBarEvent : ComposeEvent()
