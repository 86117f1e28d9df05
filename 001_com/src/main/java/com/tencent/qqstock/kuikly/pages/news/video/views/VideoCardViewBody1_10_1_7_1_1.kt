/*
 * Centers the share column's content along its main axis with justifyContentCenter.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivAttr

internal object VideoCardViewBody1_10_1_7_1_1 : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.justifyContentCenter()
    }
}
