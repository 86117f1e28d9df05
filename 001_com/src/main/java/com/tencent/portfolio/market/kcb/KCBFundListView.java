/*
 * Wraps an ExpandListView found by id after inflation and binds a KCBFundAdapter to it in
 * whichever order the two arrive. setHotFundList and setAdapter each attach the adapter only when
 * both are present, so the adapter may be supplied before or after inflation. refreshAdapter and
 * getCount pass through to the adapter and do nothing or return zero when none is set.
 */
package com.tencent.portfolio.market.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.widget.ExpandListView;

public class KCBFundListView extends LinearLayout {
    private ExpandListView listView;
    private KCBFundAdapter adapter;

    public KCBFundListView(Context context) {
        super(context);
    }

    public KCBFundListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KCBFundListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Going through setHotFundList means an adapter set before inflation is attached as soon
        // as the list is found.
        setHotFundList((ExpandListView) findViewById(R.id.kcb_fund_list));
    }

    public void setHotFundList(ExpandListView hotFundList) {
        this.listView = hotFundList;
        if (this.adapter != null) {
            this.listView.setAdapter(this.adapter);
        }
    }

    public void setAdapter(KCBFundAdapter adapter) {
        this.adapter = adapter;
        if (this.listView != null && this.adapter != null) {
            this.listView.setAdapter(this.adapter);
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ExpandListView.OnItemClickListener listener) {
        // Calls the inner list directly, so it needs onFinishInflate or setHotFundList to have run
        // first.
        listView.setItemClickListener(listener);
    }

    public int getCount() {
        if (adapter != null) {
            return adapter.getCount();
        }
        return 0;
    }
}
