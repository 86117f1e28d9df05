package com.tencent.portfolio.searchbox.searchfunc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionItemData;

import java.util.ArrayList;

/**
 * One row of the function list: up to four functions side by side, each drawn by a
 * SearchFunctionView of equal width.
 */
public class SearchFunctionItemView extends LinearLayout {
    private static final int COLUMN_COUNT = 4;

    private final SearchFunctionView[] functionViews = new SearchFunctionView[COLUMN_COUNT];

    public SearchFunctionItemView(Context context) {
        super(context);
        initViews(context);
    }

    public SearchFunctionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchFunctionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COLUMN_COUNT; i++) {
            functionViews[i] = new SearchFunctionView(context);
            addView(functionViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Binds the row's functions in order. Columns past the end of the list get no data, which
     * SearchFunctionView keeps as an invisible slot, so a short last row stays aligned.
     */
    public void setFunctionList(ArrayList<SearchFunctionItemData> list) {
        for (int i = 0; i < COLUMN_COUNT; i++) {
            functionViews[i].setData(list != null && i < list.size() ? list.get(i) : null);
        }
    }
}
