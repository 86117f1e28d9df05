/*
 * Attribute holder for the square compose view; it adds nothing to QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class SquareComposeViewAttr : QSBaseComposeAttr() {
    
}
