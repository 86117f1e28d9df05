package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * cell event
 *
 */
class SearchPicking99CellViewEvent : ComposeEvent()
