/*
 * Limits the short-subject container to six of the view's line heights and turns overflow on.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr

internal class ShortSubjectDivAttr(
    private val view: ShortSubjectView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.maxHeight(view.lineHeight() * 6)
        attr.overflow(true)
    }
}
