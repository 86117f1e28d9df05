/*
 * Square entry type for recommended users, adding no state to SquareItem.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

class SquareRecommendUserItem : SquareItem() {

}
