/*
 * Shared layout for the pull-down refresh header: 50 units tall, not density-scaled unlike the
 * footer, with its content centered.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.RefreshAttr

internal object RefreshAttrInit : ((RefreshAttr) -> Unit) {
    override fun invoke(attr: RefreshAttr) {
        attr.height(50F)
        attr.allCenter()
    }
}
