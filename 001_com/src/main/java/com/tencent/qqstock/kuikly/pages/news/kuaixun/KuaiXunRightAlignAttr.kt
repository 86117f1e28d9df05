/*
 * Lays children out in a row that takes up the remaining flex space and pushes them to its end.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.views.DivAttr

internal object KuaiXunRightAlignAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.flex(1f)
        attr.justifyContentFlexEnd()
    }
}
