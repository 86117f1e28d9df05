package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 盘口列表标题栏事件。
 */
class Lv2PankouListTitleBarViewEvent : ComposeEvent()
