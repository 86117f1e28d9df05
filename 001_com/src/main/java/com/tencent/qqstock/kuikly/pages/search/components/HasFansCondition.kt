/*
 * Returns true only when fansNum is above zero, so a zero or negative count hides the fan-count
 * text.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 粉丝数量条件 */
internal class HasFansCondition(
    private val view: SearchUserCellView,
) : () -> Boolean {
    override fun invoke(): Boolean = view.attr.fansNum > 0
}
