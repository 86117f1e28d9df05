/*
 * Open base type with no members, extended by square entries such as SquareBannerItem.
 */
package com.tencent.qqstock.kuikly.pages.community.square

open class SquareItem
