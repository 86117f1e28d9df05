/*
 * Attribute type for the list component; adds nothing to QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsjMainListViewAttr: QSBaseComposeAttr()
