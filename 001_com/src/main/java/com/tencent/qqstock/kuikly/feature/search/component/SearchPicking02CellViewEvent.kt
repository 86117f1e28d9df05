/*
 * Event type for the cell; declares no events of its own.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent

class SearchPicking02CellViewEvent : ComposeEvent()
