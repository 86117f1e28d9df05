/*
 * Attribute class for the list view; it adds no members of its own.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsDaXinViewAttr : QSBaseComposeAttr() {}
