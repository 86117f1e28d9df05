/*
 * Callback that SearchHuodongManager.notifyListeners invokes after new data is stored or after
 * invalidate() is called.
 */
package com.tencent.portfolio.searchbox;

public interface SearchHuodongManager$SearchHuodongChangeListenter {
    void onChanged();
}
