/*
 * Event base for the search result views, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ComposeEvent

open class CSearchResultBaseViewEvent : ComposeEvent()
