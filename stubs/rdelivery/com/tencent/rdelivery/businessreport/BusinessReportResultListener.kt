// Stand-in for the RDelivery SDK's business report result (com.tencent.rdelivery.businessreport.BusinessReportResultListener):
// on success the server's new batch size, delay and per-event sampling, any of which may be missing.
package com.tencent.rdelivery.businessreport

abstract class BusinessReportResultListener {
    abstract fun onSuccess(maxBatchSize: Int?, reportDelay: Int?, samplingList: Map<String, String>?)

    abstract fun onFail(errorCode: Int, failedReason: String)
}
