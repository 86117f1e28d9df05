/*
 * Callback for the letter session list: success gets the LetterSession list, failure gets request
 * and response codes, and both carry isNewSession.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.LetterSession;

import java.util.ArrayList;

/**
 * 获取站内信会话列表信息
 */
public interface IGetNewSessionList {

    int requestNewSessionListComplete(ArrayList<LetterSession> sessionsList, boolean isNewSession);
    int requestNewSessionListFailed(int requestCode, int responseCode, boolean isNewSession);
}
