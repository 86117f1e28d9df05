/*
 * Sets justifyContentCenter on a div so its children are centered along the main axis.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivAttr

internal object CollectCenterAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            justifyContentCenter()
        }
    }
}
