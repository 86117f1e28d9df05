/*
 * Event type for the logged-out header, declaring no members itself.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.ComposeEvent

class UserUnLoginHeaderViewEvent : ComposeEvent()
