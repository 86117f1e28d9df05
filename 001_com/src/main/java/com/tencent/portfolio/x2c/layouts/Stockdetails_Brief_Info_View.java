/*
 * Builds, in code, a vertical block: a colored gap strip followed by a padded RelativeLayout. That
 * layout holds an expandable text view, an untitled-id label and two hidden end-aligned icons.
 * createView creates each view from the given Context, sets ids, colors and sizes, and attaches it
 * to its parent before returning the root. When the context implements IDynamicNewView, only the
 * gap strip and the expandable text are registered with it.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.stockdetails.fundflow.StockDetailBriefExpandableTextView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Holds no state; each createView call returns a new tree.
 */
public class Stockdetails_Brief_Info_View implements IViewCreator {

    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        LinearLayout LinearLayout0 = new LinearLayout(context);
        // As with the other layouts, the root's size is stored only as tags: -1 is MATCH_PARENT
        // width and -2 is WRAP_CONTENT height. The root itself gets no LayoutParams.
        LinearLayout0.setTag(R.id.x2c_rootview_width, -1);
        LinearLayout0.setTag(R.id.x2c_rootview_height, -2);
        LinearLayout0.setId(R.id.container);
        LinearLayout0.setOrientation(LinearLayout.VERTICAL);

        View View1 = new View(context);
        // The gap strip spans the full width. Its height comes from common_gap_height, cut to
        // whole pixels by the cast.
        LinearLayout.LayoutParams View1_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) res.getDimension(R.dimen.common_gap_height));
        View1.setId(R.id.divide_top);
        View1.setBackgroundColor(res.getColor(R.color.common_gap_color));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(View1, "background", R.color.common_gap_color);
        }
        View1.setLayoutParams(View1_params);
        LinearLayout0.addView(View1);

        RelativeLayout RelativeLayout2 = new RelativeLayout(context);
        LinearLayout.LayoutParams RelativeLayout2_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout2.setLayoutParams(RelativeLayout2_params);
        LinearLayout0.addView(RelativeLayout2);
        // Padding of 15dp left and right and 6dp top and bottom (45 and 18 px at density 3.0)
        // frames every child, including those pinned to the parent's end and bottom.
        RelativeLayout2.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics()));

        StockDetailBriefExpandableTextView StockDetailBriefExpandableTextView3 = new StockDetailBriefExpandableTextView(context);
        RelativeLayout.LayoutParams StockDetailBriefExpandableTextView3_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        StockDetailBriefExpandableTextView3.setId(R.id.brieftv);
        // Starts with a fixed sample string and fills the full inner width. Later siblings draw
        // above it, so the end-aligned icons, when shown, cover its end edge.
        StockDetailBriefExpandableTextView3.setText("动力电池、锂电池聊聊包括动力电池");
        StockDetailBriefExpandableTextView3.setTextColor(res.getColor(R.color.stock_detail_brief_content_textcolor));
        StockDetailBriefExpandableTextView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(StockDetailBriefExpandableTextView3, "textColor", R.color.stock_detail_brief_content_textcolor);
        }
        StockDetailBriefExpandableTextView3.setLayoutParams(StockDetailBriefExpandableTextView3_params);
        RelativeLayout2.addView(StockDetailBriefExpandableTextView3);

        IconfontTextView IconfontTextView4 = new IconfontTextView(context);
        // This label has no id and no position rules, so it sits at the parent's top-start corner,
        // over the start of the text. It is 28 by 14 dp with a 14dp right margin.
        RelativeLayout.LayoutParams IconfontTextView4_params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, res.getDisplayMetrics()));
        IconfontTextView4_params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, res.getDisplayMetrics());
        IconfontTextView4.setText(R.string.introduction);
        // Its color is set here only and is not registered with IDynamicNewView, unlike the text
        // view's.
        IconfontTextView4.setTextColor(res.getColor(R.color.stock_detail_brief_title_textcolor));
        IconfontTextView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        IconfontTextView4.setLayoutParams(IconfontTextView4_params);
        RelativeLayout2.addView(IconfontTextView4);

        IconfontTextView IconfontTextView5 = new IconfontTextView(context);
        RelativeLayout.LayoutParams IconfontTextView5_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        IconfontTextView5.setId(R.id.expand_icon);
        // Expand icon: end-aligned, vertically centered and GONE at first. It has 9sp text and 9dp
        // start padding.
        IconfontTextView5_params.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        IconfontTextView5_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        IconfontTextView5.setText(R.string.expand);
        IconfontTextView5.setTextColor(res.getColor(R.color.stock_detail_brief_content_textcolor));
        IconfontTextView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        IconfontTextView5.setVisibility(View.GONE);
        IconfontTextView5.setLayoutParams(IconfontTextView5_params);
        RelativeLayout2.addView(IconfontTextView5);
        IconfontTextView5.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, res.getDisplayMetrics()), 0, 0, 0);

        IconfontTextView IconfontTextView6 = new IconfontTextView(context);
        RelativeLayout.LayoutParams IconfontTextView6_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        IconfontTextView6.setId(R.id.shrink_icon);
        // The shrink icon shares the end edge but sits at the bottom instead of the middle, and it
        // also starts GONE. The two icons have separate ids, so each can be shown on its own.
        IconfontTextView6_params.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        IconfontTextView6_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        IconfontTextView6.setText(R.string.shrink);
        IconfontTextView6.setTextColor(res.getColor(R.color.stock_detail_brief_content_textcolor));
        IconfontTextView6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        IconfontTextView6.setVisibility(View.GONE);
        IconfontTextView6.setLayoutParams(IconfontTextView6_params);
        RelativeLayout2.addView(IconfontTextView6);
        IconfontTextView6.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, res.getDisplayMetrics()), 0, 0, 0);

        // Returns the root with all children already attached.
        return LinearLayout0;
    }
}
