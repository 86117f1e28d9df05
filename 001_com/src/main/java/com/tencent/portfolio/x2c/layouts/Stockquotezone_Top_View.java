/*
 * Builds, in code, the view tree for a stock quote header and returns its root from createView.
 * The root is a padded RelativeLayout with two rows. The upper row is a RelativeLayout holding a
 * large price text, two small labels to its right and a right-aligned strip of badge images. The
 * lower row is a horizontal LinearLayout with two text fields followed by a weighted group of a
 * divider, texts and indicator glyphs. Each child is configured, given LayoutParams of its
 * parent's type and then added, and each parent is attached upward once its children are in. Many
 * children start GONE, and when the Context implements IDynamicNewView each themed color or
 * drawable is also passed to it along with its attribute name.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.RoundImageView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Holds no fields, so each createView call builds a fresh, independent tree, and later lookups
 * into it go through the R.id values set on the children.
 */
public class Stockquotezone_Top_View implements IViewCreator {
	/**
	 * Every dimension is converted from dip with TypedValue.applyDimension and the current display
	 * metrics, then truncated by the int cast: at density 1.5, 7dip gives 10.5 and becomes 10 px.
	 * Colors are read through Resources.getColor once, at creation time.
	 */
	@Override
	public View createView(Context context) {
	//state init
	Resources resources = context.getResources();
		
	//framelayout0
	//根布局
	RelativeLayout framelayout0 = new RelativeLayout(context);
	
	// The root receives no LayoutParams here; its intended MATCH_PARENT width and height are
	// stored only as tags under these two ids, so they travel with the view until it is attached
	// somewhere.
	framelayout0.setTag(R.id.x2c_rootview_width, RelativeLayout.LayoutParams.MATCH_PARENT);
	framelayout0.setTag(R.id.x2c_rootview_height, RelativeLayout.LayoutParams.MATCH_PARENT);
	   // Padding is left, top, right, bottom: 12dip at the sides and 7dip at top and bottom, which
	   // at density 2.0 is 24 px and 14 px.
	   framelayout0.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7,resources.getDisplayMetrics()));
	//top_linearlayout
	//RelativeLayout布局
	RelativeLayout top_relativelayout1 = new RelativeLayout(context);
	RelativeLayout.LayoutParams top_relativelayout1_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	// The lower row's BELOW rule refers to this id; without it that rule has no anchor and the
	// lower row would be placed at the top of the root, over this row.
	top_relativelayout1.setId(R.id.stockquote_top_view_vg);
	
	
	   top_relativelayout1.setLayoutParams(top_relativelayout1_params);
		
	//top_tw
	//TextView
	TextView top_tw2 = new TextView(context);
	RelativeLayout.LayoutParams top_tw2_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	top_tw2.setId(R.id.sqz_gen_price);
	
	top_tw2.setGravity(Gravity.LEFT);
	// The extra spacing is 0dip and the multiplier is 1, which leaves the default line spacing
	// unchanged.
	top_tw2.setLineSpacing((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  0, resources.getDisplayMetrics()), 1);
	top_tw2.setSingleLine(true);
	// getDimension already returns pixels scaled for the display, so the size is applied with
	// COMPLEX_UNIT_PX to avoid scaling it a second time.
	top_tw2.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.stockdetail_quote_stock_price_textsize));
	
	   top_tw2.setLayoutParams(top_tw2_params);
	   // The price text has no position rules, so it sits at the top left of the row, and the
	   // other labels anchor to its id.
	   top_relativelayout1.addView(top_tw2);
		
	//top_lAllTextView
	//TextView
	TextView top_lalltextview3 = new TextView(context);
	RelativeLayout.LayoutParams top_lalltextview3_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	top_lalltextview3.setId(R.id.sqz_gen_l_all);
	
	   // ALIGN_BASELINE lines up this label's text baseline with the price text's baseline instead
	   // of its top edge, so the smaller text sits on the same line as the larger one.
	   top_lalltextview3_params.addRule(RelativeLayout.ALIGN_BASELINE,R.id.sqz_gen_price);
	
	   // Combined with the RIGHT_OF rule, this 10dip margin is the gap from the price text's right
	   // edge.
	   top_lalltextview3_params.leftMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,resources.getDisplayMetrics());
	
	   top_lalltextview3_params.addRule(RelativeLayout.RIGHT_OF,R.id.sqz_gen_price);
	
	top_lalltextview3.setSingleLine(true);
	// At 12sp, the size follows the user's font scale.
	top_lalltextview3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
	// Both small labels start GONE and take no space; they appear only once something sets them
	// visible. The color and the visibility are set on the same line.
	top_lalltextview3.setTextColor(resources.getColor(R.color.quote_provider_part_one_status_text_color));top_lalltextview3.setVisibility(View.GONE);
		// When the context implements IDynamicNewView, the view, the attribute name and the same
		// resource id are handed to it. With any other context, the color is applied once here and
		// nothing is registered. The same pattern repeats below for each themed view, with
		// "textColor", "background" or "src".
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(top_lalltextview3,"textColor",R.color.quote_provider_part_one_status_text_color);
		}
	
	   top_lalltextview3.setLayoutParams(top_lalltextview3_params);
	   top_relativelayout1.addView(top_lalltextview3);
		
	//top_lPriceTextView
	//TextView
	TextView top_lpricetextview4 = new TextView(context);
	RelativeLayout.LayoutParams top_lpricetextview4_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	top_lpricetextview4.setId(R.id.sqz_gen_price_unit);
	
	   // This label is placed RIGHT_OF the price and ABOVE sqz_gen_l_all, so the two small labels
	   // stack in one column beside the price, with this one on top.
	   top_lpricetextview4_params.addRule(RelativeLayout.ABOVE,R.id.sqz_gen_l_all);
	
	   top_lpricetextview4_params.leftMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,resources.getDisplayMetrics());
	
	   top_lpricetextview4_params.addRule(RelativeLayout.RIGHT_OF,R.id.sqz_gen_price);
	
	top_lpricetextview4.setSingleLine(true);
	top_lpricetextview4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
	top_lpricetextview4.setTextColor(resources.getColor(R.color.quote_provider_part_one_status_text_color));top_lpricetextview4.setVisibility(View.GONE);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(top_lpricetextview4,"textColor",R.color.quote_provider_part_one_status_text_color);
		}
	
	   top_lpricetextview4.setLayoutParams(top_lpricetextview4_params);
	   top_relativelayout1.addView(top_lpricetextview4);
		
	//top_rightLinearLayout
	//LinearLayout布局
	LinearLayout top_rightlinearlayout5 = new LinearLayout(context);
	// Wrap_content in both directions keeps the strip only as wide and tall as its visible badges
	// plus padding.
	RelativeLayout.LayoutParams top_rightlinearlayout5_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	top_rightlinearlayout5.setId(R.id.sqz_top_right_vg);
	
	
	   // -1 is RelativeLayout.TRUE, the value used for rules that have no anchor, so this strip
	   // hugs the row's right edge. No horizontal rule ties it to the price text, so the two are
	   // positioned independently.
	   top_rightlinearlayout5_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
	
	   // A 7dip top margin lowers the strip within the row, and the row's wrap_content height
	   // grows to fit it.
	   top_rightlinearlayout5_params.topMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7,resources.getDisplayMetrics());
	
	top_rightlinearlayout5.setBackgroundResource(R.drawable.sqz_top_right_vg_bg);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(top_rightlinearlayout5,"background",R.drawable.sqz_top_right_vg_bg);
		}
	
	top_rightlinearlayout5.setGravity(Gravity.CENTER_VERTICAL);
	
	top_rightlinearlayout5.setOrientation(LinearLayout.HORIZONTAL);
	
	   top_rightlinearlayout5.setLayoutParams(top_rightlinearlayout5_params);
		
	  // With all fourteen children GONE at creation, the wrapped strip measures to its padding
	  // alone: 5dip+5dip wide by 3dip+3dip tall, that is 10 by 6 dip, with its background drawn
	  // over that area.
	  top_rightlinearlayout5.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,resources.getDisplayMetrics()));
	//RoundImageView
	RoundImageView cai = new RoundImageView(context);
	// Every badge below has a fixed 15dip height and a wrap_content width, so once any badge
	// shows, the strip is 15dip plus 6dip of padding tall.
	LinearLayout.LayoutParams cai_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	cai.setId(R.id.NavigationBar_StockTag_Icon_cai);
	
	   // The first badge has no left margin, and each later one gets 1dip, giving a 1dip gap
	   // between visible neighbours.
	   cai_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  0, resources.getDisplayMetrics());
	
	cai.setImageResource(R.drawable.stockdetail_quotation_cai_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(cai,"src",R.drawable.stockdetail_quotation_cai_icon);
		}
	// GONE children take no space in a LinearLayout, so hidden badges leave no gap and their 1dip
	// margins are not counted.
	cai.setVisibility(View.GONE);
	   cai.setLayoutParams(cai_params);
	   // Left-to-right order in the strip follows these addView calls, not the numeric suffixes in
	   // the ids, so anything toggling a badge has to find it by id.
	   top_rightlinearlayout5.addView(cai);

	//RoundImageView
	RoundImageView hs = new RoundImageView(context);
	LinearLayout.LayoutParams hs_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	// The id suffix 6 on this badge does not match its position, which is second in the strip.
	hs.setId(R.id.NavigationBar_StockTag_Icon_6);
	
	   hs_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	hs.setImageResource(R.drawable.stock_detail_hs_market_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(hs,"src",R.drawable.stock_detail_hs_market_icon);
		}
	hs.setVisibility(View.GONE);
	   hs.setLayoutParams(hs_params);
	   top_rightlinearlayout5.addView(hs);

	//RoundImageView
	RoundImageView adr = new RoundImageView(context);
	LinearLayout.LayoutParams adr_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	adr.setId(R.id.NavigationBar_StockTag_Icon_adr);
	
	   adr_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	adr.setImageResource(R.drawable.stockdetail_quotation_adr_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(adr,"src",R.drawable.stockdetail_quotation_adr_icon);
		}
	adr.setVisibility(View.GONE);
	   adr.setLayoutParams(adr_params);
	   top_rightlinearlayout5.addView(adr);

	//RoundImageView
	RoundImageView gdr = new RoundImageView(context);
	LinearLayout.LayoutParams gdr_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	gdr.setId(R.id.NavigationBar_StockTag_Icon_gdr);
	
	   gdr_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	gdr.setImageResource(R.drawable.stock_detail_hlt_gdr_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(gdr,"src",R.drawable.stock_detail_hlt_gdr_icon);
		}
	gdr.setVisibility(View.GONE);
	   gdr.setLayoutParams(gdr_params);
	   top_rightlinearlayout5.addView(gdr);

	//RoundImageView
	RoundImageView kcb = new RoundImageView(context);
	LinearLayout.LayoutParams kcb_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	kcb.setId(R.id.NavigationBar_StockTag_Icon_kcb);
	
	   kcb_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	kcb.setImageResource(R.drawable.stock_detail_kcb_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(kcb,"src",R.drawable.stock_detail_kcb_icon);
		}
	kcb.setVisibility(View.GONE);
	   kcb.setLayoutParams(kcb_params);
	   top_rightlinearlayout5.addView(kcb);

	//RoundImageView
	RoundImageView cdr = new RoundImageView(context);
	LinearLayout.LayoutParams cdr_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	cdr.setId(R.id.NavigationBar_StockTag_Icon_cdr);
	
	   cdr_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	cdr.setImageResource(R.drawable.stock_detail_hlt_cdr_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(cdr,"src",R.drawable.stock_detail_hlt_cdr_icon);
		}
	cdr.setVisibility(View.GONE);
	   cdr.setLayoutParams(cdr_params);
	   top_rightlinearlayout5.addView(cdr);

	//RoundImageView
	RoundImageView warrants = new RoundImageView(context);
	LinearLayout.LayoutParams warrants_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	warrants.setId(R.id.NavigationBar_StockTag_Icon_7);
	
	   warrants_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	warrants.setImageResource(R.drawable.stock_detail_warrants_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(warrants,"src",R.drawable.stock_detail_warrants_icon);
		}
	warrants.setVisibility(View.GONE);
	   warrants.setLayoutParams(warrants_params);
	   top_rightlinearlayout5.addView(warrants);

	//RoundImageView
	RoundImageView profit_loss = new RoundImageView(context);
	LinearLayout.LayoutParams profit_loss_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	profit_loss.setId(R.id.NavigationBar_StockTag_Icon_4);
	
	   profit_loss_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	profit_loss.setImageResource(R.drawable.stock_detail_profit_loss_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(profit_loss,"src",R.drawable.stock_detail_profit_loss_icon);
		}
	profit_loss.setVisibility(View.GONE);
	   profit_loss.setLayoutParams(profit_loss_params);
	   top_rightlinearlayout5.addView(profit_loss);

	//RoundImageView
	RoundImageView rzrq = new RoundImageView(context);
	LinearLayout.LayoutParams rzrq_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	rzrq.setId(R.id.NavigationBar_StockTag_Icon_2);
	
	   rzrq_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	rzrq.setImageResource(R.drawable.stock_detail_rzrq_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(rzrq,"src",R.drawable.stock_detail_rzrq_icon);
		}
	rzrq.setVisibility(View.GONE);
	   rzrq.setLayoutParams(rzrq_params);
	   top_rightlinearlayout5.addView(rzrq);

	//RoundImageView
	RoundImageView hgt = new RoundImageView(context);
	LinearLayout.LayoutParams hgt_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	hgt.setId(R.id.NavigationBar_StockTag_Icon_1);
	
	   hgt_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	hgt.setImageResource(R.drawable.stock_detail_hgt_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(hgt,"src",R.drawable.stock_detail_hgt_icon);
		}
	hgt.setVisibility(View.GONE);
	   hgt.setLayoutParams(hgt_params);
	   top_rightlinearlayout5.addView(hgt);

	//RoundImageView
	RoundImageView hk = new RoundImageView(context);
	LinearLayout.LayoutParams hk_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	hk.setId(R.id.NavigationBar_StockTag_Icon_5);
	
	   hk_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	hk.setImageResource(R.drawable.stock_detail_hk_lv2);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(hk,"src",R.drawable.stock_detail_hk_lv2);
		}
	hk.setVisibility(View.GONE);
	   hk.setLayoutParams(hk_params);
	   top_rightlinearlayout5.addView(hk);

	//RoundImageView
	RoundImageView cas = new RoundImageView(context);
	LinearLayout.LayoutParams cas_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	cas.setId(R.id.NavigationBar_StockTag_Icon_0);
	
	   cas_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	cas.setImageResource(R.drawable.stock_detail_cas_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(cas,"src",R.drawable.stock_detail_cas_icon);
		}
	cas.setVisibility(View.GONE);
	   cas.setLayoutParams(cas_params);
	   top_rightlinearlayout5.addView(cas);

	//RoundImageView
	RoundImageView fus = new RoundImageView(context);
	LinearLayout.LayoutParams fus_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	fus.setId(R.id.NavigationBar_StockTag_Icon_3);
	
	   fus_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	fus.setImageResource(R.drawable.stock_detail_fus_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(fus,"src",R.drawable.stock_detail_fus_icon);
		}
	fus.setVisibility(View.GONE);
	   fus.setLayoutParams(fus_params);
	   top_rightlinearlayout5.addView(fus);

	//ImageView
	ImageView right = new ImageView(context);
	LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15, resources.getDisplayMetrics()));
	
	// This last child is a plain ImageView rather than a RoundImageView, and it ends up rightmost
	// because it is added last.
	right.setId(R.id.NavigationBar_StockTag_Icon_right);
	
	   right_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1, resources.getDisplayMetrics());
	
	right.setImageResource(R.drawable.stockdetails_hangye_panel_icon);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(right,"src",R.drawable.stockdetails_hangye_panel_icon);
		}
	right.setVisibility(View.GONE);
	   right.setLayoutParams(right_params);
	   top_rightlinearlayout5.addView(right);

	   // The strip is attached only after all its children are in; the whole upper row then joins
	   // the root before the lower row, making it the root's first child.
	   top_relativelayout1.addView(top_rightlinearlayout5);

	   framelayout0.addView(top_relativelayout1);

	//bottom_vg
	//LinearLayout布局
	LinearLayout bottom_linearlayout6 = new LinearLayout(context);
	// MATCH_PARENT width gives the weighted group inside this row spare space to take after the
	// two texts.
	RelativeLayout.LayoutParams bottom_linearlayout6_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	   // Resolves against the upper row's id set earlier, placing this row directly beneath it.
	   bottom_linearlayout6_params.addRule(RelativeLayout.BELOW,R.id.stockquote_top_view_vg);
	
	// CENTER_VERTICAL centers children of different heights, such as the 9dip glyphs and the 14sp
	// texts, on the row's middle.
	bottom_linearlayout6.setGravity(Gravity.CENTER_VERTICAL);
	
	bottom_linearlayout6.setOrientation(LinearLayout.HORIZONTAL);
	   
	   bottom_linearlayout6.setLayoutParams(bottom_linearlayout6_params);
		
	//bottom_lPriceTextView
	//TextView
	TextView bottom_lpricetextview7 = new TextView(context);
	LinearLayout.LayoutParams bottom_lpricetextview7_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	
	// No text color is set on this text or the next one, so both show the theme's default TextView
	// color unless it is changed later.
	bottom_lpricetextview7.setId(R.id.sqz_gen_l_price);
	
	bottom_lpricetextview7.setLineSpacing((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  0, resources.getDisplayMetrics()), 1);
	bottom_lpricetextview7.setSingleLine(true);
	bottom_lpricetextview7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
	
	   bottom_lpricetextview7.setLayoutParams(bottom_lpricetextview7_params);
		
	//bottom_lPrecentTextView
	//TextView
	TextView bottom_lprecenttextview8 = new TextView(context);
	LinearLayout.LayoutParams bottom_lprecenttextview8_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	
	bottom_lprecenttextview8.setId(R.id.sqz_gen_l_precent);
	
	   // The 15dip left margin separates this text from the price text before it.
	   bottom_lprecenttextview8_params.leftMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,resources.getDisplayMetrics());
	bottom_lprecenttextview8.setLineSpacing((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  0, resources.getDisplayMetrics()), 1);
	bottom_lprecenttextview8.setSingleLine(true);
	bottom_lprecenttextview8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
	
	   bottom_lprecenttextview8.setLayoutParams(bottom_lprecenttextview8_params);
		
	//bottom_hangye_vg
	//LinearLayout布局
	LinearLayout bottom_hangye_vg11 = new LinearLayout(context);
	// Width is wrap_content, but weight 1 makes this the only weighted child in the row, so it
	// grows to absorb all width left after the two texts and the 15dip margin. MATCH_PARENT height
	// fills the row.
	LinearLayout.LayoutParams bottom_hangye_vg11_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
	
	bottom_hangye_vg11.setId(R.id.sqz_bottom_hangye_vg);
	
	   bottom_hangye_vg11_params.weight = 1;
	
	bottom_hangye_vg11.setGravity(Gravity.CENTER_VERTICAL);
	
	bottom_hangye_vg11.setOrientation(LinearLayout.HORIZONTAL);
	// The whole group starts GONE, so at first the row shows only the two texts.
	bottom_hangye_vg11.setVisibility(View.GONE);
	   bottom_hangye_vg11.setLayoutParams(bottom_hangye_vg11_params);
		
	//textview0
	//View
	View textview0 = new View(context);
	// The divider's width uses COMPLEX_UNIT_PX, so it stays 2 pixels on every density while its
	// 12dip height scales; at density 3.0 it is 2 px wide and 36 px tall.
	LinearLayout.LayoutParams textview0_params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,  2, resources.getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  12, resources.getDisplayMetrics()));
	
	   textview0_params.leftMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,resources.getDisplayMetrics());
	
	   // Together with the left margin, this gives 10dip on each side of the divider.
	   textview0_params.rightMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,resources.getDisplayMetrics());
	   // A plain View with a background color acts as a thin vertical line, and its color is
	   // registered under "background".
	   textview0.setBackgroundColor(resources.getColor(R.color.tp_color_heavy_divider));        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(textview0,"background",R.color.tp_color_heavy_divider);
		}
	   textview0.setLayoutParams(textview0_params);
		
	//hangye_tw
	//textview
	TextView hangye_tw12 = new TextView(context);
	LinearLayout.LayoutParams hangye_tw12_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	
	hangye_tw12.setId(R.id.sqz_bottom_hangye1_tv);
	
	hangye_tw12.setLineSpacing((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  0, resources.getDisplayMetrics()), 1);
		// Ellipsize END with single line cuts an overlong text at its end with an ellipsis instead
		// of wrapping, which keeps the row one line tall.
		hangye_tw12.setEllipsize(TextUtils.TruncateAt.END);
			hangye_tw12.setSingleLine(true);
				hangye_tw12.setMaxLines(1);
	hangye_tw12.setTextColor(resources.getColor(R.color.tp_color_light_gray));
	hangye_tw12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		// This text and its glyph start GONE, while the next two texts keep their default
		// visibility; because the group itself is GONE, none of them show at first.
		hangye_tw12.setVisibility(View.GONE);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(hangye_tw12,"textColor",R.color.tp_color_light_gray);
		}
	    hangye_tw12.setLayoutParams(hangye_tw12_params);
		
	//IconfontTextView
	IconfontTextView iconfonttextview = new IconfontTextView(context);
	LinearLayout.LayoutParams iconfonttextview_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	
	iconfonttextview.setId(R.id.sqz_bottom_hangye1_arrow);
	
	   iconfonttextview_params.leftMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,resources.getDisplayMetrics());
	
	   iconfonttextview_params.rightMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,resources.getDisplayMetrics());
	
	   // The 1dip top margin nudges the glyph down relative to the texts beside it.
	   iconfonttextview_params.topMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,resources.getDisplayMetrics());
	   // Gravity on LinearLayout.LayoutParams places this child within the row, here vertically
	   // centered, unlike setGravity, which places content inside a view. The text comes from
	   // R.string.indicator and is drawn by IconfontTextView.
	   iconfonttextview_params.gravity=Gravity.CENTER_VERTICAL;   iconfonttextview.setText(R.string.indicator);
	   iconfonttextview.setTextColor(resources.getColor(R.color.tp_color_light_gray));
	   // The size is in DIP, not SP, so this glyph does not grow with the user's font scale, while
	   // the 14sp texts beside it do.
	   iconfonttextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
		iconfonttextview.setVisibility(View.GONE);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(iconfonttextview,"textColor",R.color.tp_color_light_gray);
		}
	   iconfonttextview.setLayoutParams(iconfonttextview_params);
		
	//hangye_tv
	//textview
	TextView hangye_zdf_tw13 = new TextView(context);
	// No visibility is set, so this text is visible whenever its group is shown.
	LinearLayout.LayoutParams hangye_zdf_tw13_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	
	hangye_zdf_tw13.setId(R.id.sqz_bottom_hangye_tv);
	
	hangye_zdf_tw13.setLineSpacing((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  0, resources.getDisplayMetrics()), 1);
		hangye_zdf_tw13.setEllipsize(TextUtils.TruncateAt.END);
		hangye_zdf_tw13.setSingleLine(true);
		hangye_zdf_tw13.setMaxLines(1);
		hangye_zdf_tw13.setTextColor(resources.getColor(R.color.tp_color_light_gray));
	hangye_zdf_tw13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(hangye_zdf_tw13,"textColor",R.color.tp_color_light_gray);
		}
	   hangye_zdf_tw13.setLayoutParams(hangye_zdf_tw13_params);
		
	//hangye_zdf_tv
	//textview
	TextView hangye_zdf_tv15 = new TextView(context);
	LinearLayout.LayoutParams hangye_zdf_tv15_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	
	hangye_zdf_tv15.setId(R.id.sqz_bottom_hangye_zdf_tv);
	
	hangye_zdf_tv15.setLineSpacing((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  0, resources.getDisplayMetrics()), 1);
		// Unlike the text above, no maximum line count is set here; setSingleLine alone keeps it
		// to one line.
		hangye_zdf_tv15.setEllipsize(TextUtils.TruncateAt.END);
		hangye_zdf_tv15.setSingleLine(true);
		hangye_zdf_tv15.setTextColor(resources.getColor(R.color.tp_color_light_gray));
	hangye_zdf_tv15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(hangye_zdf_tv15,"textColor",R.color.tp_color_light_gray);
		}
	   hangye_zdf_tv15.setLayoutParams(hangye_zdf_tv15_params);
		
	//IconfontTextView
	IconfontTextView iconfonttextview14 = new IconfontTextView(context);
	// This glyph gets no id, so it cannot be found by id later; it is set VISIBLE explicitly and
	// has no right margin.
	LinearLayout.LayoutParams iconfonttextview14_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	
	   iconfonttextview14_params.leftMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,resources.getDisplayMetrics());
	
	   iconfonttextview14_params.topMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,resources.getDisplayMetrics());
	   iconfonttextview14_params.gravity=Gravity.CENTER_VERTICAL;   iconfonttextview14.setText(R.string.indicator);
	   iconfonttextview14.setTextColor(resources.getColor(R.color.tp_color_light_gray));
	   iconfonttextview14.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
		iconfonttextview14.setVisibility(View.VISIBLE);
		if (context instanceof com.tencent.portfolio.skin.IDynamicNewView){
			   ((com.tencent.portfolio.skin.IDynamicNewView) context).dynamicAddView(iconfonttextview14,"textColor",R.color.tp_color_light_gray);
		}
	   iconfonttextview14.setLayoutParams(iconfonttextview14_params);
		
	   // Children are added only after all of them are configured, and this order fixes the
	   // left-to-right layout: divider, first text, its glyph, two more texts, then the final
	   // glyph.
	   bottom_hangye_vg11.addView(textview0);
	  bottom_hangye_vg11.addView(hangye_tw12);
	  bottom_hangye_vg11.addView(iconfonttextview);
	  bottom_hangye_vg11.addView(hangye_zdf_tw13);
	  bottom_hangye_vg11.addView(hangye_zdf_tv15);
	  bottom_hangye_vg11.addView(iconfonttextview14);
	 // The lower row then receives the price text, the percent text and the weighted group, in
	 // that order; the group's weight applies only because it is a LinearLayout child.
	 bottom_linearlayout6.addView(bottom_lpricetextview7);  
	 bottom_linearlayout6.addView(bottom_lprecenttextview8);
      bottom_linearlayout6.addView(bottom_hangye_vg11);

	   // Added after the upper row; its BELOW rule, not the add order, is what places it under
	   // that row.
	   framelayout0.addView(bottom_linearlayout6);

		// The root is returned without LayoutParams; its size intent lives in the two tags set at
		// the start.
		return framelayout0;
	}
}
