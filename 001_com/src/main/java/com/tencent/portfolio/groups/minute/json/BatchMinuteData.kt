/*
 * Serializable holder for the list of per-stock minute models in a batch response.
 */
package com.tencent.portfolio.groups.minute.json

import java.io.Serializable

class BatchMinuteData : Serializable {
    var miniList: List<MinuteJson>? = null
}
