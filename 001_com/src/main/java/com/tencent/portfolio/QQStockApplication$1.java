/*
 * Runnable that joins the queued server-error entries into one POST field and then reposts itself
 * on the main handler every 60 seconds. It shares the application's errorLogs list and locks on
 * it, as the listener that fills the list does. Through mReportErrorReq it keeps at most one
 * upload in flight, and the completion callback resets that field to null.
 */
package com.tencent.portfolio;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.Hashtable;

class QQStockApplication$1 implements Runnable {
    /**
     * The release flag picks one of two fixed report endpoints, and PMIGReport.combineUrl is
     * applied to the chosen one on each send.
     */
    private String report_url = (PConfiguration.__env_use_release_server_urls ? "http://api.example/appstock/support/boss/reportError" : "http://203.0.113.44/api.example/appstock/support/boss/reportError");
    PostErrorRequest mReportErrorReq = null;
    final QQStockApplication this$0;

    QQStockApplication$1(QQStockApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        if (this.this$0.errorLogs != null) {
            synchronized (this.this$0.errorLogs) {
                // While an earlier upload is still pending, this run neither sends nor reposts
                // itself. The same holds when errorLogs is null.
                if (this.mReportErrorReq == null) {
                    int cnt = this.this$0.errorLogs.size();
                    if (cnt > 0) {
                        StringBuilder logs = new StringBuilder();
                        for (int i = 0; i < cnt; i++) {
                            logs.append((String) this.this$0.errorLogs.get(i));
                            if (i + 1 < cnt) {
                                // Entries are joined with a six-asterisk separator and no trailing
                                // one. For example, entries A and B give A******B.
                                logs.append("******");
                            }
                        }
                        // The list is cleared inside the lock before sending, so entries added
                        // afterwards wait for a later run. If this upload fails, the cleared
                        // entries are not put back.
                        this.this$0.errorLogs.clear();
                        String reportUrl = PMIGReport.combineUrl(this.report_url);
                        TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
                        req.url = reportUrl;
                        Hashtable<String, String> hash = new Hashtable<>();
                        hash.put("errormsg", logs.toString());
                        req.postNamePair = hash;
                        this.mReportErrorReq = new PostErrorRequest(new QQStockApplication$1$1(this));
                        this.mReportErrorReq.startHttpThread("PostErrorRequest");
                        this.mReportErrorReq.doRequest(req);
                    }
                    // The task is reposted even when the list was empty, so an idle app still
                    // checks again 60 seconds later.
                    if (this.this$0.mainHandler2 != null) {
                        this.this$0.mainHandler2.postDelayed(this, 60000L);
                    }
                }
            }
        }
    }
}
