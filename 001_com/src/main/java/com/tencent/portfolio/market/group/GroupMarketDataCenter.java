/*
 * Lazily built singleton: the nested holder class creates the single instance the first time
 * getInstance runs, and JVM class initialization makes that creation happen once even across
 * threads.
 */
package com.tencent.portfolio.market.group;

import java.util.ArrayList;

public class GroupMarketDataCenter {

    private static class GroupMarketDataCenterHolder {
        private static GroupMarketDataCenter instance = new GroupMarketDataCenter();
    }
    public static GroupMarketDataCenter getInstance() { return GroupMarketDataCenterHolder.instance; }

    private boolean initialized = false;
    /**
     * Created together with the singleton, so there is one search object per process.
     */
    private GroupSearchImpl searchImpl = new GroupSearchImpl();

    private GroupMarketDataCenter() {

    }

    public void refresh() {

    }

    public void addGroup(String groupName) {

    }

    public void setGroups(ArrayList<String> gids) {

    }

    public void removeGroup(String groupName) {

    }

    public void clear() {

    }

}
