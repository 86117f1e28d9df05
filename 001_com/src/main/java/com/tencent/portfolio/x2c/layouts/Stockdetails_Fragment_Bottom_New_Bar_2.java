/*
 * Builds the bottom toolbar view tree of a stock detail screen entirely in code: a vertical root
 * holds a one-pixel divider above a horizontal row of columns. The row begins with a fixed-width
 * rounded trade button, followed by seven equal-weight columns that each pair an icon with a
 * caption; the last of these is created hidden. Most views get a resource id, so callers can find
 * them in the returned tree with findViewById, and the four red-dot badges start out GONE. When
 * the supplied context implements IDynamicNewView, each styled view is also passed to its
 * dynamicAddView with the attribute name and resource it was styled from. createView keeps no
 * state, so each call returns a fresh tree that is not attached to any parent.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Implements IViewCreator and declares no fields, so a single instance can serve any number of
 * createView calls, including calls with different contexts.
 */
public class Stockdetails_Fragment_Bottom_New_Bar_2 implements IViewCreator
{
	/**
	 * Builds the tree from the top down. Each child is created, configured, given LayoutParams of
	 * its parent's type (LinearLayout, RelativeLayout or FrameLayout), and then added to a parent
	 * that already exists. Only the root is returned; every other view is reachable through it.
	 */
	public View createView(Context context) 
	{
		// Each getDimension call returns a float in pixels that is already scaled for the display
		// density. Each (int) cast truncates toward zero, so 10.75 becomes 10 and -1.5 becomes -1.
		Resources resources = context.getResources();
		LinearLayout sdb_LinearLayout = new LinearLayout(context);
		// The root is returned without LayoutParams of its own. Its intended width (FILL_PARENT,
		// whose value is -1) and its bar height in pixels are stored instead as keyed tags on the
		// view, where code that holds the root can read them.
		sdb_LinearLayout.setTag(R.id.x2c_rootview_width, LinearLayout.LayoutParams.FILL_PARENT);
		sdb_LinearLayout.setTag(R.id.x2c_rootview_height, (int)resources.getDimension(R.dimen.stockdetails_bottombar_height));

		// The background is applied directly here. The same drawable id is passed to
		// dynamicAddView below, so a context that lacks IDynamicNewView still gets the static
		// styling.
		sdb_LinearLayout.setBackgroundResource(R.drawable.bottom_toolsbar_bg_color);
		sdb_LinearLayout.setOrientation(LinearLayout.VERTICAL);
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_LinearLayout, "background", R.drawable.bottom_toolsbar_bg_color);

		TextView sdb_TextView = new TextView(context);
		// COMPLEX_UNIT_PX with a value of 1 yields exactly 1.0 at any density, so the divider is
		// one physical pixel tall. FILL_PARENT makes it span the full bar width.
		LinearLayout.LayoutParams sdb_TextView_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,1, resources.getDisplayMetrics()));
	    sdb_TextView.setId(R.id.stockdetail_bottom_bar_divider);
	    sdb_TextView.setBackgroundColor(resources.getColor(R.color.bottom_bar_divider_line));
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_TextView,"background",R.color.bottom_bar_divider_line);
		sdb_TextView.setLayoutParams(sdb_TextView_lp);
		sdb_LinearLayout.addView(sdb_TextView);
		
	    LinearLayout sdb_LinearLayout_1 = new LinearLayout(context);
		// FILL_PARENT height inside the vertical root makes the row take whatever height is left
		// below the divider. For example, a 50px bar leaves 49px for the row.
		LinearLayout.LayoutParams sdb_LinearLayout_1_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    sdb_LinearLayout_1.setOrientation(LinearLayout.HORIZONTAL);
		sdb_LinearLayout_1.setLayoutParams(sdb_LinearLayout_1_lp);
		sdb_LinearLayout.addView(sdb_LinearLayout_1);
		
		RelativeLayout sdb_Lyt_Trade = new RelativeLayout(context);
		// The trade button has a fixed width from resources and is the only child of the row
		// without weight. Its width and left margin are taken out of the row first, and the
		// weighted columns share what remains.
		LinearLayout.LayoutParams sdb_Lyt_Trade_lp = new LinearLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetails_bottombar_trade_width), LinearLayout.LayoutParams.FILL_PARENT);
	    sdb_Lyt_Trade.setId(R.id.stockdetail_bottom_bar_trade_lyt);
		// The top, bottom and left edges get the same margin, but the right edge gets none. The
		// button is therefore inset from the bar, and the first weighted column starts directly
		// against its right edge.
		sdb_Lyt_Trade_lp.topMargin = (int)resources.getDimension(R.dimen.stockdetails_bottombar_trade_margin);
		sdb_Lyt_Trade_lp.bottomMargin = (int)resources.getDimension(R.dimen.stockdetails_bottombar_trade_margin);
		sdb_Lyt_Trade_lp.leftMargin = (int)resources.getDimension(R.dimen.stockdetails_bottombar_trade_margin);
		sdb_Lyt_Trade.setBackgroundResource(R.drawable.common_rounded_rectangle_blue);
		// This is layout_gravity for a child of the horizontal row, so only its vertical part has
		// an effect: the button is centered between its top and bottom margins.
		sdb_Lyt_Trade_lp.gravity = Gravity.CENTER_VERTICAL;
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_Trade,"background",R.drawable.common_rounded_rectangle_blue);
		sdb_Lyt_Trade.setLayoutParams(sdb_Lyt_Trade_lp);
		sdb_LinearLayout_1.addView(sdb_Lyt_Trade);
		
		TextView sdb_Lyt_Trade_Text = new TextView(context);
		RelativeLayout.LayoutParams sdb_Lyt_Trade_Text_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    sdb_Lyt_Trade_Text.setId(R.id.stockdetail_bottom_bar_trade_txt);
		// CENTER_IN_PARENT centers the caption both ways inside the rounded button, whatever the
		// caption's measured size.
		sdb_Lyt_Trade_Text_lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	    sdb_Lyt_Trade_Text.setText("交易");
	    sdb_Lyt_Trade_Text.setTextColor(resources.getColor(R.color.tp_color_white));
	    // The size is given in sp, so this caption follows the user's font-scale setting. The icon
	    // glyphs later in the bar use dip and do not.
	    sdb_Lyt_Trade_Text.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_Trade_Text,"textColor",R.color.tp_color_white);
		sdb_Lyt_Trade_Text.setLayoutParams(sdb_Lyt_Trade_Text_lp);
		sdb_Lyt_Trade.addView(sdb_Lyt_Trade_Text);
		
		RelativeLayout sdb_Lyt_Comment = new RelativeLayout(context);
		// A width of 0 with weight 1 divides the leftover row width evenly. Each visible weighted
		// column gets about (row width − trade width − trade left margin) / number of visible
		// weighted columns. With More GONE that is six columns: for example, 1080 − 200 − 20 =
		// 860px gives about 143px each.
		LinearLayout.LayoutParams sdb_Lyt_Comment_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
	    sdb_Lyt_Comment.setId(R.id.stockdetail_bottom_bar_comment_lyt);
		sdb_Lyt_Comment_lp.weight = 1.0f;
		// Gravity on a RelativeLayout places its children as one group, so the icon frame and the
		// caption below it are centered vertically in the column together.
		sdb_Lyt_Comment.setGravity(Gravity.CENTER_VERTICAL);
		sdb_Lyt_Comment.setLayoutParams(sdb_Lyt_Comment_lp);
		sdb_LinearLayout_1.addView(sdb_Lyt_Comment);
		// The top padding of 1dip is scaled by density, so it becomes 3px at density 3. Setting
		// padding after addView still takes effect, because measurement and layout happen later.
		sdb_Lyt_Comment.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics()), 0, 0);

		FrameLayout sdb_Lyt_Comment_Fyt = new FrameLayout(context);
		// This fixed-size frame is the anchor that the caption (BELOW) and the red dot (RIGHT_OF)
		// refer to by its id. RelativeLayout resolves those rules against sibling ids at layout
		// time, so the frame must stay a direct child of this column and keep this id.
		RelativeLayout.LayoutParams sdb_Lyt_Comment_Fyt_lp = new RelativeLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width), (int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	    sdb_Lyt_Comment_Fyt.setId(R.id.stockdetail_bottom_bar_comment_fyt);
		sdb_Lyt_Comment_Fyt_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		sdb_Lyt_Comment_Fyt.setLayoutParams(sdb_Lyt_Comment_Fyt_lp);
		sdb_Lyt_Comment.addView(sdb_Lyt_Comment_Fyt);
		
		// The icon is an IconfontTextView that shows a string resource. Its FrameLayout params
		// reuse the frame's width and height dimens, so the glyph's box fills the frame, and
		// Gravity.CENTER centers the glyph inside it.
		IconfontTextView sdb_Lyt_Comment_Img = new IconfontTextView(context);
		FrameLayout.LayoutParams sdb_Lyt_Comment_Img_lp = new FrameLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width), (int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	    sdb_Lyt_Comment_Img.setId(R.id.stockdetail_bottom_bar_comment_img);
		sdb_Lyt_Comment_Img_lp.gravity = Gravity.CENTER;
	    sdb_Lyt_Comment_Img.setGravity(Gravity.CENTER);
	    sdb_Lyt_Comment_Img.setText(R.string.comment);
	    sdb_Lyt_Comment_Img.setTextColor(resources.getColor(R.color.stare_bar_text_color));
	    // COMPLEX_UNIT_DIP scales the 15 only by density, not by font scale, so the glyph size
	    // stays tied to the fixed frame size.
	    sdb_Lyt_Comment_Img.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_Comment_Img,"textColor",R.color.stare_bar_text_color);
		sdb_Lyt_Comment_Img.setLayoutParams(sdb_Lyt_Comment_Img_lp);
		sdb_Lyt_Comment_Fyt.addView(sdb_Lyt_Comment_Img);

        ImageView sdb_Lyt_Comment_New_Img = new ImageView(context);
        // The badge is a square whose side comes from the stockdetail_bottom_new_height dimen. It
        // is a child of the column, not of the frame, so it is free to extend beyond the frame's
        // bounds.
        RelativeLayout.LayoutParams sdb_Lyt_Comment_New_Img_lp = new RelativeLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetail_bottom_new_height), (int)resources.getDimension(R.dimen.stockdetail_bottom_new_height));
        sdb_Lyt_Comment_New_Img.setId(R.id.stockdetail_bottom_bar_comment_new);
        // RIGHT_OF puts the badge's left edge at the frame's right edge. The negative margins
        // below then pull it back over the icon.
        sdb_Lyt_Comment_New_Img_lp.addRule(RelativeLayout.RIGHT_OF, R.id.stockdetail_bottom_bar_comment_fyt);
        // Both margins go through applyDimension and an int cast. At density 2, -1dip and -4dip
        // become -2px and -8px, moving the dot left and up onto the icon's top-right corner. At
        // density 1.5, -1dip gives -1.5, which truncates to -1.
        sdb_Lyt_Comment_New_Img_lp.leftMargin =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,-1,resources.getDisplayMetrics());
        sdb_Lyt_Comment_New_Img_lp.topMargin =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,-4,resources.getDisplayMetrics());
        sdb_Lyt_Comment_New_Img.setImageResource(R.drawable.common_red_dot);
        // Created GONE, so no badge shows unless its visibility is changed later through its id.
        sdb_Lyt_Comment_New_Img.setVisibility(View.GONE);
        sdb_Lyt_Comment_New_Img.setLayoutParams(sdb_Lyt_Comment_New_Img_lp);
        sdb_Lyt_Comment.addView(sdb_Lyt_Comment_New_Img);

		TextView sdb_Lyt_Comment_Txt = new TextView(context);
		RelativeLayout.LayoutParams sdb_Lyt_Comment_Txt_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    sdb_Lyt_Comment_Txt.setId(R.id.stockdetail_bottom_bar_comment_txt);
		// The caption is placed below the frame, separated by the shared top-margin dimen, and
		// centered horizontally in the column.
		sdb_Lyt_Comment_Txt_lp.addRule(RelativeLayout.BELOW, R.id.stockdetail_bottom_bar_comment_fyt);
		sdb_Lyt_Comment_Txt_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    sdb_Lyt_Comment_Txt.setGravity(Gravity.CENTER);
	    sdb_Lyt_Comment_Txt.setText("评论");
		sdb_Lyt_Comment_Txt_lp.topMargin =(int)resources.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	    sdb_Lyt_Comment_Txt.setTextColor(resources.getColor(R.color.stock_detail_bottom_txt_color));
	    // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX. Passing the
	    // same number as sp or dip would scale it by density a second time.
	    sdb_Lyt_Comment_Txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.stockdetail_bottom_txt_size));
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_Comment_Txt,"textColor",R.color.stock_detail_bottom_txt_color);
		sdb_Lyt_Comment_Txt.setLayoutParams(sdb_Lyt_Comment_Txt_lp);
		sdb_Lyt_Comment.addView(sdb_Lyt_Comment_Txt);
		
		// The mock-trade column repeats the comment column's structure: a frame, a hidden badge to
		// its right, and a caption below, each with its own ids.
		RelativeLayout sdb_Lyt_MockDeal = new RelativeLayout(context);
		LinearLayout.LayoutParams sdb_Lyt_MockDeal_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
	    sdb_Lyt_MockDeal.setId(R.id.stockdetail_bottom_bar_mockdeal_lyt);
		sdb_Lyt_MockDeal_lp.weight = 1.0f;
		sdb_Lyt_MockDeal.setGravity(Gravity.CENTER_VERTICAL);
		sdb_Lyt_MockDeal.setLayoutParams(sdb_Lyt_MockDeal_lp);
		sdb_LinearLayout_1.addView(sdb_Lyt_MockDeal);
		sdb_Lyt_MockDeal.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics()), 0, 0);

		FrameLayout sdb_Lyt_MockDeal_Fyt = new FrameLayout(context);
		RelativeLayout.LayoutParams sdb_Lyt_MockDeal_Fyt_lp = new RelativeLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width), (int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	    sdb_Lyt_MockDeal_Fyt.setId(R.id.stockdetail_bottom_bar_mockdeal_fyt);
		sdb_Lyt_MockDeal_Fyt_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		sdb_Lyt_MockDeal_Fyt.setLayoutParams(sdb_Lyt_MockDeal_Fyt_lp);
		sdb_Lyt_MockDeal.addView(sdb_Lyt_MockDeal_Fyt);
		
		// This column's icon is the only one drawn as a drawable in an ImageView rather than as an
		// icon-font glyph, so it has no text color to style.
		ImageView sdb_Lyt_MockDeal_Img = new ImageView(context);
		FrameLayout.LayoutParams sdb_Lyt_MockDeal_Img_lp = new FrameLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width), (int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	    sdb_Lyt_MockDeal_Img.setId(R.id.stockdetail_bottom_bar_mockdeal_img);
		sdb_Lyt_MockDeal_Img_lp.gravity = Gravity.CENTER;
	    sdb_Lyt_MockDeal_Img.setImageResource(R.drawable.stockdetail_bottom_mockdeal);
		// Because the icon is an image, it is registered under the "src" attribute with the
		// drawable id, instead of under "textColor" like the glyph icons.
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_MockDeal_Img,"src",R.drawable.stockdetail_bottom_mockdeal);
		sdb_Lyt_MockDeal_Img.setLayoutParams(sdb_Lyt_MockDeal_Img_lp);
		sdb_Lyt_MockDeal_Fyt.addView(sdb_Lyt_MockDeal_Img);

        ImageView sdb_Lyt_MockDeal_New_Img = new ImageView(context);
        RelativeLayout.LayoutParams sdb_Lyt_MockDeal_New_Img_lp = new RelativeLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetail_bottom_new_height), (int)resources.getDimension(R.dimen.stockdetail_bottom_new_height));
        sdb_Lyt_MockDeal_New_Img.setId(R.id.stockdetail_bottom_bar_mockdeal_new);
        // The badge anchors to this column's own frame id. Each column uses distinct ids, so
        // badges never refer to a frame in another column.
        sdb_Lyt_MockDeal_New_Img_lp.addRule(RelativeLayout.RIGHT_OF, R.id.stockdetail_bottom_bar_mockdeal_fyt);
        sdb_Lyt_MockDeal_New_Img_lp.leftMargin =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,-1,resources.getDisplayMetrics());
        sdb_Lyt_MockDeal_New_Img_lp.topMargin =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,-4,resources.getDisplayMetrics());
        sdb_Lyt_MockDeal_New_Img.setImageResource(R.drawable.common_red_dot);
        sdb_Lyt_MockDeal_New_Img.setVisibility(View.GONE);
        sdb_Lyt_MockDeal_New_Img.setLayoutParams(sdb_Lyt_MockDeal_New_Img_lp);
        sdb_Lyt_MockDeal.addView(sdb_Lyt_MockDeal_New_Img);

		TextView sdb_Lyt_MockDeal_Txt = new TextView(context);
		RelativeLayout.LayoutParams sdb_Lyt_MockDeal_Txt_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    sdb_Lyt_MockDeal_Txt.setId(R.id.stockdetail_bottom_bar_mockdeal_txt);
		sdb_Lyt_MockDeal_Txt_lp.addRule(RelativeLayout.BELOW, R.id.stockdetail_bottom_bar_mockdeal_fyt);
		sdb_Lyt_MockDeal_Txt_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    sdb_Lyt_MockDeal_Txt.setGravity(Gravity.CENTER);
	    sdb_Lyt_MockDeal_Txt.setText("模拟交易");
		sdb_Lyt_MockDeal_Txt_lp.topMargin =(int)resources.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	    sdb_Lyt_MockDeal_Txt.setTextColor(resources.getColor(R.color.stock_detail_bottom_txt_color));
	    sdb_Lyt_MockDeal_Txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.stockdetail_bottom_txt_size));
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_MockDeal_Txt,"textColor",R.color.stock_detail_bottom_txt_color);
		sdb_Lyt_MockDeal_Txt.setLayoutParams(sdb_Lyt_MockDeal_Txt_lp);
		sdb_Lyt_MockDeal.addView(sdb_Lyt_MockDeal_Txt);
		
		// The warrants column repeats the same structure with a glyph icon and its own ids.
		RelativeLayout sdb_Lyt_Warrants = new RelativeLayout(context);
		LinearLayout.LayoutParams sdb_Lyt_Warrants_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
	    sdb_Lyt_Warrants.setId(R.id.stockdetail_bottom_bar_warrants_lyt);
		sdb_Lyt_Warrants_lp.weight = 1.0f;
		sdb_Lyt_Warrants.setGravity(Gravity.CENTER_VERTICAL);
		sdb_Lyt_Warrants.setLayoutParams(sdb_Lyt_Warrants_lp);
		sdb_LinearLayout_1.addView(sdb_Lyt_Warrants);
		sdb_Lyt_Warrants.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics()), 0, 0);

		FrameLayout sdb_Lyt_Warrants_Fyt = new FrameLayout(context);
		RelativeLayout.LayoutParams sdb_Lyt_Warrants_Fyt_lp = new RelativeLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width), (int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	    sdb_Lyt_Warrants_Fyt.setId(R.id.stockdetail_bottom_bar_warrants_fyt);
		sdb_Lyt_Warrants_Fyt_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		sdb_Lyt_Warrants_Fyt.setLayoutParams(sdb_Lyt_Warrants_Fyt_lp);
		sdb_Lyt_Warrants.addView(sdb_Lyt_Warrants_Fyt);
		
		IconfontTextView sdb_Lyt_Warrants_Img = new IconfontTextView(context);
		FrameLayout.LayoutParams sdb_Lyt_Warrants_Img_lp = new FrameLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width), (int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	    sdb_Lyt_Warrants_Img.setId(R.id.stockdetail_bottom_bar_warrants_img);
		sdb_Lyt_Warrants_Img_lp.gravity = Gravity.CENTER;
	    sdb_Lyt_Warrants_Img.setGravity(Gravity.CENTER);
	    sdb_Lyt_Warrants_Img.setText(R.string.warrant);
	    sdb_Lyt_Warrants_Img.setTextColor(resources.getColor(R.color.stare_bar_text_color));
	    sdb_Lyt_Warrants_Img.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_Warrants_Img,"textColor",R.color.stare_bar_text_color);
		sdb_Lyt_Warrants_Img.setLayoutParams(sdb_Lyt_Warrants_Img_lp);
		sdb_Lyt_Warrants_Fyt.addView(sdb_Lyt_Warrants_Img);

        ImageView sdb_Lyt_Warrants_New_Img = new ImageView(context);
        RelativeLayout.LayoutParams sdb_Lyt_Warrants_New_Img_lp = new RelativeLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetail_bottom_new_height), (int)resources.getDimension(R.dimen.stockdetail_bottom_new_height));
        sdb_Lyt_Warrants_New_Img.setId(R.id.stockdetail_bottom_bar_warrants_new);
        sdb_Lyt_Warrants_New_Img_lp.addRule(RelativeLayout.RIGHT_OF, R.id.stockdetail_bottom_bar_warrants_fyt);
        sdb_Lyt_Warrants_New_Img_lp.leftMargin =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,-1,resources.getDisplayMetrics());
        sdb_Lyt_Warrants_New_Img_lp.topMargin =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,-4,resources.getDisplayMetrics());
        sdb_Lyt_Warrants_New_Img.setImageResource(R.drawable.common_red_dot);
        sdb_Lyt_Warrants_New_Img.setVisibility(View.GONE);
        sdb_Lyt_Warrants_New_Img.setLayoutParams(sdb_Lyt_Warrants_New_Img_lp);
        sdb_Lyt_Warrants.addView(sdb_Lyt_Warrants_New_Img);

		TextView sdb_Lyt_Warrants_Txt = new TextView(context);
		RelativeLayout.LayoutParams sdb_Lyt_Warrants_Txt_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    sdb_Lyt_Warrants_Txt.setId(R.id.stockdetail_bottom_bar_warrants_txt);
		// These two rules are added in the reverse order of the other columns. That makes no
		// difference, because RelativeLayout stores one value per rule type and resolves them all
		// together at layout time.
		sdb_Lyt_Warrants_Txt_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		sdb_Lyt_Warrants_Txt_lp.addRule(RelativeLayout.BELOW, R.id.stockdetail_bottom_bar_warrants_fyt);
	    sdb_Lyt_Warrants_Txt.setGravity(Gravity.CENTER);
	    sdb_Lyt_Warrants_Txt.setText("窝轮");
		sdb_Lyt_Warrants_Txt_lp.topMargin =(int)resources.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	    sdb_Lyt_Warrants_Txt.setTextColor(resources.getColor(R.color.stock_detail_bottom_txt_color));
	    sdb_Lyt_Warrants_Txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.stockdetail_bottom_txt_size));
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_Warrants_Txt,"textColor",R.color.stock_detail_bottom_txt_color);
		sdb_Lyt_Warrants_Txt.setLayoutParams(sdb_Lyt_Warrants_Txt_lp);
		sdb_Lyt_Warrants.addView(sdb_Lyt_Warrants_Txt);
		
		// The alert column is a vertical LinearLayout rather than a RelativeLayout. The icon and
		// caption simply stack in the order they are added, with no anchor frame and no badge
		// slot.
		LinearLayout sdb_Lyt_Alert = new LinearLayout(context);
		LinearLayout.LayoutParams sdb_Lyt_Alert_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
	    sdb_Lyt_Alert.setId(R.id.stockdetail_bottom_bar_alert_lyt);
		sdb_Lyt_Alert_lp.weight = 1.0f;
		// CENTER_VERTICAL on a vertical LinearLayout centers the stacked icon and caption as one
		// block within the full column height.
		sdb_Lyt_Alert.setGravity(Gravity.CENTER_VERTICAL);
	    sdb_Lyt_Alert.setOrientation(LinearLayout.VERTICAL);
		sdb_Lyt_Alert.setLayoutParams(sdb_Lyt_Alert_lp);
		sdb_LinearLayout_1.addView(sdb_Lyt_Alert);
		sdb_Lyt_Alert.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics()), 0, 0);

		// The icon is added straight to the column with LinearLayout params of the shared icon
		// size, with no wrapping frame.
		IconfontTextView sdb_Lyt_Alert_Img = new IconfontTextView(context);
		LinearLayout.LayoutParams sdb_Lyt_Alert_Img_lp = new LinearLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width), (int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	    sdb_Lyt_Alert_Img.setId(R.id.stockdetail_bottom_bar_alert_img);
	    // In a vertical LinearLayout only the horizontal part of layout_gravity matters, so
	    // CENTER_HORIZONTAL here and CENTER in the add and more columns place their views the same
	    // way.
	    sdb_Lyt_Alert_Img_lp.gravity = Gravity.CENTER_HORIZONTAL;
	    sdb_Lyt_Alert_Img.setGravity(Gravity.CENTER);
	    sdb_Lyt_Alert_Img.setText(R.string.notice);
	    sdb_Lyt_Alert_Img.setTextColor(resources.getColor(R.color.stare_bar_text_color));
	    // At 18dip, this glyph is larger than the 15dip glyphs in the framed columns while using
	    // the same box size.
	    sdb_Lyt_Alert_Img.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_Alert_Img,"textColor",R.color.stare_bar_text_color);
		sdb_Lyt_Alert_Img.setLayoutParams(sdb_Lyt_Alert_Img_lp);
		sdb_Lyt_Alert.addView(sdb_Lyt_Alert_Img);
		
		TextView sdb_Lyt_Alert_Txt = new TextView(context);
		LinearLayout.LayoutParams sdb_Lyt_Alert_Txt_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    sdb_Lyt_Alert_Txt.setId(R.id.stockdetail_bottom_bar_alert_txt);
		sdb_Lyt_Alert_Txt_lp.gravity = Gravity.CENTER_HORIZONTAL;
	    sdb_Lyt_Alert_Txt.setGravity(Gravity.CENTER);
	    sdb_Lyt_Alert_Txt.setText("提醒");
		// This top margin is measured from the icon's bottom edge, because LinearLayout stacks
		// children one after another.
		sdb_Lyt_Alert_Txt_lp.topMargin =(int)resources.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	    sdb_Lyt_Alert_Txt.setTextColor(resources.getColor(R.color.stock_detail_bottom_txt_color));
	    sdb_Lyt_Alert_Txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.stockdetail_bottom_txt_size));
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_Alert_Txt,"textColor",R.color.stock_detail_bottom_txt_color);
		sdb_Lyt_Alert_Txt.setLayoutParams(sdb_Lyt_Alert_Txt_lp);
		sdb_Lyt_Alert.addView(sdb_Lyt_Alert_Txt);
		
		// The share column repeats the framed layout: icon frame, hidden red dot to its right, and
		// caption below.
		RelativeLayout sdb_Lyt_Share = new RelativeLayout(context);
		LinearLayout.LayoutParams sdb_Lyt_Share_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
	    sdb_Lyt_Share.setId(R.id.stockdetail_bottom_bar_share_lyt);
		sdb_Lyt_Share_lp.weight = 1.0f;
		sdb_Lyt_Share.setGravity(Gravity.CENTER_VERTICAL);
		sdb_Lyt_Share.setLayoutParams(sdb_Lyt_Share_lp);
		sdb_LinearLayout_1.addView(sdb_Lyt_Share);
		sdb_Lyt_Share.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics()), 0, 0);

		FrameLayout sdb_Lyt_Share_Fyt = new FrameLayout(context);
		RelativeLayout.LayoutParams sdb_Lyt_Share_Fyt_lp = new RelativeLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width), (int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	    sdb_Lyt_Share_Fyt.setId(R.id.stockdetail_bottom_bar_share_fyt);
		sdb_Lyt_Share_Fyt_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		sdb_Lyt_Share_Fyt.setLayoutParams(sdb_Lyt_Share_Fyt_lp);
		sdb_Lyt_Share.addView(sdb_Lyt_Share_Fyt);
		
		IconfontTextView sdb_Lyt_Share_Img = new IconfontTextView(context);
		FrameLayout.LayoutParams sdb_Lyt_Share_Img_lp = new FrameLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width), (int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	    sdb_Lyt_Share_Img.setId(R.id.stockdetail_bottom_bar_share_img);
		sdb_Lyt_Share_Img_lp.gravity = Gravity.CENTER;
	    sdb_Lyt_Share_Img.setGravity(Gravity.CENTER);
	    sdb_Lyt_Share_Img.setText(R.string.share);
	    sdb_Lyt_Share_Img.setTextColor(resources.getColor(R.color.stare_bar_text_color));
	    sdb_Lyt_Share_Img.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_Share_Img,"textColor",R.color.stare_bar_text_color);
		sdb_Lyt_Share_Img.setLayoutParams(sdb_Lyt_Share_Img_lp);
		sdb_Lyt_Share_Fyt.addView(sdb_Lyt_Share_Img);

        ImageView sdb_Lyt_Share_New_Img = new ImageView(context);
        RelativeLayout.LayoutParams sdb_Lyt_Share_New_Img_lp = new RelativeLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetail_bottom_new_height), (int)resources.getDimension(R.dimen.stockdetail_bottom_new_height));
        sdb_Lyt_Share_New_Img.setId(R.id.stockdetail_bottom_bar_share_new);
        sdb_Lyt_Share_New_Img_lp.addRule(RelativeLayout.RIGHT_OF, R.id.stockdetail_bottom_bar_share_fyt);
        sdb_Lyt_Share_New_Img_lp.leftMargin =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,-1,resources.getDisplayMetrics());
        sdb_Lyt_Share_New_Img_lp.topMargin =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,-4,resources.getDisplayMetrics());
        sdb_Lyt_Share_New_Img.setImageResource(R.drawable.common_red_dot);
        sdb_Lyt_Share_New_Img.setVisibility(View.GONE);
        sdb_Lyt_Share_New_Img.setLayoutParams(sdb_Lyt_Share_New_Img_lp);
        sdb_Lyt_Share.addView(sdb_Lyt_Share_New_Img);

		TextView sdb_Lyt_Share_Txt = new TextView(context);
		RelativeLayout.LayoutParams sdb_Lyt_Share_Txt_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    sdb_Lyt_Share_Txt.setId(R.id.stockdetail_bottom_bar_share_txt);
		sdb_Lyt_Share_Txt_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		sdb_Lyt_Share_Txt_lp.addRule(RelativeLayout.BELOW, R.id.stockdetail_bottom_bar_share_fyt);
	    sdb_Lyt_Share_Txt.setGravity(Gravity.CENTER);
	    sdb_Lyt_Share_Txt.setText("分享");
		sdb_Lyt_Share_Txt_lp.topMargin =(int)resources.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	    sdb_Lyt_Share_Txt.setTextColor(resources.getColor(R.color.stock_detail_bottom_txt_color));
	    sdb_Lyt_Share_Txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.stockdetail_bottom_txt_size));
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_Share_Txt,"textColor",R.color.stock_detail_bottom_txt_color);
		sdb_Lyt_Share_Txt.setLayoutParams(sdb_Lyt_Share_Txt_lp);
		sdb_Lyt_Share.addView(sdb_Lyt_Share_Txt);
		
		// The add column uses the same vertical LinearLayout stacking as the alert column, with no
		// badge.
		LinearLayout sdb_Lyt_Add = new LinearLayout(context);
		LinearLayout.LayoutParams sdb_Lyt_Add_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
	    sdb_Lyt_Add.setId(R.id.stockdetail_bottom_bar_add_lyt);
		sdb_Lyt_Add_lp.weight = 1.0f;
		sdb_Lyt_Add.setGravity(Gravity.CENTER_VERTICAL);
	    sdb_Lyt_Add.setOrientation(LinearLayout.VERTICAL);
		sdb_Lyt_Add.setLayoutParams(sdb_Lyt_Add_lp);
		sdb_LinearLayout_1.addView(sdb_Lyt_Add);
        sdb_Lyt_Add.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics()), 0, 0);

		IconfontTextView sdb_Lyt_Add_Img = new IconfontTextView(context);
		LinearLayout.LayoutParams sdb_Lyt_Add_Img_lp = new LinearLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width), (int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	    sdb_Lyt_Add_Img.setId(R.id.stockdetail_bottom_bar_add_img);
		sdb_Lyt_Add_Img_lp.gravity = Gravity.CENTER;
	    sdb_Lyt_Add_Img.setGravity(Gravity.CENTER);
	    sdb_Lyt_Add_Img.setText(R.string.add);
	    sdb_Lyt_Add_Img.setTextColor(resources.getColor(R.color.stare_bar_text_color));
	    // Like the alert icon, this glyph is 18dip inside the shared icon box.
	    sdb_Lyt_Add_Img.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_Add_Img,"textColor",R.color.stare_bar_text_color);
		sdb_Lyt_Add_Img.setLayoutParams(sdb_Lyt_Add_Img_lp);
		sdb_Lyt_Add.addView(sdb_Lyt_Add_Img);
		
		TextView sdb_Lyt_Add_Txt = new TextView(context);
		LinearLayout.LayoutParams sdb_Lyt_Add_Txt_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    sdb_Lyt_Add_Txt.setId(R.id.stockdetail_bottom_bar_add_txt);
		sdb_Lyt_Add_Txt_lp.gravity = Gravity.CENTER;
	    sdb_Lyt_Add_Txt.setGravity(Gravity.CENTER);
	    sdb_Lyt_Add_Txt.setText("添加自选");
		sdb_Lyt_Add_Txt_lp.topMargin =(int)resources.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	    sdb_Lyt_Add_Txt.setTextColor(resources.getColor(R.color.stock_detail_bottom_txt_color));
	    sdb_Lyt_Add_Txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.stockdetail_bottom_txt_size));
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_Add_Txt,"textColor",R.color.stock_detail_bottom_txt_color);
		sdb_Lyt_Add_Txt.setLayoutParams(sdb_Lyt_Add_Txt_lp);
		sdb_Lyt_Add.addView(sdb_Lyt_Add_Txt);
		
		// The more column is built in full like the others but marked GONE below.
		LinearLayout sdb_Lyt_More = new LinearLayout(context);
		LinearLayout.LayoutParams sdb_Lyt_More_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
	    sdb_Lyt_More.setId(R.id.stockdetail_bottom_bar_more_lyt);
		sdb_Lyt_More_lp.weight = 1.0f;
		sdb_Lyt_More.setGravity(Gravity.CENTER_VERTICAL);
	    sdb_Lyt_More.setOrientation(LinearLayout.VERTICAL);
	    // A GONE child takes no space in a LinearLayout, so its weight is left out and six columns
	    // share the row. Making it VISIBLE would split the space seven ways, for example 860px
	    // into about 123px per column.
	    sdb_Lyt_More.setVisibility(View.GONE);
		sdb_Lyt_More.setLayoutParams(sdb_Lyt_More_lp);

		// It is added to the row even while hidden, so its id is present in the tree and its
		// visibility can be changed without rebuilding the bar.
		sdb_LinearLayout_1.addView(sdb_Lyt_More);
		sdb_Lyt_More.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics()), 0, 0);
		IconfontTextView sdb_Lyt_More_Img = new IconfontTextView(context);
		LinearLayout.LayoutParams sdb_Lyt_More_Img_lp = new LinearLayout.LayoutParams((int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width), (int)resources.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	    sdb_Lyt_More_Img.setId(R.id.stockdetail_bottom_bar_more_img);
		sdb_Lyt_More_Img_lp.gravity = Gravity.CENTER;
	    sdb_Lyt_More_Img.setGravity(Gravity.CENTER);
	    sdb_Lyt_More_Img.setText(R.string.more);
	    sdb_Lyt_More_Img.setTextColor(resources.getColor(R.color.stare_bar_text_color));
	    sdb_Lyt_More_Img.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_More_Img,"textColor",R.color.stare_bar_text_color);
		sdb_Lyt_More_Img.setLayoutParams(sdb_Lyt_More_Img_lp);
		sdb_Lyt_More.addView(sdb_Lyt_More_Img);
		
		// Unlike the other captions, no top margin is set on this one, so it sits directly under
		// its 17dip glyph.
		TextView sdb_Lyt_More_Txt = new TextView(context);
		LinearLayout.LayoutParams sdb_Lyt_More_Txt_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    sdb_Lyt_More_Txt.setId(R.id.stockdetail_bottom_bar_more_txt);
		sdb_Lyt_More_Txt_lp.gravity = Gravity.CENTER;
	    sdb_Lyt_More_Txt.setGravity(Gravity.CENTER);
	    sdb_Lyt_More_Txt.setText("更多");
	    sdb_Lyt_More_Txt.setTextColor(resources.getColor(R.color.stock_detail_bottom_txt_color));
	    // The caption size uses the same pixel dimen as the other captions, so all bar captions
	    // match in size regardless of which column they sit in.
	    sdb_Lyt_More_Txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.stockdetail_bottom_txt_size));
		if( context instanceof IDynamicNewView )
			((IDynamicNewView)context).dynamicAddView(sdb_Lyt_More_Txt,"textColor",R.color.stock_detail_bottom_txt_color);
		sdb_Lyt_More_Txt.setLayoutParams(sdb_Lyt_More_Txt_lp);
		sdb_Lyt_More.addView(sdb_Lyt_More_Txt);
		// Returns the unattached root. Any IDynamicNewView registrations were already made on the
		// context while the tree was being built.
		return sdb_LinearLayout;
	}
}
