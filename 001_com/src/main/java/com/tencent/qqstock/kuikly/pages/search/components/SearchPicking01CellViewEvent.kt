/*
 * Event type for the picking cell, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

class SearchPicking01CellViewEvent : ComposeEvent()
