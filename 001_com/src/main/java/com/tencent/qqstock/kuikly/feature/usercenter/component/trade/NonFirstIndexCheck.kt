/*
 * Gives false for index 0 and true otherwise; for example, index 2 gives true.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

internal class NonFirstIndexCheck(private val index: Int) : () -> Boolean {
    override fun invoke(): Boolean = index != 0
}
