/*
 * Stores a single click callback for a course item; each mainItemClick call replaces the previous
 * handler.
 */
package com.tencent.qqstock.kuikly.feature.news.course.view

import com.tencent.kuikly.core.base.ComposeEvent

internal class CourseItemViewEvent : ComposeEvent() {

    var mainItemClickHandler: (() -> Unit)? = null

    /**
     * 点击事件
     */
    fun mainItemClick(handler: () -> Unit) {
        mainItemClickHandler = handler
    }
}
