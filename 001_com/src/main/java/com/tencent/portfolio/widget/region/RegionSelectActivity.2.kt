package com.tencent.portfolio.widget.region

/**
 * Key under which the selected region is passed back in the result intent.
 */
const val REGION_ACTIVITY_RESULT = "REGION_ACTIVITY_RESULT"

const val REGION_ACTIVITY_REQUEST_CODE = 1

const val REGION_INTENT_KEY_SKIN = "skinType"
