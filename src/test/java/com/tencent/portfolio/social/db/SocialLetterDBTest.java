/*
 * Opens the letter database for user "u1" and saves three messages with one peer in a single
 * batch, together with a session whose last message is the third one. It reads them back with
 * queryMessages and expects them in the order they were saved. The ids 9, 10 and 8 and the shared
 * create time make sure that the saving order is the only thing that can produce the order the
 * test expects.
 */
package com.tencent.portfolio.social.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.social.data.LetterMessage;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.SocialUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Private letters: a batch of messages saved for one conversation comes back in the order it was
 * saved, so the conversation shows them in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLetterDBTest {

    /**
     * Builds a message that the same peer both takes part in and sends, with fixed create and
     * update times, so only the id and content differ between messages.
     */
    private static LetterMessage message(SocialUserData with, String id, String content) {
        LetterMessage msg = new LetterMessage();
        msg.mWithUser = with;
        msg.mFromUser = with;
        msg.mMsgID = id;
        msg.mContent = content;
        msg.mCreateTime = "1700000000";
        msg.mUpdateTime = "1700000000";
        return msg;
    }

    @Test
    public void aBatchOfMessagesKeepsItsOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // The static application context is set before the database singleton is first used.
        PConfigurationCore.sApplicationContext = app;
        SocialLetterDB db = SocialLetterDB.getInstance();
        db.openUserDatabase("u1");

        SocialUserData with = new SocialUserData();
        with.mUserID = "friend";
        ArrayList<LetterMessage> batch = new ArrayList<>();
        batch.add(message(with, "9", "first"));
        batch.add(message(with, "10", "second"));
        // Sorted as numbers the ids give 8, 9, 10; sorted as strings they give "10", "8", "9".
        // Neither order matches first, second, third.
        batch.add(message(with, "8", "third"));
        LetterSession session = new LetterSession();
        session.mWithUser = with;
        session.mLastLetterMsg = batch.get(2);
        db.insertMessages(batch, session);

        ArrayList<LetterMessage> shown = db.queryMessages(with);
        assertEquals(3, shown.size());
        assertEquals("first", shown.get(0).mContent);
        assertEquals("second", shown.get(1).mContent);
        assertEquals("third", shown.get(2).mContent);
    }
}
