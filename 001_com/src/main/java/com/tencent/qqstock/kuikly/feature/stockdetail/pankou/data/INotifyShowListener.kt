package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

/**
 * 弹出消息提示框
 * */
interface INotifyShowListener {
    /**
     * Asks the implementer to show the notification tips popup; no payload is passed.
     */
    fun showNotifyTips()

    /**
     * Asks the implementer to hide the notification tips.
     */
    fun closeNotifyTips()
}
