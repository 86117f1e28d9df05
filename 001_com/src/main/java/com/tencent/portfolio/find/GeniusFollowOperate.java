/*
 * Callback that GeniusAdapter passes to every GeniusView; GeniusListActivity implements it to
 * start a follow for the given entry.
 */
package com.tencent.portfolio.find;

import com.tencent.portfolio.find.data.GeniusInfo;

public interface GeniusFollowOperate {
    void followGenius(GeniusInfo info);
}
