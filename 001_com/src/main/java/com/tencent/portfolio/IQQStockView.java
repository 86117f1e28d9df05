/*
 * View contract whose one call shows a tips dialog by id.
 */
package com.tencent.portfolio;

interface IQQStockView {
    void showCommonTipsDialog(String title, String desc, String declare, int dialogId);
}
