/*
 * Event class for the feed page view, with no handlers of its own.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.ComposeEvent

class YaoWenPageViewEvent : ComposeEvent() {
}
