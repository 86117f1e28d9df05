package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 全部功能分组组件 Event
 */
class SearchAllFuncListModuleViewEvent : ComposeEvent()
