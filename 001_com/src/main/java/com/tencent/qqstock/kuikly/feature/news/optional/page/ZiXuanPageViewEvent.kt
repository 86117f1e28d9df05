/*
 * Declares a page event type that adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.base.ComposeEvent

class ZiXuanPageViewEvent : ComposeEvent() {
}
