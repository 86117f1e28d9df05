package com.tencent.portfolio.searchbox.searchfunc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The "更多" / "收起" switch in the last slot of the function service row. It only shows the state;
 * its owner flips the state on click and reports it.
 */
public class SearchFunctionExpandView extends TextView {

    public SearchFunctionExpandView(Context context) {
        super(context);
        init();
    }

    public SearchFunctionExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchFunctionExpandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setExpanded(false);
    }

    public void setExpanded(boolean expanded) {
        setText(expanded ? "收起" : "更多");
    }
}
