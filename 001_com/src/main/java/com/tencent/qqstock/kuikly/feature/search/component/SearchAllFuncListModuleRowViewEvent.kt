/*
 * Event type for the function row view, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent

class SearchAllFuncListModuleRowViewEvent : ComposeEvent()
