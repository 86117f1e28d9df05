package com.tencent.portfolio.social.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The follow state a post's author shows: a user who follows me but whom I do not follow is
 * shown as not followed.
 */
public class SocialCommonUtilsTest {

    @Test
    public void fanNotFollowedIsNotFollowed() {
        assertEquals(0, SocialCommonUtils.computeFollowState(false, true));
    }
}
