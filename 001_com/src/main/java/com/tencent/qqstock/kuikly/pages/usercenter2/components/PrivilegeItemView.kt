/*
 * Builds one privilege item. It applies the row style and adds the title block on the left. It
 * adds the red-dot indicator on the right only while ReddotVisibleCondition holds.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

// 单行特权项
internal class PrivilegeItemView(private val owner: UserCenterMyPrivilegeNew) : (DivView) -> Unit {
    override fun invoke(at: DivView) {
        at.attr(PrivilegeItemAttr)

        // ① 左侧标题区域（仅标题）
        at.View(TitleBlockView(owner))

        // ② 右侧红点/角标（条件渲染）
        at.vif(
            ReddotVisibleCondition(owner),
            ReddotConditionBuilder(owner)
        )
    }
}
