/*
 * Text events for QSAutoFitTextView; nothing is added beyond TextEvent.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.views.TextEvent

class QSAutoFitTextViewEvent: TextEvent() {

}
