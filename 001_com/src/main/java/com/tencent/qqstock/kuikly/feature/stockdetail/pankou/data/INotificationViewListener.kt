/*
 * A single-method callback through which an implementer hears of a notification view event.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

/**
 * 通知显示事件回调
 * */
interface INotificationViewListener {
    fun onNotificationViewEvent()
}
