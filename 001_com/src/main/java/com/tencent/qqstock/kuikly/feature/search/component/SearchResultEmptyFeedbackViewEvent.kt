/*
 * Declares the event type for the empty-result feedback view; it adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent

class SearchResultEmptyFeedbackViewEvent : ComposeEvent()
