/*
 * A row view for one leading stock of an industry plate. Each constructor inflates a fixed layout
 * and keeps its child views. bind fills in the name, the code, a two-decimal price and a colored
 * signed percent. It then rebuilds the tag area as rows of at most two red rounded labels.
 */
package com.tencent.portfolio.stockdetails.industry.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryTopStock;
import com.tencent.portfolio.utils.ResouceUtil;

import java.util.Locale;

public class HsIndustryTopStockItemView extends RelativeLayout {

    /**
     * Negative values take the color TextViewUtil gives for -100 and keep their minus sign; zero
     * and positive values take the color for 100 and get a plus. For example, -1.234 gives -1.23%,
     * 0 gives +0.00% and 2.5 gives +2.50%. The span colors the whole text, and the default locale
     * sets the decimal separator.
     */
    protected static SpannableString formatPercent(double percent) {
        String str;
        int color;
        if (percent < 0.0) {
            color = TextViewUtil.getColorByValue(-100.0);
            str = String.format(Locale.getDefault(), "%.2f%%", percent);
        } else {
            color = TextViewUtil.getColorByValue(100.0);
            str = String.format(Locale.getDefault(), "+%.2f%%", percent);
        }

        SpannableString spanString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanString.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    private TextView stockNameView;
    private TextView stockCodeView;
    private LinearLayout tagContainer;
    private TextView priceView;
    private TextView percentView;

    /**
     * Kept so bind can create tag views.
     */
    private Context context;

    public HsIndustryTopStockItemView(Context context) {
        super(context);
        initView(context);
    }

    public HsIndustryTopStockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HsIndustryTopStockItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflating with attach true makes this view the parent, so findViewById finds the children.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context)
                .inflate(R.layout.stockdetails_hs_industry_top_stock_item_layout, this, true);

        stockNameView = findViewById(R.id.hs_industry_top_stock_stockname);
        stockCodeView = findViewById(R.id.hs_industry_top_stock_stockcode);
        tagContainer = findViewById(R.id.hs_industry_top_stock_stocktag);
        priceView = findViewById(R.id.hs_industry_top_stock_price);
        percentView = findViewById(R.id.hs_industry_top_stock_percent);
    }

    public void bind(HsIndustryTopStock stock) {
        // A null stock leaves the earlier content in place.
        if (stock == null) {
            return;
        }

        stockNameView.setText(stock.stock_name);
        stockCodeView.setText(stock.stock_code);
        // Two decimals in the default locale, e.g. 12.3 shows as 12.30.
        priceView.setText(String.format(Locale.getDefault(), "%.2f", stock.price));
        percentView.setText(formatPercent(stock.change_percent));

        // Clearing first stops a rebound view from piling up tag rows from an earlier stock.
        tagContainer.removeAllViews();
        if (stock.tags != null && stock.tags.isEmpty() == false) {
            LinearLayout horizontalLayout = null;
            for (int i = 0; i < stock.tags.size(); ++i) {
                int color = DesignSpecificationColorUtil.getColor(TPColor.Red);
                DesignSpecificationTextView tag = new DesignSpecificationTextView(context);
                tag.setTextSizeStyle(TextSizeStyle.XS);
                tag.setTextColor(color);
                tag.setText(stock.tags.get(i));
                // Padding is in raw pixels, while the corner radius and margins are converted from
                // dp.
                tag.setPadding(8, 2, 8, 2);
                tag.setBackgroundDrawable(ResouceUtil.createRoundRectDrawable(JarEnv.dip2pix(2.0F)
                        , color
                        , false
                        , 1));

                // 每行最多放两个标签
                if (horizontalLayout == null || i % 2 == 0) {
                    // A new row starts at each even index: 3 tags give rows [0,1] and [2], and 4
                    // tags give [0,1] and [2,3].
                    horizontalLayout = new LinearLayout(context);
                    horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                    tagContainer.addView(horizontalLayout);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 6dp left margin spaces tags within a row, and the 4dp bottom margin spaces
                // the rows.
                params.leftMargin = JarEnv.dip2pix(6.0F);
                params.bottomMargin = JarEnv.dip2pix(4.0F);
                horizontalLayout.addView(tag, params);
            }
        }
    }
}
