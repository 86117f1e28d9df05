/*
 * Declares the user cell's event type, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent

class SearchUserCellViewEvent : ComposeEvent()
