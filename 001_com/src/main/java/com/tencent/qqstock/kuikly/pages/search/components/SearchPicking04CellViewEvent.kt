/*
 * Declares an event type adding no members beyond ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

class SearchPicking04CellViewEvent: ComposeEvent()
