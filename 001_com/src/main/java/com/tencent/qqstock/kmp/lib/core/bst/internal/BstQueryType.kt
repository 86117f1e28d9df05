/*
 * Names each bst_type a request can ask for; value holds the exact lowercase parameter string,
 * which differs from the constant name.
 */
package com.tencent.qqstock.kmp.lib.core.bst.internal

/**
 * 内部使用的 bst_type 枚举，value 为请求参数取值。
 */
internal enum class BstQueryType(
    val value: String,
) {
    BST_SETTING("bst_setting"),

    HISTORY_BST("history_bst"),

    QRY_HISTORY_BST_ANYWAY("qry_history_bst_anyway"),

    QRY_TODAY_BST("qry_today_bst"),

    HISTORY_BST_SPEC("history_bst_spec"),

    TODAY_BST_SPEC("today_bst_spec"),

    HAS_BST("has_bst"),

    HAS_BST_TODAY("has_bst_today"),
}
