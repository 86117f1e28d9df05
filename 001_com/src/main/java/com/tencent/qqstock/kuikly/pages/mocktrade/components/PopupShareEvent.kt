package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * PopupShare 事件定义
 */
class PopupShareEvent : ComposeEvent()
