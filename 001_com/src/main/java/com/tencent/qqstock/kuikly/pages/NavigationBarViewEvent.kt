/*
 * Stores the optional back-button tap callback, and each backIconClick call replaces any earlier
 * handler.
 */
package com.tencent.qqstock.kuikly.pages

import com.tencent.kuikly.core.base.ComposeEvent

class NavigationBarViewEvent : ComposeEvent() {
  var clickHandler: (() -> Unit)? = null
  fun backIconClick(handler: () -> Unit) {
    clickHandler = handler
  }
}
