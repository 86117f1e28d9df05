/*
 * Gives a lambda that reads the cell's showBottomDivider flag each time it is called.
 */
package com.tencent.qqstock.kuikly.feature.search.component

fun bottomDividerCondition(view: SearchUserCellView): () -> Boolean = { view.attr.showBottomDivider }
