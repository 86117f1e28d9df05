/*
 * Feeds a list with exactly three fixed rows built from views supplied through setters rather than
 * inflated. Row 0 is firstView while it is visible and fallbackView otherwise, row 1 is the middle
 * section and row 2 is the last section. All four views must be set before the list asks for rows,
 * because getView and getItemViewType read them without null checks.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.market.ui.FundSectionView;

public class ListViewAdapterFund extends BaseAdapter {

    /* 第0行，可见时显示 */
    private View firstView;
    /* 第1行 */
    private View middleSection;
    /* 第2行 */
    private View lastSection;

    /* firstView 不可见时的第0行 */
    private View fallbackView;

    /**
     * The context is not used.
     */
    public ListViewAdapterFund(Context context) {
    }

    public void setMiddleSection(FundSectionView middleSection) {
        this.middleSection = middleSection;
    }

    public void setLastSection(FundSectionView lastSection) {
        this.lastSection = lastSection;
    }

    public void setFallbackView(View fallbackView) {
        this.fallbackView = fallbackView;
    }

    public void setFirstView(View firstView) {
        this.firstView = firstView;
    }

    /**
     * Row 0 gives type 0 or 1 depending on firstView's visibility, and rows 1 and 2 give types 2
     * and 3. This fits the count of 4 and keeps each supplied view from being recycled into
     * another row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (firstView.getVisibility() == View.VISIBLE) {
                return 0;
            }
            return 1;
        }
        return position + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (firstView.getVisibility() == View.VISIBLE) {
                return firstView;
            }
            return fallbackView;
        }
        if (position == 1) {
            return middleSection;
        }
        return lastSection;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
