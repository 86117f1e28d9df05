/*
 * Condition callback that returns true only when the page reports both isLevel2Member and
 * canUseLevel2 as true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/** FenJiaDaDanPage 内部组件 — IsLevel2MemberCheck */
internal class IsLevel2MemberCheck(private val page: FenJiaDaDanPage) : () -> Boolean {
    override fun invoke(): Boolean = page.isLevel2Member && page.canUseLevel2
}
