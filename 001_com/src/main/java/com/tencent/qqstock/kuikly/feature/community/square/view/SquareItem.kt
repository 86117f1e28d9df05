/*
 * Open base for the banner, subject and recommend-user square entries.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

open class SquareItem() {

}
