/*
 * Package-private download callback tied to one QSSCClient; its start, complete and failed
 * callbacks each pass their own id, 0, this and their arguments to trade.
 */
package com.tencent.portfolio.tradex.safecontainer.client;

import com.tencent.portfolio.tradex.safecontainer.download.QSSCDownloadListener;

import java.io.File;

import yaq.trade;

class QSSCClientDownloadListener implements QSSCDownloadListener {

    /**
     * Set once in the constructor and final, so the listener stays bound to the same client.
     */
    final QSSCClient client;
    QSSCClientDownloadListener(QSSCClient client) {
        this.client = client;
    }

    @Override
    public void onDownloadComplete(String fileUrl, File targetFile) {
        trade.getVresult(447,0,this,fileUrl,targetFile);
    }

    @Override
    public void onDownloadFailed(String downloadUrl, int errorCode, String errorMsg) {
        trade.getVresult(448,0,this,downloadUrl,errorCode,errorMsg);
    }

    @Override
    public void onDownloadStart() {
        trade.getVresult(449,0,this);
    }

}
