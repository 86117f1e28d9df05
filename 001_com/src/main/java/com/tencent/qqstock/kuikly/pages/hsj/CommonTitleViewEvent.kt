/*
 * An event type with no members of its own, created by CommonTitleView.createEvent.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.ComposeEvent

internal class CommonTitleViewEvent: ComposeEvent()
