/*
 * Condition callback that returns ctx.showWeekReport, the opposite of NotShowWeekReport.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

internal class ShowWeekReport(private val ctx: UserCenter2) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.showWeekReport
    }
}
