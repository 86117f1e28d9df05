/*
 * JSON model whose data field holds the batch minute payload, or null.
 */
package com.tencent.portfolio.groups.minute.json

import com.tencent.portfolio.connect.TPJSONModelBase

class BatchMinuteJson : TPJSONModelBase() {
    var data:BatchMinuteData ?= null
}
