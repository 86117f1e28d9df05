/*
 * Holds no state, so one object instance serves every use.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.DivAttr

internal object ZiXuanPageViewBody_1_1_3_3_1_1 : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.alignItemsCenter()
    }
}
