/*
 * Attribute type for the friends info view, adding nothing to its base.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class FriendsInfoComposeViewAttr : QSBaseComposeAttr()
