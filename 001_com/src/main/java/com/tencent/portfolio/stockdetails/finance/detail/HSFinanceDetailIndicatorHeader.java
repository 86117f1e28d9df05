/*
 * Shows a header row whose inner container holds a chosen number of equal-width title cells.
 * setIndexNum must first be called with a positive count to inflate and record the cells.
 * setIndexTitle then writes text and the unselected sort-title color into one cell, chosen by its
 * position.
 */
package com.tencent.portfolio.stockdetails.finance.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class HSFinanceDetailIndicatorHeader extends LinearLayout{
    /**
     * Holds the cells in container order and stays null until a positive setIndexNum;
     * setIndexTitle reads its size, so that call must come first.
     */
    private List<View> headerViews = null;
    private LinearLayout container = null;
    
    public HSFinanceDetailIndicatorHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(container, params);
    }

    public void setIndexNum(int indexNum) {
        // A zero or negative count returns early and keeps the previous cells and list as they
        // were.
        if(indexNum>0) {
            headerViews = new ArrayList<View>();
            container.removeAllViews();
            for(int i=0; i<indexNum; i++) {
                View view = LayoutInflater.from(getContext()).inflate(
                        R.layout.finance_detail_hs_horizontal_scroll_indictor_header, null, false);
                view.setTag(i);
                headerViews.add(view);
                // Zero width with weight 1 splits the row evenly; for example, 4 cells each take a
                // quarter of the container width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.gravity = Gravity.CENTER_VERTICAL;
                container.addView(view, params);
            }
            container.requestLayout();
        }
    }
    
    public void setIndexTitle(int index, String title) {
        // Out-of-range indexes are ignored; with 3 cells, index 3 fails the index <= 2 test.
        if(index>=0 && index<=(headerViews.size()-1)) {
            View view = headerViews.get(index);
            if(view!=null) {
                TextView titleText = (TextView) view.findViewById(R.id.da_pan_header_title_text);
                titleText.setText(title);
                titleText.setTextColor(SkinResourcesUtils.getColor(
                        R.color.common_sort_title_un_state_text_color));
            }
        }
    }

}
