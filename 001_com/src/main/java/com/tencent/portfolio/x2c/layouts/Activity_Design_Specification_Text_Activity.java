/*
 * Builds the view tree for a preview screen of text styles in plain Java: a vertical root holding
 * a 45dp title bar and, below it, a scroll area listing sample text rows. createView is the only
 * method; it creates each view, sets its attributes and layout params, and attaches it to its
 * parent in display order, then returns the root. The same Context supplies every color and
 * dimension through its Resources. When that Context also implements IDynamicNewView, it receives
 * registrations for the title bar background and title text color. The list holds eighteen rows:
 * nine single-line DesignSpecificationAutoFitTextView rows, then nine multi-line
 * DesignSpecificationTextView rows, each group passing 10 through 18 to setTextSizeAndHeightX2C.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Holds no fields, so each createView call builds a fresh, independent tree, and one instance can
 * serve any number of calls.
 */
public class Activity_Design_Specification_Text_Activity implements IViewCreator {

    /**
     * Returns linearLayout0 with no LayoutParams of its own; its intended size is carried only in
     * the two tags set on it below.
     */
    @Override
    public View createView(Context context) {
        // Fetched once and reused for every color lookup and every display-metrics dp conversion
        // in the method.
        Resources resources = context.getResources();

        LinearLayout linearLayout0 = new LinearLayout(context);
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT; the root has no parent while it
        // is built, so its width and height are stored as tags under the x2c ids rather than as
        // LayoutParams.
        linearLayout0.setTag(R.id.x2c_rootview_width, -1);
        linearLayout0.setTag(R.id.x2c_rootview_height, -1);
        // Uses the same color as the scroll view below, so the area behind the rows and the rest
        // of the root match.
        linearLayout0.setBackgroundColor(resources.getColor(R.color.setting_developers_options_bg));
        // The title bar stacks above the scroll area.
        linearLayout0.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout relativeLayout1 = new RelativeLayout(context);
        // Unit 1 in applyDimension is TypedValue.COMPLEX_UNIT_DIP, so the bar height is 45 scaled
        // by display density; at density 3.0 that is 135 px, and at 2.75 it is 123.75, which the
        // int cast truncates to 123.
        LinearLayout.LayoutParams relativeLayout1_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) android.util.TypedValue.applyDimension(1, 45, resources.getDisplayMetrics()));
        relativeLayout1.setBackgroundColor(resources.getColor(R.color.common_top_title_bg_color));
        // Checked once and reused for the title text; when the context does not implement
        // IDynamicNewView, nothing is registered and the views keep the colors read from
        // resources.
        boolean layoutflag_dynamic = (context instanceof IDynamicNewView);
        if (layoutflag_dynamic) {
            ((IDynamicNewView) context).dynamicAddView(relativeLayout1, "background", R.color.common_top_title_bg_color);
        }
        // Params are attached before addView so that linearLayout0 uses the fixed 45dp height;
        // LinearLayout.LayoutParams matches the type of this view's parent.
        relativeLayout1.setLayoutParams(relativeLayout1_lp);
        linearLayout0.addView(relativeLayout1);

        ImageView imageView2 = new ImageView(context);
        // Both title children use RelativeLayout params because their parent is relativeLayout1.
        RelativeLayout.LayoutParams imageView2_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only an id and params are set here, with no drawable or listener, so other code can
        // reach this view through the id.
        imageView2.setId(R.id.developers_options__close_button);
        imageView2.setLayoutParams(imageView2_lp);
        // Added before the title text and given no RelativeLayout rules, so both children sit at
        // the top-left and the text, drawn later, lies over the image.
        relativeLayout1.addView(imageView2);

        TextView textView3 = new TextView(context);
        RelativeLayout.LayoutParams textView3_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView3.setId(R.id.developers_options_font_setting_text);
        // CENTER centers the title across the full-width view.
        textView3.setGravity(Gravity.CENTER);
        // The title is a literal string, not a string resource, so it shows the same text in every
        // locale.
        textView3.setText("字体规范效果预览");
        textView3.setTextColor(resources.getColor(R.color.navigation_bar_title_color));
        // In SP, the title size follows the user's system font
        // scale.
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        // Registers the title text color with the context under the attribute name textColor,
        // reusing the flag computed for the bar.
        if (layoutflag_dynamic) {
            ((IDynamicNewView) context).dynamicAddView(textView3, "textColor", R.color.navigation_bar_title_color);
        }
        textView3.setLayoutParams(textView3_lp);
        relativeLayout1.addView(textView3);

        //main content layout
        ScrollView scrollView4 = new ScrollView(context);
        // A MATCH_PARENT height after the fixed-height bar in the vertical root gives the scroll
        // area the height left below the bar, so the list scrolls instead of pushing the root
        // taller.
        LinearLayout.LayoutParams scrollView4_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView4.setId(R.id.developers_options__scroll_view);
        // The scroll view paints the same background as the root, so no seam shows below the title
        // bar.
        scrollView4.setBackgroundColor(resources.getColor(R.color.setting_developers_options_bg));
        scrollView4.setLayoutParams(scrollView4_lp);
        linearLayout0.addView(scrollView4);

        LinearLayout linearLayout5 = new LinearLayout(context);
        // ScrollView extends FrameLayout, so its child takes FrameLayout params; the WRAP_CONTENT
        // height lets this column grow past the viewport, which is what gives the ScrollView
        // something to scroll.
        FrameLayout.LayoutParams linearLayout5_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearLayout5.setId(R.id.main_layout);
        linearLayout5.setOrientation(LinearLayout.VERTICAL);
        linearLayout5.setLayoutParams(linearLayout5_lp);
        // A ScrollView holds a single direct child, so every sample row below is added to
        // linearLayout5, and the order of those addView calls is the top-to-bottom order on
        // screen.
        scrollView4.addView(linearLayout5);

        // 单行文字、等宽字号测试
        DesignSpecificationAutoFitTextView fitTextView6 = new DesignSpecificationAutoFitTextView(context);
        LinearLayout.LayoutParams fitTextView6_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the single-line rows get ids, so they are the only sample rows other code can find
        // with findViewById.
        fitTextView6.setId(R.id.DesignSpecificationTextView_1);
        // The 5dp top margin spaces the rows apart; at density 2.0 it is 10 px, and at 2.75 it is
        // 13.75, truncated to 13 by the cast.
        fitTextView6_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        fitTextView6.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        // setMaxLines(1) together with setSingleLine(true) below holds this row to one line even
        // if the text is wider than the screen.
        fitTextView6.setMaxLines(1);
        fitTextView6.setText("我是单行测试文本，设置word_scale为F10");
        fitTextView6.setTextColor(resources.getColor(android.R.color.background_dark));
        fitTextView6.setSingleLine(true);
        // Each auto-fit row passes 1 here, then its size value, then 5 to setFontGear, always in
        // that order; the size value equals the F number in the row's text.
        fitTextView6.setTextWeightX2C(1);
        fitTextView6.setTextSizeAndHeightX2C(10);
        fitTextView6.setFontGear(5);
        fitTextView6.setLayoutParams(fitTextView6_lp);
        linearLayout5.addView(fitTextView6);

        DesignSpecificationAutoFitTextView fitTextView7 = new DesignSpecificationAutoFitTextView(context);
        LinearLayout.LayoutParams fitTextView7_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The F11 row repeats the F10 row's settings and changes only the id, the text and the
        // size value.
        fitTextView7.setId(R.id.DesignSpecificationTextView_F11);
        fitTextView7_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        fitTextView7.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        fitTextView7.setMaxLines(1);
        fitTextView7.setText("我是单行测试文本，设置word_scale为F11");
        fitTextView7.setTextColor(resources.getColor(android.R.color.background_dark));
        fitTextView7.setSingleLine(true);
        fitTextView7.setTextWeightX2C(1);
        fitTextView7.setTextSizeAndHeightX2C(11);
        fitTextView7.setFontGear(5);
        fitTextView7.setLayoutParams(fitTextView7_lp);
        linearLayout5.addView(fitTextView7);

        DesignSpecificationAutoFitTextView fitTextView8 = new DesignSpecificationAutoFitTextView(context);
        LinearLayout.LayoutParams fitTextView8_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fitTextView8.setId(R.id.DesignSpecificationTextView_2);
        fitTextView8_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        fitTextView8.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        // This row and the F13 row rely on setMaxLines(1) alone and make no setSingleLine call,
        // unlike the other auto-fit rows.
        fitTextView8.setMaxLines(1);
        fitTextView8.setText("我是单行测试文本，设置word_scale为F12");
        fitTextView8.setTextColor(resources.getColor(android.R.color.background_dark));
        fitTextView8.setTextWeightX2C(1);
        fitTextView8.setTextSizeAndHeightX2C(12);
        fitTextView8.setFontGear(5);
        fitTextView8.setLayoutParams(fitTextView8_lp);
        linearLayout5.addView(fitTextView8);

        DesignSpecificationAutoFitTextView fitTextView9 = new DesignSpecificationAutoFitTextView(context);
        LinearLayout.LayoutParams fitTextView9_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fitTextView9.setId(R.id.DesignSpecificationTextView_F13);
        fitTextView9_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        fitTextView9.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        fitTextView9.setMaxLines(1);
        fitTextView9.setText("我是单行测试文本，设置word_scale为F13");
        fitTextView9.setTextColor(resources.getColor(android.R.color.background_dark));
        fitTextView9.setTextWeightX2C(1);
        // Size value 13 here; it rises by one from each row to the next.
        fitTextView9.setTextSizeAndHeightX2C(13);
        fitTextView9.setFontGear(5);
        fitTextView9.setLayoutParams(fitTextView9_lp);
        linearLayout5.addView(fitTextView9);

        DesignSpecificationAutoFitTextView fitTextView10 = new DesignSpecificationAutoFitTextView(context);
        LinearLayout.LayoutParams fitTextView10_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fitTextView10.setId(R.id.DesignSpecificationTextView_3);
        fitTextView10_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        fitTextView10.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        fitTextView10.setMaxLines(1);
        fitTextView10.setText("我是单行测试文本，设置word_scale为F14");
        fitTextView10.setTextColor(resources.getColor(android.R.color.background_dark));
        // From this row on, the auto-fit rows again pair setMaxLines(1) with setSingleLine(true).
        fitTextView10.setSingleLine(true);
        fitTextView10.setTextWeightX2C(1);
        fitTextView10.setTextSizeAndHeightX2C(14);
        fitTextView10.setFontGear(5);
        fitTextView10.setLayoutParams(fitTextView10_lp);
        linearLayout5.addView(fitTextView10);

        DesignSpecificationAutoFitTextView fitTextView11 = new DesignSpecificationAutoFitTextView(context);
        LinearLayout.LayoutParams fitTextView11_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fitTextView11.setId(R.id.DesignSpecificationTextView_F15);
        fitTextView11_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        fitTextView11.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        fitTextView11.setMaxLines(1);
        fitTextView11.setText("我是单行测试文本，设置word_scale为F15");
        fitTextView11.setTextColor(resources.getColor(android.R.color.background_dark));
        fitTextView11.setSingleLine(true);
        fitTextView11.setTextWeightX2C(1);
        // Size value 15, matching the F15 in the text.
        fitTextView11.setTextSizeAndHeightX2C(15);
        fitTextView11.setFontGear(5);
        fitTextView11.setLayoutParams(fitTextView11_lp);
        linearLayout5.addView(fitTextView11);

        DesignSpecificationAutoFitTextView fitTextView12 = new DesignSpecificationAutoFitTextView(context);
        LinearLayout.LayoutParams fitTextView12_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fitTextView12.setId(R.id.DesignSpecificationTextView_4);
        fitTextView12_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        fitTextView12.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        fitTextView12.setMaxLines(1);
        fitTextView12.setText("我是单行测试文本，设置word_scale为F16");
        fitTextView12.setTextColor(resources.getColor(android.R.color.background_dark));
        fitTextView12.setSingleLine(true);
        fitTextView12.setTextWeightX2C(1);
        // Size value 16, matching the F16 in the text.
        fitTextView12.setTextSizeAndHeightX2C(16);
        fitTextView12.setFontGear(5);
        fitTextView12.setLayoutParams(fitTextView12_lp);
        linearLayout5.addView(fitTextView12);

        DesignSpecificationAutoFitTextView fitTextView13 = new DesignSpecificationAutoFitTextView(context);
        LinearLayout.LayoutParams fitTextView13_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fitTextView13.setId(R.id.DesignSpecificationTextView_5);
        fitTextView13_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        fitTextView13.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        fitTextView13.setMaxLines(1);
        fitTextView13.setText("我是单行测试文本，设置word_scale为F17");
        fitTextView13.setTextColor(resources.getColor(android.R.color.background_dark));
        fitTextView13.setSingleLine(true);
        fitTextView13.setTextWeightX2C(1);
        // Size value 17, matching the F17 in the text.
        fitTextView13.setTextSizeAndHeightX2C(17);
        fitTextView13.setFontGear(5);
        fitTextView13.setLayoutParams(fitTextView13_lp);
        linearLayout5.addView(fitTextView13);

        DesignSpecificationAutoFitTextView fitTextView14 = new DesignSpecificationAutoFitTextView(context);
        LinearLayout.LayoutParams fitTextView14_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fitTextView14.setId(R.id.DesignSpecificationTextView_6);
        fitTextView14_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        fitTextView14.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        // This row has no setMaxLines call; setSingleLine(true) alone limits it to one line.
        fitTextView14.setText("我是单行测试文本，设置word_scale为F18");
        fitTextView14.setTextColor(resources.getColor(android.R.color.background_dark));
        fitTextView14.setSingleLine(true);
        fitTextView14.setTextWeightX2C(1);
        // 18 is the largest size value in the single-line group, and this is the last auto-fit
        // row.
        fitTextView14.setTextSizeAndHeightX2C(18);
        fitTextView14.setFontGear(5);
        fitTextView14.setLayoutParams(fitTextView14_lp);
        linearLayout5.addView(fitTextView14);

        // 多行文字、非等宽字号测试
        DesignSpecificationTextView hTextView15 = new DesignSpecificationTextView(context);
        // Multi-line rows get no id and no line limit, so the long sample text wraps within the
        // full width and each row's height follows its wrapped text.
        LinearLayout.LayoutParams hTextView15_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hTextView15_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        hTextView15.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        hTextView15.setText("我是多行测试文本，设置word_scale为F10，bold_weight为regular，我是测试文本，设置word_scale为F10，bold_weight为regular");
        hTextView15.setTextColor(resources.getColor(android.R.color.background_dark));
        hTextView15.setTextWeightX2C(1);
        // The multi-line group uses the same 10 to 18 size steps as the single-line group, one row
        // per value.
        hTextView15.setTextSizeAndHeightX2C(10);
        // The multi-line rows pass the gear value 5 through enableTextViewFontGearX2C; the
        // auto-fit rows use setFontGear instead.
        hTextView15.enableTextViewFontGearX2C(5);
        hTextView15.setLayoutParams(hTextView15_lp);
        linearLayout5.addView(hTextView15);

        DesignSpecificationTextView hTextView16 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams hTextView16_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hTextView16_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        hTextView16.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        hTextView16.setText("我是多行测试文本，设置word_scale为F11，bold_weight为regular，我是测试文本，设置word_scale为F11，bold_weight为regular");
        hTextView16.setTextColor(resources.getColor(android.R.color.background_dark));
        hTextView16.setTextWeightX2C(1);
        // Size value 11, matching the F11 in the sample text.
        hTextView16.setTextSizeAndHeightX2C(11);
        hTextView16.enableTextViewFontGearX2C(5);
        hTextView16.setLayoutParams(hTextView16_lp);
        linearLayout5.addView(hTextView16);

        DesignSpecificationTextView hTextView17 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams hTextView17_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hTextView17_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        hTextView17.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        hTextView17.setText("我是多行测试文本，设置word_scale为F12，bold_weight为regular，我是测试文本，设置word_scale为F12，bold_weight为regular");
        hTextView17.setTextColor(resources.getColor(android.R.color.background_dark));
        hTextView17.setTextWeightX2C(1);
        // Size value 12, matching the F12 in the sample text.
        hTextView17.setTextSizeAndHeightX2C(12);
        hTextView17.enableTextViewFontGearX2C(5);
        hTextView17.setLayoutParams(hTextView17_lp);
        linearLayout5.addView(hTextView17);

        DesignSpecificationTextView hTextView18 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams hTextView18_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hTextView18_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        hTextView18.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        hTextView18.setText("我是多行测试文本，设置word_scale为F13，bold_weight为regular，我是测试文本，设置word_scale为F13，bold_weight为regular");
        hTextView18.setTextColor(resources.getColor(android.R.color.background_dark));
        hTextView18.setTextWeightX2C(1);
        // Size value 13, matching the F13 in the sample text.
        hTextView18.setTextSizeAndHeightX2C(13);
        hTextView18.enableTextViewFontGearX2C(5);
        hTextView18.setLayoutParams(hTextView18_lp);
        linearLayout5.addView(hTextView18);

        DesignSpecificationTextView hTextView19 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams hTextView19_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hTextView19_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        hTextView19.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        hTextView19.setText("我是多行测试文本，设置word_scale为F14，bold_weight为regular，我是测试文本，设置word_scale为F14，bold_weight为regular");
        hTextView19.setTextColor(resources.getColor(android.R.color.background_dark));
        hTextView19.setTextWeightX2C(1);
        // Size value 14, matching the F14 in the sample text.
        hTextView19.setTextSizeAndHeightX2C(14);
        hTextView19.enableTextViewFontGearX2C(5);
        hTextView19.setLayoutParams(hTextView19_lp);
        linearLayout5.addView(hTextView19);

        DesignSpecificationTextView hTextView20 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams hTextView20_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hTextView20_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        hTextView20.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        hTextView20.setText("我是多行测试文本，设置word_scale为F15，bold_weight为regular，我是测试文本，设置word_scale为F15，bold_weight为regular");
        hTextView20.setTextColor(resources.getColor(android.R.color.background_dark));
        hTextView20.setTextWeightX2C(1);
        // Size value 15, matching the F15 in the sample text.
        hTextView20.setTextSizeAndHeightX2C(15);
        hTextView20.enableTextViewFontGearX2C(5);
        hTextView20.setLayoutParams(hTextView20_lp);
        linearLayout5.addView(hTextView20);

        DesignSpecificationTextView hTextView21 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams hTextView21_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hTextView21_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        hTextView21.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        hTextView21.setText("我是多行测试文本，设置word_scale为F16，bold_weight为regular，我是测试文本，设置word_scale为F16，bold_weight为regular");
        hTextView21.setTextColor(resources.getColor(android.R.color.background_dark));
        hTextView21.setTextWeightX2C(1);
        // Size value 16, matching the F16 in the sample text.
        hTextView21.setTextSizeAndHeightX2C(16);
        hTextView21.enableTextViewFontGearX2C(5);
        hTextView21.setLayoutParams(hTextView21_lp);
        linearLayout5.addView(hTextView21);

        DesignSpecificationTextView hTextView22 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams hTextView22_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hTextView22_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        hTextView22.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        hTextView22.setText("我是多行测试文本，设置word_scale为F17，bold_weight为regular，我是测试文本，设置word_scale为F17，bold_weight为regular");
        hTextView22.setTextColor(resources.getColor(android.R.color.background_dark));
        hTextView22.setTextWeightX2C(1);
        // Size value 17, matching the F17 in the sample text.
        hTextView22.setTextSizeAndHeightX2C(17);
        hTextView22.enableTextViewFontGearX2C(5);
        hTextView22.setLayoutParams(hTextView22_lp);
        linearLayout5.addView(hTextView22);

        DesignSpecificationTextView hTextView23 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams hTextView23_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hTextView23_lp.topMargin = (int) android.util.TypedValue.applyDimension(1, 5, resources.getDisplayMetrics());
        hTextView23.setBackgroundColor(resources.getColor(android.R.color.holo_blue_light));
        hTextView23.setText("我是多行测试文本，设置word_scale为F18，bold_weight为regular，我是测试文本，设置word_scale为F18，bold_weight为regular");
        hTextView23.setTextColor(resources.getColor(android.R.color.background_dark));
        hTextView23.setTextWeightX2C(1);
        // 18 is the largest size value and this is the last row, so it sits at the bottom of the
        // scrolled column.
        hTextView23.setTextSizeAndHeightX2C(18);
        hTextView23.enableTextViewFontGearX2C(5);
        hTextView23.setLayoutParams(hTextView23_lp);
        linearLayout5.addView(hTextView23);

        // Only the root is returned; the title views, the scroll view and the single-line rows can
        // be reached from it by the ids set above.
        return linearLayout0;
    }
}
