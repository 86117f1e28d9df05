/*
 * Response data holding a list of social users and a has-more flag.
 */
package com.tencent.portfolio.social.data;

import java.util.ArrayList;

public class UnfollowedWeChatRespData {
    public ArrayList<SocialUserData> userList;
    public boolean hasMore;
}
