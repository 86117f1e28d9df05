/*
 * Builds in code a vertical list body that fills its parent. It stacks a title layout, a one-pixel
 * divider and two child trees built by the Rising_List and Speed_Up_List creators. Only the rising
 * list starts visible, and the speed-up list starts GONE, so it takes no space.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Expand_Layout_Hot_Block_Content_Layout implements IViewCreator {
    @Override
    public View createView( Context ctx ){
        Resources res = ctx.getResources();
        LinearLayout root = new LinearLayout( ctx );
        root.setTag( R.id.x2c_rootview_width, Integer.valueOf(-1) );
        // Both tags are -1 (MATCH_PARENT), so this root is meant to fill its parent in both
        // directions, unlike the wrap-height roots elsewhere.
        root.setTag( R.id.x2c_rootview_height, Integer.valueOf(-1) );
        root.setOrientation( LinearLayout.VERTICAL );
        HsListTitleLayout titleHorizontalTitleLayout = new HsListTitleLayout( ctx );
        LinearLayout.LayoutParams LParamsTitleHorizontalTitleLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleHorizontalTitleLayout.setId( R.id.title_horizontal_title_layout );
        titleHorizontalTitleLayout.setLayoutParams( LParamsTitleHorizontalTitleLayout );
        root.addView( titleHorizontalTitleLayout );
        View view = new View( ctx );
        // A 1 px unit is density-independent, so this divider is one physical pixel high on every
        // screen.
        LinearLayout.LayoutParams LParamsView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics() ));
        view.setBackgroundColor( res.getColor(R.color.tp_color_light_divider) );
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(view, "background", R.color.tp_color_light_divider);
        }
        view.setLayoutParams( LParamsView );
        root.addView( view );
        // The sub-creator returns its own root. The setId and setLayoutParams calls below replace
        // whatever id and layout params that root had, so it is found here by
        // market_expand_layout_rising_list_layout.
        View merketExpandLayoutRisngListLayout = new Market_Expand_Layout_Rising_List().createView( ctx );
        LinearLayout.LayoutParams LParamsMerketExpandLayoutRisngListLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        merketExpandLayoutRisngListLayout.setId( R.id.market_expand_layout_rising_list_layout );
        // Explicit VISIBLE together with GONE on the sibling means the two lists start as
        // alternatives, with only one of them taking vertical space at a time.
        merketExpandLayoutRisngListLayout.setVisibility( View.VISIBLE );
        merketExpandLayoutRisngListLayout.setLayoutParams( LParamsMerketExpandLayoutRisngListLayout );
        root.addView( merketExpandLayoutRisngListLayout );
        View merketExpandLayoutSpeedUpLayout = new Market_Expand_Layout_Speed_Up_List().createView( ctx );
        LinearLayout.LayoutParams LParamsMerketExpandLayoutSpeedUpLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        merketExpandLayoutSpeedUpLayout.setId( R.id.market_expand_layout_speed_up_layout );
        // A GONE child is skipped during LinearLayout measurement, so the root's height at first
        // counts only the title, the divider and the rising list.
        merketExpandLayoutSpeedUpLayout.setVisibility( View.GONE );
        merketExpandLayoutSpeedUpLayout.setLayoutParams( LParamsMerketExpandLayoutSpeedUpLayout );
        root.addView( merketExpandLayoutSpeedUpLayout );
        return root;
    }
}
