/*
 * Negation of ShowWeekReport: true while ctx.showWeekReport is false.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

internal class NotShowWeekReport(private val ctx: UserCenter2) : () -> Boolean {
    override fun invoke(): Boolean {
        return !ctx.showWeekReport
    }
}
