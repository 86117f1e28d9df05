/*
 * Makes a list fill the remaining space and hides its scroll indicator.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.ListAttr

internal val CoursePageListAttr: ListAttr.() -> Unit = {
    flex(1f)
    showScrollerIndicator(false)
}
