/*
 * A LinearLayout row that inflates its child layout on construction and holds the icon,
 * auto-fitting name and two number views found there.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;

import me.grantland.widget.AutofitTextView;

/**
 * 行情条目控件：图标、名称和两个数值
 */
public class HQItemView extends LinearLayout {

    private Context context;
    private ImageView iconView;
    private AutofitTextView nameView;
    private TextView num1View;
    private TextView num2View;

    public HQItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The context is kept before initView runs because the inflater is taken from it.
        this.context = context;
        initView();
    }

    public HQItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this with attach true adds the inflated children directly to this layout, so the
        // findViewById calls below can find them; they must come after this line.
        LayoutInflater.from(context).inflate(R.layout.market_10_hq_item_child, this, true);
        iconView = (ImageView) findViewById(R.id.imageV_child_icon);
        nameView = (AutofitTextView) findViewById(R.id.txt_child_name);
        num1View = (TextView) findViewById(R.id.txt_child_num1);
        num2View = (TextView) findViewById(R.id.txt_child_num2);
    }
}
