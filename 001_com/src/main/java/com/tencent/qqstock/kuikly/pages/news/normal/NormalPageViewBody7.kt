/*
 * A condition that holds whenever the page's topList has at least one entry; an empty list yields
 * false.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalPageViewBody7(private val pageView: NormalPageView) : () -> Boolean {
    override fun invoke(): Boolean {
        return pageView.topList.size > 0
    }
}
