/*
 * A variant of CommonGuideComponent that inflates a layout with a text tip, sets the background
 * resource on the root, fills in the text and attaches an optional click listener. The setters
 * only store values, so they must be called before getView.
 */
package com.tencent.portfolio.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.tpwidget.R;

/**
 * 目的：通用Guide气泡框
 */
public class CommonGuideComponentCreator extends CommonGuideComponent {

    private TextView textView;

    private String textStr;

    private int bgRes;

    private View.OnClickListener listener;

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Each call inflates a new view and replaces both mainGuideView and textView.
        mainGuideView = layoutInflater
                .inflate(R.layout.common_guide_creator_layout,null);
        mainGuideView.setBackgroundResource(bgRes);
        textView = (TextView) mainGuideView.findViewById(R.id.guide_view_tips) ;
        textView.setText(textStr);
        // The listener is attached to the whole bubble, not just the text, and only when one was
        // set.
        if(listener != null)
            mainGuideView.setOnClickListener(listener);
        return mainGuideView;
    }

    public void setText(String text){
        textStr = text;
    }

    public void setBackgroudResId(int backgroudResId){
        bgRes = backgroudResId;
    }

    public void setOnClickListener (View.OnClickListener listener){
        this.listener = listener ;
    }

    /**
     * Returns null until getView has run, and after that the TextView from the most recent
     * inflation.
     */
    public TextView getContentView(){
        return textView ;
    }
}
