/*
 * Caches the child views of one list row so a recycled row is rebound without repeated
 * findViewById; the fields are filled once, when the row is inflated.
 */
package com.tencent.portfolio.market.us;

import android.widget.ImageView;

import me.grantland.widget.AutofitTextView;

public class UsNewStockCalendarFragment$ViewHolder {
    ImageView icon;
    AutofitTextView nameView;
    AutofitTextView codeView;
    AutofitTextView sharesView;
    AutofitTextView listingDateView;
    AutofitTextView priceView;
    AutofitTextView priceLowView;
    AutofitTextView priceHighView;

    protected UsNewStockCalendarFragment$ViewHolder() {
    }
}
