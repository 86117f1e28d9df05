/*
 * Implements CrytionAbility for one page by forwarding md5 hashing and URL encoding and decoding
 * to that page's KuiklyBridgeCryptionModule.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.pager.Pager
import com.tencent.qqstock.kuikly.core.CrytionAbility
import com.tencent.qqstock.kuikly.module.CryptionModule

class PagerCryptionAbility(private val ctx: Pager) : CrytionAbility {
    /**
     * The module is looked up on every call rather than stored, so only the Pager reference is
     * held.
     */
    override fun contentMd5(content: String): String {
        return ctx.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").contentMd5(content)
    }

    override fun urlDecode(content: String): String {
        return ctx.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlDecode(content)
    }

    override fun urlEncode(content: String): String {
        return ctx.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(content)
    }
}
