/*
 * Builds in code a vertical header. It has a row of three equal-width index blocks, a tips line
 * made of fixed text and an icon-font glyph, and a 6dp separator bar at the bottom. Each call to
 * createView creates a new tree, with sizes resolved against the context's display metrics.
 * Colours are also registered with the context when it implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CFundIndexBlock;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Fund_Listview_Header_Hs implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Resources res = ctx.getResources();
        LinearLayout root = new LinearLayout(ctx);
        // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) are kept as tags because the root
        // is returned without layout params.
        root.setTag(R.id.x2c_rootview_width, Integer.valueOf(-1));
        root.setTag(R.id.x2c_rootview_height, Integer.valueOf(-2));
        root.setOrientation(LinearLayout.VERTICAL);
        // In this horizontal row, the blocks divide the width among themselves by weight.
        LinearLayout indexHeader = new LinearLayout(ctx);
        LinearLayout.LayoutParams LParamsIndexHeader = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        indexHeader.setId(R.id.index_header);
        indexHeader.setOrientation(LinearLayout.HORIZONTAL);
        indexHeader.setLayoutParams(LParamsIndexHeader);
        root.addView(indexHeader);
        CFundIndexBlock headerIndexblock0 = new CFundIndexBlock(ctx);
        // A 0dp width converts to 0 px at any density. With weight 1.0 on each of the three
        // blocks, LinearLayout then shares the whole row width equally: a 1080 px row gives each
        // block 360 px.
        LinearLayout.LayoutParams LParamsHeaderIndexblock0 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        headerIndexblock0.setId(R.id.header_indexblock_0);
        LParamsHeaderIndexblock0.weight = 1.0f;
        headerIndexblock0.setLayoutParams(LParamsHeaderIndexblock0);
        indexHeader.addView(headerIndexblock0);
        // Each block gets 5.5dp padding on every side, which truncates after conversion: at
        // density 3 it gives 16.5 and becomes 16 px.
        headerIndexblock0.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()));
        CFundIndexBlock headerIndexblock1 = new CFundIndexBlock(ctx);
        // The same 0dp width and weight 1.0 as the first block keep this block exactly one third
        // of the row. Changing either value on one block alone would break the equal split.
        LinearLayout.LayoutParams LParamsHeaderIndexblock1 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        headerIndexblock1.setId(R.id.header_indexblock_1);
        LParamsHeaderIndexblock1.weight = 1.0f;
        headerIndexblock1.setLayoutParams(LParamsHeaderIndexblock1);
        indexHeader.addView(headerIndexblock1);
        headerIndexblock1.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()));
        CFundIndexBlock headerIndexblock2 = new CFundIndexBlock(ctx);
        LinearLayout.LayoutParams LParamsHeaderIndexblock2 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        headerIndexblock2.setId(R.id.header_indexblock_2);
        LParamsHeaderIndexblock2.weight = 1.0f;
        headerIndexblock2.setLayoutParams(LParamsHeaderIndexblock2);
        indexHeader.addView(headerIndexblock2);
        headerIndexblock2.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, res.getDisplayMetrics()));
        // The tips row has no id, so callers can reach its icon only through the icon's own
        // tip_icon id. Its 6dp bottom padding separates the tips from the bar below.
        LinearLayout tipsLayout = new LinearLayout(ctx);
        LinearLayout.LayoutParams LParamsTipsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipsLayout.setOrientation(LinearLayout.HORIZONTAL);
        tipsLayout.setLayoutParams(LParamsTipsLayout);
        root.addView(tipsLayout);
        tipsLayout.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, res.getDisplayMetrics()));
        TextView textView = new TextView(ctx);
        LinearLayout.LayoutParams LParamsTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 15dp left margin indents the explanatory text from the screen edge. Only its colour,
        // not its fixed text, is registered for dynamic updates.
        LParamsTextView.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics());
        textView.setTextColor(res.getColor(R.color.tp_color_light_gray));
        textView.setText("三只指数反映场内基金市场的综合变化情况");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(textView, "textColor", R.color.tp_color_light_gray);
        }
        textView.setLayoutParams(LParamsTextView);
        tipsLayout.addView(textView);
        IconfontTextView tipIcon = new IconfontTextView(ctx);
        LinearLayout.LayoutParams LParamsTipIcon = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipIcon.setId(R.id.tip_icon);
        // The glyph comes from the R.string.info resource rather than a literal, and this
        // IconfontTextView draws it at 12sp to match the text beside it.
        tipIcon.setText(R.string.info);
        tipIcon.setTextColor(res.getColor(R.color.market_fund_header_tips_text_color));
        tipIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(tipIcon, "textColor", R.color.market_fund_header_tips_text_color);
        }
        tipIcon.setLayoutParams(LParamsTipIcon);
        tipsLayout.addView(tipIcon);
        // The padding is applied after addView and is asymmetric: 8dp on the left separates the
        // icon from the text, and 2dp on the right sets its trailing edge.
        tipIcon.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, res.getDisplayMetrics()), 0);
        View view = new View(ctx);
        // This separator is a plain View whose 6dp height is set in dp, so it scales with density,
        // unlike the one-pixel dividers in the other layouts.
        LinearLayout.LayoutParams LParamsView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, res.getDisplayMetrics()));
        view.setBackgroundColor(res.getColor(R.color.tp_color_seprator));
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(view, "background", R.color.tp_color_seprator);
        }
        view.setLayoutParams(LParamsView);
        root.addView(view);
        // The root is returned unattached. Its three children stack vertically as the index row,
        // the tips row and the separator bar.
        return root;
    }
}
