package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * RankList 事件定义（当前暂不暴露具体事件）
 */
class RankListEvent : ComposeEvent()
