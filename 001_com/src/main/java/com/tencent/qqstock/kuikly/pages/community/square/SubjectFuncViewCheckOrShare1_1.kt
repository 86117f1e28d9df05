/*
 * Takes a JSONObject and ignores it; invoking this callback has no effect.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

        internal object SubjectFuncViewCheckOrShare1_1 : (JSONObject) -> Unit {
            override fun invoke(_context: JSONObject) {
            }
        }
