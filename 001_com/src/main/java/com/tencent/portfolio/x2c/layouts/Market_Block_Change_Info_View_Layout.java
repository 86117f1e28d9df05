/*
 * Builds a vertical view tree in code with three parts: a 38dp title row, a container fixed at
 * 150dp that holds a full-size RelativeLayout, and a 38dp horizontal strip. The strip holds three
 * boxed time fields separated by colons, then a single-line message. Each createView call builds a
 * fresh, unattached tree from the given Context, and every dp and sp size is resolved against that
 * context's display metrics. Each themed colour or drawable is applied directly. When the context
 * implements IDynamicNewView, the same attribute name and resource id are also registered with it.
 * Ids let RelativeLayout rules point at siblings and let callers find children by id.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CBlockChangeShyContainerView;
import com.tencent.portfolio.market.CBlockInfoGradientView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

import me.grantland.widget.AutofitTextView;

/**
 * Keeps no fields and shares nothing between calls, so one instance can build any number of
 * independent trees.
 */
public class Market_Block_Change_Info_View_Layout implements IViewCreator {
    @Override
    public View createView( Context ctx ){
        // Every size below goes through TypedValue.applyDimension with these display metrics and
        // is then cast to int, which truncates. For example, 38dp at density 2.75 gives 104.5 and
        // becomes 104 px, while at density 3 it gives 114 px.
        Resources res = ctx.getResources();
        LinearLayout root = new LinearLayout( ctx );
        // The root is returned without layout params of its own, so its intended size is recorded
        // as tags instead: -1 is the value of MATCH_PARENT for the width and -2 is WRAP_CONTENT
        // for the height.
        root.setTag( R.id.x2c_rootview_width, Integer.valueOf(-1) );
        root.setTag( R.id.x2c_rootview_height, Integer.valueOf(-2) );
        root.setOrientation( LinearLayout.VERTICAL );
        // The title row has a fixed 38dp height and 10dp padding on the left and right. Its
        // children are placed only by RelativeLayout rules, not by the order in which they are
        // added.
        RelativeLayout blockMarketTitleLayout = new RelativeLayout( ctx );
        LinearLayout.LayoutParams LParamsBlockMarketTitleLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 38.0f, res.getDisplayMetrics() ));
        blockMarketTitleLayout.setId( R.id.block_market_title_layout );
        blockMarketTitleLayout.setLayoutParams( LParamsBlockMarketTitleLayout );
        root.addView( blockMarketTitleLayout );
        blockMarketTitleLayout.setPadding( (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics() ),0,(int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics() ),0 );
        ImageView arrowImage = new ImageView( ctx );
        RelativeLayout.LayoutParams RParamsArrowImage = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 30.0f, res.getDisplayMetrics() ), RelativeLayout.LayoutParams.MATCH_PARENT);
        arrowImage.setId( R.id.market_expand_header_image_arrow );
        // Passing -1 (RelativeLayout.TRUE) switches on a parent-relative rule. The arrow is 30dp
        // wide, pinned to the left padding edge and as tall as the row.
        RParamsArrowImage.addRule( RelativeLayout.ALIGN_PARENT_LEFT, -1 );
        RParamsArrowImage.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        arrowImage.setImageResource( R.drawable.market_arrow_header_new_open);
        // The arrow starts GONE. While it stays hidden, RelativeLayout leaves no 30dp slot for it,
        // and the title placed RIGHT_OF it falls back to the left padding edge.
        arrowImage.setVisibility( View.GONE );
        // This check is needed because not every Context implements IDynamicNewView. Without it,
        // the cast would throw ClassCastException. Contexts that do not implement it simply keep
        // the value set just above.
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(arrowImage, "src", R.drawable.market_arrow_header_new_open);
        }
        arrowImage.setLayoutParams( RParamsArrowImage );
        blockMarketTitleLayout.addView( arrowImage );
        DesignSpecificationTextView marketExpandHeaderTitle = new DesignSpecificationTextView( ctx );
        RelativeLayout.LayoutParams RParamsMarketExpandHeaderTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        marketExpandHeaderTitle.setId( R.id.market_expand_header_title );
        RParamsMarketExpandHeaderTitle.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        // RIGHT_OF resolves the arrow's id among this row's children, so the arrow and the title
        // must keep distinct, matching ids here.
        RParamsMarketExpandHeaderTitle.addRule( RelativeLayout.RIGHT_OF, R.id.market_expand_header_image_arrow );
        marketExpandHeaderTitle.setGravity( Gravity.CENTER_VERTICAL );
        marketExpandHeaderTitle.setText( "板块异动" );
        marketExpandHeaderTitle.setTextColor( res.getColor(R.color.tp_color_heavy_gray) );
        marketExpandHeaderTitle.setTextWeightX2C( 2 );
        marketExpandHeaderTitle.setTextSizeAndHeightX2C( 15 );
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(marketExpandHeaderTitle, "textColor", R.color.tp_color_heavy_gray);
        }
        marketExpandHeaderTitle.setLayoutParams( RParamsMarketExpandHeaderTitle );
        blockMarketTitleLayout.addView( marketExpandHeaderTitle );
        AutofitTextView marketChangeNoDataText = new AutofitTextView( ctx );
        RelativeLayout.LayoutParams RParamsMarketChangeNoDataText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        marketChangeNoDataText.setId( R.id.market_change_no_data_text );
        RParamsMarketChangeNoDataText.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        // The 10dp right margin keeps a gap between this text and the right-hand image it sits
        // LEFT_OF.
        RParamsMarketChangeNoDataText.rightMargin = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics() );
        // This rule refers to an image that is added further down. RelativeLayout resolves rule
        // ids among all of its children when it measures, so the forward reference works whatever
        // the addView order.
        RParamsMarketChangeNoDataText.addRule( RelativeLayout.LEFT_OF, R.id.market_expand_header_more_image );
        marketChangeNoDataText.setGravity( Gravity.CENTER_VERTICAL );
        marketChangeNoDataText.setText( "暂无异动数据" );
        marketChangeNoDataText.setTextColor( res.getColor(R.color.market_section_title_textcolor) );
        marketChangeNoDataText.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14.0f );
        // With the maximum equal to the starting 14sp, autofit can only shrink this text to fit,
        // never enlarge it.
        marketChangeNoDataText.setMaxTextSize( TypedValue.COMPLEX_UNIT_SP, 14.0f );
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(marketChangeNoDataText, "textColor", R.color.market_section_title_textcolor);
        }
        marketChangeNoDataText.setLayoutParams( RParamsMarketChangeNoDataText );
        blockMarketTitleLayout.addView( marketChangeNoDataText );
        ImageView marketExpandHeaderMoreImage = new ImageView( ctx );
        RelativeLayout.LayoutParams RParamsMarketExpandHeaderMoreImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        marketExpandHeaderMoreImage.setId( R.id.market_expand_header_more_image );
        // The image is pinned to the right padding edge and wraps its drawable. The no-data text
        // above is laid out to its left, so together they form the right-hand group of the row.
        RParamsMarketExpandHeaderMoreImage.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, -1 );
        RParamsMarketExpandHeaderMoreImage.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        marketExpandHeaderMoreImage.setImageResource( R.drawable.common_right_arrow);
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(marketExpandHeaderMoreImage, "src", R.drawable.common_right_arrow);
        }
        marketExpandHeaderMoreImage.setLayoutParams( RParamsMarketExpandHeaderMoreImage );
        blockMarketTitleLayout.addView( marketExpandHeaderMoreImage );
        // The container's height is fixed at 150dp whatever it holds, which is why the full-size
        // child below has a bounded area to fill.
        CBlockChangeShyContainerView shyContainer = new CBlockChangeShyContainerView( ctx );
        LinearLayout.LayoutParams LParamsShyContainer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 150.0f, res.getDisplayMetrics() ));
        shyContainer.setId( R.id.shy_container );
        shyContainer.setOrientation( LinearLayout.VERTICAL );
        shyContainer.setLayoutParams( LParamsShyContainer );
        root.addView( shyContainer );
        RelativeLayout shyWebview = new RelativeLayout( ctx );
        // MATCH_PARENT on both axes makes this RelativeLayout fill the container's full width and
        // all 150dp of its height.
        LinearLayout.LayoutParams LParamsShyWebview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        shyWebview.setId( R.id.shy_webview );
        shyWebview.setLayoutParams( LParamsShyWebview );
        shyContainer.addView( shyWebview );
        // This strip is a horizontal LinearLayout, 38dp high with 10dp side padding.
        // CENTER_VERTICAL gravity centres each child vertically within that height.
        CBlockInfoGradientView blockChangeGradientView = new CBlockInfoGradientView( ctx );
        LinearLayout.LayoutParams LParamsBlockChangeGradientView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 38.0f, res.getDisplayMetrics() ));
        blockChangeGradientView.setId( R.id.block_change_gradient_view );
        blockChangeGradientView.setBackgroundColor( res.getColor(R.color.tp_color_content_layer) );
        blockChangeGradientView.setGravity( Gravity.CENTER_VERTICAL );
        blockChangeGradientView.setOrientation( LinearLayout.HORIZONTAL );
        // The strip's colour is applied as a background, so it is registered under "background"
        // rather than "textColor".
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(blockChangeGradientView, "background", R.color.tp_color_content_layer);
        }
        blockChangeGradientView.setLayoutParams( LParamsBlockChangeGradientView );
        root.addView( blockChangeGradientView );
        blockChangeGradientView.setPadding( (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics() ),0,(int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics() ),0 );
        // The hour box starts with empty text. With WRAP_CONTENT, its size until text is set comes
        // only from the background drawable and the view's padding.
        DesignSpecificationTextView blockChangeHourTextView = new DesignSpecificationTextView( ctx );
        LinearLayout.LayoutParams LParamsBlockChangeHourTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        blockChangeHourTextView.setId( R.id.block_change_hour_text_view );
        blockChangeHourTextView.setBackgroundResource( R.drawable.hs_block_change_info_data_bg);
        blockChangeHourTextView.setGravity( Gravity.CENTER );
        blockChangeHourTextView.setText( "" );
        blockChangeHourTextView.setTextColor( res.getColor(R.color.tp_color_heavy_gray) );
        blockChangeHourTextView.setTextWeightX2C( 2 );
        blockChangeHourTextView.setTextSizeAndHeightX2C( 13 );
        // Both the background drawable and the text colour come from resources, so the view is
        // registered twice, once for each attribute name.
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(blockChangeHourTextView, "background", R.drawable.hs_block_change_info_data_bg);
            ((IDynamicNewView)ctx).dynamicAddView(blockChangeHourTextView, "textColor", R.color.tp_color_heavy_gray);
        }
        blockChangeHourTextView.setLayoutParams( LParamsBlockChangeHourTextView );
        blockChangeGradientView.addView( blockChangeHourTextView );
        // This colon has no id, so it cannot be found by id. It only separates the hour box from
        // the minute box, with a 6dp margin on each side.
        AutofitTextView textView = new AutofitTextView( ctx );
        LinearLayout.LayoutParams LParamsTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LParamsTextView.leftMargin = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 6.0f, res.getDisplayMetrics() );
        LParamsTextView.rightMargin = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 6.0f, res.getDisplayMetrics() );
        textView.setGravity( Gravity.CENTER );
        textView.setText( ":" );
        textView.setTextColor( res.getColor(R.color.tp_color_heavy_gray) );
        textView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14.0f );
        textView.setMaxTextSize( TypedValue.COMPLEX_UNIT_SP, 14.0f );
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(textView, "textColor", R.color.tp_color_heavy_gray);
        }
        textView.setLayoutParams( LParamsTextView );
        blockChangeGradientView.addView( textView );
        // The minute box uses the same background, colour and size settings as the hour box. It
        // differs only in its id.
        DesignSpecificationTextView blockChangeMinuteTextView = new DesignSpecificationTextView( ctx );
        LinearLayout.LayoutParams LParamsBlockChangeMinuteTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        blockChangeMinuteTextView.setId( R.id.block_change_minute_text_view );
        blockChangeMinuteTextView.setBackgroundResource( R.drawable.hs_block_change_info_data_bg);
        blockChangeMinuteTextView.setGravity( Gravity.CENTER );
        blockChangeMinuteTextView.setText( "" );
        blockChangeMinuteTextView.setTextColor( res.getColor(R.color.tp_color_heavy_gray) );
        blockChangeMinuteTextView.setTextWeightX2C( 2 );
        blockChangeMinuteTextView.setTextSizeAndHeightX2C( 13 );
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(blockChangeMinuteTextView, "background", R.drawable.hs_block_change_info_data_bg);
            ((IDynamicNewView)ctx).dynamicAddView(blockChangeMinuteTextView, "textColor", R.color.tp_color_heavy_gray);
        }
        blockChangeMinuteTextView.setLayoutParams( LParamsBlockChangeMinuteTextView );
        blockChangeGradientView.addView( blockChangeMinuteTextView );
        // This second colon has no id either. It separates the minute box from the second box
        // using the same 6dp margins.
        AutofitTextView textView1 = new AutofitTextView( ctx );
        LinearLayout.LayoutParams LParamsTextView1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LParamsTextView1.leftMargin = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 6.0f, res.getDisplayMetrics() );
        LParamsTextView1.rightMargin = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 6.0f, res.getDisplayMetrics() );
        textView1.setGravity( Gravity.CENTER );
        textView1.setText( ":" );
        textView1.setTextColor( res.getColor(R.color.tp_color_heavy_gray) );
        textView1.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14.0f );
        textView1.setMaxTextSize( TypedValue.COMPLEX_UNIT_SP, 14.0f );
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(textView1, "textColor", R.color.tp_color_heavy_gray);
        }
        textView1.setLayoutParams( LParamsTextView1 );
        blockChangeGradientView.addView( textView1 );
        // The seconds box is the last fixed-size child. Its right edge marks where the remaining
        // width of the strip begins.
        DesignSpecificationTextView blockChangeSecondTextView = new DesignSpecificationTextView( ctx );
        LinearLayout.LayoutParams LParamsBlockChangeSecondTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        blockChangeSecondTextView.setId( R.id.block_change_second_text_view );
        blockChangeSecondTextView.setBackgroundResource( R.drawable.hs_block_change_info_data_bg);
        blockChangeSecondTextView.setGravity( Gravity.CENTER );
        blockChangeSecondTextView.setText( "" );
        blockChangeSecondTextView.setTextColor( res.getColor(R.color.tp_color_heavy_gray) );
        blockChangeSecondTextView.setTextWeightX2C( 2 );
        blockChangeSecondTextView.setTextSizeAndHeightX2C( 13 );
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(blockChangeSecondTextView, "background", R.drawable.hs_block_change_info_data_bg);
            ((IDynamicNewView)ctx).dynamicAddView(blockChangeSecondTextView, "textColor", R.color.tp_color_heavy_gray);
        }
        blockChangeSecondTextView.setLayoutParams( LParamsBlockChangeSecondTextView );
        blockChangeGradientView.addView( blockChangeSecondTextView );
        AutofitTextView currentBlockChangeInfo = new AutofitTextView( ctx );
        // A horizontal LinearLayout measures children in order, and earlier widths count as used
        // space. A MATCH_PARENT width here therefore receives only the width the time boxes and
        // colons leave, less its own 15dp left margin. For example, if they use 300 px of a 1000
        // px content area at density 3 (45 px margin), it gets 655 px.
        LinearLayout.LayoutParams LParamsCurrentBlockChangeInfo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        currentBlockChangeInfo.setId( R.id.current_block_change_info );
        LParamsCurrentBlockChangeInfo.leftMargin = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics() );
        currentBlockChangeInfo.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );
        // Single-line mode combined with autofit means a long message shrinks, but to no more than
        // 15sp, rather than wrapping onto a second line inside the 38dp strip.
        currentBlockChangeInfo.setSingleLine( true );
        currentBlockChangeInfo.setText( "板块异动信息" );
        currentBlockChangeInfo.setTextColor( res.getColor(R.color.block_fragment_block_change_text_color) );
        currentBlockChangeInfo.setTextSize( TypedValue.COMPLEX_UNIT_SP, 15.0f );
        currentBlockChangeInfo.setMaxTextSize( TypedValue.COMPLEX_UNIT_SP, 15.0f );
        if( ctx instanceof IDynamicNewView ){
            ((IDynamicNewView)ctx).dynamicAddView(currentBlockChangeInfo, "textColor", R.color.block_fragment_block_change_text_color);
        }
        currentBlockChangeInfo.setLayoutParams( LParamsCurrentBlockChangeInfo );
        blockChangeGradientView.addView( currentBlockChangeInfo );
        // The root is returned unattached and without layout params. The width and height tags set
        // above are the only record of its intended size.
        return root;
    }
}
