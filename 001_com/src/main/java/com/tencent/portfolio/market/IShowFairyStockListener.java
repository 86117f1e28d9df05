/*
 * Callback that asks to show the fairy stock view at an index.
 */
package com.tencent.portfolio.market;

interface IShowFairyStockListener {

    void onShowFairyStock(int curIndex);
}
