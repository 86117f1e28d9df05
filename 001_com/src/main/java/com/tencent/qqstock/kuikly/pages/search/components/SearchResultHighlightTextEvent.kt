/*
 * Declares an event type that adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

class SearchResultHighlightTextEvent: ComposeEvent() {
}
