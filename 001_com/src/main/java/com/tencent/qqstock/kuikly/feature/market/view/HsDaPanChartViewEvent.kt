/*
 * Event class with no members beyond those inherited from ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeEvent

class HsDaPanChartViewEvent : ComposeEvent(){
}
