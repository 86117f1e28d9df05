/*
 * Lets an anchor's owner veto the popup, supply its items per position and receive chosen items.
 */
package com.tencent.portfolio.groups;

import android.view.View;

import java.util.List;

public interface MyGroupPagerPopupListener {
    List<GroupPagerPopupItemBean> getPopupItems(int i);

    void onPopupItemSelected(int i, int i2, String str);

    boolean onPopupRequested(View view, View view2, int i);
}
