/*
 * Declares an attribute class that adds no members to QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsjMainListViewAttr : QSBaseComposeAttr()
