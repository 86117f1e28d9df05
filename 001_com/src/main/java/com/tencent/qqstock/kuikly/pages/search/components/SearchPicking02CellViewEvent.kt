/*
 * Event holder for SearchPicking02CellView; it adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

internal class SearchPicking02CellViewEvent : ComposeEvent()
