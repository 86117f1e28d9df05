/*
 * Reports a new activity only when the activityad field "new" equals "1", so a missing key gives
 * false.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

/**
 * 是否为新活动
 */
internal class IsNewActivity(private val ctx: UserCenterMyWelfareTipsActivityCzd) : () -> Boolean {
    override fun invoke(): Boolean {
        val activityad = ctx.attr.activityad
        return activityad.optString("new", "") == "1"
    }
}
