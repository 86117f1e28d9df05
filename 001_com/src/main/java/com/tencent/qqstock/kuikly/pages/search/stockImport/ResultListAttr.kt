/*
 * Lets the result list take the remaining space on the main axis, leaving a margin of 12 below it.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.ListAttr

@Suppress("unused", "ObjectPropertyName")
internal object ResultListAttr : (ListAttr) -> Unit {
    override fun invoke(attr: ListAttr) {
        attr.flex(1f)
        attr.marginBottom(12f)
    }
}
