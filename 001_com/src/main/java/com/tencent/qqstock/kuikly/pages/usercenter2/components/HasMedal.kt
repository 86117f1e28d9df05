/*
 * Reports true only when the header's medal list holds at least one medal.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class HasMedal(private val header: UserCenterLoginHeader) : () -> Boolean {
    override fun invoke(): Boolean {
        return header.medalList.size > 0
    }
}
