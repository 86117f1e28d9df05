/*
 * Holds two optional callbacks, one for opening and one for closing the prize modal; both default
 * to null.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * PrizeModal 领奖弹窗事件定义
 */
class PrizeModalEvent : ComposeEvent() {
    var onOpenPrizeModal: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null
}
