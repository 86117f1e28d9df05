/*
 * Attribute block that SquareHotPostSetter applies to the hot post view. It sets no attributes.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal val squareHotPostAttrSetter: (HotPostComposeViewAttr.() -> Unit) = {
}
