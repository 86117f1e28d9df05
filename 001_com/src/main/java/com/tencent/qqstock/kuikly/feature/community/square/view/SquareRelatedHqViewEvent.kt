/*
 * Event class for the SquareRelatedHq view, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ComposeEvent

class SquareRelatedHqViewEvent : ComposeEvent() {

}
