/*
 * Wraps the hot-list ExpandListView and its CYBHotBangAdapter. Whichever of the list and the
 * adapter arrives second triggers the attach, so setAdapter works before or after inflation.
 * refresh and getCount defer to the adapter, and getCount gives 0 without one.
 */
package com.tencent.portfolio.market.cyb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.widget.ExpandListView;

public class CYBHotBangListView extends LinearLayout {
    private CYBHotBangAdapter adapter;
    private ExpandListView listView;

    public CYBHotBangListView(Context context) {
        super(context);
    }

    public CYBHotBangListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CYBHotBangListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This local variable shadows the field; setHotBangList stores it there.
        ExpandListView listView = (ExpandListView) findViewById(R.id.cyb_hot_bang_list);
        setHotBangList(listView);
    }

    public void refresh() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setHotBangList(ExpandListView listView) {
        this.listView = listView;
        if(adapter != null) {
            this.listView.setAdapter(adapter);
        }
    }

    public void setAdapter(CYBHotBangAdapter adapter) {
        this.adapter = adapter;
        if(listView != null && adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Must be called after inflation, because listView is set in onFinishInflate.
     */
    public void setItemClickListener(ExpandListView.OnItemClickListener l) {
        listView.setItemClickListener(l);
    }

    public int getCount() {
        return adapter != null ? adapter.getCount() : 0;
    }
}
