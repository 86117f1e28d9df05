/*
 * A LinearLayout that sets its own layout params in each constructor, to the full width of its
 * parent and the height of its content. It also lets callers set the text of a child TextView.
 */
package com.tencent.portfolio.financialcalendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class LoadingView extends LinearLayout {
    public LoadingView(Context context) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Looks up the child with id text inside this view on every call. That child must already be
     * part of this view's hierarchy; otherwise findViewById returns null and the setText call
     * fails.
     */
    public void setText(String text){
        TextView tv = (TextView) findViewById(R.id.text);
        tv.setText(text);
    }

}
