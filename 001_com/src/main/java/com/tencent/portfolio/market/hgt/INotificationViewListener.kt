/*
 * Declares a single no-argument callback that asks implementers to update their status.
 */
package com.tencent.portfolio.market.hgt

/**
 *  描述: 通知视图更新状态
 */
interface INotificationViewListener {
    fun updateStatus()
}
