/*
 * Attribute type for the recommended friends view, adding nothing to QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class RecommendFriendsViewAttr : QSBaseComposeAttr() {}
