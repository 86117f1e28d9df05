/*
 * Callback contract that reports a click with a group id and a button id.
 */
package com.tencent.portfolio.stockdetails;

public interface IGroupBtnOnClickListener {
    void onGroupBtnClick(int groupId, int btnId);
}
