/*
 * Gives true for any index below 3 and false from 3 up.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class LoginHeaderSightSmall(private val index: Int) : () -> Boolean {
    override fun invoke(): Boolean = index < 3
}
