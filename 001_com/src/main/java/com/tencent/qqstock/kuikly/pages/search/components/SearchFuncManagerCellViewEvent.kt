package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 基金经理Cell事件
 */
internal class SearchFuncManagerCellViewEvent : ComposeEvent()
