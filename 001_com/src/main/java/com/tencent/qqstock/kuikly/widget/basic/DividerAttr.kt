/*
 * Setting vertical makes addDivider size the width instead of the height.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.base.ContainerAttr

class DividerAttr : ContainerAttr() {
    internal var vertical : Boolean = false
}
