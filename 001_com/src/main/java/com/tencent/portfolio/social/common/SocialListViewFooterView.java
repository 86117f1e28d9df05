/*
 * Wraps an inflated list-footer view and tracks the list's scroll position for load-more logic.
 * The constructor picks a layout by StyleType and caches the footer container, progress group and
 * text view. Each show, hide or text method skips its work when its view was not found.
 * updateScrollState feeds isAtEnd and isNearEnd.
 */
package com.tencent.portfolio.social.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class SocialListViewFooterView {

    public enum StyleType {
        FooterBlackInPanda,
        FooterWhiteInPanda,
        FooterAlwaysWhite,
        FooterBaseSkin
    }

    private Context context;
    private View view;

    private RelativeLayout footerLayout;
    private LinearLayout progressLayout;
    private TextView textView;

    private boolean atEnd = false;
    private boolean enabled = false;
    private boolean loading = false;

    private int firstVisibleItem = 0;
    private int lastVisibleItem = 0;
    private int totalCount = 0;


    public SocialListViewFooterView(Context context, StyleType style) {
        this.context = context;

        // FooterAlwaysWhite, FooterBaseSkin and null fall through to the default layout.
        if (style == StyleType.FooterBlackInPanda) {
            inflateLayout(2130903870);
        } else if(style == StyleType.FooterWhiteInPanda) {
            inflateLayout(R.layout.attr_common_listvie_footer_white_in_panda);
        } else {
            inflateLayout(R.layout.attr_common_listvie_footer);
        }
    }

    private void inflateLayout(int idResId) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with no parent, so the caller must add getView() to its list. Each findViewById
        // below yields null if the layout lacks that id.
        view = inflater.inflate(idResId, null);
        footerLayout = (RelativeLayout) view.findViewById(R.id.footer_relative_layout);
        progressLayout = (LinearLayout) view.findViewById(R.id.footer_linear_Group);
        textView = (TextView) view.findViewById(R.id.footer_text);
    }

    public View getView() {
        return view;
    }

    public void updateFooterText(boolean isexurl) {
        if (textView == null){
            return;
        }

        textView.setVisibility(View.VISIBLE);
        if(isexurl){
            textView.setText(R.string.common_listview_load_last_message);
        }else{
            textView.setText(R.string.common_listview_load_last_message_nomore);
        }
    }

    public void updateFooterTextByCount(boolean show, int portfolioCount) {
        if (textView == null){
            return;
        }

        textView.setVisibility(View.VISIBLE);
        // Count 1 picks the portfolio message and count 2 the alert message, but only when show is
        // true. For example, show=false with count 1 falls through to the no-more text.
        if(show == true && 1 == portfolioCount){
            textView.setText(R.string.common_listview_load_last_portfolio_message);
        }else if(show == true && 2 == portfolioCount){
            textView.setText(R.string.common_listview_load_last_alert_message);
        } else{
            textView.setText(R.string.common_listview_load_last_message_nomore);
        }
    }

    public void setTextColor(int color) {
        if (textView == null){
            return;
        }

        textView.setTextColor(color);
    }

    public void hideText() {
        if (textView == null){
            return;
        }

        textView.setVisibility(View.INVISIBLE);
    }

    public void showProgress() {
        // The flag is set before the null check, so isLoading still follows the calls when the
        // layout has no progress group.
        loading = true;
        if (progressLayout == null){
            return;
        }

        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        loading = false;
        if (progressLayout == null){
            return;
        }

        progressLayout.setVisibility(View.INVISIBLE);
    }

    public void hideFooter() {
        if (footerLayout == null){
            return;
        }

        // GONE removes the footer from the layout, unlike the INVISIBLE used for the text and
        // progress, which keeps their space.
        footerLayout.setVisibility(View.GONE);
    }

    public void showFooter() {
        if (footerLayout == null){
            return;
        }

        footerLayout.setVisibility(View.VISIBLE);
    }

    // 位置到达最底端，判断isAtEnd()时会用到
    public void updateScrollState(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At end means the first visible item did not move up and the visible range reaches the
        // total. For example, with a previous first of 8, a first of 10 and 5 visible out of 15
        // gives 10+5=15, so atEnd is true.
        if (firstVisibleItem >= this.firstVisibleItem && firstVisibleItem + visibleItemCount == totalItemCount) {
            atEnd = true;
        } else {
            atEnd = false;
        }

        this.firstVisibleItem = firstVisibleItem;
        // Exclusive end: one past the last visible position, which isNearEnd compares with
        // totalCount.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalCount = totalItemCount;
    }

            public void setEnabled(boolean enabled) {
                // Stored only; nothing in this class reads it except isEnabled.
                this.enabled = enabled;
            }

    // 列表是否到最底端，未完全显示偏上或者余量未满足时为当前的最底部
    public boolean isAtEnd() {
        return this.atEnd;
    }

    // 加载中：showProgress()之后、hideProgress()之前
    public boolean isLoading() {
        return this.loading;
    }

            public boolean isEnabled() {
                return this.enabled;
            }

    // 到windLoadCount值时就判断拉到最底部了(即将最底部)
    public boolean isNearEnd(int windLoadCount) {
        boolean isNearEnd = false;
        // Near the end when no more than windLoadCount items lie past the visible range. For
        // example, 50 total with a last of 47 and windLoadCount 5 gives 3 <= 5, so true. Before
        // any scroll update both values are zero, so any non-negative windLoadCount returns true.
        if(totalCount - lastVisibleItem <= windLoadCount) {
            isNearEnd = true;
        }

        return isNearEnd;
    }
}
