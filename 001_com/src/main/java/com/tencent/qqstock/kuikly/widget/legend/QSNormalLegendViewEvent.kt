/*
 * Legend event type, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.widget.legend

import com.tencent.kuikly.core.base.ComposeEvent

class QSNormalLegendViewEvent : ComposeEvent() {}
