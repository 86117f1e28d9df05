/*
 * Reports a failed claim: true only when redbag.error is not empty.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

/**
 * 是否存在领取失败的错误信息
 */
internal class RedbagHasError(private val redbag: Redbag): () -> Boolean {
    override fun invoke(): Boolean {
        return redbag.error.length > 0
    }
}
