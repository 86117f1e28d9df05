/*
 * Cells of one row, filled by bindItem: nameText holds the listing date, symbolText the offer
 * price, sharesText the latest price and volumeText the market cap.
 */
package com.tencent.portfolio.market.us;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import me.grantland.widget.AutofitTextView;

class UsSecondarySharesFragment$ViewHolder {
    AutofitTextView changeRateText;
    AutofitTextView changeText;
    AutofitTextView extraText;
    AutofitTextView fixedNameText;
    ImageView icon;
    AutofitTextView marketCapText;
    AutofitTextView nameText;
    AutofitTextView priceText;
    HorizontalScrollView scrollView;
    AutofitTextView sharesText;
    AutofitTextView symbolText;
    AutofitTextView turnoverText;
    AutofitTextView volumeText;
}
