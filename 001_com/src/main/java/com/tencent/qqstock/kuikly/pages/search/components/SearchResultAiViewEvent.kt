/*
 * Event type for SearchResultAiView, adding nothing to ComposeEvent itself.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

class SearchResultAiViewEvent : ComposeEvent() {
}
