/*
 * Event holder for the module header view, declaring no events of its own.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

class SearchResultModuleHeaderViewEvent : ComposeEvent()
