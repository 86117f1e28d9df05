/*
 * Holds the child views of a quote row. Both quote layouts share this class, and the simple layout
 * leaves dspValue3View null.
 */
package com.tencent.portfolio.market.secondary;

import android.widget.ImageView;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;

public class ViewHolderQuotesItem {
    public ImageView iconView;
    public TextView stockNameView;
    public TextView stockCodeView;
    public AutofitTextView dspValue1View;
    public AutofitTextView dspValue2View;
    public AutofitTextView dspValue3View;
    public ImageView delayIconView;
}
