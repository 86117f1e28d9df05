/*
 * Parses one all-groups response into MyAllGroupsData and checks the group counts and the share
 * ids.
 */
package com.tencent.portfolio.groups.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.portfolio.groups.data.MyAllGroupsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The all-groups response as the watchlist reads it: an empty group comes without a stock list. */
@RunWith(RobolectricTestRunner.class)
public class ResponseAllGroupParserTest {

    @Test
    public void anEmptyGroupKeepsTheGroupsAfterItAndHasNoShareId() {
        // Three groups: 101 with one stock and a share id, 102 with no stocklist key at all, and
        // 103 with an empty stocklist, plus one followed group. All three groups must be kept, and
        // 102 must have a null share id.
        String response = "{\"code\":0,\"data\":{\"grouplist\":["
                + "{\"groupinfo\":{\"id\":\"101\",\"name\":\"A\",\"type\":\"1\",\"autorder\":\"0\",\"shareGrpid\":\"s10001\"},"
                + "\"stocklist\":[{\"symbol\":\"sh600000\",\"type\":\"GP-A\",\"note\":\"\"}]},"
                + "{\"groupinfo\":{\"id\":\"102\",\"name\":\"B\",\"type\":\"1\",\"autorder\":\"0\"}},"
                + "{\"groupinfo\":{\"id\":\"103\",\"name\":\"C\",\"type\":\"1\",\"autorder\":\"0\"},\"stocklist\":[]}],"
                + "\"followedGroups\":[{\"id\":\"9\",\"name\":\"F\"}]}}";
        MyAllGroupsData data = new MyAllGroupsData();

        // The parser's return value must be 0 for this response.
        assertEquals(0, ResponseAllGroupParser.parseAllGroups(response, data));

        assertEquals(3, data.groupList.size());
        assertEquals(1, data.mFollowGroupList.size());
        assertEquals("s10001", data.groupList.get(0).mGroupShareGroupId);
        assertNull(data.groupList.get(1).mGroupShareGroupId);
    }
}
