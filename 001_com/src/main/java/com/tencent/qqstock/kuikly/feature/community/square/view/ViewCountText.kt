/*
 * Applies ViewCountTextAttr to the text view that shows the item's read count.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView

class ViewCountText(private val view: SubjectFuncView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(ViewCountTextAttr(view))
    }
}
