/*
 * Callback for new letters: success gets the MessageBoxData list and a no-next flag, failure gets
 * request and response codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.MessageBoxData;

import java.util.ArrayList;

/**
 * 拉取新的站内信
 */
public interface IGetNewRssMessageBox {

    int requestMsgBoxComplete(ArrayList<MessageBoxData> msgList, boolean noNext, boolean isNewSession);
    int requestMsgBoxFailed(int requestCode, int responseCode, boolean isNewSession);
}
