/*
 * A shared stateless style that stretches a list across its parent and lets it take all remaining
 * space.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.ListAttr

internal object CSearchPageListAttr : Function1<ListAttr, Unit> {
    override fun invoke(attr: ListAttr) {
        attr.alignSelfStretch()
        attr.flex(1F)
    }
}
