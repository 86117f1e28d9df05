/*
 * Callback for switching the market list to another position and name.
 */
package com.tencent.portfolio.market;

interface IOnMarketListTypeChange {

    void onListTypeChanged(int position, String listName);
}
