/*
 * Event type for RecommendStickyView, and it declares no handlers of its own.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ComposeEvent

class RecommendStickyViewEvent : ComposeEvent() {
}
