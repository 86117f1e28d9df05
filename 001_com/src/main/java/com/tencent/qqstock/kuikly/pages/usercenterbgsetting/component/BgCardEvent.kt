/*
 * Holds an optional card-click callback that takes an Int and stays null until assigned.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component

import com.tencent.kuikly.core.base.ComposeEvent

class BgCardEvent : ComposeEvent() {
    var onCardClick: ((Int) -> Unit)? = null
}
