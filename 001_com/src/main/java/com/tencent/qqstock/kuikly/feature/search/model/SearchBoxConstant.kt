/*
 * Groups intent keys, a parameter name and integer start-source codes in a companion object, so
 * callers read them without creating an instance.
 */
package com.tencent.qqstock.kuikly.feature.search.model

class SearchBoxConstant {
    companion object {
        const val CURRENT_EMPTY_GROUP_ID_FOR_ADD_STOCK = "current_empty_group_id_for_add_stock"
        const val INTENT_KEY_START_SOURCE = "intent_from_path"
        const val PARAM_TASK_ID = "act_tid"
        const val START_FROM_WIDGET = 103
        const val START_FROM_XIAOMI_NEGATIVE_ONE_SCREEN = 105
    }

}
