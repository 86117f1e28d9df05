/*
 * Exposes install, needReport and reportIssue entry points that take no action.
 */
package com.tencent.qmethod.canary

import android.app.Application

import com.tencent.qmethod.pandoraex.api.ReportStrategy

object ComplianceCanary {

    @JvmStatic
    fun install(application: Application) {
    }

    /**
     * Always false, whatever the state.
     */
    fun needReport():Boolean{
        return false
    }

    fun reportIssue(reportStrategy: ReportStrategy) {}
}
