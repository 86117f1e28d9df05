/*
 * Returns MyStockDBHelper.INSTANCE as the IDBProvider; useMock is false and never changed here.
 */
package com.tencent.portfolio.groups.providers;

import com.tencent.portfolio.groups.db.MyStockDBHelper;

public class IDBProviderInstance {
    private static boolean useMock = false;
    public static IDBProvider getProvider() {
        if (useMock) {
            return MockDBProvider.Shared;
        }else {
            return MyStockDBHelper.INSTANCE;
        }
    }
}
