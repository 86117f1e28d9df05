/*
 * Attribute class for the chart view; it adds no members of its own.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsDaPanChartViewAttr : QSBaseComposeAttr() {}
