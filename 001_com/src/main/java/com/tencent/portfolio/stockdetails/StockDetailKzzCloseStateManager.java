/*
 * Remembers which bond symbols have been closed across app runs, as a set of strings saved to a
 * file. The single instance loads the set on first use. isClosed checks membership, and markClosed
 * adds a symbol and rewrites the whole file.
 */
package com.tencent.portfolio.stockdetails;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.util.HashSet;

/**
 * 管理可转债关闭状态
 */

public class StockDetailKzzCloseStateManager {

    /**
     * Runs once, when getInstance first loads the holder class.
     */
    private StockDetailKzzCloseStateManager() {
        loadClosedStates();
    }

    public static StockDetailKzzCloseStateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static StockDetailKzzCloseStateManager INSTANCE = new StockDetailKzzCloseStateManager();
    }

    private HashSet<String> closedStates;

    public boolean isClosed(String symbol) {
        return closedStates != null && !TextUtils.isEmpty(symbol) && closedStates.contains(symbol);
    }

    public void markClosed(String symbol) {
        // A symbol that is already closed skips the write. An empty symbol counts as not closed,
        // so it is added and saved.
        if (!isClosed(symbol)) {
            closedStates.add(symbol);
            saveClosedStates();
        }
    }

    private boolean loadClosedStates() {
        String fullPath = TPPathUtil.getFullPath("kzzCloseStateMap.d", 8577914);
        closedStates = (HashSet<String>) TPFileHandle.readObjectFromPath(fullPath);
        // When the read yields null, an empty set is used, so closedStates is never null after
        // construction.
        if (closedStates == null) {
            closedStates = new HashSet<>(5);
        }
        return true;
    }

    private void saveClosedStates() {
        String fullPath = TPPathUtil.getFullPath("kzzCloseStateMap.d", 8577914);
        TPFileSysUtil.writeObjectToFile(closedStates, fullPath);
    }
}
