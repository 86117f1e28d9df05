/*
 * Assembles a centered row that holds a text label followed by an icon. A click handler is
 * attached to the whole row.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ZiXuanPageViewBody_1_1_3_3_1(
    private val view: ZiXuanPageView
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(ZiXuanPageViewBody_1_1_3_3_1_1)

        // the flag parameter of addText keeps its default value
        it.addText { ZiXuanPageViewBody_1_1_3_3_1_2(view).invoke(this) }
        // The icon is added after the text, so it follows the label in the row.
        it.addImage(ZiXuanPageViewBody_1_1_3_3_1_3(view))

        it.event(ZiXuanPageViewBody_1_1_3_3_1_4(view))
    }
}
