/*
 * Container attributes adding nothing beyond ContainerAttr; open for subclasses.
 */
package com.tencent.qqstock.kuikly.widget.container

import com.tencent.kuikly.core.base.ContainerAttr

open class QSSnapShotViewContainerAttr : ContainerAttr() {

}
