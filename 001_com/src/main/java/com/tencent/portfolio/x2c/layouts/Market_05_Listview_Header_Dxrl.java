/*
 * Builds in code a header view tree with no XML inflation: a vertical root holding an inner
 * vertical container (a 6dp spacer above an HsIPOInfoHeader), then a 6dp spacer, a 58dp
 * HsMarketFunctionContainerView and a final 6dp spacer. Every spacer gets the background color
 * resource once. When the context implements IDynamicNewView, each spacer is also registered with
 * it under the "background" attribute and that color resource. No state is kept between calls, so
 * each call returns a new, unattached tree.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.HsMarketFunctionContainerView;
import com.tencent.portfolio.market.hs.widget.HsIPOInfoHeader;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Listview_Header_Dxrl implements IViewCreator{

    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();

        // 定义一个LinearLayout
        LinearLayout linearLayout = new LinearLayout(context);
        // The root has no parent yet, so it gets no LayoutParams; its intended width and height
        // are stored as tags under the x2c_rootview ids instead.
        linearLayout.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(android.widget.LinearLayout.VERTICAL);

        LinearLayout linearLayout_2 = new LinearLayout(context);
        android.widget.LinearLayout.LayoutParams linearLayout_2_LayoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These ids are what callers use with findViewById to reach the inner container, the IPO
        // header and the function container.
        linearLayout_2.setId(R.id.header_ipo_container);
        linearLayout_2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout_2.setOrientation(android.widget.LinearLayout.VERTICAL);
        linearLayout_2.setLayoutParams(linearLayout_2_LayoutParams);
        linearLayout.addView(linearLayout_2);

        View view = new View(context);
        // The dp value becomes pixels through the display metrics, and the int cast truncates; at
        // density 3.0, 6dp gives 18px.
        LinearLayout.LayoutParams view_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 6.0, resources.getDisplayMetrics()));
        view.setBackgroundColor(resources.getColor(R.color.tp_color_background));
        // Only a context implementing IDynamicNewView is told about the view, the "background"
        // attribute and the color resource. With any other context the color stays as set on the
        // line above.
        if (context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(view, "background", R.color.tp_color_background);
        }
        view.setLayoutParams(view_LayoutParams);
        linearLayout_2.addView(view);

        HsIPOInfoHeader hsIPOInfoHeader = new HsIPOInfoHeader(context);
        LinearLayout.LayoutParams hsIPOInfoHeader_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hsIPOInfoHeader.setId(R.id.hs_market_ipoinfo_header);
        hsIPOInfoHeader.setLayoutParams(hsIPOInfoHeader_LayoutParams);
        linearLayout_2.addView(hsIPOInfoHeader);

        // This spacer goes into the root, not the inner container, so it sits below the IPO header
        // block.
        View view1 = new View(context);
        LinearLayout.LayoutParams view1_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 6.0, resources.getDisplayMetrics()));
        view1.setBackgroundColor(resources.getColor(R.color.tp_color_background));
        if (context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(view1, "background", R.color.tp_color_background);
        }
        view1.setLayoutParams(view1_LayoutParams);
        linearLayout.addView(view1);

        HsMarketFunctionContainerView hsMarketFunctionContainerView = new HsMarketFunctionContainerView(context);
        // The height is a fixed 58dp rather than wrap_content, so the container's content does not
        // change the header height.
        LinearLayout.LayoutParams hsMarketFunctionContainerView_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 58.0, resources.getDisplayMetrics()));
        hsMarketFunctionContainerView.setId(R.id.hs_market_option_container_layout);
        // Margins are truncated the same way; at density 1.5, 11dp is 16.5px and becomes 16px.
        hsMarketFunctionContainerView_LayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 11.0, resources.getDisplayMetrics());
        hsMarketFunctionContainerView_LayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 6.0, resources.getDisplayMetrics());
        hsMarketFunctionContainerView.setLayoutParams(hsMarketFunctionContainerView_LayoutParams);
        linearLayout.addView(hsMarketFunctionContainerView);

        View view2 = new View(context);
        LinearLayout.LayoutParams view2_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 6.0, resources.getDisplayMetrics()));
        view2.setBackgroundColor(resources.getColor(R.color.tp_color_background));
        if (context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(view2, "background", R.color.tp_color_background);
        }
        view2.setLayoutParams(view2_LayoutParams);
        linearLayout.addView(view2);

        // The caller gets a detached root and must give it LayoutParams itself, for example from
        // the size tags set above.
        return linearLayout;
    }
}
