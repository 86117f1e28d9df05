/*
 * Attribute holder for the selector anchor; adds nothing to ComposeAttr.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ComposeAttr

class QSSelectorAnchorViewAttr : ComposeAttr() {


}
