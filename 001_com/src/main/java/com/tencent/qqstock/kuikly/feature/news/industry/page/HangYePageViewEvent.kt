/*
 * Event type for the industry page view, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.base.ComposeEvent

class HangYePageViewEvent : ComposeEvent() {}
