/*
 * Builds a vertical panel made of a 15 dp direction view, a sell quote row, a separator, a buy
 * quote row and a detail module that fills the remaining height. The quote rows come from
 * Graph_Handicap_Quote_Item and the separator from Graph_Pankou_Wudang_Separator_New. Each of
 * those is placed here with new LinearLayout params, and the two quote rows also get new ids.
 */
package com.tencent.portfolio.x2c.layouts;

import android.util.TypedValue;

import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.pankou.HandicapDirectionView;
import com.tencent.portfolio.graphics.pankou.PankouMingxiModuleView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Graph_Pankou_Uk_Detailview implements IViewCreator {
    @Override
    public android.view.View createView(android.content.Context context) {
        android.content.res.Resources res = context.getResources();
        android.widget.LinearLayout rootView = new android.widget.LinearLayout(context);
        rootView.setTag(R.id.x2c_rootview_width, -1);
        // Both tags are -1, i.e. MATCH_PARENT, so the panel is meant to fill its parent in both
        // directions, which leaves leftover height for the weighted module.
        rootView.setTag(R.id.x2c_rootview_height, -1);
        {
            rootView.setOrientation(android.widget.LinearLayout.VERTICAL);

            HandicapDirectionView uk_handicap_direction_view = new HandicapDirectionView(context);
            android.widget.LinearLayout.LayoutParams lpForuk_handicap_direction_view = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, res.getDisplayMetrics())));
            {
                uk_handicap_direction_view.setId(R.id.uk_handicap_direction_view);
                {
                    lpForuk_handicap_direction_view.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                    lpForuk_handicap_direction_view.rightMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                }
            }
            uk_handicap_direction_view.setLayoutParams(lpForuk_handicap_direction_view);
            rootView.addView(uk_handicap_direction_view);

            // Each createView call builds a separate row tree, and setId replaces that row root's
            // handicap_main_bg id with uk_sell_one_view. Both rows hold cells with the same ids,
            // so a findViewById from the panel root would reach the sell row's cells first, and
            // searching within each row keeps them apart.
            android.view.View uk_sell_one_view = new Graph_Handicap_Quote_Item().createView(context);
            android.widget.LinearLayout.LayoutParams lpForuk_sell_one_view = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            {
                uk_sell_one_view.setId(R.id.uk_sell_one_view);
                {
                    lpForuk_sell_one_view.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                    lpForuk_sell_one_view.rightMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                }
            }
            uk_sell_one_view.setLayoutParams(lpForuk_sell_one_view);
            rootView.addView(uk_sell_one_view);

            // The separator gets no id and no margins, so it spans the full width while the
            // direction view and the quote rows are inset 6 dp.
            android.view.View pankou_wudang_separator_new = new Graph_Pankou_Wudang_Separator_New().createView(context);
            android.widget.LinearLayout.LayoutParams lpForpankou_wudang_separator_new = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            {
            }
            pankou_wudang_separator_new.setLayoutParams(lpForpankou_wudang_separator_new);
            rootView.addView(pankou_wudang_separator_new);

            android.view.View uk_buy_one_view = new Graph_Handicap_Quote_Item().createView(context);
            android.widget.LinearLayout.LayoutParams lpForuk_buy_one_view = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            {
                uk_buy_one_view.setId(R.id.uk_buy_one_view);
                {
                    lpForuk_buy_one_view.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                    lpForuk_buy_one_view.rightMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
                }
            }
            uk_buy_one_view.setLayoutParams(lpForuk_buy_one_view);
            rootView.addView(uk_buy_one_view);

            PankouMingxiModuleView mingxi_view = new PankouMingxiModuleView(context);
            // Height 0 with weight 1 gives the module all the height left after the fixed and
            // wrap-content views above, e.g. 350 px in a 500 px panel whose upper views take 150
            // px.
            android.widget.LinearLayout.LayoutParams lpFormingxi_view = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics())));
            {
                mingxi_view.setId(R.id.mingxi_view);
                {
                    lpFormingxi_view.weight = 1f;
                    mingxi_view.setOrientation(android.widget.LinearLayout.VERTICAL);
                }
            }
            mingxi_view.setLayoutParams(lpFormingxi_view);
            rootView.addView(mingxi_view);

        }
        return rootView;
    }
}
