/*
 * Leaves the blank view between the word and tip texts unconfigured.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView

internal object FeedBannerSpacer : (DivView) -> Unit {

    override fun invoke(blank: DivView) {



    }

}
