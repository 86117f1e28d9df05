/*
 * A navigation bar view that inflates a fixed layout with a title, an optional subtitle, and two
 * text slots plus two image slots on each side. setTitle sets the title and builds a subtitle
 * whose segments can each have their own color. setData reads a JSON description of the left and
 * right buttons and shows each of the first two entries on a side as either a text button or a
 * preset icon. Clicks are forwarded as event strings to the hosting SHYActivity. presetImageIds
 * remembers which drawable each image slot shows, so refresh() can load them again through
 * SkinResourcesUtils.
 */
package com.tencent.portfolio.hybrid.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHYNavigationBar extends RelativeLayout {

    private Context context;
    private TextView leftText1;
    private TextView leftText2;
    private ImageView leftImage1;
    private ImageView leftImage2;
    private TextView rightText1;
    private TextView rightText2;
    private ImageView rightImage1;
    private ImageView rightImage2;
    private TextView title;
    private TextView subtitle;

    /**
     * Maps each image slot that was given a preset drawable to its resource id, stored as a
     * decimal string and parsed back in refreshPresetImages. A reused slot has its entry
     * overwritten; entries are never removed.
     */
    private HashMap<ImageView, String> presetImageIds = new HashMap<>();

    public SHYNavigationBar(Context context) {
        super(context);
        initView(context);
    }

    public SHYNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SHYNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors, so the child views exist however the bar is created.
     */
    private void initView(Context context) {
        this.context = context;

        // Passing attachToRoot true places the layout's children directly inside this bar, which
        // is what lets the findViewById calls below find them.
        LayoutInflater.from(this.context).inflate(R.layout.shy_navigationbar, this, true);

        leftText1 = findViewById(R.id.shy_navigationbar_left_text1);
        leftText2 = findViewById(R.id.shy_navigationbar_left_text2);
        leftImage1 = findViewById(R.id.shy_navigationbar_left_image1);
        leftImage2 = findViewById(R.id.shy_navigationbar_left_image2);
        rightText1 = findViewById(R.id.shy_navigationbar_right_text1);
        rightText2 = findViewById(R.id.shy_navigationbar_right_text2);
        rightImage1 = findViewById(R.id.shy_navigationbar_right_image1);
        rightImage2 = findViewById(R.id.shy_navigationbar_right_image2);
        title = findViewById(R.id.shy_navigationbar_title);
        subtitle = findViewById(R.id.shy_navigationbar_subtitle);

        // Default back behaviour: when the context is an Activity, clicking left image 1 finishes
        // it, and otherwise the click does nothing. setData replaces this listener through
        // setupButton when it gives left slot 0 a preset icon.
        leftImage1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SHYNavigationBar.this.context instanceof Activity) {
                    ((Activity) SHYNavigationBar.this.context).finish();
                }
            }
        });
    }

    /**
     * 设置NavigationBar标题
     *
     * @param strTitle  标题
     * @param textList  富文本内容
     * @param colorList 富文本颜色
     */
    public void setTitle(String strTitle, ArrayList<String> textList, ArrayList<String> colorList) {
        // A null strTitle leaves both the title and the subtitle untouched.
        if (title != null && strTitle != null) {
            title.setText(strTitle);

            if (textList != null && textList.size() > 0) {
                subtitle.setVisibility(VISIBLE);

                StringBuilder stringBuilder = new StringBuilder();
                // Holds the segment boundaries. For textList ["ab", "cde"] it becomes [0, 2, 5],
                // so segment i covers the range from indexList[i] to indexList[i + 1], which gives
                // 0–2 and 2–5.
                ArrayList<Integer> indexList = new ArrayList<>();
                indexList.add(0);

                int index = 0;
                for (String text : textList) {
                    stringBuilder.append(text);

                    index += text.length();
                    indexList.add(index);
                }

                String string = stringBuilder.toString();
                SpannableStringBuilder ssb = new SpannableStringBuilder(string);

                // The loop stops at the shorter of the two lists. Colors beyond textList are
                // ignored, and segments without a color keep the view's default color.
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and nothing here catches it.
                for (int i = 0; colorList != null && i < colorList.size() && i < textList.size(); ++i) {
                    if (!TextUtils.isEmpty(colorList.get(i))) {
                        int color = Color.parseColor(colorList.get(i));
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of a segment
                        // would take on its color. This builder is only set once, so in practice
                        // the flag does not matter.
                        ssb.setSpan(foregroundColorSpan, indexList.get(i), indexList.get(i + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                subtitle.setText(ssb);
            } else {
                subtitle.setVisibility(GONE);
            }
        }
    }

    /**
     * 从json解析NavigationBar的返回按钮和右边按钮
     *
     * @param jsonString json
     */
    public void setData(String jsonString) {
        // Only array indices 0 and 1 on each side are used, and later entries are ignored. Slots
        // that no entry describes keep their earlier text, icon and visibility. The opt* getters
        // do not throw, so a JSONException can only come from parsing the top-level string; it is
        // printed and the bar is left as it is.
        try {
            JSONObject data = new JSONObject(jsonString);
            JSONArray leftBtns = data.optJSONArray("left");
            if (leftBtns != null) {
                int leftBtnSize = leftBtns.length();

                for (int i = 0; i < leftBtnSize; ++i) {
                    JSONObject btn = leftBtns.optJSONObject(i);

                    if (btn != null) {
                        String text = btn.optString("text");
                        // A missing "enabled" key means enabled. optString returns an empty string
                        // for missing keys, so the isEmpty checks treat a missing value the same
                        // as an empty one.
                        boolean enable = btn.optBoolean("enabled", true);
                        String clickEvent = btn.optString("clickEvent");
                        String color = btn.optString("color");

                        // Non-empty text takes priority: when text is present, any "preset" in the
                        // same entry is never read.
                        if (!TextUtils.isEmpty(text)) { //设置为文本样式按钮
                            if (i == 0) {
                                setupButton(leftText1, clickEvent, color, enable);

                                leftText1.setText(text);
                                leftText1.setVisibility(VISIBLE);
                                // Hides the image counterpart so only one of the two widgets for
                                // this position is visible.
                                leftImage1.setVisibility(GONE);
                            } else if (i == 1) {
                                setupButton(leftText2, clickEvent, color, enable);

                                leftText2.setText(text);
                                leftText2.setVisibility(VISIBLE);
                                leftImage2.setVisibility(GONE);
                            }
                        } else { //设置为图片按钮
                            String preset = btn.optString("preset");

                            // An entry with neither text nor preset changes nothing for its slot.
                            if (!TextUtils.isEmpty(preset)) { //预制图标
                                if (i == 0) {
                                    setupButton(leftImage1, clickEvent, color, enable);

                                    leftText1.setVisibility(GONE);
                                    setPresetImage(preset, leftImage1);
                                    // For a disabled icon two dimmings apply: view alpha 0.3 from
                                    // setupButton and image alpha 100 of 255 from applyImageStyle.
                                    applyImageStyle(leftImage1, color, enable);
                                } else if (i == 1) {
                                    leftText2.setVisibility(GONE);
                                    setupButton(leftImage2, clickEvent, color, enable);

                                    setPresetImage(preset, leftImage2);
                                    applyImageStyle(leftImage2, color, enable);
                                }
                            }
                        }
                    }
                }
            }

            // The right side follows the same rules as the left, using the right-hand widgets.
            JSONArray rightBtns = data.optJSONArray("right");
            if (rightBtns != null) {
                int rightBtnsSize = rightBtns.length();

                for (int i = 0; i < rightBtnsSize; ++i) {
                    JSONObject btn = rightBtns.optJSONObject(i);

                    if (btn != null) {
                        String text = btn.optString("text");
                        boolean enable = btn.optBoolean("enabled", true);
                        String clickEvent = btn.optString("clickEvent");
                        String color = btn.optString("color");

                        if (!TextUtils.isEmpty(text)) { //设置为文本样式按钮
                            if (i == 0) {
                                rightText1.setVisibility(VISIBLE);
                                rightText1.setText(text);
                                setupButton(rightText1, clickEvent, color, enable);

                                rightImage1.setVisibility(GONE);
                            } else if (i == 1) {
                                rightText2.setVisibility(VISIBLE);
                                rightText2.setText(text);
                                setupButton(rightText2, clickEvent, color, enable);

                                rightImage2.setVisibility(GONE);
                            }
                        } else { //设置为图片按钮
                            String preset = btn.optString("preset");

                            if (!TextUtils.isEmpty(preset)) { //预制图标
                                if (i == 0) {
                                    rightText1.setVisibility(GONE);

                                    setupButton(rightImage1, clickEvent, color, enable);
                                    setPresetImage(preset, rightImage1);
                                    applyImageStyle(rightImage1, color, enable);
                                } else if (i == 1) {
                                    rightText2.setVisibility(GONE);

                                    setupButton(rightImage2, clickEvent, color, enable);
                                    setPresetImage(preset, rightImage2);
                                    applyImageStyle(rightImage2, color, enable);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 预制图标
     *
     * @param preset 预制图标类型
     * @param imageView 设置目标
     */
    private void setPresetImage(String preset, ImageView imageView) {
        // A resId of 0 means "no drawable". The slot is made visible before the preset is checked,
        // so an unknown preset still shows the slot.
        int resId = 0;
        imageView.setVisibility(VISIBLE);

        // "share" and "shareButton" use the same drawable, and so do the three font-size presets.
        // "loading" and unrecognised names leave resId at 0, so the slot keeps whatever drawable
        // it had before.
        if ("more".equals(preset))
            resId = R.drawable.navigationbar_button_group_edit;
        else if ("refresh".equals(preset))
            resId = R.drawable.common_navigationbar_refresh_button;
        else if ("question".equals(preset))
            resId = R.drawable.pankou_fenjia_detail_question;
        else if ("share".equals(preset))
            resId = R.drawable.shy_news_share;
        else if ("shareButton".equals(preset))
            resId = R.drawable.shy_news_share;
        else if ("smallFontSize".equals(preset) || "bigFontSize".equals(preset) || "setFontSize".equals(preset))
            resId = R.drawable.shy_news_font_size_setting_btn;
        else if ("loading".equals(preset))
            resId = 0;
        else if ("preview".equals(preset))
            resId = R.drawable.shy_navigationbar_preview;

        // Only presets that actually set a drawable are recorded for refresh.
        if (resId != 0) {
            imageView.setImageDrawable(SkinResourcesUtils.getDrawable(resId));
            presetImageIds.put(imageView, "" + resId);
        }
    }

    /**
     * Each call replaces the view's click listener. A click forwards clickEvent, which may be an
     * empty string, to the context cast to SHYActivity, so these buttons must be hosted in one.
     * Only "blue" changes anything here, and only for a TextView; any other color leaves the
     * current text color as it is.
     */
    private void setupButton(View button, final String clickEvent, String color, boolean enable) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SHYActivity)context).onButtonClick(clickEvent);
            }
        });

        Resources resources = getContext().getResources();
        int colorId = resources.getColor(R.color.color_blue_3a83d7);

        if ("blue".equals(color)) {
            if (button instanceof TextView) {
                ((TextView) button).setTextColor(colorId);
            }
        }

        // The enabled flag is always applied, both ways, so a button disabled by an earlier
        // setData call is restored when a later one enables it.
        if (!enable) {
            button.setAlpha(0.3f);
            button.setClickable(false);
        } else {
            button.setAlpha(1.0f);
            button.setClickable(true);
        }
    }

    /**
     * Any non-empty color tints the icon. "blue" uses the fixed blue color, and every other value
     * uses the skin's right-button text color. An empty color leaves any earlier tint in place.
     */
    private void applyImageStyle(ImageView imageView, String color, boolean enable) {
        if (!TextUtils.isEmpty(color)) {
            int textColor = SkinResourcesUtils.getColor(R.color.common_navigationbar_right_btn_text);

            if ("blue".equals(color)) {
                Resources resources = getContext().getResources();
                textColor = resources.getColor(R.color.color_blue_3a83d7);
            }

            imageView.setColorFilter(textColor);
        }

        if (imageView != null) {
            if (!enable) {
                // ImageView.setAlpha(int) takes a value from 0 to 255, so 100 is about 39%
                // opacity.
                imageView.setAlpha(100);
                imageView.setClickable(false);
            } else {
                imageView.setAlpha(255);
                imageView.setClickable(true);
            }
        }
    }

    /**
     * Sets the drawable for every remembered slot again from its stored id through
     * SkinResourcesUtils. An exception stops the loop partway through and is only printed.
     */
    private void refreshPresetImages() {
        try {
            Set<ImageView> keys = presetImageIds.keySet();

            for (ImageView image : keys) {
                int resId = Integer.parseInt(presetImageIds.get(image));
                image.setImageDrawable(SkinResourcesUtils.getDrawable(resId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point for reloading the preset icons. Titles, text colors and tints are not
     * touched.
     */
    public void refresh() {
       refreshPresetImages();
    }

}
