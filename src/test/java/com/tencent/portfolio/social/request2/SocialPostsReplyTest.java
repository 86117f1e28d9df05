/*
 * Passes fixed JSON replies directly to inThreadParseResponseData of two request classes, the post
 * list and a post's comment list, with ONLINE_DATA and no network. setUp puts the Robolectric
 * application into the static context fields, then initialises both configurations and MMKV before
 * each test. The tests check the fields each parser fills in and the paging keys the post list
 * returns. For a non-zero code they expect a null result, with the code and message kept on
 * mRequestData. For code 0 with no data they expect an empty map.
 */
package com.tencent.portfolio.social.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.CommentsInfo;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The stock circle: a page of posts becomes the posts the feed shows, with their author, text,
 * shared news and pictures, and where the next page starts; a post's comment page becomes its
 * comments. A server refusal gives no page and keeps the server's code for the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialPostsReplyTest {

    /**
     * One application object goes into every static context field that the request and
     * configuration classes use, and only then are the configurations and MMKV initialised.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        JarConfig.sApplicationContext = app;
        TPUtilsConfig.appContext = app;
        JarEnv.sApplicationContext = app;
        JarEnv.mApplication = app;
        PConfiguration.initConfig(app);
        PConfigurationCore.initConfig(app);
        MMKV.initialize(app);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPageOfPostsBecomesTheFeed() {
        // Two posts: the first has every field (news id "1_2_n9", comment_num sent as a string,
        // one image with origin_prop "640,480"); the second has only a name, content and type, so
        // the parser must accept missing fields.
        String reply = "{\"code\":0,\"data\":{\"stock_id\":\"sh600000\",\"more_flag\":1,\"rss_list\":["
                + "{\"subject_id\":\"s1\",\"user_id\":\"u1\",\"user_name\":\"Ann\",\"user_type\":2,\"title\":\"T1\","
                + "\"content\":\"line1\\n\\n\\nline2\",\"type\":\"3\",\"news_id\":\"1_2_n9\",\"created_at\":\"1700000000\","
                + "\"like_num\":5,\"comment_num\":\"7\",\"image_list\":[{\"origin\":\"http://img.example/p/0\",\"origin_prop\":\"640,480\"}]},"
                + "{\"subject_id\":\"s2\",\"user_name\":\"Bob\",\"content\":\"hi\",\"type\":\"1\"}]}}";
        HashMap<String, Object> page = (HashMap<String, Object>) new AsyncReqGetSocialRssList(null)
                .inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);

        ArrayList<Subject> posts = (ArrayList<Subject>) page.get("socialRssArrayList");
        assertEquals(2, posts.size());
        Subject first = posts.get(0);
        assertEquals("s1", first.mSubjectID);
        assertEquals("Ann", first.mUserData.mUserName);
        assertEquals(2, first.mUserData.mUserType);
        // The three newlines of "line1\n\n\nline2" become a single CRLF, giving "line1\r\nline2".
        assertEquals("line1\r\nline2", first.mSubjectContent);
        // From "1_2_n9" the asserts expect n9 as the news id, 2 as the origin and 1 as the news
        // type.
        assertEquals("n9", first.mSubjectNewsID);
        assertEquals(2, first.mSubjectNewsOrigin);
        assertEquals(1, first.mSubjectNewsType);
        // created_at is in seconds: 1700000000 becomes 1700000000000 milliseconds.
        assertEquals(1700000000000L, first.mSubjectCreateTime.getTime());
        assertEquals(5, first.mLikeNum);
        // The 148 thumbnail address is the origin address with its trailing 0 replaced by 148.
        assertEquals("http://img.example/p/148", first.mImageList.get(0).imgURL148);
        // The width and height are split out of origin_prop "640,480".
        assertEquals(640, first.mImageList.get(0).imgWidth);
        assertEquals(480, first.mImageList.get(0).imgHeight);
        // the next page starts after the page's last post
        assertEquals("s2", page.get("last_subject_id"));
        // more_flag and stock_id are copied from the reply's data object into the returned map
        // next to the post list.
        assertEquals(1, page.get("more_flag"));
        assertEquals("sh600000", page.get("stock_id"));
    }

    @Test
    public void aPostsCommentPageBecomesItsComments() {
        String reply = "{\"code\":0,\"data\":{\"more_flag\":1,\"comment\":["
                + "{\"commentid\":\"c1\",\"from_user\":\"u2\",\"from_user_name\":\"Cat\",\"to_user\":\"u1\","
                + "\"content\":\"agree\",\"created_at\":\"1700000000\",\"like_num\":3}]}}";
        // The reply has no total field and exactly one comment, and totalCount is expected to be
        // 1.
        CommentsInfo info = (CommentsInfo) new AsyncReqGetCommentsBySubjectID(null).inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);
        assertEquals(1, info.totalCount);
        Comment comment = info.comments.get(0);
        assertEquals("c1", comment.mCommentID);
        assertEquals("Cat", comment.mFromUserData.mUserName);
        // For to_user only the id is kept, while from_user and from_user_name fill mFromUserData.
        assertEquals("u1", comment.mToUserID);
        assertEquals("agree", comment.mCommentContent);
        assertEquals(3, comment.mLikeNum);
    }

    @Test
    public void aRefusedPageGivesNothingAndKeepsTheServersCode() {
        AsyncReqGetSocialRssList posts = new AsyncReqGetSocialRssList(null);
        // The parser writes the server's code and message onto mRequestData, so a fresh struct is
        // supplied before parsing.
        posts.mRequestData = new TPAsyncRequest.AsyncRequestStruct();
        assertNull(posts.inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, "{\"code\":-3,\"msg\":\"login\"}"));
        assertEquals(-3, posts.mRequestData.userDefErrorCode);
        assertEquals("login", posts.mRequestData.userDefErrorMsg);

        AsyncReqGetCommentsBySubjectID comments = new AsyncReqGetCommentsBySubjectID(null);
        comments.mRequestData = new TPAsyncRequest.AsyncRequestStruct();
        // This reply has no msg, so only the code is checked.
        assertNull(comments.inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, "{\"code\":-3}"));
        assertEquals(-3, comments.mRequestData.userDefErrorCode);
        // a success without data is an empty page, not a failure
        assertTrue(((HashMap<?, ?>) posts.inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, "{\"code\":0}")).isEmpty());
    }
}
