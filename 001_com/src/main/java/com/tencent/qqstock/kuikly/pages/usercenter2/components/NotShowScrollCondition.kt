/*
 * Returns the negation of header.showScroll, read fresh on every call.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class NotShowScrollCondition(private val header: UserCenterLoginHeader) : () -> Boolean {
    override fun invoke(): Boolean {
        return !header.showScroll
    }
}
