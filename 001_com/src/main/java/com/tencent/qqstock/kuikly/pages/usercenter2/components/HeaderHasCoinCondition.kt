/*
 * Reports header.hasHeaderCoin afresh on each call and never caches the value.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class HeaderHasCoinCondition(private val header: UserCenterLoginHeader) : () -> Boolean {
    override fun invoke(): Boolean {
        return header.hasHeaderCoin
    }
}
