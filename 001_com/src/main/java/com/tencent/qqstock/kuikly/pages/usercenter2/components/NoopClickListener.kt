/*
 * A click listener that ignores its ClickParams and does nothing when called.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

internal val NoopClickListener: (ClickParams) -> Unit = { }
