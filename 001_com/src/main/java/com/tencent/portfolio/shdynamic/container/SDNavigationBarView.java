/*
 * Inflates a navigation bar with a title, an alternate auto-fit title, a subtitle line and a
 * cancel view, plus up to two text-or-icon buttons per side and one refresh button that both sides
 * share. updateTitle chooses which title view to show and builds the subtitle from colored pieces.
 * setNavigationButtons reads plain maps, usually sent from script, and uses the helper methods to
 * place text, icons and the refresh button. Every button click both forwards its action to the
 * hosting SHDHippyActivity, when the context is one, and resolves the given callback. The cancel
 * view forwards to whatever listener setOnBackPressListener stored last.
 */
package com.tencent.portfolio.shdynamic.container;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.sd.SdCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SDNavigationBarView extends RelativeLayout {

    /**
     * Kept so the click handlers can check whether the hosting context is an SHDHippyActivity
     * before forwarding an action to it.
     */
    private Context mContext;

    private TextView leftText1;
    private TextView leftText2;
    private ImageView leftImage1;
    private ImageView leftImage2;

    private TextView rightText1;
    private TextView rightText2;
    private ImageView rightImage1;
    private ImageView rightImage2;

    private TextView titleText;
    private TextView subtitleText;

    /**
     * Shown in place of titleText when updateTitle is asked for an auto-fit title; at most one of
     * the two is made visible per call.
     */
    private TextView autofitTitleText;
    private View cancelView;
    /**
     * A single instance serves both sides, so its visibility, margin and click listener all
     * reflect whichever entry touched it last.
     */
    private RefreshButton refreshButton;
    /**
     * Stays null until setOnBackPressListener is called, and until then a tap on the cancel view
     * does nothing.
     */
    private OnClickListener onBackPressListener;

    public SDNavigationBarView(Context context) {
        super(context);
        initView(context);
    }

    public SDNavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SDNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by each of the three constructors. Every findViewById below assumes the inflated
     * layout contains that id, because cancelView and refreshButton are used straight away.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.sd_dynamic_navigationbar, this, true);

        leftText1 = findViewById(R.id.sd_navigationbar_left_text1);
        leftText2 = findViewById(R.id.sd_navigationbar_left_text2);
        leftImage1 = findViewById(R.id.sd_navigationbar_left_image1);
        leftImage2 = findViewById(R.id.sd_navigationbar_left_image2);

        rightText1 = findViewById(R.id.sd_navigationbar_right_text1);
        rightText2 = findViewById(R.id.sd_navigationbar_right_text2);
        rightImage1 = findViewById(R.id.sd_navigationbar_right_image1);
        rightImage2 = findViewById(R.id.sd_navigationbar_right_image2);

        titleText = findViewById(R.id.sd_navigationbar_title);
        autofitTitleText = findViewById(R.id.sd_navigationbar_title_autofit);
        subtitleText = findViewById(R.id.sd_navigationbar_subtitle);

        cancelView = findViewById(R.id.sd_navigationbar_cancel);
        // The listener reads the field at click time rather than capturing it, so
        // setOnBackPressListener can be called at any point after construction.
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackPressListener != null) {
                    onBackPressListener.onClick(v);
                }
            }
        });
        refreshButton = findViewById(R.id.sd_navigationbar_right_refresh);
        // Placeholder that only returns false; bindRefreshClick replaces it once a right-side icon
        // entry is bound.
        refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
            @Override
            public boolean onRefreshButtonClick(View view) {
                return false;
            }
        });
    }

    /**
     * Returns early when title is null, leaving the title and subtitle from the previous call on
     * screen. When subtitles is non-empty, titleColors must be non-null and hold no more entries
     * than subtitles, and each non-empty color must be a string Color.parseColor accepts.
     */
    public void updateTitle(String title, ArrayList<String> subtitles, ArrayList<String> titleColors, boolean autofitTitle) {
        if (titleText == null || title == null) {
            return;
        }
        if (autofitTitle) {
            titleText.setVisibility(GONE);
            autofitTitleText.setVisibility(VISIBLE);
            autofitTitleText.setText(title);
        } else {
            autofitTitleText.setVisibility(GONE);
            titleText.setVisibility(VISIBLE);
            titleText.setText(title);
        }

        // The pieces are joined into one string, and indexList records where each one ends. For
        // ["ab","cde"] the content is "abcde" and indexList is [0,2,5], so color 0 covers 0–2 and
        // color 1 covers 2–5.
        if (subtitles!=null&&subtitles.size() > 0) {
            subtitleText.setVisibility(VISIBLE);
            StringBuilder stringB = new StringBuilder();
            List<Integer> indexList = new ArrayList<>();
            indexList.add(0);
            int startIndex = 0;
            for (String s : subtitles) {
                stringB.append(s);
                indexList.add(startIndex + s.length());
                startIndex = startIndex + s.length();
            }
            String content = stringB.toString();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            for (int i = 0; i < titleColors.size(); i++) {
                // An empty color entry leaves that piece in the view's default text color while
                // later pieces can still be colored.
                if (!TextUtils.isEmpty(titleColors.get(i))) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(titleColors.get(i))), indexList.get(i), indexList.get(i + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            subtitleText.setText(spannableStringBuilder);
        } else {
            subtitleText.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        // Passing no subtitles makes updateTitle hide the subtitle line, and false selects the
        // normal title view.
        updateTitle(title, null, null, false);
    }

    /**
     * Only the first two entries of each list are used (index 0 and 1), and a null entry is
     * skipped. A non-empty "text" makes a text button. Otherwise "preset" picks an icon, and with
     * neither the slot stays hidden. "enabled" set to anything other than "true" (case
     * ignored) dims the button and makes it unclickable. Each call first hides the buttons of
     * every side it is given, so an empty or null list hides that whole side.
     */
    public void setNavigationButtons(List<Map<String, Object>> l, List<Map<String, Object>> r, final SdCallback jsCallback) {
        // The shared refresh button is hidden once here, as either side may show it again.
        refreshButton.setVisibility(GONE);
        // Each side runs in its own try, so an exception on the left still lets the right side
        // update. Buttons set up before the exception keep whatever state they had reached.
        try {
            hideLeftButtons();
            if (l != null && l.size() > 0) {
                for (int i = 0; i < l.size(); i++) {
                    Map<String, Object> data = l.get(i);
                    if (data == null) {
                        continue;
                    }
                    boolean show = true;

                    String text = null;
                    if (data.containsKey("text")) {
                        text = String.valueOf(data.get("text"));
                    }

                    // A key that is present but mapped to null makes toString throw here; the
                    // catch below absorbs it and the rest of that side is skipped.
                    if (data.containsKey("enabled") && !Boolean.valueOf(data.get("enabled").toString())) {
                        show = false;
                    }

                    String clickEvent = null;
                    if (data.containsKey("clickEvent")) {
                        clickEvent = String.valueOf(data.get("clickEvent"));
                    }
                    String color = null;
                    if (data.containsKey("color")) {
                        color = String.valueOf(data.get("color"));
                    }

                    // Text takes priority over a preset, so an entry with both is always drawn as
                    // a text button.
                    if (!TextUtils.isEmpty(text)) {
                        if (i == 0) {
                            bindTextButton(leftText1, clickEvent, color, show, jsCallback);
                            leftText1.setText(text);
                            leftText1.setVisibility(VISIBLE);
                            leftImage1.setVisibility(GONE);
                        } else if (i == 1) {
                            bindTextButton(leftText2, clickEvent, color, show, jsCallback);
                            leftText2.setText(text);
                            leftText2.setVisibility(VISIBLE);
                            leftImage2.setVisibility(GONE);
                        }
                    } else {
                        String icon = null;
                        if (data.containsKey("preset")) {
                            icon = String.valueOf(data.get("preset"));
                        }

                        if (!TextUtils.isEmpty(icon)) {
                            if (i == 0) {
                                // bindTextButton is given an image view here as well; its blue
                                // recoloring applies only to TextViews, so tinting the icon is
                                // left to configureImageButton.
                                bindTextButton(leftImage1, clickEvent, color, show, jsCallback);
                                leftText1.setVisibility(GONE);
                                // Left-side entries may show the refresh button but never call
                                // bindRefreshClick, so tapping it runs whatever listener was set
                                // last.
                                applyPresetIcon(icon , leftImage1, refreshButton);
                                // configureImageButton does nothing when color is null; the View
                                // alpha and clickable state set by bindTextButton still apply.
                                configureImageButton(leftImage1, color, show);
                            } else if (i == 1) {
                                leftText2.setVisibility(GONE);
                                bindTextButton(leftImage2, clickEvent, color, show, jsCallback);
                                applyPresetIcon(icon , leftImage2, refreshButton);
                                configureImageButton(leftImage2, color, show);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only the four right-side views are hidden here; the refresh button was already
            // hidden at the top, before the left side ran.
            hideRightButtons();
            if (r != null && r.size() > 0) {
                for (int i = 0; i < r.size(); i++) {
                    Map<String, Object> data = r.get(i);
                    if (data == null) {
                        continue;
                    }

                    String title = null;
                    if (data.containsKey("text")) {
                        title = String.valueOf(data.get("text"));
                    }

                    boolean show = true;
                    if (data.containsKey("enabled") && !Boolean.valueOf(data.get("enabled").toString())) {
                        show = false;
                    }

                    String clickEvent = null;
                    if (data.containsKey("clickEvent")) {
                        clickEvent = String.valueOf(data.get("clickEvent"));
                    }
                    String color = null;
                    if (data.containsKey("color")) {
                        color = String.valueOf(data.get("color"));
                    }

                    if (!TextUtils.isEmpty(title)) {
                        if (i == 0) {
                            rightText1.setVisibility(VISIBLE);
                            rightText1.setText(title);
                            bindTextButton(rightText1, clickEvent, color, show, jsCallback);
                            rightImage1.setVisibility(GONE);
                        } else if (i == 1) {
                            rightText2.setVisibility(VISIBLE);
                            rightText2.setText(title);
                            bindTextButton(rightText2, clickEvent, color, show, jsCallback);
                            rightImage2.setVisibility(GONE);
                        }
                    } else {
                        String icon = null;
                        if (data.containsKey("preset")) {
                            icon = String.valueOf(data.get("preset"));
                        }

                        if (!TextUtils.isEmpty(icon)) {
                            if (i == 0) {
                                rightText1.setVisibility(GONE);
                                bindTextButton(rightImage1, clickEvent, color, show, jsCallback);
                                applyPresetIcon(icon , rightImage1, refreshButton);
                                // Every right-side icon entry rebinds the one shared refresh
                                // button, even one whose preset is not refresh or loading. Its
                                // action ends up coming from the last such entry.
                                bindRefreshClick(refreshButton, clickEvent, jsCallback);
                                configureImageButton(rightImage1, color, show);
                            } else if (i == 1) {
                                rightText2.setVisibility(GONE);
                                bindTextButton(rightImage2, clickEvent, color, show, jsCallback);
                                applyPresetIcon(icon ,rightImage2, refreshButton);
                                bindRefreshClick(refreshButton, clickEvent, jsCallback);
                                configureImageButton(rightImage2, color, show);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only visibility is reset; text, listeners, alpha and tint stay on the views until a later
     * binding overwrites them.
     */
    private void hideLeftButtons() {
        leftText1.setVisibility(GONE);
        leftText2.setVisibility(GONE);
        leftImage1.setVisibility(GONE);
        leftImage2.setVisibility(GONE);
    }

    private void hideRightButtons() {
        rightText1.setVisibility(GONE);
        rightText2.setVisibility(GONE);
        rightImage1.setVisibility(GONE);
        rightImage2.setVisibility(GONE);
    }

    /**
     * Shows img with the preset drawable. "refresh" and
     * "loading" do the opposite: they show the refresh button (stopped or animating) in place of
     * img, with a 15dp end margin next to rightImage1 and 5dp otherwise. An unknown preset leaves
     * the previous drawable visible. The refresh button's layout params must be LinearLayout
     * params.
     */
    private void applyPresetIcon(String icon, ImageView img, RefreshButton refreshBtn) {
        img.setVisibility(VISIBLE);

        if ("more".equals(icon)) {
            img.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.navigationbar_button_group_edit));
        } else if ("refresh".equals(icon)) {
            img.setVisibility(GONE);
            refreshBtn.setVisibility(VISIBLE);
            refreshBtn.stopRefreshAnimation();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshBtn.getLayoutParams();
            lp.setMarginEnd(img == rightImage1 ? JarEnv.dip2pix(15.0f) : JarEnv.dip2pix(5.0f));
            refreshBtn.setLayoutParams(lp);
        } else if ("question".equals(icon)) {
            img.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.pankou_fenjia_detail_question));
        } else if ("share".equals(icon)) {
            img.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_share));
        } else if ("shareButton".equals(icon)) {
            img.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_share));
        } else if ("smallFontSize".equals(icon)) {
            img.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_font_size_setting_btn));
        } else if ("bigFontSize".equals(icon)) {
            img.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_font_size_setting_btn));
        } else if ("setFontSize".equals(icon)) {
            img.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_font_size_setting_btn));
        }else if ("loading".equals(icon)){
            img.setVisibility(GONE);
            refreshBtn.setVisibility(VISIBLE);
            refreshBtn.startAnimation();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshBtn.getLayoutParams();
            lp.setMarginEnd(img == rightImage1 ? JarEnv.dip2pix(15.0f) : JarEnv.dip2pix(5.0f));
            refreshBtn.setLayoutParams(lp);
        } else if ("preview".equals(icon)) {
            img.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_navigationbar_preview));
        }
    }

    /**
     * Despite the name, this is used for image slots too. On a click it first sends the action to
     * the activity with null parameters, then resolves jsCallback, which must be non-null by the
     * time of the click. A color other than "blue" leaves the text color untouched, so a blue
     * color set by an earlier call remains.
     */
    private void bindTextButton(View button, final String action, String color, boolean enabled, final SdCallback jsCallback) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof SHDHippyActivity){
                    ((SHDHippyActivity)(mContext)).notifyEventToJS(action,null);
                }
                jsCallback.resolve(action);
            }
        });
        final int blueColor = getContext().getResources().getColor(R.color.color_blue_3a83d7);
        if ("blue".equals(color) && button instanceof TextView) {
            TextView textButton = (TextView) button;
            textButton.setTextColor(blueColor);
        }
        // This has to come after setOnClickListener, because setting a listener makes the view
        // clickable again and would undo a disable done earlier.
        if (!enabled) {
            button.setAlpha(0.3f);
            button.setClickable(false);
        } else {
            button.setAlpha(1.0f);
            button.setClickable(true);
        }
    }

    /**
     * Uses the same forwarding as bindTextButton but on RefreshButton's own listener type, still
     * returning false afterwards.
     */
    private void bindRefreshClick(RefreshButton refreshBtn, final String action, final SdCallback jsCallback) {
        refreshBtn.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
            @Override
            public boolean onRefreshButtonClick(View view) {
                if (mContext instanceof SHDHippyActivity){
                    ((SHDHippyActivity)mContext).notifyEventToJS(action, null);
                }
                jsCallback.resolve(action);
                return false;
            }
        });
    }

    /**
     * Tints the icon blue for "blue" and with the skin's normal button color for any other
     * non-null value.
     */
    private void configureImageButton(ImageView imgButton, String color, boolean enabled) {
        if (imgButton == null || color == null) {
            return;
        }

        int normalColor = SkinResourcesUtils.getColor(R.color.common_navigationbar_right_btn_text);
        final int blueColor = getContext().getResources().getColor(R.color.color_blue_3a83d7);
        imgButton.setColorFilter("blue".equals(color) ? blueColor : normalColor);
        if (!enabled) {
            // ImageView.setAlpha(int) sets image alpha on a 0–255 scale, separate from the View
            // alpha of 0.3f that bindTextButton sets, so a disabled icon with a color gets both.
            imgButton.setAlpha(100);
            imgButton.setClickable(false);
        } else {
            imgButton.setAlpha(255);
            imgButton.setClickable(true);
        }
    }

    public void setOnBackPressListener(OnClickListener onBackPressListener) {
        this.onBackPressListener = onBackPressListener;
    }
}
