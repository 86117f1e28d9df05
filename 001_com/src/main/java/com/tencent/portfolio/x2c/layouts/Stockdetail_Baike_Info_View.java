/*
 * Builds in code a stock-detail row of three parts, under a separator strip whose height comes
 * from a dimen. The first is a baike entry with a thumbnail, an overlay of the same size, a bold
 * title, a one-line description and a right arrow. The second and third are two research entries
 * that start GONE. Everything after the separator sits in one horizontal LinearLayout. Within it,
 * the baike block takes leftover width through weight while the research blocks wrap or fill.
 * Inside the baike block, RelativeLayout rules refer to sibling ids, so each id must be set on its
 * view before the layout runs. Themed resources are also passed to the context's dynamicAddView
 * when the context implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/* Native Java, not XML */
public class Stockdetail_Baike_Info_View implements IViewCreator{
    /**
     * Builds a new tree on each call and returns the root vertical LinearLayout. No LayoutParams
     * are attached to the root.
     */
    public View createView(Context context) {
        Resources resources = context.getResources();
        LinearLayout linearLayout0 = new LinearLayout(context);
        // The root's intended width and height are stored as tags, because no LayoutParams object
        // is set on it here.
        linearLayout0.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout0.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout0.setId(R.id.container);
        linearLayout0.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView1 = new ImageView(context);
        // getDimension returns pixels as a float, and the cast drops the fraction. A value of
        // 10.5px becomes a 10px tall strip.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)resources.getDimension(R.dimen.common_gap_height));
        imageView1.setId(R.id.baike_divide_top);
        // The separator colour is given as the image content through a ColorDrawable, not as a
        // background. So it is registered under "src" rather than "background".
        imageView1.setImageDrawable(new ColorDrawable(resources.getColor(R.color.tp_color_seprator)));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(imageView1, "src", R.color.tp_color_seprator);
        }
        imageView1.setLayoutParams(params2);
        linearLayout0.addView(imageView1);
        LinearLayout linearLayout3 = new LinearLayout(context);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setLayoutParams(params4);
        linearLayout0.addView(linearLayout3);
        RelativeLayout relativeLayout5 = new RelativeLayout(context);
        // A width of 0 with weight 1 makes this block take the width left after the research
        // blocks. When both research blocks are GONE, that is the full row.
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout5.setId(R.id.stock_detail_baikeinfo_layout);
        params6.weight = 1f;
        relativeLayout5.setVisibility(View.VISIBLE);
        relativeLayout5.setLayoutParams(params6);
        linearLayout3.addView(relativeLayout5);
        ImageView imageView7 = new ImageView(context);
        // A 41x33dp thumbnail, vertically centred at the start edge. FIT_XY stretches any image to
        // exactly this size. The 5dp top and bottom margins give the block its minimum height.
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 41f, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33f, resources.getDisplayMetrics()));
        imageView7.setId(R.id.baike_thumb);
        params8.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        params8.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params8.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.getDisplayMetrics());
        params8.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.getDisplayMetrics());
        params8.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.getDisplayMetrics());
        imageView7.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView7.setLayoutParams(params8);
        relativeLayout5.addView(imageView7);
        View view9 = new View(context);
        // Same 41x33dp size, and all four ALIGN rules point to baike_thumb. This view therefore
        // covers the thumbnail exactly and draws its selector background on top, since it is added
        // after it. The rules only resolve because the thumbnail's id was set above.
        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 41f, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33f, resources.getDisplayMetrics()));
        params10.addRule(RelativeLayout.ALIGN_START, R.id.baike_thumb);
        params10.addRule(RelativeLayout.ALIGN_TOP, R.id.baike_thumb);
        params10.addRule(RelativeLayout.ALIGN_END, R.id.baike_thumb);
        params10.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.baike_thumb);
        view9.setBackgroundResource(R.drawable.stockdetails_baike_thumb_selector);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view9, "background", R.drawable.stockdetails_baike_thumb_selector);
        }
        view9.setLayoutParams(params10);
        relativeLayout5.addView(view9);
        ImageView imageView11 = new ImageView(context);
        RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView11.setId(R.id.baike_arrow_right);
        // Pinned to the end edge with 15dp on the right. The description below uses this id as its
        // end limit.
        params12.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        params12.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params12.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.getDisplayMetrics());
        params12.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.getDisplayMetrics());
        imageView11.setImageResource(R.drawable.arrow_right_item);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(imageView11, "src", R.drawable.arrow_right_item);
        }
        imageView11.setLayoutParams(params12);
        relativeLayout5.addView(imageView11);
        TextView textView13 = new TextView(context);
        RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed after the thumbnail with a 10dp gap and centred vertically. It wraps its text, so
        // the description starts right after it.
        textView13.setId(R.id.baike_title);
        params14.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params14.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.getDisplayMetrics());
        params14.addRule(RelativeLayout.END_OF, R.id.baike_thumb);
        textView13.setText("百科");
        textView13.setTextColor(resources.getColor(R.color.stock_detail_baike_title_color));
        textView13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        textView13.setTypeface(Typeface.DEFAULT_BOLD);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(textView13, "textColor", R.color.stock_detail_baike_title_color);
        }
        textView13.setLayoutParams(params14);
        relativeLayout5.addView(textView13);
        // Only the end padding is non-zero (16dp). This adds space between the title and the
        // description that follows.
        textView13.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.getDisplayMetrics()), 0);
        TextView textView15 = new TextView(context);
        // The width of 0 is overridden by the END_OF and START_OF rules. RelativeLayout stretches
        // the description between the title and the arrow, and a single line with an ellipsis
        // keeps long text inside that gap.
        RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT);
        textView15.setId(R.id.baike_desc);
        params16.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params16.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.getDisplayMetrics());
        params16.addRule(RelativeLayout.START_OF, R.id.baike_arrow_right);
        params16.addRule(RelativeLayout.END_OF, R.id.baike_title);
        textView15.setEllipsize(TextUtils.TruncateAt.END);
        textView15.setGravity(Gravity.CENTER_VERTICAL);
        textView15.setMaxLines(1);
        textView15.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        textView15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(textView15, "textColor", R.color.tp_color_heavy_gray);
        }
        textView15.setLayoutParams(params16);
        relativeLayout5.addView(textView15);
        // The first research block starts GONE. While hidden it takes no width, so the weighted
        // baike block fills the row.
        LinearLayout linearLayout17 = new LinearLayout(context);
        LinearLayout.LayoutParams params18 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout17.setId(R.id.stock_detail_baike_instres_layout);
        params18.gravity = Gravity.CENTER_VERTICAL;
        linearLayout17.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout17.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout17.setVisibility(View.GONE);
        linearLayout17.setLayoutParams(params18);
        linearLayout3.addView(linearLayout17);
        View view19 = new View(context);
        // The width uses COMPLEX_UNIT_PX, so the divider is exactly 1 pixel wide at any density,
        // while its height of 25dp scales. At density 3 that is 1px by 75px.
        LinearLayout.LayoutParams params20 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1f, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, resources.getDisplayMetrics()));
        view19.setBackgroundColor(resources.getColor(R.color.stock_detail_baike_instresearch_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view19, "background", R.color.stock_detail_baike_instresearch_divider);
        }
        view19.setLayoutParams(params20);
        linearLayout17.addView(view19);
        // The FrameLayout stacks the label and a red dot. The 10dp right margin leaves space
        // before anything that follows.
        FrameLayout frameLayout21 = new FrameLayout(context);
        LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params22.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.getDisplayMetrics());
        frameLayout21.setLayoutParams(params22);
        linearLayout17.addView(frameLayout21);
        TextView textView23 = new TextView(context);
        FrameLayout.LayoutParams params24 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 10dp before and 5dp after the label. The FrameLayout wraps the label plus
        // these margins, so the dot at its end edge sits beside the label's end.
        params24.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.getDisplayMetrics());
        params24.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.getDisplayMetrics());
        textView23.setGravity(Gravity.CENTER_VERTICAL);
        textView23.setMaxLines(1);
        textView23.setText("机构调研");
        textView23.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        textView23.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(textView23, "textColor", R.color.tp_color_heavy_gray);
        }
        textView23.setLayoutParams(params24);
        frameLayout21.addView(textView23);
        ImageView imageView25 = new ImageView(context);
        FrameLayout.LayoutParams params26 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView25.setId(R.id.stock_detail_research_promote_right);
        // END follows layout direction, so the dot sits on the right in left-to-right layouts. It
        // starts GONE and is reached through its id.
        params26.gravity = Gravity.END;
        imageView25.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView25.setImageResource(R.drawable.common_red_dot);
        imageView25.setVisibility(View.GONE);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(imageView25, "src", R.drawable.common_red_dot);
        }
        imageView25.setLayoutParams(params26);
        frameLayout21.addView(imageView25);
        LinearLayout linearLayout27 = new LinearLayout(context);
        // The second research block also starts GONE. When shown, it is 43dp tall and matches the
        // row's width.
        LinearLayout.LayoutParams params28 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43f, resources.getDisplayMetrics()));
        linearLayout27.setId(R.id.stock_detail_instres_layout);
        params28.gravity = Gravity.CENTER_VERTICAL;
        linearLayout27.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout27.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout27.setVisibility(View.GONE);
        linearLayout27.setLayoutParams(params28);
        linearLayout3.addView(linearLayout27);
        // The FrameLayout puts the bold label and its red dot in one box, as in the first research
        // block.
        FrameLayout frameLayout29 = new FrameLayout(context);
        frameLayout29.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout27.addView(frameLayout29);
        TextView textView30 = new TextView(context);
        FrameLayout.LayoutParams params31 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params31.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.getDisplayMetrics());
        params31.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.getDisplayMetrics());
        textView30.setGravity(Gravity.CENTER_VERTICAL);
        textView30.setMaxLines(1);
        textView30.setText("机构调研");
        textView30.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        textView30.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        textView30.setTypeface(Typeface.DEFAULT_BOLD);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(textView30, "textColor", R.color.tp_color_heavy_gray);
        }
        textView30.setLayoutParams(params31);
        frameLayout29.addView(textView30);
        ImageView imageView32 = new ImageView(context);
        FrameLayout.LayoutParams params33 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView32.setId(R.id.stock_detail_research_promote);
        // RIGHT is an absolute side and does not flip in right-to-left layouts, unlike the END
        // used for the first red dot.
        params33.gravity = Gravity.RIGHT;
        imageView32.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView32.setImageResource(R.drawable.common_red_dot);
        imageView32.setVisibility(View.GONE);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(imageView32, "src", R.drawable.common_red_dot);
        }
        imageView32.setLayoutParams(params33);
        frameLayout29.addView(imageView32);
        TextView textView34 = new TextView(context);
        LinearLayout.LayoutParams params35 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params35.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.getDisplayMetrics());
        // The weight gives this caption the space between the label box and the arrow.
        // END|CENTER_VERTICAL gravity pushes its text against the arrow, and a single line with an
        // ellipsis trims long text.
        params35.weight = 1f;
        textView34.setEllipsize(TextUtils.TruncateAt.END);
        textView34.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        textView34.setMaxLines(1);
        textView34.setText("机构与上市公司面对面");
        textView34.setTextColor(resources.getColor(R.color.stock_detail_baike_title_color));
        textView34.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(textView34, "textColor", R.color.stock_detail_baike_title_color);
        }
        textView34.setLayoutParams(params35);
        linearLayout27.addView(textView34);
        ImageView imageView36 = new ImageView(context);
        LinearLayout.LayoutParams params37 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 9dp gap before the arrow and 15dp after it, matching the 15dp end margin of the baike
        // arrow above.
        params37.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, resources.getDisplayMetrics());
        params37.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.getDisplayMetrics());
        imageView36.setImageResource(R.drawable.arrow_right_item);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(imageView36, "src", R.drawable.arrow_right_item);
        }
        imageView36.setLayoutParams(params37);
        linearLayout27.addView(imageView36);
        // Returns the root. Both research blocks and both red dots are still GONE at this point.
        return linearLayout0;
    }
}
