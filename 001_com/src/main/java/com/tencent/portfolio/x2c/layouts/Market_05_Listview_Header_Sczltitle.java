/*
 * Builds a header strip in code and returns its root. The strip is a fixed-height row with a
 * divider underneath. At its start is a title group with a hidden tips icon. It also holds a
 * hidden countdown container and a block of two caption-and-scroller pairs, with an indicator
 * arrow at its right edge. Positions inside the row hang on sibling ids: both the countdown
 * container and the caption block anchor to the arrow, and the caption block also anchors to the
 * title group, so those ids must stay as set. Colours are set directly and, when the context
 * implements IDynamicNewView, also passed to it with the attribute name and resource. The
 * scrollers, countdown and icon visibility are left for later code to fill in or show through
 * their ids.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CountDownView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.ScrollVerticalTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Has no fields, so each createView call returns a new, unattached tree.
 */
public class Market_05_Listview_Header_Sczltitle implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();
        LinearLayout linearLayout = new LinearLayout(context);
        // The root gets no LayoutParams here; its intended size is kept in tags, where -1 equals
        // LayoutParams.MATCH_PARENT and -2 equals WRAP_CONTENT.
        linearLayout.setTag(R.id.x2c_rootview_width,-1);
        linearLayout.setTag(R.id.x2c_rootview_height,-2);
        linearLayout.setId(R.id.hs_market_real_time_ll);

        // The strip's background is set on the root, so the row and divider sit on the
        // content-layer colour. The same resource is passed on for IDynamicNewView contexts.
        linearLayout.setBackgroundColor(resources.getColor(R.color.tp_color_content_layer));
        if(context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(linearLayout,"background",R.color.tp_color_content_layer);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        {
            RelativeLayout _relativeLayout = new RelativeLayout(context);
            // The row height comes from the markets_functionbar_height dimension, truncated to
            // whole pixels. Each child that centres vertically or uses MATCH_PARENT height is
            // measured against this height.
            LinearLayout.LayoutParams _relativeLayoutLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT  ,(int) resources.getDimension(R.dimen.markets_functionbar_height)   );
            _relativeLayout.setId(R.id.hs_market_realtime_dapan_rl);
            // The side margins differ: at density 3 the 15dp left margin becomes 45px and the 10dp
            // right margin becomes 30px.
            _relativeLayoutLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15.0F, resources.getDisplayMetrics());
            _relativeLayoutLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10.0F, resources.getDisplayMetrics());
            _relativeLayout.setLayoutParams(_relativeLayoutLayoutParams);
            {
                LinearLayout _linearLayout = new LinearLayout(context);
                // A MATCH_PARENT height fills the fixed row height, so CENTER_VERTICAL gravity centres the
                // title text within it.
                RelativeLayout.LayoutParams _linearLayoutLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT  , RelativeLayout.LayoutParams.MATCH_PARENT  );
                _linearLayout.setId(R.id.hs_market_sczl);
                // -1 is RelativeLayout.TRUE. This group holds the start edge, and its id is the
                // anchor for the caption block's RIGHT_OF rule further down.
                _linearLayoutLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_START , -1 );
                _linearLayoutLayoutParams.addRule( RelativeLayout.CENTER_VERTICAL , -1 );
                _linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                _linearLayout.setLayoutParams(_linearLayoutLayoutParams);
                {
                    DesignSpecificationTextView _textview = new DesignSpecificationTextView(context);
                    LinearLayout.LayoutParams _textviewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    _textview.setId(R.id.hs_market_sczl_title);
                    // With MATCH_PARENT height the text box is as tall as the row, so this gravity
                    // is what centres the glyphs vertically.
                    _textview.setGravity(Gravity.CENTER_VERTICAL);
                    // The title text is fixed here, unlike the scroller values, which nothing in
                    // this method sets.
                    _textview.setText("大盘分析");
                    _textview.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
                    _textview.setTextWeightX2C(2);
                    _textview.setTextSizeAndHeightX2C(15);
                    _textview.enableTextViewFontGearX2C(3);
                    if(context instanceof IDynamicNewView)
                        ((IDynamicNewView)context).dynamicAddView(_textview,"textColor",R.color.tp_color_heavy_gray);
                    _textview.setLayoutParams(_textviewLayoutParams);
                    _linearLayout.addView(_textview);
                }
                {
                    IconfontTextView _iconfonttextview = new IconfontTextView(context);
                    LinearLayout.LayoutParams _iconfonttextviewLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT  , LinearLayout.LayoutParams.MATCH_PARENT  );
                    _iconfonttextview.setId(R.id.hs_market_sczl_tips_icon);
                    _iconfonttextview.setGravity(Gravity.CENTER_VERTICAL);
                    _iconfonttextview.setText(R.string.draw_info);
                    _iconfonttextview.setTextColor(resources.getColor(R.color.tp_color_icon2));
                    // DIP ignores the user's font scale, unlike SP, so the icon glyph stays 15dp
                    // whatever the system text size is.
                    _iconfonttextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15.0F);
                    // While GONE the icon takes no width, so the title group is only as wide as
                    // the title text until the icon is shown.
                    _iconfonttextview.setVisibility(View.GONE);
                    if(context instanceof IDynamicNewView)
                        ((IDynamicNewView)context).dynamicAddView(_iconfonttextview,"textColor",R.color.tp_color_icon2);
                    _iconfonttextview.setLayoutParams(_iconfonttextviewLayoutParams);
                    _linearLayout.addView(_iconfonttextview);
                    // setPadding only changes the icon's own measured size, so calling it after
                    // addView gives the same result. At density 2 the 4/8/2/8dp padding becomes
                    // 8/16/4/16px.
                    _iconfonttextview.setPadding(
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4.0F, resources.getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8.0F, resources.getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2.0F, resources.getDisplayMetrics()),
                            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8.0F, resources.getDisplayMetrics())
                    );
                }
                _relativeLayout.addView(_linearLayout);
            }
            {
                LinearLayout _linearLayout = new LinearLayout(context);
                RelativeLayout.LayoutParams _linearLayoutLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT  , RelativeLayout.LayoutParams.WRAP_CONTENT  );
                _linearLayout.setId(R.id.hs_market_countdown_view_layout);
                _linearLayoutLayoutParams.addRule( RelativeLayout.CENTER_VERTICAL , -1 );
                _linearLayoutLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6.0F, resources.getDisplayMetrics());
                // The arrow is only added later in this method; RelativeLayout resolves START_OF
                // by sibling id when it measures, so the forward reference works while both views
                // share this parent.
                _linearLayoutLayoutParams.addRule( RelativeLayout.START_OF , R.id.hs_market_realtime_right_arrow );
                // Hidden at creation and taking no space; no sibling in the row anchors to this
                // container, so hiding it moves nothing else.
                _linearLayout.setVisibility(View.GONE);
                _linearLayout.setLayoutParams(_linearLayoutLayoutParams);
                {
                    CountDownView _countdownview = new CountDownView(context);
                    LinearLayout.LayoutParams _countdownviewLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT  , LinearLayout.LayoutParams.WRAP_CONTENT  );
                    _countdownview.setId(R.id.hs_market_countdown_view);
                    // Centres the countdown within its wrap-content container on the cross axis.
                    _countdownviewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    _countdownview.setLayoutParams(_countdownviewLayoutParams);
                    _linearLayout.addView(_countdownview);
                }
                _relativeLayout.addView(_linearLayout);
            }
            {
                LinearLayout _linearLayout = new LinearLayout(context);
                // A MATCH_PARENT width together with RIGHT_OF the title group and LEFT_OF the arrow limits
                // this block to the space between them. The block mixes LEFT_OF and RIGHT_OF with
                // START rules elsewhere, so in right-to-left layouts it may not mirror like its
                // neighbours.
                RelativeLayout.LayoutParams _linearLayoutLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT  , RelativeLayout.LayoutParams.WRAP_CONTENT  );
                _linearLayout.setId(R.id.hs_market_total_cjl_title);
                _linearLayoutLayoutParams.addRule( RelativeLayout.CENTER_VERTICAL , -1 );
                _linearLayoutLayoutParams.addRule( RelativeLayout.LEFT_OF , R.id.hs_market_realtime_right_arrow );
                _linearLayoutLayoutParams.addRule( RelativeLayout.RIGHT_OF , R.id.hs_market_sczl );
                _linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                _linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                _linearLayout.setLayoutParams(_linearLayoutLayoutParams);
                {
                    DesignSpecificationTextView _textview = new DesignSpecificationTextView(context);
                    // Unit 1 is COMPLEX_UNIT_DIP, and 0dp is 0px at any density. With weight 1,
                    // this caption alone receives all the width the other four children leave. For
                    // a 300px block whose other children need 180px, it gets 120px, and RIGHT
                    // gravity pushes its text against the first scroller.
                    LinearLayout.LayoutParams _textviewLayoutParams = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension(1,0.0F, resources.getDisplayMetrics())  , LinearLayout.LayoutParams.WRAP_CONTENT  );
                    _textview.setId(R.id.hs_market_total_cje_subtitle);
                    _textviewLayoutParams.weight = 1.0F;
                    _textview.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    // Limited to one line so that a narrow leftover width clips the caption
                    // instead of growing the row; the trailing space in the text separates it from
                    // the value.
                    _textview.setMaxLines(1);
                    _textview.setText("成交额 ");
                    _textview.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
                    _textview.setTextSizeAndHeightX2C(13);
                    _textview.enableTextViewFontGearX2C(3);
                    if(context instanceof IDynamicNewView)
                        ((IDynamicNewView)context).dynamicAddView(_textview,"textColor",R.color.tp_color_light_gray2);
                    _textview.setLayoutParams(_textviewLayoutParams);
                    _linearLayout.addView(_textview);
                }
                {
                    ScrollVerticalTextView _scrollverticaltextview = new ScrollVerticalTextView(context);
                    // A MATCH_PARENT height fills the block's height, which leaves room for the vertical
                    // scroll.
                    LinearLayout.LayoutParams _scrollverticaltextviewLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT  , LinearLayout.LayoutParams.MATCH_PARENT  );
                    _scrollverticaltextview.setId(R.id.hs_market_total_cjl_zcj);
                    // In a horizontal LinearLayout only the vertical part of a child's layout
                    // gravity is applied, so the horizontal half of CENTER has no effect here.
                    _scrollverticaltextviewLayoutParams.gravity = Gravity.CENTER;
                    _scrollverticaltextview.setLayoutParams(_scrollverticaltextviewLayoutParams);
                    _linearLayout.addView(_scrollverticaltextview);
                }
                {
                    DesignSpecificationTextView _textview = new DesignSpecificationTextView(context);
                    LinearLayout.LayoutParams _textviewLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT  , LinearLayout.LayoutParams.WRAP_CONTENT  );
                    // The separator has no id, so nothing can look it up. It stays a fixed piece
                    // of text between the two pairs.
                    _textview.setMaxLines(1);
                    _textview.setText(" | ");
                    _textview.setTextColor(resources.getColor(R.color.tp_color_heavy_divider));
                    _textview.setTextSizeAndHeightX2C(13);
                    if(context instanceof IDynamicNewView)
                        ((IDynamicNewView)context).dynamicAddView(_textview,"textColor",R.color.tp_color_heavy_divider);
                    _textview.setLayoutParams(_textviewLayoutParams);
                    _linearLayout.addView(_textview);
                }
                {
                    DesignSpecificationTextView _textview = new DesignSpecificationTextView(context);
                    LinearLayout.LayoutParams _textviewLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT  , LinearLayout.LayoutParams.WRAP_CONTENT  );
                    _textview.setId(R.id.hs_market_total_cjl_subtitle);
                    // This caption has no weight and a wrap-content width, so it is exactly as
                    // wide as its text. The RIGHT gravity has no spare width to act on.
                    _textview.setGravity(Gravity.RIGHT);
                    _textview.setMaxLines(1);
                    _textview.setText("北向净买 ");
                    _textview.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
                    _textview.setTextSizeAndHeightX2C(13);
                    _textview.enableTextViewFontGearX2C(3);
                    if(context instanceof IDynamicNewView)
                        ((IDynamicNewView)context).dynamicAddView(_textview,"textColor",R.color.tp_color_light_gray2);
                    _textview.setLayoutParams(_textviewLayoutParams);
                    _linearLayout.addView(_textview);
                }
                {
                    ScrollVerticalTextView _scrollverticaltextview = new ScrollVerticalTextView(context);
                    LinearLayout.LayoutParams _scrollverticaltextviewLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT  , LinearLayout.LayoutParams.MATCH_PARENT  );
                    // The second scroller is the last child, so with the block's LEFT_OF rule it
                    // ends at the arrow's side of the row.
                    _scrollverticaltextview.setId(R.id.hs_market_total_cjl_bxzj);
                    _scrollverticaltextviewLayoutParams.gravity = Gravity.CENTER;
                    _scrollverticaltextview.setLayoutParams(_scrollverticaltextviewLayoutParams);
                    _linearLayout.addView(_scrollverticaltextview);
                }
                _relativeLayout.addView(_linearLayout);
            }
            {
                IconfontTextView _iconfonttextview = new IconfontTextView(context);
                RelativeLayout.LayoutParams _iconfonttextviewLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT  , RelativeLayout.LayoutParams.WRAP_CONTENT  );
                _iconfonttextview.setId(R.id.hs_market_realtime_right_arrow);
                // ALIGN_PARENT_RIGHT, not END, keeps the arrow at the right edge even in
                // right-to-left layouts.
                _iconfonttextviewLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT , -1 );
                _iconfonttextviewLayoutParams.addRule( RelativeLayout.CENTER_VERTICAL , -1 );
                // RelativeLayout subtracts the anchor's left margin in LEFT_OF and START_OF
                // placement. This margin therefore leaves a gap between the arrow and both the
                // caption block and the countdown container.
                _iconfonttextviewLayoutParams.leftMargin = (int) resources.getDimension(R.dimen.dimen_dp_4);
                _iconfonttextview.setText(R.string.indicator);
                _iconfonttextview.setTextColor(resources.getColor(R.color.tp_color_light_gray));
                // The dimension is already in pixels, so it is passed with COMPLEX_UNIT_PX to stop
                // setTextSize from scaling it a second time.
                _iconfonttextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hq_common_indicator_iconfont_textsize));
                if(context instanceof IDynamicNewView)
                    ((IDynamicNewView)context).dynamicAddView(_iconfonttextview,"textColor",R.color.tp_color_light_gray);
                _iconfonttextview.setLayoutParams(_iconfonttextviewLayoutParams);
                _relativeLayout.addView(_iconfonttextview);
            }
            linearLayout.addView(_relativeLayout);
        }
        {
            View _view = new View(context);
            // Unit 0 is COMPLEX_UNIT_PX, making the divider 1 pixel tall at any density. Unlike
            // the row's other decorations, it carries an id, so later code can find it.
            LinearLayout.LayoutParams _viewLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT  ,(int) TypedValue.applyDimension(0,1.0F, resources.getDisplayMetrics())   );
            _view.setId(R.id.hs_market_realtime_dapan_divider);
            _view.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
            if(context instanceof IDynamicNewView)
                ((IDynamicNewView)context).dynamicAddView(_view,"background",R.color.tp_color_light_divider);
            _view.setLayoutParams(_viewLayoutParams);
            linearLayout.addView(_view);
        }
        return linearLayout;
    }
}
