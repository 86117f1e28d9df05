/*
 * Pairs a symbol with a selected flag; equals and hashCode use only the symbol, and an empty
 * symbol never equals anything, not even itself.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.text.TextUtils;

public class RecommendStockSelectedStatus {

    public String symbol;
    public boolean selected;

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof RecommendStockSelectedStatus) && !TextUtils.isEmpty(symbol) &&
                symbol.equals(((RecommendStockSelectedStatus) obj).symbol);
    }

    @Override
    public int hashCode() {
        return TextUtils.isEmpty(symbol) ? 0 : symbol.hashCode();
    }
}
