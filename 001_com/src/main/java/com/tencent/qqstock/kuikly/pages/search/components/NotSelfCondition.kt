/*
 * Returns true only when attr.isYourself is false. The doc comment ties this to showing the
 * operation image.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 操作图片显示条件（非自己） */
internal class NotSelfCondition(
    private val view: SearchUserCellView,
) : () -> Boolean {
    override fun invoke(): Boolean = !view.attr.isYourself
}
