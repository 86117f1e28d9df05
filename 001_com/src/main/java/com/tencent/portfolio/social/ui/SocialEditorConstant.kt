/*
 * Shared values for the social editor. The FROM_* codes tell where the editor was opened from: the
 * *_SUBJECT codes are negative, while the *_COMMENT and edit-type codes are positive. It also
 * holds the Bundle and result keys, the limits on mentions and post length, and the request and
 * result codes for screens the editor starts.
 */
package com.tencent.portfolio.social.ui

object SocialEditorConstant {
    const val FROM_TOPIC_SUBJECT = -4
    const val FROM_LIVENEWS_SUBJECT = -3
    const val FROM_STOCK_SUBJECT = -2
    const val FROM_FRIEND_SUBJECT = -1
    const val FROM_FRIEND_COMMENT = 1
    const val FROM_STOCK_COMMENT = 2
    const val FROM_SUBJECT_DETAIL_COMMENT = 3
    const val FROM_NEWS_COMMENT = 4
    const val FROM_NEWS_COMMENT_REPLY = 6
    /**
     * Listed out of numeric order after 6; every FROM_* value must stay distinct so the receiving
     * code can tell the sources apart.
     */
    const val FROM_TOPIC_COMMENT = 5
    const val FROM_EDIT_TYPE_LONG = 10 // 进入长文编辑
    const val FROM_EDIT_TYPE_SHORT = 11 // 进入全屏编辑

    // key
    const val BUNDLE_PRAMA_FROM = "bundle_prama_from"
    const val BUNDLE_PRAMA_TOPIC = "bundle_param_topic"
    const val BUNDLE_PRAMA_TOPIC_ID = "bundle_param_topic_id"
    const val BUNDLE_PRAMA_BSD = "bundle_prama_bsd"
    /**
     * Unlike its neighbours, this key's value does not start with "bundle_", so readers must use
     * the constant, not a guessed string.
     */
    const val BUNDLE_PRAMA_STR = "param_page_info"
    const val BUNDLE_PRAMA_ROOTSUBJECT = "bundle_prama_rootSubject"
    const val BUNDLE_PRAMA_PARENTCOMMENT = "bundle_prama_parentComment"
    const val BUNDLE_PRAMA_LIVENEWS = "bundle_prama_liveNews"
    const val BUNDLE_PARAM_SNAPSHOT = "bundle_param_snapshot"
    const val PHOTO_LIMIT_SIZE = 1242
    // 最多@人数
    const val MAX_ATSOMEONE_NUM = 10
    // 发表动态最大字数
    const val MAX_NUM_WORDS_SUBJECT = 1000

    // key
    const val KEY_SELECTED_STOCK = "key_selected_stock"
    const val KEY_SELECTED_TOPIC = "key_selected_topic"
    const val KEY_SELECTED_TOPIC_ID = "key_selected_topic_id"
    const val BOUND_KEY_PUBLISH_SUCCESS = "is_publish_success"


    /**
     * Request codes must stay distinct so results can be matched to the screen that produced them.
     */
    const val REQUEST_CODE_INPUTSTOCK = 100
    const val REQUEST_CODE_ATSOMEONE = 200
    const val REQUEST_CODE_SELECT_TOPIC = 300
    const val REQUEST_CODE_FROM_SHYWIDGETUTILS_PHOTO = 400
    const val REQUEST_CODE_DEL_PICTURE = 600
    /**
     * These are 1 and 2, not Activity.RESULT_CANCELED (0) or RESULT_OK (-1), so callers must
     * compare against these constants.
     */
    const val RESULT_CODE_CANCEL = 1
    const val RESULT_CODE_OK = 2
}
