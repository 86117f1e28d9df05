/*
 * Empty attribute type for the market commentary view that adds nothing to its base.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsMarketInterpretationViewAttr : QSBaseComposeAttr()
