/*
 * Builds in code one row of a user search list. The row is a RelativeLayout that fills the width
 * and wraps its height, with an avatar block on the left, a column of text rows to its right, a
 * follow-state icon pinned to the trailing edge and a 1px divider along the bottom. createView
 * returns the root, and every view except the root and the text column has an id for findViewById.
 * RelativeLayout rules place the blocks inside the root; the text column's END_OF rule depends on
 * the avatar block's id. Colors taken from resources are also registered with the context when it
 * implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Search_List_Item_Users implements IViewCreator {

    /**
     * Builds a new tree on every call. The root's size goes into the x2c_rootview tags because no
     * parent exists yet to receive LayoutParams.
     */
    @SuppressWarnings("ResourceAsColor")
    @Override
    public View createView(Context context) {
        Resources mResource = context.getResources();
        RelativeLayout relativeLayout1 = new RelativeLayout(context);
        relativeLayout1.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout1.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout1.setBackgroundColor(mResource.getColor(R.color.tp_color_content_layer));
        // Each resource color applied directly is also passed, with its attribute name and the
        // same resource id, to a context that implements IDynamicNewView. The direct set and the
        // registration must name the same resource.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(relativeLayout1, "background", R.color.tp_color_content_layer);
        }

        FrameLayout frameLayout2 = new FrameLayout(context);
        RelativeLayout.LayoutParams RelativeLayoutLP1 = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The id here is required because the text column's END_OF rule refers to it. In addRule,
        // -1 is RelativeLayout.TRUE, which turns the CENTER_VERTICAL rule on. With a 48dp avatar
        // and 8dp margins above and below, the row is at least 64dp tall.
        frameLayout2.setId(R.id.social_avatar_layout);
        ((RelativeLayout.LayoutParams) RelativeLayoutLP1).addRule(RelativeLayout.CENTER_VERTICAL, -1);
        ((RelativeLayout.LayoutParams) RelativeLayoutLP1).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, mResource.getDisplayMetrics());
        ((RelativeLayout.LayoutParams) RelativeLayoutLP1).topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, mResource.getDisplayMetrics());
        ((RelativeLayout.LayoutParams) RelativeLayoutLP1).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, mResource.getDisplayMetrics());
        frameLayout2.setLayoutParams(RelativeLayoutLP1);
        relativeLayout1.addView(frameLayout2);

        ImageView imageView_social_follow_or_fans_item_logo1 = new ImageView(
                context);
        // The avatar is a fixed 48dp square, for example 144px at density 3.0.
        FrameLayout.LayoutParams FrameLayoutLP2 = new FrameLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        48, mResource.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                48, mResource.getDisplayMetrics()));
        imageView_social_follow_or_fans_item_logo1.setId(R.id.social_follow_or_fans_item_logo);
        imageView_social_follow_or_fans_item_logo1.setImageResource(R.drawable.usercenter_placeholder);
        imageView_social_follow_or_fans_item_logo1.setLayoutParams(FrameLayoutLP2);
        frameLayout2.addView(imageView_social_follow_or_fans_item_logo1);

        ImageView imageView_social_follow_or_fans_user_icon_type1 = new ImageView(
                context);
        // The badge uses the same width dimension for both sides, so it is square. Gravity
        // BOTTOM|END puts it at the avatar's lower trailing corner, and because it is added after
        // the avatar, the FrameLayout draws it on top.
        FrameLayout.LayoutParams FrameLayoutLP3 = new FrameLayout.LayoutParams(
                (int) mResource.getDimension(R.dimen.stock_rssview_userIc_type_width),
                (int) mResource.getDimension(R.dimen.stock_rssview_userIc_type_width));
        imageView_social_follow_or_fans_user_icon_type1.setId(R.id.social_follow_or_fans_user_icon_type);
        ((FrameLayout.LayoutParams) FrameLayoutLP3).gravity = Gravity.BOTTOM | Gravity.END;
        imageView_social_follow_or_fans_user_icon_type1.setImageResource(R.drawable.social_user_info_vip);
        imageView_social_follow_or_fans_user_icon_type1.setLayoutParams(FrameLayoutLP3);
        frameLayout2.addView(imageView_social_follow_or_fans_user_icon_type1);

        LinearLayout linearLayout3 = new LinearLayout(context);
        // The text column is vertically centered and placed END_OF the avatar block with a 10dp
        // gap. END follows the layout direction, so in a right-to-left layout the column sits on
        // the avatar's left.
        RelativeLayout.LayoutParams RelativeLayoutLP4 = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        ((RelativeLayout.LayoutParams) RelativeLayoutLP4).addRule(RelativeLayout.CENTER_VERTICAL, -1);
        ((RelativeLayout.LayoutParams) RelativeLayoutLP4).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, mResource.getDisplayMetrics());
        ((RelativeLayout.LayoutParams) RelativeLayoutLP4).topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, mResource.getDisplayMetrics());
        ((RelativeLayout.LayoutParams) RelativeLayoutLP4).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, mResource.getDisplayMetrics());
        ((RelativeLayout.LayoutParams) RelativeLayoutLP4).addRule(RelativeLayout.END_OF, R.id.social_avatar_layout);
        linearLayout3.setLayoutParams(RelativeLayoutLP4);
        relativeLayout1.addView(linearLayout3);

        LinearLayout linearLayout4 = new LinearLayout(context);
        LinearLayout.LayoutParams LinearLayoutLP5 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The name row holds the name view. CENTER_VERTICAL gravity keeps its children centered
        // within the row's height.
        linearLayout4.setId(R.id.social_user_name_layout);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout4.setLayoutParams(LinearLayoutLP5);
        linearLayout3.addView(linearLayout4);

        DesignSpecificationTextView tv_social_user_name_item1 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams LinearLayoutLP6 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tv_social_user_name_item1.setId(R.id.social_user_name_item);
        // A maximum width of 180dp, a single line and END ellipsizing together cut long names. At
        // density 2.0 the cap is 360px, and text past it ends in an ellipsis.
        tv_social_user_name_item1.setMaxWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                180, mResource.getDisplayMetrics()));
        tv_social_user_name_item1.setEllipsize(TextUtils.TruncateAt.END);
        // 4.5dp is fractional: at density 1.5 it is 6.75px, which the cast truncates to 6px.
        LinearLayoutLP6.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4.5f, mResource.getDisplayMetrics());
        tv_social_user_name_item1.setGravity(Gravity.CENTER_VERTICAL);
        tv_social_user_name_item1.setText(R.string.friends_name);
        tv_social_user_name_item1.setTextColor(mResource.getColor(R.color.community_myfriend_list_item_text_color));
        tv_social_user_name_item1.setSingleLine(true);
        // setTextSizeAndHeightX2C takes the size as a bare number: 16 for the name, and 12 for
        // each smaller text below.
        tv_social_user_name_item1.setTextSizeAndHeightX2C(16);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(tv_social_user_name_item1, "textColor", R.color.community_myfriend_list_item_text_color);
        }
        tv_social_user_name_item1.setLayoutParams(LinearLayoutLP6);
        linearLayout4.addView(tv_social_user_name_item1);

        LinearLayout linearLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams LinearLayoutLP7 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The verified row adds 2dp above and below, which separates it from the name row and the
        // follower row.
        linearLayout2.setId(R.id.social_user_verified_layout);
        ((LinearLayout.LayoutParams) LinearLayoutLP7).topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, mResource.getDisplayMetrics());
        ((LinearLayout.LayoutParams) LinearLayoutLP7).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, mResource.getDisplayMetrics());
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setLayoutParams(LinearLayoutLP7);
        linearLayout3.addView(linearLayout2);

        ImageView imageView_social_user_verified_icon1 = new ImageView(
                context);
        // The verification badge is a fixed box 28dp wide and 14dp tall, twice as wide as it is
        // tall, with 4dp of space before the detail text.
        LinearLayout.LayoutParams LinearLayoutLP8 = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        28, mResource.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                14, mResource.getDisplayMetrics()));
        imageView_social_user_verified_icon1.setId(R.id.social_user_verified_icon);
        ((MarginLayoutParams) LinearLayoutLP8).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, mResource.getDisplayMetrics());
        imageView_social_user_verified_icon1.setImageResource(R.drawable.usercenter_verified);
        imageView_social_user_verified_icon1.setLayoutParams(LinearLayoutLP8);
        linearLayout2.addView(imageView_social_user_verified_icon1);

        DesignSpecificationTextView tv_social_user_verified_detail1 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams LinearLayoutLP9 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tv_social_user_verified_detail1.setId(R.id.social_user_verified_detail);
        tv_social_user_verified_detail1.setTextColor(mResource.getColor(R.color.tp_color_light_gray2));
        tv_social_user_verified_detail1.setText("打新小助手官方账号");
        tv_social_user_verified_detail1.setSingleLine(true);
        tv_social_user_verified_detail1.setTextSizeAndHeightX2C(12);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(tv_social_user_verified_detail1, "textColor", R.color.tp_color_light_gray2);
        }
        tv_social_user_verified_detail1.setLayoutParams(LinearLayoutLP9);
        linearLayout2.addView(tv_social_user_verified_detail1);

        LinearLayout linearLayout5 = new LinearLayout(context);
        LinearLayout.LayoutParams LinearLayoutLP10 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // This row has only a 2dp top margin. LinearLayout adds it to the verified row's 2dp
        // bottom margin, so the gap between the two rows is 4dp.
        linearLayout5.setId(R.id.social_user_fans_layout);
        ((LinearLayout.LayoutParams) LinearLayoutLP10).topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, mResource.getDisplayMetrics());
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout5.setLayoutParams(LinearLayoutLP10);
        linearLayout3.addView(linearLayout5);

        DesignSpecificationTextView tv_social_user_fans_num1 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams LinearLayoutLP11 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tv_social_user_fans_num1.setId(R.id.social_user_fans_num);
        tv_social_user_fans_num1.setTextColor(mResource.getColor(R.color.tp_color_light_gray2));
        // The 8dp right margin separates the fans count from the follow count that comes after it
        // in the same horizontal row.
        LinearLayoutLP11.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, mResource.getDisplayMetrics());
        tv_social_user_fans_num1.setText("粉丝1.3W");
        tv_social_user_fans_num1.setSingleLine(true);
        tv_social_user_fans_num1.setTextSizeAndHeightX2C(12);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(tv_social_user_fans_num1, "textColor", R.color.tp_color_light_gray2);
        }
        tv_social_user_fans_num1.setLayoutParams(LinearLayoutLP11);
        linearLayout5.addView(tv_social_user_fans_num1);

        DesignSpecificationTextView tv_social_user_follow_num1 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams LinearLayoutLP12 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tv_social_user_follow_num1.setId(R.id.social_user_follow_num);
        tv_social_user_follow_num1.setTextColor(mResource.getColor(R.color.tp_color_light_gray2));
        tv_social_user_follow_num1.setText("关注34");
        tv_social_user_follow_num1.setSingleLine(true);
        tv_social_user_follow_num1.setTextSizeAndHeightX2C(12);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(tv_social_user_follow_num1, "textColor", R.color.tp_color_light_gray2);
        }
        tv_social_user_follow_num1.setLayoutParams(LinearLayoutLP12);
        linearLayout5.addView(tv_social_user_follow_num1);

        ImageView imageView_social_user_follow_state1 = new ImageView(
                context);
        // ALIGN_PARENT_END together with CENTER_VERTICAL pins the follow icon to the trailing
        // edge, inset 15dp and centered vertically. Its size wraps its drawable.
        RelativeLayout.LayoutParams RelativeLayoutLP13 = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        imageView_social_user_follow_state1.setId(R.id.social_user_follow_state);
        ((RelativeLayout.LayoutParams) RelativeLayoutLP13).addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        ((RelativeLayout.LayoutParams) RelativeLayoutLP13).addRule(RelativeLayout.CENTER_VERTICAL, -1);
        ((RelativeLayout.LayoutParams) RelativeLayoutLP13).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, mResource.getDisplayMetrics());
        imageView_social_user_follow_state1.setImageResource(R.drawable.usercenter_following_no);
        imageView_social_user_follow_state1.setLayoutParams(RelativeLayoutLP13);
        relativeLayout1.addView(imageView_social_user_follow_state1);

        View divide_line1 = new View(context);
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the divider is
        // exactly 1px tall at every density, unlike the dp sizes elsewhere.
        RelativeLayout.LayoutParams RelativeLayoutLP14 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                1, mResource.getDisplayMetrics()));
        // The divider is aligned to the parent's bottom and inset 15dp from the left, the same as
        // the avatar block's left margin. It has no right inset, so it runs to the right edge.
        divide_line1.setId(R.id.divide_line);
        ((RelativeLayout.LayoutParams) RelativeLayoutLP14).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        ((RelativeLayout.LayoutParams) RelativeLayoutLP14).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, mResource.getDisplayMetrics());
        divide_line1.setBackgroundColor(mResource.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(divide_line1, "background", R.color.tp_color_light_divider);
        }
        divide_line1.setLayoutParams(RelativeLayoutLP14);
        relativeLayout1.addView(divide_line1);

        // The row is returned with no parent, and its size exists only in the two tags set at the
        // start.
        return relativeLayout1;
    }

}
