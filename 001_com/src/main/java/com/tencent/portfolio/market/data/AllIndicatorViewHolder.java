package com.tencent.portfolio.market.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;

/**
 * Views of one all-indicators row: up to 18 indicator columns on the right, the stock (or block)
 * name and code on the left. stockTagText and stockTagWidthView exist only in the A-share row
 * layout; rootView, zgztTv and cxgTv only in the convertible-bond row layout.
 */
public class AllIndicatorViewHolder {
    public View rootView;
    public TextView rightText1;
    public TextView rightText2;
    public TextView rightText3;
    public TextView rightText4;
    public TextView rightText5;
    public TextView rightText6;
    public TextView rightText7;
    public TextView rightText8;
    public TextView rightText9;
    public TextView rightText10;
    public TextView rightText11;
    public TextView rightText12;
    public TextView rightText13;
    public TextView rightText14;
    public TextView rightText15;
    public TextView rightText16;
    public TextView rightText17;
    public TextView rightText18;
    public TextView stockNameText;
    public View stockCodeLayout;
    public TextView stockCodeText;
    public ImageView stockIcon;
    public TextView blockNameText;
    public ObserverLinkageHScrollView scrollView;
    public DesignSpecificationTextView stockTagText;
    public View stockTagWidthView;
    public TextView zgztTv;
    public TextView cxgTv;
}
