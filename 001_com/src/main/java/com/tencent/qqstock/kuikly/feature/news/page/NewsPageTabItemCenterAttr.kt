/*
 * Centers a tab item's content. It is a stateless object, so one instance serves every caller.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.views.TabItemAttr

object NewsPageTabItemCenterAttr : (TabItemAttr) -> Unit {
    override fun invoke(attr: TabItemAttr) {
        attr.allCenter()
    }
}
