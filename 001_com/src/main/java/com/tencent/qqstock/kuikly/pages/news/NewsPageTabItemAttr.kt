/*
 * Centres a tab item's content; it is stateless, so one shared object serves every tab.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.TabItemAttr

internal object NewsPageTabItemAttr : (TabItemAttr) -> Unit {
    override fun invoke(attr: TabItemAttr) {
        attr.allCenter()
    }
}
