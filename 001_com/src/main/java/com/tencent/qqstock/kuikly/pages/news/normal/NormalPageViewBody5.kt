/*
 * A condition that is true only once pageView.loaded is set and feedsList is empty; an unloaded
 * page or any feed item yields false.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalPageViewBody5(private val pageView: NormalPageView) : () -> Boolean {
    override fun invoke(): Boolean {
        return pageView.loaded && pageView.feedsList.isEmpty()
    }
}
