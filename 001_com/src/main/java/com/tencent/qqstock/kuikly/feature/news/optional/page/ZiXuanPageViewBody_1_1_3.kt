/*
 * Fills a conditional container. Every invocation first adds the selector group. It then adds,
 * through vif, a branch built by ZiXuanPageViewBody_1_1_3_3, which is gated on
 * ZiXuanPageViewBody_1_1_3_2 returning view.isLogin.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.widget.selector.commonSelectGroup

internal class ZiXuanPageViewBody_1_1_3(
    private val view: ZiXuanPageView
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        // 选择器
        it.commonSelectGroup(ZiXuanPageViewBody_1_1_3_1(view))
        it.vif(
            // 登录后显示
            ZiXuanPageViewBody_1_1_3_2(view),
            ZiXuanPageViewBody_1_1_3_3(view)
        )
    }
}
