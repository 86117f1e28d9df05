/*
 * Builds in code a header strip made of a title row 37dp high and a one-pixel divider directly
 * below it. Both sit in a RelativeLayout root that wraps its height. The title row uses the same
 * child ids, drawables and placement rules as the title row in
 * Market_Block_Change_Info_View_Layout, so id lookups work on either row. Themed values are set
 * directly and, for an IDynamicNewView context, also registered by attribute name and resource id.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Expand_Layout_Header implements IViewCreator {
    @Override
    public View createView( Context ctx ){
        Resources res = ctx.getResources();
        RelativeLayout root = new RelativeLayout( ctx );
        // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) are stored as tags because the root
        // is returned without layout params. The wrapped height comes to 37dp plus 1 px, which is
        // 112 px at density 3.
        root.setTag( R.id.x2c_rootview_width, Integer.valueOf(-1) );
        root.setTag( R.id.x2c_rootview_height, Integer.valueOf(-2) );
        RelativeLayout fundMainViewTitle = new RelativeLayout( ctx );
        // The title row has a fixed 37dp height, and truncation after conversion applies: at
        // density 2.75, 37dp gives 101.75 and becomes 101 px.
        RelativeLayout.LayoutParams RParamsFundMainViewTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 37.0f, res.getDisplayMetrics() ));
        fundMainViewTitle.setId( R.id.block_fund_main_view_title );
        fundMainViewTitle.setLayoutParams( RParamsFundMainViewTitle );
        root.addView( fundMainViewTitle );
        fundMainViewTitle.setPadding( (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics() ),0,(int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics() ),0 );
        ImageView marketExpandHeaderImageArrow = new ImageView( ctx );
        RelativeLayout.LayoutParams RParamsMarketExpandHeaderImageArrow = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 30.0f, res.getDisplayMetrics() ), RelativeLayout.LayoutParams.MATCH_PARENT);
        marketExpandHeaderImageArrow.setId( R.id.market_expand_header_image_arrow );
        RParamsMarketExpandHeaderImageArrow.addRule( RelativeLayout.ALIGN_PARENT_LEFT, -1 );
        RParamsMarketExpandHeaderImageArrow.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        marketExpandHeaderImageArrow.setImageResource( R.drawable.market_arrow_header_new_open);
        // The arrow starts GONE. The title placed RIGHT_OF it therefore starts at the left padding
        // edge until the arrow is made visible and takes its 30dp width.
        marketExpandHeaderImageArrow.setVisibility( View.GONE );
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(marketExpandHeaderImageArrow, "src", R.drawable.market_arrow_header_new_open);
        }
        marketExpandHeaderImageArrow.setLayoutParams( RParamsMarketExpandHeaderImageArrow );
        fundMainViewTitle.addView( marketExpandHeaderImageArrow );
        DesignSpecificationTextView marketExpandHeaderTitle = new DesignSpecificationTextView( ctx );
        RelativeLayout.LayoutParams RParamsMarketExpandHeaderTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        marketExpandHeaderTitle.setId( R.id.market_expand_header_title );
        RParamsMarketExpandHeaderTitle.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        RParamsMarketExpandHeaderTitle.addRule( RelativeLayout.RIGHT_OF, R.id.market_expand_header_image_arrow );
        marketExpandHeaderTitle.setGravity( Gravity.CENTER_VERTICAL );
        marketExpandHeaderTitle.setText( "板块资金" );
        marketExpandHeaderTitle.setTextColor( res.getColor(R.color.tp_color_heavy_gray) );
        marketExpandHeaderTitle.setTextWeightX2C( 2 );
        marketExpandHeaderTitle.setTextSizeAndHeightX2C( 15 );
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(marketExpandHeaderTitle, "textColor", R.color.tp_color_heavy_gray);
        }
        marketExpandHeaderTitle.setLayoutParams( RParamsMarketExpandHeaderTitle );
        fundMainViewTitle.addView( marketExpandHeaderTitle );
        ImageView marketExpandHeaderMoreImage = new ImageView( ctx );
        RelativeLayout.LayoutParams RParamsMarketExpandHeaderMoreImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This id is the one the header below does not reference, but it matches the more-image id
        // in the other title row, so either row can be found with the same id.
        marketExpandHeaderMoreImage.setId( R.id.market_expand_header_more_image );
        RParamsMarketExpandHeaderMoreImage.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, -1 );
        RParamsMarketExpandHeaderMoreImage.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        marketExpandHeaderMoreImage.setImageResource( R.drawable.common_right_arrow);
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(marketExpandHeaderMoreImage, "src", R.drawable.common_right_arrow);
        }
        marketExpandHeaderMoreImage.setLayoutParams( RParamsMarketExpandHeaderMoreImage );
        fundMainViewTitle.addView( marketExpandHeaderMoreImage );
        View view = new View( ctx );
        // COMPLEX_UNIT_PX returns its input unchanged, so the divider is exactly 1 px high at
        // every density, unlike the dp sizes above.
        RelativeLayout.LayoutParams RParamsView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics() ));
        // Without this BELOW rule, the divider would default to the root's top-left corner and
        // overlap the title row instead of sitting under it. The rule depends on the title row
        // keeping block_fund_main_view_title as its id.
        RParamsView.addRule( RelativeLayout.BELOW, R.id.block_fund_main_view_title );
        view.setBackgroundColor( res.getColor(R.color.tp_color_light_divider) );
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(view, "background", R.color.tp_color_light_divider);
        }
        view.setLayoutParams( RParamsView );
        root.addView( view );
        return root;
    }
}
