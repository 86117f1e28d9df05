/*
 * Styles one medal image in a user cell: a density-scaled 16 by 18 box with contained scaling, a
 * 4-unit left gap from the item before it, and the medal's URL as source.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellMedalImageAttr(
    private val view: SearchUserCellView,
    private val medal: SearchUserBean.MedalInfoData,
) : (ImageAttr) -> Unit {

    override fun invoke(p1: ImageAttr): Unit = with(p1){
        size(view.scaleForDensity(16f), view.scaleForDensity(18f))
        resizeContain()
        marginLeft(view.scaleForDensity(4f))
        // A null medal URL falls back to an empty source string, so the image is still added with
        // its size and margin.
        src(medal.url ?: "")
    }
}
