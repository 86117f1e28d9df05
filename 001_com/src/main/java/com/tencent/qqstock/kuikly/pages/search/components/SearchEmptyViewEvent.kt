/*
 * Declares the empty-result view's event type, which adds no handlers.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

internal class SearchEmptyViewEvent : ComposeEvent()
