package com.tencent.qqstock.kuikly.pages.usercenter2.components

// True unless the page runs on OpenHarmony.
internal class NotOhOsCheck(
    private val commonFunction: UserCenterCommonFunction,
) : () -> Boolean {
    /**
     * Reads the platform flag on each call instead of caching it.
     */
    override fun invoke(): Boolean = !commonFunction.pager.pagerData.isOhOs
}
