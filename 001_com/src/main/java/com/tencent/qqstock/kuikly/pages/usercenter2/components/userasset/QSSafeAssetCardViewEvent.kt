/*
 * Event holder for the card that adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.ComposeEvent

class QSSafeAssetCardViewEvent : ComposeEvent()
