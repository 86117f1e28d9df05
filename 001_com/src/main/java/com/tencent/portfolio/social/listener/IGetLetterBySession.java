/*
 * Callback for the letters of one session: both outcomes carry the target LetterSession, so an
 * implementation can tell which session a result belongs to; success adds the messages and a
 * no-data flag.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.LetterMessage;
import com.tencent.portfolio.social.data.LetterSession;

import java.util.ArrayList;

/**
 * 获取某个sessionId下的站内信内容
 */
public interface IGetLetterBySession {

    int requestLetterBySessionComplete(LetterSession targetSession, ArrayList<LetterMessage> modelItemList, boolean noData);
    int requestLetterBySessionFailed(LetterSession targetSession, int errorCode, int responseCode, boolean isNewSession);
}
