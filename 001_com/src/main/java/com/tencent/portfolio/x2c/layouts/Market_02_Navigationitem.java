/*
 * Builds the market navigation bar in code and returns its RelativeLayout root, whose height tag
 * comes from the navigation bar dimension. On the left is a header FrameLayout holding an avatar
 * and a hidden red dot, with a scan icon to its right. In the middle are a title text and a padded
 * panel holding a MarketFragmentStatusButton and its own hidden dot, both centered. On the right
 * are a search icon and a FrameLayout holding the message icon plus a panel for a dot and an
 * unread count. Several children go into FrameLayouts fetched back from the root with
 * findViewById, so each container must be added to the root before its lookup.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.MarketFragmentStatusButton;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Keeps no fields, so each createView call returns a new tree.
 */
public class Market_02_Navigationitem implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        RelativeLayout relativelayout = new RelativeLayout(context);
        // The width tag of -1 is LayoutParams.MATCH_PARENT, while the height tag is a pixel count
        // from a dimension. Tags are used because the root is given no LayoutParams.
        relativelayout.setTag(R.id.x2c_rootview_width, -1);
        relativelayout.setTag(R.id.x2c_rootview_height, (int) res.getDimension(R.dimen.common_navigationbar_height));
        relativelayout.setId(R.id.market_navigation_bar_panel);
        relativelayout.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        if(context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(relativelayout,"background",R.color.tp_color_content_layer);
        }
        {
            FrameLayout frameLayout = new FrameLayout(context);
            // The header wraps its content horizontally but fills the bar's height, so the avatar
            // centered inside it lands in the bar's vertical middle.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            frameLayout.setId(R.id.my_groups_new_title_bar_header_layout);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            //widget common attr
            frameLayout.setLayoutParams(layoutParams);
            relativelayout.addView(frameLayout);
            {
                // Equal left and right padding from the same dimension insets the avatar on both
                // sides. The scan icon's RIGHT_OF rule measures from this padded right edge.
                frameLayout.setPadding((int) res.getDimension(R.dimen.mygroups_navigationbar_left_margin),
                        0,
                        (int) res.getDimension(R.dimen.mygroups_navigationbar_left_margin), 0);
            }
        }

        {
            ImageView imageView = new ImageView(context);
            // The image is 30dp square, which is 90 by 90 px at density 3.0. CENTER_INSIDE scales
            // the logo down to fit but never scales it up.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, res.getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, res.getDisplayMetrics()));
            imageView.setId(R.id.market_user_header);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.title_head_default_logo);
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(imageView,"src",R.drawable.title_head_default_logo);
            }
            //widget common attr
            imageView.setLayoutParams(layoutParams);
            //左侧按钮
            FrameLayout leftButtonPanel = relativelayout.findViewById(R.id.my_groups_new_title_bar_header_layout);
            // This lookup succeeds only because the header FrameLayout was already added to the
            // root. If it ran before that addView it would return null, and this call would throw.
            leftButtonPanel.addView(imageView);
        }

        {
            ImageView imageView = new ImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            imageView.setId(R.id.market_user_header_new_tips);
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            // A negative top margin lifts the dot above center. At density 2.625, -14dp is -36.75,
            // which truncates toward zero to -36 px.
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -14, res.getDisplayMetrics());
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics());
            imageView.setBackgroundResource(R.drawable.common_red_dot);
            // The dot starts GONE, so it takes no space until it is made visible.
            imageView.setVisibility(ImageView.GONE);
            //左侧按钮
            FrameLayout leftButtonPanel = relativelayout.findViewById(R.id.my_groups_new_title_bar_header_layout);
            // The dot is added before its LayoutParams are set. The parent first assigns default
            // params, and setLayoutParams below replaces them before any layout pass.
            leftButtonPanel.addView(imageView);
            //widget common attr
            imageView.setLayoutParams(layoutParams);
        }

        {
            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, res.getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, res.getDisplayMetrics()));
            imageView.setId(R.id.MarketPrice_NaviBtn_qrcode);
            // The scan icon is vertically centered and sits just past the header layout's padded
            // right edge.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.my_groups_new_title_bar_header_layout);
            imageView.setBackgroundResource(R.drawable.navigationbar_button_gray_title_selecor);
            imageView.setImageResource(R.drawable.navigationbar_button_qbar_icon);
            imageView.setVisibility(View.VISIBLE);
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(imageView,"src",R.drawable.navigationbar_button_qbar_icon);
                ((IDynamicNewView) context).dynamicAddView(imageView,"background",R.drawable.navigationbar_button_gray_title_selecor);
            }
            //widget common attr
            imageView.setLayoutParams(layoutParams);
            relativelayout.addView(imageView);
        }

        {
            TextView textView = new TextView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textView.setId(R.id.NavigationBar_MarketPrice_Title);
            // The title is centered in the whole bar, regardless of the side icons. The
            // status-button panel below is also centered, so both occupy the middle of the bar.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            textView.setGravity(Gravity.CENTER);
            // The title is a fixed literal rather than a string resource; only its color is handed
            // to IDynamicNewView.
            textView.setText("市场行情");textView.setTextColor(res.getColor(R.color.navigation_bar_title_color));
            // 19sp scales with the user's font size setting, unlike the pixel-sized icon fonts
            // elsewhere in the bar.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            textView.setVisibility(TextView.VISIBLE);
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(textView,"textColor",R.color.navigation_bar_title_color);
            }
            //widget common attr
            textView.setLayoutParams(layoutParams);
            relativelayout.addView(textView);
        }

        // holds the multiple button and its new-tips dot
        FrameLayout picktabPanel = new FrameLayout(context);
        {
            // The panel has no id, so it can only be reached through the local variable while the
            // tree is being built.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            // Turning off clip-to-padding lets children draw into the 10dp side and 5dp top/bottom
            // padding set below. The red dot needs this, because its negative margins push it into
            // that padding.
            picktabPanel.setClipToPadding(false);
            //widget common attr
            picktabPanel.setLayoutParams(layoutParams);
            relativelayout.addView(picktabPanel);
            {
                picktabPanel.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()));
            }
        }

        {
            MarketFragmentStatusButton button = new MarketFragmentStatusButton(context);
            // The button is 160 by 26 dp, or 320 by 52 px at density 2.0. It is bottom-aligned and
            // horizontally centered inside the padded panel.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, res.getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, res.getDisplayMetrics()));
            button.setId(R.id.market_tab_multiple_button);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            button.setVisibility(View.VISIBLE);
            button.setIndexForX2C(0);
            // The 15sp size is converted to pixels and truncated to int here, so at scaledDensity
            // 2.0 the value 30 is passed.
            button.setTextSize4X2C((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, res.getDisplayMetrics()));
            // The content is a single string holding two labels separated by a semicolon.
            button.setContent4X2C("行情;选股");
            //widget common attr
            button.setLayoutParams(layoutParams);
            picktabPanel.addView(button);
        }

        {
            ImageView imageView = new ImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            imageView.setId(R.id.market_tab_pick_tab_new_tips);
            // TOP|RIGHT gravity with -3dp margins pushes the dot up and to the right past the
            // button's corner. It lands in the panel padding and stays visible because
            // clipToPadding is off.
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -3, res.getDisplayMetrics());
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -3, res.getDisplayMetrics());
            imageView.setBackgroundResource(R.drawable.common_red_dot);
            imageView.setVisibility(ImageView.GONE);
            picktabPanel.addView(imageView);
            //widget common attr
            imageView.setLayoutParams(layoutParams);
        }

        {
            IconfontTextView iconfontTextView = new IconfontTextView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconfontTextView.setId(R.id.MarketPrice_NaviBtn_Search);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            // A 9dp gap separates the search icon from the message-center frame on its right.
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, res.getDisplayMetrics());
            // LEFT_OF names the message-center frame, which is added to the root only after this
            // icon. This works because RelativeLayout resolves rules by id at layout time, not
            // when children are added.
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.find_header_message_center_layout);
            iconfontTextView.setText(R.string.search);
            iconfontTextView.setTextColor(res.getColor(R.color.stare_bar_text_color));
            iconfontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.common_navigationbar_iconfont_size));
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(iconfontTextView,"textColor",R.color.stare_bar_text_color);
            }
            //widget common attr
            iconfontTextView.setLayoutParams(layoutParams);
            relativelayout.addView(iconfontTextView);
        }

        {
            FrameLayout frameLayout = new FrameLayout(context);
            // The frame's height matches the bar dimension, and ALIGN_PARENT_RIGHT pins it to the
            // bar's right edge.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) res.getDimension(R.dimen.common_navigationbar_height));
            frameLayout.setId(R.id.find_header_message_center_layout);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics());
            //widget common attr
            frameLayout.setLayoutParams(layoutParams);
            relativelayout.addView(frameLayout);
        }

        {
            IconfontTextView iconfontTextView = new IconfontTextView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            iconfontTextView.setId(R.id.find_header_message_center);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // The wrap-content frame measures its children including margins, so this 14dp right
            // margin widens the frame. The search icon, which sits left of the frame, therefore
            // moves left as well.
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, res.getDisplayMetrics());
            iconfontTextView.setText(R.string.message);
            iconfontTextView.setTextColor(res.getColor(R.color.stare_bar_text_color));
            iconfontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.common_navigationbar_iconfont_size));
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(iconfontTextView,"textColor",R.color.stare_bar_text_color);
            }
            //widget common attr
            iconfontTextView.setLayoutParams(layoutParams);
            // The same ordering rule as the header applies here: the frame must already be
            // attached to the root, or findViewById returns null.
            FrameLayout topRight = relativelayout.findViewById(R.id.find_header_message_center_layout);
            topRight.addView(iconfontTextView);
            {
                // The 1dp top padding nudges the glyph down slightly.
                iconfontTextView.setPadding(0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics()),
                        0, 0);
            }
        }

        // holds the new-message dot and the unread count
        FrameLayout messageTipsPanel = new FrameLayout(context);
        {
            // TOP|LEFT gravity with a 9dp top margin overlays this panel on the icon's upper-left
            // area. The panel has no id, so its children are added through the local variable.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, res.getDisplayMetrics());
            messageTipsPanel.setLayoutParams(layoutParams);
            FrameLayout topRight = relativelayout.findViewById(R.id.find_header_message_center_layout);
            // The frame is found by id again, which only works because it was attached to the root
            // earlier.
            topRight.addView(messageTipsPanel);
        }

        {
            ImageView imageView = new ImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            imageView.setId(R.id.find_header_new_message_dot);
            layoutParams.gravity = Gravity.LEFT;
            // The dot sits 17dp from the panel's left edge and 2dp down. The count text below, at
            // 12dp, overlaps the same area. Both start GONE.
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, res.getDisplayMetrics());
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics());
            imageView.setImageResource(R.drawable.common_red_dot);
            imageView.setVisibility(ImageView.GONE);
            messageTipsPanel.addView(imageView);
            //widget common attr
            imageView.setLayoutParams(layoutParams);
        }

        {
            TextView textView = new TextView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textView.setId(R.id.find_fragment_top_message_unread_count);
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
            textView.setBackgroundResource(R.drawable.common_red_dot_bg);
            textView.setGravity(Gravity.CENTER);
            // The count starts as the literal "2" while hidden. The color #ffffffff is opaque
            // white, because parseColor reads alpha first.
            textView.setText("2");
            textView.setTextColor(Color.parseColor("#ffffffff"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            textView.setVisibility(TextView.GONE);
            messageTipsPanel.addView(textView);
            //widget common attr
            textView.setLayoutParams(layoutParams);
            {
                // The 8sp text sits on the red circle background, and the 1dp bottom padding lifts
                // the digit slightly within it.
                textView.setPadding(0, 0,
                        0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics()));
            }
        }

        return relativelayout;
    }
}
