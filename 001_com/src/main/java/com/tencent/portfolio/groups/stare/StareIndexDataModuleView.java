/*
 * LinearLayout for an index data block that caches references to its inflated children once the
 * layout XML has been inflated. The cached children are the index name, value and change texts, an
 * UpDownFlatView, the up/even/down counts, and the bargain money and count views. findViews runs
 * from onFinishInflate. All these fields are null until inflation finishes.
 */
package com.tencent.portfolio.groups.stare;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.UpDownFlatView;

public class StareIndexDataModuleView extends LinearLayout {
    private TextView indexNameView;
    private TextView indexValue;
    private TextView indexChange;
    private TextView indexChanges;
    private UpDownFlatView upDownView;
    private TextView upView;
    private TextView evenView;
    private TextView downView;
    private TextView bargainMoneyText;
    private TextView bargainCountText;
    private View bargainMoneyView;
    private View bargainCountView;

    /**
     * Both constructors take an AttributeSet, so the view is built by inflating layout XML, which
     * is what triggers onFinishInflate.
     */
    public StareIndexDataModuleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StareIndexDataModuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation completes, so looking them up any earlier would
        // return null.
        findViews();
    }

    /**
     * findViewById returns null for an id not in this layout, leaving that field null. A view of
     * the wrong type under a known id makes its cast throw ClassCastException.
     */
    public void findViews() {
        indexNameView = (TextView) findViewById(R.id.index_block_index_name);
        indexValue = (TextView) findViewById(R.id.index_block_index);
        indexChange = (TextView) findViewById(R.id.index_block_index_change);
        indexChanges = (TextView) findViewById(R.id.index_block_index_changes);
        upDownView = (UpDownFlatView) findViewById(R.id.index_zdp_view);
        upView = (TextView) findViewById(R.id.index_block_index_up);
        evenView = (TextView) findViewById(R.id.index_block_index_even);
        downView = (TextView) findViewById(R.id.index_block_index_down);
        bargainMoneyText = (TextView) findViewById(R.id.index_block_bargainMoney_text);
        bargainCountText = (TextView) findViewById(R.id.index_block_bargainCount_text);
        // These two are kept as plain View, so any view type under those ids is accepted; they are
        // containers rather than texts.
        bargainMoneyView = findViewById(R.id.index_block_bargainMoney);
        bargainCountView = findViewById(R.id.index_block_bargainCount);
    }
}
