/*
 * Empty ComposeAttr subclass that serves as the attr bound for QSBaseComposeView.
 */
package com.tencent.qqstock.kuikly.base

import com.tencent.kuikly.core.base.ComposeAttr

open class QSBaseComposeAttr : ComposeAttr() {

}
