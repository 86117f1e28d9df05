/*
 * Builds the market screen's main panel in code and returns its root RelativeLayout. The panel has
 * a sliding tab strip across the top, a settings icon pinned to the end of that same row, a
 * one-pixel divider under the strip, and a ViewPager filling the rest. The rows find each other
 * through RelativeLayout rules keyed by the view ids set here, so changing an id breaks the chain
 * of BELOW rules. When the context implements IDynamicNewView, each themed attribute is also
 * handed to it together with its resource id.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Keeps no fields, so each createView call builds a fresh, unattached tree from the given
 * context's resources.
 */
public class Market_01_Main_Fragment implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        RelativeLayout relativelayout = new RelativeLayout(context);
        // The root gets no LayoutParams of its own, so its intended size is stored in tags
        // instead. -1 is the value of LayoutParams.MATCH_PARENT, which means fill the parent in
        // both directions.
        relativelayout.setTag(R.id.x2c_rootview_width, -1);
        relativelayout.setTag(R.id.x2c_rootview_height, -1);
        {
            GroupPagerSlidingTabStrip groupPagerSlidingTabStrip = new GroupPagerSlidingTabStrip(context);
            // The height comes from a dimension resource. getDimension returns float pixels and
            // the int cast truncates, so 40.5 px becomes 40.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) res.getDimension(R.dimen.common_slidingtab_height));
            groupPagerSlidingTabStrip.setId(R.id.market_tab_indicator);
            groupPagerSlidingTabStrip.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
            groupPagerSlidingTabStrip.setIndicatorHeight((int) res.getDimension(R.dimen.common_pager_tab_indicator_lineheight));
            groupPagerSlidingTabStrip.setTabPadding((int) res.getDimension(R.dimen.common_pager_tab_indicator_margin));
            groupPagerSlidingTabStrip.setTextSize((int) res.getDimension(R.dimen.common_pager_tab_indicator_textsize));
            // Only a context that implements IDynamicNewView receives the view, the attribute name
            // and the resource id. Any other context keeps just the static color set above.
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(groupPagerSlidingTabStrip,"background",R.color.tp_color_content_layer);
            }
            //widget common attr
            groupPagerSlidingTabStrip.setLayoutParams(layoutParams);
            relativelayout.addView(groupPagerSlidingTabStrip);
            {
                // The start padding is 0dp, which is 0 px at any density. The end padding reserves
                // room on the right, where the settings icon is drawn over this row.
                groupPagerSlidingTabStrip.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), 0,
                        (int) res.getDimension(R.dimen.my_groups_new_title_groups_indictor_padding_end),
                        0);
            }
        }

        {
            IconfontTextView iconfontTextView = new IconfontTextView(context);
            // It has the same height as the tab strip and no BELOW rule, so it shares the top row.
            // Because it is added later, it draws on top of the strip's end.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) res.getDimension(R.dimen.my_groups_new_title_groups_setting_bg_width),
                    (int) res.getDimension(R.dimen.common_slidingtab_height));
            iconfontTextView.setId(R.id.market_titlebar_add);
            // -1 is RelativeLayout.TRUE, the value that verb-only rules such as ALIGN_PARENT_END
            // take.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
            iconfontTextView.setBackgroundResource(R.drawable.my_groups_new_title_groups_setting_background_stare);
            // END text gravity combined with the 16dp right padding set below puts the glyph near
            // the right edge, centered vertically.
            iconfontTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            iconfontTextView.setText(R.string.segment_setting);
            iconfontTextView.setTextColor(res.getColor(R.color.stare_bar_text_color));
            // The text size is given in raw pixels taken straight from the dimension, so no sp
            // scaling is applied on top.
            iconfontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.common_titlebar_setting_icon_size));
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(iconfontTextView,"background",R.drawable.my_groups_new_title_groups_setting_background_stare);
                ((IDynamicNewView) context).dynamicAddView(iconfontTextView,"textColor",R.color.stare_bar_text_color);
            }
            //widget common attr
            iconfontTextView.setLayoutParams(layoutParams);
            relativelayout.addView(iconfontTextView);
            {
                // DIP values scale with display density. At density 2.0, the 11dp and 16dp
                // paddings become 22 and 32 px.
                iconfontTextView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, res.getDisplayMetrics()), 0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, res.getDisplayMetrics()),
                        0);
            }
        }

        {
            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, res.getDisplayMetrics()));
            imageView.setId(R.id.market_tab_indicator_divider);
            // This relies on the tab strip's id set above. RelativeLayout resolves BELOW by id
            // when it lays out its children.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.market_tab_indicator);
            imageView.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(imageView,"background",R.color.tp_color_light_divider);
            }
            //widget common attr
            imageView.setLayoutParams(layoutParams);
            relativelayout.addView(imageView);
        }

        {
            ViewPager viewPager = new ViewPager(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            viewPager.setId(R.id.viewpager1);
            // The pager is below the divider, which is below the strip, so it takes the remaining
            // height under both.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.market_tab_indicator_divider);
            viewPager.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
            viewPager.setPersistentDrawingCache(ViewPager.PERSISTENT_ANIMATION_CACHE);
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(viewPager,"background",R.color.tp_color_content_layer);
            }
            //widget common attr
            viewPager.setLayoutParams(layoutParams);
            relativelayout.addView(viewPager);
        }

        return relativelayout;
    }
}
