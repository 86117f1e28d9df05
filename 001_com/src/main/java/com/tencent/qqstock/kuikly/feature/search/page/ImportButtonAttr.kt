/*
 * Styles the import button's container: 30 units wide after scaleLimitedGear1 scaling, with its
 * content centred and itself centred in its parent.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

class ImportButtonAttr(private val page: CSearchPage) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.width(page.scaleLimitedGear1(30f))
        attr.justifyContentCenter()
        attr.alignSelfCenter()
        attr.alignItemsCenter()
    }
}
