/*
 * Builds, in code, a vertical header view and returns it unattached. The header has a 6dp
 * background-colored strip, a function-bar-height row, and a second 6dp strip. The row holds a
 * fixed label on the left and a right-aligned group in which a text view sits just before an
 * icon-font arrow, over a background gradient view. Whenever the Context implements
 * IDynamicNewView, each colored view is also registered with the resource it was colored from, so
 * that side can later re-apply the color attribute.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.AlphaGradientView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Listview_Header_Yidong implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();
        LinearLayout linearLayout = new LinearLayout(context);
        // The root gets no LayoutParams of its own, so its intended width and height are stored as
        // tags under fixed ids. This leaves the size for whoever attaches the view to read.
        linearLayout.setTag(R.id.x2c_rootview_width,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setTag(R.id.x2c_rootview_height,LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        {
            View view = new View(context);
            // The strip height is converted from 6dp to pixels and truncated by the int cast. For
            // example, at density 2.0 this gives 12px, and at density 1.5 it gives 9px.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics()));
            view.setBackgroundColor(resources.getColor(R.color.tp_color_background));
            // Registration happens only when the Context implements IDynamicNewView. Otherwise the
            // view keeps only the color set on the line above.
            if(context instanceof IDynamicNewView) {
                ((IDynamicNewView) context).dynamicAddView(view, "background", R.color.tp_color_background);
            }
            view.setLayoutParams(p);
            linearLayout.addView(view);
        }
        {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            // getDimension already returns pixels, so the value is only truncated, not rescaled.
            // The same resource later sizes the gradient view's height, so both match.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.markets_functionbar_height));
            relativeLayout.setId(R.id.hs_market_realtime_hangqingyidong_rl);
            // The 15dp left margin indents the whole row, including the left label. For example,
            // at density 3.0 the indent is 45px.
            p.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());
            relativeLayout.setLayoutParams(p);
            linearLayout.addView(relativeLayout);
            {
                DesignSpecificationTextView designSpecificationTextView = new DesignSpecificationTextView(context);
                RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                designSpecificationTextView.setId(R.id.yidong_txt);
                p1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                p1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                designSpecificationTextView.setText("股票异动");
                designSpecificationTextView.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
                designSpecificationTextView.setTextWeightX2C(2);
                designSpecificationTextView.setTextSizeAndHeightX2C(15);
                // The X2C setters on DesignSpecificationTextView are called in weight, size, then
                // font-gear order. The left label uses weight 2 and size 15, while the right-side
                // text view uses weight 1 and size 13.
                designSpecificationTextView.enableTextViewFontGearX2C(3);
                if(context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(designSpecificationTextView, "textColor", R.color.tp_color_heavy_gray);
                }

                designSpecificationTextView.setLayoutParams(p1);
                relativeLayout.addView(designSpecificationTextView);
            }
            {
                // This wrap-content container is pinned to the parent's end and fills the row
                // height. Its width therefore comes from its children, and the gradient view
                // inside can only span that width.
                RelativeLayout relativeLayout1 = new RelativeLayout(context);
                RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                p1.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                p1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                relativeLayout1.setLayoutParams(p1);
                relativeLayout.addView(relativeLayout1);
                {
                    // The gradient view is added first, so the text and arrow added after it draw
                    // on top of it within the same container.
                    AlphaGradientView alphaGradientView = new AlphaGradientView(context);
                    RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.markets_functionbar_height));
                    alphaGradientView.setId(R.id.hs_market_yidong_animation_view);
                    p2.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    alphaGradientView.setBackgroundColor(resources.getColor(R.color.tp_color_content_layer));
                    if(context instanceof IDynamicNewView) {
                        ((IDynamicNewView) context).dynamicAddView(alphaGradientView, "background", R.color.tp_color_content_layer);
                    }
                    alphaGradientView.setLayoutParams(p2);
                    relativeLayout1.addView(alphaGradientView);
                }
                {
                    DesignSpecificationTextView designSpecificationTextView = new DesignSpecificationTextView(context);
                    RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    designSpecificationTextView.setId(R.id.hs_market_yidong_content_tv);
                    p2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    p2.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
                    // START_OF names the arrow's id before the arrow exists. RelativeLayout
                    // resolves sibling rules at layout time, so this works only while the arrow
                    // stays a child of this same container. The text's right edge then sits at the
                    // arrow's start, with the 5dp right margin as a gap.
                    p2.addRule(RelativeLayout.START_OF, R.id.hs_market_yidong_rightarrow);
                    designSpecificationTextView.setTextColor(resources.getColor(R.color.tp_color_light_gray));
                    designSpecificationTextView.setTextWeightX2C(1);
                    designSpecificationTextView.setTextSizeAndHeightX2C(13);
                    designSpecificationTextView.enableTextViewFontGearX2C(3);
                    if(context instanceof IDynamicNewView) {
                        ((IDynamicNewView) context).dynamicAddView(designSpecificationTextView, "textColor", R.color.tp_color_light_gray);
                    }
                    designSpecificationTextView.setLayoutParams(p2);
                    relativeLayout1.addView(designSpecificationTextView);
                }
                {
                    IconfontTextView iconfontTextView = new IconfontTextView(context);
                    RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    iconfontTextView.setId(R.id.hs_market_yidong_rightarrow);
                    p2.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    p2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    // The arrow's 10dp right margin keeps it clear of the row's end edge. The text
                    // view's position moves along with it because of the START_OF rule above.
                    p2.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
                    iconfontTextView.setText(R.string.indicator);
                    iconfontTextView.setTextColor(resources.getColor(R.color.tp_color_light_gray));
                    // The size is passed with COMPLEX_UNIT_PX because getDimension already
                    // returned pixels. Passing a scaled unit here would convert the value a second
                    // time.
                    iconfontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hq_common_indicator_iconfont_textsize));
                    if(context instanceof IDynamicNewView) {
                        ((IDynamicNewView) context).dynamicAddView(iconfontTextView, "textColor", R.color.tp_color_light_gray);
                    }
                    iconfontTextView.setLayoutParams(p2);
                    relativeLayout1.addView(iconfontTextView);
                }
            }
        }
        {
            // This second strip repeats the first one's 6dp height, color, and skin registration,
            // so the row is framed by equal gaps above and below.
            View view = new View(context);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics()));
            view.setBackgroundColor(resources.getColor(R.color.tp_color_background));
            if(context instanceof IDynamicNewView) {
                ((IDynamicNewView) context).dynamicAddView(view, "background", R.color.tp_color_background);
            }
            view.setLayoutParams(p);
            linearLayout.addView(view);
        }
        // The caller receives the root with all children attached but no LayoutParams set, only
        // the size tags stored on it.
        return linearLayout;
    }
}
