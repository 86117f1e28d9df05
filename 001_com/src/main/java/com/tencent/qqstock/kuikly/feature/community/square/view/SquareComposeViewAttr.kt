/*
 * Attribute class for the square compose view, adding no fields.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class SquareComposeViewAttr : QSBaseComposeAttr() {

}
