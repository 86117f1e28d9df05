/*
 * Static helpers that take a URL and a target File and return a QSSCDownloadResult through trade.
 * A private helper takes an HttpsURLConnection and may throw.
 */
package com.tencent.portfolio.tradex.safecontainer.download;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;

import yaq.trade;

public class QSSCDownloadTask {
    private static void allowAllSSL(HttpsURLConnection urlConnection) throws Exception {
        trade.getVresult(369, 1, urlConnection);
    }

    public static QSSCDownloadResult run(String downloadUrl, File saveTo) {
        return (QSSCDownloadResult) trade.getobjresult(370, 1, downloadUrl, saveTo);
    }
}
