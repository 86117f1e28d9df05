/*
 * Renders one holder row: a color block, the holder name followed by its ratio change in
 * parentheses, the holding count and the holding ratio. The parent inflates it, adds it to its
 * list and then calls bindItem with the item and a palette color.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;

/**
 * A fresh row is created for each holder, so it keeps no state between binds.
 */
public class ProfilesStockHoldingItemView extends LinearLayout {
    private ImageView colorBlock;
    private TextView instNameView;
    private TextView holdingCountView;
    private TextView holdingRatioView;

    private Context context;

    public ProfilesStockHoldingItemView(Context context) {
        super(context);
        initView(context);
    }

    public ProfilesStockHoldingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProfilesStockHoldingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ProfilesStockHoldingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor runs this to attach the item layout and cache the four child views.
     */
    private void initView(Context context) {
        this.context = context;
        final View childView = LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_profile_stock_holdings_item, this, true);
        colorBlock = (ImageView) childView.findViewById(R.id.inst_name_type_img);
        instNameView = (TextView) childView.findViewById(R.id.inst_name_type);
        holdingCountView = (TextView) childView.findViewById(R.id.holding_count);
        holdingRatioView = (TextView) childView.findViewById(R.id.holding_ratio);
    }

    /**
     * The color comes from the parent's palette by item position, and holderName must be non-null
     * because its length sets the span bounds.
     */
    public void bindItem(StockInstHoldingData.InstHoldingItem holdingItem, int color) {
        colorBlock.setBackgroundColor(color);
        String instNameText = holdingItem.holderName +
                "(" + holdingItem.holdingRatioChange.toPStringP() + ")";

        SpannableString span = new SpannableString(instNameText);
        // Two spans split the text at the end of the name. For a four-character name and a
        // twelve-character text, [0,4) is gray and [4,12), the bracketed change, uses the color
        // getColorByValue picks for the change's value.
        span.setSpan(new ForegroundColorSpan(SkinResourcesUtils.a(R.color.tp_color_heavy_gray)), 0,
                holdingItem.holderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan
                        (TextViewUtil.getColorByValue(holdingItem.holdingRatioChange.doubleValue, true)),
                holdingItem.holderName.length(), instNameText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instNameView.setText(span);
        // The count is multiplied by 10,000 before formatting, so 2.5 becomes "25000.0" when
        // passed to formatYiAmount.
        holdingCountView.setText((StockQuoteZoneTextUtil.getInstance()
                .formatYiAmount(String.valueOf(holdingItem.holdingCount.doubleValue * 1e4))));
        holdingRatioView.setText(holdingItem.holdingRatio.toStringP());
    }
}
