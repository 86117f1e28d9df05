/*
 * Attribute type for the friends info compose view, adding nothing to its base.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class FriendsInfoComposeViewAttr : QSBaseComposeAttr() {}
