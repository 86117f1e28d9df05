/*
 * Empty attribute class for the marquee notice view; it adds no properties.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.horselamp

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HorseLampNotificationViewAttr : QSBaseComposeAttr() {
}
