/*
 * Event holder for the function grid module that adds no handlers to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ComposeEvent

class WholeFunctionModuleViewEvent : ComposeEvent() {

}
