/*
 * Supplies exactly one placeholder row to the stock-details section list, with fixed child type
 * 51, built from a stub layout that is kept invisible; the lifecycle and click hooks do nothing.
 */
package com.tencent.portfolio.stockdetails.section2provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.stockdetails.interfaces.CommonChildrenComponent;

/**
 * 历史分时的占位视图，默认不可见
 */
public class HistoryMinuteStubChildrenProvider extends CommonChildrenComponent {
    private Context context = null;
    public int stubCount = 0;

    public HistoryMinuteStubChildrenProvider(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    @Override
    public void onScreenSizeChanged() {

    }

    @Override
    public void onThemeUpdate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getChildCount() {
        return 1;
    }

    @Override
    public int getChildType(int position) {
        return 51;
    }

    @Override
    public View realGetChildView(int position, View child, ViewGroup parent) {
        //这里直接返回View
        View stubView = LayoutInflater.from(context).inflate(R.layout.stockdetails_minute_history_viewstub_view, null, false);
        // INVISIBLE rather than GONE keeps the stub's layout space reserved while hiding it. A
        // fresh view is inflated on every call, so the child argument passed in is never reused.
        stubView.setVisibility(View.INVISIBLE);
        return stubView;
    }

    @Override
    public void onChildItemClicked(int position, View view) {

    }
}
