/*
 * Configures the tag selector: registers a reference through TagsSelectedRef, then applies
 * TagsSelectedAttr attributes and TagsSelectedEvent handlers, each sharing the same
 * CSearchFundView.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.common.QSTagsSelectedView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class TagsSelectedBuilder(val view: CSearchFundView) : (QSTagsSelectedView) -> Unit {
    override fun invoke(qsTagsSelected: QSTagsSelectedView) {
        qsTagsSelected.ref(qsTagsSelected, TagsSelectedRef(view))
        qsTagsSelected.attr(TagsSelectedAttr(view))
        qsTagsSelected.event(TagsSelectedEvent(view))
    }
}
