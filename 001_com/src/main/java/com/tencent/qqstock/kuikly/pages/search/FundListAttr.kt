/*
 * Makes the fund list stretch across its parent and fill the free space on the main axis.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ListAttr

internal object FundListAttr : (ListAttr) -> Unit {
    override fun invoke(listAttr: ListAttr) {
        listAttr.alignSelfStretch()
        listAttr.flex_2(1f)
    }
}
