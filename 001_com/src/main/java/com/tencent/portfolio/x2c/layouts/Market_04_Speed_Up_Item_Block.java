/*
 * Builds, in code, the view tree for one market grid cell: a fixed-height RelativeLayout holding a
 * vertical column centred in it, with a large title on top and two label-value rows below.
 * createView makes a new tree from the given Context on each call and returns its root, keeping
 * nothing between calls. The root's intended width and height are stored as tags on it, because it
 * has no parent and so no layout params here. When the Context implements IDynamicNewView, each
 * themed colour is also registered with it so a skin change can recolour that view later.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

import me.grantland.widget.AutofitTextView;

public class Market_04_Speed_Up_Item_Block implements IViewCreator {
    @Override
    public View createView(Context root) {
        // Every size below is converted with unit 1, which is TypedValue.COMPLEX_UNIT_DIP, so it
        // scales with screen density. For example, at density 2.0 the 80 dp height becomes 160 px.
        Resources mRes = root.getResources();
        RelativeLayout view = null;
        {
            RelativeLayout symParentLayout = new RelativeLayout(root);
            view = symParentLayout;
            // The width tag is -1, the value of MATCH_PARENT, and the height tag is the pixel
            // value of 80 dp computed next.
            symParentLayout.setTag(R.id.x2c_rootview_width, -1);
            int px_layout_width = (int) TypedValue.applyDimension(1, 80.0f, mRes.getDisplayMetrics());
            view.setTag(R.id.x2c_rootview_height, px_layout_width);
            view.setId(R.id.gridview_item_layout);
            view.setBackgroundColor(mRes.getColor(R.color.tp_color_content_layer));
            // This is computed once and reused by every themed child below, so all the skin
            // registrations depend on this one check.
            boolean isDynamicNew = root instanceof IDynamicNewView;
            if (isDynamicNew) {
                ((IDynamicNewView) root).dynamicAddView(view, "background", R.color.tp_color_content_layer);
            }
            {
                LinearLayout linearLayout = new LinearLayout(root);
                // The inner assignment sets px_layout_width to -1 (MATCH_PARENT) as well as
                // passing it. The title's width in the next block reuses that value, so the title
                // spans the column.
                RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(px_layout_width = -1, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Rule 13 is RelativeLayout.CENTER_IN_PARENT and -1 is RelativeLayout.TRUE.
                // Together they centre the column both ways inside the 80 dp cell.
                rLayoutParams.addRule(13, -1);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(rLayoutParams);
                view.addView(linearLayout);
                {
                    AutofitTextView child = new AutofitTextView(root);
                    // px_layout_width still holds -1 here, so this width is MATCH_PARENT. Moving
                    // any of the later reassignments above this line would change the title's
                    // width.
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(px_layout_width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    child.setId(R.id.txt_1);
                    linearLayoutParams.gravity = Gravity.CENTER;
                    child.setGravity(Gravity.CENTER_HORIZONTAL);
                    child.setTextColor(mRes.getColor(R.color.common_stockName_color));
                    child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                    // AutofitTextView can shrink text to fit. Unit 2 is sp, so this maximum equals
                    // the 15 sp size set just above and the text never grows past it.
                    child.setMaxTextSize(2, 15.0f);
                    if (isDynamicNew) {
                        ((IDynamicNewView) root).dynamicAddView(child, "textColor", R.color.common_stockName_color);
                    }
                    child.setLayoutParams(linearLayoutParams);
                    linearLayout.addView(child);
                }
                {
                    AutofitTextView child;
                    LinearLayout linearLayout2 = new LinearLayout(root);
                    LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // From here on the variable is reused as scratch space for each converted
                    // size. Its value matters only to the statement right after each assignment.
                    px_layout_width = (int) TypedValue.applyDimension(1, 12.0f, mRes.getDisplayMetrics());
                    linearLayoutParams2.topMargin = px_layout_width;
                    linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout2.setLayoutParams(linearLayoutParams2);
                    linearLayout.addView(linearLayout2);
                    {
                        child = new AutofitTextView(root);
                        // Both children of this row get width 0 with weight 1, which splits the
                        // row into two equal halves. applyDimension of 0 dp is 0 px at any
                        // density.
                        linearLayoutParams2 = new LinearLayout.LayoutParams(
                                (int) TypedValue.applyDimension(1, 0.0f, mRes.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
                        child.setId(R.id.speed_name_text);
                        linearLayoutParams2.gravity = Gravity.CENTER;
                        linearLayoutParams2.weight = 1.0f;
                        // RIGHT on the label and LEFT on the value meet at the
                        // row's centre. The 15 dp and 2 dp paddings set the gap between them.
                        child.setGravity(Gravity.RIGHT);
                        child.setText("涨速");
                        child.setTextColor(mRes.getColor(R.color.market_gray_textcolor));
                        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        child.setMaxTextSize(2, 12.0f);
                        if (isDynamicNew) {
                            ((IDynamicNewView) root).dynamicAddView(child, "textColor", R.color.market_gray_textcolor);
                        }
                        child.setLayoutParams(linearLayoutParams2);
                        linearLayout2.addView(child);
                        px_layout_width = (int) TypedValue.applyDimension(1, 15.0f, mRes.getDisplayMetrics());
                        child.setPadding(0, 0, px_layout_width, 0);
                    }
                    {
                        child = new AutofitTextView(root);
                        linearLayoutParams2 = new LinearLayout.LayoutParams(
                                (int) TypedValue.applyDimension(1, 0.0f, mRes.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
                        child.setId(R.id.speed_value_text);
                        linearLayoutParams2.gravity = Gravity.CENTER;
                        linearLayoutParams2.weight = 1.0f;
                        // Only the label's colour is registered for skin changes. This value
                        // view's colour is read once from the current resources at creation.
                        child.setGravity(Gravity.LEFT);
                        child.setTextColor(mRes.getColor(R.color.market_gray_textcolor));
                        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        child.setMaxTextSize(2, 12.0f);
                        child.setLayoutParams(linearLayoutParams2);
                        linearLayout2.addView(child);
                        px_layout_width = (int) TypedValue.applyDimension(1, 2.0f, mRes.getDisplayMetrics());
                        child.setPadding(px_layout_width, 0, 0, 0);
                    }
                }
                {
                    AutofitTextView child2;
                    LinearLayout linearLayout3 = new LinearLayout(root);
                    LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // This row has 8 dp above it, against 12 dp above the first row, so the gap
                    // between the two data rows is smaller than the gap under the title.
                    px_layout_width = (int) TypedValue.applyDimension(1, 8.0f, mRes.getDisplayMetrics());
                    linearLayoutParams3.topMargin = px_layout_width;
                    linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout3.setLayoutParams(linearLayoutParams3);
                    linearLayout.addView(linearLayout3);
                    {
                        AutofitTextView child3 = new AutofitTextView(root);
                        LinearLayout.LayoutParams linearLayoutParams4 = new LinearLayout.LayoutParams(
                                (int) TypedValue.applyDimension(1, 0.0f, mRes.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
                        // child2 is aliased to the label so that the registration below passes the
                        // same view. It is reassigned to the value view in the next block.
                        child2 = child3;
                        child3.setId(R.id.gain_name_text);
                        linearLayoutParams4.gravity = Gravity.CENTER;
                        linearLayoutParams4.weight = 1.0f;
                        // With one line at most and an end ellipsis, a long label is cut short
                        // instead of wrapping. The speed label above has no such limit.
                        child3.setEllipsize(TextUtils.TruncateAt.END);
                        child3.setGravity(Gravity.RIGHT);
                        child3.setMaxLines(1);
                        child3.setText("涨幅");
                        child3.setTextColor(mRes.getColor(R.color.market_gray_textcolor));
                        child3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        child3.setMaxTextSize(2, 12.0f);
                        if (isDynamicNew) {
                            ((IDynamicNewView) root).dynamicAddView(child2, "textColor", R.color.market_gray_textcolor);
                        }
                        child3.setLayoutParams(linearLayoutParams4);
                        linearLayout3.addView(child3);
                        px_layout_width = (int) TypedValue.applyDimension(1, 15.0f, mRes.getDisplayMetrics());
                        child3.setPadding(0, 0, px_layout_width, 0);
                    }
                    {
                        // linearLayoutParams3 was first used for the row itself and is replaced
                        // here. The row already holds its own params object, so reassigning the
                        // variable does not change them.
                        child2 = new AutofitTextView(root);
                        linearLayoutParams3 = new LinearLayout.LayoutParams(
                                (int) TypedValue.applyDimension(1, 0.0f, mRes.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
                        child2.setId(R.id.gain_value_text);
                        linearLayoutParams3.gravity = Gravity.CENTER;
                        linearLayoutParams3.weight = 1.0f;
                        child2.setGravity(Gravity.LEFT);
                        child2.setTextColor(mRes.getColor(R.color.market_gray_textcolor));
                        child2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        child2.setMaxTextSize(2, 12.0f);
                        child2.setLayoutParams(linearLayoutParams3);
                        linearLayout3.addView(child2);
                        px_layout_width = (int) TypedValue.applyDimension(1, 2.0f, mRes.getDisplayMetrics());
                        // The 2 dp left padding matches the speed value above, so the two value
                        // columns line up.
                        child2.setPadding(px_layout_width, 0, 0, 0);
                    }
                }
            }
        }
        // The returned root has no layout params of its own, and its intended size exists only in
        // the two tags set at the top.
        return view;
    }
}
