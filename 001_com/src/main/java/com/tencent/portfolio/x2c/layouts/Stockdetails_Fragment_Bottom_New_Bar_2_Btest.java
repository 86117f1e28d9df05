/*
 * Builds a stock-detail bottom toolbar entirely in code and returns its root, so no XML is
 * inflated. A vertical root holds a one-pixel divider above a horizontal row of action cells. Each
 * cell pairs an icon with a caption, and most cells also have a hidden badge dot. A fixed-width
 * trade button sits at the row's right end. Every view that callers may need gets an id from R.id.
 * Whenever the context implements IDynamicNewView, each themed attribute is also registered with
 * it, together with the resource it came from.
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
 * Holds no fields, so each createView call is independent and builds a fresh tree; nothing is
 * shared or cached between calls.
 */
public class Stockdetails_Fragment_Bottom_New_Bar_2_Btest implements IViewCreator {

  /**
   * Builds the tree top-down: each child gets its LayoutParams and is then added to its parent.
   * The root is returned without a parent and without LayoutParams, so its intended size is
   * carried only in the two tags set next.
   */
  @Override public View createView(Context ctx) {
    Resources res = ctx.getResources();
	LinearLayout rootView = new LinearLayout(ctx);
	// The root cannot hold LayoutParams until it is attached, so its width and height are recorded
	// as tags instead; -1 is the value of LayoutParams.MATCH_PARENT. getDimension returns a float
	// that the cast truncates, so for example 48.7px becomes 48.
	rootView.setTag(R.id.x2c_rootview_width, -1);
	rootView.setTag(R.id.x2c_rootview_height, (int)res.getDimension(R.dimen.stockdetails_bottombar_height));
	// The background is applied directly and then registered under the same resource id, so the
	// registered resource and the current look start out the same.
	rootView.setBackgroundResource(R.drawable.bottom_toolsbar_bg_color);
	rootView.setOrientation(LinearLayout.VERTICAL);
	// This guard repeats for every themed attribute in the method; with any other kind of context
	// the registration is skipped and the view simply keeps the value set in code.
	if(ctx instanceof IDynamicNewView){
	((IDynamicNewView)ctx).dynamicAddView(rootView,"background",R.drawable.bottom_toolsbar_bg_color);
	}
	{
	  TextView view1 = new TextView(ctx);
	  // COMPLEX_UNIT_PX leaves the value unchanged, so the divider is exactly 1 pixel tall on
	  // every screen density, unlike the dip values used elsewhere.
	  LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, res.getDisplayMetrics()));
	  view1.setId(R.id.stockdetail_bottom_bar_divider);
	  view1.setBackgroundColor(res.getColor(R.color.bottom_bar_divider_line));
	  if(ctx instanceof IDynamicNewView){
	  ((IDynamicNewView)ctx).dynamicAddView(view1,"background",R.color.bottom_bar_divider_line);
	  }
	  view1.setLayoutParams(lp2);
	  rootView.addView(view1);
	}
	{
	  // This horizontal row holds all the cells in order from left to right: comment, mock deal,
	  // warrants, alert, share, add, more, trade. Because the divider is measured first,
	  // MATCH_PARENT gives the row the root height left below it.
	  LinearLayout view1 = new LinearLayout(ctx);
	  LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	  view1.setOrientation(LinearLayout.HORIZONTAL);
	  view1.setLayoutParams(lp3);
	  rootView.addView(view1);
	  {
	    RelativeLayout view2 = new RelativeLayout(ctx);
	    // A width of 0 dip converts to 0px, so the cell's width comes entirely from its weight
	    // share of the row's leftover space.
	    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
	    view2.setId(R.id.stockdetail_bottom_bar_comment_lyt);
	    // Visible weights are 1.0, 1.2, 1.0, 1.0, 1.0 and 1.2, a total of 6.4, because the gone
	    // "more" cell is left out. For example, with 640px left after the trade button, each 1.0
	    // cell gets 100px and each 1.2 cell gets 120px.
	    lp4.weight=1.0f;
	    // On a RelativeLayout this gravity shifts the whole icon-plus-label group to the vertical
	    // middle of the cell.
	    view2.setGravity(Gravity.CENTER_VERTICAL);
	    view2.setLayoutParams(lp4);
	    view1.addView(view2);
	    // Each cell gets 1dp of top padding; setting it after addView has the same effect, since
	    // padding is read at measure time.
	    view2.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics()), 0, 0 );
	    {
	      FrameLayout view3 = new FrameLayout(ctx);
	      // The frame is the anchor that the badge and the label position against, which is why it
	      // gets an id.
	      RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width),(int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	      view3.setId(R.id.stockdetail_bottom_bar_comment_fyt);
	      // 14 is RelativeLayout.CENTER_HORIZONTAL and -1 is RelativeLayout.TRUE, so the icon
	      // frame is centred across the cell width.
	      lp5.addRule(14, -1);
	      view3.setLayoutParams(lp5);
	      view2.addView(view3);
	      {
	        IconfontTextView view4 = new IconfontTextView(ctx);
	        // The icon uses the same width and height dimens as its frame, so it fills the frame;
	        // CENTER gravity then centres the glyph inside it.
	        FrameLayout.LayoutParams lp6 = new FrameLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width),(int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	        view4.setId(R.id.stockdetail_bottom_bar_comment_img);
	        lp6.gravity = Gravity.CENTER;
	        view4.setGravity(Gravity.CENTER);
	        view4.setText(R.string.comment);
	        view4.setTextColor(res.getColor(R.color.stare_bar_text_color));
	        // Sizes in sp scale with the user's font-size setting, whereas the captions below use
	        // pixel dimens.
	        view4.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
	        if(ctx instanceof IDynamicNewView){
	        ((IDynamicNewView)ctx).dynamicAddView(view4,"textColor",R.color.stare_bar_text_color);
	        }
	        view4.setLayoutParams(lp6);
	        view3.addView(view4);
	      }
	    }
	    {
	      ImageView view3 = new ImageView(ctx);
	      // The badge is square: both sides use the same dimen.
	      RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetail_bottom_new_height),(int)res.getDimension(R.dimen.stockdetail_bottom_new_height));
	      view3.setId(R.id.stockdetail_bottom_bar_comment_new);
	      // RIGHT_OF needs the frame's id set above; if that id is changed, the badge loses its
	      // anchor.
	      lp11.addRule(RelativeLayout.RIGHT_OF, R.id.stockdetail_bottom_bar_comment_fyt);
	      // The negative 2dp margins pull the dot left and up, so it overlaps the icon's top-right
	      // corner instead of sitting beside it.
	      lp11.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2, res.getDisplayMetrics());
	      lp11.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2, res.getDisplayMetrics());
	      view3.setImageResource(R.drawable.common_red_dot);
	      // The badge starts hidden. Because the label anchors to the frame and not to the badge,
	      // showing the badge later does not move the label.
	      view3.setVisibility(View.GONE);
	      view3.setLayoutParams(lp11);
	      view2.addView(view3);
	    }
	    {
	      TextView view3 = new TextView(ctx);
	      RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	      view3.setId(R.id.stockdetail_bottom_bar_comment_txt);
	      // Placing the caption BELOW the frame, together with the horizontal-centre rule, stacks
	      // it under the icon; both rules depend on the frame's id.
	      lp12.addRule(RelativeLayout.BELOW, R.id.stockdetail_bottom_bar_comment_fyt);
	      lp12.addRule(14, -1);
	      view3.setGravity(Gravity.CENTER);
	      view3.setText("评论");
	      view3.setTextColor(res.getColor(R.color.stock_detail_bottom_txt_color));
	      // getDimension already converts the dimen to pixels, so the size is passed as PX to
	      // avoid scaling it a second time.
	      view3.setTextSize(TypedValue.COMPLEX_UNIT_PX,res.getDimension(R.dimen.stockdetail_bottom_txt_size));
	      // The top margin is the gap between the icon frame and the caption.
	      lp12.topMargin = (int)res.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	      if(ctx instanceof IDynamicNewView){
	      ((IDynamicNewView)ctx).dynamicAddView(view3,"textColor",R.color.stock_detail_bottom_txt_color);
	      }
	      view3.setLayoutParams(lp12);
	      view2.addView(view3);
	    }
	  }
	  {
	    RelativeLayout view2 = new RelativeLayout(ctx);
	    LinearLayout.LayoutParams lp13 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
	    view2.setId(R.id.stockdetail_bottom_bar_mockdeal_lyt);
	    // This cell and the add cell weigh 1.2, so each is 20% wider than a 1.0 cell, for example
	    // 120px against 100px.
	    lp13.weight=1.2f;
	    view2.setGravity(Gravity.CENTER_VERTICAL);
	    view2.setLayoutParams(lp13);
	    view1.addView(view2);
	    view2.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics()), 0, 0 );
	    {
	      FrameLayout view3 = new FrameLayout(ctx);
	      RelativeLayout.LayoutParams lp14 = new RelativeLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width),(int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	      view3.setId(R.id.stockdetail_bottom_bar_mockdeal_fyt);
	      lp14.addRule(14, -1);
	      view3.setLayoutParams(lp14);
	      view2.addView(view3);
	      {
	        // Unlike the other cells, this icon is a drawable in an ImageView rather than a glyph,
	        // so its size is fixed by the drawable and not by a text size.
	        ImageView view4 = new ImageView(ctx);
	        FrameLayout.LayoutParams lp15 = new FrameLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width),(int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	        view4.setId(R.id.stockdetail_bottom_bar_mockdeal_img);
	        lp15.gravity = Gravity.CENTER;
	        view4.setImageResource(R.drawable.stockdetail_bottom_mockdeal);
	        // Because the icon is an image, the registered attribute is "src" rather than
	        // "textColor".
	        if(ctx instanceof IDynamicNewView){
	        ((IDynamicNewView)ctx).dynamicAddView(view4,"src",R.drawable.stockdetail_bottom_mockdeal);
	        }
	        view4.setLayoutParams(lp15);
	        view3.addView(view4);
	      }
	    }
	    {
	      // Same badge pattern as the comment cell, anchored this time to the mock-deal frame.
	      ImageView view3 = new ImageView(ctx);
	      RelativeLayout.LayoutParams lp19 = new RelativeLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetail_bottom_new_height),(int)res.getDimension(R.dimen.stockdetail_bottom_new_height));
	      view3.setId(R.id.stockdetail_bottom_bar_mockdeal_new);
	      lp19.addRule(RelativeLayout.RIGHT_OF, R.id.stockdetail_bottom_bar_mockdeal_fyt);
	      lp19.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2, res.getDisplayMetrics());
	      lp19.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2, res.getDisplayMetrics());
	      view3.setImageResource(R.drawable.common_red_dot);
	      view3.setVisibility(View.GONE);
	      view3.setLayoutParams(lp19);
	      view2.addView(view3);
	    }
	    {
	      TextView view3 = new TextView(ctx);
	      RelativeLayout.LayoutParams lp20 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	      view3.setId(R.id.stockdetail_bottom_bar_mockdeal_txt);
	      // The caption anchors to the mock-deal frame id, so the frame id and the rule must stay
	      // in step.
	      lp20.addRule(RelativeLayout.BELOW, R.id.stockdetail_bottom_bar_mockdeal_fyt);
	      lp20.addRule(14, -1);
	      view3.setGravity(Gravity.CENTER);
	      view3.setText("模拟交易");
	      view3.setTextColor(res.getColor(R.color.stock_detail_bottom_txt_color));
	      view3.setTextSize(TypedValue.COMPLEX_UNIT_PX,res.getDimension(R.dimen.stockdetail_bottom_txt_size));
	      lp20.topMargin = (int)res.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	      if(ctx instanceof IDynamicNewView){
	      ((IDynamicNewView)ctx).dynamicAddView(view3,"textColor",R.color.stock_detail_bottom_txt_color);
	      }
	      view3.setLayoutParams(lp20);
	      view2.addView(view3);
	    }
	  }
	  {
	    RelativeLayout view2 = new RelativeLayout(ctx);
	    LinearLayout.LayoutParams lp21 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
	    // The warrants cell repeats the comment cell's structure, with its own ids and glyph.
	    view2.setId(R.id.stockdetail_bottom_bar_warrants_lyt);
	    lp21.weight=1.0f;
	    view2.setGravity(Gravity.CENTER_VERTICAL);
	    view2.setLayoutParams(lp21);
	    view1.addView(view2);
	    view2.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics()), 0, 0 );
	    {
	      FrameLayout view3 = new FrameLayout(ctx);
	      RelativeLayout.LayoutParams lp22 = new RelativeLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width),(int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	      view3.setId(R.id.stockdetail_bottom_bar_warrants_fyt);
	      lp22.addRule(14, -1);
	      view3.setLayoutParams(lp22);
	      view2.addView(view3);
	      {
	        IconfontTextView view4 = new IconfontTextView(ctx);
	        FrameLayout.LayoutParams lp23 = new FrameLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width),(int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	        view4.setId(R.id.stockdetail_bottom_bar_warrants_img);
	        lp23.gravity = Gravity.CENTER;
	        view4.setGravity(Gravity.CENTER);
	        // The glyph comes from a string resource drawn by IconfontTextView, so changing the
	        // icon means changing R.string.warrant.
	        view4.setText(R.string.warrant);
	        view4.setTextColor(res.getColor(R.color.stare_bar_text_color));
	        view4.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
	        if(ctx instanceof IDynamicNewView){
	        ((IDynamicNewView)ctx).dynamicAddView(view4,"textColor",R.color.stare_bar_text_color);
	        }
	        view4.setLayoutParams(lp23);
	        view3.addView(view4);
	      }
	    }
	    {
	      ImageView view3 = new ImageView(ctx);
	      RelativeLayout.LayoutParams lp27 = new RelativeLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetail_bottom_new_height),(int)res.getDimension(R.dimen.stockdetail_bottom_new_height));
	      view3.setId(R.id.stockdetail_bottom_bar_warrants_new);
	      lp27.addRule(RelativeLayout.RIGHT_OF, R.id.stockdetail_bottom_bar_warrants_fyt);
	      lp27.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2, res.getDisplayMetrics());
	      lp27.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2, res.getDisplayMetrics());
	      view3.setImageResource(R.drawable.common_red_dot);
	      view3.setVisibility(View.GONE);
	      view3.setLayoutParams(lp27);
	      view2.addView(view3);
	    }
	    {
	      TextView view3 = new TextView(ctx);
	      RelativeLayout.LayoutParams lp28 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	      view3.setId(R.id.stockdetail_bottom_bar_warrants_txt);
	      // Here the centre rule is added before BELOW; the order does not matter because rules
	      // are stored by verb, not in sequence.
	      lp28.addRule(14, -1);
	      lp28.addRule(RelativeLayout.BELOW, R.id.stockdetail_bottom_bar_warrants_fyt);
	      view3.setGravity(Gravity.CENTER);
	      view3.setText("窝轮");
	      view3.setTextColor(res.getColor(R.color.stock_detail_bottom_txt_color));
	      view3.setTextSize(TypedValue.COMPLEX_UNIT_PX,res.getDimension(R.dimen.stockdetail_bottom_txt_size));
	      lp28.topMargin = (int)res.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	      if(ctx instanceof IDynamicNewView){
	      ((IDynamicNewView)ctx).dynamicAddView(view3,"textColor",R.color.stock_detail_bottom_txt_color);
	      }
	      view3.setLayoutParams(lp28);
	      view2.addView(view3);
	    }
	  }
	  {
	    // The alert cell is a vertical LinearLayout with no frame and no badge, so the icon and
	    // caption simply stack in order.
	    LinearLayout view2 = new LinearLayout(ctx);
	    LinearLayout.LayoutParams lp29 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
	    view2.setId(R.id.stockdetail_bottom_bar_alert_lyt);
	    lp29.weight=1.0f;
	    view2.setGravity(Gravity.CENTER_VERTICAL);
	    view2.setOrientation(LinearLayout.VERTICAL);
	    view2.setLayoutParams(lp29);
	    view1.addView(view2);
	    view2.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics()), 0, 0 );
	    {
	      IconfontTextView view3 = new IconfontTextView(ctx);
	      LinearLayout.LayoutParams lp30 = new LinearLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width),(int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	      view3.setId(R.id.stockdetail_bottom_bar_alert_img);
	      // In a vertical LinearLayout, CENTER_HORIZONTAL on the child's params does the job that
	      // rule 14 does in the RelativeLayout cells.
	      lp30.gravity = Gravity.CENTER_HORIZONTAL;
	      view3.setGravity(Gravity.CENTER);
	      view3.setText(R.string.notice);
	      view3.setTextColor(res.getColor(R.color.stare_bar_text_color));
	      // This glyph is 18 sp, larger than the 15 sp used in the comment, warrants and share
	      // cells.
	      view3.setTextSize(TypedValue.COMPLEX_UNIT_SP,18.0f);
	      if(ctx instanceof IDynamicNewView){
	      ((IDynamicNewView)ctx).dynamicAddView(view3,"textColor",R.color.stare_bar_text_color);
	      }
	      view3.setLayoutParams(lp30);
	      view2.addView(view3);
	    }
	    {
	      TextView view3 = new TextView(ctx);
	      LinearLayout.LayoutParams lp31 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	      view3.setId(R.id.stockdetail_bottom_bar_alert_txt);
	      lp31.gravity = Gravity.CENTER_HORIZONTAL;
	      view3.setGravity(Gravity.CENTER);
	      view3.setText("提醒");
	      view3.setTextColor(res.getColor(R.color.stock_detail_bottom_txt_color));
	      view3.setTextSize(TypedValue.COMPLEX_UNIT_PX,res.getDimension(R.dimen.stockdetail_bottom_txt_size));
	      // Without a RelativeLayout anchor, this top margin alone sets the icon-to-caption gap.
	      lp31.topMargin = (int)res.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	      if(ctx instanceof IDynamicNewView){
	      ((IDynamicNewView)ctx).dynamicAddView(view3,"textColor",R.color.stock_detail_bottom_txt_color);
	      }
	      view3.setLayoutParams(lp31);
	      view2.addView(view3);
	    }
	  }
	  {
	    RelativeLayout view2 = new RelativeLayout(ctx);
	    LinearLayout.LayoutParams lp32 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
	    // The share cell follows the same frame, badge and caption layout as the comment cell.
	    view2.setId(R.id.stockdetail_bottom_bar_share_lyt);
	    lp32.weight=1.0f;
	    view2.setGravity(Gravity.CENTER_VERTICAL);
	    view2.setLayoutParams(lp32);
	    view1.addView(view2);
	    view2.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics()), 0, 0 );
	    {
	      FrameLayout view3 = new FrameLayout(ctx);
	      RelativeLayout.LayoutParams lp33 = new RelativeLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width),(int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	      view3.setId(R.id.stockdetail_bottom_bar_share_fyt);
	      lp33.addRule(14, -1);
	      view3.setLayoutParams(lp33);
	      view2.addView(view3);
	      {
	        IconfontTextView view4 = new IconfontTextView(ctx);
	        FrameLayout.LayoutParams lp34 = new FrameLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width),(int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	        view4.setId(R.id.stockdetail_bottom_bar_share_img);
	        lp34.gravity = Gravity.CENTER;
	        view4.setGravity(Gravity.CENTER);
	        view4.setText(R.string.share);
	        view4.setTextColor(res.getColor(R.color.stare_bar_text_color));
	        view4.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
	        if(ctx instanceof IDynamicNewView){
	        ((IDynamicNewView)ctx).dynamicAddView(view4,"textColor",R.color.stare_bar_text_color);
	        }
	        view4.setLayoutParams(lp34);
	        view3.addView(view4);
	      }
	    }
	    {
	      ImageView view3 = new ImageView(ctx);
	      RelativeLayout.LayoutParams lp38 = new RelativeLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetail_bottom_new_height),(int)res.getDimension(R.dimen.stockdetail_bottom_new_height));
	      view3.setId(R.id.stockdetail_bottom_bar_share_new);
	      // RIGHT_OF ties the badge to the share frame; badges never anchor to each other, so
	      // hiding one does not affect the rest.
	      lp38.addRule(RelativeLayout.RIGHT_OF, R.id.stockdetail_bottom_bar_share_fyt);
	      lp38.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2, res.getDisplayMetrics());
	      lp38.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2, res.getDisplayMetrics());
	      view3.setImageResource(R.drawable.common_red_dot);
	      view3.setVisibility(View.GONE);
	      view3.setLayoutParams(lp38);
	      view2.addView(view3);
	    }
	    {
	      TextView view3 = new TextView(ctx);
	      RelativeLayout.LayoutParams lp39 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	      view3.setId(R.id.stockdetail_bottom_bar_share_txt);
	      // The caption sits below the share frame and is centred horizontally.
	      lp39.addRule(RelativeLayout.BELOW, R.id.stockdetail_bottom_bar_share_fyt);
	      lp39.addRule(14, -1);
	      view3.setGravity(Gravity.CENTER);
	      view3.setText("分享");
	      view3.setTextColor(res.getColor(R.color.stock_detail_bottom_txt_color));
	      view3.setTextSize(TypedValue.COMPLEX_UNIT_PX,res.getDimension(R.dimen.stockdetail_bottom_txt_size));
	      lp39.topMargin = (int)res.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	      if(ctx instanceof IDynamicNewView){
	      ((IDynamicNewView)ctx).dynamicAddView(view3,"textColor",R.color.stock_detail_bottom_txt_color);
	      }
	      view3.setLayoutParams(lp39);
	      view2.addView(view3);
	    }
	  }
	  {
	    // The add cell uses a vertical LinearLayout with weight 1.2 and has no badge.
	    LinearLayout view2 = new LinearLayout(ctx);
	    LinearLayout.LayoutParams lp40 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
	    view2.setId(R.id.stockdetail_bottom_bar_add_lyt);
	    lp40.weight=1.2f;
	    view2.setGravity(Gravity.CENTER_VERTICAL);
	    view2.setOrientation(LinearLayout.VERTICAL);
	    view2.setLayoutParams(lp40);
	    view1.addView(view2);
	    view2.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics()), 0, 0 );
	    {
	      IconfontTextView view3 = new IconfontTextView(ctx);
	      LinearLayout.LayoutParams lp41 = new LinearLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width),(int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	      view3.setId(R.id.stockdetail_bottom_bar_add_img);
	      lp41.gravity = Gravity.CENTER;
	      view3.setGravity(Gravity.CENTER);
	      view3.setText(R.string.add);
	      // The icon and the caption both take stock_detail_bottom_trade_bg, the only cell that
	      // does not use the shared icon and caption colours.
	      view3.setTextColor(res.getColor(R.color.stock_detail_bottom_trade_bg));
	      view3.setTextSize(TypedValue.COMPLEX_UNIT_SP,18.0f);
	      if(ctx instanceof IDynamicNewView){
	      ((IDynamicNewView)ctx).dynamicAddView(view3,"textColor",R.color.stock_detail_bottom_trade_bg);
	      }
	      view3.setLayoutParams(lp41);
	      view2.addView(view3);
	    }
	    {
	      TextView view3 = new TextView(ctx);
	      LinearLayout.LayoutParams lp42 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	      view3.setId(R.id.stockdetail_bottom_bar_add_txt);
	      lp42.gravity = Gravity.CENTER;
	      view3.setGravity(Gravity.CENTER);
	      view3.setText("添加自选");
	      // Here the margin is set before the text colour; the order has no effect because the
	      // params are attached only later.
	      lp42.topMargin = (int)res.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	      view3.setTextColor(res.getColor(R.color.stock_detail_bottom_trade_bg));
	      view3.setTextSize(TypedValue.COMPLEX_UNIT_PX,res.getDimension(R.dimen.stockdetail_bottom_txt_size));
	      if(ctx instanceof IDynamicNewView){
	      ((IDynamicNewView)ctx).dynamicAddView(view3,"textColor",R.color.stock_detail_bottom_trade_bg);
	      }
	      view3.setLayoutParams(lp42);
	      view2.addView(view3);
	    }
	  }
	  {
	    // The more cell starts GONE, so it takes no space and its weight is left out of the sum.
	    // If it is made visible, the total becomes 7.4, and a 1.0 cell then gets about 13.5% of
	    // the leftover width instead of 15.6%.
	    LinearLayout view2 = new LinearLayout(ctx);
	    LinearLayout.LayoutParams lp43 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
	    view2.setId(R.id.stockdetail_bottom_bar_more_lyt);
	    lp43.weight=1.0f;
	    view2.setGravity(Gravity.CENTER_VERTICAL);
	    view2.setOrientation(LinearLayout.VERTICAL);
	    view2.setVisibility(View.GONE);
	    view2.setLayoutParams(lp43);
	    view1.addView(view2);
	    view2.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics()), 0, 0 );
	    {
	      IconfontTextView view3 = new IconfontTextView(ctx);
	      LinearLayout.LayoutParams lp44 = new LinearLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_width),(int)res.getDimension(R.dimen.stockdetails_fragment_bottom_new_bar_2_iconfont_view_height));
	      view3.setId(R.id.stockdetail_bottom_bar_more_img);
	      lp44.gravity = Gravity.CENTER;
	      view3.setGravity(Gravity.CENTER);
	      view3.setText(R.string.more);
	      view3.setTextColor(res.getColor(R.color.stare_bar_text_color));
	      // The glyph is 17 sp, between the 15 sp and 18 sp used in the other cells.
	      view3.setTextSize(TypedValue.COMPLEX_UNIT_SP,17.0f);
	      if(ctx instanceof IDynamicNewView){
	      ((IDynamicNewView)ctx).dynamicAddView(view3,"textColor",R.color.stare_bar_text_color);
	      }
	      view3.setLayoutParams(lp44);
	      view2.addView(view3);
	    }
	    {
	      TextView view3 = new TextView(ctx);
	      LinearLayout.LayoutParams lp45 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	      view3.setId(R.id.stockdetail_bottom_bar_more_txt);
	      // In a vertical LinearLayout, CENTER on the params acts horizontally, so it centres the
	      // caption under the icon.
	      lp45.gravity = Gravity.CENTER;
	      view3.setGravity(Gravity.CENTER);
	      view3.setText("更多");
	      lp45.topMargin = (int)res.getDimension(R.dimen.stock_detail_bottom_txt_margintop);
	      view3.setTextColor(res.getColor(R.color.stock_detail_bottom_txt_color));
	      view3.setTextSize(TypedValue.COMPLEX_UNIT_PX,res.getDimension(R.dimen.stockdetail_bottom_txt_size));
	      if(ctx instanceof IDynamicNewView){
	      ((IDynamicNewView)ctx).dynamicAddView(view3,"textColor",R.color.stock_detail_bottom_txt_color);
	      }
	      view3.setLayoutParams(lp45);
	      view2.addView(view3);
	    }
	  }
	  {
	    RelativeLayout view2 = new RelativeLayout(ctx);
	    // The trade button uses a fixed dimen width instead of a weight, so its width is taken out
	    // before the weighted cells share what is left.
	    LinearLayout.LayoutParams lp46 = new LinearLayout.LayoutParams((int)res.getDimension(R.dimen.stockdetails_bottombar_trade_width), LinearLayout.LayoutParams.MATCH_PARENT);
	    view2.setId(R.id.stockdetail_bottom_bar_trade_lyt);
	    // Top, bottom and right margins use one dimen and there is no left margin, so the button
	    // is inset from the row's edges but sits flush against the more cell, or the add cell when
	    // more is gone.
	    lp46.topMargin = (int)res.getDimension(R.dimen.stockdetails_bottombar_trade_margin);
	    lp46.bottomMargin = (int)res.getDimension(R.dimen.stockdetails_bottombar_trade_margin);
	    lp46.rightMargin = (int)res.getDimension(R.dimen.stockdetails_bottombar_trade_margin);
	    lp46.gravity = Gravity.CENTER_VERTICAL;
	    // The rounded background is applied here and then registered under the same resource id
	    // for the dynamic view.
	    view2.setBackgroundResource(R.drawable.common_rounded_rectangle_blue);
	    if(ctx instanceof IDynamicNewView){
	    ((IDynamicNewView)ctx).dynamicAddView(view2,"background",R.drawable.common_rounded_rectangle_blue);
	    }
	    view2.setLayoutParams(lp46);
	    view1.addView(view2);
	    {
	      TextView view3 = new TextView(ctx);
	      // The label is as tall as the button, so the vertical centring comes from
	      // setGravity(CENTER) below.
	      RelativeLayout.LayoutParams lp47 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	      view3.setId(R.id.stockdetail_bottom_bar_trade_txt);
	      // 13 is RelativeLayout.CENTER_IN_PARENT, so the wrap-content-wide label is centred
	      // across the button's width.
	      lp47.addRule(13, -1);
	      view3.setText("交易");
	      view3.setTextColor(res.getColor(R.color.tp_color_white));
	      // The trade label is a fixed 15 sp, while the other captions use the shared pixel dimen.
	      view3.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
	      view3.setGravity(Gravity.CENTER);
	      if(ctx instanceof IDynamicNewView){
	      ((IDynamicNewView)ctx).dynamicAddView(view3,"textColor",R.color.tp_color_white);
	      }
	      view3.setLayoutParams(lp47);
	      view2.addView(view3);
	    }
	  }
	}
	// Returns the whole tree. The root has no parent, and its intended size exists only in the two
	// x2c_rootview tags.
	return rootView;
}

}
