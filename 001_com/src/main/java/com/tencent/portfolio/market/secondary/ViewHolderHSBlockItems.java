/*
 * Holds the four AutofitTextView children of a hot-block row, filled when the row is inflated.
 */
package com.tencent.portfolio.market.secondary;

import me.grantland.widget.AutofitTextView;

public class ViewHolderHSBlockItems {
    public AutofitTextView nameView;
    public AutofitTextView zdfView;
    public AutofitTextView zsView;
    public AutofitTextView nzgView;
}
