/*
 * Lazily created singleton that adds itself to SearchTestBackDoor's callback list when register is
 * called. Repeated register calls add it only once, because addCallBack skips a callback already
 * in the list.
 */
package com.tencent.portfolio.onepx;

import com.tencent.portfolio.modules.datamock.onepx.SearchTestBackDoor;
import com.tencent.portfolio.modules.datamock.onepx.SearchTestContentCallBack;

public class SearchTestContentManager implements SearchTestContentCallBack {

    private SearchTestContentManager() {
        super();
    }

    private static class SingletonHolder {
        private static SearchTestContentManager INSTANCE = new SearchTestContentManager();
    }

    public static SearchTestContentManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void register() {
        SearchTestBackDoor.getInstance().addCallBack(this);
    }
}
