/*
 * String shortcuts that build a fresh QSStockType on each call and test it against one token or a
 * list. The two fund helpers differ only in that isFundCategory also accepts FOF.
 */
package com.tencent.qqstock.kuikly.common.model

fun String.isOfType(token: QSTypeToken): Boolean {
    return QSStockType(this).isKindOf(token)
}

fun String.isOfAnyType(tokens: List<QSTypeToken>): Boolean {
    return QSStockType(this).isKindOf(tokens)
}

fun String.isFundLike(): Boolean {
    return isOfAnyType(listOf(QSTypeToken.LOF, QSTypeToken.ETF, QSTypeToken.FJ, QSTypeToken.QDII, QSTypeToken.KJ))
}

fun String.isFundCategory(): Boolean {
    return isOfAnyType(listOf(QSTypeToken.KJ, QSTypeToken.QDII, QSTypeToken.FJ, QSTypeToken.FOF, QSTypeToken.LOF, QSTypeToken.ETF))
}
