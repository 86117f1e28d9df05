/*
 * Event type for the index card; it declares no events itself.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.ComposeEvent

class IndexItemViewEvent : ComposeEvent()
