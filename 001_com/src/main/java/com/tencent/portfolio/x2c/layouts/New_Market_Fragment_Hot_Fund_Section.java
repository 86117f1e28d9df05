/*
 * Builds a fund section as a vertical HotFundSectionView and returns it. The section is a 35dp
 * title row with a fixed heading, a stretching spacer and a right arrow, followed by a 1-pixel
 * divider and an ExpandListView with a 5dp bottom margin. The whole title row carries the id
 * market_section_more, and the list is added with no rows. Each call builds a new tree and keeps
 * no state.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.HotFundSectionView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.ExpandListView;
import com.tencent.portfolio.x2c.IViewCreator;

public class New_Market_Fragment_Hot_Fund_Section implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Resources res = ctx.getResources();
        HotFundSectionView hotfundsectionview = new HotFundSectionView(ctx);
        // Width -1 and height -2 are the values of MATCH_PARENT and WRAP_CONTENT. They are stored
        // as tags because the root gets no LayoutParams here.
        hotfundsectionview.setTag(R.id.x2c_rootview_width, -1);
        hotfundsectionview.setTag(R.id.x2c_rootview_height, -2);
        hotfundsectionview.setId(R.id.root);
        hotfundsectionview.setOrientation(LinearLayout.VERTICAL);

        LinearLayout title = new LinearLayout(ctx);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f, res.getDisplayMetrics()));
        // The id is set on the whole row, covering the heading, spacer and arrow together; the
        // arrow image has no id of its own.
        title.setId(R.id.market_section_more);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setOrientation(LinearLayout.HORIZONTAL);
        title.setLayoutParams(titleParam);
        hotfundsectionview.addView(title);
        title.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics()), 0);

        DesignSpecificationTextView title_title = new DesignSpecificationTextView(ctx);
        LinearLayout.LayoutParams title_titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title_title.setId(R.id.market_section_title);
        title_title.setText("热门基金");
        title_title.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        // Unlike the empty title in the fund section, this heading's text is set here and needs no
        // later call to show.
        title_title.setTextWeightX2C(2);
        title_title.setTextSizeAndHeightX2C(15);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(title_title, "textColor", R.color.tp_color_heavy_gray);
        }
        title_title.setLayoutParams(title_titleParam);
        title.addView(title_title);

        View view = new View(ctx);
        // Zero width with weight 1 gives this spacer all the leftover width in the row, so the
        // arrow ends up at the right edge, inside the 15dp padding.
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        viewParam.weight = 1.0f;
        view.setLayoutParams(viewParam);
        title.addView(view);

        ImageView title_more_image = new ImageView(ctx);
        LinearLayout.LayoutParams title_more_imageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title_more_image.setImageResource(R.drawable.common_right_arrow);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(title_more_image, "src", R.drawable.common_right_arrow);
        }
        title_more_image.setLayoutParams(title_more_imageParam);
        title.addView(title_more_image);

        View titlediv = new View(ctx);
        // COMPLEX_UNIT_PX returns 1.0 unchanged, so the divider is exactly one pixel at any
        // density.
        LinearLayout.LayoutParams titledivParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics()));
        titlediv.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(titlediv, "background", R.color.tp_color_light_divider);
        }
        titlediv.setLayoutParams(titledivParam);
        hotfundsectionview.addView(titlediv);

        ExpandListView hot_fund_list = new ExpandListView(ctx);
        LinearLayout.LayoutParams hot_fund_listParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hot_fund_list.setId(R.id.hot_fund_list);
        // The 5dp below the list is 15 pixels at density 3.0. Because the root wraps its content,
        // this margin adds to the section's height.
        hot_fund_listParam.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, res.getDisplayMetrics());
        hot_fund_list.setOrientation(LinearLayout.VERTICAL);
        hot_fund_list.setLayoutParams(hot_fund_listParam);
        hotfundsectionview.addView(hot_fund_list);

        return hotfundsectionview;
    }
}
