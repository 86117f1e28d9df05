/*
 * Holds a file-private callback that takes an Int and returns Unit.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

private val viewDidLoadIntHandler: (Int) -> Unit = { number ->
}
