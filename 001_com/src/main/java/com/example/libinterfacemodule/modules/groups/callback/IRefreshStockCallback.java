/*
 * Reports refresh progress per complex key as an index out of a size, plus completion.
 */
package com.example.libinterfacemodule.modules.groups.callback;

public interface IRefreshStockCallback {

    void onRefreshComplete();

    void onRefreshProgress(String complexKey, int index, int size);
}
