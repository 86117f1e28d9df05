/*
 * Base event class for all search-result views; it adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ComposeEvent

open class CSearchResultBaseViewEvent : ComposeEvent() {
}
