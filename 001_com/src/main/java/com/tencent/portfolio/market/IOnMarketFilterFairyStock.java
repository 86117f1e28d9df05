/*
 * Callback for selecting, deselecting or clearing all firm filters.
 */
package com.tencent.portfolio.market;

interface IOnMarketFilterFairyStock {

    void onFilterChanged(int firmId, boolean isSelect, boolean isClearAll);
}
