/*
 * Callback asking for new message-box feeds: success gets a message count and a message type.
 */
package com.tencent.portfolio.social.listener;

/**
 * 询问是否有新的消盒feeds
 */
public interface IGetNewRssCntMessageBox {

    int getNewRssCntComplete(int msgCnt, int msgType, boolean isNewSession);
    int getNewRssCntFailed(int requestCode, int responseCode, boolean isNewSession);
}
