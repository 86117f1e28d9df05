/*
 * Event type for the industry news page; adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.base.ComposeEvent

class HangYePageViewEvent : ComposeEvent() {
}
