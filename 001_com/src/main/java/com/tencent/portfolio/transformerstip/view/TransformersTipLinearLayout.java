/*
 * A LinearLayout whose background is an ArrowDrawable created from the layout's own Context and
 * AttributeSet, bound to this view before it is installed.
 */
package com.tencent.portfolio.transformerstip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.portfolio.transformerstip.ArrowDrawable;

public class TransformersTipLinearLayout extends LinearLayout {

    public TransformersTipLinearLayout(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so no default style attribute is looked up.
        this(context, attrs, 0);
    }

    public TransformersTipLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ArrowDrawable arrowDrawable = new ArrowDrawable(context, attrs);
        arrowDrawable.bindView(this);
        setBackground(arrowDrawable);
    }
}
