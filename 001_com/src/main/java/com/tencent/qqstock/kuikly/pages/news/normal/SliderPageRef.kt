/*
 * Keeps the slider's ViewRef on page.slidePageRef when the ref callback runs, so page code can
 * reach the slider view afterwards.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.compose.SliderPageView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class SliderPageRef(private val page: NormalPageView) : (ViewRef<SliderPageView>) -> Unit {
    override fun invoke(sliderRef: ViewRef<SliderPageView>) {
        page.slidePageRef = sliderRef
    }
}
