/*
 * Event holder whose optional onPageInit callback stays null until a caller assigns it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

class WeekRankEvent : ComposeEvent() {
    var onPageInit: (() -> Unit)? = null
}
