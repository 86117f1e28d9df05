/*
 * Leaves the DivView it receives unchanged, because the invoke body is empty.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivView

internal object BlankDivView : (DivView) -> Unit {
    override fun invoke(blank: DivView) {

    }

}
