/*
 * Configures the selector group. Its attributes come from ZiXuanPageViewBody_1_1_3_1_1, and its
 * events come from ZiXuanPageViewBody_1_1_3_1_2, which routes index changes to
 * view.updateNewsTabTag.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.qqstock.kuikly.widget.selector.CommonSelectGroupView

internal class ZiXuanPageViewBody_1_1_3_1(
    private val view: ZiXuanPageView
) : (CommonSelectGroupView) -> Unit {
    override fun invoke(it: CommonSelectGroupView) {
        it.attr(ZiXuanPageViewBody_1_1_3_1_1(view))

        //选择器点击
        it.event(ZiXuanPageViewBody_1_1_3_1_2(view))

    }
}
