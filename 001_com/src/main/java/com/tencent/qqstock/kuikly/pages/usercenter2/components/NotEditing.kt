/*
 * Predicate that is true only while ctx.editing is false.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

/** 仅非编辑模式下显示 */
internal class NotEditing(private val ctx: UserCenterStockBroker) : () -> Boolean {
    override fun invoke(): Boolean = !ctx.editing
}
