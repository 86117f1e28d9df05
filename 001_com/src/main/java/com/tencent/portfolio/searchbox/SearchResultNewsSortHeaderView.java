/*
 * Wraps a header view with two sort tabs, default and time. Each tab's click first colours itself
 * as selected and the other as unselected, then calls the listener given for that tab, so the
 * highlight changes even with a null listener. Both tabs must exist in the layout once a listener
 * is attached, since each handler recolours the other tab too.
 */
package com.tencent.portfolio.searchbox;

import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class SearchResultNewsSortHeaderView {
    private TextView defaultSortView;
    private View rootView;
    private TextView timeSortView;

    public SearchResultNewsSortHeaderView(View view) {
        this.rootView = view;
        this.defaultSortView = (TextView) this.rootView.findViewById(R.id.search_news_result_sort_by_default);
        this.timeSortView = (TextView) this.rootView.findViewById(R.id.search_news_result_sort_by_time);
    }

    /**
     * Returns without attaching anything when the default tab was not found in the layout.
     */
    public void setDefaultSortListener(final View.OnClickListener onClickListener) {
        TextView textView = this.defaultSortView;
        if (textView == null) {
            return;
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                SearchResultNewsSortHeaderView.this.defaultSortView.setTextColor(SkinResourcesUtils.getColor(R.color.searchbox_news_sort_select));
                SearchResultNewsSortHeaderView.this.timeSortView.setTextColor(SkinResourcesUtils.getColor(R.color.searchbox_news_sort_unselect));
                View.OnClickListener onClickListener2 = onClickListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                }
            }
        });
    }

    /**
     * Works like the default tab handler with the two colours swapped.
     */
    public void setTimeSortListener(final View.OnClickListener onClickListener) {
        TextView textView = this.timeSortView;
        if (textView == null) {
            return;
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                SearchResultNewsSortHeaderView.this.defaultSortView.setTextColor(SkinResourcesUtils.getColor(R.color.searchbox_news_sort_unselect));
                SearchResultNewsSortHeaderView.this.timeSortView.setTextColor(SkinResourcesUtils.getColor(R.color.searchbox_news_sort_select));
                View.OnClickListener onClickListener2 = onClickListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                }
            }
        });
    }

    /**
     * i takes the View visibility constants and applies to the whole header.
     */
    public void setHeaderVisibility(int i) {
        this.rootView.setVisibility(i);
    }
}
