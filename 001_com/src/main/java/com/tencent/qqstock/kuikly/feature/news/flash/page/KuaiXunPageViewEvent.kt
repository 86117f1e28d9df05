/*
 * Gives the flash-news page view an event type that adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.base.ComposeEvent

class KuaiXunPageViewEvent : ComposeEvent() {
}
