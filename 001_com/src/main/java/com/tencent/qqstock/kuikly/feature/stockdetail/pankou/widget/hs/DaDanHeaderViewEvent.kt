package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 表头组件事件
 */
class DaDanHeaderViewEvent : ComposeEvent()
