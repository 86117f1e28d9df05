/*
 * Immutable pair of float x and y coordinates.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

class SplitTagData(val xPos: Float, val yPos: Float)
