/*
 * Event type for SearchPicking03CellView, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

class SearchPicking03CellViewEvent : ComposeEvent()
