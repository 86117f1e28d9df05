/*
 * Event class for the correction module that adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ComposeEvent

class CorrectModuleEvent : ComposeEvent()
