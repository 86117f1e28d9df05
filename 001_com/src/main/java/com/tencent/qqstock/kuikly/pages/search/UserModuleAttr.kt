/*
 * Copies the user results, their shown and total counts, the query text and the search view itself
 * onto a user module's attributes.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeUserModuleAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class UserModuleAttr(private val index: Int, private val ctx: CSearchAllView) : (WholeUserModuleAttr) -> Unit {
    override fun invoke(attr: WholeUserModuleAttr) {
        // The divider appears for any index above 0.
        attr.showTopDivider = index > 0
        attr.userList = ctx.userList
        attr.maxUserNum = ctx.maxUserNum
        attr.allUserNum = ctx.allUserNum
        attr.searchView = ctx
        attr.input = ctx.preSearchKey
    }
}
