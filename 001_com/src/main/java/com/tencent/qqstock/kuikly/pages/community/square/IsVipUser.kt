/*
 * Condition that is true only for a vipType of exactly "1001" or "1002"; any other value, null
 * included, hides what it guards.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

internal class IsVipUser(
    private val item: RecommendUserItem,
) : () -> Boolean {
    override fun invoke(): Boolean = item.data.vipType == "1001" || item.data.vipType == "1002"
}
