// Stand-in for QMethod's download-page check callback (com.tencent.qmethod.monitor.ext.download.web.
// WebElementCheckCallback), in the callers' names: a(result) gets the check's result; a(), b() and c() give the app's
// own context for the page (sent with the report as they are).
package com.tencent.qmethod.monitor.ext.download.web

interface WebElementCheckCallback {
    /** The page check ended: 0 the page shows all the app facts, 1 some or all are missing. */
    fun a(checkResult: Int)

    fun a(): String?

    fun b(): String?

    fun c(): String?
}
