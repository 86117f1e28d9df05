/*
 * Text attributes for QSAutoFitTextView; nothing is added beyond TextAttr.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.views.TextAttr

class QSAutoFitTextViewAttr: TextAttr() {

}
