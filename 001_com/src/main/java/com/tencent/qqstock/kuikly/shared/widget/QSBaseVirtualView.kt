/*
 * Abstract base tying VirtualView to a container attribute type and an event type, adding no
 * members.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.VirtualView
import com.tencent.kuikly.core.base.event.Event

internal abstract class QSBaseVirtualView<A : ContainerAttr, E : Event> : VirtualView<A, E>()
