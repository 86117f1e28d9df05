/*
 * Declares one callback that receives the ReportStrategy of an API invocation.
 */
package com.tencent.qmethod.monitor.ext.overcall

import com.tencent.qmethod.pandoraex.api.ReportStrategy

interface IOverCallPlugin {

    fun onApiInvoke(reportStrategy: ReportStrategy)

}
