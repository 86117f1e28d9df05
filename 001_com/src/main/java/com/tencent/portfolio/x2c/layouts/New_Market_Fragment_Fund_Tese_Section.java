/*
 * Builds a market fund section's view tree in code, with no XML inflation: a vertical
 * TeseFundSectionView root holding one horizontal LinearLayout child. The root's size goes into
 * view tags, and its background is registered with the skin-aware context when the context
 * supports it.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.x2c.IViewCreator;

public class New_Market_Fragment_Fund_Tese_Section implements IViewCreator
{
	@Override
	public View createView(Context context)
	{
        Resources res = context.getResources();

        // TeseFundSectionView is held as a LinearLayout, so it must extend LinearLayout for
        // setOrientation and addView below.
        android.widget.LinearLayout var_market_fragment_fund_container = new com.tencent.portfolio.market.ui.TeseFundSectionView(context);
        // The values -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT. They are kept as tags
        // because the root has no parent yet to carry layout params.
        var_market_fragment_fund_container.setTag(com.tencent.portfolio.func_marketmodule.R.id.x2c_rootview_width, -1);
        var_market_fragment_fund_container.setTag(com.tencent.portfolio.func_marketmodule.R.id.x2c_rootview_height, -2);
        var_market_fragment_fund_container.setId(com.tencent.portfolio.func_marketmodule.R.id.root);

        var_market_fragment_fund_container.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        var_market_fragment_fund_container.setOrientation(LinearLayout.VERTICAL);
        // The background is registered only for contexts that implement IDynamicNewView. Other
        // contexts keep the color that was read once above.
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(var_market_fragment_fund_container, "background", R.color.tp_color_content_layer);
        }

        {
            android.widget.LinearLayout var_market_fragment_setting_container = new android.widget.LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            var_market_fragment_setting_container.setId(com.tencent.portfolio.func_marketmodule.R.id.container);

            ((LinearLayout) var_market_fragment_setting_container).setOrientation(LinearLayout.HORIZONTAL);

            // Params must be set before addView, so the child fills the root's width and wraps its
            // content height.
            var_market_fragment_setting_container.setLayoutParams(params);
            var_market_fragment_fund_container.addView(var_market_fragment_setting_container);

        }

        return var_market_fragment_fund_container;
	}
}
