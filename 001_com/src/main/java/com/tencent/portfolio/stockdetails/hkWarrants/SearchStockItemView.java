/*
 * A list row view that inflates its own layout and shows a stock's market icon, code and name,
 * colouring the first case-insensitive match of a search keyword inside the name. Each constructor
 * stores the context and inflates before returning, so bindData can rely on the child views having
 * been looked up.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;

import me.grantland.widget.AutofitTextView;

public class SearchStockItemView extends LinearLayout {

    private ImageView marketIcon;
    private TextView stockCodeView;
    private Context context;
    private AutofitTextView stockNameView;

    public SearchStockItemView(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    public SearchStockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    public SearchStockItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initViews();
    }

    /**
     * Inflates the row layout with this view as its attached parent, then looks up the three
     * children; bindData null-checks the icon and name views before using them.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.search_warrants_list_item, this, true);
        this.marketIcon = (ImageView) this.findViewById(R.id.searchbox_listitem_stockinfo_icon);
        this.stockCodeView = (TextView) this.findViewById(R.id.searchbox_stockcode_view);
        this.stockNameView = (AutofitTextView) this.findViewById(R.id.searchbox_stockname_view);

    }

    /**
     * 绑定股票数据到界面，并高亮搜索关键字
     *
     */
    public void bindData(BaseStockData stockData, String keyword) {
        if (this.marketIcon != null) {
            Drawable d = stockData.getMarketDrawable();
            this.marketIcon.setImageDrawable(d);
        }
        if (this.stockNameView != null) {
            this.stockNameView.setTextSize(15);

            // The plain name is set first so it stays when highlightKeyword finds no match or gets
            // an empty keyword; a match replaces it with a spanned copy.
            this.stockNameView.setText(stockData.mStockName);
            highlightKeyword(stockNameView, stockData.mStockName, keyword);
        }
        this.stockCodeView.setText(stockData.mStockCode.toString(6));
    }

    /**
     * Matches on lowercased copies but spans the original text, so only the first occurrence is
     * coloured; for the name "Abc Call" and the keyword "call", index is 4 and the span covers 4
     * to 8.
     */
    private void highlightKeyword(TextView textView, String result, String keyword) {
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(keyword)) {
            String matchResults = result.toLowerCase();
            String matchKeyword = keyword.toLowerCase();
            int index = matchResults.indexOf(matchKeyword);
            if (index < 0) {
                return;
            }

            SpannableStringBuilder sp = new SpannableStringBuilder(result);
            int color = 0xFF3283DB;
            sp.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(sp);
        }
    }
}
