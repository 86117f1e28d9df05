/*
 * Holds the title text and back-button visibility, which default to empty and hidden.
 */
package com.tencent.qqstock.kuikly.pages

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class NavigationBarViewAttr : QSBaseComposeAttr() {
  var title = ""

  var showBackIcon = false
}
