/*
 * Abstract base that narrows VirtualView's attributes to a ContainerAttr subtype and its events to
 * an Event subtype.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.VirtualView
import com.tencent.kuikly.core.base.event.Event

abstract class QSBaseVirtualView<A : ContainerAttr, E : Event> : VirtualView<A, E>() {
}
