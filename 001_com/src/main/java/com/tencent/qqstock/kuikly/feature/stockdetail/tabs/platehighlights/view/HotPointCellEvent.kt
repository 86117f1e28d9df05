package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 热点Cell事件
 */
class HotPointCellEvent : ComposeEvent()
