/*
 * String keys for intents that open, close or update the statistics view, and extra keys carrying
 * orientation, stock code and the start and end indices.
 */
package com.tencent.portfolio.graphics.sectionstatistics.tools

object SectionStatConstant {
    const val INTENT_ACTION_OPEN_STAT_VIEW = "intent_open_stat_view"
    const val INTENT_ACTION_CLOSE_STAT_VIEW = "intent_close_stat_view"
    const val INTENT_ACTION_UPDATE_STAT_VIEW = "intent_update_stat_view"

    const val INTENT_DATA_KEY_ORIENTATION = "intent_data_key_orientation"
    const val INTENT_DATA_KEY_STOCKCODE = "intent_data_key_stockcode"
    const val INTENT_DATA_KEY_START_IDX = "intent_data_key_start_idx"
    const val INTENT_DATA_KEY_END_IDX = "intent_data_key_end_idx"
}
