/*
 * Event class for the page, adding nothing beyond ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.base.ComposeEvent

class CoursePageViewEvent : ComposeEvent() {

}
