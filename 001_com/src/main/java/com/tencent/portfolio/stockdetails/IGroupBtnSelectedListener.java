/*
 * Callbacks for a group button selection in three forms: by tab, by button with its anchor view,
 * or with all of them.
 */
package com.tencent.portfolio.stockdetails;

import android.view.View;

public interface IGroupBtnSelectedListener {
    public void onGroupBtnSelected(int groupID, int tabId);

    public void onGroupBtnSelectedAt(int groupID, int btnID, View anchorView);

    public void onGroupBtnSelectedDetail(int groupID, int tabId, int btnID, View anchorView);

}
