/*
 * Pairs a SocialUserData with a sort key, an index letter and two flags; ordering compares sortKey
 * strings, so a null key or a foreign argument throws.
 */
package com.tencent.portfolio.social.ui;

import com.tencent.portfolio.social.data.SocialUserData;

public class FriendsSortModel implements Comparable{

    public SocialUserData user;
    public String sortKey;
    public String indexLetter;

    public boolean checked = false;
    public boolean selectedFlag = false;

    @Override
    public int compareTo(Object another) {
        return compareSortKey((FriendsSortModel)another);
    }

    public int compareSortKey(FriendsSortModel another) {
        return this.sortKey.compareTo(another.sortKey);
    }
}
