/*
 * Event holder for Topbar that declares no callbacks of its own.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

class TopbarEvent : ComposeEvent()
