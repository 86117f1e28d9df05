/*
 * Lazily created singleton that collects SearchTestContentCallBack objects in a list, adding each
 * one at most once as judged by equals.
 */
package com.tencent.portfolio.modules.datamock.onepx;

import java.util.ArrayList;

public class SearchTestBackDoor {

    private ArrayList<SearchTestContentCallBack> callBacks = new ArrayList<>(5);

    private SearchTestBackDoor() {
        super();
    }

    /**
     * The JVM initializes this holder class once, thread-safely, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static SearchTestBackDoor INSTANCE = new SearchTestBackDoor();
    }

    public static SearchTestBackDoor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 添加 回调
     */
    public void addCallBack(SearchTestContentCallBack callBack) {
        if (callBacks != null) {
            if (!callBacks.contains(callBack)) {
                callBacks.add(callBack);
            }
        }
    }
}
