/*
 * Hosts the hot-ranking ExpandListView and binds a KCBHotBangAdapter to it, whichever of the two
 * is supplied first. onFinishInflate looks up the list by id and attaches any adapter already set.
 * setAdapter attaches once a list exists, and setHotBangList lets a caller swap in another list
 * view, which then gets the current adapter. refreshAdapter and getCount pass through to the
 * adapter and do nothing or return zero without one.
 */
package com.tencent.portfolio.market.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.widget.ExpandListView;

public class KCBHotBangListView extends LinearLayout {
    private ExpandListView listView;
    private KCBHotBangAdapter adapter;

    public KCBHotBangListView(Context context) {
        super(context);
    }

    public KCBHotBangListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KCBHotBangListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup is assigned directly here rather than through setHotBangList, with the same
        // effect: an adapter set earlier is attached at once.
        this.listView = (ExpandListView) findViewById(R.id.kcb_hot_bang_list);
        if (this.adapter != null) {
            this.listView.setAdapter(this.adapter);
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setHotBangList(ExpandListView hotBangList) {
        this.listView = hotBangList;
        if (this.adapter != null) {
            this.listView.setAdapter(this.adapter);
        }
    }

    public void setAdapter(KCBHotBangAdapter adapter) {
        this.adapter = adapter;
        if (this.listView != null && this.adapter != null) {
            this.listView.setAdapter(this.adapter);
        }
    }

    public void setItemClickListener(ExpandListView.OnItemClickListener listener) {
        // Calls the inner list directly, so call it only after inflation or after setHotBangList.
        listView.setItemClickListener(listener);
    }

    public int getCount() {
        if (adapter != null) {
            return adapter.getCount();
        }
        return 0;
    }
}
