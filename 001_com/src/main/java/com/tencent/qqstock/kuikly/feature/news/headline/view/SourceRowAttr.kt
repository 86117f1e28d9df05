/*
 * Shared layout for a source row: children run left to right, centred vertically, 4 points below
 * the element above.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivAttr

internal object SourceRowAttr : (DivAttr) -> Unit {

    override fun invoke(divAttr: DivAttr) {
        divAttr.marginTop(4f)
        divAttr.flexDirectionRow()
        divAttr.alignItemsCenter()
    }
}
