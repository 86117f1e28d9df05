/*
 * Layout for the comment column: it only centers content along the main axis.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivAttr

internal object CommentColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.justifyContentCenter()
    }
}
