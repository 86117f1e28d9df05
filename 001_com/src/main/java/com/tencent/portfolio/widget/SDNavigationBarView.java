/*
 * Builds a navigation bar from an inflated layout that holds a title, an optional multi-colored
 * subtitle, a back button and two button slots on each side. Each slot pairs a text view with an
 * image view, and only one of them is shown per button. Callers set the title through setTitle and
 * describe the side buttons as lists of maps with the keys text, preset, clickEvent, color and
 * enabled. setNavigationBarButtons clears each side and then turns each map into a visible view
 * whose click reports its clickEvent string to one OnFuncButtonClickListener. One refresh button
 * is shared by both sides and stands in for an image view when a preset asks for it.
 */
package com.tencent.portfolio.widget;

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

import com.example.func_widgetmodule.R;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: SDNavigationBarView 
 * @Description: 动态导航栏
 */
public class SDNavigationBarView extends RelativeLayout {

	private Context mContext;

	/**
	 * Left slots 1 and 2, filled from entries 0 and 1 of the left list; in each slot the text view
	 * and the image view are alternatives.
	 */
	private TextView mLeftTextView1;
	private TextView mLeftTextView2;
	private ImageView mLeftImageView1;
	private ImageView mLeftImageView2;

	private TextView mRightTextView1;
	private TextView mRightTextView2;
	private ImageView mRightImageView1;
	private ImageView mRightImageView2;
    /**
     * Shared by both sides: updateImageView shows it for the refresh and loading presets, and only
     * the right side wires its click to the callback.
     */
    private RefreshButton mRightRefreshButton;

	private TextView mTitleView;
	/**
	 * Used instead of mTitleView when setTitle gets betterFit; after a setTitle call with a
	 * non-null title, exactly one of the two is visible.
	 */
	private TextView mTitleViewSizeFit;
	private TextView mSubTitleView;

	private View mBackBtn;
	
	/**
	 * Null until setOnBackPressListener is called, and while it is null a tap on the back button
	 * does nothing.
	 */
	private View.OnClickListener mBackPressListener = null;


	public SDNavigationBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public SDNavigationBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SDNavigationBarView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Shared by all three constructors: inflates the layout with this view as its parent and
	 * caches the children, and every other method relies on these fields being set.
	 */
	private void initView(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.sd_dynamic_navigationbar, this, true);

		mLeftTextView1 = (TextView) findViewById(R.id.sd_navigationbar_left_text1);
		mLeftTextView2 = (TextView) findViewById(R.id.sd_navigationbar_left_text2);
		mLeftImageView1 = (ImageView) findViewById(R.id.sd_navigationbar_left_image1);
		mLeftImageView2 = (ImageView) findViewById(R.id.sd_navigationbar_left_image2);

		mRightTextView1 = (TextView) findViewById(R.id.sd_navigationbar_right_text1);
		mRightTextView2 = (TextView) findViewById(R.id.sd_navigationbar_right_text2);
		mRightImageView1 = (ImageView) findViewById(R.id.sd_navigationbar_right_image1);
		mRightImageView2 = (ImageView) findViewById(R.id.sd_navigationbar_right_image2);

		mTitleView = (TextView) findViewById(R.id.sd_navigationbar_title);
		mTitleViewSizeFit = (TextView) findViewById(R.id.sd_navigationbar_title_autofit);
		mSubTitleView = (TextView) findViewById(R.id.sd_navigationbar_subtitle);

		mBackBtn = findViewById(R.id.sd_navigationbar_cancel);
		// The listener reads mBackPressListener when the click happens, so setOnBackPressListener
		// works whether it is called before or after this.
		mBackBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (mBackPressListener != null) {
					mBackPressListener.onClick(v);
				}
			}
		});

        mRightRefreshButton = (RefreshButton)findViewById(R.id.sd_navigationbar_right_refresh);
        // The starting listener ignores clicks; updateRefreshBtnClickEvent replaces it when a
        // right-side button uses a preset.
        mRightRefreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
            @Override
            public boolean onRefreshButtonClick(View v) {
                return false;
            }
        });
	}

	/**
	 * 设置主标题 副标题
	 */
	public void setTitle(String title1, ArrayList<String> title2List, ArrayList<String> colorList, boolean betterFit) {
		// A null title returns before anything changes, so the subtitle keeps its previous state
		// too.
		if (mTitleView == null || title1 == null) {
			return;
		}

		if (betterFit) {
			mTitleView.setVisibility(View.GONE);
			mTitleViewSizeFit.setVisibility(View.VISIBLE);
			mTitleViewSizeFit.setText(title1);
		}
		else {
			mTitleViewSizeFit.setVisibility(View.GONE);
			mTitleView.setVisibility(View.VISIBLE);
			mTitleView.setText(title1);
		}

		// A null or empty list hides the subtitle, and colorList is then never read.
		if (title2List != null && title2List.size() > 0) {
			mSubTitleView.setVisibility(View.VISIBLE);

			StringBuilder subTitle =  new StringBuilder();
			// Holds the boundary offsets of each segment in the joined subtitle: for segments "AB"
			// and "CDE" it becomes [0, 2, 5], so segment i spans indexList[i] to indexList[i+1].
			ArrayList indexList = new ArrayList();
			int index = 0;
			indexList.add(Integer.valueOf(index));
			for (String s : title2List) {
				subTitle.append(s);
				indexList.add(Integer.valueOf(s.length() + index));
				index += s.length();
			}

			String allStr = subTitle.toString();
			SpannableStringBuilder ssBuilder = new SpannableStringBuilder(allStr);

			// Colors are matched to segments by position. An empty entry leaves that segment in
			// the view's default color, and each non-empty entry goes through Color.parseColor,
			// which throws on a string it cannot parse.
			for (int i = 0; i < colorList.size(); i++) {
				if (!TextUtils.isEmpty(colorList.get(i))) {
					ssBuilder.setSpan(
							new ForegroundColorSpan(Color.parseColor(colorList.get(i))), 
							(Integer)indexList.get(i), 
							(Integer)indexList.get(i+1),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}

			mSubTitleView.setText(ssBuilder);
		}
		else {
			mSubTitleView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置单纯的主标题
	 */
	public void setTitle(String title1) {
		// Shows only the main title in the plain title view and hides the subtitle.
		setTitle(title1, null, null, false);
	}

	/**
	 * Only entries 0 and 1 of each list reach a view; later entries are read but change nothing.
	 * Each side has its own try block, so an exception stops the rest of that side's list but the
	 * other side is still built.
	 */
	public void setNavigationBarButtons(
			List<Map<String, Object>> leftButtonList,
			List<Map<String, Object>> rightButtonList,
			OnFuncButtonClickListener callback) {

		// The shared refresh button is hidden once here, as either side may show it again.
		mRightRefreshButton.setVisibility(View.GONE);
		try {
			clearLeftArea();
			if (leftButtonList != null && leftButtonList.size() > 0) {
				for (int i = 0; i < leftButtonList.size(); i++) {
					Map<String, Object> button = leftButtonList.get(i);
					// A null entry is skipped but still uses up its index, so in a list like
					// [null, X] the map X goes into slot 2.
					if (button == null) {
						continue;
					}

					String text = null;
					String clickEvent = null;
					String preset = null;
					String color = null;
					boolean enabled = true;
					
					if (button.containsKey("text")) {
						// A key that is present with a null value becomes the string "null", which
						// is non-empty and is shown as the label.
						text = String.valueOf(button.get("text"));
					}
					
					// Boolean.valueOf is true only for "true" in any case, so any other value
					// disables the button; a null value throws in toString and ends the left loop
					// through the catch.
					if (button.containsKey("enabled")) {
						enabled = Boolean.valueOf(button.get("enabled").toString());
					}

					if (button.containsKey("clickEvent")) {
						clickEvent = String.valueOf(button.get("clickEvent"));
					}

					if (button.containsKey("color")) {
						color = String.valueOf(button.get("color"));
					}

					//text样式，优先级高
					if (!TextUtils.isEmpty(text)) {
						// clearLeftArea has already hidden both views, so hiding the image view
						// here only matters for the slot being filled.
						if (i == 0) {
							updateViewClickEventAndColor(mLeftTextView1, clickEvent, color, enabled, callback);
							mLeftTextView1.setText(text);
							mLeftTextView1.setVisibility(View.VISIBLE);
							mLeftImageView1.setVisibility(View.GONE);
						}
						else if (i == 1) {
							updateViewClickEventAndColor(mLeftTextView2, clickEvent, color, enabled, callback);
							mLeftTextView2.setText(text);
							mLeftTextView2.setVisibility(View.VISIBLE);
							mLeftImageView2.setVisibility(View.GONE);
						}
						
						// Skips the preset lookup below, so a map with both text and preset gets
						// only the text view.
						continue;
					}

					if (button.containsKey("preset")) {
						preset = String.valueOf(button.get("preset"));
					}

					//image样式
					if (!TextUtils.isEmpty(preset)) {
						if (i == 0) {
							updateViewClickEventAndColor(mLeftImageView1, clickEvent, color, enabled, callback);
							mLeftTextView1.setVisibility(View.GONE);
							// A left preset of refresh or loading shows the shared refresh button,
							// but its click is hooked up only by the right side below.
							updateImageView(preset, mLeftImageView1, mRightRefreshButton);
							// Runs after updateViewClickEventAndColor, so when a color is given,
							// its alpha and clickable settings are the ones that stay.
							updateImageViewTintColor(mLeftImageView1, color, enabled);
						}
						else if (i == 1) {
							mLeftTextView2.setVisibility(View.GONE);
							updateViewClickEventAndColor(mLeftImageView2, clickEvent, color, enabled, callback);
							updateImageView(preset, mLeftImageView2, mRightRefreshButton);
							updateImageViewTintColor(mLeftImageView2, color, enabled);
						}
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		
		
		
		
		
		
		
		
		
		// Runs even when the left side threw, because the exception was caught above.
		try {
			clearRightArea();
			if (rightButtonList != null && rightButtonList.size() > 0) {
				for (int i = 0; i < rightButtonList.size(); i++) {
					Map<String, Object> button = rightButtonList.get(i);
					if (button == null) {
						continue;
					}

					String text = null;
					String clickEvent = null;
					String preset = null;
					String color = null;
					boolean enabled = true;
					
					if (button.containsKey("text")) {
						text = String.valueOf(button.get("text"));
					}
					
					if (button.containsKey("enabled")) {
						// Same rule as on the left: a missing value keeps the button enabled, any
						// value other than "true" disables it, and a null value throws.
						enabled = Boolean.valueOf(button.get("enabled").toString());
					}

					if (button.containsKey("clickEvent")) {
						clickEvent = String.valueOf(button.get("clickEvent"));
					}

					if (button.containsKey("color")) {
						color = String.valueOf(button.get("color"));
					}

					//text样式，优先级高
					if (!TextUtils.isEmpty(text)) {
						if (i == 0) {
							mRightTextView1.setVisibility(View.VISIBLE);
							mRightTextView1.setText(text);
							updateViewClickEventAndColor(mRightTextView1, clickEvent, color, enabled, callback);
							mRightImageView1.setVisibility(View.GONE);
						}
						else if (i == 1) {
							mRightTextView2.setVisibility(View.VISIBLE);
							mRightTextView2.setText(text);
							updateViewClickEventAndColor(mRightTextView2, clickEvent, color, enabled, callback);
							mRightImageView2.setVisibility(View.GONE);
						}
						
						continue;
					}

					if (button.containsKey("preset")) {
						preset = String.valueOf(button.get("preset"));
					}

					//image样式
					if (!TextUtils.isEmpty(preset)) {
						if (i == 0) {
							mRightTextView1.setVisibility(View.GONE);
							updateViewClickEventAndColor(mRightImageView1, clickEvent, color, enabled, callback);
							updateImageView(preset, mRightImageView1, mRightRefreshButton);
							// Points the shared refresh button at this entry's clickEvent; when
							// both right entries use presets, entry 1 runs last, so its clickEvent
							// is the one kept.
							updateRefreshBtnClickEvent(mRightRefreshButton, clickEvent, callback);
							updateImageViewTintColor(mRightImageView1, color, enabled);
						}
						else if (i == 1) {
							mRightTextView2.setVisibility(View.GONE);
							updateViewClickEventAndColor(mRightImageView2, clickEvent, color, enabled, callback);
							updateImageView(preset, mRightImageView2, mRightRefreshButton);
							updateRefreshBtnClickEvent(mRightRefreshButton, clickEvent, callback);
							updateImageViewTintColor(mRightImageView2, color, enabled);
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}





	/**
	 * Hides all four left views; the shared refresh button is hidden separately at the start of
	 * setNavigationBarButtons.
	 */
	private void clearLeftArea() {
		mLeftTextView1.setVisibility(View.GONE);
		mLeftTextView2.setVisibility(View.GONE);
		mLeftImageView1.setVisibility(View.GONE);
		mLeftImageView2.setVisibility(View.GONE);
	}

	private void clearRightArea() {
		mRightTextView1.setVisibility(View.GONE);
		mRightTextView2.setVisibility(View.GONE);
		mRightImageView1.setVisibility(View.GONE);
		mRightImageView2.setVisibility(View.GONE);
	}

	/**
	 * Shows iv; "refresh" and "loading" hide it and show the refresh button instead. An
	 * unknown preset leaves iv visible with its previous drawable.
	 */
	private void updateImageView(String preset, ImageView iv,RefreshButton refreshView) {

		iv.setVisibility(View.VISIBLE);
		if ("more".equals(preset)) {
			iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.navigationbar_button_group_edit));
		}else	if ("refresh".equals(preset)) {
			iv.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            refreshView.stopRefreshAnimation();
            LinearLayout.LayoutParams marginParam=(LinearLayout.LayoutParams)refreshView.getLayoutParams();
            // The end margin is 15dp when the button stands in for the first right image and 5dp
            // otherwise, converted by JarEnv.dip2pix; the cast needs the button's parent to give
            // it LinearLayout params.
            marginParam.setMarginEnd(iv==mRightImageView1?JarEnv.dip2pix(15):JarEnv.dip2pix(5));
            refreshView.setLayoutParams(marginParam);
		}else if ("question".equals(preset)) {
			iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.pankou_fenjia_detail_question));
		}else if ("share".equals(preset)) {
			iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_share));
		}else if ("shareButton".equals(preset)) {
			iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_share));
		}else if ("smallFontSize".equals(preset)) {
			iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_font_size_setting_btn));
		}else if ("bigFontSize".equals(preset)) {
			iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_font_size_setting_btn));
		}else if ("setFontSize".equals(preset)) {
			iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_font_size_setting_btn));
		}else if ("loading".equals(preset)) {
			iv.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            refreshView.startAnimation();
            LinearLayout.LayoutParams marginParam=(LinearLayout.LayoutParams)refreshView.getLayoutParams();
            marginParam.setMarginEnd(iv==mRightImageView1?JarEnv.dip2pix(15):JarEnv.dip2pix(5));
            refreshView.setLayoutParams(marginParam);
		}else if ("preview".equals(preset)) {
			iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_navigationbar_preview));
		}
	}

	/**
	 * Wires the click to report clickEvent, applies the color and sets the enabled state; a null
	 * callback makes clicks do nothing.
	 */
	private void updateViewClickEventAndColor(View view, String clickEvent, String color, boolean enabled, 
    										  final OnFuncButtonClickListener callback) {

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onFuncButtonClick(clickEvent);
				}
			}
		});
		
	
		int blueColor = getContext().getResources().getColor(R.color.color_blue_3a83d7);
		// Only "blue" changes anything, and only on a TextView; any other color leaves the text
		// color as it was.
		if ("blue".equals(color)) {
			if (view instanceof TextView) {
				((TextView)view).setTextColor(blueColor);
			}
		}
		
		// setClickable comes after setOnClickListener, which makes a view clickable, so a disabled
		// button ends up not clickable.
		if (!enabled) {
			view.setAlpha((float) 0.3);
			view.setClickable(false);
		}
		else {
			view.setAlpha((float) 1.0);
			view.setClickable(true);
		}
	}

    private void updateRefreshBtnClickEvent(RefreshButton view, String clickEvent,
                                               final OnFuncButtonClickListener callback) {

        view.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
            @Override
            public boolean onRefreshButtonClick(View v) {
                if (callback != null) {
                    callback.onFuncButtonClick(clickEvent);
                }
                return false;
            }
        });
    }
	
	/**
	 * Returns early when no color is given, so an image button without a color key keeps the alpha
	 * and clickable state set by updateViewClickEventAndColor.
	 */
	private void updateImageViewTintColor(ImageView view, String color, boolean enabled) {
		
		if (view == null || color == null) {
			return;
		}
		
		int rightbtnColor = SkinResourcesUtils.getColor(R.color.common_navigationbar_right_btn_text);
		if ("blue".equals(color)) {
			view.setColorFilter(getContext().getResources().getColor(R.color.color_blue_3a83d7));
		}
		else {
			// Any color other than "blue" is tinted with the skin's navigation bar button color.
			view.setColorFilter(rightbtnColor);
		}
		
		if (!enabled) {
			// The image alpha is in 0–255, so 100 is about 39% opacity, which combines with the
			// 0.3 view alpha set earlier for a disabled button.
			view.setAlpha(100);
			view.setClickable(false);
		}
		else {
			view.setAlpha(255);
			view.setClickable(true);
		}
	}
	
	

	
	/**
	 * Receives the clickEvent of the tapped side button, which is null when the map had no
	 * clickEvent key.
	 */
	public static interface OnFuncButtonClickListener{
		public void onFuncButtonClick(String clickEvent);
	}

    /**
     * 设置返回按钮的点击回调
     */
    public void setOnBackPressListener(View.OnClickListener callback) {
	    mBackPressListener = callback;
	}
	
	/**
	 * 隐藏导航分割线
	 */
    public void hideDiverLine(){
    	View mDiverView;
    	// Looked up on each call rather than cached; if the layout has no such view, nothing
    	// happens.
    	mDiverView = (View) findViewById(R.id.sd_navigationbar_divideline);
    	if(mDiverView!=null){
    		mDiverView.setVisibility(View.GONE);
    	}
    }

}
