/*
 * Condition callback that returns true when the page's isLevel2Member flag is false; unlike
 * IsLevel2MemberCheck, it ignores canUseLevel2.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/** FenJiaDaDanPage 内部组件 — NotLevel2MemberCheck */
internal class NotLevel2MemberCheck(private val page: FenJiaDaDanPage) : () -> Boolean {
    override fun invoke(): Boolean = !page.isLevel2Member
}
