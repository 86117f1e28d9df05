/*
 * Classifies a type path string by resolving it to a QSTypeToken in a shared registry. The
 * registry is built once, when the companion initializes, from fifteen root tokens and all their
 * descendants. isKindOf tests whether the path starts with the target's path, so the token itself
 * and anything below it match. isMemberOf needs the exact path. An unknown string gives a null
 * token, and then every check returns false.
 */
package com.tencent.qqstock.kuikly.common.model

class QSStockType(raw: String) {
    /**
     * 命中的 token，可直接访问子级和属性
     * 例如：token.children["A"]?.children["KCB"]
     */
    val token: QSTypeToken? = lookupToken(raw)

    fun isKindOf(token: QSTypeToken): Boolean {
        return this.token?.path?.startsWith(token.path) ?: false
    }

    fun isKindOf(tokens: List<QSTypeToken>): Boolean {
        return this.token?.let { host ->
            tokens.any { target ->
                host.path.startsWith(target.path)
            }
        } ?: false
    }

    fun isMemberOf(token: QSTypeToken): Boolean {
        return this.token?.path == token.path
    }

    fun isMemberOf(tokens: List<QSTypeToken>): Boolean {
        return this.token?.let { host ->
            tokens.any { target -> host.path == target.path }
        } ?: false
    }

    companion object {
        /**
         * 通过类型路径查找对应的 QSTypeToken，'_' 视同 '-'
         */
        private fun lookupToken(key: String): QSTypeToken? {
            val normalized = key.replace('_', '-')
            return registry[normalized]
        }

        private fun registerToken(token: QSTypeToken) {
            registerTree(token)
        }

        private fun registerTree(token: QSTypeToken) {
            // A later registration of the same path overwrites the earlier one.
            registry[token.path] = token
            token.children.values.forEach { registerTree(it) }
        }

        private val registry: MutableMap<String, QSTypeToken> = mutableMapOf()

        /**
         * This block runs after registry is assigned, because companion initializers execute in
         * textual order; moving registry below it would leave it unset here.
         */
        init {
            registerToken(QSTypeToken.GP)
            registerToken(QSTypeToken.ZS)
            registerToken(QSTypeToken.FU)
            registerToken(QSTypeToken.ZQ)
            registerToken(QSTypeToken.QZ)
            registerToken(QSTypeToken.BK)
            registerToken(QSTypeToken.KJ)
            registerToken(QSTypeToken.QDII)
            registerToken(QSTypeToken.FJ)
            registerToken(QSTypeToken.WH)
            registerToken(QSTypeToken.HD)
            registerToken(QSTypeToken.LOF)
            registerToken(QSTypeToken.ETF)
            registerToken(QSTypeToken.FOF)
            registerToken(QSTypeToken.SP)
        }
    }
}
