// Stand-in for QMethod's report cache states (com.tencent.qmethod.monitor.report.base.db.DBDataStatus): a cached
// report waits to be sent, was sent, or failed and waits for the next try.
package com.tencent.qmethod.monitor.report.base.db

enum class DBDataStatus {
    TO_SEND, SENT, SENT_FAIL
}
