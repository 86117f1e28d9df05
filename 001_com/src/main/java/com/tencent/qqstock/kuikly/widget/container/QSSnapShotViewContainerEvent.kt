/*
 * Event type adding nothing beyond Event; open for subclasses.
 */
package com.tencent.qqstock.kuikly.widget.container

import com.tencent.kuikly.core.base.event.Event

open class QSSnapShotViewContainerEvent : Event() {

}
